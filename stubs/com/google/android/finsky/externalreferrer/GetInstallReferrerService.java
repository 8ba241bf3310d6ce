/*
 * Stand-in for the Play Store's install-referrer service, which the real install-referrer client
 * binds to: it answers the referrer that it was given under "install_referrer".
 */
package com.google.android.finsky.externalreferrer;

import android.os.Bundle;

public class GetInstallReferrerService extends IGetInstallReferrerService.Stub {
    private final String installReferrer;

    public GetInstallReferrerService(String installReferrer) {
        this.installReferrer = installReferrer;
    }

    @Override
    public Bundle c(Bundle request) {
        Bundle answer = new Bundle();
        answer.putString("install_referrer", installReferrer);
        return answer;
    }
}
