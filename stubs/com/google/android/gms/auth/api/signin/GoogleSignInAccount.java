/*
 * Stand-in for Play services' signed-in account: getId() the id, c() the phone number, b() the
 * display name, h() the photo url.
 */
package com.google.android.gms.auth.api.signin;

public class GoogleSignInAccount {
    private final String id;
    private final String phoneNumber;
    private final String displayName;
    private final String photoUrl;

    public GoogleSignInAccount(String id, String phoneNumber, String displayName, String photoUrl) {
        this.id = id;
        this.phoneNumber = phoneNumber;
        this.displayName = displayName;
        this.photoUrl = photoUrl;
    }

    public String getId() {
        return id;
    }

    public String c() {
        return phoneNumber;
    }

    public String b() {
        return displayName;
    }

    public String h() {
        return photoUrl;
    }
}
