/*
 * Shows and edits two profile values for the current user: a domestic preparatory programme type
 * and a target country, both picked from fixed lists in a bottom popup picker. At startup
 * `initData` fills the option lists, then `Info` queries the server and writes the stored values
 * into `t_gnyk` and `t_mxgj`. Tapping a row sets `flag`, and the popup callback `getChildView`
 * uses it to choose which list to show and which text view the OK button fills. The Save button's
 * label picks Chinese or English lists. `save` maps the shown type back to its Chinese form before
 * posting both values.
 */
package com.zennemex.myapplication.my.information;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.zennemex.core.GetCzz;
import com.zennemex.myapplication.my.pojo.SelectItem;
import com.zennemex.myapplication.util.CommonPopWindow;
import com.zennemex.myapplication.util.PickerScrollView;
import com.zennemex.util._F;
import com.zennemex.util.http.AnsmipHttpConnection;
import com.zennemex.util.waiting.AnsmipWaitingTools;
import com.example.coffee.R;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class GnykActivity extends AppCompatActivity implements View.OnClickListener , CommonPopWindow.ViewClickListener{
    /**
     * Name picked in the currently open popup. It is reset to "" when the popup is built, set by
     * the picker's select callback, and read by the OK button.
     */
    private String categoryName = "";
    private String categoryName2 = "";
    /**
     * 0 means the type picker and 1 means the country picker. `onClick` sets it before the popup
     * is built, because `getChildView` and the OK handler branch on it. With the initial -1,
     * neither branch fills the picker.
     */
    private static int flag = -1;
    private PopupWindow pop;
    private RelativeLayout l_gnyk,l_mxgj;
    private Button btn_save;
    private ImageView i_return;
    private TextView t_gnyk,t_mxgj;
    /**
     * `ykList` and `ykList2` are parallel: the same index holds the same option in Chinese and in
     * English. `Info` relies on these positions 0 to 3.
     */
    private ArrayList<SelectItem> ykList;
    private ArrayList<SelectItem> ykList2;
    private ArrayList<SelectItem> gjList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gnyk);

        // Must run before `Info`, whose reply handler indexes into these lists.
        initData();

        l_gnyk=findViewById(R.id.l_gnyk);
        l_gnyk.setOnClickListener(this);
        t_gnyk=findViewById(R.id.t_gnyk);

        l_mxgj=findViewById(R.id.l_mxgj);
        l_mxgj.setOnClickListener(this);
        t_mxgj=findViewById(R.id.t_mxgj);

        btn_save=findViewById(R.id.btn_save);
        btn_save.setOnClickListener(this);

        i_return=findViewById(R.id.i_return);
        i_return.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Called after all views are bound, since its handler reads `btn_save` and writes `t_gnyk`
        // and `t_mxgj`.
        Info();
    }

    //国内预科
    public void Info(){
        try{
            JSONObject jsonObject = _F.createRequestJsonObj("/edu/user/eduuserextinfo/query", "2");//查询接口
            // The account id goes in as a "canshu" string of the form accountId=<id>. `save`
            // instead puts it in the request's params object.
            String cs = "accountId=" + GetCzz.getUserId(GnykActivity.this);
            jsonObject.put("canshu", cs);

            System.out.println(jsonObject);

            AnsmipWaitingTools wt = new AnsmipWaitingTools(this);
            AnsmipHttpConnection conn = null;
            conn = new AnsmipHttpConnection(this, new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    try {

                        // `msg.obj` carries the raw reply text, and only its data object is read
                        // below.
                        JSONObject dataJsonObj = _F.createResponseJsonObj(msg.obj.toString()).getData();
                        System.out.println("基本资料==="+msg.obj.toString());

                        if(dataJsonObj.has("domesticPreparatoryType")){
                            // `JSONObject.NULL` prints as "null", so both a JSON null and an empty
                            // string clear the field.
                            if(dataJsonObj.get("domesticPreparatoryType").toString().equals("null")||dataJsonObj.get("domesticPreparatoryType").toString().equals("")){
                                t_gnyk.setText("");
                            }else{
                                // The server value is Chinese and is mapped to an index in the
                                // list matching the UI language. For example, "研究生预科" with an
                                // English button label gives `ykList2.get(1)`, "Graduate
                                // pathways". A value matching none of the four leaves `t_gnyk`
                                // unchanged.
                                if(dataJsonObj.getString("domesticPreparatoryType").equals("本科预科")){
                                    t_gnyk.setText(btn_save.getText().toString().equals("保存")?ykList.get(0).getName():ykList2.get(0).getName());
                                }else if(dataJsonObj.getString("domesticPreparatoryType").equals("研究生预科")){
                                    t_gnyk.setText(btn_save.getText().toString().equals("保存")?ykList.get(1).getName():ykList2.get(1).getName());
                                }else if(dataJsonObj.getString("domesticPreparatoryType").equals("艺术本科预科")){
                                    t_gnyk.setText(btn_save.getText().toString().equals("保存")?ykList.get(2).getName():ykList2.get(2).getName());
                                }else if(dataJsonObj.getString("domesticPreparatoryType").equals("艺术研究生预科")){
                                    t_gnyk.setText(btn_save.getText().toString().equals("保存")?ykList.get(3).getName():ykList2.get(3).getName());
                                }
                            }
                        }else{
                            t_gnyk.setText("");
                        }

                        if(dataJsonObj.has("domesticPreparatoryCountry")){
                            // Only the literal "null" is cleared here; any other value, including
                            // "", is shown as sent.
                            if(dataJsonObj.get("domesticPreparatoryCountry").toString().equals("null")){
                                t_mxgj.setText("");
                            }else {
                                t_mxgj.setText(dataJsonObj.getString("domesticPreparatoryCountry"));
                            }
                        }else{
                            t_mxgj.setText("");
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                        Toast.makeText(GnykActivity.this, "服务异常，请稍后再试！", Toast.LENGTH_SHORT).show();
                    }
                }
            }, wt);
            conn.postJsonbyString(jsonObject);// 在post数据时，使用postJsonbyString
        }catch(Exception e){
            Toast.makeText(this, "服务异常，请稍后再试！", Toast.LENGTH_SHORT).show();
        }
    }

    //修改保存
    private void save(){
        try{
            JSONObject jsonObject = _F.createRequestJsonObj("/edu/user/eduuserextinfo/update", "2");
            String modifications="";
            // Either language's label maps back to the Chinese value, so the server always gets
            // the Chinese form. Any other text, including an empty field, sends "".
            if(t_gnyk.getText().toString().equals("本科预科")||t_gnyk.getText().toString().equals("Undergraduate pathways")) {
                modifications="本科预科";
            }else if(t_gnyk.getText().toString().equals("研究生预科")||t_gnyk.getText().toString().equals("Graduate pathways")) {
                modifications="研究生预科";
            }else if(t_gnyk.getText().toString().equals("艺术本科预科")||t_gnyk.getText().toString().equals("Art school undergraduate pathways")) {
                modifications="艺术本科预科";
            }else if(t_gnyk.getText().toString().equals("艺术研究生预科")||t_gnyk.getText().toString().equals("Art school graduate pathways")) {
                modifications="艺术研究生预科";
            }else{
                modifications="";
            }

            // `params` is the object prepared by `createRequestJsonObj`, and all three update
            // fields go into it.
            jsonObject.getJSONObject("params").put("accountId", GetCzz.getUserId(GnykActivity.this));
            jsonObject.getJSONObject("params").put("domesticPreparatoryCountry", t_mxgj.getText().toString());
            jsonObject.getJSONObject("params").put("domesticPreparatoryType", modifications);

            System.out.println(jsonObject);

            AnsmipWaitingTools wt = new AnsmipWaitingTools(this);
            AnsmipHttpConnection conn = new AnsmipHttpConnection(this, new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    // The reply is parsed but its code is not checked. Each reply delivered here
                    // shows the success toast and closes the screen.
                    _F.createResponseJsonObj(msg.obj.toString()).getData();
                    System.out.println("保存==="+msg.obj.toString());

                    Toast.makeText(GnykActivity.this, "保存成功", Toast.LENGTH_SHORT).show();
                    finish();
                }
            }, wt);
            conn.postJson(jsonObject);
        }catch (Exception e){
            Toast.makeText(this, "服务异常，请稍后再试！", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Ids run from "1" upward in list order. `getChildView` uses the first item's id to preselect
     * it in the picker.
     */
    private void initData(){
        ykList=new ArrayList<SelectItem>();
        ykList.add(new SelectItem("1","本科预科"));
        ykList.add(new SelectItem("2","研究生预科"));
        ykList.add(new SelectItem("3","艺术本科预科"));
        ykList.add(new SelectItem("4","艺术研究生预科"));

        ykList2=new ArrayList<SelectItem>();
        ykList2.add(new SelectItem("1","Undergraduate pathways"));
        ykList2.add(new SelectItem("2","Graduate pathways"));
        ykList2.add(new SelectItem("3","Art school undergraduate pathways"));
        ykList2.add(new SelectItem("4","Art school graduate pathways"));

        gjList=new ArrayList<SelectItem>();
        gjList.add(new SelectItem("1","美国 United States"));
        gjList.add(new SelectItem("2","澳洲 Australia"));
        gjList.add(new SelectItem("3","加拿大 Canada"));
        gjList.add(new SelectItem("4","新西兰 New Zealand"));
        gjList.add(new SelectItem("5","英国 United Kingdom"));
        gjList.add(new SelectItem("6","爱尔兰 Ireland"));
        gjList.add(new SelectItem("7","其他 Other"));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_save:
                save();
                break;
            case R.id.l_gnyk:
                // Set before the popup is built because `getChildView` reads it during `build`.
                flag=0;
                setAddressSelectorPopup(v);
                break;
            case R.id.l_mxgj:
                flag=1;
                setAddressSelectorPopup(v);
                break;
        }
    }

    private void setAddressSelectorPopup(View view) {
        DisplayMetrics dm = getResources().getDisplayMetrics();
        // The popup is 30% of the screen height, rounded. For example, 2000 px gives
        // `Math.round(600.0f)`, which is 600.
        int devHeight = dm.heightPixels; //高
        // Passing `this` as the view click listener makes the builder call `getChildView` with the
        // inflated `pop_select` view. That callback wires the picker and buttons.
        CommonPopWindow.newBuilder()
                .setView(R.layout.pop_select)
                .setAnimationStyle(R.style.AnimUp)
                .setBackgroundDrawable(new BitmapDrawable())
                .setSize(WindowManager.LayoutParams.MATCH_PARENT, Math.round(devHeight*0.3f))
                .setViewOnClickListener(this)
                .setBackgroundDarkEnable(true)
                .setBackgroundAlpha(0.7f)
                .setBackgroundDrawable(new ColorDrawable(999999))
                .build(this)
                .showAsBottom(view);
    }

    @Override
    public void getChildView(PopupWindow mPopupWindow, View view, int layoutResId) {
        switch (layoutResId) {
            case R.layout.pop_select:
                TextView ok = (TextView)view.findViewById(R.id.txt_ok);
                TextView cancel = (TextView)view.findViewById(R.id.txt_cancel);
                PickerScrollView pickerView = (PickerScrollView)view.findViewById(R.id.sel_view);

                if(flag==0){
                    // Cleared so that a choice from an earlier popup does not count as a selection
                    // in this one.
                    categoryName="";
                    // A Save label of "保存" means Chinese options; any other label means English
                    // ones.
                    if(btn_save.getText().toString().equals("保存")){
                        pickerView.setData(ykList);
                        pickerView.setSelected(ykList.get(0).getId());
                    }else{
                        pickerView.setData(ykList2);
                        pickerView.setSelected(ykList2.get(0).getId());
                    }
                }
                else if(flag==1){
                    categoryName="";
                    pickerView.setData(gjList);
                    pickerView.setSelected(gjList.get(0).getId());
                }

                // Stores the displayed name, so `t_gnyk` gets a label in the shown language, which
                // `save` later maps back to the Chinese value.
                pickerView.setOnSelectListener(new PickerScrollView.onSelectListener() {
                    @Override
                    public void onSelect(SelectItem data) {
                        categoryName=data.getName();
                    }
                });

                ok.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Dismissed first, then the chosen or fallback name is written to the text
                        // view matching `flag`.
                        mPopupWindow.dismiss();

                        if(flag==0) {
                            // No selection event since the popup opened, so the preselected first
                            // item is written. Its language matches the list that was shown.
                            if (categoryName==null||categoryName.equals("")||categoryName.equals("null")) {
                                System.out.println("categoryName222==" + categoryName);

                                if(btn_save.getText().toString().equals("保存")){
                                    t_gnyk.setText(ykList.get(0).getName());
                                }else{
                                    t_gnyk.setText(ykList2.get(0).getName());
                                }
                            } else {
                                t_gnyk.setText(categoryName);
                            }
                        }else if(flag==1) {
                            // Same fallback for the country, using the preselected first item.
                            if (categoryName==null||categoryName.equals("")||categoryName.equals("null")) {
                                System.out.println("categoryName222==" + categoryName);
                                t_mxgj.setText(gjList.get(0).getName());
                            } else {
                                t_mxgj.setText(categoryName);
                            }
                        }
                    }
                });
                // Cancel only closes the popup, leaving both text views as they were.
                cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mPopupWindow.dismiss();
                    }
                });
                break;
        }
    }

}
