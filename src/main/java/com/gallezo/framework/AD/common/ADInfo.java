/*
 * Plain holder for ad revenue details that toJson copies into a JSONObject under the same key
 * names; string fields left null are omitted, since JSONObject.put with a null value removes the
 * key.
 */
package com.gallezo.framework.AD.common;

import org.json.JSONException;
import org.json.JSONObject;

public class ADInfo {
    public String platform_name;
    public String networkn_ritId;
    public String request_id;
    public String revenue;
    public int bidding_type;

    public JSONObject toJson(){

        JSONObject root = new JSONObject();
        try {
            root.put("platform_name", platform_name);
            root.put("networkn_ritId", networkn_ritId);
            root.put("revenue", revenue);
            root.put("request_id", request_id);
            root.put("bidding_type", bidding_type);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return  root;
    }

}
