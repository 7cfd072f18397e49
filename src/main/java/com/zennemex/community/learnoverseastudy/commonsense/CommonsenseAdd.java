/*
 * Activity with a layout for adding an article, holding a theme list and a bottom popup for
 * choosing a theme. selectTheme posts the theme request, and its reply refills themeList from each
 * entry's repoName and repoCode without touching any view. SkillsPopup builds its list from
 * themeList when it is created and shows itself at once, writing the chosen theme name into the
 * TextView it was given. A selectTheme reply must therefore have filled themeList before a
 * SkillsPopup is created, or the popup lists no themes.
 */
package com.zennemex.community.learnoverseastudy.commonsense;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.zennemex.bean.ThemeBean;
import com.zennemex.community.adapter.Myadapter;
import com.zennemex.community.entity.LearnLabelBean;
import com.zennemex.util._F;
import com.zennemex.util._M;
import com.zennemex.util.http.AnsmipHttpConnection;
import com.zennemex.util.waiting.AnsmipWaitingTools;
import com.example.coffee.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CommonsenseAdd extends AppCompatActivity implements View.OnClickListener{
    private Button close;
    private Button keep;
    private LinearLayout linear_theme;
    private LinearLayout linear_label;
    private LinearLayout linear_context;
    private TextView theme;
    private TextView label;
    private TextView plat;
    private EditText title;
    private Switch btn_switch;
    private TextView switch_text;
    private TextView labelkey;
    private TextView context;
    private ArrayList<ThemeBean> themeList= new ArrayList<>();
    private ArrayList<LearnLabelBean> list= new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only the layout is set here; no view is looked up and no request is sent.
        setContentView(R.layout.common_add);
    }

    public void selectTheme() {
        try {
            JSONObject jsonObject = _F.createRequestJsonObj("baseRepo/baserepoinfo/queryListForLifeTheme", "2");
            System.out.println(jsonObject);
            AnsmipHttpConnection ansmipHttpConnection = new AnsmipHttpConnection(CommonsenseAdd.this, new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    try {
                        _M apiResponse = _F.createResponseJsonObj(msg.obj.toString());
                        JSONArray dataList = (JSONArray) apiResponse.getData().get("dataList");
                        // Cleared first, so calling selectTheme again replaces the themes instead
                        // of appending duplicates.
                        themeList.clear();
                        for (int i = 0; i < dataList.length(); i++) {
                            JSONObject jsonObject_one = (JSONObject) dataList.get(i);
                            String repoName = jsonObject_one.getString("repoName");
                            int repoCode = jsonObject_one.getInt("repoCode");
                            ThemeBean bean = new ThemeBean(repoCode, repoName);
                            themeList.add(bean);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }, new  AnsmipWaitingTools(CommonsenseAdd.this));
            ansmipHttpConnection.postJson(jsonObject);
        } catch (Exception e) {

        }
    }

    @Override
    public void onClick(View view) {
    }

    /**
     * Full-screen popup listing the themes in themeList; the TextView passed in receives the name
     * of the tapped theme.
     */
    class SkillsPopup extends PopupWindow{
        private View mView;
        private ListView popupst;

        public SkillsPopup(Context mContext, final TextView textView){
            super(mContext);
            mView= LayoutInflater.from(mContext).inflate(R.layout.popup,null,false);
            popupst = mView.findViewById(R.id.popupst);
            // 设置整个PopupWindow的view
            this.setContentView(mView);
            // 设置PopupWindow的宽高
            this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            // 设置PopupWindow可获得焦点
            this.setFocusable(true);

            // themeList is read when the popup is built, so its content at that moment is what the
            // list starts with.
            Myadapter myadapter=new Myadapter(themeList,CommonsenseAdd.this);
            popupst.setAdapter(myadapter);
            popupst.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The tapped position indexes themeList directly, so the adapter's rows must
                    // stay in themeList order.
                    String skill=themeList.get(position).getRepoName();
                    textView.setText(skill);
                    dismiss();
                }
            });
            setAnimationStyle(R.style.take_photo_anim);
            this.setBackgroundDrawable(new ColorDrawable(0xb0000000));
            // The popup is anchored to the activity's window and shown inside the constructor, so
            // no separate show call is needed.
            this.showAtLocation(CommonsenseAdd.this.getWindow().getDecorView(), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            mView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // The top of popup_layout splits the full-screen popup: a finger lifted above
                    // it dismisses the popup, while one lifted at or below it does not.
                    int height = mView.findViewById(R.id.popup_layout).getTop();
                    int y=(int) event.getY();
                    if(event.getAction()== MotionEvent.ACTION_UP){
                        if(y<height){
                            dismiss();
                        }
                    }
                    // Returning true consumes every touch on the root view, including those that
                    // do not dismiss.
                    return true;
                }
            });
        }
    }
}
