/*
 * Builds and shows a drop-down list of search results under a search box. showView clears the
 * shared result list and advances a search counter, inflating the list view if init was not
 * called. It then picks one of six request builders by the type string. Each builder posts a JSON
 * query with the keyword and a page size of 5. Its Handler ignores stale replies, turns the
 * reply's dataList into Institutions rows appended to the list, notifies the adapter, and opens a
 * new PopupWindow under the search box at the box's width. Row clicks go to the registered
 * MyClickListener with the row position, which indexes the list returned by getList.
 */
package com.zennemex.institutions;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.zennemex.adapter.Noraml_list_adapter;
import com.zennemex.bean.Institutions;
import com.zennemex.core.GetCzz;
import com.zennemex.util._F;
import com.zennemex.util._M;
import com.zennemex.util.http.AnsmipHttpConnection;
import com.zennemex.util.waiting.AnsmipWaitingTools;
import com.example.coffee.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 此类作用是编写搜索框的下拉框
 * 
 */
public class OpenView 
{
	/**
	 * 下拉框视图
	 */
	private View view;
	/**
	 * 下拉框实体
	 */
	private PopupWindow pop_win;
	/**
	 * 监听器
	 */
	private MyClickListener mListener;
	/**
	 * 适配器
	 */
	private Noraml_list_adapter noraml_list_adapter;
	/**
	 * 数据集合
	 */
	private List<Institutions> list=new ArrayList<Institutions>();
	/**
	 * 下拉框组件
	 */
	private ListView lv;
	/**
	 * 搜索框组件
	 */
	private View textview;
	/**
	 * 上下文
	 */
	private Context mContext;
	
	/**
	 * 此方法作用是设置条目点击监听
	 * @param mListener
	 */
	public void setOnItemClick(MyClickListener mListener)
	{
		// Must be set before any row is clicked, because both item-click handlers call mListener
		// without a null check.
		this.mListener=mListener;
	}
	
	/**
	 * Inflates the drop-down once and binds the adapter to the shared list. showView repeats this
	 * setup only while view is still null, and only then replaces mContext. A context passed here
	 * is therefore kept for the later requests and toasts.
	 */
	public void init(Context context)
	{
		this.mContext=context;
		// Inflated with no parent, so the view stays detached until a PopupWindow takes it. The
		// reply handlers detach it from any old popup before building a new one.
		view=LayoutInflater.from(context).inflate(R.layout.normal_list,null); 
		lv=(ListView) view.findViewById(R.id.lv);
		//实例化适配器
		noraml_list_adapter=new Noraml_list_adapter(context, list);
		// The adapter holds the same list instance that the handlers fill, so notifyDataSetChanged
		// is enough to show new rows.
		lv.setAdapter(noraml_list_adapter);
		
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) 
			{
				// The position is the row's index in list, so a listener can read the clicked item
				// with getList().get(position).
				mListener.detail(view, position);
			}
		});
	}
	
	private String id="";
	/**
	 * Keyword of the latest showView call, returned by getName.
	 */
	private String name="";
	/**
	 * Counts searches started. Each request copies the current value and its handler returns early
	 * if the counter has moved on. Example: typing "a" sends seq 1 and "ab" sends seq 2; if the
	 * reply for 1 arrives afterwards, 1 != 2, so it neither touches the list nor opens a popup.
	 */
	private int searchSeq=0;
	
	/**
	 * 此方法作用是显示下拉框
	 * @param v
	 */
	public void showView(Context context, String name, String type, View v)
	{
		// Anchor for the popup. The handlers read its width only when the reply arrives, so the
		// popup follows the view passed with the latest search.
		this.textview=v;
		// The list is shared by reference with the adapter, so it is cleared and filled in place;
		// assigning a new list would leave the adapter showing the old one. Replies from
		// earlier searches are dropped once a new search starts.
		list.clear();
		searchSeq++;
		this.name=name;
		// Lazy version of the setup in init, for callers that go straight to showView.
		if(view==null)
		{
			this.mContext=context;
			view=LayoutInflater.from(context).inflate(R.layout.normal_list,null); 
			lv=(ListView) view.findViewById(R.id.lv);
			//实例化适配器
			noraml_list_adapter=new Noraml_list_adapter(context, list);
			lv.setAdapter(noraml_list_adapter);
			
			lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) 
				{
					mListener.detail(view, position);
				}
			});
		}
		// type must be non-null, since equals is called on it. For any type not matched below, no
		// request is sent: the list stays cleared and whatever popup is open is left as it is.
		if(type.equals("lxpx"))
		{
			//机构-培训机构模型搜索请求
			setInstLxpx(name, type);//type=lxpx
		}
		else if(type.equals("lxgs"))
		{
			//机构-留学顾问搜索请求
			setInstLxgs(name, type);//type=lxgs
		}
		else if(type.equals("gnyk"))
		{
			//机构-国内院校搜索请求
			setInstGnyk(name, type);//type=gnyk
		}
		else if(type.equals("gjxx"))
		{
			//机构-国外学校搜索请求
			setInstGjxx(name, type);//type=gjxx
		}
		else if(type.equals("hzbx"))
		{
			//机构-海归搜索请求
			setInstHzbx(name, type);//type=hzbx
		}
		else if(type.equals("普通本科")||type.equals("普通研究生")||type.equals("艺术本科")||type.equals("艺术研究生")||type.equals("中学")||type.equals("语言/预科"))
		{
			//学校搜索请求
			setSchool(name,type);
		}
		
	}
	
	/**
	 * Dismisses the current popup if one was ever created. pop_win keeps pointing at the dismissed
	 * window until a handler replaces it.
	 */
	public void dis()
	{
		if(pop_win != null)
			pop_win.dismiss();
	}
	
	/**
	 * Returns the live list the adapter displays, not a copy, so it reflects whichever reply was
	 * last accepted.
	 */
	public List<Institutions> getList()
	{
		return list;
	}
	
	/**
	 * Keyword stored by the latest showView call, even if its reply has not arrived yet.
	 */
	public String getName()
	{
		return name;
	}
	
	/**
	 * 机构-培训机构模型搜索请求
	 * @param name 搜索框关键词
	 * @param type 模型类型
	 */
	private void setInstLxpx(final String name,String type)
	{
		try
		{
			// Endpoint for the lxpx model. Each builder uses its own path, and the params differ
			// slightly between builders.
			String path="eduInstitution/eduinstitution/queryPageListForlxpx";
			// Captured before the request is sent, so the handler can compare it against searchSeq
			// when the reply comes back.
			final int seq=searchSeq;
			// createRequestJsonObj returns an object with a nested "params" object, and every
			// field below is put into that nested object.
			JSONObject json=_F.createRequestJsonObj(path,"2");
			json.getJSONObject("params").put("currentAccountid", GetCzz.getUserId(mContext));
			json.getJSONObject("params").put("type", type);
			// Asks for page 0 with five rows; the handler appends however many rows the reply
			// contains.
			json.getJSONObject("params").put("pageNum", 0);
			json.getJSONObject("params").put("pageSize", 5);
			json.getJSONObject("params").put("nameCond", name);
			// delFlag and state are sent only by this request; queryType is sent here as the
			// number 1.
			json.getJSONObject("params").put("delFlag", 0);
			json.getJSONObject("params").put("queryType", 1);
			json.getJSONObject("params").put("state", 3);
			// new Handler() binds to the calling thread's Looper, so showView must run on a thread
			// that has one, normally the UI thread. The reply is then handled on that same thread.
			new AnsmipHttpConnection(mContext,new Handler()
			{
				@Override
				public void handleMessage( Message msg) 
				{
						try 
						{
							//解析返回的数据
							if(seq!=searchSeq)return;
							// The old popup is closed as soon as a current reply arrives, before
							// it is parsed, so a bad reply leaves no popup open.
							dis();
							// msg.obj carries the reply text, which _F turns into an _M wrapper
							// whose getData holds the payload.
							_M response=_F.createResponseJsonObj(msg.obj.toString());
							// A reply that is missing its wrapper, data or dataList shows a toast
							// and stops, leaving the already cleared list empty.
							if(response==null||response.getData()==null||!response.getData().has("dataList"))
							{
								Toast.makeText(mContext, "服务异常", Toast.LENGTH_LONG).show();
								return;
							}
							// The cast throws if dataList is not a JSON array; the catch below
							// only logs that.
							JSONArray dataList=(JSONArray) response.getData().get("dataList");
							for(int i=0;i<dataList.length();i++)
							{
								JSONObject josn=(JSONObject) dataList.get(i);
								Institutions model=new Institutions();
								//机构id
								if(josn.has("insId")&&!josn.get("insId").toString().equals("null")&&!josn.get("insId").toString().equals(""))
								{
									// Only the insId text cleaned by NumZer0 is parsed. If the
									// result is not an integer, parseInt throws, the rest of the
									// reply is skipped, and rows already added stay in the list
									// without the adapter being notified.
									model.setId(Integer.parseInt(GetCzz.NumZer0(josn.get("insId").toString())));
								}
								//图片
								if(josn.has("logo")&&!josn.get("logo").toString().equals("null")&&!josn.get("logo").toString().equals(""))
								{
									// Every optional field follows the same guard: it is copied
									// only when present and its text is neither "null" nor empty,
									// so JSON nulls leave the model's default.
									model.setLogo(josn.get("logo").toString());
								}
								//名称
								if(josn.has("displayname")&&!josn.get("displayname").toString().equals("null")&&!josn.get("displayname").toString().equals(""))
								{
									model.setName(josn.get("displayname").toString());
								}
								//详情内容
								if(josn.has("introduce")&&!josn.get("introduce").toString().equals("null")&&!josn.get("introduce").toString().equals(""))
								{
									model.setContent(josn.get("introduce").toString());
								}
								//im掌上账号有效标志
								if(josn.has("presentFlag")&&!josn.get("presentFlag").toString().equals("null")&&!josn.get("presentFlag").toString().equals(""))
								{
									model.setIs_im(josn.get("presentFlag").toString());
								}
								//0--国内，1--国外(category)
								if(josn.has("category")&&!josn.get("category").toString().equals("null")&&!josn.get("category").toString().equals(""))
								{
									model.setIs_foreign(Integer.parseInt(GetCzz.NumZer0(josn.get("category").toString())));
								}
								//是否关注
								if(josn.has("ifConcern")&&!josn.get("ifConcern").toString().equals("null")&&!josn.get("ifConcern").toString().equals(""))
								{
									// Boolean.valueOf gives true only for the text "true" in any
									// letter case; any other value becomes false.
									model.setIs_attention(Boolean.valueOf(josn.getString("ifConcern")));
								}
								//综合指标
								if(josn.has("compositeindex")&&!josn.get("compositeindex").toString().equals("null")&&!josn.get("compositeindex").toString().equals(""))
								{
									model.setZhzb(josn.get("compositeindex").toString());
								}
								if(josn.has("name")&&!josn.get("name").toString().equals("null")&&!josn.get("name").toString().equals(""))
								{
									// The name field is stored separately from displayname, which
									// went to setName above.
									model.setJigouming(josn.getString("name"));
								}
								
								list.add(model);
							}
							// The adapter is notified once, after the whole array has been added.
							noraml_list_adapter.notifyDataSetChanged();
							
							if(view!=null)
							{
								// A view can have only one parent, and the previous popup may
								// still hold this view. Adding it to a new PopupWindow without
								// detaching it first would throw an IllegalStateException.
								ViewGroup parent=(ViewGroup) view.getParent();
								if(parent!=null)
									parent.removeView(view);
							}
							
							// Width matches the search box as it is now; height wraps the list
							// content.
							pop_win=new PopupWindow(view, textview.getWidth(), ViewGroup.LayoutParams.WRAP_CONTENT);
							pop_win.setOutsideTouchable(true);
							pop_win.update();
							pop_win.setTouchable(true);
							// A non-focusable popup leaves input focus in the search box, so the
							// user can keep typing while results are shown.
							pop_win.setFocusable(false);
							// Anchors the list directly below the search box.
							pop_win.showAsDropDown(textview);
						} 
						catch (Exception e) 
						{
							// Any parse or display error is only logged; the user sees no message.
							e.printStackTrace();
						}
					}
			},new AnsmipWaitingTools(mContext)).postJson(json);
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}
	
	/**
	 * 机构-留学顾问搜索请求
	 * @param name搜索框关键词
	 * @param type模型类型
	 */
	 private void setInstLxgs(final String name,String type)
	{
		try
		{
			// Uses the generic queryPageList endpoint and sends queryType as the string "1", while
			// the other institution requests send the number 1.
			String path="eduInstitution/eduinstitution/queryPageList";
			final int seq=searchSeq;
			JSONObject json=_F.createRequestJsonObj(path,"2");
			json.getJSONObject("params").put("currentAccountid", GetCzz.getUserId(mContext));
			json.getJSONObject("params").put("type", type);
			json.getJSONObject("params").put("pageNum", 0);
			json.getJSONObject("params").put("pageSize", 5);
			json.getJSONObject("params").put("nameCond", name);
			json.getJSONObject("params").put("queryType", "1");
			json.getJSONObject("params").put("delFlag", 0);
			
			// The sortInfos entry asks the server to order rows by this field expression,
			// ascending.
			JSONObject sortInfosjson=new JSONObject();
			sortInfosjson.put("field", "convert(display_name using gbk)");
			sortInfosjson.put("sort", "ASC");
			
			JSONArray jsonarray1=new JSONArray();
			jsonarray1.put(sortInfosjson);
			json.getJSONObject("params").put("sortInfos", jsonarray1);
			
			
			new AnsmipHttpConnection(mContext,new Handler()
			{
				@Override
				public void handleMessage( Message msg) 
				{
						try 
						{
							//解析返回的数据
							if(seq!=searchSeq)return;
							// As in the other handlers, the old popup closes before parsing
							// starts.
							dis();
							_M response=_F.createResponseJsonObj(msg.obj.toString());
							if(response==null||response.getData()==null||!response.getData().has("dataList"))
							{
								Toast.makeText(mContext, "服务异常", Toast.LENGTH_LONG).show();
								return;
							}
							
							if(response.getData().has("dataList"))
							{
								JSONArray dataList=(JSONArray) response.getData().get("dataList");
								for(int i=0;i<dataList.length();i++)
								{
									JSONObject josn=(JSONObject) dataList.get(i);
									Institutions model=new Institutions();
									// Every row must carry a type field; if it is missing,
									// getString throws and the rest of the reply is skipped.
									String str=josn.getString("type");
									// Rows of type lxgs are read as institutions. Every other row
									// is read as an office, with typ 9, its id taken from
									// advOfficeId and its intro from advOfficeIntro.
									if(str.equals("lxgs"))
									{
										//机构id
										if(josn.has("insId")&&!josn.get("insId").toString().equals("null")&&!josn.get("insId").toString().equals(""))
										{
											model.setId(Integer.parseInt(GetCzz.NumZer0(josn.get("insId").toString())));
										}
										//图片
										if(josn.has("logo")&&!josn.get("logo").toString().equals("null")&&!josn.get("logo").toString().equals(""))
										{
											model.setLogo(josn.get("logo").toString());
										}
										//名称
										if(josn.has("displayname")&&!josn.get("displayname").toString().equals("null")&&!josn.get("displayname").toString().equals(""))
										{
											model.setName(josn.get("displayname").toString());
										}
										
										//详情内容
										if(josn.has("introduce")&&!josn.get("introduce").toString().equals("null")&&!josn.get("introduce").toString().equals(""))
										{
											model.setContent(josn.get("introduce").toString());
										}
										
									}
									else 
									{
										model.setTyp(9);
										//insid
										if(josn.has("advOfficeId")&&!josn.get("advOfficeId").toString().equals("null")&&!josn.get("advOfficeId").toString().equals(""))
										{
											model.setId(Integer.parseInt(GetCzz.NumZer0(josn.get("advOfficeId").toString())));
										}
										//图片
										if(josn.has("logo")&&!josn.get("logo").toString().equals("null")&&!josn.get("logo").toString().equals(""))
										{
											model.setLogo(josn.get("logo").toString());
										}
										//名称
										if(josn.has("displayname"))
										{
											// Office names join displayname, two spaces, cityName,
											// areaName and the getzdtype text for the row type.
											// For example, "A", "B" and "C" give "A  BC" followed
											// by that text. cityName and areaName must exist, or
											// getString throws.
											model.setName(josn.get("displayname").toString()+"  "+josn.getString("cityName")+josn.getString("areaName")+GetCzz.getzdtype(josn.getString("type")));
										}
										
										//详情内容
										if(josn.has("advOfficeIntro")&&!josn.get("advOfficeIntro").toString().equals("null")&&!josn.get("advOfficeIntro").toString().equals(""))
										{
											model.setContent(josn.get("advOfficeIntro").toString());
										}
									}
									
									//im掌上账号有效标志
									if(josn.has("presentFlag")&&!josn.get("presentFlag").toString().equals("null")&&!josn.get("presentFlag").toString().equals(""))
									{
										model.setIs_im(josn.get("presentFlag").toString());
									}
									//0--国内，1--国外(category)
									if(josn.has("category")&&!josn.get("category").toString().equals("null")&&!josn.get("category").toString().equals(""))
									{
										model.setIs_foreign(Integer.parseInt(GetCzz.NumZer0(josn.get("category").toString())));
									}
									
									//是否关注
									if(josn.has("ifConcern")&&!josn.get("ifConcern").toString().equals("null")&&!josn.get("ifConcern").toString().equals(""))
									{
										// A direct cast, so ifConcern must be a JSON boolean; a
										// value such as the string "true" throws and ends parsing.
										model.setIs_attention((Boolean) josn.get("ifConcern"));
									}
									if(josn.has("name")&&!josn.get("name").toString().equals("null")&&!josn.get("name").toString().equals(""))
									{
										model.setJigouming(josn.getString("name"));
									}
									if(josn.has("insId")&&!josn.get("insId").toString().equals("null")&&!josn.get("insId").toString().equals(""))
									{
										// insId is also stored as the pid for every row that has
										// one, including office rows.
										model.setPid(josn.getString("insId"));
									}
									// Sets is_im to "1" for every row, replacing any presentFlag
									// value copied just above.
									model.setIs_im("1");
									list.add(model);
								}
								noraml_list_adapter.notifyDataSetChanged();
								
								if(view!=null)
								{
									ViewGroup parent=(ViewGroup) view.getParent();
									if(parent!=null)
										parent.removeView(view);
								}
								// Unlike the lxpx handler, this one does not call update() before
								// showing.
								pop_win=new PopupWindow(view, textview.getWidth(), ViewGroup.LayoutParams.WRAP_CONTENT);
								pop_win.setOutsideTouchable(true);
								pop_win.setTouchable(true);
								pop_win.setFocusable(false);
								pop_win.showAsDropDown(textview);
							}
						} 
						catch (Exception e) 
						{
							e.printStackTrace();
						}
					}
			},new AnsmipWaitingTools(mContext)).postJson(json);
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}
	
	/**
	 * 机构-国内院校搜索请求
	 * @param name搜索框关键词
	 * @param type模型类型
	 */
	private void setInstGnyk(final String name,String type)
	{
		try
		{
			// This request sends no delFlag or state; queryType is the number 1.
			String path="eduInstitution/eduinstitution/queryPageListForgnyk";
			JSONObject json=_F.createRequestJsonObj(path,"2");
			
			json.getJSONObject("params").put("type", type);
			json.getJSONObject("params").put("pageNum", 0);
			json.getJSONObject("params").put("pageSize", 5);
			json.getJSONObject("params").put("currentAccountid", GetCzz.getUserId(mContext));
			json.getJSONObject("params").put("nameCond", name);
			json.getJSONObject("params").put("queryType", 1);
			// Captured after the params are built but still before the request is posted.
			final int seq=searchSeq;
			new AnsmipHttpConnection(mContext,new Handler() 
			{
				@Override
				public void handleMessage( Message msg) 
				{
					// Here the stale-reply check and dis() run outside the try, before any
					// parsing.
					if(seq!=searchSeq)return;
					dis();
					try
					{
						//解析返回的数据
						_M response=_F.createResponseJsonObj(msg.obj.toString());
						if(response==null||response.getData()==null||!response.getData().has("dataList"))
						{
							Toast.makeText(mContext, "服务异常", Toast.LENGTH_LONG).show();
							return;
						}
						JSONArray dataList=(JSONArray) response.getData().get("dataList");
						for(int i=0;i<dataList.length();i++)
						{
							JSONObject josn=(JSONObject) dataList.get(i);
							Institutions model=new Institutions();
							// typ 0 marks rows from this search.
							model.setTyp(0);
							//机构id
							if(josn.has("insId")&&!josn.get("insId").toString().equals("null")&&!josn.get("insId").toString().equals(""))
							{
								// insId is cast straight to Integer instead of being parsed from
								// text, so a string or long id throws and ends the loop.
								model.setId((Integer) josn.get("insId"));
							}
							//图片
							if(josn.has("logo")&&!josn.get("logo").toString().equals("null")&&!josn.get("logo").toString().equals(""))
							{
								model.setLogo(josn.get("logo").toString());
							}
							//名称
							if(josn.has("displayname")&&!josn.get("displayname").toString().equals("null")&&!josn.get("displayname").toString().equals(""))
							{
								model.setName(josn.get("displayname").toString());
							}
							//详情内容
							if(josn.has("introduce")&&!josn.get("introduce").toString().equals("null")&&!josn.get("introduce").toString().equals(""))
							{
								model.setContent(josn.get("introduce").toString());
							}
							//im掌上账号有效标志
							if(josn.has("presentFlag")&&!josn.get("presentFlag").toString().equals("null")&&!josn.get("presentFlag").toString().equals(""))
							{
								model.setIs_im(josn.get("presentFlag").toString());
							}
							//0--国内，1--国外(category)
							if(josn.has("category")&&!josn.get("category").toString().equals("null")&&!josn.get("category").toString().equals(""))
							{
								// category must also be a JSON integer for this cast to succeed.
								model.setIs_foreign((Integer) josn.get("category"));
							}
							//是否关注
							if(josn.has("ifConcern")&&!josn.get("ifConcern").toString().equals("null")&&!josn.get("ifConcern").toString().equals(""))
							{
								// As elsewhere, ifConcern must be a JSON boolean or the cast
								// throws.
								model.setIs_attention((Boolean) josn.get("ifConcern"));
							}
							//0--国内，1--国外(category)
							if(josn.has("category")&&!josn.get("category").toString().equals("null")&&!josn.get("category").toString().equals(""))
							{
								model.setIs_foreign((Integer) josn.get("category"));
							}
							if(josn.has("name")&&!josn.get("name").toString().equals("null")&&!josn.get("name").toString().equals(""))
							{
								model.setJigouming(josn.getString("name"));
							}
							
							list.add(model);
						}
						// Rows added before any failure stay in the list, but the adapter is told
						// only when the whole loop succeeds.
						noraml_list_adapter.notifyDataSetChanged();
						
						if(view!=null)
						{
							ViewGroup parent=(ViewGroup) view.getParent();
							if(parent!=null)
								parent.removeView(view);
						}
						pop_win=new PopupWindow(view, textview.getWidth(), ViewGroup.LayoutParams.WRAP_CONTENT);
						pop_win.setOutsideTouchable(true);
						pop_win.setTouchable(true);
						pop_win.setFocusable(false);
						pop_win.showAsDropDown(textview);
						
					} 
					catch (Exception e) 
					{
						e.printStackTrace();
					}
				}
	
			},new AnsmipWaitingTools(mContext)).postJson(json);
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}
	
	/**
	 * 机构-国外学校搜索请求
	 * @param name搜索框关键词
	 * @param type模型类型
	 */
	private void setInstGjxx(final String name,String type)
	{
		try
		{
			// Same request shape as the previous search, sent to its own path.
			String path="eduInstitution/eduinstitution/queryPageListForgjxx";
			JSONObject json=_F.createRequestJsonObj(path,"2");
			json.getJSONObject("params").put("currentAccountid", GetCzz.getUserId(mContext));
			json.getJSONObject("params").put("type", type);
			json.getJSONObject("params").put("pageNum", 0);
			json.getJSONObject("params").put("pageSize", 5);
			json.getJSONObject("params").put("queryType", 1);
			json.getJSONObject("params").put("nameCond", name);
			final int seq=searchSeq;
			new AnsmipHttpConnection(mContext,new Handler() 
			{
				@Override
				public void handleMessage( Message msg) 
				{
					if(seq!=searchSeq)return;
					dis();
					try
					{
						//解析返回的数据
						_M response=_F.createResponseJsonObj(msg.obj.toString());
						if(response==null||response.getData()==null||!response.getData().has("dataList"))
						{
							Toast.makeText(mContext, "服务异常", Toast.LENGTH_LONG).show();
							return;
						}
						JSONArray dataList=(JSONArray) response.getData().get("dataList");
						for(int i=0;i<dataList.length();i++)
						{
							JSONObject josn=(JSONObject) dataList.get(i);
							Institutions model=new Institutions();
							// typ 1 marks rows from this search; parsing otherwise matches the
							// previous handler, including the Integer and Boolean casts.
							model.setTyp(1);
							//机构id
							if(josn.has("insId")&&!josn.get("insId").toString().equals("null")&&!josn.get("insId").toString().equals(""))
							{
								model.setId((Integer) josn.get("insId"));
							}
							//图片
							if(josn.has("logo")&&!josn.get("logo").toString().equals("null")&&!josn.get("logo").toString().equals(""))
							{
								model.setLogo(josn.get("logo").toString());
							}
							//名称
							if(josn.has("displayname")&&!josn.get("displayname").toString().equals("null")&&!josn.get("displayname").toString().equals(""))
							{
								model.setName(josn.get("displayname").toString());
							}
							//详情内容
							if(josn.has("introduce")&&!josn.get("introduce").toString().equals("null")&&!josn.get("introduce").toString().equals(""))
							{
								model.setContent(josn.get("introduce").toString());
							}
							//im掌上账号有效标志
							if(josn.has("presentFlag")&&!josn.get("presentFlag").toString().equals("null")&&!josn.get("presentFlag").toString().equals(""))
							{
								model.setIs_im(josn.get("presentFlag").toString());
							}
							//0--国内，1--国外(category)
							if(josn.has("category")&&!josn.get("category").toString().equals("null")&&!josn.get("category").toString().equals(""))
							{
								model.setIs_foreign((Integer) josn.get("category"));
							}
							//是否关注
							if(josn.has("ifConcern")&&!josn.get("ifConcern").toString().equals("null")&&!josn.get("ifConcern").toString().equals(""))
							{
								model.setIs_attention((Boolean) josn.get("ifConcern"));
							}
							//0--国内，1--国外(category)
							if(josn.has("category")&&!josn.get("category").toString().equals("null")&&!josn.get("category").toString().equals(""))
							{
								model.setIs_foreign((Integer) josn.get("category"));
							}
							if(josn.has("name")&&!josn.get("name").toString().equals("null")&&!josn.get("name").toString().equals(""))
							{
								model.setJigouming(josn.getString("name"));
							}
							
							list.add(model);
						}
						// As above, the popup is rebuilt only after every row has parsed.
						noraml_list_adapter.notifyDataSetChanged();
						
						if(view!=null)
						{
							ViewGroup parent=(ViewGroup) view.getParent();
							if(parent!=null)
								parent.removeView(view);
						}
						
						pop_win=new PopupWindow(view, textview.getWidth(), ViewGroup.LayoutParams.WRAP_CONTENT);
						pop_win.setOutsideTouchable(true);
						pop_win.setTouchable(true);
						pop_win.setFocusable(false);
						pop_win.showAsDropDown(textview);
						
					} 
					catch (Exception e) 
					{
						e.printStackTrace();
					}
				}
	
			},new AnsmipWaitingTools(mContext)).postJson(json);
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}
	
	/**
	 * 机构-海归搜索请求
	 * @param name搜索框关键词
	 * @param type模型类型
	 */
	private void setInstHzbx(final String name,String type)
	{
		try
		{
			// Queries a different endpoint family from the other institution searches.
			String path="eduInstitution/eduinstitutionschool/queryPageList";
			JSONObject json=_F.createRequestJsonObj(path,"2");
			json.getJSONObject("params").put("currentAccountid", GetCzz.getUserId(mContext));
			json.getJSONObject("params").put("type", type);
			json.getJSONObject("params").put("pageNum", 0);
			json.getJSONObject("params").put("pageSize", 5);
			json.getJSONObject("params").put("nameCond", name);
			json.getJSONObject("params").put("queryType", 1);
			final int seq=searchSeq;
			new AnsmipHttpConnection(mContext,new Handler() 
			{
				@Override
				public void handleMessage( Message msg) 
				{
					if(seq!=searchSeq)return;
					dis();
					try
					{
						//解析返回的数据
						_M response=_F.createResponseJsonObj(msg.obj.toString());
						if(response==null||response.getData()==null||!response.getData().has("dataList"))
						{
							Toast.makeText(mContext, "服务异常", Toast.LENGTH_LONG).show();
							return;
						}
						JSONArray dataList=(JSONArray) response.getData().get("dataList");
						for(int i=0;i<dataList.length();i++)
						{
							JSONObject josn=(JSONObject) dataList.get(i);
							Institutions model=new Institutions();
							// typ 3 marks these rows, the same value setSchool uses.
							model.setTyp(3);
							//机构id
							if(josn.has("insId")&&!josn.get("insId").toString().equals("null")&&!josn.get("insId").toString().equals(""))
							{
								// insId is parsed from its cleaned text here, so numeric strings
								// are accepted.
								model.setId(Integer.parseInt(GetCzz.NumZer0(josn.get("insId").toString())));
							}
							//图片
							if(josn.has("logo")&&!josn.get("logo").toString().equals("null")&&!josn.get("logo").toString().equals(""))
							{
								model.setLogo(josn.get("logo").toString());
							}
							//名称
							if(josn.has("displayname")&&!josn.get("displayname").toString().equals("null")&&!josn.get("displayname").toString().equals(""))
							{
								model.setName(josn.get("displayname").toString());
							}
							//详情内容
							if(josn.has("introduce")&&!josn.get("introduce").toString().equals("null")&&!josn.get("introduce").toString().equals(""))
							{
								model.setContent(josn.get("introduce").toString());
							}
							//是否关注
							if(josn.has("ifConcern")&&!josn.get("ifConcern").toString().equals("null")&&!josn.get("ifConcern").toString().equals(""))
							{
								model.setIs_attention((Boolean) josn.get("ifConcern"));
							}
							if(josn.has("name")&&!josn.get("name").toString().equals("null")&&!josn.get("name").toString().equals(""))
							{
								model.setJigouming(josn.getString("name"));
							}
							
							// These two values are fixed for every row from this search, whatever
							// the reply contains.
							model.setIs_im("1");
							model.setIs_foreign(1);
							list.add(model);
						}
						noraml_list_adapter.notifyDataSetChanged();
						
						if(view!=null)
						{
							ViewGroup parent=(ViewGroup) view.getParent();
							if(parent!=null)
								parent.removeView(view);
						}
						
						pop_win=new PopupWindow(view, textview.getWidth(), ViewGroup.LayoutParams.WRAP_CONTENT);
						pop_win.setOutsideTouchable(true);
						pop_win.setTouchable(true);
						pop_win.setFocusable(false);
						pop_win.showAsDropDown(textview);
						
					} 
					catch (Exception e) 
					{
						e.printStackTrace();
					}
				}
	
			},new AnsmipWaitingTools(mContext)).postJson(json);
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}
	
	/**
	 * Extends View.OnClickListener, so implementers must also provide onClick, although this class
	 * only ever calls detail.
	 */
	public interface MyClickListener extends View.OnClickListener
	{
		/**
		 * Receives the clicked row view and its index in the result list.
		 */
		public void detail(View view,int position);
	}

	//学校类型搜索请求
	public void setSchool(String name,String type) 
	{
		try
		{
			// If type matches none of the six names below, path stays empty and the request is
			// still sent.
			String path="";
			if(type.equals("普通本科"))
			{
				path="/eduInstitution/eduinstitution/queryPageListForptbk";
			}
			else if(type.equals("普通研究生"))//queryPageListForptyjs
			{
				path="/eduInstitution/eduinstitution/queryPageListForptyjs";
			}
			else if(type.equals("艺术本科"))//queryPageListForysbk
			{
				path="/eduInstitution/eduinstitution/queryPageListForysbk";
			}
			else if(type.equals("艺术研究生"))//queryPageListForysyjs
			{
				path="/eduInstitution/eduinstitution/queryPageListForysyjs";
			}
			else if(type.equals("中学"))//queryPageListForzx
			{
				path="/eduInstitution/eduinstitution/queryPageListForzx";
			}
			else if(type.equals("语言/预科"))//语言/预科
			{
				path="/eduInstitution/eduinstitution/queryPageListForyyyk";
			}
		
			// Unlike the institution requests, these paths begin with a slash and carry no type
			// field.
			JSONObject json=_F.createRequestJsonObj(path,"2");
			json.getJSONObject("params").put("currentAccountid", GetCzz.getUserId(mContext));
			json.getJSONObject("params").put("nameCond", name);
			json.getJSONObject("params").put("queryType","1");
			json.getJSONObject("params").put("pageNum", 0);
			json.getJSONObject("params").put("pageSize", 5);
			// Clears the list and advances the counter again, so a search routed through showView
			// moves searchSeq by two. For example, 4 becomes 5 in showView and 6 here, and 6 is
			// captured. Only equality is compared, so the double step has no effect.
			list.clear();
			searchSeq++;
			final int seq=searchSeq;
			// Logs the full request to standard output.
			System.out.println("学校查询=="+json);
			AnsmipWaitingTools tools=new AnsmipWaitingTools(mContext);
			new AnsmipHttpConnection(mContext, new Handler() 
			{
				@Override
				public void handleMessage( Message msg) 
				{
					// Same stale-reply check as the other handlers.
					if(seq!=searchSeq)return;
					dis();
					// This parsing runs outside the try block, so only the JSONException catch
					// below covers the row handling.
					_M response=_F.createResponseJsonObj(msg.obj.toString());
					JSONObject initUrlSch=response==null?null:response.getData();
					
					System.out.println("initUrlSch====="+initUrlSch);
					
					// A missing payload ends the handler silently, with no toast; the popup has
					// already been closed.
					if(initUrlSch==null)return;
					
					try 
					{
						if(initUrlSch !=null && !initUrlSch.equals("") && initUrlSch.has("dataList"))
						{
							// Unlike the other handlers, a reply without dataList still reaches
							// the adapter update and opens an empty popup.
							JSONArray array=initUrlSch.getJSONArray("dataList");
							if(array !=null)
							{
								for (int i = 0; i < array.length(); i++) 
								{
									JSONObject obj=(JSONObject) array.get(i);
									
									Institutions model=new Institutions();
									// typ 3, the same marker the setInstHzbx rows use.
									model.setTyp(3);
									
									// School details are nested under eduInstUniversityGlance. get
									// throws if any key read from it is missing.
									JSONObject obj2=obj.getJSONObject("eduInstUniversityGlance");
									// Turns escaped slashes back into plain ones, e.g.
									// "img\/a.png" becomes "img/a.png".
									model.setLogo(obj2.get("logoPic").toString().replace("\\/", "/"));
									
									if(obj2.get("presentFlag").toString().equals("null")||obj2.get("presentFlag").toString().equals("")?true:false)
									{
									}
									else
									{
										obj2.getInt("presentFlag");
									}
									// The raw presentFlag value is printed, since it may be null
									// or empty.
									System.out.println("V的显示==="+obj2.get("presentFlag"));
									
									// Both names default to empty strings, which are kept when the
									// JSON value is null or blank.
									String zhm="";
									String jigoum="";
									if(obj2.get("englishName").toString().equals("null")||obj2.get("englishName").toString().equals("")?true:false)
									{
									}
									else
									{
										zhm=obj2.get("englishName").toString();
									}
									
									if(obj2.get("englishChinese").toString().equals("null")||obj2.get("englishChinese").toString().equals("")?true:false)
									{
									}
									else
									{
										jigoum=obj2.get("englishChinese").toString();
									}
									
									
									// englishName becomes the display name and englishChinese
									// becomes the name field.
									model.setName(zhm);
									model.setJigouming(jigoum);
									
									if(obj2.has("insId") && !obj2.get("insId").toString().equals("null") && !obj2.get("insId").toString().equals(""))
									{
										model.setId(obj2.getInt("insId"));
									}
									//shifouguanzhu 
									if(obj.has("ifConcern") && !obj.get("ifConcern").toString().equals("null") && !obj.get("ifConcern").toString().equals(""))
									{
										model.setIs_attention((Boolean) obj.get("ifConcern"));
									}
									model.setIs_im("1");
									// 2 marks school rows, as the trailing note says, set for
									// every row here.
									model.setIs_foreign(2);//2 学校
									
									list.add(model);
								}
							}
						}
						
						// Runs even when dataList was absent, so the previous results are cleared
						// from the screen.
						noraml_list_adapter.notifyDataSetChanged();
						
						if(view!=null)
						{
							ViewGroup parent=(ViewGroup) view.getParent();
							if(parent!=null)
								parent.removeView(view);
						}
						pop_win=new PopupWindow(view, textview.getWidth(), ViewGroup.LayoutParams.WRAP_CONTENT);
						pop_win.setOutsideTouchable(true);
						pop_win.setTouchable(true);
						pop_win.setFocusable(false);
						pop_win.showAsDropDown(textview);
						
					} 
					catch (JSONException e) 
					{
						e.printStackTrace();
						Toast.makeText(mContext, "服务异常，请稍后再试！", Toast.LENGTH_SHORT).show();
					}
				}
			},tools).postJson(json);
		}
		catch(Exception e)
		{
			// Covers errors while building or posting the request, and shows the same toast
			// without logging.
			Toast.makeText(mContext, "服务异常，请稍后再试！", Toast.LENGTH_SHORT).show();
		}
	}
}
