/*
 * Reads the Play Store install referrer on each start() call and passes its utm_medium value to
 * Frapper. start() ends any earlier client, opens a new connection, and relies on the setup
 * callback to parse the referrer string as &-separated key=value pairs. After the switch the
 * callback calls disconnect(), which also clears the shared static field. When there is no
 * referrer, no utm_medium value, or a non-OK response, Frapper is not called.
 */
package com.calvarex.platform;

import android.os.RemoteException;
import android.util.Log;

import com.android.installreferrer.api.InstallReferrerClient;
import com.android.installreferrer.api.InstallReferrerStateListener;
import com.android.installreferrer.api.ReferrerDetails;
import com.calvarex.frapper.Frapper;

import java.util.HashMap;
import java.util.Map;

import org.cocos2dx.lib.Cocos2dxHelper;

public class GooglePlayConnector {
  /**
   * This is shared between start(), the setup callback and disconnect(). It is null before the
   * first start() and again after each disconnect().
   */
  private static InstallReferrerClient installReferrerClient;

  public static void start() {
    Log.d("InstallReferrer", "start");
    // A second start() ends the previous client's connection before replacing it.
    if (installReferrerClient != null) {
      disconnect();
    }
    installReferrerClient = InstallReferrerClient.newBuilder(Cocos2dxHelper.getActivity()).build();        
        installReferrerClient.startConnection(new InstallReferrerStateListener() {
            @Override
            public void onInstallReferrerSetupFinished(int responseCode) {
                Log.i("InstallReferrer", String.format("onInstallReferrerSetupFinished, responseCode: %d", responseCode));
                // Only OK reads the referrer, while the two listed error codes just log a warning.
                // Any other code skips the switch and goes straight to disconnect().
                switch (responseCode) {
                    case InstallReferrerClient.InstallReferrerResponse.OK:
                        try {
                            ReferrerDetails response = installReferrerClient.getInstallReferrer();
                            if (response == null)
                                break;
                            String referrerUrl = response.getInstallReferrer();
                            if (referrerUrl != null && "" != referrerUrl && referrerUrl.length() > 0){
                              Log.d("InstallReferrer", referrerUrl);
                              Map<String,String> args = new HashMap<String,String>();
                              // The patterns [&] and [=] are regex character classes matching a
                              // literal & and =. For example,
                              // "utm_source=google-play&utm_medium=organic" becomes utm_source ->
                              // google-play and utm_medium -> organic.
                              String[] argsArr = referrerUrl.split("[&]");
                              if (argsArr != null && argsArr.length > 0){
                                for (String arg: argsArr) {
                                   if (arg  != null && "" != arg && arg.length() > 0){
                                      String[] argArr = arg.split("[=]");
                                      if (argArr != null && argArr.length > 0){
                                        // A pair with extra = signs keeps only the text up to the
                                        // second one, so "a=b=c" stores a -> b. A bare key such as
                                        // "flag" maps to an empty string.
                                        if(argArr.length > 1){
                                          args.put(argArr[0],argArr[1]);
                                        } else if (argArr.length > 0 && argArr[0] != ""){
                                          args.put(argArr[0],"");
                                        }
                                      }                                                                          
                                   }
                                }
                                // break here leaves the switch, so disconnect() below still runs.
                                if (args.isEmpty())
                                  break;
                                String utm_medium = args.get("utm_medium");
                                // "utm_medium=" splits to just the key, which was stored with an
                                // empty value above, so it counts as absent and nothing is
                                // forwarded.
                                if (utm_medium == null || utm_medium.length() <= 0 || "" == utm_medium)
                                  break;
                                Frapper.onGoogleReferrerGetArgs(utm_medium);
                              } else {
                                break;
                              }                              
                            } else {
                              break;
                            }
                        } catch (RemoteException e) {
                            e.printStackTrace();
                        }
                        break;
                    case InstallReferrerClient.InstallReferrerResponse.FEATURE_NOT_SUPPORTED:
                        Log.w("InstallReferrer", "FEATURE_NOT_SUPPORTED");
                        // API not available on the current Play Store app                             
                        break;
                    case InstallReferrerClient.InstallReferrerResponse.SERVICE_UNAVAILABLE:
                        Log.w("InstallReferrer", "SERVICE_UNAVAILABLE");
                        // Connection couldn't be established
                        break;
                }
                // This releases the client once the single read is done.
                disconnect();
            }
            @Override
            public void onInstallReferrerServiceDisconnected() {
              // This only logs. The field is not cleared here, and that is left to disconnect().
              Log.d("InstallReferrer", "SERVICE_DISCONNECTED");
            }
        });
    }

    private static void disconnect() {
      if (installReferrerClient != null) {
        installReferrerClient.endConnection();
        installReferrerClient = null;
      }
    }
}
