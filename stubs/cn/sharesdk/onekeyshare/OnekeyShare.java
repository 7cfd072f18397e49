// Stand-in for ShareSDK's one-key share sheet (a share service, not rebuilt): a dialog of the share
// targets; picking one lets the app fill the share and hands the text to Android's own share
// chooser, and the share is reported complete once handed on (there is no platform SDK to report
// back); cancelling reports onCancel.
package cn.sharesdk.onekeyshare;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;

import java.util.HashMap;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

public class OnekeyShare {
    private static final int ACTION_SHARE = 1;
    private ShareContentCustomizeCallback customizeCallback;
    private PlatformActionListener callback;

    public void disableSSOWhenAuthorize() {
    }

    public void setShareContentCustomizeCallback(ShareContentCustomizeCallback customizeCallback) {
        this.customizeCallback = customizeCallback;
    }

    /** The stand-in shares text only; the image is not sent. */
    public void setImageData(Bitmap bitmap) {
    }

    public void setCallback(PlatformActionListener callback) {
        this.callback = callback;
    }

    public void show(final Context context) {
        final Platform[] platforms = {new Wechat(), new QQ(), new SinaWeibo()};
        new AlertDialog.Builder(context)
                .setItems(new String[]{"微信", "QQ", "新浪微博"}, (dialog, which) -> {
                    Platform.ShareParams params = new Platform.ShareParams();
                    if (customizeCallback != null) customizeCallback.onShare(platforms[which], params);
                    Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain")
                            .putExtra(Intent.EXTRA_TEXT, params.toMessage());
                    context.startActivity(Intent.createChooser(send, null)
                            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                    if (callback != null) callback.onComplete(platforms[which], ACTION_SHARE, new HashMap<>());
                })
                .setNegativeButton("取消", (dialog, which) -> {
                    if (callback != null) callback.onCancel(null, ACTION_SHARE);
                })
                .show();
    }
}
