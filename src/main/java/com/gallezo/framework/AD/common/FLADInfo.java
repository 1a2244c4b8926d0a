/*
 * Ad info whose toString is "{}", giving payloads empty params.
 */
package com.gallezo.framework.AD.common;

import com.bytedance.msdk.api.GMAdEcpmInfo;

public class FLADInfo extends GMAdEcpmInfo {
    @Override
    public String toString() {
        return "{}";
    }
}
