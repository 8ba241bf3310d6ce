/*
 * Stand-in for Play services' Identity entry point: a(activity) gives the sign-in client.
 */
package com.google.android.gms.auth.api.identity;

import android.app.Activity;

public class Identity {
    public static SignInClient a(Activity activity) {
        return new SignInClient(activity);
    }
}
