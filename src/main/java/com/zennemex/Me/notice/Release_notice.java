/*
 * Shows the signed-in user's own forum posts as a paged list and opens the matching detail screen
 * for a tapped post. initComment posts a page request with pageNum and a pageSize of 10. It turns
 * each entry of the reply's dataList into a Post appended to mlist, then advances pagenum.
 * Pull-to-refresh clears mlist and resets pagenum to 0 before calling it again, while load-more
 * calls it with the current pagenum. mlist is shared by the adapter, the click handler and the
 * request callbacks, so each change is followed by notifyDataSetChanged. gototiezi fetches a
 * post's reply record and routes by that record's replyType instead of the list's publishType.
 */
package com.zennemex.Me.notice;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.zennemex.adapter.Release_item_adapter;
import com.zennemex.bean.Post;
import com.zennemex.community.sayoverseastudy.AbroadDetails;
import com.zennemex.community.takingschools.TakingDetails;
import com.zennemex.core.GetCzz;
import com.zennemex.core.MySwipeRefreshLayout;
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

public class Release_notice  extends AppCompatActivity {
	private ImageView back;
	private ListView listView;
	/**
	 * Backing list for release_item_adapter. It grows only in the request callback and is emptied
	 * only by pull-to-refresh, so a ListView position indexes straight into it.
	 */
	private List<Post> mlist = new ArrayList<Post>();
	private com.zennemex.adapter.Release_item_adapter  release_item_adapter;
	private CustomProgressDialog progressDialog;
	private MySwipeRefreshLayout swipeRefreshLayout;
	private TextView end;
	/**
	 * Zero-based number of the next page to request, sent as pageNum. It goes up by one only after
	 * a reply containing dataList has been applied.
	 */
	private int pagenum=0;
	private int pagesize=10;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.release);
		// The dialog must exist before initComment, because that call shows it at once and the
		// response callback cancels it.
		progressDialog = new CustomProgressDialog(Release_notice.this, R.style.progressDialog);
		progressDialog.setCanceledOnTouchOutside(false);
		// The first page is requested before initview creates the adapter and views. The callback
		// that uses them relies on running only after initview has assigned them.
		initComment();
        initview();
        initListener();
	}

	private void initview() {
		back = (ImageView) findViewById(R.id.back);
		listView = (ListView) findViewById(R.id.commentstview);
		end = (TextView) findViewById(com.yang.mytab.R.id.end);
		release_item_adapter=new Release_item_adapter(this,mlist);
		listView.setAdapter(release_item_adapter);
		swipeRefreshLayout = (MySwipeRefreshLayout) findViewById(R.id.swipe);
        swipeRefreshLayout.setColorScheme(android.R.color.background_dark, android.R.color.background_light, android.R.color.black,
                android.R.color.darker_gray);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                // Clearing, notifying and then resetting pagenum to 0 makes the next reply rebuild
                // the list from page 0. The reset also turns any pending load-more reply stale, so
                // its handler drops it.
                mlist.clear();
                release_item_adapter.notifyDataSetChanged();
                pagenum=0;
                initComment();
                // The spinner stops right away, not when the reply arrives; only progressDialog
                // shows that the request is still running.
                swipeRefreshLayout.setRefreshing(false);

            }
        });
        swipeRefreshLayout.setOnLoadListener(new MySwipeRefreshLayout.OnLoadListener() {

            @Override
            public void onLoad() {
                // With a delay of 0, the load runs on a later pass of the main looper, after
                // onLoad returns. The loading state is cleared first, and the request reads
                // pagenum at that moment; for example, after two pages are loaded it asks for
                // pageNum 2.
                new Handler().postDelayed(new Runnable(){    
                    public void run() {    
                        swipeRefreshLayout.setLoading(false);
                        initComment();
                    }    
                }, 0);
                
            }
        });
	}

	private void initListener() {
		back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Release_notice.this.finish();
				Release_notice.this.onBackPressed();
			}
		});
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// position indexes mlist directly, which holds because the adapter was built over
				// this same list.
				Post post=mlist.get(position);
				// the publish type decides which detail screen opens
				String type=post.getType();
				String postType=post.getPostType();
				// publishType "1" opens AbroadDetails with the post's postType sent as replyType.
				// "2" and "3" both open TakingDetails with the post's own replyType, and only "2"
				// adds skill "1". Any other value opens nothing.
				if(type.equals("1")) {
					Intent  intent=new Intent(Release_notice.this,AbroadDetails.class);
					intent.putExtra("id", ""+post.getId());
	          		intent.putExtra("replyType", ""+postType);
	          		startActivity(intent);
				}else if(type.equals("2")) {
					Intent  intent=new Intent(Release_notice.this,TakingDetails.class);
					intent.putExtra("id", ""+post.getId());
	          		intent.putExtra("replyType", post.getReplyType());
	          		intent.putExtra("skill", "1");
	          		startActivity(intent);
				}else if(type.equals("3")) {
					Intent  intent=new Intent(Release_notice.this,TakingDetails.class);
					intent.putExtra("id", ""+post.getId());
	          		intent.putExtra("replyType",post.getReplyType());
	          		startActivity(intent);
					
				}
				
			}
		});
	}


	private void initComment() {
		 try {
			 	progressDialog.show();
		        // The account id and paging values go into the nested "params" object of the
		        // request built for the post-list endpoint.
		        JSONObject param =_F.createRequestJsonObj("/edu/forum/eduforumpost/queryMyPostListByAccountId", "2");
		        param.getJSONObject("params").put("accountid", GetCzz.getUserId(this));
                param.getJSONObject("params").put("pageNum",pagenum);
                param.getJSONObject("params").put("pageSize",pagesize);
                // Captures the page this request asks for, so the callback can compare it with
                // pagenum when the reply comes back.
                final int requestedPage=pagenum;
		        new AnsmipHttpConnection(this, new Handler() {
		            @Override
		            public void handleMessage(Message msg) {
		            	try {
		            		// A response for a page other than the one now expected is outdated.
		            		if(requestedPage!=pagenum){
		            			// Returning here still runs the finally block, so the dialog is
		            			// cancelled for a dropped reply too. Example: two load-mores sent
		            			// at pagenum 1 both carry requestedPage 1. The first reply applied
		            			// moves pagenum to 2, so the second is dropped instead of
		            			// appending page 1 twice.
		            			return;
		            		}
		            		_M res = _F.createResponseJsonObj(msg.obj.toString());
		            		// A reply that has dataList is applied even when the array is empty,
		            		// and pagenum still advances in that case.
		            		if(res.getData()!=null&&res.getData().has("dataList")){
		            			JSONArray array = 	(JSONArray) res.getData().get("dataList");
		            			  for (int i = 0;i < array.length();i++){
		            				  JSONObject s = (JSONObject) array.get(i);
		            				  Post post=new Post();
									  post.setId(s.getString("id"));
									  post.setTitle(s.getString("title"));
									  post.setTime(s.getString("createTime"));
									  post.setContent(s.getString("content"));
									  // The three counters pass through GetCzz.NumZer0 before
									  // Integer.parseInt. A value that still fails to parse throws
									  // into the catch below, so pagenum is not advanced for that
									  // reply.
									  post.setBrowseNum(Integer.parseInt(GetCzz.NumZer0(s.getString("popularityCount"))));
									  post.setCommentNum(Integer.parseInt(GetCzz.NumZer0(s.getString("replyCount"))));
									  post.setPraiseNum(Integer.parseInt(GetCzz.NumZer0(s.getString("likeCount"))));
							          post.setType(s.getString("publishType"));
							          post.setReplyType(s.getString("replyType"));
							          post.setPostType(s.getString("postType"));
									 mlist.add(post);
		            			  }
		            			 // This is checked after appending, so "end" shows only when the
		            			 // whole list is empty, not when just this page came back empty.
		            			 if(mlist.size()==0){
		              				   end.setVisibility(View.VISIBLE);
		               				   swipeRefreshLayout.setVisibility(View.GONE);
		               		        }else{
		               		        	end.setVisibility(View.GONE);
		               		        	swipeRefreshLayout.setVisibility(View.VISIBLE);
		               		        }
		            			 // The next load-more asks for the following page; for example, a
		            			 // pageNum 0 reply moves pagenum to 1.
		            			 pagenum++;
		            			 release_item_adapter.notifyDataSetChanged();
		            		}else if(mlist.size()==0){
		            			 swipeRefreshLayout.setVisibility(View.GONE);
		           			     end.setVisibility(View.VISIBLE);
		            		}
		            	} catch (Exception e) {
		            		 e.printStackTrace();
		            	} finally{
		            		// Runs on every path, whether the reply was applied, dropped, empty or
		            		// failed to parse.
		            		progressDialog.cancel();
		            	}
		            }

		        }, new AnsmipWaitingTools(this)).postJson(param);
		    } catch (Exception e) {
		         e.printStackTrace();
		    }
	}
	/**
	 * Looks up the reply data for a post before opening it. A response without "delSign", or with
	 * a delSign of 1, is taken as a deleted post and only shows a toast.
	 */
	public void gototiezi(final Post post){
		  
		  try {
		    	progressDialog.show();
		        // Unlike initComment, the post id goes in a top-level "canshu" entry as the text
		        // "id=<post id>", and the request is sent with postJsonbyString.
		        JSONObject param =_F.createRequestJsonObj("/edu/forum/eduforumreply/query", "2");
		        param.put("canshu", "id="+post.getId());
		    	new AnsmipHttpConnection(this, new Handler() {
		    		@Override
		    		public void handleMessage(Message msg) {
		    			try {
		    				_M res = _F.createResponseJsonObj(msg.obj.toString());
		    				// A null result, or a result without data, shows nothing at all, not
		    				// even the deleted-post toast.
		    				if (res != null&&res.getData()!=null) {
		    					JSONObject object=res.getData();
		    					if(object.has("delSign")&&!object.getString("delSign").equals("1")){
		    						// The id passed on comes from the Post argument, not from the
		    						// response.
		    						String id=post.getId();
		    						String type=object.getString("replyType");
		    						// Routing uses the replyType from this response: 1, 2, 3 and 8
		    						// open AbroadDetails. 4 opens TakingDetails with skill "1".
		    						// Any other value opens TakingDetails with an empty replyType.
		    						if(type.equals("1")||type.equals("2")||type.equals("3")||type.equals("8")) {
		    							Intent  intent=new Intent(Release_notice.this,AbroadDetails.class);
				   					    intent.putExtra("id", ""+id);
				   				   		intent.putExtra("replyType", ""+type);
				   				   		startActivity(intent);
		    						}else if(type.equals("4")) {
		    							Intent  intent=new Intent(Release_notice.this,TakingDetails.class);
				   						intent.putExtra("id", ""+id);
				   				   		intent.putExtra("replyType", ""+type);
				   				   		intent.putExtra("skill", "1");
				   				   		startActivity(intent);
		    						}else {
		    							 Intent intent=new Intent(Release_notice.this,TakingDetails.class);
								   		 intent.putExtra("id", ""+id);
								   		 intent.putExtra("replyType", "");
								 		 startActivity(intent);
		    						}
		    						
								}else{
									Toast.makeText(Release_notice.this, "该帖子已被删除", Toast.LENGTH_LONG).show();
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
