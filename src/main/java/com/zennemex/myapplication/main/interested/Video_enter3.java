package com.zennemex.myapplication.main.interested;

import android.annotation.SuppressLint;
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

import com.bumptech.glide.Glide;
import com.zennemex.core.AdaptiveImageSpan;
import com.zennemex.core.GetCzz;
import com.zennemex.core.Player;
import com.zennemex.institutions.CategoryMap;
import com.zennemex.myapplication.school.MyListView3;
import com.zennemex.myapplication.school.adapter.ViewTjListAdapter;
import com.zennemex.myapplication.school.details.mogao.CommentFragment2;
import com.zennemex.myapplication.school.details.picture.KcjsFragment;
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
 * Every Handler in this class is built with the no-argument constructor, which binds it to the
 * looper of the thread that creates it; each shown call site runs from onCreate, a click or
 * another Handler, so the response code and the fields it writes are all used from the main
 * thread.
 */
public class Video_enter3 extends AppCompatActivity {
    private SurfaceView surfaceView;
    private SurfaceHolder surfaceHolder;
    private SeekBar skbProgress;
    private Player player;
    private ImageView stop,stop2,image,big,logo;
    /**
     * Playback source. It stays empty until a detail Handler reads videoHdUrl and turns each
     * escaped "\/" into "/". playUrl reads the field at tap time, so a tap that comes before the
     * detail response passes the empty string.
     */
    private String url="";
    /**
     * Cover path from the detail response; it is appended to the files host before Glide loads it
     * into the image view that covers the player before playback starts.
     */
    private String picurl="";
    private AudioManager mAudioManager;
    /**
     * True while no source has been loaded into the player. The first tap on the stop view or on
     * the fullscreen button calls playUrl(url) and sets it to false, so later taps on stop resume
     * with start instead of loading the url again.
     */
    private boolean flag=true;
    private TextView dq_sc,all_sc ,t_title,t_zx,t_rq,t_js,t_kcjs,t_twhf,title,ch_name,en_name;
    private MyListView3 tj_list;
    private ImageView dz,sc2;
    private LinearLayout ll_jdt;
    private KcjsFragment kcjsFragment;
    private CommentFragment2 comment_fragment;
    private RelativeLayout rl,rl_kcjs,rl_twhf;
    private View view,view2,view3;
    private CustomProgressDialog progressDialog,progressDialog3,progressDialog4;
    /**
     * Whether the current user has already collected or liked this video. getgzid and getdzid set
     * them from the server, and getgz and getdz flip them only when a response says "ok"; each
     * toggle method reads its flag to choose between an add request and a delete request.
     */
    private Boolean flag_gz = false,flag_dz = false;
    /**
     * video_id is the intent extra used for the detail query, sharing, the reply count and the
     * comment fragment's postId. gzid and dzid are the server ids of the user's collect and like
     * records, which the delete requests send back. type is the intent extra that is copied into
     * every recommendation item.
     */
    private String video_id,gzid="",dzid="",type="";
    /**
     * Institution id copied from a detail response. selxx, UrlDetial and initTj send it, so it
     * must be set before they run; until then it is the empty string.
     */
    private String insid="";
    private ImageView i_fx,i_close;
    /**
     * Reply category handed to CommentFragment2. Each loader sets it before it builds the
     * fragment's arguments, and the reply tab reads it again when it rebuilds the fragment; it
     * stays null when a publish plate has no mapping.
     */
    private String replyType;
    /**
     * Counter views for publish time, comments, likes and views. A detail Handler fills them
     * first, and in the trial-lesson path getpls, getdzs and getcks later overwrite the comment,
     * like and view counts with their own query results.
     */
    public TextView txt_sj,txt_pl,txt_dz,txt_ll;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.video_enter3);

        dq_sc = (TextView) findViewById(R.id.dq_sc);
        all_sc = (TextView) findViewById(R.id.all_sc);
        tj_list = (MyListView3) findViewById(R.id.tj_list);
        ll_jdt = (LinearLayout) findViewById(R.id.ll_jdt);
        stop2 = (ImageView) findViewById(R.id.stop2);
        // bringToFront moves the pause button to the end of its parent's child order, so it draws
        // over its siblings such as the cover image.
        stop2.bringToFront();
        stop2.setOnClickListener(new ClickEvent());
        big = (ImageView) findViewById(R.id.big);
        rl = (RelativeLayout) findViewById(R.id.rl);
        rl.setOnClickListener(new ClickEvent());
        logo = (ImageView) findViewById(R.id.logo);
        en_name = (TextView) findViewById(R.id.en_name);
        ch_name = (TextView) findViewById(R.id.ch_name);
        t_zx = (TextView) findViewById(R.id.t_zx);
        view = findViewById(R.id.view);
        t_zx.setOnClickListener(new Click());
        t_rq = (TextView) findViewById(R.id.t_rq);
        view2 = findViewById(R.id.view2);
        t_rq.setOnClickListener(new Click());
        t_js = (TextView) findViewById(R.id.t_js);
        view3 = findViewById(R.id.view3);
        t_js.setOnClickListener(new Click());
        rl_kcjs = (RelativeLayout) findViewById(R.id.rl_kcjs);
        rl_kcjs.setOnClickListener(new Click());
        t_kcjs = (TextView) findViewById(R.id.t_kcjs);
        rl_twhf = (RelativeLayout) findViewById(R.id.rl_twhf);
        rl_twhf.setOnClickListener(new Click());
        t_twhf = (TextView) findViewById(R.id.t_twhf);
        // Both extras come from the starting Intent; getStringExtra returns null when an extra is
        // missing, and a null video_id is then sent as-is in every request that uses it.
        video_id = getIntent().getStringExtra("video_id");
        type = getIntent().getStringExtra("type");
        t_title = (TextView) findViewById(R.id.t_title);
        title = (TextView) findViewById(androidx.media.R.id.title);
        content = (TextView) findViewById(com.yang.mytab.R.id.content);

        dz = (ImageView) findViewById(R.id.dz);


        txt_sj = (TextView) findViewById(R.id.txt_sj);
        txt_pl = (TextView) findViewById(R.id.txt_pl);
        txt_dz = (TextView) findViewById(R.id.txt_dz);
        txt_ll = (TextView) findViewById(R.id.txt_ll);
        sc2 = (ImageView) findViewById(R.id.sc2);
        // Leaves the orientation to the system at start; the fullscreen button later forces
        // landscape or portrait explicitly.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        surfaceView = (SurfaceView) findViewById(R.id.surfaceView1);
        surfaceView.setOnClickListener(new ClickEvent());


        skbProgress = (SeekBar) findViewById(R.id.skbProgress);
        skbProgress.setOnSeekBarChangeListener(new SeekBarChangeEvent());




        // The surface is placed in front of the window contents; the overlay controls are raised
        // within their parent just below.
        surfaceView.setZOrderOnTop(true);
        surfaceView.setZOrderMediaOverlay(true);
        stop = (ImageView) findViewById(R.id.stop);
        image = (ImageView) findViewById(com.yang.mytab.R.id.image);
        i_fx = (ImageView) findViewById(R.id.i_fx);
        i_fx.bringToFront();
        image.bringToFront();
        i_close = (ImageView) findViewById(R.id.i_close);
        i_close.bringToFront();
        stop.bringToFront();
        stop.setOnClickListener(new ClickEvent());
        i_close.setOnClickListener(new ClickEvent());
        i_fx.setOnClickListener(new ClickEvent());

        System.out.println("视频type=="+type);

            // Only sends the detail request; its results arrive later in the request's Handler,
            // which never touches player, so it is fine that the Player is created after this
            // call. Playback itself starts from a tap, which reads url at that time.
            UrlDateStk();


        surfaceView.getHolder().addCallback(callback);
        surfaceView.getHolder().setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        // Player receives the surface, the seek bar, this activity and the dq_sc text view; its
        // mediaPlayer is what the completion listener, the seek handler, the lifecycle callbacks
        // and the receivers reach into directly.
        player = new Player(surfaceView, skbProgress,this,dq_sc);


        // Liking needs both a non-empty user id and a non-empty user source. With no id the login
        // prompt is shown; with no source a toast is shown and nothing is sent. 1002 is the same
        // subjectSecondType that getdzid and getdzs query with, so the add, the delete, the state
        // lookup and the count all refer to one kind of subject.
        dz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (GetCzz.getUserId(Video_enter3.this) == null|| GetCzz.getUserId(Video_enter3.this).equals("")) {
                    CategoryMap.showLogin(Video_enter3.this, "您未登录，无法收藏，是否登录");
                }else{
                    if(GetCzz.getUserSource(Video_enter3.this)==null ||GetCzz.getUserSource(Video_enter3.this).equals("")){
                        Toast.makeText(Video_enter3.this,"您无权限点赞",Toast.LENGTH_LONG).show();
                    }else{
                        if(flag_dz){
                            getdz(Video_enter3.this,videoId,1002);
                        }else {
                            getdz(Video_enter3.this,videoId,1002);
                        }
                    }
                }

            }
        });

        // Collecting uses the same two login checks as the like button. The collect type 10
        // matches the one getgzid queries, so the toggle and the initial star state refer to the
        // same records.
        sc2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (GetCzz.getUserId(Video_enter3.this) == null|| GetCzz.getUserId(Video_enter3.this).equals("")) {
                    CategoryMap.showLogin(Video_enter3.this, "您未登录，无法收藏，是否登录");
                }else{
                    if(GetCzz.getUserSource(Video_enter3.this)==null ||GetCzz.getUserSource(Video_enter3.this).equals("")){
                        Toast.makeText(Video_enter3.this,"您无权限收藏",Toast.LENGTH_LONG).show();
                    }else{
                        if(flag_gz){
                            getgz(Video_enter3.this,videoId,10);
                        }else {
                            getgz(Video_enter3.this,videoId,10);
                        }
                    }
                }

            }
        });

        // SRC_ATOP tints only the pixels the thumb already draws, recolouring it without changing
        // its shape.
        skbProgress.getThumb().setColorFilter(Color.parseColor("#ec6a88"), PorterDuff.Mode.SRC_ATOP);


        // Kept for onKeyDown, which routes the volume keys to the music stream.
        mAudioManager = (AudioManager) getSystemService(AUDIO_SERVICE);


        IntentFilter localIntentFilter = new IntentFilter();
        // 屏幕灭屏广播
        localIntentFilter.addAction(Intent.ACTION_SCREEN_OFF);
        // 屏幕亮屏广播
        localIntentFilter.addAction(Intent.ACTION_SCREEN_ON);
        // 屏幕解锁广播
        localIntentFilter.addAction(Intent.ACTION_USER_PRESENT);
        // This receiver seeks or resumes playback on screen and unlock events. onDestroy
        // unregisters it.
        registerReceiver(mBatInfoReceiver, localIntentFilter);

        // Home presses reach apps as ACTION_CLOSE_SYSTEM_DIALOGS with a "reason" extra;
        // mHomeKeyEventReceiver reads that extra to pause playback.
        IntentFilter intentFilter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        registerReceiver(mHomeKeyEventReceiver,intentFilter);
        registerReceiver(mHomeKeyEventReceiver,intentFilter);

        // The listener is attached only if the Player constructor has already created its
        // MediaPlayer. When a video ends, it shows the stop view, which starts playback, and hides
        // stop2, which pauses it, as ClickEvent shows.
        if(player.mediaPlayer!=null){
            player.mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                public void onCompletion(MediaPlayer player) {

                    Log.d("tag", "播放完毕");

                    Video_enter3.this.stop.setVisibility(View.VISIBLE);
                    Video_enter3.this.stop2.setVisibility(View.GONE);

                }

            });}

        big.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // While is_start is still "false", the fullscreen button also starts playback from
                // url. It sets is_start itself, so later toggles only rotate.
                if(is_start.equals("false")){
                    player.playUrl(url);
                    stop.setVisibility(View.GONE);
                    image.setVisibility(View.GONE);
                    flag2=1;
                    is_start="true";
                    flag=false;
                }
                // Flips the requested orientation from the current one: landscape goes to portrait
                // and portrait to landscape. Any other orientation value leaves it unchanged.
                if (Video_enter3.this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {

                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

                } else {

                    if (Video_enter3.this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                    }

                }
            }
        });

        // Keeps the display on while this window is visible, so a long video does not let the
        // screen time out.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        tj_list.setFocusable(false);
        tj_list.setFocusableInTouchMode(false);


        // teacher_id starts as the video id; the trial-lesson detail Handler replaces it with
        // teacherKey when the response has a non-empty one.
        setTeacher_id(video_id);



    }

    public String getVideo_id() {
        return video_id;
    }

    public void setVideo_id(String video_id) {
        this.video_id = video_id;
    }

    /**
     * 系统转屏时重新设置屏幕
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Landscape sizes the player to the full screen with the status bar hidden, portrait to a
        // 16:9 band under the top bar; other orientation values change nothing.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            setVideoParams(player.mediaPlayer, true);
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            setVideoParams(player.mediaPlayer, false);
        }
    }


    /**
     * Resizes the player container rl and the SurfaceView for the given orientation. It reads the
     * video size from mp, so it should only run once the player has loaded a video; before that
     * getVideoWidth and getVideoHeight return 0.
     */
    public void setVideoParams(MediaPlayer mp, boolean isHorizontal) {
        ViewGroup.LayoutParams player_layoutParams = surfaceView.getLayoutParams();
        ViewGroup.LayoutParams image_layoutParams = surfaceView.getLayoutParams();
        float width = this.getResources().getDisplayMetrics().widthPixels;
        // The portrait box is screen width by width * 9/16. On a 1080 px wide screen that is 1080
        // x 607.5, which the int casts below turn into 1080 x 607.
        float height = this.getResources().getDisplayMetrics().widthPixels * 9f / 16f;
        // Fullscreen is cleared first and added back only in landscape, so rotating back to
        // portrait brings the status bar back.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

        //全屏
        if (isHorizontal) {
            //设置MediaPlayer的宽和高为全屏
            height = this.getResources().getDisplayMetrics().heightPixels;
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }


        //设置播放区域的宽和高
        player_layoutParams.width = (int) width;
        player_layoutParams.height = (int) height;
        //算出宽高比
        float videoWidth = mp.getVideoWidth();
        float videoHeight = mp.getVideoHeight();
        // Ratio of the video's width to its height, for example 640 / 480 = 1.333 for a 4:3 video.
        float videoRatio = videoWidth / videoHeight;
        // In both branches below one side keeps the player area's size and the other follows the
        // video's ratio, so the video fits inside the area without stretching. A
        // video height of 0 gives an infinite or NaN ratio rather than an exception, because this
        // is float division.
        float screenRatio = width / height;


        //设置MediaPlayer的宽和高
        if (screenRatio > videoRatio) {
            //高固定，改宽
            image_layoutParams.height = player_layoutParams.height;
            image_layoutParams.width = (int) (height * videoRatio);
        } else {
            //宽固定，改高
            image_layoutParams.width = player_layoutParams.width;
            image_layoutParams.height = (int) (width / videoRatio);
        }

        rl.setLayoutParams(player_layoutParams);
        rl.setLayoutParams(image_layoutParams);
        WindowManager mWm =  getWindowManager();

        RelativeLayout.LayoutParams paramsImage = (RelativeLayout.LayoutParams)rl.getLayoutParams();
        if (isHorizontal){
            surfaceView.setLayoutParams(player_layoutParams);
            surfaceView.setLayoutParams(image_layoutParams);
        }
        else {
            // Portrait restores a 5 px top margin and places the container below rl_top, the
            // layout it sits under outside fullscreen.
            paramsImage.setMargins(0,5,0,0);
            ((RelativeLayout.LayoutParams)rl.getLayoutParams()).addRule(RelativeLayout.BELOW,R.id.rl_top);
            int vw = this.player.mediaPlayer.getVideoWidth();
            int vh = this.player.mediaPlayer.getVideoHeight();
            float max;
            if (getResources().getConfiguration().orientation==Configuration.ORIENTATION_PORTRAIT) {
                //如果是竖屏
                max = Math.max((float)vw/(float)surfaceView.getWidth(), (float)vh/(float)surfaceView.getHeight());
            } else {
                max = Math.max(((float)vw/(float)surfaceView.getWidth()), (float)vh/(float)surfaceView.getHeight());
            }
            // The video is divided by the larger of its two scale factors so it fits inside the
            // current surface. A 640 x 360 video on a 1080 x 540 surface gives max(0.593, 0.667) =
            // 0.667, so the surface becomes about 960 x 540; ceil rounds each side up to a whole
            // pixel.
            vw = (int) Math.ceil((float) vw / max);
            vh = (int) Math.ceil((float) vh / max);
            surfaceView.setLayoutParams(new RelativeLayout.LayoutParams(vw, vh));
        }
    }

    @Override
	protected void onDestroy() {
        // Both receivers from onCreate are removed before the player stops, so no screen or home
        // broadcast can reach the player after it has been released.
        unregisterReceiver(mBatInfoReceiver);
        unregisterReceiver(mHomeKeyEventReceiver);

		player.stop();
        super.onDestroy();
    }

    @Override
	protected  void onPause() {
		// Nothing is paused here; pausing on leaving the screen comes from surfaceDestroyed and
		// from the home-key receiver.
		super.onPause();
    }

    private int currentPosition = -1;

    private SurfaceHolder.Callback callback = new SurfaceHolder.Callback() {
		
		public void surfaceDestroyed(SurfaceHolder holder) {
			System.out.println("销毁了--------------------");
			// Position is recorded only while the video is playing, and playback pauses with the
			// surface it draws to; onRestart and onResume go on from there while flag2 is 1.
			if(player.mediaPlayer != null && player.mediaPlayer.isPlaying()){			
				currentPosition = player.mediaPlayer.getCurrentPosition();
				player.mediaPlayer.pause();
			}
			
		}
		
		// Nothing is re-attached when the surface is created again; resuming is left to onRestart,
		// onResume and the unlock receiver.
		public void surfaceCreated(SurfaceHolder holder) {
			System.out.println("创建了--------------------");
		}
		
		public void surfaceChanged(SurfaceHolder holder, int format, int width,
				int height) {
		}
	};


    @Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back stops the player and closes the screen at once, without any default back handling
		// first.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			player.stop();
			finish();
			onBackPressed();
		}
		// The volume keys change the music stream, the one media playback uses, and FLAG_SHOW_UI
		// shows the system volume slider.
		if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
			mAudioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_RAISE,
					AudioManager.FLAG_SHOW_UI);
			return true;
		} else if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
			mAudioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_LOWER,
					AudioManager.FLAG_SHOW_UI);
		}
		// Every key press is reported as handled, so no key event goes on to the default handling
		// once it reaches this method.
		return true;
	}

    /**
     * Number of onResume calls so far; the check in onResume skips the very first one, which comes
     * right after onCreate.
     */
    int resumeFlag = 0;

	@Override
    protected void onResume() {
		//首次创建界面时不执行这段代码
        if (resumeFlag > 0 && flag2 == 1){
            //surfaceView 为原来的视频播放窗口
            if (surfaceView == null)
                surfaceView = new SurfaceView(Video_enter3.this);
            // From the second resume on, playback is resumed on a return if it was running (flag2
            // 1). onRestart runs before this, so after the screen was stopped, play() runs first
            // and start() second.
            player.start(surfaceView);
        }
        // Counted after the check, so the first resume sees 0 and skips resuming, and every later
        // one sees a value above 0.
        resumeFlag++;
        super.onResume();
    }
	
	 @Override
	protected void onRestart() {
        super.onRestart();
        // Logs the surface holder whenever the activity comes back from being stopped.
        System.out.println("被唤醒了！！！！！-----------------------------------"+surfaceView.getHolder());

        // getDisplay returns null when the view is not attached to a window; a new SurfaceView is
        // then made and its holder is given to the MediaPlayer as its display.
        if(surfaceView.getDisplay()==null) {
            surfaceView = new SurfaceView(Video_enter3.this);
            player.mediaPlayer.setDisplay(surfaceView.getHolder());

        }
        // Playback resumes only if it was running when the activity stopped (flag2 1); a paused
        // (2) or never-started (0) video stays as it was, with the stop view left alone.
        if (flag2 == 1) {
            player.play();
            stop.setVisibility(View.GONE);
        }

    }




    /**
     * Turns the seek bar position into a time in the video and seeks only when the user lets go of
     * the thumb.
     */
    class SeekBarChangeEvent implements SeekBar.OnSeekBarChangeListener{
		int progress;
		public void onProgressChanged(SeekBar seekBar, int progress,
				                        boolean fromUser) {
			// Converts bar units to milliseconds: with max 100, progress 25 and a 200000 ms video
			// the stored target is 25 * 200000 / 100 = 50000. fromUser is not checked, so progress
			// changes made in code only update the stored target and never seek by themselves.
			this.progress = progress * player.mediaPlayer.getDuration() 
					/seekBar.getMax();
		}
		public void onStartTrackingTouch(SeekBar seekBar) {
			
		}
		public void onStopTrackingTouch(SeekBar seekBar) {
			//seekTo()的参数是相对与影片时间的数字，而不是与seekBar.getMax()相对的数字
			player.mediaPlayer.seekTo(progress);
		}
	}
    /**
     * Handles taps on the video area, the play and pause buttons, close and share; one instance is
     * created for each view it is attached to, and each compares v against the view fields.
     */
    class ClickEvent implements View.OnClickListener{
        @Override
        public void onClick(View v) {
            // A tap on the video shows or hides the control bar ll_jdt together with the button
            // that fits the state: stop2 (pause) while playing (flag2 1), otherwise stop (play).
            if(v==surfaceView){
                if(ll_jdt.getVisibility()==View.VISIBLE){
                    ll_jdt.setVisibility(View.GONE);
                    if(flag2==1){
                        stop2.setVisibility(View.GONE);
                    }else {
                        stop.setVisibility(View.GONE);
                    }
                }else{
                    ll_jdt.setVisibility(View.VISIBLE);

                    if(flag2==1){
                        stop2.setVisibility(View.VISIBLE);
                    }else {
                        stop.setVisibility(View.VISIBLE);
                    }
                }
            }
            // A tap on the surrounding container toggles the same controls in the same way as a
            // tap on the video.
            if(v==rl){
                if(ll_jdt.getVisibility()==View.VISIBLE){
                    ll_jdt.setVisibility(View.GONE);
                    if(flag2==1){
                        stop2.setVisibility(View.GONE);
                    }else {
                        stop.setVisibility(View.GONE);
                    }
                }else{
                    ll_jdt.setVisibility(View.VISIBLE);

                    if(flag2==1){
                        stop2.setVisibility(View.VISIBLE);
                    }else {
                        stop.setVisibility(View.VISIBLE);
                    }
                }
            }

           else if(v==stop){
                // Starting playback hides the cover image, marks the state as playing and keeps
                // the control bar visible.
                image.setVisibility(View.GONE);
                flag2=1;
                ll_jdt.setVisibility(View.VISIBLE);
                stop.setVisibility(View.GONE);
                // Setting is_start to "true" keeps the fullscreen button from loading url again.
                is_start="true";
                // The first start loads url into the player and clears flag; once a source is
                // loaded, later taps resume the player with start instead.
                if(flag){

                    player.playUrl(url);
                    stop.setVisibility(View.GONE);
                    flag=false;

                }else{
                    player.start( surfaceView);
                }
                if(flag){

                    player.playUrl(url);
                    stop.setVisibility(View.GONE);
                    flag=false;

                }else{
                    player.start( null);
                }

            }
            if(v==stop2){

                // Pausing sets flag2 to 2, so onRestart, onResume and the unlock receiver leave
                // the video paused, and the next tap on stop resumes it.
                player.pause();
                image.setVisibility(View.GONE);
                stop2.setVisibility(View.GONE);
                stop.setVisibility(View.VISIBLE);
                flag2=2;
            }
            if(v==i_close){

                // Close stops the player before finishing, the same steps as the back key.
                player.stop();

                finish();
                onBackPressed();
            }
            // Shares the video by its intent id, tagged with "stk".
            if(v==i_fx){ GetCzz.share_video(Video_enter3.this,video_id,"stk");}
        }
    }

    /**
     * Recommendation items from initTj. Items are appended to this list and never removed, and the
     * adapter is rebuilt over the whole list on every response.
     */
    private ArrayList<Views2> tjlist = new ArrayList<>();
    private ViewTjListAdapter viewTjListAdapter;

    /**
     * Asks for videos related to the current lesson, sending the lesson id sp_id, insid, tagnames,
     * videoId and sp_name. It must run after a detail Handler has filled those fields, which is
     * why the loaders call it last.
     */
    private void initTj(){
        try{

            JSONObject obj = _F.createRequestJsonObj("/edu/videoRecommend/trialLesson", "2");
            obj.getJSONObject("params").put("id",sp_id);
            obj.getJSONObject("params").put("insId",insid);
            obj.getJSONObject("params").put("tags",tagnames);
            obj.getJSONObject("params").put("videoId",videoId);
            obj.getJSONObject("params").put("videoName",sp_name);
            System.out.println("视频推荐==="+obj);
            AnsmipWaitingTools ansmipWaitingTools = new AnsmipWaitingTools(this);
            @SuppressLint("HandlerLeak") AnsmipHttpConnection connection = new AnsmipHttpConnection(this, new Handler() {
                public void handleMessage(Message msg) {
                    _M apiResponse = _F.createResponseJsonObj(msg.obj.toString());
                    JSONObject date = apiResponse.getData();
                    try {
                        if (apiResponse.getRescode() == 200
                        ) {
                            JSONArray array = date.getJSONArray("dataList");
                            // At most five items are shown: a list of 8 gives max 5, a list of 3
                            // gives max 3, and an empty list adds nothing.
                            int max = 5;
                            if(array.length()<=max){
                                max = array.length();
                            }

                            // name, url, id, videoId and dz declared in this loop are locals that
                            // hide the fields of the same names, so filling an item never changes
                            // the playback url, the lesson's videoId or the like button.
                            for(int i=0;i<max;i++){
                                JSONObject jo = array.getJSONObject(i);
                                String name= "";
                                // getString returns the text "null" for a JSON null, so each field
                                // falls back to the empty string in that case. A missing key
                                // throws JSONException instead, which skips the rest of the loop
                                // and the adapter below; items added before it stay in tjlist.
                                if(!jo.getString("name").equals("null")){name = jo.getString("name");}
                                String url ="";
                                if(!jo.getString("cover_url").equals("null")){url = jo.getString("cover_url");}
                                String id = "";
                                if(!jo.getString("id").equals("null")){id = jo.getString("id");}
                                String videoId="";
                                if(!jo.getString("video_id").equals("null")){videoId = jo.getString("video_id");}
                                String sc = "";
                                if(!jo.getString("video_duration").equals("null")){sc = GetCzz.getTime4(Long.valueOf(jo.getString("video_duration")));}
                                String dz = "";
                                // Likes and views fall back to "0" when they are null or empty, so
                                // the list always shows a number.
                                if(!jo.getString("likes").equals("null") && !jo.getString("likes").equals("")){dz = jo.getString("likes");}else{dz="0";}
                                String ll = "";
                                if(!jo.getString("views").equals("null") && !jo.getString("views").equals("")){ll = jo.getString("views");}else{ll="0";}

                                String sj = "";
                                // The first ten characters of show_time are kept as the date; when
                                // it is null or empty the date is the empty string.
                                if(!jo.getString("show_time").equals("null") &&!jo.getString("show_time").equals("")){sj = jo.getString("show_time").substring(0,10);}

                                tjlist.add(new Views2(name,url,id,videoId,sc,type,dz,ll,sj));
                            }

                        }

                        // The adapter is built even when the response code is not 200; the list
                        // then shows what tjlist already holds.
                        viewTjListAdapter = new ViewTjListAdapter(Video_enter3.this,tjlist, new ViewTjListAdapter.OnItemClickListener() {
                            @Override
                            public void onClick(int i, ArrayList<Views2> value, View v) {
                                // Opening a recommendation finishes this screen and starts a new
                                // instance of it for the chosen item, with type "5".
                                Video_enter3.this.finish();
                                Intent intent = new Intent(Video_enter3.this, Video_enter3.class);
                                intent.putExtra("video_id",tjlist.get(i).getId());
                                intent.putExtra("picurl",tjlist.get(i).getUrl());
                                intent.putExtra("type","5");
                                startActivity(intent);
                            }
                        });
                        tj_list.setAdapter(viewTjListAdapter);


                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
            }, ansmipWaitingTools);
            // postJson sends the request with the nested "params" object built above.
            connection.postJson(obj);
        }catch (Exception e){

        }

    }

    /**
     * Loads the institution record for insid. For five institution types it fills the names and
     * logo from this record; for any other type it asks UrlDetial for the school details instead.
     * A response code other than 200 changes nothing.
     */
    private void selxx(){
        try {


            JSONObject obj = _F.createRequestJsonObj("/eduInstitution/eduinstitution/query", "2");
            // This endpoint takes its arguments as a query string in "canshu", so the request goes
            // out through postJsonbyString.
            obj.put("canshu", "insId=" + insid);
            System.out.println(obj);

            AnsmipWaitingTools ansmipWaitingTools = new AnsmipWaitingTools(this);
            @SuppressLint("HandlerLeak") AnsmipHttpConnection ansmipHttpConnection = new AnsmipHttpConnection(this, new Handler(){
                public void handleMessage(Message m) {
                    _M apiResponse = _F.createResponseJsonObj(m.obj.toString());
                    JSONObject jsonObject = apiResponse.getData();
                    try {
                        if (apiResponse.getRescode() == 200)
                        {
                            String type="";
                            // This local type hides the activity's type field; the intent extra is
                            // not touched here. A missing, null or empty value leaves it empty,
                            // which goes to the UrlDetial branch.
                            if(jsonObject.has("type") && !jsonObject.get("type").toString().equals("null") && !jsonObject.get("type").toString().equals("")){type=jsonObject.get("type").toString();}
                            if(type.equals("lxgs")|| type.equals("lxpx") || type.equals("gnyk") || type.equals("gjxx") || type.equals("hzbx")){
                                int presentflag=0;
                                if(jsonObject.has("presentflag") && !jsonObject.get("presentflag").toString().equals("") && !jsonObject.get("presentflag").toString().equals("null")){
                                    presentflag = jsonObject.getInt("presentflag");}
                                String displayname ="";
                                if(jsonObject.has("displayname") && !jsonObject.get("displayname").toString().equals("null") && !jsonObject.get("displayname").toString().equals("")){displayname = jsonObject.get("displayname").toString();}
                                // A presentflag of 1 shows displayname as plain text; any other
                                // value, including a missing one read as 0, appends an icon after
                                // the name.
                                if(presentflag == 1) {en_name.setText(displayname);}else{
                                    AdaptiveImageSpan imageSpan = new AdaptiveImageSpan(Video_enter3.this,R.drawable.is_foreign_true1);
                                    String data= displayname+"  ";
                                    // Two spaces are appended and the icon span covers only the
                                    // last one, so for "Abc" the text "Abc  " has length 5 and the
                                    // span covers index 4 to 5; subSequence(0, a) keeps the whole
                                    // styled text.
                                    int a = data.length();
                                    SpannableString spannableString = new SpannableString(data);
                                    spannableString.setSpan(imageSpan,a-1,a,SpannableString.SPAN_INCLUSIVE_INCLUSIVE);
                                    CharSequence charSequence = spannableString.subSequence(0,a);

                                    en_name.setText(charSequence);
                                }
                                String name="";
                                if(jsonObject.has("name") && !jsonObject.get("name").toString().equals("null") && !jsonObject.get("name").toString().equals("")){name = jsonObject.get("name").toString();ch_name.setText(name);}

                                if(jsonObject.has("logo") && !jsonObject.get("logo").toString().equals("null") && !jsonObject.get("logo").toString().equals("")){
                                    // The logo path is appended to the files host and drawn as a
                                    // bitmap, with sch_logo shown if loading fails.
                                    Glide.with(Video_enter3.this)
                                            .asBitmap()
                                            .load("https://files.example/"+jsonObject.get("logo").toString())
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
            }, ansmipWaitingTools);



            ansmipHttpConnection.postJsonbyString(obj);
        }catch (Exception e){}

    }

    /**
     * Loads the school detail for insid and the current account, then sets the logo, the English
     * name (with an icon when presentFlag is "1") and the Chinese name from
     * eduInstUniversityGlance. Without that object nothing changes.
     */
    private void UrlDetial() {
        try{

            JSONObject obj = _F.createRequestJsonObj("/eduInstitution/eduinstitution/detailAbroadSchool","2");
            obj.put("canshu", "currentAccountId="+ GetCzz.getUserId(Video_enter3.this)+"&insId="+insid);

            AnsmipWaitingTools ansmipWaitingTools = new AnsmipWaitingTools(this);
            @SuppressLint("HandlerLeak") AnsmipHttpConnection ansmipHttpConnection = new AnsmipHttpConnection(this, new Handler(){
                public void handleMessage(Message m) {
                    _M apiResponse = _F.createResponseJsonObj(m.obj.toString());
                    JSONObject jsonObject = apiResponse.getData();
                    // A response with no data returns before any view is touched.
                    if (jsonObject==null){

                        return;
                    }
                    try {
                        if(jsonObject.optJSONObject("eduInstUniversityGlance")!=null){
                            JSONObject jsonObject7 = (JSONObject)jsonObject.get("eduInstUniversityGlance");

                            if(jsonObject7.has("logoPic") && !jsonObject7.get("logoPic").toString().equals("") && !jsonObject7.get("logoPic").toString().equals("null")){
                                // Escaped "\/" sequences in the path are turned into plain slashes
                                // before the path is appended to the files host; i_zwtp is shown
                                // if the load fails.
                                String logoPic = jsonObject7.get("logoPic").toString().replace("\\/", "/");
                                Glide.with(Video_enter3.this)
                                        .load("https://files.example/"+logoPic)
                                        .error(R.drawable.i_zwtp)
                                        .into(logo);
                            }
                        }


                        if(jsonObject.optJSONObject("eduInstUniversityGlance")!=null ){
                            JSONObject jsonObject3 = (JSONObject)jsonObject.get("eduInstUniversityGlance");
                            // presentFlag is read with get, so when it is missing a JSONException
                            // skips both name updates; any value other than "1" counts as false.
                            String presentFlag2 = jsonObject3.get("presentFlag").toString().equals("1")?"true":"false";//presentFlag 是否是外国学校
                            String  ins_englishChinese = "";//中文名称

                            if (jsonObject3.has("englishChinese") && !jsonObject3.get("englishChinese").toString().equals("null") && !jsonObject3.get("englishChinese").toString().equals("")){
                                ins_englishChinese = jsonObject3.get("englishChinese").toString();
                            }
                            String ins_englishName = "";//英文名称
                            if (jsonObject3.has("englishName") && !jsonObject3.get("englishName").toString().equals("null") && !jsonObject3.get("englishName").toString().equals("")){
                                ins_englishName = jsonObject3.get("englishName").toString();
                            }
                            //学校基本信息处理
                            if(presentFlag2.equals("false")){en_name.setText(ins_englishName);}else{
                                AdaptiveImageSpan imageSpan = new AdaptiveImageSpan(Video_enter3.this,R.drawable.is_foreign_true1);
                                String data= ins_englishName+"  ";
                                int a = data.length();
                                SpannableString spannableString = new SpannableString(data);
                                spannableString.setSpan(imageSpan,a-1,a,SpannableString.SPAN_INCLUSIVE_INCLUSIVE);
                                CharSequence charSequence = spannableString.subSequence(0,a);

                                en_name.setText(charSequence);
                            }

                            // ch_name is always set in this branch, to the empty string when
                            // englishChinese is missing, null or empty.
                            ch_name.setText(ins_englishChinese);
                        }


                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }, ansmipWaitingTools);



            ansmipHttpConnection.postJsonbyString(obj);
        }catch (Exception e){
            Toast.makeText(this, "服务异常，请稍后再试！", Toast.LENGTH_SHORT).show();
            progressDialog.cancel();
        }
    }

    /**
     * Loads a general video record by video_id, fills the header and counters, maps publishPlate
     * to a header title and reply type, adds the comment fragment and then starts selxx and
     * initTj, which need the ids stored here.
     */
    private void UrlDate() {
        try{
            progressDialog = new CustomProgressDialog(this, R.style.progressDialog);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.show();
            JSONObject obj = _F.createRequestJsonObj("/edu/eduvideo/query","2");
            obj.put("canshu", "id="+video_id);

            AnsmipWaitingTools ansmipWaitingTools = new AnsmipWaitingTools(this);
            @SuppressLint("HandlerLeak") AnsmipHttpConnection ansmipHttpConnection = new AnsmipHttpConnection(this, new Handler(){
                public void handleMessage(Message m) {
                    _M apiResponse = _F.createResponseJsonObj(m.obj.toString());
                    JSONObject date = apiResponse.getData();
                    System.out.println("date====="+date+"----msg.obj.toString()=="+m.obj.toString());
                    if (date==null){

                        return;
                    }
                    try {


                        // These ids and names are stored first because selxx and initTj, started
                        // at the end of this Handler, send them.
                        if(!date.getString("tags").equals("") && !date.getString("tags").equals("null")){tagnames = date.getString("tags");}
                        if(!date.getString("videoId").equals("") &&!date.getString("videoId").equals("null")){videoId = date.getString("videoId");}
                        if(!date.getString("insId").equals("") &&!date.getString("insId").equals("null")){insid = date.getString("insId");}
                        if(!date.getString("videoUploadName").equals("") &&!date.getString("videoUploadName").equals("null")){title.setText(date.getString("videoUploadName"));sp_name=date.getString("videoUploadName");}

                        // Only the HD url is used; without one, url keeps its earlier value.
                        if(!date.getString("videoHdUrl").equals("") &&!date.getString("videoHdUrl").equals("null")){  url = date.getString("videoHdUrl").replace("\\/", "/");}
                        if(!date.getString("publishPlate").equals("") &&!date.getString("publishPlate").equals("null")){
                            String publishPlate = date.getString("publishPlate").replace("\\/", "/");
                            // Plates 1 to 8 each set a header title; only 2, 3, 4, 5 and 8 also
                            // set replyType (13, 16, 14, 15 and 17). For the others and for
                            // unknown plates, replyType keeps whatever value it had.
                            if(publishPlate.equals("1")){
                                t_title.setText("小咖领路");
                            }else if(publishPlate.equals("2")){
                                t_title.setText("留学讲座");
                                replyType="13";
                            }else if(publishPlate.equals("3")){
                                t_title.setText("招生讲座");
                                replyType="16";
                            }else if(publishPlate.equals("4")){
                                t_title.setText("留学微讲堂");
                                replyType="14";
                            }else if(publishPlate.equals("5")){
                                t_title.setText("线上试听课");
                                replyType="15";
                            }else if(publishPlate.equals("6")){
                                t_title.setText("致校友");
                            }else if(publishPlate.equals("7")){
                                t_title.setText("学校印象");
                            }else if(publishPlate.equals("8")){
                                t_title.setText("官方视频");
                                replyType="17";
                            }
                        }


                        if(!date.getString("addTime").equals("") &&!date.getString("addTime").equals("null")){txt_sj.setText(GetCzz.getTime(date.getString("addTime")));}
                        if(!date.getString("commentNums").equals("") &&!date.getString("commentNums").equals("null")){txt_pl.setText(date.getString("commentNums"));}
                        if(!date.getString("views").equals("") &&!date.getString("views").equals("null")){txt_ll.setText(date.getString("views"));}
                        if(!date.getString("likeNums").equals("") &&!date.getString("likeNums").equals("null")){txt_dz.setText(date.getString("likeNums"));}
                        if(!date.getString("videoDesc").equals("") &&!date.getString("videoDesc").equals("null")){content.setText(date.getString("videoDesc"));}
                        if(!date.getString("videoDuration").equals("") &&!date.getString("videoDuration").equals("null")){all_sc.setText(GetCzz.getTime3(Integer.parseInt(date.getString("videoDuration"))));}
                        if(!date.getString("coverUrl").equals("") &&!date.getString("coverUrl").equals("null")){picurl=date.getString("coverUrl");
                            Glide.with(Video_enter3.this)
                                    .load("https://files.example/"+picurl)
                                    .into(image);

                        }


                        // The bundle is built after replyType has been chosen above, so the
                        // fragment receives the value for this plate.
                        Bundle bundle = new Bundle();
                        comment_fragment = new CommentFragment2();
                        bundle.putString("insId","");
                        bundle.putString("postId",video_id);
                        bundle.putString("replyType",replyType);
                        comment_fragment.setArguments(bundle);
                        // commitAllowingStateLoss lets the transaction go through even if the
                        // response arrives after the activity has saved its state.
                        getSupportFragmentManager().beginTransaction().add(R.id.frame_pl, comment_fragment).commitAllowingStateLoss();

                        // Institution info and recommendations are requested only after this
                        // response has stored insid, tagnames, videoId and sp_name.
                        selxx();
                        initTj();




                    } catch (JSONException e) {
                        e.printStackTrace();
                    }finally {
                        // The dialog is cancelled whether parsing succeeded or threw.
                        progressDialog.cancel();
                    }
                }
            }, ansmipWaitingTools);



            ansmipHttpConnection.postJsonbyString(obj);
        }catch (Exception e){
            Toast.makeText(this, "服务异常，请稍后再试！", Toast.LENGTH_SHORT).show();
        }
    }
    private String tagnames = "",sp_name="";
    private String sp_id = "";
    private String videoId = "";
    private String teacher_id = "";

    public String getTeacher_id() {
        return teacher_id;
    }

    public void setTeacher_id(String teacher_id) {
        this.teacher_id = teacher_id;
    }

    /**
     * Loads the lesson detail for video_id and fills the header, counters, description and cover.
     * The progress dialog cannot be dismissed by touching outside it and is cancelled in the
     * finally block. A null data returns before the try, after cancelling the dialog.
     */
    private void UrlDateStk() {
        try{
            progressDialog = new CustomProgressDialog(this, R.style.progressDialog);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.show();

            JSONObject obj = _F.createRequestJsonObj("/edu/edutriallesson/queryDetail","2");
            obj.getJSONObject("params").put("teacherKey","");
            obj.getJSONObject("params").put("id",video_id);
            obj.getJSONObject("params").put("reviewStatus","1");
            obj.getJSONObject("params").put("transcodeStatus","3");
            System.out.println("s试听课=="+obj);
            AnsmipWaitingTools ansmipWaitingTools = new AnsmipWaitingTools(this);
            @SuppressLint("HandlerLeak") AnsmipHttpConnection ansmipHttpConnection = new AnsmipHttpConnection(this, new Handler(){
                public void handleMessage(Message m) {
                    _M apiResponse = _F.createResponseJsonObj(m.obj.toString());
                    JSONObject date = apiResponse.getData();
                    System.out.println("----msg.obj.toString()=="+m.obj.toString());
                    if (date==null){

                        progressDialog.cancel();
                        return;
                    }
                    try {



                        // teacherKey replaces the video id that onCreate stored in teacher_id, but
                        // only when it is non-empty and not "null".
                        if(!date.getString("teacherKey").equals("") &&!date.getString("teacherKey").equals("null")){teacher_id = date.getString("teacherKey"); }

                        System.out.println("teacher_id===="+teacher_id);

                        setTeacher_id(teacher_id);

                        // tagnames, videoId, sp_id, insid and sp_name are stored here because
                        // every request started at the end of this Handler reads at least one of
                        // them.
                        if(!date.getString("tagNames").equals("") && !date.getString("tagNames").equals("null")){tagnames = date.getString("tagNames");}
                        if(!date.getString("videoId").equals("") &&!date.getString("videoId").equals("null")){videoId = date.getString("videoId");}
                        if(!date.getString("id").equals("") && !date.getString("id").equals("null")){sp_id = date.getString("id");}
                        if(!date.getString("insId").equals("") &&!date.getString("insId").equals("null")){insid = date.getString("insId");}

                        if(!date.getString("videoName").equals("") &&!date.getString("videoName").equals("null")){title.setText(date.getString("videoName"));sp_name=date.getString("videoName");}
                        if(!date.getString("videoHdUrl").equals("") &&!date.getString("videoHdUrl").equals("null")){  url = date.getString("videoHdUrl").replace("\\/", "/");}
                        // This loader always shows the trial-lesson header and always uses reply
                        // type 15.
                        if(true){
                                t_title.setText("线上试听课");
                                replyType="15";
                            }

                        if(!date.getString("addTime").equals("") &&!date.getString("addTime").equals("null")){txt_sj.setText(GetCzz.getTime(date.getString("addTime")));}
                        if(!date.getString("commentNums").equals("") &&!date.getString("commentNums").equals("null")){txt_pl.setText(date.getString("commentNums"));}
                        if(!date.getString("views").equals("") &&!date.getString("views").equals("null")){txt_ll.setText(date.getString("views"));}
                        if(!date.getString("likeNums").equals("") && !date.getString("likeNums").equals("null")){txt_dz.setText(date.getString("likeNums"));}
                        if(!date.getString("videoDesc").equals("") &&!date.getString("videoDesc").equals("null")){content.setText(date.getString("videoDesc"));}
                        if(!date.getString("videoDuration").equals("") &&!date.getString("videoDuration").equals("null")){all_sc.setText(GetCzz.getTime3(Integer.parseInt(date.getString("videoDuration"))));}
                        if(!date.getString("coverUrl").equals("") &&!date.getString("coverUrl").equals("null")){picurl=date.getString("coverUrl");
                            Glide.with(Video_enter3.this)
                                    .load("https://files.example/"+picurl)
                                    .into(image);

                        }


                        // The course-introduction fragment goes into frame_pl here; the tab
                        // handlers in Click swap it with the comment fragment later.
                        kcjsFragment = new KcjsFragment();
                        getSupportFragmentManager().beginTransaction().add(R.id.frame_pl, kcjsFragment).commitAllowingStateLoss();

                        // The follow-up requests run in this order only after the fields above are
                        // set: selxx and initTj need insid, sp_id, tagnames and sp_name; getgzid,
                        // getdzid, getdzs and getcks need videoId; getpls uses video_id.
                        selxx();
                        initTj();


                        // Each state lookup opens its own progress dialog and cancels it in its
                        // own Handler, apart from the one this Handler cancels in finally.
                        getgzid( Video_enter3.this);
                        getdzid(Video_enter3.this);

                        // These three replace the comment, like and view counts set above from the
                        // detail record with separate count queries.
                        getdzs();
                        getcks();
                        getpls();

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }finally {
                        progressDialog.cancel();
                    }
                }
            }, ansmipWaitingTools);



            // The trial-lesson endpoint takes a nested "params" object, so this goes through
            // postJson.
            ansmipHttpConnection.postJson(obj);
        }catch (Exception e){
            Toast.makeText(this, "服务异常，请稍后再试！", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Loads an online lecture by id from a list endpoint and uses the first element of dataList.
     * It sets only insid among the shared ids, so only selxx follows.
     */
    private void UrlDateXsjz() {
        try{
            progressDialog = new CustomProgressDialog(this, R.style.progressDialog);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.show();
            JSONObject obj = _F.createRequestJsonObj("/edu/eduonlinelecture/queryDetailList","2");
            obj.getJSONObject("params").put("id",video_id);
            obj.getJSONObject("params").put("reviewStatus","1");
            obj.getJSONObject("params").put("transcodeStatus","3");

            AnsmipWaitingTools ansmipWaitingTools = new AnsmipWaitingTools(this);
            @SuppressLint("HandlerLeak") AnsmipHttpConnection ansmipHttpConnection = new AnsmipHttpConnection(this, new Handler(){
                public void handleMessage(Message m) {
                    _M apiResponse = _F.createResponseJsonObj(m.obj.toString());
                    JSONObject date = apiResponse.getData();
                    System.out.println("date====="+date+"----msg.obj.toString()=="+m.obj.toString());
                    if (date==null){

                        return;
                    }
                    try {
                        // An empty or missing dataList makes these calls throw JSONException; the
                        // catch logs it, no views change, and finally still cancels the dialog.
                        JSONArray array = date.getJSONArray("dataList");

                        JSONObject jsonObject = array.getJSONObject(0);
                        if(!jsonObject.getString("insId").equals("") && !jsonObject.getString("insId").equals("null")){insid = jsonObject.getString("insId");}
                        if(!jsonObject.getString("videoName").equals("") &&!jsonObject.getString("videoName").equals("null")){title.setText(jsonObject.getString("videoName"));}

                        if(!jsonObject.getString("videoHdUrl").equals("") &&!jsonObject.getString("videoHdUrl").equals("null")){  url = jsonObject.getString("videoHdUrl").replace("\\/", "/");}
                        // This loader always shows the online-lecture header and uses reply type
                        // 13.
                        if(true){
                            t_title.setText("线上讲座");
                            replyType="13";
                        }
        

                        if(!jsonObject.getString("addTime").equals("") &&!jsonObject.getString("addTime").equals("null")){txt_sj.setText(GetCzz.getTime(jsonObject.getString("addTime")));}
                        if(!jsonObject.getString("commentNums").equals("") &&!jsonObject.getString("commentNums").equals("null")){txt_pl.setText(jsonObject.getString("commentNums"));}
                        if(!jsonObject.getString("views").equals("") &&!jsonObject.getString("views").equals("null")){txt_ll.setText(jsonObject.getString("views"));}
                        if(!jsonObject.getString("likeNums").equals("") && !jsonObject.getString("likeNums").equals("null")){txt_dz.setText(jsonObject.getString("likeNums"));}
                        if(!jsonObject.getString("videoDesc").equals("") &&!jsonObject.getString("videoDesc").equals("null")){content.setText(jsonObject.getString("videoDesc"));}
                        if(!jsonObject.getString("videoDuration").equals("") &&!jsonObject.getString("videoDuration").equals("null")){all_sc.setText(GetCzz.getTime3(Integer.parseInt(jsonObject.getString("videoDuration"))));}
                        if(!jsonObject.getString("coverUrl").equals("") &&!jsonObject.getString("coverUrl").equals("null")){picurl=jsonObject.getString("coverUrl");
                            Glide.with(Video_enter3.this)
                                    .load("https://files.example/"+picurl)
                                    .into(image);

                        }

                        // Only the institution lookup follows; recommendations and collect/like
                        // state are not requested on this path.
                        selxx();




                    } catch (JSONException e) {
                        e.printStackTrace();
                    }finally {
                        progressDialog.cancel();
                    }
                }
            }, ansmipWaitingTools);



            ansmipHttpConnection.postJson(obj);
        }catch (Exception e){
            Toast.makeText(this, "服务异常，请稍后再试！", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Loads a micro-lecture by id from the trial-lesson list endpoint and uses the first element
     * of dataList, like UrlDateXsjz, but reads its name from "title".
     */
    private void UrlDateWjt() {
        try{
            progressDialog = new CustomProgressDialog(this, R.style.progressDialog);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.show();
            JSONObject obj = _F.createRequestJsonObj("/edu/edutriallesson/queryDetailList","2");
            obj.getJSONObject("params").put("id",video_id);
            obj.getJSONObject("params").put("reviewStatus","1");
            obj.getJSONObject("params").put("transcodeStatus","3");

            AnsmipWaitingTools ansmipWaitingTools = new AnsmipWaitingTools(this);
            @SuppressLint("HandlerLeak") AnsmipHttpConnection ansmipHttpConnection = new AnsmipHttpConnection(this, new Handler(){
                public void handleMessage(Message m) {
                    _M apiResponse = _F.createResponseJsonObj(m.obj.toString());
                    JSONObject date = apiResponse.getData();
                    System.out.println("date====="+date+"----msg.obj.toString()=="+m.obj.toString());
                    if (date==null){

                        return;
                    }
                    try {
                        JSONArray array = date.getJSONArray("dataList");

                        JSONObject jsonObject = array.getJSONObject(0);
                        if(!jsonObject.getString("insId").equals("") && !jsonObject.getString("insId").equals("null")){insid = jsonObject.getString("insId");}
                        // The name comes from "title" here, not "videoName" as in the other
                        // loaders, and sp_name is not set.
                        if(!jsonObject.getString("title").equals("") &&!jsonObject.getString("title").equals("null")){title.setText(jsonObject.getString("title"));}

                        if(!jsonObject.getString("videoHdUrl").equals("") &&!jsonObject.getString("videoHdUrl").equals("null")){  url = jsonObject.getString("videoHdUrl").replace("\\/", "/");}
                        // This loader always shows the micro-lecture header and uses reply type
                        // 14.
                        if(true){
                            t_title.setText("留学微讲堂");
                            replyType="14";
                        }


                        if(!jsonObject.getString("addTime").equals("") &&!jsonObject.getString("addTime").equals("null")){txt_sj.setText(GetCzz.getTime(jsonObject.getString("addTime")));}
                        if(!jsonObject.getString("commentNums").equals("") &&!jsonObject.getString("commentNums").equals("null")){txt_pl.setText(jsonObject.getString("commentNums"));}
                        if(!jsonObject.getString("views").equals("") &&!jsonObject.getString("views").equals("null")){txt_ll.setText(jsonObject.getString("views"));}
                        if(!jsonObject.getString("likeNums").equals("") && !jsonObject.getString("likeNums").equals("null")){txt_dz.setText(jsonObject.getString("likeNums"));}
                        if(!jsonObject.getString("videoDesc").equals("") &&!jsonObject.getString("videoDesc").equals("null")){content.setText(jsonObject.getString("videoDesc"));}
                        if(!jsonObject.getString("videoDuration").equals("") &&!jsonObject.getString("videoDuration").equals("null")){all_sc.setText(GetCzz.getTime3(Integer.parseInt(jsonObject.getString("videoDuration"))));}
                        if(!jsonObject.getString("coverUrl").equals("") &&!jsonObject.getString("coverUrl").equals("null")){picurl=jsonObject.getString("coverUrl");
                            Glide.with(Video_enter3.this)
                                    .load("https://files.example/"+picurl)
                                    .into(image);

                        }

                        selxx();




                    } catch (JSONException e) {
                        e.printStackTrace();
                    }finally {
                        progressDialog.cancel();
                    }
                }
            }, ansmipWaitingTools);



            ansmipHttpConnection.postJson(obj);
        }catch (Exception e){
            Toast.makeText(this, "服务异常，请稍后再试！", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Playback state used across the class: 0 before the first play, 1 after a play tap or the
     * fullscreen start, 2 after a pause tap.
     */
    private int flag2=0;

    private String spid = "";

    /**
     * Looks up whether the user has collected videoId (collect type 10) and sets the star image,
     * flag_gz and gzid from the first record found. It needs videoId to be set, so it runs from
     * the detail Handler.
     */
    public void getgzid(Context context)
    {
        try {
            progressDialog4 = new CustomProgressDialog(this, R.style.progressDialog);
            progressDialog4.setCanceledOnTouchOutside(false);
            progressDialog4.show();
            progressDialog4.show();
            JSONObject obj = _F.createRequestJsonObj("/eduUser/eduuserccollect/queryList", "2");
            obj.getJSONObject("params").put("collectId", videoId);
            obj.getJSONObject("params").put("collectType", 10);
            obj.getJSONObject("params").put("accountId", GetCzz.getUserId(context));

            AnsmipWaitingTools ansmipWaitingTools = new AnsmipWaitingTools(context);
            @SuppressLint("HandlerLeak") AnsmipHttpConnection ansmipHttpConnection = new AnsmipHttpConnection(context, new Handler() {
                public void handleMessage(Message m) {
                    try {
                        _M apiResponse = _F.createResponseJsonObj(m.obj.toString());
                        // No data or no dataList counts as not collected, and so does an empty
                        // list below.
                        if (apiResponse != null && apiResponse.getData() != null && apiResponse.getData().has("dataList")) {
                            JSONArray jsonArray = (JSONArray) apiResponse.getData().get("dataList");
                            if (jsonArray.length() > 0) {
                                JSONObject jsonObject1 = (JSONObject) jsonArray.get(0);
                                // gzid keeps this record id so that a later delete in getgz can
                                // send it; an id that is "null" or empty counts as not collected.
                                gzid = jsonObject1.getString("id");

                                if (gzid.equals("null") || gzid.equals("")) {
                                    sc2.setImageResource(R.drawable.collection1);
                                    flag_gz = false;
                                } else {   sc2.setImageResource(R.drawable.xing1_true);
                                    flag_gz = true;}


                            }else {    sc2.setImageResource(R.drawable.collection1);
                                flag_gz = false;}
                        }else {    sc2.setImageResource(R.drawable.collection1);
                            flag_gz = false;}
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        progressDialog4.cancel();
                    }
                }
            }, ansmipWaitingTools);
            ansmipHttpConnection.postJson(obj);
        } catch (Exception e) { e.printStackTrace();
        }
    }

    /**
     * Toggles the collect state of collectId: when flag_gz is false it adds a record, when true it
     * deletes the record gzid. Only an "ok" result changes flag_gz and the star image; a response
     * without "result" changes nothing and shows no message.
     */
    public  void getgz(Context context, String collectId, int collectType) {
        try {
            progressDialog4 = new CustomProgressDialog(this, R.style.progressDialog);
            progressDialog4.setCanceledOnTouchOutside(false);
            progressDialog4.show();
            // Adds a collect record for the current account with the given type; on "ok" the new
            // record's id becomes gzid so the next tap can delete it.
            if (!flag_gz) {
                progressDialog4.show();
                JSONObject obj = _F.createRequestJsonObj("/eduUser/eduuserccollect/add","2");
                obj.getJSONObject("params").put("collectId", collectId);
                obj.getJSONObject("params").put("accountId", GetCzz.getUserId(this));
                obj.getJSONObject("params").put("collectType", collectType);
                AnsmipHttpConnection connection = new AnsmipHttpConnection(context,
                        new Handler() {
                            @Override
                            public void handleMessage(Message msg) {
                                JSONObject jsobj;
                                try {
                                    jsobj = new JSONObject(msg.obj.toString());
                                    System.out.println("333333" + msg.toString());
                                    if (jsobj.has("result")) {
                                        if (jsobj.getString("result").equals("ok")) {
                                            flag_gz = true;
                                            Toast.makeText(context,
                                                    "收藏成功", Toast.LENGTH_LONG).show();
                                            JSONObject jsobj2 = jsobj.getJSONObject("data");
                                            // The id must be stored before the next tap, because
                                            // the delete branch sends gzid.
                                            gzid = jsobj2.getString("id");

                                            sc2.setImageResource(R.drawable.xing1_true);
                                        } else {
                                            Toast.makeText(context,
                                                    "服务异常，请稍后再试", Toast.LENGTH_LONG)
                                                    .show();

                                        }
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }finally {
                                    progressDialog4.cancel();
                                }
                            }
                        }, new AnsmipWaitingTools(context));
                connection.postJson(obj);
            }
            // Deletes by record id only; if gzid was never loaded, the request sends whatever gzid
            // holds.
            if (flag_gz) {
                progressDialog4.show();
                JSONObject obj = _F.createRequestJsonObj("/eduUser/eduuserccollect/delete","2");
                // The delete endpoint takes "id=" + gzid as a query string, so it goes out through
                // postJsonbyString.
                obj.put("canshu", "id=" + gzid);

                AnsmipHttpConnection connection2 = new AnsmipHttpConnection(context,
                        new Handler() {
                            @Override
                            public void handleMessage(Message msg) {
                                JSONObject jsobj;
                                try {
                                    jsobj = new JSONObject(msg.obj.toString());
                                    System.out.println(msg);
                                    if (jsobj.has("result")) {
                                        if (jsobj.getString("result").equals("ok")) {

                                            flag_gz = false;

                                            Toast.makeText(context,
                                                    "取消收藏成功", Toast.LENGTH_LONG)
                                                    .show();
                                            sc2.setImageResource(R.drawable.collection1);
                                        } else {
                                            Toast.makeText(context,
                                                    "服务异常，请稍后再试", Toast.LENGTH_LONG)
                                                    .show();

                                        }
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }finally {
                                    progressDialog4.cancel();
                                }
                            }
                        }, new AnsmipWaitingTools(context));
                connection2.postJsonbyString(obj);

            }
        } catch (final Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Looks up whether the user has liked videoId under types 1 and 1002 and sets the like image,
     * flag_dz and dzid from the first record, the same way getgzid does for collecting.
     */
    public void getdzid(Context context)
    {
        try {
            progressDialog3 = new CustomProgressDialog(this, R.style.progressDialog);
            progressDialog3.setCanceledOnTouchOutside(false);
            progressDialog3.show();
            JSONObject obj = _F.createRequestJsonObj("/edu/eduuserlikes/queryList","2");
            obj.getJSONObject("params").put("subjectId",videoId);
            obj.getJSONObject("params").put("subjectFirstType",1);
            obj.getJSONObject("params").put("subjectSecondType",1002);
            obj.getJSONObject("params").put("accountId",GetCzz.getUserId(context));

            AnsmipWaitingTools ansmipWaitingTools = new AnsmipWaitingTools(context);
            @SuppressLint("HandlerLeak") AnsmipHttpConnection ansmipHttpConnection = new AnsmipHttpConnection(context, new Handler(){
                public void handleMessage(Message m) {
                    try {
                        _M apiResponse = _F.createResponseJsonObj(m.obj.toString());
                        if (apiResponse!=null && apiResponse.getData()!=null && apiResponse.getData().has("dataList")){
                            JSONArray jsonArray = (JSONArray)apiResponse.getData().get("dataList");
                            if (jsonArray.length()>0){
                                JSONObject jsonObject1 = (JSONObject)jsonArray.get(0);
                                dzid = jsonObject1.getString("id");
                                // An id that is "null" or empty counts as not liked, as do an
                                // empty list and a response without dataList.
                                if(dzid.equals("null")||dzid.equals("")){
                                    dz.setImageResource(R.drawable.liked_img1);
                                    flag_dz=false;
                                }else{
                                    dz.setImageResource(R.drawable.liked_img2);
                                    flag_dz=true;
                                }
                            }else{
                                dz.setImageResource(R.drawable.liked_img1);
                                flag_dz=false;
                            }
                        }else{
                            dz.setImageResource(R.drawable.liked_img1);
                            flag_dz=false;
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }finally {
                        progressDialog3.cancel();
                    }
                }
            }, ansmipWaitingTools);
            ansmipHttpConnection.postJson(obj);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Toggles the like on subjectId: it adds a like when flag_dz is false and deletes the record
     * dzid when it is true. Both Handlers refresh the count and change the icon only on "ok".
     */
    public void getdz(Context context, String subjectId, int subjectSecondType) {
        try {
            progressDialog3 = new CustomProgressDialog(this, R.style.progressDialog);
            progressDialog3.setCanceledOnTouchOutside(false);
            if (!flag_dz) {
                progressDialog3.show();
                JSONObject obj = _F.createRequestJsonObj("/edu/eduuserlikes/add","2");
                obj.getJSONObject("params").put("subjectId", subjectId);
                obj.getJSONObject("params").put("accountId", GetCzz.getUserId(this));
                obj.getJSONObject("params").put("subjectFirstType", 1);
                obj.getJSONObject("params").put("subjectSecondType", subjectSecondType);
                AnsmipHttpConnection connection = new AnsmipHttpConnection(context,
                        new Handler() {
                            @Override
                            public void handleMessage(Message msg) {
                                JSONObject jsobj;
                                try {
                                    jsobj = new JSONObject(msg.obj.toString());
                                    // The like count is queried again as soon as the response
                                    // parses, before its result is checked, so txt_dz reflects the
                                    // server even when the add failed.
                                    getdzs();
                                    if (jsobj.has("result")) {
                                        if (jsobj.getString("result").equals("ok")) {
                                            flag_dz = true;
                                            Toast.makeText(context, "点赞成功", Toast.LENGTH_LONG).show();
                                            JSONObject jsobj2 = jsobj.getJSONObject("data");
                                            // dzid keeps the new record id so that the next tap
                                            // can delete this like.
                                            dzid = jsobj2.getString("id");
                                            dz.setImageResource(R.drawable.liked_img2);

                                        } else {
                                            Toast.makeText(context,
                                                    "服务异常，请稍后再试", Toast.LENGTH_LONG).show();

                                        }
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }finally {
                                    progressDialog3.cancel();
                                }
                            }
                        }, new AnsmipWaitingTools(context));
                connection.postJson(obj);
            }
            if (flag_dz) {
                progressDialog3.show();
                JSONObject obj = _F.createRequestJsonObj("/edu/eduuserlikes/delete","2");
                // The delete endpoint takes "id=" + dzid as a query string and is sent through
                // postJsonbyString.
                obj.put("canshu", "id=" + dzid);

                AnsmipHttpConnection connection2 = new AnsmipHttpConnection(context,
                        new Handler() {
                            @Override
                            public void handleMessage(Message msg) {
                                JSONObject jsobj;
                                try {
                                    jsobj = new JSONObject(msg.obj.toString());
                                    // The count is refreshed here too, before the result is
                                    // checked.
                                    getdzs();
                                    if (jsobj.has("result")) {
                                        if (jsobj.getString("result").equals("ok")) {
                                            flag_dz = false;
                                            Toast.makeText(context, "取消点赞成功", Toast.LENGTH_LONG)
                                                    .show();
                                            dz.setImageResource(R.drawable.liked_img1);
                                        } else {
                                            Toast.makeText(context,
                                                    "服务异常，请稍后再试", Toast.LENGTH_LONG)
                                                    .show();

                                        }
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }finally {
                                    progressDialog3.cancel();
                                }
                            }
                        }, new AnsmipWaitingTools(context));
                connection2.postJsonbyString(obj);

            }
        } catch (final Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Asks for the like count of videoId under types 1 and 1002 and writes the response's "data"
     * value into txt_dz; a parse failure is only logged and leaves the old count.
     */
    public void getdzs()
    {
        try {
            JSONObject obj = _F.createRequestJsonObj("/edu/eduuserlikes/queryCount","2");
            obj.getJSONObject("params").put("subjectId",videoId);
            obj.getJSONObject("params").put("subjectFirstType",1);
            obj.getJSONObject("params").put("subjectSecondType",1002);
            AnsmipHttpConnection ansmipHttpConnection = new AnsmipHttpConnection(this, new Handler(){
                public void handleMessage(Message m) {
                    try {
                        JSONObject jsonObject = new JSONObject(m.obj.toString());
                        txt_dz.setText(jsonObject.getString("data"));

                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            }, new AnsmipWaitingTools(this));
            ansmipHttpConnection.postJson(obj);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Asks for the view count of videoId with module 16 and subModule 5 and writes "data" into
     * txt_ll; failures are only logged.
     */
    public void getcks()
    {
        try {

            JSONObject obj = _F.createRequestJsonObj("/edu/flowstatistics/queryCount","2");
            obj.getJSONObject("params").put("subjectId",videoId);
            obj.getJSONObject("params").put("module",16);
            obj.getJSONObject("params").put("subModule",5);
            AnsmipHttpConnection ansmipHttpConnection = new AnsmipHttpConnection(this, new Handler(){
                public void handleMessage(Message m) {
                    try {
                        JSONObject jsonObject = new JSONObject(m.obj.toString());
                        txt_ll.setText(jsonObject.getString("data"));

                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            }, new AnsmipWaitingTools(this));
            ansmipHttpConnection.postJson(obj);
        }catch (Exception e){
            e.printStackTrace();
        }
    }


    /**
     * Asks for the reply count with postId set to video_id, the same id the comment fragment uses
     * as postId, and delSign 0, and writes "data" into txt_pl.
     */
    public void getpls()
    {
        try {

            JSONObject obj = _F.createRequestJsonObj("/edu/forum/eduforumreply/queryCount","2");
            obj.getJSONObject("params").put("postId",video_id);
            obj.getJSONObject("params").put("delSign", 0);
            AnsmipHttpConnection ansmipHttpConnection = new AnsmipHttpConnection(this, new Handler(){
                public void handleMessage(Message m) {
                    try {
                        JSONObject jsonObject = new JSONObject(m.obj.toString());
                        txt_pl.setText(jsonObject.getString("data"));

                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            }, new AnsmipWaitingTools(this));
            ansmipHttpConnection.postJson(obj);
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    private TextView content;

    /**
     * Handles the two tab rows: the first three tabs only change which label is bold, dark and
     * underlined, while the last two swap the fragment in frame_pl.
     */
    class Click implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            switch (v.getId()){
                // Each of the three cases makes exactly one label bold and dark with its underline
                // view visible, and greys out the other two.
                case R.id.t_zx:
                    t_zx.getPaint().setFakeBoldText(true);
                    t_zx.setTextColor(Color.parseColor("#222222"));
                    view.setVisibility(View.VISIBLE);
                    t_rq.getPaint().setFakeBoldText(false);
                    t_rq.setTextColor(Color.parseColor("#999999"));
                    view2.setVisibility(View.GONE);
                    t_js.getPaint().setFakeBoldText(false);
                    t_js.setTextColor(Color.parseColor("#999999"));
                    view3.setVisibility(View.GONE);
                    break;
                case R.id.t_rq:
                    t_zx.getPaint().setFakeBoldText(false);
                    t_zx.setTextColor(Color.parseColor("#999999"));
                    view.setVisibility(View.GONE);
                    t_rq.getPaint().setFakeBoldText(true);
                    t_rq.setTextColor(Color.parseColor("#222222"));
                    view2.setVisibility(View.VISIBLE);
                    t_js.getPaint().setFakeBoldText(false);
                    t_js.setTextColor(Color.parseColor("#999999"));
                    view3.setVisibility(View.GONE);
                    break;
                case R.id.t_js:
                    t_zx.getPaint().setFakeBoldText(false);
                    t_zx.setTextColor(Color.parseColor("#999999"));
                    view.setVisibility(View.GONE);
                    t_rq.getPaint().setFakeBoldText(false);
                    t_rq.setTextColor(Color.parseColor("#999999"));
                    view2.setVisibility(View.GONE);
                    t_js.getPaint().setFakeBoldText(true);
                    t_js.setTextColor(Color.parseColor("#222222"));
                    view3.setVisibility(View.VISIBLE);
                    break;
                // The course tab enlarges its label to 17 and shrinks the reply label to 14,
                // removes any existing course and comment fragments, and adds a new KcjsFragment.
                case R.id.rl_kcjs:
                    t_kcjs.setTextColor(Color.parseColor("#222222"));;
                    t_kcjs.setTextSize(17);
                    t_twhf.setTextSize(14);
                    t_twhf.setTextColor(Color.parseColor("#999999"));;
                    if(kcjsFragment!=null){
                        getSupportFragmentManager().beginTransaction().remove(kcjsFragment).commit();
                    }
                    kcjsFragment = new KcjsFragment();
                    if(comment_fragment!=null){
                    getSupportFragmentManager().beginTransaction().remove(comment_fragment).commit();
                    }
                    getSupportFragmentManager().beginTransaction().add(R.id.frame_pl, kcjsFragment).commitAllowingStateLoss();
                    break;
                // The reply tab removes the comment and course fragments and adds a new
                // CommentFragment2 with the same arguments the loaders give it: an empty insId,
                // video_id as postId, and the current replyType.
                case R.id.rl_twhf:
                    t_kcjs.setTextColor(Color.parseColor("#999999"));;
                    t_kcjs.setTextSize(14);
                    t_twhf.setTextSize(17);
                    t_twhf.setTextColor(Color.parseColor("#222222"));;

                    if(comment_fragment!=null){
                        getSupportFragmentManager().beginTransaction().remove(comment_fragment).commit();
                    }
                    comment_fragment = new CommentFragment2();
                    getSupportFragmentManager().beginTransaction().remove(kcjsFragment).commit();
                    Bundle bundle = new Bundle();
                    comment_fragment = new CommentFragment2();
                bundle.putString("insId","");
                bundle.putString("postId",video_id);
                bundle.putString("replyType",replyType);
                comment_fragment.setArguments(bundle);
                    getSupportFragmentManager().beginTransaction().add(R.id.frame_pl, comment_fragment).commitAllowingStateLoss();
                    break;
            }
        }
    }

    /**
     * is_start becomes "true" once the play button has been tapped. Until then the fullscreen
     * button loads url itself.
     */
    private String is_start = "false";

    /**
     * When the screen turns on, this seeks to the current position if getPlayerStatus() is false. On unlock it
     * goes on from that position if the video was playing (flag2 1) and this screen is in front.
     * Screen-off does nothing.
     */
    private final BroadcastReceiver mBatInfoReceiver = new BroadcastReceiver()
    {
        @Override
        public void onReceive(Context arg0, Intent intent)
        {
            String action = intent.getAction();
            if (Intent.ACTION_SCREEN_ON.equals(action))
            {
                if (!player.getPlayerStatus())
                {
                    player.mediaPlayer.seekTo(player.mediaPlayer.getCurrentPosition());

                }
            }
            else if (Intent.ACTION_USER_PRESENT.equals(action))
            {
                if(flag2 == 1 && hasWindowFocus()){
                player.start(surfaceView);
                stop.setVisibility(View.GONE);
                }
            }
            else if (Intent.ACTION_SCREEN_OFF.equals(action))
            {

            }
        }
    };
    /**
     * Pauses playback when the home key sends the app to the background; the long-press reason for
     * recent apps is recognised but does nothing.
     */
    private BroadcastReceiver mHomeKeyEventReceiver = new BroadcastReceiver() {
        String SYSTEM_REASON = "reason";
        String SYSTEM_HOME_KEY = "homekey";//home key
        String SYSTEM_HOME_KEY_LONG = "recentapps";//long home key
        @Override
        public void onReceive(Context arg0, Intent intent) {
            String action = intent.getAction();
            // The reason extra tells the home key apart from other causes of
            // ACTION_CLOSE_SYSTEM_DIALOGS; TextUtils.equals below also accepts a null reason
            // without throwing.
            if (action.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
                String reason = intent.getStringExtra(SYSTEM_REASON);
                if (TextUtils.equals(reason, SYSTEM_HOME_KEY)) {
                    //表示按了home键,程序到了后台
                    if (player.getPlayerStatus()){
                        player.pause();
                    }

                    Log.i("player","home键隐藏");
                } else if (TextUtils.equals(reason, SYSTEM_HOME_KEY_LONG)) {
                    //表示长按home键,显示最近使用的程序列表
                }
            }
        }

    };
}
