/*
 * Lets a signed-in user write an encyclopedia entry and submit it for review. onCreate first
 * requests the topic labels, whose handler appends them to the shared list, and then binds the
 * views. The label popup reads that same list, lets the user pick labels, and writes the joined
 * keys and names into labelkey and label. The content row hands the context TextView to EditUtil's
 * reply dialog, and the switch picks the reprint option. keep() checks the title, content and
 * labels before addEncy() posts them, and a reply with code 200 closes the activity.
 */
package com.zennemex.community.learnoverseastudy.encyclopediaentry;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.zennemex.Me.mecard.EditUtil;
import com.zennemex.community.adapter.LearnLabelAdaper;
import com.zennemex.community.entity.LearnLabelBean;
import com.zennemex.core.GetCzz;
import com.zennemex.util._F;
import com.zennemex.util._M;
import com.zennemex.util.http.AnsmipHttpConnection;
import com.zennemex.util.waiting.AnsmipWaitingTools;
import com.example.coffee.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EncyRelease extends AppCompatActivity implements View.OnClickListener {


	private EditText title;

	private LinearLayout linear_context;

	private TextView context;

	private LinearLayout linear_label;

	/**
	 * Shows the |-joined values of the chosen labels, in the same order as the keys in labelkey.
	 */
	private TextView label;

	private Button keep;

	/**
	 * Labels added by selectLabel()'s response handler and handed to LabelPoup's adapter; it
	 * starts empty and gains entries only when the label response arrives.
	 */
	private ArrayList<LearnLabelBean> list = new ArrayList<LearnLabelBean>();

	private Switch btn_switch;

	private TextView switch_text;

	/**
	 * Holds the |-joined keys chosen in LabelPoup; keep() sends it as articleKey and refuses to
	 * post while it is empty.
	 */
	private TextView labelkey;

	private TextView plat;
	private Button close;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.learn_add);
		// The label request goes out before the views are bound; its handler only touches list and
		// shows a Toast, so it does not depend on initView().
		selectLabel();
		initView();
	}

	private void initView() {

		plat=(TextView)findViewById(R.id.plat);
		plat.setText("百科词条");
		close=(Button)findViewById(R.id.close);
		close.setOnClickListener(this);
		title=(EditText)findViewById(androidx.media.R.id.title);

		linear_context=(LinearLayout)findViewById(R.id.linear_context);
		linear_context.setOnClickListener(this);

		context=(TextView)findViewById(R.id.context);


		linear_label=(LinearLayout)findViewById(R.id.linear_label);
		linear_label.setOnClickListener(this);

		label=(TextView)findViewById(R.id.label);
		labelkey=(TextView)findViewById(R.id.labelkey);
		switch_text=(TextView)findViewById(R.id.switch_text);

		btn_switch=(Switch)findViewById(R.id.btn_switch);
		// switch_text shows the reprint choice, "1" when on and "2" when off; keep() sends the
		// switch state as reprintOptions.
		btn_switch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if(isChecked){
					switch_text.setText("1");
				}else{
					switch_text.setText("2");
				}
			}
		});


		keep=(Button)findViewById(R.id.keep);
		keep.setOnClickListener(this);
	}



	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.keep:
				keep();
				break;
			case R.id.linear_context:
				EditUtil.showReplyDialog(context, EncyRelease.this);
				break;
			case R.id.linear_label:
				// Constructing LabelPoup displays it at once, so no reference is kept and each tap
				// builds a fresh popup.
				new LabelPoup(EncyRelease.this,labelkey,label);
				break;
			case R.id.close:
				finish();
				 break;

			default:
				break;
		}
	}

	private void keep() {
		String title_text=title.getText().toString().trim();
		String context_text=context.getText().toString().trim();
		String labelkey_text=labelkey.getText().toString().trim();
		String switch_texts=btn_switch.isChecked() ? "1" : "2";
		// The checks run in the order title, content, labels; the first empty one shows its Toast
		// and returns, so only one message appears per tap.
		if(TextUtils.isEmpty(title_text)){
			Toast.makeText(EncyRelease.this, "标题不能为空！", Toast.LENGTH_SHORT).show();
			return;
		}
		if(TextUtils.isEmpty(context_text)){
			Toast.makeText(EncyRelease.this, "内容不能为空！", Toast.LENGTH_SHORT).show();
			return;
		}
		if(TextUtils.isEmpty(labelkey_text)){
			Toast.makeText(EncyRelease.this, "话题标签不能为空！", Toast.LENGTH_SHORT).show();
			return;
		}
		//发帖
		addEncy(title_text,context_text,labelkey_text,switch_texts);
	}

	/**
	 * Builds the add request from the form values plus fixed fields: type 1, superType 2,
	 * sourceType 1, an empty insId and childType 2007, the same 2007 used as articleType when
	 * labels were loaded; owner and userName both come from GetCzz.getUserName.
	 */
	public void addEncy(String title, String context,String articleKey,String reprintOptions) {
		try {
			JSONObject createRequestJsonObj = _F.createRequestJsonObj("edu/eduarticleinfo/add", "2");
			createRequestJsonObj.getJSONObject("params").put("itemsTitle", title);


			createRequestJsonObj.getJSONObject("params").put("content", context);
			createRequestJsonObj.getJSONObject("params").put("articleKey", articleKey);
			createRequestJsonObj.getJSONObject("params").put("type", "1");
			createRequestJsonObj.getJSONObject("params").put("owner", GetCzz.getUserName(EncyRelease.this));	
			createRequestJsonObj.getJSONObject("params").put("ownerId", GetCzz.getUserId(EncyRelease.this));	
			createRequestJsonObj.getJSONObject("params").put("reprintOptions", reprintOptions);
			createRequestJsonObj.getJSONObject("params").put("superType", "2");	
			createRequestJsonObj.getJSONObject("params").put("sourceType", "1");	
			createRequestJsonObj.getJSONObject("params").put("insId", "");
			createRequestJsonObj.getJSONObject("params").put("userName", GetCzz.getUserName(EncyRelease.this));
			createRequestJsonObj.getJSONObject("params").put("childType", "2007");
			System.out.println(createRequestJsonObj);
			AnsmipHttpConnection doconn = new AnsmipHttpConnection(this,new Handler() {

				@Override
				public void handleMessage(Message arg0) {
					_M createRtnJsonObj = _F.createResponseJsonObj(arg0.obj.toString());

					// Only result code 200 finishes the activity, with the server message plus a
					// note that the entry awaits review; any other code keeps the form open with
					// the server message.
					if(createRtnJsonObj.getRescode() == 200){
						Toast.makeText(EncyRelease.this, createRtnJsonObj.getMsg()+",请等待审核通过！", Toast.LENGTH_SHORT).show();
						finish();
					}else{
						Toast.makeText(EncyRelease.this, createRtnJsonObj.getMsg(), Toast.LENGTH_SHORT).show();
					}
				}

			}, new AnsmipWaitingTools(this));
			// Any exception while building or sending the request is caught below and dropped, so
			// the form stays as it was and no message appears.
			doconn.postJson(createRequestJsonObj);
		} catch (Exception e) {

		}
	}

	/**
	 * Fetches the labels for articleType 2007 that are not deleted (delSign 0), with an empty
	 * title filter, and turns each returned row into a LearnLabelBean of its id and titleName.
	 */
	public void selectLabel() {
		try {
			JSONObject createRequestJsonObj = _F.createRequestJsonObj("cuser/edulabelmanagement/queryList", "2");
			createRequestJsonObj.getJSONObject("params").put("articleType", "2007");
			createRequestJsonObj.getJSONObject("params").put("blurryTitleName", "");
			createRequestJsonObj.getJSONObject("params").put("delSign", "0");
			createRequestJsonObj.getJSONObject("params").put("superType","2");

			AnsmipHttpConnection doconn = new AnsmipHttpConnection(this,new Handler() {

				@Override
				public void handleMessage(Message arg0) {

					try {
						_M createRtnJsonObj = _F.createResponseJsonObj(arg0.obj.toString());

						JSONArray dataList =(JSONArray) createRtnJsonObj.getData().get("dataList");
						for(int  i=0;i<dataList.length();i++){
							JSONObject indexJosn=(JSONObject) dataList.get(i);
							String titleId=indexJosn.getString("id");
							String titleName=indexJosn.getString("titleName");
							LearnLabelBean llb=new LearnLabelBean(titleId, titleName);
							// Rows are appended to what list already holds; this method runs once,
							// from onCreate, so each returned label is added once.
							list.add(llb);
						}

					} catch (JSONException e) {
						// A JSONException stops the loop, so labels parsed before the bad row stay
						// in list.
						e.printStackTrace();
						Toast.makeText(EncyRelease.this, "话题标签加载失败！", Toast.LENGTH_SHORT).show();
					}

				}

			}, new AnsmipWaitingTools(this));
			doconn.postJson(createRequestJsonObj);
		} catch (Exception e) {

		}
	}

	/**
	 * Full-screen label picker shown over the activity's window; it lists the shared labels and
	 * writes the choice into the two TextViews passed to it.
	 */
	class LabelPoup extends PopupWindow{

		private Button determine;
		private ListView grid;
		private View mView;

		public LabelPoup(Context context,final TextView labelkey,final TextView label) {
			super(context);
			mView = LayoutInflater.from(context).inflate(R.layout.activity_label, null,false);
			grid=(ListView)mView.findViewById(R.id.grid);
			determine=(Button)mView.findViewById(R.id.determine);

			setContentView(mView);
			setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
			setHeight(LinearLayout.LayoutParams.MATCH_PARENT);

			// Focusable so the popup, not the activity, receives key and touch input while it is
			// shown.
			setFocusable(true);
			final LearnLabelAdaper labelAdapter = new LearnLabelAdaper(list, context);
			grid.setAdapter(labelAdapter);
			grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
					// The selection is kept in the adapter; this listener only passes it the
					// tapped position.
					labelAdapter.choiceState(arg2);
				}
			});

			determine.setOnClickListener(new View.OnClickListener() {
				// The map is fetched once, when this listener is built; each click reads whatever
				// that map object holds at that moment.
				HashMap<String, String> map = labelAdapter.getList();
				String key="";
				String value="";

				@Override
				public void onClick(View v) {
					// At least three selected entries are required; with fewer, the 3~10 reminder
					// appears and the popup stays open.
					if(map.size()>=3){
						Iterator iter2 = map.entrySet().iterator();   
						while (iter2.hasNext()) {   
							Map.Entry entry = (Map.Entry) iter2.next();   
							Object ee ="";
							ee=entry.getKey() ;   
							Object vv="";
							vv = entry.getValue();  
							System.out.println("key= "+ee   + " and value= "  +vv);  
							// Each key and value gets a trailing |, and the order is the HashMap's
							// iteration order, not the order the labels were tapped.
							key	+=ee+"|";
							value+=vv+"|";
						}  
						// Strips the last |: keys a, b and c build a|b|c| and become a|b|c. The
						// size check above guarantees the string is not empty here.
						String keys=key.substring(0, key.length()-1);
						String values=value.substring(0, value.length()-1);

						labelkey.setText(keys);
						label.setText(values);
						LabelPoup.this.dismiss();
					}else{
						Toast.makeText(EncyRelease.this, "请添加3~10个话题标签！", Toast.LENGTH_SHORT).show();
					}

				}
			});

			setAnimationStyle(R.style.take_photo_anim);   //设置加载的动画
			// 0xb0000000 is black with alpha 0xb0, so the screen behind the list is dimmed rather
			// than hidden.
			setBackgroundDrawable(new ColorDrawable(0xb0000000));
			showAtLocation(EncyRelease.this.getWindow().getDecorView(), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);  //设置显示的root
			// a touch released above the popup content closes the popup
			mView.setOnTouchListener(new View.OnTouchListener() {
				
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					// Compares the touch y with the top edge of popup_layout; returning true below
					// means every touch on mView is consumed.
					int top = mView.findViewById(R.id.popup_layout).getTop();
					int y = (int) event.getY();
					if(event.getAction()==MotionEvent.ACTION_UP){
						if(y<top){
							LabelPoup.this.dismiss();
						}
					}
					return true;
				}
			});
		}
	}
}
