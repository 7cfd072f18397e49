/*
 * Shows the photos passed in the launching intent as swipeable pages, opening on the page given by
 * the int extra "id". Long-pressing a page's image opens a confirm dialog. Confirming posts a
 * delete request for that photo's record id. When the response code is 200, the page is removed
 * from both the bean list and the view list, and the adapter is asked to refresh.
 */
package com.zennemex.community.util;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.zennemex.bean.HistorImgBean;
import com.zennemex.community.adapter.PictureAdapter;
import com.zennemex.dialog.Dialog_normal_notitle;
import com.zennemex.myapplication.util.CustomProgressDialog;
import com.zennemex.util._F;
import com.zennemex.util._M;
import com.zennemex.util.http.AnsmipHttpConnection;
import com.zennemex.util.waiting.AnsmipWaitingTools;
import com.example.coffee.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/** 查看图片 */
public class ShowImageActivity extends AppCompatActivity {

	private int index = 0;
	private ViewPager viewPager;
	private List<View> listViews = null;
	private Bundle bundle;
	private ArrayList<HistorImgBean> arrayList;
	private int id;
	private Dialog_normal_notitle dialog_normal;
	private PictureAdapter adapter;
	private CustomProgressDialog progressDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.show_image_layout);
		progressDialog = new CustomProgressDialog(this, R.style.progressDialog);
		progressDialog.setCanceledOnTouchOutside(false);
		bundle = this.getIntent().getExtras();
		// The "list" extra must hold HistorImgBean items; their order sets the page order, and
		// arrayList and listViews keep the same index for the same photo.
		arrayList = (ArrayList<HistorImgBean>) bundle.getSerializable("list");
		// This value is used only as the starting page index, not as a record id; for example, 2
		// opens on the third image.
		id = bundle.getInt("id");
		inint();
	}

	private void inint() {
		getIntent();
		viewPager = (ViewPager) findViewById(R.id.show_view_pager);
		listViews = new ArrayList<View>();
		for (int i = 0; i < arrayList.size(); i++) {
			// One page view is inflated per bean, and its image is loaded from the fixed URL
			// prefix joined with the bean's photo URL.
			final View view = LayoutInflater.from(getApplicationContext()).inflate(R.layout.view_pager_item, null);
			ImageView iv = view.findViewById(R.id.view_image);
			Glide.with(ShowImageActivity.this)
					.load("https://files.example/" + arrayList.get(i).getPhotoUrl())
					.into(iv);
			listViews.add(view);

			final int position = i;
			iv.setOnLongClickListener(new View.OnLongClickListener() {
				@Override
				public boolean onLongClick(View v) {
					dialog_normal = new Dialog_normal_notitle(ShowImageActivity.this, R.style.MyDialogStyle);
					dialog_normal.setInfo("确定删除本次记录?");
					dialog_normal.setListenerNo(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							dialog_normal.dismiss();
						}
					});
					dialog_normal.setListenerYes(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// The index is looked up when Yes is tapped rather than taken from the
							// loop's i, because earlier deletions shift later pages down: after
							// page 0 is removed, the view built at i = 2 sits at index 1.
							int current = listViews.indexOf(view);
							deleteExtracu(arrayList.get(current).getId(), current,view );
						}
					});
					dialog_normal.show();
					return true;
				}
			});
		}

		adapter = new PictureAdapter(listViews);
		viewPager.setAdapter(adapter);
		viewPager.setOnPageChangeListener(new PageChangeListener());
		// This runs after the adapter is set, so the requested start page exists to be selected.
		viewPager.setCurrentItem(id);
	}

	/** 页面切换监听 */
	private class PageChangeListener implements ViewPager.OnPageChangeListener {

		public void onPageScrollStateChanged(int arg0) {

		}

		public void onPageScrolled(int arg0, float arg1, int arg2) {

		}

		public void onPageSelected(int arg0) {
			// index follows the currently selected page on every swipe.
			index = arg0;
		}
	}

	/**
	 * The id parameter is the photo record's id string; it shadows the id field that holds the
	 * start page.
	 */
	public void deleteExtracu( final String id, final int pos, final View view) {
		try {
			JSONObject JsonObject = _F.createRequestJsonObj("cuser/eduusercphoto/delete?id=" + id, "2");
			JSONObject params = JsonObject.getJSONObject("params");
			// The record id is sent both in the path's query string and in the request's params
			// object.
			params.put("id", id);
			System.out.println(JsonObject);
			new AnsmipHttpConnection(ShowImageActivity.this, new Handler() {
				@Override
				public void handleMessage(Message msg) {
					_M apiResponse = _F.createResponseJsonObj(msg.obj.toString());
					if (apiResponse.getRescode() == 200) {
						// Removing the same pos from both lists keeps bean and page at matching
						// indexes for later deletes; on the failure branch the dialog is not
						// dismissed and stays open.
						arrayList.remove(pos);
						listViews.remove(pos);
						adapter.notifyDataSetChanged();
						dialog_normal.dismiss();
						Toast.makeText(ShowImageActivity.this, "删除成功", Toast.LENGTH_SHORT).show();
					} else {
						Toast.makeText(ShowImageActivity.this, "删除失败,"+apiResponse.getMsg(), Toast.LENGTH_SHORT).show();
					}
				}
			}, new AnsmipWaitingTools(ShowImageActivity.this)).postJson(JsonObject);
		} catch (Exception e) {
		}
	}
}
