/*
 * Shows a paged list of encyclopedia entries in a fragment that can be filtered by source. The
 * paged selectSystem sends the current pagenum and sourceType and appends the returned rows to
 * learnBeans, advancing pagenum only when the reply matches the current page and filter.
 * Pull-to-refresh and the source filter clear the list and reset pagenum to 0, while load-more
 * requests the current pagenum. Tapping an entry records its position and opens TakingDetails, and
 * onResume then calls the id overload to refresh that entry's counts.
 */
package com.zennemex.community.learnoverseastudy.encyclopediaentry;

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
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.ListPopupWindow;
import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.zennemex.bean.LearnBean;
import com.zennemex.community.adapter.LearnListAdapter;
import com.zennemex.community.takingschools.TakingDetails;
import com.zennemex.community.util.CircleImageView;
import com.zennemex.community.util.MyListView;
import com.zennemex.community.util.Util;
import com.zennemex.core.GetCzz;
import com.zennemex.core.MySwipeRefreshLayout;
import com.zennemex.institutions.CategoryMap;
import com.zennemex.myapplication.util.CustomProgressDialog;
import com.zennemex.util._F;
import com.zennemex.util._M;
import com.zennemex.util.http.AnsmipHttpConnection;
import com.zennemex.util.waiting.AnsmipWaitingTools;
import com.example.coffee.R;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EncyclopediaEntry extends Fragment{
	public static final String SIGN = "百科词条";
    private CircleImageView entry_release;
    private MyListView encyst;

    private MySwipeRefreshLayout swipeRefreshLayout;
    
    private TextView dynamic_text;
    private CustomProgressDialog progressDialog;
    private Context mContext;
    private Bundle bundles;
    private LinearLayout liner_plat;
    private TextView plat;
    /**
     * Next page to request, with 0 as the first page. Only an accepted reply advances it, and a
     * refresh or a filter change resets it.
     */
    private int pagenum = 0;
    private int pagesize = 10;

	/**
	 * Server code for the chosen source: 3, 2 or 1 from the filter popup, and null (no filter)
	 * until one is picked.
	 */
	private String sourceType = null;
    private ArrayList<LearnBean> learnBeans = new ArrayList<LearnBean>();
	private LearnListAdapter learnListAdapter;
	/**
	 * Set to 1 when the fragment was given arguments and to null otherwise; it is only passed on
	 * to the refresh listener.
	 */
	private String type = null;
	
	 @Override
	 public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		 View view = View.inflate(getActivity(), R.layout.activity_entry, null);
		mContext = view.getContext();
		bundles = this.getArguments();
		if(bundles!=null){
			type = "1";
		}else{
			type = null;
		}
		progressDialog = new CustomProgressDialog(this.mContext,
				R.style.progressDialog);
		progressDialog.setCanceledOnTouchOutside(false);
		initView(view);
		return view;
	 }
    private void initView(View view) {

        entry_release=(CircleImageView) view.findViewById(R.id.entry_release);
        entry_release.bringToFront();
        entry_release.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
				// Login is checked first: with no user id the login prompt appears, and with a
				// user id but no source a no-permission Toast appears; EncyAdd opens only when
				// both are present.
				if(GetCzz.getUserId(mContext)==null||GetCzz.getUserId(mContext).equals("")){
					CategoryMap.showLogin(mContext, "您未登录，无法发布，是否登录");
				}else{
					if(GetCzz.getUserSource(mContext) == null ||GetCzz.getUserSource(mContext).equals("")){
						Toast.makeText(mContext, "您无权限添加", Toast.LENGTH_LONG).show();
					}else{
						Intent intent=new Intent(mContext,
								EncyAdd.class);
						startActivity(intent);
					}
				}
            }
        });
			// First page load with delSign 0, status 2 and no source filter, since sourceType is
			// still null at this point.
			selectSystem(pagenum,pagesize,0,2,sourceType);

        encyst=(MyListView) view.findViewById(R.id.encyst);
		learnListAdapter = new LearnListAdapter(learnBeans, mContext);
		encyst.setAdapter(learnListAdapter);
		encyst.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
			    Intent intent = new Intent(mContext, TakingDetails.class);
			    Bundle bundle = new Bundle();
                // The tapped position indexes learnBeans directly, because the adapter is built on
                // that same list.
                bundle.putString("id", learnBeans.get(arg2).getId());
                bundle.putString("replyType", "4");
                bundle.putString("skill","skill");
                intent.putExtras(bundle);
                // Remembered so that onResume can refresh this row's counts after the user returns
                // from the details screen.
                ePosition=arg2;
                startActivity(intent);
			}
		});
		
		plat=(TextView)view.findViewById(R.id.plat);
		liner_plat=(LinearLayout)view.findViewById(R.id.liner_plat);
		liner_plat.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				showSuccessType();
			}
		});
		
		swipeRefreshLayout = (MySwipeRefreshLayout) view
				.findViewById(R.id.my_swipe);

		swipeRefreshLayout.setColorScheme(android.R.color.background_dark,
				android.R.color.background_light, android.R.color.black,
				android.R.color.darker_gray);
		swipeRefreshLayout
				.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

					@Override
					public void onRefresh() {
						// Clears the list, resets to page 0 and reloads; the spinner is stopped at
						// once, and the progress dialog shown by selectSystem covers the wait.
						learnBeans.clear();
						learnListAdapter.notifyDataSetInvalidated();
						pagenum = 0;
						selectSystem(pagenum,pagesize,0,2,sourceType);
						swipeRefreshLayout.setRefreshing(false);
					}
				}, type);
		swipeRefreshLayout.setOnLoadListener(new MySwipeRefreshLayout.OnLoadListener() {

			@Override
			public void onLoad() {
				// Posted with zero delay, so the load runs on a later turn of the main message
				// loop rather than inside onLoad; it asks for the current pagenum, which the last
				// accepted reply already advanced.
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						swipeRefreshLayout.setLoading(false);
						System.out.println(pagenum);
						selectSystem(pagenum,pagesize,0,2,sourceType);
					}
				}, 0);
			}
		});
		dynamic_text=(TextView)view.findViewById(R.id.dynamic_text);
    }
	/**
	 * -1 means no entry has been opened yet; onResume also checks it against the list size,
	 * because a refresh or filter change may have shrunk learnBeans.
	 */
	private int ePosition = -1;
	@Override
	public void onResume() {
		super.onResume();
		// refresh the counts of the entry that was last opened
		if(ePosition!=-1 && ePosition<learnBeans.size()) {
			selectSystem(0,2,sourceType,learnBeans.get(ePosition).getId());
		}
	}

	private void showSuccessType() {
		final String[] list = new String[]{"留学咖啡馆", "平台机构", "个人用户"};
    	final ListPopupWindow listPopupWindow = new ListPopupWindow(mContext);
    	listPopupWindow.setAdapter(new ArrayAdapter<String>(mContext,
    			R.layout.simple_item, list));
    	listPopupWindow.setAnchorView(liner_plat);
    	listPopupWindow.setModal(true);
    	listPopupWindow.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				plat.setText(list[arg2]);
				// Maps the chosen label to its source code: 留学咖啡馆 gives 3, 平台机构 gives 2 and 个人用户
				// gives 1.
				if(list[arg2].equals("留学咖啡馆")){
					sourceType = "3";
				}else if(list[arg2].equals("平台机构")){
					sourceType = "2";
				}else if(list[arg2].equals("个人用户")) {
					sourceType = "1";
				}
				// Clearing the list and resetting pagenum before the request lets the stale-reply
				// check in selectSystem drop any reply still pending for the old filter.
				learnBeans.clear();
				learnListAdapter.notifyDataSetInvalidated();
				pagenum = 0;
				selectSystem(pagenum,pagesize,0,2,sourceType);
				// A new adapter over the same learnBeans list replaces the old one on the list
				// view.
				learnListAdapter = new LearnListAdapter(learnBeans, mContext);
				encyst.setAdapter(learnListAdapter);


				listPopupWindow.dismiss();
			}
		});
    	listPopupWindow.show();
		
	}
	/**
	 * Paged query. The pagenum and sourceType parameters hide the fields of the same names and are
	 * captured by the handler, so each reply can be matched against the request that produced it.
	 */
	public void selectSystem(int pagenum, int pagesize, int delSign, int status, String sourceType) {
		try {

			progressDialog.show();
			JSONObject createRequestJsonObj = _F.createRequestJsonObj(
					"edu/eduitemsinfo/queryPageListJSFItem", "2");
			createRequestJsonObj.getJSONObject("params").put("pageNum", pagenum);
			createRequestJsonObj.getJSONObject("params")
					.put("pageSize", pagesize);
			createRequestJsonObj.getJSONObject("params").put("status", status);
			createRequestJsonObj.getJSONObject("params").put("delSign", delSign);
			createRequestJsonObj.getJSONObject("params").put("sourceType", sourceType);
			System.out.println(createRequestJsonObj);

            AnsmipHttpConnection doconn = new AnsmipHttpConnection(this.mContext, new Handler() {

                @Override
                public void handleMessage(Message arg0) {
                    try {
                        // Drops replies that no longer match. If page 1 is requested twice before
                        // either reply returns, the first reply advances pagenum to 2 and the
                        // second, which carries 1, is ignored, so that page is not appended twice;
                        // a filter change likewise makes older replies fail on sourceType.
                        if (pagenum != EncyclopediaEntry.this.pagenum
                                || !TextUtils.equals(sourceType, EncyclopediaEntry.this.sourceType)) {
                            return;
                        }
                        _M createRtnJsonObj = _F.createResponseJsonObj(arg0.obj.toString());
                        // A missing data object or dataList hides the whole list area and leaves
                        // pagenum unchanged, so the next load asks for the same page again.
                        if (createRtnJsonObj == null || createRtnJsonObj.getData() == null || !createRtnJsonObj.getData().has("dataList")) {
                            swipeRefreshLayout.setVisibility(View.GONE);
                            Toast.makeText(mContext, "服务器异常！", Toast.LENGTH_SHORT).show();
                            return;
                        } else {
                            JSONArray dataList = (JSONArray) createRtnJsonObj.getData().get("dataList");
                            // pagenum advances before the rows are parsed, and it advances even
                            // when dataList is empty.
                            EncyclopediaEntry.this.pagenum += 1;

                            for (int i = 0; i < dataList.length(); i++) {

                                JSONObject indexJosn = (JSONObject) dataList.get(i);

                                String id = indexJosn.getString("id");
                                String itemsTitle = indexJosn.getString("itemsTitle");
                                String visitCount = indexJosn.getString("visitCount");
                                System.out.println(visitCount + "===123456789");
                                String replyCount = indexJosn.getString("replyCount");
                                String addTime = indexJosn.getString("addTime");	
                                // addTime is read as a count of epoch milliseconds.
                                Date date = new Date(Long.parseLong(addTime));
                                String articleKey = indexJosn.getString("articleKey");;
                                String content = indexJosn.getString("content");


                                ArrayList<String> listImages = new ArrayList<>();
                                // the first image in the content is used as the preview
                                List<String> listImg = Util.getImgStr(content);
                                String listImages_f = null;
                                if (listImg.size() == 0) {
                                    listImages_f = null;
                                } else {
                                    listImages_f = listImg.get(0);
                                }
                                String collectCount = indexJosn.getString("collectCount");;
                                LearnBean learn = new LearnBean(id, itemsTitle, visitCount, replyCount, date,
                                        articleKey, listImages_f, collectCount);
								learnBeans.add(learn);
                            }
                            // The empty message appears only when nothing has loaded across all
                            // pages, not when just this page came back empty.
                            if(learnBeans.size()==0){
                                dynamic_text.setVisibility(View.VISIBLE);
                                encyst.setVisibility(View.GONE);
                            }else{
                                dynamic_text.setVisibility(View.GONE);
                                encyst.setVisibility(View.VISIBLE);
                            }
                            swipeRefreshLayout.setVisibility(View.VISIBLE);
								learnListAdapter.notifyDataSetChanged();
                        }

                    } catch (JSONException e) {
                        // A bad row stops parsing; rows added before it stay in the list and are
                        // shown, and pagenum has already advanced.
                        e.printStackTrace();
                        learnListAdapter.notifyDataSetChanged();
                    } finally {
                        // Runs after every outcome, including the stale-reply return, so the
                        // dialog shown by each request gets closed.
                        progressDialog.cancel();
                    }

                }

            }, new AnsmipWaitingTools(this.mContext));
            doconn.postJson(createRequestJsonObj);

		} catch (Exception e) {

		}
	}

	/**
	 * Unpaged query by id. Every returned row is written into the row with this id, and no
	 * progress dialog is shown.
	 */
	public void selectSystem(int delSign, int status, String sourceType,final String id) {
		try {

			JSONObject createRequestJsonObj = _F.createRequestJsonObj("edu/eduitemsinfo/queryPageListJSFItem", "2");
			// Same endpoint as the paged query, but filtered by id and sent without paging fields.
			createRequestJsonObj.getJSONObject("params").put("id", id);
			createRequestJsonObj.getJSONObject("params").put("status", status);
			createRequestJsonObj.getJSONObject("params").put("delSign", delSign);
			createRequestJsonObj.getJSONObject("params").put("sourceType", sourceType);
			System.out.println(createRequestJsonObj);

			AnsmipHttpConnection doconn = new AnsmipHttpConnection(this.mContext, new Handler() {

				@Override
				public void handleMessage(Message arg0) {
					try {
						_M createRtnJsonObj = _F.createResponseJsonObj(arg0.obj.toString());
						if (createRtnJsonObj == null || createRtnJsonObj.getData() == null || !createRtnJsonObj.getData().has("dataList")) {
							Toast.makeText(mContext, "服务器异常！", Toast.LENGTH_SHORT).show();
							return;
						}

							JSONArray dataList = (JSONArray) createRtnJsonObj.getData().get("dataList");


							for (int i = 0; i < dataList.length(); i++) {

								JSONObject indexJosn = (JSONObject) dataList.get(i);
								String visitCount = indexJosn.getString("visitCount");
								String replyCount = indexJosn.getString("replyCount");
								String collectCount = indexJosn.getString("collectCount");
								// Every bean with this id receives the counts; if several rows
								// come back, the values from the last row are the ones kept.
								for (LearnBean bean : learnBeans) {
									if (id.equals(bean.getId())) {
										bean.setVisitCount(visitCount);
										bean.setCollectCount(replyCount);
										bean.setCollectNum(collectCount);
									}
								}
							}
							learnListAdapter.notifyDataSetChanged();

					} catch (JSONException e) {
						e.printStackTrace();
					}
				}

			}, new AnsmipWaitingTools(this.mContext));
			doconn.postJson(createRequestJsonObj);

		} catch (Exception e) {

		}
	}
	/**
	 * Returns the constant label SIGN for this fragment.
	 */
	public String getSign() {
		return SIGN;
	}
}
