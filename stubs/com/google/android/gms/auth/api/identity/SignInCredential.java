/*
 * Stand-in for Play services' sign-in credential: f() the id, b() the phone number, a() the
 * display name.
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

    public String f() {
        return id;
    }

    public String b() {
        return phoneNumber;
    }

    public String a() {
        return displayName;
    }
}
