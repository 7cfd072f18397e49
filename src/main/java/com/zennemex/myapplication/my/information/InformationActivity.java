/*
 * Shows and edits the signed-in user's extended profile. Info fetches the profile, fills the rows
 * and copies several values into static User fields. It then chains Address into Address2 to turn
 * stored area codes into a city label, and calls show to mark the international-school popup. Most
 * edits go through popups, pickers or dialogs that set the shared pair limit and limit_content and
 * then call save, which sends that one field; other rows open editor activities, and onRestart
 * reloads afterwards. An avatar goes from camera (request 1) or gallery (2) to ImgTailoring (3),
 * then through saveBitmap, updateImg and a headportrait save, which reloads through Info.
 */
package com.zennemex.myapplication.my.information;

import android.Manifest;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Message;
import android.provider.MediaStore;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.FileProvider;

import com.bumptech.glide.Glide;
import com.codbking.widget.DatePickDialog2;
import com.codbking.widget.OnSureLisener;
import com.codbking.widget.bean.DateType;
import com.zennemex.bean.Institutions;
import com.zennemex.community.util.CircleImageView;
import com.zennemex.core.GetCzz;
import com.zennemex.dialog.Dialog_normal_notitle;
import com.zennemex.loginandregister.localpreservation.SPUtils;
import com.zennemex.loginandregister.localpreservation.User;
import com.zennemex.Me.mecard.historicalmoment.ImgTailoring;
import com.zennemex.myapplication.my.pojo.SelectItem;
import com.zennemex.myapplication.myservice.timeaxis.TimesActivity;
import com.zennemex.myapplication.util.CommonPopWindow;
import com.zennemex.myapplication.util.CustomProgressDialog;
import com.zennemex.myapplication.util.PickerScrollView;
import com.zennemex.util._F;
import com.zennemex.util._M;
import com.zennemex.util.http.AnsmipHttpConnection;
import com.zennemex.util.waiting.AnsmipWaitingTools;
import com.example.coffee.R;
import com.lljjcoder.Interface.OnCityItemClickListener;
import com.lljjcoder.bean.CityBean;
import com.lljjcoder.bean.DistrictBean;
import com.lljjcoder.bean.ProvinceBean;
import com.lljjcoder.style.cityjd.JDCityConfig;
import com.lljjcoder.style.cityjd.JDCityPicker;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Row clicks come to onClick. Through CommonPopWindow.ViewClickListener the picker popup's
 * inflated view comes to getChildView. Every save path sends the account id from GetCzz.getUserId
 * with the changed fields.
 */
public class InformationActivity extends AppCompatActivity implements View.OnClickListener, CommonPopWindow.ViewClickListener {

    private static final int i = 0;
    private RelativeLayout l_gnyk;
    private RelativeLayout l_hzbx;
    private RelativeLayout l_lxgj;
    private RelativeLayout l_yxgj;
    private RelativeLayout l_xb;
    private RelativeLayout l_tx;
    private RelativeLayout l_csrq;
    private RelativeLayout l_jzcs;
    private RelativeLayout l_yhm;
    private RelativeLayout l_sf;
    private RelativeLayout l_xm;
    private RelativeLayout l_tel;
    private RelativeLayout l_mail;
    private RelativeLayout l_zwm;
    private RelativeLayout l_ywm;
    private RelativeLayout l_gjxx;
    private TextView txt_gnyk;
    private TextView txt_hzbx;
    private TextView txt_lxgj;
    private TextView txt_yxgj;
    private TextView txt_xb;
    private CircleImageView i_tx;
    private TextView txt_csrq;
    private TextView txt_jzcs;
    private TextView txt_yhm;
    private TextView txt_sf;
    private TextView txt_xm;
    private TextView txt_tel;
    private TextView txt_mail;
    private TextView txt_zwm;
    private TextView txt_ywm;
    private TextView txt_gjxx;
    Button btn_cancel3;
    private ImageView i_return;
    private TextView t_xm;
    private TextView t_zwm;
    private TextView t_ywm;
    /**
     * progressDialog serves save and updateImg, and progressDialog2 serves Info only, so a save
     * started while the profile loads does not replace the loading dialog.
     */
    private CustomProgressDialog progressDialog;
    private CustomProgressDialog progressDialog2;
    /**
     * Static, so one value is shared by every instance of this activity, including the one
     * restarted by changeAppLanguage. It is set to 0 before the study-country picker opens and to
     * 1 before the birth-date dialog; getChildView wires its picker only when it is 0.
     */
    private static int flag = -1;
    /**
     * Static like flag. It tells the shared two-button popup what its buttons mean: 0 is
     * cooperative school type, 1 is sex and 2 is avatar (take or pick a photo). The button
     * listeners read it at click time, so each case sets it when it shows the popup.
     */
    private static int flag2 = -1;
    private JDCityPicker cityPicker;
    /**
     * The popup currently on screen. Every popup button and the dimmed background dismiss whatever
     * pop holds, so each case in onClick that shows a popup assigns it first.
     */
    private PopupWindow pop;
    /**
     * The international-school popup, inflated once in onCreate and reused for every opening, so
     * its highlighted options and text box carry over between openings until show redraws them
     * from the saved values.
     */
    private View v4;
    private TextView en;
    private TextView mgtx;
    private TextView ygtx;
    private TextView ibtx;
    private TextView jndtx;
    private TextView aztx;
    private TextView qt;
    private TextView zwjd;
    private EditText edt_qt;
    private TextView gjcz;
    private TextView gjgz;
    private TextView gjxx;
    private Button btn_qd;
    private LinearLayout ll_tx2;
    /**
     * Name of the last item the study-country picker reported; getChildView resets it to empty
     * each time it wires the picker.
     */
    private String categoryName = "";
    /**
     * Area codes as loaded by Info; Address and Address2 look them up to get display names. The
     * city picker does not change them: it saves through province2 and city2 instead.
     */
    private String provinceCode = "";
    private String cityCode = "";
    /**
     * Free text for an "other" school system as edited in the popup, sent by saveGjxx; qttx2 holds
     * the last loaded or saved text, which show puts back into edt_qt.
     */
    private String qttx = "";
    private String qttx2 = "";
    private ArrayList<SelectItem> monList;
    private ArrayList<SelectItem> dayList;
    private ArrayList<SelectItem> yearList;
    private String year;
    private String month;
    private String day;
    private ArrayList<SelectItem> datasBeanList;
    private ArrayList<SelectItem> yxList;
    private ArrayList<SelectItem> lxlbList;
    /**
     * Identity exactly as the server sent it, before it is mapped to a localized label.
     */
    private String sf2 = "";
    /**
     * Study country, kept only when it is one of the five exact country strings Info checks for,
     * otherwise empty. delSjz tests it to decide on the timeline dialog and passes it to
     * TimesActivity along with rx_date, lxlb and cqb.
     */
    private String lxgj = "";
    private String rx_date = "";
    private String lxlb = "";
    private String cqb = "";
    private String provinceName = "";
    private String cityName = "";
    /**
     * Sent to ImgTailoring and checked in the crop result. Only its initializer assigns it in this
     * class, so it stays 1 and the cropped image is always put into the avatar view.
     */
    private int type=1;
    private String userlogo="";
    /**
     * Where the camera writes its photo; SaveImg reads it back after request code 1 returns.
     */
    private Uri mImageUri;
    File tempFile;
    private Uri mImageUriFromFile;
    /**
     * Working choices in the international-school popup, changed by its option clicks and sent by
     * saveGjxx. savedSchoolType and savedSchoolSystem hold what the server last confirmed, and
     * show copies them back over these.
     */
    private String schoolType="";
    private String schoolSystem="";
    private File imageFile;
    private String savedSchoolType = "";
    private String savedSchoolSystem = "";
    private File photo;
    /**
     * Built with default settings; initArea applies mWheelType to it before handing it to the
     * picker.
     */
    private JDCityConfig jdCityConfig = new JDCityConfig.Builder().build();
    /**
     * PRO_CITY makes the picker offer province and city only; the selection listener does nothing
     * when this is PRO_CITY_DIS.
     */
    public JDCityConfig.ShowType mWheelType = JDCityConfig.ShowType.PRO_CITY;
    private File tempImg1;
    private List<Institutions> institutionsArrayList = new ArrayList<>();
    /**
     * Ids of the province and city last chosen in the picker, kept as strings; saveAddress sends
     * them as province and city.
     */
    private String province2 = "";
    private String city2 = "";
    private String countryid = "";
    /**
     * Names of the last picked province and city, used only for the residence label.
     */
    private String province1 = "";
    private String city1 = "";
    /**
     * Field name and value for the next save call. Every caller sets both right before calling
     * save, and save's reply handler reads limit again to decide about the progress dialog and the
     * reload.
     */
    private String limit = "";
    private String limit_content = "";
    /**
     * Rebuilt by delSjz after each successful timeline deletion, and shown only when its country,
     * category, intake and identity checks pass.
     */
    private Dialog_normal_notitle dialog_normal_notitle;
    /**
     * The server's studyflag as a string. "true" relabels the study-country row and stops delSjz
     * from offering the timeline dialog.
     */
    private String sfzd = "false";
    private Uri tempUri;
    private String defaultProvinceName = "江苏";
    private String defaultCityName = "常州";
    private String defaultDistrict = "新北区";
    private Uri uri2;
    File file;
    private int visibleItems = 5;
    /**
     * Reloads the whole profile on return from an editor screen such as UsernameActivity,
     * LxgjActivity or GnykActivity. Those screens are started with startActivity and send no
     * result back here, so a reload is how their changes appear.
     */
    @Override
    public void onRestart() {
        super.onRestart();
        Info();
    }

    /**
     * Order matters here: the option lists and views exist before initArea builds the picker, and
     * v4 is inflated before Info, whose reply calls show on v4's option views.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_information);
        // Builds the option lists before any view exists; getChildView later reads yxList.
        initData();




        // Each row's layout gets this activity as its click listener, and onClick dispatches on
        // the view id. The study-country row uses the layout ids l_lx and txt_lx.
        l_gnyk = (RelativeLayout) findViewById(R.id.l_gnyk);
        l_gnyk.setOnClickListener(this);
        txt_gnyk = (TextView) findViewById(R.id.txt_gnyk);
        l_hzbx = (RelativeLayout) findViewById(R.id.l_hzbx);
        l_hzbx.setOnClickListener(this);
        txt_hzbx = (TextView) findViewById(R.id.txt_hzbx);
        l_lxgj = (RelativeLayout) findViewById(R.id.l_lx);
        l_lxgj.setOnClickListener(this);
        txt_lxgj = (TextView) findViewById(R.id.txt_lx);
        l_yxgj = (RelativeLayout) findViewById(R.id.l_yxgj);
        l_yxgj.setOnClickListener(this);
        txt_yxgj = (TextView) findViewById(R.id.txt_yxgj);
        l_xb = (RelativeLayout) findViewById(R.id.l_xb);
        l_xb.setOnClickListener(this);
        txt_xb = (TextView) findViewById(R.id.txt_xb);
        l_tx = (RelativeLayout) findViewById(R.id.l_tx);
        l_tx.setOnClickListener(this);
        i_tx = (CircleImageView) findViewById(R.id.i_tx);
        l_csrq = (RelativeLayout) findViewById(R.id.l_csrq);
        l_csrq.setOnClickListener(this);
        txt_csrq = (TextView) findViewById(R.id.txt_csrq);
        l_jzcs = (RelativeLayout) findViewById(R.id.l_jzcs);
        l_jzcs.setOnClickListener(this);
        txt_jzcs = (TextView) findViewById(R.id.txt_jzcs);
        l_yhm = (RelativeLayout) findViewById(R.id.l_yhm);
        l_yhm.setOnClickListener(this);
        txt_yhm = (TextView) findViewById(R.id.txt_yhm);
        txt_sf = (TextView) findViewById(R.id.txt_sf);
        l_sf = (RelativeLayout) findViewById(R.id.l_sf);
        l_sf.setOnClickListener(this);
        txt_xm = (TextView) findViewById(R.id.txt_xm);
        t_xm = (TextView) findViewById(R.id.t_xm);
        l_xm = (RelativeLayout) findViewById(R.id.l_xm);
        l_xm.setOnClickListener(this);
        txt_tel = (TextView) findViewById(R.id.txt_tel);
        l_tel = (RelativeLayout) findViewById(R.id.l_tel);
        l_tel.setOnClickListener(this);
        txt_mail = (TextView) findViewById(R.id.txt_mail);
        l_mail = (RelativeLayout) findViewById(R.id.l_mail);
        l_mail.setOnClickListener(this);
        txt_zwm = (TextView)  findViewById(R.id.txt_zwm);
        t_zwm = (TextView)  findViewById(R.id.t_zwm);
        l_zwm = (RelativeLayout) findViewById(R.id.l_zwm);
        l_zwm.setOnClickListener(this);
        txt_ywm = (TextView) findViewById(R.id.txt_ywm);
        t_ywm = (TextView)  findViewById(R.id.t_ywm);
        l_ywm = (RelativeLayout) findViewById(R.id.l_ywm);
        l_ywm.setOnClickListener(this);
        l_gjxx = (RelativeLayout) findViewById(R.id.l_gjxx);
        txt_gjxx = (TextView) findViewById(R.id.txt_gjxx);
        l_gjxx.setOnClickListener(this);
        // en toggles the app language through changeAppLanguage. Its text being "ZH" also makes
        // Address2 and the city picker show the city in pinyin.
        en = (TextView) findViewById(R.id.en);
        en.setOnClickListener(this);

        i_return = (ImageView) findViewById(R.id.i_return);
        // Returns result code 1000 with the launching intent and an empty extras bundle, then
        // finishes, the same way onKeyDown handles the back key.
        i_return.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent1 = InformationActivity.this.getIntent();
                Bundle bundle1 = new Bundle();
                intent1.putExtras(bundle1);
                setResult(1000, intent1);
                finish();
                InformationActivity.this.onBackPressed();

            }
        });

        GetCzz.getUsertoken(this);


        LayoutInflater layoutInflater4 = getLayoutInflater();
        // Inflated once with no parent, so the popup created in onClick for l_gjxx wraps this same
        // view every time. Its option views are found here so that show, called from Info's reply,
        // can style them before the popup is ever opened.
        v4 = layoutInflater4.inflate(R.layout.pop_gjxs, null);

        btn_qd = v4.findViewById(R.id.btn_qd);
        mgtx = v4.findViewById(R.id.mgtx);
        ygtx = v4.findViewById(R.id.ygtx);
        ibtx = v4.findViewById(R.id.ibtx);
        jndtx = v4.findViewById(R.id.jndtx);
        aztx = v4.findViewById(R.id.aztx);
        qt = v4.findViewById(R.id.qt);
        zwjd = v4.findViewById(R.id.zwjd);
        gjcz = v4.findViewById(R.id.gjcz);
        gjgz = v4.findViewById(R.id.gjgz);
        gjxx = v4.findViewById(R.id.gjxx);
        ll_tx2 = v4.findViewById(R.id.ll_tx);
        edt_qt = v4.findViewById(R.id.edt_qt);
        btn_cancel3 = v4.findViewById(R.id.btn_cancel);





        // Must run before any click on l_jzcs, because showJD uses the picker built here.
        initArea();

        /** 获取内容 **/
        Info();


    }


    /**
     * Each field is shown only when it is present and not "null". org.json returns JSONObject.NULL
     * for a JSON null, and its toString is "null", so one check covers both that and a literal
     * "null" string. Some values also go into static User fields that save and delSjz read. A
     * JSONException stops filling at that point and shows a toast, and finally always cancels the
     * dialog.
     */
    public void Info() {

        try {
            // Stays on screen until the reply handler's finally block cancels it; a touch outside
            // does not dismiss it.
            progressDialog2 = new CustomProgressDialog(this, R.style.progressDialog);
            progressDialog2.setCanceledOnTouchOutside(false);
            progressDialog2.show();
            JSONObject jsonObject = _F.createRequestJsonObj("/edu/user/eduuserextinfo/query", "2");
            // The account id travels inside the canshu string as accountId=<id>, not in params as
            // the update requests send it.
            jsonObject.put("canshu", "accountId=" + GetCzz.getUserId(this));
/** 传递监听 ***/
            final AnsmipWaitingTools fragment = new AnsmipWaitingTools(this);
            new AnsmipHttpConnection(this, new android.os.Handler() {
                @Override
                public void handleMessage(Message msg) {
                    try {
                        _M response = _F.createResponseJsonObj(msg.obj.toString());
                        JSONObject api = response.getData();
                        System.out.println("基本信息===" + api);
                        //头像
                        if (!api.get("headportrait").toString().equals("null") && !api.get("headportrait").toString().equals("")) {
                            // An empty or null headportrait still calls Glide with the bare base
                            // address, replacing any image shown earlier. Only a real value is
                            // also stored in User.headPortrait and in SPUtils under
                            // "headPortrait".
                            Glide.with(InformationActivity.this).load("https://files.example/" + api.get("headportrait").toString()) //图片地址
                                    .into(i_tx);
                            userlogo=api.getString("headportrait");
                            /** 保存用户头像 **/
                            User.headPortrait = userlogo;
                            SPUtils.put(InformationActivity.this, "headPortrait", userlogo);
                        } else {
                            Glide.with(InformationActivity.this).load("https://files.example/") //图片地址
                                    .into(i_tx);

                        }

                        //用户名
                        if (api.has("username")) {
                            if (!api.get("username").toString().equals("null")) {
                                txt_yhm.setText(api.getString("username"));
                            } else {
                                txt_yhm.setText("");
                            }
                        } else {
                            txt_yhm.setText("");
                        }

                        //性别
                        if (api.has("sex")) {
                            if (!api.get("sex").toString().equals("null") && !api.get("sex").toString().equals("")) {
                                // The server sends Chinese values, and each known one maps to a
                                // localized string resource. An unknown non-empty value leaves the
                                // row's previous text in place.
                                if (api.getString("sex").equals("男")) {
                                    txt_xb.setText(R.string.nan);
                                } else if (api.getString("sex").equals("女")) {
                                    txt_xb.setText(R.string.nv);
                                }
                            } else {
                                txt_xb.setText("");
                            }
                        } else {
                            txt_xb.setText("");
                        }

                        //identify
                        if (api.has("identify")) {
                            if (!api.get("identify").toString().equals("null")) {
                                if (api.getString("identify").equals("学生")) {
                                    txt_sf.setText(R.string.sf_xs);
                                } else if (api.getString("identify").equals("校友")) {
                                    txt_sf.setText(R.string.sf_xy);
                                } else if (api.getString("identify").equals("家长&亲友")) {
                                    txt_sf.setText(R.string.sf_jz_qy);
                                } else if (api.getString("identify").equals("其他")) {
                                    txt_sf.setText(R.string.sf_qt);
                                }
                                // sf2 and User.sf2 take the raw value even when it matched none of
                                // the four labels; save later compares User.sf2 with the identity
                                // shown on screen.
                                sf2 = api.getString("identify");
                                /** 保存身份 **/
                                User.sf2=sf2;
                            } else {
                                txt_sf.setText("");
                            }
                        } else {
                            txt_sf.setText("");
                        }


                        //姓名
                        if (api.has("aboutme")) {
                            if (!api.get("aboutme").toString().equals("null")) {
                                // The name row is filled from the aboutme field.
                                txt_xm.setText(api.getString("aboutme"));
                            } else {
                                txt_xm.setText("");
                            }
                        } else {
                            txt_xm.setText("");
                        }


                        //手机号
                        if (api.has("phonenumber")) {
                            if (!api.get("phonenumber").toString().equals("null") && !api.get("phonenumber").toString().equals("")) {
                                String telephoneNumber = api.getString("phonenumber"); // 要处理的手机号码
                                // Masks the characters at indexes 3 to 6 when there are at least
                                // 7. For 13800001111 the prefix is 138 and the suffix from index 7
                                // is 1111, giving 138****1111. Exactly 7 characters give the
                                // prefix plus ****. Shorter numbers are shown unmasked.
                                if (telephoneNumber.length() >= 7) {
                                    String prefix = telephoneNumber.substring(0, 3);
                                    String suffix = telephoneNumber.substring(7, telephoneNumber.length());
                                    telephoneNumber = prefix + "****" + suffix;
                                }
                                txt_tel.setText(telephoneNumber);
                            } else {
                                txt_tel.setText("");
                            }
                        } else {
                            txt_tel.setText("");
                        }


                        //邮箱
                        if (api.has("email")) {
                            if (!api.get("email").toString().equals("null")) {
                                txt_mail.setText(api.getString("email"));
                            } else {
                                txt_mail.setText("");
                            }
                        } else {
                            txt_mail.setText("");
                        }

                        //中文名
                        if (api.has("nameCn")) {
                            if (!api.get("nameCn").toString().equals("null")) {
                                txt_zwm.setText(api.getString("nameCn"));
                            } else {
                                txt_zwm.setText("");
                            }
                        } else {
                            txt_zwm.setText("");
                        }

                        //英文名
                        if (api.has("nameEn")) {
                            if (!api.get("nameEn").toString().equals("null")) {
                                txt_ywm.setText(api.getString("nameEn"));
                            } else {
                                txt_ywm.setText("");
                            }
                        } else {
                            txt_ywm.setText("");
                        }


                        //出生日期
                        if (api.has("birthdate")) {
                            if (!api.get("birthdate").toString().equals("null")) {
                                txt_csrq.setText(api.getString("birthdate"));
                            } else {
                                txt_csrq.setText("");
                            }
                        } else {
                            txt_csrq.setText("");
                        }

                        //所在城市
                        if (api.has("province")) {
                            // Only codes are stored here. Address and Address2 turn them into
                            // names at the end of this handler.
                            if (!api.get("province").toString().equals("null")) {
                                provinceCode = api.getString("province");
                            } else {
                                provinceCode = "";
                            }
                            if (!api.get("city").toString().equals("null")) {
                                cityCode = api.getString("city");
                            } else {
                                cityCode = "";
                            }
                        } else {
                            cityCode = "";
                            provinceCode = "";
                        }


                        //意向国家
                        if (api.has("tourStudyCountry")) {
                            if (!api.get("tourStudyCountry").toString().equals("null")) {
                                txt_yxgj.setText(api.getString("tourStudyCountry"));
                            } else {
                                txt_yxgj.setText("");
                            }
                        } else {
                            txt_yxgj.setText("");
                        }

                        //合作办学类型
                        if (api.has("cooperativeSchoolType")) {
                            if (!api.get("cooperativeSchoolType").toString().equals("null")) {
                                if (api.getString("cooperativeSchoolType").equals("本科")) {
                                    txt_hzbx.setText(R.string.bk);
                                } else if (api.getString("cooperativeSchoolType").equals("研究生")) {
                                    txt_hzbx.setText(R.string.yjs);
                                }
                            } else {
                                txt_hzbx.setText("");
                            }
                        } else {
                            txt_hzbx.setText("");
                        }


                        //国际学校类型
                        if (api.has("internationalSchoolType")) {
                            if (!api.get("internationalSchoolType").toString().equals("null")) {
                                if (api.getString("internationalSchoolType").equals("国际小学")) {
                                    txt_gjxx.setText(R.string.gjxx_xx);
                                } else if (api.getString("internationalSchoolType").equals("国际初中")) {
                                    txt_gjxx.setText(R.string.gjxx_cz);
                                } else if (api.getString("internationalSchoolType").equals("国际高中")) {
                                    txt_gjxx.setText(R.string.gjxx_gz);
                                }
                                // Stored raw even when no label matched. A null or missing value
                                // defaults both copies to 国际高中, which show then highlights.
                                schoolType = api.getString("internationalSchoolType");
                                savedSchoolType = api.getString("internationalSchoolType");
                            } else {
                                txt_gjxx.setText("");
                                schoolType = "国际高中";
                                savedSchoolType = "国际高中";
                            }

                        } else {
                            txt_gjxx.setText("");
                            schoolType = "国际高中";
                            savedSchoolType = "国际高中";
                        }





                        //体系
                        if (api.has("internationalSchoolsystem")) {
                            // A missing or null system defaults to 美国体系 for both the working copy
                            // and the saved copy.
                            if (!api.get("internationalSchoolsystem").toString().equals("null")) {
                                schoolSystem = api.getString("internationalSchoolsystem");
                                savedSchoolSystem = api.getString("internationalSchoolsystem");
                            } else {
                                schoolSystem = "美国体系";
                                savedSchoolSystem = "美国体系";
                            }

                        } else {
                            schoolSystem = "美国体系";
                            savedSchoolSystem = "美国体系";
                        }
                        System.out.println("体系===" + api.optString("internationalSchoolsystem"));

                        // The other-system text is loaded only when the system is 其他 or 其他（请说明）;
                        // for any other system qttx and qttx2 keep their previous values.
                        if (schoolSystem.equals("其他") || schoolSystem.equals("其他（请说明）")) {
                            //其他体系
                            if(api.has("otherinternationalSchoolsystem")){
                                if (!api.get("otherinternationalSchoolsystem").toString().equals("null")) {
                                    qttx = api.getString("otherinternationalSchoolsystem");
                                    qttx2 = api.getString("otherinternationalSchoolsystem");
                                } else {
                                    qttx = "";
                                    qttx2 = "";
                                }
                            }else {
                                qttx = "";
                                qttx2 = "";
                            }

                        }


                        //留学国家
                        if (api.has("country")) {
                            if (!api.get("country").toString().equals("null")) {
                                txt_lxgj.setText(api.getString("country"));

                                // Only these five exact strings are kept in lxgj, for delSjz's
                                // country checks. Any other country still appears in the row but
                                // leaves lxgj empty.
                                if (api.get("country").toString().equals("美国 United States")
                                        || api.get("country").toString().equals("澳洲 Australia")
                                        || api.get("country").toString().equals("加拿大 Canada")
                                        || api.get("country").toString().equals("新西兰 New Zealand")
                                        || api.get("country").toString().equals("英国 United Kingdom")) {
                                    lxgj = api.getString("country");
                                } else {
                                    lxgj = "";
                                }
                                /** 保存留学国家 **/
                                User.lxgj=lxgj;

                            } else {
                                /** 保存留学国家 **/
                                User.lxgj="";
                            }
                        } else {
                            /** 保存留学国家 **/
                            User.lxgj="";
                        }

                        //留学类别
                        if (api.has("category")) {
                            if (!api.get("category").toString().equals("null")) {
                                // The 留学意向 row shows the country (as EssInforFragment's does);
                                // category, admission date and intake are only kept. A studyflag
                                // of "true" further down replaces it.
                                lxlb = api.getString("category");
                                /** 保存留学类别 **/
                                User.lxlb=lxlb;
                            } else {
                                /** 保存留学类别 **/
                                User.lxlb="";
                            }
                        } else {
                            /** 保存留学类别 **/
                            User.lxlb="";
                        }

                        //入学日期
                        if (api.has("admissiondate")) {
                            if (!api.get("admissiondate").toString().equals("null")) {
                                if (!api.getString("admissiondate").equals("")) {
                                    // Keeps only the first four characters, so a value shaped
                                    // yyyy-MM-dd yields its yyyy part. An empty string changes
                                    // neither rx_date nor User.rx_date.
                                    rx_date = api.getString("admissiondate").substring(0, 4);
                                    /** 保存入学日期 **/
                                    User.rx_date=rx_date;
                                }
                            } else {
                                /** 保存入学日期 **/
                                User.rx_date="";
                            }
                        } else {
                            /** 保存入学日期 **/
                            User.rx_date="";
                        }

                        //入学批次
                        if (api.has("classes")) {
                            if (!api.get("classes").toString().equals("null")) {
                                cqb = api.getString("classes");
                                /** 保存入学批次 **/
                                User.cqb=cqb;
                            } else {
                                /** 保存入学批次 **/
                                User.cqb="";
                            }
                        } else {
                            /** 保存入学批次 **/
                            User.cqb="";
                        }

                        // studyflag is read after the country row is filled, so "true" overwrites
                        // that row with the lx_zdxy label.
                        if (api.has("studyflag")) {
                            if (!api.get("studyflag").toString().equals("null")) {
                                sfzd = api.get("studyflag").toString();
                            } else {
                                sfzd = "false";
                            }
                        } else {
                            sfzd = "false";
                        }
                        if (sfzd.equals("true")) {
                            txt_lxgj.setText(R.string.lx_zdxy);
                        }


                        //国内预科情况
                        if (api.has("domesticPreparatoryType")) {
                            // Both preparatory fields write the same row. A non-null type is shown
                            // first, and a non-null country written after it replaces it.
                            if (!api.get("domesticPreparatoryType").toString().equals("null")) {
                                txt_gnyk.setText(api.getString("domesticPreparatoryType"));
                            }
                        }

                        if (api.has("domesticPreparatoryCountry")) {
                            if (!api.get("domesticPreparatoryCountry").toString().equals("null")) {
                                txt_gnyk.setText(api.getString("domesticPreparatoryCountry"));
                            }
                        }

                        // Reached only when every field above parsed without a JSONException;
                        // Address then chains into Address2.
                        Address();
                        show();
                    } catch (JSONException e) {
                        e.printStackTrace();
                        Toast.makeText(InformationActivity.this, "服务异常，请稍后再试！", Toast.LENGTH_SHORT).show();
                    } finally {
                        progressDialog2.cancel();
                    }
                }
            }, fragment).postJsonbyString(jsonObject);
        } catch (Exception e) {
            Toast.makeText(InformationActivity.this, "服务异常，请稍后再试！", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Looks up provinceCode through the area-code list endpoint and stores an areaName in
     * provinceName; when dataList has several items, the last one wins. Address2 starts only after
     * a parse without JSONException, so the residence label is written once the province name is
     * known.
     */
    public void Address() {
        try {
            JSONObject jsonObject1 = _F.createRequestJsonObj("/sys/area/sysareacode/queryList", "2");
            ((JSONObject) jsonObject1.get("params")).put("areaCode", provinceCode);

            /** 传递监听 ***/
            final AnsmipWaitingTools fragment = new AnsmipWaitingTools(this);
            new AnsmipHttpConnection(this, new android.os.Handler() {
                @Override
                public void handleMessage(Message msg) {
                    try {
                        _M response = _F.createResponseJsonObj(msg.obj.toString());
                        JSONObject api = response.getData();
                        // A null data object skips the loop but still goes on to Address2, which
                        // then uses whatever provinceName already held.
                        if (api != null) {
                            //省
                            JSONArray provList = api.getJSONArray("dataList");
                            for (int i = 0; i < provList.length(); i++) {
                                JSONObject provItem = (JSONObject) provList.get(i);
                                JSONObject provItem2 = (JSONObject) provList.get(i);
                                provinceName = provItem.get("areaName").toString();

                            }

                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        Toast.makeText(InformationActivity.this, "服务异常，请稍后再试！", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    Address2();
                }
            }, fragment).postJson(jsonObject1);
        } catch (Exception e) {
            Toast.makeText(InformationActivity.this, "服务异常，请稍后再试！", Toast.LENGTH_SHORT).show();
        }

    }
    /**
     * Same lookup for cityCode, followed by writing the residence row from provinceName and the
     * last areaName found.
     */
    public void Address2() {
        try {
            JSONObject jsonObject1 = _F.createRequestJsonObj("/sys/area/sysareacode/queryList", "2");
            ((JSONObject) jsonObject1.get("params")).put("areaCode", cityCode);

            /** 传递监听 ***/
            final AnsmipWaitingTools fragment = new AnsmipWaitingTools(this);
            new AnsmipHttpConnection(this, new android.os.Handler() {
                @Override
                public void handleMessage(Message msg) {
                    try {
                        _M response = _F.createResponseJsonObj(msg.obj.toString());
                        JSONObject api = response.getData();
                        if (api != null) {
                            //市
                            JSONArray provList = api.getJSONArray("dataList");
                            for (int i = 0; i < provList.length(); i++) {
                                JSONObject provItem = (JSONObject) provList.get(i);
                                cityName = provItem.get("areaName").toString();
                                cityName.toCharArray();
                            }

                        }
                        // When en reads "ZH" the row shows only the city in toneless pinyin, so 常州
                        // becomes changzhou. Otherwise it shows province and city separated by a
                        // space, such as 江苏 常州.
                        if(en.getText().toString().equals("ZH")){
                            txt_jzcs.setText(getPingYin(cityName));
                        }else{
                            txt_jzcs.setText(provinceName+" "+cityName);
                        }


                    } catch (JSONException e) {
                        e.printStackTrace();
                        Toast.makeText(InformationActivity.this, "服务异常，请稍后再试！", Toast.LENGTH_SHORT).show();
                        return;
                    }

                }
            }, fragment).postJson(jsonObject1);
        } catch (Exception e) {
            Toast.makeText(InformationActivity.this, "服务异常，请稍后再试！", Toast.LENGTH_SHORT).show();
        }

    }


    private void initData() {
        datasBeanList = new ArrayList<>();
        datasBeanList.add(new SelectItem("1", "中学 High School"));
        datasBeanList.add(new SelectItem("2", "语言/预科（本科）Language/Pathway (Undergraduate) "));
        datasBeanList.add(new SelectItem("3", "语言/预科（研究生）Language/Pathway (Graduate)"));
        datasBeanList.add(new SelectItem("4", "文凭/本科（普通）Undergraduate (University)"));
        datasBeanList.add(new SelectItem("5", "文凭/本科（艺术）Undergraduate (Art School)"));
        datasBeanList.add(new SelectItem("6", "研究生（普通）Graduate (University)"));
        datasBeanList.add(new SelectItem("7", "研究生（艺术）Graduate (Art School)"));
        datasBeanList.add(new SelectItem("8", "MBA（普通）MBA (University)"));
        datasBeanList.add(new SelectItem("9", "MBA（艺术）MBA (Art School)"));
        datasBeanList.add(new SelectItem("10", "暂无深造计划 Undecided"));

        lxlbList = new ArrayList<>();
        lxlbList.add(new SelectItem("1", "中学"));
        lxlbList.add(new SelectItem("2", "语言/预科（本科）"));
        lxlbList.add(new SelectItem("3", "语言/预科（研究生）"));
        lxlbList.add(new SelectItem("4", "文凭/本科（普通）"));
        lxlbList.add(new SelectItem("5", "文凭/本科（艺术）"));
        lxlbList.add(new SelectItem("6", "研究生（普通）"));
        lxlbList.add(new SelectItem("7", "研究生（艺术）"));
        lxlbList.add(new SelectItem("8", "MBA（普通）"));
        lxlbList.add(new SelectItem("9", "MBA（艺术）"));
        lxlbList.add(new SelectItem("10", "暂无深造计划"));


        //意向国家
        yxList = new ArrayList<>();
        // Ids run from 1 to 7. getChildView preselects the first entry and falls back to its name
        // when the picker never reported a choice.
        yxList.add(new SelectItem("1", "美国 United States"));
        yxList.add(new SelectItem("2", "澳洲 Australia"));
        yxList.add(new SelectItem("3", "加拿大 Canada"));
        yxList.add(new SelectItem("4", "新西兰 New Zealand"));
        yxList.add(new SelectItem("5", "英国 United Kingdom"));
        yxList.add(new SelectItem("6", "爱尔兰 Ireland"));
        yxList.add(new SelectItem("7", "其他 Other"));
    }


    /**
     * Inflates fresh copies of the two-button popup (pop_hzbx) and the identity popup (pop_sf2) on
     * every click, even for rows that open neither. After the switch it wires all popup buttons
     * again, including those in the shared v4 view. The listeners capture this call's buttons, and
     * each one dismisses pop, the popup shown most recently.
     */
    @Override
    public void onClick(View v) {
        LayoutInflater inflater2 = getLayoutInflater();
        View v2 = inflater2.inflate(R.layout.pop_hzbx, null);
        Button btn_bk = v2.findViewById(R.id.btn_bk);
        Button btn_yjs = v2.findViewById(R.id.btn_yjs);
        Button btn_cancel = (Button) v2.findViewById(R.id.btn_cancel);
        btn_cancel.setText(R.string.str_cancel);
        RelativeLayout rv = v2.findViewById(R.id.rv);
        // Tapping the dimmed area around the buttons dismisses the popup without saving.
        rv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pop.dismiss();
            }
        });


        Intent intent;

        LayoutInflater inflater3 = getLayoutInflater();
        View v3 = inflater3.inflate(R.layout.pop_sf2, null);
        Button btn_xs = v3.findViewById(R.id.btn_xs);
        Button btn_xy = v3.findViewById(R.id.btn_xy);
        Button btn_jzqy = v3.findViewById(R.id.btn_jzqy);
        Button btn_qt = v3.findViewById(R.id.btn_qt);
        Button btn_cancel2 = (Button) v3.findViewById(R.id.btn_cancel);
        btn_cancel2.setText(R.string.str_cancel);
        rv = v3.findViewById(R.id.rv);
        rv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pop.dismiss();
            }
        });

        switch (v.getId()) {
            case R.id.l_gjxx:
                // The international-school popup fills the screen, and its options already show
                // the state left by the last show call or by unsaved picks.
                pop = new PopupWindow(v4, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                pop.setFocusable(true);// 获取焦点，点击屏幕其他地方focusable也能消失
                pop.showAtLocation(l_gjxx, Gravity.BOTTOM, 0, 10);
                break;

            case R.id.l_gnyk:

                intent = new Intent();
                intent.setClass(InformationActivity.this, GnykActivity.class);
                //启动页面
                startActivity(intent);
                break;
            case R.id.l_hzbx:
                // One two-button layout serves three uses. The texts set here and flag2 tell the
                // listeners below which field to save.
                btn_bk.setText(R.string.bk);
                btn_yjs.setText(R.string.yjs);
                pop = new PopupWindow(v2, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                pop.setFocusable(true);// 获取焦点，点击屏幕其他地方focusable也能消失
                pop.showAtLocation(l_hzbx, Gravity.CENTER, 0, 0);
                flag2 = 0;
                break;
            case R.id.l_lx:
                intent = new Intent();
                intent.setClass(InformationActivity.this, LxgjActivity.class);
                intent.setFlags(0);
                //启动页面
                startActivity(intent);
                break;
            case R.id.l_yxgj:
                // flag must be 0 before the popup is built, because getChildView checks it when it
                // receives the inflated pop_select view.
                flag = 0;
                setAddressSelectorPopup(v);

                break;
            case R.id.l_xb:
                btn_bk.setText(R.string.nan);
                btn_yjs.setText(R.string.nv);
                pop = new PopupWindow(v2, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                pop.setFocusable(true);// 获取焦点，点击屏幕其他地方focusable也能消失
                pop.showAtLocation(l_xb, Gravity.BOTTOM, 0, 10);
                flag2 = 1;
                break;
            case R.id.l_ywm:
                intent = new Intent();
                intent.setClass(InformationActivity.this, UsernameActivity.class);
                // UsernameActivity gets the current text twice, as the intent action and as the
                // name extra, plus a title. It is started without a result, so onRestart reloads
                // the saved value afterwards.
                intent.setAction((String) txt_ywm.getText());
                intent.putExtra("name", txt_ywm.getText());
                intent.putExtra("title", t_ywm.getText().toString());
                //启动页面
                startActivity(intent);
                break;
            case R.id.l_zwm:
                intent = new Intent();
                intent.setClass(InformationActivity.this, UsernameActivity.class);
                intent.setAction((String) txt_zwm.getText());
                intent.putExtra("name", txt_zwm.getText());
                intent.putExtra("title", t_zwm.getText().toString());
                //启动页面
                startActivity(intent);
                break;
            case R.id.l_tel:
                // Phone number and username rows only show a toast and cannot be edited here.
                Toast.makeText(InformationActivity.this, "手机号不可以修改", Toast.LENGTH_SHORT).show();//短时间显示Toast
                break;
            case R.id.l_mail:
                intent = new Intent();
                intent.setClass(InformationActivity.this, UsernameActivity.class);
                intent.setAction((String) txt_mail.getText());
                intent.putExtra("name", txt_mail.getText());
                intent.putExtra("title", "Email");
                //启动页面
                startActivity(intent);
                break;
            case R.id.l_xm:
                intent = new Intent();
                intent.setClass(InformationActivity.this, UsernameActivity.class);
                intent.setAction((String) txt_xm.getText());
                intent.putExtra("name", txt_xm.getText());
                intent.putExtra("title", t_xm.getText().toString());
                //启动页面
                startActivity(intent);
                break;
            case R.id.l_sf:
                pop = new PopupWindow(v3, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                pop.setFocusable(true);// 获取焦点，点击屏幕其他地方focusable也能消失
                pop.showAtLocation(l_sf, Gravity.CENTER, 0, 0);
                break;
            case R.id.l_jzcs:
                showJD();
                break;
            case R.id.l_yhm:
                Toast.makeText(InformationActivity.this, "用户名不可以修改", Toast.LENGTH_SHORT).show();//短时间显示Toast
                break;
            case R.id.l_csrq:
                //时间选择器
                flag = 1;
                // flag 1 stops getChildView, which acts only on 0, from wiring the country list;
                // this row uses its own date dialog instead.
                showDatePickDialog(DateType.TYPE_YMD);
                break;
            case R.id.l_tx:
                btn_bk.setText("拍摄");
                btn_yjs.setText("相册");
                // The avatar menu takes the width of the cooperative-school row and wraps its
                // height, anchored at the bottom of the window; flag2 set to 2 makes its buttons
                // take or pick a photo.
                pop = new PopupWindow(v2, l_hzbx.getWidth(), ViewGroup.LayoutParams.WRAP_CONTENT);
                pop.setFocusable(true);// 获取焦点，点击屏幕其他地方focusable也能消失
                pop.showAtLocation(l_hzbx, Gravity.BOTTOM, 0, 0);
                flag2 = 2;
                break;
            case R.id.en:
                // Passes the current resource locale; changeAppLanguage switches between Chinese
                // and US English and restarts the screen.
                changeAppLanguage(getResources().getConfiguration().locale);
                break;
            default:
                break;

        }


        // First button of the shared popup. For flags 0 and 1 its label, Chinese or English, maps
        // to the Chinese value the server stores, such as Undergraduate to 本科 or Male to 男. For
        // flag 2 it starts the camera once CAMERA permission is held, and otherwise asks for it
        // with request code 1.
        btn_bk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pop.dismiss();
                if (flag2 == 0) {//合作办学
                    setText(txt_hzbx, (String) btn_bk.getText());
                    limit = "cooperativeSchoolType";
                    if (btn_bk.getText().toString().equals("本科") || btn_bk.getText().toString().equals("Undergraduate")) {
                        limit_content = "本科";
                    }

                    save();
                } else if (flag2 == 1) {//性别
                    setText(txt_xb, (String) btn_bk.getText());
                    limit = "sex";
                    if (btn_bk.getText().toString().equals("男") || btn_bk.getText().toString().equals("Male")) {
                        limit_content = "男";
                    }

                    save();
                } else if (flag2 == 2) {//头像

                    //申请访问摄像头权限
                    if (ActivityCompat.checkSelfPermission(InformationActivity.this,
                            Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                        //用户拒绝授权
                        if (ActivityCompat.shouldShowRequestPermissionRationale(InformationActivity.this,
                                Manifest.permission.CAMERA)) {
                            // After an earlier denial a dialog comes first; ok requests the
                            // permission again with code 1, and cancel does nothing.
                            AlertDialog alertDialog = new AlertDialog.Builder(InformationActivity.this)
                                    .setTitle("title")
                                    .setPositiveButton("ok", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            //直接请求权限
                                            ActivityCompat.requestPermissions(InformationActivity.this,
                                                    new String[]{Manifest.permission.CAMERA}, 1);
                                        }
                                    }).setNegativeButton("cancel", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {

                                        }
                                    }).create();
                            alertDialog.show();
                        } else {//直接请求权限
                            ActivityCompat.requestPermissions(InformationActivity.this,
                                    new String[]{Manifest.permission.CAMERA}, 1);
                        }
                    } else {//用户已经授权，相机操作;

                        // Permission is already granted, so takePhoto writes to mImageUri and
                        // returns through onActivityResult with code 1.
                        takePhoto();
                    }


                }
            }
        });
        // Second button: Graduate maps to 研究生 and Female to 女. With flag2 set to 2 it opens the
        // gallery instead, with request code 2.
        btn_yjs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pop.dismiss();
                if (flag2 == 0) {//合作办学
                    setText(txt_hzbx, (String) btn_yjs.getText());
                    limit = "cooperativeSchoolType";
                    if (btn_yjs.getText().toString().equals("研究生") || btn_yjs.getText().toString().equals("Graduate")) {
                        limit_content = "研究生";
                    }

                    save();
                } else if (flag2 == 1) {//性别
                    setText(txt_xb, (String) btn_yjs.getText());
                    limit = "sex";
                    if (btn_yjs.getText().toString().equals("女") || btn_yjs.getText().toString().equals("Female")) {
                        limit_content = "女";
                    }

                    save();
                } else if (flag2 == 2) {//头像

                    photos();
                }
            }
        });


        // Each identity button maps its Chinese or English label to the Chinese value sent as
        // identify. After a successful save, save may delete the timeline if the identity is now
        // student or parent.
        btn_xs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pop.dismiss();
                setText(txt_sf, (String) btn_xs.getText());
                limit = "identify";
                if (btn_xs.getText().equals("学生") || btn_xs.getText().equals("Student")) {
                    limit_content = "学生";
                }
                save();

            }
        });
        btn_xy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pop.dismiss();
                setText(txt_sf, (String) btn_xy.getText());
                limit = "identify";
                if (btn_xy.getText().equals("校友") || btn_xy.getText().equals("Alumnus")) {
                    limit_content = "校友";
                }
                save();

            }
        });
        btn_jzqy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pop.dismiss();
                setText(txt_sf, (String) btn_jzqy.getText());
                limit = "identify";
                if (btn_jzqy.getText().equals("家长&亲友") || btn_jzqy.getText().equals("Parent")) {
                    limit_content = "家长&亲友";
                }
                save();

            }
        });
        btn_qt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pop.dismiss();
                setText(txt_sf, (String) btn_qt.getText());
                limit = "identify";
                if (btn_qt.getText().equals("其他") || btn_qt.getText().equals("Other")) {
                    limit_content = "其他";
                }

                save();

            }
        });
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pop.dismiss();
            }
        });

        btn_cancel2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pop.dismiss();
            }
        });
        // Cancelling the international-school popup calls show, which resets the highlighted
        // options and the working schoolType and schoolSystem to the saved ones, so unsaved picks
        // are dropped.
        btn_cancel3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pop.dismiss();
                show();
            }
        });

        // Choosing primary school hides the system block and clears qttx and the text box, so a
        // confirm then sends an empty other-system text along with the current schoolSystem.
        gjxx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                schoolType = "国际小学";
                gjxx.setTextColor(Color.parseColor("#222222"));
                gjxx.setTextSize(18);
                gjcz.setTextColor(Color.parseColor("#C9C9C9"));
                gjcz.setTextSize(15);
                gjgz.setTextColor(Color.parseColor("#C9C9C9"));
                gjgz.setTextSize(15);
                ll_tx2.setVisibility(View.GONE);
                qttx = "";
                edt_qt.setText(qttx);

            }
        });

        // Middle and high school show the system block, and the text box appears only when the
        // working system is exactly 其他. The box and qttx are cleared either way.
        gjcz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                schoolType = "国际初中";
                gjxx.setTextColor(Color.parseColor("#C9C9C9"));
                gjxx.setTextSize(15);
                gjcz.setTextColor(Color.parseColor("#222222"));
                gjcz.setTextSize(18);
                gjgz.setTextColor(Color.parseColor("#C9C9C9"));
                gjgz.setTextSize(15);


                ll_tx2.setVisibility(View.VISIBLE);
                if (schoolSystem.equals("其他")) {
                    edt_qt.setVisibility(View.VISIBLE);
                } else {
                    edt_qt.setVisibility(View.GONE);
                }


                qttx = "";
                edt_qt.setText(qttx);

            }
        });

        gjgz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                schoolType = "国际高中";
                gjxx.setTextColor(Color.parseColor("#C9C9C9"));
                gjxx.setTextSize(15);
                gjcz.setTextColor(Color.parseColor("#C9C9C9"));
                gjcz.setTextSize(15);
                gjgz.setTextColor(Color.parseColor("#222222"));
                gjgz.setTextSize(18);


                ll_tx2.setVisibility(View.VISIBLE);
                if (schoolSystem.equals("其他")) {
                    edt_qt.setVisibility(View.VISIBLE);
                } else {
                    edt_qt.setVisibility(View.GONE);
                }


                qttx = "";
                edt_qt.setText(qttx);
            }
        });

        // Each system option highlights itself (dark, size 18) and dims the other six (light grey,
        // size 15). Every option except 其他 hides and clears the text box.
        mgtx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                schoolSystem = "美国体系";
                mgtx.setTextColor(Color.parseColor("#222222"));
                mgtx.setTextSize(18);
                ygtx.setTextColor(Color.parseColor("#C9C9C9"));
                ygtx.setTextSize(15);
                ibtx.setTextColor(Color.parseColor("#C9C9C9"));
                ibtx.setTextSize(15);
                jndtx.setTextColor(Color.parseColor("#C9C9C9"));
                jndtx.setTextSize(15);
                aztx.setTextColor(Color.parseColor("#C9C9C9"));
                aztx.setTextSize(15);
                qt.setTextColor(Color.parseColor("#C9C9C9"));
                qt.setTextSize(15);
                zwjd.setTextColor(Color.parseColor("#C9C9C9"));
                zwjd.setTextSize(15);
                edt_qt.setVisibility(View.GONE);
                edt_qt.setText("");
            }
        });
        ygtx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                schoolSystem = "英国体系";
                mgtx.setTextColor(Color.parseColor("#C9C9C9"));
                mgtx.setTextSize(15);
                ygtx.setTextColor(Color.parseColor("#222222"));
                ygtx.setTextSize(18);
                ibtx.setTextColor(Color.parseColor("#C9C9C9"));
                ibtx.setTextSize(15);
                jndtx.setTextColor(Color.parseColor("#C9C9C9"));
                jndtx.setTextSize(15);
                aztx.setTextColor(Color.parseColor("#C9C9C9"));
                aztx.setTextSize(15);
                qt.setTextColor(Color.parseColor("#C9C9C9"));
                qt.setTextSize(15);
                zwjd.setTextColor(Color.parseColor("#C9C9C9"));
                zwjd.setTextSize(15);
                edt_qt.setVisibility(View.GONE);
                edt_qt.setText("");
            }
        });
        ibtx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                schoolSystem = "IB体系";
                mgtx.setTextColor(Color.parseColor("#C9C9C9"));
                mgtx.setTextSize(15);
                ygtx.setTextColor(Color.parseColor("#C9C9C9"));
                ygtx.setTextSize(15);
                ibtx.setTextColor(Color.parseColor("#222222"));
                ibtx.setTextSize(18);
                jndtx.setTextColor(Color.parseColor("#C9C9C9"));
                jndtx.setTextSize(15);
                aztx.setTextColor(Color.parseColor("#C9C9C9"));
                aztx.setTextSize(15);
                qt.setTextColor(Color.parseColor("#C9C9C9"));
                qt.setTextSize(15);
                zwjd.setTextColor(Color.parseColor("#C9C9C9"));
                zwjd.setTextSize(15);
                edt_qt.setVisibility(View.GONE);
                edt_qt.setText("");
            }
        });
        jndtx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                schoolSystem = "加拿大体系";
                mgtx.setTextColor(Color.parseColor("#C9C9C9"));
                mgtx.setTextSize(15);
                ygtx.setTextColor(Color.parseColor("#C9C9C9"));
                ygtx.setTextSize(15);
                ibtx.setTextColor(Color.parseColor("#C9C9C9"));
                ibtx.setTextSize(15);
                jndtx.setTextColor(Color.parseColor("#222222"));
                jndtx.setTextSize(18);
                aztx.setTextColor(Color.parseColor("#C9C9C9"));
                aztx.setTextSize(15);
                qt.setTextColor(Color.parseColor("#C9C9C9"));
                qt.setTextSize(15);
                zwjd.setTextColor(Color.parseColor("#C9C9C9"));
                zwjd.setTextSize(15);
                edt_qt.setVisibility(View.GONE);
                edt_qt.setText("");
            }
        });
        aztx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                schoolSystem = "澳洲体系";
                mgtx.setTextColor(Color.parseColor("#C9C9C9"));
                mgtx.setTextSize(15);
                ygtx.setTextColor(Color.parseColor("#C9C9C9"));
                ygtx.setTextSize(15);
                ibtx.setTextColor(Color.parseColor("#C9C9C9"));
                ibtx.setTextSize(15);
                jndtx.setTextColor(Color.parseColor("#C9C9C9"));
                jndtx.setTextSize(15);
                aztx.setTextColor(Color.parseColor("#222222"));
                aztx.setTextSize(18);
                qt.setTextColor(Color.parseColor("#C9C9C9"));
                qt.setTextSize(15);
                zwjd.setTextColor(Color.parseColor("#C9C9C9"));
                zwjd.setTextSize(15);
                edt_qt.setVisibility(View.GONE);
                edt_qt.setText("");
            }
        });
        // 其他 shows the box and fills it from qttx, the working other-system text.
        qt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                schoolSystem = "其他";
                mgtx.setTextColor(Color.parseColor("#C9C9C9"));
                mgtx.setTextSize(15);
                ygtx.setTextColor(Color.parseColor("#C9C9C9"));
                ygtx.setTextSize(15);
                ibtx.setTextColor(Color.parseColor("#C9C9C9"));
                ibtx.setTextSize(15);
                jndtx.setTextColor(Color.parseColor("#C9C9C9"));
                jndtx.setTextSize(15);
                aztx.setTextColor(Color.parseColor("#C9C9C9"));
                aztx.setTextSize(15);
                qt.setTextColor(Color.parseColor("#222222"));
                qt.setTextSize(18);
                zwjd.setTextColor(Color.parseColor("#C9C9C9"));
                zwjd.setTextSize(15);
                edt_qt.setVisibility(View.VISIBLE);
                edt_qt.setText(qttx);
            }
        });
        zwjd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                schoolSystem = "暂未决定";
                mgtx.setTextColor(Color.parseColor("#C9C9C9"));
                mgtx.setTextSize(15);
                ygtx.setTextColor(Color.parseColor("#C9C9C9"));
                ygtx.setTextSize(15);
                ibtx.setTextColor(Color.parseColor("#C9C9C9"));
                ibtx.setTextSize(15);
                jndtx.setTextColor(Color.parseColor("#C9C9C9"));
                jndtx.setTextSize(15);
                aztx.setTextColor(Color.parseColor("#C9C9C9"));
                aztx.setTextSize(15);
                qt.setTextColor(Color.parseColor("#C9C9C9"));
                qt.setTextSize(15);
                zwjd.setTextColor(Color.parseColor("#222222"));
                zwjd.setTextSize(18);
                edt_qt.setVisibility(View.GONE);
                edt_qt.setText("");
            }
        });
        // Confirm writes the raw Chinese schoolType into the row right away, before the server
        // replies, rather than the localized label Info uses. saveGjxx then sends type, system and
        // text together.
        btn_qd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pop.dismiss();
                setText(txt_gjxx, schoolType);
                //保存用户资料
                saveGjxx();

            }
        });
    }

    //字符转为汉语拼音
    public static String toPinYin(char str) {
        // Converts one character with its tone mark, so 吕 gives lǚ. pinyin4j rejects
        // WITH_TONE_MARK unless the v type is WITH_U_UNICODE, so these two settings go together.
        // Only characters from U+4E00 to U+9FA5 are passed to the library, and for a character
        // with several readings the first is returned.
        HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
        format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        format.setToneType(HanyuPinyinToneType.WITH_TONE_MARK);
        format.setVCharType(HanyuPinyinVCharType.WITH_U_UNICODE);

        String[] pinyin = null;
        if (str >= '\u4E00' && str <= '\u9FA5') {
            try {
                pinyin = PinyinHelper.toHanyuPinyinStringArray(str, format);
            } catch (BadHanyuPinyinOutputFormatCombination e) {
                e.printStackTrace();
            }
        }
        return pinyin[0];
    }

    //将字符串中的中文转化为拼音,其他字符不变

    public static String getPingYin(String inputString) {
        // Lowercase and toneless, with ü written as v, so 吕 gives lv and 常州 gives changzhou. The
        // input is trimmed; each character in U+4E00..U+9FA5 becomes its first reading and any
        // other character is copied unchanged, so abc常 gives abcchang. The catch sits outside the
        // loop, so a format error stops the conversion and returns what was built so far.
        HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
        format.setCaseType(HanyuPinyinCaseType.LOWERCASE);//输出小写
        format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);//不带声调输出
        format.setVCharType(HanyuPinyinVCharType.WITH_V);

        char[] input = inputString.trim().toCharArray();
        String output = "";
        try {
            for (char curchar : input) {
                if (java.lang.Character.toString(curchar).matches("[\\u4E00-\\u9FA5]+")) {
                    String[] temp = PinyinHelper.toHanyuPinyinStringArray(curchar, format);
                    output += temp[0];
                } else
                    output += java.lang.Character.toString(curchar);
            }
        } catch (BadHanyuPinyinOutputFormatCombination e) {
            e.printStackTrace();
        }
        return output;
    }

    //按已保存的学校类型和体系刷新国际学校弹窗的选中状态
    private void show() {
        // Copying the saved values over the working ones is what makes cancelling or reloading
        // drop unsaved picks. A saved type outside the three known ones falls back to 国际高中, and
        // only 国际小学 hides the system block.
        System.out.println("lx2==" + savedSchoolType + ";tx2==" + savedSchoolSystem + ";qttx2==" + qttx2);
        if (savedSchoolType.equals("国际小学")) {
            schoolType = "国际小学";
            gjxx.setTextColor(Color.parseColor("#222222"));
            gjxx.setTextSize(18);
            gjcz.setTextColor(Color.parseColor("#C9C9C9"));
            gjcz.setTextSize(15);
            gjgz.setTextColor(Color.parseColor("#C9C9C9"));
            gjgz.setTextSize(15);
            ll_tx2.setVisibility(View.GONE);
        } else if (savedSchoolType.equals("国际初中")) {
            schoolType = "国际初中";
            gjxx.setTextColor(Color.parseColor("#C9C9C9"));
            gjxx.setTextSize(15);
            gjcz.setTextColor(Color.parseColor("#222222"));
            gjcz.setTextSize(18);
            gjgz.setTextColor(Color.parseColor("#C9C9C9"));
            gjgz.setTextSize(15);
            ll_tx2.setVisibility(View.VISIBLE);
        } else if (savedSchoolType.equals("国际高中")) {
            schoolType = "国际高中";
            gjxx.setTextColor(Color.parseColor("#C9C9C9"));
            gjxx.setTextSize(15);
            gjcz.setTextColor(Color.parseColor("#C9C9C9"));
            gjcz.setTextSize(15);
            gjgz.setTextColor(Color.parseColor("#222222"));
            gjgz.setTextSize(18);
            ll_tx2.setVisibility(View.VISIBLE);
        } else {
            schoolType = "国际高中";
            gjxx.setTextColor(Color.parseColor("#C9C9C9"));
            gjxx.setTextSize(15);
            gjcz.setTextColor(Color.parseColor("#C9C9C9"));
            gjcz.setTextSize(15);
            gjgz.setTextColor(Color.parseColor("#222222"));
            gjgz.setTextSize(18);
            ll_tx2.setVisibility(View.VISIBLE);
        }

        // A saved 其他（请说明） becomes 其他, so the option clicks and the text-box checks compare against
        // a single value. Any unlisted system falls back to 加拿大体系, while Info defaults a missing
        // one to 美国体系.
        if (savedSchoolSystem.equals("美国体系")) {
            schoolSystem = "美国体系";
            mgtx.setTextColor(Color.parseColor("#222222"));
            mgtx.setTextSize(18);
            ygtx.setTextColor(Color.parseColor("#C9C9C9"));
            ygtx.setTextSize(15);
            ibtx.setTextColor(Color.parseColor("#C9C9C9"));
            ibtx.setTextSize(15);
            jndtx.setTextColor(Color.parseColor("#C9C9C9"));
            jndtx.setTextSize(15);
            aztx.setTextColor(Color.parseColor("#C9C9C9"));
            aztx.setTextSize(15);
            qt.setTextColor(Color.parseColor("#C9C9C9"));
            qt.setTextSize(15);
            zwjd.setTextColor(Color.parseColor("#C9C9C9"));
            zwjd.setTextSize(15);
        } else if (savedSchoolSystem.equals("英国体系")) {
            schoolSystem = "英国体系";
            mgtx.setTextColor(Color.parseColor("#C9C9C9"));
            mgtx.setTextSize(15);
            ygtx.setTextColor(Color.parseColor("#222222"));
            ygtx.setTextSize(18);
            ibtx.setTextColor(Color.parseColor("#C9C9C9"));
            ibtx.setTextSize(15);
            jndtx.setTextColor(Color.parseColor("#C9C9C9"));
            jndtx.setTextSize(15);
            aztx.setTextColor(Color.parseColor("#C9C9C9"));
            aztx.setTextSize(15);
            qt.setTextColor(Color.parseColor("#C9C9C9"));
            qt.setTextSize(15);
            zwjd.setTextColor(Color.parseColor("#C9C9C9"));
            zwjd.setTextSize(15);
        } else if (savedSchoolSystem.equals("IB体系")) {
            schoolSystem = "IB体系";
            mgtx.setTextColor(Color.parseColor("#C9C9C9"));
            mgtx.setTextSize(15);
            ygtx.setTextColor(Color.parseColor("#C9C9C9"));
            ygtx.setTextSize(15);
            ibtx.setTextColor(Color.parseColor("#222222"));
            ibtx.setTextSize(18);
            jndtx.setTextColor(Color.parseColor("#C9C9C9"));
            jndtx.setTextSize(15);
            aztx.setTextColor(Color.parseColor("#C9C9C9"));
            aztx.setTextSize(15);
            qt.setTextColor(Color.parseColor("#C9C9C9"));
            qt.setTextSize(15);
            zwjd.setTextColor(Color.parseColor("#C9C9C9"));
            zwjd.setTextSize(15);
        } else if (savedSchoolSystem.equals("加拿大体系")) {
            schoolSystem = "加拿大体系";
            mgtx.setTextColor(Color.parseColor("#C9C9C9"));
            mgtx.setTextSize(15);
            ygtx.setTextColor(Color.parseColor("#C9C9C9"));
            ygtx.setTextSize(15);
            ibtx.setTextColor(Color.parseColor("#C9C9C9"));
            ibtx.setTextSize(15);
            jndtx.setTextColor(Color.parseColor("#222222"));
            jndtx.setTextSize(18);
            aztx.setTextColor(Color.parseColor("#C9C9C9"));
            aztx.setTextSize(15);
            qt.setTextColor(Color.parseColor("#C9C9C9"));
            qt.setTextSize(15);
            zwjd.setTextColor(Color.parseColor("#C9C9C9"));
            zwjd.setTextSize(15);
        } else if (savedSchoolSystem.equals("澳洲体系")) {
            schoolSystem = "澳洲体系";
            mgtx.setTextColor(Color.parseColor("#C9C9C9"));
            mgtx.setTextSize(15);
            ygtx.setTextColor(Color.parseColor("#C9C9C9"));
            ygtx.setTextSize(15);
            ibtx.setTextColor(Color.parseColor("#C9C9C9"));
            ibtx.setTextSize(15);
            jndtx.setTextColor(Color.parseColor("#C9C9C9"));
            jndtx.setTextSize(15);
            aztx.setTextColor(Color.parseColor("#222222"));
            aztx.setTextSize(18);
            qt.setTextColor(Color.parseColor("#C9C9C9"));
            qt.setTextSize(15);
            zwjd.setTextColor(Color.parseColor("#C9C9C9"));
            zwjd.setTextSize(15);
        } else if (savedSchoolSystem.equals("其他") || savedSchoolSystem.equals("其他（请说明）")) {
            schoolSystem = "其他";
            mgtx.setTextColor(Color.parseColor("#C9C9C9"));
            mgtx.setTextSize(15);
            ygtx.setTextColor(Color.parseColor("#C9C9C9"));
            ygtx.setTextSize(15);
            ibtx.setTextColor(Color.parseColor("#C9C9C9"));
            ibtx.setTextSize(15);
            jndtx.setTextColor(Color.parseColor("#C9C9C9"));
            jndtx.setTextSize(15);
            aztx.setTextColor(Color.parseColor("#C9C9C9"));
            aztx.setTextSize(15);
            qt.setTextColor(Color.parseColor("#222222"));
            qt.setTextSize(18);
            zwjd.setTextColor(Color.parseColor("#C9C9C9"));
            zwjd.setTextSize(15);

            // Only this branch refills the box, from qttx2, the last loaded or saved other-system
            // text.
            edt_qt.setVisibility(View.VISIBLE);
            edt_qt.setText(qttx2);
        } else if (savedSchoolSystem.equals("暂未决定")) {
            schoolSystem = "暂未决定";
            mgtx.setTextColor(Color.parseColor("#C9C9C9"));
            mgtx.setTextSize(15);
            ygtx.setTextColor(Color.parseColor("#C9C9C9"));
            ygtx.setTextSize(15);
            ibtx.setTextColor(Color.parseColor("#C9C9C9"));
            ibtx.setTextSize(15);
            jndtx.setTextColor(Color.parseColor("#C9C9C9"));
            jndtx.setTextSize(15);
            aztx.setTextColor(Color.parseColor("#C9C9C9"));
            aztx.setTextSize(15);
            qt.setTextColor(Color.parseColor("#C9C9C9"));
            qt.setTextSize(15);
            zwjd.setTextColor(Color.parseColor("#222222"));
            zwjd.setTextSize(18);
        } else {
            schoolSystem = "加拿大体系";
            mgtx.setTextColor(Color.parseColor("#C9C9C9"));
            mgtx.setTextSize(15);
            ygtx.setTextColor(Color.parseColor("#C9C9C9"));
            ygtx.setTextSize(15);
            ibtx.setTextColor(Color.parseColor("#C9C9C9"));
            ibtx.setTextSize(15);
            jndtx.setTextColor(Color.parseColor("#222222"));
            jndtx.setTextSize(18);
            aztx.setTextColor(Color.parseColor("#C9C9C9"));
            aztx.setTextSize(15);
            qt.setTextColor(Color.parseColor("#C9C9C9"));
            qt.setTextSize(15);
            zwjd.setTextColor(Color.parseColor("#C9C9C9"));
            zwjd.setTextSize(15);
        }
    }

    /**
     * A language ending in zh switches to Locale.US, and anything else switches to
     * SIMPLIFIED_CHINESE. updateConfiguration changes the shared Resources, then the screen
     * restarts so its views inflate again with the new strings. The en label set here belongs to
     * the instance that is finishing.
     */
    public void changeAppLanguage(Locale local) {
        Locale locale;
        if (local.getLanguage().endsWith("zh")) {
            en.setText("EN");
            locale = Locale.US;
        } else {
            en.setText("ZH");
            locale = Locale.SIMPLIFIED_CHINESE;
        }
        Resources resources = getResources();
        DisplayMetrics dm = resources.getDisplayMetrics();
        Configuration configuration = getResources().getConfiguration();
        // setLocale exists from API 17; before that the public locale field is assigned directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            configuration.setLocale(locale);
        } else {
            configuration.locale = locale;
        }
        getResources().updateConfiguration(configuration, dm);
        /** 重启当前页面 **/
        finish();
        Intent intent = new Intent(this, InformationActivity.class);
        startActivity(intent);
    }

    /**
     * Starts the camera with request code 1 and no EXTRA_OUTPUT; the handler for code 1 reads
     * mImageUri rather than the returned intent.
     */
    private void camera(){
        Intent intent = new Intent();
        intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);

        intent.addCategory(Intent.CATEGORY_DEFAULT);
        startActivityForResult(intent, 1);
    }

    /**
     * 拍照功能
     */
    private void takePhoto2(){

        // First checks that some activity can handle the capture intent, then has the camera write
        // into a uniquely named file in the app's external Pictures directory. Nothing starts if
        // either check fails.
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // 开启系统拍照的Activity
        if (takePictureIntent.resolveActivity(getPackageManager()) != null) {
            File photoFile = createImageFile();
            // 存放照片的文件是否创建成功了?
            if (photoFile != null) {
                // 大于等于7.0使用provider的方式创建一个Uri
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    // From API 24 a file Uri passed to another app throws FileUriExposedException,
                    // so the file is shared through the app's FileProvider authority instead.
                    mImageUri = FileProvider.getUriForFile(InformationActivity.this,
                            "com.zennemex.fileprovider",
                            photoFile);
                } else {
                    mImageUri = Uri.fromFile(photoFile);
                }
                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, mImageUri);

                // 开始拍照，1就是一个标记
                startActivityForResult(takePictureIntent, 1);
            }
        }
    }
    /**
     * 使用相机拍照
     */
    private void takePhoto() {

        // Uses one fixed file, output_image.jpg in the external cache directory, deleted and
        // recreated each time so the camera writes into an empty file. mImageUri points at it
        // until SaveImg reads it.
        File outputImage = new File(getExternalCacheDir(), "output_image.jpg");
        try {
            if (outputImage.exists()) {
                outputImage.delete();
            }
            outputImage.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // The same FileProvider rule as in takePhoto2 applies: API 24 and later need a content
            // Uri for the camera app.
            mImageUri = FileProvider.getUriForFile(this, "com.zennemex.fileprovider", outputImage);
        } else {
            mImageUri = Uri.fromFile(outputImage);
        }


        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        //设置我们自己定义的Uri路径
        intent.putExtra(MediaStore.EXTRA_OUTPUT, mImageUri);
        startActivityForResult(intent, 1);
    }
    /*
    创建并返回相机拍照图片的File文件对象
     */
    private File createImageFile(){
        // 时间戳作为文件名前缀
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        // The prefix is JPEG_ followed by a yyyyMMdd_HHmmss timestamp and an underscore.
        // createTempFile adds generated characters before .jpg, so two calls in the same second
        // still get different names. An IOException gives null, which takePhoto2 checks.
        String imageFileName = "JPEG_" + timeStamp + "_";
        File storageDir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        File image = null;
        try {
            image = File.createTempFile(
                    imageFileName,  /* prefix */
                    ".jpg",         /* suffix */
                    storageDir      /* directory */
            );
        } catch (IOException e) {
            e.printStackTrace();
        }
        return image;
    }

    /**
     * 启动相册
     */
    private void photos(){
        // Opens a picker over external images with request code 2; onActivityResult passes the
        // chosen Uri to gotoClipActivity.
        Intent intent = new Intent(Intent.ACTION_PICK, null);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        startActivityForResult(intent, 2);
    }

    /**
     * Runs after the camera returns. It decodes the photo at mImageUri twice, one bitmap for each
     * write, into a new file named by the current milliseconds under /coffee in the public
     * external storage root. The file is created only if missing and WRITE_EXTERNAL_STORAGE is
     * granted.
     */
    private void SaveImg(){
        try {
            System.out.println("拍照==="+mImageUri);
            Bitmap bitmap = BitmapFactory.decodeStream(getContentResolver().openInputStream(mImageUri));
            Bitmap bitmap1 = BitmapFactory.decodeStream(getContentResolver().openInputStream(mImageUri));

            String IMAGE_FILE_path = System.currentTimeMillis() + ".jpg";

            //图片名字
            file = new File(Environment.getExternalStoragePublicDirectory(""), "/coffee/" + IMAGE_FILE_path);

            //检查图片是否存在，不存在且有写入权限时新建文件
            try {
                if (!file.exists() && ActivityCompat.checkSelfPermission(this,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                    file.createNewFile();
                }

            } catch (IOException e) {

                e.printStackTrace();

            } catch (Exception e) {

                e.printStackTrace();
            }

            FileOutputStream fop = null;
            //拍照
            try {

                // Writing happens only if the file exists, so without the storage permission
                // nothing is written at quality 0.
                if (file.exists()) {

                    fop = new FileOutputStream(file);

                    // 第二参向是图片质量，0-100 越大品质越好

                    bitmap.compress(Bitmap.CompressFormat.JPEG, 0, fop);
                }

            } catch (Exception e) {
                System.out.println("错误1==" + e);
            } finally {

                try {
                    System.out.println("file==" + file);
                    System.out.println("s地址2==" + bitmap);
                    fop.flush();

                    fop.close();
                    //压缩图片
                    BufferedOutputStream fos2 = new BufferedOutputStream(new FileOutputStream(file));
                    // Opening a new FileOutputStream truncates the file, so this quality-40 JPEG
                    // replaces the quality-0 one before the file's Uri goes to the cropper.
                    bitmap1.compress(Bitmap.CompressFormat.JPEG, 40, fos2);

                    fos2.flush();
                    fos2.close();

                    gotoClipActivity(Uri.fromFile(file));
                    System.out.println("地址=" + file.getPath());

                } catch (Exception e) {

                    System.out.println("拍照错误3==" + e);
                }
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
    }

    /***
     * 读取照片exif信息中的旋转角度
     * @param path
     *            照片路径
     * @return角度
     */
    public static int readPictureDegree(String path) {
        // Maps the EXIF orientation tag to a clockwise angle: ROTATE_90 gives 90, ROTATE_180 gives
        // 180 and ROTATE_270 gives 270. A missing tag, a flip or transpose value, or an
        // IOException while reading the file all give 0.
        int degree = 0;
        try {
            ExifInterface exifInterface = new ExifInterface(path);
            // 获取图片的旋转角度，有的图片本身带有旋转信息的，不正确处理的话可能会出现照片旋转问题
            int orientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            System.out.println("readPictureDegree : orientation = " + orientation);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    degree = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    degree = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    degree = 270;
                    break;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return degree;
    }

    /**
     * 旋转Bitmap照片
     */
    public static Bitmap rotateBitmap(int angle, Bitmap bitmap) {
        //旋转图片 动作
        Matrix matrix = new Matrix();
        // Returns a new bitmap. For 90 or 270 degrees the width and height swap, so 400x300
        // becomes 300x400, and the final true turns on filtering for smoother edges.
        matrix.postRotate(angle);
        // 创建新的图片
        Bitmap resizedBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        return resizedBitmap;
    }





    /**

     * 将本地图片文件转换成可共享的uri

     *

     * @param imageFile 本地图片文件

     * @return 共享的uri

     */

    public static Uri getImageContentUri(Context context, File imageFile) {


        // Looks for a MediaStore image row whose DATA column equals the file's absolute path.
        String filePath = imageFile.getAbsolutePath();

        Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,

                new String[]{MediaStore.Images.Media._ID}, MediaStore.Images.Media.DATA + "=? ",

                new String[]{filePath}, null);

        // A match appends its _ID to the external images base Uri. Otherwise an existing file is
        // inserted as a new row and the insert's Uri is returned, and a missing file gives null.
        if (cursor != null && cursor.moveToFirst()) {

            int id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));

            Uri baseUri = Uri.parse("content://media/external/images/media");

            return Uri.withAppendedPath(baseUri, "" + id);

        } else {

            if (imageFile.exists()) {

                ContentValues values = new ContentValues();

                values.put(MediaStore.Images.Media.DATA, filePath);

                return context.getContentResolver().insert(

                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);

            } else {

                return null;

            }

        }

    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any result other than RESULT_OK, such as a cancelled camera or picker, is ignored. Codes
        // 1 (camera) and 2 (gallery) both lead to the cropper. Its code 3 result is decoded from
        // its real file path, shown in the avatar view and uploaded through saveBitmap.
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1:
                    SaveImg();
                    break;
                case 2:
                    if (resultCode == RESULT_OK) {
                        gotoClipActivity(data.getData());
                    }
                    break;
                case 3://裁剪回调
                    System.out.println("照片3==="+data.getData());
                    if (resultCode == RESULT_OK) {
                        final Uri resultUri = data.getData();
                        // A crop reply without data ends the flow with no upload.
                        if (null == resultUri) {
                            return;
                        }
                        String realFilePathFromUri = FileUtil.getRealFilePathFromUri(getApplicationContext(), resultUri);
                        Bitmap bm = BitmapFactory.decodeFile(realFilePathFromUri);
                        if (type == 1) {
                            i_tx.setImageBitmap(bm);
                        }
                        saveBitmap(bm);

                    }
                    break;
            }
        }
    }


    /**
     * A null Uri is ignored. Otherwise ImgTailoring receives the image and type, and returns
     * through request code 3.
     */
    public void gotoClipActivity(Uri uri) {
        if (uri == null) {
            return;
        }
        Intent intent = new Intent();
        intent.setClass(this, ImgTailoring.class);
        intent.putExtra("type", type);
        intent.setData(uri);
        startActivityForResult(intent, 3);
    }

    public void startPhotoZoom(Uri uri, int size) {
        // Asks a system crop activity for a square crop scaled to 150x150 pixels, written as JPEG
        // to a new file under /coffee whose Uri is kept in uri2. The result returns as request
        // code 3, the same code ImgTailoring uses.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        // crop为true是设置在开启的intent中设置显示的view可以剪裁
        intent.putExtra("crop", "true");
        // aspectX,aspectY 是宽高的比例
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);

        // outputX,outputY 是剪裁图片的宽高
        intent.putExtra("outputX", 150);
        intent.putExtra("outputY", 150);
        System.out.println("裁剪1==" + uri);
        intent.putExtra("return-data", true);

        uri2 = Uri.fromFile(new File(Environment.getExternalStoragePublicDirectory(""), "/coffee/" + System.currentTimeMillis() + ".jpg"));
        // 指定输出到文件uri2
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri2);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("noFaceDetection", true); // no face detection
        startActivityForResult(intent, 3);
    }

    /**
     * 图片裁剪
     *
     * @param uri
     */
    protected void cutImage(Uri uri) {
        if (uri == null) {
            Log.i("tip", "The uri is not exist.");
        }
        // Builds the same 150x150 square crop request as startPhotoZoom and returns through
        // request code 3.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 150);
        intent.putExtra("outputY", 150);
        intent.putExtra("return-data", true);

        tempUri = Uri.fromFile(new File(Environment.getExternalStoragePublicDirectory(""), "/coffee/" + System.currentTimeMillis() + ".jpg"));
        // 指定输出到文件uri2
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri2);

        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("noFaceDetection", true); // no face detection
        startActivityForResult(intent, 3);
    }



    //取出裁剪返回的图片数据
    protected void setImageToView(Intent data) throws IOException {
        Bundle extras = data.getExtras();
        if (extras != null) {
            Bitmap bm = extras.getParcelable("data");
            //设置默认位置
            String IMAGE_FILE_LOCATION2 = System.currentTimeMillis() + ".jpg";
            File photo1 = new File(Environment.getExternalStoragePublicDirectory(""), "/coffee/photo" + IMAGE_FILE_LOCATION2);
        }
    }

    //将裁剪后的图片保存为文件并上传
    private void saveBitmap(Bitmap bitmap) {
        // Writes the cropped bitmap as a full-quality JPEG to a new millisecond-named file under
        // /coffee, then encodes the same bitmap again as Base64 for the upload. Any exception,
        // such as a missing /coffee directory making FileOutputStream fail, is printed and nothing
        // is uploaded.
        File file = new File(Environment.getExternalStoragePublicDirectory(""), "/coffee/" + System.currentTimeMillis() + ".jpg");

        try {
            BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(file));
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
            bos.flush();
            bos.close();
            String avatarString = bitmapToString(bitmap);
            System.out.println("照片名字==" + file);
            updateImg(file, avatarString);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A null bitmap gives "". The standard alphabet is used, on one line with NO_WRAP, as the data
     * URI expects.
     */
    public static String bitmapToString(Bitmap bitmap) {
        if (bitmap == null) {
            return "";
        }
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        return Base64.encodeToString(baos.toByteArray(), Base64.NO_WRAP);
    }

    private void updateImg(File file, String absensi) {
        try {
            // Sends the image as a data URI string together with the file as fileName.
            progressDialog = new CustomProgressDialog(this, R.style.progressDialog);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.show();
            JSONObject jsonObject = _F.createRequestJsonObj("/commonUpload/uploadLogo", "2");
            ((JSONObject) jsonObject.get("params")).put("fileName", file);
            ((JSONObject) jsonObject.get("params")).put("fileString", "data:image/jpeg;base64," + absensi);
            System.out.println(jsonObject);
            /** 传递监听 ***/
            final AnsmipWaitingTools fragment = new AnsmipWaitingTools(this);
            new AnsmipHttpConnection(this, new android.os.Handler() {
                @Override
                public void handleMessage(Message msg) {
                    _M response = _F.createResponseJsonObj(msg.obj.toString());
                    System.out.println("上传头像==" + msg.obj.toString());
                    JSONObject api = null;
                    try {
                        // A rescode 200 reply carries filePath, which is saved as headportrait.
                        // That save skips its own progress dialog, because this one is cancelled
                        // in finally, and it reloads the profile on success. Other codes end
                        // without a message.
                        if (response.getRescode() == 200) {
                            api = response.getData();
                            limit = "headportrait";
                            limit_content = api.getString("filePath");
                            save();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    } finally {

                        progressDialog.cancel();
                    }
                }
            }, fragment).postJson(jsonObject);
        } catch (Exception e) {
            Toast.makeText(InformationActivity.this, "服务异常，请稍后再试！", Toast.LENGTH_SHORT).show();
        }
    }

    private void showJD() {
        // Uses the picker that initArea built, so initArea must already have run.
        cityPicker.showCityPicker();
    }

    private void initArea() {
        // Applies the wheel type before the picker gets the config.
        jdCityConfig.setShowType(mWheelType);
        cityPicker = new JDCityPicker();
        cityPicker.init(this);
        cityPicker.setConfig(jdCityConfig);

        cityPicker.setOnCityItemClickListener(new OnCityItemClickListener() {
            @Override
            public void onSelected(ProvinceBean province, CityBean city, DistrictBean district) {
            if (mWheelType == JDCityConfig.ShowType.PRO_CITY_DIS) {

            } else {
                institutionsArrayList.clear();
                province1 = province.getName();
                city1 = city.getName();
                // Concatenating with an empty string keeps the ids as strings whatever type the
                // beans return.
                province2 = province.getId() + "";
                city2 = city.getId() + "";
                //提交到后台保存

                if (en.getText().toString().equals("ZH")) {
                    txt_jzcs.setText(getPingYin(city1));
                } else {
                    txt_jzcs.setText(province1 + " " + city1);
                }
                txt_jzcs.setTextColor(Color.parseColor("#666666"));
                saveAddress();
            }
            }

            @Override
            public void onCancel() {

            }
        });
    }

    /**
     * Sends one field, limit set to limit_content, together with the account id to the update
     * endpoint. For headportrait no dialog is created, and the finally block skips cancelling for
     * the same reason, so the two conditions must stay matched. limit is read again when the reply
     * arrives, not captured when the request is sent.
     */
    private void save() {
        try {
            if (!limit.equals("headportrait")) {
                progressDialog = new CustomProgressDialog(this, R.style.progressDialog);
                progressDialog.setCanceledOnTouchOutside(false);
                progressDialog.show();
            }

            JSONObject jsonObject = _F.createRequestJsonObj("/edu/user/eduuserextinfo/update", "2");
            ((JSONObject) jsonObject.get("params")).put("accountId", GetCzz.getUserId(this));
            ((JSONObject) jsonObject.get("params")).put(limit, limit_content);


            /** 传递监听 ***/
            final AnsmipWaitingTools fragment = new AnsmipWaitingTools(this);
            new AnsmipHttpConnection(this, new android.os.Handler() {
                @Override
                public void handleMessage(Message msg) {
                    _M response = _F.createResponseJsonObj(msg.obj.toString());
                    JSONObject api = response.getData();
                    try {
                        // Only a rescode 200 reply counts as saved; any other shows the server's
                        // message and changes nothing more.
                        if (response.getRescode() != 200) {
                            Toast.makeText(InformationActivity.this, response.getMsg(), Toast.LENGTH_SHORT).show();
                            return;
                        }
                        Toast.makeText(InformationActivity.this, "保存成功", Toast.LENGTH_SHORT).show();

                        //保存身份
                        String sf = "";
                        // 身份变为学生或家长时删除时间轴
                        if (txt_sf.getText().toString().equals("学生") || txt_sf.getText().toString().equals("Student")) {
                            sf = "学生";
                        } else if (txt_sf.getText().toString().equals("家长&亲友") || txt_sf.getText().toString().equals("Parent")) {
                            sf = "家长&亲友";
                        }

                        // Compares the identity on screen, normalised to 学生, 家长&亲友 or empty, with
                        // User.sf2 from the last Info load. If Info loaded 校友 and the row now
                        // shows Student, sf is 学生, the two differ and delSjz runs; picking 其他
                        // gives an empty sf and no call. This runs after every successful save,
                        // and User.sf2 changes only in Info.
                        if (!User.sf2.equals(sf)) {
                            if (txt_sf.getText().toString().equals("学生") || txt_sf.getText().toString().equals("Student")
                                    || txt_sf.getText().toString().equals("家长&亲友") || txt_sf.getText().toString().equals("Parent")) {
                                delSjz();
                            }
                        }

                        //头像更新后重新加载信息
                        if (limit.equals("headportrait")) {
                            // The avatar path changed on the server, so Info reloads to show the
                            // new image and store it in User and SPUtils.
                            Info();

                        }

                    } catch (Exception e) {
                    } finally {
                        if (!limit.equals("headportrait")) {
                            progressDialog.cancel();
                        }
                    }
                }
            }, fragment).postJson(jsonObject);
        } catch (Exception e) {
            Toast.makeText(InformationActivity.this, "服务异常，请稍后再试！", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Deletes the user's timeline by sending id=<account id> in canshu. On rescode 200 it builds a
     * yes/no dialog unless studyflag was "true"; yes opens TimesActivity with lxgj, rx_date, lxlb,
     * the identity label and cqb. Other codes show 设置失败, and exceptions while building the request
     * are swallowed.
     */
    public void delSjz() {

        try {

            JSONObject jsonObject = _F.createRequestJsonObj("/cuser/eduusertimeline/delete", "2");
            jsonObject.put("canshu", "id=" + GetCzz.getUserId(this));

            /** 传递监听 ***/
            final AnsmipWaitingTools fragment = new AnsmipWaitingTools(this);
            new AnsmipHttpConnection(this, new android.os.Handler() {
                @Override
                public void handleMessage(Message msg) {
                    _M response = _F.createResponseJsonObj(msg.obj.toString());
                    JSONObject api = response.getData();
                    if (response.getRescode() == 200) {
                        if (sfzd.equals("true")) {
                            return;
                        } else {
                            dialog_normal_notitle = new Dialog_normal_notitle(InformationActivity.this, R.style.MyDialogStyle);
                            dialog_normal_notitle.setInfo("个人信息有改动，是否重新设定时间轴？");
                            dialog_normal_notitle.setListenerNo(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                    dialog_normal_notitle.cancel();
                                }
                            });
                            dialog_normal_notitle.setListenerYes(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialog_normal_notitle.cancel();
                                    //跳转页面
                                    Intent intent = new Intent(InformationActivity.this, TimesActivity.class);
                                    intent.putExtra("lxgj", lxgj);
                                    intent.putExtra("rx_date", rx_date);
                                    intent.putExtra("lxlb", lxlb);
                                    intent.putExtra("sf", txt_sf.getText().toString());
                                    intent.putExtra("cqb", cqb);
                                    //启动页面
                                    startActivity(intent);
                                }
                            });


                            // The dialog shows only for intake 秋季班 with a student or parent
                            // identity in User.sf2. For Australia, New Zealand or the UK the
                            // category may also be 语言/预科（本科）, but for the US or Canada only the
                            // diploma and graduate categories qualify. With 加拿大 Canada, 研究生（艺术）,
                            // 秋季班 and 学生 it shows; with 语言/预科（本科） it does not. Any other country
                            // never shows it.
                            if (lxgj.equals("澳洲 Australia") || lxgj.equals("新西兰 New Zealand") || lxgj.equals("英国 United Kingdom")) {
                                if ((User.lxlb.equals("语言/预科（本科）") || User.lxlb.equals("文凭/本科（普通）") || User.lxlb.toString().equals("文凭/本科（艺术）")
                                        || User.lxlb.equals("研究生（普通）") || User.lxlb.equals("研究生（艺术）"))
                                        && User.cqb.equals("秋季班") && (User.sf2.equals("学生") || User.sf2.equals("家长&亲友"))) {
                                    dialog_normal_notitle.setInfo("个人信息有改动，是否重新设定时间轴？");
                                    dialog_normal_notitle.show();


                                }
                            } else if (lxgj.equals("美国 United States") || lxgj.equals("加拿大 Canada")) {
                                if ((User.lxlb.equals("文凭/本科（普通）") || User.lxlb.toString().equals("文凭/本科（艺术）")
                                        || User.lxlb.equals("研究生（普通）") || User.lxlb.equals("研究生（艺术）"))
                                        && User.cqb.equals("秋季班") && (User.sf2.equals("学生") || User.sf2.equals("家长&亲友"))) {
                                    dialog_normal_notitle.setInfo("个人信息有改动，是否重新设定时间轴？");
                                    dialog_normal_notitle.show();
                                }
                            }
                        }
                    } else {
                        Toast.makeText(InformationActivity.this, "设置失败", Toast.LENGTH_SHORT).show();
                    }
                }
            }, fragment).postJsonbyString(jsonObject);
        } catch (Exception e) {

        }

    }



    private void saveGjxx() {
        try {

            // Sends type, system and the box text in one update, and qttx takes that text at send
            // time. Unlike save, this uses no progress dialog.
            JSONObject jsonObject = _F.createRequestJsonObj("/edu/user/eduuserextinfo/update", "2");
            ((JSONObject) jsonObject.get("params")).put("accountId", GetCzz.getUserId(this));
            ((JSONObject) jsonObject.get("params")).put("internationalSchoolType", schoolType);
            ((JSONObject) jsonObject.get("params")).put("otherinternationalSchoolsystem", edt_qt.getText().toString());
            qttx = edt_qt.getText().toString();
            ((JSONObject) jsonObject.get("params")).put("internationalSchoolsystem", schoolSystem);
            System.out.println("国际学校="+jsonObject);
            /** 传递监听 ***/
            final AnsmipWaitingTools fragment = new AnsmipWaitingTools(this);
            new AnsmipHttpConnection(this, new android.os.Handler() {
                @Override
                public void handleMessage(Message msg) {
                    _M response = _F.createResponseJsonObj(msg.obj.toString());
                    JSONObject api = response.getData();
                    System.out.println("保存===" + msg.obj.toString());
                    if (response.getRescode() != 200) {
                        Toast.makeText(InformationActivity.this, response.getMsg(), Toast.LENGTH_SHORT).show();
                        return;
                    }
                    Toast.makeText(InformationActivity.this, "保存成功", Toast.LENGTH_SHORT).show();
                    // The working selection becomes the saved one once a 200 reply arrives.
                    // show() then redraws from it.
                    savedSchoolType = schoolType;
                    savedSchoolSystem = schoolSystem;
                    qttx2 = edt_qt.getText().toString();
                    show();
                }
            }, fragment).postJson(jsonObject);
        } catch (Exception e) {
            Toast.makeText(InformationActivity.this, "服务异常，请稍后再试！", Toast.LENGTH_SHORT).show();
        }
    }
    private void saveAddress() {
        try {

            // Sends the picker's province and city ids; onSelected has already changed the label,
            // and only a toast reports the result. provinceCode and cityCode stay as loaded until
            // Info runs again.
            JSONObject jsonObject = _F.createRequestJsonObj("/edu/user/eduuserextinfo/update", "2");
            ((JSONObject) jsonObject.get("params")).put("accountId", GetCzz.getUserId(this));
            ((JSONObject) jsonObject.get("params")).put("province", province2);
            ((JSONObject) jsonObject.get("params")).put("city", city2);
            /** 传递监听 ***/
            final AnsmipWaitingTools fragment = new AnsmipWaitingTools(this);
            new AnsmipHttpConnection(this, new android.os.Handler() {
                @Override
                public void handleMessage(Message msg) {
                    _M response = _F.createResponseJsonObj(msg.obj.toString());
                    JSONObject api = response.getData();
                    Toast.makeText(InformationActivity.this, response.getRescode() == 200 ? "保存成功" : response.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }, fragment).postJson(jsonObject);
        } catch (Exception e) {
            Toast.makeText(InformationActivity.this, "服务异常，请稍后再试！", Toast.LENGTH_SHORT).show();
        }
    }

    /** 出生日期选择 **/
    private void showDatePickDialog(DateType type) {
        // The type parameter shadows the int field of the same name, which stays untouched, and
        // TYPE_YMD from onClick selects year, month and day wheels.
        final DatePickDialog2 dialog = new DatePickDialog2(this);
        //设置上下年分限制
        dialog.setYearLimt(50);
        //设置标题
        dialog.setTitle("选择时间");
        //设置类型
        dialog.setType(type);
        //设置消息体的显示格式，日期格式
        dialog.setMessageFormat("yyyy-MM-dd HH:mm");
//设置选择回调
        dialog.setOnChangeLisener(null);
//设置点击确定按钮回调
        dialog.setOnSureLisener(new OnSureLisener() {
            @Override
            public void onSure(Date date) {
                // The row takes dialog.getSeldate() instead of the Date passed to onSure, and that
                // same text is saved as birthdate.
                txt_csrq.setText(dialog.getSeldate());
                limit = "birthdate";
                limit_content = txt_csrq.getText().toString();
                save();

            }
        });
        dialog.show();
    }

    /**
     * 将数据写入View
     */
    private void setText(TextView view, String text) {
        view.setText(text);
    }

    /**
     * 通过自定义的选择器弹出对话框，选择结果在getChildView中处理
     *
     * @param parent 选择框在parent这个View底部显示出来
     **/
    private void setAddressSelectorPopup(View parent) {
        // The popup fills the width and 30% of the screen height, rounded, so a 2400-pixel screen
        // gives 720. Passing this activity as view listener registers getChildView for the
        // inflated pop_select view.
        int heigth = getResources().getDisplayMetrics().heightPixels;

        CommonPopWindow.newBuilder()
                .setView(R.layout.pop_select)
                .setAnimationStyle(R.style.AnimUp)
                .setBackgroundDrawable(new BitmapDrawable())
                .setSize(ViewGroup.LayoutParams.MATCH_PARENT, Math.round(heigth * 0.3f))
                .setViewOnClickListener(this)
                .setBackgroundDarkEnable(true)
                .setBackgroundAlpha(0.7f)
                .setBackgroundDrawable(new ColorDrawable(999999))
                .build(this)
                .showAsBottom(parent);
    }

    @Override
    public void getChildView(PopupWindow mPopupWindow, View view, int mLayoutId) {
        // Acts only for the study-country picker, when flag is 0 and the layout is pop_select.
        // Each call resets categoryName and preselects the first country by its id.
        if (flag == 0 && mLayoutId == R.layout.pop_select) {
            TextView txtOk = (TextView) view.findViewById(R.id.txt_ok);
            TextView txtCancel = (TextView) view.findViewById(R.id.txt_cancel);
            PickerScrollView sel = (PickerScrollView) view.findViewById(R.id.sel_view);
            categoryName = "";
            sel.setData(yxList);
            sel.setSelected(yxList.get(0).getId());
            sel.setOnSelectListener(new PickerScrollView.onSelectListener() {
                @Override
                public void onSelect(SelectItem p) {
                    categoryName = p.getName();
                }
            });
            txtOk.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mPopupWindow.dismiss();
                    // categoryName changes only when the picker reports a selection. Confirming
                    // while it is still empty or "null" saves the preselected first item.
                    if (categoryName != null && !categoryName.equals("") && !categoryName.equals("null")) {
                        txt_yxgj.setText(categoryName);
                        limit = "tourStudyCountry";
                        limit_content = txt_yxgj.getText().toString();
                        save();
                    } else {
                        txt_yxgj.setText(yxList.get(0).getName());
                        limit = "tourStudyCountry";
                        limit_content = txt_yxgj.getText().toString();
                        save();
                    }
                }
            });

            txtCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mPopupWindow.dismiss();
                }
            });
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Handles only the first back event, not auto-repeats while the key is held, the same way
        // as the i_return click: result code 1000 with the launching intent, then finish.
        // Returning true keeps super.onKeyDown from handling the key again.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            Intent intent1 = getIntent();
            Bundle bundle1 = new Bundle();
            intent1.putExtras(bundle1);
            setResult(1000, intent1);
            finish();
            this.onBackPressed();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void wheel() {
    }

}
