/*
 * Screen for writing and publishing a shared-experience post: the user enters a title and body,
 * picks labels, and may choose a video or an image to show on the page. Typing in the label box
 * sends a search request, and its reply fills list and opens a dropdown popup under the box.
 * Choosing a popup row or pressing the add button appends a label to both customList and map,
 * which stay in step and are what saving reads. Saving validates the fields, joins the label keys
 * with "|" and posts them with the fixed type values and the insid and topicid taken from the
 * launching intent. A 200 reply sets result code 3 and closes the screen; picked videos play in
 * the VideoView, and picked images pass through the crop screen before showing in the ImageView.
 */
package com.zennemex.community.takingschools.impression;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;

import com.zennemex.Me.mecard.historicalmoment.ImgTailoring;
import com.zennemex.community.adapter.CustomAdapter;
import com.zennemex.community.adapter.LearnLabelAdaper;
import com.zennemex.community.entity.LearnLabelBean;
import com.zennemex.community.util.ContainsEmojiEditText;
import com.zennemex.community.util.MyListView;
import com.zennemex.core.GetCzz;
import com.zennemex.loginandregister.localpreservation.User;
import com.zennemex.myapplication.my.information.FileUtil;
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
 * 心得分享添加
 */
public class impressionAdd extends AppCompatActivity implements View.OnClickListener{

/**
 * Fixed strings that addQuers copies unchanged into the post request's params; they are never read
 * anywhere else.
 */
private static final String source = "1";
private static final String status = "2";
private static final String superType = "1";
private static final String posttype = "3";
private static final String CHILDTYPE = "1002";
private static final String topicType = "2";


    private Button close;//关闭
    private TextView preservation;//仅保存
    private ContainsEmojiEditText title;//标题

    private ContainsEmojiEditText share;//心得分享
    private TextView switch_text;//转载选项
    private Switch btn_switch;//开关
    private EditText editor;//编辑框
    private MyListView custom_list;//自定义标签列表
    private CustomAdapter customAdapter;//自定义标签adapter
    private Button label_add;//字段添加按钮

    private Button add;//添加视频
    private Button add_img;//添加图片
    private VideoView vide;//视频
    private ImageView vide_img;//图片

    /**
     * Rows of the current search popup, rebuilt on each search reply; Onc() indexes it by the
     * clicked position, so it must match the adapter shown in the popup.
     */
    private  ArrayList<LearnLabelBean> list = new ArrayList<>();//学习标签弹窗list
    /**
     * Labels the user has chosen, backing the custom_list adapter; every add or delete here is
     * mirrored in map.
     */
    private ArrayList<LearnLabelBean> customList = new ArrayList<>();//自定义标签list
    private PopupWindow pop_select;
    private ListView list_gj;
    private LearnLabelAdaper labelAdapter;
    private View v_sel;
    /**
     * Chosen labels keyed by id for popup picks and by the typed text for custom labels; its size
     * drives the 3–10 check in keep(), and its keys become the posted label string.
     */
    private HashMap<String,String> map = new HashMap<>();
    /**
     * Filled from the launching intent in onCreate; insid is posted as the insid field and topicid
     * as the topicid field.
     */
    private String insid = "";
    private String topicid ="";
    /**
     * Filesystem path read from MediaStore for the picked video; it is used only to start
     * playback.
     */
    private String videoPath;
    /**
     * Request code for the video picker, checked first in onActivityResult; it differs from 2
     * (image pick) and 3 (crop result), so those branches never catch it.
     */
    private final int REQUEST_CODE_SELECT_VIDEO = 112;
    private final static  String  forumType = "1";
    private final static  String forumTypes ="3";

    /**
     * Starts at 1 and is never changed here; it is passed to the crop screen and gates showing the
     * cropped bitmap.
     */
    private  int type = 1;


    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.impression_add);
        // The launching intent must carry extras, because insid and topicid are read from them
        // directly and are needed later by addQuers.
        Bundle data = this.getIntent().getExtras();

        insid = data.getString("insid");

        topicid = data.getString("topicid");

        initView();

    }

    /**
     * 加载控件
     */
    private void initView() {
        close = (Button) findViewById(R.id.close);

        close.setOnClickListener(this);

        preservation = (TextView) findViewById(R.id.preservation);

        preservation.setOnClickListener(this);

        title = (ContainsEmojiEditText) findViewById(R.id.title);

        share = (ContainsEmojiEditText) findViewById(R.id.context);

        switch_text = (TextView) findViewById(R.id.switch_text);

        btn_switch = (Switch) findViewById(R.id.btn_switch);

        // Keeps switch_text in step with the switch; keep() reads the switch state itself, so this
        // label is only for display.
        btn_switch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked){
                    switch_text.setText("1");
                }else {
                    switch_text.setText("2");
                }
            }
        });

        editor = (EditText) findViewById(R.id.editor);

        // Every edit to the label box, including the programmatic clear after adding a label, runs
        // a new label search.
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

        custom_list = (MyListView) findViewById(R.id.custom_list);

        customAdapter = new CustomAdapter(customList,this);

        custom_list.setAdapter(customAdapter);

        customAdapter.setOnClickListener(new CustomAdapter.MyClickListener() {
            @Override
            public void onClick(View v) {
            }

            @Override
            public void del(BaseAdapter adapter, View v, int positon) {
                // The map entry is removed first, while positon still points at the deleted label;
                // removing the list item first would shift the index onto a different label.
                map.remove(customList.get(positon).getId());
                customList.remove(positon);

                customAdapter.notifyDataSetChanged();


            }
        });

        label_add = (Button) findViewById(R.id.label_add);

        label_add.setOnClickListener(this);

        add = (Button) findViewById(R.id.add);

        add.setOnClickListener(this);

        vide = (VideoView) findViewById(R.id.vide);

        add_img = (Button) findViewById(R.id.add_img);

        add_img.setOnClickListener(this);

        vide_img = (ImageView) findViewById(R.id.vide_img);
    }

    @Override
    public void onClick(View v) {
        // Dispatches on view id; the two pickers return through onActivityResult with request
        // codes 112 and 2.
        switch (v.getId()){
            case R.id.close:
                finish();
                break;
            case R.id.label_add://标签添加
                // Blank text is rejected before the duplicate check, so map never gets an empty
                // key.
                if(TextUtils.isEmpty(editor.getText().toString())){
                    Toast.makeText(this,"请输入自定义标签！",Toast.LENGTH_SHORT).show();
                    return;
                }
                // The typed text is looked up among map keys; custom labels use their text as key,
                // so retyping one is caught.
                if (map.containsKey(editor.getText().toString())) {
                    Toast.makeText(this, "话题标签重复", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Custom labels use the typed text as both id and title, so the posted label key
                // is the text itself.
                LearnLabelBean labelBean = new LearnLabelBean(editor.getText().toString(),editor.getText().toString());
                customList.add(labelBean);
                customAdapter.notifyDataSetChanged();
                map.put(editor.getText().toString(),editor.getText().toString());
                // Clearing the box fires afterTextChanged, which starts a selectLabel() search
                // with empty text.
                editor.setText("");
                break;
            case R.id.preservation://仅保存
                keep();
                break;
            case R.id.add://添加视频
                // Opens the system video picker on external media; the chosen URI returns with
                // REQUEST_CODE_SELECT_VIDEO.
                Intent intent = new Intent(Intent.ACTION_PICK,
                        MediaStore.Video.Media.EXTERNAL_CONTENT_URI);
                intent.setType("video/*");
                startActivityForResult(intent, REQUEST_CODE_SELECT_VIDEO);
                break;
            case R.id.add_img://添加图片
                // Opens the image picker; request code 2 routes the result to gotoClipActivity for
                // cropping.
                Intent i= new Intent(Intent.ACTION_PICK, null);
                i.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        "image/*");
                startActivityForResult(i, 2);
                break;
        }

    }

    /**
     * 给弹窗item添加点击事件
     */
    public void Onc(){
        // Must run after list_gj is created for a new popup, because each search reply inflates a
        // fresh ListView that has no listener.
        list_gj.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // With no labels yet there is nothing to compare, so the pick is added directly;
                // otherwise ids are compared first.
                if(customList.size()==0){
                    customList.add(new LearnLabelBean(list.get(position).getId(),list.get(position).getTitleName()));
                    customAdapter.notifyDataSetChanged();
                    map.put(list.get(position).getId(),list.get(position).getTitleName());
                }else {
                    for (int i = 0; i < customList.size(); i++) {
                        if(customList.get(i).getId().equals(list.get(position).getId())){
                            Toast.makeText(impressionAdd.this, "话题标签重复", Toast.LENGTH_SHORT).show();
                            return;
                        }
                    }
                    customList.add(new LearnLabelBean(list.get(position).getId(),list.get(position).getTitleName()));
                    customAdapter.notifyDataSetChanged();
                    map.put(list.get(position).getId(),list.get(position).getTitleName());
                }
                // Reached only after a successful add; on a duplicate the early return leaves the
                // popup open for another choice.
                pop_select.dismiss();
            }
        });
    }

    /**
     * 保存
     */
    private void keep(){
        // Checks run in a fixed order—title, label count, content, content length—so only the
        // first failure is toasted.
        String studentName = title.getText().toString().trim();
        String studentDec = share.getText().toString().trim();
        // Same mapping as the switch listener: checked gives "1", unchecked gives "2", sent as
        // reprintOptions.
        String initiateStatus = btn_switch.isChecked() ? "1" : "2";
        if(TextUtils.isEmpty(studentName)){
            Toast.makeText(this,"标题不能为空！",Toast.LENGTH_SHORT).show();
            return;
        }
        if(map.size()==0){
            Toast.makeText(this,"标签不能为空！",Toast.LENGTH_SHORT).show();
            return;
        }
        // Between three and ten distinct labels are required here.
        if(map.size()<3 || map.size()>10){
            Toast.makeText(this,"请选择3~10个标签！",Toast.LENGTH_SHORT).show();
            return;
        }
        if(TextUtils.isEmpty(studentDec)){
            Toast.makeText(this,"内容不能为空！",Toast.LENGTH_SHORT).show();
            return;
        }
        // length() counts UTF-16 chars of the trimmed body, so 49 chars fail and 50 pass.
        if(studentDec.length()<50){
            Toast.makeText(this,"内容不能少于50字",Toast.LENGTH_SHORT).show();
            return;
        }
        // Concatenates every map key followed by "|"; HashMap iteration order is unspecified, so
        // label order in the request can vary.
        String label = "";
        Iterator iter = map.entrySet().iterator();
        while(iter.hasNext()){
            Map.Entry entry = (Map.Entry) iter.next();
            String key = (String)entry.getKey();
            String val = (String)entry.getValue();
            System.out.println("key===" +key +  "-----value===" + val);
            label += key +"|";
        }
     // Drops the trailing separator, for example "a|b|c|" becomes "a|b|c"; the earlier size check
     // guarantees at least one key, so the string is never empty here.
     String label1 = label.substring(0,label.length()-1);
     //发帖
        addQuers(GetCzz.getUserId(this),CHILDTYPE,"",studentDec,forumTypes,forumType,insid,label1,posttype,initiateStatus,source,status,superType,studentName, User.userName);

    }

    /**
     * 发帖
     */
    public void addQuers(String accountid,String childType,String chooseInsId,String content,String forumTypes,String forumType,
                         String insid,String label,String posttype,String reprintOptions,String source,String status,
                         String superType,String title,String userName){
        try {
            // Builds the request for the post-add endpoint and fills its params object; topicType
            // and topicid come from fields rather than arguments.
            JSONObject jsonObject = _F.createRequestJsonObj("edu/forum/eduforumpost/add", "2");
            jsonObject.getJSONObject("params").put("accountid",accountid);
            jsonObject.getJSONObject("params").put("childType",childType);
            jsonObject.getJSONObject("params").put("chooseInsId",chooseInsId);
            jsonObject.getJSONObject("params").put("content",content);
            jsonObject.getJSONObject("params").put("forumTypes",forumTypes);
            jsonObject.getJSONObject("params").put("forumType",forumType);
            jsonObject.getJSONObject("params").put("insid",insid);
            jsonObject.getJSONObject("params").put("label",label);
            jsonObject.getJSONObject("params").put("posttype",posttype);
            jsonObject.getJSONObject("params").put("reprintOptions", reprintOptions);
            jsonObject.getJSONObject("params").put("source", source);
            jsonObject.getJSONObject("params").put("status", status);
            jsonObject.getJSONObject("params").put("superType", superType);
            jsonObject.getJSONObject("params").put("title", title);
            jsonObject.getJSONObject("params").put("topicType", topicType);
            jsonObject.getJSONObject("params").put("topicid", topicid);
            jsonObject.getJSONObject("params").put("userName", userName);

            System.out.println(jsonObject);
            // The handler runs when the reply arrives; the waiting tool is passed along with it to
            // the connection.
            AnsmipHttpConnection connection = new AnsmipHttpConnection(this,
                    new Handler() {
                        public void handleMessage(Message msg) {
                            _M respons = _F.createResponseJsonObj(msg.obj.toString());
                            // Only rescode 200 closes the screen; any other code shows the server
                            // message and keeps the user's input for another try.
                            if(respons.getRescode() == 200) {
                                Intent it = new Intent();
                                Toast.makeText(impressionAdd.this, respons.getMsg(), Toast.LENGTH_SHORT).show();
                                // Result code 3 with an empty intent tells the calling screen a
                                // post was added before this one finishes.
                                setResult(3, it);
                                finish();
                            }else{
                                Toast.makeText(impressionAdd.this, respons.getMsg(), Toast.LENGTH_SHORT).show();
                            }

                        }
                    }, new AnsmipWaitingTools(this));
            connection.postJson(jsonObject);

        }catch (Exception ex) {
        }
    }

    /**
     * 获取学习标签列表
     */
    public void selectLabel(){
        // The list is cleared when the reply arrives. Onc() reads list by click position, so it must
        // hold exactly the rows of the popup being shown.
        try {
            // Searches labels whose title matches the box text; the reply replaces the popup
            // contents, and no popup opens when nothing matches.
            JSONObject jsonObject = _F.createRequestJsonObj("cuser/edulabelmanagement/queryList", "2");
            // The full current box text is sent on every change, so an empty box searches with an
            // empty filter.
            jsonObject.getJSONObject("params").put("blurryTitleName", editor.getText().toString());
            jsonObject.getJSONObject("params").put("delSign", 0);
            jsonObject.getJSONObject("params").put("forumType", "2");
            AnsmipHttpConnection connection = new AnsmipHttpConnection(this,
                    new Handler() {
                        public void handleMessage(Message msg) {

                                try {
                                    _M respons = _F.createResponseJsonObj(msg.obj.toString());
                                    // A missing reply or data object ends the handler before the
                                    // old popup or list is touched.
                                    if (respons == null || respons.getData() == null) {
                                        return;
                                    }
                                    // The data object must hold a JSONArray under "dataList"; each
                                    // element needs string fields id and titleName, or a
                                    // JSONException stops the rebuild.
                                    JSONArray jar = (JSONArray) respons.getData().get("dataList");
                                    // The old popup is dismissed before its list is cleared for this reply.
                                    if (pop_select != null) {
                                        pop_select.dismiss();
                                    }
                                    list.clear();
                                    for(int i=0; i<jar.length(); i++){
                                        JSONObject bean = (JSONObject) jar.get(i);
                                        String id = bean.getString("id");
                                        String titleName = bean.getString("titleName");
                                        LearnLabelBean labelBean = new LearnLabelBean(id,titleName);
                                        list.add(labelBean);
                                    }
                                    // An empty result leaves list cleared and the previous popup
                                    // dismissed, so no dropdown shows.
                                    if(list.size()!=0){

                                        v_sel = getLayoutInflater().inflate(
                                                R.layout.pop_select2, null);
                                        list_gj = (ListView) v_sel.findViewById(R.id.list);
                                        labelAdapter = new LearnLabelAdaper(list,impressionAdd.this);
                                        list_gj.setAdapter(labelAdapter);
                                        Onc();
                                        // Popup width follows the label box and height is fixed at
                                        // 800 pixels; it is anchored below the box by
                                        // showAsDropDown.
                                        pop_select = new PopupWindow(
                                                v_sel,
                                                editor.getWidth(), 800);
                                        pop_select.setOutsideTouchable(true);
                                        // Not focusable, so the label box keeps keyboard focus and
                                        // typing can continue while the dropdown is open.
                                        pop_select.setFocusable(false);
                                        pop_select.isShowing();
                                        pop_select.showAsDropDown(editor);
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }

                        }
                    }, new AnsmipWaitingTools(this));
            connection.postJson(jsonObject);

        }catch (Exception ex) {

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // The file path is read from the MediaStore DATA column of the picked video.
        if (requestCode == REQUEST_CODE_SELECT_VIDEO && resultCode ==RESULT_OK && null != data) {
            // Handles only a successful video pick that returned data; the cursor row holds the
            // path used for playback.
            Uri selectedVideo = data.getData();
            String[] videoProjection = { MediaStore.Video.Media.DATA };
            // The cursor is moved to its first row before reading, because the picked URI yields a
            // single row.
            Cursor cursor = getContentResolver().query(selectedVideo,videoProjection, null, null, null);
            cursor.moveToFirst();
            videoPath = cursor.getString(cursor.getColumnIndex(videoProjection[0]));
            System.out.println("================="+videoPath);
            cursor.close();
            vide.setVisibility(View.VISIBLE);
            setupVideo(videoPath);

        }
        // The video result also reaches this switch, but its request code falls to default and
        // nothing more runs.
        if(resultCode==RESULT_OK){
        switch (requestCode) {

            // A picked image goes to the crop screen instead of being shown directly.
            case 2:
                if(resultCode == RESULT_OK){
                    gotoClipActivity(data.getData());
                }

                break;

            // The crop screen returns the cropped file's URI; a missing URI ends handling before
            // decoding.
            case 3:
                if(resultCode == RESULT_OK){
                    final Uri uri = data.getData();
                    if (uri == null) {
                        return;
                    }
                    // The URI is turned into a file path and decoded into a full-size bitmap for
                    // the ImageView.
                    Bitmap bitmap = BitmapFactory.decodeFile(FileUtil
                            .getRealFilePathFromUri(getApplicationContext(), uri));
                    // type is still 1 here, so the cropped image is shown and the ImageView made
                    // visible.
                    if (type == 1) {
                        vide_img.setImageBitmap(bitmap);
                        vide_img.setVisibility(View.VISIBLE);
                    }
                }
                break;

            default:
                break;
        }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    //打开截图界面
    public void gotoClipActivity(Uri uri) {
        // A null URI from the picker ends here, so the crop screen is never started without data.
        if (uri == null) {
            return;
        }
        Intent intent = new Intent();
        intent.setClass(this, ImgTailoring.class);
        // The crop screen receives type as an extra and the picked image as its data URI; its
        // result returns with request code 3.
        intent.putExtra("type", type);
        intent.setData(uri);
        startActivityForResult(intent, 3);
    }

    /**
     * Listeners are attached before the URI is set so preparation, completion and errors are all
     * handled.
     */
    private void setupVideo(String videoUrl) {
        // Playback starts automatically once the player is ready, with no play button needed.
        vide.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                vide.start();
            }
        });
        vide.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                stopPlaybackVideo();
            }
        });
        // Returning true marks the error handled after playback is stopped.
        vide.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                stopPlaybackVideo();
                return true;
            }
        });
        try {
            // The string is parsed as a URI, so a plain path yields a path-only URI that VideoView
            // opens.
            Uri videoUri = Uri.parse(videoUrl);
            vide.setVideoURI(videoUri);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resumes a paused video when the screen comes back, unless it is already playing.
        if (!vide.isPlaying()) {
            vide.resume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        // canPause() guards the pause so a view with nothing prepared is skipped.
        if (vide.canPause()) {
            vide.pause();
        }

    }

    @Override
    protected void onDestroy() {
        // The popup is dismissed before the activity is destroyed so its window is not left
        // showing over a finished activity.
        if (pop_select != null) {
            pop_select.dismiss();
        }
        super.onDestroy();
        stopPlaybackVideo();
    }

    /**
     * Wraps stopPlayback so failures while stopping, reached from completion, error and destroy,
     * are only printed.
     */
    private void stopPlaybackVideo() {
        try {
            vide.stopPlayback();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void selectVide() {
        try {
            JSONObject jsonObject = _F.createRequestJsonObj("v1.0/YOUR_PROJECT_ID/assett", "2");
            jsonObject.getJSONObject("params").put("title", "3");
            jsonObject.getJSONObject("params").put("subModule", "subModule");
            jsonObject.getJSONObject("params").put("subjectId", "subjectId");

            System.out.println(jsonObject);
            AnsmipHttpConnection connection = new AnsmipHttpConnection(this, new Handler() {
                public void handleMessage(Message msg) {
                    try {
                        JSONObject json =   new JSONObject(msg.obj.toString());

                        if (json.has("data")) {
                            if (!TextUtils.isEmpty(json.getString("data"))) {
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }, new AnsmipWaitingTools(this));
            connection.postJson(jsonObject);

        }catch (Exception ex) {
        }
    }

}
