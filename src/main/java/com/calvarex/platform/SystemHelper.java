/*
 * Gives Cocos2d-x code static access to Android services through the activity returned by
 * Cocos2dxHelper.getActivity(). It covers device identifiers and MD5 hashes, permission checks,
 * package and version queries, the clipboard, share intents and a photo capture or pick flow. The
 * photo flow keeps state: takePhoto stores the camera's output URI in photoUri and starts result
 * code 1000, while pickPhoto starts result code 2000. The host activity must forward its results
 * to onPhotoResult. That method halves the image, re-encodes it as JPEG into a timestamped file,
 * turns the file's URI into a path with getPathFromUri and hands the path to Frapper.
 */
package com.calvarex.platform;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ClipboardManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.os.FileUtils;
import android.provider.MediaStore;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.calvarex.frapper.Frapper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.UUID;

import org.cocos2dx.lib.Cocos2dxHelper;

/**
 * All members are static, and the only shared state is photoUri, which takePhoto writes and
 * onPhotoResult reads for request code 1000.
 */
public class SystemHelper {


    //相机拍摄的时候的uri
    private static Uri photoUri;
    /**
     * Scales both axes by the same ratio through a Matrix, so ratio 0.5 turns a 4000x3000 bitmap
     * into 2000x1500; the true flag asks for filtered sampling.
     */
    private static  Bitmap scaleBitmap(Bitmap origin, float ratio) {

        int width = origin.getWidth();
        int height = origin.getHeight();
        Matrix matrix = new Matrix();
        matrix.postScale(ratio, ratio);
        return Bitmap.createBitmap(origin, 0, 0, width, height, matrix, true);
    }
    /**
     * Decodes from a filesystem path, so a content URI first goes through getPathFromUri, which
     * may copy it into app storage. The result is null when no path is found or decoding fails.
     */
    private static  Bitmap loadBitmap(Uri uri){
        Bitmap bitmap = null;
        try {
            bitmap = BitmapFactory.decodeFile(SystemHelper.getPathFromUri(Cocos2dxHelper.getActivity(), uri));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    /**
     * Encodes once at JPEG quality 100 and, only if that exceeds maxSizeKb, once more at quality
     * 10, with nothing in between. Size uses integer division, so with 512 a 524,799-byte result
     * counts as 512 KB and stays at quality 100, while a 600 KB result is re-encoded.
     */
    private static Uri saveCompressedImage(Bitmap bitmap, final int maxSizeKb){
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        int sizeKB = baos.toByteArray().length / 1024;
        if(sizeKB > maxSizeKb){
            baos.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, 10, baos);
        }
        File newFile = null;
        try {
            newFile = createPhotoFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
        try {
            // createPhotoFile may return a file that already exists under the same timestamped
            // name; it is replaced here by the new bytes.
            if (newFile.exists())
                newFile.delete();
            newFile.createNewFile();
            FileOutputStream fos = new FileOutputStream(newFile);
            baos.writeTo(fos);
            fos.flush();
            baos.close();
            fos.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        Uri newUri = null;
        if (newFile != null) {
            // From API 24 a file URI cannot be handed to other apps, so the file is exposed
            // through the FileProvider whose authority is the package name plus ".provider",
            // matching the manifest declaration.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                newUri = FileProvider.getUriForFile(
                        Cocos2dxHelper.getActivity(),
                        Cocos2dxHelper.getPackageName() + ".provider",
                        newFile);
            } else {
                newUri = Uri.fromFile(newFile);
            }
        }
        return newUri;
    }
    /**
     * Used by onPhotoResult: decodes the source, scales it, then saves a new JPEG and returns that
     * new file's URI rather than the source URI.
     */
    private static Uri prepareImage(Uri originalUri,float ratio,final int maxSizeKb) {
        Bitmap originBitmap = loadBitmap(originalUri);
        originBitmap = scaleBitmap(originBitmap,ratio);
        return saveCompressedImage(originBitmap,maxSizeKb);
    }

    /**
     * Prefers a directory called name at the external storage root, but only when storage is
     * mounted and hasPermissions reports write access. Otherwise, or when that directory cannot be
     * made, it falls back to the app's internal cache directory.
     */
    private static File getPhotoDirectory(Context context, String name) {
        File path = null;
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) && hasPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE})) {
            path = new File(Environment.getExternalStorageDirectory(), name);
        }
        // Reads as path == null || (!exists && !mkdirs), so mkdirs runs only for a directory that
        // does not exist yet.
        if (path == null || !path.exists() && !path.mkdirs()) {
            path = context.getCacheDir();
        }
        return path;
    }



    /**
     * Returns md5 of ANDROID_ID, the Wi-Fi MAC address, Build.SERIAL and a UUID derived the same
     * way as in getDeviceUuid, concatenated without separators. It differs from getDeviceHash only
     * by the leading ANDROID_ID.
     */
    public static String getDeviceId() throws IllegalAccessException, NoSuchFieldException {
        WifiManager wifi = (WifiManager) Cocos2dxHelper.getActivity().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = wifi.getConnectionInfo();
        String m_szWLANMAC = info.getMacAddress();
        String ANDROID_ID = Settings.System.getString(Cocos2dxHelper.getActivity().getApplicationContext().getContentResolver(), Settings.Secure.ANDROID_ID);
        String SERIAL = Build.SERIAL;
        String m_szDevIDShort = "35" +
                Build.BOARD.length() % 10 +
                Build.BRAND.length() % 10 +
                Build.CPU_ABI.length() % 10 +
                Build.DEVICE.length() % 10 +
                Build.MANUFACTURER.length() % 10 +
                Build.MODEL.length() % 10 +
                Build.PRODUCT.length() % 10;

        // Reads the same SERIAL field again through reflection, which is where the declared
        // IllegalAccessException and NoSuchFieldException come from.
        Field field = Build.class.getField("SERIAL");
        Object obj = field.get(null);
        String serial = obj.toString();
        // UUID takes two longs, and each int hashCode is sign-extended, so a negative hash fills
        // the upper 32 bits with ones.
        String m_szUUID = new UUID(m_szDevIDShort.hashCode(), serial.hashCode()).toString();
        return md5(ANDROID_ID + m_szWLANMAC + SERIAL + m_szUUID);
    }
    /**
     * Synchronized on the class. An unknown package raises NameNotFoundException, which is printed
     * and turned into false.
     */
    static public synchronized boolean isPackageInstalled(String packagename) {
        Context context =  Cocos2dxHelper.getActivity();
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(packagename, PackageManager.GET_ACTIVITIES);
            return info != null;


        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Below API 23 permissions are granted at install time, so it returns true without checking.
     * From 23 on, every permission must be granted, and one for which the system would show a
     * rationale also counts as missing.
     */
    public static boolean hasPermissions(String[] perms) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M)
            return true;
        for (String perm : perms) {
            if (ContextCompat.checkSelfPermission(Cocos2dxHelper.getActivity(), perm) != PackageManager.PERMISSION_GRANTED
                    || ActivityCompat.shouldShowRequestPermissionRationale(Cocos2dxHelper.getActivity(), perm)) {
                return false;
            }
        }
        return true;
    }
    /**
     * Fires an asynchronous request and returns false when anything is missing. The grant arrives
     * later through the activity's permission callback, so callers such as takePhoto do nothing on
     * this call and must be called again after the user grants access.
     */
    public static boolean requestPermissions(String[] perms, int code) {
        if (!hasPermissions(perms)) {
            ActivityCompat.requestPermissions(Cocos2dxHelper.getActivity(), perms, code);
            return false;
        }
        return true;
    }
    public static String getAndroidId(){
        return Settings.System.getString(Cocos2dxHelper.getActivity().getApplicationContext().getContentResolver(), Settings.Secure.ANDROID_ID);
    }
    public static String getSerial(){
        return Build.SERIAL;
    }
    public  static  String getBoard(){
        return Build.BOARD;
    }
    public static  String getBrand(){
        return Build.BRAND;
    }
    public static  String getCpuAbi(){
        return Build.CPU_ABI;
    }
    public static  String getDevice(){
        return Build.DEVICE;
    }
    public static  String getManufacturer(){
        return Build.MANUFACTURER;
    }
    public static  String getModel(){
        return Build.MODEL;
    }
    public static  String getProduct(){
        return Build.PRODUCT;
    }
    public static  String getMacAddress() {
        WifiManager wifi = (WifiManager) Cocos2dxHelper.getActivity().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = wifi.getConnectionInfo();
        return info.getMacAddress();
    }
    public static  String getDeviceUuid() {
        // Each length % 10 adds one digit, giving "35" plus seven digits; for example, a BOARD of
        // length 7 adds "7" and a MODEL of length 12 adds "2". The same build properties and
        // serial therefore always yield the same UUID string.
        String m_szDevIDShort = "35" +
                getBoard().length() % 10 +
                getBrand().length() % 10 +
                getCpuAbi().length() % 10 +
                getDevice().length() % 10 +
                getManufacturer().length() % 10 +
                getModel().length() % 10 +
                getProduct().length() % 10;
        String serial = getSerial();
        return new UUID(m_szDevIDShort.hashCode(), serial.hashCode()).toString();
    }
    public static  String getDeviceHash(){
        // Produces 32 lowercase hex characters from the MAC address, serial and device UUID joined
        // without separators.
        return  md5(getMacAddress() + getSerial() + getDeviceUuid());
    }
    /**
     * Returns 0 when the package lookup fails.
     */
    public  static long getVersionCode(){
        long version = 0;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) { //Android9.0以下版本
            PackageManager manager =  Cocos2dxHelper.getActivity().getPackageManager();
            try {
                PackageInfo info = manager.getPackageInfo(Cocos2dxHelper.getActivity().getPackageName(), 0);
                // Below API 28 the int versionCode field is used. From 28 getLongVersionCode also
                // carries the major version in the upper 32 bits.
                version =info.versionCode;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        else{  //Android9.0及以上版本
            PackageManager manager =  Cocos2dxHelper.getActivity().getPackageManager();
            try {
                PackageInfo info = manager.getPackageInfo(Cocos2dxHelper.getActivity().getPackageName(), 0);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P)
                    version = info.getLongVersionCode();
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        return version;
    }
    /**
     * Returns the first item of the primary clip as text. It returns an empty string when there is
     * no clipboard service or no clip, or when that text is empty.
     */
    public static  String getClipboardText(){
        ClipboardManager cm = (ClipboardManager)Cocos2dxHelper.getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
        if(cm != null && cm.hasPrimaryClip() && cm.getPrimaryClip().getItemCount() >0){
            String text = String.valueOf(cm.getPrimaryClip().getItemAt(0).getText());
            if(!TextUtils.isEmpty(text)){
                return  text;
            }
        }
        return "";
    }
    public static boolean isDebuggable(){
        boolean debuggable = false;
        try {
            // Reads FLAG_DEBUGGABLE from the app's own ApplicationInfo; any exception leaves the
            // result false.
            debuggable = (Cocos2dxHelper.getActivity().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        } catch (Exception e) {
        }
        return debuggable;
    }
    /**
     * Clears photoUri, then sets it to the URI of a freshly created empty file and passes it as
     * EXTRA_OUTPUT, so the camera writes into that file and onPhotoResult reads it under code
     * 1000. Permission request code 1 is separate from result code 1000.
     */
    public static  void takePhoto() throws IOException {
        if (requestPermissions(new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1)) {
            photoUri = null;
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // Because && short-circuits, createPhotoUri runs only after some app is found for
            // ACTION_IMAGE_CAPTURE, so no file is made when there is none.
            if (intent.resolveActivity(Cocos2dxHelper.getActivity().getPackageManager()) != null && (photoUri = createPhotoUri()) != null) {
                intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
                Cocos2dxHelper.getActivity().startActivityForResult(intent, 1000);
            }
        }
    }

    /**
     * Opens the picker on the external images collection with result code 2000. The chosen item
     * comes back as data.getData() in onPhotoResult, so photoUri is only cleared here; it checks
     * the same permissions as takePhoto, under request code 2.
     */
    public static  void pickPhoto(){
        if (requestPermissions(new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 2)) {

            photoUri = null;
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_PICK);
            intent.setData(MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            Cocos2dxHelper.getActivity().startActivityForResult(intent, 2000);
        }
    }
    // 记录Mobile Country Code
    public static int getMobileCountryCode() {

        // getNetworkOperator gives the country code followed by the network code, for example
        // "310260", whose first three characters parse to 310. An empty operator leaves -1.
        String operator = ((TelephonyManager) Cocos2dxHelper.getActivity()
                .getSystemService(Context.TELEPHONY_SERVICE))
                .getNetworkOperator();

        /* 通过operator获取 MCC 码 */
        int MCC = -1;

        if (!TextUtils.isEmpty(operator)) {

            MCC = Integer.parseInt(operator.substring(0, 3));


        }

        Log.i("NetworkOperatorMCC:", MCC + "");
        return MCC;
    }
    /**
     * Returns null when storage is not mounted, after a toast, or when no file could be made, and
     * takePhoto then skips the camera. An existing file of the same name is deleted and recreated
     * empty, and the URI form follows the same API 24 split as saveCompressedImage.
     */
    private static  Uri createPhotoUri(){
        File newFile = null;
        String state = Environment.getExternalStorageState();
        if (Environment.MEDIA_MOUNTED.equals(state)) {
            try {
                newFile = createPhotoFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            Toast.makeText(Cocos2dxHelper.getActivity().getApplicationContext(), "Abnormal memory!", Toast.LENGTH_SHORT).show();
        }
        try {
            if (newFile != null && newFile.exists())
                newFile.delete();
            if (newFile != null)
                newFile.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
        Uri newUri = null;
        if (newFile != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                newUri = FileProvider.getUriForFile(
                        Cocos2dxHelper.getActivity(),
                        Cocos2dxHelper.getPackageName() + ".provider",
                        newFile);
            } else {
                newUri = Uri.fromFile(newFile);
            }
        }
        return newUri;
    }

    /**
     * The name is JPEG_ plus local time as yyyyMMdd_HHmmss plus .jpg, so two calls within the same
     * second return the same file. Errors from createNewFile are ignored, and the File is returned
     * either way.
     */
    private static  File createPhotoFile() throws IOException {
        String name = "JPEG_" + new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        File dir = getPhotoDirectory(Cocos2dxHelper.getActivity(), "takephoto" );
        File file = new File(dir.getPath(), name + ".jpg");
        if (!file.exists()) {
            try {
                file.createNewFile();
            } catch (Exception e) {
            }
        }
        return file;
    }

    /**
     * Must be called from the host activity's result callback; only codes 1000 (takePhoto) and
     * 2000 (pickPhoto) are handled, and other codes are ignored. Both paths scale by 0.5 and cap
     * near 512 KB before passing the path to Frapper; exceptions are only printed.
     */
    public static void onPhotoResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 1000:
                // Any result other than RESULT_CANCELED is treated as a capture, so the file
                // behind photoUri is processed.
                if (resultCode != Activity.RESULT_CANCELED) {
                    try {
                        Uri uri = prepareImage(photoUri,0.5f,512);
                        String s = getPathFromUri(Cocos2dxHelper.getActivity(), uri);
                        Frapper.onTakePhoto(s);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (photoUri != null) {
                    // A cancelled capture deletes the file that createPhotoUri created ahead of
                    // time, so empty placeholders do not accumulate. Below API 24 it is a file URI.
                    if (ContentResolver.SCHEME_FILE.equals(photoUri.getScheme()))
                        new File(photoUri.getPath()).delete();
                    else
                        Cocos2dxHelper.getActivity().getApplicationContext().getContentResolver().delete(photoUri, null, null);
                }
                break;
            case 2000:
                // A cancelled pick returns before data is touched.
                if (resultCode == Activity.RESULT_CANCELED) {
                    return;
                }
                try {
                    Uri uri2 = prepareImage(data.getData(),0.5f,512);
                    String s2 = getPathFromUri(Cocos2dxHelper.getActivity(), uri2);
                    Frapper.onPickAlbum(s2);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }
    /**
     * Compares the authority with one fixed string; for a match, getPathFromUri returns the URI's
     * last path segment as the path.
     */
    private static boolean isGooglePhotosUri(Uri uri) {
        return "com.google.android.apps.photos.content".equals(uri.getAuthority());
    }
    /**
     * Used below API 19. A null or file scheme gives the URI's path directly, and a content URI is
     * queried for the DATA column of its first row. It returns null for other schemes, a null or
     * empty cursor or a missing column, and it closes the cursor on each path that opened one.
     */
    private static String getDataPath(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        String scheme = uri.getScheme();
        if (scheme == null || ContentResolver.SCHEME_FILE.equals(scheme)) {
            return uri.getPath();
        } else if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {
            String[] projection = new String[]{
                    MediaStore.Images.Media.DATA
            };
            Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    int columnIndex = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                    if (columnIndex > -1) {
                        String dataPath = cursor.getString(columnIndex);
                        cursor.close();
                        return dataPath;
                    }
                }
                cursor.close();
            }
        }
        return null;
    }
    /**
     * Used from API 29. A file URI maps straight to its path, and a content URI is copied into the
     * external cache directory under its display name with a numeric prefix from 1000 to 2000; for
     * example, random 0.25 gives 1250, so "a.jpg" becomes "1250a.jpg". An empty query leaves null.
     */
    @SuppressLint("NewApi")
    private static String copyContentToCache(Context context, Uri uri){

        File file = null;
        if (uri.getScheme().equals(ContentResolver.SCHEME_FILE)) {
            file = new File(uri.getPath());

        } else if (uri.getScheme().equals(ContentResolver.SCHEME_CONTENT)) {

            ContentResolver contentResolver = context.getContentResolver();
            Cursor cursor = contentResolver.query(uri, null, null, null,
                    null);
            if (cursor.moveToFirst()) {
                String fileName = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DISPLAY_NAME));
                if (fileName != null) {
                    // Keeps only the final name component, so a display name containing path
                    // separators still lands directly in the cache directory.
                    fileName = new File(fileName).getName();
                }
                InputStream input = null;
                FileOutputStream output = null;
                try {
                    input = contentResolver.openInputStream(uri);
                    //创建缓存图片的文件
                    File cacheFile = new File(context.getExternalCacheDir().getAbsolutePath(),
                            Math.round((Math.random() + 1) * 1000) + fileName);
                    output = new FileOutputStream(cacheFile);
                    // FileUtils.copy exists only from API 29, hence the NewApi suppression and
                    // getPathFromUri calling this method only from Q upward.
                    FileUtils.copy(input,output);
                    file = cacheFile;
                    output.close();
                    input.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            cursor.close();
        }
        return file == null ? null : file.getAbsolutePath();
    }
    /**
     * Used for API 19 through 28. It copies the content into internal files storage under its
     * display name, overwriting any file with that name, and returns the new path; any exception,
     * such as a missing name column, gives null.
     */
    private static  String copyToCacheByName(Context context,Uri uri){
        String fileName = null;
        FileOutputStream destOutputStream = null;
        try {
            Cursor cursor = context.getContentResolver().query(uri, null, null, null, null);
            int nameIndex = cursor.getColumnIndex(MediaStore.MediaColumns.DISPLAY_NAME);
            cursor.moveToFirst();
            fileName = cursor.getString(nameIndex);
            // only the last path segment of the provider's name is used
            File dest = new File(context.getFilesDir(), new File(fileName).getName());
            InputStream is = context.getContentResolver().openInputStream(uri);
            destOutputStream = new FileOutputStream(dest);
            // a zero-length buffer would never reach end of stream
            byte[] buffer = new byte[Math.max(Math.min(is.available(), 16 * (1 << 20)), 8192)];
            // available() only sizes the buffer, clamped to 8 KiB through 16 MiB: 0 gives 8192,
            // 100,000 stays 100,000 and 40,000,000 gives 16,777,216. The loop reads until -1
            // whatever the estimate.
            for (int len;(len = is.read(buffer)) != -1;){
                destOutputStream.write(buffer, 0, len);
            }
            cursor.close();
            is.close();
            destOutputStream.close();
            return dest.getPath();
        }catch (Exception ex) {
            ex.printStackTrace();
        }
        return null;
    }
    /**
     * File URIs and the fixed photos authority are answered without I/O before the API-level
     * split. From API 19, every other URI is copied into app storage, so the returned path names a
     * file this app wrote; a null context or uri gives null.
     */
    public static String getPathFromUri(Context context, Uri uri){

        if (context == null || uri == null) {
            return null;
        }
        if (ContentResolver.SCHEME_FILE.equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        if (ContentResolver.SCHEME_CONTENT.equalsIgnoreCase(uri.getScheme()) && isGooglePhotosUri(uri)) {

            return  uri.getLastPathSegment();

        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            return getDataPath(context, uri);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            return copyToCacheByName(context,uri);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            return copyContentToCache(context, uri);
        }
        return null;
    }
    /**
     * Hashes the UTF-8 bytes with MD5 and hex-encodes the digest two lowercase digits per byte. If
     * the MD5 algorithm is unavailable, the process exits.
     */
    private static String md5(String string) {
        MessageDigest messageDigest = null;
        try {
            messageDigest = MessageDigest.getInstance("MD5");
            messageDigest.reset();
            messageDigest.update(string.getBytes("UTF-8"));
        } catch (NoSuchAlgorithmException e) {
            System.exit(-1);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        byte[] hash = messageDigest.digest();

        StringBuffer hex = new StringBuffer();
        for (int i = 0; i < hash.length; i++) {
            // 0xFF & widens the signed byte to 0..255, and values below 16 get a leading zero:
            // 0x0A gives "0a", and byte -1 becomes 255, "ff".
            if ((0xFF & hash[i]) < 0x10) {
                hex.append("0" + Integer.toHexString((0xFF & hash[i])));
            } else {
                hex.append(Integer.toHexString(0xFF & hash[i]));
            }
        }
        return hex.toString();
    }

    /**
     * Shows a chooser of apps handling the mailto URI, built by appending emailAddress as given.
     * title labels the chooser, not the mail subject.
     */
    public static void sendEmail(String title, String emailAddress){
        Context context =   Cocos2dxHelper.getActivity();
        Intent chooser = Intent.createChooser(new Intent(Intent.ACTION_SENDTO,Uri.parse("mailto:" + emailAddress)), title);
        context.startActivity(chooser);
    }
    /**
     * Sends plain text through the system chooser, with title as the chooser's heading.
     */
    public static void shareText(String text,String title){
        Context context =   Cocos2dxHelper.getActivity();
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        shareIntent.putExtra(Intent.EXTRA_TEXT, text);
        context.startActivity(Intent.createChooser(shareIntent, title));
    }
    /**
     * Shares a single stream URI declared as image/png through the chooser.
     */
    public static void shareImage(Uri uri,String title) {
        Context context =   Cocos2dxHelper.getActivity();
        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        shareIntent.setType("image/png");
        shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
        context.startActivity(Intent.createChooser(shareIntent,title));
    }
    /**
     * Shares a list of URIs in one ACTION_SEND_MULTIPLE intent, all declared as image/png.
     */
    public static void shareImages(ArrayList<Uri> uris,String title) {
        Context context =   Cocos2dxHelper.getActivity();
        Intent share = new Intent(Intent.ACTION_SEND_MULTIPLE);
        share.putParcelableArrayListExtra(Intent.EXTRA_STREAM,uris);
        share.setType("image/png");
        context.startActivity(Intent.createChooser(share, title));
    }
    /**
     * Targets one package directly, with no chooser, and adds FLAG_ACTIVITY_NEW_TASK. It returns
     * false without starting anything when isPackageInstalled reports the package missing.
     */
    public static boolean shareTextToPackage(String text, String packageName)
    {
        Context context =   Cocos2dxHelper.getActivity();
        if (isPackageInstalled(packageName)) {
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.putExtra(Intent.EXTRA_TEXT, text);
            intent.setType("text/plain");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setPackage(packageName);
            context.startActivity(intent);
            return true;
        }
        return false;
    }
}
