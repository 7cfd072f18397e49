/*
 * Runs a chat screen: a message list backed by QDChatAdapter, plus a bottom bar that switches
 * among text entry, hold-to-talk recording, an emoji grid and a function grid. Grid taps come back
 * through onGridItemClickListener. Function items start camera, photo, video-shoot or file
 * activities, whose results return in onActivityResult, are compressed when they are images, and
 * go to the doSend hook methods. File messages are uploaded first by uploadMsgFile,
 * uploadAudioFile or uploadVideoFile, and are sent with doSendMessage or doSendGMessage only after
 * the upload succeeds; outcomes are saved to QDMessageDao and redrawn through
 * adapter.replaceMessage. onCreate must call initview, injectExtras_, init and initListener in
 * that order.
 */
package com.zennemex.im.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.zennemex.im.adapter.QDChatAdapter;
import com.zennemex.im.bean.QDLocationBean;
import com.zennemex.im.util.QDRecorderUtil;
import com.zennemex.im.util.QDUtils;
import com.zennemex.im.view.QDGridLayout;
import com.zennemex.im.widget.QDChatFunc;
import com.zennemex.im.widget.QDChatSmiley;
import com.example.coffee.R;
import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.eldanix.base.QDClient;
import com.eldanix.base.bean.QDFileBody;
import com.eldanix.base.bean.QDMessage;
import com.eldanix.base.callback.QDFileCallBack;
import com.eldanix.base.callback.QDResultCallBack;
import com.eldanix.base.command.response.QDResponseGMSG;
import com.eldanix.base.command.response.QDResponseMSG;
import com.eldanix.base.config.QDStorePath;
import com.eldanix.base.database.QDMessageDao;
import com.eldanix.base.http.QDFileManager;
import com.eldanix.base.http.QDGson;
import com.eldanix.base.model.QDLoginInfo;
import com.eldanix.base.util.QDAtClickSpan;
import com.eldanix.base.util.QDUtil;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.Permission;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

public class QDChatActivity extends QDBaseActivity implements QDGridLayout.GridItemClickListener {

    /**
     * Keys for intent extras, both for the data that opens this screen and for results read back
     * from started activities. CHAT_ID_EXTRA and CHAT_ACCOUNT_EXTRA hold the same string "chatId",
     * so both read one and the same extra.
     */
    public static final String MESSAGE_EXTRA = "message";
    public static final String CHAT_ID_EXTRA = "chatId";
    public static final String MESSAGE_TIME_EXTRA = "messageTime";
    public static final String CHAT_ACCOUNT_EXTRA = "chatId";
    public static final String CHAT_NAME_EXTRA = "chatName";
    public static final String CHAT_ICON_EXTRA = "chatIcon";
    public static final String IS_APP_CHAT_EXTRA = "isAppChat";
    public static final String IS_CLEAR_HISTORY_EXTRA = "isClearHistory";
    public static final String SHOOT_PATH_EXTRA = "shootPath";
    public static final String DURATION_EXTRA = "duration";
    public static final String LOCATION_INFO_EXTRA = "locationInfo";
    public static final String SELECTED_FILE_EXTRA = "selectedFile";
    public static final String SELECTED_PHOTOS_EXTRA = "selectedPhotos";

    //请求的唯一标识
    private static final int REQUEST_TAKE_PHOTO_ID = 1000;
    /**
     * onActivityResult picks its branch by comparing requestCode with these values, so they must
     * stay distinct from one another.
     */
    private static final int REQUEST_FILE_ID = 1001;
    private static final int REQUEST_LOCATION_ID = 1002;
    private static final int REQUEST_SHOOT_ID = 1003;
    private static final int REQUEST_PHOTO_ID = 1004;
    private static final int REQUEST_AT_FRIEND_ID = 1015;
    private static final int REQUEST_FORWARD_ID = 1020;
    private static final int REQUEST_SHARE_CARD_ID = 1021;

    /**
     * Holds the displayed messages; send and upload callbacks redraw a message's row through its
     * replaceMessage.
     */
    protected QDChatAdapter adapter;

    protected List<QDMessage> messageList;//消息列表

    protected QDGridLayout smileyGrid;//表情

    protected QDGridLayout funcGrid;//功能

    //是否是接收消息页面
    protected boolean isReceive;

    String chatAccount; //对方的account 或者 聊天唯一标识

    String chatIcon; //对方头像

    boolean isAppChat; //是否是应用的会话

    String chatName;//聊天名称

    //是否是群聊
    protected boolean isGroup;

    long messageTime;

    //功能
    protected QDChatFunc chatFunc;//功能

    protected QDChatSmiley chatSmiley;//表情

    /**
     * Set in onFuncItemClick just before the camera starts, and read again in onActivityResult for
     * REQUEST_TAKE_PHOTO_ID to find the captured image.
     */
    private String cameraPath;//拍照路径


    View viewTitle;
    ImageView ivAdd;
    Button btnSend;
    EditText etInput;
    TextView btnRecord;
    PullToRefreshListView listView;
    LinearLayout llFuncLayout;
    ImageView ivSmile;
    ImageView ivVoice;
    ConstraintLayout clBottomLayout;
    /**
     * Resolved once in initview; used as the text color of @-mention spans built in
     * onActivityResult.
     */
    int colorBlue;

    //文件校验失败的提示
    String strFileLengthZero;
    String strFileNotHaveSuffix;
    String strFileLengthBeyondLimit;


    //是否已打开表情布局
    private boolean isSmileOpen;
    //是否已打开功能布局
    private boolean isFucOpen;

    //录音工具类
    private QDRecorderUtil recorderUtil;

    /**
     * startY and startTime are taken on ACTION_DOWN, endY and endTime on move and release. A
     * vertical drift of more than 50 pixels means cancel, and a hold shorter than 1000 ms is
     * discarded.
     */
    private float endY;
    private long endTime;
    private long startTime;
    private float startY;
    /**
     * 是否可以发送输入中状态指令和超过一定时间
     */
    private boolean isCanSendCmd;
    /**
     * Created in onCreate; sendCmdMessage posts writingRunnable on it 3000 ms after each typing
     * notice.
     */
    private Handler writingHandler;
    /**
     * Re-opens the typing-notice throttle by setting isCanSendCmd back to true.
     */
    private Runnable writingRunnable = new Runnable() {

        @Override
        public void run() {
            isCanSendCmd = true;
        }
    };

    /**
     * initview runs first because it binds the views and sets default chatAccount and chatName
     * values, which injectExtras_ then overwrites from the intent. init needs the bound views and
     * uses chatName for the title, and initListener needs the views init has set up.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat);
        initview();
        injectExtras_();
        init();
        initListener();

        // Starts true so the first keystroke in a single chat sends a typing notice at once. The
        // handler is created here, before any text change can call sendCmdMessage.
        isCanSendCmd = true;
        writingHandler = new Handler();
    }

    public void injectExtras_() {
        // Each field is copied only when its key is present. Missing keys keep the defaults from
        // initview (chatAccount, chatName) or Java's defaults (null icon, false isAppChat, 0
        // messageTime).
        Bundle extras_ = getIntent().getExtras();
        if (extras_ != null) {
            if (extras_.containsKey(CHAT_ACCOUNT_EXTRA)) {
                chatAccount = extras_.getString(CHAT_ACCOUNT_EXTRA);
            }
            if (extras_.containsKey(CHAT_NAME_EXTRA)) {
                chatName = extras_.getString(CHAT_NAME_EXTRA);
            }
            if (extras_.containsKey(CHAT_ICON_EXTRA)) {
                chatIcon = extras_.getString(CHAT_ICON_EXTRA);
            }
            if (extras_.containsKey(IS_APP_CHAT_EXTRA)) {
                isAppChat = extras_.getBoolean(IS_APP_CHAT_EXTRA);
            }
            if (extras_.containsKey(MESSAGE_TIME_EXTRA)) {
                messageTime = extras_.getLong(MESSAGE_TIME_EXTRA);
            }
        }
    }

    private void initview() {
        // Binds the views by id and caches the strings and color used later. It must run before
        // init and initListener touch any of these views.
        viewTitle = findViewById(R.id.view_title);
        ivAdd = findViewById(R.id.iv_add);
        btnSend = findViewById(R.id.btn_chat_send);
        etInput = findViewById(R.id.et_input);
        listView = findViewById(R.id.lv_list);
        llFuncLayout = findViewById(R.id.ll_chat_face_and_func);
        ivSmile = findViewById(R.id.iv_smile);
        btnRecord = findViewById(R.id.btn_record);
        ivVoice = findViewById(R.id.iv_voice);
        clBottomLayout = findViewById(R.id.cl_bottom_layout);

        // Defaults that remain in effect when the intent has no matching extras.
        chatAccount = "chatId";
        chatName = "chatName";

        // checkFile returns these cached messages to report why a file fails its checks.
        strFileLengthZero = getResources().getString(R.string.file_length_zero);
        strFileNotHaveSuffix = getResources().getString(R.string.file_not_have_suffix);
        strFileLengthBeyondLimit = getResources().getString(R.string.file_length_beyond_limit);
        colorBlue = getResources().getColor(R.color.colorBtnBlue);
    }

    public void init() {
        // initTitle comes from the base activity and is expected to set tvTitleName, which the
        // next line fills.
        initTitle(viewTitle);

        tvTitleName.setText(chatName);

        adapter = new QDChatAdapter(context);
        listView.setAdapter(adapter);
        // TRANSCRIPT_MODE_ALWAYS_SCROLL keeps the list pinned to the bottom whenever the adapter
        // gains rows.
        listView.getRefreshableView().setTranscriptMode(AbsListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);

        chatSmiley = QDChatSmiley.getInstance(this);
        // The emoji grid is built with gridType 0 and added at index 0, so it sits above the
        // function grid in llFuncLayout; onGridItemClickListener tells the two grids apart by that
        // type.
        smileyGrid = new QDGridLayout(this, 0, chatSmiley.getSmileyList(), null);
        smileyGrid.setOnGridItemClickListener(this);
        llFuncLayout.addView(smileyGrid.getGridView(), 0);

        ArrayList<Integer> funcIds = initFunIds();
        initFunc(funcIds);
        // Tapping any message closes the emoji/function panel and the keyboard, giving the space
        // back to the list.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                hideSmileAndFucLayout();
                hideSoftInput();
            }
        });

    }


    protected void initFunc(ArrayList<Integer> funcIds) {
        // Removes any earlier function grid before building a new one, so calling initFunc again
        // with different ids replaces the grid instead of adding a second one.
        if (funcGrid != null) {
            llFuncLayout.removeView(funcGrid.getGridView());
        }
        chatFunc = new QDChatFunc(this, funcIds);
        // gridType 2 is the value that onGridItemClickListener treats as the function grid.
        funcGrid = new QDGridLayout(this, 2, chatFunc.getFuncList(), chatFunc.getFuncInfoList());
        funcGrid.setOnGridItemClickListener(this);
        llFuncLayout.addView(funcGrid.getGridView());
    }

    /**
     * 获取功能图片资源的id
     */
    protected ArrayList<Integer> initFunIds() {
        // The drawable ids serve both as grid icons and as function identifiers: onFuncItemClick
        // switches on these same R.mipmap values, so an id added here needs a matching case there.
        // List order is grid order.
        ArrayList<Integer> funcIds = new ArrayList<>();
        funcIds.add(R.mipmap.im_chat_func_image);
        funcIds.add(R.mipmap.im_chat_func_photo);
        funcIds.add(R.mipmap.im_chat_func_shoot);
        funcIds.add(R.mipmap.im_chat_func_file);
        return funcIds;
    }


    public void initListener() {
        etInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // An empty input shows the add button; any text shows the send button in its
                // place.
                int length = s.length();
                if (length > 0) {
                    ivAdd.setVisibility(View.GONE);
                    btnSend.setVisibility(View.VISIBLE);
                } else {
                    ivAdd.setVisibility(View.VISIBLE);
                    btnSend.setVisibility(View.GONE);
                }

                // In a single chat, every text change goes through sendCmdMessage, which limits
                // how often typing notices are sent.
                if (!isGroup) {
                    sendCmdMessage();//仅在单聊时发送输入中状态指令
                } else {//群聊
                    // temp is the text just inserted, s[start, start+count). Typing "@" after "hi"
                    // gives start 2 and count 1, so temp is "@" and the member picker opens, with
                    // its result handled under REQUEST_AT_FRIEND_ID. Pasting "@x" gives temp "@x",
                    // which does not match.
                    if (s.length() > 0) {
                        String temp = s.subSequence(start, count + start).toString();
                        if (temp.equalsIgnoreCase("@")) {
                            Intent intent = new Intent(context, QDGroupMemberActivity.class);
                            intent.putExtra("groupId", chatAccount);
                            intent.putExtra("mode", QDGroupMemberActivity.MODE_OF_AT);
                            startActivityForResult(intent, REQUEST_AT_FRIEND_ID);
                        }
                    }

                    // When characters were removed, a mention span whose end now equals the edit
                    // point loses its whole text. Example: "@Ann" with a span over [0,4];
                    // backspace removes index 3, start is 3, the span shrinks to [0,3], its end
                    // equals start, and [0,3] is deleted.
                    if (before != 0) {
                        QDAtClickSpan[] spans = etInput.getText().getSpans(0, etInput.length(), QDAtClickSpan.class);

                        for (QDAtClickSpan span : spans) {
                            int end = etInput.getText().getSpanEnd(span);
                            if (end == start) {
                                int begin = etInput.getText().getSpanStart(span);
                                etInput.getText().delete(begin, end);
                            }
                        }
                    }
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        etInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Focusing the input hides the panels, so the keyboard and a panel do not both
                // take up the bottom.
                if (hasFocus) {
                    hideSmileAndFucLayout();
                }
            }
        });
        btnRecord.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN://按住说话
                        // Without the microphone permission, a press only asks for it and starts
                        // nothing; the move and release branches check the permission again before
                        // touching the recorder.
                        if (!AndPermission.hasPermissions(context, Manifest.permission.RECORD_AUDIO)) {
                            QDUtils.getPermission(context, Manifest.permission.RECORD_AUDIO);

                        } else {
                            btnRecord.setBackgroundResource(R.drawable.bg_yuyin_az);
                            btnRecord.setText("松开发送");
                            // The raw Y position and start time are saved so release can measure
                            // the drift and the duration.
                            startY = event.getRawY();
                            startTime = System.currentTimeMillis();

                            // The recorder is created on the first recording and reused for later
                            // ones.
                            if (recorderUtil == null) {
                                recorderUtil = new QDRecorderUtil(context);
                            }

                            recorderUtil.start();
                        }

                        break;

                    case MotionEvent.ACTION_MOVE:
                        if (AndPermission.hasPermissions(context, Manifest.permission.RECORD_AUDIO)) {
                            endY = event.getRawY();
                            // Drift of more than 50 pixels in either direction shows the cancel
                            // image, so the user sees that releasing now will discard the clip.
                            if (Math.abs(endY - startY) > 50) {
                                //取消录音
                                recorderUtil.updateImage(true);
                            } else {
                                //上滑取消
                                recorderUtil.updateImage(false);
                            }
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        if (AndPermission.hasPermissions(context, Manifest.permission.RECORD_AUDIO)) {
                            // Release handling runs only while the recorder does not report itself
                            // stopped.
                            if (!recorderUtil.isStop()) {
                                btnRecord.setBackgroundResource(R.drawable.bg_chat_input);
                                btnRecord.setText("按住说话");

                                endY = event.getRawY();
                                recorderUtil.stopRecord();
                                endTime = System.currentTimeMillis();

                                // Checks run in order: shorter than 1000 ms gives a toast and
                                // deletes the file, even with no drift; otherwise drift over 50
                                // pixels deletes it silently. Example: a 2000 ms hold released 80
                                // pixels above the start point is deleted without a message.
                                if (endTime - startTime < 1000) {//小于１s
                                    QDUtil.showToast(context, "时间小于1s");
                                    recorderUtil.deleteRecordFile();
                                } else if (Math.abs(endY - startY) > 50) {
                                    //松开手指，不发送音频
                                    recorderUtil.deleteRecordFile();
                                } else {
                                    String audioPath = recorderUtil.getFilePath();
                                    File audioFile = new File(audioPath);
                                    // The clip is sent only if the recorded file exists; its
                                    // duration is passed in milliseconds.
                                    if (audioFile.exists()) {
                                        doSendAudioFile(audioFile, (endTime - startTime));
                                    }
                                }
                            }
                        }
                        break;
                }
                // Returning true consumes the touch stream, so this view keeps receiving the MOVE
                // and UP events after DOWN.
                return true;
            }
        });
        // These four views share mListener, which branches on the view id.
        ivVoice.setOnClickListener(mListener);
        ivSmile.setOnClickListener(mListener);
        ivAdd.setOnClickListener(mListener);
        etInput.setOnClickListener(mListener);
    }

    private void sendCmdMessage() {
        // Sends at most one typing notice per 3000 ms window. Keystrokes at 0 s, 1 s and 3.5 s
        // send notices at 0 s and 3.5 s; the 1 s keystroke finds the flag false.
        if (isCanSendCmd) {
            isCanSendCmd = false;
            QDClient.getInstance().sendWritingCmd(chatAccount, chatName);
            writingHandler.postDelayed(writingRunnable, 3000);
        }
    }

    /**
     * 发送音频
     *
     * @param audioFile
     * @param duration
     */
    public void sendAudioFile(File audioFile, long duration) {
        // Public entry point that uses the same doSendAudioFile path as the hold-to-talk button.
        doSendAudioFile(audioFile, duration);
    }

    /**
     * 改变底部布局（语音或文本）
     */
    private void changeBottomLayout() {
        // Closes the keyboard and panels first, so voice mode never shows next to an open panel.
        hideSoftInput();//隐藏软键盘
        hideSmileAndFucLayout();
        // The record button's visibility is the only record of the current mode: GONE means text
        // mode, so the click switches to voice mode.
        if (btnRecord.getVisibility() == View.GONE) {//点击录音按钮
            ivVoice.setImageResource(R.drawable.btn_text);//显示键盘样式
            btnRecord.setVisibility(View.VISIBLE);
            etInput.setVisibility(View.GONE);

        } else {//显示文本输入框
            ivVoice.setImageResource(R.drawable.yuyin1);//显示语音样式
            btnRecord.setVisibility(View.GONE);
            etInput.setVisibility(View.VISIBLE);
        }

    }

    protected void hideSmileAndFucLayout() {
        // Acts only when the panel container is showing. It clears both open flags and resets both
        // icons, so the next emoji or add click opens a panel again instead of closing one.
        if (llFuncLayout.getVisibility() == View.VISIBLE) {
            llFuncLayout.setVisibility(View.GONE);
            isSmileOpen = false;
            isFucOpen = false;
            ivSmile.setImageResource(R.mipmap.im_chat_bottom_smiley_closed);
            ivAdd.setImageResource(R.mipmap.im_chat_bottom_fun_closed);
        }
    }

    /**
     * 显示表情
     */
    private void showSmileLayout() {
        // Opens the container with the emoji grid: hides the keyboard and the function grid, and
        // leaves voice mode if it is on. isFucOpen is cleared so the next add click opens the
        // function grid; the caller sets isSmileOpen.
        hideSoftInput();
        if (llFuncLayout.getVisibility() == View.GONE) {
            llFuncLayout.setVisibility(View.VISIBLE);
        }

        if (funcGrid.getGridView().getVisibility() == View.VISIBLE) {
            funcGrid.getGridView().setVisibility(View.GONE);
        }
        if (btnRecord.getVisibility() == View.VISIBLE) {
            btnRecord.setVisibility(View.GONE);
            etInput.setVisibility(View.VISIBLE);
            ivVoice.setImageResource(R.drawable.yuyin1);
        }

        smileyGrid.getGridView().setVisibility(View.VISIBLE);
        ivSmile.setImageResource(R.mipmap.im_chat_bottom_smiley_opened);
        ivAdd.setImageResource(R.mipmap.im_chat_bottom_fun_closed);
        isFucOpen = false;
    }


    /**
     * 显示功能
     */
    private void showFucLayout() {
        // Mirror of showSmileLayout for the function grid; it clears isSmileOpen so the next emoji
        // click opens the emoji grid, and the caller sets isFucOpen.
        hideSoftInput();
        if (llFuncLayout.getVisibility() == View.GONE) {
            llFuncLayout.setVisibility(View.VISIBLE);
        }
        if (smileyGrid.getGridView().getVisibility() == View.VISIBLE) {
            smileyGrid.getGridView().setVisibility(View.GONE);
        }
        if (btnRecord.getVisibility() == View.VISIBLE) {
            btnRecord.setVisibility(View.GONE);
            etInput.setVisibility(View.VISIBLE);
            ivVoice.setImageResource(R.drawable.yuyin1);
        }
        funcGrid.getGridView().setVisibility(View.VISIBLE);
        ivAdd.setImageResource(R.mipmap.im_chat_bottom_fun_opened);
        ivSmile.setImageResource(R.mipmap.im_chat_bottom_smiley_closed);
        isSmileOpen = false;

    }


    /**
     * gridType 0 and 2 match the values the grids were built with in init and initFunc. On the
     * emoji grid, func_type true marks the delete key. On the function grid, pos is mapped through
     * chatFunc.getFuncID to the drawable id that onFuncItemClick switches on.
     */
    @Override
    public void onGridItemClickListener(int gridType, int pos, boolean func_type) {
        if (gridType == 0) {//smiley
            if (func_type) {
                deleteAChar();
            } else {
                insertCharsToEditText(chatSmiley.getSmileyByIndex(pos));
            }
        } else if (gridType == 2) {//功能
            onFuncItemClick(chatFunc.getFuncID(pos));
        }
    }

    protected void deleteAChar() {
        // Sends a DEL key-down to the EditText so it removes text the way a real backspace would.
        // This also fires the TextWatcher, so mention-span removal applies here too.
        etInput.onKeyDown(KeyEvent.KEYCODE_DEL,
                new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));

    }

    protected void insertCharsToEditText(CharSequence insertContent) {
        // Replaces any selected text, then inserts at the cursor. A cursor of -1 is clamped to 0.
        // Example: "abcd" with selection 1..3 and insert "X" gives "aXd" with the cursor at 2.
        int iCursorStart = etInput.getSelectionStart();
        int iCursorEnd = etInput.getSelectionEnd();
        if (iCursorStart != iCursorEnd) {
            etInput.getText().delete(iCursorStart, iCursorEnd);
        }
        iCursorStart = iCursorStart < 0 ? 0 : iCursorStart;
        etInput.getText().insert(iCursorStart, insertContent);
        etInput.setSelection(iCursorStart + insertContent.length());

    }

    protected void onFuncItemClick(int comId) {
        switch (comId) {
            case R.mipmap.im_chat_func_photo://拍照
                // Without camera permission the tap only asks for it; the user taps again after
                // granting it.
                if (!AndPermission.hasPermissions(context, Permission.Group.CAMERA)) {

                    QDUtils.getPermission(context, Permission.Group.CAMERA);
                } else {
                    //拍照
                    cameraPath = QDStorePath.MSG_IMG_PATH + System.currentTimeMillis() + ".png_temp";
                    // The capture target is a timestamped ".png_temp" file under MSG_IMG_PATH. Any
                    // file already at that path is deleted before the camera starts, and the path
                    // is kept in cameraPath for onActivityResult.
                    File file = new File(cameraPath);
                    if (file.exists()) {
                        file.delete();
                    }
                    QDUtils.startTakePhoto((Activity) context, QDChatActivity.REQUEST_TAKE_PHOTO_ID, file);
                }

                break;
            case R.mipmap.im_chat_func_image://发送图片
                startActivityForResult(new Intent(context, QDSelectPhotoActivity.class), QDChatActivity.REQUEST_PHOTO_ID);
                break;
            case R.mipmap.im_chat_func_shoot:
                // Video shooting needs both camera and microphone permission before
                // QDShootActivity opens.
                if (!AndPermission.hasPermissions(context, Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)) {
                    QDUtils.getPermission(context, Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
                } else {
                    startActivityForResult(new Intent(context, QDShootActivity.class), REQUEST_SHOOT_ID);
                }

                break;
            case R.mipmap.im_chat_func_file: //文件
                startActivityForResult(new Intent(context, QDFileActivity.class), REQUEST_FILE_ID);
                break;
        }

    }

    protected String checkFile(File file) {
        // Returns "" when the file passes, or else the cached message for the first failed check.
        // File.length() returns 0 for a missing file, so a missing file is reported as zero
        // length.
        if (file.length() <= 0) {
            return strFileLengthZero;
        }
        if (!file.getName().contains(".")) {
            return strFileNotHaveSuffix;
        }
        // Size is whole megabytes by integer division, so a 5.9 MB file counts as 5 and passes a
        // limit of 5. A limit of 0 disables the size check.
        int length = (int) (file.length() / (1024 * 1024));
        int limit = QDLoginInfo.getInstance().getFileLimit();
        if (limit != 0 && length > limit) {
            return strFileLengthBeyondLimit;
        }
        return "";
    }


    /**
     * 滚动到最底端
     */
    public void scrollListViewToBottom() {
        // Waits 300 ms so the list has laid out newly added rows before the last one is selected;
        // with no rows the selection index is -1.
        listView.postDelayed(new Runnable() {
            @Override
            public void run() {
                listView.getRefreshableView().setSelection(adapter.getCount() - 1);
            }
        }, 300);
    }

    protected void uploadMsgFile(final QDMessage message, File file, final boolean isGroup) {
        // Sends the file name and type as upload metadata under the message id; image messages
        // also ask for a thumbnail through is_thumb.
        Map<String, String> extra = new HashMap<>();
        extra.put("name", file.getName());
        extra.put("type", "file");
        if (message.getType().equalsIgnoreCase("image")) {
            extra.put("is_thumb", "1");//生成缩略图
        }
        QDClient.getInstance().getFileManager().uploadMsgFile(message.getMsgId(), file, extra, new QDFileCallBack<QDFileBody>() {
            @Override
            public void onUploadFailed(String message1) {
                // A failed upload is stored with MSG_FILE_STATUS_UPLOAD_FAILED; resendMessage
                // checks that status to decide whether to upload again rather than only resend.
                message.setFileStatus(QDMessage.MSG_FILE_STATUS_UPLOAD_FAILED);
                QDMessageDao.getInstance().updateMessage(message);
                adapter.replaceMessage(message);
            }

            @Override
            public void onUploadSuccess(QDFileBody qdFileBody) {
                message.setFileStatus(QDMessage.MSG_FILE_STATUS_UPLOADED);
                // resendMessage later parses fileInfo with Gson into a QDFileBody to read the
                // duration. The message is sent only after the upload succeeds, and the isGroup
                // parameter, not the field, picks the group or single path.
                message.setFileInfo(qdFileBody.toString());
                QDMessageDao.getInstance().updateMessage(message);
                if (isGroup) {
                    doSendGMessage(message);
                } else {
                    doSendMessage(message);
                }
            }

            @Override
            public void onUploading(String file_key, int progress) {

            }
        });
    }

    protected void uploadAudioFile(final QDMessage message, File file, long duration, final boolean isGroup) {
        // Same flow as uploadMsgFile, with no thumbnail flag and with the duration added to the
        // metadata.
        Map<String, String> extra = new HashMap<>();
        extra.put("name", file.getName());
        extra.put("type", "file");
        extra.put("duration", String.valueOf(duration));
        QDClient.getInstance().getFileManager().uploadMsgFile(message.getMsgId(), file, extra, new QDFileCallBack<QDFileBody>() {
            @Override
            public void onUploadFailed(String message1) {
                message.setFileStatus(QDMessage.MSG_FILE_STATUS_UPLOAD_FAILED);
                QDMessageDao.getInstance().updateMessage(message);
                adapter.replaceMessage(message);
            }

            @Override
            public void onUploadSuccess(QDFileBody qdFileBody) {
                message.setFileStatus(QDMessage.MSG_FILE_STATUS_UPLOADED);
                message.setFileInfo(qdFileBody.toString());
                QDMessageDao.getInstance().updateMessage(message);

                if (isGroup) {
                    doSendGMessage(message);
                } else {
                    doSendMessage(message);
                }

            }

            @Override
            public void onUploading(String file_key, int progress) {

            }
        });
    }

    protected void uploadVideoFile(final QDMessage message, File videoFile, File thumbFile, long duration, final boolean isGroup) {
        // Uploads the thumbnail and the video in one call through QDFileManager.getInstance(),
        // then sends the message the same way as the other upload methods.
        Map<String, String> extra = new HashMap<>();
        extra.put("name", videoFile.getName());
        extra.put("type", "file");
        extra.put("duration", String.valueOf(duration));
        QDFileManager.getInstance().uploadVideoFile(message.getMsgId(), thumbFile, videoFile, extra, new QDFileCallBack<QDFileBody>() {
            @Override
            public void onUploadFailed(String message1) {
                message.setFileStatus(QDMessage.MSG_FILE_STATUS_UPLOAD_FAILED);
                QDMessageDao.getInstance().updateMessage(message);
                adapter.replaceMessage(message);
            }

            @Override
            public void onUploadSuccess(QDFileBody qdFileBody) {
                message.setFileStatus(QDMessage.MSG_FILE_STATUS_UPLOADED);
                message.setFileInfo(qdFileBody.toString());
                QDMessageDao.getInstance().updateMessage(message);
                if (isGroup) {
                    doSendGMessage(message);
                } else {
                    doSendMessage(message);
                }
            }

            @Override
            public void onUploading(String file_key, int progress) {

            }
        });
    }

    protected void doSendMessage(final QDMessage message) {
        // On error the message is marked failed and saved; on success it takes the server's cid,
        // send date and message number. Either way the row is redrawn through runOnUiThread,
        // because adapter changes belong on the main thread.
        QDClient.getInstance().sendMessage(message, new QDResultCallBack<QDResponseMSG>() {

            @Override
            public void onError(String code) {
                System.out.println("error==" + code);
                message.setStatus(QDMessage.MSG_STATUS_SEND_FAILED);
                QDMessageDao.getInstance().updateMessage(message);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        adapter.replaceMessage(message);
                    }
                });

            }

            @Override
            public void onSuccess(QDResponseMSG msg) {
                System.out.println("success==" + msg);
                message.setCid(msg.getCid());
                message.setCreateTime(msg.getSendDate());
                message.setMsgNum(msg.getMsgNum());
                message.setStatus(QDMessage.MSG_STATUS_SEND_OK);
                QDMessageDao.getInstance().updateMessage(message);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        adapter.replaceMessage(message);
                    }
                });
            }
        });
    }

    protected void doSendGMessage(final QDMessage message) {
        // Group counterpart of doSendMessage: on success it copies the create date and message
        // number from QDResponseGMSG, with no cid.
        QDClient.getInstance().sendGMessage(message, new QDResultCallBack<QDResponseGMSG>() {
            @Override
            public void onError(String code) {
                message.setStatus(QDMessage.MSG_STATUS_SEND_FAILED);
                QDMessageDao.getInstance().updateMessage(message);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        adapter.replaceMessage(message);
                    }
                });
            }

            @Override
            public void onSuccess(QDResponseGMSG groupMessage) {
                message.setCreateTime(groupMessage.getCreateDate());
                message.setMsgNum(groupMessage.getMsgNum());
                message.setStatus(QDMessage.MSG_STATUS_SEND_OK);
                QDMessageDao.getInstance().updateMessage(message);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        adapter.replaceMessage(message);
                    }
                });
            }
        });
    }


    //发送定位
    protected void doSendLocation(QDLocationBean locationBean) {

    }

    //发送视频消息
    protected void doSendVideoFile(File videoFile, File thumbFile, long duration) {
    }

    //发送　音频
    protected void doSendAudioFile(File audioFile, long duration) {
    }

    //发送文件消息
    protected void doSendFile(File file, String type) {
    }

    //发送自定义消息
    protected void doSendCustom(String content, String desc) {
    }

    /**
     * 重新发送消息
     *
     * @param message
     */
    public void resendMessage(final QDMessage message) {
        // The message is shown as sending at once, before any network work starts.
        message.setStatus(QDMessage.MSG_STATUS_SENDING);
        adapter.replaceMessage(message);

        // Messages whose upload failed go through the upload path again, and that path sends the
        // message when it succeeds; all other messages are resent through the client.
        if (message.getFileStatus() == QDMessage.MSG_FILE_STATUS_UPLOAD_FAILED) { //发送文件

            // fileInfo is parsed here only for the duration used by audio and video. Types map as
            // file→0, image→1, audio→2, video→3; any other type stays -1, matches no case, and
            // starts no upload.
            QDFileBody fileBody = QDGson.getGson().fromJson(message.getFileInfo(), QDFileBody.class);
            int fileType = -1;
            switch (message.getType()) {
                case "image":
                    fileType = 1;
                    break;
                case "audio":
                    fileType = 2;
                    break;
                case "video":
                    fileType = 3;
                    break;
                case "file":
                    fileType = 0;

                    break;
            }
            switch (fileType) {
                case 0://file
                case 1://image

                    // File and image share uploadMsgFile; uploadMsgFile itself adds the thumbnail
                    // flag based on the message type.
                    uploadMsgFile(message, new File(message.getFilePath()), isGroup);
                    break;
                case 2://audio
                    uploadAudioFile(message, new File(message.getFilePath()), fileBody.getDuration(), isGroup);
                    break;
                case 3://video
                    uploadVideoFile(message, new File(message.getFilePath()), new File(message.getThumbPath()), fileBody.getDuration(), isGroup);
                    break;
            }
        } else {//发送文字

            // The callback is untyped because the result can be either a single-chat or a group
            // response.
            QDClient.getInstance().resendMessage(message, new QDResultCallBack() {
                @Override
                public void onError(String s) {
                    message.setStatus(QDMessage.MSG_STATUS_SEND_FAILED);
                    QDMessageDao.getInstance().updateMessage(message);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            adapter.replaceMessage(message);
                        }
                    });
                }

                @Override
                public void onSuccess(Object ret) {

                    // A QDResponseMSG result fills the single-chat fields, including cid; any
                    // other result is cast to QDResponseGMSG and fills the group fields.
                    if (ret instanceof QDResponseMSG) {
                        QDResponseMSG responseMSG = (QDResponseMSG) ret;
                        message.setCid(responseMSG.getCid());
                        message.setCreateTime(responseMSG.getSendDate());
                        message.setMsgNum(responseMSG.getMsgNum());
                        message.setStatus(QDMessage.MSG_STATUS_SEND_OK);
                    } else {
                        QDResponseGMSG gmsg = (QDResponseGMSG) ret;
                        message.setCreateTime(gmsg.getCreateDate());
                        message.setMsgNum(gmsg.getMsgNum());
                        message.setStatus(QDMessage.MSG_STATUS_SEND_OK);
                    }
                    QDMessageDao.getInstance().updateMessage(message);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            adapter.replaceMessage(message);
                        }
                    });
                }
            });
        }

    }


    public void deleteMessage(String msgId) {
        // Calls the adapter on the caller's thread, unlike revokeMessage, which posts its work to
        // the UI thread.
        adapter.deleteMessage(msgId);
    }

    public void revokeMessage(String msgId) {

        // Posted with runOnUiThread, so callers on other threads still update the adapter on the
        // main thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                adapter.revokeMessage(msgId);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Each branch checks its request code and then RESULT_OK, except the forward branch, which
        // also needs the target chat id to match.
        if (requestCode == REQUEST_TAKE_PHOTO_ID) {
            if (resultCode == Activity.RESULT_OK) {
                // Luban compresses the captured image at cameraPath in the background; the
                // compressed file is sent as "image", and a failure is only printed.
                Luban.with(context)
                        .load(cameraPath)
                        .setCompressListener(new OnCompressListener() {
                            @Override
                            public void onStart() {

                            }

                            @Override
                            public void onSuccess(File file) {
                                doSendFile(file, "image");

                            }

                            @Override
                            public void onError(Throwable e) {
                                e.printStackTrace();
                            }
                        })
                        .launch();

            }
        } else if (requestCode == REQUEST_SHOOT_ID) {//录像
            if (resultCode == Activity.RESULT_OK) {
                // When the duration extra is missing it defaults to 40. The video's first frame is
                // extracted to an image file, which is compressed and used as the thumbnail;
                // shootFile and duration are final so the callback can use them.
                String shootFilePath = data.getStringExtra(SHOOT_PATH_EXTRA);
                final int duration = data.getIntExtra(DURATION_EXTRA, 40);
                final File shootFile = new File(shootFilePath);
                String imageFilePath = QDUtils.getVideoFirstPath(shootFile.getName(), shootFilePath);
                Luban.with(context)
                        .load(imageFilePath)
                        .setCompressListener(new OnCompressListener() {
                            @Override
                            public void onStart() {

                            }

                            @Override
                            public void onSuccess(File file) {
                                doSendVideoFile(shootFile, file, duration);

                            }

                            @Override
                            public void onError(Throwable e) {
                                e.printStackTrace();
                            }
                        })
                        .launch();
            }
        } else if (requestCode == REQUEST_PHOTO_ID) {
            if (resultCode == Activity.RESULT_OK) {
                Bundle extras = data.getExtras();
                // Each selected photo is compressed on its own and sent as its own image message;
                // a failed compression prints the error and shows a toast for that photo.
                ArrayList<String> photoList = (ArrayList<String>) extras.get(SELECTED_PHOTOS_EXTRA);
                for (String filePath : photoList) {
                    Luban.with(context)
                            .load(filePath)
                            .setCompressListener(new OnCompressListener() {
                                @Override
                                public void onStart() {

                                }

                                @Override
                                public void onSuccess(File file) {
                                    doSendFile(file, "image");
                                }

                                @Override
                                public void onError(Throwable e) {
                                    e.printStackTrace();
                                    QDUtil.showToast(context, "图片压缩失败");
                                }
                            })
                            .launch();
                }

            }
        } else if (requestCode == REQUEST_FILE_ID) {//文件
            if (resultCode == Activity.RESULT_OK) {//处理发送文件
                Bundle extras = data.getExtras();
                // The chosen file arrives as a File extra and is sent as "file" without
                // compression.
                File selectedFile = (File) extras.get(QDChatActivity.SELECTED_FILE_EXTRA);
                doSendFile(selectedFile, "file");
            }
        } else if (requestCode == REQUEST_LOCATION_ID) {//位置
            if (resultCode == Activity.RESULT_OK) {
                Bundle extras = data.getExtras();
                QDLocationBean locationInfo = (QDLocationBean) extras.get(QDChatActivity.LOCATION_INFO_EXTRA);
                doSendLocation(locationInfo);
            }
        } else if (requestCode == REQUEST_AT_FRIEND_ID) {
            if (resultCode == Activity.RESULT_OK) {
                String atFriendId = data.getStringExtra("chatId");
                String atFriendName = data.getStringExtra("chatName");
                // Deletes the input's final character before appending the span.
                // SPAN_EXCLUSIVE_EXCLUSIVE keeps text typed at either edge out of the mention,
                // LinkMovementMethod makes the span clickable, and the trailing space separates
                // the next typing.
                etInput.getText().delete(etInput.length() - 1, etInput.length());
                etInput.setMovementMethod(LinkMovementMethod.getInstance());
                SpannableString ss = new SpannableString("@" + atFriendName);
                QDAtClickSpan span1 = new QDAtClickSpan(colorBlue, atFriendId, atFriendName);
                ss.setSpan(span1, 0, ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                etInput.append(ss);
                etInput.append(" ");
            }
        } else if (requestCode == REQUEST_FORWARD_ID) {
            // Extras are checked for null before use; the forwarded message is added to this list
            // only when its target id matches this chat's account.
            if (data != null && data.getExtras() != null && data.getExtras().get(MESSAGE_EXTRA) != null) {
                QDMessage message = (QDMessage) data.getExtras().get(MESSAGE_EXTRA);
                String targetId = data.getStringExtra(CHAT_ID_EXTRA);
                if (resultCode == Activity.RESULT_OK && targetId.equalsIgnoreCase(chatAccount) && message != null) {
                    adapter.addMessage(message);
                }
            }
        } else if (requestCode == REQUEST_SHARE_CARD_ID) {
            if (resultCode == Activity.RESULT_OK) {
                // Builds a "personcard" custom message. The string at index 7 of
                // m_working_title_name is used both as the card's name and as the bracketed
                // preview: a value X gives the preview "[X]".
                String cardId = data.getStringExtra("chatId");
                String cardName = data.getStringExtra("chatName");
                String cardIcon = data.getStringExtra("chatIcon");
                String desc = context.getResources().getStringArray(R.array.m_working_title_name)[7];
                JsonObject data2 = new JsonObject();
                data2.addProperty("name", desc);
                data2.addProperty("title", cardName);
                data2.addProperty("desc", "");
                data2.addProperty("icon", cardIcon);
                data2.addProperty("ext_data", "");
                data2.addProperty("userid", cardId);
                JsonObject jsonObject = new JsonObject();
                jsonObject.addProperty("type", "personcard");
                jsonObject.addProperty("style", "");
                jsonObject.add("data", data2);
                doSendCustom(jsonObject.toString(), "[" + desc + "]");

            }
        }
        // super is called for every request code, so the base activity still receives its results.
        super.onActivityResult(requestCode, resultCode, data);

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Hides the keyboard while the screen is not in the foreground.
        hideSoftInput();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops QDRecorderUtil's static playback, so audio does not keep playing after the screen
        // is destroyed.
        QDRecorderUtil.stopPlay();
    }

    private View.OnClickListener mListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Handles the voice, emoji, add and input views that initListener registered.
            switch (v.getId()) {
                case R.id.iv_voice:
                    changeBottomLayout();
                    break;
                case R.id.iv_smile://表情
                    // isSmileOpen decides between opening and closing. Closing hides the whole
                    // container; isFucOpen is already false after showSmileLayout, so it is left
                    // as it is.
                    if (!isSmileOpen) {
                        isSmileOpen = true;
                        showSmileLayout();
                    } else {
                        isSmileOpen = false;
                        llFuncLayout.setVisibility(View.GONE);
                        ivSmile.setImageResource(R.mipmap.im_chat_bottom_smiley_closed);
                    }

                    break;
                case R.id.iv_add:
                    // Mirror of the emoji branch for the function grid, driven by isFucOpen.
                    if (!isFucOpen) {//打开功能
                        isFucOpen = true;
                        showFucLayout();
                    } else {
                        isFucOpen = false;
                        llFuncLayout.setVisibility(View.GONE);
                        ivAdd.setImageResource(R.mipmap.im_chat_bottom_fun_closed);
                    }

                    break;
                case R.id.et_input://点击文本输入框
                    // Tapping the input closes the panels so they do not compete with the keyboard
                    // for space.
                    hideSmileAndFucLayout();
                    break;

            }
        }
    };
}
