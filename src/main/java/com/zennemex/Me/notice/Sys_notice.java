/*
 * Lists the user's system messages in pages of 10 and lets them be opened, pinned, removed or all
 * marked read. initAddNotice requests a page for recId with recType "client" and appends each
 * dataList entry to mlist as a SysNotice. It then advances pagenum. Pull-to-refresh clears mlist
 * and resets pagenum before calling it, while load-more calls it with the current pagenum. Pinning
 * and removing change mlist only in place, and ignoreAll reports the server's answer by toast
 * without reloading the list. The back key and the back button both finish with result code 2000.
 */
package com.zennemex.Me.notice;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.zennemex.adapter.Sys_notice_item_adapter;
import com.zennemex.bean.SysNotice;
import com.zennemex.core.GetCzz;
import com.zennemex.core.MySwipeRefreshLayout;
import com.zennemex.myapplication.util.CustomProgressDialog;
import com.zennemex.util._F;
import com.zennemex.util.http.AnsmipHttpConnection;
import com.zennemex.util.waiting.AnsmipWaitingTools;
import com.example.coffee.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class Sys_notice  extends AppCompatActivity {
	private ImageView back;
	private ListView listView;
	private List<SysNotice> mlist = new ArrayList<SysNotice>();
	private com.zennemex.adapter.Sys_notice_item_adapter  sys_notice_item_adapter;
	private CustomProgressDialog progressDialog;
	private MySwipeRefreshLayout swipeRefreshLayout;
	/**
	 * none replaces the list when nothing is loaded; set_read triggers ignoreAll.
	 */
	private TextView none,set_read;
	private int pagenum=0;
	private int pagesize=10;
    int x_down =0;
    int x_up =0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sys_notice);
		progressDialog = new CustomProgressDialog(Sys_notice.this, R.style.progressDialog);
		progressDialog.setCanceledOnTouchOutside(false);
		// As with the post list, this request is sent before initview assigns the views and
		// adapter that its callback uses.
		initAddNotice();
        initview();
        initListener();
	}

	private void initview() {
		back = (ImageView) findViewById(R.id.back);
		listView = (ListView) findViewById(R.id.sys_noticestview);
		none = (TextView) findViewById(com.yang.mytab.R.id.none);
		set_read = (TextView) findViewById(R.id.set_read);
		sys_notice_item_adapter=new Sys_notice_item_adapter(this,mlist);
		listView.setAdapter(sys_notice_item_adapter);
		swipeRefreshLayout = (MySwipeRefreshLayout) findViewById(R.id.swipe);
        swipeRefreshLayout.setColorScheme(android.R.color.background_dark, android.R.color.background_light, android.R.color.black,
                android.R.color.darker_gray);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                mlist.clear();
                sys_notice_item_adapter.notifyDataSetChanged();
                // Resetting to 0 after clearing makes the next reply start the list over from the
                // first page.
                pagenum=0;
                initAddNotice();
                // The spinner stops at once; progressDialog is what tracks the pending request.
                swipeRefreshLayout.setRefreshing(false);

            }
        });
        swipeRefreshLayout.setOnLoadListener(new MySwipeRefreshLayout.OnLoadListener() {

            @Override
            public void onLoad() {
                // A delay of 0 defers the load until after onLoad returns. The request then uses
                // whatever pagenum holds at that moment.
                new Handler().postDelayed(new Runnable(){    
                    public void run() {    
                        swipeRefreshLayout.setLoading(false);
                        initAddNotice();
                    }    
                }, 0);
                
            }
        });
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
	  // The launching intent is returned with result code 2000. The added bundle is empty, so the
	  // intent carries only the extras it already had. Returning true consumes the key.
	  if(keyCode==KeyEvent.KEYCODE_BACK){
		  Intent intent = getIntent();
          Bundle bundle = new Bundle();
          intent.putExtras(bundle);
          setResult(2000, intent);
          this.finish();
          return true;
	 }
     // Only the back key is consumed; other keys go to the default handling.
     return super.onKeyDown(keyCode, event);
	}

	private void initListener() {
		back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = getIntent();
	            Bundle bundle = new Bundle();
	            intent.putExtras(bundle);
	            setResult(2000, intent);
	            Sys_notice.this.finish();
			}
		});
		set_read.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				ignoreAll();
			}
		});
		// Each callback receives a row position, which indexes mlist because the adapter shares
		// that list. onClick and topno do nothing.
		sys_notice_item_adapter.setOnClickListener(new Sys_notice_item_adapter.MyClickListener() {

			@Override
			public void onClick(View p) {
			}

			@Override
			public void topno(BaseAdapter adapter, View p, int position) {
			}

			@Override
			public void top(BaseAdapter adapter, View p, int position) {
				// Pinning moves the entry to the front locally: for example, position 3 goes to
				// index 0 and entries 0–2 shift down by one. Nothing is sent to the server, and a
				// refresh rebuilds the list from the server reply.
				SysNotice fr= mlist.get(position);
				mlist.remove(position);
				mlist.add(0, fr);
				sys_notice_item_adapter.notifyDataSetChanged();
			}

			@Override
			public void delete(BaseAdapter adapter, View p, int position) {
				// Removal changes only the local list; no request is made.
				mlist.remove(position);
				sys_notice_item_adapter.notifyDataSetChanged();
			}
			@Override
			public void detail(BaseAdapter adapter, View p, int position) {
				  // Only the message text is passed. Sys_detail shows a placeholder when that text
				  // is "null".
				  Intent intent=new Intent(Sys_notice.this,Sys_detail.class);
				  intent.putExtra("content",mlist.get(position).getContent());
				  Sys_notice.this.startActivity(intent);
			}

			});
	}

	private void initAddNotice() {
		 try {
			 	progressDialog.show();
		        // Unlike the post list, the user token goes in a top-level "Authorization" entry,
		        // and the body is sent with postJson1.
		        JSONObject param =_F.createRequestJsonObj("/edu/siteMsg/querySiteMsgList", "2");
                param.getJSONObject("params").put("recId", GetCzz.getUserId(this));
                param.getJSONObject("params").put("recType","client");
                param.getJSONObject("params").put("pageNum",pagenum);
                param.getJSONObject("params").put("pageSize",pagesize);
        		param.put("Authorization",GetCzz.getUsertoken(this));
		        new AnsmipHttpConnection(this, new Handler() {
		            @Override
		            public void handleMessage(Message msg) {
		            	try {
		            		 System.out.println(msg);
		            		 // The reply is parsed as plain JSON, and dataList is read from its
		            		 // top level rather than from a data object.
		            		 JSONObject jsb = new JSONObject(msg.obj.toString());
		            		 if(jsb.has("dataList")){
		            			   JSONArray array = 	(JSONArray) jsb.get("dataList");
		         				  for (int i = 0;i < array.length();i++){
		         					  JSONObject s = (JSONObject) array.get(i);
		         					 SysNotice sys= new SysNotice();
									 // Title, type and sta are the same fixed values for every
									 // entry; only id, content and time come from the server.
									 // messageId is read as any JSON value and parsed from its
									 // text, so "12" and 12 both give 12.
									 sys.setTitle("系统通知");
									 sys.setId(Integer.parseInt(s.get("messageId").toString()));
									 sys.setContent(s.getString("messageText"));
									 sys.setTime(s.getString("sendTime"));
									 sys.setType(0);
									 sys.setSta(0);
									 mlist.add(sys);
		         				  }
		         				 if(mlist.size()==0){
		              				   swipeRefreshLayout.setVisibility(View.GONE);
		              				   none.setVisibility(View.VISIBLE);
		              		        }else{
		              		        	swipeRefreshLayout.setVisibility(View.VISIBLE);
		              		        	none.setVisibility(View.GONE);
		              		        }
		         				 // Advances whenever dataList is present, even for an empty page.
		         				 pagenum++;
		         				 sys_notice_item_adapter.notifyDataSetChanged();
		            		 }else{
		            			 // A reply without dataList hides the list even if earlier pages
		            			 // are loaded, and pagenum stays unchanged.
		            			 swipeRefreshLayout.setVisibility(View.GONE);
		              		     none.setVisibility(View.VISIBLE);
		            		 }
		            	}catch (Exception e) {
		    				e.printStackTrace();
		    				 // Any failure while reading the reply, including a single bad entry,
		    				 // shows this toast and leaves pagenum as it was.
		    				 Toast.makeText(Sys_notice.this, "数据异常", Toast.LENGTH_LONG).show();
		    			} finally{
		            		progressDialog.cancel();
		                }
		            }

		        }, new AnsmipWaitingTools(this)).postJson1(param);
		    } catch (Exception e) {
		    	e.printStackTrace();
		    }
		
	}
	public void ignoreAll(){
		  try {
		    	progressDialog.show();
		        JSONObject param =_F.createRequestJsonObj("/edu/usermsg/ignoreSystemMsg", "2");
		        // The account id and user type go as "canshu" text in the form
		        // accountId=<id>&userType=client.
		        param.put("canshu", "accountId="+GetCzz.getUserId(this)+"&userType=client");
		    	new AnsmipHttpConnection(this, new Handler() {
		    		@Override
		    		public void handleMessage(Message msg) {
		    			try {
		    				JSONObject okobj = new JSONObject(msg.obj.toString());
		    				System.out.println(msg.toString());
		    				// "ok" gives the success toast and any other result gives the error
		    				// toast. A reply without a result key shows nothing, and mlist is not
		    				// reloaded in any case.
		    				if(okobj.has("result")){
									if (okobj.getString("result").equals("ok")) {
										Toast.makeText(Sys_notice.this, "标识已读成功", Toast.LENGTH_LONG).show();
									}else {
										Toast.makeText(Sys_notice.this, "服务异常，请稍后再试", Toast.LENGTH_LONG).show();
									}
								}
		    				
		    			} catch (Exception e) {
		    				e.printStackTrace();
		    			} finally{
		    				progressDialog.cancel();
		    			}
		    		}
		    	}, new AnsmipWaitingTools(this)).postJsonbyString(param);
		    } catch (Exception e) {
		        e.printStackTrace();
		    }
	}
	
	

}
