/*
 * Lists collection entries for the current account id, in two kinds chosen by flag (8 or 3), and
 * lets the user open or remove them. onViewCreated reads the "sel" and "selname" arguments, sets
 * which tab views show, then loads either by type through initCollection or by title through
 * SelColl. Both loaders clear the shared postLists, post a query, parse "dataList" into Post
 * objects in the response handler, cancel the progress dialog and call initPreparatory, which
 * builds a fresh adapter over postLists. The adapter's callbacks open a detail screen picked by
 * flag, or confirm and call Del, which sends the delete request and trims postLists from its
 * response handler.
 */
package com.zennemex.myapplication.my.post;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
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
import com.zennemex.institutions.detail.Details_precourse;
import com.zennemex.myapplication.dialog.Dialog_normal_notitle;
import com.zennemex.myapplication.my.adapter.PreparatoryListAdapter;
import com.zennemex.myapplication.my.pojo.Post;
import com.zennemex.myapplication.my.sides.SlideListView;
import com.zennemex.myapplication.school.details.project.ProjectActivity;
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

/*
 * 预科科目
 * */
public class PreFragment extends Fragment {

  /**
   * Rebuilt on every Delete callback, so it always refers to the dialog for the most recent delete
   * request.
   */
  private Dialog_normal_notitle dialog_normal;
  /**
   * Replaced by each loader; a response handler cancels whatever dialog this field holds when the
   * handler runs.
   */
  private CustomProgressDialog progressDialog;
  /**
   * Null until the first initPreparatory call, which is why the loaders check it before notifying.
   */
  private PreparatoryListAdapter preparatoryListAdapter;
  /**
   * Shared list: the loaders fill it, the adapter and the click callbacks read it by position, and
   * Del removes from it.
   */
  private ArrayList<Post> postLists = new ArrayList<>();
  private SlideListView l_preparatory;
  private TextView txt_gnyk;
  private TextView txt_gwyk;
  private TextView no_data;
  private static int pagenum = 1;
  /**
   * Title text to search for; when empty the fragment loads by type instead of calling SelColl.
   */
  private String selname = "";
  /**
   * Sent as "insType" in the query and also decides which nested JSON object is parsed and which
   * screen a click opens.
   */
  private int flag = 8;
  /**
   * A non-empty value hides both tab views, so the type cannot be switched.
   */
  private String sel = "";

  /**
   * No arguments are set, so sel and selname keep their "" defaults and the fragment loads type 8
   * with both tabs visible.
   */
  public static PreFragment newInstance() {
    PreFragment fragment = new PreFragment();
    return fragment;
  }
  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // Stays null if inflation throws, and null is what gets returned then.
    View view = null;
    try {
      view = inflater.inflate(R.layout.fragment_pre, container, false);
    } catch (Exception e) {
      e.printStackTrace();
    }
    return view;
  }
  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);

    // Without arguments the fields keep their "" defaults; with them, missing keys make getString
    // return null.
    Bundle arguments = getArguments();
    if (arguments != null) {
      selname = arguments.getString("selname");
      sel = arguments.getString("sel");
    }

    l_preparatory = view.findViewById(R.id.l_preparatory);
    txt_gnyk = view.findViewById(R.id.txt_gnyk);
    txt_gwyk = view.findViewById(R.id.txt_gwyk);
    no_data = view.findViewById(R.id.no_data);

    txt_gnyk.setOnClickListener(new MyClickListener());
    txt_gwyk.setOnClickListener(new MyClickListener());

    // Reset so a recreated view starts on type 8, matching the tab shown by default.
    flag = 8;
    // Tabs show only without "sel"; with it, the list is hidden unless there is a title to search.
    if (sel == null || sel.equals("")) {
      txt_gnyk.setVisibility(View.VISIBLE);
      txt_gwyk.setVisibility(View.VISIBLE);
    } else {
      txt_gnyk.setVisibility(View.GONE);
      txt_gwyk.setVisibility(View.GONE);
      if (selname.equals("")) {
        l_preparatory.setVisibility(View.GONE);
      } else {
        l_preparatory.setVisibility(View.VISIBLE);
      }
    }

    // Example: selname "" loads by type with flag 8; selname "abc" runs the title search, which
    // sets flag to 3.
    if (selname.equals("")) {
      initCollection("0");
    } else {
      SelColl();
    }
  }

  /**
   * Called after each load: toggles no_data by the current size, then replaces the adapter with a
   * new one over the same list and list view.
   */
  public void initPreparatory() {
    if (postLists.size() == 0) {
      no_data.setVisibility(View.VISIBLE);
    } else {
      no_data.setVisibility(View.GONE);
    }


    preparatoryListAdapter = new PreparatoryListAdapter(getContext(), R.layout.preparatory_item, postLists, l_preparatory);
    preparatoryListAdapter.setOnClickListener(new PreparatoryListAdapter.OnClick() {
      @Override
      public void onClick(View view) {

      }

      @Override
      public void Click(BaseAdapter mAdapter, View view, int position) {
        // Each flag opens a different screen; flags other than 3 and 8 do nothing on click.
        if (flag == 3) {
          Intent intent = new Intent(getActivity(), ProjectActivity.class);
          intent.putExtra("type", "预科语言项目");
          // insId is put as a String here, but as an int for Details_precourse below; each
          // receiver reads the type it was given.
          intent.putExtra("insId", String.valueOf(postLists.get(position).getInsid()));
          intent.putExtra("replyType", "6");
          intent.putExtra("id", postLists.get(position).getCollectId());
          intent.putExtra("logo", postLists.get(position).getTx());
          startActivity(intent);
        } else if (flag == 8) {
          Intent intent = new Intent(getContext(), Details_precourse.class);
          intent.putExtra("insId", postLists.get(position).getInsid());
          intent.putExtra("yunyingming", postLists.get(position).getName());
          getContext().startActivity(intent);
        }

      }

      @Override
      public void Delete(BaseAdapter mAdapter, View view, final int position) {
        // Only the Yes button deletes; No just dismisses the dialog.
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
            // Del removes the item only after the server confirms the delete. The position is the
            // one captured when the dialog was built.
            Del(postLists.get(position).getId());
            dialog_normal.dismiss();
          }
        });
        dialog_normal.show();
      }
    });
    l_preparatory.setAdapter(preparatoryListAdapter);
  }

  //取消收藏
  public  void Del(final String id){
    try {
      // The id and account id are joined into one query string, for example id "15" and account
      // "7" give "id=15&accountId=7".
      JSONObject json = _F.createRequestJsonObj("/eduUser/eduuserccollect/delete", "2");
      json.put("canshu", "id=" + id + "&accountId=" + GetCzz.getUserId(getContext()));
      AnsmipWaitingTools waitingTools = new AnsmipWaitingTools(getContext());
      AnsmipHttpConnection httpConnection = new AnsmipHttpConnection(getContext(), new Handler() {
        @Override
        public void handleMessage(Message msg) {
          // The response can arrive after the fragment is detached; then getContext is null and
          // the response is dropped.
          if (getContext() == null) {
            return;
          }
          String responseStr = msg.obj.toString();
          _M res = _F.createResponseJsonObj(responseStr);
          res.getData();
          // Only code 200 removes the item and shows a confirmation. Any other code shows an error.
          if (res.getRescode() == 200) {
            // Only the first Post whose id matches is removed.
            for (int i = 0; i < postLists.size(); i++) {
              if (id.equals(postLists.get(i).getId())) {
                postLists.remove(i);
                break;
              }
            }
            preparatoryListAdapter.notifyDataSetChanged();
            Toast.makeText(getContext(), "取消关注成功", Toast.LENGTH_SHORT).show();
          } else {
            Toast.makeText(getContext(), "服务异常，请稍后再试！", Toast.LENGTH_SHORT).show();
          }

        }
      }, waitingTools);
      httpConnection.postJsonbyString(json);
      // pagenum is reset as soon as the request is posted, before any response arrives.
      pagenum = 1;
    } catch (Exception e) {
      Toast.makeText(getContext(), "服务异常，请稍后再试！", Toast.LENGTH_SHORT).show();

    }
  }


  /**
   * Switches between the two tabs: highlights the tapped one with the selection drawable, clears
   * the other's background, sets flag and reloads.
   */
  class MyClickListener implements View.OnClickListener {
    @SuppressWarnings("deprecation")
    @Override
    public void onClick(View v) {
      // Resources.getDrawable(int) is deprecated, hence the suppression on this method.
      Drawable drawable = getContext().getResources().getDrawable(R.drawable.yk_btn_sel_style);
      switch (v.getId()) {
        case R.id.txt_gnyk:
          txt_gnyk.setTextColor(Color.parseColor("#FFFFFF"));
          txt_gwyk.setTextColor(Color.parseColor("#222222"));
          txt_gwyk.setBackground(null);
          txt_gnyk.setBackgroundDrawable(drawable);
          flag = 8;
          // Type 8 is also the default loaded in onViewCreated.
          initCollection("0");
          break;
        case R.id.txt_gwyk:
          txt_gwyk.setTextColor(Color.parseColor("#FFFFFF"));
          txt_gnyk.setTextColor(Color.parseColor("#222222"));
          txt_gnyk.setBackground(null);
          txt_gwyk.setBackgroundDrawable(drawable);
          flag = 3;
          initCollection("0");
          break;
      }
    }
  }

  /**
   * Loads entries of the type in flag; sx only controls whether the adapter is notified per parsed
   * item, and every call in this class passes "0".
   */
  public void initCollection(String sx) {
    try {
      progressDialog = new CustomProgressDialog(getContext(), R.style.progressDialog);
      // Touches outside the dialog do not close it, so it stays until a handler cancels it.
      progressDialog.setCanceledOnTouchOutside(false);
      progressDialog.show();
      JSONObject json = _F.createRequestJsonObj("/eduUser/eduuserccollect/queryByTitleName", "2");
      // The account id and type go into the request's "params" object.
      JSONObject pCreate = json.getJSONObject("params");
      pCreate.put("accountId", GetCzz.getUserId(getContext()));
      pCreate.put("insType", flag);

      // Cleared before the request so old entries vanish while it runs; the notify keeps an
      // existing adapter in step with the empty list.
      postLists.clear();
      if (preparatoryListAdapter != null) {
        preparatoryListAdapter.notifyDataSetChanged();
      }
      AnsmipWaitingTools waitingTools = new AnsmipWaitingTools(getContext());
      AnsmipHttpConnection httpConnection = new AnsmipHttpConnection(getContext(), new Handler() {
        @Override
        public void handleMessage(Message msg) {
          String responseStr = msg.obj.toString();
          _M res = _F.createResponseJsonObj(responseStr);
          JSONObject data = res.getData();
          System.out.println("预科=====" + data);
          // With no data the dialog closes but initPreparatory is skipped, so no_data keeps its
          // last visibility over the emptied list.
          if (data == null) {
            progressDialog.cancel();
            return;
          }

          try {
            if (!data.equals("null") && !data.equals("") && data != null) {
              // A missing "dataList" throws JSONException, which ends in the toast below.
              JSONArray resData = data.getJSONArray("dataList");

              String logo = "";
              String zy = "";
              String sj = "";
              String bt = "";//标题
              String clt = "1";
              String id = "";
              int insid = -1;
              String collectId = "";

              for (int i = 0; i < resData.length(); i++) {
                JSONObject jsonObj = (JSONObject) resData.get(i);
                logo = "";
                zy = "";
                sj = "";
                bt = "";
                id = "";
                insid = -1;
                collectId = "";

                // Type 3 entries carry "eduInterLanguagePo"; other types carry
                // "eduPriorCourseProjectInfoPo".
                if (flag == 3) {

                  // getJSONObject throws if the nested object is missing or not an object, which
                  // aborts the whole parse, not just this item.
                  if (!jsonObj.getJSONObject("eduInterLanguagePo").toString().equals("") && !jsonObj.getJSONObject("eduInterLanguagePo").toString().equals("null")) {
                    JSONObject jsonObj1 = jsonObj.getJSONObject("eduInterLanguagePo");

                    // A JSON null reads back as the text "null", so both "" and "null" leave the
                    // default in place.
                    if (!jsonObj.get("institutionLogo").toString().equals("") && !jsonObj.get("institutionLogo").toString().equals("null")) {
                      // Turns escaped "\/" sequences into plain "/" in the logo address.
                      logo = jsonObj.get("institutionLogo").toString().replace("\\/", "/");
                    }
                    if (!jsonObj1.get("contact").toString().equals("") && !jsonObj1.get("contact").toString().equals("null")) {
                      zy = jsonObj1.get("contact").toString();
                    }
                    if (!jsonObj1.get("createTime").toString().equals("") && !jsonObj1.get("createTime").toString().equals("null")) {
                      sj = GetCzz.getTime(jsonObj1.get("createTime").toString());
                    }

                    if (!jsonObj.get("title").toString().equals("") && !jsonObj.get("title").toString().equals("null")) {
                      bt = jsonObj.get("title").toString();
                    }
                    if (!jsonObj.get("id").toString().equals("") && !jsonObj.get("id").toString().equals("null")) {
                      id = jsonObj.get("id").toString();
                    }
                    if (!jsonObj.get("collectId").toString().equals("") && !jsonObj.get("collectId").toString().equals("null")) {
                      collectId = jsonObj.get("collectId").toString();
                    }
                    if (!jsonObj1.get("insId").toString().equals("") && !jsonObj1.get("insId").toString().equals("null")) {
                      // For type 3 the institution id comes from "insId" in the nested object; the
                      // other branch uses the nested "id" instead.
                      insid = jsonObj1.getInt("insId");
                    }

                    // An item is kept only with a non-empty id, a non-empty collectId and an
                    // institution id other than -1; others are silently dropped.
                    if (!id.equals("") && insid != -1 && !collectId.equals("")) {
                      postLists.add(new Post(logo, zy, sj, bt, clt, id, insid, collectId));
                    }
                  }

                } else {
                  if (!jsonObj.getJSONObject("eduPriorCourseProjectInfoPo").toString().equals("") && !jsonObj.getJSONObject("eduPriorCourseProjectInfoPo").toString().equals("null")) {
                    JSONObject jsonObj1 = jsonObj.getJSONObject("eduPriorCourseProjectInfoPo");

                    if (!jsonObj.get("institutionLogo").toString().equals("") && !jsonObj.get("institutionLogo").toString().equals("null")) {
                      logo = jsonObj.get("institutionLogo").toString().replace("\\/", "/");
                    }
                    if (!jsonObj1.get("projectIntro").toString().equals("") && !jsonObj1.get("projectIntro").toString().equals("null")) {
                      zy = jsonObj1.get("projectIntro").toString();
                    }
                    if (!jsonObj1.get("registrationStartTime").toString().equals("") && !jsonObj1.get("registrationStartTime").toString().equals("null")) {
                      sj = GetCzz.getTime(jsonObj1.get("registrationStartTime").toString());
                    }

                    if (!jsonObj.get("title").toString().equals("") && !jsonObj.get("title").toString().equals("null")) {
                      bt = jsonObj.get("title").toString();
                    }
                    if (!jsonObj.get("id").toString().equals("") && !jsonObj.get("id").toString().equals("null")) {
                      id = jsonObj.get("id").toString();
                    }
                    if (!jsonObj.get("collectId").toString().equals("") && !jsonObj.get("collectId").toString().equals("null")) {
                      collectId = jsonObj.get("collectId").toString();
                    }
                    if (!jsonObj1.get("id").toString().equals("") && !jsonObj1.get("id").toString().equals("null")) {
                      insid = jsonObj1.getInt("id");
                    }

                    if (!id.equals("") && insid != -1 && !collectId.equals("")) {
                      postLists.add(new Post(logo, zy, sj, bt, clt, id, insid, collectId));
                    }


                  }
                }

                // This runs once per item, so the list is hidden as long as no item has qualified
                // so far, and shown again once one has, unless sel without a search name hides it.
                if (postLists.size() == 0) {
                  l_preparatory.setVisibility(View.GONE);
                } else if (sel == null || sel.equals("") || !selname.equals("")) {
                  l_preparatory.setVisibility(View.VISIBLE);
                }

                // Only "2" notifies here; with "0" the list is shown through the new adapter built
                // by initPreparatory after the loop.
                if (sx.equals("2")) {
                  preparatoryListAdapter.notifyDataSetChanged();
                }
              }
            }
          } catch (JSONException e) {
            e.printStackTrace();
            Toast.makeText(getContext(), "服务异常，请稍后再试！", Toast.LENGTH_SHORT).show();
            return;
          } finally {
            progressDialog.cancel();
          }
          initPreparatory();
        }
      }, waitingTools);
      httpConnection.postJson(json);

    } catch (Exception e) {
      Toast.makeText(getContext(), "服务异常，请稍后再试！", Toast.LENGTH_SHORT).show();

    }
  }

  /**
   * Searches by title using the search name in selname, always for type 3, and rebuilds the list
   * like initCollection does.
   */
  public void SelColl() {
    try {
      progressDialog = new CustomProgressDialog(getContext(), R.style.progressDialog);
      progressDialog.setCanceledOnTouchOutside(false);
      progressDialog.show();
      JSONObject json = _F.createRequestJsonObj("/eduUser/eduuserccollect/queryByTitleName", "2");
      JSONObject pCreate = json.getJSONObject("params");
      pCreate.put("accountId", GetCzz.getUserId(getContext()));
      // Search always asks for type 3 and reads "eduInterLanguagePo", so flag is set to 3 to match.
      flag = 3;
      pCreate.put("insType", 3);
      // The server is asked to match titles against selname.
      pCreate.put("titleName", selname);

      postLists.clear();
      if (preparatoryListAdapter != null) {
        preparatoryListAdapter.notifyDataSetChanged();
      }

      AnsmipWaitingTools waitingTools = new AnsmipWaitingTools(getContext());
      AnsmipHttpConnection httpConnection = new AnsmipHttpConnection(getContext(), new Handler() {
        @Override
        public void handleMessage(Message msg) {
          String responseStr = msg.obj.toString();
          _M res = _F.createResponseJsonObj(responseStr);
          JSONObject data = res.getData();
          System.out.println("s搜索的=====" + msg.obj.toString());
          if (data == null) {
            progressDialog.cancel();
            return;
          }

          try {
            // Without "dataList" the handler returns; the finally still cancels the dialog, but
            // initPreparatory is not called.
            if (!data.has("dataList"))
              return;
            if (!data.equals("null") && !data.equals("") && data != null) {
              JSONArray resData = data.getJSONArray("dataList");

              String logo = "";
              String zy = "";
              String sj = "";
              String bt = "";//标题
              String clt = "1";
              String id = "";
              int insid = -1;
              String collectId = "";

              for (int i = 0; i < resData.length(); i++) {
                JSONObject jsonObj = (JSONObject) resData.get(i);
                logo = "";
                zy = "";
                sj = "";
                bt = "";
                id = "";
                insid = -1;
                collectId = "";
                // Unlike the type-3 branch of initCollection, the nested object is read without
                // checks, so an item lacking it throws and ends the search with a toast.
                JSONObject jsonObj1 = jsonObj.getJSONObject("eduInterLanguagePo");

                if (!jsonObj.get("institutionLogo").toString().equals("") && !jsonObj.get("institutionLogo").toString().equals("null")) {
                  logo = jsonObj.get("institutionLogo").toString().replace("\\/", "/");
                }
                if (!jsonObj1.get("contact").toString().equals("") && !jsonObj1.get("contact").toString().equals("null")) {
                  zy = jsonObj1.get("contact").toString();
                }
                if (!jsonObj1.get("createTime").toString().equals("") && !jsonObj1.get("createTime").toString().equals("null")) {
                  sj = GetCzz.getTime(jsonObj1.get("createTime").toString());
                }


                if (!jsonObj.get("title").toString().equals("") && !jsonObj.get("title").toString().equals("null")) {
                  bt = jsonObj.get("title").toString();
                }
                if (!jsonObj.get("id").toString().equals("") && !jsonObj.get("id").toString().equals("null")) {
                  id = jsonObj.get("id").toString();
                }
                if (!jsonObj.get("collectId").toString().equals("") && !jsonObj.get("collectId").toString().equals("null")) {
                  collectId = jsonObj.get("collectId").toString();
                }
                if (!jsonObj1.get("insId").toString().equals("") && !jsonObj1.get("insId").toString().equals("null")) {
                  insid = jsonObj1.getInt("insId");
                }

                // Same rule as initCollection: id, collectId and a real institution id are all
                // required.
                if (!id.equals("") && insid != -1 && !collectId.equals("")) {
                  postLists.add(new Post(logo, zy, sj, bt, clt, id, insid, collectId));
                }

                // Checked only on the last item: for three items where none qualify, the list is
                // hidden when i reaches 2.
                if (postLists.size() == 0 && i == resData.length() - 1) {
                  l_preparatory.setVisibility(View.GONE);
                }


              }
            }
          } catch (JSONException e) {
            e.printStackTrace();
            Toast.makeText(getContext(), "服务异常，请稍后再试！", Toast.LENGTH_SHORT).show();
            return;
          } finally {
            progressDialog.cancel();
          }
          // The list is shown through a new adapter only after the whole response parsed without
          // error.
          initPreparatory();
        }
      }, waitingTools);
      httpConnection.postJson(json);

    } catch (Exception e) {
      Toast.makeText(getContext(), "服务异常，请稍后再试！", Toast.LENGTH_SHORT).show();

    }
  }


}
