/*
 * Wraps Facebook SDK login for the game. init() creates the callback manager and registers the
 * login callback. login() either hands the stored token to Frapper or opens the permission
 * request, and the host activity must pass its results to onActivityResult so the SDK can reach
 * that callback. A successful login and a stored token both end in Frapper.onFacebookLogin, while
 * cancellations and errors are only recorded as analytics events. fetchUserInfo queries the Graph
 * "me" endpoint with the current token and passes a reduced JSON object to Frapper.
 */
package com.calvarex.platform;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Bundle;
import android.util.Base64;
import android.util.Log;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.calvarex.frapper.Frapper;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;

import org.cocos2dx.lib.Cocos2dxHelper;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The callback manager is only created in init(). onActivityResult before any init() hits a null
 * field.
 */
public class FacebookAuth {
  private static CallbackManager callbackManager;

  public static void init() {
    // Each call replaces the manager, so results must be forwarded after the latest init() to
    // reach this callback.
    callbackManager = CallbackManager.Factory.create();
    LoginManager.getInstance().registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
        @Override
        public void onSuccess(LoginResult result) {
          // The token object's n() result is what gets passed, the same call login() makes on the
          // stored token, so Frapper receives one form on both paths.
          Frapper.onFacebookLogin(result.getAccessToken().n());
        }

        @Override
        public void onCancel() {
          // A cancelled dialog only logs an AppsFlyer event and Frapper is not called, so the game
          // side gets no answer.
          GameEventLogger.logFacebookLoginCancel();
        }

        @Override
        public void onError(FacebookException error) {
          GameEventLogger.logFacebookLoginError();
        }
    });
    // This runs on every init() and writes a base64 SHA digest of each signing certificate to
    // logcat under the tag "KeyHash:".
    logKeyHash();
  }

  public static void onActivityResult(int requestCode, int resultCode, Intent data) {
    callbackManager.onActivityResult(requestCode, resultCode, data);
  }

  public static void logKeyHash() {
    try {
      // GET_SIGNATURES fills info.signatures with the certificates the package is signed with, and
      // the loop below hashes each one.
      PackageInfo info = Cocos2dxHelper.getActivity().getPackageManager().getPackageInfo(Cocos2dxHelper.getActivity().getPackageName(), PackageManager.GET_SIGNATURES);

      for (Signature signature : info.signatures) {
        // "SHA" selects SHA-1 in the standard providers. Each digest is therefore 20 bytes, which
        // encodes to 28 base64 characters plus the newline that Base64.DEFAULT appends.
        MessageDigest md = MessageDigest.getInstance("SHA");
        md.update(signature.toByteArray());
        Log.i("KeyHash:", Base64.encodeToString(md.digest(), Base64.DEFAULT));
      }
    } catch (PackageManager.NameNotFoundException e) {
      e.printStackTrace();
    } catch (NoSuchAlgorithmException e) {
      e.printStackTrace();
    }
  }


  /**
   * When the condition holds, the stored token goes straight to Frapper with no dialog. Otherwise
   * a login flow asks for public_profile and email, and its outcome arrives through the callback
   * set in init().
   */
  public static void login() {
    if (AccessToken.b() && AccessToken.c()) {
      Frapper.onFacebookLogin(AccessToken.a().n());
    } else {
      LoginManager.getInstance().logInWithReadPermissions(Cocos2dxHelper.getActivity(), Arrays.asList("public_profile", "email"));
    }
  }


  public static void logout() {
    // This clears only the SDK login state, and Frapper gets no callback.
    LoginManager.getInstance().logOut();
  }

  public static void fetchUserInfo() {
    Bundle bundle = new Bundle();
    // The Graph response is limited to these three fields, and picture comes back as an object
    // whose data.url holds the image link.
    bundle.putString("fields", "id,name,picture");

    // 使用Graph API获得用户信息
    GraphRequest request = GraphRequest.newMeRequest(
          AccessToken.a(), new GraphRequest.GraphJSONObjectCallback() {
            @Override
            public void onCompleted(JSONObject object, GraphResponse response) {
              // A null object means the request produced no user data, and nothing is sent to
              // Frapper in that case.
              if (object != null) {
                try {
                  JSONObject jsonObject = new JSONObject();
                  // icon is optional. If picture or picture.data is missing, the key is left out
                  // and Frapper gets only id and name.
                  JSONObject data = object.optJSONObject("picture");
                  if (data != null) {
                    data = data.optJSONObject("data");
                    if (data != null) {
                      jsonObject.put("icon", data.getString("url"));
                    }
                  }
                  // id and name are read with getString, so if either is missing a JSONException
                  // is thrown and the whole result is dropped after the stack trace.
                  jsonObject.put("id", object.getString("id"));
                  jsonObject.put("name", object.getString("name"));
                  Frapper.onFacebookUserInfo(jsonObject.toString());
                } catch (JSONException e) {
                  e.printStackTrace();
                }
              }
            }
          });
    request.setParameters(bundle);
    // The request runs in the background and onCompleted fires later, so fetchUserInfo returns
    // before Frapper receives anything.
    request.executeAsync();

  }
}
