/*
 * Plays one video in a SurfaceView and fills the page around it with details, a comment fragment,
 * collect and like state, view, like and comment counts, and up to five recommended videos.
 * onCreate picks a detail loader from the "type" extra; the loader copies fields such as url,
 * videoId, insid and tagnames from the first returned record and only then starts the follow-up
 * requests, whose bodies read those fields. The click handler, the lifecycle callbacks and both
 * broadcast receivers share the playback flags flag, flag2 and is_start, and all of them drive the
 * same Player.
 */
package com.zennemex.myapplication.main.interested;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.bumptech.glide.Glide;
import com.zennemex.core.AdaptiveImageSpan;
import com.zennemex.core.GetCzz;
import com.zennemex.core.Player;
import com.zennemex.institutions.CategoryMap;
import com.zennemex.myapplication.school.MyListView3;
import com.zennemex.myapplication.school.adapter.ViewTjListAdapter;
import com.zennemex.myapplication.school.details.mogao.CommentFragment2;
import com.zennemex.myapplication.school.pojo.Views2;
import com.zennemex.myapplication.util.CustomProgressDialog;
import com.zennemex.util._F;
import com.zennemex.util._M;
import com.zennemex.util.http.AnsmipHttpConnection;
import com.zennemex.util.waiting.AnsmipWaitingTools;
import com.example.coffee.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Keeps all page state in instance fields and saves none of it in a Bundle, so a recreated
 * activity rebuilds everything from its intent extras and new requests.
 */
public class Video_enter2 extends AppCompatActivity {
    private ImageView image,stop,stop2;
    private ImageView big;//全屏按钮
    private SurfaceView surfaceView;
    private SurfaceHolder surfaceHolder;

    /**
     * Created in onCreate with the surface, the seek bar and the dq_sc text view; the receivers,
     * the surface callback, the click handlers and the lifecycle methods all call through it or
     * its mediaPlayer.
     */
    private Player player;
    private SeekBar skbProgress;
    private RelativeLayout rl;
    private LinearLayout ll_jdt;
    private TextView title,content;
    public TextView txt_sj,txt_pl,txt_dz;
    private TextView all_sc,dq_sc,ch_name,en_name;
    public TextView txt_ll;
    /**
     * Stream address taken from the record's videoHdUrl with each escaped "\/" turned into "/"; it
     * stays empty until a detail loader's response arrives, and every playUrl call reads it.
     */
    private String url="";
    /**
     * Cover path from coverUrl; it is appended to the file host prefix and loaded by Glide into
     * image.
     */
    private String picurl="";
    private ImageView i_close,i_fx,logo;
    private ImageView dz;
    private TextView t_title;
    /**
     * True until the first play press: the stop icon calls playUrl while it is true and
     * player.start(null) afterwards. The full-screen button also clears it when it is the one that
     * starts playback.
     */
    private boolean flag=true;
    private AudioManager mAudioManager;
    private int m_PlayerState;
    /**
     * Mirror whether the current user has collected (flag_gz) or liked (flag_dz) the video.
     * getgzid and getdzid set them from the server, and getgz and getdz read them to choose
     * between an add request and a delete request.
     */
    private Boolean flag_gz=false,flag_dz=false;
    /**
     * Intent extra; sent as the id of the detail request by every loader except UrlDate, used as
     * postId for the comment fragment and the comment count, and passed to sharing.
     */
    private String video_id;
    private ImageView sc2;
    /**
     * Playback state for the icons: 0 before any play or after completion, 1 after a play press, 2
     * after a pause press. ClickEvent shows stop2 only at 1 and stop otherwise, and onResume and
     * onRestart restart the player only at 1.
     */
    private int flag2=0;
    /**
     * progressDialog belongs to UrlDate and UrlDateXsjz, progressDialog2 to the other three
     * loaders, progressDialog3 to the like requests and progressDialog4 to the collect requests.
     * Each request assigns a new dialog to its field, and a response cancels whatever dialog the
     * field holds when that response arrives.
     */
    private CustomProgressDialog progressDialog;
    private CustomProgressDialog progressDialog2;
    private CustomProgressDialog progressDialog3;
    private CustomProgressDialog progressDialog4;
    /**
     * Server ids of the user's collect and like records, taken from a queryList answer or an add
     * response; the delete requests send them as "id=" parameters, so they must be filled before a
     * delete.
     */
    private String gzid="",dzid="";
    /**
     * Passed to CommentFragment2 as its replyType argument; set by UrlDate or UrlDateXsjz before
     * the fragment is created.
     */
    private String replyType;
    /**
     * Intent extra that picks the loader in onCreate; recommended items reopen this activity with
     * the same value.
     */
    private String type="";
    /**
     * Intent extra read only by UrlDate, which sends it as "id=" to look up the publish plate.
     */
    private String id="";
    private CommentFragment2 comment_fragment;
    /**
     * This and the following string fields are filled by the detail loaders from the response
     * record and read afterwards by initTj, selxx and the like, collect and count requests; until
     * a response arrives they hold empty strings.
     */
    private String tagnames="";
    private String videoId="";
    private String sp_name="";
    /**
     * Second subject type for likes, set in onCreate or in UrlDate; the like button returns early
     * while it is empty because Integer.valueOf would throw on it.
     */
    private String instype="";
    /**
     * publishPlate of the record, or "8" for official videos; getcks sends it as subModule.
     */
    private String subModule="";
    private String insid="";
    private String sp_type="";
    private String sp_id="";
    /**
     * Recommendation list; initTj gives it a new adapter each time a recommendation response
     * arrives.
     */
    private MyListView3 tj_list;
    private ViewTjListAdapter viewTjListAdapter;
    /**
     * Becomes "true" on the first play or full-screen press. The unlock receiver and the full-screen button read
     * it.
     */
    private String is_start="false";
    private boolean isbackPlay=false;
    /**
     * Kind tag passed with video_id to GetCzz.share_video; it stays empty where no loader sets it,
     * for example type "4" or publish plate "4".
     */
    private String sp_lx="";
    /**
     * 主要用来监听锁屏和解锁的广播
     */
    private final BroadcastReceiver mBatInfoReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Screen on, unlock and screen off arrive through the filter registered in onCreate;
            // screen off triggers nothing.
            String action = intent.getAction();
            if (Intent.ACTION_SCREEN_ON.equals(action)) {//开屏
                // When the screen comes back on and getPlayerStatus reports false, the MediaPlayer
                // is moved to the 1000 ms mark.
                if (!player.getPlayerStatus()) {
                    player.mediaPlayer.seekTo(1000);
                }

            } else if (Intent.ACTION_USER_PRESENT.equals(action)) {//解锁
                // Unlocking reloads url only once the user has started playback from the play
                // icon or the full-screen button. is_start is never set back to "false".
                if(is_start.equals("true")) {
                    player.playUrl(url);
                    stop.setVisibility(View.GONE);
                }
            } else if (Intent.ACTION_SCREEN_OFF.equals(action)) {//锁屏
            }
        }
    };

    /***
     * HOME键监听
     */

    private BroadcastReceiver mHomeKeyEventReceiver = new BroadcastReceiver() {
        // Extra key and values carried by ACTION_CLOSE_SYSTEM_DIALOGS: the "reason" extra is
        // "homekey" for a Home press and "recentapps" for the recent apps list.
        String SYSTEM_REASON = "reason";
        String SYSTEM_HOME_KEY = "homekey";
        String SYSTEM_HOME_KEY_LONG = "recentapps";
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Only ACTION_CLOSE_SYSTEM_DIALOGS is registered for this receiver, so this check
            // matches every intent it gets.
            if (action.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
                String reason = intent.getStringExtra(SYSTEM_REASON);
                if (TextUtils.equals(reason, SYSTEM_HOME_KEY)) {
                    //表示按了home键,程序到了后台
                    if (player.getPlayerStatus()) {
                        player.pause();
                    }
                    Log.i("wdc","home键隐藏");
                } else if (TextUtils.equals(reason, SYSTEM_HOME_KEY_LONG)) {
                    //表示长按home键,显示最近使用的程序列表
                }
            }
        }
    };

    /**
     * Recommended items; initTj appends up to five per response without clearing, and the adapter
     * and the item clicks read from this list.
     */
    private ArrayList<Views2> tjlist=new ArrayList<>();
    /**
     * Playback position in ms saved by surfaceDestroyed when it stops a playing player.
     */
    private int currentPosition=-1;
    /**
     * Registered on the surface holder in onCreate; only destruction acts, stopping a playing
     * MediaPlayer, which then has to be prepared again before it can start.
     */
    private SurfaceHolder.Callback callback=new SurfaceHolder.Callback() {
        @Override
        public void surfaceCreated(SurfaceHolder holder) {
            System.out.println("创建了--------------------");

        }

        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

        }

        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {
            System.out.println("销毁了--------------------");
            // Only a playing player is stopped and its position recorded; a paused or idle player
            // is left as it is.
            if (player.mediaPlayer != null&&player.mediaPlayer.isPlaying()) {
                currentPosition=player.mediaPlayer.getCurrentPosition();
                player.mediaPlayer.stop();
            }
        }
    };
    /**
     * Counts onResume calls. The first one follows onCreate and must not start the player; later
     * ones resume it if it was playing.
     */
    int resumeFlag=0;
    /**
     * Wires views and listeners, sends the detail request chosen by type, builds the Player and
     * registers the two receivers; by the end all state read by the receivers and the surface
     * callback exists.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before any findViewById; the loaders started below write into
        // these views when their responses arrive.
        setContentView(R.layout.video_enter2);
        dq_sc=findViewById(R.id.dq_sc);
        all_sc=findViewById(R.id.all_sc);
        big=findViewById(R.id.big);
        tj_list=findViewById(R.id.tj_list);
        rl=findViewById(R.id.rl);
        rl.setOnClickListener(new ClickEvent());
        logo=findViewById(R.id.logo);
        en_name=findViewById(R.id.en_name);
        ch_name=findViewById(R.id.ch_name);
        // All three extras may be absent; a missing type falls through to UrlDate in the choice
        // below.
        video_id=getIntent().getStringExtra("video_id");
        type=getIntent().getStringExtra("type");
        id=getIntent().getStringExtra("id");
        t_title=(TextView)findViewById(R.id.t_title);
        title=(TextView)findViewById(R.id.title);
        content=(TextView)findViewById(R.id.content);
        dz=(ImageView)findViewById(R.id.dz);
        txt_sj=(TextView)findViewById(R.id.txt_sj);
        txt_pl=(TextView)findViewById(R.id.txt_pl);
        txt_dz=(TextView)findViewById(R.id.txt_dz);
        txt_ll=(TextView)findViewById(R.id.txt_ll);
        sc2=(ImageView)findViewById(R.id.sc2);

        ll_jdt= (LinearLayout) findViewById(R.id.ll_jdt);
        // UNSPECIFIED lets the system choose the orientation until the full-screen button requests
        // a fixed one.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        surfaceView = (SurfaceView) findViewById(R.id.surfaceView1);
        surfaceView.setOnClickListener(new ClickEvent());
        skbProgress= (SeekBar) findViewById(R.id.skbProgress);
        skbProgress.setOnSeekBarChangeListener(new SeekBarChangeEvent());

        // setZOrderOnTop places the video surface above the window's own views.
        surfaceView.setZOrderOnTop(true);
        surfaceView.setZOrderMediaOverlay(true);

        stop=(ImageView) findViewById(R.id.stop);
        stop2=(ImageView) findViewById(R.id.stop2);
        image=(ImageView)findViewById(R.id.image);
        i_fx=(ImageView)findViewById(R.id.i_fx);
        i_fx.bringToFront();
        image.bringToFront();
        i_close=(ImageView) findViewById(R.id.i_close);
        i_close.bringToFront();
        stop.bringToFront();
        stop2.bringToFront();
        stop.setOnClickListener(new ClickEvent());
        stop2.setOnClickListener(new ClickEvent());
        i_close.setOnClickListener(new ClickEvent());
        i_fx.setOnClickListener(new ClickEvent());
        System.out.println("视频type=="+type);

        // Loader choice: "0" goes to UrlDateXsjz with instype "1003", "4" to UrlDateWjt with
        // "1002", "8" to UrlGfsp with "8" and sp_lx "gfsp", and any other value, null included, to
        // UrlDate, which looks up the publish plate first. Only the request is sent here; its
        // handler fills the fields later.
        if(type!=null&&type.equals("0")){
            // Pages opened with type "0" hide the description view.
            content.setVisibility(View.GONE);
            instype="1003";
            UrlDateXsjz();
        }else if(type!=null&&type.equals("4")){
            instype="1002";
            UrlDateWjt();
        }else if(type!=null&&type.equals("8")) {
            instype="8";
            sp_lx="gfsp";
            UrlGfsp();
        }else{
            UrlDate();
        }

        surfaceView.getHolder().addCallback(callback);

        surfaceView.getHolder().setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);

        // Player is built after the loader call; the loaders' response handlers never touch
        // player, so this order does not affect them.
        player = new Player(surfaceView, skbProgress,this,dq_sc);

        dz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Liking needs a non-empty user id, otherwise a login prompt appears, and a
                // non-empty user source, otherwise a toast; both are read from GetCzz on each
                // press.
                if(GetCzz.getUserId(Video_enter2.this)==null||GetCzz.getUserId(Video_enter2.this).equals("")){
                    CategoryMap.showLogin(Video_enter2.this,"您未登录，无法点赞，是否登录");
                    return;
                }
                if(GetCzz.getUserSource(Video_enter2.this)==null||GetCzz.getUserSource(Video_enter2.this).equals("")){
                    Toast.makeText(Video_enter2.this,"您无权限点赞",Toast.LENGTH_LONG).show();
                    return;
                }
                // instype is parsed with Integer.valueOf below, so an empty value returns here
                // instead of throwing NumberFormatException.
                if(TextUtils.isEmpty(instype)){
                    return;
                }
                // Both branches make the same call; getdz itself reads flag_dz to choose between
                // adding and deleting the like.
                if(!flag_dz){
                    getdz(Video_enter2.this,videoId, Integer.valueOf(instype));
                }else{
                    getdz(Video_enter2.this,videoId, Integer.valueOf(instype));
                }
            }
        });
        sc2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same two account checks as the like button, with collect wording.
                if(GetCzz.getUserId(Video_enter2.this)==null||GetCzz.getUserId(Video_enter2.this).equals("")){
                    CategoryMap.showLogin(Video_enter2.this,"您未登录，无法收藏，是否登录");
                    return;
                }
                if(GetCzz.getUserSource(Video_enter2.this)==null||GetCzz.getUserSource(Video_enter2.this).equals("")){
                    Toast.makeText(Video_enter2.this,"您无权限收藏",Toast.LENGTH_LONG).show();
                    return;
                }
                // getgz reads flag_gz to choose add or delete; 10 is sent as the collectType.
                if(!flag_gz){
                    getgz(Video_enter2.this,videoId,10);
                }else{
                    getgz(Video_enter2.this,videoId,10);
                }
            }
        });

        // Only the seek bar thumb is tinted; SRC_ATOP keeps the drawable's shape and replaces its
        // colour.
        skbProgress.getThumb().setColorFilter(Color.parseColor("#ec6a88"), PorterDuff.Mode.SRC_ATOP);

        // mAudioManager serves the volume keys in onKeyDown.
        mAudioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_OFF);//屏幕灭屏广播
        filter.addAction(Intent.ACTION_SCREEN_ON);//屏幕亮屏广播
        filter.addAction(Intent.ACTION_USER_PRESENT);//屏幕解锁广播
        // Both receivers are unregistered in onDestroy, which must stay paired with these
        // registrations.
        registerReceiver(mBatInfoReceiver, filter);
        registerReceiver(mHomeKeyEventReceiver,new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
        registerReceiver(mHomeKeyEventReceiver,new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));

        // The completion listener is attached only if Player has already created its MediaPlayer.
        if (player.mediaPlayer != null) {
            player.mediaPlayer.setLooping(false);

            // Looping is off, so completion fires once at the end of each playback.
            player.mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener(){    //判断播放是否完毕可以在这个方法内使用
                @Override
                public void onCompletion(MediaPlayer player) {
                    Log.d("tag","播放完毕");
                    stop.setVisibility(View.VISIBLE);
                    // flag2 back to 0 shows the play icon on the next tap and keeps onResume and
                    // onRestart from restarting the finished clip.
                    flag2=0;
                    stop2.setVisibility(View.GONE);
                }
            });
        }

        big.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If playback was never started from the play icon, full screen also starts
                // loading url and sets is_start, so later presses only rotate.
                if(is_start.equals("false")){
                    is_start="true";
                    flag=false;
                    player.playUrl(url);
                    stop.setVisibility(View.GONE);
                    image.setVisibility(View.GONE);
                    flag2=1;
                }

                // Toggles between fixed portrait and fixed landscape based on the current
                // configuration; the resize happens in onConfigurationChanged when the activity
                // receives that change.
                if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT );
                } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                }

            }
        });
        // The screen stays on while this window is visible.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // The recommendation list cannot take focus, so filling it does not move focus onto it.
        tj_list.setFocusable(false);
        tj_list.setFocusableInTouchMode(false);

    }

    @Override
    protected void onDestroy() {
        // Each receiver was registered in onCreate; unregistering a receiver that is not
        // registered throws IllegalArgumentException, so these calls rely on onCreate having
        // completed.
        unregisterReceiver(mBatInfoReceiver);
        unregisterReceiver(mHomeKeyEventReceiver);
        player.stop();
        super.onDestroy();
    }
    @Override
    protected void onPause() {
        super.onPause();

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back stops the player and leaves the activity; the event is still reported as handled by
        // the final return.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            player.stop();
            finish();
            onBackPressed();
        }
        // Volume up and down change the music stream and show the system volume UI.
        if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
            mAudioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_RAISE,
                    AudioManager.FLAG_SHOW_UI);
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
            mAudioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_LOWER,
                    AudioManager.FLAG_SHOW_UI);
        }

        // Every key is reported as handled, so no key reaches the activity's default key handling.
        return true;
    }
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Only portrait and landscape are handled; an undefined orientation leaves the layout
        // unchanged.
        int orientation=newConfig.orientation;
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            setVideoParams(player.mediaPlayer,true);
        } else if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            setVideoParams(player.mediaPlayer,false);
        }
    }
    /**
     * MediaPlayer播放的时候，设置VideoView的大小
     *
     * @param mediaPlayer
     */
    public void setVideoParams(MediaPlayer mediaPlayer,boolean isLanShape) {
        // 获取VideoView的参数
        ViewGroup.LayoutParams videoParams = surfaceView.getLayoutParams();

        // 获取屏幕的宽度和高度
        float disPlayWidth = getResources().getDisplayMetrics().widthPixels;
        // Portrait height is a 16:9 strip of the screen width: a 1080 px wide screen gives
        // 1080*9/16 = 607.5, stored as 607 below.
        float disPlayHeight = (getResources().getDisplayMetrics().widthPixels * 9f)
                / 16f;
        // Full screen is cleared first and added back only for landscape, so the portrait path
        // always leaves the window out of full-screen mode.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        if (isLanShape) {
            // In landscape the full screen height replaces the 16:9 strip.
            disPlayHeight = getResources().getDisplayMetrics().heightPixels;
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        videoParams.width = (int) disPlayWidth;
        videoParams.height = (int) disPlayHeight;
        // 获取视频宽度
        int vWidth = mediaPlayer.getVideoWidth();
        // 获取视频高度
        int vHeight = mediaPlayer.getVideoHeight();
        // 计算缩放比例，防止视频拉伸
        float scale = (float) vWidth / vHeight;
        // scale is the video's aspect ratio and displayScale the area's. Before the video size is
        // known both video dimensions are 0, scale is NaN, the comparison fails, and the else
        // branch keeps the area's own width and height.
        float displayScale = disPlayWidth / disPlayHeight;
        // Example: a 2340x1080 landscape area with a 1920x1080 video gives 2.17 > 1.78, so the
        // height stays 1080 and the width becomes 1080*2.17, about 2340. In portrait, 1080x607.5
        // with a 1440x1080 video gives 1.78 > 1.33, so the height is 607 and the width 607.5*1.78
        // = 1080.
        if (displayScale > scale) {
            videoParams.height = (int) disPlayHeight;
            videoParams.width = (int) (disPlayHeight * displayScale);
        } else {
            videoParams.width = (int) disPlayWidth;
            videoParams.height = (int) (disPlayWidth / displayScale);
        }
        // videoParams is the surface view's own LayoutParams object, so from here the container rl
        // and the surface share one instance.
        rl.setLayoutParams(videoParams);
        rl.setLayoutParams(videoParams);

        this.getWindowManager();
        // The local rl shadows the field and holds that same shared object, so the cast needs the
        // surface's params to be RelativeLayout.LayoutParams.
        RelativeLayout.LayoutParams rl = (RelativeLayout.LayoutParams) this.rl.getLayoutParams();
        if (isLanShape) {
            // Landscape: the surface keeps the shared size computed above.
            surfaceView.setLayoutParams(videoParams);
            surfaceView.setLayoutParams(videoParams);
        } else {
            // Portrait: the container gets a 15 px top margin and is placed below rl_top.
            rl.setMargins(0, 15, 0, 0);
            this.rl.setLayoutParams(rl);
            ((RelativeLayout.LayoutParams) this.rl.getLayoutParams()).addRule(RelativeLayout.BELOW, R.id.rl_top);

            // The surface gets new params fitted to its current measured size: proportion =
            // max(videoW/surfaceW, videoH/surfaceH) keeps the whole frame inside. Example:
            // 1920x1080 in a 1080x607 surface gives max(1.778, 1.779) = 1.779 and about 1080x607.
            // An unmeasured surface of width 0 makes the proportion infinite and the size 0x0.
            int videoWidth = player.mediaPlayer.getVideoWidth();
            int videoHeight = player.mediaPlayer.getVideoHeight();
            float videoProportion = 0.0f;
            if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                videoProportion = Math.max((float) videoWidth / (float) (surfaceView.getWidth()), (float) videoHeight / (float) (surfaceView.getHeight()));
            } else {
                videoProportion = Math.max((float) videoWidth / (float) (surfaceView.getWidth()), (float) videoHeight / (float) (surfaceView.getHeight()));
            }
            videoWidth = (int) Math.ceil((float) videoWidth / videoProportion);
            videoHeight = (int) Math.ceil((float) videoHeight / videoProportion);
            // These fresh RelativeLayout.LayoutParams replace the shared object for the surface
            // only, so rl keeps the params computed above.
            surfaceView.setLayoutParams(new RelativeLayout.LayoutParams(videoWidth, videoHeight));
        }

    }


    /**
     * Fits the video inside the surface's measured size and centres it vertically. In portrait, a
     * 1280x720 video in a 1080x1920 surface gives max(1.185, 0.375) = 1.185 and about 1080x608
     * after rounding up.
     */
    public void changeVideoSize(MediaPlayer player) {
        int videoWidth = player.getVideoWidth();
        int videoHeight = player.getVideoHeight();
        int surfaceWidth = surfaceView.getWidth();
        int surfaceHeight = surfaceView.getHeight();

        float max;
        if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            //竖屏模式下按视频宽度计算放大倍数值
            max = Math.max((float) videoWidth / (float) surfaceWidth, (float) videoHeight / (float) surfaceHeight);
        } else{
            //横屏模式下按视频高度计算放大倍数值
            max = Math.max(((float) videoWidth / (float) surfaceHeight), (float) videoHeight / (float) surfaceWidth);
        }

        // In landscape the video width was compared with the surface height and its height with
        // the surface width. Dividing both sides by the same factor keeps the aspect ratio, and
        // ceil rounds each side up.
        videoWidth = (int) Math.ceil((float) videoWidth / max);
        videoHeight = (int) Math.ceil((float) videoHeight / max);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(videoWidth,videoHeight);
        // CENTER_VERTICAL centres the surface vertically within its parent.
        params.addRule(RelativeLayout.CENTER_VERTICAL, rl.getId());
        surfaceView.setLayoutParams(params);
    }

    /**
     * Builds the recommendation request from fields the detail loader already filled; the lecture
     * loaders call it with "1" and UrlDateWjt with "2".
     */
    private void initTj(String type){
        try {
            String uri="";
            // "1" and "2" pick the endpoint and any other value leaves the path empty; only "1"
            // also sends sp_type as mainType.
            if(type.equals("1")){
                uri="/edu/videoRecommend/onlineLecture";
            }else if(type.equals("2")){
                uri="/edu/videoRecommend/microLecture";
            }
            JSONObject root=_F.createRequestJsonObj(uri,"2");
            root.getJSONObject("params").put("id",sp_id);
            root.getJSONObject("params").put("insId",insid);
            root.getJSONObject("params").put("tags",tagnames);
            root.getJSONObject("params").put("videoId",videoId);
            root.getJSONObject("params").put("videoName",sp_name);
            if(type.equals("1")){
                root.getJSONObject("params").put("mainType",sp_type);
            }

            System.out.println("视频推荐==="+root);

            AnsmipWaitingTools tools=new AnsmipWaitingTools(Video_enter2.this);

            // Every value is read with getString, which returns the text "null" for a JSON null,
            // hence the comparisons with "null". A missing key throws JSONException, jumps to the
            // catch and skips creating the adapter.
            new AnsmipHttpConnection(Video_enter2.this, new Handler(){
                @Override
                public void handleMessage(Message msg) {
                    _M m=_F.createResponseJsonObj(msg.obj.toString());

                    JSONObject data = m.getData();


                    try {
                        if(m.getRescode()==200){
                            JSONArray arr=data.getJSONArray("dataList");

                            // At most five records are shown: 8 returned items give length 5, 3
                            // give 3.
                            int length=arr.length()>5?5:arr.length();
                            for(int i=0;i<length;i++){
                                JSONObject obj=arr.getJSONObject(i);

                                String name="";
                                String img="";
                                String id="";
                                String times="";
                                String likes="";
                                String views="";
                                String show_time="";
                                String video_id="";

                                if(!obj.getString("name").equals("null")){
                                    name=obj.getString("name");
                                }

                                if(!obj.getString("cover_url").equals("null")){
                                    img=obj.getString("cover_url");
                                }

                                if(!obj.getString("id").equals("null")){
                                    id=obj.getString("id");
                                }
                                if(!obj.getString("video_id").equals("null")){
                                    video_id=obj.getString("video_id");
                                }
                                if(!obj.getString("video_duration").equals("null")){
                                    // video_duration is parsed as a long before GetCzz.getTime4
                                    // formats it; a non-numeric value throws NumberFormatException
                                    // rather than JSONException.
                                    times=GetCzz.getTime4(Long.valueOf(obj.getString("video_duration")));
                                }
                                // Missing or empty counts are shown as "0".
                                if(!obj.getString("likes").equals("null")&&!obj.getString("likes").equals("")){
                                    likes=obj.getString("likes");
                                }else{
                                    likes="0";
                                }
                                if(!obj.getString("views").equals("null")&&!obj.getString("views").equals("")){
                                    views=obj.getString("views");
                                }else{
                                    views="0";
                                }
                                if(!obj.getString("show_time").equals("null")&&!obj.getString("show_time").equals("")) {
                                    // Only the first ten characters of show_time are kept; a
                                    // shorter value throws StringIndexOutOfBoundsException.
                                    show_time=obj.getString("show_time").substring(0,10);
                                }

                                // Each record carries this activity's type so its row and its
                                // click reopen the same loader.
                                tjlist.add(new Views2(name,img,id,video_id,times,Video_enter2.this.type,likes,views,show_time));
                            }
                        }

                        // The adapter is created even when rescode is not 200, so the list then
                        // shows whatever tjlist already held.
                        viewTjListAdapter=new ViewTjListAdapter(Video_enter2.this,tjlist, new ViewTjListAdapter.OnItemClickListener() {
                            @Override
                            public void onClick(int position, ArrayList<Views2> list, View view) {
                                // A click replaces this screen: finish first, then a new instance
                                // with the item's getId() as video_id, its getVideo_id() as id,
                                // and the same type.
                                finish();
                                Intent intent = new Intent(Video_enter2.this, Video_enter2.class);
                                intent.putExtra("video_id",tjlist.get(position).getId());
                                intent.putExtra("id",tjlist.get(position).getVideo_id());
                                intent.putExtra("type",Video_enter2.this.type);

                                startActivity(intent);
                            }
                        });
                        tj_list.setAdapter(viewTjListAdapter);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            },tools).postJson(root);
        }catch (Exception e){
        }
    }

    @Override
    protected void onResume() {
        // On the first resume nothing has been loaded yet, so starting is skipped; later ones
        // resume only playback that was running (flag2 1).
        if(resumeFlag>0 && flag2 == 1) {
            // A detached SurfaceView is made only when the field is null; player.start receives
            // whichever view the field holds.
            if (surfaceView == null) surfaceView = new SurfaceView(this);
            player.start(surfaceView);
        }
        resumeFlag++;
        super.onResume();

    }

    @Override
    protected void onRestart() {
        // onRestart runs before onResume, so when returning with flag2 at 1 both player.play()
        // here and player.start(surfaceView) in onResume run.
        super.onRestart();
        System.out.println("被唤醒了！！！！！-----------------------------------"+surfaceView.getHolder());
        // getDisplay is null when the surface view is not attached to a window; a new, detached
        // SurfaceView then replaces the field and its holder becomes the MediaPlayer's display.
        if (surfaceView.getDisplay() == null) {
            surfaceView=new SurfaceView(this);
            player.mediaPlayer.setDisplay(surfaceView.getHolder());
        }
        // play is called on a return to this screen only if playback was running (flag2 1).
        if (flag2 == 1) {
            player.play();
            stop.setVisibility(View.GONE);
        }
    }

    private void selxx(){
        // Looks up the institution by insid, which a loader must already have filled, sending the
        // query as a "canshu" string through postJsonbyString.
        try {
            JSONObject root= _F.createRequestJsonObj("/eduInstitution/eduinstitution/query","2");
            root.put("canshu","insId="+insid);
            System.out.println(root);
            AnsmipWaitingTools tools=new AnsmipWaitingTools(this);
            new AnsmipHttpConnection(this,new Handler(){
                @Override
                public void handleMessage(Message msg) {

                    _M m=_F.createResponseJsonObj(msg.obj.toString());

                    JSONObject data=m.getData();

                    try {
                        if(m.getRescode()==200){
                            String types="";
                            // "type" decides how the header is filled; a missing, empty or "null"
                            // value leaves types empty and leads to UrlDetial.
                            if(data.has("type")&&!data.get("type").toString().equals("null")&&!data.get("type").toString().equals("")){
                                types=data.get("type").toString();

                            }


                            // For these five types the header shows displayname and hides ch_name;
                            // every other type asks UrlDetial for the abroad school details.
                            if(types.equals("lxgs")||types.equals("lxpx")||types.equals("gnyk")||types.equals("gjxx")||types.equals("hzbx")){
                                int i=0;
                                if(data.has("presentflag")&&!data.get("presentflag").equals("")&&!data.get("presentflag").equals("null")){
                                    i=data.getInt("presentflag");
                                }
                                String name="";
                                if (data.has("displayname")&&!data.get("displayname").toString().equals("null")&&!data.get("displayname").toString().equals("")){
                                    name=data.get("displayname").toString();
                                }
                                // presentflag 1 shows the plain name; any other value, including 0
                                // when the key is absent, appends an icon.
                                if(i==1){
                                    en_name.setText(name);
                                }else{
                                    // The icon span covers the last of two trailing spaces: "ABC"
                                    // becomes "ABC  ", length 5, with the span over index 4 to 5.
                                    AdaptiveImageSpan span = new AdaptiveImageSpan(Video_enter2.this, R.drawable.is_foreign_true1);

                                    String text =name+"  ";
                                    int id= text.length();
                                    SpannableString ss=new SpannableString(text);
                                    ss.setSpan(span,id-1,id,Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                                    en_name.setText(ss.subSequence(0,id));
                                }
                                ch_name.setText("");
                                ch_name.setVisibility(View.GONE);

                                // The logo is loaded only when present; a failed load shows
                                // sch_logo.
                                if(data.has("logo")&&!data.get("logo").toString().equals("null")&&!data.get("logo").toString().equals("")){
                                    Glide.with(Video_enter2.this)
                                            .asBitmap()
                                            .load("https://filebrowse.example/"+data.get("logo").toString())
                                            .error(R.drawable.sch_logo)
                                            .into(logo);
                                }
                            }else{
                                UrlDetial();
                            }

                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
            },tools).postJsonbyString(root);
        }catch (Exception e){
        }
    }

    /***
     * 查询境外学校详情
     * */
    private void UrlDetial(){
        try {
            // Requests the details for insid with the current account id, in the same "canshu"
            // string form as selxx.
            final JSONObject root= _F.createRequestJsonObj("/eduInstitution/eduinstitution/detailAbroadSchool","2");
            root.put("canshu","currentAccountId="+GetCzz.getUserId(Video_enter2.this)+"&insId="+insid);

            AnsmipWaitingTools tools=new AnsmipWaitingTools(Video_enter2.this);
            new AnsmipHttpConnection(this,new Handler(){
                @Override
                public void handleMessage(Message msg) {
                    JSONObject data=_F.createResponseJsonObj(msg.obj.toString()).getData();
                    // A null data payload ends the handler with the header untouched.
                    if(data==null) return;
                    try {

                        // Logo and names come from eduInstUniversityGlance in two separate blocks,
                        // so a missing presentFlag, which throws, still leaves the logo set.
                        if(data.optJSONObject("eduInstUniversityGlance") != null){
                            JSONObject obj1= (JSONObject) data.get("eduInstUniversityGlance");
                            if(obj1.has("logoPic") && !obj1.get("logoPic").toString().equals("") && !obj1.get("logoPic").toString().equals("null") ){
                                String img = obj1.get("logoPic").toString().replace("\\/","/");
                                Glide.with(Video_enter2.this)
                                        .load("https://filebrowse.example/"+img)
                                        .error(R.drawable.i_zwtp)
                                        .into(logo);
                            }
                        }

                        if(data.optJSONObject("eduInstUniversityGlance") != null){
                            JSONObject obj1= (JSONObject) data.get("eduInstUniversityGlance");
                            // Here presentFlag "1" adds the icon, the reverse of selxx, where
                            // presentflag 1 shows the plain name.
                            String presentFlag = obj1.get("presentFlag").toString().equals("1")?"true":"false";
                            String name_c="";
                            if(obj1.has("englishChinese") && !obj1.get("englishChinese").toString().equals("null") && !obj1.get("englishChinese").toString().equals("")){
                                name_c=obj1.get("englishChinese").toString();
                            }
                            String name_e="";
                            if(obj1.has("englishName") && !obj1.get("englishName").toString().equals("null") && !obj1.get("englishName").toString().equals("")){
                                name_e=obj1.get("englishName").toString();
                            }
                            if(presentFlag.equals("false")){
                                en_name.setText(name_e);
                            }else{
                                AdaptiveImageSpan span = new AdaptiveImageSpan(Video_enter2.this, R.drawable.is_foreign_true1);
                                String text =name_e+"  ";
                                int id= text.length();
                                SpannableString ss=new SpannableString(text);
                                ss.setSpan(span,id-1,id,Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                                en_name.setText(ss.subSequence(0,id));
                            }
                            // ch_name gets englishChinese, or an empty string when that key is
                            // absent.
                            ch_name.setText(name_c);
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            },tools).postJsonbyString(root);
        }catch (Exception e){
            Toast.makeText(Video_enter2.this,"服务异常，请稍后再试！",Toast.LENGTH_SHORT).show();
            progressDialog.cancel();
        }
    }
    /***
     * 按发布板块加载视频
     * **/
    private void UrlDate(){
        // Used when no known type was passed: asks for the video by id, then sets the title text,
        // replyType, instype and sp_lx from publishPlate and hands over to UrlDateZsjz.
        try {
            progressDialog=new CustomProgressDialog(this,R.style.progressDialog);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.show();

            JSONObject root= _F.createRequestJsonObj("/edu/eduvideo/query","2");
            root.put("canshu","id="+id);

            System.out.println("视频id=="+id);
            AnsmipWaitingTools tools=new AnsmipWaitingTools(Video_enter2.this);

            new AnsmipHttpConnection(Video_enter2.this, new Handler(){
                @Override
                public void handleMessage(Message msg) {
                    JSONObject data=_F.createResponseJsonObj(msg.obj.toString()).getData();
                    System.out.println("date====="+data+"----msg.obj.toString()=="+msg.obj.toString());
                    if(data==null) {
                        progressDialog.cancel();
                        return;
                    }
                    try {
                        // "2" and "3" differ only in title text, replyType and sp_lx; "4" sets
                        // instype "1001" and leaves sp_lx empty. Any other plate stops here and
                        // nothing further is loaded.
                        if(!data.getString("publishPlate").equals("")&&!data.getString("publishPlate").equals("null")) {
                            String publishPlate=data.getString("publishPlate").replace("\\/","/");
                            if(publishPlate.equals("2")){
                                t_title.setText("留学讲座");
                                replyType="13";
                                instype="1003";
                                sp_lx="lsjz";
                                UrlDateZsjz(replyType);
                            }else if(publishPlate.equals("3")){
                                t_title.setText("招生讲座");
                                replyType="16";
                                instype="1003";
                                sp_lx="zsjz";
                                UrlDateZsjz(replyType);
                            }else if(publishPlate.equals("4")){
                                t_title.setText("留学微讲堂");
                                replyType="14";
                                instype="1001";
                                UrlDateZsjz(replyType);
                            }
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                        progressDialog.cancel();
                    }finally {
                        progressDialog.cancel();
                    }
                }
            },tools).postJsonbyString(root);
        }catch (Exception e){
            Toast.makeText(Video_enter2.this,"服务异常，请稍后再试！",Toast.LENGTH_SHORT).show();
        }
    }
    /***
     * 线上讲座
     * **/
    private void UrlDateXsjz(){
        // Loads the type "0" lecture by video_id; reviewStatus "1" and transcodeStatus "3" are
        // sent as further request parameters.
        try {
            progressDialog=new CustomProgressDialog(this,R.style.progressDialog);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.show();

            //获取讲座详情
            JSONObject root= _F.createRequestJsonObj("/edu/eduonlinelecture/queryDetailList","2");
            root.getJSONObject("params").put("id",video_id);
            root.getJSONObject("params").put("reviewStatus","1");
            root.getJSONObject("params").put("transcodeStatus","3");
            System.out.println("线上讲座root==="+root);

            AnsmipWaitingTools tools=new AnsmipWaitingTools(Video_enter2.this);

            new AnsmipHttpConnection(Video_enter2.this, new Handler(){
                @Override
                public void handleMessage(Message msg) {
                    JSONObject data=_F.createResponseJsonObj(msg.obj.toString()).getData();
                    System.out.println("date====="+data+"----msg.obj.toString()=="+msg.obj.toString());
                    if(data==null) {
                        progressDialog.cancel();
                        return;
                    }
                    try {
                        // Only the first record is used, and an empty dataList throws
                        // JSONException at getJSONObject(0). Every getString below throws on a
                        // missing key, and the catch then skips all later steps, the comment
                        // fragment and follow-up requests included.
                        JSONArray data2=data.getJSONArray("dataList");
                        JSONObject data3=data2.getJSONObject(0);
                        if(!data3.getString("tagNames").equals("")&&!data3.getString("tagNames").equals("null")) {
                            tagnames = data3.getString("tagNames");
                        }
                        if(!data3.getString("videoId").equals("")&&!data3.getString("videoId").equals("null")) {
                            videoId=data3.getString("videoId");
                        }
                        if(!data3.getString("id").equals("")&&!data3.getString("id").equals("null")) {
                            sp_id=data3.getString("id");
                        }
                        if(!data3.getString("type").equals("")&&!data3.getString("type").equals("null")) {
                            sp_type=data3.getString("type");
                        }

                        if(!data3.getString("insId").equals("")&&!data3.getString("insId").equals("null")) {
                            insid=data3.getString("insId");
                        }
                        if(!data3.getString("videoName").equals("")&&!data3.getString("videoName").equals("null")) {
                            title.setText(data3.getString("videoName"));
                            sp_name=data3.getString("videoName");
                        }

                        if(!data3.getString("videoHdUrl").equals("")&&!data3.getString("videoHdUrl").equals("null")) {
                            url=data3.getString("videoHdUrl").replace("\\/","/");
                        }
                        // Title text and replyType "13" are fixed for this loader.
                        t_title.setText("线上讲座");
                        replyType="13";

                        if(!data3.getString("addTime").equals("")&&!data3.getString("addTime").equals("null")) {
                            String time=GetCzz.getTime(data3.getString("addTime"));
                            txt_sj.setText(time);
                        }

                        if(!data3.getString("commentNums").equals("")&&!data3.getString("commentNums").equals("null")) {
                        }

                        if(!data3.getString("views").equals("")&&!data3.getString("views").equals("null")) {
                            txt_ll.setText(data3.getString("views"));
                        }
                        if(!data3.getString("likeNums").equals("")&&!data3.getString("likeNums").equals("null")) {
                            txt_dz.setText(data3.getString("likeNums"));
                        }

                        if(!data3.getString("videoDesc").equals("")&&!data3.getString("videoDesc").equals("null")) {
                            content.setText(data3.getString("videoDesc"));
                        }

                        if(!data3.getString("videoDuration").equals("")&&!data3.getString("videoDuration").equals("null")) {
                            // videoDuration is parsed with Integer.parseInt before GetCzz.getTime3
                            // formats it for all_sc.
                            all_sc.setText(GetCzz.getTime3(Integer.parseInt(data3.getString("videoDuration"))));
                        }

                        // publishPlate becomes subModule for the view count; plates "3" and "2"
                        // also set sp_lx for sharing.
                        if(!data3.getString("publishPlate").equals("")&&!data3.getString("publishPlate").equals("null")) {
                            subModule=data3.getString("publishPlate");
                            if(subModule.equals("3")){
                                sp_lx="zsjz";
                            }else if(subModule.equals("2")){
                                sp_lx="lsjz";
                            }
                        }

                        if(!data3.getString("coverUrl").equals("")&&!data3.getString("coverUrl").equals("null")) {
                            picurl=data3.getString("coverUrl");
                            Glide.with(Video_enter2.this).load("https://filebrowse.example/"+picurl).into(image);
                        }



                        // The comment fragment gets an empty insId, video_id as postId and the
                        // replyType set above; commitAllowingStateLoss lets the commit go through
                        // even if the response arrives after the activity saved its state.
                        Bundle bundle=new Bundle();
                        comment_fragment=new CommentFragment2();
                        bundle.putString("insId","");
                        bundle.putString("postId",video_id);
                        bundle.putString("replyType",replyType);
                        comment_fragment.setArguments(bundle);
                        FragmentManager fm = getSupportFragmentManager();
                        FragmentTransaction ft = fm.beginTransaction();
                        ft.add(R.id.frame_pl, comment_fragment);
                        ft.commitAllowingStateLoss();

                        // The follow-ups must come after the fields above are filled, because each
                        // request body reads them: selxx uses insid, initTj uses tagnames, videoId
                        // and the other ids, and the like, collect and count calls use videoId,
                        // instype and subModule.
                        selxx();
                        initTj("1");

                        getgzid(Video_enter2.this);
                        getdzid(Video_enter2.this,instype);
                        getdzs(instype);
                        getcks(subModule);
                        getpls();

                    } catch (JSONException e) {
                        e.printStackTrace();
                        progressDialog.cancel();
                    }finally {
                        progressDialog.cancel();
                    }
                }
            },tools).postJson(root);
        }catch (Exception e){
            Toast.makeText(Video_enter2.this,"服务异常，请稍后再试！",Toast.LENGTH_SHORT).show();
        }
    }

    /***
     * 招生讲座、留学讲座
     * @param replyType
     * **/
    private void UrlDateZsjz(final String replyType){
        // Same request as UrlDateXsjz, reached through UrlDate with the replyType and instype it
        // chose; it uses progressDialog2.
        try {
            progressDialog2=new CustomProgressDialog(this,R.style.progressDialog);
            progressDialog2.setCanceledOnTouchOutside(false);
            progressDialog2.show();

            //获取讲座详情
            JSONObject root= _F.createRequestJsonObj("/edu/eduonlinelecture/queryDetailList","2");
            root.getJSONObject("params").put("id",video_id);
            root.getJSONObject("params").put("reviewStatus","1");
            root.getJSONObject("params").put("transcodeStatus","3");

            System.out.println("视频详情==="+root);
            AnsmipWaitingTools tools=new AnsmipWaitingTools(Video_enter2.this);

            new AnsmipHttpConnection(Video_enter2.this, new Handler(){
                @Override
                public void handleMessage(Message msg) {
                    JSONObject data=_F.createResponseJsonObj(msg.obj.toString()).getData();
                    System.out.println("视频详情date====="+data+"----msg.obj.toString()=="+msg.obj.toString());
                    if(data==null) {
                        progressDialog2.cancel();
                        return;
                    }
                    try {
                        JSONArray arr=data.getJSONArray("dataList");
                        // An empty dataList is checked here, so nothing is filled and no follow-up
                        // request is sent.
                        if(arr.length()!=0) {
                            JSONObject obj=arr.getJSONObject(0);
                            if(!obj.getString("tagNames").equals("")&&!obj.getString("tagNames").equals("null")) {
                                tagnames = obj.getString("tagNames");
                            }
                            if(!obj.getString("videoId").equals("")&&!obj.getString("videoId").equals("null")) {
                                videoId=obj.getString("videoId");
                            }
                            if(!obj.getString("id").equals("")&&!obj.getString("id").equals("null")) {
                                sp_id=obj.getString("id");
                            }
                            if(!obj.getString("type").equals("")&&!obj.getString("type").equals("null")) {
                                sp_type=obj.getString("type");
                            }

                            if(!obj.getString("insId").equals("")&&!obj.getString("insId").equals("null")) {
                                insid=obj.getString("insId");
                            }
                            if(!obj.getString("videoName").equals("")&&!obj.getString("videoName").equals("null")) {
                                title.setText(obj.getString("videoName"));
                                sp_name=obj.getString("videoName");
                            }
                            if(!obj.getString("videoHdUrl").equals("")&&!obj.getString("videoHdUrl").equals("null")) {
                                url=obj.getString("videoHdUrl").replace("\\/","/");
                            }

                            if(!obj.getString("addTime").equals("")&&!obj.getString("addTime").equals("null")) {
                                String time=GetCzz.getTime(obj.getString("addTime"));
                                txt_sj.setText(time);
                            }

                            if(!obj.getString("commentNums").equals("")&&!obj.getString("commentNums").equals("null")) {
                            }

                            if(!obj.getString("views").equals("")&&!obj.getString("views").equals("null")) {
                                txt_ll.setText(obj.getString("views"));
                            }
                            if(!obj.getString("likeNums").equals("")&&!obj.getString("likeNums").equals("null")) {
                                txt_dz.setText(obj.getString("likeNums"));
                            }

                            if(!obj.getString("videoDesc").equals("")&&!obj.getString("videoDesc").equals("null")) {
                                content.setText(obj.getString("videoDesc"));
                            }

                            if(!obj.getString("videoDuration").equals("")&&!obj.getString("videoDuration").equals("null")) {
                                all_sc.setText(GetCzz.getTime3(Integer.parseInt(obj.getString("videoDuration"))));
                            }

                            if(!obj.getString("coverUrl").equals("")&&!obj.getString("coverUrl").equals("null")) {
                                picurl=obj.getString("coverUrl");
                                Glide.with(Video_enter2.this).load("https://filebrowse.example/"+picurl).into(image);
                            }
                            // subModule is copied without touching sp_lx, which UrlDate already
                            // set.
                            if(!obj.getString("publishPlate").equals("")&&!obj.getString("publishPlate").equals("null")) {
                                subModule=obj.getString("publishPlate");
                            }

                            Bundle bundle=new Bundle();
                            comment_fragment=new CommentFragment2();
                            bundle.putString("insId","");
                            bundle.putString("postId",video_id);
                            bundle.putString("replyType",replyType);
                            comment_fragment.setArguments(bundle);
                            FragmentManager fm = getSupportFragmentManager();
                            FragmentTransaction ft = fm.beginTransaction();
                            ft.add(R.id.frame_pl, comment_fragment);
                            ft.commitAllowingStateLoss();

                            // Same follow-up order as UrlDateXsjz, for the same reason: each
                            // request reads the fields just filled.
                            selxx();
                            initTj("1");
                            getgzid(Video_enter2.this);
                            getdzid(Video_enter2.this,instype);
                            getdzs(instype);
                            getcks(subModule);
                            getpls();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        progressDialog2.cancel();
                    }finally {
                        progressDialog2.cancel();
                    }
                }
            },tools).postJson(root);
        }catch (Exception e){
            Toast.makeText(Video_enter2.this,"服务异常，请稍后再试！",Toast.LENGTH_SHORT).show();
        }
    }
    /***
     * 微课堂
     * **/
    private void UrlDateWjt(){
        // Loads the type "4" lecture from its own endpoint with the same parameters; the name
        // comes from "title" rather than "videoName".
        try {
            progressDialog2=new CustomProgressDialog(this,R.style.progressDialog);
            progressDialog2.setCanceledOnTouchOutside(false);
            progressDialog2.show();

            //获取微讲堂详情
            JSONObject root= _F.createRequestJsonObj("/edu/edumicrolecture/queryDetailList","2");
            root.getJSONObject("params").put("id",video_id);
            root.getJSONObject("params").put("reviewStatus","1");
            root.getJSONObject("params").put("transcodeStatus","3");

            AnsmipWaitingTools tools=new AnsmipWaitingTools(Video_enter2.this);
            new AnsmipHttpConnection(Video_enter2.this, new Handler(){
                @Override
                public void handleMessage(Message msg) {
                    JSONObject data=_F.createResponseJsonObj(msg.obj.toString()).getData();
                    System.out.println("date====="+data+"----msg.obj.toString()=="+msg.obj.toString());
                    if(data==null) {
                        progressDialog2.cancel();
                        return;
                    }
                    try {
                        JSONArray data2=data.getJSONArray("dataList");
                        // As in UrlDateXsjz, an empty list or any missing key throws and ends the
                        // handler in the catch.
                        JSONObject data3=data2.getJSONObject(0);
                        if(!data3.getString("tagNames").equals("")&&!data3.getString("tagNames").equals("null")) {
                            tagnames = data3.getString("tagNames");
                        }
                        if(!data3.getString("videoId").equals("")&&!data3.getString("videoId").equals("null")) {
                            videoId=data3.getString("videoId");
                        }
                        if(!data3.getString("id").equals("")&&!data3.getString("id").equals("null")) {
                            sp_id=data3.getString("id");
                        }

                        if(!data3.getString("insId").equals("")&&!data3.getString("insId").equals("null")) {
                            insid=data3.getString("insId");
                        }
                        if(!data3.getString("title").equals("")&&!data3.getString("title").equals("null")) {
                            title.setText(data3.getString("title"));
                            sp_name=data3.getString("title");
                        }
                        if(!data3.getString("videoHdUrl").equals("")&&!data3.getString("videoHdUrl").equals("null")) {
                            url=data3.getString("videoHdUrl").replace("\\/","/");
                        }

                        if(!data3.getString("addTime").equals("")&&!data3.getString("addTime").equals("null")) {
                            String time=GetCzz.getTime(data3.getString("addTime"));
                            txt_sj.setText(time);
                        }

                        if(!data3.getString("commentNums").equals("")&&!data3.getString("commentNums").equals("null")) {
                        }

                        if(!data3.getString("views").equals("")&&!data3.getString("views").equals("null")) {
                            txt_ll.setText(data3.getString("views"));
                        }
                        if(!data3.getString("likeNums").equals("")&&!data3.getString("likeNums").equals("null")) {
                            txt_dz.setText(data3.getString("likeNums"));
                        }

                        if(!data3.getString("videoDesc").equals("")&&!data3.getString("videoDesc").equals("null")) {
                            content.setText(data3.getString("videoDesc"));
                        }

                        if(!data3.getString("videoDuration").equals("")&&!data3.getString("videoDuration").equals("null")) {
                            all_sc.setText(GetCzz.getTime3(Integer.parseInt(data3.getString("videoDuration"))));
                        }

                        if(!data3.getString("publishPlate").equals("")&&!data3.getString("publishPlate").equals("null")) {
                            subModule=data3.getString("publishPlate");
                        }

                        if(!data3.getString("coverUrl").equals("")&&!data3.getString("coverUrl").equals("null")) {
                            picurl=data3.getString("coverUrl");
                            Glide.with(Video_enter2.this).load("https://filebrowse.example/"+picurl).into(image);
                        }

                        // This path adds no comment fragment and calls neither selxx nor
                        // UrlDetial; recommendations use the "2" endpoint.
                        initTj("2");
                        getgzid(Video_enter2.this);
                        getdzid(Video_enter2.this,instype);
                        getdzs(instype);
                        getcks(subModule);
                        getpls();
                    } catch (JSONException e) {
                        e.printStackTrace();
                        progressDialog2.cancel();
                    }finally {
                        progressDialog2.cancel();
                    }
                }
            },tools).postJson(root);
        }catch (Exception e){
            Toast.makeText(Video_enter2.this,"服务异常，请稍后再试！",Toast.LENGTH_SHORT).show();
        }
    }
    /***
     * 官方视频
     * **/
    private void UrlGfsp(){
        try {
            // Loads the type "8" video from the page-list endpoint with publishPlate "8" as an
            // added parameter; the title text is set before the request is sent.
            t_title.setText("官方视频");
            progressDialog2=new CustomProgressDialog(this,R.style.progressDialog);
            progressDialog2.setCanceledOnTouchOutside(false);
            progressDialog2.show();

            JSONObject root= _F.createRequestJsonObj("/edu/eduvideo/queryPageList","2");
            root.getJSONObject("params").put("id",video_id);
            root.getJSONObject("params").put("reviewStatus","1");
            root.getJSONObject("params").put("transcodeStatus","3");
            root.getJSONObject("params").put("publishPlate","8");

            AnsmipWaitingTools tools=new AnsmipWaitingTools(Video_enter2.this);

            new AnsmipHttpConnection(Video_enter2.this, new Handler(){
                @Override
                public void handleMessage(Message msg) {
                    JSONObject data=_F.createResponseJsonObj(msg.obj.toString()).getData();
                    System.out.println("date====="+data+"----msg.obj.toString()=="+msg.obj.toString());
                    if(data==null) {
                        progressDialog2.cancel();
                        return;
                    }
                    try {
                        JSONArray arr=data.getJSONArray("dataList");
                        JSONObject obj=arr.getJSONObject(0);
                        if(!obj.getString("tagNames").equals("")&&!obj.getString("tagNames").equals("null")) {
                            tagnames = obj.getString("tagNames");
                        }
                        // Both videoId and sp_id take the record's "id"; this record is read
                        // without a "videoId" key.
                        if(!obj.getString("id").equals("")&&!obj.getString("id").equals("null")) {
                            videoId=obj.getString("id");
                        }
                        if(!obj.getString("id").equals("")&&!obj.getString("id").equals("null")) {
                            sp_id=obj.getString("id");
                        }
                        if(!obj.getString("insId").equals("")&&!obj.getString("insId").equals("null")) {
                            insid=obj.getString("insId");
                        }
                        if(!obj.getString("videoUploadName").equals("")&&!obj.getString("videoUploadName").equals("null")) {
                            title.setText(obj.getString("videoUploadName"));
                            sp_name=obj.getString("videoUploadName");
                        }
                        if(!obj.getString("videoHdUrl").equals("")&&!obj.getString("videoHdUrl").equals("null")) {
                            url=obj.getString("videoHdUrl").replace("\\/","/");
                        }

                        if(!obj.getString("addTime").equals("")&&!obj.getString("addTime").equals("null")) {
                            String time=GetCzz.getTime(obj.getString("addTime"));
                            txt_sj.setText(time);
                        }

                        if(!obj.getString("commentNums").equals("")&&!obj.getString("commentNums").equals("null")) {
                        }

                        if(!obj.getString("views").equals("")&&!obj.getString("views").equals("null")) {
                            txt_ll.setText(obj.getString("views"));
                        }
                        if(!obj.getString("likeNums").equals("")&&!obj.getString("likeNums").equals("null")) {
                            txt_dz.setText(obj.getString("likeNums"));
                        }

                        if(!obj.getString("videoDesc").equals("")&&!obj.getString("videoDesc").equals("null")) {
                            content.setText(obj.getString("videoDesc"));
                        }
                        // subModule is fixed to "8" for the view count.
                        subModule="8";
                        if(!obj.getString("videoDuration").equals("")&&!obj.getString("videoDuration").equals("null")) {
                            all_sc.setText(GetCzz.getTime3(Integer.parseInt(obj.getString("videoDuration"))));
                        }

                        if(!obj.getString("coverUrl").equals("")&&!obj.getString("coverUrl").equals("null")) {
                            picurl=obj.getString("coverUrl");
                            Glide.with(Video_enter2.this).load("https://filebrowse.example/"+picurl).into(image);
                        }
                        Bundle bundle=new Bundle();
                        comment_fragment=new CommentFragment2();
                        bundle.putString("insId","");
                        bundle.putString("postId",video_id);
                        // replyType "17" goes straight into the fragment arguments; the replyType
                        // field is not set on this path.
                        bundle.putString("replyType","17");
                        comment_fragment.setArguments(bundle);
                        FragmentManager fm = getSupportFragmentManager();
                        FragmentTransaction ft = fm.beginTransaction();
                        ft.add(R.id.frame_pl, comment_fragment);
                        ft.commitAllowingStateLoss();

                        // No recommendations are requested on this path.
                        selxx();
                        getgzid(Video_enter2.this);
                        getdzid(Video_enter2.this,instype);
                        getdzs(instype);
                        getcks(subModule);
                        getpls();
                    } catch (JSONException e) {
                        e.printStackTrace();
                        progressDialog2.cancel();
                    }finally {
                        progressDialog2.cancel();
                    }
                }
            },tools).postJson(root);
        }catch (Exception e){
            Toast.makeText(Video_enter2.this,"服务异常，请稍后再试！",Toast.LENGTH_SHORT).show();
        }
    }

    //画面、播放暂停、关闭和分享按钮的点击事件
    class ClickEvent implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // A tap on the surface or its container toggles the progress row ll_jdt together with
            // the one control that fits flag2: the pause icon stop2 while playing, the play icon
            // stop otherwise.
            if(v==surfaceView){
                if(ll_jdt.getVisibility() == View.VISIBLE){
                    ll_jdt.setVisibility(View.GONE);
                    if(flag2 ==1){
                        stop2.setVisibility(View.GONE);
                    }else{
                        stop.setVisibility(View.GONE);
                    }
                }else{
                    ll_jdt.setVisibility(View.VISIBLE);
                    if(flag2 ==1){
                        stop2.setVisibility(View.VISIBLE);
                    }else{
                        stop.setVisibility(View.VISIBLE);
                    }
                }
            }else if(v==rl){
                // Same toggle for taps on the container rl.
                if(ll_jdt.getVisibility() == View.VISIBLE){
                    ll_jdt.setVisibility(View.GONE);
                    if(flag2 ==1){
                        stop2.setVisibility(View.GONE);
                    }else{
                        stop.setVisibility(View.GONE);
                    }
                }else{
                    ll_jdt.setVisibility(View.VISIBLE);
                    if(flag2 ==1){
                        stop2.setVisibility(View.VISIBLE);
                    }else{
                        stop.setVisibility(View.VISIBLE);
                    }
                }
            }else if(v==stop){
                // Play hides the cover and marks playback as started for the unlock receiver and
                // the full-screen button, then either loads url on the first press or resumes with
                // start(null).
                image.setVisibility(View.GONE);
                flag2=1;
                ll_jdt.setVisibility(View.VISIBLE);
                stop.setVisibility(View.GONE);
                is_start="true";
                if(flag){
                    player.playUrl(url);
                    stop.setVisibility(View.GONE);
                    flag=false;
                }else{
                    player.start(null);
                }
            }else if(v==stop2){
                // Pause sets flag2 to 2, so later taps show the play icon and onResume and
                // onRestart do not restart playback.
                player.pause();
                image.setVisibility(View.GONE);
                stop2.setVisibility(View.GONE);
                stop.setVisibility(View.VISIBLE);
                flag2=2;
            }else if(v==i_close){
                // Close behaves like the Back key: stop, finish, then onBackPressed.
                player.stop();
                finish();
                onBackPressed();
            }else if(v==i_fx){
                // Shares by video_id and sp_lx; sp_lx may still be empty.
                GetCzz.share_video(Video_enter2.this,video_id,sp_lx);
            }
        }
    }
    //SeekBar进度条滑动事件处理
    class SeekBarChangeEvent implements SeekBar.OnSeekBarChangeListener {
        /**
         * Seek target in ms, rewritten on every progress change whether it comes from the user or
         * from code, and sent to the player when a drag ends.
         */
        int progress;
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress,
                                      boolean fromUser) {

            System.out.println("progress=222=="+progress);
            // Maps the bar position to a seek target in milliseconds.
            // Example: max 100, progress 40, duration 200000 ms gives 40*200000/100 = 80000
            // ms, 40% of the clip.
            this.progress =(progress * player.mediaPlayer.getDuration() / seekBar.getMax());
            // The product is int arithmetic: with max 1000 and a 3,000,000 ms clip, progress 800
            // gives 2,400,000,000, past Integer.MAX_VALUE, so the value wraps.
            System.out.println("progress=222333=="+this.progress);
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            System.out.println("progress==="+progress);
            // seekTo takes the last value computed in onProgressChanged.
            player.mediaPlayer.seekTo(progress);
        }

    }

    /***
     * 收藏
     *
     * */
    public void getgz(final Context context, String videoId, int type) {
        // A new dialog is created and shown before either request; each response handler cancels
        // it in finally.
        progressDialog4=new CustomProgressDialog(this,R.style.progressDialog);
        progressDialog4.setCanceledOnTouchOutside(false);
        progressDialog4.show();
        try {
            // Not collected yet: an add is sent with videoId, the user id and the collect type; on
            // "ok" the returned id becomes gzid so a later press can delete it.
            if (!flag_gz) {
                progressDialog4.show();
                JSONObject root=_F.createRequestJsonObj("/eduUser/eduuserccollect/add","2");
                root.getJSONObject("params").put("collectId",videoId);
                root.getJSONObject("params").put("accountId",GetCzz.getUserId(this));
                root.getJSONObject("params").put("collectType",type);

                new AnsmipHttpConnection(context,new Handler() {
                    @Override
                    public void handleMessage(Message msg) {
                        try {
                            // The response is read as a plain JSONObject with a "result" key
                            // instead of through _F.createResponseJsonObj; without that key only
                            // the dialog closes.
                            JSONObject obj = new JSONObject(msg.obj.toString());
                            System.out.println("333333" + msg.toString());
                            if (obj.has("result")){
                                if(obj.getString("result").equals("ok")){
                                    flag_gz=true;
                                    Toast.makeText(context,"收藏成功",Toast.LENGTH_LONG).show();
                                    JSONObject data=obj.getJSONObject("data");
                                    gzid=data.getString("id");
                                    sc2.setImageResource(R.drawable.xing1_true);
                                }else{
                                    Toast.makeText(context,"服务异常，请稍后再试",Toast.LENGTH_LONG).show();
                                }

                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            progressDialog4.cancel();
                        }finally {
                            progressDialog4.cancel();
                        }
                    }
                },new AnsmipWaitingTools(context)).postJson(root);
            }

            // flag_gz is read again here; the add branch above changes it only inside its response
            // handler.
            if (flag_gz) {
                progressDialog4.show();
                JSONObject root=_F.createRequestJsonObj("/eduUser/eduuserccollect/delete","2");
                // Delete sends gzid in the "canshu" string and switches the icon back on "ok".
                root.put("canshu","id="+gzid);

                new AnsmipHttpConnection(context,new Handler() {
                    @Override
                    public void handleMessage(Message msg) {
                        try {
                            JSONObject obj = new JSONObject(msg.obj.toString());
                            System.out.println(msg);
                            if (obj.has("result")){
                                if(obj.getString("result").equals("ok")){
                                    flag_gz=false;
                                    Toast.makeText(context,"取消收藏成功",Toast.LENGTH_LONG).show();

                                    sc2.setImageResource(R.drawable.collection1);
                                }else{
                                    Toast.makeText(context,"服务异常，请稍后再试",Toast.LENGTH_LONG).show();
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            progressDialog4.cancel();
                        }finally {
                            progressDialog4.cancel();
                        }
                    }
                },new AnsmipWaitingTools(context)).postJsonbyString(root);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the collect state for videoId and the user, sets sc2's icon and flag_gz, and keeps the
     * record id in gzid for a later delete.
     */
    public void getgzid(final Context context) {
        progressDialog4=new CustomProgressDialog(this,R.style.progressDialog);
        progressDialog4.setCanceledOnTouchOutside(false);
        progressDialog4.show();
        progressDialog4.show();
        try {
            JSONObject root=_F.createRequestJsonObj("/eduUser/eduuserccollect/queryList","2");
            root.getJSONObject("params").put("collectId",videoId);
            root.getJSONObject("params").put("collectType",10);
            root.getJSONObject("params").put("accountId",GetCzz.getUserId(context));
            new AnsmipHttpConnection(context,new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    try {
                        _M msg2= _F.createResponseJsonObj(msg.obj.toString());

                        if (msg2!=null) {
                            if(msg2.getData()!=null&&msg2.getData().has("dataList")) {
                                JSONArray data = (JSONArray) msg2.getData().get("dataList");
                                // A first record with a real id means collected; an empty list, a
                                // missing dataList or a "null" id means not collected.
                                if (data.length() > 0) {
                                    JSONObject obj = (JSONObject) data.get(0);
                                    gzid=obj.getString("id");
                                    if (gzid.equals("null") || gzid.equals("")) {
                                        sc2.setImageResource(R.drawable.collection1);
                                        flag_gz = false;
                                    } else {
                                        sc2.setImageResource(R.drawable.xing1_true);
                                        flag_gz = true;
                                    }
                                } else {
                                    sc2.setImageResource(R.drawable.collection1);
                                    flag_gz = false;
                                }
                            }else {
                                sc2.setImageResource(R.drawable.collection1);
                                flag_gz = false;
                            }
                            // After the server answer, a missing user id or user source forces the
                            // not-collected state whatever came back.
                            if(GetCzz.getUserId(Video_enter2.this)==null||GetCzz.getUserId(Video_enter2.this).equals("")){
                                sc2.setImageResource(R.drawable.collection1);
                                flag_gz = false;
                                return;
                            }

                            if(GetCzz.getUserSource(Video_enter2.this)==null||GetCzz.getUserSource(Video_enter2.this).equals("")){
                                sc2.setImageResource(R.drawable.collection1);
                                flag_gz = false;
                                return;
                            }
                        } else {
                            sc2.setImageResource(R.drawable.collection1);
                            flag_gz = false;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        progressDialog4.cancel();
                    }finally {
                        progressDialog4.cancel();
                    }
                }
            },new AnsmipWaitingTools(context)).postJson(root);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /***
     * 点赞
     *
     * */
    public void getdz(final Context context, String videoId, int instype) {
        // The dialog is created here but shown only inside the branch that sends a request.
        progressDialog3=new CustomProgressDialog(this,R.style.progressDialog);
        progressDialog3.setCanceledOnTouchOutside(false);

        try {
            // Add sends videoId, the user id, 1 as the first subject type and the caller's instype
            // as the second; the response's id is kept in dzid.
            if (!flag_dz) {
                progressDialog3.show();
                JSONObject root=_F.createRequestJsonObj("/edu/eduuserlikes/add","2");
                root.getJSONObject("params").put("subjectId",videoId);
                root.getJSONObject("params").put("accountId",GetCzz.getUserId(this));
                root.getJSONObject("params").put("subjectFirstType",1);
                root.getJSONObject("params").put("subjectSecondType",instype);
                new AnsmipHttpConnection(context,new Handler() {
                    @Override
                    public void handleMessage(Message msg) {
                        try {
                            JSONObject obj = new JSONObject(msg.obj.toString());

                            // The like count is refreshed through getdzs as soon as any response
                            // arrives, before the result is checked, using the instype field
                            // rather than the parameter.
                            getdzs(Video_enter2.this.instype);
                            if (obj.has("result")) {
                                if (obj.getString("result").equals("ok")) {
                                    flag_dz = true;
                                    Toast.makeText(context, "点赞成功", Toast.LENGTH_LONG).show();
                                    JSONObject data = obj.getJSONObject("data");
                                    dzid = data.getString("id");
                                    dz.setImageResource(R.drawable.liked_img2);
                                } else {
                                    Toast.makeText(context, "服务异常，请稍后再试", Toast.LENGTH_LONG).show();
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            progressDialog3.cancel();
                        } finally {
                            progressDialog3.cancel();
                        }
                    }
                },new AnsmipWaitingTools(context)).postJson(root);
            }

            // flag_dz is read again here; the add branch above changes it only inside its response
            // handler.
            if (flag_dz) {
                progressDialog3.show();
                JSONObject root=_F.createRequestJsonObj("/edu/eduuserlikes/delete","2");
                // Delete sends dzid in the "canshu" string and restores the unliked icon on "ok".
                root.put("canshu","id="+dzid);
                new AnsmipHttpConnection(context,new Handler() {
                    @Override
                    public void handleMessage(Message msg) {
                        try {
                            JSONObject obj = new JSONObject(msg.obj.toString());

                            getdzs(Video_enter2.this.instype);
                            if (obj.has("result")){
                                if(obj.getString("result").equals("ok")){
                                    flag_dz=false;
                                    Toast.makeText(context,"取消点赞成功",Toast.LENGTH_LONG).show();

                                    dz.setImageResource(R.drawable.liked_img1);
                                }else{
                                    Toast.makeText(context,"服务异常，请稍后再试",Toast.LENGTH_LONG).show();
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            progressDialog3.cancel();
                        }finally {
                            progressDialog3.cancel();
                        }

                    }
                },new AnsmipWaitingTools(context)).postJsonbyString(root);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /***
     * 查询点赞状态
     *
     * */
    public void getdzid(final Context context, String instype) {
        // Same pattern as getgzid for likes: the first record's id goes to dzid and decides dz's
        // icon and flag_dz, and a missing user id or user source forces the unliked state.
        progressDialog3=new CustomProgressDialog(this,R.style.progressDialog);
        progressDialog3.setCanceledOnTouchOutside(false);
        progressDialog3.show();

        try {
            JSONObject root=_F.createRequestJsonObj("/edu/eduuserlikes/queryList","2");
            root.getJSONObject("params").put("subjectId",videoId);
            root.getJSONObject("params").put("subjectFirstType",1);
            root.getJSONObject("params").put("subjectSecondType",instype);
            root.getJSONObject("params").put("accountId",GetCzz.getUserId(context));
            new AnsmipHttpConnection(context,new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    try {
                        _M msg2 = _F.createResponseJsonObj(msg.obj.toString());

                        if (msg2 != null) {
                            if (msg2.getData() != null && msg2.getData().has("dataList")) {
                                JSONArray data = (JSONArray) msg2.getData().get("dataList");
                                if (data.length() > 0) {
                                    JSONObject obj = (JSONObject) data.get(0);
                                    dzid = obj.getString("id");
                                    if (dzid.equals("null") || dzid.equals("")) {
                                        dz.setImageResource(R.drawable.liked_img1);
                                        flag_dz = false;
                                    } else {
                                        dz.setImageResource(R.drawable.liked_img2);
                                        flag_dz = true;
                                    }
                                } else {
                                    dz.setImageResource(R.drawable.liked_img1);
                                    flag_dz = false;
                                }
                            }else {
                                dz.setImageResource(R.drawable.liked_img1);
                                flag_dz = false;
                            }
                            if(GetCzz.getUserId(Video_enter2.this)==null||GetCzz.getUserId(Video_enter2.this).equals("")){
                                dz.setImageResource(R.drawable.liked_img1);
                                flag_dz = false;
                                return;
                            }

                            if(GetCzz.getUserSource(Video_enter2.this)==null||GetCzz.getUserSource(Video_enter2.this).equals("")){
                                dz.setImageResource(R.drawable.liked_img1);
                                flag_dz = false;
                                return;
                            }
                        } else {
                            dz.setImageResource(R.drawable.liked_img1);
                            flag_dz = false;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        progressDialog3.cancel();
                    }finally {
                        progressDialog3.cancel();
                    }
                }
            },new AnsmipWaitingTools(context)).postJson(root);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Asks for the like count of videoId with the same subject types as the like requests and
     * writes the response's "data" into txt_dz, replacing the likeNums the loader showed; a
     * failure is only printed.
     */
    public void getdzs(String instype){
        try {
            JSONObject root=_F.createRequestJsonObj("/edu/eduuserlikes/queryCount","2");
            root.getJSONObject("params").put("subjectId",videoId);
            root.getJSONObject("params").put("subjectFirstType",1);
            root.getJSONObject("params").put("subjectSecondType",instype);
            new AnsmipHttpConnection(this,new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    try {
                        JSONObject obj = new JSONObject(msg.obj.toString());
                        txt_dz.setText(obj.getString("data"));
                    }catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            },new AnsmipWaitingTools(this)).postJson(root);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     *浏览量
     *
     * */
    public void getcks(String instype){
        // The parameter, though named instype, receives subModule from the loaders and is sent as
        // subModule with module 16; the answer replaces the views text in txt_ll.
        try {
            JSONObject root=_F.createRequestJsonObj("/edu/flowstatistics/queryCount","2");
            root.getJSONObject("params").put("subjectId",videoId);
            root.getJSONObject("params").put("module",16);
            root.getJSONObject("params").put("subModule",instype);
            System.out.println("浏览量=="+root);
            new AnsmipHttpConnection(this,new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    try {
                        JSONObject obj = new JSONObject(msg.obj.toString());
                        txt_ll.setText(obj.getString("data"));
                    }catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            },new AnsmipWaitingTools(this)).postJson(root);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /***
     * 评论数
     *
     * */
    public void getpls(){
        // Uses video_id from the intent as postId, the same value the comment fragment gets, with
        // delSign 0; the answer's "data" goes to txt_pl.
        try {
            JSONObject root=_F.createRequestJsonObj("/edu/forum/eduforumreply/queryCount","2");
            root.getJSONObject("params").put("postId",video_id);
            root.getJSONObject("params").put("delSign",0);
            new AnsmipHttpConnection(this,new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    try {
                        JSONObject obj = new JSONObject(msg.obj.toString());
                        txt_pl.setText(obj.getString("data"));
                    }catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            },new AnsmipWaitingTools(this)).postJson(root);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
