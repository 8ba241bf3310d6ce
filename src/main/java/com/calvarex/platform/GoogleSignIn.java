/*
 * Signs the player in through Google Identity Services and hands the account to Frapper. signIn()
 * requests a sign-in PendingIntent for the configured server client id and launches it with
 * request code 1. The activity must pass its results to onActivityResult, which reads the
 * SignInCredential and reports it. checkSilentSignIn is separate and reports a previously
 * signed-in GoogleSignInAccount without any UI. Each caught failure is logged and recorded through
 * GameEventLogger.logGoogleLoginFailure.
 */
package com.calvarex.platform;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.IntentSender;
import android.util.Log;

import com.google.android.gms.auth.api.identity.GetSignInIntentRequest;
import com.google.android.gms.auth.api.identity.Identity;
import com.google.android.gms.auth.api.identity.SignInCredential;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.calvarex.frapper.Frapper;

import org.cocos2dx.lib.Cocos2dxHelper;

import soul.rummy.soulrummy.premium.experience.R;

public class GoogleSignIn {

    /*
     * 发起登录请求
     */
    public static void signIn(){
        // The server client id is read from string resources on each call.
        GetSignInIntentRequest signInOptions=GetSignInIntentRequest.builder()
        .setServerClientId(Cocos2dxHelper.getActivity().getString(R.string.server_client_id))
        .build();

        // The request is asynchronous. signIn returns at once, and later either the PendingIntent
        // arrives in onSuccess or the exception arrives in onFailure.
        Identity.getSignInClient(Cocos2dxHelper.getActivity()).getSignInIntent(signInOptions).addOnSuccessListener(new OnSuccessListener<PendingIntent>() {
            @Override
            public void onSuccess(PendingIntent pendingIntent) {
                startSignInIntent(pendingIntent);
            }
        }).addOnFailureListener(new OnFailureListener() {
              @Override
              public void onFailure(Exception e) {
                  handleSignInError(e);
              }
          });

    }
    /*
     * 回调函数
     *
     */
    public static void onActivityResult(int requestCode, int resultCode, Intent data){
        if (requestCode == 1) { // 1为登录请求
            // Cancelled results end silently with nothing sent to Frapper; an ApiException while
            // reading the credential is reported as a login failure.
            if (resultCode == Activity.RESULT_OK) {
                // 获取用户状态
                try {
                    // This throws ApiException when data holds no usable credential, and the catch
                    // below reports it.
                    SignInCredential account = Identity.getSignInClient(Cocos2dxHelper.getActivity()).getSignInCredentialFromIntent(data);
                    handleSignInResult(account);

                } catch (ApiException e) {
                    handleSignInError(e);
                }
            }
        }
    }
    /*
     * 执行登录进程
     */
    private static void startSignInIntent(PendingIntent pendingIntent){

        try {
            Log.d("FireBaseLogin", "startIntentSenderForResult");
            // Request code 1 must match the check in onActivityResult. The remaining arguments
            // pass no fill-in intent, zero flags and no options.
            Cocos2dxHelper.getActivity().startIntentSenderForResult(pendingIntent.getIntentSender(), 1, null, 0, 0, 0,null);
        } catch (IntentSender.SendIntentException e) {
            handleSignInError(e);
        }
    }

    private static void handleSignInResult(SignInCredential account) {
        if (account != null) {
            Log.d("FireBaseLogin", "mAccount:" + account.getId());
            // Frapper receives the id, the phone number, the display name and an empty fourth
            // argument.
            Frapper.onGooglePlaySignInResult(account.getId(),account.getPhoneNumber(),account.getDisplayName().toString(),"");
        } else {
            Log.d("FireBaseLogin", "mAccount:null");
        }
    }

    private static void handleLastSignedInAccount(GoogleSignInAccount account) {
        if (account != null) {
            Log.d("FireBaseLogin", "Old mAccount:" + account.getId());
            // This is the same Frapper call as handleSignInResult, but the other three arguments
            // come from the stored account's short-named accessors.
            Frapper.onGooglePlaySignInResult(account.getId(),account.c(),account.b().toString(),account.h());
        } else {
            Log.d("FireBaseLogin", "Old mAccount:null");
        }
    }
    private static void handleSignInError(Exception e) {
        GameEventLogger.logGoogleLoginFailure();

        // The exception's stack trace goes to logcat under the tag "FireBaseLogin".
        Log.e("FireBaseLogin", "Google Sign-in failed", e);
    }

    public static boolean checkSilentSignIn(){
        // The older sign-in API is written fully qualified because this class has the same simple
        // name.
        GoogleSignInAccount account =com.google.android.gms.auth.api.signin.GoogleSignIn.getLastSignedInAccount(Cocos2dxHelper.getActivity());
        if (account != null){
            handleLastSignedInAccount(account);
            // true means Frapper has already received the account, while false means nothing was
            // sent.
            return true;
        }
        return false;
    }
}
