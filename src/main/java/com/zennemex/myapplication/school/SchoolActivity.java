package com.zennemex.myapplication.school;

import android.view.KeyEvent;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import com.zennemex.dialog.Dialog_normal;
import com.zennemex.dialog.Dialog_search;
import com.zennemex.institutions.OpenView;
import com.zennemex.myapplication.main.more.pojo.Country;
import com.zennemex.myapplication.school.adapter.CounTypeListAdapter;
import com.zennemex.myapplication.school.adapter.CounTypeListAdapter2;
import com.zennemex.myapplication.school.adapter.MajorTypeListAdapter;
import com.zennemex.myapplication.school.adapter.SchoolListAdapter;
import com.zennemex.myapplication.school.adapter.TypeListAdapter;
import com.zennemex.myapplication.school.pojo.Major;
import com.zennemex.myapplication.school.pojo.SchoolList;
import com.zennemex.myapplication.util.CustomProgressDialog;
import com.zennemex.core.MySwipeRefreshLayout;
import com.zennemex.myapplication.util.RangeSelectionView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Activity holding the school list view, its adapters and the selection state as fields. Several
 * fields are static, so one value is shared by every instance of this screen and lasts for the
 * life of the process, not just one visit.
 */
public class SchoolActivity extends AppCompatActivity {

    /**
     * The map is final, so the reference is fixed, but entries can still be added and removed.
     */
    final Map<Integer, String> map2 = new HashMap<>();
    private ArrayList<String> gj2 = new ArrayList<>();
    private String languageRequirementCond = "";
    private String type_num = "";
    /**
     * Holds a flag as the text "false" rather than a boolean, so checks must compare strings, not
     * test truth.
     */
    private String is_sel = "false";
    private String sel_name = "";
    /**
     * Starts at -1, which is never a valid list index.
     */
    private int dj_pos = -1;
    private int flag = 1;
    private String sel_gj = "";
    private String selgj = "";
    final Map<Integer, String> map_gj = new HashMap<>();
    final Map<Integer, String> map3 = new HashMap<>();
    private ArrayList<String> zy2 = new ArrayList<>();
    private CustomProgressDialog progressDialog;
    /**
     * Static: a value assigned here stays in place when the activity is recreated, so a new
     * instance does not reset it to "A-Z".
     */
    private static String px = "A-Z";
    /**
     * Copied from the static px when the instance is built. It starts from whatever px held at
     * that moment, which is "A-Z" only until px is first reassigned.
     */
    private String px2 = px;
    private static String zy = "";
    /**
     * Static like px, so this default applies only to the first instance in the process.
     */
    private static String xz_yx = "普通";
    private static String xz_lx = "本科";
    final Map<Integer, String> map1 = new HashMap<>();
    /**
     * Static list: every instance shares the same list object, so adding to it or clearing it in
     * one instance shows up in all of them.
     */
    private static List<Integer> sel_zy = new ArrayList<>();
    /**
     * Static string flag, shared across instances and compared as text.
     */
    private static String lim = "false";
    private String xw = "";
    private ArrayList<String> xw2 = new ArrayList<>();
    private TextView sort;
    private ImageView ud;
    private RelativeLayout sel_sort;
    private TextView yx_type;
    private ImageView xz_jt;
    private RelativeLayout sel_xz_type;
    private RelativeLayout sel_gj_type;
    private ImageView ysxw_jt;
    private RelativeLayout sel_ysxw_type;
    private ImageView yycj_jt;
    private RelativeLayout sel_yycj_type;
    private ImageView yycj2_jt;
    private RelativeLayout sel_yycj2_type;
    private ImageView zjzy_jt;
    private RelativeLayout sel_zjzy_type;
    private ImageView age_jt;
    private RelativeLayout sel_age_type;
    private ImageView xxlx_jt;
    private RelativeLayout sel_xxlx_type;
    private ImageView xxxz_jt;
    private RelativeLayout sel_xxxz_type;
    private ImageView zsap_jt;
    private RelativeLayout sel_zsap_type;
    private ImageView xszb_jt;
    private RelativeLayout sel_xszb_type;
    private ImageView bkgj_jt;
    private ImageView ykfl_jt;
    private RelativeLayout sel_ykfl_type;
    private ImageView sywp_jt;
    private RelativeLayout sel_sywp_type;
    private ImageView ykgj_jt;
    private RelativeLayout sel_ykgj_type;
    private ImageView yyyq_jt;
    private RelativeLayout sel_yyyq_type;
    private ImageView zy_jt;
    private RelativeLayout sel_major_type;
    private TextView xz_pt;
    private LinearLayout ll_ptyjs;
    private TextView t_ptyjs;
    private ImageView ptyjs_xz;
    private RelativeLayout ptyjs;
    private TextView xz_ys;
    private LinearLayout ll_ysbk;
    private TextView t_ysbk;
    private ImageView ysbk_xz;
    private RelativeLayout ysbk;
    private TextView t_ysyjs;
    private ImageView ysyjs_xz;
    private RelativeLayout ysyjs;
    private TextView xz_yyyk;
    private LinearLayout ll_yyyk;
    private TextView t_yyyk;
    private ImageView yyyk_xz;
    private RelativeLayout yyyk;
    private TextView xz_zxzq;
    private LinearLayout ll_zx;
    private TextView t_zx;
    private ImageView zx_xz;
    private RelativeLayout zx;
    private TextView sel_can;
    private Button reset;
    private Button comit;
    private MyListView3 l_xz_type;
    private TextView txt_zypm;
    private EditText edt_zy;
    private RelativeLayout rl_major;
    private MyListView3 l_zy_type;
    private MyListView3 l_zjzy_type;
    private LinearLayout tit;
    private ListView school_list;
    private TextView no_data;
    private TypeListAdapter xzAdapter;
    private TypeListAdapter zjzyAdapter;
    private TypeListAdapter ageAdapter;
    private MyListView3 l_age_type;
    private TypeListAdapter xxlxAdapter;
    private MyListView3 l_xxlx_type;
    private TypeListAdapter xxxzAdapter;
    private MyListView3 l_xxxz_type;
    private TypeListAdapter zsapAdapter;
    private MyListView3 l_zsap_type;
    private TypeListAdapter xszbAdapter;
    private MyListView3 l_xszb_type;
    private TypeListAdapter ykflAdapter;
    private TypeListAdapter sywpAdapter;
    private MyListView3 l_ykfl_type;
    private MyListView3 l_sywp_type;
    private CounTypeListAdapter bkgjAdapter;
    private MyListView3 l_bkgj_type;
    private CounTypeListAdapter ykgjAdapter;
    private MyListView3 l_ykgj_type;
    private TypeListAdapter yycjAdapter;
    private MyListView3 l_yycj_type;
    private TypeListAdapter yycjAdapter2;
    private CounTypeListAdapter gjAdapter;
    private MyListView3 l_gj_type;
    private MajorTypeListAdapter xwAdapter;
    private MajorTypeListAdapter zyAdapter;
    private RelativeLayout times;
    private RelativeLayout rl_sywp;
    private RelativeLayout rl_xxlx, rl_xxxz;
    private MySwipeRefreshLayout sch_swipe;
    private ImageView sch_sel;
    private SchoolListAdapter schoolListAdapter;
    ArrayList<SchoolList> schoolLists = new ArrayList<>();
    private TextView t_az, t_times, t_qs;
    private RelativeLayout az, qs;
    private ImageView az_xz, times_xz, qs_xz;
    private RelativeLayout ptbk, ielts, toefl;
    private ImageView ys_xz;

    private TextView t_ptbk;
    private ImageView ptbk_xz;
    private MyListView3 l_xw_type;
    private RelativeLayout gj;
    private ImageView gj_xz;
    private TextView t_gj;
    private RelativeLayout sel_bkgj_type;
    private RelativeLayout rl_bkgj;

    private CounTypeListAdapter2 gjAdapter2;
    ArrayList<Country> typelist = new ArrayList<>();
    ArrayList<Country> ykgjlist = new ArrayList<>();
    ArrayList<Country> zytypelist = new ArrayList<>();

    private String age = "";
    ArrayList<Major> zylist = new ArrayList<>();
    private String xz = "";
    private String zjzy = "";
    private String xxxz = "";
    private String xxlx = "";
    private String zsap = "";
    private String gjxszb = "";
    private String sywp = "";
    private String ykfl = "";
    private String bkgj = "";
    private String ykgj = "";
    private String yycj = "";
    private String yycj2 = "";

    private RangeSelectionView sel_tf;
    private RangeSelectionView sel_yy;
    private TextView t_tf, t_ys;
    private ImageView tf_xz;
    private RelativeLayout sel_yx_type;
    private RelativeLayout sel_screen;
    private TextView screen;

    /**
     * Static page counter starting at 0. It keeps its value across instances, so a new screen
     * continues from the last page reached unless it is set back.
     */
    private static int pagenum = 0;
    private OpenView openView;
    private RelativeLayout rl_pm;

    private RelativeLayout rl_yysk;
    private RelativeLayout rl_ysxw;
    private RelativeLayout rel3;
    private RelativeLayout rel_pm;

    private RelativeLayout rl_tgjxj;
    private Switch switch_tgjxj;



    private RelativeLayout rl_jhr, rl_tysq, rl_fyfw, rl_sat, rl_rxyy, rl_tgykkc, rl_gkcj, rl_zdyq;
    private Switch switch_jhr, switch_tysq, switch_fyfw, switch_sat, switch_rxyy, switch_tgykkc, switch_gkcj, switch_zdyq;
    private RelativeLayout rel4, rl_yyyq;
    private Dialog_search dialog_search;
    private Dialog_normal dialog_normal;
    private RelativeLayout rl_xszb;
    private RelativeLayout xszb;
    private ImageView xszb_xz;
    private TextView t_xszb;
    private RelativeLayout zxrs;
    private ImageView zxrs_xz;
    private TextView t_zxrs;
    private RelativeLayout rl_zsap;
    private RelativeLayout rl_xz, rl_gj, rl_age, rl_zjzy;
    private RelativeLayout rl_yycj, rl_yycj2;
    private ImageView gj_jt;
    private Button btn_bk, btn_yjs;
    private RelativeLayout rl_curriculum;
    private RelativeLayout rl_ykgj;
    private Switch switch_yskc;
    private MyListView3 l_yycj2_type;
    private RelativeLayout rl_ykfl;
    private ImageView i_return;
    private EditText edt_sel;
    private Switch switch_yysk;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Close the screen on the first back press only, ignoring key repeats
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            // Ends the activity directly instead of relying on the default back handling.
            finish();
            // Returning true marks the key as handled, so super.onKeyDown does not also process
            // this back press.
            return true;
        }

        // Other keys, and repeated back events from a held key, fall through to the default
        // handling.
        return super.onKeyDown(keyCode, event);
    }


}
