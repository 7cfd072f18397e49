/*
 * Shows a paged list of the replies that the logged-in user has received, and opens the matching
 * detail screen when a row is tapped. Creation builds the progress dialog, wires the list and
 * swipe layout, then asks for page 0. LoginPost's response handler appends each page to the list
 * that the adapter also reads and advances the pagenum field; pull-down clears both and starts
 * over, and pull-up asks for the current pagenum. gotodetail looks up a single reply and routes on
 * its replyType. For type "2" it looks up the reply it answers and calls itself again.
 */
package com.zennemex.Me.mecard.libraryexternal;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bumptech.glide.Glide;
import com.zennemex.bean.ReceiveBean;
import com.zennemex.community.sayoverseastudy.AbroadDetails;
import com.zennemex.community.sayoverseastudy.utopia.UtopiaDetail;
import com.zennemex.community.takingschools.TakingDetails;
import com.zennemex.community.util.CircleImageView;
import com.zennemex.community.util.HTMLTag;
import com.zennemex.community.util.MyListView;
import com.zennemex.core.GetCzz;
import com.zennemex.core.MySwipeRefreshLayout;
import com.zennemex.institutions.CategoryMap;
import com.zennemex.myapplication.main.interested.Video_enter2;
import com.zennemex.myapplication.main.interested.Video_enter3;
import com.zennemex.myapplication.util.CustomProgressDialog;
import com.zennemex.util._F;
import com.zennemex.util._M;
import com.zennemex.util.http.AnsmipHttpConnection;
import com.zennemex.util.waiting.AnsmipWaitingTools;
import com.example.coffee.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** 
* 收到评论等消息的列表界面
*/ 
public class Receive extends Fragment
{
	public AnsmipWaitingTools	ansmipTools;			//等待框 的一个对象
	private Bundle				bundles;				// 传入的参数
	/**
	 * Set to "1" whenever arguments exist, and null otherwise; it is only handed to
	 * setOnRefreshListener.
	 */
	private String				type;
	/**
	 * Constant label returned by getSign.
	 */
	public static final String SIGN = "收到评论";
	private Context				mContext;

	private MyListView			receive_list;			//	页面中的list
	private MyAdapter			myAdapter;				// 显示页面内容的适配器
	/**
	 * The same instance is handed to MyAdapter, so clearing or appending here changes what the
	 * list shows once the adapter is notified.
	 */
	private ArrayList<ReceiveBean>	list = new ArrayList<ReceiveBean>();
	//上拉加载需要用到的参数
	private MySwipeRefreshLayout swipeRefreshLayout;
	private CustomProgressDialog	progressDialog;
	/**
	 * Index of the next page to request; it starts at 0 and is incremented only after a response
	 * has been fully read.
	 */
	private int					pagenum = 0;
	private int					pagesize = 10;			// 每页条数
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = View.inflate(getActivity(), R.layout.activity_receive, null);
		mContext = view.getContext();
		
		//	获取传递过来的信息
		bundles = getArguments();
		// Only the presence of arguments matters here; none of their values are read.
		if (bundles != null) {
			type = "1";
		}else {
			type = null;
		}
		// Must exist before LoginPost runs, because LoginPost shows it at once.
		progressDialog = new CustomProgressDialog(mContext, R.style.progressDialog);//显示等待进度条
        progressDialog.setCanceledOnTouchOutside(false);//禁止点击屏幕消失

        initView(view);
		LoginPost(pagenum, pagesize);
		
		return view;
	}

	private void initView(View view) {
		receive_list = (MyListView) view.findViewById(R.id.receive_list);
		// The adapter wraps the field list itself, not a copy.
		myAdapter = new MyAdapter(list);		//设置适配器
		receive_list.setAdapter(myAdapter);		//设置适配器与ListView相关联
		
		// 点击事件
		receive_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// 获取项目
				ReceiveBean list1 =  list.get(position);
				// 跳转详情
				gotodetail(list1);
			}
		});
		//	初始化控件
		swipeRefreshLayout = (MySwipeRefreshLayout) view.findViewById(R.id.my_swipe);
		//	设置刷新颜色
		swipeRefreshLayout.setColorScheme(android.R.color.background_dark, android.R.color.background_light, android.R.color.black, android.R.color.darker_gray);
		//	刷新功能
		swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
	
			@Override
			public void onRefresh() {
				
				// Refresh drops every row and resets the page counter before asking for page 0
				// again. The spinner is stopped right away, without waiting for the response; the
				// progress dialog covers the wait.
				list.clear();
				myAdapter.notifyDataSetInvalidated();
				pagenum = 0;
				LoginPost(pagenum, pagesize);
				swipeRefreshLayout.setRefreshing(false);
			}
		}, type);
		//	上拉加载
		swipeRefreshLayout.setOnLoadListener(new MySwipeRefreshLayout.OnLoadListener()
		{

			@Override
			public void onLoad()
			{
				// A zero delay still defers the request until onLoad has returned.
				Handler h = new Handler();
				h.postDelayed(new Runnable()
				{

					@Override
					public void run()
					{
						swipeRefreshLayout.setLoading(false);
						System.out.println(pagenum);
						// Uses the field pagenum, which equals the number of pages already
						// appended.
						LoginPost(pagenum,pagesize);
					}
				}, 0);
			}
		});
	}
	
    /**
     * 获取收到的评论列表,结果追加到列表中
     * @param pagenum:页数
     * @param pagesize:一页多少条
     * */
    public void LoginPost(int pagenum, int pagesize){
    	// The parameters shadow the fields of the same name, and callers pass the field values.
    	// Any exception while building or sending the request is caught here and ignored.
    	try{
    		progressDialog.show();
			//建立请求体的JSONObject对象
			JSONObject json = _F.createRequestJsonObj(
					"edu/forum/eduforumreply/queryReceiveReplyListByAccountId", "2");
			//参数请求体
			JSONObject jsonObject = json.getJSONObject("params");
			jsonObject.put("accountid", GetCzz.getUserId(mContext));	//登录人id
			jsonObject.put("pageNum", pagenum);							// 当前页
			jsonObject.put("pageSize", pagesize);						// 	显示条数
			//---------------调用http接口--------------//
			System.out.println(json);
			// handleMessage receives the raw response text in msg.obj.
			AnsmipHttpConnection HttpConn = new AnsmipHttpConnection(getActivity(),
			   new Handler(){
					public void handleMessage(Message msg) {
						try {
							_M jsonObjectResult = _F.createResponseJsonObj(msg.obj.toString());	//获取返回结果
							JSONObject jsonObj = jsonObjectResult.getData();
							// A missing dataList throws JSONException, so nothing is appended and
							// the counter stays where it is.
							JSONArray jsonArray = (JSONArray) jsonObj.get("dataList");		// 数据列表
							ArrayList<ReceiveBean> page = new ArrayList<ReceiveBean>();
							for(int i=0;i<jsonArray.length();i++){
								// getString throws on any missing key, which abandons the rest of
								// the page, rows already read included.
								JSONObject list = (JSONObject)jsonArray.get(i);

                                String name =  TextUtils.isEmpty(list.getString("accountName"))? "": list.getString("accountName");
								String destination = HTMLTag.delHTMLTag(list.getString("content"));
								String portrait = list.getString("logo");
                                String share =  HTMLTag.delHTMLTag(list.getString("originTitle"));
                                String time =list.getString("createTime");
                                String id1 =list.getString("id");
                                // Text that does not fit this pattern leaves the date null, and
                                // getView then shows an empty time.
                                SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                                Date data1 = null;
                                try {
                                    data1 = sdf.parse(time);
                                } catch (ParseException e) {
                                    e.printStackTrace();

                                }
								// Argument order is id, logo, account name, content stripped of
								// HTML tags, origin title stripped of HTML tags, and the parsed
								// time.
								ReceiveBean bean = new ReceiveBean(id1,portrait,name,destination,share, data1);
								// The local JSONObject named list shadows the field, so the page's
								// rows are collected first and reach the field through Receive.this.
								page.add(bean);
							}
							Receive.this.list.addAll(page);
							// The page counter advances only after the whole response is read. For
							// example, pagenum 0 appends up to 10 rows and becomes 1, so the next
							// pull-up requests pageNum 1. If reading fails partway, no rows of
							// that page are added and the same page is requested again.
							Receive.this.pagenum = Receive.this.pagenum + 1;
							myAdapter.notifyDataSetChanged(); //数据集变化后,通知adapter
						} catch (JSONException e) {
							e.printStackTrace();
						}finally {
							// Runs whether parsing succeeded or failed, so the dialog is always
							// dismissed once a response arrives.
							progressDialog.cancel();
						}
					};
			}, new AnsmipWaitingTools(mContext));
			HttpConn.postJson(json);
    	}catch(Exception e){
    	}
    }
	/*
	* 点击表项跳转到对应详情
	* */
	public void gotodetail(ReceiveBean receiveBean){
		// Fetches the reply by id through the "canshu" parameter; for example an id of 42 is sent
		// as "id=42". Routing happens in the response handler.
		try
		{
			progressDialog.show();
			JSONObject jsonObject = _F.createRequestJsonObj("/edu/forum/eduforumreply/query",
					"2");
			jsonObject.put("canshu", "id="+receiveBean.getId());
			AnsmipHttpConnection HttpConn = new AnsmipHttpConnection(mContext, new Handler()
			{
				@Override
				public void handleMessage(Message msg)
				{
					try
					{
						_M jsonObjectResult = _F.createResponseJsonObj(msg.obj.toString());	//获取返回结果
						// A null result or null data shows a service-error toast.
						if(jsonObjectResult!=null&&jsonObjectResult.getData()!=null){
							JSONObject jsonObject = jsonObjectResult.getData();
							// A missing delSign shows a post-or-comment-deleted toast, and a
							// delSign of "1" shows a comment-deleted toast; only other values
							// reach routing.
							if(jsonObject.has("delSign")){
								String delSign = jsonObject.getString("delSign");
								if(!delSign.equals("1")){
									String typzz =jsonObject.getString("replyType");
									String id1 =jsonObject.getString("postId");
									// 按回复类型跳转
									if(typzz.equals("1")){
										Intent intent = new Intent(mContext,AbroadDetails.class);
										intent.putExtra("id", ""+id1);
										intent.putExtra("replyType", ""+typzz);
										startActivity(intent);
									}else if(typzz.equals("4")){
										Intent intent = new Intent(mContext,TakingDetails.class);
										intent.putExtra("id", ""+id1);
										intent.putExtra("replyType", ""+typzz);
										intent.putExtra("skill","1");
										startActivity(intent);
									}else if(typzz.equals("12")){
										Intent intent = new Intent(mContext,TakingDetails.class);
										intent.putExtra("id", ""+id1);
										intent.putExtra("replyType", ""+typzz);
										startActivity(intent);
									}else if(typzz.equals("2")){
										// 查询被评论的那条评论,再按它跳转
										JSONObject queryJson = _F.createRequestJsonObj("/edu/forum/eduforumreply/query",
												"2");
										// For type "2" the commendId is looked up. If that reply
										// is not deleted, a bean holding only its id is passed
										// back to gotodetail, which shows the dialog again and
										// routes by that reply's own type.
										queryJson.put("canshu", "id="+jsonObjectResult.getData().getString("commendId"));
										AnsmipHttpConnection HttpConn = new AnsmipHttpConnection(mContext, new Handler()
										{
											@Override
											public void handleMessage(Message msg)
											{
												try
												{
													_M jsonObjectResult = _F.createResponseJsonObj(msg.obj.toString());	//获取返回结果
													if(jsonObjectResult!=null&&jsonObjectResult.getData()!=null){
														JSONObject jsonObject = jsonObjectResult.getData();
														if(jsonObject.getString("delSign").equals("1")){
															Toast.makeText(mContext,"评论已被删除",Toast.LENGTH_LONG).show();
														}else{
															ReceiveBean receiveBean =new ReceiveBean();
															receiveBean.setId(jsonObject.getString("id"));
															gotodetail(receiveBean);//调回自己
														}
													}else{
														Toast.makeText(mContext,"服务异常",Toast.LENGTH_LONG).show();
													}
												}
												catch (Exception e)
												{
													e.printStackTrace();
												}
											};
										}, new AnsmipWaitingTools(mContext));
										HttpConn.postJsonbyString(queryJson);
									}else if(typzz.equals("3")){
										// Type "3" goes to the no-data toast instead of a screen.
										Toast.makeText(mContext,"暂无数据",Toast.LENGTH_LONG).show();
									}else if(typzz.equals("5")||typzz.equals("6")
											||typzz.equals("7")||typzz.equals("8")
											||typzz.equals("10")||typzz.equals("11")){//5 6 7 8 10 11
										// These six types are handed to CategoryMap with the post
										// id and the type.
										CategoryMap.gotodetailxm(mContext,id1, typzz);
									}else if(typzz.equals("17")){
										Intent intent = new Intent(mContext,Video_enter2.class);
										intent.putExtra("video_id", id1);
										startActivity(intent);
									}else if(typzz.equals("17")){
										Intent intent = new Intent(mContext,Video_enter2.class);
										intent.putExtra("video_id", id1);
										startActivity(intent);
									}else if(typzz.equals("13")){
                                        Intent intent = new Intent();
                                        intent.putExtra("video_id",id1);
                                        intent.putExtra("picurl","");
                                        intent.putExtra("type","0");
										intent.setClass(mContext, Video_enter2.class);
										startActivity(intent);
									}else if(typzz.equals("15")){
										Intent intent = new Intent(mContext, Video_enter3.class);
										intent.putExtra("video_id",id1);
										intent.putExtra("picurl","");
										intent.putExtra("type","5");
										startActivity(intent);
									}else if(typzz.equals("18")){
										Intent intent = new Intent(mContext, UtopiaDetail.class);
										intent.putExtra("id", id1);
										startActivity(intent);
									}else{
										// Any type not listed above, such as "9", ends in the
										// no-data toast.
										Toast.makeText(mContext,"暂无数据",Toast.LENGTH_LONG).show();
									}
								}else{
									Toast.makeText(mContext,"评论已被删除",Toast.LENGTH_LONG).show();
									// Returning inside the try still runs the finally, so the
									// dialog is dismissed.
									return;
								}
							}else{
								Toast.makeText(mContext,"该帖子或评论已被删除",Toast.LENGTH_LONG).show();
							}
						}else{
							Toast.makeText(mContext,"服务异常",Toast.LENGTH_LONG).show();
						}
					}
					catch (Exception e)
					{
						e.printStackTrace();
					}finally {
						progressDialog.cancel();
					}
				};
			}, new AnsmipWaitingTools(mContext));
			// Only sends the request; navigation happens later, in the handler above.
			HttpConn.postJsonbyString(jsonObject);		//	访问HTTP
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

//	适配器
	class MyAdapter extends BaseAdapter{
		
		private ArrayList<ReceiveBean> arrayList;
		
		/*
		 * 加参数的构造方法
		 * */
		public MyAdapter(ArrayList<ReceiveBean> arrayList) {
			super();
			this.arrayList = arrayList;
		}

		@Override
		public int getCount() {

			// A null list counts as empty.
			return arrayList == null ? 0 :arrayList.size();
		}

		@Override
		public Object getItem(int position) {
			// Returns the Integer position rather than the bean; the click listener reads the bean
			// from the fragment's list instead.
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View view, ViewGroup parent) {
			ViewHoler holder ;
			// A recycled row already carries its ViewHoler as a tag, so findViewById runs only
			// once for each inflated row.
			if(view == null) {
				view = LayoutInflater.from(mContext).inflate(R.layout.receive_item, parent,false);

				holder = new ViewHoler(view);
				view.setTag(holder);			//将ViewHolder存储在一个View当中
			}else {
				holder = (ViewHoler)view.getTag(); //取出ViewHolder	对象
			}
			//加载头像
			Glide.with(mContext).load("https://filebrowse.example/"+arrayList.get(position).getPortrait())
					.into(holder.receive_portrait);

			holder.receive_name.setText(arrayList.get(position).getName());
			holder.receive_destination.setText("评论了："+arrayList.get(position).getDestination());
			holder.receive_share.setText(arrayList.get(position).getShare());
			//设置评论时间
			Date date = arrayList.get(position).getTime();
			// Same pattern used for parsing in LoginPost, so the text shown matches the server's
			// format.
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			String time = date == null ? "" : sdf.format(date);
			holder.receive_time.setText(time);
			return view;
		}
				
		//	缓存列表项中的控件
		class ViewHoler{
			
			/**
			 * Cached child views of one row, filled in once by the constructor.
			 */
			private CircleImageView receive_portrait;
			private TextView receive_name;
			private TextView receive_destination;
			private TextView receive_time;
			private TextView receive_share;
			
			public ViewHoler(View v){
				receive_portrait = (CircleImageView) v.findViewById(R.id.receive_portrait);
				receive_name = (TextView)v.findViewById(R.id.receive_name);
				receive_destination = (TextView)v.findViewById(R.id.receive_destination);
				receive_time = (TextView)v.findViewById(R.id.receive_time);
				receive_share = (TextView)v.findViewById(R.id.receive_share);
			}
		}
	}

	public String getSign()
	{
		return SIGN;
	}
}
