/*
 * Drives a three-tab screen for a user's coffee beans: publishing or editing a transfer offer,
 * sending beans straight to another user by username, and listing the user's own offers.
 * ClickListener switches tabs by showing one scroll view, highlighting its title and hiding the
 * other two. Each server call builds a request with _F.createRequestJsonObj, posts it through
 * AnsmipHttpConnection and handles the reply in an anonymous Handler. State shared between calls:
 * the fb button's label picks publish or edit mode, xx_id holds the offer being edited, and
 * zc_user_id is filled by the username lookup just before the transfer request. The my_num label's
 * text is the balance that every amount check compares against.
 */
package com.zennemex.myapplication.myservice.coffeebean;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.zennemex.core.GetCzz;
import com.zennemex.loginandregister.localpreservation.User;
import com.zennemex.myapplication.myservice.adapter.FbjlListAdapter;
import com.zennemex.myapplication.myservice.pojo.Release;
import com.zennemex.myapplication.school.MyListView3;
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

public class SellCoffeeFragment extends Fragment{
	private RelativeLayout rl_fbxx;
	private TextView t_fbxx;
	private View view1;
	private ScrollView scro_fbxx;
	private TextView my_num;//我的可发布数量
	private EditText edt_zcsl;//转出数量
	private TextView t_fbts;//发布提示
	private Button fb;//发布
	private RelativeLayout rl_zc;
	private TextView t_zc;
	private View view2;
	private ScrollView scro_zckfd;
	private TextView my_num2;//我的可用数量
	private EditText edt_zcsl2;//转出数量
	private EditText edt_yhm;//用户名
	private TextView ts1;//提示
	private TextView ts2;//提示
	private TextView ts3;//提示
	private Button tyzc;//同意转出
	private RelativeLayout rl_fbjl;
	private TextView t_fbjl;
	private View view3;
	private ScrollView scro_fbjl;
	private MyListView3 list_fbjl;
	/**
	 * Backing list for the records adapter. Fbjl clears and refills it, and Cxfb changes one
	 * entry's status in place.
	 */
	private ArrayList<Release> fbjllist=new ArrayList<>();
	private FbjlListAdapter fbjlListAdapter;
	/**
	 * One dialog per request kind, so each reply handler cancels its own. GetNum uses
	 * progressDialog, Fbjl uses 1, Fbxx uses 2, Tyzc uses 3 and Xgxx uses 4. Zc_id and Cxfb show
	 * none.
	 */
	private CustomProgressDialog progressDialog,progressDialog1,progressDialog2,progressDialog3,progressDialog4;
	/**
	 * Offer id sent by Xgxx. It is empty until XgClick picks an entry from the records list.
	 */
	private String xx_id="";
	/**
	 * Recipient account id. Zc_id sets it from the username lookup and then calls Tyzc, which
	 * sends it as buyer.
	 */
	private String zc_user_id="";

	//加载布局
	@Override
	public View onCreateView(LayoutInflater inflater,
							 ViewGroup container, Bundle savedInstanceState) {
		View view = null;
		// If inflation throws, the exception is printed and null is returned, so the fragment has
		// no view.
		try {
			view = inflater.inflate(R.layout.fragment_sellcoffee,container,false);

		}catch (Exception e){
			e.printStackTrace();
		}
		return view;
	}

	@Override
	public void onViewCreated(View v, Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Each clickable view gets its own ClickListener instance, which dispatches on the clicked
		// view's id.
		rl_fbxx=v.findViewById(R.id.rl_fbxx);
		t_fbxx=v.findViewById(R.id.t_fbxx);
		view1=v.findViewById(R.id.view);
		scro_fbxx=v.findViewById(R.id.scro_fbxx);
		my_num=v.findViewById(R.id.my_num);
		edt_zcsl=v.findViewById(R.id.edt_zcsl);
		t_fbts=v.findViewById(R.id.t_fbts);
		fb=v.findViewById(R.id.fb);
		fb.setOnClickListener(new ClickListener());
		rl_fbxx.setOnClickListener(new ClickListener());
		// Html.fromHtml renders the font tag, so the quoted page name appears in the accent colour
		// inside the hint.
		t_fbts.setText(Html.fromHtml("成功发布后，此条咖啡豆转让信息会显示在<font color='#20BCFF'>“我要买咖啡豆”</font>页面中,需要买咖啡豆的用户会通过留学快信和你联系"));
		rl_zc=v.findViewById(R.id.rl_zc);
		t_zc=v.findViewById(R.id.t_zc);
		view2=v.findViewById(R.id.view2);
		scro_zckfd=v.findViewById(R.id.scro_zckfd);
		my_num2=v.findViewById(R.id.my_num2);
		edt_yhm=v.findViewById(R.id.edt_yhm);
		edt_zcsl2=v.findViewById(R.id.edt_zcsl2);
		ts1=v.findViewById(R.id.ts1);
		ts2=v.findViewById(R.id.ts2);
		ts3=v.findViewById(R.id.ts3);
		tyzc=v.findViewById(R.id.tyzc);
		tyzc.setOnClickListener(new ClickListener());
		rl_zc.setOnClickListener(new ClickListener());
		ts1.setText(Html.fromHtml("1、点击<font color='#20BCFF'>“同意转出”</font>，即视为你已与咖啡豆接收方协商好咖啡豆交易，同意将咖啡豆转出；\n"));
		rl_fbjl=v.findViewById(R.id.rl_fbjl);
		t_fbjl=v.findViewById(R.id.t_fbjl);
		view3=v.findViewById(R.id.view3);
		scro_fbjl=v.findViewById(R.id.scro_fbjl);
		list_fbjl=v.findViewById(R.id.list_fbjl);
		rl_fbjl.setOnClickListener(new ClickListener());
		// Starts on the publish tab, styled as selected in the same way as the rl_fbxx click case.
		t_fbxx.getPaint().setFakeBoldText(true);
		t_fbxx.setTextColor(Color.parseColor("#222222"));
		t_fbxx.setTextSize(17);
		view1.setVisibility(View.VISIBLE);
		// The balance is fetched at once. The adapter is attached to the still empty list, and
		// records are only fetched when the records tab is tapped.
		GetNum();
		initFbjl();
	}

	/**
	 * Builds a fresh adapter over fbjllist each time it runs. It is called from onViewCreated and
	 * again after every successful Fbjl load.
	 */
	private void initFbjl() {
		//创建适配器
		fbjlListAdapter=new FbjlListAdapter(getContext(), fbjllist, new FbjlListAdapter.OnItemClickListener() {

			@Override
			public void CxClick(int position, View v) {//撤销
				// Only entries labelled as published react. Revoked entries and entries with an
				// empty status ignore both cancel and edit clicks.
				if(fbjllist.get(position).getSta().equals("已发布")){
					Cxfb(fbjllist.get(position).getId(),position);
				}
			}

			@Override
			public void XgClick(int position, View v) {//修改
				// Switches to the publish tab with the same styling as the rl_fbxx case, but skips
				// GetNum. It relabels fb so the next fb click goes to Xgxx.
				if(fbjllist.get(position).getSta().equals("已发布")){
					scro_fbxx.setVisibility(View.VISIBLE);
					t_fbxx.getPaint().setFakeBoldText(true);
					t_fbxx.setTextColor(Color.parseColor("#222222"));
					t_fbxx.setTextSize(17);
					view1.setVisibility(View.VISIBLE);
					scro_zckfd.setVisibility(View.GONE);
					t_zc.getPaint().setFakeBoldText(false);
					t_zc.setTextColor(Color.parseColor("#999999"));
					t_zc.setTextSize(14);
					view2.setVisibility(View.GONE);
					scro_fbjl.setVisibility(View.GONE);
					t_fbjl.getPaint().setFakeBoldText(false);
					t_fbjl.setTextColor(Color.parseColor("#999999"));
					t_fbjl.setTextSize(14);
					view3.setVisibility(View.GONE);

					// The inputs are cleared first, then the amount field is prefilled with the
					// entry's current amount so the user edits from that value.
					edt_zcsl.setText("");
					edt_zcsl2.setText("");
					edt_yhm.setText("");
					fb.setText("修改");
					xx_id=fbjllist.get(position).getId();
					edt_zcsl.setText(fbjllist.get(position).getKfd_num());
				}
			}
		});

		//设置适配器
		list_fbjl.setAdapter(fbjlListAdapter);
	}
	//我的可发布数量-----------------------------------------------------------------------------------------
	private void GetNum() {
		try {
			progressDialog = new CustomProgressDialog(getContext(), R.style.progressDialog);
			progressDialog.setCanceledOnTouchOutside(false);
			progressDialog.show();

			// Parameters go as a query-style "canshu" string and are sent with postJsonbyString,
			// unlike the requests that fill the params object and use postJson.
			JSONObject root=_F.createRequestJsonObj("/cuser/eduusercoffeebeantransaction/queryStockByAccountId","2");
			root.put("canshu","accountId="+GetCzz.getUserId(getContext()));
			AnsmipWaitingTools waitingTools=new AnsmipWaitingTools(getContext());
			AnsmipHttpConnection connection=new AnsmipHttpConnection(getContext(), new Handler(){
				@Override
				public void handleMessage(Message msg) {
					try {
						JSONObject root1=new JSONObject(msg.obj.toString());
						// The "data" field is read as text and shown in both balance labels.
						// my_num's text later serves as the upper bound in Fbxx, Xgxx and Tyzc.
						String num=root1.getString("data");
						my_num.setText(num);
						my_num2.setText(num);
						progressDialog.cancel();
					} catch (JSONException e) {
						// The dialog is cancelled on the JSON failure path as well, so a malformed
						// reply does not leave it on screen.
						progressDialog.cancel();
						e.printStackTrace();
					}

				}
			}, waitingTools);
			connection.postJsonbyString(root);
		}catch (Exception e){}
	}

	//我的发布列表------------------------------------------------------------------------------------------

	private void Fbjl() {
		try {
			progressDialog1 = new CustomProgressDialog(getContext(), R.style.progressDialog);
			progressDialog1.setCanceledOnTouchOutside(false);
			progressDialog1.show();

			// Requests the offer list filtered to offers published by the current account.
			JSONObject root=_F.createRequestJsonObj("/cuser/eduusercoffeebeantransfer/queryPageList","2");
			JSONObject params=root.getJSONObject("params");
			params.put("publisherAccountId",GetCzz.getUserId(getContext()));
			// The list is emptied before the request goes out, so its old entries are gone
			// whatever the reply turns out to be.
			fbjllist.clear();

			AnsmipWaitingTools waitingTools=new AnsmipWaitingTools(getContext());
			AnsmipHttpConnection connection=new AnsmipHttpConnection(getContext(), new Handler(){
				@Override
				public void handleMessage(Message msg) {
					_M response = _F.createResponseJsonObj(msg.obj.toString());
					JSONObject data = response.getData();
					try {
						if (response != null && response.getData() != null) {
							JSONArray dataList=data.getJSONArray("dataList");
							for(int i=0;i<dataList.length();i++){
								JSONObject str=dataList.getJSONObject(i);

								// org.json returns the text "null" for a JSON null. Both "null"
								// and an empty value leave the field as an empty string, while a
								// missing key throws and ends the loop.
								String time="";
								if (!str.getString("addTime").equals("null") && !str.getString("addTime").equals("")){
									// The server's addTime is reformatted through GetCzz.getTime
									// before display.
									time = GetCzz.getTime(str.getString("addTime"));//发布时间
								}



								String kfd="";
								if (!str.getString("amount").equals("null") && !str.getString("amount").equals("")){
									kfd = str.getString("amount");//可转让数量
								}



								String sta="";
								if (!str.getString("status").equals("null")&&!str.getString("status").equals("")){
									// Status "1" becomes the published label and "2" the revoked
									// label. Any other value stays empty, which disables both row
									// buttons in initFbjl.
									if(str.getString("status").equals("1")){
										sta="已发布";
									}else if(str.getString("status").equals("2")){
										sta="已撤销";
									}
								}

								String id="";
								if (!str.getString("publisherAccountId").equals("null")&&!str.getString("publisherAccountId").equals("")){
									id=str.getString("publisherAccountId");
								}

								String idd="";
								if (!str.getString("id").equals("null")&&!str.getString("id").equals("")){
									idd=str.getString("id");
								}

								// Release takes time, amount, status label, publisher account id
								// and record id, in that order.
								fbjllist.add(new Release(time,kfd,sta,id,idd));
							}
							// A new adapter is set instead of notifying the old one. If a
							// JSONException hits mid-loop, the items added so far stay in the list
							// but the adapter is not rebuilt.
							initFbjl();
						} else {
							//服务异常
							Toast.makeText(getContext(), "服务异常", Toast.LENGTH_LONG).show();
						}
					} catch (JSONException e) {
						// The finally block also cancels the dialog, so every path through the try
						// ends with the dialog closed.
						progressDialog1.cancel();
						e.printStackTrace();
					}finally{progressDialog1.cancel();
					}

				}
			}, waitingTools);
			connection.postJson(root);
		}catch (Exception e){}
	}

	//发布信息-----------------------------------------------------------------------------------------------
	private void Fbxx() {
		try {
			// Three checks run in order: empty or "null" text, then a negative amount, then an
			// amount above the balance. For example, with a balance of 50, an input of 60 is
			// refused, while 0 passes and is sent.
			if(edt_zcsl.getText().toString().equals("")||edt_zcsl.getText().toString().equals("null")){
				Toast.makeText(getContext(),"请输入转让的咖啡豆数量！",Toast.LENGTH_SHORT).show();
				return;
			}else if(Integer.parseInt(edt_zcsl.getText().toString())<0){
				Toast.makeText(getContext(),"请输入正确的的咖啡豆数量！",Toast.LENGTH_SHORT).show();
				return;
			}else if(Integer.parseInt(edt_zcsl.getText().toString())>Integer.parseInt(my_num.getText().toString())){
				Toast.makeText(getContext(),"转出咖啡豆数量已超过现有咖啡豆数量！",Toast.LENGTH_SHORT).show();
				return;
			}
			// Reached only after validation. If the input or my_num is not an integer, parseInt
			// throws and the NumberFormatException branch shows the failure toast without any
			// request.
			progressDialog2 = new CustomProgressDialog(getContext(), R.style.progressDialog);
			progressDialog2.setCanceledOnTouchOutside(false);
			progressDialog2.show();

			// The amount is sent as the raw input text. The publisher name comes from the static
			// User.userName.
			JSONObject root=_F.createRequestJsonObj("/cuser/eduusercoffeebeantransfer/add","2");
			JSONObject params=root.getJSONObject("params");
			params.put("publisherAccountId",GetCzz.getUserId(getContext()));
			params.put("amount",edt_zcsl.getText().toString());
			params.put("publisherAccountName", User.userName);
			AnsmipWaitingTools waitingTools=new AnsmipWaitingTools(getContext());
			AnsmipHttpConnection connection=new AnsmipHttpConnection(getContext(), new Handler(){
				@Override
				public void handleMessage(Message msg) {
					_M response = _F.createResponseJsonObj(msg.obj.toString());
					response.getData();
					// Success means rescode 200. The amount field is cleared on both outcomes, and
					// neither the balance nor the records list is refreshed here.
					if(response.getRescode() == 200){
						Toast.makeText(getContext(),"发布成功！",Toast.LENGTH_SHORT).show();
						edt_zcsl.setText("");
						progressDialog2.cancel();
					}else{
						Toast.makeText(getContext(),"发布失败！",Toast.LENGTH_SHORT).show();
						edt_zcsl.setText("");
						progressDialog2.cancel();
					}
				}
			}, waitingTools);
			connection.postJson(root);

		}catch (NumberFormatException e){
			Toast.makeText(getContext(),"发布失败！",Toast.LENGTH_SHORT).show();
		}catch (Exception e){}
	}
	//修改---------------------------------------------------------------------------------------------------
	private void Xgxx() {
		try {
			if(edt_zcsl.getText().toString().equals("")||edt_zcsl.getText().toString().equals("null")){
				Toast.makeText(getContext(),"请输入转让的咖啡豆数量！",Toast.LENGTH_SHORT).show();
				return;
			}
			// Like Fbxx, this path also refuses negative amounts. Zero passes both checks.
			int number = Integer.parseInt(edt_zcsl.getText().toString());
			int numberMy = Integer.parseInt(my_num.getText().toString());
			if(number<0){
				Toast.makeText(getContext(),"请输入正确的的咖啡豆数量！",Toast.LENGTH_SHORT).show();
				return;
			}
			if(number>numberMy){
				Toast.makeText(getContext(),"转出咖啡豆数量已超过现有咖啡豆数量！",Toast.LENGTH_SHORT).show();
				return;
			}
			progressDialog4 = new CustomProgressDialog(getContext(), R.style.progressDialog);
			progressDialog4.setCanceledOnTouchOutside(false);
			progressDialog4.show();

			// An update sends only the new amount and the offer id kept in xx_id.
			JSONObject root=_F.createRequestJsonObj("/cuser/eduusercoffeebeantransfer/update","2");
			JSONObject params=root.getJSONObject("params");
			params.put("amount",edt_zcsl.getText().toString());
			params.put("id",xx_id);
			AnsmipWaitingTools waitingTools=new AnsmipWaitingTools(getContext());
			AnsmipHttpConnection connection=new AnsmipHttpConnection(getContext(), new Handler(){
				@Override
				public void handleMessage(Message msg) {
					_M response= _F.createResponseJsonObj(msg.obj.toString());
					response.getData();

					if(response.getRescode() == 200){
						Toast.makeText(getContext(),"修改成功！",Toast.LENGTH_SHORT).show();
						edt_zcsl.setText("");
						progressDialog4.cancel();
						// The button goes back to publish mode on both outcomes, so the next fb
						// click creates a new offer instead of editing again.
						fb.setText("发布");
					}else{
						Toast.makeText(getContext(),"修改失败！",Toast.LENGTH_SHORT).show();
						edt_zcsl.setText("");
						progressDialog4.cancel();
						fb.setText("发布");
					}
				}
			}, waitingTools);
			connection.postJson(root);
		}catch (NumberFormatException e){
			Toast.makeText(getContext(),"修改失败！",Toast.LENGTH_SHORT).show();
		}catch (Exception e){}

	}

	//通过用户名获取用户ID-----------------------------------------------------------------------
	private void Zc_id() {
		try {

			// Looks up accounts by the typed username. No progress dialog is shown for this step.
			JSONObject root=_F.createRequestJsonObj("/edu/user/eduuserlogin/queryList","2");
			JSONObject params=root.getJSONObject("params");
			params.put("userName",edt_yhm.getText().toString());
			System.out.println("查询用户=="+root);
			AnsmipWaitingTools waitingTools=new AnsmipWaitingTools(getContext());
			AnsmipHttpConnection connection=new AnsmipHttpConnection(getContext(), new Handler(){
				@Override
				public void handleMessage(Message msg) {
					_M rs = _F.createResponseJsonObj(msg.obj.toString());
					JSONObject rootzc = rs.getData();
					System.out.println("查询用户结果=="+msg.obj.toString());
					try {
						if (rs.getRescode() == 200) {
							JSONArray dataList=rootzc.getJSONArray("dataList");
							// An empty result means no such user. The transfer stops here and
							// zc_user_id keeps its previous value.
							if(dataList==null||dataList.length()==0){
								Toast.makeText(getContext(),"该用户名不存在！",Toast.LENGTH_SHORT).show();
								return;
							}

							// The first match's accountId is used as the recipient.
							JSONObject object = dataList.getJSONObject(0);
							zc_user_id=object.getString("accountId");
							// The transfer runs inside this reply handler, so its amount checks
							// only happen after the lookup succeeds; an invalid amount still costs
							// one lookup request.
							Tyzc();
						} else {
							// A non-200 lookup reply is reported as a failed transfer.
							Toast.makeText(getContext(), "转让失败！", Toast.LENGTH_SHORT).show();
						}

					} catch (JSONException e) {
						e.printStackTrace();
					}

				}
			}, waitingTools);
			connection.postJson(root);
		}catch (Exception e){}
	}


	//撤销发布------------------------------------------------------------------------------------------------
	private void Cxfb(String id,final int i){
		try {

			// The offer id travels in the "canshu" query string and is sent with postJsonbyString.
			JSONObject root=_F.createRequestJsonObj("/cuser/eduusercoffeebeantransfer/cancel","2");
			root.put("canshu","id="+id);
			AnsmipWaitingTools waitingTools=new AnsmipWaitingTools(getContext());
			AnsmipHttpConnection connection=new AnsmipHttpConnection(getContext(), new Handler(){
				@Override
				public void handleMessage(Message msg) {
					_M response = _F.createResponseJsonObj(msg.obj.toString());
					if(response.getRescode() == 200){
						Toast.makeText(getContext(),"撤销成功！",Toast.LENGTH_SHORT).show();
						// The row is marked revoked locally rather than refetched. After the
						// adapter refresh, that row's cancel and edit clicks stop responding.
						fbjllist.get(i).setSta("已撤销");
						fbjlListAdapter.notifyDataSetChanged();
					}else{
						Toast.makeText(getContext(),"撤销失败！",Toast.LENGTH_SHORT).show();
					}
				}
			}, waitingTools);
			connection.postJsonbyString(root);

		}catch (Exception e){}
	}

	//同意转出------------------------------------------------------------------------------------------------
	private void Tyzc() {
		try {
			// Only an empty amount is caught here. Non-numeric text throws in parseInt and is
			// reported by the outer catch.
			if(edt_zcsl2.getText().toString().equals("")){
				Toast.makeText(getContext(),"请输入转让咖啡豆的数量！",Toast.LENGTH_SHORT).show();
				return;
			}
			// The amount is bounded by my_num. my_num and my_num2 are always set to the same value
			// by GetNum.
			int number = Integer.parseInt(edt_zcsl2.getText().toString());
			int numberMy = Integer.parseInt(my_num.getText().toString());
			if(number<0){
				Toast.makeText(getContext(),"请输入正确的的咖啡豆数量！",Toast.LENGTH_SHORT).show();
				return;
			}
			if(number>numberMy){
				Toast.makeText(getContext(),"转出咖啡豆数量已超过现有咖啡豆数量！",Toast.LENGTH_SHORT).show();
				return;
			}
			progressDialog3 = new CustomProgressDialog(getContext(), R.style.progressDialog);
			progressDialog3.setCanceledOnTouchOutside(false);
			progressDialog3.show();

			JSONObject root=_F.createRequestJsonObj("/cuser/eduusercoffeebeantransaction/transcationCoffeeBean","2");
			JSONObject params=root.getJSONObject("params");
			// The current account is the seller and the looked-up account is the buyer.
			params.put("seller",GetCzz.getUserId(getContext()));
			params.put("amount",edt_zcsl2.getText().toString());
			params.put("buyer",zc_user_id);
			System.out.println("转让root="+root);
			AnsmipWaitingTools waitingTools=new AnsmipWaitingTools(getContext());
			AnsmipHttpConnection connection=new AnsmipHttpConnection(getContext(), new Handler(){
				@Override
				public void handleMessage(Message msg) {
					try {
						JSONObject root1=new JSONObject(msg.obj.toString());
						System.out.println("转让msg.obj.toString()=="+msg.obj.toString());
						String data=root1.getString("data");
						System.out.println("转让data="+data);
						// The reply's "data" field is read as text, so a JSON boolean true reads
						// as "true". Any other value counts as failure.
						if(data.equals("true")){
							Toast.makeText(getContext(),"转让成功！",Toast.LENGTH_SHORT).show();
							edt_yhm.setText("");
							edt_zcsl2.setText("");
							progressDialog3.cancel();
							// The balance is refreshed only after a successful transfer. Both
							// outcomes clear the username and amount inputs.
							GetNum();//重新获取咖啡豆数值
						}else{
							Toast.makeText(getContext(),"转让失败！",Toast.LENGTH_SHORT).show();
							edt_yhm.setText("");
							edt_zcsl2.setText("");
							progressDialog3.cancel();
						}
					} catch (JSONException e) {
						// An unparseable reply is reported as a failed transfer, and the dialog is
						// still cancelled.
						Toast.makeText(getContext(),"转让失败！",Toast.LENGTH_SHORT).show();
						progressDialog3.cancel();
						e.printStackTrace();
					}
				}
			}, waitingTools);
			connection.postJson(root);
		}catch (NumberFormatException e){
			Toast.makeText(getContext(),"转让失败！",Toast.LENGTH_SHORT).show();
		}catch (Exception e){}
	}
	//点击事件
	class ClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
				// Each tab case shows its own scroll view, gives its title bold 17sp #222222 with
				// its underline visible, and sets the other two titles to 14sp #999999 with their
				// underlines hidden. It then resets fb to publish mode, clears all inputs and
				// refreshes the balance.
				case R.id.rl_fbxx:
					scro_fbxx.setVisibility(View.VISIBLE);
					t_fbxx.getPaint().setFakeBoldText(true);
					t_fbxx.setTextColor(Color.parseColor("#222222"));
					t_fbxx.setTextSize(17);
					view1.setVisibility(View.VISIBLE);
					scro_zckfd.setVisibility(View.GONE);
					t_zc.getPaint().setFakeBoldText(false);
					t_zc.setTextColor(Color.parseColor("#999999"));
					t_zc.setTextSize(14);
					view2.setVisibility(View.GONE);
					scro_fbjl.setVisibility(View.GONE);
					t_fbjl.getPaint().setFakeBoldText(false);
					t_fbjl.setTextColor(Color.parseColor("#999999"));
					t_fbjl.setTextSize(14);
					view3.setVisibility(View.GONE);
					fb.setText("发布");
					edt_zcsl.setText("");
					edt_zcsl2.setText("");
					edt_yhm.setText("");
					GetNum();//重新获取咖啡豆数值
					break;
				case R.id.rl_zc:
					scro_fbxx.setVisibility(View.GONE);
					t_fbxx.getPaint().setFakeBoldText(false);
					t_fbxx.setTextColor(Color.parseColor("#999999"));
					t_fbxx.setTextSize(14);
					view1.setVisibility(View.GONE);
					scro_zckfd.setVisibility(View.VISIBLE);
					t_zc.getPaint().setFakeBoldText(true);
					t_zc.setTextColor(Color.parseColor("#222222"));
					t_zc.setTextSize(17);
					view2.setVisibility(View.VISIBLE);
					scro_fbjl.setVisibility(View.GONE);
					t_fbjl.getPaint().setFakeBoldText(false);
					t_fbjl.setTextColor(Color.parseColor("#999999"));
					t_fbjl.setTextSize(14);
					view3.setVisibility(View.GONE);
					fb.setText("发布");
					edt_zcsl.setText("");
					edt_zcsl2.setText("");
					edt_yhm.setText("");
					GetNum();//重新获取咖啡豆数值
					break;
				case R.id.rl_fbjl:
					scro_fbxx.setVisibility(View.GONE);
					t_fbxx.getPaint().setFakeBoldText(false);
					t_fbxx.setTextColor(Color.parseColor("#999999"));
					t_fbxx.setTextSize(14);
					view1.setVisibility(View.GONE);
					scro_zckfd.setVisibility(View.GONE);
					t_zc.getPaint().setFakeBoldText(false);
					t_zc.setTextColor(Color.parseColor("#999999"));
					t_zc.setTextSize(14);
					view2.setVisibility(View.GONE);
					scro_fbjl.setVisibility(View.VISIBLE);
					t_fbjl.getPaint().setFakeBoldText(true);
					t_fbjl.setTextColor(Color.parseColor("#222222"));
					t_fbjl.setTextSize(17);
					view3.setVisibility(View.VISIBLE);
					fb.setText("发布");
					// The records tab fetches the list before clearing inputs, so the Fbjl and
					// GetNum requests run together, each with its own dialog.
					Fbjl();
					edt_zcsl.setText("");
					edt_zcsl2.setText("");
					edt_yhm.setText("");
					GetNum();//重新获取咖啡豆数值
					break;
				case R.id.fb:
					// The button's label is the mode switch. XgClick sets it to edit, while the
					// tab cases and every Xgxx reply set it back to publish.
					if(fb.getText().equals("发布")){
						Fbxx();
					}else{
						Xgxx();
					}
					break;
				case R.id.tyzc:
					// Only the username is checked here. The amount is validated later in Tyzc,
					// after Zc_id's lookup returns.
					if(edt_yhm.getText().toString().equals("")){
						Toast.makeText(getContext(),"请输入转让的用户名！",Toast.LENGTH_SHORT).show();
					}else{
						Zc_id();
					}
					break;
			}
		}
	}
}
