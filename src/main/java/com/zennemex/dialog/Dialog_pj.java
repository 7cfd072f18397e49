/*
 * Shows a rating dialog with five star images and a comment box, and on creation asks the server
 * for the current user's existing rating of the given teacher. The response fills the comment box,
 * pf_id and num, then paints the stars. Only when no score comes back do the stars get click
 * handlers, letting the user pick 20 to 100 in steps of 20. Callers read content, num and pf_id
 * through the getters when their yes listener fires.
 */
package com.zennemex.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.zennemex.core.GetCzz;
import com.zennemex.util._F;
import com.zennemex.util._M;
import com.zennemex.util.http.AnsmipHttpConnection;
import com.zennemex.util.waiting.AnsmipWaitingTools;
import com.example.coffee.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Dialog_pj extends Dialog {
	private ImageView pj1,pj2,pj3,pj4,pj5;
	private TextView title,message,no,yes;
	private EditText share;
	/**
	 * content mirrors the comment box, pf_id holds the id of a found rating or an empty string,
	 * and teacherkey is sent with the query.
	 */
	private String content="",pf_id,teacherkey;
	/**
	 * Score from a star click or the server; -1 when the server has none, and 0 until the query
	 * answers.
	 */
	private int num=0;

	public Dialog_pj(Context context) {
		super(context);
		InitView();
	}

	public Dialog_pj(Context context, boolean cancelable,
			DialogInterface.OnCancelListener cancelListener) {
		super(context, cancelable, cancelListener);
		InitView();
	}

	/**
	 * teacherkey is stored before InitView because InitView ends by sending the query; the other
	 * two constructors send it while teacherkey is still null.
	 */
	public Dialog_pj(Context context, int theme,String teacherkey) {
		super(context, theme);
		this.teacherkey = teacherkey;
		InitView();
	}
	private void InitView(){
		setContentView(R.layout.dialog_pjl);
		title = (TextView) findViewById(R.id.title);
		message = (TextView) findViewById(R.id.message);
		no = (TextView) findViewById(R.id.no);
		yes = (TextView) findViewById(R.id.yes);
		share = (EditText) findViewById(R.id.share);
		pj1 = (ImageView) findViewById(R.id.pj1);
		pj2= (ImageView) findViewById(R.id.pj2);
		pj3= (ImageView) findViewById(R.id.pj3);
		pj4= (ImageView) findViewById(R.id.pj4);
		pj5= (ImageView) findViewById(R.id.pj5);
		if(getContent()!=null){
			share.setText(getContent());
		}
		share.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				// Keeps content equal to the box text, including text the server response puts in,
				// since setText also fires this watcher.
				setContent(s.toString());
			}
		});
		
		sel_sfpf();
	}

	
	


	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}


	public String getPf_id() {
		return pf_id;
	}

	public void setPf_id(String pf_id) {
		this.pf_id = pf_id;
	}

	/**
	 * With null or empty info the message text is enlarged to 17 and turned black.
	 */
	public void setInfo(String strInfo) {
		title.setText(strInfo);
		if (strInfo == null || strInfo.equals("")) {
			message.setTextSize(17);
			message.setTextColor(Color.parseColor("#000000"));
		}
	}
	

	public void setListenerNo(View.OnClickListener listener) {
		no.setOnClickListener(listener);
	}

	public void setListenerYes(View.OnClickListener listener) {
		yes.setOnClickListener(listener);
	}
	/**
	 * Fills stars from the left up to the clicked one, clears the rest and stores 20 per filled
	 * star; a click on pj3 fills three stars and sets num to 60.
	 */
	class Click implements View.OnClickListener{
		@Override
		public void onClick(View v) {
			Bitmap xz = BitmapFactory.decodeResource(getContext().getResources(),
					R.drawable.i_pj_xz);
			Bitmap wxz = BitmapFactory.decodeResource(getContext().getResources(),
					R.drawable.i_pj_wxz);
			switch (v.getId()) {
			case R.id.pj1:
				pj1.setImageBitmap(xz);
				pj2.setImageBitmap(wxz);
				pj3.setImageBitmap(wxz);
				pj4.setImageBitmap(wxz);
				pj5.setImageBitmap(wxz);
				setNum(20);
				break;
			case R.id.pj2:
				pj1.setImageBitmap(xz);
				pj2.setImageBitmap(xz);
				pj3.setImageBitmap(wxz);
				pj4.setImageBitmap(wxz);
				pj5.setImageBitmap(wxz);
				setNum(40);
				break;
			case R.id.pj3:
				pj1.setImageBitmap(xz);
				pj2.setImageBitmap(xz);
				pj3.setImageBitmap(xz);
				pj4.setImageBitmap(wxz);
				pj5.setImageBitmap(wxz);
				setNum(60);
				break;
			case R.id.pj4:
				pj1.setImageBitmap(xz);
				pj2.setImageBitmap(xz);
				pj3.setImageBitmap(xz);
				pj4.setImageBitmap(xz);
				pj5.setImageBitmap(wxz);
				setNum(80);
				break;
			case R.id.pj5:
				pj1.setImageBitmap(xz);
				pj2.setImageBitmap(xz);
				pj3.setImageBitmap(xz);
				pj4.setImageBitmap(xz);
				pj5.setImageBitmap(xz);
				setNum(100);
				break;

			default:
				break;
			}
		}
	};
	/**
	 * Puts accountid and teacherKey into the request's params object and posts it; the handler
	 * runs later, and any exception while building or posting is dropped silently.
	 */
	public void sel_sfpf() {
		try {
			JSONObject jsonObHead = _F
					.createRequestJsonObj(
							"/edu/edulessonscore/queryList", "2");
			jsonObHead.getJSONObject("params").put("accountid",
					GetCzz.getUserId(getContext()));
			jsonObHead.getJSONObject("params").put("teacherKey",
					teacherkey);
			
			AnsmipWaitingTools mAnsmipWaitingTools = new AnsmipWaitingTools(
					getContext());
			AnsmipHttpConnection mAnsmipHttpConnection = new AnsmipHttpConnection(
					getContext(), new Handler() {
						@Override
						public void handleMessage(Message msg) {
							_M mResponse = _F
									.createResponseJsonObj(msg.obj.toString());
							JSONObject responseData = mResponse.getData();
							// Any other response code leaves the dialog as built, with no star
							// listeners attached.
							if(mResponse.getRescode() == 200)
							{
								try {
									JSONArray array = responseData.getJSONArray("dataList");
									int i=-1;
									// An empty dataList means no rating exists yet, so the fields
									// are reset and i stays -1, which unlocks the stars below.
									if(array.length()==0){
										setNum(-1);
										setContent("");
										setPf_id("");
										i=-1;
									}else{
										JSONObject obj = array.getJSONObject(0);
										// The literal text "null" counts as empty for comment, id
										// and score alike.
										if(!obj.getString("comment").equals("null")&&!obj.getString("comment").equals("")){
											share.setText(obj.getString("comment"));
										}else{
											setContent("");
										}
										if(!obj.getString("id").equals("null")&&!obj.getString("id").equals("")){
											setPf_id(obj.getString("id"));
										}else{
											setPf_id("");
										}
										if(!obj.getString("score").equals("null")&&!obj.getString("score").equals("")){
											// A score of 60 sets i and num to 60, which later
											// fills the first three stars.
											i = obj.getInt("score");
											setNum(i);
										}else{
											setNum(-1);
											i=-1;
										}
									}
									
									Bitmap xz = BitmapFactory.decodeResource(getContext().getResources(),
											R.drawable.i_pj_xz);
									Bitmap wxz = BitmapFactory.decodeResource(getContext().getResources(),
											R.drawable.i_pj_wxz);
									// A found score only fills stars and leaves the others as the
									// layout draws them; a score other than 20, 40, 60, 80 or 100
									// changes no image, and no listener is attached either way, so
									// the shown rating stays fixed.
									if(i!=-1){
										if(getNum()==20){
											pj1.setImageBitmap(xz);
										}
										if(getNum()==40){
											pj1.setImageBitmap(xz);
											pj2.setImageBitmap(xz);
										}
										if(getNum()==60){
											pj1.setImageBitmap(xz);
											pj2.setImageBitmap(xz);
											pj3.setImageBitmap(xz);
										}
										if(getNum()==80){
											pj1.setImageBitmap(xz);
											pj2.setImageBitmap(xz);
											pj3.setImageBitmap(xz);
											pj4.setImageBitmap(xz);
										}
										if(getNum()==100){
											pj1.setImageBitmap(xz);
											pj2.setImageBitmap(xz);
											pj3.setImageBitmap(xz);
											pj4.setImageBitmap(xz);
											pj5.setImageBitmap(xz);
										}
									}else{
										// With no score every star is cleared and gets its own
										// Click so the user can choose.
										pj1.setImageBitmap(wxz);
										pj2.setImageBitmap(wxz);
										pj3.setImageBitmap(wxz);
										pj4.setImageBitmap(wxz);
										pj5.setImageBitmap(wxz);
										pj1.setOnClickListener(new Click());
										pj2.setOnClickListener(new Click());
										pj3.setOnClickListener(new Click());
										pj4.setOnClickListener(new Click());
										pj5.setOnClickListener(new Click());
									}
									
								} catch (JSONException e) {
									e.printStackTrace();
								}
							}
						}
					}, mAnsmipWaitingTools);
			mAnsmipHttpConnection.postJson(jsonObHead);
		} catch (Exception e) {
			

		}
	}

	public int getNum() {
		return num;
	}

	public void setNum(int num) {
		this.num = num;
	}
	
}
