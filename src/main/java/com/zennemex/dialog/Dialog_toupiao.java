/*
 * Shows up to three option rows in a bottom-anchored dialog, fills them from a list of ThemeView
 * items, and forwards a tap on a row to the listener's click1, click2 or click3. InitView binds
 * the layout once per construction and wires the back icon and the three rows. setOnClickListener
 * must be called before any row is tapped, because the shared row handler calls mListen without
 * checking it. setInfo and updateview only ever recolour rows to white text on a blue background,
 * and nothing here restores the default colours. The istp flag is set when any item's vote flag is
 * "2", and it switches the title and shows all three count labels.
 */
package com.zennemex.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.zennemex.bean.ThemeView;
import com.zennemex.core.GetCzz;
import com.example.coffee.R;

import java.util.List;

public class Dialog_toupiao extends Dialog {

	private Context mContext;
	private ImageView back;
	private TextView view_content1;
	private TextView view_content2;
	private TextView view_content3;
	private TextView view_num1;
	private TextView view_num2;
	private TextView view_num3;
	private TextView dialog_name;
	private View view1,view2,view3;
	private MyClickListener mListen;
	/**
	 * Once true it stays true for the life of the dialog, since no method sets it back to false.
	 */
	private boolean istp=false;

	public Dialog_toupiao(Context context) {
		super(context);
		this.mContext = context;
		InitView();
	}

	public Dialog_toupiao(Context context, int theme) {
		super(context, theme);
		this.mContext = context;
		InitView();
	}

	public Dialog_toupiao(Context context, boolean cancelable,
                             OnCancelListener cancelListener) {
		super(context, cancelable, cancelListener);
		this.mContext = context;
		InitView();
	}

	public void setOnClickListener(MyClickListener listener) {
		this.mListen = listener;
	}

	/**
	 * The three rows share one inner layout, so each view_content and view_num is looked up inside
	 * its own row view. A lookup from the dialog root would find only the first view with that id.
	 */
	private void InitView() {
		setContentView(R.layout.dialog_toupiao);
		back = (ImageView) findViewById(R.id.back);
		dialog_name=(TextView) findViewById(R.id.dialog_name);
		view1 = findViewById(R.id.view1);
		view2= findViewById(R.id.view2);
		view3 = findViewById(R.id.view3);
		view_content1=(TextView) view1.findViewById(R.id.view_content);
		view_content2=(TextView) view2.findViewById(R.id.view_content);
		view_content3=(TextView) view3.findViewById(R.id.view_content);
		view_num1=(TextView) view1.findViewById(R.id.view_num);
		view_num2=(TextView) view2.findViewById(R.id.view_num);
		view_num3=(TextView) view3.findViewById(R.id.view_num);
		// Must run after the views above are assigned, because it attaches listeners to back and
		// to the three rows.
		initListener();
	}

	/**
	 * Only indices 0 to 2 change anything, and rows with no matching entry keep the visibility the
	 * layout gives them. Each item's vote flag must be non-null, since equals is called on it. For
	 * example, a two-item list whose second item is flagged "2" shows rows 1 and 2 and colours row
	 * 2 blue. On that same pass it sets the title and makes all three count labels visible,
	 * including the third row's.
	 */
	public void setInfo(List<ThemeView> mList) {
		for (int i=0;i<mList.size();i++){
			if (i==0) {
				view1.setVisibility(View.VISIBLE);
				view_content1.setText(mList.get(i).getView());
				// The count is formatted by GetCzz.getNum and then given the "支持" suffix.
				view_num1.setText(GetCzz.getNum(mList.get(i).getTotalNum())+"支持");
				if (mList.get(i).getVoteFlag().equals("2")){
					view_content1.setTextColor(Color.parseColor("#FFFFFF"));
					view_num1.setTextColor(Color.parseColor("#FFFFFF"));
					view1.findViewById(R.id.main).setBackgroundColor(Color.parseColor("#1E90FF"));
					istp=true;
				}
			}
			if (i==1) {
				view2.setVisibility(View.VISIBLE);
				view_content2.setText(mList.get(i).getView());
				view_num2.setText(GetCzz.getNum(mList.get(i).getTotalNum())+"支持");
				if (mList.get(i).getVoteFlag().equals("2")){
					view_content2.setTextColor(Color.parseColor("#FFFFFF"));
					view_num2.setTextColor(Color.parseColor("#FFFFFF"));
					view2.findViewById(R.id.main).setBackgroundColor(Color.parseColor("#1E90FF"));
					istp=true;
				}
			}
			if (i==2) {
				view3.setVisibility(View.VISIBLE);
				view_content3.setText(mList.get(i).getView());
				view_num3.setText(GetCzz.getNum(mList.get(i).getTotalNum())+"支持");
				if (mList.get(i).getVoteFlag().equals("2")){
					view_content3.setTextColor(Color.parseColor("#FFFFFF"));
					view_num3.setTextColor(Color.parseColor("#FFFFFF"));
					view3.findViewById(R.id.main).setBackgroundColor(Color.parseColor("#1E90FF"));
					istp=true;
				}
			}
			// Checked on every pass, so once an item is flagged, the later passes repeat this.
			// Because istp survives earlier setInfo calls, this can already run on the first pass.
			if (istp){
				dialog_name.setText("查看投票");
				view_num1.setVisibility(View.VISIBLE);
				view_num2.setVisibility(View.VISIBLE);
				view_num3.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * Takes a 1-based row number rather than a size. 1, 2 or 3 highlights that row the same way a
	 * "2" vote flag does, and any other value changes nothing. The title and istp are left
	 * untouched.
	 */
	public void updateview(int size){
    if (size==1){
		view1.findViewById(R.id.main).setBackgroundColor(Color.parseColor("#1E90FF"));
		view_content1.setTextColor(Color.parseColor("#FFFFFF"));
		view_num1.setTextColor(Color.parseColor("#FFFFFF"));
	} else if (size==2){
		view2.findViewById(R.id.main).setBackgroundColor(Color.parseColor("#1E90FF"));
		view_content2.setTextColor(Color.parseColor("#FFFFFF"));
		view_num2.setTextColor(Color.parseColor("#FFFFFF"));
	}else if (size==3){
		view3.findViewById(R.id.main).setBackgroundColor(Color.parseColor("#1E90FF"));
		view_content3.setTextColor(Color.parseColor("#FFFFFF"));
		view_num3.setTextColor(Color.parseColor("#FFFFFF"));
	}
}

	private void initListener() {
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			       dismiss();
			}
		});


		view1.setOnClickListener(mclick);
		view2.setOnClickListener(mclick);
		view3.setOnClickListener(mclick);

	}

	/**
	 * Dispatches by the tapped view's id. Only view1 to view3 get this listener, so the default
	 * branch is not reached from this class.
	 */
	private android.view.View.OnClickListener mclick = new View.OnClickListener() {

		@Override
		public void onClick(View view) {
			switch (view.getId()) {
				case R.id.view1:
						mListen.click1(view);
					break;
				case R.id.view2:
						mListen.click2(view);
					break;
				case R.id.view3:
						mListen.click3(view);
					break;
				default:
					break;
			}
		}
	};



	@Override
	public void show() {
		// The window attributes are changed after super.show(). They anchor the dialog to the
		// bottom edge at full width and content height, with the decor padding removed.
		super.show();
		Window window = getWindow();
		WindowManager.LayoutParams lp = window.getAttributes();
		lp.gravity = Gravity.BOTTOM;//设置显示位置
		window.getDecorView().setPadding(0, 0, 0, 0);//设置内边距
		lp.width = WindowManager.LayoutParams.MATCH_PARENT;//设置控件的宽度
		lp.height = WindowManager.LayoutParams.WRAP_CONTENT;//设置控件的高度
		getWindow().setAttributes(lp);//设置控件的属性
	}

	/**
	 * 创建一个点击的接口
	 */
	public interface MyClickListener extends View.OnClickListener {
		/**
		 * The interface also extends View.OnClickListener, so implementers must provide onClick
		 * too, though this dialog only calls the three click methods.
		 */
		void click1(View view);
		void click2(View view);
		void click3(View view);
	}

}
