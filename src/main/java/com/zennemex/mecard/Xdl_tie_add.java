/*
 * Runs a screen for writing a type-7 post on a topic, with a title, a body, a repost switch and a
 * list of chosen tags. onCreate reads the topic id, an institution id and a viewpoint index from
 * the intent, builds the views, then sends two requests. getViews fills up to three viewpoint
 * cards and stores the selected viewpoint id. getcg loads an existing draft into the body and
 * marks the screen for update. Each edit of the tag field queries matching labels and shows them
 * in a dropdown. The user picks from the dropdown or adds the typed text. The close, save-draft
 * and publish buttons go through onClick. publish validates the text, then addAborad sends an add
 * or update request. On success it sets result code 3 and finishes.
 */
package com.zennemex.mecard;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.zennemex.community.adapter.CustomAdapter;
import com.zennemex.community.adapter.LearnLabelAdaper;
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

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

//发表拟写帖
public class Xdl_tie_add extends AppCompatActivity implements View.OnClickListener {
    private Button close, label_add;
    private TextView preservation,title,switch_text;
    private ContainsEmojiEditText share;
    private Switch btn_switch;
    private ProgressBar pb_progressbar;
    private TextView viewcontent,content,save_cg;
    /**
     * Suggestions from the latest selectLabel reply; a popup row position indexes straight into
     * this list in Onc and getFlag.
     */
    private ArrayList<LearnLabelBean> list = new ArrayList<>();
    /**
     * Chosen tags keyed by id. A suggested tag is keyed by its server id and a custom tag by its
     * typed text. label_add checks this map for duplicates, and the delete callback removes
     * entries from it.
     */
    private HashMap<String,String> map=new HashMap<>();
    private ListView list_gj;
    private LearnLabelAdaper labelAdapter;
    private MyListView custom_list;
    private CustomAdapter customAdapter;
    /**
     * Tags the user has chosen, shown in custom_list; kept in step with map on every add and
     * delete.
     */
    private ArrayList<LearnLabelBean> customList = new ArrayList<>();
    private EditText editor;
    /**
     * themeViews stays empty until the getViews reply stores the id of the viewpoint at
     * CurrentPostion.
     */
    private String themeId,themeViews="";
    /**
     * An empty value makes addAborad send source 1; any other value sends source 2.
     */
    private String chooseInsid="";
    private View v_sel,view1,view2,view3;
    private PopupWindow pop_select;
    /**
     * Index into the reply's viewpoint list for the viewpoint this post is written for; that card
     * is also highlighted.
     */
    private int CurrentPostion;
    /**
     * cgid and iscg are set by getcg when a draft exists, and make addAborad send an update for
     * that id.
     */
    private String cgid="";
    private boolean iscg=false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.xdl_tiezi_add);
        themeId=getIntent().getStringExtra("themeId");
        chooseInsid=getIntent().getStringExtra("chooseInsid");
        // Bundle.getInt yields 0 when "viewpos" is absent, so the first viewpoint is used by
        // default.
        CurrentPostion=getIntent().getExtras().getInt("viewpos");
        // initView must come first because the getViews and getcg reply handlers write into the
        // views it looks up.
        initView();
        getViews();
        getcg();
    }

    @Override
    protected void onDestroy() {
        // The popup is shown over this activity's window, so it is closed before the activity goes
        // away.
        if (pop_select != null) {
            pop_select.dismiss();
        }
        super.onDestroy();
    }

    private void initView(){
        close =  findViewById(R.id.close);
        close.setOnClickListener(this);
        preservation =  findViewById(R.id.preservation);
        preservation.setOnClickListener(this);
        title = findViewById(R.id.title);
        share = findViewById(R.id.share);
        switch_text = findViewById(R.id.switch_text);
        btn_switch = findViewById(R.id.btn_switch);
        pb_progressbar = findViewById(R.id.pb_progressbar);
        viewcontent = findViewById(R.id.viewcontent);
        content = findViewById(R.id.content);
        save_cg = findViewById(R.id.save_cg);
        save_cg.setOnClickListener(this);
        view1=findViewById(R.id.view1);
        view2=findViewById(R.id.view2);
        view3=findViewById(R.id.view3);
        // switch_text shows "1" when reposting is allowed and "2" when it is not, the same codes
        // addAborad sends as reprintOptions.
        btn_switch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b == true) {
                switch_text.setText("1");
                } else {
                switch_text.setText("2");
                }
            }
        });
        editor =  findViewById(R.id.editor);
        editor.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every change fires a label query, including the setText("") after a custom tag
                // is added, which sends an empty search name.
                selectLabel();
            }
        });
        custom_list = findViewById(R.id.custom_list);
        customAdapter = new CustomAdapter(customList, this);
        custom_list.setAdapter(customAdapter);
        customAdapter.setOnClickListener(new CustomAdapter.MyClickListener() {
            @Override
            public void onClick(View v) {

            }

            @Override
            public void del(BaseAdapter adapter, View views, int pos) {

                // The id is read before the row is removed, because removing first would shift pos
                // onto another tag.
                map.remove(customList.get(pos).getId());
                customList.remove(pos);
                customAdapter.notifyDataSetChanged();

            }
        });
        label_add =  findViewById(R.id.label_add);
        label_add.setOnClickListener(this);
    }
    /**
     * Attaches the pick handler to the freshly inflated dropdown list, so selectLabel calls it
     * each time it builds a new popup. A pick copies the suggestion into customList and map and
     * closes the popup. A duplicate only shows a toast and returns, which leaves the popup open.
     */
    public void Onc() {
        list_gj.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // With nothing chosen yet there is nothing to compare against, so the duplicate
                // scan is skipped.
                if (customList.size()==0){
                    customList.add(new LearnLabelBean(list.get(position).getId(), list.get(position).getTitleName()));
                    customAdapter.notifyDataSetInvalidated();;
                    map.put(list.get(position).getId(), list.get(position).getTitleName());
                }else {
                    if (getFlag(position)){
                        Toast.makeText(Xdl_tie_add.this, "话题标签重复", Toast.LENGTH_SHORT).show();
                        return;
                    }else{
                        customList.add(new LearnLabelBean(list.get(position).getId(), list.get(position).getTitleName()));
                        customAdapter.notifyDataSetChanged();
                        map.put(list.get(position).getId(), list.get(position).getTitleName());
                    }

                }
                pop_select.dismiss();
                customAdapter.notifyDataSetInvalidated();

            }
        });
    }

    /**
     * Scans every chosen tag and reports whether any has the same id as suggestion position.
     * Example: chosen ids "12" and "abc", picking a suggestion with id "12" returns true.
     */
    private boolean getFlag(int position) {
        boolean flag=false;
        for (int i=0;i<customList.size();i++){
            if (customList.get(i).getId().equals(list.get(position).getId())){
                flag=true;
            }
        }
        return flag;
    }
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.close:
                finish();
                break;
            case R.id.label_add:
                // A blank field is rejected before the duplicate check and before anything is
                // added.
                if (TextUtils.isEmpty(editor.getText().toString())){
                    Toast.makeText(this, "请输入自定义标签", Toast.LENGTH_SHORT).show();
                    return;
                }
                // For a custom tag the map key is the typed text, so typing the same text twice is
                // caught here.
                if (map.containsKey(editor.getText().toString())) {
                    Toast.makeText(this, "话题标签重复", Toast.LENGTH_SHORT).show();
                    return;
                }
                // A custom tag has no server id, so the typed text serves as both id and name.
                customList.add(new LearnLabelBean(editor.getText().toString(), editor.getText().toString()));
                customAdapter.notifyDataSetChanged();
                map.put(editor.getText().toString(),editor.getText().toString());
                editor.setText("");
                break;
            case R.id.preservation:
                publish(2);
                break;
                case R.id.save_cg:
                // Status 1 means save as draft.
                publish(1);
                break;

        }

    }
    /**
     * Checks the trimmed title, then the trimmed body, then the body length, stopping at the first
     * failure with a toast. Only input that passes all three is passed to addAborad with type 1
     * (draft) or 2 (publish). Example: a body of 49 characters plus trailing spaces trims to 49
     * and is refused, while 50 passes.
     */
    private void publish(int type) {
        String subject = title.getText().toString().trim();
        String body = share.getText().toString().trim();
        String pricetext = switch_text.getText().toString().trim();
        if (TextUtils.isEmpty(subject)) {
            Toast.makeText(this, "标题不能为空！", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(body)) {
            Toast.makeText(this, "内容不能为空！", Toast.LENGTH_SHORT).show();
            return;

        }
        if (body.length()<50){
            Toast.makeText(this, "内容不能少于50字", Toast.LENGTH_SHORT).show();
            return;
        }
        addAborad(type);
    }
    /**
     * Builds one request whose params carry the user, topic, viewpoint, title, body and fixed type
     * codes. It posts the request asynchronously and handles the reply on the thread that created
     * the Handler.
     */
    public void addAborad(int type) {
        try {
            JSONObject request;
            // A draft found by getcg switches this call to update that draft by cgid, with the
            // status of the button pressed.
            if (iscg){
                request = _F.createRequestJsonObj("edu/forum/eduforumpost/update", "2");//发布接口
                request.getJSONObject("params").put("id", cgid);//id
            }else {
                request = _F.createRequestJsonObj("edu/forum/eduforumpost/add", "2");//发布接口
            }

            request.getJSONObject("params").put("accountid", GetCzz.getUserId(this));//用户id
            request.getJSONObject("params").put("childType", "");
            request.getJSONObject("params").put("chooseInsId",chooseInsid);
            // The body is sent untrimmed even though publish validated its trimmed length.
            request.getJSONObject("params").put("content",share.getText().toString());//内容
            request.getJSONObject("params").put("forumTypes", 7); //拟写贴固定 7
            request.getJSONObject("params").put("label","");//讨论类帖子标签Id(自定义)
            request.getJSONObject("params").put("posttype",7);//帖子类型 拟写贴是7
            // Reads the switch directly rather than switch_text; both follow the same "1"/"2"
            // mapping.
            request.getJSONObject("params").put("reprintOptions", btn_switch.isChecked() ? "1" : "2");//转载选项  1.允许转载 2.不许转载
            if (chooseInsid.equals("")){
                request.getJSONObject("params").put("source", 1);//我的角色
            }else{
                request.getJSONObject("params").put("source", 2);//我的角色
            }
            request.getJSONObject("params").put("status", type);//帖子状态 1.草稿 2.发布
            request.getJSONObject("params").put("superType","");
            // Still empty if the getViews reply has not arrived when the user sends.
            request.getJSONObject("params").put("themeViews",themeViews);//拟写贴固定 为投票观点id
            request.getJSONObject("params").put("title",title.getText().toString());//标题
            request.getJSONObject("params").put("topicType",4);//拟写贴固定 4
            request.getJSONObject("params").put("topicid", themeId);//话题id
            request.getJSONObject("params").put("userName",GetCzz.getUserName(this));
            System.out.println("11==="+request);

            // A rescode of 200 shows the server message, returns result code 3 with an empty
            // intent and closes the screen. Any other code shows the message and keeps the user's
            // input.
            AnsmipHttpConnection ansmipHttpConnection = new AnsmipHttpConnection(this, new Handler() {
                @Override
                public void handleMessage(Message msg) {

                    _M apiResponse = _F.createResponseJsonObj(msg.obj.toString());
                    if (apiResponse.getRescode() == 200) {
                        Intent data = new Intent();
                        Toast.makeText(Xdl_tie_add.this, apiResponse.getMsg(), Toast.LENGTH_SHORT).show();
                        setResult(3, data);
                        finish();
                    } else {
                        Toast.makeText(Xdl_tie_add.this, apiResponse.getMsg(), Toast.LENGTH_SHORT).show();
                    }

                }
            }, new AnsmipWaitingTools(this));
            ansmipHttpConnection.postJson(request);
        } catch (Exception e) {

        }
    }
    /**
     * list is cleared when the reply arrives. The popup is only built when the response returns at
     * least one label.
     */
    public void selectLabel() {
        try {
            JSONObject request = _F.createRequestJsonObj("cuser/edulabelmanagement/queryList", "2");
            // The search term is the current tag field text, so each keystroke narrows or widens
            // the match.
            request.getJSONObject("params").put("blurryTitleName", editor.getText().toString());//标签名称
            request.getJSONObject("params").put("delSign", 0);//是否删除标识
            request.getJSONObject("params").put("forumType", 6);//帖子类型

            AnsmipHttpConnection ansmipHttpConnection = new AnsmipHttpConnection(this, new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    try {

                        _M apiResponse = _F.createResponseJsonObj(msg.obj.toString());
                        if (apiResponse == null || apiResponse.getData() == null) {
                            return;
                        }
                        // If dataList is missing, get throws a JSONException, which the catch
                        // below turns into a printed stack trace with no popup.
                        JSONArray data=(JSONArray)apiResponse.getData().get("dataList");
                        // The old popup is dismissed before its list is cleared for this reply.
                        if (pop_select != null) {
                            pop_select.dismiss();
                        }
                        list.clear();
                        // Rebuilds the suggestions in reply order, so popup row i maps to list
                        // index i.
                        for (int i=0;i<data.length();i++) {
                            JSONObject datas = (JSONObject) data.get(i);
                            String id = datas.getString("id");//id
                            String titleName = datas.getString("titleName");//标签名称
                            LearnLabelBean bean = new LearnLabelBean(id, titleName);
                            list.add(bean);
                        }
                        // An empty result leaves no popup showing, since the old one was already
                        // dismissed above.
                        if (list.size()!=0) {
                            v_sel = getLayoutInflater().inflate(R.layout.pop_select2, null);
                            list_gj=v_sel.findViewById(R.id.list);
                            labelAdapter = new LearnLabelAdaper(list, Xdl_tie_add.this);
                            list_gj.setAdapter(labelAdapter);
                            labelAdapter.notifyDataSetChanged();
                            Onc();
                            // The dropdown is as wide as the tag field and a fixed 800 pixels
                            // tall.
                            pop_select = new PopupWindow(v_sel, editor.getWidth(), 800);
                            pop_select.setOutsideTouchable(true);
                            // Keeping the popup non-focusable leaves keyboard input in the tag
                            // field while suggestions are visible.
                            pop_select.setFocusable(false);
                            pop_select.isShowing();
                            pop_select.showAsDropDown(editor);
                        }

                    }catch(JSONException e){
                        e.printStackTrace();
                    }
                }

            }, new AnsmipWaitingTools(this));
            ansmipHttpConnection.postJson(request);
        } catch (Exception e) {

        }
    }
    /**
     * Requests vote statistics for the topic. For each viewpoint in the reply it records the id at
     * CurrentPostion into themeViews. It fills cards view1 to view3 from entries 0 to 2, and the
     * first entry also supplies the title text. Entries past index 2 can still set themeViews but
     * draw nothing.
     */
    public void getViews() {
        try {
            JSONObject request = _F.createRequestJsonObj("/cuser/eduvotemanage/topicViewVoteNumPercent", "2");
            request.getJSONObject("params").put("accountId", GetCzz.getUserId(this));//用户id
            request.getJSONObject("params").put("topicId", themeId);//话题Id
            AnsmipHttpConnection ansmipHttpConnection = new AnsmipHttpConnection(this, new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    try {
                        _M apiResponse = _F.createResponseJsonObj(msg.obj.toString());
                        if (apiResponse==null||apiResponse.getData()==null||!apiResponse.getData().has("themeViewsPoList")){
                            return;
                        }
                        JSONArray datas = (JSONArray)apiResponse.getData().get("themeViewsPoList");
                        for(int i=0;i<datas.length();i++){
                            JSONObject data = (JSONObject) datas.get(i);
                            // Only the unbraced next line belongs to this if; the card blocks
                            // below run for every index.
                            if (i == CurrentPostion)
                            themeViews=data.getString("id");
                            if (i==0){
                                // The title field is prefilled from the topic name carried on the
                                // first viewpoint.
                                title.setText(data.getString("topic"));
                                view1.setVisibility(View.VISIBLE);
                                ((TextView)view1.findViewById(R.id.view_content)).setText(data.getString("views"));
                                // percent arrives as a fraction and is shown as a rounded whole
                                // number. Example: "0.456" gives 45.6, which rounds to 46.
                                int num = (int)Math.round(Double.parseDouble(data.getString("percent")) * 100);
                                ((TextView)view1.findViewById(R.id.view_num)).setText(data.getString("totalNum")+"人/占比"+num+"%");
                                // A card is highlighted when voteFlag is "2" or when it is the
                                // viewpoint this post is for.
                                if (data.getString("voteFlag").equals("2")||i==CurrentPostion){
                                    view1.findViewById(R.id.main).setBackgroundResource(R.drawable.bg_view_true);
                                    ((TextView)view1.findViewById(R.id.view_content)).setTextColor(Color.parseColor("#FFFFFF"));
                                    ((TextView)view1.findViewById(R.id.view_num)).setTextColor(Color.parseColor("#FFFFFF"));
                                }
                            }
                            if (i==1){
                                view2.setVisibility(View.VISIBLE);
                                ((TextView)view2.findViewById(R.id.view_content)).setText(data.getString("views"));
                                int num = (int)Math.round(Double.parseDouble(data.getString("percent")) * 100);
                                ((TextView)view2.findViewById(R.id.view_num)).setText(data.getString("totalNum")+"人/占比"+num+"%");

                                if (data.getString("voteFlag").equals("2")||i==CurrentPostion){
                                    view2.findViewById(R.id.main).setBackgroundResource(R.drawable.bg_view_true);
                                    ((TextView)view2.findViewById(R.id.view_content)).setTextColor(Color.parseColor("#FFFFFF"));
                                    ((TextView)view2.findViewById(R.id.view_num)).setTextColor(Color.parseColor("#FFFFFF"));
                                }
                            }
                            if (i==2){
                                view3.setVisibility(View.VISIBLE);
                                ((TextView)view3.findViewById(R.id.view_content)).setText(data.getString("views"));
                                int num = (int)Math.round(Double.parseDouble(data.getString("percent")) * 100);
                                ((TextView)view3.findViewById(R.id.view_num)).setText(data.getString("totalNum")+"人/占比"+num+"%");
                                if (data.getString("voteFlag").equals("2")||i==CurrentPostion){
                                    view3.findViewById(R.id.main).setBackgroundResource(R.drawable.bg_view_true);
                                    ((TextView)view3.findViewById(R.id.view_content)).setTextColor(Color.parseColor("#FFFFFF"));
                                    ((TextView)view3.findViewById(R.id.view_num)).setTextColor(Color.parseColor("#FFFFFF"));
                                }

                            }

                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }

                }
            }, new AnsmipWaitingTools(this));
            ansmipHttpConnection.postJson(request);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Asks for this user's drafts of type 7 under the topic. For every entry it overwrites the
     * body and cgid, so the last entry in dataList wins. An empty list leaves iscg false, so
     * publishing adds a new post.
     */
    public void getcg() {
        try {
            JSONObject request = _F.createRequestJsonObj("edu/forum/eduforumpost/queryListForDraft", "2");//列表
            request.getJSONObject("params").put("accountid", GetCzz.getUserId(this));//用户id
            request.getJSONObject("params").put("topicid",themeId);
            request.getJSONObject("params").put("posttype", 7);//帖子类型

            AnsmipHttpConnection ansmipHttpConnection = new AnsmipHttpConnection(this, new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    try {
                        _M apiResponse = _F.createResponseJsonObj(msg.obj.toString());
                        if (apiResponse==null||apiResponse.getData()==null||!apiResponse.getData().has("dataList")){
                            return;
                        }
                        JSONArray data = (JSONArray)apiResponse.getData().get("dataList");
                        for (int i=0;i<data.length();i++){
                            JSONObject datas = (JSONObject) data.get(i);
                            // Html.fromHtml turns the stored HTML content into styled text for the
                            // body field.
                            share.setText(Html.fromHtml(datas.getString("content")));//内容
                            cgid = datas.getString("id");//id
                            iscg=true;
                            }

                    }catch (Exception e){
                        e.printStackTrace();
                    }

                }
            }, new AnsmipWaitingTools(this));
            ansmipHttpConnection.postJson(request);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
