/*
 * Shows the detail page of one institution chosen by the insId extra: it fetches carousel media
 * and a detail JSON, fills the header and builds six collapsible sections as fragments. The detail
 * is stored in jo before any section opens, because each fragment copies jo into its arguments
 * when it is created; hidefrag then hides sections without data. Six flags track which sections
 * are collapsed, and flag_gz holds the follow state, which drives the follow icon and is returned
 * to the caller on close. Scrolling recolors the header, and the address row starts AMap driving
 * navigation.
 */
package com.zennemex.institutions.detail;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.Spanned;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;
import androidx.viewpager.widget.ViewPager.OnPageChangeListener;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Poi;
import com.amap.api.navi.AmapNaviPage;
import com.amap.api.navi.AmapNaviParams;
import com.amap.api.navi.AmapNaviType;
import com.amap.api.navi.INaviInfoCallback;
import com.amap.api.navi.model.AMapNaviLocation;
import com.bumptech.glide.Glide;
import com.zennemex.bean.LbPic;
import com.zennemex.core.AdaptiveImageSpan;
import com.zennemex.core.GetCzz;
import com.zennemex.im.util.ImUtil;
import com.zennemex.institutions.CategoryMap;
import com.zennemex.institutions.User_interaction;
import com.zennemex.institutions.subpage.Introduction;
import com.zennemex.institutions.subpage.Overview_int;
import com.zennemex.institutions.subpage.Partnership_int;
import com.zennemex.institutions.subpage.Preparatory;
import com.zennemex.institutions.subpage.Qualification_pre;
import com.zennemex.myapplication.main.interested.Video_enter2;
import com.zennemex.myapplication.main.viewpager.LoopViewAdapter;
import com.zennemex.myapplication.school.details.picture.PictureActivity2;
import com.zennemex.myapplication.util.CustomProgressDialog;
import com.zennemex.util._F;
import com.zennemex.util._M;
import com.zennemex.util.http.AnsmipHttpConnection;
import com.zennemex.util.waiting.AnsmipWaitingTools;
import com.example.coffee.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Implementing INaviInfoCallback lets this activity be passed straight to the AMap route page,
 * which then calls the custom view methods near the end of the class.
 */
public class Institutions_detail_international extends AppCompatActivity  implements INaviInfoCallback{
	/**
	 * Current fragment of each section. hideFragment removes the one held here before initFragment
	 * adds a replacement, so reopening a section never stacks two fragments in the same frame.
	 */
	private  Fragment overview,partnership,preparatory,school_qualification,introduction,preparatory1;
	private  ImageView overview_iv,partnership_iv,preparatory_program_iv,latest_news_iv,school_qualification_iv,back,sc,fx,ll,i_logo1,stop,introduction_iv;
	private RelativeLayout overview_re,partnership_re,preparatory_program_re,latest_news_re,school_qualification_re,r1,r2,r3,r4,rl_top,main,rl_gfsp,rl_xsjz,address;
	private LinearLayout l_jggl,l_gjb,l_zxxx,l_bxzz,rl_tz,l_lxkx,l_sptp,l_xssj,im;
	private TextView t_xxgl,t_kcxx,t_sqxx,t_zxxx,t_ll,t_tp_num,txt_en_name,txt_zw_name,address_tv,question,haiwai,jypl;
	private View v_xxgl,v_kcxx,v_sqxx,v_zxxx;
	private  Bundle bundle=null;
	/**
	 * One collapse flag per section, where true means collapsed and the next header tap opens it.
	 * As used by insListener: flag1 overview, flag2 partnership, flag3 preparatory program, flag4
	 * latest news, flag5 qualification, flag6 introduction.
	 */
	private  boolean flag1=true,flag2=true,flag3=true,flag4=true,flag5=true,flag6=true;
	private int insId;
	private  ScrollView scro;
	/**
	 * Starts as an empty object so fragment arguments and hidefrag have something to read before
	 * the detail request returns; getDetail replaces it with the response data.
	 */
	private JSONObject jo = new JSONObject();;
	private ViewPager viewPager;
	/**
	 * Carousel entries in server order. The index in this list is the tag of each carousel
	 * ImageView and the page index shown in the counter.
	 */
	private List<LbPic> lbPicList = new ArrayList<LbPic>();
	private ArrayList<ImageView> mImgList;
	/**
	 * Follow state. It is set from ifConcern in setvalue, flipped only inside the success handlers
	 * of getgz, and returned to the caller as the string "true" or "false".
	 */
	private Boolean flag_gz = false;
	/**
	 * Id of the follow record to delete; getgzid fills it from the server just before getgz sends
	 * the delete request.
	 */
	private String gzid ="";
	private CustomProgressDialog progressDialog;
	private String insAddress;
	private String insName = "";
	private String detailsc = "";
	/**
	 * Scroll target shared between the click handlers that compute it and the delayed runnables
	 * that apply it. The runnable reads whatever value the field holds when it runs.
	 */
	private int offset=0;
	private Handler handler = null;
	private RelativeLayout rl1,introduction_re;
	/**
	 * Navigation destination. It stays null until setvalue parses both latitude and longitude, and
	 * the address click refuses to navigate while it is null.
	 */
	private LatLng p;

	/**
	 * The views must be bound by initview and initView2 before initListener attaches handlers and
	 * before either network response tries to fill them. getPic and getDetail are started one
	 * after the other, and their responses may return in either order because each fills its own
	 * views. The extras must carry insId, and an sc value of "1" makes getDetail scroll to the
	 * program section once loaded. Finally the root layout takes focus, so no child view holds it
	 * when the page opens.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.institutions_details_international);
		progressDialog = new CustomProgressDialog(this, R.style.progressDialog);
		progressDialog.setCanceledOnTouchOutside(false);
		bundle = getIntent().getExtras();
		insId = bundle.getInt("insId");
		detailsc = bundle.getString("sc");
		initview();
		initView2();
		initListener();
		getPic();
		getDetail();
		main=(RelativeLayout)findViewById(R.id.main);
		main.setFocusable(true);
		main.setFocusableInTouchMode(true);
		main.requestFocus();
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key reports the follow state to the calling activity with result code 1000, and
		// the back button below sets the same result. super.onKeyDown still runs after finish.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Intent intent=getIntent();
			Bundle bundle=new Bundle();
			bundle.putString("flag_gz",""+flag_gz);
			intent.putExtras(bundle);
			setResult(1000, intent);
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}
	private void initListener(){//按钮绑定监听
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent=getIntent();
				Bundle bundle=new Bundle();
				bundle.putString("flag_gz",""+flag_gz);
				intent.putExtras(bundle);
				setResult(1000, intent);
				finish();
			}
		});
		// Fires on every scroll. While any part of the carousel container l_sptp is on screen, the
		// header is transparent with white icons and the tab bar rl_tz is hidden. Once it scrolls
		// away, the header turns opaque, the icons turn grey and the tab bar appears. The follow
		// icon is swapped only when not followed, so the followed icon is the same in both states.
		scro.setOnScrollChangeListener(new View.OnScrollChangeListener() {
			@Override
			public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
				Rect scrollBounds = new Rect();
				scro.getHitRect(scrollBounds);
				if(l_sptp.getLocalVisibleRect(scrollBounds)){
					rl_top.setBackgroundColor(Color.parseColor("#00F9F9F9"));
					back.setImageDrawable(getResources().getDrawable(R.drawable.lo_return_white));
					rl_tz.setVisibility(View.GONE);
					ll.setImageResource(R.drawable.de_browse);
					if(!flag_gz){
						sc.setImageResource(R.drawable.attention_false1);
					}
					fx.setImageResource(R.drawable.share1);
					t_ll.setTextColor(Color.parseColor("#FFFFFF"));
				}else{
					rl_top.setBackgroundColor(Color.parseColor("#F9F9F9"));
					back.setImageDrawable(getResources().getDrawable(R.drawable.img_return));
					rl_tz.setVisibility(View.VISIBLE);
					ll.setImageResource(R.drawable.de_browse_false);
					if(!flag_gz){
						sc.setImageResource(R.drawable.attention_false);
					}
					fx.setImageResource(R.drawable.share1_false);
					t_ll.setTextColor(Color.parseColor("#CBCFD9"));
				}
				l_xssj.getLocalVisibleRect(scrollBounds);
			}
		});
		l_jggl.setOnClickListener(insListener);
		l_gjb.setOnClickListener(insListener);
		l_zxxx.setOnClickListener(insListener);
		l_bxzz.setOnClickListener(insListener);
		r1.setOnClickListener(insListener);
		r2.setOnClickListener(insListener);
		r3.setOnClickListener(insListener);
		r4.setOnClickListener(insListener);
		// The video button and the carousel container open the same gallery with identical extras;
		// rl_xsjz differs only in vid_type. All ids are sent as strings.
		rl_gfsp.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					Intent intent=new Intent(Institutions_detail_international.this, PictureActivity2.class);
					intent.putExtra("insId",""+insId);
					intent.putExtra("vid_type","8");
					intent.putExtra("pic_type","-1");
					startActivity(intent);
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		});
		rl_xsjz.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					Intent intent=new Intent(Institutions_detail_international.this, PictureActivity2.class);
					intent.putExtra("insId",""+insId);
					intent.putExtra("vid_type","0");
					intent.putExtra("pic_type","-1");
					startActivity(intent);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		overview_re.setOnClickListener(insListener);
		partnership_re.setOnClickListener(insListener);
		preparatory_program_re.setOnClickListener(insListener);
		latest_news_re.setOnClickListener(insListener);
		school_qualification_re.setOnClickListener(insListener);
		introduction_re.setOnClickListener(insListener);
		jypl.setOnClickListener(insListener);
		question.setOnClickListener(insListener);
		haiwai.setOnClickListener(insListener);
		// Navigation needs coordinates from the detail response; without them an error message is
		// shown instead. Only the destination Poi is given, named with insAddress, in driving mode
		// with the built-in voice pack, and this activity is registered as the navigation
		// callback.
		address.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(p == null){
					CategoryMap.showerrMes(Institutions_detail_international.this, "定位数据异常");
					return;
				}
				AmapNaviParams amapNaviParams = new AmapNaviParams(null,null ,new Poi(insAddress, p, ""),AmapNaviType.DRIVER);
				//设置语音包
				amapNaviParams.setUseInnerVoice(true);
				AmapNaviPage.getInstance().showRouteActivity(getApplicationContext(), amapNaviParams, Institutions_detail_international.this);
			}
		});
		l_sptp.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					Intent intent=new Intent(Institutions_detail_international.this, PictureActivity2.class);
					intent.putExtra("insId",""+insId);
					intent.putExtra("vid_type","8");
					intent.putExtra("pic_type","-1");
					startActivity(intent);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

		// Following needs a logged-in user with a non-empty user id, otherwise a login prompt
		// appears. It also needs a non-empty user source, otherwise a no-permission toast appears.
		// When not following, getgz sends the add request directly. When following, getgzid first
		// looks up the follow record id and then calls getgz, which sends the delete.
		sc.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(GetCzz.getUserId(Institutions_detail_international.this)==null||GetCzz.getUserId(Institutions_detail_international.this).equals("")){
					CategoryMap.showLogin(Institutions_detail_international.this,"您未登录，无法关注，是否登录");
				}else {
					if(GetCzz.getUserSource(Institutions_detail_international.this)!=null&&!GetCzz.getUserSource(Institutions_detail_international.this).equals("")) {
						if(!flag_gz){
							getgz(Institutions_detail_international.this,insId,5);
						}else{
							getgzid(Institutions_detail_international.this);
						}
					}else{
						Toast.makeText(Institutions_detail_international.this,"您无权限关注",Toast.LENGTH_LONG).show();
					}
				}
			}
		});
		// Shares under type "gjxx" with the institution id and insName; setvalue fills insName
		// from the detail response.
		fx.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				GetCzz.share(Institutions_detail_international.this,"gjxx",insId+"",insName);
			}
		});
		// Setting a listener makes rl1 clickable, so taps on it are consumed here and do not reach
		// views behind it, even though the handler does nothing.
		rl1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});
		im.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The chat target id is the institution id prefixed with "inst".
				ImUtil.goAddfriend(Institutions_detail_international.this,"inst"+insId);
			}
		});
	}
	/**
	 * Binds every view that the listeners and setvalue use. It must run before initListener, which
	 * dereferences these fields directly.
	 */
	private  void  initview(){
		l_lxkx = (LinearLayout) findViewById(R.id.l_lxkx);
		rl_top = (RelativeLayout) findViewById(R.id.rl_top);
		i_logo1 = (ImageView) findViewById(R.id.i_logo1);
		scro=(ScrollView)findViewById(R.id.scro);// 滚动布局
		rl_tz = (LinearLayout) findViewById(R.id.rl_tz);
		l_sptp = (LinearLayout) findViewById(R.id.l_sptp);
		l_xssj = (LinearLayout) findViewById(R.id.l_xssj);
		back = (ImageView) findViewById(R.id.back);
		l_jggl = (LinearLayout) findViewById(R.id.l_jggl);// 点击机构概览
		l_gjb = (LinearLayout) findViewById(R.id.l_gjb);
		l_zxxx = (LinearLayout) findViewById(R.id.l_zxxx);
		l_bxzz = (LinearLayout) findViewById(R.id.l_bxzz);
		rl1 = (RelativeLayout) findViewById(R.id.rl1);
		overview_re = (RelativeLayout) findViewById(R.id.overview_re);// 点击机构概览
		partnership_re = (RelativeLayout) findViewById(R.id.partnership_re);// 点击合作单位
		preparatory_program_re = (RelativeLayout) findViewById(R.id.preparatory_program_re);// 点击预科项目
		latest_news_re = (RelativeLayout) findViewById(R.id.latest_news_re);// 点击最新信息
		school_qualification_re = (RelativeLayout) findViewById(R.id.school_qualification_re);// 点击学校资质
		overview_iv = (ImageView) findViewById(R.id.overview_iv);// 小箭头
		partnership_iv = (ImageView) findViewById(R.id.partnership_iv);// 小箭头
		preparatory_program_iv = (ImageView) findViewById(R.id.preparatory_program_iv);// 小箭头
		latest_news_iv = (ImageView) findViewById(R.id.latest_news_iv);// 小箭头
		school_qualification_iv = (ImageView) findViewById(R.id.school_qualification_iv);// 小箭头
		r1 = (RelativeLayout) findViewById(R.id.r1);
		r2 = (RelativeLayout) findViewById(R.id.r2);
		r3 = (RelativeLayout) findViewById(R.id.r3);
		r4 = (RelativeLayout) findViewById(R.id.r4);
		t_xxgl = (TextView) findViewById(R.id.t_xxgl);// 机构概览文字
		t_kcxx = (TextView) findViewById(R.id.t_kcxx);// 预科项目文字
		t_sqxx = (TextView) findViewById(R.id.t_sqxx);// 最新资讯
		t_zxxx = (TextView) findViewById(R.id.t_zxxx);// 证信信息
		v_xxgl = findViewById(R.id.v_xxgl);
		v_kcxx = findViewById(R.id.v_kcxx);
		v_sqxx = findViewById(R.id.v_sqxx);
		v_zxxx = findViewById(R.id.v_zxxx);
		jypl = (TextView)findViewById(R.id.jypl);//交流评论
		question = (TextView)findViewById(R.id.question);//购买提问
		haiwai = (TextView)findViewById(R.id.haiwai);//海外教育
		address = (RelativeLayout) findViewById(R.id.address);
		rl_top.bringToFront();
		i_logo1.bringToFront();
		l_lxkx.bringToFront();
		ll=(ImageView)findViewById(R.id.ll);
		sc=(ImageView)findViewById(R.id.sc);
		fx=(ImageView)findViewById(R.id.fx);
		t_ll=(TextView)findViewById(R.id.t_ll);
		viewPager = (ViewPager) findViewById(R.id.img_bg);// 轮播图
		t_tp_num = (TextView)findViewById(R.id.t_tp_num);
		stop=(ImageView)findViewById(R.id.stop);
		// stop is raised to the front of its parent; initLoopView shows it only while the current
		// slide is a video.
		stop.bringToFront();
		rl_gfsp=(RelativeLayout)findViewById(R.id.rl_gfsp);
		rl_xsjz=(RelativeLayout)findViewById(R.id.rl_xsjz);
		introduction_iv = (ImageView) findViewById(R.id.introduction_iv);// 小箭头
		introduction_re = (RelativeLayout) findViewById(R.id.introduction_re);//院校介绍
		im = (LinearLayout) findViewById(R.id.im);//实时聊天

	}
	/**
	 * Builds a new fragment for section index 0 to 5 and adds it to that section's frame in one
	 * transaction. hideFragment first queues removal of the previous fragment, so the call acts as
	 * a replace. Arguments are copied from jo at call time, which is why openall runs only after
	 * getDetail has stored the response. Any exception, such as a missing displayname or logo for
	 * index 2, is logged and the transaction is never committed, so the old fragment stays. An
	 * index outside 0 to 5 commits a transaction that adds nothing.
	 */
	private void  initFragment( int index) {
		try{
			FragmentManager fm = getSupportFragmentManager();// 获取fragment 管理类
			FragmentTransaction transaction = fm.beginTransaction();// 初始化 开始
			hideFragment(transaction,index);// 隐藏
			switch (index) {
				case 0: //机构概览
					overview = new Overview_int();
					// The activity-wide bundle field is reused for each fragment's arguments,
					// replacing the intent extras it held after onCreate.
					bundle = new Bundle();
					bundle.putString("jsonobj",jo.toString());
					overview.setArguments(bundle);
					transaction.add(R.id.overview_frame, overview);
					break;
				case 1: // 海外体验
					partnership=new Partnership_int();
					bundle = new Bundle();
					bundle.putString("jsonobj",jo.toString());
					bundle.putString("insId", ""+insId);
					partnership.setArguments(bundle);
					transaction.add(R.id.partnership_frame, partnership);
					break;
				case 2: //国际班项目
					preparatory = new Preparatory();
					bundle = new Bundle();
					// Preparatory serves two sections, told apart by the type argument: "3" here,
					// and "2" for the news case below, which also passes jgtype.
					bundle.putString("type", "3");
					bundle.putString("insId", ""+insId);
					bundle.putString("yunyingming", jo.getString("displayname"));
					bundle.putString("p_logo", jo.getString("logo"));
					preparatory.setArguments(bundle);
					transaction.add(R.id.preparatory_program_frame, preparatory);
					break;
				case 3: // 最新资讯
					preparatory1 = new Preparatory();
					bundle = new Bundle();
					bundle.putString("type", "2");
					bundle.putString("insId", ""+insId);
					bundle.putString("jgtype", "gjxx");
					preparatory1.setArguments(bundle);
					transaction.add(R.id.latest_news_frame, preparatory1);
					break;
				case 4: // 证书资质
					school_qualification = new Qualification_pre();
					bundle = new Bundle();
					bundle.putString("jsonobj",jo.toString());
					school_qualification.setArguments(bundle);
					transaction.add(R.id.school_qualification_frame, school_qualification);
					break;
				case 5: // 院校介绍
					introduction = new Introduction();
					bundle = new Bundle();
					bundle.putString("jsonobj",jo.toString());
					bundle.putString("type", "1");
					introduction.setArguments(bundle);
					transaction.add(R.id.introduction_frame, introduction);
					break;
			}
			transaction.commit();// 提交工作
		}catch (Exception e){
			e.printStackTrace();
		}
	}
	/**
	 * Queues both hide and remove of the section's current fragment on the given transaction; the
	 * caller commits it.
	 */
	private void hideFragment(FragmentTransaction transaction, int index) {// 页面跳转时隐藏方法
		switch (index) {
			case 0: // 机构概览
				if (null != overview) {
					transaction.hide(overview);
					transaction.remove(overview);
				}
				break;
			case 1: // 海外体验
				if (null != partnership) {
					transaction.hide(partnership);
					transaction.remove(partnership);
				}
				break;
			case 2: // 国际班项目
				if (null != preparatory) {
					transaction.hide(preparatory);
					transaction.remove(preparatory);
				}
				break;
			case 3: // 最新资讯
				if (null != preparatory1) {
					transaction.hide(preparatory1);
					transaction.remove(preparatory1);
				}
				break;
			case 4: // 证书资质
				if (null != school_qualification) {
					transaction.hide(school_qualification);
					transaction.remove(school_qualification);
				}
				break;
			case 5: // 院校介绍
				if (null != introduction) {
					transaction.hide(introduction);
					transaction.remove(introduction);
				}
				break;
			default:
				break;
		}
	}

	/**
	 * Shared click handler for section headers, the tab bar, shortcut buttons and the three
	 * discussion buttons. A collapsed header opens its section through initFragment, which commits
	 * its own transaction. An open header removes its fragment with the transaction created here.
	 * Any exception inside, including a missing key in jo, is caught and logged, and the click
	 * then does nothing more.
	 */
	private OnClickListener insListener = new OnClickListener() {//事件的绑定
		@Override
		public void onClick(View v) {
			try {
				// The display height feeds the scroll offset formula used by the jump cases below.
				Display   display   =   getWindowManager().getDefaultDisplay();
				FragmentManager fm = getSupportFragmentManager();// 获取fragment 管理类
				FragmentTransaction transaction = fm.beginTransaction();// 初始化 开始
				switch (v.getId()) {

					case R.id.overview_re:// 点击机构概览
						if (flag1) {
							initFragment(0);
							overview_iv.setImageResource(R.drawable.arrow_top);
							flag1 = false;
						} else {
							hideFragment(transaction,0);
							overview_iv.setImageResource(R.drawable.arrow_bottom);
							transaction.commit();// 提交工作
							flag1 = true;
						}
						break;
					case R.id.partnership_re://点击海外体验
						if (flag2) {
							initFragment(1);
							partnership_iv.setImageResource(R.drawable.arrow_top);
							flag2 = false;
						} else {
							hideFragment(transaction,1);
							partnership_iv.setImageResource(R.drawable.arrow_bottom);
							transaction.commit();
							flag2 = true;
						}
						break;

					case R.id.preparatory_program_re:// 点击国际班项目
						if (flag3) {
							initFragment(2);
							preparatory_program_iv.setImageResource(R.drawable.arrow_top);
							flag3 = false;
						} else {
							hideFragment(transaction,2);
							preparatory_program_iv.setImageResource(R.drawable.arrow_bottom);
							transaction.commit();
							flag3 = true;
						}
						break;
					case R.id.latest_news_re:// 点击最新资讯
						if (flag4) {
							initFragment(3);
							latest_news_iv.setImageResource(R.drawable.arrow_top);
							flag4 = false;
						} else {
							hideFragment(transaction,3);
							latest_news_iv.setImageResource(R.drawable.arrow_bottom);
							transaction.commit();
							flag4 = true;
						}
						break;
					case R.id.school_qualification_re://点击证书资质
						if (flag5) {
							initFragment(4);
							school_qualification_iv.setImageResource(R.drawable.arrow_top);
							flag5 = false;
						} else {
							hideFragment(transaction,4);
							school_qualification_iv.setImageResource(R.drawable.arrow_bottom);
							transaction.commit();
							flag5 = true;
						}
						break;
					case R.id.introduction_re:// 点击院校介绍
						if (flag6) {
							initFragment(5);
							introduction_iv.setImageResource(R.drawable.arrow_top);
							flag6 = false;
						} else {
							hideFragment(transaction,5);
							introduction_iv.setImageResource(R.drawable.arrow_bottom);
							transaction.commit();
							flag6 = true;
						}
						break;
					// The three discussion buttons open User_interaction with the same extras
					// except type, which is "0", "1" or "2". They read displayname, name and logo
					// from jo with getString. Before the detail has loaded, jo is still empty, so
					// the call throws, the catch logs it and no screen opens.
					case R.id.jypl: //交流评论
						Intent intent =new Intent(Institutions_detail_international.this, User_interaction.class);
						intent.putExtra("sta", "2");
						intent.putExtra("type", "0");
						intent.putExtra("insId",""+insId);
						intent.putExtra("yunyingming", jo.getString("displayname"));
						intent.putExtra("jigouming",jo.getString("name"));
						intent.putExtra("logo",jo.getString("logo"));
						startActivity(intent);
						break;
					case R.id.question: //购买提问
						Intent intent1 =new Intent(Institutions_detail_international.this, User_interaction.class);
						intent1.putExtra("sta", "2");
						intent1.putExtra("type", "1");
						intent1.putExtra("insId",""+insId);
						intent1.putExtra("yunyingming", jo.getString("displayname"));
						intent1.putExtra("jigouming",jo.getString("name"));
						intent1.putExtra("logo",jo.getString("logo"));
						startActivity(intent1);
						break;
					case R.id.haiwai: //海外教育
						Intent intent2 =new Intent(Institutions_detail_international.this, User_interaction.class);
						intent2.putExtra("sta", "2");
						intent2.putExtra("type", "2");
						intent2.putExtra("insId",""+insId);
						intent2.putExtra("yunyingming", jo.getString("displayname"));
						intent2.putExtra("jigouming",jo.getString("name"));
						intent2.putExtra("logo",jo.getString("logo"));
						startActivity(intent2);
						break;

					// Shortcut jump. The target is the section top, minus the scroll view's
					// measured height, plus the display height, minus a 300 pixel margin, clamped
					// at 0. For example, top 1800, scroll view height 1700 and display height 1920
					// give 1800 - 1700 + 1920 - 300 = 1720. The section is then opened whatever
					// its flag says, replacing any fragment it had. Because a fragment commit runs
					// asynchronously, scrollTo is posted 100 ms later on a new main-thread
					// Handler.
					case R.id.l_jggl://机构概览
						offset=findViewById(R.id.overview).getTop() - scro.getMeasuredHeight()+display.getHeight()-300;
						if(offset<0){
							offset=0;
						}
						initFragment(0);
						overview_iv.setImageResource(R.drawable.arrow_top);
						flag1=false;
						handler = new Handler();
						handler.postDelayed(new Runnable() {
							@Override
							public void run() {
								scro.scrollTo(0,offset);
							}
						}, 100);
						break;
					// Same jump as above for the program section; l_zxxx and l_bxzz below follow
					// the same pattern for news and qualification.
					case R.id.l_gjb://国际班项目
						offset=findViewById(R.id.preparatory_program).getTop() - scro.getMeasuredHeight()+display.getHeight()-300;
						if(offset<0){
							offset=0;
						}
						initFragment(2);
						preparatory_program_iv.setImageResource(R.drawable.arrow_top);
						flag3=false;
						handler = new Handler();
						handler.postDelayed(new Runnable() {
							@Override
							public void run() {
								scro.scrollTo(0,offset);
							}
						}, 100);
						break;
					case R.id.l_zxxx://最新资讯
						offset= findViewById(R.id.latest_news).getTop() - scro.getMeasuredHeight()+display.getHeight()-300;
						if(offset<0){
							offset=0;
						}

						initFragment(3);
						latest_news_iv.setImageResource(R.drawable.arrow_top);
						flag4=false;
						handler = new Handler();
						handler.postDelayed(new Runnable() {
							@Override
							public void run() {
								scro.scrollTo(0,offset);
							}
						}, 100);
						break;
					case R.id.l_bxzz://海外资质
						offset=findViewById(R.id.school_qualification).getTop() - scro.getMeasuredHeight()+display.getHeight()-300;
						if(offset<0){
							offset=0;
						}
						initFragment(4);
						school_qualification_iv.setImageResource(R.drawable.arrow_top);
						flag5=false;
						handler = new Handler();
						handler.postDelayed(new Runnable() {
							@Override
							public void run() {
								scro.scrollTo(0,offset);
							}
						}, 100);
						break;
					// Tab bar jumps work like the shortcuts. First changelabel greys all four
					// tabs, then the chosen tab turns orange and shows its underline.
					case R.id.r1://机构概览
						changelabel();
						t_xxgl.setTextColor(Color.parseColor("#EE6F00"));
						v_xxgl.setVisibility(View.VISIBLE);
						offset=findViewById(R.id.overview).getTop() - scro.getMeasuredHeight()+display.getHeight()-300;
						if(offset<0){
							offset=0;
						}
						initFragment(0);
						overview_iv.setImageResource(R.drawable.arrow_top);
						flag1=false;
						handler = new Handler();
						handler.postDelayed(new Runnable() {
							@Override
							public void run() {
								scro.scrollTo(0,offset);
							}
						}, 100);
						break;
					case R.id.r2://国际班项目
						changelabel();
						t_kcxx.setTextColor(Color.parseColor("#EE6F00"));
						v_kcxx.setVisibility(View.VISIBLE);
						offset=findViewById(R.id.preparatory_program).getTop() - scro.getMeasuredHeight()+display.getHeight()-300;
						if(offset<0){
							offset=0;
						}
						initFragment(2);
						preparatory_program_iv.setImageResource(R.drawable.arrow_top);
						flag3=false;
						handler = new Handler();
						handler.postDelayed(new Runnable() {
							@Override
							public void run() {
								scro.scrollTo(0,offset);
							}
						}, 100);
						break;
					case R.id.r3://最新资讯
						changelabel();
						t_sqxx.setTextColor(Color.parseColor("#EE6F00"));
						v_sqxx.setVisibility(View.VISIBLE);
						offset= findViewById(R.id.latest_news).getTop() - scro.getMeasuredHeight()+display.getHeight()-300;
						if(offset<0){
							offset=0;
						}

						initFragment(3);
						latest_news_iv.setImageResource(R.drawable.arrow_top);
						flag4=false;
						handler = new Handler();
						handler.postDelayed(new Runnable() {
							@Override
							public void run() {
								scro.scrollTo(0,offset);
							}
						}, 100);
						break;
					case R.id.r4://海外资质
						changelabel();
						t_zxxx.setTextColor(Color.parseColor("#EE6F00"));
						v_zxxx.setVisibility(View.VISIBLE);
						offset=findViewById(R.id.school_qualification).getTop() - scro.getMeasuredHeight()+display.getHeight()-300;
						if(offset<0){
							offset=0;
						}
						initFragment(4);
						school_qualification_iv.setImageResource(R.drawable.arrow_top);
						flag5=false;
						handler = new Handler();
						handler.postDelayed(new Runnable() {
							@Override
							public void run() {
								scro.scrollTo(0,offset);
							}
						}, 100);
						break;
					default:
						break;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};
	/**
	 * Opens all six sections at once, each replacing any fragment it already had, and marks them
	 * all expanded. getDetail calls it right after storing the response, so every fragment
	 * receives the loaded detail.
	 */
	public void openall(){
		initFragment(0);
		initFragment(1);
		initFragment(2);
		initFragment(3);
		initFragment(4);
		initFragment(5);
		overview_iv.setImageResource(R.drawable.arrow_top);
		partnership_iv.setImageResource(R.drawable.arrow_top);
		preparatory_program_iv.setImageResource(R.drawable.arrow_top);
		latest_news_iv.setImageResource(R.drawable.arrow_top);
		school_qualification_iv.setImageResource(R.drawable.arrow_top);
		introduction_iv.setImageResource(R.drawable.arrow_top);
		flag1=false;
		flag2=false;
		flag3=false;
		flag4=false;
		flag5=false;
		flag6=false;
	}
	/**
	 * Resets the arrows and flags to collapsed for five sections and removes no fragments. The
	 * introduction arrow and flag6 are left as they are.
	 */
	private  void  hideImage(){
		overview_iv.setImageResource(R.drawable.arrow_bottom);
		partnership_iv.setImageResource(R.drawable.arrow_bottom);
		preparatory_program_iv.setImageResource(R.drawable.arrow_bottom);
		latest_news_iv.setImageResource(R.drawable.arrow_bottom);
		school_qualification_iv.setImageResource(R.drawable.arrow_bottom);
		flag1=true;
		flag2=true;
		flag3=true;
		flag4=true;
		flag5=true;
	}
	/**
	 * Returns all four tab labels to grey with hidden underlines; callers then highlight a single
	 * tab.
	 */
	private void changelabel(){
		t_xxgl.setTextColor(Color.parseColor("#AAAAAA"));
		v_xxgl.setVisibility(View.GONE);
		t_kcxx.setTextColor(Color.parseColor("#AAAAAA"));
		v_kcxx.setVisibility(View.GONE);
		t_sqxx.setTextColor(Color.parseColor("#AAAAAA"));
		v_sqxx.setVisibility(View.GONE);
		t_zxxx.setTextColor(Color.parseColor("#AAAAAA"));
		v_zxxx.setVisibility(View.GONE);
	}
	//地图
	@Override
	public void onArriveDestination(boolean arg0) {

	}

	/**
	 * These navigation callbacks are empty: route, location and voice events from the AMap page do
	 * not change this screen.
	 */
	@Override
	public void onArrivedWayPoint(int arg0) {

	}

	@Override
	public void onBroadcastModeChanged(int arg0) {

	}

	@Override
	public void onCalculateRouteFailure(int arg0) {

	}

	@Override
	public void onCalculateRouteSuccess(int[] arg0) {

	}

	@Override
	public void onDayAndNightModeChanged(int arg0) {

	}

	@Override
	public void onExitPage(int arg0) {

	}

	@Override
	public void onGetNavigationText(String arg0) {

	}

	@Override
	public void onInitNaviFailure() {

	}

	@Override
	public void onLocationChange(AMapNaviLocation arg0) {

	}

	@Override
	public void onMapTypeChanged(int arg0) {

	}

	@Override
	public void onNaviDirectionChanged(int arg0) {

	}

	@Override
	public void onReCalculateRoute(int arg0) {

	}

	@Override
	public void onScaleAutoChanged(boolean arg0) {

	}

	@Override
	public void onStartNavi(int arg0) {

	}

	@Override
	public void onStopSpeaking() {

	}

	@Override
	public void onStrategyChanged(int arg0) {

	}

	/**
	 * The bottom area and the navigation view get the same two-label layout, carrying the label
	 * text or an empty string. The middle area gets no custom view.
	 */
	@Override
	public View getCustomNaviBottomView() {
		return getCustomView("底部自定义区域");
	}

	@Override
	public View getCustomNaviView() {
		return getCustomView("");
	}

	@Override
	public View getCustomMiddleView() {
		return null;
	}
	TextView text1,text2;
	/**
	 *  获取自定义导航View
	 */
	private View getCustomView(String s) {
		// Builds a horizontal row of two centered labels, both showing s, each 90 px high and at
		// least 300 px wide, inside a full-width container 100 px high. text1 and text2 are
		// reassigned on every call, so they refer to the labels of the most recent view. If
		// building fails, the error is logged and the row is still returned in whatever state it
		// reached.
		LinearLayout linearLayout = new LinearLayout(this);
		try{
			linearLayout.setOrientation(LinearLayout.HORIZONTAL);
			text1 = new TextView(this);
			text1.setGravity(Gravity.CENTER);
			text1.setHeight(90);
			text1.setMinWidth(300);
			text1.setText(s);


			text2 = new TextView(this);
			text2.setGravity(Gravity.CENTER);
			text2.setHeight(90);
			text2.setMinWidth(300);
			text2.setText(s);

			linearLayout.setGravity(Gravity.CENTER_VERTICAL | Gravity.CENTER_HORIZONTAL);
			linearLayout.addView(text1, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
			linearLayout.addView(text2, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
			ViewGroup.LayoutParams pa = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
			pa.height = 100;
			linearLayout.setLayoutParams(pa);
		} catch (Throwable e) {
			e.printStackTrace();
		}
		return linearLayout;
	}
	//查询国际学校详情
	public void getDetail(){//通过机构id查学校详细信息
		// Shows the progress dialog and posts the detail query. Its parameters travel as a query
		// string in canshu: the institution id and the current user id. The response arrives in
		// handleMessage on the main thread, and the finally block closes the dialog whether or not
		// parsing succeeds. An exception before the request is sent is only logged, and the dialog
		// stays shown.
		try{
			progressDialog.show();
			//创建请求数据obj
			JSONObject jsonobj=_F.createRequestJsonObj("/eduInstitution/eduinstitution/detailInternationalSchool", "2");
			jsonobj.put("canshu", "insId="+insId+"&currentAccountId="+GetCzz.getUserId(this));
			new AnsmipHttpConnection(this, new Handler() {
				@Override
				public void handleMessage(Message msg) {
					_M apiResponse = null;
					try {
						apiResponse = _F.createResponseJsonObj(msg.obj.toString());
						if(apiResponse!=null&&apiResponse.getData()!=null){//有返回值时
							// jo must be stored before setvalue and openall run. setvalue ends
							// with hidefrag, which reads this field, and openall copies it into
							// every fragment. A null response or missing data shows a service
							// error toast and leaves jo empty.
							jo = apiResponse.getData();
							setvalue(jo);
							openall();
							// With sc "1", the page scrolls to the program section 500 ms later,
							// giving the fragments added by openall time to lay out. The margin
							// here is 270 rather than 300: with top 1800, scroll height 1700 and
							// display height 1920, the offset is 1750.
							if(detailsc!=null&&detailsc.equals("1")){
								handler = new Handler();
								handler.postDelayed(new Runnable() {
									@Override
									public void run() {
										Display   display   =   getWindowManager().getDefaultDisplay();
										offset=findViewById(R.id.preparatory_program).getTop() - scro.getMeasuredHeight()+display.getHeight()-270;
										if(offset<0){
											offset=0;
										}
										flag3=false;
										scro.scrollTo(0,offset);
									}
								}, 500);
							}
						}else{
							Toast.makeText(Institutions_detail_international.this, "服务异常", Toast.LENGTH_LONG).show();
						}
					} catch (Exception e) {
						e.printStackTrace();
					}finally{
						progressDialog.cancel();
					}				
				}
			}, new AnsmipWaitingTools(this)).postJsonbyString(jsonobj);	
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	/**
	 * Binds the header labels that setvalue writes. It is separate from initview but equally
	 * required before the detail arrives.
	 */
	public void initView2(){
		txt_en_name = (TextView)findViewById(R.id.txt_en_name);//英文校名
		txt_zw_name = (TextView)findViewById(R.id.txt_zw_name);//中文校名
		address_tv = (TextView)findViewById(R.id.address_tv);// 地址
	}
	//try结构实现页面元素数据关联
	public void setvalue(JSONObject arg0){
		// Fills the header from the detail. Most string fields count as absent when missing,
		// empty, or the literal "null" that org.json yields for JSONObject.NULL. Each field is set
		// on its own, but any exception, such as a non-numeric latitude, jumps to the catch and
		// skips everything after it, including the follow state and hidefrag.
		try {
			// Only the presence of the key is checked for the logo, so whatever value it holds is
			// appended to the file path prefix and passed to Glide.
			if(arg0.has("logo")){ //有logo时
				Glide.with(this).load("https://files.example/"+arg0.getString("logo")).into(i_logo1);//动态加载logo
			}
			if(arg0.has("displayname") && !arg0.get("displayname").toString().equals("null")
						&& !arg0.get("displayname").toString().equals("")){
				// Two spaces are appended and the image span covers only the last character, so
				// the icon replaces the second space and sits one space after the name. For "Abc",
				// head is "Abc  " with length 5, and the span covers index 4 to 5.
				AdaptiveImageSpan span = new AdaptiveImageSpan(this, R.drawable.is_foreign_true1);//动态加载小图标
				String head = arg0.getString("displayname") + "  ";
				int length = head.length();
				SpannableString imgContent = new SpannableString(head);
				imgContent.setSpan(span, length-1, length, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
				txt_en_name.setText(imgContent.subSequence(0,length));
			}
			if(arg0.has("name")&& !arg0.get("name").toString().equals("null")
					&& !arg0.get("name").toString().equals("")){
				txt_zw_name.setText(arg0.getString("name"));
				insName = arg0.getString("name");
			}
			String address="";
			if(arg0.has("provinceValue")&& !arg0.get("provinceValue").toString().equals("null")
					&& !arg0.get("provinceValue").toString().equals("")){//省
				address+="  "+arg0.getString("provinceValue");//所在省
			}
			if(arg0.has("cityValue")&& !arg0.get("cityValue").toString().equals("null")
					&& !arg0.get("cityValue").toString().equals("")){//市
				address+="  "+arg0.getString("cityValue");//所在市
			}
			// insAddress is kept in a field because the navigation Poi uses it as the destination
			// name; the address label shows it alone.
			if(arg0.has("insAddress")&& !arg0.get("insAddress").toString().equals("null")
					&& !arg0.get("insAddress").toString().equals("")){//详细地址
				insAddress = arg0.getString("insAddress");
				address+="  "+arg0.getString("insAddress");//详细地址
				address_tv.setText(insAddress);
			}
			if(arg0.has("flowStatisticsCount")&& !arg0.get("flowStatisticsCount").toString().equals("null")
					&& !arg0.get("flowStatisticsCount").toString().equals("")){//浏览量
				t_ll.setText(arg0.get("flowStatisticsCount").toString());
			}

			// Both coordinates must be present and non-empty before p is created.
			// Double.parseDouble throws on any other text, which ends setvalue early through the
			// catch.
			if(arg0.has("latitude")&&arg0.has("longitude") && !arg0.getString("latitude").equals("null")
					&& !arg0.getString("latitude").equals("") && !arg0.getString("longitude").equals("null") && !arg0.getString("longitude").equals("")){//经纬度，导航备用
				p = new LatLng(Double.parseDouble(arg0.getString("latitude")),Double.parseDouble(arg0.getString("longitude")));
			}
			// ifConcern is compared as a string, so a JSON true or "true" both mean followed, and
			// any other value means not followed. When the key is missing, flag_gz keeps its
			// current value.
			if(arg0.has("ifConcern")){
				if(arg0.getString("ifConcern").equals("true")){
					sc.setImageResource(R.drawable.attention_true);
					flag_gz = true;
				}else{
					sc.setImageResource(R.drawable.attention_false1);
					flag_gz = false;
				}
			}

			// hidefrag reads the field jo, which getDetail set to this same object just before the
			// call.
			hidefrag();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	//查询机构轮播图
	public  void  getPic(){
		// Posts the carousel query and parses the raw response itself. result must equal "ok",
		// otherwise a service error message is shown. Each element of data becomes an LbPic
		// appended to lbPicList, and missing keys leave that LbPic property unset. With one or
		// more items the counter reads "(1/n)" and the carousel is built; with none it reads
		// "(0/0)" and no carousel is set up.
		try{
			//创建请求数据obj
			JSONObject jsonobj=_F.createRequestJsonObj("/eduInstitution/eduinstitution/queryShowForInstHomeList", "2");
			jsonobj.put("canshu", "insId="+insId);
			new AnsmipHttpConnection(this, new Handler() {
				@Override
				public void handleMessage(Message msg) {
					try {


						// A local jo shadows the detail field here, so this response never
						// replaces the institution detail.
						JSONObject jo= new JSONObject(msg.obj.toString());
						if(!jo.get("result").toString().equals("ok")){//返回不正常时
							CategoryMap.showerrMes(Institutions_detail_international.this, "服务异常");
						}else{//返回正常
							JSONArray ja=(JSONArray)jo.get("data");
							for(int i=0;i<ja.length();i++){//获取轮播图片
								JSONObject obj=(JSONObject)ja.get(i);
								LbPic pic = new LbPic();
								if(obj.has("imgUrl")){//有图片时
									pic.setPicurl(obj.getString("imgUrl"));
								}
								if(obj.has("videoUrl")){//有视频时
									pic.setVideourl(obj.getString("videoUrl"));
								}
								if(obj.has("ifIsVideo")){//有判断类型标签时
									pic.setTyp(obj.get("ifIsVideo").toString());
								}
								if(obj.has("id")){//有id时
									pic.setId(obj.get("id").toString());
								}
								lbPicList.add(pic);
							}

							if(ja.length()>0){
								// The counter starts at the first slide to match setCurrentItem(0)
								// in initLoopView; later pages update it in onPageSelected.
								t_tp_num.setText("(1/"+ja.length()+")");
								initLoopView(); 
							}else{
								t_tp_num.setText("(0/0)");
							}
						}

					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}, new AnsmipWaitingTools(this)).postJsonbyString(jsonobj);
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	private  PopupWindow pop;
	
	/**
	 * Creates one ImageView per carousel entry and tags each with its list index, so the shared
	 * click handler can find its entry. An entry of type "false" opens the full-screen picture
	 * popup, "true" opens the video screen with the video id and cover, and any other type does
	 * nothing. The stop icon mirrors the type of the current slide, and a background thread
	 * advances the pager every five seconds.
	 */
	private void initLoopView() {
		mImgList = new ArrayList<ImageView>();
		for (int i = 0; i < lbPicList.size(); i++) {
			ImageView iv = new ImageView(this);
			Glide.with(this).load("https://files.example/"+lbPicList.get(i).getPicurl()).into(iv);
			iv.setScaleType(ScaleType.CENTER_CROP);
			iv.setTag(i);
			iv.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if(lbPicList.get((Integer)v.getTag()).getTyp().equals("false")){//点击查看大图
						pic(Institutions_detail_international.this, lbPicList.get((Integer)v.getTag()).getPicurl());//设置点击事件
					}else if(lbPicList.get((Integer)v.getTag()).getTyp().equals("true")){//点击播放视频
						Intent intent=new Intent();
						intent.putExtra("video_id", lbPicList.get((Integer)v.getTag()).getId());
						intent.putExtra("picurl", lbPicList.get((Integer)v.getTag()).getPicurl());
						intent.setClass(Institutions_detail_international.this, Video_enter2.class);
						startActivity(intent);
					}
				}
			});
			mImgList.add(iv);
		}
		previousSelectedPosition = 0;
		viewPager.setAdapter(new LoopViewAdapter(mImgList));
		int pageIndex = 1073741823 % mImgList.size();
		// The page listener is attached only after setCurrentItem(0), so it never reports the
		// first slide; its stop icon state is set here instead.
		if(lbPicList.get(0).getTyp().equals("true")){
			stop.setVisibility(View.VISIBLE);
		}else{
			stop.setVisibility(View.GONE);
		}
		viewPager.setCurrentItem(0);
		viewPager.setOnPageChangeListener(new OnPageChangeListener() {
			@Override
			public void onPageScrolled(int position, float positionOffset,
					int positionOffsetPixels) {
			}
			@Override
			public void onPageSelected(int position) {
				// Positions are reduced modulo the list size, so positions beyond the list still
				// map to an entry. With 3 items, position 7 gives index 1 and the counter shows
				// (2/3).
				int pageIndex = position % mImgList.size();
				t_tp_num.setText("("+(pageIndex+1)+"/"+lbPicList.size()+")");
				if(lbPicList.get(pageIndex).getTyp().equals("true")){
					stop.setVisibility(View.VISIBLE);
				}else{
					stop.setVisibility(View.GONE);
				}
			}
			@Override
			public void onPageScrollStateChanged(int state) {

			}
		});
		//循环轮播
		new Thread(){
			public void run() {
				isRunning = true;
				while(isRunning){
					try {
						Thread.sleep(5000);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							viewPager.setCurrentItem(viewPager.getCurrentItem()+1);
						}
					});
				}
			};
		}.start();
	}
	/**
	 * volatile makes the write in onDestroy visible to the carousel thread, which reads this flag
	 * on every loop.
	 */
	volatile boolean isRunning = false;
	private int previousSelectedPosition = 0;

	@Override
	protected void onDestroy() {
		isRunning = false;
		super.onDestroy();
	}
	
	/**
	 * Hides sections that have no content. The overview shows if category lists "27" or "28",
	 * accommodationOffered or helicopterColleges is a non-empty array. Partnership shows if
	 * financialCooperationUnit is non-empty. Qualification shows if any of the certificate name,
	 * deadline, picture or credit code is present. A hidden overview or qualification also hides
	 * its tab and shortcut; partnership has neither. Two paged queries below decide the program
	 * and news sections. A value of another JSON type fails its cast, and the catch then skips
	 * every later check and both queries.
	 */
	public void hidefrag(){
		try {
			boolean b1=false,b2=false,b3=false;
			if(jo.has("categoryMap") && !jo.get("categoryMap").toString().equals("null")
					&& !jo.get("categoryMap").toString().equals("")){//标签
				JSONObject ja0=(JSONObject) jo.get("categoryMap");
				if(ja0.has("27") && !ja0.get("27").toString().equals("null")
						&& !ja0.get("27").toString().equals("")){
					JSONArray ja=(JSONArray) ja0.get("27");
					if(ja.length()>0){
						b1=true;
					}
				}
				if(ja0.has("28") && !ja0.get("28").toString().equals("null")
						&& !ja0.get("28").toString().equals("")){
					JSONArray ja=(JSONArray) ja0.get("28");
					if(ja.length()>0){
						b1=true;
					}
				}
			}
			if(jo.has("accommodationOffered") && !jo.get("accommodationOffered").toString().equals("null")
					&& !jo.get("accommodationOffered").toString().equals("")){//住宿描述
				JSONArray ja = (JSONArray) jo.get("accommodationOffered");
				if(ja!=null&&ja.length()>0){
					b1=true;
				}
			}
			if(jo.has("helicopterColleges") && !jo.get("helicopterColleges").toString().equals("null")
					&& !jo.get("helicopterColleges").toString().equals("")){//直升院校
				JSONArray ja=(JSONArray) jo.get("helicopterColleges");
				if(ja.length()>0){
					b1=true;
				}
			}

			if(jo.has("financialCooperationUnit") && !jo.get("financialCooperationUnit").toString().equals("null")
					&& !jo.get("financialCooperationUnit").toString().equals("")){//合作单位
				JSONArray ja=(JSONArray) jo.get("financialCooperationUnit");
				if(ja.length()>0){
					b2=true;
				}
			}

			if(jo.has("certificatePic") && !jo.get("certificatePic").toString().equals("null")
					&& !jo.get("certificatePic").toString().equals("")){//资格证书
				b3=true;
			}
			if(jo.has("creditCode") && !jo.get("creditCode").toString().equals("null")
					&& !jo.get("creditCode").toString().equals("")){//统一社会信用代码
				b3=true;
			}
			if(jo.has("certificateDeadline") && !jo.get("certificateDeadline").toString().equals("null")
					&& !jo.get("certificateDeadline").toString().equals("")){//有效日期
				b3=true;
			}
			if(jo.has("certificateName") && !jo.get("certificateName").toString().equals("null")
					&& !jo.get("certificateName").toString().equals("")){//名称
				b3=true;
			}
			if(b1==false){
				findViewById(R.id.overview).setVisibility(View.GONE);
				r1.setVisibility(View.GONE);
				l_jggl.setVisibility(View.GONE);

			}
			if(b2==false){
				findViewById(R.id.partnership).setVisibility(View.GONE);
			}

			if(b3==false){
				findViewById(R.id.school_qualification).setVisibility(View.GONE);
				r4.setVisibility(View.GONE);
				l_bxzz.setVisibility(View.GONE);
			}
			//预科项目
			JSONObject jsonobj=_F.createRequestJsonObj("/eduInstitution/eduinstinterclass/queryPageList", "2");
			jsonobj.getJSONObject("params").put("insId", insId);
			jsonobj.getJSONObject("params").put("pageNum", 0);
			jsonobj.getJSONObject("params").put("pageSize", 2);
			new AnsmipHttpConnection(this, new Handler() {
				@Override
				public void handleMessage(Message msg) {
					try {

						_M apiResponse = _F.createResponseJsonObj(msg.obj.toString());
						if(apiResponse!=null&&apiResponse.getData()!=null&&apiResponse.getData().has("dataList")){//有返回数据时
							JSONObject jo = apiResponse.getData();
							JSONArray ja = (JSONArray) jo.get("dataList");
							if(ja.length()<=0){
								findViewById(R.id.preparatory_program).setVisibility(View.GONE);
								r2.setVisibility(View.GONE);
								l_gjb.setVisibility(View.GONE);
							}
						}else{
							findViewById(R.id.preparatory_program).setVisibility(View.GONE);
							r2.setVisibility(View.GONE);
							l_gjb.setVisibility(View.GONE);
						}

					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}, new AnsmipWaitingTools(this)).postJson(jsonobj);

			//最新资讯
			JSONObject jsonobj2=_F.createRequestJsonObj("/edu/school/eduschoolnewsnotice/queryPageList", "2");
			jsonobj2.getJSONObject("params").put("companyKey", insId);
			jsonobj2.getJSONObject("params").put("pageNum", 0);
			jsonobj2.getJSONObject("params").put("pageSize", 2);
			new AnsmipHttpConnection(this, new Handler() {
				@Override
				public void handleMessage(Message msg) {
					try {

						_M apiResponse = _F.createResponseJsonObj(msg.obj.toString());
						if(apiResponse!=null&&apiResponse.getData()!=null&&apiResponse.getData().has("dataList")){//有返回数据时
							JSONObject jo = apiResponse.getData();

							JSONArray ja = (JSONArray) jo.get("dataList");
							if(ja.length()<=0){
								findViewById(R.id.latest_news).setVisibility(View.GONE);
								r3.setVisibility(View.GONE);
								l_zxxx.setVisibility(View.GONE);

							}
						}else{
							findViewById(R.id.latest_news).setVisibility(View.GONE);
							r3.setVisibility(View.GONE);
							l_zxxx.setVisibility(View.GONE);

						}

					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}, new AnsmipWaitingTools(this)).postJson(jsonobj2);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	//关注和取消关注接口
	public void  getgz(final Context context,final int insId,final int insType){
		try{
			if(!flag_gz){//添加关注
				JSONObject jsonobj=_F.createRequestJsonObj("/eduInstitution/eduinstcconcern/add", "2");
				jsonobj.getJSONObject("params").put("insId", insId);
				jsonobj.getJSONObject("params").put("accountId",  GetCzz.getUserId(this));
				jsonobj.getJSONObject("params").put("insType", insType);
				new AnsmipHttpConnection(context, new Handler() {//添加关注
					@Override
					public void handleMessage(Message msg) {
						try {
							JSONObject jo = new JSONObject(msg.obj.toString());
							if(jo.has("result")){
								if(jo.getString("result").equals("ok")){
									flag_gz = true;
									Toast.makeText(context, "关注成功", Toast.LENGTH_LONG).show();
									sc.setImageResource(R.drawable.attention_true);
								}else {
									Toast.makeText(context, "服务异常，请稍后再试", Toast.LENGTH_LONG).show();
								}
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}, new AnsmipWaitingTools(context)).postJson(jsonobj);
			}
			if(flag_gz){//取消关注
				//创建请求数据obj
				JSONObject jsonobj=_F.createRequestJsonObj("/eduInstitution/eduinstcconcern/delete", "2");
				// The delete passes the record id as a query string in canshu rather than in
				// params, and is sent with postJsonbyString like the other canshu requests.
				jsonobj.put("canshu", "id="+gzid);
				new AnsmipHttpConnection(context, new Handler() {//取消关注
					@Override
					public void handleMessage(Message msg) {
						try {
							JSONObject jo = new JSONObject(msg.obj.toString());
							System.out.println(msg);
							if(jo.has("result")){
								if(jo.getString("result").equals("ok")){
									flag_gz = false;
									Toast.makeText(context, "取消关注成功", Toast.LENGTH_LONG).show();
									sc.setImageResource(R.drawable.attention_false1);
								}else {
									Toast.makeText(context, "服务异常，请稍后再试", Toast.LENGTH_LONG).show();
								}
							}
						} catch (Exception e) {

							e.printStackTrace();
						}
					}
				}, new AnsmipWaitingTools(context)).postJsonbyString(jsonobj);
			}
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	/**
	 * First half of unfollowing: looks up this user's follow records for the institution, stores
	 * the first record's id in gzid and calls getgz. Because flag_gz is still true, getgz then
	 * sends the delete. No data shows a retry toast, and flag_gz stays true.
	 */
	public void getgzid(final Context context){
		try{
			JSONObject jsonobj=_F.createRequestJsonObj("/eduInstitution/eduinstcconcern/queryList", "2");
			jsonobj.getJSONObject("params").put("insId", insId);
			jsonobj.getJSONObject("params").put("accountId",  GetCzz.getUserId(this));
			new AnsmipHttpConnection(context, new Handler() {//查询关注记录id
				@Override
				public void handleMessage(Message msg) {
					try {
						_M apiResponse = _F.createResponseJsonObj(msg.obj.toString());
						if(apiResponse!=null&&apiResponse.getData()!=null&&apiResponse.getData().has("dataList")
								&&((JSONArray) apiResponse.getData().get("dataList")).length()>0){//有返回数据时
							JSONObject jo = apiResponse.getData();

							JSONArray ja = (JSONArray) jo.get("dataList");
							// The first record in dataList is taken as the follow record to
							// delete. An empty list sends nothing and shows the toast below.
							JSONObject obj = (JSONObject) ja.get(0);
							gzid = obj.getString("id");
							getgz(context,insId,5);
						}else {
							Toast.makeText(context, "服务异常，请稍后再试", Toast.LENGTH_LONG).show();

						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}, new AnsmipWaitingTools(context)).postJson(jsonobj);
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	/**
	 * Shows picture arg0 in a full-screen, focusable popup anchored at the bottom of the carousel,
	 * with the video view and rl_change hidden. The pop field holds the most recent popup, which
	 * the close button dismisses. The share button calls the context-only overload of
	 * GetCzz.share.
	 */
	public void pic(final Context context,final String arg0){
		View v = LayoutInflater.from(context).inflate(R.layout.pop_picture_see, null);
		ImageView image = (ImageView)v.findViewById(com.yang.mytab.R.id.image);
		VideoView vide=(VideoView)v.findViewById(R.id.video);
		RelativeLayout rl_change=(RelativeLayout)v.findViewById(R.id.rl_change);
		rl_change.setVisibility(View.GONE);
		vide.setVisibility(View.GONE);
		image.setVisibility(View.VISIBLE);
		ImageView i_close = (ImageView)v.findViewById(R.id.i_close);//关闭页面按钮
		ImageView i_big = (ImageView)v.findViewById(R.id.i_big);
		ImageView i_fx = (ImageView)v.findViewById(R.id.i_fx);//分享按钮
		Glide.with(context).load("https://files.example/"+arg0).into(image);//放入图片
		i_fx.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				GetCzz.share(context);
			}
		});
		pop = new PopupWindow(v, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);// 新建popupwindow
		pop.setFocusable(true);
		pop.showAtLocation(viewPager, Gravity.BOTTOM, 0, 0);
		i_close.setOnClickListener(new OnClickListener() {//关闭弹窗
			@Override
			public void onClick(View v) {
				pop.dismiss();
			}
		});
	}
}
