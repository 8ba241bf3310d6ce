/*
 * Stand-in for Play services' sign-in credential: getId(), getPhoneNumber() and
 * getDisplayName().
 */
package com.google.android.gms.auth.api.identity;

public class SignInCredential {
    private final String id;
    private final String phoneNumber;
    private final String displayName;

    SignInCredential(String id, String phoneNumber, String displayName) {
        this.id = id;
        this.phoneNumber = phoneNumber;
        this.displayName = displayName;
    }

    public String getId() {
        return id;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public String getDisplayName() {
        return displayName;
    }
}
