/*
 * Stand-in for Play services' sign-in client (the Google sign-in service cannot be reached here).
 * getSignInIntent fails on a device without Play services (package com.google.android.gms) or
 * with an empty server client id, and else gives a PendingIntent for the sign-in screen.
 * getSignInCredentialFromIntent(data) reads the credential from the screen's result (extras "id",
 * "phone", "name", "photo") and keeps it as the device's signed-in account.
 */
package com.google.android.gms.auth.api.identity;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;

public class SignInClient {
    private static final String PLAY_SERVICES_PACKAGE = "com.google.android.gms";
    private static final String ACTION_SIGN_IN = "com.google.android.gms.auth.api.identity.SIGN_IN";

    private final Activity activity;

    SignInClient(Activity activity) {
        this.activity = activity;
    }

    /**
     * Settles the task at once; the Play services client completes it later from the service.
     */
    public Task<PendingIntent> getSignInIntent(GetSignInIntentRequest request) {
        try {
            activity.getPackageManager().getPackageInfo(PLAY_SERVICES_PACKAGE, 0);
        } catch (PackageManager.NameNotFoundException e) {
            return Task.forException(new ApiException("Google Play services is not installed"));
        }
        if (TextUtils.isEmpty(request.serverClientId)) {
            return Task.forException(new ApiException("no server client id"));
        }
        Intent intent = new Intent(ACTION_SIGN_IN)
                .setPackage(PLAY_SERVICES_PACKAGE)
                .putExtra("server_client_id", request.serverClientId);
        return Task.forResult(PendingIntent.getActivity(activity, 0, intent, PendingIntent.FLAG_IMMUTABLE));
    }

    public SignInCredential getSignInCredentialFromIntent(Intent data) throws ApiException {
        if (data == null || data.getStringExtra("id") == null) {
            throw new ApiException("no credential in the result");
        }
        SignInCredential credential = new SignInCredential(data.getStringExtra("id"),
                data.getStringExtra("phone"), data.getStringExtra("name"));
        GoogleSignIn.setLastSignedInAccount(new GoogleSignInAccount(credential.getId(), credential.getPhoneNumber(),
                credential.getDisplayName(), data.getStringExtra("photo")));
        return credential;
    }
}
