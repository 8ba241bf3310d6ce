/*
 * Stand-in for the Facebook SDK's access token: a() is the current token, b() tells that one
 * exists, c() that it has not expired, n() is its text.
 */
package com.facebook;

public class AccessToken {
    private static AccessToken current;

    private final String token;
    final String userId;
    final String name;
    final String pictureUrl;
    private final long expiresAtMillis;

    public AccessToken(String token, String userId, String name, String pictureUrl, long expiresAtMillis) {
        this.token = token;
        this.userId = userId;
        this.name = name;
        this.pictureUrl = pictureUrl;
        this.expiresAtMillis = expiresAtMillis;
    }

    public static AccessToken a() {
        return current;
    }

    public static boolean b() {
        return current != null;
    }

    public static boolean c() {
        return current != null && System.currentTimeMillis() < current.expiresAtMillis;
    }

    /**
     * Kept only in memory here; the SDK also stores it on the device.
     */
    public static void setCurrentAccessToken(AccessToken token) {
        current = token;
    }

    public String n() {
        return token;
    }
}
