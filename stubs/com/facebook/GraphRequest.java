/*
 * Stand-in for the Facebook SDK's Graph API request. There is no Graph server here: executeAsync()
 * answers /me at once from the given access token with the requested fields (id, name, picture),
 * or with a null object when there is no token.
 */
package com.facebook;

import android.os.Bundle;

import org.json.JSONException;
import org.json.JSONObject;

public class GraphRequest {

    public interface GraphJSONObjectCallback {
        void onCompleted(JSONObject object, GraphResponse response);
    }

    private final AccessToken accessToken;
    private final GraphJSONObjectCallback callback;
    private Bundle parameters = new Bundle();

    private GraphRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
        this.accessToken = accessToken;
        this.callback = callback;
    }

    public static GraphRequest newMeRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
        return new GraphRequest(accessToken, callback);
    }

    public void setParameters(Bundle parameters) {
        this.parameters = parameters;
    }

    /**
     * Answers at once on the calling thread; the SDK sends the request in the background and calls
     * back later.
     */
    public void executeAsync() {
        JSONObject me = null;
        if (accessToken != null) {
            me = new JSONObject();
            try {
                for (String field : parameters.getString("fields", "id,name").split(",")) {
                    if (field.equals("id")) {
                        me.put("id", accessToken.userId);
                    } else if (field.equals("name")) {
                        me.put("name", accessToken.name);
                    } else if (field.equals("picture") && accessToken.pictureUrl != null) {
                        me.put("picture", new JSONObject().put("data", new JSONObject().put("url", accessToken.pictureUrl)));
                    }
                }
            } catch (JSONException e) {
                throw new FacebookException(e.getMessage());
            }
        }
        callback.onCompleted(me, new GraphResponse());
    }
}
