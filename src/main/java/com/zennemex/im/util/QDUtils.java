/*
 * Static helpers for a chat app's screens and media. They cover dp/sp conversion, swipe-menu
 * items, camera capture with a downscale-and-rotate pass over the saved photo, text for file sizes
 * and durations, and routing a file path to a viewer activity by its suffix. They also post chat
 * notifications with launcher badge counts. No fields are shared; the only shared state is one
 * private SharedPreferences file, holding per-account user info under the account name and an
 * unread counter under "unreadNum". setNotification reads that counter, and the brand-2 badge
 * method writes it back. savePhotoToSD recycles the bitmap it is given, so no caller may use that
 * bitmap afterwards.
 */
package com.zennemex.im.util;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.ColorDrawable;
import android.media.ExifInterface;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.TypedValue;
import android.widget.Toast;

import androidx.core.app.NotificationCompat;

import com.baoyz.swipemenulistview.SwipeMenuItem;
import com.zennemex.im.activity.QDFileDisplayActivity;
import com.zennemex.im.activity.QDPicActivity;
import com.zennemex.im.activity.QDPlayMusicActivity;
import com.zennemex.im.activity.QDPlayVideoActivity;
import com.zennemex.im.view.QDAlertView;
import com.example.coffee.R;
import com.eldanix.base.QDClient;
import com.eldanix.base.config.QDStorePath;
import com.eldanix.base.model.QDLoginInfo;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.Rationale;
import com.yanzhenjie.permission.RequestExecutor;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class QDUtils {

    /**
     * Converts dp to pixels using the display density, then truncates; for example, 10 dp at
     * density 2.75 gives 27.5, which becomes 27.
     */
    public static int dp2px(Context context, int dp){
        return (int) TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            dp,
            context.getResources().getDisplayMetrics()
        );
    }

    /**
     * sp转像素
     */
    public static int sp2px(Context context, int sp) {
        // Same as dp2px but with the sp unit, so the user's font scale is also applied before the
        // result is truncated to an int.
        return (int) TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_SP,
            sp,
            context.getResources().getDisplayMetrics()
        );
    }

    public static String getErrorMsg(Context context, int errorCode){
        // Looks up a string resource by the name "error_code_" plus the code, so error 404 reads
        // the resource named error_code_404.
        int id = QDResourceUtil.getStringId(context, "error_code_" + errorCode);
        return context.getResources().getString(id);
    }

    public static SwipeMenuItem createMenuItem(Context context, int width, String
            title, int background) {
        // Text-only swipe-menu action: solid background colour, given width, white 16-size title.
        SwipeMenuItem collect = new SwipeMenuItem(context);
        collect.setBackground(new ColorDrawable(background));
        collect.setWidth(width);
        collect.setTitle(title);
        collect.setTitleSize(16);
        collect.setTitleColor(Color.WHITE);
        return collect;
    }

    public static SwipeMenuItem createMenuItemIcon(Context context, int width, String
            title, int background, int icon) {
        // Same as createMenuItem, but also sets an icon drawn with the title.
        SwipeMenuItem collect = new SwipeMenuItem(context);
        collect.setBackground(new ColorDrawable(background));
        collect.setWidth(width);
        collect.setIcon(icon);
        collect.setTitle(title);
        collect.setTitleSize(16);
        collect.setTitleColor(Color.WHITE);
        return collect;
    }

    /**
     * The given File is the camera's output target, not a folder. The returned path exists only
     * after the camera activity finishes, and any exception while building or starting the intent
     * yields null.
     */
    public static String startTakePhoto(Activity activity, int requestCode, File fileDir) {
        String photoPath;
        try {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            Uri uri = AndPermission.getFileUri(activity, fileDir);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
            activity.startActivityForResult(intent, requestCode);
            photoPath = fileDir.getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return photoPath;

    }

    // 按比例压缩图片，并按EXIF方向旋转后保存
    public static void createBitmapFromCamera(String path) {
        // Target box of 612x816; the longer side of the photo is compared with the matching limit.
        int dw = 612;
        int dh = 816;
        BitmapFactory.Options opts = new BitmapFactory.Options();
        // The first decode only reads the image size without allocating pixels, so the sample size
        // can be chosen before the real decode.
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, opts);
        int w = opts.outWidth;
        int h = opts.outHeight;
        opts.inSampleSize = 1;
        // Integer division gives the step-down factor, for example 3000x4000: h is larger and over
        // 816, so 4000/816 = 4. With 1000x800, w wins and 1000/612 = 1, meaning no reduction.
        // BitmapFactory rounds the factor down to a power of two.
        if (w >= h && w > dw) {
            opts.inSampleSize = w / dw;
        }
        if (h > w && h > dh) {
            opts.inSampleSize = h / dh;
        }
        opts.inJustDecodeBounds = false;
        // 读取原图并进行压缩
        Bitmap bitMap = BitmapFactory.decodeFile(path, opts);
        new File(path).deleteOnExit();
        try {
            // EXIF is read from the file itself, so this must run before the file is overwritten
            // below.
            ExifInterface exif = new ExifInterface(path);
            int orien = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_UNDEFINED);
            Matrix matrix = new Matrix();
            // EXIF orientation values 6, 3 and 8 get a 90, 180 or 270 degree turn; any other value
            // leaves the matrix identity and the image unrotated.
            if (orien == 6) {
                matrix.postRotate(90);
            } else if (orien == 3) {
                matrix.postRotate(180);
            } else if (orien == 8) {
                matrix.postRotate(270);
            }
            Bitmap r_bm = Bitmap.createBitmap(bitMap, 0, 0, bitMap.getWidth(), bitMap.getHeight(), matrix, true); //rotating bitmap
            // Writes the rotated image back over the original path, replacing the camera's
            // full-size file with the reduced one.
            savePhotoToSD(r_bm, path);
            r_bm.recycle();
        } catch (IOException e) {
            e.printStackTrace();
            // If EXIF cannot be read, the reduced but unrotated bitmap is saved instead.
            savePhotoToSD(bitMap, path);
        }
        bitMap.recycle();
    }

    /**
     * Writes the bitmap as PNG to the path, replacing any existing file. It returns the absolute
     * path, or null if writing fails. PNG ignores the quality value of 100.
     */
    public static String savePhotoToSD(Bitmap bitmap, String path) {
        FileOutputStream os = null;
        Bitmap cameraBitmap;
        cameraBitmap = bitmap;
        File file = new File(path);
        if (file.exists()) {
            file.delete();
        }
        try {
            os = new FileOutputStream(file.getAbsoluteFile());
            Bitmap.CompressFormat format = Bitmap.CompressFormat.PNG;
            cameraBitmap.compress(format, 100, os);
            return file.getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            try {
                if (os != null) {
                    os.close();
                }

                // The bitmap is recycled here whether or not the write worked, so ownership passes
                // to this method.
                if (cameraBitmap != null) {
                    cameraBitmap.recycle();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }



    public static String getInitial(String name) {
        // Returns the first UTF-16 character; an empty string throws
        // StringIndexOutOfBoundsException.
        return name.substring(0, 1);
    }

    /**
     * 判断一个字符串的第一个字符是否为字母
     */
    public static boolean isChar(String str) {
        if (TextUtils.isEmpty(str)) {
            return false;
        }
        char a = str.charAt(0);
        // Only ASCII letters count; digits, symbols and non-Latin letters give false, as do null
        // and empty strings.
        return (a >= 'a' && a <= 'z') || (a >= 'A' && a <= 'Z');
    }

    /**
     * 字符串转换为数字，用于排序
     */
    public static int toHash(String str) {
        // Builds a sort key by shifting in each character offset from 96 and reducing modulo
        // 11113. For "ab": 'a' gives 1, so the hash is 1; 'b' gives 2, so (32+2) % 11113 = 34.
        int hash = 0;
        int intEmpty = 11113;
        for (int i = 0; i < str.length(); i++) {
            // Characters below 96 give negative offsets, so the result can be negative.
            int intSub = (int) str.charAt(i) - 96;
            hash = ((hash << 5) + intSub) % intEmpty;
        }
        return hash;
    }

    public static String getWebFileServer(){
        // Falls back to plain HTTP on the login server's host at port 8001 when no web API server
        // is set.
        if (TextUtils.isEmpty(QDLoginInfo.getInstance().getWebApiServer())){
            return "http://" + QDLoginInfo.getInstance().getLoginServer() + ":8001";
        }
        return QDLoginInfo.getInstance().getWebApiServer();
    }

    /**
     * 权限获取提示框
     */
    public static final Rationale rationale = new Rationale() {
        // Shared by getPermission; every permission request shows the same rationale dialog.
        @Override
        public void showRationale(Context context, Object data, final RequestExecutor executor) {
            // 传入的executor执行或取消请求授权的动作。
            new QDAlertView.Builder().setContext(context)
                    .setStyle(QDAlertView.Style.Alert)
                    .setContent(context.getString(R.string.permission_hint))
                    .isHaveCancelBtn(false)
                    .setOnButtonClickListener(new QDAlertView.OnButtonClickListener() {
                        @Override
                        public void onClick(boolean isClicked) {
                            executor.execute();
                        }
                    })
                    .build()
                    .show();
        }
    };

    /**
     * 获取权限和权限提示框
     */
    public static void getPermission(final Context context, String... permissions){
        // Asks for runtime permissions with the shared rationale. Success needs no action here, so
        // callers must check the permission again before using it; denial shows a long toast
        // pointing to system settings.
        AndPermission.with(context)
                .runtime()
                .permission(permissions) //授权申请
                .rationale(rationale)
                .onGranted(new Action<List<String>>() {
                    @Override
                    public void onAction(List<String> data) {
                    }
                })
                .onDenied(new Action<List<String>>() {
                    @Override
                    public void onAction(List<String> data) {
                        Toast.makeText(context, "未获取该权限，请前往系统设置中添加该权限", Toast.LENGTH_LONG).show();
                    }
                }).start();
    }

    /*
     * 文件大小显示：KB, MB
     */
    public static String changFileSizeToString(String len) {
        long fileSize = 0;
        // Anything that is not plain digits (empty, "-5", "1.5") becomes 0 and prints as "0B".
        if (!TextUtils.isEmpty(len) && TextUtils.isDigitsOnly(len)) {
            fileSize = Long.valueOf(len).longValue();
        }
        return changFileSizeToString(fileSize);
    }

    /*
     * 文件大小显示：KB, MB
     */
    public static String changFileSizeToString(long len) {
        String fileSize = "";
        // Thresholds are strict, so exactly 1024 prints "1024B". For 1536, the KB branch gives 1.5
        // and prints "1.5KB". For 3145728, the MB branch shifts to 3072, then divides by 1024 to
        // print "3MB".
        if (len > (1024L * 1024 * 1024)) {
            // Shifting right by 20 drops the bytes under 1 MB before the division, so the GB value
            // has only MB precision.
            double size = (len >>> 20) / (double) 1024;
            DecimalFormat decimalFormat = new DecimalFormat("####.##");
            fileSize = decimalFormat.format(size) + "GB";
        } else if (len > (1024L * 1024)) {
            double size = (len >>> 10) / (double) 1024;
            DecimalFormat decimalFormat = new DecimalFormat("####.##");
            fileSize = decimalFormat.format(size) + "MB";
        } else if (len > 1024L) {
            double size = len / (double) 1024;
            DecimalFormat decimalFormat = new DecimalFormat("####.##");
            fileSize = decimalFormat.format(size) + "KB";
        } else {
            fileSize = len + "B";
        }
        return fileSize;
    }

    /**
     * Converts milliseconds to whole seconds; any positive length under one second counts as 1.
     * For example, 500 gives 1, 1500 rounds to 2, and 0 stays 0.
     */
    public static int getRecordDuration(long duration) {
        float recordSec = duration / 1000f;
        if(recordSec > 0 && recordSec < 1){
            return 1;
        }else{
            return Math.round(recordSec);
        }
    }

    public static String getUserStatus(Context context, String account){
        String statusStr = "";
        // The numeric status comes from the client, and its text is the resource named
        // "user_status_" plus that number.
        int status = QDClient.getInstance().getUserStatus(account);
        int stringId = QDResourceUtil.getStringId(context, "user_status_" + status);
        statusStr = context.getString(stringId);
        return statusStr;
    }

    /**
     * Saves the video's first frame as a PNG thumbnail named after the video. For "clip.mp4", that
     * is MSG_IMG_PATH + "clip.png_thumb". A name without a dot, or any failure, returns "". A
     * failed save inside savePhotoToSD returns null.
     */
    public static String getVideoFirstPath(String fileName, String videoPath) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(videoPath);
            Bitmap bitmap = retriever.getFrameAtTime();
            String thumbPath = QDStorePath.MSG_IMG_PATH + fileName.substring(0, fileName.lastIndexOf(".")) + ".png_thumb";
            return QDUtils.savePhotoToSD(bitmap, thumbPath);
        } catch (Exception e){
            return "";
        } finally {
            try {
                // The retriever is released in every case; errors from release are only printed.
                retriever.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The extension after the last dot picks a mipmap named "ic_file_" plus that extension, so
     * "report.pdf" looks for ic_file_pdf. A missing name, no dot, or no matching resource gives
     * the unknown-file icon. The lookup is case-sensitive.
     */
    public static int getFileIconByName(Context context, String name){
        if (TextUtils.isEmpty(name)){
            return R.mipmap.ic_file_unkown;
        }
        if (!name.contains(".")){
            return R.mipmap.ic_file_unkown;
        }else {
            int stringId = QDResourceUtil.getMipmapId(context, "ic_file_" + name.substring(name.lastIndexOf(".") + 1));
            if (stringId == 0){
                return R.mipmap.ic_file_unkown;
            }
            return stringId;
        }
    }


    public static void setNotification(Context context, String content, int type) {
        String title = "";
        String text = "";
        // Type 1 expects JSON whose "content" holds "title:text"; type 2 takes that form directly.
        // Only the first two pieces of the split are used, so "a:b:c" gives title a and text b.
        // Other types post an empty notification.
        if (type == 1){
            try {
                JSONObject jsonObject = new JSONObject(content);
                jsonObject.getString("title");
                String appContent = jsonObject.getString("content");
                title = appContent.split(":")[0];
                text = appContent.split(":")[1];
            } catch (JSONException | ArrayIndexOutOfBoundsException e) {
                e.printStackTrace();
            }
        }else if (type == 2){
            title = content.split(":")[0];
            text = content.split(":")[1];
        }
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        NotificationCompat.Builder builder = null;
        // Android O and later need a channel; creating the "chat" channel again on each call has
        // no effect once it exists.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String channelId = "chat";
            String channelName = "聊天消息";
            int importance = NotificationManager.IMPORTANCE_HIGH;
            manager.createNotificationChannel(new NotificationChannel(channelId, channelName, importance));
            builder = new NotificationCompat.Builder(context, channelId);
        } else {
            builder = new NotificationCompat.Builder(context);
        }
        Notification notification = builder.setContentTitle(title)
                .setContentText(text)
                .setWhen(System.currentTimeMillis())
                .setSmallIcon(R.mipmap.ic_launcher).setAutoCancel(true).build();
        // Every call uses the fixed id 1, so a new message replaces the previous notification
        // rather than stacking.
        manager.notify(1, notification);
        if (getBrand() == 2) {// 小米手机通过通知设置角标数
            // The badge shows the stored unread count plus one; it is written back only if the
            // reflective call succeeds.
            setXiaomiBadge(getUnreadNum(context)+1, notification, context);
        }
    }

    public static void setXiaomiBadge(int num, Notification notification, Context context) {
        try {
            // Reaches a vendor field and method on Notification by reflection. On builds without
            // them, the exception is printed and the stored count is left unchanged.
            Field field = notification.getClass().getDeclaredField("extraNotification");
            Object extraNotification = field.get(notification);
            Method method = extraNotification.getClass().getDeclaredMethod("setMessageCount", int.class);
            method.invoke(extraNotification, num);
            setUnreadNum(context, num);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void addUserInfo(Context context, String userInfo){
        // User info is stored under the current account name, so each account keeps its own entry
        // in the shared preferences file.
        SharedPreferences share = context.getSharedPreferences("com.qd.eldanix", Activity.MODE_PRIVATE);
        if (share != null) {
            SharedPreferences.Editor localEditor = share.edit();
            if (localEditor != null) {
                localEditor.putString(QDLoginInfo.getInstance().getAccount(), userInfo);
                localEditor.apply();
            }
        }
    }

    public static String getUserInfo(Context context){
        SharedPreferences share = context.getSharedPreferences("com.qd.eldanix", Activity.MODE_PRIVATE);
        // Returns "" when this account has nothing stored.
        return share.getString(QDLoginInfo.getInstance().getAccount(), "");
    }

    /**
     * One key serves all accounts, and apply() writes asynchronously, so an immediate read in the
     * same process still sees the new value.
     */
    public static void setUnreadNum(Context context, int unreadNum) {
        SharedPreferences share = context.getSharedPreferences("com.qd.eldanix", Activity.MODE_PRIVATE);
        if (share != null) {
            SharedPreferences.Editor localEditor = share.edit();
            if (localEditor != null) {
                localEditor.putInt("unreadNum", unreadNum);
                localEditor.apply();
            }
        }
    }

    public static int getUnreadNum(Context context) {
        SharedPreferences share = context.getSharedPreferences("com.qd.eldanix", Activity.MODE_PRIVATE);
        return share.getInt("unreadNum", 0);
    }

    // 判断手机品牌
    public static int getBrand() {
        // Matches Build.BRAND case-insensitively: one brand string maps to 2, two to 1, one to 3,
        // and any other brand to -1.
        int type = -1;
        String manufacturer = android.os.Build.BRAND;
        if (manufacturer.equalsIgnoreCase("xiaomi")) {
            type = 2;
        } else if (manufacturer.equalsIgnoreCase("huawei") || manufacturer.equalsIgnoreCase("HONOR")) {
            type = 1;
        } else if (manufacturer.equalsIgnoreCase("meizu")) {
            type = 3;
        }
        return type;
    }

    /**
     * Passes the package, launcher class and count to a launcher content provider method; any
     * failure, such as the provider being absent, is printed and ignored.
     */
    public static void setHuaweiBadge(Context context, int num){
        try {
            Bundle bundle = new Bundle();
            bundle.putString("package", "com.qd.eldanix");
            bundle.putString("class", "com.qd.eldanix.activity.QDSplashActivity");
            bundle.putInt("badgenumber", num);
            context.getContentResolver().call(Uri.parse("content://com.huawei.android.launcher.settings/badge/"), "change_badge", null, bundle);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void openFile(Context context, String msgCenter){
        //打开文件
        if (msgCenter.toLowerCase().endsWith("jpg") || msgCenter.toLowerCase().endsWith("jpeg") || msgCenter.toLowerCase().endsWith("png") || msgCenter.toLowerCase().endsWith("bmp") || msgCenter.toLowerCase().endsWith("gif")) {// 图片文件
            List<String> paths = new ArrayList(1);
            paths.add(msgCenter);
            Intent intent = new Intent(context, QDPicActivity.class);
            intent.putExtra("selectedPhotos", (ArrayList)paths);
            context.startActivity(intent);
        } else if (msgCenter.toLowerCase().endsWith("rm") || msgCenter.toLowerCase().endsWith("rmvb") ||
                msgCenter.toLowerCase().endsWith("mp4") || msgCenter.toLowerCase().endsWith("avi") ||
                msgCenter.toLowerCase().endsWith("wav") || msgCenter.toLowerCase().endsWith("wmv") ||
                msgCenter.toLowerCase().endsWith("mpg") || msgCenter.toLowerCase().endsWith("mov") ||
                msgCenter.toLowerCase().endsWith("swf") || msgCenter.toLowerCase().endsWith("flv") ||
                msgCenter.toLowerCase().endsWith("3gp")) {// 视频文件
            Intent intent = new Intent(context, QDPlayVideoActivity.class);
            intent.putExtra("shootPath", msgCenter);
            context.startActivity(intent);
        } else if (msgCenter.toLowerCase().endsWith("wav") || msgCenter.toLowerCase().endsWith("aif") ||
                msgCenter.toLowerCase().endsWith("au") || msgCenter.toLowerCase().endsWith("mp3") ||
                msgCenter.toLowerCase().endsWith("ram") || msgCenter.toLowerCase().endsWith("wma") ||
                msgCenter.toLowerCase().endsWith("mmf") || msgCenter.toLowerCase().endsWith("amr") ||
                msgCenter.toLowerCase().endsWith("aac") || msgCenter.toLowerCase().endsWith("flac") ||
                msgCenter.toLowerCase().endsWith("m4a")) {// 音乐文件
            Intent intent = new Intent(context, QDPlayMusicActivity.class);
            intent.putExtra("filePath", msgCenter);
            context.startActivity(intent);
        } else if (msgCenter.toLowerCase().endsWith("apk")) {// apk文件
            // APK files go to the system package installer through the permission library instead
            // of an app activity.
            AndPermission
                    .with(context)
                    .install()
                    .file(new File(msgCenter))
                    .start();
        } else {
            Intent intent = new Intent(context, QDFileDisplayActivity.class);
            intent.putExtra("filePath", msgCenter);
            context.startActivity(intent);
        }
    }

    /**
     * 秒转分秒
     */
    public static String secondToMinutes(int seconds) {
        StringBuffer time = new StringBuffer();
        // Hours are dropped: 3725 seconds leaves 125, which prints "02:05".
        int temp = seconds % 3600;
        time.append((temp / 60 < 10 ? "0" : "") + temp / 60 + ":").append((temp % 60 < 10 ? "0" : "") + temp % 60);
        return time.toString();
    }

    /**
     * 秒转分秒
     */
    public static String secondToMinutes(float seconds) {
        StringBuffer time = new StringBuffer();
        float temp = seconds % 3600;
        // Fractions are truncated per field, so 65.7 seconds prints "01:05".
        time.append((temp / 60 < 10 ? "0" : "") + (int)(temp / 60) + ":").append((temp % 60 < 10 ? "0" : "") + (int)(temp % 60));
        return time.toString();
    }

    /**
     * 获取语音片段时长
     */
    public static int getRecordFileDuration(String filePath) {
        if (TextUtils.isEmpty(filePath)){
            return 0;
        }
        float duration = 0;
        // Prepares the file synchronously to read its length, then applies the same rounding as
        // getRecordDuration; for example, a 400 ms clip gives 1.
        MediaPlayer mp = new MediaPlayer();
        try {
            mp.setDataSource(filePath);
            mp.prepare();
            duration = mp.getDuration();
            duration /= 1000;
            mp.stop();

            if(duration > 0 && duration < 1){
                return 1;
            }else{
                return Math.round(duration);
            }
        } catch (IOException e) {
            e.printStackTrace();
            return 0;
        } finally {
            mp.release();
        }
    }
}
