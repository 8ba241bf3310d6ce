/*
 * Shows the Facebook share dialog for either a link or a local photo, both described by a JSON
 * string, and reports successful shares to Frapper. init() must run first to create the dialog and
 * its callback manager. The activity's results must be passed to onActivityResult for the callback
 * to see the outcome. Cancelled and failed shares produce no callback at all.
 */
package com.calvarex.platform;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareContent;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.model.SharePhoto;
import com.facebook.share.model.SharePhotoContent;
import com.facebook.share.widget.ShareDialog;
import com.calvarex.frapper.Frapper;

import java.io.File;

import org.cocos2dx.lib.Cocos2dxHelper;
import org.json.JSONException;
import org.json.JSONObject;

public class FacebookShare {
  private static ShareDialog shareDialog;
  private static CallbackManager callbackManager;

  public static void init() {

    callbackManager = CallbackManager.Factory.create();
    shareDialog = new ShareDialog(Cocos2dxHelper.getActivity());
    shareDialog.registerCallback(callbackManager, new FacebookCallback<Sharer.Result>() {
        @Override
        public void onSuccess(Sharer.Result result) {
          Frapper.onFacebookShare();
        }

        @Override
        public void onCancel() {
          // 用户取消了分享，
        }

        @Override
        public void onError(FacebookException error) {
          // 分享失败，错误信息: error.toString()
        }
    });
  }

  public static void onActivityResult(int requestCode, int resultCode, Intent data) {
    // This throws NullPointerException if init() has not created the manager yet.
    callbackManager.onActivityResult(requestCode, resultCode, data);
  }

  public static void share(String jsonString) throws Throwable {
    try {
      JSONObject object = new JSONObject(jsonString);
      // All three keys are required whatever the type. getString throws on a missing key, and the
      // empty catch then ends the call without showing anything.
      int shareType = object.getInt("shareType");
      String shareUrl = object.getString("shareUrl");
      String imgPath = object.getString("imgPath");
      ShareContent shareContent; 
      // shareType 0 shares shareUrl as a link and 2 shares the image at imgPath. Any other value,
      // including 1, returns without showing anything.
      if (shareType == 0) {
        // The call returns silently when the dialog cannot display this content type on the
        // device.
        if (!ShareDialog.canShow(ShareLinkContent.class)) {
          return;
        }
        shareContent = new ShareLinkContent.Builder()
          .setContentUrl(Uri.parse(shareUrl))
          .build();
      } else if (shareType == 2) {
        if (!ShareDialog.canShow(SharePhotoContent.class)) {
          return;
        }
        File fi = new File(imgPath);
        // A missing file ends the call quietly, and no error reaches the caller.
        if (!fi.exists()) {
          return;
        }
        Bitmap image = BitmapFactory.decodeFile(imgPath);
        SharePhoto photo = new SharePhoto.Builder()
          .setBitmap(image)
          .build();
        shareContent = new SharePhotoContent.Builder()
          .addPhoto(photo)
          .build();
      } else {
        return;
      }
      // The share result comes back later through the activity result and the callback registered
      // in init().
      shareDialog.show(Cocos2dxHelper.getActivity(), shareContent);
    } catch (JSONException e) {
    }
  }
}
