/* Stand-in for the GroMore ad mediation SDK, which no registry serves. */
package com.bytedance.msdk.api.v2;

import java.util.Map;

/**
 * The user's values that the mediation SDK segments its traffic by.
 */
public class GMConfigUserInfoForSegment {
    private Map<String, String> customInfos;

    public void setCustomInfos(Map<String, String> customInfos) {
        this.customInfos = customInfos;
    }

    @Override
    public String toString() {
        return String.valueOf(customInfos);
    }
}
