/*
 * Shows the signed-in user's collected entries of insType 5 in a swipeable list, where tapping a
 * row opens InternationalClass and deleting a row removes it on the server after a confirmation
 * dialog. onViewCreated reads the arguments and starts either initCollection("0") for the full
 * list or SelColl for a title search. Both post the query and parse dataList into Post rows in
 * postLists, then cancel the progress dialog and call initPreparatory to bind a fresh adapter. Del
 * and the append mode of initCollection change postLists and rely on an adapter that
 * initPreparatory has already created.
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
import com.zennemex.institutions.detail.InternationalClass;
import com.zennemex.myapplication.dialog.Dialog_normal_notitle;
import com.zennemex.myapplication.my.adapter.PostVidoListAdapter;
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

public class ClassFragment extends Fragment {
    /**
     * Rows shown in the list: filled by the two query handlers, trimmed by Del, and handed to each
     * adapter that initPreparatory builds, so a change only appears after notifyDataSetChanged or
     * a rebuild.
     */
    private ArrayList<Post> postLists = new ArrayList<Post>();
    private PostVidoListAdapter postListAdapter2;
    /**
     * Static, so one value is shared by every instance of this fragment; the shown code only
     * writes it, resetting it to 1 once a delete request is sent.
     */
    private static int pagenum = 1;
    private SlideListView l_class;
    private CustomProgressDialog progressDialog;
    /**
     * Search text from the arguments; empty means load every collected entry, and any other value
     * makes onViewCreated run SelColl with it as titleName.
     */
    private String selname = "";
    private String sel = "";
    private TextView no_data;
    /**
     * Holds the most recent confirmation dialog so that its two button listeners can dismiss it.
     */
    private Dialog_normal_notitle dialog_normal;

    /**
     * Sets no arguments, so unless the caller adds a bundle, getArguments is null and the fragment
     * does the full, unfiltered load.
     */
    public static ClassFragment newInstance() {
        ClassFragment classFragment = new ClassFragment();
        return classFragment;

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = null;
        // An inflate failure is printed and null is returned; a fragment with no view does not get
        // onViewCreated, so no data is loaded.
        try {
            view = inflater.inflate(R.layout.fragment_class, container, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Bundle bundle1 = getArguments();
        if (bundle1 != null) {//处理传过来的消息
            selname = bundle1.getString("selname");
            sel = bundle1.getString("sel");
        }
        l_class = (SlideListView) view.findViewById(R.id.l_class);
        // Visibility is only touched when sel is non-empty: for sel "a" and selname "" the list is
        // hidden, for selname "x" it is shown; an empty sel leaves the layout's own setting.
        if (sel != null && !sel.equals("")) {
            if (selname.equals("")) {
                l_class.setVisibility(View.GONE);
            } else {
                l_class.setVisibility(View.VISIBLE);
            }
        }
        no_data = (TextView) view.findViewById(R.id.no_data);
        // Picks the request: no search text loads everything in replace mode ("0"), otherwise
        // SelColl runs the title search.
        if (selname.equals("")) {
            initCollection("0");
        } else {
            SelColl();
        }


    }


    public void initPreparatory() {
        // Run after each parse, so the empty-state text follows the row count at that moment: zero
        // rows shows no_data, one or more hides it.
        if (postLists.size() == 0) {
            no_data.setVisibility(View.VISIBLE);
        } else {
            no_data.setVisibility(View.GONE);
        }
        // A new adapter and listener are built on every call and replace the previous ones on
        // l_class, which is why the handlers call this only after postLists is complete.
        postListAdapter2 = new PostVidoListAdapter(getContext(), R.layout.post_item2, postLists, l_class);
        postListAdapter2.setOnClickListener(new PostVidoListAdapter.OnClick() {
            @Override
            public void onClick(View v) {

            }

            @Override
            public void Click(BaseAdapter adapter, View view, int position) {
                Intent intent = new Intent(getContext(), InternationalClass.class);
                // Integer.valueOf needs getCollectId to return decimal text, so the detail screen
                // receives insId as an Integer rather than a String; logo is always sent empty.
                intent.putExtra("insId", Integer.valueOf(postLists.get(position).getCollectId()));
                intent.putExtra("yunyingming", postLists.get(position).getTitle());
                intent.putExtra("logo", "");
                getContext().startActivity(intent);
            }

            @Override
            public void Delete(BaseAdapter adapter, View view, int position) {
                // A new dialog is made per delete and stored in the field, so Yes and No dismiss
                // the one currently shown.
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
                        dialog_normal.dismiss();
                    }
                });
                dialog_normal.show();
            }
        });
        l_class.setAdapter(postListAdapter2);
    }

    /**
     * Sends an asynchronous delete for one collected entry. Code 200 removes the row and shows the
     * success toast; any other code shows an error toast.
     */
    public void Del(final String id) {
        try {
            //取消关注
            JSONObject jsonObject = _F.createRequestJsonObj("/eduUser/eduuserccollect/delete", "2");
            // The server gets the row id and the account id as one form-style string under canshu;
            // the same id is matched against postLists when the response arrives.
            jsonObject.put("canshu", "id=" + id + "&accountId=" + GetCzz.getUserId(getContext()));
            AnsmipWaitingTools waitingTools = new AnsmipWaitingTools(getContext());
            AnsmipHttpConnection connection = new AnsmipHttpConnection(getContext(), new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    // The response can arrive after the fragment has been detached, when
                    // getContext is null; it is then dropped without touching the list or showing
                    // a toast.
                    if (getContext() == null) {
                        return;
                    }
                    _M r = _F.createResponseJsonObj(msg.obj.toString());
                    r.getData();
                    if (r.getRescode() == 200) {
                        // Only the first row whose id matches is removed; the break stops the
                        // scan, so for two rows with id "7" the second stays.
                        for (int i = 0; i < postLists.size(); i++) {
                            if (id.equals(postLists.get(i).getId())) {
                                postLists.remove(i);
                                break;
                            }
                        }
                        postListAdapter2.notifyDataSetChanged();
                        Toast toast;
                        toast = Toast.makeText(getContext(), "取消关注成功", Toast.LENGTH_SHORT);
                        toast.show();
                    } else {
                        Toast toast;
                        toast = Toast.makeText(getContext(), "服务异常，请稍后再试！", Toast.LENGTH_SHORT);
                        toast.show();
                    }
                }
            }, waitingTools);
            connection.postJsonbyString(jsonObject);
            // Runs right after the request is queued, before any response, so the reset happens
            // whether the delete succeeds or fails.
            pagenum = 1;
        } catch (Exception e) {
            Toast toast;
            toast = Toast.makeText(getContext(), "服务异常，请稍后再试！", Toast.LENGTH_SHORT);
            toast.show();
        }
    }

    /**
     * flag "2" appends to the current rows and refreshes the existing adapter after each parsed
     * item, so it needs initPreparatory to have run before; any other flag clears postLists first
     * and the rows are shown through a new adapter.
     */
    public void initCollection(String flag) {
        try {
            progressDialog = new CustomProgressDialog(getContext(), R.style.progressDialog);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.show();
            JSONObject jsonObject = _F.createRequestJsonObj("/eduUser/eduuserccollect/queryByTitleName", "2");
            // Both queries send accountId and insType 5; only SelColl adds titleName, which is why
            // this one returns the whole collection.
            jsonObject.getJSONObject("params").put("accountId", GetCzz.getUserId(getContext()));
            jsonObject.getJSONObject("params").put("insType", 5);
            if (!flag.equals("2")) {
                postLists.clear();
            }
            AnsmipWaitingTools waitingTools = new AnsmipWaitingTools(getContext());
            AnsmipHttpConnection connection = new AnsmipHttpConnection(getContext(), new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    _M r = _F.createResponseJsonObj(msg.obj.toString());
                    JSONObject data = r.getData();
                    // With no data the dialog is cancelled and initPreparatory is skipped, so no
                    // new adapter is bound and no_data is not updated.
                    if (data == null) {
                        progressDialog.cancel();
                        return;
                    }
                    try {
                        if (!data.equals("null") && !data.equals("") && data != null) {
                            // getJSONArray throws JSONException when dataList is absent, which
                            // goes to the catch below: an error toast, and no adapter rebuild.
                            JSONArray array = data.getJSONArray("dataList");
                            for (int i = 0; i < array.length(); i++) {
                                // These fields are declared per item and are only set when the
                                // new value is non-empty and not "null".
                                String addTime = "";
                                String id = "";
                                String name = "";
                                String remark = "";
                                String img = "";
                                JSONObject json = (JSONObject) array.get(i);
                                System.out.println("国际班"+json);
                                // A missing or non-object eduInstInterClassPo throws and ends the
                                // loop; rows already added stay in postLists but are not bound,
                                // since the catch returns before initPreparatory.
                                JSONObject json2=json.getJSONObject("eduInstInterClassPo");
                                if (!json2.get("chinaDiplomaPic").toString().equals("") && !json2.get("chinaDiplomaPic").toString().equals("null")) {
                                    // The Java literal "\\/" is a backslash followed by a slash,
                                    // so an escaped path such as a\/b.png becomes a/b.png.
                                    img = json2.get("chinaDiplomaPic").toString().replace("\\/", "/");
                                }
                                // json.get throws JSONException for an absent key, while a JSON
                                // null prints as "null"; both "" and "null" leave addTime as "",
                                // and other values are formatted by GetCzz.getTime.
                                if (!json.get("addTime").toString().equals("") && !json.get("addTime").toString().equals("null")) {
                                    addTime = GetCzz.getTime(json.get("addTime").toString());
                                }
                                if (!json.get("title").toString().equals("") && !json.get("title").toString().equals("null")) {
                                    name = json.get("title").toString();
                                }
                                if (!json.get("id").toString().equals("") && !json.get("id").toString().equals("null")) {
                                    id = json.get("id").toString();
                                }
                                if (!json.get("collectId").toString().equals("") && !json.get("collectId").toString().equals("null")) {
                                    // collectId goes into remark, which is passed as the last Post
                                    // argument.
                                    remark = json.get("collectId").toString();
                                }
                                // Items with no usable id are skipped.
                                if (!id.equals("")) {
                                    postLists.add(new Post(img, addTime, name, "1", id, remark));
                                }
                                // This hides the list after the last item only when no item had an
                                // id. An empty dataList never hides it here; the no_data toggle in
                                // initPreparatory covers that case.
                                if (postLists.size() == 0 && i == array.length() - 1) {
                                    l_class.setVisibility(View.GONE);
                                }
                                // In append mode the adapter is notified once per item inside the
                                // loop rather than once at the end.
                                if (flag.equals("2")) {
                                    postListAdapter2.notifyDataSetChanged();
                                }
                            }

                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        Toast toast;
                        toast = Toast.makeText(getContext(), "服务异常，请稍后再试！", Toast.LENGTH_SHORT);
                        toast.show();
                        return;
                    } finally {
                        progressDialog.cancel();
                    }

                    // Reached only when parsing finished without a JSONException; builds the
                    // adapter from the full postLists and sets no_data.
                    initPreparatory();
                }
            }, waitingTools);
            connection.postJson(jsonObject);
        } catch (Exception e) {
            Toast toast;
            toast = Toast.makeText(getContext(), "服务异常，请稍后再试！", Toast.LENGTH_SHORT);
            toast.show();
        }
    }

    /**
     * Searches collected entries by selname. postLists is cleared before the request, so results
     * replace any rows already held.
     */
    public void SelColl() {
        try {
            progressDialog = new CustomProgressDialog(getContext(), R.style.progressDialog);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.show();
            JSONObject jsonObject = _F.createRequestJsonObj("/eduUser/eduuserccollect/queryByTitleName", "2");
            jsonObject.getJSONObject("params").put("accountId", GetCzz.getUserId(getContext()));
            jsonObject.getJSONObject("params").put("insType", 5);
            // The only difference from the full query: selname is sent as titleName so the server
            // filters by title.
            jsonObject.getJSONObject("params").put("titleName", selname);
            postLists.clear();
            AnsmipWaitingTools waitingTools = new AnsmipWaitingTools(getContext());
            AnsmipHttpConnection connection = new AnsmipHttpConnection(getContext(), new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    _M r = _F.createResponseJsonObj(msg.obj.toString());
                    JSONObject data = r.getData();
                    // Logs the whole response data for each search.
                    System.out.println("s搜索的=====" + data);
                    if (data == null) {
                        progressDialog.cancel();
                        return;
                    }
                    try {
                        // A response without dataList ends the search here: the finally still
                        // cancels the dialog, but initPreparatory is skipped, so the cleared
                        // postLists is not bound and no_data is not updated.
                        if (!data.has("dataList")) {
                            return;
                        }
                        if (!data.equals("null") && !data.equals("") && data != null) {

                            JSONArray array = data.getJSONArray("dataList");
                            for (int i = 0; i < array.length(); i++) {
                                String addTime = "";
                                String id = "";
                                String name = "";
                                String remark = "";
                                String img = "";
                                JSONObject json = (JSONObject) array.get(i);

                                // Items are parsed with the same rules as in initCollection,
                                // except there is no append mode and no per-item adapter refresh.
                                JSONObject json2=json.getJSONObject("eduInstInterClassPo");
                                if (!json2.get("chinaDiplomaPic").toString().equals("") && !json2.get("chinaDiplomaPic").toString().equals("null")) {
                                    img = json2.get("chinaDiplomaPic").toString().replace("\\/", "/");
                                }
                                if (!json.get("addTime").toString().equals("") && !json.get("addTime").toString().equals("null")) {
                                    addTime = GetCzz.getTime(json.get("addTime").toString());
                                }
                                if (!json.get("title").toString().equals("") && !json.get("title").toString().equals("null")) {
                                    name = json.get("title").toString();
                                }
                                if (!json.get("id").toString().equals("") && !json.get("id").toString().equals("null")) {
                                    id = json.get("id").toString();
                                }
                                if (!json.get("collectId").toString().equals("") && !json.get("collectId").toString().equals("null")) {
                                    remark = json.get("collectId").toString();
                                }
                                if (!id.equals("")) {
                                    postLists.add(new Post(img, addTime, name, "1", id, remark));
                                }
                                if (postLists.size() == 0 && i == array.length() - 1) {
                                    l_class.setVisibility(View.GONE);
                                }
                            }

                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        Toast toast;
                        toast = Toast.makeText(getContext(), "服务异常，请稍后再试！", Toast.LENGTH_SHORT);
                        toast.show();
                        return;
                    } finally {
                        progressDialog.cancel();
                    }

                    // As in initCollection, a new adapter is built only after a complete parse, so
                    // the search results replace whatever the list showed before.
                    initPreparatory();
                }
            }, waitingTools);
            connection.postJson(jsonObject);
        } catch (Exception e) {
            Toast toast;
            toast = Toast.makeText(getContext(), "服务异常，请稍后再试！", Toast.LENGTH_SHORT);
            toast.show();
        }
    }
    
}
