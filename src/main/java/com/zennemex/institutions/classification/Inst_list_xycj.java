/*
 * Shows an institution's exam score table. On creation it reads the institution's names, logo and
 * id from the arguments, draws a horizontal strip of seven exam tabs and requests the score list
 * for the current exam type. The field type links these parts: a tab click sets it and reloads,
 * and both the header builder and the row builder branch on it so their column counts match. Each
 * reload clears the table, posts a list request and, in the response handler, puts a header row
 * before the data rows, which setView then draws. Tapping the English name instead queries the
 * institution and passes its type to CategoryMap for navigation.
 */
package com.zennemex.institutions.classification;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.zennemex.institutions.CategoryMap;
import com.zennemex.myapplication.main.more.adapter.RvgxqAdapter;
import com.zennemex.myapplication.main.more.pojo.Data;
import com.zennemex.myapplication.util.CustomProgressDialog;
import com.zennemex.util._F;
import com.zennemex.util._M;
import com.zennemex.util.http.AnsmipHttpConnection;
import com.zennemex.util.waiting.AnsmipWaitingTools;
import com.example.coffee.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class Inst_list_xycj extends Fragment {

    private View view;

    private TableLayout tb_cj;

    private RecyclerView rv_cj;
    private RvgxqAdapter cjAdapter;

    /**
     * Selected exam type, 1 to 7, equal to the tab position plus one in initCjData; it starts at
     * 1, the first tab.
     */
    private int type = 1;

    /**
     * Shared by both requests: shown before each post and cancelled in the handler's finally
     * block.
     */
    private CustomProgressDialog progressDialog;

    private String yunyingming = "";
    private String jigouming = "";
    private String logo = "";

    private TextView name_en;
    private TextView name_ch;
    private ImageView jg_logo;

    /**
     * Sent with both requests and parsed as an int before navigation, so a non-numeric value makes
     * parseInt throw into the handler's catch.
     */
    private String insId = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = View.inflate(getActivity(), R.layout.inst_list_xycj, null);

        progressDialog = new CustomProgressDialog(getActivity(), R.style.progressDialog);
        progressDialog.setCanceledOnTouchOutside(false);

        rv_cj = view.findViewById(R.id.rv_cj);
        tb_cj = view.findViewById(R.id.tb_cj);

        // Each argument is read only when present, so absent keys keep the empty-string defaults.
        if (getArguments() != null) {
            if (getArguments().get("yunyingming") != null) {
                yunyingming = getArguments().get("yunyingming").toString();
            }
            if (getArguments().get("jigouming") != null) {
                jigouming = getArguments().get("jigouming").toString();
            }
            if (getArguments().get("logo") != null) {
                logo = getArguments().get("logo").toString();
            }
            if (getArguments().get("insId") != null) {
                insId = getArguments().get("insId").toString();
            }
        }

        jg_logo = view.findViewById(R.id.jg_logo);
        name_en = view.findViewById(R.id.name_en);
        name_ch = view.findViewById(R.id.name_ch);

        Glide.with(getActivity()).load("https://filebrowse.example/" + logo).into(jg_logo);
        name_en.setText(yunyingming);
        name_ch.setText(jigouming);

        JSONArray js = new JSONArray();

        // initlist needs only tb_cj and progressDialog, both set above, so it can run before the
        // tab adapter is built.
        initlist();

        initCjData();

        name_en.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    progressDialog.show();

                    JSONObject requestJson = _F.createRequestJsonObj("/eduInstitution/eduinstitution/query", "2");

                    JSONObject jo_canshu = requestJson;

                    // Unlike initlist, which writes into the nested params object, this request
                    // carries the id as an insId=... string in a canshu field on the request
                    // object itself.
                    jo_canshu.put("canshu", "insId=" + insId);

                    // A no-argument Handler binds to the looper of the thread creating it, here
                    // the main thread, so messages sent to it can touch views.
                    new AnsmipHttpConnection(getActivity(), new Handler() {
                        public void handleMessage(Message msg) {
                            try {
                                _M response = _F.createResponseJsonObj(msg.obj.toString());

                                if (response != null && response.getData() != null) {

                                    JSONObject object = response.getData();

                                    CategoryMap categoryMap = new CategoryMap();
                                    // The numeric id and the type string from the response decide
                                    // which detail screen CategoryMap opens.
                                    categoryMap.gotodetail(getActivity(), Integer.parseInt(insId), object.getString("type"));
                                } else {
                                    Toast.makeText(getActivity(), "服务异常", Toast.LENGTH_LONG).show();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            } finally {
                                // Runs in finally so the dialog closes on success, on a missing
                                // response and on any exception, including a failed parseInt.
                                progressDialog.cancel();
                            }
                        }
                    }, new AnsmipWaitingTools(getActivity())).postJsonbyString(requestJson);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        return view;
    }

    /**
     * Builds the header row and appends it to js: the nickname and total columns, then the
     * subscore labels for the current type. Types 1 and 2 share the same four labels. A type
     * outside 1 to 7 gets only the two fixed columns. The row is put as a List object, which
     * setView casts back.
     */
    private void initKSCJ(JSONArray js) {
        List tableHead2 = new ArrayList();
        tableHead2.add("用户昵称");
        tableHead2.add("总分");

        if (type == 1) {
            tableHead2.add("L");
            tableHead2.add("S");
            tableHead2.add("R");
            tableHead2.add("W");
        } else if (type == 2) {
            tableHead2.add("L");
            tableHead2.add("S");
            tableHead2.add("R");
            tableHead2.add("W");
        } else if (type == 3) {
            tableHead2.add("V");
            tableHead2.add("Q");
            tableHead2.add("AW");
        } else if (type == 4) {
            tableHead2.add("V");
            tableHead2.add("Q");
            tableHead2.add("AW");
            tableHead2.add("IR");
        } else if (type == 5) {
            tableHead2.add("EBRW");
            tableHead2.add("M");
            tableHead2.add("ER");
            tableHead2.add("EA");
            tableHead2.add("EW");
        } else if (type == 6) {
            tableHead2.add("R");
            tableHead2.add("E");
            tableHead2.add("M");
            tableHead2.add("S");
            tableHead2.add("W");
        } else if (type == 7) {
            tableHead2.add("R");
            tableHead2.add("W");
            tableHead2.add("Q");
            tableHead2.add("V");
        }

        js.put(tableHead2);
    }

    /**
     * Reloads the table for the current type. It clears the old rows, posts the list request, then
     * builds the header plus one row per entry and hands them to setView.
     */
    private void initlist() {

        // Clearing happens before the request, so the table stays empty if the request fails or
        // returns no dataList.
        removeTable();

        try {

            progressDialog.show();
            JSONObject requestJson = _F.createRequestJsonObj("/edu/exam/eduexamscore/queryPageList", "2");//获取请求数据

            // The institution id and exam type go into the nested params object that
            // createRequestJsonObj built.
            JSONObject jo_canshu = requestJson.getJSONObject("params");

            jo_canshu.put("insid", insId);

            jo_canshu.put("examType", type);

            new AnsmipHttpConnection(getActivity(), new Handler() {
                public void handleMessage(Message msg) {
                    try {
                        _M response = _F.createResponseJsonObj(msg.obj.toString());

                        if (response != null && response.getData() != null && response.getData().has("dataList")) {
                            JSONArray dataList = (JSONArray) response.getData().get("dataList");

                            JSONArray js = new JSONArray();

                            // The header must be element 0, because setView styles only the first
                            // element as a heading.
                            initKSCJ(js);

                            for (int i = 0; i < dataList.length(); i++) {
                                JSONObject jo = (JSONObject) dataList.get(i);

                                List tableHead2 = new ArrayList();
                                // getString throws if any key is missing, which aborts the whole
                                // loop before setView, so no rows are drawn for that response.
                                tableHead2.add(jo.getString("nickname"));
                                tableHead2.add(jo.getString("examScore"));
                                tableHead2.add(jo.getString("scoreA"));
                                tableHead2.add(jo.getString("scoreB"));
                                tableHead2.add(jo.getString("scoreC"));

                                // Every type but 3 adds a fourth subscore, and types 5 and 6 add a
                                // fifth, so each row has as many cells as the header. For type 3
                                // that is five cells (nickname, total, scoreA to scoreC under V,
                                // Q, AW). For type 5 it is seven.
                                if (type != 3) {
                                    tableHead2.add(jo.getString("scoreD"));
                                }
                                if (type == 5 || type == 6) {
                                    tableHead2.add(jo.getString("scoreE"));
                                }

                                js.put(tableHead2);
                            }

                            setView(js);

                        } else {
                            // Shown when the response, its data or the dataList key is missing;
                            // the table has already been cleared.
                            Toast.makeText(getActivity(), "服务异常", Toast.LENGTH_LONG).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        progressDialog.cancel();
                    }
                }
            }, new AnsmipWaitingTools(getActivity())).postJson(requestJson);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Removes every row and divider that setView added to the table.
     */
    private void removeTable() {
        int c = tb_cj.getChildCount();
        if (c > 0) {
            // Walks from the end, so each removal leaves the indices still to visit unchanged.
            for (int i = c; i >= 0; i--) {
                tb_cj.removeView(tb_cj.getChildAt(i));
            }
        }
    }

    /**
     * Builds the seven exam tabs and binds them to rv_cj. A tab click changes type and reloads the
     * table.
     */
    private void initCjData() {
        List<Data> list = new ArrayList<>();
        list.add(new Data(0, null, null, "TOEFL", "1"));
        list.add(new Data(0, null, null, "IELTS", "2"));
        list.add(new Data(0, null, null, "GRE", "3"));
        list.add(new Data(0, null, null, "GMAT", "4"));
        list.add(new Data(0, null, null, "SAT", "5"));
        list.add(new Data(0, null, null, "ACT", "6"));
        list.add(new Data(0, null, null, "SSAT", "7"));

        // The last Data argument, "1" to "7", matches the type value that a click at that position
        // produces.
        cjAdapter = new RvgxqAdapter(getActivity(), R.layout.rv_sc_item, list, "post", new RvgxqAdapter.OnItemClickListener() {
            @Override
            public void onClick(int position, List<Data> datas, View view) {

                TextView txt1 = view.findViewById(R.id.gxq_item);

                // Passes the clicked position and its text view to the adapter before the refresh,
                // so it can redraw the selected state.
                cjAdapter.setmPosition(position);
                cjAdapter.setTxt1(txt1);
                cjAdapter.setType(1);

                cjAdapter.notifyDataSetChanged();

                // Example: tapping GMAT at position 3 sets type to 4, so the reload shows the V,
                // Q, AW and IR columns.
                type = position + 1;

                initlist();
            }
        });
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        // Horizontal orientation lays the tabs out in a single scrolling strip.
        linearLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
        rv_cj.setLayoutManager(linearLayoutManager);
        rv_cj.setAdapter(cjAdapter);
    }

    /**
     * Draws js into tb_cj. The first element becomes a bold dark header and the rest become
     * lighter data rows. Each row is followed by a divider view.
     */
    private void setView(JSONArray js) {
        try {
            // True only while drawing element 0, and cleared once the header row has been added.
            boolean flag = true;
            for (int i = 0; i < js.length(); i++) {
                TableRow tableRow = new TableRow(getActivity());
                tableRow.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT));
                tableRow.setGravity(Gravity.CENTER);

                List list = (List) js.get(i);

                if (flag) {
                    for (int j = 0; j < list.size(); j++) {
                        TextView textView = new TextView(getActivity());
                        textView.setText(((String) list.get(j)).toString());
                        textView.setGravity(Gravity.CENTER);
                        // Header cells are darker (#222222) and fake-bold, while data cells use
                        // #555555.
                        textView.setTextColor(Color.parseColor("#222222"));
                        textView.getPaint().setFakeBoldText(true);
                        if (j == 0) {
                            textView.setPadding(0, 20, 100, 15);
                        } else {
                            textView.setPadding(0, 20, 100, 15);
                        }
                        textView.setGravity(Gravity.LEFT);
                        textView.setTextSize(14);
                        tableRow.addView(textView);
                    }
                    tb_cj.addView(tableRow);

                    // A one-pixel-high light grey view added after the row acts as a horizontal
                    // divider between rows.
                    View view = new View(getActivity());
                    view.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, 1));
                    view.setBackgroundColor(Color.parseColor("#EEEEEE"));
                    tb_cj.addView(view);

                    flag = false;
                } else {
                    for (int j = 0; j < list.size(); j++) {
                        TextView textView = new TextView(getActivity());
                        textView.setText(((String) list.get(j)).toString());
                        if (j == 0) {
                            textView.setPadding(0, 20, 100, 15);
                        } else {
                            // Data cells after the first column get extra vertical padding (25
                            // top, 20 bottom) compared with the first column's 20 and 15.
                            textView.setPadding(0, 25, 100, 20);
                        }
                        textView.setGravity(Gravity.LEFT);
                        textView.setTextColor(Color.parseColor("#555555"));
                        textView.setTextSize(14);
                        tableRow.addView(textView);
                    }
                    tb_cj.addView(tableRow);

                    View view = new View(getActivity());
                    view.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, 1));
                    view.setBackgroundColor(Color.parseColor("#EEEEEE"));
                    tb_cj.addView(view);
                }
            }
        } catch (Exception e) {
            // An exception part-way through leaves the rows already added in the table, because
            // nothing is removed here.
            e.printStackTrace();
        }

    }
}
