/*
 * Shows the signed-in user's collected courses in a swipeable list and lets the user open or
 * delete each one. After the view is created, an empty search keyword loads the whole collection
 * through initCollection; otherwise SelColl queries by title. Both post the same query endpoint,
 * parse the reply's dataList into the shared postLists, then call initPreparatory, which builds a
 * fresh adapter over that list and wires its row clicks. Delete confirms through a dialog and
 * calls Del, which edits postLists and notifies the adapter, so Del depends on an earlier load
 * having created postListAdapter2.
 */
package com.zennemex.myapplication.my.post;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.zennemex.core.GetCzz;
import com.zennemex.institutions.detail.Course_detail;
import com.zennemex.myapplication.dialog.Dialog_normal_notitle;
import com.zennemex.myapplication.my.adapter.PostListAdapter2;
import com.zennemex.myapplication.my.pojo.Post;
import com.zennemex.myapplication.my.sides.SlideListView;
import com.zennemex.myapplication.util.CustomProgressDialog;
import com.zennemex.util._F;
import com.zennemex.util._M;
import com.zennemex.util.http.AnsmipHttpConnection;
import com.zennemex.util.waiting.AnsmipWaitingTools;
import com.example.coffee.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Course2Fragment extends Fragment {
    private SlideListView l_course;
    /**
     * Search keyword; when empty, the fragment loads the full collection instead of searching.
     */
    private String selname = "";
    /**
     * Read only to decide whether onViewCreated changes the list's visibility; its value is
     * otherwise unused here.
     */
    private String sel = "";
    /**
     * Null until the first successful reply reaches initPreparatory, which replaces it on every
     * call.
     */
    private PostListAdapter2 postListAdapter2;
    /**
     * Replaced by each request; the reply handler cancels whatever this field holds when it runs.
     */
    private CustomProgressDialog progressDialog;
    /**
     * Static, so it is shared by every instance of the fragment; Del sets it back to 1.
     */
    private static int pagenum = 1;
    /**
     * Backing list for the adapter. The load handlers append to it, the loaders clear it, and Del
     * removes from it, so all of them must run on the main thread.
     */
    private ArrayList<Post> postLists = new ArrayList<>();
    /**
     * Kept in a field so the Yes and No listeners can dismiss the dialog that opened them.
     */
    private Dialog_normal_notitle dialog_normal;
    private TextView no_data;
    /**
     * Sets no arguments, so getArguments returns null, selname stays empty and the fragment loads
     * the full collection.
     */
    public static Course2Fragment newInstance() {
        return new Course2Fragment();
    }

    @Override
    public View onCreateView( LayoutInflater inflater,  ViewGroup container, Bundle savedInstanceState) {
        // Stays null if inflation throws; the fragment then has no view, and the framework does
        // not call onViewCreated.
        View view = null;
        try {
            view = inflater.inflate(R.layout.fragment_course2, container, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return view;
    }

    @Override
    public void onViewCreated( View view, Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Arguments are optional; without them both fields keep their empty defaults.
        Bundle bundle = getArguments();
        if (bundle != null) {
            selname = bundle.getString("selname");
            sel = bundle.getString("sel");
        }
        l_course = view.findViewById(R.id.l_course);
        no_data = view.findViewById(R.id.no_data);

        // Visibility changes only when sel is non-empty. For example, sel "1" with selname ""
        // hides the list. Apart from the line below, nothing in this class sets it back to
        // VISIBLE.
        if (sel != null &&!sel.equals("")){
            if (selname.equals("")){
                l_course.setVisibility(View.GONE);
            } else {
                l_course.setVisibility(View.VISIBLE);
            }
        }
        if (selname.equals("")){ // selname 搜索关键词
            // "0" is not "2", so postLists is cleared before loading, and no per-entry adapter
            // notification happens.
            initCollection("0");
        } else {
            SelColl();
        }
    }
    /**
     * Runs after each successful parse. It shows no_data only when postLists is empty, then
     * attaches a new adapter over the same list instance.
     */
    public void initPreparatory(){
        if (postLists.size() == 0){
            no_data.setVisibility(View.VISIBLE);
        }else {
            no_data.setVisibility(View.GONE);
        }
        // The adapter is given postLists itself, so the positions it reports index straight into
        // that list.
        postListAdapter2 = new PostListAdapter2(getContext(), R.layout.post_item2, postLists, l_course);
        postListAdapter2.setOnClickListener(new PostListAdapter2.OnClick() {
            @Override
            public void onClick(View view) {

            }

            // Builds a new confirmation dialog for each delete request and overwrites the field
            // with it.
            @Override
            public void Delete(BaseAdapter adapter, View view, int position) {
                dialog_normal = new Dialog_normal_notitle(getContext(), R.style.MyDialogStyle);
                dialog_normal.setInfo("确定删除吗？");
                dialog_normal.setListenerNo(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog_normal.dismiss();
                    }
                });
                dialog_normal.setListenerYes(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Del removes the row only after the server confirms the delete.
                        Del(postLists.get(position).getId());
                        // Del only sends the request, so the dialog closes before the server
                        // replies.
                        dialog_normal.dismiss();
                    }
                });
                dialog_normal.show();
            }

            @Override
            public void Click(BaseAdapter adapter, View view, int position) {
                // Passes the Post id as "classid"; that id comes from eduSchoolCourseInfoPo, not
                // from courseId.
                Intent intent = new Intent(getContext(), Course_detail.class);
                intent.putExtra("classid",postLists.get(position).getId());
                getContext().startActivity(intent);
            }
        });
        l_course.setAdapter(postListAdapter2);
    }

    /**
     * Unlike the queries, the delete sends id and accountId as a form-style string under "canshu".
     * Rescode 200 removes the row; other codes show an error toast.
     */
    public void Del(final String id){
        try {
            JSONObject jobject= _F.createRequestJsonObj("/eduUser/eduuserccollect/delete","2");
            // Example: id "15" and user id "42" give "id=15&accountId=42".
            jobject.put("canshu","id="+id
                    +"&accountId="+ GetCzz.getUserId(getContext()));
            AnsmipWaitingTools waitingTools = new AnsmipWaitingTools(getContext());
            AnsmipHttpConnection conn = new AnsmipHttpConnection(getContext(), new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    // The fragment may have detached while the request was running; the reply is
                    // dropped because toasts need a context.
                    if (getContext() == null){
                        return;
                    }
                    _M response = _F.createResponseJsonObj(msg.obj.toString());
                    response.getData();
                    if (response.getRescode() == 200){
                        // The break stops after the first entry whose id matches, so a duplicate
                        // id leaves later copies in the list.
                        for (int i = 0; i < postLists.size(); i++) {
                            if (id.equals(postLists.get(i).getId())) {
                                postLists.remove(i);
                                break;
                            }
                        }
                        // The adapter shares postLists, so notifying it is enough to drop the
                        // removed row from the view.
                        postListAdapter2.notifyDataSetChanged();
                        Toast.makeText(getContext(),"取消关注成功",Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(getContext(),"服务异常，请稍后再试！",Toast.LENGTH_SHORT).show();
                    }
                }
            },waitingTools);
            conn.postJsonbyString(jobject);
            // Runs as soon as the request is sent, not when the reply arrives.
            pagenum = 1;
        } catch (Exception e){
            // Catches failures while building or sending the request, such as a JSONException from
            // put.
            Toast.makeText(getContext(),"服务异常，请稍后再试！",Toast.LENGTH_SHORT).show();
        }

    }
    /**
     * Loads the whole collection. Type "2" keeps the current entries and appends to them,
     * notifying the adapter after each one. That requires an adapter from an earlier load. Any
     * other type clears the list first.
     */
    public void initCollection(String type){
        try {
            progressDialog = new CustomProgressDialog(getContext(),R.style.progressDialog);
            progressDialog.setCanceledOnTouchOutside(false);
            // Shown before sending. The handler cancels it on the null-data path and through
            // finally.
            progressDialog.show();
            JSONObject jobject= _F.createRequestJsonObj("/eduUser/eduuserccollect/queryByTitleName","2");
            // The request built by _F must contain a "params" object; if it does not,
            // getJSONObject throws and the outer catch shows the error toast.
            JSONObject jo= jobject.getJSONObject("params");

            jo.put("accountId",GetCzz.getUserId(getContext()));
            jo.put("insType",7);
            // The list is cleared when the request is sent, not when the reply arrives.
            if (!type.equals("2")){
                postLists.clear();
            }

            AnsmipWaitingTools waitingTools = new AnsmipWaitingTools(getContext());
            AnsmipHttpConnection conn = new AnsmipHttpConnection(getContext(), new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    _M response = _F.createResponseJsonObj(msg.obj.toString());
                    JSONObject result = response.getData();
                    System.out.println("课程====="+result);
                    // With no data, the dialog closes and the method returns before
                    // initPreparatory, so the list and no_data keep their previous state.
                    if (result == null){
                        progressDialog.cancel();
                        return;
                    }
                    try {
                        if (result.equals("null") || result.equals("") || result == null){

                        }else {


                            // A reply without dataList throws here. The catch shows a toast,
                            // finally cancels the dialog, and initPreparatory is skipped.
                            JSONArray jsona = result.getJSONArray("dataList");

                            // These are declared outside the loop and reset for each entry, so an
                            // entry without a usable id is skipped.
                            String date = "";
                            String title = "";
                            String id = "";
                            String courseId = "";
                            for (int i = 0; i < jsona.length(); i++) {
                                JSONObject object = (JSONObject) jsona.get(i);
                                System.out.println("课程"+object);
                                date = "";
                                title = "";
                                id = "";
                                courseId = "";
                                // JSONObject.get throws when a key is missing. Any entry without
                                // eduSchoolCourseInfoPo, addTime, id, title or courseId therefore
                                // aborts the loop, and entries added before it stay in postLists.
                                JSONObject json = object.getJSONObject("eduSchoolCourseInfoPo");
                                // A JSON null comes back as JSONObject.NULL, whose toString is
                                // "null". This test skips both explicit nulls and empty strings.
                                if (!json.get("addTime").toString().equals("") && !json.get("addTime").toString().equals("null")) {
                                    // The raw addTime value is formatted by GetCzz.getTime before
                                    // it is stored.
                                    date = GetCzz.getTime(json.get("addTime").toString());
                                }
                                if (!object.get("title").toString().equals("") && !object.get("title").toString().equals("null")) {
                                    title = object.get("title").toString();
                                }
                                if (!json.get("id").toString().equals("") && !json.get("id").toString().equals("null")) {
                                    id = json.get("id").toString();
                                }
                                if (!object.get("courseId").toString().equals("") && !object.get("courseId").toString().equals("null")) {
                                    courseId = object.get("courseId").toString();
                                }
                                if (!id.equals("")) {
                                    postLists.add(new Post(date, title, "1", id,courseId));
                                }


                                // Checked on the last pass, so the list hides only when no entry
                                // had a usable id.
                                if (postLists.size() == 0 && i == jsona.length() - 1) {
                                    l_course.setVisibility(View.GONE);
                                }
                                // Notifies per entry only when appending. In the other modes the
                                // adapter is rebuilt afterwards by initPreparatory.
                                if (type.equals("2")) {
                                    postListAdapter2.notifyDataSetChanged();
                                }
                            }


                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        Toast.makeText(getContext(),"服务异常，请稍后再试！",Toast.LENGTH_SHORT).show();
                        return;
                    } finally {
                        progressDialog.cancel();
                    }
                    // Reached only when parsing succeeded; it rebuilds the adapter over the
                    // refreshed list.
                    initPreparatory();
                }
            },waitingTools);
            conn.postJson(jobject);
        } catch (Exception e){
            Toast.makeText(getContext(),"服务异常，请稍后再试！",Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Like initCollection, this clears postLists first, so search results replace whatever is
     * already loaded.
     */
    public void SelColl(){
        try {
            progressDialog = new CustomProgressDialog(getContext(),R.style.progressDialog);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.show();
            JSONObject jobject= _F.createRequestJsonObj("/eduUser/eduuserccollect/queryByTitleName","2");
            JSONObject jo= jobject.getJSONObject("params");

            // Same query as initCollection, narrowed by titleName to the current keyword.
            jo.put("accountId",GetCzz.getUserId(getContext()));
            jo.put("insType",7);
            jo.put("titleName",selname);
            postLists.clear();
            AnsmipWaitingTools waitingTools = new AnsmipWaitingTools(getContext());
            AnsmipHttpConnection conn = new AnsmipHttpConnection(getContext(), new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    _M response = _F.createResponseJsonObj(msg.obj.toString());
                    JSONObject result = response.getData();
                    System.out.println("s搜索的====="+result);
                    if (result == null){
                        progressDialog.cancel();
                        return;
                    }
                    try {
                        // A missing dataList returns quietly here. Finally still cancels the
                        // dialog, but initPreparatory is skipped, so the cleared list is not
                        // redisplayed. initCollection instead throws and shows a toast.
                        if (result.has("dataList")){

                        }else {
                            return;
                        }
                        if (result.equals("null") || result.equals("") || result == null){

                        }else {


                            JSONArray jsona = result.getJSONArray("dataList");
                            String date = "";
                            String title = "";
                            String id = "";
                            String courseId  = "";
                            for (int i = 0; i < jsona.length(); i++) {
                                JSONObject object = (JSONObject) jsona.get(i);
                                date = "";
                                title = "";
                                id = "";
                                courseId = "";
                                // Parses entries exactly as initCollection does, with the same
                                // required keys and "null" filtering.
                                JSONObject json = object.getJSONObject("eduSchoolCourseInfoPo");
                                if (!json.get("addTime").toString().equals("") && !json.get("addTime").toString().equals("null")) {
                                    date = GetCzz.getTime(json.get("addTime").toString());
                                }
                                if (!object.get("title").toString().equals("") && !object.get("title").toString().equals("null")) {
                                    title = object.get("title").toString();
                                }
                                if (!json.get("id").toString().equals("") && !json.get("id").toString().equals("null")) {
                                    id = json.get("id").toString();
                                }
                                if (!object.get("courseId").toString().equals("") && !object.get("courseId").toString().equals("null")) {
                                    courseId = object.get("courseId").toString();
                                }
                                if (!id.equals("")) {
                                    postLists.add(new Post(date, title, "1", id,courseId));
                                }


                                // Same last-pass check as in initCollection. No adapter
                                // notification follows, because initPreparatory rebuilds the
                                // adapter afterwards.
                                if (postLists.size() == 0 && i == jsona.length() - 1) {
                                    l_course.setVisibility(View.GONE);
                                }
                            }


                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        Toast.makeText(getContext(),"服务异常，请稍后再试！",Toast.LENGTH_SHORT).show();
                        return;
                    } finally {
                        progressDialog.cancel();
                    }
                    // As in initCollection, reached only after a clean parse; it attaches a new
                    // adapter and updates no_data.
                    initPreparatory();
                }
            },waitingTools);
            conn.postJson(jobject);
        } catch (Exception e ){
            // Catches failures while building the request, such as a missing "params" object, and
            // shows the error toast.
            Toast.makeText(getContext(),"服务异常，请稍后再试！",Toast.LENGTH_SHORT).show();
        }
    }

}
