// Stand-in for the Weibo SDK (not available here): a user read from the API's JSON.
package com.sina.weibo.sdk.openapi.models;

import org.json.JSONException;
import org.json.JSONObject;

public class User {
    public String id, name, gender, profile_image_url;

    /** The user in json, or null when json is no JSON object. */
    public static User parse(String json) {
        try {
            JSONObject o = new JSONObject(json);
            User u = new User();
            u.id = o.optString("id");
            u.name = o.optString("name");
            u.gender = o.optString("gender");
            u.profile_image_url = o.optString("profile_image_url");
            return u;
        } catch (JSONException e) {
            return null;
        }
    }
}
