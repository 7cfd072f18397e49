/*
 * Shows the IM session list with swipe menus to pin or delete sessions, plus a collapsible picker
 * for choosing an institution fetched over HTTP. onCreateView inflates the layout once, then wires
 * views, adapter and listeners, and may fetch the institution list. initData reloads sessions from
 * QDSessionDao while the client is online, sums their unread points and updates the new-friend
 * badge; it runs on resume and from message and session callbacks. Confirming a picker choice
 * stores its id, then either logs out (onLoginOut then re-registers and logs in) or registers
 * directly. flag tracks whether the picker is collapsed; list holds the full fetch and uselist
 * what the picker shows.
 */
package com.zennemex.im.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.zennemex.bean.Course;
import com.zennemex.core.Activity_public;
import com.zennemex.core.GetCzz;
import com.zennemex.core.PickerView;
import com.zennemex.dialog.Dialog_yunyingming;
import com.zennemex.im.activity.ContactActivity;
import com.zennemex.im.activity.QDCreateGroupActivity;
import com.zennemex.im.activity.QDGroupChatActivity;
import com.zennemex.im.activity.QDPersonChatActivity;
import com.zennemex.im.activity.QDSearchActivity;
import com.zennemex.im.adapter.QDSessionAdapter;
import com.zennemex.im.util.QDSearchType;
import com.zennemex.im.util.QDUtils;
import com.zennemex.im.util.QDRequestCodeUtil;
import com.zennemex.loginandregister.localpreservation.SPUtils;
import com.zennemex.myapplication.util.CustomProgressDialog;
import com.zennemex.scan.ScanCaptureAct;
import com.zennemex.util._F;
import com.zennemex.util._M;
import com.zennemex.util.http.AnsmipHttpConnection;
import com.zennemex.util.waiting.AnsmipWaitingTools;
import com.example.coffee.R;
import com.eldanix.base.QDClient;
import com.eldanix.base.bean.QDMessage;
import com.eldanix.base.bean.QDSession;
import com.eldanix.base.callback.QDLoginCallBack;
import com.eldanix.base.callback.QDLoginCallBackManager;
import com.eldanix.base.callback.QDLoginOutCallBack;
import com.eldanix.base.callback.QDLoginOutCallBackManager;
import com.eldanix.base.callback.QDMessageCallBack;
import com.eldanix.base.callback.QDMessageCallBackManager;
import com.eldanix.base.callback.QDResultCallBack;
import com.eldanix.base.callback.QDSessionCallBack;
import com.eldanix.base.callback.QDSessionCallBackManager;
import com.eldanix.base.database.QDApplyDao;
import com.eldanix.base.database.QDSessionDao;
import com.eldanix.base.model.QDLoginInfo;
import com.eldanix.base.util.QDUtil;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.Permission;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * fragment 信息
 */
public class QDMsgFragment extends Fragment implements QDMessageCallBack, QDSessionCallBack, QDLoginCallBack, QDLoginOutCallBack {
	
	private SwipeMenuListView list_view;
	private QDSessionAdapter adapter;
	/**
	 * Time of the last accepted session-row click, used for the 500 ms debounce in initData's item
	 * listener.
	 */
	private long lastItemClickTime;
	private ImageView tongxunlu;
	private ImageView add;
	private RelativeLayout tit;
	/**
	 * Root view kept across onCreateView calls so the layout is inflated only once.
	 */
	private View view;
	private PopupWindow popupWindow;
	private TextView saoyisao;
	private TextView createGroup;
	private TextView addfriend;
	private Context context;
	private PickerView picker;
	private TextView im_name;
	private EditText et_search;
	private TextView search2;
	private LinearLayout yunyingming;
	private Dialog_yunyingming dialog;
	/**
	 * Full institution list from the last fetch; change() always resets the picker to it.
	 */
	private List<Course> list = new ArrayList<Course>();
	/**
	 * Label number taken from the picker text before the first dot, so it is 1-based into uselist.
	 */
	private String selectedIndex;
	private int pid;
	/**
	 * Id of the chosen institution, sent as "id" in the register request by the yes handler and by
	 * onLoginOut.
	 */
	private int insId;
	private ImageView name_img;
	private TextView yes;
	private TextView no;
	private LinearLayout selectyun;
	private TextView new_friend_num;
	int colorMenuTop;
	int colorMenuDel;
	String strDel;
	String strTop;
	String strUntop;
	private CustomProgressDialog progressDialog;
	/**
	 * List currently shown in the picker: either list or a search result from search2.
	 */
	private List<Course> uselist = new ArrayList<Course>();
	View viewSearch;
	/**
	 * True while the institution picker is collapsed; change() flips it.
	 */
	boolean flag = true;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Every step after the null check runs on each call, and any exception is only printed, so
		// the returned view may be partly set up.
		try {
			if(view==null){
				view = inflater.inflate(R.layout.fragment_msg,container,false);
			}
			colorMenuDel = getResources().getColor(R.color.colorSwipeMenuDelete);
			colorMenuTop = getResources().getColor(R.color.bluelight);
			strDel = getResources().getString(R.string.str_del);
			strTop = getResources().getString(R.string.str_top);
			strUntop = getResources().getString(R.string.str_untop);
			context = this.getContext();
			progressDialog = new CustomProgressDialog(context,R.style.progressDialog);
			progressDialog.setCanceledOnTouchOutside(false);
			initView(view);
			initAdapter();
			initListener();

			// The institution list is fetched only when both the IM account id and the user source
			// are empty and the client is offline.
			if(GetCzz.getImAccountId(context).equals("") && GetCzz.getUserSource(context).equals("") && !QDClient.getInstance().isOnline()){
				getyunyingming();

			}

			if(QDLoginInfo.getInstance().getAccount() != null){
				im_name.setText(QDLoginInfo.getInstance().getUserName());
			}
			// User source "1" hides the picker toggle, and its click listener also ignores
			// non-empty sources.
			if(GetCzz.getUserSource(context).equals("1")){
				yunyingming.setVisibility(View.GONE);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		return view;
	}

	/**
	 * Posts queryInsListByAccountId with the user id as superUserId. The handler rebuilds list
	 * from dataList, selects the middle entry, loads the picker with setInfo and toggles it with
	 * change(). If dataList is absent, list and the picker stay unchanged. The progress dialog is
	 * cancelled in finally either way.
	 */
	private void getyunyingming() {
		try {
			progressDialog.show();
			JSONObject obj = _F.createRequestJsonObj("eduInstitution/eduinstitution/queryInsListByAccountId", "2");
			obj.getJSONObject("params").put("superUserId",GetCzz.getUserId(context));
			new AnsmipHttpConnection(context, new Handler() {
				@Override
				public void handleMessage(Message msg) {
					try{
						_M base = _F.createResponseJsonObj(msg.obj.toString());
						if (base.getData().has("dataList")) {
							JSONArray ja = (JSONArray) base.getData().get("dataList");
							list.clear();
							for (int i = 0; i < ja.length(); i++) {
								JSONObject bean = (JSONObject) ja.get(i);
								Course maj = new Course();
								if (bean.has("insId")) {
									maj.setId(bean.getInt("insId"));
								}
								if (bean.has("displayname")) {
									String o = bean.getString("displayname");
									maj.setTitle(o);
									// Only the picker label is shortened: a 20-character name
									// becomes its first 15 characters plus "...", while the title
									// keeps the full name for search and im_name.
									if (o.length() > 15) {
										o = o.substring(0, 15) + "...";
									}
									maj.setContent(o);
								}
								if(bean.has("type")){
									maj.setType(bean.getString("type"));
								}
								list.add(maj);
							}

							// The default selection is a label number as a string. For example, 5
							// entries give "3", matching the label "3.…".
							int middleindex = list.size() / 2;
							selectedIndex = "" + (middleindex + 1);
							setInfo(list);
							change();
						}
					}catch(Exception e){
						e.printStackTrace();
					}finally{
						progressDialog.cancel();
					}
				}
			},new AnsmipWaitingTools(context)).postJson(obj);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Attaches the session adapter, builds the swipe menus, handles menu clicks and registers this
	 * fragment with the logout, message and session callback managers.
	 */
	private void initAdapter() {
		adapter = new QDSessionAdapter(getContext());
		list_view.setAdapter(adapter);
		createMenuCreator();
		list_view.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
			@Override
			public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
				final QDSession session = adapter.getItem(position);
				// Menu indexes follow the order items are added in createMenuCreator: the pin item
				// first, delete second.
				if(index == 1){//删除
					//删除会话和会话记录
					final String conversationId = session.getId();
					// The row is removed from the adapter directly rather than by reloading from
					// the database.
					QDSessionDao.getInstance().deleteSessionById(conversationId);
					adapter.removeIndex(position);
				}else if(index == 0){//置顶/取消置顶
					// Types 0, 1 and 2 sync the pin state with the server; any other type is only
					// toggled locally. conversion_type is 1 for type 2 and 0 otherwise, and is_top
					// is the opposite of the current value.
					if(session.getType() == 0 || session.getType() == 2 || session.getType() == 1) {
						Map<String,Object> maps = new HashMap<>();
						if(session.getType() == 2){
							maps.put("conversion_type",1);
						}else{
							maps.put("conversion_type",0);
						}
						maps.put("conversion_id",session.getId());
						if(session.getIsTop() == 0){
							maps.put("is_top",1);
						}else{
							maps.put("is_top",0);
						}
						QDClient.getInstance().getSelfManager().setConversation(maps, new QDResultCallBack() {
							@Override
							public void onSuccess(Object elem) {
								// The local flag is flipped only after the server confirms, so on
								// error the session keeps its old pin state and a toast shows the
								// description.
								if(session.getIsTop() == 0){
									session.setIsTop(1);
								}else{
									session.setIsTop(0);
								}
								QDSessionDao.getInstance().updateSessionIsTop(session.getId(),session.getIsTop());
								initData();
							}

							@Override
							public void onError(String desc) {
								QDUtil.showToast(context, desc);
							}
						});
					}else {
						if(session.getIsTop() == 0){
							session.setIsTop(1);
						}else{
							session.setIsTop(0);
						}
						QDSessionDao.getInstance().updateSessionIsTop(session.getId(),session.getIsTop());
						initData();
					}
				}
				return false;
			}
		});
		// onDestroy removes these registrations again.
		QDLoginOutCallBackManager.getInstance().setCallBack(this);
		QDMessageCallBackManager.getInstance().addCallBack(this);
		QDSessionCallBackManager.getInstance().setCallBack(this);
	}

	/**
	 * The contacts, add and search buttons each act only while the IM client is online; otherwise
	 * they show an offline toast.
	 */
	public void initListener() {
		tongxunlu.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if(QDClient.getInstance().isOnline()){
					Intent it = new Intent(context, ContactActivity.class);
					startActivity(it);
				}else {
					Toast.makeText(context,"im离线中",Toast.LENGTH_LONG).show();
				}
			}
		});
		add.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if(QDClient.getInstance().isOnline()){
					showPopWindow(v);
				}else {
					Toast.makeText(context,"im离线中",Toast.LENGTH_LONG).show();
				}
			}
		});
		viewSearch.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(QDClient.getInstance().isOnline()){
					Intent it = new Intent(context, QDSearchActivity.class);
					it.putExtra("searchMode", QDSearchType.SEARCH_MODE_OF_SESSION);
					startActivity(it);
				}else {
					Toast.makeText(context,"im离线中",Toast.LENGTH_LONG).show();
				}
			}
		});
		yes.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The selection is read before change(), which collapses the selector and calls
				// setInfo2(list), resetting the picker and uselist to the full list.
				// selectedIndex comes from a picker label, which is 1-based, so the lookup
				// subtracts 1.
				Course selected = uselist.get(Integer.parseInt(selectedIndex) - 1);
				change();
				// The chosen type and id are saved under "insType" and "insId" before any login
				// step.
				insId = selected.getId();
				im_name.setText(selected.getTitle());
				SPUtils.put(context,"insType",selected.getType());
				SPUtils.put(context,"insId",selected.getId());
				// Online: loginOut() leads to onLoginOut, which registers with insId and logs in
				// again. Offline: register directly, save the returned imAccount and log in
				// through the hosting Activity_public.
				if(QDClient.getInstance().isOnline()) {
					QDClient.getInstance().loginOut();
				}else {
					try{
						progressDialog.show();
						JSONObject obj = _F.createRequestJsonObj("im/common/register", "2");
						obj.getJSONObject("params").put("id",insId);
						obj.getJSONObject("params").put("type","inst");
						new AnsmipHttpConnection(context, new Handler() {
							@Override
							public void handleMessage(Message msg) {
								try{
									_M base = _F.createResponseJsonObj(msg.obj.toString());
									if(base.getResult().equals("ok")){
										SPUtils.put(context,"imAccount",base.getData().getString("imAccount"));
										((Activity_public)(getActivity())).imLoginnew(base.getData().getString("imAccount"));
									}
								}catch(Exception e){
									e.printStackTrace();
								}finally{
									progressDialog.cancel();
								}
							}
						},new AnsmipWaitingTools(context)).postJson(obj);
					}catch(Exception e){
						e.printStackTrace();
					}
				}
			}
		});
		no.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// change() toggles, so while the picker is open this closes it without saving a
				// choice.
				change();
			}
		});
		yunyingming.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Only users with an empty user source can open or close the picker here.
				if(GetCzz.getUserSource(context).equals("")){
					change();
				}

			}
		});

	}
	/**
	 * View type 0 gets a pin icon and a delete item, type 1 an unpin icon and a delete item, and
	 * any other type only delete, each 90 dp wide. The item order fixes the index seen in
	 * onMenuItemClick.
	 */
	private void createMenuCreator(){
		// step 1. create a MenuCreator
		SwipeMenuCreator creator = new SwipeMenuCreator() {

			@Override
			public void create(SwipeMenu menu) {
				switch (menu.getViewType()){
					case 0:
						// Left
						menu.addMenuItem(QDUtils.createMenuItemIcon(context, QDUtils.dp2px(context, 90), "", colorMenuTop,R.drawable.zhiding));
						// Right
						menu.addMenuItem(QDUtils.createMenuItemIcon(context, QDUtils.dp2px(context, 90), "", colorMenuDel,R.drawable.del_list));
						break;
					case 1://置顶
						//Left
						menu.addMenuItem(QDUtils.createMenuItemIcon(context, QDUtils.dp2px(context, 90), "", colorMenuTop,R.drawable.zhiding_no));
						// Right
						menu.addMenuItem(QDUtils.createMenuItemIcon(context, QDUtils.dp2px(context, 90), "", colorMenuDel,R.drawable.del_list));
						break;
					default:
						// Right
						menu.addMenuItem(QDUtils.createMenuItemIcon(context, QDUtils.dp2px(context, 90), "", colorMenuDel,R.drawable.del_list));
						break;
				}
			}
		};
		list_view.setMenuCreator(creator);
	}
	@Override
	public void onResume() {
		super.onResume();
		// Reloads the session list every time the fragment becomes visible.
		initData();
	}
	/**
	 * While offline, the session list and badge are left as they are, but the item click listener
	 * is still installed.
	 */
	private void initData(){
		try{
			if(QDClient.getInstance().isOnline()){
				List<QDSession> list = QDSessionDao.getInstance().getAllSession();
				adapter.setSessionList(list);
				int point = 0;
				for (QDSession qdSession : list) {
					point += qdSession.getPoint();
				}
				((Activity_public)context).showSessionPoint(point);
				// The menu creator is set again so new rows get menus matching their view type.
				createMenuCreator();
				int appplyCount = QDApplyDao.getInstance().getUnreadApplyCount();
				if(appplyCount>0){
					// Badge padding depends on digit count: 7 gives "  7  ", 42 gives " 42 ", and
					// 150 gives "99+".
					if(appplyCount<10){
						new_friend_num.setText("  "+appplyCount+"  ");
					}else{
						if(appplyCount>99){
							new_friend_num.setText("99+");
						}else{
							new_friend_num.setText(" "+appplyCount+" ");
						}
					}
					new_friend_num.setVisibility(ImageView.VISIBLE);
				}else{
					new_friend_num.setVisibility(ImageView.INVISIBLE);
				}
			}

		}catch (Exception e){
			e.printStackTrace();
		}


		// A fresh listener is installed on each initData call, replacing the previous one.
		list_view.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// 防抖
				long clickTime = System.currentTimeMillis();
				// Clicks within 500 ms of the last accepted one are dropped, and lastItemClickTime
				// changes only on accepted clicks. With clicks at 1000 and 1300 ms, the second is
				// ignored.
				if (clickTime - lastItemClickTime < 500)
					return;
				lastItemClickTime = clickTime;
				QDSession session = adapter.getItem(position);
				// Type 0 opens a person chat and type 2 a group chat; any other type does nothing.
				switch(session.getType()){
					case 0:
						//单聊
						Intent intent = new Intent(getActivity(), QDPersonChatActivity.class);
						intent.putExtra("chatId",session.getId());
						intent.putExtra("chatName",session.getName());
						startActivity(intent);
						break;
					case 2:
						//群聊
						Intent intent1 = new Intent(getActivity(), QDGroupChatActivity.class);
						intent1.putExtra("chatId",session.getId());
						intent1.putExtra("chatName",session.getName());
						startActivity(intent1);
						break;
				}
			}
		});
	}
	@Override
	public void onProcess(String conversationId) {

	}

	public void refresh() {
		// A refresh can come before the tab's view is made (login done right as the tab opens);
		// onResume loads the list then.
		if (list_view != null) {
			initData();
		}

	}
	@Override
	public void onDestroy() {
		// Unregistering stops the managers from calling back into a destroyed fragment.
		super.onDestroy();
		QDMessageCallBackManager.getInstance().removeCallBack(this);
		QDSessionCallBackManager.getInstance().removeCallBack(this);
		QDLoginCallBackManager.getInstance().removeCallBack(this);
		QDLoginOutCallBackManager.getInstance().removeCallBack(this);
	}
	private void initView(View view){
		list_view = view.findViewById(R.id.list_view);
		tongxunlu = view.findViewById(R.id.tongxunlu);
		// The add button's id is read from a different R class than the other views.
		add = view.findViewById(com.yang.mytab.R.id.add);
		tit = view.findViewById(R.id.tit);
		im_name = view.findViewById(R.id.im_name);
		viewSearch = view.findViewById(R.id.view_search);
		yes = view.findViewById(R.id.yes);
		no = view.findViewById(R.id.no);
		et_search = view.findViewById(R.id.et_search);
		search2 = view.findViewById(R.id.search2);
		///隐藏运营商列表
		selectyun = view.findViewById(R.id.selectyun);
		// The picker starts hidden, matching flag's initial true.
		selectyun.setVisibility(View.GONE);

		yunyingming = view.findViewById(R.id.yunyingming);
		name_img = view.findViewById(R.id.name_img);
		new_friend_num = view.findViewById(R.id.new_friend_num);

		search2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Substring match on the full title across the whole list; an empty query matches
				// every entry. No match shows a toast and leaves the picker as it was.
				String str = et_search.getText().toString();
				List<Course> templist = new ArrayList<>();
				for (int i = 0; i < list.size(); i++) {
					Course bean = list.get(i);
					if (bean.getTitle().indexOf(str)>=0) {
						templist.add(bean);
					}
				}
				if (templist.size()==0) {
					Toast.makeText(context,"未找到符合要求的运营名",Toast.LENGTH_LONG).show();
				}else {
					setInfo2(templist);
				}
			}
		});

		/**
		 * 运营商列表的空点击事件
		 */
		selectyun.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

			}
		});

	}
	protected void showPopWindow(View view) {
		WindowManager wm = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
		int width = wm.getDefaultDisplay().getWidth();
		int height = wm.getDefaultDisplay().getHeight();
		LayoutInflater inflater = (LayoutInflater) getActivity()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View tuichu = inflater.inflate(R.layout.msg_pop, null);
		// Measuring with unspecified specs gives the popup's natural width, which is used for
		// placement below.
		tuichu.measure(0, 0);
		popupWindow = new PopupWindow(tuichu,
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		int[] points = new int[2];
		view.getLocationOnScreen(points);

		popupWindow.setFocusable(true);

		// A background drawable together with focusable lets the popup close on outside touches.
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		// The popup's right edge sits at the anchor's left x, and its top at the title bar's
		// height. An anchor at x 900 with a 300 px popup places it at x 600.
		popupWindow.showAtLocation(view, Gravity.NO_GRAVITY, points[0] - tuichu.getMeasuredWidth(), tit.getHeight());
		saoyisao = (TextView) tuichu.findViewById(R.id.saoyisao);
		createGroup = (TextView) tuichu.findViewById(R.id.createGroup);
		addfriend = (TextView) tuichu.findViewById(R.id.addfriend);
		createGroup.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				popupWindow.dismiss();
				Intent it = new Intent(context, QDCreateGroupActivity.class);
				startActivityForResult(it, QDRequestCodeUtil.REQUEST_CODE_FOR_CREATE_GROUP);
			}
		});
		addfriend.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				popupWindow.dismiss();
				Intent it = new Intent(context, QDSearchActivity.class);
				it.putExtra("searchMode", QDSearchType.SEARCH_MODE_OF_REMOTE_FRIEND);
				startActivity(it);
			}
		});
		saoyisao.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Without camera permission this only requests it and leaves the popup open, so
				// the user must tap again to scan.
				if(!AndPermission.hasPermissions(
						context,
						Permission.Group.CAMERA)){
					QDUtils.getPermission(
							context,
							Permission.Group.CAMERA);
				}else {
					popupWindow.dismiss();
					Intent it = new Intent();
					it.setClass(context, ScanCaptureAct.class);
					startActivityForResult(it, 30);
				}

			}
		});
	}
	/**
	 * Session changes trigger a full reload from the database.
	 */
	@Override
	public void onRefresh() {
		initData();
	}
	/**
	 * A new message reloads every session, not just the affected conversation.
	 */
	@Override
	public void onReceiveMsg(List<QDMessage> messages, String conversationId) {
		initData();
	}
	@Override
	public void onMessageRead(String conversationId, int index) {
	}
	@Override
	public void onCmdMessageRead(String messageId, String conversationId) {

	}
	@Override
	public void onMessageCanceled(String conversationId, String messageId) {

	}

	/**
	 * Looks up the picker in the root view and labels entries "n.content", so the second entry
	 * reads "2.<content>". The listener keeps only the text before the first dot, so dots inside
	 * names do not change the index.
	 */
	public void setInfo(List<Course> list2) {
		try{
			uselist = list2;
			// 获取控件 并 设置pv数据
			picker = (PickerView) view.findViewById(R.id.picker);

			final List<String> list = new ArrayList<String>();

			for (int i=0; i<list2.size(); i++){
				list.add((i+1) +"." +list2.get(i).getContent());
			}
			picker.setData(list);
			picker.setOnSelectListener(new PickerView.onSelectListener() {
				@Override
				public void onSelect(String text) {
					if (text.split("\\.").length>0) {
						selectedIndex = ((text.split("\\."))[0]);
					}
				}

			});
		}catch (Exception e){
			e.printStackTrace();
		}

	}
	/**
	 * Same as setInfo but reuses the picker field, so setInfo must have run first. Otherwise the
	 * null dereference is caught and only printed.
	 */
	public void setInfo2(List<Course> list2) {
		try{
			uselist = list2;
			// 设置pv数据
			final List<String> list = new ArrayList<String>();

			for (int i=0; i<list2.size(); i++){
				list.add((i+1) +"." +list2.get(i).getContent());
			}
			picker.setData(list);
			picker.setOnSelectListener(new PickerView.onSelectListener() {
				@Override
				public void onSelect(String text) {
					if (text.split("\\.").length>0) {
						selectedIndex = ((text.split("\\."))[0]);
					}
				}

			});
		}catch (Exception e){
			e.printStackTrace();
		}

	}

	/**
	 * Clears the search text and resets the picker to the full list before toggling.
	 */
	public void change() {
		et_search.setText("");
		setInfo2(list);
		if(flag) {
			// Opening with an empty list starts a fetch instead of showing the picker.
			if(list.size()==0) {
				///运营名 list为0时,再次查询
				getyunyingming();
			}else {
				im_name.setText("收起");
				name_img.setImageResource(R.drawable.arrow_grey_top);
				selectyun.setVisibility(View.VISIBLE);
				flag = false;
			}

		}else {
			// 当im账号ID为空时 运营名默认为 请选择运营名
			if(  GetCzz.getImAccountId(context).equals("")) {
				im_name.setText("请选择运营名");
			if(QDClient.getInstance().isOnline()){
				im_name.setText(QDLoginInfo.getInstance().getUserName());
			}
			} else {
				im_name.setText(QDLoginInfo.getInstance().getUserName());
			}
			name_img.setImageResource(R.drawable.arrow_down_orange);
			selectyun.setVisibility(View.GONE);
			flag = true;
		}

	}
	@Override
	public void onComplete() {

	}

	@Override
	public void onLoginSuccess() {

	}

	@Override
	public void onLostConnect() {

	}

	@Override
	public void onKickOut(int reason) {
		 // Only a toast is shown; this fragment does not change any state on a kick-out.
		 Toast.makeText(context,"im账号已在其他设备上登录",Toast.LENGTH_LONG).show();
	}

	@Override
	public void onLoginFailed(int errorCode, String description) {

	}

	/**
	 * Runs on any logout reported to this callback, not just one started by yes. It registers with
	 * the current insId, marks the activity as not logged in, saves the returned imAccount and
	 * logs in again.
	 */
	@Override
	public void onLoginOut() {
		try{

			progressDialog.show();
			JSONObject obj = _F.createRequestJsonObj("im/common/register", "2");
			obj.getJSONObject("params").put("id",insId);
			obj.getJSONObject("params").put("type","inst");
			new AnsmipHttpConnection(context, new Handler() {
				@Override
				public void handleMessage(Message msg) {
					try{
						_M base = _F.createResponseJsonObj(msg.obj.toString());
						if(base.getResult().equals("ok")){
							((Activity_public)(getActivity())).setImisLogin(false);
							SPUtils.put(context,"imAccount",base.getData().getString("imAccount"));
							((Activity_public)(getActivity())).imLoginnew(base.getData().getString("imAccount"));

						}
					}catch(Exception e){
						e.printStackTrace();
					}finally{
						progressDialog.cancel();
					}
				}
			},new AnsmipWaitingTools(context)).postJson(obj);
		}catch(Exception e){
			e.printStackTrace();
		}

	}
}
