/*
 * Stand-in for the Facebook SDK's login manager. logInWithReadPermissions(activity, permissions)
 * starts the sign-in screen for a result. A result OK that carries a token (extras "token",
 * "user_id", "name", "picture", "expires" in epoch millis) makes it the current access token and
 * calls onSuccess; CANCELED calls onCancel; anything else calls onError. logOut() logs out.
 */
package com.facebook.login;

import android.app.Activity;
import android.content.Intent;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;

import java.util.ArrayList;
import java.util.Collection;

public class LoginManager {
    private static final int REQUEST_CODE = 64206;
    private static final String ACTION_LOGIN = "com.facebook.login.LOGIN";
    private static final LoginManager INSTANCE = new LoginManager();

    public static LoginManager getInstance() {
        return INSTANCE;
    }

    public void registerCallback(CallbackManager callbackManager, final FacebookCallback<LoginResult> callback) {
        callbackManager.registerCallback(REQUEST_CODE, new CallbackManager.ResultHandler() {
            @Override
            public void onActivityResult(int resultCode, Intent data) {
                if (resultCode == Activity.RESULT_CANCELED) {
                    callback.onCancel();
                } else if (resultCode != Activity.RESULT_OK || data == null || data.getStringExtra("token") == null) {
                    callback.onError(new FacebookException("login failed"));
                } else {
                    AccessToken token = new AccessToken(data.getStringExtra("token"), data.getStringExtra("user_id"),
                            data.getStringExtra("name"), data.getStringExtra("picture"),
                            data.getLongExtra("expires", Long.MAX_VALUE));
                    AccessToken.setCurrentAccessToken(token);
                    callback.onSuccess(new LoginResult(token));
                }
            }
        });
    }

    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        Intent intent = new Intent(ACTION_LOGIN);
        intent.putStringArrayListExtra("permissions", new ArrayList<>(permissions));
        activity.startActivityForResult(intent, REQUEST_CODE);
    }

    /**
     * Clears only the access token; the SDK also clears the current profile.
     */
    public void logOut() {
        AccessToken.setCurrentAccessToken(null);
    }
}
