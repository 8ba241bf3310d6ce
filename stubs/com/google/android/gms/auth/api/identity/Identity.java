/*
 * Stand-in for Play services' Identity entry point: getSignInClient(activity) gives the sign-in
 * client.
 */
package com.google.android.gms.auth.api.identity;

import android.app.Activity;

public class Identity {
    public static SignInClient getSignInClient(Activity activity) {
        return new SignInClient(activity);
    }
}
