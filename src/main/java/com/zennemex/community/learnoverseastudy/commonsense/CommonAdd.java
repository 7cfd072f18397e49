/*
 * Screen for writing a life-common-sense article: a title, content, a theme, a reprint switch and
 * three to ten labels, which are then posted to the server. The theme list is fetched once in
 * onCreate into themeList and picked from a full-screen SkillsPopup. Labels are picked from a
 * dropdown that selectLabel rebuilds from a server query after every edit of the label box. They
 * can also be typed as custom labels. Each chosen label is kept twice, as a row in customList and
 * as an id-to-name entry in map. keep validates the fields and the label count, then passes the
 * joined map keys to addEncy.
 */
package com.zennemex.community.learnoverseastudy.commonsense;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.zennemex.bean.ThemeBean;
import com.zennemex.community.adapter.CustomAdapter;
import com.zennemex.community.adapter.LearnLabelAdaper;
import com.zennemex.community.adapter.Myadapter;
import com.zennemex.community.entity.LearnLabelBean;
import com.zennemex.community.util.ContainsEmojiEditText;
import com.zennemex.community.util.MyListView;
import com.zennemex.core.GetCzz;
import com.zennemex.util._F;
import com.zennemex.util._M;
import com.zennemex.util.http.AnsmipHttpConnection;
import com.zennemex.util.waiting.AnsmipWaitingTools;
import com.example.coffee.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 生活常识的添加
 */
public class CommonAdd extends AppCompatActivity implements View.OnClickListener {
    /**
     * Tapping it only finishes the activity, discarding all input.
     */
    private Button close;
    /**
     * Tapping it runs keep, which validates and submits.
     */
    private TextView preservation;
    /**
     * Title and content are trimmed in keep and must be non-empty.
     */
    private ContainsEmojiEditText title;
    private ContainsEmojiEditText share;

    /**
     * Shows the theme name chosen in SkillsPopup; keep sends this text as the theme and refuses to
     * save while it is empty.
     */
    private TextView theme;
    private TextView plat;
    /**
     * Filled from the selectTheme response and shown by SkillsPopup; cleared before each refill.
     */
    private ArrayList<ThemeBean> themeList = new ArrayList<>();
    private LinearLayout liner_theme;
    /**
     * Mirrors the switch as "1" or "2"; keep reads the switch itself, not this text.
     */
    private TextView switch_text;
    private Switch btn_switch;
    /**
     * Label search box; every change fires a server query through selectLabel.
     */
    private EditText editor;
    private MyListView custom_list;
    private Button label_add;

    /**
     * The dropdown for the latest label query; a new one replaces it for each non-empty response.
     */
    private PopupWindow pop_select;
    private ListView list_gj;
    private View v_sel;
    private LearnLabelAdaper labelAdapter;
    /**
     * Results of the latest label query, shared by the dropdown and the showLabel grid.
     */
    private ArrayList<LearnLabelBean> list = new ArrayList<>();
    /**
     * Maps label id to label name; its keys become the articleKey sent on save, and its size is
     * what keep checks against three to ten.
     */
    private HashMap<String, String> map = new HashMap<>();//已选择的标签
    /**
     * Rows shown as chosen labels; a row's removal also removes its id from map, keeping the two
     * in step.
     */
    private ArrayList<LearnLabelBean> customList = new ArrayList<>();
    private CustomAdapter customAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_add);
        initView();
        // The theme request starts at once so that themeList is likely filled before the user
        // opens the theme popup.
        selectTheme();
    }

    @Override
    protected void onDestroy() {
        // Closes a dropdown still on screen so it is not left attached to the window being
        // destroyed.
        if (pop_select != null) {
            pop_select.dismiss();
        }
        super.onDestroy();
    }

    private void initView() {
        close = (Button) findViewById(R.id.close);
        close.setOnClickListener(this);
        preservation = (TextView) findViewById(R.id.preservation);
        preservation.setOnClickListener(this);
        title = (ContainsEmojiEditText) findViewById(R.id.title);

        share = (ContainsEmojiEditText) findViewById(R.id.share);
        plat = (TextView) findViewById(R.id.plat);
        plat.setText("生活常识");
        liner_theme = (LinearLayout) findViewById(R.id.liner_theme);
        liner_theme.setOnClickListener(this);
        theme = (TextView) findViewById(R.id.theme);
        switch_text = (TextView) findViewById(R.id.switch_text);
        btn_switch = (Switch) findViewById(R.id.btn_switch);
        btn_switch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Checked shows "1", unchecked "2", the same codes keep sends as the reprint
                // setting.
                if (isChecked == true) {
                    switch_text.setText("1");
                }else {
                    switch_text.setText("2");
                }
            }
        });
        editor = (EditText) findViewById(R.id.editor);
        editor.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Also fires when the text is cleared after adding a custom label, sending a query
                // with empty text.
                selectLabel();
            }
        });
        custom_list = (MyListView) findViewById(R.id.custom_list);
        customAdapter = new CustomAdapter(customList, this);
        custom_list.setAdapter(customAdapter);
        customAdapter.setOnClickListener(new CustomAdapter.MyClickListener() {
            @Override
            public void onClick(View view) {

            }

            @Override
            public void del(BaseAdapter adapter, View view, int i) {
                // The map entry is removed first because after customList.remove(i) index i would
                // point at the next row.
                map.remove(customList.get(i).getId());
                customList.remove(i);
                customAdapter.notifyDataSetChanged();
            }
        });
        label_add = (Button) findViewById(R.id.label_add);
        label_add.setOnClickListener(this);
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.close:
                finish();
                break;
            case R.id.liner_theme:
                // The popup shows itself from its constructor and writes the chosen name into
                // theme.
                new SkillsPopup(this,theme);
                break;
            case R.id.label_add:
                // The untrimmed editor text is used as both id and name of a custom label.
                if (TextUtils.isEmpty(editor.getText().toString())) {
                    Toast.makeText(this, "请输入自定义标签！", Toast.LENGTH_SHORT).show();
                    return;
                } else {
                    // The text is both id and name, so this label is removed from the map by its
                    // text. Repeating the same text is refused, so each row has its own map entry.
                    for (int j = 0; j < customList.size(); j++) {
                        if (customList.get(j).getId().equals(editor.getText().toString())) {
                            Toast.makeText(this, "话题标签重复", Toast.LENGTH_SHORT).show();
                            return;
                        }
                    }
                    customList.add(new LearnLabelBean(editor.getText().toString(),editor.getText().toString()));
                    customAdapter.notifyDataSetChanged();
                    // Keyed by the text, matching the row's id so del can remove it.
                    map.put(editor.getText().toString(),editor.getText().toString());
                    editor.setText("");
                }
                break;
            case R.id.preservation:
                keep();
                break;
            default:
                break;
        }
    }
    /**
     * Binds item clicks on the current list_gj; it must run after each new dropdown view is built,
     * as selectLabel does.
     */
    public void Onc() {
        list_gj.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int i, long id) {
                // Both branches add the same row and map entry; the loop only runs when there are
                // rows to compare against.
                if (customList.size() == 0) {
                    customList.add(new LearnLabelBean(list.get(i).getId(), list.get(i).getTitleName()));
                    customAdapter.notifyDataSetChanged();
                    map.put(list.get(i).getId(), list.get(i).getTitleName());
                } else {
                    for (int j = 0; j < customList.size(); j++) {
                        // Duplicates are found by id; the early return leaves the dropdown open,
                        // while a successful add closes it.
                        if (customList.get(j).getId().equals(list.get(i).getId())) {
                            Toast.makeText(CommonAdd.this, "话题标签重复", Toast.LENGTH_SHORT).show();
                            return;
                        }
                    }
                    customList.add(new LearnLabelBean(list.get(i).getId(), list.get(i).getTitleName()));
                    customAdapter.notifyDataSetChanged();
                    map.put(list.get(i).getId(), list.get(i).getTitleName());

                }
                pop_select.dismiss();
            }
        });
    }

    /**
     * Full-screen theme picker that writes the chosen theme name into the TextView it is given.
     */
    class SkillsPopup extends PopupWindow {
        private View mView;
        private ListView popupst;
        public SkillsPopup(Context mContext, final TextView getTextView) {
            super(mContext);
            mView= LayoutInflater.from(mContext).inflate(R.layout.popup,null,false);
            popupst = (ListView) mView.findViewById(R.id.popupst);
            setContentView(mView);//设置视图
            // The popup covers the whole window, so its translucent background dims the screen.
            setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            // Focusable so the popup receives touches and the back key instead of the activity.
            setFocusable(true);//获取焦点
            popupst.setAdapter(new Myadapter(themeList, CommonAdd.this));
            popupst.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The row position indexes themeList directly, as the adapter is built on that
                    // same list.
                    String name = themeList.get(position).getRepoName();
                    getTextView.setText(name);
                    dismiss();//获取事件后popupwindow消失
                }
            });
            setAnimationStyle(R.style.take_photo_anim);//自定义样式
            // Semi-transparent black used as the dimming backdrop.
            ColorDrawable colorDrawable=new ColorDrawable(0xb0000000);//背景颜色
            setBackgroundDrawable(colorDrawable);
            // Anchored to the decor view, so it is placed relative to the whole window, at the
            // bottom.
            showAtLocation(CommonAdd.this.getWindow().getDecorView(), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL,0,0);//显示的位置
            //点击空白位置占满屏幕dismiss
            mView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // Top of the content panel inside the popup; the area above it counts as empty
                    // space.
                    int height=mView.findViewById(R.id.popup_layout).getTop();
                    int y=(int)event.getY();
                    // Only a finger lift dismisses; e.g. with the panel top at 900 px, a lift at
                    // y=400 closes the popup, while one at y=1000 does not.
                    if(event.getAction()== MotionEvent.ACTION_UP){
                        if(y<height){
                            dismiss();
                        }
                    }
                    // Returning true consumes every touch that reaches mView, so nothing passes
                    // through to the activity.
                    return true;
                }
            });
        }
    }

    //点击保存按钮
    private void keep(){
        String titleStr=title.getText().toString().trim();
        String shareStr=share.getText().toString().trim();
        String themeStr=theme.getText().toString().trim();
        // Read from the switch state: checked gives "1", unchecked "2".
        String switchStr=btn_switch.isChecked() ? "1" : "2";

        //空判断
        if(TextUtils.isEmpty(titleStr)){
            Toast.makeText(this,"标题不能为空！",Toast.LENGTH_SHORT).show();
            return;
        }
        if(TextUtils.isEmpty(shareStr)){
            Toast.makeText(this,"内容不能为空！",Toast.LENGTH_SHORT).show();
            return;
        }
        if(TextUtils.isEmpty(themeStr)){
            Toast.makeText(this,"请选择主题！",Toast.LENGTH_SHORT).show();
            return;
        }
        // An empty selection gets its own message before the count check, which enforces the
        // three to ten in the message.
        if (map.size() == 0) {
            Toast.makeText(this, "标签不能为空！", Toast.LENGTH_SHORT).show();
            return;
        }
        // Counts map entries, so a label chosen both in the grid and as a custom label with the
        // same id counts once.
        if (map.size()<3 || map.size()>10) {
            Toast.makeText(this, "请选择3~10个标签！", Toast.LENGTH_SHORT).show();
            return;
        }

        String key = "";
        // HashMap iteration order is not the order labels were added, so the joined keys may come
        // out in any order.
        for (Iterator<Map.Entry<String, String>> entries = map.entrySet().iterator(); entries.hasNext(); ) {
            Map.Entry<String, String> entry = entries.next();
            System.out.println("key===" + entry.getKey() + "-----value===" + entry.getValue());
            // Joins ids with "|"; e.g. keys a, b, c give "a|b|c|", and the substring below drops
            // the last bar to give "a|b|c". The size check above ensures key is never empty there.
            key += entry.getKey() + "|";
        }
        addEncy(titleStr,shareStr,themeStr, key.substring(0, key.length() - 1),switchStr);
    }

    //进行添加
    public void addEncy(String title,String str,String theme,String key,String name){
        JSONObject request = null;
        try{
            request = _F.createRequestJsonObj(
                    "edu/eduarticleinfo/add", "2");
            request.getJSONObject("params").put("articleTitle", title);//标题
            request.getJSONObject("params").put("articleContent", str); //文章内容
            request.getJSONObject("params").put("articleKey", key); //具体标签
            request.getJSONObject("params").put("theme", theme); //主题名称
            // Publisher name and id come from GetCzz for this context.
            request.getJSONObject("params").put("owner",GetCzz.getUserName(CommonAdd.this));//发布者
            request.getJSONObject("params").put("ownerId",GetCzz.getUserId(CommonAdd.this));//发布id
            request.getJSONObject("params").put("reprintOptions",name);//转载设置
            request.getJSONObject("params").put("articleType", "5");
            request.getJSONObject("params").put("sourceType", "1");
            request.getJSONObject("params").put("insId", "");
            System.out.println(request);
            // The handler receives the raw response in msg.obj and parses it with _F.
            new AnsmipHttpConnection(CommonAdd.this, new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    _M result = _F
                            .createResponseJsonObj(msg.obj.toString());
                    // On code 200 the server message is shown with a note that the article awaits
                    // review, and the screen closes; any other code shows the server message and
                    // keeps the input.
                    if (result.getRescode() == 200) {// 成功
                        Toast.makeText(CommonAdd.this,result.getMsg()+",请等待审核通过！",Toast.LENGTH_SHORT).show();
                        finish();
                    } else {
                        Toast.makeText(CommonAdd.this,result.getMsg(),Toast.LENGTH_SHORT).show();

                    }
                }
            }, new AnsmipWaitingTools(CommonAdd.this))
                    .postJson(request);
        }catch (Exception e){

        }
    }
    //获取常识的主题
    public void selectTheme(){
        JSONObject request = null;
        try {
            request = _F.createRequestJsonObj(
                    "baseRepo/baserepoinfo/queryListForLifeTheme", "2");
            System.out.println(request);
            new AnsmipHttpConnection(CommonAdd.this,
                    new Handler() {
                        @Override
                        public void handleMessage(Message msg) {
                            final _M result = _F
                                    .createResponseJsonObj(msg.obj.toString());
                            try {
                                JSONArray array = (JSONArray) result.getData().get("dataList");
                                // Cleared inside the try, before the loop, so if parsing fails
                                // partway the themes read so far stay in the list.
                                themeList.clear();
                                for (int i = 0; i < array.length(); i++) {
                                    JSONObject object = (JSONObject) array.get(i);
                                    final String titles = object.getString("repoName");
                                    final int repoCode = object.getInt("repoCode");
                                    //存入主题列表
                                    ThemeBean bean = new ThemeBean(repoCode, titles);
                                    themeList.add(bean);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }, new AnsmipWaitingTools(CommonAdd.this))
                    .postJson(request);
        } catch (Exception e) {

        }
    }

    public void selectLabel(){
        // The response for the current text rebuilds the list. Each non-empty response
        // creates a fresh dropdown bound to this list.
        final String query = editor.getText().toString();
        JSONObject request = null;
        try {
            request = _F.createRequestJsonObj(
                    "cuser/edulabelmanagement/queryList", "2");
            request.getJSONObject("params").put("articleType", "2017");
            // Sends the current editor text for a fuzzy match on label titles.
            request.getJSONObject("params").put("blurryTitleName", editor.getText().toString());
            request.getJSONObject("params").put("delSign", "0");
            request.getJSONObject("params").put("superType", "2");
            new AnsmipHttpConnection(
                    CommonAdd.this,
                    new Handler() {
                        @Override
                        public void handleMessage(Message msg) {
                            final _M result = _F.createResponseJsonObj(msg.obj.toString());
                            // Drops responses for text that has since changed; e.g. typing "ab"
                            // sends queries for "a" and "ab", and an "a" reply arriving while the
                            // box holds "ab" is ignored.
                            if (!query.equals(editor.getText().toString())) {
                                return;
                            }
                            // The old dropdown is closed before list is cleared and refilled,
                            // since it shares that list.
                            if (pop_select != null) {
                                pop_select.dismiss();
                            }
                            // An empty result leaves list empty and shows no dropdown.
                            list.clear();
                            try {
                                JSONArray array = (JSONArray) result.getData().get("dataList");
                                for (int i = 0; i < array.length(); i++) {
                                    JSONObject object = (JSONObject) array.get(i);
                                    String id = object.getString("id");
                                    final String titles = object.getString("titleName");
                                    LearnLabelBean bean = new LearnLabelBean(id, titles,false);
                                    list.add(bean);
                                }
                                if (list.size() != 0) {
                                    // A fresh view and adapter each time, so Onc below binds
                                    // clicks on this new list.
                                    v_sel = getLayoutInflater().inflate(R.layout.pop_select2, null);
                                    list_gj = (ListView) v_sel.findViewById(R.id.list);

                                    labelAdapter=new LearnLabelAdaper(list, CommonAdd.this);
                                    list_gj.setAdapter(labelAdapter);
                                    Onc();

                                    // Matches the editor's width; height is a fixed 800 pixels.
                                    pop_select = new PopupWindow(v_sel ,editor.getWidth(), 800);
                                    pop_select.setOutsideTouchable(true);
                                    // Not focusable, so the editor keeps focus and the keyboard
                                    // while the dropdown is open; outside touches close it.
                                    pop_select.setFocusable(false);
                                    if (!pop_select.isShowing()) {
                                        pop_select.showAsDropDown(editor);
                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }, new AnsmipWaitingTools(CommonAdd.this)).postJson(request);
        } catch (Exception e) {

        }
    }
    /**
     * Bottom dialog for choosing labels from a grid over list, with custom entry. Confirming
     * writes "|"-joined ids into id and names into topicLabel. It changes the same list,
     * customList and map used by the main screen, so choices made here stay after it closes.
     */
    public void showLabel(final TextView id,final TextView topicLabel){
        /*
         1. 创建dialog
         2. 把准备好的布局文件通过布局填充器填充成view对象
         3.设置dialog的内容
         4.设置dialog的属性
        */
        //1. 创建dialog
        final Dialog dialog = new Dialog(CommonAdd.this, R.style.MyDialog);
        //2. 把准备好的布局文件通过布局填充器填充成view对象
        View view = View.inflate(CommonAdd.this, R.layout.activity_label, null);
        //3.设置dialog的内容
        dialog.setContentView(view);
        //4.设置dialog的属性
        Window window = dialog.getWindow();
        //位置靠底部显示
        window.setGravity(Gravity.BOTTOM);
        //弹出和退出的动画
        window.setWindowAnimations(R.style.main_menu_animStyle);
        //宽高
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        //5.显示dialog
        dialog.show();

        MyListView lists_order =(MyListView)view.findViewById(R.id.custom_list);//显示已选择标签列表
        // A second adapter over the shared customList; this local variable shadows the field
        // inside this method.
        final CustomAdapter customAdapter=new CustomAdapter(customList, CommonAdd.this);
        lists_order.setAdapter(customAdapter);

        MyListView grid =(MyListView)view.findViewById(R.id.grid);
        final LearnLabelAdaper labelAdapter=new LearnLabelAdaper(list, CommonAdd.this);
        grid.setAdapter(labelAdapter);
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int i, long id) {
                // Tapping toggles the flag and the map entry together, so a grid label's selection
                // is tracked only in map, not in customList.
                if(list.get(i).isFlag()){
                    list.get(i).setFlag(false);
                    map.remove(list.get(i).getId());
                    labelAdapter.notifyDataSetChanged();

                }else{
                    list.get(i).setFlag(true);
                    map.put(list.get(i).getId(),list.get(i).getTitleName());
                    labelAdapter.notifyDataSetChanged();
                }
            }
        });

        final EditText lab_edit = (EditText) view.findViewById(R.id.lab_edit);

        Button lab_btn = (Button) view.findViewById(R.id.lab_btn);
        lab_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String trim = lab_edit.getText().toString().trim();
                if (TextUtils.isEmpty(trim)) {
                    Toast.makeText(CommonAdd.this, "请输入自定义话题标签！", Toast.LENGTH_SHORT).show();
                    return;
                } else {

                    // Adds the trimmed text as both id and name, to map and to the dialog's rows.
                    map.put(trim,trim);
                    customList.add(new LearnLabelBean(trim, trim));
                    customAdapter.notifyDataSetChanged();
                    lab_edit.setText("");
                }
            }
        });
        customAdapter.setOnClickListener(new CustomAdapter.MyClickListener() {
            @Override
            public void onClick(View view) {

            }

            @Override
            public void del(BaseAdapter adapter, View view, int i) {
                // Same order as the main screen's del: map entry by row id first, then the row.
                map.remove(customList.get(i).getId());
                customList.remove(i);
                customAdapter.notifyDataSetChanged();
            }
        });

        TextView determine = (TextView) view.findViewById(R.id.determine);
        determine.setOnClickListener(new View.OnClickListener() {
            String key = "";
            String modVal = "";

            @Override
            public void onClick(View v) {
                // Needs at least three labels here; the upper limit of ten is enforced by keep on
                // save.
                if (map.size() >= 3) {
                    for (Iterator<Map.Entry<String, String>> entries = map.entrySet().iterator(); entries.hasNext(); ) {
                        Map.Entry<String, String> entry = entries.next();
                        System.out.println("key===" + entry.getKey() + "-----value===" + entry.getValue());
                        key += entry.getKey() + "|";
                        // Names come from the same iteration as ids, so the nth name matches the
                        // nth id.
                        modVal += entry.getValue() + "|";
                    }
                    String keys = key.substring(0, key.length() - 1);
                    String modVals = modVal.substring(0, modVal.length() - 1);
                    id.setText(keys);
                    topicLabel.setText(modVals);

                    dialog.dismiss();
                } else {
                    Toast.makeText(CommonAdd.this, "请添加3~10个话题标签！", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
}
