/*
 * Builds the bubble view for each kind of chat message (text, image, file, video, voice, location
 * and card) from a QDMessage. Direction 0 gets the right-hand background and light text, and any
 * other direction gets the left-hand one. The media builders reuse the local file when the stored
 * path exists on disk. Otherwise they call downloadFile, and the success callbacks write the new
 * path, and sometimes a status, back through QDMessageDao so a later rebuild can find the file
 * without downloading again. The builders finish by calling showPopupWindow, which attaches a menu
 * whose delete and revoke actions call QDChatActivity, so the context passed in must be that
 * activity; the card builder skips this when it returns null.
 */
package com.zennemex.im.layout;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.util.Linkify;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zennemex.im.activity.QDChatActivity;
import com.zennemex.im.activity.QDPicActivity;
import com.zennemex.im.activity.QDPlayVideoActivity;
import com.zennemex.im.activity.QDSelectionActivity;
import com.zennemex.im.bean.QDLocationBean;
import com.zennemex.im.util.QDIconUtil;
import com.zennemex.im.util.QDRecorderUtil;
import com.zennemex.im.util.QDUtils;
import com.zennemex.im.util.QDRequestCodeUtil;
import com.zennemex.im.view.QDCopyPopupList;
import com.zennemex.im.view.QDImageView;
import com.zennemex.im.widget.GlideApp;
import com.zennemex.im.widget.QDChatSmiley;
import com.example.coffee.R;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.eldanix.base.QDClient;
import com.eldanix.base.bean.QDFileBody;
import com.eldanix.base.bean.QDMessage;
import com.eldanix.base.bean.QDSession;
import com.eldanix.base.callback.QDFileCallBack;
import com.eldanix.base.callback.QDFileDownLoadCallBack;
import com.eldanix.base.callback.QDResultCallBack;
import com.eldanix.base.config.QDStorePath;
import com.eldanix.base.database.QDMessageDao;
import com.eldanix.base.database.QDSessionDao;
import com.eldanix.base.http.QDFileManager;
import com.eldanix.base.http.QDGson;
import com.eldanix.base.model.QDLoginInfo;
import com.eldanix.base.util.QDAtClickSpan;
import com.eldanix.base.util.QDUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 消息内容动态生成工具类
 */

public class QDChatContentLayout {
    /**
     * One wrap-content instance is shared by the text, image, location and card bubbles, so
     * changing it affects every bubble built afterwards.
     */
    private static LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

    /**
     * Builds the text bubble in layers. Smiley codes in getText() are turned into a CharSequence
     * and auto-linking is switched on. If getContent() holds a JSON object with an "at" array,
     * each entry also becomes a clickable mention span.
     */
    public static View createTextView(Context context, QDMessage qdMessage) {
        int direction = qdMessage.getDirection();
        TextView tvMsg = new TextView(context);
        if (direction == 0) {
            //0,表示发送
            tvMsg.setBackgroundResource(R.mipmap.im_chat_msg_item_content_right_normal);
            tvMsg.setTextColor(Color.WHITE);
        } else {
            tvMsg.setBackgroundResource(R.mipmap.im_chat_msg_item_content_left_normal);
            tvMsg.setTextColor(Color.BLACK);
        }

        String text = qdMessage.getText();
        CharSequence charSequence = null;
        charSequence = QDChatSmiley.getInstance(context).strToSmiley(text);

        String content = qdMessage.getContent();
        tvMsg.setAutoLinkMask(Linkify.ALL); //设置消息中的电话号码、邮箱地址和URL自动生成链接
        // The plain smiley text is set first, so the bubble still shows text when content is empty
        // or has no "at" array.
        tvMsg.setText(charSequence);

        if (!TextUtils.isEmpty(content)) {
            // The content must parse as a JSON object. Each "at" entry must carry userid,
            // username, start_position and length, or the getAs calls below fail.
            JsonObject jsonObject = QDGson.getGson().fromJson(content, JsonObject.class);

            if (jsonObject.has("at") && jsonObject.get("at").isJsonArray()) {
                SpannableString ss = new SpannableString(charSequence);
                JsonArray jsonArray = jsonObject.getAsJsonArray("at");
                int length = jsonArray.size();
                for (int i = 0; i < length; i++) {
                    JsonObject asJsonObject = jsonArray.get(i).getAsJsonObject();
                    String userid = asJsonObject.get("userid").getAsString();
                    String username = asJsonObject.get("username").getAsString();
                    int start_position = asJsonObject.get("start_position").getAsInt();
                    int len = asJsonObject.get("length").getAsInt();

                    // The span covers start_position up to start_position plus length, and the
                    // range must fit inside the text. For example, start_position 0 and length 5
                    // marks the first five characters as the mention.
                    ss.setSpan(new QDAtClickSpan(context.getResources().getColor(R.color.colorBtnBlue), userid, username),
                            start_position, start_position + len,
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                }
                // Replaces the earlier text with the same characters plus the mention spans.
                tvMsg.setText(ss);
            }
        }

        tvMsg.setTextSize(16);
        // LinkMovementMethod lets taps reach both the auto-detected links and the mention spans.
        tvMsg.setMovementMethod(LinkMovementMethod.getInstance());
        tvMsg.setLayoutParams(params);


        // Attaches the message menu. For a text message it includes the copy item.
        showPopupWindow(context, tvMsg, qdMessage);
        return tvMsg;
    }

    /**
     * Shows a loading placeholder first. The image then comes from the stored file if it exists,
     * or from a download. A tap opens QDPicActivity with a one-item list holding the file path.
     */
    public static View createImageView(Context context, QDMessage message) {
        QDImageView imageView = new QDImageView(context);
        // The caps are 80dp wide and 150dp high, and adjustViewBounds keeps the aspect ratio
        // inside them.
        imageView.setMaxWidth(QDUtils.dp2px(context, 80));
        imageView.setMaxHeight(QDUtils.dp2px(context, 150));
        imageView.setAdjustViewBounds(true);
        imageView.setLayoutParams(params);
        imageView.setRadius(10);
        imageView.setBorderAlpha(0);

        imageView.setImageResource(R.mipmap.ic_download_loading);

        // On success the callback stores the downloaded status and the path and persists both. A
        // rebuild then takes the file-exists branch and shows the image without downloading again.
        QDFileDownLoadCallBack back = new QDFileDownLoadCallBack() {
            @Override
            public void onDownLoadSuccess(String filePath) {
                message.setFileStatus(QDMessage.MSG_FILE_STATUS_DOWNLOADED);
                message.setFilePath(filePath);
                QDMessageDao.getInstance().updateMessage(message);

                displayImage(context, imageView, filePath);
            }

            @Override
            public void onDownLoadFailed(String error) {
                imageView.setImageResource(R.mipmap.ic_download_failed);
            }

            @Override
            public void onDownLoading(int percent) {

            }
        };

        String savePath = message.getFilePath();
        // fileBody is parsed here but only used in the no-path branch below, where it must not be
        // null.
        QDFileBody fileBody = QDGson.getGson().fromJson(message.getFileInfo(), QDFileBody.class);
        if (!TextUtils.isEmpty(savePath)) {
            File file = new File(savePath);
            if (file.exists()) {
                //存在相同的文件，显示，无需重复下载
                displayImage(context, imageView, savePath);
            } else {
                //下载文件->获取后台文件存储的路径  fileInfo :{"name":"test.jpg","url":"/im/file/test.jpg",
                //"thumbName":"","thumbUrl":"","size":1122334,"duration":0}
                downloadFile(message, savePath, back);
            }
        } else {
            //下载文件->获取后台文件存储的路径
            savePath = QDStorePath.MSG_IMG_PATH + localFileName(fileBody.getName()) + "_img";
            downloadFile(message, savePath, back);
        }


        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The path is read at tap time. Until a download has stored a path, tapping does
                // nothing.
                String filePath = message.getFilePath();
                if (!TextUtils.isEmpty(filePath)) {
                    ArrayList<String> listPics = new ArrayList<String>();
                    listPics.add(filePath);
                    Intent intent = new Intent(context, QDPicActivity.class);
                    intent.putExtra("selectedPhotos", listPics);
                    context.startActivity(intent);
                }
            }
        });


        showPopupWindow(context, imageView, message);
        return imageView;
    }

    /**
     * Returns true for a null activity, one that is finishing, or, on API 17 and above, one
     * already destroyed. displayImage uses it to skip image loads into a dead screen.
     */
    public static boolean isDestroy(Activity mActivity) {
        if (mActivity == null || mActivity.isFinishing() || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && mActivity.isDestroyed())) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Builds the file card: an icon from the file name, a readable size, and a status line driven
     * by the stored file status. Tapping downloads the file if it is missing and opens it once it
     * is present.
     */
    public static View createFileView(Context context, QDMessage message) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_chat_file, null);
        ImageView iv_icon = (ImageView) view.findViewById(R.id.iv_icon);
        TextView tv_name = (TextView) view.findViewById(R.id.tv_name);
        TextView tv_desc = (TextView) view.findViewById(R.id.tv_desc);
        TextView tv_info = (TextView) view.findViewById(R.id.tv_info);
        ProgressBar progressBar = (ProgressBar) view.findViewById(R.id.progress_bar);
        // A maximum of 100 lets the percent values from both callbacks go straight into
        // setProgress.
        progressBar.setMax(100);

        int direction = message.getDirection();
        if (direction == 0) {
            view.setBackgroundResource(R.mipmap.im_chat_msg_item_content_right_normal);
        } else {
            view.setBackgroundResource(R.mipmap.im_chat_msg_item_content_left_normal);
        }

        if (direction == 0) {
            tv_name.setTextColor(Color.WHITE);
            tv_desc.setTextColor(context.getResources().getColor(R.color.colorActivityBackground));
            tv_info.setTextColor(context.getResources().getColor(R.color.colorActivityBackground));
        } else {
            tv_name.setTextColor(Color.BLACK);
            tv_desc.setTextColor(context.getResources().getColor(R.color.colorTextUnFocused));
            tv_info.setTextColor(context.getResources().getColor(R.color.colorTextUnFocused));
        }


        //文件信息：fileInfo :{"name":"test.jpg","url":"/im/file/test.jpg","thumbName":"","thumbUrl":"","size":1122334,"duration":0}
        final QDFileBody body = QDGson.getGson().fromJson(message.getFileInfo(), QDFileBody.class);

        // The icon is picked from the file name, and the raw size is turned into readable text.
        iv_icon.setImageResource(QDUtils.getFileIconByName(context, body.getName()));
        tv_desc.setText(QDUtils.changFileSizeToString(body.getSize()));
        tv_name.setText(body.getName());


        // Tracks the upload of an outgoing file. Progress updates are posted to the UI thread
        // through the Activity cast.
        QDFileCallBack uploadFileCallBack = new QDFileCallBack<QDFileBody>() {
            @Override
            public void onUploading(String msgId, final int per) {
                ((Activity) context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        progressBar.setProgress(per);
                        tv_info.setText(R.string.file_uploading);
                    }
                });
            }

            @Override
            public void onUploadFailed(String error) {
                progressBar.setVisibility(View.GONE);
                tv_info.setText(R.string.file_upload_failed);
            }

            @Override
            public void onUploadSuccess(QDFileBody body) {
                progressBar.setVisibility(View.GONE);
                tv_info.setText(R.string.file_uploaded);
            }
        };
        // Status 0 registers the upload callback under this msgId so live progress shows. Statuses
        // 1 to 5 hide the bar and show a fixed label. Any other value leaves the bar visible and
        // tv_info unchanged.
        int fileStatus = message.getFileStatus();
        switch (fileStatus) {
            case 0:
                //监听该消息对应的文件的上传状态
                QDFileManager.getInstance().addUploadCallBack(message.getMsgId(), uploadFileCallBack);
                break;
            case 2:
                progressBar.setVisibility(View.GONE);
                tv_info.setText(R.string.file_upload_failed);
                break;
            case 1:
                progressBar.setVisibility(View.GONE);
                tv_info.setText(R.string.file_uploaded);
                break;
            case 3:
                progressBar.setVisibility(View.GONE);
                tv_info.setText(R.string.file_undownload);
                break;
            case 4:
                progressBar.setVisibility(View.GONE);
                tv_info.setText(R.string.file_downloaded);
                break;
            case 5:
                progressBar.setVisibility(View.GONE);
                tv_info.setText(R.string.file_download_failed);
                break;
        }


        // Used only by the click handler below. Progress clears the status text while the bar
        // fills, and success or failure hides the bar.
        QDFileDownLoadCallBack downLoadBack = new QDFileDownLoadCallBack() {
            @Override
            public void onDownLoading(final int percent) {
                ((Activity) context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        progressBar.setProgress(percent);
                        tv_info.setText("");
                    }
                });

            }

            @Override
            public void onDownLoadSuccess(String filePath) {
                progressBar.setVisibility(View.GONE);
                // Storing the path and downloaded status lets the next tap find the file and open
                // it instead of downloading.
                message.setFileStatus(QDMessage.MSG_FILE_STATUS_DOWNLOADED);
                message.setFilePath(filePath);
                QDMessageDao.getInstance().updateMessage(message);

                tv_info.setText(R.string.file_downloaded);
            }

            @Override
            public void onDownLoadFailed(String error) {
                progressBar.setVisibility(View.GONE);
                message.setFileStatus(QDMessage.MSG_FILE_STATUS_DOWNLOAD_FAILED);
                tv_info.setText(R.string.file_download_failed);
            }
        };
        // The tap has three cases. With no stored path, it downloads into MSG_FILE_PATH plus the
        // base name. With a stored path whose file is missing, it downloads again to that same
        // path. With the file present, it opens it with QDUtils.openFile.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String filePath = message.getFilePath();
                if (TextUtils.isEmpty(filePath)) {
                    //下载文件
                    progressBar.setVisibility(View.VISIBLE);
                    // For example, a name "docs/report.pdf" is saved as MSG_FILE_PATH +
                    // "report.pdf", because localFileName drops the folders.
                    filePath = QDStorePath.MSG_FILE_PATH + localFileName(body.getName());
                    downloadFile(message, filePath, downLoadBack);
                } else {
                    File file = new File(filePath);
                    if (!file.exists()) {
                        progressBar.setVisibility(View.VISIBLE);
                        //下载文件
                        downloadFile(message, filePath, downLoadBack);
                    } else {
                        QDUtils.openFile(context, filePath);
                    }
                }


            }
        });


        showPopupWindow(context, view, message);
        return view;
    }

    /**
     * Builds the video tile. The thumbnail comes from a local thumb path or the server, and the
     * play icon only appears once the video file is local.
     */
    public static View createVideoView(Context context, QDMessage message) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_chat_shoot, null);
        ImageView ivImg = (ImageView) view.findViewById(R.id.iv_img);
        final ImageView ivStart = (ImageView) view.findViewById(R.id.iv_start);
        ivImg.setImageResource(R.mipmap.ic_download_loading);
        // The play icon stays hidden until the file exists or the download succeeds.
        ivStart.setVisibility(View.GONE);

        final QDFileBody body = QDGson.getGson().fromJson(message.getFileInfo(), QDFileBody.class);
        // On success the callback shows the play icon and persists the path. When the server gave
        // no thumbnail URL, it displays the first frame from getVideoFirstPath instead.
        QDFileDownLoadCallBack back = new QDFileDownLoadCallBack() {
            @Override
            public void onDownLoadSuccess(String filePath) {
                ivStart.setVisibility(View.VISIBLE);

                message.setFilePath(filePath);
                File videoFile = new File(filePath);
                QDMessageDao.getInstance().updateMessage(message);
                if (TextUtils.isEmpty(body.getThumbUrl())) {
                    String videoFirstPath = QDUtils.getVideoFirstPath(videoFile.getName(), filePath);
                    displayImage(context, ivImg, videoFirstPath);
                }
            }

            @Override
            public void onDownLoadFailed(String error) {
                ivImg.setImageResource(R.mipmap.ic_download_failed);
            }

            @Override
            public void onDownLoading(int percent) {

            }
        };

        // Gson returns null when getFileInfo() is null or empty. In that case only the failed
        // image is shown and no download starts.
        if (body == null) {
            ivImg.setImageResource(R.mipmap.ic_download_failed);
        } else {
            String savePath = message.getFilePath();
            String thumbPath = message.getThumbPath();
            if (TextUtils.isEmpty(thumbPath)) {
                // A local thumbPath is preferred. Otherwise the thumbnail URL is the file server
                // prefix plus the body's thumbUrl.
                displayImage(context, ivImg, QDUtils.getWebFileServer() + body.getThumbUrl());
            } else {
                displayImage(context, ivImg, thumbPath);
            }

            //文件不存在的情况，去后台下载
            if (TextUtils.isEmpty(savePath)) {
                // The video is saved under MSG_VIDEO_PATH with the base name of the file.
                savePath = QDStorePath.MSG_VIDEO_PATH + localFileName(body.getName());
                downloadFile(message, savePath, back);
            } else {
                File file = new File(savePath);
                if (!file.exists()) {
                    //下载文件
                    downloadFile(message, savePath, back);
                } else {
                    //文件存在，则获取缩略图,并显示
                    ivStart.setVisibility(View.VISIBLE);
                    if (TextUtils.isEmpty(body.getThumbUrl())) {
                        String videoFirstPath = QDUtils.getVideoFirstPath(file.getName(), savePath);
                        displayImage(context, ivImg, videoFirstPath);
                    }
                }
            }


        }


        // Playback starts only once a path is stored, and that path is passed to
        // QDPlayVideoActivity as "shootPath".
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String filePath = message.getFilePath();
                if (!TextUtils.isEmpty(filePath)) {
                    Intent gotoPlayVideo = new Intent(context, QDPlayVideoActivity.class);
                    gotoPlayVideo.putExtra("shootPath", message.getFilePath());
                    context.startActivity(gotoPlayVideo);
                }
            }
        });



        showPopupWindow(context, view, message);
        return view;
    }

    /**
     * Builds the voice bubble from a side-specific layout. It shows the duration, fetches the
     * audio when it is not on disk, and plays it on tap with an animated icon.
     */
    public static View createVoiceView(Context context, QDMessage message) {
        int direction = message.getDirection();
        View view = null;
        // Each side has its own layout, and both must contain iv_voice and tv_time.
        if (direction == 0)
            view = LayoutInflater.from(context).inflate(R.layout.item_chat_voice_right, null);
        else
            view = LayoutInflater.from(context).inflate(R.layout.item_chat_voice_left, null);

        ImageView ivVoice = (ImageView) view.findViewById(R.id.iv_voice);
        TextView tvTime = (TextView) view.findViewById(R.id.tv_time);

        if (direction == 0) {
            view.setBackgroundResource(R.mipmap.im_chat_msg_item_content_right_normal);
            ivVoice.setImageResource(R.mipmap.im_chat_to_voice_playing_f3_right);
        } else {
            view.setBackgroundResource(R.mipmap.im_chat_msg_item_content_left_normal);
            ivVoice.setImageResource(R.mipmap.im_chat_to_voice_playing_f3_left);
        }


        // Only success is handled, by persisting the path. After a failure the path stays empty,
        // so the next build tries the download again.
        QDFileDownLoadCallBack back = new QDFileDownLoadCallBack() {
            @Override
            public void onDownLoadSuccess(String filePath) {
                message.setFilePath(filePath);
                QDMessageDao.getInstance().updateMessage(message);
            }

            @Override
            public void onDownLoadFailed(String error) {

            }

            @Override
            public void onDownLoading(int percent) {

            }
        };

        String savePath = message.getFilePath();
        QDFileBody qdFileBody = QDGson.getGson().fromJson(message.getFileInfo(), QDFileBody.class);
        // The duration text gets a trailing double-quote mark appended to the output of
        // getRecordDuration.
        tvTime.setText(QDUtils.getRecordDuration(qdFileBody.getDuration()) + "\"");
        // The audio is saved under MSG_VOICE_PATH with the base name of the file.
        if (TextUtils.isEmpty(savePath)) {
            savePath = QDStorePath.MSG_VOICE_PATH + localFileName(qdFileBody.getName());
            downloadFile(message, savePath, back);
        } else {
            File file = new File(savePath);
            if (!file.exists()) {
                downloadFile(message, savePath, back);
            }
        }


        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The view is disabled during playback so repeated taps cannot start overlapping
                // plays. onComplete enables it again.
                v.setEnabled(false);

                if (direction == 0) {
                    ivVoice.setImageResource(R.drawable.im_chat_record_play_anim_right);
                } else {
                    ivVoice.setImageResource(R.drawable.im_chat_record_play_anim_left);
                }
                // The cast requires the two drawable resources set above to be animation lists.
                AnimationDrawable drawable = (AnimationDrawable) ivVoice.getDrawable();
                drawable.start();

                // Plays whatever path is stored at tap time. When playback completes, the
                // animation stops and the static icon for the side is restored.
                QDRecorderUtil.play(message.getFilePath(), new QDRecorderUtil.OnCompleteListener() {
                    @Override
                    public void onComplete() {
                        v.setEnabled(true);
                        drawable.stop();
                        if (direction == 0) {
                            ivVoice.setImageResource(R.mipmap.im_chat_to_voice_playing_f3_right);
                        } else {
                            ivVoice.setImageResource(R.mipmap.im_chat_to_voice_playing_f3_left);
                        }
                    }
                });

            }
        });

        showPopupWindow(context, view, message);

        return view;
    }

    /**
     * 创建位置信息
     *
     * @param activity
     * @param qdMessage
     * @return
     */
    public static View createLocationView(final Context activity, QDMessage qdMessage) {
        //item_chat_location.xml
        View view = LayoutInflater.from(activity).inflate(R.layout.item_chat_location, null);
        // The layout must contain iv_icon, tv_name and tv_desc.
        ImageView iv_icon = (ImageView) view.findViewById(R.id.iv_icon);
        TextView tv_name = (TextView) view.findViewById(R.id.tv_name);
        TextView tv_desc = (TextView) view.findViewById(R.id.tv_desc);

        int direction = qdMessage.getDirection();
        if (direction == 0) {
            view.setBackgroundResource(R.mipmap.im_chat_msg_item_content_right_normal);
            tv_name.setTextColor(Color.WHITE);
            tv_desc.setTextColor(activity.getResources().getColor(R.color.colorActivityBackground));
        } else {
            view.setBackgroundResource(R.mipmap.im_chat_msg_item_content_left_normal);
            tv_name.setTextColor(Color.BLACK);
            tv_desc.setTextColor(activity.getResources().getColor(R.color.colorTextUnFocused));
        }


        iv_icon.setImageResource(R.mipmap.ic_location);
        String content = qdMessage.getContent();
        // The content must parse as a QDLocationBean. Its short location info becomes the title
        // and its detailed info the description.
        QDLocationBean qdLocationBean = QDGson.getGson().fromJson(content, QDLocationBean.class);
        tv_name.setText(qdLocationBean.getSampleLocationInfo());
        tv_desc.setText(qdLocationBean.getDetailLocationInfo());

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        view.setLayoutParams(params);

        showPopupWindow(activity, view, qdMessage);

        return view;

    }

    /**
     * Only a "personcard" type is built. Any other type returns null with no menu attached, so
     * callers must handle a null view.
     */
    public static View createCardView(Context activity, QDMessage message) {
        View view = LayoutInflater.from(activity).inflate(R.layout.item_chat_card, null);
        ImageView ivCardIcon = (ImageView) view.findViewById(R.id.iv_chat_card_icon);
        TextView iv_chat_card_title = (TextView) view.findViewById(R.id.iv_chat_card_title);
        TextView tv_chat_card_desc = (TextView) view.findViewById(R.id.tv_chat_card_desc);
        TextView tv_chat_card_info = (TextView) view.findViewById(R.id.tv_chat_card_info);

        /**
         * "extData": "{\"type\":\"groupcard\",\"version\":\"1\",\"data\":{\"groupName\":\"\",\"groupIcon\":\"\",\"groupId\":\"\",\"groupAnnounce\":\"\"}}"
         */
        JsonObject jsonObject = QDGson.getGson().fromJson(message.getExtData(), JsonObject.class);
        // The "data" object is written out as a string and parsed again, which gives dataObj the
        // same fields.
        String dataStr = jsonObject.get("data").getAsJsonObject().toString();
        JsonObject dataObj = QDGson.getGson().fromJson(dataStr, JsonObject.class);

        // The type is compared without regard to case. The data must carry userid, title, icon,
        // desc and name.
        if (jsonObject.get("type").getAsString().equalsIgnoreCase("personcard")) {
            String userid = dataObj.get("userid").getAsString();
            String title = dataObj.get("title").getAsString();
            String groupIcon = dataObj.get("icon").getAsString();
            // A generated name avatar is set only when icon is empty. A non-empty icon leaves
            // whatever image the layout defines.
            if (TextUtils.isEmpty(groupIcon)) {
                ivCardIcon.setImageBitmap(QDIconUtil.getInstance().createNameAvatar(activity, userid, title));
            }
            iv_chat_card_title.setText(title);
            tv_chat_card_desc.setText(dataObj.get("desc").getAsString());
            tv_chat_card_info.setText(dataObj.get("name").getAsString());

            view.setLayoutParams(params);
            showPopupWindow(activity, view, message);
        } else {
            return null;
        }


        return view;

    }

    /**
     * Does nothing when fileInfo is empty. Otherwise it joins the file server prefix with the
     * body's relative url, for example "/im/file/test.jpg", and the file manager reports through
     * the callback.
     */
    private static void downloadFile(QDMessage message, final String savePath, QDFileDownLoadCallBack back) {
        if (!TextUtils.isEmpty(message.getFileInfo())) {
            final QDFileBody body = QDGson.getGson().fromJson(message.getFileInfo(), QDFileBody.class);

            //去后台下载文件到savePath路径中
            String url = QDUtils.getWebFileServer() + body.getUrl();
            QDClient.getInstance().getFileManager().downloadFile(savePath, url, back);
        }
    }

    /**
     * Keeps only the last path segment, so "im/file/test.jpg" becomes "test.jpg". A null name is
     * returned as null.
     */
    private static String localFileName(String name) {
        if (name == null) {
            return null;
        }
        return new File(name).getName();
    }

    /**
     * Skips loading when isDestroy reports the screen as gone. The context must be an Activity, or
     * the cast fails.
     */
    private static void displayImage(Context context, ImageView imageView, String url) {
        if (!isDestroy((Activity) context)) {
            //using Glide
            GlideApp.with(context).load(url).into(imageView);
        }
    }


    /**
     * Builds the menu list in a fixed order: copy (only for type "text"), delete, forward, then
     * revoke for outgoing messages that pass the time check. The click position indexes this same
     * list, so the handler maps it back to a label.
     */
    private static void showPopupWindow(final Context context, View parentView, final QDMessage message) {
        final List<String> popupMenuItemList = new ArrayList<>();
        final String strCopy = context.getResources().getString(R.string.str_copy);
        String strDel = context.getResources().getString(R.string.str_del);
        String strForward = context.getResources().getString(R.string.str_forward);
        final String strRevoke = context.getResources().getString(R.string.str_revoke);

        String messageType = message.getType();
        if (messageType.equalsIgnoreCase("text")) {
            popupMenuItemList.add(strCopy);
        }
        popupMenuItemList.add(strDel);
        popupMenuItemList.add(strForward);


        // Revoke can only be offered for outgoing messages.
        if (message.getDirection() == QDMessage.DIRECTION_OUT) {
            long time = message.getCreateTime() / 1000;
            //5分钟内可撤回
            if (System.currentTimeMillis() + QDLoginInfo.getInstance().getOffsetTime() - time < 5 * 60 * 1000)
                popupMenuItemList.add(strRevoke);
        }

        QDCopyPopupList qdCopyPopupList = new QDCopyPopupList();

        qdCopyPopupList.init(context, parentView, popupMenuItemList, new QDCopyPopupList.OnPopupListClickListener() {
            @Override
            public void onPopupListClick(View contextView, int contextPosition, int position) {

                // The chosen label is matched against the localized strings, so no two of these
                // strings may be equal.
                String text = popupMenuItemList.get(position);
                if (text.equalsIgnoreCase(strCopy)) {
                    copyText(context, message);
                } else if (text.equalsIgnoreCase(strDel)) {
                    //根据msgId删除本地消息
                    QDMessageDao.getInstance().deleteMessageByMsgId(message.getMsgId());
                    ((QDChatActivity) context).deleteMessage(message.getMsgId());

                } else if (text.equalsIgnoreCase(strForward)) {
                    Intent intent = new Intent(context, QDSelectionActivity.class);
                    intent.putExtra("isForward", true);
                    intent.putExtra("message", message);
                    ((Activity) context).startActivityForResult(intent, QDRequestCodeUtil.REQUEST_CODE_FOR_FORWARD);

                } else if (text.equalsIgnoreCase(strRevoke)) {
                    // After the server confirms the revoke, the chat screen marks the message as
                    // revoked, and the session preview is updated if it shows this message.
                    QDClient.getInstance().revokeMessage(message, new QDResultCallBack() {

                        @Override
                        public void onSuccess(Object data) {

                            //显示撤回的效果
                            ((QDChatActivity) context).revokeMessage(message.getMsgId());
                            //获取对应的session，更新该session显示的消息
                            QDSession session = null;
                            // A group message looks up its session by groupId. A one-to-one
                            // session is keyed by the other party's account, which is the receiver
                            // when the sender is the logged-in user.
                            String groupId = message.getGroupId();
                            if (TextUtils.isEmpty(groupId)) {
                                //单聊
                                //方便查询session，sessionId逻辑，发出去和收到的消息id是相反的
                                String senderAccount = message.getSenderAccount();
                                String myAccount = QDLoginInfo.getInstance().getAccount();
                                if (senderAccount.equalsIgnoreCase(myAccount)) {
                                    session = QDSessionDao.getInstance().getSessionById(message.getReceiverAccount());
                                } else {
                                    session = QDSessionDao.getInstance().getSessionById(message.getSenderAccount());
                                }
                            } else {
                                session = QDSessionDao.getInstance().getSessionById(groupId);
                            }

                            // The preview is only rewritten when the session's latest message is
                            // the revoked one, so an older revoke leaves a newer preview alone.
                            if (session != null && session.getMsgId().equalsIgnoreCase(message.getMsgId())) {
                                session.setSubject("您撤回了一条消息");
                                QDSessionDao.getInstance().updateSession(session);
                            }
                        }

                        @Override
                        public void onError(String error) {
                            ((Activity) context).runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    QDUtil.showToast(context, "撤回失败");
                                }
                            });
                        }
                    });

                }
            }
        });
        // Adds a dark gray pointer 16dp wide and 8dp high to the menu.
        qdCopyPopupList.setIndicatorView(qdCopyPopupList.getDefaultIndicatorView(qdCopyPopupList.dp2px(16), qdCopyPopupList.dp2px(8), Color.DKGRAY));

    }

    /**
     * Copies the raw getText() string, so any smiley codes are copied as text, not as images.
     */
    private static void copyText(Context context, QDMessage message) {
        String text = message.getText();
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("Label", text);
        clipboard.setPrimaryClip(clip);
        QDUtil.showToast(context, "已复制到剪切板");
    }


}
