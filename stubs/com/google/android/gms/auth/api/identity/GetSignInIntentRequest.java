/*
 * Stand-in for Play services' sign-in intent request: a() gives a builder, whose c(id) sets the
 * server client id and a() builds.
 */
package com.google.android.gms.auth.api.identity;

public class GetSignInIntentRequest {
    final String serverClientId;

    private GetSignInIntentRequest(String serverClientId) {
        this.serverClientId = serverClientId;
    }

    public static Builder a() {
        return new Builder();
    }

    public static class Builder {
        private String serverClientId;

        public Builder c(String serverClientId) {
            this.serverClientId = serverClientId;
            return this;
        }

        public GetSignInIntentRequest a() {
            return new GetSignInIntentRequest(serverClientId);
        }
    }
}
