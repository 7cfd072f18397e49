/*
 * Opens a share sheet and, when a share completes, asks the server to credit the current account,
 * while the application start restores the saved user. share and shareLogo store the URL and text
 * in static fields, then showShare builds a OnekeyShare with either a screenshot or a bundled
 * drawable as the image. ShareContentCustomizeDemo reads those same static fields later, when the
 * user picks Weibo, WeChat or QQ. Completion posts a request with the account id and shows a
 * progress dialog that the response handler closes.
 */
package com.zennemex.community.share;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import androidx.multidex.MultiDexApplication;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.zennemex.core.GetCzz;
import com.zennemex.loginandregister.localpreservation.SPUtils;
import com.zennemex.loginandregister.localpreservation.User;
import com.zennemex.myapplication.base.BaseApplication;
import com.zennemex.myapplication.util.CustomProgressDialog;
import com.zennemex.util.Util;
import com.zennemex.util._F;
import com.zennemex.util.http.AnsmipHttpConnection;
import com.zennemex.util.waiting.AnsmipWaitingTools;
import com.example.coffee.R;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.mob.MobSDK;

import java.net.URI;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 分享二次封装
 */


public class Share extends BaseApplication {

    //弹出框
    static private BottomSheetDialog dialog;
    /**
     * Replaced on each completed share and cancelled by that share's response handler.
     */
    static private CustomProgressDialog progressDialog;

    /**
     * content and url are written by share or shareLogo and read only later, inside onShare, so a
     * second call before a platform is picked overwrites what the first sheet will send.
     */
    static private String content = "";
    static private String url = "";

    public void onCreate() {
        super.onCreate();

        // Runs once per process as the application starts, ahead of any showShare call.
        MobSDK.init(this);

        // A user logged in at an earlier start is the user of this one: what Login and QuickLogin
        // kept in the preferences goes back into User.
        Map<String, ?> kept = SPUtils.getAll(this);
        // Without a saved "id", User keeps whatever values it already has.
        if (kept.containsKey("id")) {
            User.id = (String) kept.get("id");
            User.accountId = (String) kept.get("accountId");
            User.userName = (String) kept.get("userName");
            User.nickName = (String) kept.get("nickName");
            User.headPortrait = (String) kept.get("headPortrait");
            User.token = (String) kept.get("token");
        }
    }

    public static void share(Context view, String url, String content) {
        try {

            //转码问题
            Share.url = url;
            // toASCIIString percent-escapes characters outside ASCII, such as a space or Chinese
            // text in the path. An invalid URI throws here, the catch below absorbs it, and no
            // sheet is shown, though Share.url already holds the raw value.
            Share.url = new URI(Share.url).toASCIIString();

            Share.content = content;
            // "1" makes showShare use a screenshot of the current screen as the image.
            showShare(view,"1");
        }catch (Exception e){
            e.printStackTrace();
        }
    }


    public static void shareLogo(Context view, String url, String content) {
        try {

            //转码问题
            Share.url = url;
            Share.url = new URI(Share.url).toASCIIString();

            Share.content = content;
            // Any type other than "1" makes showShare use the bundled drawable instead of a
            // screenshot.
            showShare(view,"2");
        }catch (Exception e){
            e.printStackTrace();
        }
    }



    private static void  showShare(Context context,String type) {

        final Context contextfather = context;

        OnekeyShare oks = new OnekeyShare();
        oks.disableSSOWhenAuthorize();


        //内容定制
        oks.setShareContentCustomizeCallback(new ShareContentCustomizeDemo());

        PlatformActionListener platformActionListener = new PlatformActionListener() {

            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                try{

                    // The dialog is shown before the request is sent and stays up until the
                    // handler runs.
                    progressDialog = new CustomProgressDialog(context,R.style.progressDialog);


                    //设置点击外面的按钮不会消失
                        progressDialog.setCanceledOnTouchOutside(false);

                        progressDialog.show();

                    JSONObject req = _F.createRequestJsonObj("/cuser/eduusercoffeebeantransaction/getCoffeeBeanForshare", "2");
                    // The server identifies the account from this query-style parameter, built
                    // from GetCzz for the calling context.
                    req.put("canshu", "accountId="+ GetCzz.getUserId(contextfather));
                    AnsmipHttpConnection connlist = new AnsmipHttpConnection(context,new Handler(){
                        @Override
                        public void handleMessage(Message msg) {
                            try {
                                System.out.println(msg);
                                // Only rescode 200 counts as success. A null or unparsable
                                // response goes to the catch, so no toast is shown.
                                if(_F.createResponseJsonObj(msg.obj.toString()).getRescode()==200){
                                    Toast.makeText(context, "分享成功", Toast.LENGTH_LONG).show();
                                }else {
                                    Toast.makeText(context, "分享出问题了", Toast.LENGTH_LONG).show();
                                }
                            }catch (Exception e){
                                e.printStackTrace();
                            }finally {
                                // Running in finally closes the dialog even when reading the
                                // response throws.
                                progressDialog.cancel();
                            }
                        }
                    },new AnsmipWaitingTools(context));
                    connlist.postJsonbyString(req);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                Toast.makeText(context, "分享出问题了", Toast.LENGTH_LONG).show();
            }

            @Override
            public void onCancel(Platform platform, int i) {
                Toast.makeText(context, "分享取消", Toast.LENGTH_LONG).show();
            }
        };

        if(type.equals("1")){
            Bitmap bm = Util.takeScreenShot(context);
            oks.setImageData(bm);
        }else{
            Bitmap bm =  BitmapFactory.decodeResource(context.getResources(), R.drawable.coffee);
            oks.setImageData(bm);
        }

        // The listener is attached before show so that completion, error and cancel all reach it.
        oks.setCallback(platformActionListener);

        oks.show(context);
    }

    /**
     * 微博、微信、QQ分享内容定制回调接口
     */
    public static class ShareContentCustomizeDemo implements ShareContentCustomizeCallback {

        public void onShare(Platform platform, Platform.ShareParams paramsToShare) {
            if (SinaWeibo.NAME.equals(platform.getName())) {
                paramsToShare.setText(content+url);
            }else if(Wechat.NAME.equals(platform.getName())){
                paramsToShare.setShareType(4);
                paramsToShare.setTitle("留学咖啡馆");
                paramsToShare.setText(content);
                paramsToShare.setUrl(url);
            }else if(QQ.NAME.equals(platform.getName())){
                /*qq 留学咖啡馆*/
                paramsToShare.setTitle("留学咖啡馆");
                paramsToShare.setText(content);
                paramsToShare.setTitleUrl(url);
            }
        }
    }

}
