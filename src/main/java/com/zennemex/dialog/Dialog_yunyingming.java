/*
 * Lets the user pick one entry from a server-fetched list in a bottom-anchored picker dialog,
 * optionally narrowing the list with a substring search, and exposes the chosen entry's id and two
 * flags. getyunyingming posts a query scoped to the current user, and also to a topic when a theme
 * id was given. Its response handler turns dataList into Course objects and passes them to
 * setInfo, which stores them as both the full list mlist and the active list uselist. A search
 * fills uselist through setInfo2 and leaves mlist alone. s1 holds the chosen 1-based position as
 * text, written by the fetch, the search and the picker callback, and the three getters read
 * uselist at that position.
 */
package com.zennemex.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.zennemex.bean.Course;
import com.zennemex.core.GetCzz;
import com.zennemex.core.PickerView;
import com.zennemex.util._F;
import com.zennemex.util._M;
import com.zennemex.util.http.AnsmipHttpConnection;
import com.zennemex.util.waiting.AnsmipWaitingTools;
import com.example.coffee.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class Dialog_yunyingming extends Dialog {
    private Context mContext;
    private PickerView picker;
    private int pid;
    private EditText et_search;
    private TextView yes, no,search2;
    /**
     * The getters subtract one from this, so when they run it must parse as an int between 1 and
     * uselist.size(); otherwise parseInt or get throws.
     */
    private String s1="1";
    /**
     * An empty string means no topic filter is sent. Only the three-argument constructor sets it.
     */
    private String themeId = "";
    /**
     * Holds the full fetched list. Every search filters this list, so successive searches do not
     * narrow each other.
     */
    private List<Course> mlist = new ArrayList<>();
    /**
     * Holds the list shown in the picker, which the getters read. After setInfo it is the same
     * object as mlist.
     */
    private List<Course> uselist = new ArrayList<>();


    public Dialog_yunyingming(Context context) {
        super(context);
        this.mContext=context;
        InitView(context);
    }

    public Dialog_yunyingming(Context context, int theme) {
        super(context,theme);
        this.mContext=context;
        InitView(context);
    }

    public Dialog_yunyingming(Context context, int theme, String Id) {
        super(context,theme);
        this.mContext=context;
        // Assigned before InitView, because InitView starts the first fetch and that fetch reads
        // themeId.
        this.themeId = Id;
        InitView(context);
    }

    protected Dialog_yunyingming(Context context, boolean cancelable,
                             OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.mContext=context;
        InitView(context);
    }

    private void getyunyingming(Context context) {

        try {
            JSONObject parent = null;
            parent = _F.createRequestJsonObj("eduInstitution/eduinstitution/queryInsListByAccountId", "2");
            parent.getJSONObject("params").put("superUserId", GetCzz.getUserId(context));
            // The topic id and an empty display name are added only when a theme id was passed.
            if (!themeId.equals("")) {
                parent.getJSONObject("params").put("topicId", themeId);
                parent.getJSONObject("params").put("displayname", "");
            }

            AnsmipHttpConnection conn = new AnsmipHttpConnection(
                    context, new Handler() {
                @Override
                public void handleMessage(Message res) {
                    _M rep = null;
                    try {
                        rep = _F.createResponseJsonObj(res.obj
                                .toString());
                        System.out.println("======" + res);
                        // A response without dataList leaves the lists and s1 unchanged.
                        if (rep.getData().has("dataList")) {
                            JSONArray mList = (JSONArray) rep.getData().get("dataList");
                            List<Course> list=new ArrayList<>();
                            for (int i = 0; i < mList.length(); i++) {
                                JSONObject obj = (JSONObject) mList.get(i);
                                Course course = new Course();
                               if (obj.has("insId")){course.setId(obj.getInt("insId"));}
                                if (obj.has("displayname")) {
                                    String add=obj.getString("displayname");
                                    course.setTitle(add);
                                    // The title keeps the full name for searching, while the
                                    // content shown in the picker is cut to 15 characters plus
                                    // "...". For example, a 20-character name shows its first 15
                                    // characters and then "...".
                                    if (add.length()>15){
                                        add=add.substring(0,15)+"...";
                                    }
                                    course.setContent(add);
                                }

                                if (obj.has("type")) {
                                    course.setType(obj.getString("type"));
                                }
                                if (obj.has("postFlag")) {
                                    course.setPostflag(obj.getString("postFlag"));
                                }
                                if (obj.has("voteFlag")) {
                                    course.setFlag(obj.getString("voteFlag"));
                                }

                                list.add(course);
                            }

                            // Starts the choice at the picker's middle row, so 6 entries give
                            // "4", which the getters read as index 3, until the picker reports a
                            // selection.
                            s1=list.size()/2+1+"";
                           // With an empty result the previous lists stay, though s1 has already
                           // been reset to "1" (0 / 2 + 1).
                           if (list.size()>0){
                               setInfo(list);
                           }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            }, new AnsmipWaitingTools(context));
            conn.postJson(parent);


        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * setInfo makes uselist the same object as mlist. Clearing mlist here therefore also empties
     * uselist, unless a search has replaced it since.
     */
    public void reflash() {
        mlist.clear();
        getyunyingming(mContext);
    }

    /**
     * The first fetch starts here, during construction. The picker itself is looked up later, in
     * setInfo.
     */
    private void InitView(Context context) {
        setContentView(R.layout.dialog_yunyingming);
        yes = (TextView) findViewById(R.id.yes);
        no = (TextView) findViewById(R.id.no);
        et_search = (EditText) findViewById(R.id.et_search);
        search2= (TextView) findViewById(R.id.search2);
        getyunyingming(context);
        search2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String s=et_search.getText().toString();
                List<Course> list=new ArrayList<>();
                for (int i=0;i<mlist.size();i++){
                    Course course= mlist.get(i);
                    // indexOf >= 0 is a plain substring match, so an empty search text matches
                    // every entry and brings back the full list.
                    if (course.getTitle().indexOf(s) >= 0){
                        list.add(course);
                    }
                }
                // When nothing matches, the picker and s1 keep their previous state.
                if (list.size()==0){
                    Toast.makeText(mContext,"未找到符合要求的运营名",Toast.LENGTH_LONG).show();
                }else {
                    // A search resets the choice to the middle of the filtered list, e.g. 5
                    // matches give "3".
                    s1=list.size()/2+1+"";
                    setInfo2(list);
                }
            }
        });
    }

    /**
     * 设置对话框内容
     */
    public void setInfo(List<Course> list) {
        try {
            this.mlist = list;
            uselist=mlist;
            picker = (PickerView) findViewById(R.id.picker);
            List<String> mList = new ArrayList<>();
            for (int i=0;i<mlist.size();i++){
                  // Each label is prefixed with its 1-based position and a dot, which onSelect
                  // splits back off to recover s1. For example, "3.Name" yields "3".
                  mList.add((i+1)+"."+mlist.get(i).getContent());
            }
            picker.setData(mList);
            picker.setOnSelectListener(new PickerView.onSelectListener() {
                @Override
                public void onSelect(String text) {

                    // The dot is escaped because split takes a regex. Every label built above
                    // starts with digits, so parts[0] is the position number.
                    String[] parts = text.split("\\.");
                    if (parts.length > 0) {
                        s1 = parts[0];
                    }

                }
            });


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置对话框内容
     */
    public void setInfo2(List<Course> list) {
        try {
            this.uselist = list;
            picker = (PickerView) findViewById(R.id.picker);
            List<String> mList = new ArrayList<>();
            for (int i=0;i<uselist.size();i++){
                mList.add((i+1)+"."+uselist.get(i).getContent());
            }
            picker.setData(mList);
            picker.setOnSelectListener(new PickerView.onSelectListener() {
                @Override
                public void onSelect(String text) {

                    String[] parts = text.split("\\.");
                    if (parts.length > 0) {
                        s1 = parts[0];
                    }

                }
            });


        } catch (Exception e) {
            e.printStackTrace();
        }
    }
/**
 * Reads the active list, so after a search the id belongs to the filtered entry shown in the
 * picker, not to that position in the full list.
 */
public int getPid(){
        return uselist.get(Integer.parseInt(s1)-1).getId();
}

public String getflg(){
        return uselist.get(Integer.parseInt(s1)-1).getFlag();
}

    public String getpostflg(){
        return uselist.get(Integer.parseInt(s1)-1).getPostflag();
    }

    public void setListenerNo(View.OnClickListener mOnClickListener) {
        this.no.setOnClickListener(mOnClickListener);
    }

    public void setListenerYes(View.OnClickListener mOnClickListener) {
        this.yes.setOnClickListener(mOnClickListener);
    }

    @Override
    public void show() {
        // A new fetch starts only when nothing is loaded. The picker is filled from the response
        // handler, not by this method.
        if (mlist == null || mlist.size() == 0) {
            getyunyingming(mContext);
        }
        super.show();
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.BOTTOM;//设置显示位置
        window.getDecorView().setPadding(0, 0, 0, 0);//设置内边距
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;//设置控件的宽度
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;//设置控件的高度
        getWindow().setAttributes(lp);//设置控件的属性
    }
}
