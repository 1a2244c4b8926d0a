/* Stand-in for the GroMore ad mediation SDK, which no registry serves. */
package com.bytedance.msdk.api;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Describes the ad that filled: its network, unit id, request id and eCPM. toString gives JSON.
 */
public class GMAdEcpmInfo {
    private String adNetworkPlatformName;
    private String adNetworkRitId;
    private String requestId;
    private String preEcpm;

    public GMAdEcpmInfo() {
    }

    public GMAdEcpmInfo(String adNetworkPlatformName, String adNetworkRitId, String requestId, String preEcpm) {
        this.adNetworkPlatformName = adNetworkPlatformName;
        this.adNetworkRitId = adNetworkRitId;
        this.requestId = requestId;
        this.preEcpm = preEcpm;
    }

    public String getAdNetworkPlatformName() {
        return adNetworkPlatformName;
    }

    public String getAdNetworkRitId() {
        return adNetworkRitId;
    }

    public String getRequestId() {
        return requestId;
    }

    public String getPreEcpm() {
        return preEcpm;
    }

    /** Every ad here is filled by the waterfall, never by bidding. */
    public int getReqBiddingType() {
        return 1;
    }

    @Override
    public String toString() {
        try {
            return new JSONObject().put("adNetworkPlatformName", adNetworkPlatformName)
                    .put("adNetworkRitId", adNetworkRitId).put("requestId", requestId)
                    .put("preEcpm", preEcpm).toString();
        } catch (JSONException e) {
            return "{}";
        }
    }
}
