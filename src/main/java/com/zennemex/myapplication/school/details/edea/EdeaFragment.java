/*
 * Shows one school's deadline, instruction and link details, taken from the JSON held by the
 * hosting SchoolDetailsActivity. onAttach copies that JSON, the type and the insId from the
 * activity. onViewCreated binds the views, makes the link text open a browser, and then calls
 * initdata, which fills the views from the nested "eduInstUniversityDateEarly" object and hides
 * rows whose values are missing. onAttach must run before onViewCreated, because initdata reads
 * date. UrlDetial requests the same details over HTTP and fills the same views in its response
 * handler, using a simpler deadline rule.
 */
package com.zennemex.myapplication.school.details.edea;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.zennemex.core.DjTextView;
import com.zennemex.core.GetCzz;
import com.zennemex.myapplication.school.details.SchoolDetailsActivity;
import com.zennemex.myapplication.util.CustomProgressDialog;
import com.zennemex.util._F;
import com.zennemex.util.http.AnsmipHttpConnection;
import com.zennemex.util.waiting.AnsmipWaitingTools;
import com.example.coffee.R;

import org.json.JSONException;
import org.json.JSONObject;

public class EdeaFragment extends Fragment {
    private RelativeLayout rl_jzrq;
    private TextView ed1_jzrq;
    private TextView ed2_jzrq;
    private TextView ea_jzrq;
    private LinearLayout ll_ed1;
    private LinearLayout ll_ed2;
    private LinearLayout ll_ea;
    private RelativeLayout rl_ylqyq;

    private DjTextView txt_ylqyq;
    private RelativeLayout rl_lj;
    private TextView txt_lj;
    private String type;
    private String insId;
    /**
     * The school JSON handed over by the activity in onAttach; initdata reads it, and it stays
     * null until then.
     */
    private JSONObject date;
    /**
     * Created and shown by UrlDetial, then cancelled in the finally block of its response handler.
     */
    private CustomProgressDialog progressDialog;

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // If inflation throws, the method returns null and the fragment has no view.
        View view = null;
        try {
            view = inflater.inflate(R.layout.fragment_edea, container,
                    false);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return view;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // All three casts need the host to be a SchoolDetailsActivity; any other host throws
        // ClassCastException here.
        type = ((SchoolDetailsActivity) activity).getType();
        insId = ((SchoolDetailsActivity) activity).getInsId();
        date = ((SchoolDetailsActivity) activity).getJsonObject();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        rl_jzrq = (RelativeLayout) view.findViewById(R.id.rl_jzrq);
        ed1_jzrq = (TextView) view.findViewById(R.id.ed1_jzrq);
        ed2_jzrq = (TextView) view.findViewById(R.id.ed2_jzrq);
        ea_jzrq = (TextView) view.findViewById(R.id.ea_jzrq);
        ll_ed1 = (LinearLayout) view.findViewById(R.id.ll_ed1);
        ll_ed2 = (LinearLayout) view.findViewById(R.id.ll_ed2);
        ll_ea = (LinearLayout) view.findViewById(R.id.ll_ea);
        rl_ylqyq = (RelativeLayout) view.findViewById(R.id.rl_ylqyq);
        txt_ylqyq = (DjTextView) view.findViewById(R.id.txt_ylqyq);
        rl_lj = (RelativeLayout) view.findViewById(R.id.rl_lj);
        txt_lj = (TextView) view.findViewById(R.id.txt_lj);
        txt_lj.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //代表浏览器的动作，ACTION_VIEW是浏览的意思  
                Intent intent = new Intent();
                intent.setAction("android.intent.action.VIEW");
                if(txt_lj.getText().toString().startsWith("http:")||txt_lj.getText().toString().startsWith("https:")){
                    Uri content_url = Uri.parse(txt_lj.getText().toString());
                    intent.setData(content_url);

                    startActivity(intent);
                }else {
                    if(txt_lj.getText().toString().startsWith("www.")){
                        Uri content_url = Uri.parse("http://"+txt_lj.getText().toString());
                        intent.setData(content_url);

                        startActivity(intent);
                    }else {
                        Toast.makeText(getContext(), "网址错误！", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
        // This runs only after every view field is bound, because initdata writes into those
        // views.
        initdata();


    }


    /**
     * Fills the views from the activity's JSON. The text "无" marks a missing value, and a later
     * check uses that text to decide whether to hide the whole deadline section.
     */
    public void initdata() {
        try {
            // Everything below runs only when the school JSON has this key with a non-null value.
            // If the key is absent or null, every view keeps its layout default.
            if (date.has("eduInstUniversityDateEarly")&&!date.isNull("eduInstUniversityDateEarly")&&!date.equals("")&&date!=null) {
                // The value under this key must be a JSONObject for this cast to succeed.
                JSONObject json=(JSONObject) date.get("eduInstUniversityDateEarly");
                System.out.println("预录取====="+json);
                if (json.has("eaDeadline")) {
                    // A value whose string form is "null" or empty counts as missing and shows the
                    // placeholder.
                    if (!json.get("eaDeadline").toString().equals("null")&&!json.get("eaDeadline").toString().equals("")) {
                        ea_jzrq.setText(json.get("eaDeadline").toString());
                    } else {
                        ea_jzrq.setText("无");
                    }
                } else {
                    ea_jzrq.setText("无");
                }
                if (json.has("edDeadline")) {
                    if (!json.get("edDeadline").toString().equals("null")&&!json.get("edDeadline").toString().equals("")) {
                        // The regex "[|]" splits on a literal pipe. "Nov 1|Jan 1" gives two parts,
                        // filling ed1 and ed2. "Nov 1" or "Nov 1|" gives one part, because split
                        // drops trailing empty strings, so the ed2 row is hidden. Three or more
                        // parts are treated as missing.
                        String[] stringarr = json.get("edDeadline").toString().split("[|]");
                        if (stringarr.length == 1) {
                            ed1_jzrq.setText(stringarr[0]);
                            ll_ed2.setVisibility(View.GONE);
                        } else if (stringarr.length == 2) {
                            ed1_jzrq.setText(stringarr[0]);
                            ed2_jzrq.setText(stringarr[1]);
                        } else {
                            ed1_jzrq.setText("无");
                            ll_ed2.setVisibility(View.GONE);
                        }

                    } else {
                        ed1_jzrq.setText("无");
                        ll_ed2.setVisibility(View.GONE);
                    }
                } else {
                    ed1_jzrq.setText("无");
                    ll_ed2.setVisibility(View.GONE);
                }

                // This code never writes the placeholder into ed2_jzrq, so that part of the test
                // depends on the text the view already had.
                if (ed1_jzrq.getText().toString().equals("无")&&ed2_jzrq.getText().toString().equals("无")&&ea_jzrq.getText().toString().equals("无")) {
                    rl_jzrq.setVisibility(View.GONE);
                }
                // Only the instructions row is hidden here; the deadline rows are not touched.
                if (json.has("instructions")) {
                    if (!json.get("instructions").toString().equals("null")&&!json.get("instructions").toString().equals("")) {
                        txt_ylqyq.setText(json.get("instructions").toString());

                    } else {
                        rl_ylqyq.setVisibility(View.GONE);
                    }
                } else {
                    rl_ylqyq.setVisibility(View.GONE);
                }

                // The text set here is what the click listener parses when the user taps the link.
                if (json.has("link")) {
                    if (!json.get("link").toString().equals("null")&&!json.get("link").toString().equals("")) {
                        txt_lj.setText(json.get("link").toString());

                    } else {
                        rl_lj.setVisibility(View.GONE);
                    }
                } else {
                    rl_lj.setVisibility(View.GONE);
                }
            }


        } catch (JSONException e) {
            // Views filled before the exception keep their values; only the rest are skipped.
            e.printStackTrace();
            Toast.makeText(getContext(), "服务异常，请稍后再试！", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 獲取學校詳情
     */
    private void UrlDetial() {
        try {
            // The dialog can't be dismissed by a touch outside it; only the response handler
            // cancels it.
            progressDialog = new CustomProgressDialog(getContext(),
                    R.style.progressDialog);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.show();
            JSONObject object = _F.createRequestJsonObj("/eduInstitution/eduinstitution/detailAbroadSchool", "2");
            // The query string carries the current user id and insId, e.g.
            // "currentAccountId=7&insId=12".
            object.put("canshu", "currentAccountId=" + GetCzz.getUserId(getContext()) + "&insId=" + insId);
            AnsmipWaitingTools wt = new AnsmipWaitingTools(getContext());
            AnsmipHttpConnection ac = new AnsmipHttpConnection(
                    getContext(), new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    // msg.obj is turned into a string, parsed as a response, and its data object
                    // is used.
                    JSONObject obj = _F.createResponseJsonObj(msg.obj.toString()).getData();
                    System.out.println("学校详情=====" + obj);
                    try {
                        if (obj.has("eduInstUniversityDateEarly")&&!obj.equals("")&&obj!=null) {
                            // The value under this key must be a JSONObject for this cast to
                            // succeed.
                            JSONObject json=(JSONObject) obj.get("eduInstUniversityDateEarly");
                            System.out.println("预录取====="+json);
                            if (json.has("eaDeadline")) {
                                if (!json.get("eaDeadline").toString().equals("null")&&!json.get("eaDeadline").toString().equals("")) {
                                    ea_jzrq.setText(json.get("eaDeadline").toString());

                                } else {
                                    ea_jzrq.setText("无");
                                }
                            } else {
                                ea_jzrq.setText("无");
                            }
                            if (json.has("edDeadline")) {
                                if (!json.get("edDeadline").toString().equals("null")&&!json.get("edDeadline").toString().equals("")) {
                                    // The raw string is shown whole, so "a|b" appears as "a|b" and
                                    // ed2_jzrq is left unchanged.
                                    ed1_jzrq.setText(json.get("edDeadline").toString());

                                } else {
                                    ed1_jzrq.setText("无");
                                }
                            } else {
                                ed1_jzrq.setText("无");
                            }

                            // The deadline section is hidden when both written views show the
                            // placeholder.
                            if (ed1_jzrq.getText().toString().equals("无")&&ea_jzrq.getText().toString().equals("无")) {
                                rl_jzrq.setVisibility(View.GONE);
                            }
                            if (json.has("instructions")) {
                                if (!json.get("instructions").toString().equals("null")&&!json.get("instructions").toString().equals("")) {
                                    txt_ylqyq.setText(json.get("instructions").toString());

                                } else {
                                    rl_ylqyq.setVisibility(View.GONE);
                                }
                            } else {
                                rl_ylqyq.setVisibility(View.GONE);
                            }

                            if (json.has("link")) {
                                if (!json.get("link").toString().equals("null")&&!json.get("link").toString().equals("")) {
                                    txt_lj.setText(json.get("link").toString());

                                } else {
                                    rl_lj.setVisibility(View.GONE);
                                }
                            } else {
                                rl_lj.setVisibility(View.GONE);
                            }
                        }


                    } catch (JSONException e) {
                        e.printStackTrace();
                        Toast.makeText(getContext(), "服务异常，请稍后再试！", Toast.LENGTH_SHORT).show();
                    } finally {
                        // Runs after success and after a JSONException alike, so the dialog is
                        // closed in both cases.
                        progressDialog.cancel();
                    }
                }
            }, wt);
            // The reply comes back through the Handler above, on the looper of the thread that
            // created it.
            ac.postJsonbyString(object);
        } catch (Exception e) {
            // A failure while building or sending the request shows only this toast.
            Toast.makeText(getContext(), "服务异常，请稍后再试！", Toast.LENGTH_SHORT).show();
        }
    }
}
