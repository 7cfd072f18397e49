/*
 * Collects a study-abroad post and sends it to the server: title, body, a reprint switch, 3 to 10
 * topic labels, a country or sub-region and one or more consultation types with their details.
 * Labels come from two places: a server search rerun on each edit of the label box and shown in a
 * drop-down popup, or typed text. Both paths fill customList for display and map for sending.
 * School and major arrive through onActivityResult, and exams come from a checklist dialog.
 * publish() validates the inputs in order, then addAborad() posts one JSON request, with
 * getTimeArray() flattening the type selections.
 */
package com.zennemex.community.sayoverseastudy.studyabroad;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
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

import com.zennemex.community.adapter.CountryAdater;
import com.zennemex.community.adapter.CustomAdapter;
import com.zennemex.community.adapter.LearnLabelAdaper;
import com.zennemex.community.adapter.Study_TypeAdapter;
import com.zennemex.community.entity.CountryBean;
import com.zennemex.community.entity.DynamicBean;
import com.zennemex.community.entity.LearnLabelBean;
import com.zennemex.community.util.ContainsEmojiEditText;
import com.zennemex.community.util.MyListView;
import com.zennemex.core.GetCzz;
import com.zennemex.loginandregister.localpreservation.User;
import com.zennemex.util._F;
import com.zennemex.util._M;
import com.zennemex.util.http.AnsmipHttpConnection;
import com.zennemex.util.waiting.AnsmipWaitingTools;
import com.example.coffee.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Activity that is also the click listener for its fixed views; onClick dispatches the views
 * registered in initView() by id.
 */
public class AboradAdd2 extends AppCompatActivity implements View.OnClickListener {

    private Button label_add;
    private Button close;
    private ContainsEmojiEditText title;
    private ContainsEmojiEditText share;
    private TextView preservation;
    private TextView switch_text;
    private Switch btn_switch;
    private EditText editor;

    /**
     * Suggestion popup under the label box; a new instance replaces it on each non-empty search
     * reply, and onDestroy dismisses whichever one is current.
     */
    private PopupWindow pop_select;
    private View v_sel;
    private ListView list_gj;
    private LearnLabelAdaper labelAdapter;
    /**
     * Server suggestions for the current label search; cleared and refilled on each reply, and
     * read by position in the popup's click handler.
     */
    private ArrayList<LearnLabelBean> list=new ArrayList<>();
    /**
     * Selected labels keyed by id, with the name as value; typed labels use their text as id.
     * publish() counts and sends only this map, so a repeated key counts once.
     */
    private HashMap<String,String> map=new HashMap<>();

    private MyListView custom_list;
    private CustomAdapter customAdapter;
    /**
     * Labels shown under the label box in the order added; every add and delete updates both this
     * list and map.
     */
    private ArrayList<LearnLabelBean> customList=new ArrayList<>();

    private LinearLayout linear_country;
    private TextView country;

    private TextView study_type;
    private MyListView type_list;
    private LinearLayout linear_type;
    private Study_TypeAdapter study_typeAdapter;
    private ListView country_list;// 国家名称集合
    private ListView other;
    /**
     * Area code of the chosen country or sub-region; null until a choice is made in the country
     * dialog, and sent as it stands.
     */
    private String country_id;
    private CountryAdater countryAdater;
    private CountryAdater countryAdater2;
    /**
     * Top-level areas from selectCountry(); indexes match the rows of country_list.
     */
    private ArrayList<CountryBean> clist = new ArrayList<>();
    /**
     * Sub-regions of the last tapped top-level area, backing the other list.
     */
    private ArrayList<CountryBean> arrayList = new ArrayList<>();
    /**
     * Set per row while parsing the top-level reply, so after the loop it holds the value for the
     * last row.
     */
    private boolean flag=false;

    /**
     * 1 while the type list is hidden and 2 while it shows; each tap on linear_type flips it.
     */
    private int type_skill=1;

    private LinearLayout linear_school;
    private TextView school;
    private LinearLayout linear_major;
    private TextView major;
    private LinearLayout linear_exam;
    private TextView exam;
    /**
     * Exams checked in the current exam dialog; getTimeArray() sends them as pulseType 3.
     */
    private ArrayList<DynamicBean> exam_checked=new ArrayList<>();
    /**
     * Null until CheckedSchool returns a result; then holds the returned selection, and clearing
     * its type empties it.
     */
    private ArrayList<DynamicBean> school_list=null;
    /**
     * Null until CheckedMajor returns a result, like school_list.
     */
    private ArrayList<DynamicBean> major_list=null;
    private ArrayList<DynamicBean> exam_list=null;
    /**
     * Types 4 to 8 have no detail picker. A tap on an unchecked type adds an entry with empty id
     * and title to its list, and a tap on a checked type clears the list, so getTimeArray() still
     * sends a row for each such type.
     */
    private ArrayList<DynamicBean> life_list=new ArrayList<>();
    private ArrayList<DynamicBean> visa_list=new ArrayList<>();
    private ArrayList<DynamicBean> work_list=new ArrayList<>();
    private ArrayList<DynamicBean> policy_list=new ArrayList<>();
    private ArrayList<DynamicBean> other_list=new ArrayList<>();

    /**
     * Empty while no consultation type is checked. publish() tests only whether it is empty.
     * The locals named str in onActivityResult and showExam shadow this field and never change it.
     */
    private String str="";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_aborad_add2);

        // All listeners and adapters are wired here; nothing is fetched from the server until the
        // user edits the label box or opens the country dialog.
        initView();
    }

    @Override
    protected void onDestroy() {
        // Dismissed before super.onDestroy() so the popup anchored to the label box is not left on
        // screen after the activity is gone.
        if (pop_select != null) {
            pop_select.dismiss();
        }
        super.onDestroy();
    }

    /**
     * Binds the views, registers this activity as click listener for the fixed controls, and
     * builds the adapters for customList and the type list.
     */
    private void initView() {

        close = (Button) findViewById(R.id.close);
        close.setOnClickListener(this);
        preservation=findViewById(R.id.preservation);
        preservation.setOnClickListener(this);

        title=findViewById(R.id.title);
        share=findViewById(R.id.share);

        switch_text=findViewById(R.id.switch_text);
        btn_switch=findViewById(R.id.btn_switch);
        // Shows "1" when on and "2" when off; publishing sends the switch state the same way.
        btn_switch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    switch_text.setText("1");
                }else{
                    switch_text.setText("2");
                }
            }
        });

        editor=(EditText) findViewById(R.id.editor);
        // Every change to the label box starts a new server search, including editor.setText("")
        // after a label is added; the reply is handled inside selectLabel().
        editor.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                selectLabel();
            }
        });
        custom_list=(MyListView) findViewById(R.id.custom_list);
        // customAdapter is built on customList; each change to that list below is followed by
        // notifyDataSetChanged().
        customAdapter=new CustomAdapter(customList,this);
        custom_list.setAdapter(customAdapter);
        customAdapter.setOnClickListener(new CustomAdapter.MyClickListener() {
            @Override
            public void del(BaseAdapter adapter, View v, int position) {
                // The map entry goes first, while position still points at the deleted label;
                // removing from customList first would shift another label into that index.
                map.remove(customList.get(position).getId());
                customList.remove(position);
                customAdapter.notifyDataSetChanged();
            }

            @Override
            public void onClick(View view) {

            }
        });
        label_add=(Button) findViewById(R.id.label_add);
        label_add.setOnClickListener(this);

        linear_country=(LinearLayout)findViewById(R.id.linear_country);
        linear_country.setOnClickListener(this);
        country=(TextView)findViewById(R.id.country);

        linear_type=(LinearLayout)findViewById(R.id.linear_type);
        linear_type.setOnClickListener(this);
        type_list=(MyListView)findViewById(R.id.type_list);
        // getTypeList() builds a new list on each call, always in the same order, so positions in
        // the click handler below match the adapter's rows.
        study_typeAdapter=new Study_TypeAdapter(this,getTypeList());
        type_list.setAdapter(study_typeAdapter);

        linear_school=(LinearLayout)findViewById(R.id.linear_school);
        linear_school.setOnClickListener(this);
        school=(TextView)findViewById(R.id.school);

        linear_major=(LinearLayout)findViewById(R.id.linear_major);
        linear_major.setOnClickListener(this);
        major=(TextView)findViewById(R.id.major);

        linear_exam=(LinearLayout)findViewById(R.id.linear_exam);
        linear_exam.setOnClickListener(this);
        exam=(TextView)findViewById(R.id.exam);

        // getChecked(position) is read before checked_two(position) runs, so the branch follows
        // the row's state before this tap. The first branch hides the type's picker row and drops
        // its saved data; the second shows the picker row or adds a placeholder entry.
        type_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                str="2";
                if(study_typeAdapter.getChecked(position)){
                    // A tap on an already checked type wipes what was picked for it, so checking
                    // it again starts from nothing.
                    if(getTypeList().get(position).getId().equals("1")){
                        linear_school.setVisibility(View.GONE);
                        if(school_list!=null){
                            school_list.clear();
                        }
                        school.setText("");
                    }else if(getTypeList().get(position).getId().equals("2")){
                        linear_major.setVisibility(View.GONE);
                        if(major_list!=null){
                            major_list.clear();
                        }
                        major.setText("");
                    }else if(getTypeList().get(position).getId().equals("3")){
                        linear_exam.setVisibility(View.GONE);
                        exam_checked.clear();
                        exam.setText("");
                    }else if(getTypeList().get(position).getId().equals("4")){
                        life_list.clear();
                    }else if(getTypeList().get(position).getId().equals("5")){
                        visa_list.clear();
                    }else if(getTypeList().get(position).getId().equals("6")){
                        work_list.clear();
                    }else if(getTypeList().get(position).getId().equals("7")){
                        policy_list.clear();
                    }else if(getTypeList().get(position).getId().equals("8")){
                        other_list.clear();
                    }
                }else{
                    if(getTypeList().get(position).getId().equals("1")){
                        linear_school.setVisibility(View.VISIBLE);
                    }else if(getTypeList().get(position).getId().equals("2")){
                        linear_major.setVisibility(View.VISIBLE);
                    }else if(getTypeList().get(position).getId().equals("3")){
                        linear_exam.setVisibility(View.VISIBLE);
                    }else if(getTypeList().get(position).getId().equals("4")){
                        life_list.add(new DynamicBean("",""));
                    }else if(getTypeList().get(position).getId().equals("5")){
                        visa_list.add(new DynamicBean("",""));
                    }else if(getTypeList().get(position).getId().equals("6")){
                        work_list.add(new DynamicBean("",""));
                    }else if(getTypeList().get(position).getId().equals("7")){
                        policy_list.add(new DynamicBean("",""));
                    }else if(getTypeList().get(position).getId().equals("8")){
                        other_list.add(new DynamicBean("",""));
                    }
                }
                study_typeAdapter.checked_two(position);
                // str is rebuilt over all eight rows after checked_two, so unchecking the last
                // checked type leaves it empty.
                str="";
                for(int i=0;i<getTypeList().size();i++){
                    if(study_typeAdapter.getChecked(i)){
                        str="2";
                    }
                }
                study_typeAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * 子标签监听
     */
    public void Onc(){
        // Registered again each time selectLabel() builds a popup, because list_gj is then a new
        // ListView; position indexes list, which holds the latest reply.
        list_gj.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // An empty customList skips the duplicate scan; the else branch reaches the same
                // add once no id matches.
                if(customList.size()==0){
                    customList.add(new LearnLabelBean(list.get(position).getId(), list.get(position).getTitleName()));
                    customAdapter.notifyDataSetChanged();
                    map.put(list.get(position).getId(),list.get(position).getTitleName());
                }else{
                    for(int i=0;i<customList.size();i++){
                        // Repeats are found by id, so a typed label whose text equals a server
                        // label's id also counts as a repeat.
                        if(customList.get(i).getId().equals(list.get(position).getId())){
                            Toast.makeText(AboradAdd2.this, "话题标签重复", Toast.LENGTH_SHORT).show();
                            return;
                        }else{
                            continue;
                        }
                    }
                    customList.add(new LearnLabelBean(list.get(position).getId(), list.get(position).getTitleName()));
                    customAdapter.notifyDataSetChanged();
                    map.put(list.get(position).getId(),list.get(position).getTitleName());
                }
                // Reached only after an add; tapping a duplicate returns above and leaves the
                // popup open.
                pop_select.dismiss();
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Each case is one of the views registered with this listener in initView().
        switch (v.getId()){
            case R.id.close:
                finish();
                break;
            case R.id.label_add:
                // The text is not trimmed, so a label made only of spaces passes this check.
                if(TextUtils.isEmpty(editor.getText().toString())){
                    Toast.makeText(this, "请输入自定义标签！", Toast.LENGTH_SHORT).show();
                    return;
                }
                // A typed label is stored with its text as both id and name, so this scan compares
                // the text with every id in customList.
                for(int i=0;i<customList.size();i++){
                    if(customList.get(i).getId().equals(editor.getText().toString())){
                        Toast.makeText(this, "话题标签重复", Toast.LENGTH_SHORT).show();
                        return;
                    }
                }
                customList.add(new LearnLabelBean(editor.getText().toString(), editor.getText().toString()));
                customAdapter.notifyDataSetChanged();
                map.put(editor.getText().toString(),editor.getText().toString());
                // Clearing the box fires the TextWatcher, which starts a search with empty text.
                editor.setText("");
                break;
            case R.id.linear_country:
                showCountry();
                break;
            case R.id.linear_type:
                // Flipping type_skill between 1 and 2 makes each tap on the header toggle the
                // list.
                if(type_skill==1){
                    type_list.setVisibility(View.VISIBLE);
                    type_skill=2;
                }else if(type_skill==2){
                    type_list.setVisibility(View.GONE);
                    type_skill=1;
                }
                break;
            case R.id.linear_school:
                // Request codes 1 and 2 are set here, but onActivityResult does not read the
                // request code.
                startActivityForResult(new Intent(this,CheckedSchool.class),1);
                break;
            case R.id.linear_major:
                startActivityForResult(new Intent(this,CheckedMajor.class),2);
                break;
            case R.id.linear_exam:
                showExam();
                break;
            case R.id.preservation:
                publish();
                break;
        }
    }

    // 根据 resultCode 区分院校(1)和专业(2)页面返回的选择结果
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        // A null intent leaves the previous selection and its text unchanged.
        if(intent!=null){
            if(resultCode==1){
                // Titles are joined with a trailing comma that substring then drops: for titles A
                // and B, "A,B," becomes "A,B".
                school_list= (ArrayList<DynamicBean>) intent.getSerializableExtra("school_list");

                String str="";
                for(int i=0;i<school_list.size();i++){
                    str=str+school_list.get(i).getNoticeTitle()+",";
                }

                school.setText(str.substring(0,str.length()-1));
            }
            if(resultCode==2){
                // The major picker returns its list under the same extra key, school_list.
                major_list= (ArrayList<DynamicBean>) intent.getSerializableExtra("school_list");

                String str="";
                for(int i=0;i<major_list.size();i++){
                    str=str+major_list.get(i).getNoticeTitle()+",";
                }

                major.setText(str.substring(0,str.length()-1));
            }
        }
    }

    /**
     * Checks run in a fixed order, and the first failure shows a toast and returns, so each tap
     * reports one problem.
     */
    private void publish() {

        String biaoti_texst = title.getText().toString().trim();
        String fasong_texts = share.getText().toString().trim();
        String type=btn_switch.isChecked() ? "1" : "2";

        if (TextUtils.isEmpty(biaoti_texst)) {
            Toast.makeText(this, "标题不能为空！", Toast.LENGTH_SHORT).show();
            return;
        }

        if (map.size()==0) {
            Toast.makeText(this, "标签不能为空！", Toast.LENGTH_SHORT).show();
            return;
        }

        // Counts distinct map keys, which must be 3 to 10.
        if (map.size()<3 || map.size()>10) {
            Toast.makeText(this, "请选择3~10个标签！", Toast.LENGTH_SHORT).show();
            return;
        }

        if (TextUtils.isEmpty(fasong_texts)) {
            Toast.makeText(this, "内容不能为空！", Toast.LENGTH_SHORT).show();
            return;
        }

        // length() counts UTF-16 chars of the trimmed text, so 50 Chinese characters are enough.
        if (fasong_texts.length()<50) {
            Toast.makeText(this, "内容不能少于50字", Toast.LENGTH_SHORT).show();
            return;
        }

        // Tested last, after all the text and label checks.
        if (TextUtils.isEmpty(str)) {
            Toast.makeText(this, "请选择把脉类型", Toast.LENGTH_SHORT).show();
            return;
        }

        // Keys are joined with | in HashMap iteration order, not the order labels were added; for
        // keys a, b and c the result is like "a|b|c" once the trailing | is cut. map holds at
        // least 3 keys here, so ste is never empty.
        String ste="";
        for (Map.Entry<String,String> entry : map.entrySet()) {
            System.out.println("key==="+entry.getKey()+"-----value==="+entry.getValue());
            ste=ste+entry.getKey()+"|";
        }

        addAborad(biaoti_texst,fasong_texts,ste.substring(0,ste.length()-1),type);
    }


    /**
     * 添加文章内容
     */
    public void addAborad(String title,String content,String label,String type) {
        // Fills params with fixed values plus content and label from publish(), reprintOptions
        // from the switch, country from the country dialog and pulseInfoList from getTimeArray().
        try {
            JSONObject json = _F.createRequestJsonObj("edu/forum/eduforumpost/add","2");
            json.getJSONObject("params").put("accountid", GetCzz.getUserId(this));
            json.getJSONObject("params").put("childType","1008");
            json.getJSONObject("params").put("chooseInsId","");
            json.getJSONObject("params").put("content",content);
            json.getJSONObject("params").put("forumTypes",8);
            json.getJSONObject("params").put("label",label);
            json.getJSONObject("params").put("posttype",8);
            json.getJSONObject("params").put("reprintOptions",type);
            json.getJSONObject("params").put("source",GetCzz.getUserSource(this));
            json.getJSONObject("params").put("status",2);
            json.getJSONObject("params").put("superType",1);
            json.getJSONObject("params").put("title",title);
            json.getJSONObject("params").put("userName", User.userName);
            json.getJSONObject("params").put("country",country_id);
            json.getJSONObject("params").put("pulseInfoList", getTimeArray());
            // new Handler() binds to the calling thread's Looper, the main thread here. On rescode
            // 200 the activity returns result code 3 with an empty intent and closes; any other
            // code shows the server's message and leaves the form as filled.
            new AnsmipHttpConnection(this, new Handler() {
                @Override
                public void handleMessage(Message msg) {

                    _M apiResponse = _F.createResponseJsonObj(msg.obj.toString());
                    if(apiResponse.getRescode() == 200){
                        Intent intent=new Intent();
                        Toast.makeText(AboradAdd2.this, apiResponse.getMsg(), Toast.LENGTH_SHORT).show();
                        // setResult comes before finish() so the caller receives code 3.
                        setResult(3,intent);
                        finish();
                    }else{
                        Toast.makeText(AboradAdd2.this, apiResponse.getMsg(), Toast.LENGTH_SHORT).show();
                    }
                }
            }, new AnsmipWaitingTools(this)).postJson(json);
        } catch (Exception e) {
        }
    }

    public void selectLabel(){
        // Searches labels whose name matches the box text; delSign and forumType are sent as fixed
        // values.
        try {
            JSONObject json = _F.createRequestJsonObj("cuser/edulabelmanagement/queryList","2");
            json.getJSONObject("params").put("blurryTitleName", editor.getText().toString());
            json.getJSONObject("params").put("delSign", 0);
            json.getJSONObject("params").put("forumType", "1");
            new AnsmipHttpConnection(this, new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    try {
                        _M apiResponse = _F.createResponseJsonObj(msg.obj.toString());
                        // A reply without data keeps the current suggestions and popup as they
                        // are.
                        if(apiResponse==null || apiResponse.getData()==null){
                            return;
                        }
                        JSONArray jsonArray=(JSONArray)apiResponse.getData().get("dataList");
                        // The old popup is dismissed before its list is cleared for this reply.
                        if(pop_select!=null){
                            pop_select.dismiss();
                        }
                        // list is cleared only once the old popup is gone, since that popup's
                        // adapter and click handler read this same list.
                        list.clear();
                        for(int i=0;i<jsonArray.length();i++){
                            JSONObject jsonObject=(JSONObject) jsonArray.get(i);
                            String id=jsonObject.getString("id");
                            String titleName=jsonObject.getString("titleName");
                            LearnLabelBean bean=new LearnLabelBean(id,titleName);
                            list.add(bean);
                        }

                        // An empty result leaves no popup on screen; a non-empty one gets a
                        // freshly inflated view, adapter and click handler.
                        if(list.size()!=0){
                            v_sel= getLayoutInflater().inflate(R.layout.pop_select2, null);
                            list_gj=(ListView) v_sel.findViewById(R.id.list);
                            labelAdapter=new LearnLabelAdaper(list,AboradAdd2.this);
                            list_gj.setAdapter(labelAdapter);
                            Onc();
                            // Width follows the label box and height is fixed at 800 pixels.
                            // setFocusable(false) keeps focus and typing in the label box while
                            // the popup shows, and setOutsideTouchable lets the popup receive
                            // touches outside its window.
                            pop_select=new PopupWindow(v_sel,editor.getWidth(),800);
                            pop_select.setOutsideTouchable(true);
                            pop_select.setFocusable(false);
                            pop_select.isShowing();
                            // showAsDropDown places the popup directly below the label box.
                            pop_select.showAsDropDown(editor);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }, new AnsmipWaitingTools(this)).postJson(json);
        } catch (Exception e) {
        }
    }

    /**
     * 选择国家名称
     */
    public void showCountry() {

        final Dialog dialog = new Dialog(this, R.style.MyDialog);// 加入style样式
        View view = View.inflate(this, R.layout.country_dialog, null);
        dialog.setContentView(view);
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);// 此处可以设置dialog显示的位置
        dialogWindow.setWindowAnimations(R.style.main_menu_animStyle); // 添加动画
        // Full width with wrapped height, placed at the bottom of the screen.
        dialogWindow.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        dialog.show();

        Button close=(Button) view.findViewById(R.id.close);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        country_list = (ListView) view.findViewById(R.id.country);
        other = (ListView) view.findViewById(R.id.other);
        // Loads top-level areas into clist; the dialog is already showing and its list fills in
        // when the reply arrives.
        selectCountry();
        // 国家列表点击事件
        country_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Rows with flag set open their sub-regions in the second list instead of being
                // chosen, and the dialog stays open until a final choice is tapped.
                if (clist.get(position).isFlag()) {
                    selectCountry(clist.get(position).getId());
                } else {
                    country.setText(clist.get(position).getNameZh());
                    // country_id is what addAborad() sends; the text field shows only the Chinese
                    // name.
                    country_id=clist.get(position).getId();
                    dialog.dismiss();
                }
            }
        });
        // 下级地区列表点击事件
        other.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A sub-region tap always ends the choice, setting text and id as a leaf country
                // does.
                country.setText(arrayList.get(position).getNameZh());
                country_id=arrayList.get(position).getId();
                dialog.dismiss();
            }
        });
    }

    public void selectCountry(){
        // clist is cleared at once, before the request, and each reply is shown through a new
        // adapter.
        clist.clear();
        try {
            JSONObject json = _F.createRequestJsonObj("sys/area/sysareacode/queryList","2");
            json.getJSONObject("params").put("areaLevel", "1");
            json.getJSONObject("params").put("selectopt", 1);
            json.getJSONObject("params").put("type", "2");
            new AnsmipHttpConnection(this, new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    _M apiResponse = _F.createResponseJsonObj(msg.obj.toString());
                    if (apiResponse != null && apiResponse.getData() != null) {
                        try {
                            JSONArray dataList = (JSONArray) apiResponse.getData().get("dataList");
                            for (int i = 0; i < dataList.length(); i++) {
                                JSONObject jsonObject = (JSONObject) dataList.get(i);
                                String areaCode = jsonObject.getString("areaCode");
                                String areaName = jsonObject.getString("areaName");
                                String areaNameEn = jsonObject.getString("areaNameEn");
                                // flag is true for exactly these two area codes and false for
                                // every other row.
                                if (areaCode.equals("1800000")||areaCode.equals("1900000")) {
                                    flag = true;
                                } else {
                                    flag = false;
                                }
                                CountryBean bean = new CountryBean();
                                bean.setId(areaCode);
                                bean.setNameZh(areaName);
                                bean.setNameEn(areaNameEn);
                                bean.setFlag(flag);
                                clist.add(bean);
                            }
                            countryAdater = new CountryAdater(AboradAdd2.this, clist);
                            country_list.setAdapter(countryAdater);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else {
                        // A reply without data shows a server error toast and leaves the list
                        // empty.
                        Toast.makeText(AboradAdd2.this, "服务器异常！", Toast.LENGTH_SHORT).show();
                    }
                }
            }, new AnsmipWaitingTools(this)).postJson(json);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    public void selectCountry(String area){
        // arrayList is cleared before the request, so the second list shows only the children of
        // the last tapped area.
        arrayList.clear();
        try {
            JSONObject json = _F.createRequestJsonObj("sys/area/sysareacode/queryList","2");
            json.getJSONObject("params").put("superAreaCode", area);
            new AnsmipHttpConnection(this, new Handler() {
                @Override
                public void handleMessage(Message msg) {

                    _M apiResponse = _F.createResponseJsonObj(msg.obj.toString());
                    if (apiResponse != null && apiResponse.getData() != null) {
                        try {
                            JSONArray dataList = (JSONArray) apiResponse.getData().get("dataList");
                            for (int i = 0; i < dataList.length(); i++) {
                                JSONObject jsonObject = (JSONObject) dataList.get(i);

                                String areaCode = jsonObject.getString("areaCode");
                                String areaName = jsonObject.getString("areaName");
                                String areaNameEn = jsonObject.getString("areaNameEn");

                                CountryBean bean = new CountryBean();
                                bean.setId(areaCode);
                                bean.setNameZh(areaName);
                                bean.setNameEn(areaNameEn);
                                // Each sub-region takes the current value of the flag field; the
                                // other list's click handler never reads it.
                                bean.setFlag(flag);
                                arrayList.add(bean);
                            }
                            countryAdater2 = new CountryAdater(AboradAdd2.this, arrayList);
                            other.setAdapter(countryAdater2);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else {
                        Toast.makeText(AboradAdd2.this, "服务器异常！", Toast.LENGTH_SHORT).show();
                    }
                }
            }, new AnsmipWaitingTools(this)).postJson(json);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns a new list on each call; ids 1 to 8 are both the type ids tested in initView() and
     * the pulseType values in getTimeArray().
     */
    private ArrayList<DynamicBean> getTypeList() {
        ArrayList<DynamicBean> list=new ArrayList<>();

        list.add(new DynamicBean("1","院校申请"));
        list.add(new DynamicBean("2","专业选择"));
        list.add(new DynamicBean("3","考试语言"));
        list.add(new DynamicBean("4","留学生活"));
        list.add(new DynamicBean("5","留学签证"));
        list.add(new DynamicBean("6","打工就业"));
        list.add(new DynamicBean("7","移民政策"));
        list.add(new DynamicBean("8","其他"));
        return list;
    }

    /**
     * Exam picker dialog. It clears exam_checked and the exam field on each open, as the list opens
     * with nothing checked, so "keep" writes only the choices made in this session.
     */
    public void showExam() {
        final Dialog dialog = new Dialog(this, R.style.MyDialog);// 加入style样式
        View view = View.inflate(this, R.layout.study_exam_dialog, null);
        dialog.setContentView(view);
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);// 此处可以设置dialog显示的位置
        dialogWindow.setWindowAnimations(R.style.main_menu_animStyle); // 添加动画
        dialogWindow.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        dialog.show();

        exam_checked.clear();
        exam.setText("");

        TextView keep=(TextView) view.findViewById(R.id.keep);
        // keep joins the checked titles with commas, as onActivityResult does, and writes empty
        // text when nothing is checked.
        keep.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String str="";
                for(int i=0;i<exam_checked.size();i++){
                    str=str+exam_checked.get(i).getNoticeTitle()+",";
                }

                exam.setText(str.length()>0 ? str.substring(0,str.length()-1) : "");
                dialog.dismiss();
            }
        });

        // This local ListView shadows the exam TextView field only from here on; the keep listener
        // is declared earlier, so its exam still means the field.
        ListView exam=(ListView)view.findViewById(R.id.exam);
        // A new Study_TypeAdapter is built on each open, so checks do not carry over between
        // dialog sessions.
        Study_TypeAdapter adapter=new Study_TypeAdapter(this,getExamList());
        exam.setAdapter(adapter);

        exam.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Here getChecked is read after checked_two, unlike in the type list, so the
                // branch follows the row's new state: checked adds the exam, otherwise the first
                // entry with the same id is removed.
                adapter.checked_two(position);
                adapter.notifyDataSetChanged();
                if(adapter.getChecked(position)){
                    exam_checked.add(new DynamicBean(getExamList().get(position).getId(),getExamList().get(position).getNoticeTitle()));
                }else{
                    // 取消选中时按考试 id 移除已选项
                    String examId=getExamList().get(position).getId();
                    for(int i=0;i<exam_checked.size();i++){
                        if(exam_checked.get(i).getId().equals(examId)){
                            exam_checked.remove(i);
                            break;
                        }
                    }
                }
            }
        });
    }

    /**
     * New list on each call, ids 1 to 14 in this order; the exam dialog and its click handler both
     * index it by position.
     */
    private ArrayList<DynamicBean> getExamList() {
        ArrayList<DynamicBean> list=new ArrayList<>();

        list.add(new DynamicBean("1","TOEFL"));
        list.add(new DynamicBean("2","IELTS"));
        list.add(new DynamicBean("3","GRE"));
        list.add(new DynamicBean("4","GMAT"));
        list.add(new DynamicBean("5","SAT"));
        list.add(new DynamicBean("6","ACT"));
        list.add(new DynamicBean("7","SSAT"));
        list.add(new DynamicBean("8","A-LEVEL"));
        list.add(new DynamicBean("9","AP"));
        list.add(new DynamicBean("10","IB"));
        list.add(new DynamicBean("11","GCSE"));
        list.add(new DynamicBean("12","BC"));
        list.add(new DynamicBean("13","VCE"));
        list.add(new DynamicBean("14","NCEA"));
        return list;
    }

    /**
     * Flattens each selection into an object of key, pulseType and value, in type order 1 to 8. A
     * school with id s and title A plus TOEFL checked yields
     * [{key:s,pulseType:"1",value:A},{key:"1",pulseType:"3",value:"TOEFL"}].
     */
    private JSONArray getTimeArray(){
        JSONArray jsonArray=new JSONArray();
        try{

            // school_list and major_list stay null until their pickers return, so only these two
            // need the null test.
            if(school_list!=null && school_list.size()!=0){
                for(int i=0;i<school_list.size();i++){
                    JSONObject jsonObject=new JSONObject();
                    jsonObject.put("key",school_list.get(i).getId());
                    jsonObject.put("pulseType","1");
                    jsonObject.put("value",school_list.get(i).getNoticeTitle());
                    jsonArray.put(jsonObject);
                }
            }
            if(major_list!=null && major_list.size()!=0){
                for(int i=0;i<major_list.size();i++){
                    JSONObject jsonObject=new JSONObject();
                    jsonObject.put("key",major_list.get(i).getId());
                    jsonObject.put("pulseType","2");
                    jsonObject.put("value",major_list.get(i).getNoticeTitle());
                    jsonArray.put(jsonObject);
                }
            }
            if(exam_checked.size()!=0){
                for(int i=0;i<exam_checked.size();i++){
                    JSONObject jsonObject=new JSONObject();
                    jsonObject.put("key",exam_checked.get(i).getId());
                    jsonObject.put("pulseType","3");
                    jsonObject.put("value",exam_checked.get(i).getNoticeTitle());
                    jsonArray.put(jsonObject);
                }
            }
            // Types 4 to 8 hold only the placeholder entries added in initView(), giving rows with
            // empty key and value.
            if(life_list.size()!=0){
                for(int i=0;i<life_list.size();i++){
                    JSONObject jsonObject=new JSONObject();
                    jsonObject.put("key",life_list.get(i).getId());
                    jsonObject.put("pulseType","4");
                    jsonObject.put("value",life_list.get(i).getNoticeTitle());
                    jsonArray.put(jsonObject);
                }
            }
            if(visa_list.size()!=0){
                for(int i=0;i<visa_list.size();i++){
                    JSONObject jsonObject=new JSONObject();
                    jsonObject.put("key",visa_list.get(i).getId());
                    jsonObject.put("pulseType","5");
                    jsonObject.put("value",visa_list.get(i).getNoticeTitle());
                    jsonArray.put(jsonObject);
                }
            }
            if(work_list.size()!=0){
                for(int i=0;i<work_list.size();i++){
                    JSONObject jsonObject=new JSONObject();
                    jsonObject.put("key",work_list.get(i).getId());
                    jsonObject.put("pulseType","6");
                    jsonObject.put("value",work_list.get(i).getNoticeTitle());
                    jsonArray.put(jsonObject);
                }
            }
            if(policy_list.size()!=0){
                for(int i=0;i<policy_list.size();i++){
                    JSONObject jsonObject=new JSONObject();
                    jsonObject.put("key",policy_list.get(i).getId());
                    jsonObject.put("pulseType","7");
                    jsonObject.put("value",policy_list.get(i).getNoticeTitle());
                    jsonArray.put(jsonObject);
                }
            }
            if(other_list.size()!=0){
                for(int i=0;i<other_list.size();i++){
                    JSONObject jsonObject=new JSONObject();
                    jsonObject.put("key",other_list.get(i).getId());
                    jsonObject.put("pulseType","8");
                    jsonObject.put("value",other_list.get(i).getNoticeTitle());
                    jsonArray.put(jsonObject);
                }
            }
        }catch (JSONException e){
            e.printStackTrace();
        }
        // Also returned after a caught exception, holding the objects added before it.
        return jsonArray;
    }
}
