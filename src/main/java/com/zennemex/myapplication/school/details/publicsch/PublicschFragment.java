/*
 * Shows a filtered list of schools for one institution inside the school details screen. On attach
 * it copies the institution id, type, type number and logo from the hosting SchoolDetailsActivity.
 * The name box, the age dropdown (10 to 19) and the qualification popup each update filter fields
 * and call initUrlDetil. That method posts a JSON query, and its Handler rebuilds the shared list
 * with at most five complete rows, then calls initList to bind them and show the "more" link. A
 * request counter lets only the newest response touch the list. Row clicks and the "more" link
 * open other activities, passing the current filters as extras.
 */
package com.zennemex.myapplication.school.details.publicsch;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.zennemex.myapplication.main.helper.UIHelper;
import com.zennemex.myapplication.school.MyListView3;
import com.zennemex.myapplication.school.adapter.AgeListAdapter;
import com.zennemex.myapplication.school.adapter.PunListAdapter;
import com.zennemex.myapplication.school.details.SchoolDetailsActivity;
import com.zennemex.myapplication.school.details.project.ProjectActivity;
import com.zennemex.myapplication.school.pojo.PubSchool;
import com.zennemex.myapplication.util.CustomProgressDialog;
import com.zennemex.util._F;
import com.zennemex.util.http.AnsmipHttpConnection;
import com.zennemex.util.waiting.AnsmipWaitingTools;
import com.example.coffee.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PublicschFragment extends Fragment {

    private String type_num;
    private String schtype;
    private PopupWindow pop_wp;
    private CustomProgressDialog progressDialog;
    private String insId;
    private TextView t_age;
    private TextView t_sywp;
    private ImageView age_sc;
    private ImageView sywp_sc;
    private EditText t_glxx;
    private ImageView sel_glxx;
    private ImageView glxx_sc;
    /**
     * Text from the name box, sent as the nameEnglish request parameter. It is set only when the
     * search icon is tapped, and reset to "" by the clear icon.
     */
    private String itemName = "";
    /**
     * Display form of the chosen age with the 岁 suffix, for example "12岁". The request uses the
     * bare age_id instead.
     */
    private String age = "";
    private String age_id = "";
    /**
     * Qualification label and code set by PopClickListener. Here they are only forwarded to
     * PubMoreActivity and are not put into this fragment's request.
     */
    private String wp = "";
    private String wp_id = "";
    private MyListView3 list_glxx;
    private View v_age;
    private PopupWindow pop_age;
    private AgeListAdapter ageListAdapter;
    private ListView list_age;
    private RelativeLayout rl_sel_age;
    private RelativeLayout rl_sywp;
    private TextView txt_more;
    /**
     * Number of entries in the last handled dataList, counted before incomplete rows are skipped
     * and before the five-row cap. initList shows the "more" link when it exceeds five.
     */
    private int num = 0;
    /**
     * Incremented by every initUrlDetil call. Each Handler keeps its own copy, so a response whose
     * number no longer matches belongs to an outdated filter and is dropped.
     */
    private int reqSeq = 0;
    private View v_yjs;
    /**
     * Shared by the response Handler, which fills it; initList, which binds it to a new adapter;
     * and the row click listener, which reads ids from it by position. It holds at most five
     * entries.
     */
    ArrayList<PubSchool> list = new ArrayList<>();
    private PunListAdapter punListAdapter;
    private TableLayout tb_glxx;

    private Button btn_lev;
    private Button btn_ap;
    private Button btn_ib;
    private Button btn_oth;
    private Button btn_gcse;
    private Button btn_cancel;

    private String logo;

    public static PublicschFragment newInstance() {
        return new PublicschFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        // If inflation throws, the stack trace is printed and null is returned as the view.
        View view = null;
        try {
            view = inflater.inflate(R.layout.fragment_publicsch, container,false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return view;
    }
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        SchoolDetailsActivity activity1 = (SchoolDetailsActivity) activity;
        insId = activity1.getInsId();
        schtype = activity1.getSchtype();
        type_num = activity1.getType_num();
        logo = activity1.getLogo();
    }
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        //找到各控件
        list_glxx = (MyListView3) view.findViewById(R.id.list_glxx);
        rl_sel_age = (RelativeLayout) view.findViewById(R.id.rl_sel_age);
        t_age = (TextView) view.findViewById(R.id.t_age);
        age_sc = (ImageView) view.findViewById(R.id.age_sc);
        t_glxx = (EditText) view.findViewById(R.id.t_glxx);
        sel_glxx = (ImageView) view.findViewById(R.id.sel_glxx);
        glxx_sc = (ImageView) view.findViewById(R.id.glxx_sc);

        //设置默认情况先不进行聚焦
        t_glxx.setFocusable(false);
        t_glxx.setFocusableInTouchMode(false);

        // The qualification popup content is inflated once and kept, so its buttons keep their
        // listeners each time it is shown.
        txt_more = (TextView) view.findViewById(R.id.txt_more);
        v_yjs = getLayoutInflater().inflate(R.layout.pop_wp_glxx, null);
        btn_lev = (Button) v_yjs.findViewById(R.id.btn_lev);
        btn_ap = (Button) v_yjs.findViewById(R.id.btn_ap);
        btn_ib = (Button) v_yjs.findViewById(R.id.btn_ib);
        btn_oth = (Button) v_yjs.findViewById(R.id.btn_oth);
        btn_gcse = (Button) v_yjs.findViewById(R.id.btn_gcse);
        btn_cancel = (Button) v_yjs.findViewById(R.id.btn_cancel);
        //关联事件
        btn_lev.setOnClickListener(new PopClickListener());
        btn_ap.setOnClickListener(new PopClickListener());
        btn_ib.setOnClickListener(new PopClickListener());
        btn_oth.setOnClickListener(new PopClickListener());
        btn_gcse.setOnClickListener(new PopClickListener());
        btn_cancel.setOnClickListener(new PopClickListener());


        // Inflated once and reused. Each opening of the age dropdown rebinds list_age to a new
        // adapter but shows this same view.
        v_age = getLayoutInflater().inflate(R.layout.pop_age, null);
        list_age = (ListView) v_age.findViewById(R.id.list_age);

        // Forwards every current filter, including the qualification pair and the display age,
        // together with the institution fields, so the next screen starts from the same selection.
        txt_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(getActivity(), PubMoreActivity.class);
                intent.putExtra("insId", insId);
                intent.putExtra("type_num", type_num);
                intent.putExtra("schtype", schtype);
                intent.putExtra("itemName", itemName);
                intent.putExtra("wp", wp);
                intent.putExtra("wp_id", wp_id);
                intent.putExtra("age", age);
                intent.putExtra("age_id", age_id);
                intent.putExtra("logo", logo);
                startActivity(intent);
            }
        });

        // Listeners are wired first; then one request runs with empty name and age filters to fill
        // the initial list.
        initsel();
        initUrlDetil();
    }

    /**
     * Rebuilt on each opening of the dropdown. It holds the strings "10" through "19" (ten
     * entries), and a new adapter replaces the previous one.
     */
    public void ininAge() {
        ArrayList agelist = new ArrayList();
        for (int i = 10; i < 20; i++) {
            String s = String.valueOf(i);
            agelist.add(s);
        }

        // Picking position 2 gives age_id "12" and label "12岁", shows the age clear icon, closes
        // the dropdown and reloads. pop_age is read only when the item is clicked, and by then the
        // opening click has assigned it.
        ageListAdapter = new AgeListAdapter(getContext(), agelist, new AgeListAdapter.OnItemClickListener() {
            @Override
            public void onClick(int position, View view) {
                ageListAdapter.setmPosition(position);
                ageListAdapter.notifyDataSetChanged();
                age_id = (String) agelist.get(position);
                age = age_id + "岁";
                t_age.setText(age_id + "岁");
                age_sc.setVisibility(View.VISIBLE);
                pop_age.dismiss();
                initUrlDetil();
            }
        });
        list_age.setAdapter(ageListAdapter);
    }

    private void initsel() {
        // Tapping the box turns focus back on so typing and the keyboard become possible. The
        // search and clear icons turn it off again.
        t_glxx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                t_glxx.setFocusable(true);
                t_glxx.setFocusableInTouchMode(true);
            }
        });
        sel_glxx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Typed text is applied only here: the keyboard is hidden, focus is dropped, the
                // box text is copied into itemName and the list is reloaded.
                InputMethodManager imm = (InputMethodManager) t_glxx.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(t_glxx.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                t_glxx.setFocusable(false);
                t_glxx.setFocusableInTouchMode(false);
                itemName = t_glxx.getText().toString();
                initUrlDetil();
            }
        });

        rl_sel_age.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ininAge();
                // The popup is as wide as the age row and fixed at 800 pixels high. Being
                // focusable and outside-touchable, a tap elsewhere dismisses it without changing
                // the age.
                pop_age = new PopupWindow(v_age, rl_sel_age.getWidth(), 800);
                pop_age.setOutsideTouchable(true);//点击外边部分消失
                pop_age.setFocusable(true);

                pop_age.showAsDropDown(rl_sel_age);
            }
        });

        // All three callbacks show the clear icon for non-empty text and hide it for empty text.
        // beforeTextChanged sees the old text, so the later callbacks decide the final state; for
        // example, deleting the last character leaves the icon hidden.
        t_glxx.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                Drawable drawable = getContext().getResources().getDrawable(R.drawable.edt_sc);
                if (!s.toString().equals("")) {
                    glxx_sc.setVisibility(View.VISIBLE);
                } else {
                    glxx_sc.setVisibility(View.GONE);
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                Drawable drawable = getContext().getResources().getDrawable(R.drawable.edt_sc);
                if (!s.toString().equals("")) {
                    glxx_sc.setVisibility(View.VISIBLE);
                } else {
                    glxx_sc.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                Drawable drawable = getContext().getResources().getDrawable(R.drawable.edt_sc);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                System.out.println("s=" + s);
                if (!s.toString().equals("")) {

                    glxx_sc.setVisibility(View.VISIBLE);

                } else {
                    glxx_sc.setVisibility(View.GONE);
                }
            }
        });

        // Clearing the text also fires the watcher, which hides the icon. itemName is reset here
        // because the watcher never changes it, and the list is reloaded without a name filter.
        glxx_sc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                t_glxx.setFocusable(false);
                t_glxx.setFocusableInTouchMode(false);
                t_glxx.setText("");
                itemName = "";
                glxx_sc.setVisibility(View.GONE);
                initUrlDetil();
            }
        });

        // Both age fields are reset together so that neither the request nor the "more" intent
        // keeps the old age.
        age_sc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                t_age.setText("");
                age = "";
                age_id = "";
                age_sc.setVisibility(View.GONE);
                initUrlDetil();
            }
        });
    }

    /**
     * Each call shows its own progress dialog and keeps a reference to it with its sequence
     * number, so a dropped stale response still closes the dialog it opened. Calls come from
     * onViewCreated and from every filter change.
     */
    public void initUrlDetil() {
        try {
            progressDialog = new CustomProgressDialog(getContext(), R.style.progressDialog);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.show();
            final CustomProgressDialog dialog = progressDialog;
            final int seq = ++reqSeq;
            // The helper returns an object with a "params" child, and the three filters are added
            // into it. An empty itemName or age_id is sent as an empty string.
            JSONObject requestObj = _F.createRequestJsonObj("/eduInstitution/eduinterhighschool/queryPageList", "2");

            requestObj.getJSONObject("params").put("insId", insId);
            requestObj.getJSONObject("params").put("nameEnglish", itemName);
            requestObj.getJSONObject("params").put("age", age_id);

            // The no-argument Handler binds to the looper of the thread that calls initUrlDetil.
            // These calls come from UI callbacks, so handleMessage can update views directly.
            AnsmipHttpConnection conn = new AnsmipHttpConnection(getContext(), new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    // Example: choosing an age makes seq 1, then searching a name makes seq 2.
                    // When response 1 arrives, reqSeq is 2, so it only closes its dialog and
                    // returns.
                    if (seq != reqSeq) {
                        dialog.cancel();
                        return;
                    }
                    // Cleared when the latest response arrives so rows from the previous filter
                    // are not appended to by this response.
                    list.clear();
                    // In the non-stale paths, the progressDialog field still refers to this
                    // request's dialog, because no newer call has replaced it. A response without
                    // data closes the dialog and calls initList on the already cleared list, which
                    // hides the list view.
                    JSONObject dataobj = _F.createResponseJsonObj(msg.obj.toString()).getData();
                    System.out.println("公立学校====="+dataobj);
                    if (dataobj==null){
                        progressDialog.cancel();
                        initList();
                        return;
                    }
                    try {
                        JSONArray jsonArray;

                        if (dataobj.has("dataList")) {
                            jsonArray = dataobj.getJSONArray("dataList");
                            // The raw array length is stored before any filtering, so seven
                            // entries with only four complete ones still give num 7 and show the
                            // "more" link.
                            num = jsonArray.length();
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject j = (JSONObject) jsonArray.get(i);
                                System.out.println("jsonObject=====" + j);
                                //获取所有数据

                                String en_name = "";//英文名称
                                String city = "";//城市
                                String age = "";//学生年龄
                                String youngestAge = "";//最小年龄
                                String oldestAge = "";//最大年龄
                                String sywp_str = "";
                                String id = "";


                                // JSONObject.get returns JSONObject.NULL for JSON null, and its
                                // toString is "null", so such values count as missing. The Chinese
                                // name is used only when no English name was found.
                                if (j.has("nameEnglish") && !j.get("nameEnglish").toString().equals("null")) {
                                    en_name = j.get("nameEnglish").toString();
                                }
                                if (en_name.equals("")){
                                    if (j.has("nameChinese") && !j.get("nameChinese").toString().equals("null")) {
                                        en_name = j.get("nameChinese").toString();
                                    }
                                }
                                if (j.has("city") && !j.get("city").toString().equals("null")) {
                                    city = j.get("city").toString();
                                }
                                if (j.has("oldestAge") && !j.get("oldestAge").toString().equals("null") && !j.get("oldestAge").toString().equals("")) {
                                    oldestAge = j.get("oldestAge").toString();
                                }

                                if (j.has("youngestAge") && !j.get("youngestAge").toString().equals("null") && !j.get("youngestAge").toString().equals("")) {
                                    youngestAge = j.get("youngestAge").toString();
                                }
                                // Example: youngestAge 11 and oldestAge 18 give "11-18". If only
                                // one bound is present, that bound alone is used. If neither is
                                // present, age stays "" and the row is skipped below.
                                if (!oldestAge.equals("") && !youngestAge.equals("")) {
                                    age = youngestAge + "-" + oldestAge;
                                } else if (oldestAge.equals("") && !youngestAge.equals("")) {
                                    age = youngestAge;
                                } else if (!oldestAge.equals("") && youngestAge.equals("")) {
                                    age = oldestAge;
                                }

                                if (j.has("qualifications") && !j.get("qualifications").toString().equals("null")) {

                                    // Codes must match exactly after splitting on commas. For
                                    // example, "1,3,6" builds "A-Level,IB,GCSE,", which is then
                                    // trimmed to "A-Level,IB,GCSE". Codes not listed append
                                    // nothing.
                                    String[] nums = j.get("qualifications").toString().split(",");
                                    StringBuilder string;
                                    string = new StringBuilder();
                                    for (int i2 = 0; i2 < nums.length; i2++) {
                                        if (nums[i2].equals("1")) {
                                            string.append("A-Level,");
                                        } else if (nums[i2].equals("2")) {
                                            string.append("AP,");
                                        } else if (nums[i2].equals("3")) {
                                            string.append("IB,");
                                        } else if (nums[i2].equals("4")) {
                                            // "4" is not shown
                                        } else if (nums[i2].equals("5")) {
                                            string.append("Other,");
                                        } else if (nums[i2].equals("6")) {
                                            string.append("GCSE,");
                                        }
                                    }
                                    // The trailing comma is removed only when at least one name
                                    // was appended. Otherwise sywp_str stays "".
                                    if (string.length() != 0) {
                                        sywp_str = string.substring(0, string.length() - 1);
                                    }
                                }

                                if (j.has("hsId") && !j.get("hsId").toString().equals("null")) {
                                    id = j.get("hsId").toString();
                                }

                                // A row needs non-empty name, city, age and id. Qualification text
                                // may be empty.
                                if (!en_name.equals("") &&!city.equals("")&& !age.equals("") && !id.equals("")) {
                                    // The check runs before adding, so the loop stops once five
                                    // rows exist. Example: the sixth complete row sees size 5 and
                                    // ends the loop.
                                    if (list.size() > 4) {
                                        break;
                                    }
                                    list.add(new PubSchool(id,en_name, city, age, sywp_str));
                                }
                            }

                        }
                    } catch (JSONException e) {
                        // The return skips initList, so the list view is not rebound for this
                        // response. The finally block still closes the dialog before the method
                        // exits.
                        e.printStackTrace();
                        Toast.makeText(getContext(), "服务异常，请稍后再试！", Toast.LENGTH_SHORT).show();

                        return;
                    } finally {
                        // Runs on both the normal path and the JSONException path.
                        progressDialog.cancel();
                    }
                    //展示
                    initList();
                }
            }, new AnsmipWaitingTools(getContext()));
            conn.postJson(requestObj);
        } catch (Exception e) {
            // Errors while building or posting the request end up here and only show the toast.
            Toast.makeText(getContext(), "服务异常，请稍后再试！", Toast.LENGTH_SHORT).show();
        }
    }

    private void initList() {
        // Example: num 7 shows the link, and num 5 hides it, since at most five rows are listed
        // here anyway.
        if (num > 5) {
            txt_more.setVisibility(View.VISIBLE);
        } else {
            txt_more.setVisibility(View.GONE);
        }
        if (list.size() != 0) {
            list_glxx.setVisibility(View.VISIBLE);
            // A new adapter is created over the shared list on each call. Clicks index into that
            // same list, so the position matches the row shown.
            punListAdapter = new PunListAdapter(getContext(), list, new PunListAdapter.OnItemClickListener() {
                @Override
                public void onClick(int position, List<PubSchool> schools, View v) {
                    //点击详情
                    Intent intent = new Intent();
                    intent.setClass(getContext(), ProjectActivity.class);
                    // The detail screen receives the school id, the institution id, the logo and
                    // fixed type and replyType values.
                    intent.putExtra("type", "公立学校");
                    intent.putExtra("id", list.get(position).getId());
                    System.out.println("id===" + list.get(position).getId());
                    intent.putExtra("insId", insId);
                    intent.putExtra("replyType", "10");
                    intent.putExtra("logo", logo);
                    startActivity(intent);
                }
            });
            list_glxx.setAdapter(punListAdapter);
            // Called after setAdapter, so the helper works on the adapter that was just bound.
            UIHelper.setListViewHeightBasedOnChildren(list_glxx);
        } else {
            list_glxx.setVisibility(View.GONE);
        }
    }

    /**
     * Builds a table of the given schools. The first pass adds a header row and a one-pixel
     * divider; each school then adds a four-cell row and another divider. Example: three schools
     * give four passes and eight added views.
     */
    private void setView(List<PubSchool> materialList) {
        System.out.println("materialList===" + materialList);
        boolean isFirst = true;
        // Starting at -1 adds one extra pass for the header. That pass never indexes materialList,
        // because isFirst routes it to the header branch.
        for (int i = -1; i < materialList.size(); i++) {

            TableRow tableRow = new TableRow(getContext());
            tableRow.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT));

            if (isFirst) {
                TextView item_1 = new TextView(getContext());
                item_1.setText("学校英文名称");
                item_1.setGravity(Gravity.CENTER);
                item_1.setTextColor(Color.parseColor("#EE6F00"));
                item_1.setPadding(0, 15, 100, 15);
                item_1.setMaxEms(4);
                item_1.setTextSize(12);
                tableRow.addView(item_1);

                TextView item_3 = new TextView(getContext());
                item_3.setText("城市");
                item_3.setGravity(Gravity.CENTER);
                item_3.setPadding(0, 15, 100, 15);
                item_3.setTextColor(Color.parseColor("#AAAAAA"));
                item_3.setMaxEms(4);
                item_3.setTextSize(12);
                tableRow.addView(item_3);

                TextView item_2 = new TextView(getContext());
                item_2.setText("学生年龄范围");
                item_2.setGravity(Gravity.CENTER);
                item_2.setPadding(0, 15, 100, 15);
                item_2.setTextColor(Color.parseColor("#AAAAAA"));
                item_2.setMaxEms(4);
                item_2.setTextSize(12);
                tableRow.addView(item_2);

                TextView item_4 = new TextView(getContext());
                item_4.setText("授予文凭");
                item_4.setGravity(Gravity.CENTER);
                item_4.setPadding(0, 15, 20, 15);
                item_4.setTextColor(Color.parseColor("#AAAAAA"));
                item_4.setMaxEms(2);
                item_4.setTextSize(12);
                tableRow.addView(item_4);

                tb_glxx.addView(tableRow);

                View view = new View(getContext());
                view.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, 1));
                view.setBackgroundColor(Color.parseColor("#EEEEEE"));
                tb_glxx.addView(view);

                isFirst = false;
            } else {
                TextView item_1 = new TextView(getContext());
                item_1.setText(materialList.get(i).getEn_name());
                item_1.setPadding(0, 15, 100, 15);
                item_1.setGravity(Gravity.CENTER);
                item_1.setTextColor(Color.parseColor("#222222"));
                item_1.setTextSize(14);
                tableRow.addView(item_1);

                TextView item_3 = new TextView(getContext());
                item_3.setText(materialList.get(i).getCity());
                item_3.setPadding(0, 15, 100, 15);
                item_3.setGravity(Gravity.CENTER);
                item_3.setTextColor(Color.parseColor("#222222"));
                item_3.setTextSize(14);
                tableRow.addView(item_3);

                TextView item_2 = new TextView(getContext());
                // The spaces on both sides widen the age cell around short values such as "12".
                item_2.setText("    " + materialList.get(i).getAge() + "    ");
                item_2.setPadding(0, 15, 100, 15);
                item_2.setGravity(Gravity.CENTER);
                item_2.setTextColor(Color.parseColor("#222222"));
                item_2.setTextSize(14);
                tableRow.addView(item_2);

                TextView item_4 = new TextView(getContext());
                item_4.setText(materialList.get(i).getSywp());
                item_4.setTextColor(Color.parseColor("#222222"));
                item_4.setPadding(0, 15, 20, 15);
                item_4.setGravity(Gravity.CENTER);
                item_4.setTextSize(14);
                tableRow.addView(item_4);

                //添加点击事件，进入项目详情页面
                tableRow.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent();
                        intent.setClass(getContext(), ProjectActivity.class);
                        intent.putExtra("type", "公立学校");
                        startActivity(intent);
                    }
                });
                tb_glxx.addView(tableRow);

                //创建横线
                View view = new View(getContext());
                view.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, 1));
                view.setBackgroundColor(Color.parseColor("#EEEEEE"));
                tb_glxx.addView(view);
            }
        }
    }


    /**
     * The list is cleared first, for every button including cancel. Each qualification button
     * stores its label and code, closes the popup, shows the label with its clear icon and
     * reloads. Cancel only closes the popup.
     */
    class PopClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            list.clear();
            switch (v.getId()) {
                case R.id.btn_lev:
                    wp = "A-Level";
                    wp_id = "1";
                    pop_wp.dismiss();
                    sywp_sc.setVisibility(View.VISIBLE);
                    t_sywp.setText(wp);
                    initUrlDetil();
                    break;
                case R.id.btn_ap:
                    wp = "AP";
                    wp_id = "2";
                    pop_wp.dismiss();
                    t_sywp.setText(wp);
                    sywp_sc.setVisibility(View.VISIBLE);
                    initUrlDetil();
                    break;
                case R.id.btn_ib:
                    wp = "IB";
                    wp_id = "3";
                    pop_wp.dismiss();
                    t_sywp.setText(wp);
                    sywp_sc.setVisibility(View.VISIBLE);
                    initUrlDetil();
                    break;
                case R.id.btn_oth:
                    wp = "Other";
                    wp_id = "4";
                    pop_wp.dismiss();
                    t_sywp.setText(wp);
                    sywp_sc.setVisibility(View.VISIBLE);
                    initUrlDetil();
                    break;
                case R.id.btn_gcse:
                    wp = "GCSE";
                    wp_id = "5";
                    pop_wp.dismiss();
                    t_sywp.setText(wp);
                    sywp_sc.setVisibility(View.VISIBLE);
                    initUrlDetil();
                    break;
                case R.id.btn_cancel:
                    pop_wp.dismiss();
                    break;
            }
        }
    }
}
