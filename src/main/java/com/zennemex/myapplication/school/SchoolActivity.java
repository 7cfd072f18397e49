/*
 * Runs a school search screen whose request state lives in fields: the category (the static xz_yx
 * + xz_lx pair and the yx_type label), a sort label with a direction flag, filter codes and id
 * lists filled by list taps, and the static page counter. MyClickListener handles category, sort
 * and submit taps; it updates that state and calls initUrlSch. initUrlSch posts one JSON page
 * query, turns each returned row into a SchoolList, and either rebuilds the list through
 * initSchool or appends rows for load-more. initUrlGj and initUrlZy fetch countries and majors,
 * and their handlers then create the filter adapters again. Follow state is stored per row in
 * schoolLists and is changed by the follow requests, a local broadcast and onActivityResult, all
 * addressed by list position.
 */
package com.zennemex.myapplication.school;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;
import androidx.appcompat.app.AppCompatActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.example.coffee.R;
import com.zennemex.bean.Institutions;
import com.zennemex.core.GetCzz;
import com.zennemex.core.MySwipeRefreshLayout;
import com.zennemex.dialog.Dialog_normal;
import com.zennemex.dialog.Dialog_search;
import com.zennemex.institutions.OpenView;
import com.zennemex.loginandregister.login.Login;
import com.zennemex.myapplication.main.helper.UIHelper;
import com.zennemex.myapplication.main.more.pojo.Country;
import com.zennemex.myapplication.school.adapter.CounTypeListAdapter2;
import com.zennemex.myapplication.school.adapter.CounTypeListAdapter;
import com.zennemex.myapplication.school.adapter.MajorTypeListAdapter;
import com.zennemex.myapplication.school.adapter.SchoolListAdapter;
import com.zennemex.myapplication.school.adapter.TypeListAdapter;
import com.zennemex.myapplication.school.details.SchoolDetailsActivity;
import com.zennemex.myapplication.school.details.talksch.TalkSchActivity;
import com.zennemex.myapplication.school.pojo.Major;
import com.zennemex.myapplication.school.pojo.SchoolList;
import com.zennemex.myapplication.school.rank.RankActivity;
import com.zennemex.myapplication.util.CustomProgressDialog;
import com.zennemex.myapplication.util.RangeSelectionView;
import com.zennemex.util._F;
import com.zennemex.util._M;
import com.zennemex.util.http.AnsmipHttpConnection;
import com.zennemex.util.waiting.AnsmipWaitingTools;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Activity holding the school list view, its adapters and the selection state as fields. Several
 * fields are static, so one value is shared by every instance of this screen and lasts for the
 * life of the process, not just one visit.
 *
 * School list screen with a search box and suggestion popup, three dropdown tabs (school type,
 * sort, filter), entries to the rank screen, and a local-broadcast receiver that updates a row's
 * follow state.
 *
 * Shows a paged school list with pull-to-refresh and load-more, and lets a signed-in user follow
 * or unfollow a school from its row.
 *
 * Adapters, selection fields and list setup for the school-filter lists and their item clicks.
 *
 * Lists schools of one type. initUrlSch fetches them page by page into schoolLists.
 *
 * Screen for choosing a school type and degree type. xz_yx and xz_lx are static, so the last
 * choice is shared by every instance and outlives the activity. They start as "普通" and "本科".
 *
 * Search screen for schools. A selected item is shown by orange text (#EE6F00) and a visible check
 * image. Unselected items use #222222, greyed language labels use #999999, and the unselected
 * level button uses #AAAAAA. The list request is built from static fields that this listener
 * resets on every category switch.
 */
public class SchoolActivity extends AppCompatActivity {

    /**
     * The map is final, so the reference is fixed, but entries can still be added and removed.
     *
     * This maps row position to degree id for the multi-select degree list, alongside xw2.
     */
    final Map<Integer, String> map2 = new HashMap<>();
    /**
     * Country ids picked in the multi-choice country list built by ininType2, kept in tap order; a
     * second tap on a row removes its id again. Only the 艺术本科 and 艺术研究生 branches of initUrlSch
     * read it. They parse each entry with Integer.parseInt into countryList, so every typelist id
     * must be numeric for that request to be built.
     */
    private ArrayList<String> gj2 = new ArrayList<>();
    /**
     * Filter state read when the request is built. Empty lists cause their key to be left out.
     * Empty strings are mostly sent as they are, though sel_gj and age are skipped when empty in
     * some branches.
     *
     * An empty string means no language filter. The toefl and ielts taps set or clear it, and
     * every category switch clears it back to empty.
     */
    private String languageRequirementCond = "";//语言成绩筛选条件：1托福，2雅思
    /**
     * Every parsed row in initUrlSch overwrites this with that row's "type" value when one is
     * present. After a page loads it therefore holds the value of the last row that carried one.
     * Ssxxclick passes it on to TalkSchActivity as type_num.
     */
    private String type_num = "";
    /**
     * Text flag that gates the suggestion popup: afterTextChanged asks openView for suggestions
     * only while it equals "true". A tap on edt_sel sets it. The keyboard action, the search
     * button and the three tab headers set it back to "false". Text written into the box by code
     * while the flag is "false" does not open the popup.
     */
    private String is_sel = "false";
    private String sel_name = "";
    /**
     * Starts at -1, which is never a valid list index.
     *
     * Row last opened through Itemclick or Moreclick; -1 until one of them runs. onActivityResult
     * reads the row at this index.
     */
    private int dj_pos = -1;
    /**
     * Sort direction: 2 means descending, any other value ascending.
     *
     * Only the values 1 and 2 are ever assigned. 1 shows the px_up image on ud and 2 shows
     * px_down.
     */
    private int flag = 1;
    /**
     * Single-choice country id set from the ininType list; ininType2 never writes it. 普通本科 sends
     * it as countryCond only when it is non-empty, 普通研究生 sends it as country, and 中学 sends it as
     * countryForzx even when it is empty.
     */
    private String sel_gj = "";//国家id
    /**
     * Chinese name of the country chosen in the single-choice list, kept beside sel_gj. comit and
     * initPm compare it with 美国, 加拿大 and 英国 to decide which ranking name the t_gj sort option
     * shows.
     */
    private String selgj = "";//国家名称
    final Map<Integer, String> map_gj = new HashMap<>();
    /**
     * map3 and map1 are keyed by list position, while gj2 and zy2 hold the chosen ids in click
     * order. initSel and sel_tj clear map3 and gj2 along with the other selections.
     */
    final Map<Integer, String> map3 = new HashMap<>();
    /**
     * Major ids from the ininZyType list, kept in tap order and removed again on a second tap.
     * initUrlSch turns them into integers for majorListCond under 普通本科 or majorList under 艺术本科.
     * The graduate types send the free text of edt_zy instead.
     */
    private ArrayList<String> zy2 = new ArrayList<>();
    /**
     * Each initUrlSch call creates and shows a new dialog and stores it here. The response handler
     * and the error paths cancel the dialog this field refers to at the moment they run.
     */
    private CustomProgressDialog progressDialog;
    /**
     * Static: a value assigned here stays in place when the activity is recreated, so a new
     * instance does not reset it to "A-Z".
     *
     * px, lim and pagenum are static. They are shared by every instance of this screen and keep
     * their values after the activity is finished and created again. Only pagenum is reset in
     * onCreate.
     *
     * These are static, so the sort order, limit flag and page number are shared by every instance
     * and survive the activity being recreated.
     *
     * Static, so the sort key, the school-type pair, lim and pagenum are shared by every instance
     * of this activity and keep their values when it is recreated. Only the reset methods below
     * set them back.
     *
     * This holds the visible text of the chosen sort option, not a separate code. Renaming a sort
     * label therefore changes the value sent with the list request.
     */
    private static String px = "A-Z";//加载院校列表时用
    /**
     * Copied from the static px when the instance is built. It starts from whatever px held at
     * that moment, which is "A-Z" only until px is first reassigned.
     *
     * Copied from the static px when the instance is created; later changes to px2 do not change
     * the px sent by refresh and load-more.
     */
    private String px2 = px;
    private static String zy = "";
    /**
     * Static like px, so this default applies only to the first instance in the process.
     *
     * Concatenated with xz_lx to form the request type: "普通" + "本科" gives "普通本科". The
     * middle-school and language/prep paths set it to "".
     */
    private static String xz_yx = "普通";//加载院校列表时用
    /**
     * Second half of the category. Besides 本科 and 研究生, which are copied from the btn_bk and
     * btn_yjs texts, it can hold 中学 or 语言与预科. initUrlZy maps 本科 to diplomaType 1 and every other
     * value to 2. initXs matches the joined name, for example "" + "中学" = "中学".
     */
    private static String xz_lx = "本科";//加载院校列表时用
    /**
     * Position-to-id map for the major list, kept beside zy2. initSel2, initSel and sel_tj clear
     * both together, so the map and the list start empty at the same time.
     */
    final Map<Integer, String> map1 = new HashMap<>();
    private static List<Integer> sel_zy = new ArrayList<>();
    /**
     * Static string flag, shared across instances and compared as text.
     *
     * This is a string flag, not a boolean, and it is only ever "true" or "false". Only the comit
     * button sets it to "true"; the category cases in the second panel set it back to "false".
     */
    private static String lim = "false";//加载院校列表时用
    /**
     * Degree code written by the non-art degree list handler and reset to "" by initSel2, initSel
     * and sel_tj. The request itself builds quailOfferedList from xw2.
     */
    private String xw = "";//学位
    /**
     * Degree ids from xwpelist, "1" to "5". Under 艺术研究生 it holds at most one id, because each new
     * mark clears it first. Under the other types a tap adds an id and a second tap removes it.
     * 普通研究生 and 艺术研究生 send it as quailOfferedList, parsed to integers.
     */
    private ArrayList<String> xw2 = new ArrayList<>();
    /**
     * Header of the sort tab. The sort option handlers write the chosen option's text here and
     * then copy it into px, so this text becomes the order_by of later requests.
     */
    private TextView sort;//排名方式
    /**
     * Arrow beside the sort tab that mirrors flag: px_up for 1, px_down for 2. Every tab header
     * click and every sort option redraws it from flag.
     */
    private ImageView ud;//判断排名升降
    private RelativeLayout sel_sort;//排名栏
    /**
     * Header of the type tab. Its text, not xz_yx + xz_lx, is what the search button, refresh,
     * load-more, the sort options and submit pass as the request type. It is also what the rank
     * entries map to a schoolType.
     */
    private TextView yx_type;//院校类型框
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
    /**
     * Group labels of the first panel. Tapping 普通 or 艺术 sets xz_yx and shows the two level
     * buttons. Tapping 中学 or 语言预科 sets xz_yx to "" and hides the buttons.
     */
    private TextView xz_pt;//普通学院，艺术院校，中学，语言预科
    private LinearLayout ll_ptyjs;
    private TextView t_ptyjs;
    private ImageView ptyjs_xz;
    private RelativeLayout ptyjs;//普通研究生，艺术本科，艺术研究生，中学，语言预科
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
    private LinearLayout ll_zx;//中学，语言预科，普通研究生，艺术院校
    private TextView t_zx;
    private ImageView zx_xz;
    private RelativeLayout zx;
    /**
     * Search button beside edt_sel; its click reloads page 0 with the current keyword, sort label
     * and lim.
     */
    private TextView sel_can;
    private Button reset;
    /**
     * reset clears the filter selections through initSel without reloading the list. comit sets
     * lim to "true" and reloads page 0 with the filters applied.
     */
    private Button comit;//提交，重置
    private MyListView3 l_xz_type;
    private TextView txt_zypm;//专业排名
    private EditText edt_zy;
    private RelativeLayout rl_major;
    private MyListView3 l_zy_type;//学科分类
    private MyListView3 l_zjzy_type;
    private LinearLayout tit;
    private ListView school_list;
    /**
     * Shown instead of sch_swipe when initSchool finds schoolLists empty.
     */
    private TextView no_data;
    /**
     * The single-choice adapters are driven through setmPosition: the tapped index when a row is
     * marked, -1 when it is cleared.
     */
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
    /**
     * bkgjAdapter lists typelist and ykgjAdapter lists ykgjlist. The two lists differ by the extra
     * first entry, so the same country has different positions in them.
     */
    private CounTypeListAdapter bkgjAdapter;
    private MyListView3 l_bkgj_type;
    private CounTypeListAdapter ykgjAdapter;
    private MyListView3 l_ykgj_type;
    private TypeListAdapter yycjAdapter;
    private MyListView3 l_yycj_type;
    private TypeListAdapter yycjAdapter2;
    private CounTypeListAdapter gjAdapter;
    private MyListView3 l_gj_type;
    /**
     * xwAdapter lists the five degree options; zyAdapter lists zytypelist, the majors fetched by
     * initUrlZy.
     */
    private MajorTypeListAdapter xwAdapter;
    private MajorTypeListAdapter zyAdapter;
    private RelativeLayout times;//排序选项
    private RelativeLayout rl_sywp;
    private RelativeLayout rl_xxlx, rl_xxxz;
    /**
     * Refresh layout that reports both pull-to-refresh and load-more. initSchool attaches both
     * listeners every time it runs.
     */
    private MySwipeRefreshLayout sch_swipe;
    /**
     * Opens SchSelActivity; the listener is attached in SelClick.
     */
    private ImageView sch_sel;
    /**
     * A new instance is created by initSchool after every fresh (non-append) load. Append loads
     * only notify the current instance.
     */
    private SchoolListAdapter schoolListAdapter;
    /**
     * Rows in display order. Click callbacks, dj_pos and the follow requests all address it by
     * position. Every fresh load clears it, so positions are only meaningful for the rows
     * currently loaded.
     */
    ArrayList<SchoolList> schoolLists = new ArrayList<>();
    /**
     * Labels of the sort options. Their displayed text is copied into sort and then into px.
     * t_gj's text, which comit and initPm change to a ranking name, therefore becomes an order_by
     * that initUrlSch sends as country_rank.
     */
    private TextView t_az, t_times, t_qs;//排序选项 文字描述
    private RelativeLayout az, qs;
    /**
     * Check images beside the sort options. The visible one marks the current option, and the
     * click handler flips the direction when the tapped option's check is already visible.
     */
    private ImageView az_xz, times_xz, qs_xz;//排序选项 选中图片
    /**
     * ptbk is the 普通本科 option of the type panel (layout id ptyx). ielts and toefl choose which
     * score slider is shown.
     */
    private RelativeLayout ptbk, ielts, toefl;
    private ImageView ys_xz;

    private TextView t_ptbk;//普通本科，普通研究生，艺术本科，艺术研究生，中学，语言预科
    private ImageView ptbk_xz;//普通本科，普通研究生，艺术本科，艺术研究生，中学，语言预科 选中图片
    /**
     * Bound to the view with id l_ysxw_type, the degree section of the filter panel.
     */
    private MyListView3 l_xw_type;
    /**
     * The ranking-name sort option, whose label t_gj changes with the chosen country.
     */
    private RelativeLayout gj;
    private ImageView gj_xz;
    private TextView t_gj;
    private RelativeLayout sel_bkgj_type;
    private RelativeLayout rl_bkgj;

    /**
     * Multi-choice counterpart of gjAdapter used for the art types. Once the countries arrive,
     * initUrlGj picks between the two adapters by xz_yx.
     */
    private CounTypeListAdapter2 gjAdapter2;
    /**
     * Clicks read ids from these lists by position, so their order must match the rows the
     * adapters display.
     *
     * Countries from initUrlGj, in the order the server lists them, with child areas flattened in
     * place of their parents.
     */
    ArrayList<Country> typelist = new ArrayList<>();
    /**
     * Same countries as typelist in the same order, plus one extra entry at index 0 whose id is
     * empty. Choosing that entry makes ykgj copy bkgj, so positions here are one higher than in
     * typelist.
     */
    ArrayList<Country> ykgjlist = new ArrayList<>();
    /**
     * Major fields from initUrlZy, each stored as a Country built from nameEn, nameZh and fieldId.
     * getId therefore returns the fieldId that zy2 collects.
     */
    ArrayList<Country> zytypelist = new ArrayList<>();

    /**
     * Set from the age list as "1" + index. The rows read 10岁 to 19岁, so tapping the third row
     * (index 2) gives "12". Sent only for 中学, and only when non-empty.
     */
    private String age = "";//年代
    /**
     * Cleared together with schoolLists on every fresh load in initUrlSch; nothing in this class
     * adds to it.
     */
    ArrayList<Major> zylist = new ArrayList<>();
    /**
     * Study-length code from the xzAdapter list, index + 1, so 1年至2年 (index 1) gives "2". Sent as
     * pgLength for 普通研究生.
     */
    private String xz = "";//公私立
    /**
     * "ta" for the first row, "ra" for the second, "" when cleared. Sent as teachResearch for
     * 普通研究生.
     */
    private String zjzy = "";//宗教
    /**
     * index + 1, so 公立 gives "1" and 私立 gives "2". These are the same codes the response decoding
     * turns back into 公立 and 私立 for 中学 rows.
     */
    private String xxxz = "";//学校性质
    /**
     * index + 1, so 男女合校 gives "1", 男校 "2" and 女校 "3", matching the schoolGroups decoding of 中学
     * rows.
     */
    private String xxlx = "";//学校类型
    /**
     * Unlike its neighbours this is the zero-based index: 住校 gives "0", 寄宿家庭 "1", 走读 "2". Sent as
     * campusHousingType for 中学.
     */
    private String zsap = "";//招生安排
    /**
     * index + 1 over five bands, so 15-25% (index 2) gives "3". Sent as internationRateType for
     * 中学.
     */
    private String gjxszb = "";//国际学生占比
    /**
     * index + 1 over A-Level, AP, IB, BC, GCSE and Other, so IB gives "3". Sent as
     * middleQualifications for 中学.
     */
    private String sywp = "";//英语免试
    /**
     * index + 1 over the four preparatory kinds, so 语言强化课程 gives "3". Sent as typeForyyyk for
     * 语言与预科.
     */
    private String ykfl = "";//医科分类
    /**
     * Area code chosen in the bkgj list. Sent as countryForStudy for 语言与预科, and copied into ykgj
     * when the first ykgj entry is chosen.
     */
    private String bkgj = "";//本科国家
    /**
     * Area code chosen in the ykgj list, or the current bkgj when the extra first entry is chosen.
     * Sent as countryForyyyk.
     */
    private String ykgj = "";//研究生/博士国家
    /**
     * Zero-based index in the first language list: 雅思/托福 gives "0", 校内测试 "1", 无要求 "2". Sent as
     * languageRequirements for 语言与预科.
     */
    private String yycj = "";//语言成绩1
    /**
     * One-based index in the second list, which has the same labels: 雅思/托福 gives "1" and 无要求 gives
     * "3". Sent as languageRequirement for the two art types. The same label therefore has a
     * different code in each list.
     */
    private String yycj2 = "";//语言成绩2

    /**
     * Visibility doubles as the selection. initUrlSch sends a TOEFL range only while sel_tf is
     * visible and an IELTS range only while sel_yy is visible, and it checks sel_yy first.
     */
    private RangeSelectionView sel_tf;//托福，雅思滑动
    private RangeSelectionView sel_yy;
    private TextView t_tf, t_ys;//托福，雅思标签
    /**
     * ys_xz plays the same role for IELTS. The toefl and ielts clicks keep at most one of the two
     * visible.
     */
    private ImageView tf_xz;//托福，雅思选中图片
    /**
     * Panel opened by the yx_type header. Every tab header hides the other two panels before
     * toggling its own.
     */
    private RelativeLayout sel_yx_type;//院校类型栏
    private RelativeLayout sel_screen;//筛选
    private TextView screen;//筛选

    /**
     * Static page counter starting at 0. It keeps its value across instances, so a new screen
     * continues from the last page reached unless it is set back.
     *
     * Reset to 0 by pull-to-refresh and incremented before each load-more request.
     *
     * Only initSel2 resets this to 0; initSel and sel_tj leave the page number as it is.
     *
     * This field is static, so the page number is shared by every instance of this activity rather
     * than kept per screen.
     *
     * This is static, so it is shared by every instance of the activity and keeps its value when
     * the activity is recreated. Every path that issues a fresh list request in the listener sets
     * it to 0 first.
     */
    private static int pagenum = 0;//页码
    /**
     * Suggestion popup fed from the keyword box. Its detail callback opens SchoolDetailsActivity
     * for the tapped suggestion, tagged with wheretz 智能联想.
     */
    private OpenView openView;
    /**
     * rl_pm and rel_pm both open RankActivity with the same extras, derived from the yx_type text.
     */
    private RelativeLayout rl_pm;

    private RelativeLayout rl_yysk;
    private RelativeLayout rl_ysxw;
    /**
     * Overlay shown while any of the three tab panels is open. Tapping it closes every panel and
     * resets the header styles.
     */
    private RelativeLayout rel3;
    private RelativeLayout rel_pm;

    private RelativeLayout rl_tgjxj;
    /**
     * Sent as stuVailable for 普通研究生: "0" when on, "" when off.
     */
    private Switch switch_tgjxj;



    /**
     * Rows holding the switches. The SAT row (rl_sat) and the test-optional row (rl_tysq) are
     * shown only under 普通本科 while 美国 is chosen.
     */
    private RelativeLayout rl_jhr, rl_tysq, rl_fyfw, rl_sat, rl_rxyy, rl_tgykkc, rl_gkcj, rl_zdyq;
    /**
     * A switch is read only when a request is built with lim "true". On sends "0", except
     * switch_rxyy, which sends "1"; off sends "". initSel2, initSel and sel_tj uncheck all of
     * them.
     */
    private Switch switch_jhr, switch_tysq, switch_fyfw, switch_sat, switch_rxyy, switch_tgykkc, switch_gkcj, switch_zdyq;
    private RelativeLayout rel4, rl_yyyq;
    private Dialog_search dialog_search;
    /**
     * Login prompt shown by Gzclick when no user id is stored; a new dialog is created for each
     * such tap.
     */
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
    /**
     * Their text changes with the group: 本科 and 研究生 under 普通 and 艺术, 中学 and 语言与预科 (with both
     * buttons hidden) under the other two. Tapping one copies its text into xz_lx.
     */
    private Button btn_bk, btn_yjs;//研究生，本科
    private RelativeLayout rl_curriculum;
    private RelativeLayout rl_ykgj;
    private Switch switch_yskc;
    private MyListView3 l_yycj2_type;
    private RelativeLayout rl_ykfl;
    private ImageView i_return;
    /**
     * Keyword sent as nameCond with every list request, so refresh, load-more and the sort options
     * also filter by whatever it holds at that moment.
     */
    private EditText edt_sel;//关键字
    /**
     * Sent as englishTaught for the two art types.
     */
    private Switch switch_yysk;




    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Close the screen on the first back press only, ignoring key repeats
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            finish();
            return true;
        }

        // Other keys, and back presses that repeat while held, go to the default handling.
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_school2);

        ud = (ImageView) this.findViewById(R.id.ud);
        rel3= (RelativeLayout) this.findViewById(R.id.rel3);
        sel_can = this.findViewById(R.id.sel_can);
        edt_sel = this.findViewById(R.id.edt_sel);
        // The box starts unfocusable, so the first tap reaches the click listener below instead of
        // raising the keyboard. That listener makes the box focusable and sets is_sel before any
        // text is typed.
        edt_sel.setFocusable(false);
        edt_sel.setFocusableInTouchMode(false);
        // The keyboard's action key hides the keyboard, removes focus and clears is_sel. It does
        // not start a search; only the sel_can button does.
        edt_sel.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                InputMethodManager imm = (InputMethodManager) edt_sel.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(edt_sel.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                edt_sel.setFocusable(false);
                edt_sel.setFocusableInTouchMode(false);
                // hintKbOne moves focus onto tit and hides the keyboard a second time through the
                // decor view's token.
                hintKbOne();
                is_sel = "false";
                return true;
            }
        });
        edt_sel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opening the box closes all three tab panels and their overlay and restores every
                // header to its unselected look.
                sel_screen.setVisibility(View.GONE);
                sel_sort.setVisibility(View.GONE);
                sel_yx_type.setVisibility(View.GONE);
                rel3.setVisibility(View.GONE);
                screen.setTextColor(Color.parseColor("#222222"));
                yx_type.setTextColor(Color.parseColor("#222222"));
                sort.setTextColor(Color.parseColor("#222222"));
                Drawable drawable = getResources().getDrawable(R.drawable.sx_down);
                screen.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
                screen.setCompoundDrawablePadding(9);
                yx_type.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
                yx_type.setCompoundDrawablePadding(9);
                sort.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.sx_down), null);
                sort.setCompoundDrawablePadding(9);
                // Focus is enabled only now, on the tap, and is_sel is set so that
                // afterTextChanged begins asking for suggestions.
                edt_sel.setFocusable(true);
                edt_sel.setFocusableInTouchMode(true);
                is_sel="true";
            }
        });
        // One instance per activity. showView is called on each text change with the keyword, the
        // current type label and tit.
        openView = new OpenView();
        openView.setOnItemClick(new OpenView.MyClickListener() {
            @Override
            public void onClick(View v) {
            }

            @Override
            public void detail(View v, int pos) {
                // pos indexes openView.getList(), not schoolLists. dj_pos is therefore left alone,
                // and the 智能联想 tag lets the broadcast receiver skip this detail screen's result.
                List<Institutions> institutions = openView.getList();
                Intent intent = new Intent();
                intent.setClass(SchoolActivity.this, SchoolDetailsActivity.class);
                intent.putExtra("insId", String.valueOf(institutions.get(pos).getId()));
                intent.putExtra("wheretz", "智能联想");
                startActivity(intent);
            }
        });
        edt_sel.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Suggestions are requested only while is_sel is "true"; the current type label is
                // passed along with the text.
                if (is_sel.equals("true")){
                    openView.showView(SchoolActivity.this, editable.toString(),
                            yx_type.getText().toString(), tit);

                }
            }
        });
        // Search button: always restarts from page 0 and passes the current lim and px, so filters
        // submitted earlier stay applied to the keyword search.
        sel_can.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pagenum = 0;
                // The type label may read 语言/预科, which initUrlSch does not recognise, so it is
                // rewritten to 语言与预科 first. Refresh, load-more and submit apply the same mapping.
                if (yx_type.getText().toString().equals("语言/预科")){
                    initUrlSch("语言与预科",String.valueOf(0), lim, px);
                }
                else{
                    initUrlSch(yx_type.getText().toString(),String.valueOf(0), lim, px);
                }
                edt_sel.setFocusable(false);
                edt_sel.setFocusableInTouchMode(false);
                is_sel="false";
                hintKbOne();
            }
        });
        sch_swipe = (MySwipeRefreshLayout) this.findViewById(R.id.sch_swipe);

        no_data = (TextView) this.findViewById(R.id.no_data);

        sch_sel = (ImageView) this.findViewById(R.id.sch_sel);
        sel_yy = (RangeSelectionView) this.findViewById(R.id.sel_yy);
        sel_tf = (RangeSelectionView) this.findViewById(R.id.sel_tf);
        // Both score sliders start hidden. Because initUrlSch sends a score range only for a
        // visible slider, no score filter applies until toefl or ielts is tapped.
        sel_tf.setVisibility(View.GONE);
        sel_yy.setVisibility(View.GONE);
        tit = (LinearLayout) this.findViewById(R.id.tit);
        sel_yx_type = (RelativeLayout) this.findViewById(R.id.sel_yx_type);
        yx_type = this.findViewById(R.id.yx_type);
        rel4 = (RelativeLayout) this.findViewById(R.id.rel4);
        // rel4 is moved above its siblings so it is drawn over them.
        rel4.bringToFront();
        rl_gj = (RelativeLayout) this.findViewById(R.id.rl_gj);
        sel_gj_type = (RelativeLayout) this.findViewById(R.id.sel_gj_type);
        gj_jt = (ImageView) this.findViewById(R.id.gj_jt);
        rl_major = (RelativeLayout) this.findViewById(R.id.rl_major);
        sel_major_type = (RelativeLayout) this.findViewById(R.id.sel_major_type);
        zy_jt = (ImageView) this.findViewById(R.id.zy_jt);
        edt_zy = (EditText) this.findViewById(R.id.edt_zy);
        rl_yyyq = (RelativeLayout) this.findViewById(R.id.rl_yyyq);

        sel_yyyq_type = (RelativeLayout) this.findViewById(R.id.sel_yyyq_type);
        yyyq_jt = (ImageView) this.findViewById(R.id.yyyq_jt);
        toefl = (RelativeLayout) this.findViewById(R.id.toefl);
        t_tf = this.findViewById(R.id.t_tf);
        tf_xz = this.findViewById(R.id.tf_xz);
        ielts = (RelativeLayout) this.findViewById(R.id.ielts);
        t_ys = this.findViewById(R.id.t_ys);
        ys_xz = this.findViewById(R.id.ys_xz);
        toefl.setOnClickListener(new MyClickListener());
        ielts.setOnClickListener(new MyClickListener());
        sel_sort = (RelativeLayout) this.findViewById(R.id.sel_sort);
        sort = (TextView) this.findViewById(R.id.sort);
        sel_screen = (RelativeLayout) this.findViewById(R.id.sel_screen);
        screen = (TextView) this.findViewById(com.yang.mytab.R.id.screen);
        l_gj_type = (MyListView3) this.findViewById(R.id.l_gj_type);
        l_zy_type = (MyListView3) this.findViewById(R.id.l_zy_type);
        // Layout for 普通本科: majors are picked from the list, and the free-text major box is hidden
        // and emptied.
        l_zy_type.setVisibility(View.VISIBLE);
        edt_zy.setVisibility(View.GONE);
        edt_zy.setText("");
        rl_sat = (RelativeLayout) this.findViewById(R.id.rl_sat);
        switch_sat = (Switch) this.findViewById(R.id.switch_sat);
        rl_tysq = (RelativeLayout) this.findViewById(R.id.rl_tysq);
        switch_tysq = (Switch) this.findViewById(R.id.switch_tysq);
        rl_curriculum = (RelativeLayout) this.findViewById(R.id.rl_curriculum);
        switch_yskc = (Switch) this.findViewById(R.id.switch_yskc);
        rl_ysxw = (RelativeLayout) this.findViewById(R.id.rl_ysxw);
        sel_ysxw_type = (RelativeLayout) this.findViewById(R.id.sel_ysxw_type);
        ysxw_jt = (ImageView) this.findViewById(R.id.ysxw_jt);
        l_xw_type = (MyListView3) this.findViewById(R.id.l_ysxw_type);
        rl_yycj2 = (RelativeLayout) this.findViewById(R.id.rl_yycj2);
        sel_yycj2_type = (RelativeLayout) this.findViewById(R.id.sel_yycj2_type);
        yycj2_jt = (ImageView) this.findViewById(R.id.yycj2_jt);
        l_yycj2_type = (MyListView3) this.findViewById(R.id.l_yycj2_type);
        ll_ptyjs = (LinearLayout) this.findViewById(R.id.ll_ptyjs);
        rl_xz = (RelativeLayout) this.findViewById(R.id.rl_xz);
        sel_xz_type = (RelativeLayout) this.findViewById(R.id.sel_xz_type);
        xz_jt = (ImageView) this.findViewById(R.id.xz_jt);
        l_xz_type = (MyListView3) this.findViewById(R.id.l_xz_type);
        rl_zjzy = (RelativeLayout) this.findViewById(R.id.rl_zjzy);
        sel_zjzy_type = (RelativeLayout) this.findViewById(R.id.sel_zjzy_type);
        zjzy_jt = (ImageView) this.findViewById(R.id.zjzy_jt);
        l_zjzy_type = (MyListView3) this.findViewById(R.id.l_zjzy_type);
        ll_zx = (LinearLayout) this.findViewById(R.id.ll_zx);
        rl_age = (RelativeLayout) this.findViewById(R.id.rl_age);
        sel_age_type = (RelativeLayout) this.findViewById(R.id.sel_age_type);
        age_jt = (ImageView) this.findViewById(R.id.age_jt);
        l_age_type = (MyListView3) this.findViewById(R.id.l_age_type);
        rl_xxxz = (RelativeLayout) this.findViewById(R.id.rl_xxxz);
        sel_xxxz_type = (RelativeLayout) this.findViewById(R.id.sel_xxxz_type);
        xxxz_jt = (ImageView) this.findViewById(R.id.xxxz_jt);
        l_xxxz_type = (MyListView3) this.findViewById(R.id.l_xxxz_type);
        rl_xxlx = (RelativeLayout) this.findViewById(R.id.rl_xxlx);
        sel_xxlx_type = (RelativeLayout) this.findViewById(R.id.sel_xxlx_type);
        xxlx_jt = (ImageView) this.findViewById(R.id.xxlx_jt);
        l_xxlx_type = (MyListView3) this.findViewById(R.id.l_xxlx_type);
        rl_zsap = (RelativeLayout) this.findViewById(R.id.rl_zsap);
        sel_zsap_type = (RelativeLayout) this.findViewById(R.id.sel_zsap_type);
        zsap_jt = (ImageView) this.findViewById(R.id.zsap_jt);
        l_zsap_type = (MyListView3) this.findViewById(R.id.l_zsap_type);
        rl_xszb = (RelativeLayout) this.findViewById(R.id.rl_xszb);
        sel_xszb_type = (RelativeLayout) this.findViewById(R.id.sel_xszb_type);
        xszb_jt = (ImageView) this.findViewById(R.id.xszb_jt);
        l_xszb_type = (MyListView3) this.findViewById(R.id.l_xszb_type);
        rl_sywp = (RelativeLayout) this.findViewById(R.id.rl_sywp);
        sel_sywp_type = (RelativeLayout) this.findViewById(R.id.sel_sywp_type);
        sywp_jt = (ImageView) this.findViewById(R.id.sywp_jt);
        l_sywp_type = (MyListView3) this.findViewById(R.id.l_sywp_type);
        rl_rxyy = (RelativeLayout) this.findViewById(R.id.rl_rxyy);
        switch_rxyy = (Switch) this.findViewById(R.id.switch_rxyy);
        rl_jhr = (RelativeLayout) this.findViewById(R.id.rl_jhr);
        switch_jhr = (Switch) this.findViewById(R.id.switch_jhr);
        ll_yyyk = (LinearLayout) this.findViewById(R.id.ll_yyyk);
        rl_ykfl = (RelativeLayout) this.findViewById(R.id.rl_ykfl);
        sel_ykfl_type = (RelativeLayout) this.findViewById(R.id.sel_ykfl_type);
        ykfl_jt = (ImageView) this.findViewById(R.id.ykfl_jt);
        l_ykfl_type = (MyListView3) this.findViewById(R.id.l_ykfl_type);
        rl_bkgj = (RelativeLayout) this.findViewById(R.id.rl_bkgj);
        sel_bkgj_type = (RelativeLayout) this.findViewById(R.id.sel_bkgj_type);
        bkgj_jt = (ImageView) this.findViewById(R.id.bkgj_jt);
        l_bkgj_type = (MyListView3) this.findViewById(R.id.l_bkgj_type);
        rl_ykgj = (RelativeLayout) this.findViewById(R.id.rl_ykgj);
        sel_ykgj_type = (RelativeLayout) this.findViewById(R.id.sel_ykgj_type);
        ykgj_jt = (ImageView) this.findViewById(R.id.ykgj_jt);
        l_ykgj_type = (MyListView3) this.findViewById(R.id.l_ykgj_type);
        rl_yycj = (RelativeLayout) this.findViewById(R.id.rl_yycj);
        sel_yycj_type = (RelativeLayout) this.findViewById(R.id.sel_yycj_type);
        yycj_jt = (ImageView) this.findViewById(R.id.yycj_jt);
        l_yycj_type = (MyListView3) this.findViewById(R.id.l_yycj_type);
        rl_gkcj = (RelativeLayout) this.findViewById(R.id.rl_gkcj);
        switch_gkcj = (Switch) this.findViewById(R.id.switch_gkcj);
        rl_zdyq = (RelativeLayout) this.findViewById(R.id.rl_zdyq);
        switch_zdyq = (Switch) this.findViewById(R.id.switch_zdyq);
        rl_tgjxj = (RelativeLayout) this.findViewById(R.id.rl_tgjxj);
        switch_tgjxj = (Switch) this.findViewById(R.id.switch_tgjxj);
        ll_ysbk = (LinearLayout) this.findViewById(R.id.ll_ysbk);
        rl_tgykkc = (RelativeLayout) this.findViewById(R.id.rl_tgykkc);
        switch_tgykkc = (Switch) this.findViewById(R.id.switch_tgykkc);
        rl_yysk = (RelativeLayout) this.findViewById(R.id.rl_yysk);
        switch_yysk = (Switch) this.findViewById(R.id.switch_yysk);
        rl_fyfw = (RelativeLayout) this.findViewById(R.id.rl_fyfw);
        switch_fyfw = (Switch) this.findViewById(R.id.switch_fyfw);
        ptbk = (RelativeLayout) this.findViewById(R.id.ptyx);
        ptyjs = (RelativeLayout) this.findViewById(R.id.ptyjs);
        ysbk = (RelativeLayout) this.findViewById(R.id.ysbk);
        ysyjs = (RelativeLayout) this.findViewById(R.id.ysyjs);
        zx = (RelativeLayout) this.findViewById(R.id.zx);
        yyyk = (RelativeLayout) this.findViewById(R.id.yyyk);
        t_ptbk = (TextView) this.findViewById(R.id.t_ptbk);
        t_ptyjs = (TextView) this.findViewById(R.id.t_ptyjs);
        t_ysbk = (TextView) this.findViewById(R.id.t_ysbk);
        t_ysyjs = (TextView) this.findViewById(R.id.t_ysyjs);
        t_zx = (TextView) this.findViewById(R.id.t_zx);
        t_yyyk = (TextView) this.findViewById(R.id.t_yyyk);
        ptbk_xz = (ImageView) this.findViewById(R.id.ptyx_xz);
        ptyjs_xz = (ImageView) this.findViewById(R.id.ptyjs_xz);
        ysbk_xz = (ImageView) this.findViewById(R.id.ysbk_xz);
        ysyjs_xz = (ImageView) this.findViewById(R.id.ysyjs_xz);
        zx_xz = (ImageView) this.findViewById(R.id.zx_xz);
        yyyk_xz = (ImageView) this.findViewById(R.id.yyyk_xz);
        ptbk.setOnClickListener(new MyClickListener());
        ptyjs.setOnClickListener(new MyClickListener());
        ysbk.setOnClickListener(new MyClickListener());
        ysyjs.setOnClickListener(new MyClickListener());
        zx.setOnClickListener(new MyClickListener());
        yyyk.setOnClickListener(new MyClickListener());
        times = (RelativeLayout) this.findViewById(R.id.times);
        qs = (RelativeLayout) this.findViewById(R.id.qs);
        gj = (RelativeLayout) this.findViewById(R.id.gj);
        az = (RelativeLayout) this.findViewById(R.id.az);
        zxrs = (RelativeLayout) this.findViewById(R.id.zxrs);
        xszb = (RelativeLayout) this.findViewById(R.id.xszb);
        t_times = (TextView) this.findViewById(R.id.t_times);
        t_qs = (TextView) this.findViewById(R.id.t_qs);
        t_gj = (TextView) this.findViewById(R.id.t_gj);
        t_az = (TextView) this.findViewById(R.id.t_az);
        t_zxrs = (TextView) this.findViewById(R.id.t_zxrs);
        t_xszb = (TextView) this.findViewById(R.id.t_xszb);
        times_xz = (ImageView) this.findViewById(R.id.times_xz);
        qs_xz = (ImageView) this.findViewById(R.id.qs_xz);
        gj_xz = (ImageView) this.findViewById(R.id.gj_xz);
        az_xz = (ImageView) this.findViewById(R.id.az_xz);
        zxrs_xz = (ImageView) this.findViewById(R.id.zxrs_xz);
        xszb_xz = (ImageView) this.findViewById(R.id.xszb_xz);
        times.setOnClickListener(new MyClickListener());
        qs.setOnClickListener(new MyClickListener());
        gj.setOnClickListener(new MyClickListener());
        az.setOnClickListener(new MyClickListener());
        zxrs.setOnClickListener(new MyClickListener());
        xszb.setOnClickListener(new MyClickListener());
        xz_pt = (TextView) this.findViewById(R.id.xz_pt);
        xz_ys = (TextView) this.findViewById(R.id.xz_ys);
        xz_zxzq = (TextView) this.findViewById(R.id.xz_zxzq);
        xz_yyyk = (TextView) this.findViewById(R.id.xz_yyyk);
        btn_bk = (Button) this.findViewById(R.id.btn_bk);
        btn_yjs = (Button) this.findViewById(R.id.btn_yjs);
        xz_pt.setOnClickListener(new MyClickListener());
        xz_ys.setOnClickListener(new MyClickListener());
        xz_zxzq.setOnClickListener(new MyClickListener());
        xz_yyyk.setOnClickListener(new MyClickListener());
        btn_bk.setOnClickListener(new MyClickListener());
        btn_yjs.setOnClickListener(new MyClickListener());
        i_return = (ImageView) findViewById(R.id.i_return);
        i_return.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        reset = (Button) this.findViewById(R.id.reset);
        comit = (Button) this.findViewById(R.id.comit);
        reset.setOnClickListener(new MyClickListener());
        comit.setOnClickListener(new MyClickListener());


        this.getResources().getDrawable(R.drawable.px_up);
        // Type tab header: hides the keyboard and clears is_sel, closes the sort and filter
        // panels, then toggles its own panel together with the rel3 overlay. Its arrow switches
        // between sx_down and s_up.
        yx_type.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InputMethodManager imm = (InputMethodManager) edt_sel.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(edt_sel.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                edt_sel.setFocusable(false);
                edt_sel.setFocusableInTouchMode(false);
                is_sel="false";
                yx_type.setTextColor(Color.parseColor("#EE6F00"));
                sort.setTextColor(Color.parseColor("#222222"));
                Drawable drawable = getResources().getDrawable(R.drawable.sx_down);
                sort.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
                // The sort arrow is redrawn from flag on every header tap, so it stays in step
                // after a sort option has changed the direction.
                if(flag==1){
                    ud.setImageResource(R.drawable.px_up);
                }
                else{
                    ud.setImageResource(R.drawable.px_down);
                }
                screen.setTextColor(Color.parseColor("#222222"));
                screen.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.sx_down), null);
                yx_type.setCompoundDrawablePadding(9);

                sel_sort.setVisibility(View.GONE);
                sel_screen.setVisibility(View.GONE);
                sort.setCompoundDrawablePadding(9);
                if (sel_yx_type.getVisibility() == View.VISIBLE) {
                    sel_yx_type.setVisibility(View.GONE);
                    rel3.setVisibility(View.GONE);
                    yx_type.setTextColor(Color.parseColor("#222222"));
                    Drawable drawable1 = getResources().getDrawable(R.drawable.sx_down);
                    yx_type.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable1, null);
                    yx_type.setCompoundDrawablePadding(9);
                } else {
                    sel_yx_type.setVisibility(View.VISIBLE);
                    rel3.setVisibility(View.VISIBLE);
                    Drawable drawable1 = getResources().getDrawable(R.drawable.s_up);
                    yx_type.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable1, null);
                    yx_type.setCompoundDrawablePadding(9);
                }
            }
        });
        // Sort tab header, following the same pattern: it closes the type and filter panels and
        // toggles sel_sort together with the overlay.
        sort.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InputMethodManager imm = (InputMethodManager) edt_sel.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(edt_sel.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                edt_sel.setFocusable(false);
                edt_sel.setFocusableInTouchMode(false);
                is_sel="false";
                yx_type.setTextColor(Color.parseColor("#222222"));
                sort.setTextColor(Color.parseColor("#EE6F00"));
                yx_type.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.sx_down), null);
                screen.setTextColor(Color.parseColor("#222222"));
                screen.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.sx_down), null);
                sort.setCompoundDrawablePadding(9);

                sel_yx_type.setVisibility(View.GONE);
                sel_screen.setVisibility(View.GONE);
                if (sel_sort.getVisibility() == View.VISIBLE) {
                    sel_sort.setVisibility(View.GONE);
                    rel3.setVisibility(View.GONE);
                    sort.setTextColor(Color.parseColor("#222222"));
                    Drawable drawable = getResources().getDrawable(R.drawable.sx_down);
                    sort.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
                    if(flag==1){
                        ud.setImageResource(R.drawable.px_up);
                    }
                    else{
                        ud.setImageResource(R.drawable.px_down);
                    }
                    sort.setCompoundDrawablePadding(9);
                } else {
                    sel_sort.setVisibility(View.VISIBLE);
                    rel3.setVisibility(View.VISIBLE);
                    Drawable drawable = getResources().getDrawable(R.drawable.s_up);
                    sort.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
                    if(flag==1){
                        ud.setImageResource(R.drawable.px_up);
                    }
                    else{
                        ud.setImageResource(R.drawable.px_down);
                    }
                    sort.setCompoundDrawablePadding(9);
                }
            }
        });

        // Filter tab header, following the same pattern: it closes the type and sort panels and
        // toggles sel_screen together with the overlay.
        screen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InputMethodManager imm = (InputMethodManager) edt_sel.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(edt_sel.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                edt_sel.setFocusable(false);
                edt_sel.setFocusableInTouchMode(false);
                is_sel="false";
                yx_type.setTextColor(Color.parseColor("#222222"));
                screen.setTextColor(Color.parseColor("#EE6F00"));

                yx_type.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.sx_down), null);
                sort.setTextColor(Color.parseColor("#222222"));
                sort.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.sx_down), null);
                if(flag==1){
                    ud.setImageResource(R.drawable.px_up);
                }
                else{
                    ud.setImageResource(R.drawable.px_down);
                }
                screen.setCompoundDrawablePadding(9);

                sel_yx_type.setVisibility(View.GONE);
                sel_sort.setVisibility(View.GONE);
                if (sel_screen.getVisibility() == View.VISIBLE) {
                    sel_screen.setVisibility(View.GONE);
                    rel3.setVisibility(View.GONE);
                    screen.setTextColor(Color.parseColor("#222222"));
                    Drawable drawable = getResources().getDrawable(R.drawable.sx_down);
                    screen.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
                    screen.setCompoundDrawablePadding(9);
                } else {
                    sel_screen.setVisibility(View.VISIBLE);
                    rel3.setVisibility(View.VISIBLE);
                    Drawable drawable = getResources().getDrawable(R.drawable.s_up);
                    screen.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
                    screen.setCompoundDrawablePadding(9);
                }
            }
        });
        // Tapping the overlay closes whichever panel is open and resets all three headers to the
        // unselected colour and down arrow.
        rel3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sel_screen.setVisibility(View.GONE);
                sel_sort.setVisibility(View.GONE);
                sel_yx_type.setVisibility(View.GONE);
                rel3.setVisibility(View.GONE);
                screen.setTextColor(Color.parseColor("#222222"));
                yx_type.setTextColor(Color.parseColor("#222222"));
                sort.setTextColor(Color.parseColor("#222222"));
                Drawable drawable = getResources().getDrawable(R.drawable.sx_down);
                screen.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
                screen.setCompoundDrawablePadding(9);
                yx_type.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
                yx_type.setCompoundDrawablePadding(9);
                sort.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.sx_down), null);
                sort.setCompoundDrawablePadding(9);
            }
        });

        school_list = (ListView) this.findViewById(R.id.school_list);

        rl_pm = (RelativeLayout) this.findViewById(R.id.rl_pm);
        rel_pm = (RelativeLayout) this.findViewById(R.id.rel_pm);
        txt_zypm = (TextView) this.findViewById(R.id.txt_zypm);
        rl_pm.bringToFront();
        // Runs before initSel2 sets the type label, so it reads the text the layout gives yx_type.
        // Later category taps set txt_zypm and rel_pm themselves.
        if (yx_type.getText().toString().equals("语言/预科")) {
            rl_pm.setVisibility(View.GONE);
            rel_pm.setVisibility(View.GONE);
        } else if (yx_type.getText().toString().equals("普通本科") || yx_type.getText().toString().equals("普通研究生")) {
            txt_zypm.setText("专业排名");
        } else if (yx_type.getText().toString().equals("艺术本科") || yx_type.getText().toString().equals("艺术研究生")) {
            txt_zypm.setText("艺术院校排名");
        }else if (yx_type.getText().toString().equals("中学")) {
            txt_zypm.setText("中学排名");
        }
        // Maps the type label to RankActivity extras: the 普通 types give schoolType 1, the 艺术 types
        // 2 and 中学 3, and the graduate types also add is_yjs yes. For 语言与预科 or any other label the
        // intent starts with no extras.
        rl_pm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SchoolActivity.this, RankActivity.class);
                if (yx_type.getText().toString().equals("普通本科")) {
                    intent.putExtra("schoolType", "1");
                } else if (yx_type.getText().toString().equals("普通研究生")) {
                    intent.putExtra("schoolType", "1");
                    intent.putExtra("is_yjs", "yes");
                } else if (yx_type.getText().toString().equals("艺术本科")) {
                    intent.putExtra("schoolType", "2");
                } else if (yx_type.getText().toString().equals("艺术研究生")) {
                    intent.putExtra("schoolType", "2");
                    intent.putExtra("is_yjs", "yes");
                }else if (yx_type.getText().toString().equals("中学")) {
                    intent.putExtra("schoolType", "3");
                }
                startActivity(intent);
            }
        });
        // Same extras as rl_pm, so both entry points open the ranking screen in the same state.
        rel_pm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SchoolActivity.this, RankActivity.class);
                if (yx_type.getText().toString().equals("普通本科")) {
                    intent.putExtra("schoolType", "1");
                } else if (yx_type.getText().toString().equals("普通研究生")) {
                    intent.putExtra("schoolType", "1");
                    intent.putExtra("is_yjs", "yes");
                } else if (yx_type.getText().toString().equals("艺术本科")) {
                    intent.putExtra("schoolType", "2");
                } else if (yx_type.getText().toString().equals("艺术研究生")) {
                    intent.putExtra("schoolType", "2");
                    intent.putExtra("is_yjs", "yes");
                }else if (yx_type.getText().toString().equals("中学")) {
                    intent.putExtra("schoolType", "3");
                }
                startActivity(intent);
            }
        });
        // initSel2 must run first: it sets yx_type to 普通本科 and xz_yx/xz_lx to 普通/本科, and the
        // requests below read those values.
        initSel2();
        SelClick();
        // initUrlGj's handler builds the country adapters and then calls ininList, so the filter
        // lists only receive adapters after the country request has answered.
        initUrlGj();
        initUrlZy();
        // initSel2 has already zeroed the static counter; this repeats it right before the first
        // request.
        pagenum = 0;
        // Fresh load, since "0" is not "2". px is static and is not reset here, so the first page
        // uses whatever sort label was last stored in it.
        initUrlSch(yx_type.getText().toString(),String.valueOf(pagenum), lim, px);
        // initXs applies the rows for xz_yx + xz_lx (普通本科 after initSel2) and hides both score
        // sliders. This undoes the visible TOEFL slider that initSel2 leaves behind.
        initXs();

        // Refreshes the follow state of the clicked school when a detail page reports a change
        LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(this);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("android.intent.action.CART_BROADCAST");
        // The receiver updates only the row at dj_pos, the last row opened from the list.
        mItemViewListClickReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String broadcastType = intent.getStringExtra("data");
                String is_sc = intent.getStringExtra("is_sc");
                String wheretz = intent.getStringExtra("wheretz");

                // Results for a detail screen opened from a suggestion are ignored, because dj_pos
                // points at a list row and not at the suggestion.
                if (wheretz != null && wheretz.equals("智能联想")) {
                    return;
                }

                // Only a data value of "refresh" changes anything. The is_sc extra is then stored
                // as the follow flag of the row at dj_pos, and the list is redrawn.
                if ("refresh".equals(broadcastType)) {
                    schoolLists.get(dj_pos).setIs_gz(is_sc);
                    schoolListAdapter.notifyDataSetChanged();
                }
            }
        };
        localBroadcastManager.registerReceiver(mItemViewListClickReceiver, intentFilter);

    }

    /**
     * Created in onCreate and unregistered in onDestroy, both through the LocalBroadcastManager of
     * this context.
     */
    private BroadcastReceiver mItemViewListClickReceiver;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops broadcasts from reaching this finished activity and its views.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mItemViewListClickReceiver);
    }

    /**
     * Makes tit focusable and gives it focus, so edt_sel loses focus. It then hides the keyboard
     * with the decor view's window token; if no decor view exists yet, only the focus moves.
     */
    private void hintKbOne() {
        tit.setFocusable(true);
        tit.setFocusableInTouchMode(true);
        tit.requestFocus();
        View view = getWindow().peekDecorView();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Formats a numeric JSON value with GetCzz.Rmb. The value is turned into text and parsed as a
     * double, so a string such as "1500" works. Text such as "null" or "n/a" fails to parse and
     * yields "" instead of an exception.
     */
    private String rmbText(Object value) {
        try {
            return GetCzz.Rmb(Double.valueOf(value.toString()));
        } catch (NumberFormatException e) {
            return "";
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        System.out.println("返回的==");
        if (resultCode == 1) {
            System.out.println("返回的data==" + data.getStringExtra("is_sc"));
            schoolLists.get(dj_pos).setIs_gz("true");
            schoolListAdapter.notifyDataSetChanged();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
    /**
     * Reads px2; initUrlSch takes its sort label from its order_by argument.
     */
    public String getPx2() {
        return px2;
    }

    /**
     * Replaces px2 for this instance only; the static px is not touched.
     */
    public void setPx2(String px2) {
        this.px2 = px2;
    }

    /**
     * Runs after each fresh load. It switches between the list and the empty view, creates a new
     * SchoolListAdapter over schoolLists and attaches the refresh and load-more listeners again.
     * Any exception is turned into a short toast.
     */
    public void initSchool(){
        try {
            // 放置学校列表
            if (schoolLists == null || schoolLists.size() == 0) {
                // 隐藏学校列表和下拉刷新
                sch_swipe.setVisibility(View.GONE);
                // 显示无数据布局
                no_data.setVisibility(View.VISIBLE);

            } else {
                // 显示学校列表和下拉刷新
                sch_swipe.setVisibility(View.VISIBLE);
                // 隐藏无数据布局
                no_data.setVisibility(View.GONE);
            }


            // 放置学校专业
            List<Major> majors = new ArrayList<Major>();
            Major major = new Major("天津美术学院");
            majors.add(major);

            // One Intent is shared by Itemclick, Moreclick and Ssxxclick. Each call sets the
            // target class and its own keys. Keys written by an earlier click remain on the intent
            // until another click overwrites them.
            final Intent intent = new Intent();
            schoolListAdapter = new SchoolListAdapter(SchoolActivity.this, R.layout.school_list_item, schoolLists, new SchoolListAdapter.OnClick() {
                @Override
                public void Itemclick(BaseAdapter ba, View view, int position) {
                    dj_pos = position;
                    intent.setClass(SchoolActivity.this, SchoolDetailsActivity.class);
                    intent.putExtra("insId", String.valueOf(schoolLists.get(position).getInsId()));
                    intent.putExtra("zxsrs", schoolLists.get(position).getT_num());
                    intent.putExtra("xszb", schoolLists.get(position).getT_stu_zb());
                    intent.putExtra("ssb", schoolLists.get(position).getT_ssb());
                    intent.putExtra("tuition", schoolLists.get(position).getT_tuition());
                    intent.putExtra("enname", schoolLists.get(position).getEn_name());
                    intent.putExtra("chname", schoolLists.get(position).getCh_name());
                    intent.putExtra("logo", schoolLists.get(position).getLogo2());
                    intent.putExtra("schtype", schoolLists.get(position).getType());
                    System.out.println("show_v==" + schoolLists.get(position).getV());
                    intent.putExtra("tz", "");
                    startActivity(intent);
                }

                @Override
                public void Moreclick(BaseAdapter ba, View view, int position) {
                    dj_pos = position;
                    intent.setClass(SchoolActivity.this, SchoolDetailsActivity.class);
                    intent.putExtra("insId", String.valueOf(schoolLists.get(position).getInsId()));
                    intent.putExtra("zxsrs", schoolLists.get(position).getT_num());
                    intent.putExtra("xszb", schoolLists.get(position).getT_stu_zb());
                    intent.putExtra("ssb", schoolLists.get(position).getT_ssb());
                    intent.putExtra("tuition", schoolLists.get(position).getT_tuition());
                    intent.putExtra("enname", schoolLists.get(position).getEn_name());
                    intent.putExtra("chname", schoolLists.get(position).getCh_name());
                    intent.putExtra("logo", schoolLists.get(position).getLogo2());
                    intent.putExtra("schtype", schoolLists.get(position).getType());
                    if (schoolLists.get(position).getType().equals("语言与预科")) {
                        intent.putExtra("tz", "yk");
                    } else if (schoolLists.get(position).getType().equals("普通本科") || schoolLists.get(position).getType().equals("艺术本科")) {
                        intent.putExtra("tz", "yx");
                    } else {
                        intent.putExtra("tz", "yjs");
                    }
                    startActivity(intent);


                }

                @Override
                public void Gzclick(BaseAdapter ba, View view, int position) {
                    //如果没登录的话，提示登录
                    if (GetCzz.getUserId(SchoolActivity.this) == null || GetCzz.getUserId(SchoolActivity.this).equals("")) {
                        dialog_normal = new Dialog_normal(SchoolActivity.this, R.style.MyDialogStyle);
                        dialog_normal.setInfo("登录提示", "你还未登录，是否登录");
                        dialog_normal.setListenerNo(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog_normal.dismiss();
                            }
                        });
                        dialog_normal.setListenerYes(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(SchoolActivity.this, Login.class);
                                startActivity(intent);
                            }
                        });
                        dialog_normal.show();
                    } else {
                        // 按游客权限区分关注
                        if (GetCzz.getUserSource(SchoolActivity.this) == null || GetCzz.getUserSource(SchoolActivity.this).equals("")) {
                            // An empty or missing user source counts as having no right to follow;
                            // no request is made.
                            Toast.makeText(SchoolActivity.this, "您无权限关注", Toast.LENGTH_LONG).show();
                        } else {
                            try {
                                // is_gz is compared as the text "true"; every other value,
                                // including "false", counts as not followed.
                                if (schoolLists.get(position).getIs_gz().equals("true")) {
                                    int insId = schoolLists.get(position).getInsId();
                                    Gz_del_sel(insId, position);
                                } else {
                                    int insId = schoolLists.get(position).getInsId();
                                    Gz_add2(insId, position);
                                }
                            } catch (Exception e) {
                                // An exception while reading the row or starting the request ends
                                // in a short toast and leaves the row's follow state as it was.
                                Toast.makeText(SchoolActivity.this, "程序出现异常！",Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                }

                @Override
                public void Ssxxclick(BaseAdapter ba, View view, int position) {
// 事件点击
                    intent.setClass(SchoolActivity.this, TalkSchActivity.class);
                    intent.putExtra("logo", schoolLists.get(position).getLogo2());
                    intent.putExtra("enname", schoolLists.get(position).getEn_name());
                    intent.putExtra("chname", schoolLists.get(position).getCh_name());
                    intent.putExtra("jc", "");
                    intent.putExtra("type_num", type_num);
                    intent.putExtra("insId", String.valueOf(schoolLists.get(position).getInsId()));
                    startActivity(intent);
                }

                @Override
                public void onClick(View v) {

                }
            });
            school_list.setAdapter(schoolListAdapter);
            // Handler bound to the looper of the thread that runs initSchool; refresh and
            // load-more post their work through it.
            final Handler handler = new Handler();
            sch_swipe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    // A delay of 0 runs the reload on a later pass of the looper, after the
                    // refresh callback has returned.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            //更新数据
                            sch_swipe.setRefreshing(false);
                            // The spinner is already stopped when the request starts. "1" is not
                            // "2", so initUrlSch clears schoolLists and calls initSchool again
                            // when the response arrives.
                            pagenum = 0;
                            if (yx_type.getText().toString().equals("语言/预科")) {
                                initUrlSch("语言与预科", "1", lim, px);
                            } else {
                                initUrlSch(yx_type.getText().toString(), "1", lim, px);
                            }
                        }
                    }, 0);
                }
            }, "sx");
            sch_swipe.setOnLoadListener(new MySwipeRefreshLayout.OnLoadListener() {
                @Override
                public void onLoad() {
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {

                            // The counter moves first, so a load after page 0 asks for page 1. "2"
                            // tells initUrlSch to append rows and notify instead of clearing the
                            // list.
                            pagenum++;
                            if (yx_type.getText().toString().equals("语言/预科")) {
                                initUrlSch("语言与预科", "2", lim, px);
                            } else {
                                initUrlSch(yx_type.getText().toString(), "2", lim, px);
                            }

//                            顺便更新数据
                            sch_swipe.setLoading(false);
                        }
                    }, 0);

                }
            });

        }catch(IndexOutOfBoundsException e){
            Toast.makeText(SchoolActivity.this, "服务异常，请稍后再试！", Toast.LENGTH_SHORT).show();
        }catch (Exception e){
            Toast.makeText(SchoolActivity.this,"服务异常，请稍后再试！",Toast.LENGTH_SHORT).show();
        }
    }

    // 关注,以添加形式关注，根据机构id
    private void Gz_add(final int insId, final int postion) {
        try {
            if (schoolLists.get(postion).getIs_gz().equals("true")) {
                JSONObject object1 = _F.createRequestJsonObj("eduInstitution/eduinstcconcern/queryList", "2");
                object1.getJSONObject("params").put("accountId", GetCzz.getUserId(this));
                object1.getJSONObject("params").put("insType", 1);
                AnsmipWaitingTools waitingTools = new AnsmipWaitingTools(this);
                AnsmipHttpConnection atool = new AnsmipHttpConnection(this, new Handler() {
                    @Override
                    public void handleMessage(android.os.Message msg) {
                        try {
                            _M object = _F.createResponseJsonObj(msg.obj.toString());
                            JSONObject data = object.getData();
                            JSONArray array = data.getJSONArray("dataList");
                            String s = "";
                            if (array.length() != 0) {
                                JSONObject jsonobj = (JSONObject) array.get(0);
                                s = jsonobj.getString("id");
                            }
                            JSONObject obj = _F.createRequestJsonObj("/eduInstitution/eduinstcconcern/delete", "2");
                            obj.put("canshu", "id=" + s);
                            AnsmipWaitingTools waitingTools = new AnsmipWaitingTools(SchoolActivity.this);
                            AnsmipHttpConnection atool = new AnsmipHttpConnection(SchoolActivity.this, new Handler() {
                                @Override
                                public void handleMessage(Message msg) {
                                    try {
                                        JSONObject o = new JSONObject(msg.obj.toString());
                                        if (o.has("result")) {
                                            if (o.get("result").toString().equals("ok")) {
                                                Toast.makeText(SchoolActivity.this, "取消关注成功", Toast.LENGTH_SHORT).show();
                                                schoolLists.get(postion).setIs_gz("false");
                                                schoolListAdapter.notifyDataSetChanged();
                                            } else {
                                                Toast.makeText(SchoolActivity.this, "服务异常，请稍后再试！", Toast.LENGTH_SHORT).show();
                                            }
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }, waitingTools);
                            atool.postJsonbyString(obj);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, waitingTools);
                atool.postJson(object1);
            } else {
                JSONObject o = _F.createRequestJsonObj("/eduInstitution/eduinstcconcern/add", "2");
                o.getJSONObject("params").put("accountId", GetCzz.getUserId(this));
                o.getJSONObject("params").put("insId", insId);
                o.getJSONObject("params").put("insType", 1);
                AnsmipWaitingTools waitingTools = new AnsmipWaitingTools(this);
                AnsmipHttpConnection atool = new AnsmipHttpConnection(this, new Handler() {
                    @Override
                    public void handleMessage(android.os.Message msg) {
                        _M api = _F.createResponseJsonObj(msg.obj.toString());
                        JSONObject data = api.getData();
                        if (api.getRescode() == 200) {
                            schoolLists.get(postion).setIs_gz("true");
                            schoolListAdapter.notifyDataSetChanged();
                        }
                    }
                }, waitingTools);
                atool.postJson(o);
            }
        } catch (Exception e) {

        }
    }


    // 关注,以添加形式关注，根据机构id
    private void Gz_add2(final int insId, final int pos) {
        try {
            JSONObject o = _F.createRequestJsonObj("/eduInstitution/eduinstcconcern/add", "2");
            o.getJSONObject("params").put("accountId", GetCzz.getUserId(this));
            o.getJSONObject("params").put("insId", insId);
            o.getJSONObject("params").put("insType", 1);
            AnsmipWaitingTools waitingTools = new AnsmipWaitingTools(this);
            AnsmipHttpConnection atool = new AnsmipHttpConnection(this, new Handler() {
                @Override
                public void handleMessage(android.os.Message msg) {
                    _M api = _F.createResponseJsonObj(msg.obj.toString());
                    JSONObject data = api.getData();
                    if (api.getRescode() == 200) {
                        Toast.makeText(SchoolActivity.this, "关注成功！", Toast.LENGTH_LONG).show();
                        schoolLists.get(pos).setIs_gz("true");
                        schoolListAdapter.notifyDataSetChanged();
                    }
                }
            }, waitingTools);
            atool.postJson(o);
        }catch (Exception e) {
            Toast.makeText(SchoolActivity.this, "服务异常，请稍后再试！", Toast.LENGTH_SHORT).show();
        }
    }


    // 查询有是否获取关注的学校的关注id
    private void Gz_del_sel(final int insId, final int pos) {
        try {
            // A one-element array lets the anonymous handler write the id, since a local captured
            // by an inner class must be effectively final.
            final String[] id = {""};
            JSONObject o = _F.createRequestJsonObj("eduInstitution/eduinstcconcern/queryList", "2");
            o.getJSONObject("params").put("accountId", GetCzz.getUserId(this));
            o.getJSONObject("params").put("insId", insId);
            o.getJSONObject("params").put("insType", 1);
            AnsmipWaitingTools waitingTools = new AnsmipWaitingTools(this);
            AnsmipHttpConnection atool = new AnsmipHttpConnection(this, new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    _M api = _F.createResponseJsonObj(msg.obj.toString());
                    JSONObject data = api.getData();
                    try {
                        JSONArray dataList = data.getJSONArray("dataList");
                        // An empty dataList leaves the id as "", and a JSON null id is turned into
                        // "". Sc_del is still called with that empty id.
                        if (dataList.length() != 0) {
                            JSONObject datalist = (JSONObject) dataList.get(0);
                            if (!datalist.get("id").toString().equals("null")) {
                                id[0] = datalist.get("id").toString();
                            } else {
                                id[0] = "";
                            }
                        }
                    } catch (JSONException e) {
                        // A malformed response ends here with a toast, and no delete request is
                        // sent.
                        e.printStackTrace();
                        Toast.makeText(SchoolActivity.this, "服务异常，请稍后再试！",Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // Called from inside the lookup's handler, so the delete is sent only after
                    // the lookup has answered.
                    Sc_del(id[0], pos);
                }
            }, waitingTools);
            atool.postJson(o);
        } catch (Exception e) {
            Toast.makeText(SchoolActivity.this, "服务异常，请稍后再试！", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Deletes one concern record. The id travels as a canshu string "id=<id>" through
     * postJsonbyString rather than inside params; for id 57 the text is "id=57". A 200 response
     * marks the row at position as not followed.
     */
    private void Sc_del(String id,final int position){
        try {
            JSONObject obj= _F.createRequestJsonObj("/eduInstitution/eduinstcconcern/delete","2");
            obj.put("canshu","id="+id);
            AnsmipWaitingTools dialog=new AnsmipWaitingTools(SchoolActivity.this);
            AnsmipHttpConnection connection=new AnsmipHttpConnection(SchoolActivity.this,new Handler(){
                @Override
                public void handleMessage(Message msg){
                    _M response = _F.createResponseJsonObj(msg.obj.toString());
                    response.getData();
                    if (response.getRescode()==200){
                        Toast.makeText(SchoolActivity.this,"取消关注成功！",Toast.LENGTH_LONG).show();

                        schoolLists.get(position).setIs_gz("false");
                        schoolListAdapter.notifyDataSetChanged();
                    }
                }
            },dialog);
            connection.postJsonbyString(obj);
        }catch (Exception e){
            Toast.makeText(SchoolActivity.this,"服务异常，请稍后再试！",Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Wires the filter panel. sch_sel opens SchSelActivity, and each section header toggles its
     * own option list and swaps its arrow between jt_down and jt_up. The sections toggle
     * independently, so several can be open at once.
     */
    public void SelClick(){
        sch_sel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent();
                intent.setClass(SchoolActivity.this,SchSelActivity.class);
                startActivity(intent);
            }
        });
        rl_gj.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (sel_gj_type.getVisibility()==View.VISIBLE){
                    sel_gj_type.setVisibility(View.GONE);
                    gj_jt.setImageDrawable(getResources().getDrawable(R.drawable.jt_down));
                }else {
                    sel_gj_type.setVisibility(View.VISIBLE);
                    gj_jt.setImageDrawable(getResources().getDrawable(R.drawable.jt_up));
                }
            }
        });

        // Major section. Whether it holds the major list or the free-text box is decided by the
        // type (initXs and the category taps), not here.
        rl_major.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (sel_major_type.getVisibility()==View.VISIBLE){
                    sel_major_type.setVisibility(View.GONE);
                    zy_jt.setImageDrawable(getResources().getDrawable(R.drawable.jt_down));
                }else {
                    sel_major_type.setVisibility(View.VISIBLE);
                    zy_jt.setImageDrawable(getResources().getDrawable(R.drawable.jt_up));
                }
            }
        });

        rl_yyyq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (sel_yyyq_type.getVisibility()==View.VISIBLE){
                    sel_yyyq_type.setVisibility(View.GONE);
                    yyyq_jt.setImageDrawable(getResources().getDrawable(R.drawable.jt_down));
                }else {
                    sel_yyyq_type.setVisibility(View.VISIBLE);
                    yyyq_jt.setImageDrawable(getResources().getDrawable(R.drawable.jt_up));
                }
            }
        });

        // Degree section; its list is the one ininList builds from xwpelist.
        rl_ysxw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (sel_ysxw_type.getVisibility()==View.VISIBLE){
                    sel_ysxw_type.setVisibility(View.GONE);
                    ysxw_jt.setImageDrawable(getResources().getDrawable(R.drawable.jt_down));
                }else {
                    sel_ysxw_type.setVisibility(View.VISIBLE);
                    ysxw_jt.setImageDrawable(getResources().getDrawable(R.drawable.jt_up));
                }
            }
        });

        rl_yycj2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (sel_yycj2_type.getVisibility()==View.VISIBLE){
                    sel_yycj2_type.setVisibility(View.GONE);
                    yycj2_jt.setImageDrawable(getResources().getDrawable(R.drawable.jt_down));
                }else {
                    sel_yycj2_type.setVisibility(View.VISIBLE);
                    yycj2_jt.setImageDrawable(getResources().getDrawable(R.drawable.jt_up));
                }
            }
        });

        rl_xz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (sel_xz_type.getVisibility()==View.VISIBLE){
                    sel_xz_type.setVisibility(View.GONE);
                    xz_jt.setImageDrawable(getResources().getDrawable(R.drawable.jt_down));
                }else {
                    sel_xz_type.setVisibility(View.VISIBLE);
                    xz_jt.setImageDrawable(getResources().getDrawable(R.drawable.jt_up));
                }
            }
        });

        rl_zjzy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (sel_zjzy_type.getVisibility()==View.VISIBLE){
                    sel_zjzy_type.setVisibility(View.GONE);
                    zjzy_jt.setImageDrawable(getResources().getDrawable(R.drawable.jt_down));
                }else {
                    sel_zjzy_type.setVisibility(View.VISIBLE);
                    zjzy_jt.setImageDrawable(getResources().getDrawable(R.drawable.jt_up));
                }
            }
        });

        rl_age.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (sel_age_type.getVisibility()==View.VISIBLE){
                    sel_age_type.setVisibility(View.GONE);
                    age_jt.setImageDrawable(getResources().getDrawable(R.drawable.jt_down));
                }else {
                    sel_age_type.setVisibility(View.VISIBLE);
                    age_jt.setImageDrawable(getResources().getDrawable(R.drawable.jt_up));
                }
            }
        });

        rl_xxxz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (sel_xxxz_type.getVisibility()==View.VISIBLE){
                    sel_xxxz_type.setVisibility(View.GONE);
                    xxxz_jt.setImageDrawable(getResources().getDrawable(R.drawable.jt_down));
                }else {
                    sel_xxxz_type.setVisibility(View.VISIBLE);
                    xxxz_jt.setImageDrawable(getResources().getDrawable(R.drawable.jt_up));
                }
            }
        });

        rl_xxlx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (sel_xxlx_type.getVisibility()==View.VISIBLE){
                    sel_xxlx_type.setVisibility(View.GONE);
                    xxlx_jt.setImageDrawable(getResources().getDrawable(R.drawable.jt_down));
                }else {
                    sel_xxlx_type.setVisibility(View.VISIBLE);
                    xxlx_jt.setImageDrawable(getResources().getDrawable(R.drawable.jt_up));
                }
            }
        });

        rl_zsap.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (sel_zsap_type.getVisibility()==View.VISIBLE){
                    sel_zsap_type.setVisibility(View.GONE);
                    zsap_jt.setImageDrawable(getResources().getDrawable(R.drawable.jt_down));
                }else {
                    sel_zsap_type.setVisibility(View.VISIBLE);
                    zsap_jt.setImageDrawable(getResources().getDrawable(R.drawable.jt_up));
                }
            }
        });

        rl_xszb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (sel_xszb_type.getVisibility()==View.VISIBLE){
                    sel_xszb_type.setVisibility(View.GONE);
                    xszb_jt.setImageDrawable(getResources().getDrawable(R.drawable.jt_down));
                }else {
                    sel_xszb_type.setVisibility(View.VISIBLE);
                    xszb_jt.setImageDrawable(getResources().getDrawable(R.drawable.jt_up));
                }
            }
        });

        rl_sywp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (sel_sywp_type.getVisibility()==View.VISIBLE){
                    sel_sywp_type.setVisibility(View.GONE);
                    sywp_jt.setImageDrawable(getResources().getDrawable(R.drawable.jt_down));
                }else {
                    sel_sywp_type.setVisibility(View.VISIBLE);
                    sywp_jt.setImageDrawable(getResources().getDrawable(R.drawable.jt_up));
                }
            }
        });

        rl_ykfl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (sel_ykfl_type.getVisibility()==View.VISIBLE){
                    sel_ykfl_type.setVisibility(View.GONE);
                    ykfl_jt.setImageDrawable(getResources().getDrawable(R.drawable.jt_down));
                }else {
                    sel_ykfl_type.setVisibility(View.VISIBLE);
                    ykfl_jt.setImageDrawable(getResources().getDrawable(R.drawable.jt_up));
                }
            }
        });

        // Section for bkgj, the study country sent as countryForStudy under 语言与预科.
        rl_bkgj.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (sel_bkgj_type.getVisibility()==View.VISIBLE){
                    sel_bkgj_type.setVisibility(View.GONE);
                    bkgj_jt.setImageDrawable(getResources().getDrawable(R.drawable.jt_down));
                }else {
                    sel_bkgj_type.setVisibility(View.VISIBLE);
                    bkgj_jt.setImageDrawable(getResources().getDrawable(R.drawable.jt_up));
                }
            }
        });

        // Section for ykgj, the preparatory-course country, whose list has the extra first entry.
        rl_ykgj.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (sel_ykgj_type.getVisibility()==View.VISIBLE){
                    sel_ykgj_type.setVisibility(View.GONE);
                    ykgj_jt.setImageDrawable(getResources().getDrawable(R.drawable.jt_down));
                }else {
                    sel_ykgj_type.setVisibility(View.VISIBLE);
                    ykgj_jt.setImageDrawable(getResources().getDrawable(R.drawable.jt_up));
                }
            }
        });

        rl_yycj.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (sel_yycj_type.getVisibility()==View.VISIBLE){
                    sel_yycj_type.setVisibility(View.GONE);
                    yycj_jt.setImageDrawable(getResources().getDrawable(R.drawable.jt_down));
                }else {
                    sel_yycj_type.setVisibility(View.VISIBLE);
                    yycj_jt.setImageDrawable(getResources().getDrawable(R.drawable.jt_up));
                }
            }
        });
    }

    /**
     * Builds every fixed option list of the filter panel and the two country lists for 语言与预科. Each
     * single-choice list follows one pattern: a tap on an unmarked row marks it through
     * setmPosition, turns its text orange and stores a code; a tap on the marked row clears the
     * code.
     */
    public void ininList() {

        // Degree options with ids "1" to "5"; xw2 collects the ids, not the labels.
        final ArrayList<Country> xwpelist = new ArrayList<>();
        xwpelist.add(new Country("研究生证书/文凭", "", "1"));
        xwpelist.add(new Country("硕士", "", "2"));
        xwpelist.add(new Country("MBA", "", "3"));
        xwpelist.add(new Country("博士", "", "4"));
        xwpelist.add(new Country("博士后", "", "5"));
        //艺术研究生
        if (yx_type.getText().toString().equals("艺术研究生")) {
            xwAdapter = new MajorTypeListAdapter(this, xwpelist, "xw", new MajorTypeListAdapter.OnItemClickListener() {
                @Override
                public void onClick(final int position, View v) {
                    xwAdapter.setmPosition(position);
                    xwAdapter.notifyDataSetChanged();
                    final ImageView imgXz = v.findViewById(R.id.img_xz);
                    final TextView name = v.findViewById(R.id.name);
                    if (imgXz.getVisibility() == View.GONE) {
                        imgXz.setVisibility(View.VISIBLE);
                        name.setTextColor(Color.parseColor("#EE6F00"));
                        xw2.clear();
                        xw2.add(xwpelist.get(position).getId());
                    } else {
                        xwAdapter.setmPosition(-1);
                        xwAdapter.notifyDataSetChanged();
                        imgXz.setVisibility(View.GONE);
                        name.setTextColor(Color.parseColor("#999999"));
                        xw2.clear();

                    }
                }
            });
        }
        // 非艺术研究生
        else {
            // For every other type the degree list is multi-choice, tracked by position in map2
            // and in tap order in xw2.
            xwAdapter = new MajorTypeListAdapter(this, xwpelist, new MajorTypeListAdapter.OnItemClickListener() {
                @Override
                public void onClick(final int position, View v) {
                    if (xwpelist.get(position).equals("研究生证书/文凭")) {
                        xw = "1";
                    } else if (xwpelist.get(position).equals("硕士")) {
                        xw = "2";
                    } else if (xwpelist.get(position).equals("MBA")) {
                        xw = "3";
                    } else if (xwpelist.get(position).equals("博士")) {
                        xw = "4";
                    } else if (xwpelist.get(position).equals("博士后")) {
                        xw = "5";
                    }
                    ImageView imgXz = v.findViewById(R.id.img_xz);
                    final TextView name = (TextView) v.findViewById(R.id.name);
                    // The row's check image decides the action: GONE means this tap selects the
                    // row, VISIBLE means it clears it.
                    if (imgXz.getVisibility() == View.GONE) {
                        imgXz.setVisibility(View.VISIBLE);
                        name.setTextColor(Color.parseColor("#EE6F00"));
                        map2.put(position, xwpelist.get(position).getId());
                        xw2.add(xwpelist.get(position).getId());
                    } else {
                        imgXz.setVisibility(View.GONE);
                        name.setTextColor(Color.parseColor("#999999"));
                        map2.remove(position);
                        xw2.remove(xwpelist.get(position).getId());
                    }
                }

            });
        }

        l_xw_type.setAdapter(xwAdapter);

        UIHelper.setListViewHeightBasedOnChildren(l_xw_type);

        ArrayList<String> xzList = new ArrayList<>();
        xzList.add("1年或1年以内");
        xzList.add("1年至2年");
        xzList.add("2年以上");
        // Study-length options; the stored code is the row index plus one.
        xzAdapter = new TypeListAdapter(this, xzList, new TypeListAdapter.OnItemClickListener() {
            @Override
            public void onClick(int i, View v) {
                ImageView imgXz = (ImageView) v.findViewById(R.id.img_xz);
                final TextView name = (TextView) v.findViewById(R.id.name);
                if (imgXz.getVisibility() == View.GONE) {
                    xzAdapter.setmPosition(i);
                    xzAdapter.notifyDataSetChanged();
                    imgXz.setVisibility(View.VISIBLE);
                    name.setTextColor(Color.parseColor("#EE6F00"));
                    xz = (i + 1) + "";

                } else {
                    xzAdapter.setmPosition(-1);
                    xzAdapter.notifyDataSetChanged();
                    imgXz.setVisibility(View.GONE);
                    name.setTextColor(Color.parseColor("#999999"));
                    xz = "";
                }
            }
        });
        l_xz_type.setAdapter(xzAdapter);

        UIHelper.setListViewHeightBasedOnChildren(l_xz_type);

        ArrayList<String> zjzyList = new ArrayList<>();
        zjzyList.add("助教 Teaching Assistant");
        zjzyList.add("助研 Research Assistant");
        zjzyAdapter = new TypeListAdapter(this, zjzyList, new TypeListAdapter.OnItemClickListener() {
            @Override
            public void onClick(int i, View v) {
                ImageView imgXz = (ImageView) v.findViewById(R.id.img_xz);
                final TextView name = (TextView) v.findViewById(R.id.name);
                if (imgXz.getVisibility() == View.GONE) {
                    zjzyAdapter.setmPosition(i);
                    zjzyAdapter.notifyDataSetChanged();
                    imgXz.setVisibility(View.VISIBLE);
                    name.setTextColor(Color.parseColor("#EE6F00"));

                    // The list has two rows, so only indexes 0 and 1 can occur.
                    if (i == 0) {
                        zjzy = "ta";
                    }
                    else if (i == 1) {
                        zjzy = "ra";
                    }
                } else {
                    zjzyAdapter.setmPosition(-1);
                    zjzyAdapter.notifyDataSetChanged();
                    imgXz.setVisibility(View.GONE);
                    name.setTextColor(Color.parseColor("#999999"));
                    zjzy = "";
                }
            }
        });
        l_zjzy_type.setAdapter(zjzyAdapter);

        UIHelper.setListViewHeightBasedOnChildren(l_zjzy_type);

        ArrayList<String> ageList = new ArrayList<>();
        // Labels 10岁 through 19岁; the loop stops before 20.
        for (int i = 10; i < 20; i++) {
            ageList.add(i + "岁");
        }
        ageAdapter = new TypeListAdapter(this, ageList, new TypeListAdapter.OnItemClickListener() {
            @Override
            public void onClick(int i, View v) {
                ImageView imgXz = v.findViewById(R.id.img_xz);
                final TextView name = (TextView) v.findViewById(R.id.name);
                if (imgXz.getVisibility() == View.GONE) {
                    ageAdapter.setmPosition(i);
                    ageAdapter.notifyDataSetChanged();
                    imgXz.setVisibility(View.VISIBLE);
                    name.setTextColor(Color.parseColor("#EE6F00"));
                    // "1" + index rebuilds the age from the label: index 0 gives "10" and index 9
                    // gives "19". This holds only while the list starts at 10 and has ten rows.
                    age = "1" + i;
                } else {
                    ageAdapter.setmPosition(-1);
                    ageAdapter.notifyDataSetChanged();
                    imgXz.setVisibility(View.GONE);
                    name.setTextColor(Color.parseColor("#999999"));
                    age = "";
                }
            }
        });
        l_age_type.setAdapter(ageAdapter);

        UIHelper.setListViewHeightBasedOnChildren(l_age_type);

        ArrayList<String> xxxzList = new ArrayList<>();
        xxxzList.add("公立");
        xxxzList.add("私立");
        xxxzAdapter = new TypeListAdapter(this, xxxzList, new TypeListAdapter.OnItemClickListener() {
            @Override
            public void onClick(int i, View v) {
                ImageView imgXz = v.findViewById(R.id.img_xz);
                final TextView name = (TextView) v.findViewById(R.id.name);
                if (imgXz.getVisibility() == View.GONE) {
                    xxxzAdapter.setmPosition(i);
                    xxxzAdapter.notifyDataSetChanged();
                    imgXz.setVisibility(View.VISIBLE);
                    name.setTextColor(Color.parseColor("#EE6F00"));
                    xxxz = String.valueOf(i + 1);
                } else {
                    xxxzAdapter.setmPosition(-1);
                    xxxzAdapter.notifyDataSetChanged();
                    imgXz.setVisibility(View.GONE);
                    name.setTextColor(Color.parseColor("#999999"));
                    xxxz = "";
                }
            }
        });
        l_xxxz_type.setAdapter(xxxzAdapter);

        UIHelper.setListViewHeightBasedOnChildren(l_xxxz_type);

        ArrayList<String> xxlxList = new ArrayList<>();
        xxlxList.add("男女合校");
        xxlxList.add("男校");
        xxlxList.add("女校");
        xxlxAdapter = new TypeListAdapter(this, xxlxList, new TypeListAdapter.OnItemClickListener() {
            @Override
            public void onClick(int i, View v) {
                ImageView imgXz = (ImageView) v.findViewById(R.id.img_xz);
                final TextView name = (TextView) v.findViewById(R.id.name);
                if (imgXz.getVisibility() == View.GONE) {
                    xxlxAdapter.setmPosition(i);
                    xxlxAdapter.notifyDataSetChanged();
                    imgXz.setVisibility(View.VISIBLE);
                    name.setTextColor(Color.parseColor("#EE6F00"));
                    xxlx = String.valueOf(i + 1);
                } else {
                    xxlxAdapter.setmPosition(-1);
                    xxlxAdapter.notifyDataSetChanged();
                    imgXz.setVisibility(View.GONE);
                    name.setTextColor(Color.parseColor("#999999"));
                    xxlx = "";
                }
            }
        });
        l_xxlx_type.setAdapter(xxlxAdapter);

        UIHelper.setListViewHeightBasedOnChildren(l_xxlx_type);

        ArrayList<String> zsapList = new ArrayList<>();
        zsapList.add("住校");
        zsapList.add("寄宿家庭");
        zsapList.add("走读");
        zsapAdapter = new TypeListAdapter(this, zsapList, new TypeListAdapter.OnItemClickListener() {
            @Override
            public void onClick(int i, View v) {
                ImageView imgXz = v.findViewById(R.id.img_xz);
                final TextView name = (TextView) v.findViewById(R.id.name);
                if (imgXz.getVisibility() == View.GONE) {
                    zsapAdapter.setmPosition(i);
                    zsapAdapter.notifyDataSetChanged();
                    imgXz.setVisibility(View.VISIBLE);
                    name.setTextColor(Color.parseColor("#EE6F00"));
                    // Zero-based, unlike the other codes in this panel.
                    zsap = String.valueOf(i);
                } else {
                    zsapAdapter.setmPosition(-1);
                    zsapAdapter.notifyDataSetChanged();
                    imgXz.setVisibility(View.GONE);
                    name.setTextColor(Color.parseColor("#999999"));
                    zsap = "";
                }
            }
        });
        l_zsap_type.setAdapter(zsapAdapter);

        UIHelper.setListViewHeightBasedOnChildren(l_zsap_type);

        ArrayList<String> xszbList = new ArrayList<>();
        xszbList.add("0-5%");
        xszbList.add("5-15%");
        xszbList.add("15-25%");
        xszbList.add("25-50%");
        xszbList.add("50+%");
        xszbAdapter = new TypeListAdapter(this, xszbList, new TypeListAdapter.OnItemClickListener() {
            @Override
            public void onClick(int i, View v) {
                ImageView imgXz = (ImageView) v.findViewById(R.id.img_xz);
                final TextView name = (TextView) v.findViewById(R.id.name);
                if (imgXz.getVisibility() == View.GONE) {
                    xszbAdapter.setmPosition(i);
                    xszbAdapter.notifyDataSetChanged();
                    imgXz.setVisibility(View.VISIBLE);
                    name.setTextColor(Color.parseColor("#EE6F00"));
                    // Five bands, so the codes run from "1" to "5".
                    gjxszb = (i + 1) + "";
                } else {
                    xszbAdapter.setmPosition(-1);
                    xszbAdapter.notifyDataSetChanged();
                    imgXz.setVisibility(View.GONE);
                    name.setTextColor(Color.parseColor("#999999"));
                    gjxszb = "";
                }
            }
        });
        l_xszb_type.setAdapter(xszbAdapter);

        UIHelper.setListViewHeightBasedOnChildren(l_xszb_type);

        ArrayList<String> sywpList = new ArrayList<>();
        sywpList.add("A-Level");
        sywpList.add("AP");
        sywpList.add("IB");
        sywpList.add("BC");
        sywpList.add("GCSE");
        sywpList.add("Other");
        sywpAdapter = new TypeListAdapter(this, sywpList, new TypeListAdapter.OnItemClickListener() {
            @Override
            public void onClick(int i, View v) {
                ImageView imgXz = v.findViewById(R.id.img_xz);
                final TextView name = (TextView) v.findViewById(R.id.name);
                if (imgXz.getVisibility() == View.GONE) {
                    sywpAdapter.setmPosition(i);
                    sywpAdapter.notifyDataSetChanged();
                    imgXz.setVisibility(View.VISIBLE);
                    name.setTextColor(Color.parseColor("#EE6F00"));
                    sywp = String.valueOf(i + 1);
                } else {
                    sywpAdapter.setmPosition(-1);
                    sywpAdapter.notifyDataSetChanged();
                    imgXz.setVisibility(View.GONE);
                    name.setTextColor(Color.parseColor("#999999"));
                    sywp = "";
                }
            }
        });
        l_sywp_type.setAdapter(sywpAdapter);

        UIHelper.setListViewHeightBasedOnChildren(l_sywp_type);

        ArrayList<String> ykflList = new ArrayList<>();
        ykflList.add("本科预科");
        ykflList.add("研究生预科");
        ykflList.add("语言强化课程");
        ykflList.add("高中预备班");

        ykflAdapter = new TypeListAdapter(this, ykflList, new TypeListAdapter.OnItemClickListener() {
            @Override
            public void onClick(int i, View v) {
                final ImageView imgXz = v.findViewById(R.id.img_xz);
                final TextView name = (TextView) v.findViewById(R.id.name);
                if (imgXz.getVisibility() == View.GONE) {
                    ykflAdapter.setmPosition(i);
                    ykflAdapter.notifyDataSetChanged();
                    imgXz.setVisibility(View.VISIBLE);
                    name.setTextColor(Color.parseColor("#EE6F00"));
                    ykfl = String.valueOf(i + 1);
                } else {
                    ykflAdapter.setmPosition(-1);
                    ykflAdapter.notifyDataSetChanged();
                    imgXz.setVisibility(View.GONE);
                    name.setTextColor(Color.parseColor("#999999"));
                    ykfl = "";
                }
            }
        });
        l_ykfl_type.setAdapter(ykflAdapter);

        UIHelper.setListViewHeightBasedOnChildren(l_ykfl_type);

        // Shares typelist with gjAdapter. Marking a row stores that row's area code in bkgj.
        bkgjAdapter = new CounTypeListAdapter(this, typelist, new CounTypeListAdapter.OnItemClickListener() {
            @Override
            public void onClick(final int position, View v) {
                ImageView imgXz = v.findViewById(R.id.img_xz);
                final TextView name = (TextView) v.findViewById(R.id.name);
                if (imgXz.getVisibility() == View.GONE) {
                    bkgjAdapter.setmPosition(position);
                    bkgjAdapter.notifyDataSetChanged();
                    imgXz.setVisibility(View.VISIBLE);
                    name.setTextColor(Color.parseColor("#EE6F00"));
                    bkgj = typelist.get(position).getId();
                } else {
                    bkgjAdapter.setmPosition(-1);
                    bkgjAdapter.notifyDataSetChanged();
                    imgXz.setVisibility(View.GONE);
                    name.setTextColor(Color.parseColor("#999999"));
                    bkgj = "";
                }
            }
        });
        l_bkgj_type.setAdapter(bkgjAdapter);

        UIHelper.setListViewHeightBasedOnChildren(l_bkgj_type);

        ykgjAdapter = new CounTypeListAdapter(this, ykgjlist, new CounTypeListAdapter.OnItemClickListener() {
            @Override
            public void onClick(int position, View v) {
                // Without a study country the toast appears, but the tap still goes on. Choosing
                // the first entry in that state copies the empty bkgj, so ykgj stays "".
                if (bkgj.equals("")) {
                    Toast.makeText(SchoolActivity.this, "请先选择读本科/研究生的国家！", Toast.LENGTH_LONG).show();
                }
                ImageView imgXz = v.findViewById(R.id.img_xz);
                final TextView name = (TextView) v.findViewById(R.id.name);
                if (imgXz.getVisibility() == View.GONE) {
                    ykgjAdapter.setmPosition(position);
                    ykgjAdapter.notifyDataSetChanged();
                    imgXz.setVisibility(View.VISIBLE);
                    name.setTextColor(Color.parseColor("#EE6F00"));
                    // Index 0 of ykgjlist is the extra entry with an empty id, so selecting it
                    // falls back to bkgj: with bkgj "12" chosen, ykgj becomes "12".
                    ykgj = ykgjlist.get(position).getId();
                    if (ykgj.equals("")) {
                        ykgj = bkgj;
                    }
                } else {
                    ykgjAdapter.setmPosition(-1);
                    ykgjAdapter.notifyDataSetChanged();
                    imgXz.setVisibility(View.GONE);
                    name.setTextColor(Color.parseColor("#999999"));
                    ykgj = "";
                }
            }
        });
        l_ykgj_type.setAdapter(ykgjAdapter);

        UIHelper.setListViewHeightBasedOnChildren(l_ykgj_type);

        ArrayList<String> yycjList = new ArrayList<>();
        yycjList.add("雅思/托福");
        yycjList.add("校内测试");
        yycjList.add("无要求");

        yycjAdapter = new TypeListAdapter(this, yycjList, new TypeListAdapter.OnItemClickListener() {
            @Override
            public void onClick(int i, View v) {
                final ImageView imgXz = v.findViewById(R.id.img_xz);
                final TextView name = (TextView) v.findViewById(R.id.name);
                if (imgXz.getVisibility() == View.GONE) {
                    yycjAdapter.setmPosition(i);
                    yycjAdapter.notifyDataSetChanged();
                    imgXz.setVisibility(View.VISIBLE);
                    name.setTextColor(Color.parseColor("#EE6F00"));
                    // Zero-based code; the second list below uses index + 1 for the same labels.
                    yycj = String.valueOf(i);
                } else {
                    yycjAdapter.setmPosition(-1);
                    yycjAdapter.notifyDataSetChanged();
                    imgXz.setVisibility(View.GONE);
                    name.setTextColor(Color.parseColor("#999999"));
                    yycj = "";
                }
            }
        });
        l_yycj_type.setAdapter(yycjAdapter);

        UIHelper.setListViewHeightBasedOnChildren(l_yycj_type);

        ArrayList<String> yycjList2 = new ArrayList<>();
        yycjList2.add("雅思/托福");
        yycjList2.add("校内测试");
        yycjList2.add("无要求");

        yycjAdapter2 = new TypeListAdapter(this, yycjList2, new TypeListAdapter.OnItemClickListener() {
            @Override
            public void onClick(int i, View v) {
                final ImageView imgXz = v.findViewById(R.id.img_xz);
                final TextView name = (TextView) v.findViewById(R.id.name);
                if (imgXz.getVisibility() == View.GONE) {
                    yycjAdapter2.setmPosition(i);
                    yycjAdapter2.notifyDataSetChanged();
                    imgXz.setVisibility(View.VISIBLE);
                    name.setTextColor(Color.parseColor("#EE6F00"));
                    // One-based: 雅思/托福 gives "1", 校内测试 "2", 无要求 "3".
                    yycj2 = String.valueOf(i + 1);
                } else {
                    yycjAdapter2.setmPosition(-1);
                    yycjAdapter2.notifyDataSetChanged();
                    imgXz.setVisibility(View.GONE);
                    name.setTextColor(Color.parseColor("#999999"));
                    yycj2 = "";
                }
            }
        });
        l_yycj2_type.setAdapter(yycjAdapter2);
        UIHelper.setListViewHeightBasedOnChildren(l_yycj2_type);

    }

    /**
     * Builds the single-choice country list used by every non-art type. The t_gj sort option is
     * reset to U.S.Global here, because the new list starts with no country chosen.
     */
    public void ininType(){
        t_gj.setText("U.S.Global");
        gjAdapter = new CounTypeListAdapter(this, typelist, new CounTypeListAdapter.OnItemClickListener() {
            @Override
            public void onClick(int position, View view) {
                final ImageView img_xz = view.findViewById(R.id.img_xz);
                TextView name = view.findViewById(R.id.name);
                if(img_xz.getVisibility()==View.GONE){
                    gjAdapter.setmPosition(position);
                    gjAdapter.notifyDataSetChanged();
                    img_xz.setVisibility(View.VISIBLE);
                    name.setTextColor(Color.parseColor("#EE6F00"));
                    sel_gj = typelist.get(position).getId();
                    selgj = typelist.get(position).getChname();
                    // Only under 普通本科 does a country choice change the SAT and test-optional rows:
                    // 美国 shows them, any other country hides them. Clearing the choice leaves them
                    // as they were.
                    if ((xz_yx + xz_lx).equals("普通本科")) {
                        if (typelist.get(position).getChname().equals("美国")) {
                            rl_sat.setVisibility(View.VISIBLE);
                            rl_tysq.setVisibility(View.VISIBLE);
                        } else {
                            rl_sat.setVisibility(View.GONE);
                            rl_tysq.setVisibility(View.GONE);
                        }
                    }
                }else {
                    gjAdapter.setmPosition(-1);
                    gjAdapter.notifyDataSetChanged();
                    img_xz.setVisibility(View.GONE);
                    name.setTextColor(Color.parseColor("#999999"));
                    sel_gj = "";
                    selgj = "";

                }
            }
        });
        l_gj_type.setAdapter(gjAdapter);
        UIHelper.setListViewHeightBasedOnChildren(l_gj_type);
    }
    /**
     * Multi-choice country list for the art types, placed in the same l_gj_type view as ininType's
     * list, so whichever was built last is shown. It fills map3 and gj2 and leaves sel_gj and
     * selgj untouched.
     */
    public void ininType2() {
        gjAdapter2 = new CounTypeListAdapter2(this, typelist, new CounTypeListAdapter2.OnItemClickListener() {
            @Override
            public void onClick(int position, View view) {
                final ImageView img_xz = (ImageView) view.findViewById(R.id.img_xz);
                TextView name = (TextView) view.findViewById(R.id.name);
                if (img_xz.getVisibility() == View.GONE) {
                    img_xz.setVisibility(View.VISIBLE);
                    name.setTextColor(Color.parseColor("#EE6F00"));
                    map3.put(position, typelist.get(position).getId());
                    gj2.add(typelist.get(position).getId());
                } else {
                    img_xz.setVisibility(View.GONE);
                    name.setTextColor(Color.parseColor("#999999"));
                    map3.remove(position);
                    gj2.remove(typelist.get(position).getId());
                }
            }
        });
        l_gj_type.setAdapter(gjAdapter2);
        UIHelper.setListViewHeightBasedOnChildren(l_gj_type);
    }

    /**
     * Multi-choice major list over zytypelist; each tap adds or removes the row's fieldId in map1
     * and zy2. initUrlZy's handler calls it, so a new adapter is built whenever majors are
     * fetched.
     */
    public void ininZyType(){
        zyAdapter = new MajorTypeListAdapter(this, zytypelist, new MajorTypeListAdapter.OnItemClickListener() {
            @Override
            public void onClick(int position, View view) {
                final ImageView img_xz = (ImageView) view.findViewById(R.id.img_xz);
                TextView name = (TextView) view.findViewById(R.id.name);
                if (img_xz.getVisibility() == View.GONE) {
                    img_xz.setVisibility(View.VISIBLE);
                    name.setTextColor(Color.parseColor("#EE6F00"));
                    map1.put(position, zytypelist.get(position).getId());
                    zy2.add(zytypelist.get(position).getId());
                } else {
                    img_xz.setVisibility(View.GONE);
                    name.setTextColor(Color.parseColor("#999999"));
                    map1.remove(position);
                    zy2.remove(zytypelist.get(position).getId());
                }
            }
        });
        l_zy_type.setAdapter(zyAdapter);
        UIHelper.setListViewHeightBasedOnChildren(l_zy_type);
    }

    /**
     * Resets the sort to A-Z ascending: flag becomes 1, only the A-Z option is marked, and both
     * the tab label and the static px receive the A-Z option's text. The ud arrow is not redrawn
     * here.
     */
    private void initPx() {
        flag = 1;
        t_times.setTextColor(Color.parseColor("#222222"));
        times_xz.setVisibility(View.GONE);
        t_qs.setTextColor(Color.parseColor("#222222"));
        qs_xz.setVisibility(View.GONE);
        t_gj.setTextColor(Color.parseColor("#222222"));
        gj_xz.setVisibility(View.GONE);
        t_az.setTextColor(Color.parseColor("#EE6F00"));
        az_xz.setVisibility(View.VISIBLE);
        t_zxrs.setTextColor(Color.parseColor("#222222"));
        zxrs_xz.setVisibility(View.GONE);
        t_xszb.setTextColor(Color.parseColor("#222222"));
        xszb_xz.setVisibility(View.GONE);
        sort.setText(t_az.getText());
        px = sort.getText().toString();
    }

    /**
     * Renames the t_gj sort option after the chosen country's ranking: 美国 gives U.S News, 加拿大
     * Maclean's, 英国 League Table, and anything else, including no country, U.S.Global. px receives
     * this text when that option is tapped next.
     */
    private void initPm() {
        if (selgj.equals("美国")) {
            t_gj.setText("U.S News");
        } else if (selgj.equals("加拿大")) {
            t_gj.setText("Maclean's");
        } else if (selgj.equals("英国")) {
            t_gj.setText("League Table");
        } else {
            t_gj.setText("U.S.Global");

        }
    }

    /**
     * Full reset used once, in onCreate. It selects 普通本科 in both panels, restores the 本科/研究生
     * buttons, clears every filter value and switch and zeroes pagenum. Unlike initSel it does not
     * empty gj2, xw2, map2 or map3, and it does not fetch countries or majors.
     */
    private void initSel2() {
        edt_zy.setText("");
        sel_tf.setVisibility(View.GONE);
        sel_yy.setVisibility(View.GONE);
        sel_yy.notifyRefresh();
        // Filters stay off until comit sets lim back to "true".
        lim = "false";
        zy2.clear();
        map1.clear();
        t_ptbk.setTextColor(Color.parseColor("#EE6F00"));
        ptbk_xz.setVisibility(View.VISIBLE);
        t_ptyjs.setTextColor(Color.parseColor("#222222"));
        ptyjs_xz.setVisibility(View.GONE);
        t_ysbk.setTextColor(Color.parseColor("#222222"));
        ysbk_xz.setVisibility(View.GONE);
        t_ysyjs.setTextColor(Color.parseColor("#222222"));
        ysyjs_xz.setVisibility(View.GONE);
        t_zx.setTextColor(Color.parseColor("#222222"));
        zx_xz.setVisibility(View.GONE);
        t_yyyk.setTextColor(Color.parseColor("#222222"));
        yyyk_xz.setVisibility(View.GONE);
        yx_type.setText(t_ptbk.getText());
        xz_pt.setTextColor(Color.parseColor("#EE6F00"));
        xz_ys.setTextColor(Color.parseColor("#222222"));
        xz_zxzq.setTextColor(Color.parseColor("#222222"));
        xz_yyyk.setTextColor(Color.parseColor("#222222"));
        btn_bk.setText("本科");
        btn_yjs.setText("研究生");
        btn_bk.setTextColor(Color.parseColor("#EE6F00"));
        btn_bk.setBackgroundResource(R.drawable.sx_btn_style);
        btn_yjs.setTextColor(Color.parseColor("#AAAAAA"));
        btn_yjs.setBackgroundResource(R.drawable.yx_btn_style);
        rl_yyyq.setVisibility(View.VISIBLE);
        // The language block runs twice with different results, and the second pass wins. It
        // leaves TOEFL marked with its slider visible while languageRequirementCond stays empty;
        // initXs later hides the slider again.
        t_tf.setTextColor(Color.parseColor("#999999"));
        tf_xz.setVisibility(View.GONE);
        t_ys.setTextColor(Color.parseColor("#999999"));
        ys_xz.setVisibility(View.GONE);
        sel_tf.setVisibility(View.GONE);
        sel_yy.setVisibility(View.GONE);
        t_tf.setTextColor(Color.parseColor("#EE6F00"));
        tf_xz.setVisibility(View.VISIBLE);
        t_ys.setTextColor(Color.parseColor("#222222"));
        ys_xz.setVisibility(View.GONE);
        sel_tf.setVisibility(View.VISIBLE);
        sel_yy.setVisibility(View.GONE);
        sel_tf.notifyRefresh();
        languageRequirementCond = "";
        rl_gkcj.setVisibility(View.VISIBLE);
        rl_zdyq.setVisibility(View.VISIBLE);
        rl_curriculum.setVisibility(View.VISIBLE);
        rl_gj.setVisibility(View.VISIBLE);
        rl_major.setVisibility(View.VISIBLE);
        l_zy_type.setVisibility(View.VISIBLE);
        edt_zy.setVisibility(View.GONE);
        edt_zy.setText("");
        rl_ysxw.setVisibility(View.GONE);
        ll_ptyjs.setVisibility(View.GONE);
        ll_zx.setVisibility(View.GONE);
        ll_yyyk.setVisibility(View.GONE);
        rl_tgjxj.setVisibility(View.GONE);
        ll_ysbk.setVisibility(View.GONE);
        rl_yycj2.setVisibility(View.GONE);
        // Assigned directly, because the requests onCreate starts right after this method read
        // these static fields.
        xz_yx = "普通";
        xz_lx = "本科";
        t_gj.setText("U.S.Global");
        rl_sat.setVisibility(View.GONE);
        rl_tysq.setVisibility(View.GONE);
        switch_zdyq.setChecked(false);
        switch_yskc.setChecked(false);
        switch_rxyy.setChecked(false);
        switch_jhr.setChecked(false);
        switch_sat.setChecked(false);
        switch_gkcj.setChecked(false);
        switch_tysq.setChecked(false);
        switch_tgjxj.setChecked(false);
        switch_tgykkc.setChecked(false);
        switch_yysk.setChecked(false);
        switch_fyfw.setChecked(false);
        sel_gj = "";
        selgj = "";
        xw = "";
        xz = "";
        zjzy = "";
        age = "";
        xxxz = "";
        xxlx = "";
        zsap = "";
        gjxszb = "";
        sywp = "";
        ykfl = "";
        bkgj = "";
        ykgj = "";
        yycj = "";
        yycj2 = "";
        pagenum = 0;
    }

    /**
     * Filter reset used by the reset button and the second panel's category taps. It clears every
     * filter value, switch, id list and the language choice, and turns lim off, but keeps the
     * category and the page counter. It then fetches countries and majors again, and their
     * handlers rebuild every filter list.
     */
    private void initSel() {
        // The 中学 category tap sets this label to 平均班级规模 after calling this method, because this
        // line would otherwise overwrite it.
        t_zxrs.setText("在校生人数");
        edt_zy.setText("");
        sel_tf.setVisibility(View.GONE);
        sel_yy.setVisibility(View.GONE);
        sel_yy.notifyRefresh();
        lim = "false";
        t_tf.setTextColor(Color.parseColor("#999999"));
        tf_xz.setVisibility(View.GONE);
        t_ys.setTextColor(Color.parseColor("#999999"));
        ys_xz.setVisibility(View.GONE);
        sel_tf.setVisibility(View.GONE);
        sel_yy.setVisibility(View.GONE);
        languageRequirementCond = "";
        zy2.clear();
        map1.clear();
        t_tf.setTextColor(Color.parseColor("#999999"));
        tf_xz.setVisibility(View.GONE);
        t_ys.setTextColor(Color.parseColor("#999999"));
        ys_xz.setVisibility(View.GONE);
        sel_tf.setVisibility(View.GONE);
        sel_yy.setVisibility(View.GONE);
        sel_tf.notifyRefresh();
        t_gj.setText("U.S.Global");
        rl_sat.setVisibility(View.GONE);
        rl_tysq.setVisibility(View.GONE);
        languageRequirementCond = "";
        switch_zdyq.setChecked(false);
        switch_yskc.setChecked(false);
        switch_rxyy.setChecked(false);
        switch_jhr.setChecked(false);
        switch_sat.setChecked(false);
        switch_gkcj.setChecked(false);
        switch_tysq.setChecked(false);
        switch_tgjxj.setChecked(false);
        switch_tgykkc.setChecked(false);
        switch_yysk.setChecked(false);
        switch_fyfw.setChecked(false);
        sel_gj = "";
        selgj = "";
        xw = "";
        xz = "";
        zjzy = "";
        age = "";
        xxxz = "";
        xxlx = "";
        zsap = "";
        gjxszb = "";
        sywp = "";
        ykfl = "";
        bkgj = "";
        ykgj = "";
        yycj = "";
        yycj2 = "";
        gj2.clear();
        map3.clear();
        xw2.clear();
        map2.clear();
        // Fetching again matters because initUrlGj's handler picks the single- or multi-choice
        // country adapter from xz_yx, which the category taps change before calling this method.
        initUrlGj();
        initUrlZy();
    }

    /**
     * Performs exactly the same resets and fetches as initSel.
     */
    public void sel_tj() {
        t_zxrs.setText("在校生人数");
        edt_zy.setText("");
        sel_tf.setVisibility(View.GONE);
        sel_yy.setVisibility(View.GONE);
        sel_yy.notifyRefresh();
        lim = "false";
        t_tf.setTextColor(Color.parseColor("#999999"));
        tf_xz.setVisibility(View.GONE);
        t_ys.setTextColor(Color.parseColor("#999999"));
        ys_xz.setVisibility(View.GONE);
        sel_tf.setVisibility(View.GONE);
        sel_yy.setVisibility(View.GONE);
        languageRequirementCond = "";
        zy2.clear();
        map1.clear();
        t_tf.setTextColor(Color.parseColor("#999999"));
        tf_xz.setVisibility(View.GONE);
        t_ys.setTextColor(Color.parseColor("#999999"));
        ys_xz.setVisibility(View.GONE);
        sel_tf.setVisibility(View.GONE);
        sel_yy.setVisibility(View.GONE);
        sel_tf.notifyRefresh();
        t_gj.setText("U.S.Global");
        rl_sat.setVisibility(View.GONE);
        rl_tysq.setVisibility(View.GONE);
        languageRequirementCond = "";
        switch_zdyq.setChecked(false);
        switch_yskc.setChecked(false);
        switch_rxyy.setChecked(false);
        switch_jhr.setChecked(false);
        switch_sat.setChecked(false);
        switch_gkcj.setChecked(false);
        switch_tysq.setChecked(false);
        switch_tgjxj.setChecked(false);
        switch_tgykkc.setChecked(false);
        switch_yysk.setChecked(false);
        switch_fyfw.setChecked(false);
        sel_gj = "";
        selgj = "";
        xw = "";
        xz = "";
        zjzy = "";
        age = "";
        xxxz = "";
        xxlx = "";
        zsap = "";
        gjxszb = "";
        sywp = "";
        ykfl = "";
        bkgj = "";
        ykgj = "";
        yycj = "";
        yycj2 = "";
        gj2.clear();
        map3.clear();
        xw2.clear();
        map2.clear();
        initUrlGj();
        initUrlZy();
    }


    /**
     * Builds and posts one page query. type selects the endpoint. xm "2" appends to schoolLists,
     * and any other value clears it first. filter_flag "true" adds the type's filter keys, and
     * order_by is the sort label. Each returned row becomes a SchoolList, and a fresh load is then
     * handed to initSchool.
     */
    public void initUrlSch(String type, final String xm, final String filter_flag, String order_by) {
        try {

            //请求进度框
            progressDialog = new CustomProgressDialog(this, R.style.progressDialog);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.setCancelable(false);
            progressDialog.show();


            //初始化请求接口数据
            JSONObject jsonObject = null;
            // One endpoint per type label. The label must be one of these six exact strings; 语言/预科
            // is not among them.
            if (type.equals("普通本科")) {
                //普通本科
                jsonObject = _F.createRequestJsonObj("/eduInstitution/eduinstitution/queryPageListForptbk", "2");
            } else if (type.equals("普通研究生")) {
                //普通研究生
                jsonObject = _F.createRequestJsonObj("/eduInstitution/eduinstitution/queryPageListForptyjs", "2");
            } else if (type.equals("艺术本科")) {
                //艺术本科
                jsonObject = _F.createRequestJsonObj("/eduInstitution/eduinstitution/queryPageListForysbk", "2");
            } else if (type.equals("艺术研究生")) {
                //艺术研究生
                jsonObject = _F.createRequestJsonObj("/eduInstitution/eduinstitution/queryPageListForysyjs", "2");
            } else if (type.equals("中学")) {
                jsonObject = _F.createRequestJsonObj("/eduInstitution/eduinstitution/queryPageListForzx", "2");
            } else if (type.equals("语言与预科")) {
                jsonObject = _F.createRequestJsonObj("/eduInstitution/eduinstitution/queryPageListForyyyk", "2");
            } else {
                // Any other label, such as the 语言/预科 display text, gets a request with an empty
                // path.
                jsonObject = _F.createRequestJsonObj("", "2");
            }

            // A fresh load (any xm except "2") empties the rows and sets pagenum to 0 before the
            // page number is written. The request therefore asks for page 0 even when a caller
            // passes "1".
            if (!xm.equals("2")) {
                //初始化数据源
                schoolLists.clear();
                zylist.clear();
                pagenum=0;
            }

            JSONArray array=new JSONArray();
            // This local px shadows the static sort label. Inside this method px is the direction,
            // ASC for flag 1 and DESC for flag 2, while the label arrives as order_by.
            String px="ASC";
            if(flag==1){
                px="ASC";
            }else if(flag==2){
                px="DESC";
            }else{
                px="ASC";
            }

            //排序规则
            if(type.equals("普通本科")||type.equals("普通研究生")){
                // Both type branches build the same two-entry sort list: the chosen field in the
                // chosen direction, then english_name ascending to break ties. For QS with flag 2
                // the array is [{qs_rank, DESC}, {english_name, ASC}].
                if(order_by.equals("Times")){
                    //Times排名
                    JSONObject object1=new JSONObject();
                    object1.put("field", "times_rank");
                    object1.put("sort", px);

                    array.put(object1);

                    JSONObject object2=new JSONObject();
                    object2.put("field", "english_name");
                    object2.put("sort", "ASC");

                    array.put(object2);
                }else if(order_by.equals("QS")){
                    //QS排名
                    JSONObject object1=new JSONObject();
                    object1.put("field", "qs_rank");
                    object1.put("sort", px);

                    array.put(object1);

                    JSONObject object2=new JSONObject();
                    object2.put("field", "english_name");
                    object2.put("sort", "ASC");

                    array.put(object2);
                }else if(order_by.equals("A-Z")){
                    //A-Z排序

                    if(flag==1){
                        px="ASC";
                    }else if(flag==2){
                        px="DESC";
                    }else{
                        px="ASC";
                    }

                    // A-Z swaps the roles: present_flag ascending comes first, and the direction
                    // applies to english_name. With flag 2, names run Z to A within each
                    // present_flag group.
                    JSONObject object1=new JSONObject();
                    object1.put("field", "present_flag");
                    object1.put("sort", "ASC");

                    array.put(object1);

                    JSONObject object2=new JSONObject();
                    object2.put("field", "english_name");
                    object2.put("sort", px);

                    array.put(object2);

                }else if(order_by.equals("在校生人数")){
                    //在校生人数
                    JSONObject object1=new JSONObject();
                    // The zxrs option's label under every type except 中学.
                    object1.put("field", "student_total");
                    object1.put("sort", px);

                    array.put(object1);

                    JSONObject object2=new JSONObject();
                    object2.put("field", "english_name");
                    object2.put("sort", "ASC");

                    array.put(object2);
                }else if(order_by.equals("平均班级规模")){
                    //平均班级规模
                    JSONObject object1=new JSONObject();
                    // The zxrs option shows this label under 中学, so that option sorts by
                    // class_size there.
                    object1.put("field", "class_size");
                    object1.put("sort", px);

                    array.put(object1);

                    JSONObject object2=new JSONObject();
                    object2.put("field", "english_name");
                    object2.put("sort", "ASC");

                    array.put(object2);
                }else if(order_by.equals("国际学生占比")){
                    //国际学生占比
                    JSONObject object1=new JSONObject();
                    object1.put("field", "internation_rate");
                    object1.put("sort", px);

                    array.put(object1);

                    JSONObject object2=new JSONObject();
                    object2.put("field", "english_name");
                    object2.put("sort", "ASC");

                    array.put(object2);
                }else{
                    //国内排名
                    JSONObject object1=new JSONObject();
                    // Any label not matched above ends here, including the ranking names t_gj can
                    // show (U.S News, Maclean's, League Table, U.S.Global). These all sort by
                    // country_rank.
                    object1.put("field", "country_rank");
                    object1.put("sort", px);

                    array.put(object1);

                    JSONObject object2=new JSONObject();
                    object2.put("field", "english_name");
                    object2.put("sort", "ASC");

                    array.put(object2);
                }

            }else{
                // The second branch maps each label to the same fields as the first.
                if(order_by.equals("Times")){
                    //Times排名
                    JSONObject object1=new JSONObject();
                    object1.put("field", "times_rank");
                    object1.put("sort", px);

                    array.put(object1);

                    JSONObject object2=new JSONObject();
                    object2.put("field", "english_name");
                    object2.put("sort", "ASC");

                    array.put(object2);
                }else if(order_by.equals("QS")){
                    //QS排名
                    JSONObject object1=new JSONObject();
                    object1.put("field", "qs_rank");
                    object1.put("sort", px);

                    array.put(object1);

                    JSONObject object2=new JSONObject();
                    object2.put("field", "english_name");
                    object2.put("sort", "ASC");

                    array.put(object2);
                }else if(order_by.equals("A-Z")){
                    //A-Z排序

                    if(flag==1){
                        px="ASC";
                    }else if(flag==2){
                        px="DESC";
                    }else{
                        px="ASC";
                    }

                    JSONObject object1=new JSONObject();
                    object1.put("field", "present_flag");
                    object1.put("sort", "ASC");

                    array.put(object1);

                    JSONObject object2=new JSONObject();
                    object2.put("field", "english_name");
                    object2.put("sort", px);

                    array.put(object2);

                }else if(order_by.equals("在校生人数")){
                    //在校生人数
                    JSONObject object1=new JSONObject();
                    object1.put("field", "student_total");
                    object1.put("sort", px);

                    array.put(object1);

                    JSONObject object2=new JSONObject();
                    object2.put("field", "english_name");
                    object2.put("sort", "ASC");

                    array.put(object2);
                }else if(order_by.equals("平均班级规模")){
                    //平均班级规模
                    JSONObject object1=new JSONObject();
                    object1.put("field", "class_size");
                    object1.put("sort", px);

                    array.put(object1);

                    JSONObject object2=new JSONObject();
                    object2.put("field", "english_name");
                    object2.put("sort", "ASC");

                    array.put(object2);
                }else if(order_by.equals("国际学生占比")){
                    //国际学生占比
                    JSONObject object1=new JSONObject();
                    object1.put("field", "internation_rate");
                    object1.put("sort", px);

                    array.put(object1);

                    JSONObject object2=new JSONObject();
                    object2.put("field", "english_name");
                    object2.put("sort", "ASC");

                    array.put(object2);
                }else{
                    //国内排名
                    JSONObject object1=new JSONObject();
                    object1.put("field", "country_rank");
                    object1.put("sort", px);

                    array.put(object1);

                    JSONObject object2=new JSONObject();
                    object2.put("field", "english_name");
                    object2.put("sort", "ASC");

                    array.put(object2);
                }
            }


            System.out.println("排序=="+array);

            // 语言与预科 requests carry no sortInfos, so there order_by only affects the ranking text
            // built for each row.
            if(!type.equals("语言与预科")){
                jsonObject.getJSONObject("params").put("sortInfos", array);
            }

            //用户tag
            jsonObject.getJSONObject("params").put("currentAccountid", GetCzz.getUserId(SchoolActivity.this));
            //根据学校名称搜索
            jsonObject.getJSONObject("params").put("nameCond", edt_sel.getText().toString());
            // queryType is "1" for every type.
            jsonObject.getJSONObject("params").put("queryType", "1");
            //初始默认0
            jsonObject.getJSONObject("params").put("pageNum", pagenum);
            //页面大小
            jsonObject.getJSONObject("params").put("pageSize", "10");
            // Filter keys are added only when filter_flag is "true". Refresh, load-more, the
            // search button and the sort options pass lim through, so a submitted filter stays
            // applied for them.
            if(filter_flag.equals("true")){
                if(type.equals("普通本科")){
                    String admitScoreCond="";
                    // Each switch maps to "0" when on and "" when off.
                    if(switch_gkcj.isChecked()){
                        //国内成绩
                        admitScoreCond="0";
                    }

                    String individualMinCond="";
                    if(switch_zdyq.isChecked()){
                        //指定要求
                        individualMinCond="0";
                    }

                    String admittanceProgramCond="";
                    if(switch_yskc.isChecked()){
                        //预科/桥梁课程开课
                        admittanceProgramCond="0";
                    }

                    //语言要求
                    jsonObject.getJSONObject("params").put("languageRequirementCond",languageRequirementCond);
                    if(sel_yy.getVisibility()==View.VISIBLE){
                        // The slider result is split at "-": "5.5 - 7.5" gives "5.5" and "7.5"
                        // after trimming. A result without "-" leaves no second element, and the
                        // outer catch then shows the generic toast.
                        String[] s=sel_yy.getResult().split("-");
                        //要求的雅思成绩
                        jsonObject.getJSONObject("params").put("ieltsScoreMinLower", s[0].trim());
                        jsonObject.getJSONObject("params").put("ieltsScoreMinUpper", s[1].trim());
                    }else if(sel_tf.getVisibility()==View.VISIBLE){
                        String[] s2=sel_tf.getResult().split("-");

                        //要求的托福成绩
                        jsonObject.getJSONObject("params").put("toeflScoreMinLower", s2[0].trim());
                        jsonObject.getJSONObject("params").put("toeflScoreMinUpper", s2[1].trim());
                    }

                    // The country key is sent only when a country is chosen.
                    if(!sel_gj.equals("")){
                        //国别
                        jsonObject.getJSONObject("params").put("countryCond",sel_gj);
                    }



                    String actSatCondCond="";
                    if(switch_sat.isChecked()){
                        //ACT or SAT要求
                        actSatCondCond="0";
                    }

                    String individualMinCond2="";
                    if(switch_tysq.isChecked()){
                        individualMinCond2="0";
                    }


                    //ACT or SAT要求
                    jsonObject.getJSONObject("params").put("actSatCondCond",actSatCondCond);
                    jsonObject.getJSONObject("params").put("individualMinCond",individualMinCond2);


                    // Putting a null value removes the key from a JSONObject, so an empty
                    // selection sends no majorListCond at all. A non-numeric id makes parseInt
                    // throw and ends in the outer catch without a request.
                    if(zy2.size()==0){
                        //专业
                        jsonObject.getJSONObject("params").put("majorListCond",null);
                    }else{
                        JSONArray array1=new JSONArray();
                        for(int i=0;i<zy2.size();i++){
                            array1.put(Integer.parseInt(zy2.get(i)));
                        }
                        System.out.println("选择的专业==="+array1);
                        //专业
                        jsonObject.getJSONObject("params").put("majorListCond",array1);
                    }

                    //预科/桥梁课程开课
                    jsonObject.getJSONObject("params").put("admittanceProgramCond",admittanceProgramCond);
                    //指定要求
                    jsonObject.getJSONObject("params").put("individualMinCond",individualMinCond);
                    //国内成绩
                    jsonObject.getJSONObject("params").put("admitScoreCond",admitScoreCond);
                }else if(type.equals("普通研究生")){
                    String teachResearch="";
                    if(switch_tgjxj.isChecked()){
                        teachResearch="0";
                    }


                    // The language condition goes out only with a visible slider. With no slider,
                    // the four score bounds are sent as empty strings instead.
                    if(sel_yy.getVisibility()==View.VISIBLE){
                        String[] s=sel_yy.getResult().split("-");
                        //要求的雅思成绩
                        jsonObject.getJSONObject("params").put("ieltsScoreMinLower", s[0].trim());
                        jsonObject.getJSONObject("params").put("ieltsScoreMinUpper", s[1].trim());
                        jsonObject.getJSONObject("params").put("languageRequirementCond",languageRequirementCond);
                    }else if(sel_tf.getVisibility()==View.VISIBLE){
                        String[] s2=sel_tf.getResult().split("-");

                        //要求的托福成绩
                        jsonObject.getJSONObject("params").put("toeflScoreMinLower", s2[0].trim());
                        jsonObject.getJSONObject("params").put("toeflScoreMinUpper", s2[1].trim());
                        jsonObject.getJSONObject("params").put("languageRequirementCond",languageRequirementCond);
                    }else{
                        //要求的雅思成绩
                        jsonObject.getJSONObject("params").put("ieltsScoreMinLower", "");
                        jsonObject.getJSONObject("params").put("ieltsScoreMinUpper", "");

                        //要求的托福成绩
                        jsonObject.getJSONObject("params").put("toeflScoreMinLower", "");
                        jsonObject.getJSONObject("params").put("toeflScoreMinUpper", "");
                    }


                    if(sel_gj!=""){
                        //国家
                        jsonObject.getJSONObject("params").put("country", sel_gj);
                    }


                    //专业
                    jsonObject.getJSONObject("params").put("major",edt_zy.getText().toString());
                    System.out.println("助教助研=="+zjzy);
                    // stuVailable comes from switch_tgjxj, while teachResearch carries the zjzy
                    // code.
                    jsonObject.getJSONObject("params").put("stuVailable",teachResearch);
                    //学制
                    jsonObject.getJSONObject("params").put("pgLength",xz);
                    //助教助研
                    jsonObject.getJSONObject("params").put("teachResearch",zjzy);


                    // Same null-removal as for majors: with no degree chosen, quailOfferedList is
                    // left out.
                    if(xw2.size()==0){
                        //学位
                        jsonObject.getJSONObject("params").put("quailOfferedList", null);
                    }else{
                        JSONArray array1=new JSONArray();
                        for(int i=0;i<xw2.size();i++){
                            array1.put(Integer.parseInt(xw2.get(i)));
                        }

                        //学位
                        jsonObject.getJSONObject("params").put("quailOfferedList", array1);
                    }
                }else if(type.equals("艺术本科")){
                    // The art types send the multi-choice country ids from gj2; sel_gj is not read
                    // here.
                    if(gj2.size()==0){
                        //国家
                        jsonObject.getJSONObject("params").put("countryList", null);
                    }else{
                        JSONArray array1=new JSONArray();
                        for(int i=0;i<gj2.size();i++){
                            array1.put(Integer.parseInt(gj2.get(i)));
                        }

                        //国家
                        jsonObject.getJSONObject("params").put("countryList", array1);
                    }

                    if(zy2.size()==0){
                        //专业
                        jsonObject.getJSONObject("params").put("majorList", null);
                    }else{
                        JSONArray array1=new JSONArray();
                        for(int i=0;i<zy2.size();i++){
                            array1.put(Integer.parseInt(zy2.get(i)));
                        }

                        //专业
                        jsonObject.getJSONObject("params").put("majorList", array1);
                    }

                    String englishTaught="";
                    if(switch_yysk.isChecked()){
                        //英语授课
                        englishTaught="0";
                    }

                    String admittanceProgram="";
                    if(switch_tgykkc.isChecked()){
                        //通过预科课程
                        admittanceProgram="0";
                    }

                    String translation="";
                    if(switch_fyfw.isChecked()){
                        //翻译服务
                        translation="0";
                    }

                    //英语授课
                    jsonObject.getJSONObject("params").put("englishTaught", englishTaught);
                    //语言要求
                    jsonObject.getJSONObject("params").put("languageRequirement",yycj2);
                    //翻译服务
                    jsonObject.getJSONObject("params").put("translation", translation);
                    //通过预科课程
                    jsonObject.getJSONObject("params").put("admittanceProgram", admittanceProgram);
                }else if(type.equals("艺术研究生")){
                    if(gj2.size()==0){
                        //国家
                        jsonObject.getJSONObject("params").put("countryList", null);
                    }else{
                        JSONArray array1=new JSONArray();
                        for(int i=0;i<gj2.size();i++){
                            array1.put(Integer.parseInt(gj2.get(i)));
                        }

                        //国家
                        jsonObject.getJSONObject("params").put("countryList", array1);
                    }

                    //专业
                    jsonObject.getJSONObject("params").put("major",edt_zy.getText().toString());

                    String englishTaught="";
                    if(switch_yysk.isChecked()){
                        //英语授课
                        englishTaught="0";
                    }

                    String admittanceProgram="";
                    if(switch_tgykkc.isChecked()){
                        //通过预科课程
                        admittanceProgram="0";
                    }

                    String translation="";
                    if(switch_fyfw.isChecked()){
                        //翻译服务
                        translation="0";
                    }

                    if(xw2.size()==0){
                        //学位
                        jsonObject.getJSONObject("params").put("quailOfferedList", null);
                    }else{
                        JSONArray array1=new JSONArray();
                        for(int i=0;i<xw2.size();i++){
                            array1.put(Integer.parseInt(xw2.get(i)));
                        }

                        //学位
                        jsonObject.getJSONObject("params").put("quailOfferedList", array1);
                    }

                    //英语授课
                    jsonObject.getJSONObject("params").put("englishTaught", englishTaught);
                    //语言要求
                    jsonObject.getJSONObject("params").put("languageRequirement",yycj2);
                    //翻译服务
                    jsonObject.getJSONObject("params").put("translation", translation);
                    //通过预科课程
                    jsonObject.getJSONObject("params").put("admittanceProgram", admittanceProgram);
                }else if(type.equals("中学")){
                    //国家
                    jsonObject.getJSONObject("params").put("countryForzx", sel_gj);

                    // Age is sent only when a row is marked.
                    if(!age.equals("")){
                        //年龄
                        jsonObject.getJSONObject("params").put("age", age);
                    }

                    //学校性质
                    jsonObject.getJSONObject("params").put("schoolType", xxxz);
                    //学校类型
                    jsonObject.getJSONObject("params").put("schoolGroups", xxlx);
                    //学术文凭
                    jsonObject.getJSONObject("params").put("middleQualifications", sywp);
                    //国际学生占比
                    jsonObject.getJSONObject("params").put("internationRateType", gjxszb);
                    //寄宿安排
                    jsonObject.getJSONObject("params").put("campusHousingType", zsap);


                    String languageRequirement="";
                    // Entry English sends "1" when on, unlike the "0" the other switches send.
                    if(switch_rxyy.isChecked()){
                        //入学英语
                        languageRequirement="1";
                    }

                    String readyGuardian="";
                    if(switch_jhr.isChecked()){
                        //可监护人
                        readyGuardian="0";
                    }

                    //入学英语
                    jsonObject.getJSONObject("params").put("languageRequirement", languageRequirement);
                    //可监护人
                    jsonObject.getJSONObject("params").put("readyGuardian", readyGuardian);
                }else if(type.equals("语言与预科")){
                    //预科类型
                    jsonObject.getJSONObject("params").put("typeForyyyk", ykfl);
                    jsonObject.getJSONObject("params").put("countryForStudy", bkgj);
                    jsonObject.getJSONObject("params").put("countryForyyyk", ykgj);
                    //语言类型
                    jsonObject.getJSONObject("params").put("languageRequirements", yycj);
                }
            }


            System.out.println("学校查询==" + jsonObject);

            AnsmipWaitingTools tools = new AnsmipWaitingTools(SchoolActivity.this);
            new AnsmipHttpConnection(SchoolActivity.this, new Handler() {
                @Override
                public void handleMessage(Message message) {
                    //处理jsonobject字符串返回data
                    JSONObject dataJSObj = _F.createResponseJsonObj(message.obj.toString()).getData();
                    System.out.println("initUrlSch====="+dataJSObj);

                    // A missing data object only closes the dialog: no rows are added and
                    // initSchool is not called.
                    if (dataJSObj == null) {
                        progressDialog.cancel();
                        return;
                    }

                    try {
                        if (dataJSObj != null && !dataJSObj.equals("")) {
                            if (dataJSObj.has("dataList")) {
                                //成功的数据解析
                                JSONArray array = dataJSObj.getJSONArray("dataList");

                                // Default icons are decoded once per response and shared by all
                                // rows: bitmap_gz for not followed, bitmap_sx for the message
                                // button.
                                Bitmap bitmap_gz = BitmapFactory.decodeResource(SchoolActivity.this.getResources(), R.drawable.i_wgz);
                                Bitmap bitmap_sx = BitmapFactory.decodeResource(SchoolActivity.this.getResources(), R.drawable.i_ssxx);

                                if(array!=null){
                                    for(int i=0;i<array.length();i++){
                                        // Each element holds the school summary under
                                        // eduInstUniversityGlance, with ranks, follow state and
                                        // program lists at its top level.
                                        JSONObject object= (JSONObject) array.get(i);
                                        JSONObject object2= object.getJSONObject("eduInstUniversityGlance");

                                        // The logo URL may arrive with escaped slashes, so "\/" is
                                        // turned back into "/".
                                        String logoPic=object2.get("logoPic").toString().replace("\\/", "/");

                                        // presentFlag is parsed only when it is neither JSON null
                                        // nor empty; otherwise the row keeps 0.
                                        int present_flag=0;
                                        if(!object2.get("presentFlag").toString().equals("null")&&
                                                !object2.get("presentFlag").toString().equals("")){
                                            present_flag=object2.getInt("presentFlag");
                                        }
                                        System.out.println("V的显示==="+present_flag);

                                        //是否显示未显示的标签
                                        Bitmap bitmap_false=null;
                                        // Every row whose presentFlag text is not "2", including a
                                        // null flag, gets the im_false badge.
                                        if(!object2.get("presentFlag").toString().equals("2")){
                                            bitmap_false = BitmapFactory.decodeResource(SchoolActivity.this.getResources(), R.drawable.im_false);
                                        }

                                        //是否已经关注
                                        String ifConcern="";
                                        Bitmap bitmap_gz2=null;
                                        // ifConcern "true" gives the followed icon and is_gz
                                        // "true"; anything else gives the default icon and
                                        // "false".
                                        if(object.get("ifConcern").toString().equals("true")){
                                            bitmap_gz2 = BitmapFactory.decodeResource(SchoolActivity.this.getResources(), R.drawable.i_ygz);
                                            ifConcern="true";
                                        }else{
                                            ifConcern="false";
                                            bitmap_gz2 = bitmap_gz;
                                        }

                                        // Four display columns whose meaning depends on the type;
                                        // the SchoolList constructor receives them in this order.
                                        String jgbl="",hhs="",srfy="",zxxs="";

                                        // 中学 decoding: classSize "3" gives 20-30 and "4" gives
                                        // 30+, while an unknown or null code gives "".
                                        if(type.equals("中学")){
                                            if(!object2.get("internationRate").toString().equals("null")){
                                                hhs=object2.get("internationRate").toString();
                                            }else{
                                                hhs="";
                                            }

                                            if(!object2.get("schoolType").toString().equals("null")){
                                                if(object2.get("schoolType").toString().equals("1")){
                                                    jgbl="公立";
                                                }else if(object2.get("schoolType").toString().equals("2")){
                                                    jgbl="私立";
                                                }else{
                                                    jgbl="";
                                                }
                                            }else{
                                                jgbl="";
                                            }

                                            if(!object2.get("schoolGroups").toString().equals("null")){
                                                if(object2.get("schoolGroups").toString().equals("1")){
                                                    zxxs="男女合校";
                                                }else if(object2.get("schoolGroups").toString().equals("2")){
                                                    zxxs="男校";
                                                }else if(object2.get("schoolGroups").toString().equals("3")){
                                                    zxxs="女校";
                                                }else{
                                                    zxxs="";
                                                }
                                            }else{
                                                zxxs="";
                                            }

                                            if(!object2.get("classSize").toString().equals("null")){
                                                if(object2.get("classSize").toString().equals("1")){
                                                    srfy="0-10";
                                                }else if(object2.get("classSize").toString().equals("2")){
                                                    srfy="10-20";
                                                }else if(object2.get("classSize").toString().equals("3")){
                                                    srfy="20-30";
                                                }else if(object2.get("classSize").toString().equals("4")){
                                                    srfy="30+";
                                                }else{
                                                    srfy="";
                                                }
                                            }else{
                                                srfy="";
                                            }

                                        }else if(type.equals("语言与预科")){
                                            // 语言与预科 fills only jgbl, with the operator text as
                                            // received; the other three columns stay "".
                                            if(!object2.get("operatedBy").toString().equals("null")){
                                                jgbl=object2.get("operatedBy").toString();
                                            }else{
                                                jgbl="";
                                            }
                                        }else{
                                            // Other types: the student total and tuition go
                                            // through rmbText, while the rate and faculty ratio
                                            // are copied as text. A JSON null leaves the column
                                            // "".
                                            if(!object2.get("studentTotal").toString().equals("null")){
                                                jgbl= rmbText(object2.get("studentTotal")); //在校学生人数
                                            }

                                            if(!object2.get("internationRate").toString().equals("null")){
                                                hhs=object2.get("internationRate").toString(); //互换生
                                            }

                                            if(!object2.get("facultyRatio").toString().equals("null")){
                                                zxxs=object2.get("facultyRatio").toString(); //教工比例
                                            }

                                            if(!object2.get("tuitionFee").toString().equals("null")){
                                                srfy= rmbText(object2.get("tuitionFee")); //生均费用
                                            }
                                        }


                                        //专业数据源
                                        ArrayList<Major> majorLists=new ArrayList<>();
                                        // Majors shown on the row: at most three, in response
                                        // order, and only entries that have both a non-empty name
                                        // and an id.
                                        if(type.equals("普通本科")||type.equals("艺术本科")){
                                            if(!object.get("eduInterUndergraduateVoList").toString().equals("null")){
                                                JSONArray jsonArray=object.getJSONArray("eduInterUndergraduateVoList");

                                                for(int i2=0;i2<jsonArray.length();i2++){
                                                    JSONObject object3=jsonArray.getJSONObject(i2);

                                                    String depName="";
                                                    int udId=-1;
                                                    String depIntroduction="";
                                                    if(object3.has("depName")&&!object3.getString("depName").equals("")&&!object3.getString("depName").equals("null")){
                                                        depName=object3.getString("depName");
                                                    }

                                                    if(object3.has("depIntroduction")&&!object3.getString("depIntroduction").equals("")&&!object3.getString("depIntroduction").equals("null")){
                                                        depIntroduction=object3.getString("depIntroduction");
                                                    }else{
                                                        depIntroduction="";
                                                    }

                                                    if(object3.has("udId")&&!object3.getString("udId").equals("")&&!object3.getString("udId").equals("null")){
                                                        udId=object3.getInt("udId");
                                                    }


                                                    // Entries without a name or id are skipped and do
                                                    // not count toward the limit of three.
                                                    if(!depName.equals("")&&udId!=-1&&majorLists.size()<3){
                                                        majorLists.add(new Major(depName,depIntroduction,udId));
                                                    }
                                                }

                                            }
                                        }else if(type.equals("普通研究生")||type.equals("艺术研究生")){
                                            // The graduate types read eduInterPostgraduateVoList,
                                            // using itemName as the name and pgId as the id.
                                            if(!object.get("eduInterPostgraduateVoList").toString().equals("null")){
                                                JSONArray jsonArray=object.getJSONArray("eduInterPostgraduateVoList");

                                                for(int i2=0;i2<jsonArray.length();i2++){
                                                    JSONObject object3=jsonArray.getJSONObject(i2);

                                                    String itemName="";
                                                    int pgId=-1;
                                                    String depIntroduction="";
                                                    if(object3.has("itemName")&&!object3.getString("itemName").equals("")&&!object3.getString("itemName").equals("null")){
                                                        // Escaped slashes in item names are restored, as for
                                                        // the logo.
                                                        itemName=object3.getString("itemName").replace("\\/","/");
                                                    }

                                                    if(object3.has("depIntroduction")&&!object3.getString("depIntroduction").equals("")&&!object3.getString("depIntroduction").equals("null")){
                                                        depIntroduction=object3.getString("depIntroduction");
                                                    }else{
                                                        depIntroduction="";
                                                    }

                                                    if(object3.has("pgId")&&!object3.getString("pgId").equals("")&&!object3.getString("pgId").equals("null")){
                                                        pgId=object3.getInt("pgId");
                                                    }

                                                    if(!itemName.equals("")&&pgId!=-1&&majorLists.size()<3){
                                                        majorLists.add(new Major(itemName,depIntroduction,pgId));
                                                    }
                                                }

                                            }
                                        }else if(type.equals("语言与预科")){
                                            // 语言与预科 reads eduInterLanguageVoList. Its programs
                                            // carry no introduction, so "" is stored.
                                            if(!object.get("eduInterLanguageVoList").toString().equals("null")){
                                                JSONArray jsonArray=object.getJSONArray("eduInterLanguageVoList");

                                                for(int i2=0;i2<jsonArray.length();i2++){
                                                    JSONObject object3=jsonArray.getJSONObject(i2);

                                                    String programName="";
                                                    int languageId=-1;
                                                    if(object3.has("programName")&&!object3.getString("programName").equals("")&&!object3.getString("programName").equals("null")){
                                                        programName=object3.getString("programName").replace("\\/","/");
                                                    }

                                                    if(object3.has("languageId")&&!object3.getString("languageId").equals("")&&!object3.getString("languageId").equals("null")){
                                                        languageId=object3.getInt("languageId");
                                                    }

                                                    if(!programName.equals("")&&languageId!=-1&&majorLists.size()<3){
                                                        majorLists.add(new Major(programName,"",languageId));
                                                    }
                                                }

                                            }
                                        }


                                        String str_ph="";
                                        object.get("timesRank").toString();
                                        // Ranking text: order_by Times with timesRank 45 reads
                                        // "Times 45", and "Times -" when the rank is missing. QS
                                        // works the same way.
                                        if(order_by.equals("Times")){
                                            //Times排名
                                            if(!object.get("timesRank").toString().equals("null")&&!object.get("timesRank").toString().equals("")){
                                                str_ph="Times "+object.get("timesRank").toString();
                                            }else{
                                                str_ph="Times "+"-";
                                            }
                                        }else if(order_by.equals("QS")){
                                            //QS排名
                                            if(!object.get("qsRank").toString().equals("null")&&!object.get("qsRank").toString().equals("")){
                                                str_ph="QS "+object.get("qsRank").toString();
                                            }else{
                                                str_ph="QS "+"-";
                                            }
                                        }else{
                                            // Sort labels that are not rankings show "—".
                                            if(order_by.equals("A-Z")||order_by.equals("在校生人数")||order_by.equals("平均班级规模")||order_by.equals("国际学生占比")){
                                                str_ph="—";
                                            }else{
                                                // The remaining labels are ranking names from t_gj,
                                                // so the label itself prefixes countryRank: U.S News
                                                // with rank 12 reads "U.S News 12".
                                                if(!object.get("countryRank").toString().equals("null")&&!object.get("countryRank").toString().equals("")){
                                                    str_ph=order_by+" "+object.get("countryRank").toString();
                                                }else{
                                                    str_ph=order_by+" "+"-";
                                                }
                                            }
                                        }


                                        // Address text: city Boston, provinceEn Massachusetts,
                                        // provinceZh 马萨诸塞州, countryEn USA and countryZh 美国 give
                                        // "Boston Massachusetts 马萨诸塞州USA 美国". Each missing part is
                                        // simply left out.
                                        String str_zz="";
                                        if(!object2.get("countryEn").toString().equals("null")&&!object2.get("countryEn").toString().equals("")){
                                            str_zz=str_zz+object2.get("countryEn").toString()+" "; //国家EN
                                        }

                                        if(!object2.get("countryZh").toString().equals("null")&&!object2.get("countryZh").toString().equals("")){
                                            str_zz=str_zz+object2.get("countryZh").toString(); //国家CN
                                        }

                                        String str_province_en="",str_province_cn="";
                                        if(!object2.get("provinceEn").toString().equals("null")&&!object2.get("provinceEn").toString().equals("")){
                                            str_province_en=object2.get("provinceEn").toString()+" "; //省份EN
                                        }

                                        if(!object2.get("provinceZh").toString().equals("null")&&!object2.get("provinceZh").toString().equals("")){
                                            str_province_cn=object2.get("provinceZh").toString(); //省份CN
                                        }


                                        if(!object2.get("city").toString().equals("null")&&!object2.get("city").toString().equals("")){
                                            str_zz=object2.get("city").toString()+" "+str_province_en+str_province_cn+str_zz;  //城市
                                        }else{
                                            str_zz=str_province_en+str_province_cn+str_zz;
                                        }

                                        // type_num is one shared field, so each row that has a
                                        // type overwrites it.
                                        if(!object2.get("type").toString().equals("null")&&!object2.get("type").toString().equals("")){
                                            type_num=object2.get("type").toString();
                                        }

                                        String englishName="";
                                        if(!object2.get("englishName").toString().equals("null")&&!object2.get("englishName").toString().equals("")){
                                            englishName=object2.get("englishName").toString(); //英文名称
                                        }

                                        String englishChinese="";
                                        if(!object2.get("englishChinese").toString().equals("null")&&!object2.get("englishChinese").toString().equals("")){
                                            englishChinese=object2.get("englishChinese").toString(); //中文名称
                                        }


                                        // An empty ranking text becomes the dash.
                                        str_ph=(str_ph.equals("")||str_ph.equals("null"))?"—":str_ph;//排名


                                        // Argument order must match the SchoolList constructor:
                                        // id, type, logo, names, address, the four columns,
                                        // ranking, flag, the three icons, follow state and majors.
                                        schoolLists.add(new SchoolList(
                                                Integer.valueOf(object2.get("insId").toString()), //insId
                                                type,       //类型
                                                logoPic,    //logo图片
                                                englishName,   //英文名称
                                                englishChinese,//中文名称
                                                str_zz,     //城市
                                                jgbl,
                                                hhs,
                                                zxxs,
                                                srfy,
                                                str_ph,     //排名
                                                present_flag,  //显示
                                                bitmap_false,  //提示
                                                bitmap_gz2,   //关注
                                                bitmap_sx,    //私信
                                                ifConcern,
                                                majorLists       //专业
                                        ));

                                        // Append loads notify the current adapter after each row.
                                        // Fresh loads wait for initSchool, which creates a new
                                        // adapter.
                                        if(xm.equals("2")){
                                            schoolListAdapter.notifyDataSetChanged();
                                        }
                                    }

                                }
                            }
                        }

                        System.out.println("学校列表==="+schoolLists.size());

                    }catch (JSONException e) {
                        e.printStackTrace();
                        Toast.makeText(SchoolActivity.this, "服务异常，请稍后再试！", Toast.LENGTH_SHORT).show();
                        progressDialog.cancel();
                        return;
                    }finally {
                        //请求动态提示取消
                        progressDialog.cancel();
                    }

                    // Only fresh loads rebuild the list view.
                    if (!xm.equals("2")) {
                        initSchool();
                    }
                }
            }, tools).postJson(jsonObject);
        } catch (Exception e) {
            Toast.makeText(SchoolActivity.this, "服务异常，请稍后再试！", Toast.LENGTH_SHORT).show();
            progressDialog.cancel();
        }


    }



    /**
     * Fetches the country tree for the account and flattens it into typelist and ykgjlist. The
     * handler then builds the country list adapter, multi-choice for 艺术 and single-choice
     * otherwise, followed by every list from ininList.
     */
    public void initUrlGj() {
        JSONObject requestObj = null;
        try {
            requestObj = _F.createRequestJsonObj(
                    "sys/area/sysareacode/queryListByCust", "2");
            // Both lists are emptied before the request is posted and stay empty until its
            // response has been handled.
            typelist.clear();
            ykgjlist.clear();
            requestObj.getJSONObject("params").put("accountId",
                    GetCzz.getUserId(this));
            // selectOpt is "1" on every call.
            requestObj.getJSONObject("params").put("selectOpt", "1");
            AnsmipWaitingTools waitingTools = new AnsmipWaitingTools(this);

            new AnsmipHttpConnection(this, new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    JSONObject result = _F.createResponseJsonObj(msg.obj.toString()).getData();
                    System.out.println("initUrlGj=====" + result);
                    System.out.println("xz_yx====" + xz_yx);
                    // A missing data object returns before any adapter is built.
                    if (result == null) {
                        return;
                    }
                    try {

                        if (result != null && !result.equals("")) {
                            if (result.has("dataList")) {
                                JSONArray array = result
                                        .getJSONArray("dataList");
                                // Added before any country, so in a parsed response it sits at
                                // index 0 of ykgjlist.
                                ykgjlist.add(new Country("", "在留学目标国家读预科", ""));
                                JSONObject itemObj = null;
                                if (array != null) {
                                    for (int i = 0; i < array.length(); i++) {
                                        itemObj = (JSONObject) array.get(i);
                                        //有子列表时取子项，否则取本项
                                        if (itemObj.get("childrenList") == null || itemObj.getString("childrenList").equals("null")) {
                                            typelist.add(new Country(itemObj
                                                    .get("areaNameEn").toString(), itemObj
                                                    .get("areaName").toString(), itemObj
                                                    .get("areaCode").toString()));
                                            ykgjlist.add(new Country(itemObj
                                                    .get("areaNameEn").toString(), itemObj
                                                    .get("areaName").toString(), itemObj
                                                    .get("areaCode").toString()));
                                        } else {
                                            JSONArray array2 = itemObj
                                                    .getJSONArray("childrenList");
                                            JSONObject itemObj2 = null;
                                            for (int j = 0; j < array2.length(); j++) {
                                                itemObj2 = (JSONObject) array2.get(j);
                                                typelist.add(new Country(itemObj2
                                                        .get("areaNameEn").toString(), itemObj2
                                                        .get("areaName").toString(), itemObj2
                                                        .get("areaCode").toString()));
                                                ykgjlist.add(new Country(itemObj2
                                                        .get("areaNameEn").toString(), itemObj2
                                                        .get("areaName").toString(), itemObj2
                                                        .get("areaCode").toString()));
                                            }

                                        }

                                    }
                                }

                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        Toast.makeText(SchoolActivity.this, "服务异常，请稍后再试！",
                                Toast.LENGTH_SHORT).show();
                    }
                    // Runs even after a parse error, with whatever countries were read by then.
                    if (xz_yx.equals("艺术")) {
                        ininType2();
                    } else {
                        ininType();
                    }
                    ininList();

                }

            }, waitingTools).postJson(requestObj);
        } catch (Exception e) {
            Toast.makeText(SchoolActivity.this, "服务异常，请稍后再试！",
                    Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Fetches the major fields for the current category and hands them to ininZyType. level and
     * schoolType both get "2" for 艺术 and "1" otherwise; diplomaType is "1" for 本科 and "2" for
     * anything else. With xz_yx "" and xz_lx "中学" they are "1", "1" and "2".
     */
    public void initUrlZy() {
        JSONObject requestObj = null;
        try {

            requestObj = _F.createRequestJsonObj(
                    "/eduInter/eduinterprogramfield/queryList", "2");
            zytypelist.clear();
            System.out.println("学校类型==" + xz_yx + xz_lx);
            String xx_type = null;//2艺术 1 普通
            if(xz_yx.equals("普通")){
                xx_type="1";
            }else{
                if(xz_yx.equals("艺术")){
                    xx_type="2";
                }else{
                    xx_type="1";
                }
            }
            String leixin = "2";//1本科 其他2
            if (xz_lx.equals("研究生")) {
                leixin = "2";
            } else {
                if (xz_lx.equals("本科")) {
                    leixin = "1";
                }
            }
            requestObj.getJSONObject("params").put("accountId",
                    GetCzz.getUserId(this));
            requestObj.getJSONObject("params").put("level",xx_type);
            requestObj.getJSONObject("params").put("schoolType",xx_type);//学校类型
            requestObj.getJSONObject("params").put("diplomaType",leixin);//学历类型

            AnsmipWaitingTools waitingTools = new AnsmipWaitingTools(this);

            new AnsmipHttpConnection(this, new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    JSONObject result = _F.createResponseJsonObj(msg.obj.toString()).getData();
                    if (result == null) {
                        return;
                    }
                    // Cleared again in the handler, so a response replaces the list rather than
                    // extending it.
                    zytypelist.clear();
                    try {
                        JSONArray array = result.getJSONArray("dataList");

                        if (array != null) {
                            JSONObject itemObj = null;
                            for (int i = 0; i < array.length(); i++) {
                                itemObj = (JSONObject) array.get(i);
                                zytypelist.add(new Country(itemObj.get("nameEn").toString(),itemObj.get("nameZh").toString(), itemObj.get("fieldId").toString()));

                            }
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                        Toast.makeText(SchoolActivity.this, "服务异常，请稍后再试！",
                                Toast.LENGTH_SHORT).show();
                    }
                    // Called even after a parse error, with whatever majors were read.
                    ininZyType();
                }

            }, waitingTools).postJson(requestObj);
        } catch (Exception e) {
            Toast.makeText(SchoolActivity.this, "服务异常，请稍后再试！",
                    Toast.LENGTH_SHORT).show();
        }

    }



//控制显示

    private void initXs() {
        // Shows the filter rows and marks the type option that match xz_yx + xz_lx, and copies
        // that option's text into yx_type. In every matched case both score sliders are hidden and
        // both score labels greyed. A name matching none of the six cases changes nothing.
        String sch = xz_yx + xz_lx;
        if (sch.equals("普通本科")) {
            t_ptbk.setTextColor(Color.parseColor("#EE6F00"));
            ptbk_xz.setVisibility(View.VISIBLE);
            t_ptyjs.setTextColor(Color.parseColor("#222222"));
            ptyjs_xz.setVisibility(View.GONE);
            t_ysbk.setTextColor(Color.parseColor("#222222"));
            ysbk_xz.setVisibility(View.GONE);
            t_ysyjs.setTextColor(Color.parseColor("#222222"));
            ysyjs_xz.setVisibility(View.GONE);
            t_zx.setTextColor(Color.parseColor("#222222"));
            zx_xz.setVisibility(View.GONE);
            t_yyyk.setTextColor(Color.parseColor("#222222"));
            yyyk_xz.setVisibility(View.GONE);
            yx_type.setText(t_ptbk.getText());
            rl_yyyq.setVisibility(View.VISIBLE);
            t_tf.setTextColor(Color.parseColor("#999999"));
            tf_xz.setVisibility(View.GONE);
            t_ys.setTextColor(Color.parseColor("#999999"));
            ys_xz.setVisibility(View.GONE);
            sel_tf.setVisibility(View.GONE);
            sel_yy.setVisibility(View.GONE);
            rl_gkcj.setVisibility(View.VISIBLE);
            rl_zdyq.setVisibility(View.VISIBLE);
            rl_curriculum.setVisibility(View.VISIBLE);
            rl_gj.setVisibility(View.VISIBLE);
            rl_major.setVisibility(View.VISIBLE);
            rl_ysxw.setVisibility(View.GONE);
            ll_ptyjs.setVisibility(View.GONE);
            ll_zx.setVisibility(View.GONE);
            ll_yyyk.setVisibility(View.GONE);
            rl_tgjxj.setVisibility(View.GONE);
            ll_ysbk.setVisibility(View.GONE);
            rl_yycj2.setVisibility(View.GONE);


            // 本科 types pick majors from the list; the graduate types use the free-text box
            // instead.
            l_zy_type.setVisibility(View.VISIBLE);
            edt_zy.setVisibility(View.GONE);
            edt_zy.setText("");

        } else {
            // 普通研究生 shows the graduate block, the teaching/research switch, the degree section and
            // the free-text major box. It hides the domestic-score, specified-requirement and
            // curriculum rows.
            if (sch.equals("普通研究生")) {
                t_ptbk.setTextColor(Color.parseColor("#222222"));
                ptbk_xz.setVisibility(View.GONE);
                t_ptyjs.setTextColor(Color.parseColor("#EE6F00"));
                ptyjs_xz.setVisibility(View.VISIBLE);
                t_ysbk.setTextColor(Color.parseColor("#222222"));
                ysbk_xz.setVisibility(View.GONE);
                t_ysyjs.setTextColor(Color.parseColor("#222222"));
                ysyjs_xz.setVisibility(View.GONE);
                t_zx.setTextColor(Color.parseColor("#222222"));
                zx_xz.setVisibility(View.GONE);
                t_yyyk.setTextColor(Color.parseColor("#222222"));
                yyyk_xz.setVisibility(View.GONE);
                yx_type.setText(t_ptyjs.getText());
                rl_yyyq.setVisibility(View.VISIBLE);
                t_tf.setTextColor(Color.parseColor("#999999"));
                tf_xz.setVisibility(View.GONE);
                t_ys.setTextColor(Color.parseColor("#999999"));
                ys_xz.setVisibility(View.GONE);
                sel_tf.setVisibility(View.GONE);
                sel_yy.setVisibility(View.GONE);
                rl_gkcj.setVisibility(View.GONE);
                rl_gj.setVisibility(View.VISIBLE);
                rl_zdyq.setVisibility(View.GONE);
                rl_curriculum.setVisibility(View.GONE);
                rl_major.setVisibility(View.VISIBLE);
                ll_ptyjs.setVisibility(View.VISIBLE);
                ll_zx.setVisibility(View.GONE);
                ll_yyyk.setVisibility(View.GONE);
                ll_ysbk.setVisibility(View.GONE);
                rl_yycj2.setVisibility(View.GONE);
                rl_tgjxj.setVisibility(View.VISIBLE);
                rl_ysxw.setVisibility(View.VISIBLE);

                l_zy_type.setVisibility(View.GONE);
                edt_zy.setVisibility(View.VISIBLE);
            } else {
                // 艺术本科 hides the language-requirement row and shows the art block and the second
                // language list.
                if (sch.equals("艺术本科")) {
                    t_ptbk.setTextColor(Color.parseColor("#222222"));
                    ptbk_xz.setVisibility(View.GONE);
                    t_ptyjs.setTextColor(Color.parseColor("#222222"));
                    ptyjs_xz.setVisibility(View.GONE);
                    t_ysbk.setTextColor(Color.parseColor("#EE6F00"));
                    ysbk_xz.setVisibility(View.VISIBLE);
                    t_ysyjs.setTextColor(Color.parseColor("#222222"));
                    ysyjs_xz.setVisibility(View.GONE);
                    t_zx.setTextColor(Color.parseColor("#222222"));
                    zx_xz.setVisibility(View.GONE);
                    t_yyyk.setTextColor(Color.parseColor("#222222"));
                    yyyk_xz.setVisibility(View.GONE);
                    yx_type.setText(t_ysbk.getText());
                    rl_yyyq.setVisibility(View.GONE);
                    t_tf.setTextColor(Color.parseColor("#999999"));
                    tf_xz.setVisibility(View.GONE);
                    t_ys.setTextColor(Color.parseColor("#999999"));
                    ys_xz.setVisibility(View.GONE);
                    sel_tf.setVisibility(View.GONE);
                    sel_yy.setVisibility(View.GONE);
                    rl_gj.setVisibility(View.VISIBLE);
                    rl_major.setVisibility(View.VISIBLE);
                    ll_ysbk.setVisibility(View.VISIBLE);
                    rl_yycj2.setVisibility(View.VISIBLE);
                    rl_ysxw.setVisibility(View.GONE);

                    rl_gkcj.setVisibility(View.GONE);
                    rl_zdyq.setVisibility(View.GONE);
                    rl_curriculum.setVisibility(View.GONE);
                    ll_zx.setVisibility(View.GONE);
                    ll_yyyk.setVisibility(View.GONE);
                    ll_ptyjs.setVisibility(View.GONE);
                    rl_tgjxj.setVisibility(View.GONE);

                    l_zy_type.setVisibility(View.VISIBLE);
                    edt_zy.setVisibility(View.GONE);
                    edt_zy.setText("");

                } else {
                    // 艺术研究生 shows the same rows as 艺术本科 plus the degree section, with the
                    // free-text major box in place of the list.
                    if (sch.equals("艺术研究生")) {
                        t_ptbk.setTextColor(Color.parseColor("#222222"));
                        ptbk_xz.setVisibility(View.GONE);
                        t_ptyjs.setTextColor(Color.parseColor("#222222"));
                        ptyjs_xz.setVisibility(View.GONE);
                        t_ysbk.setTextColor(Color.parseColor("#222222"));
                        ysbk_xz.setVisibility(View.GONE);
                        t_ysyjs.setTextColor(Color.parseColor("#EE6F00"));
                        ysyjs_xz.setVisibility(View.VISIBLE);
                        t_zx.setTextColor(Color.parseColor("#222222"));
                        zx_xz.setVisibility(View.GONE);
                        t_yyyk.setTextColor(Color.parseColor("#222222"));
                        yyyk_xz.setVisibility(View.GONE);
                        yx_type.setText(t_ysyjs.getText());
                        rl_yyyq.setVisibility(View.GONE);
                        t_tf.setTextColor(Color.parseColor("#999999"));
                        tf_xz.setVisibility(View.GONE);
                        t_ys.setTextColor(Color.parseColor("#999999"));
                        ys_xz.setVisibility(View.GONE);
                        sel_tf.setVisibility(View.GONE);
                        sel_yy.setVisibility(View.GONE);
                        rl_gj.setVisibility(View.VISIBLE);
                        rl_major.setVisibility(View.VISIBLE);
                        rl_ysxw.setVisibility(View.VISIBLE);
                        ll_ysbk.setVisibility(View.VISIBLE);
                        rl_yycj2.setVisibility(View.VISIBLE);

                        rl_gkcj.setVisibility(View.GONE);
                        rl_zdyq.setVisibility(View.GONE);
                        rl_curriculum.setVisibility(View.GONE);
                        ll_zx.setVisibility(View.GONE);
                        ll_yyyk.setVisibility(View.GONE);
                        ll_ptyjs.setVisibility(View.GONE);
                        rl_tgjxj.setVisibility(View.GONE);

                        l_zy_type.setVisibility(View.GONE);
                        edt_zy.setVisibility(View.VISIBLE);

                    } else {
                        // 中学 shows the country section and the middle-school block and hides
                        // majors, degrees and the language rows.
                        if (sch.equals("中学")) {
                            t_ptbk.setTextColor(Color.parseColor("#222222"));
                            ptbk_xz.setVisibility(View.GONE);
                            t_ptyjs.setTextColor(Color.parseColor("#222222"));
                            ptyjs_xz.setVisibility(View.GONE);
                            t_ysbk.setTextColor(Color.parseColor("#222222"));
                            ysbk_xz.setVisibility(View.GONE);
                            t_ysyjs.setTextColor(Color.parseColor("#222222"));
                            ysyjs_xz.setVisibility(View.GONE);
                            t_zx.setTextColor(Color.parseColor("#EE6F00"));
                            zx_xz.setVisibility(View.VISIBLE);
                            t_yyyk.setTextColor(Color.parseColor("#222222"));
                            yyyk_xz.setVisibility(View.GONE);
                            yx_type.setText(t_zx.getText());
                            rl_gj.setVisibility(View.VISIBLE);
                            ll_zx.setVisibility(View.VISIBLE);
                            rl_gkcj.setVisibility(View.GONE);
                            rl_zdyq.setVisibility(View.GONE);
                            rl_curriculum.setVisibility(View.GONE);
                            rl_yyyq.setVisibility(View.GONE);
                            t_tf.setTextColor(Color.parseColor("#999999"));
                            tf_xz.setVisibility(View.GONE);
                            t_ys.setTextColor(Color.parseColor("#999999"));
                            ys_xz.setVisibility(View.GONE);
                            sel_tf.setVisibility(View.GONE);
                            sel_yy.setVisibility(View.GONE);

                            rl_major.setVisibility(View.GONE);
                            rl_ysxw.setVisibility(View.GONE);
                            ll_ysbk.setVisibility(View.GONE);
                            ll_yyyk.setVisibility(View.GONE);
                            ll_ptyjs.setVisibility(View.GONE);
                            rl_tgjxj.setVisibility(View.GONE);
                            rl_yycj2.setVisibility(View.GONE);

                        } else {
                            // 语言与预科 shows only its own block and hides even the country section.
                            if (sch.equals("语言与预科")) {
                                System.out.println("sch===" + sch);
                                t_ptbk.setTextColor(Color.parseColor("#222222"));
                                ptbk_xz.setVisibility(View.GONE);
                                t_ptyjs.setTextColor(Color.parseColor("#222222"));
                                ptyjs_xz.setVisibility(View.GONE);
                                t_ysbk.setTextColor(Color.parseColor("#222222"));
                                ysbk_xz.setVisibility(View.GONE);
                                t_ysyjs.setTextColor(Color.parseColor("#222222"));
                                ysyjs_xz.setVisibility(View.GONE);
                                t_zx.setTextColor(Color.parseColor("#222222"));
                                zx_xz.setVisibility(View.GONE);
                                t_yyyk.setTextColor(Color.parseColor("#EE6F00"));
                                yyyk_xz.setVisibility(View.VISIBLE);
                                yx_type.setText(t_yyyk.getText());
                                ll_yyyk.setVisibility(View.VISIBLE);
                                rl_gkcj.setVisibility(View.GONE);
                                rl_zdyq.setVisibility(View.GONE);
                                rl_curriculum.setVisibility(View.GONE);
                                rl_yyyq.setVisibility(View.GONE);
                                t_tf.setTextColor(Color.parseColor("#999999"));
                                tf_xz.setVisibility(View.GONE);
                                t_ys.setTextColor(Color.parseColor("#999999"));
                                ys_xz.setVisibility(View.GONE);
                                sel_tf.setVisibility(View.GONE);
                                sel_yy.setVisibility(View.GONE);
                                rl_major.setVisibility(View.GONE);
                                rl_ysxw.setVisibility(View.GONE);
                                ll_ysbk.setVisibility(View.GONE);
                                rl_gj.setVisibility(View.GONE);
                                ll_zx.setVisibility(View.GONE);
                                ll_ptyjs.setVisibility(View.GONE);
                                rl_tgjxj.setVisibility(View.GONE);
                                rl_yycj2.setVisibility(View.GONE);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * One listener class serves every option in the three panels and branches on the view id;
     * onCreate creates one instance per view. Each click first closes the type and sort panels,
     * and the filter panel stays open unless the case closes it.
     */
    class MyClickListener implements View.OnClickListener {
            @Override
            public void onClick(View view) {
                sel_yx_type.setVisibility(View.GONE);
                sel_sort.setVisibility(View.GONE);
                Drawable xla = getResources().getDrawable(R.drawable.sx_down);
                Drawable xza = getResources().getDrawable(R.drawable.px_up);
                xza.setBounds(0,0,30,30);
                Drawable xzd = getResources().getDrawable(R.drawable.px_down);
                xzd.setBounds(0,0,30,30);
                switch (view.getId()) {
                    case R.id.times:
                        // Tapping the option that is already marked flips the direction; tapping
                        // another option starts again at ascending. From A-Z ascending, a second
                        // A-Z tap gives flag 2 (DESC), and a QS tap after that gives flag 1.
                        if (times_xz.getVisibility() == View.VISIBLE) {
                            if (flag == 1) {
                                flag = 2;
                            } else if (flag == 2) {
                                flag = 1;
                            }
                        } else {
                            flag = 1;
                        }
                        if (flag == 1) {
                            ud.setImageResource(R.drawable.px_up);
                        } else {
                            ud.setImageResource(R.drawable.px_down);
                        }
                        rel3.setVisibility(View.GONE);
                        t_times.setTextColor(Color.parseColor("#EE6F00"));
                        times_xz.setVisibility(View.VISIBLE);
                        t_qs.setTextColor(Color.parseColor("#222222"));
                        qs_xz.setVisibility(View.GONE);
                        t_gj.setTextColor(Color.parseColor("#222222"));
                        gj_xz.setVisibility(View.GONE);
                        t_az.setTextColor(Color.parseColor("#222222"));
                        az_xz.setVisibility(View.GONE);
                        t_zxrs.setTextColor(Color.parseColor("#222222"));
                        zxrs_xz.setVisibility(View.GONE);
                        t_xszb.setTextColor(Color.parseColor("#222222"));
                        xszb_xz.setVisibility(View.GONE);
                        sort.setText(t_times.getText());
                        sort.setTextColor(Color.parseColor("#222222"));
                        sort.setCompoundDrawablesWithIntrinsicBounds(null, null, xla, null);
                        // px receives the option's visible text. initUrlSch matches that text
                        // against its known labels and sorts by country_rank when none matches.
                        px=sort.getText().toString();
                        pagenum=0;
                        initUrlSch(yx_type.getText().toString(),"0",lim,px);
                        break;
                    // QS option, handled with the same steps as Times.
                    case R.id.qs:
                        if (qs_xz.getVisibility() == View.VISIBLE) {
                            if (flag == 1) {
                                flag = 2;
                            } else if (flag == 2) {
                                flag = 1;
                            }
                        } else {
                            flag = 1;
                        }
                        if (flag == 1) {
                            ud.setImageResource(R.drawable.px_up);
                        } else {
                            ud.setImageResource(R.drawable.px_down);
                        }
                        //排名
                        t_times.setTextColor(Color.parseColor("#222222"));
                        times_xz.setVisibility(View.GONE);
                        t_qs.setTextColor(Color.parseColor("#EE6F00"));
                        qs_xz.setVisibility(View.VISIBLE);
                        t_gj.setTextColor(Color.parseColor("#222222"));
                        gj_xz.setVisibility(View.GONE);
                        t_az.setTextColor(Color.parseColor("#222222"));
                        az_xz.setVisibility(View.GONE);
                        t_zxrs.setTextColor(Color.parseColor("#222222"));
                        zxrs_xz.setVisibility(View.GONE);
                        t_xszb.setTextColor(Color.parseColor("#222222"));
                        xszb_xz.setVisibility(View.GONE);
                        sort.setText(t_qs.getText());
                        sort.setTextColor(Color.parseColor("#222222"));
                        sort.setCompoundDrawablesWithIntrinsicBounds(null, null, xla, null);
                        px=sort.getText().toString();
                        rel3.setVisibility(View.GONE);
                        pagenum=0;
                        initUrlSch(yx_type.getText().toString(),"0",lim,px);
                        break;
                    case R.id.gj:
                        if (gj_xz.getVisibility() == View.VISIBLE) {
                            if (flag == 1) {
                                flag = 2;
                            } else if (flag == 2) {
                                flag = 1;
                            }
                        } else {
                            flag = 1;
                        }
                        //排名
                        t_times.setTextColor(Color.parseColor("#222222"));
                        times_xz.setVisibility(View.GONE);
                        t_qs.setTextColor(Color.parseColor("#222222"));
                        qs_xz.setVisibility(View.GONE);
                        t_gj.setTextColor(Color.parseColor("#EE6F00"));
                        gj_xz.setVisibility(View.VISIBLE);
                        t_az.setTextColor(Color.parseColor("#222222"));
                        az_xz.setVisibility(View.GONE);
                        t_zxrs.setTextColor(Color.parseColor("#222222"));
                        zxrs_xz.setVisibility(View.GONE);
                        t_xszb.setTextColor(Color.parseColor("#222222"));
                        xszb_xz.setVisibility(View.GONE);
                        // t_gj's text is a ranking name (U.S.Global by default, or the one comit
                        // chose). This option therefore sorts by country_rank and prints that name
                        // before each rank.
                        sort.setText(t_gj.getText());
                        sort.setTextColor(Color.parseColor("#222222"));
                        sort.setCompoundDrawablesWithIntrinsicBounds(null, null, xla, null);
                        if (flag == 1) {
                            ud.setImageResource(R.drawable.px_up);
                        } else {
                            ud.setImageResource(R.drawable.px_down);
                        }
                        px=sort.getText().toString();
                        rel3.setVisibility(View.GONE);
                        pagenum=0;
                        initUrlSch(yx_type.getText().toString(),"0",lim,px);
                        break;
                    // A-Z option; initUrlSch puts present_flag ahead of the name for it.
                    case R.id.az:
                        if (az_xz.getVisibility() == View.VISIBLE) {
                            if (flag == 1) {
                                flag = 2;
                            } else if (flag == 2) {
                                flag = 1;
                            }
                        } else {
                            flag = 1;
                        }
                        rel3.setVisibility(View.GONE);
                        t_times.setTextColor(Color.parseColor("#222222"));
                        times_xz.setVisibility(View.GONE);
                        t_qs.setTextColor(Color.parseColor("#222222"));
                        qs_xz.setVisibility(View.GONE);
                        t_gj.setTextColor(Color.parseColor("#222222"));
                        gj_xz.setVisibility(View.GONE);
                        t_az.setTextColor(Color.parseColor("#EE6F00"));
                        az_xz.setVisibility(View.VISIBLE);
                        t_zxrs.setTextColor(Color.parseColor("#222222"));
                        zxrs_xz.setVisibility(View.GONE);
                        t_xszb.setTextColor(Color.parseColor("#222222"));
                        xszb_xz.setVisibility(View.GONE);
                        sort.setText(t_az.getText());
                        sort.setTextColor(Color.parseColor("#222222"));
                        sort.setCompoundDrawablesWithIntrinsicBounds(null, null, xla, null);
                        if (flag == 1) {
                            ud.setImageResource(R.drawable.px_up);
                        } else {
                            ud.setImageResource(R.drawable.px_down);
                        }
                        px=sort.getText().toString();
                        pagenum=0;
                        initUrlSch(yx_type.getText().toString(),"0",lim,px);
                        break;
                    case R.id.zxrs:
                        if (zxrs_xz.getVisibility() == View.VISIBLE) {
                            if (flag == 1) {
                                flag = 2;
                            } else if (flag == 2) {
                                flag = 1;
                            }
                        } else {
                            flag = 1;
                        }
                        rel3.setVisibility(View.GONE);
                        t_times.setTextColor(Color.parseColor("#222222"));
                        times_xz.setVisibility(View.GONE);
                        t_qs.setTextColor(Color.parseColor("#222222"));
                        qs_xz.setVisibility(View.GONE);
                        t_gj.setTextColor(Color.parseColor("#222222"));
                        gj_xz.setVisibility(View.GONE);
                        t_az.setTextColor(Color.parseColor("#222222"));
                        az_xz.setVisibility(View.GONE);
                        t_zxrs.setTextColor(Color.parseColor("#EE6F00"));
                        zxrs_xz.setVisibility(View.VISIBLE);
                        t_xszb.setTextColor(Color.parseColor("#222222"));
                        xszb_xz.setVisibility(View.GONE);
                        // The label reads 在校生人数, or 平均班级规模 under 中学, so the same option sorts by
                        // student_total or by class_size.
                        sort.setText(t_zxrs.getText());
                        sort.setTextColor(Color.parseColor("#222222"));
                        sort.setCompoundDrawablesWithIntrinsicBounds(null, null, xla, null);
                        if (flag == 1) {
                            ud.setImageResource(R.drawable.px_up);
                        } else {
                            ud.setImageResource(R.drawable.px_down);
                        }
                        px=sort.getText().toString();
                        pagenum=0;
                        initUrlSch(yx_type.getText().toString(),"0",lim,px);
                        break;
                    // International-share option; it sorts by internation_rate only when its text
                    // equals 国际学生占比, otherwise by country_rank.
                    case R.id.xszb:
                        if (xszb_xz.getVisibility() == View.VISIBLE) {
                            if (flag == 1) {
                                flag = 2;
                            } else if (flag == 2) {
                                flag = 1;
                            }
                        } else {
                            flag = 1;
                        }
                        rel3.setVisibility(View.GONE);
                        t_times.setTextColor(Color.parseColor("#222222"));
                        times_xz.setVisibility(View.GONE);
                        t_qs.setTextColor(Color.parseColor("#222222"));
                        qs_xz.setVisibility(View.GONE);
                        t_gj.setTextColor(Color.parseColor("#222222"));
                        gj_xz.setVisibility(View.GONE);
                        t_az.setTextColor(Color.parseColor("#222222"));
                        az_xz.setVisibility(View.GONE);
                        t_zxrs.setTextColor(Color.parseColor("#222222"));
                        zxrs_xz.setVisibility(View.GONE);
                        t_xszb.setTextColor(Color.parseColor("#EE6F00"));
                        xszb_xz.setVisibility(View.VISIBLE);
                        sort.setText(t_xszb.getText());
                        sort.setTextColor(Color.parseColor("#222222"));
                        sort.setCompoundDrawablesWithIntrinsicBounds(null, null, xla, null);
                        if (flag == 1) {
                            ud.setImageResource(R.drawable.px_up);
                        } else {
                            ud.setImageResource(R.drawable.px_down);
                        }
                        px=sort.getText().toString();
                        pagenum=0;
                        initUrlSch(yx_type.getText().toString(),"0",lim,px);
                        break;
                    // Switches between the two levels of the current group: xz_lx takes the button
                    // text, and the joined name goes to initUrlSch, for example 艺术 + 研究生 = 艺术研究生.
                    // xz_lx is assigned first because the country and major requests read it.
                    case R.id.btn_yjs:
                        btn_bk.setTextColor(Color.parseColor("#AAAAAA"));
                        btn_bk.setBackgroundResource(R.drawable.yx_btn_style);
                        btn_yjs.setTextColor(Color.parseColor("#EE6F00"));
                        btn_yjs.setBackgroundResource(R.drawable.sx_btn_style);
                        xz_lx=btn_yjs.getText().toString();
                        t_zxrs.setText("在校生人数");
                        rl_sat.setVisibility(View.GONE);
                        rl_tysq.setVisibility(View.GONE);
                        edt_zy.setText("");
                        // initXs runs before the list request, so yx_type already holds the new
                        // type name when refresh or load-more later read it.
                        initUrlGj();initUrlZy();initXs();
                        initPx();
                        pagenum=0;
                        // The order label passed is the literal A-Z, which matches what initPx has
                        // just stored in px.
                        initUrlSch((xz_yx + xz_lx),"0",lim,"A-Z");

                        break;
                    case R.id.btn_bk:
                        btn_bk.setTextColor(Color.parseColor("#EE6F00"));
                        btn_bk.setBackgroundResource(R.drawable.sx_btn_style);
                        btn_yjs.setTextColor(Color.parseColor("#AAAAAA"));
                        btn_yjs.setBackgroundResource(R.drawable.yx_btn_style);
                        t_zxrs.setText("在校生人数");
                        xz_lx=btn_bk.getText().toString();
                        rl_sat.setVisibility(View.GONE);
                        rl_tysq.setVisibility(View.GONE);
                        edt_zy.setText("");
                        initUrlGj();initUrlZy();initXs();
                        initPx();
                        pagenum=0;
                        initUrlSch((xz_yx + xz_lx),"0",lim,"A-Z");
                        break;
                    // TOEFL and IELTS form a choice of one or none. Marking one hides the other's
                    // slider, tapping the marked one clears both, and languageRequirementCond
                    // follows as "1", "2" or "".
                    case R.id.toefl://托福
                        if(tf_xz.getVisibility()==View.VISIBLE) {
                            t_tf.setTextColor(Color.parseColor("#222222"));
                            tf_xz.setVisibility(View.GONE);
                            t_ys.setTextColor(Color.parseColor("#222222"));
                            ys_xz.setVisibility(View.GONE);
                            sel_tf.setVisibility(View.GONE);
                            sel_yy.setVisibility(View.GONE);
                            sel_tf.notifyRefresh();
                            languageRequirementCond="";
                        } else {
                            t_tf.setTextColor(Color.parseColor("#EE6F00"));
                            tf_xz.setVisibility(View.VISIBLE);
                            t_ys.setTextColor(Color.parseColor("#222222"));
                            ys_xz.setVisibility(View.GONE);
                            sel_tf.setVisibility(View.VISIBLE);
                            sel_yy.setVisibility(View.GONE);
                            sel_tf.notifyRefresh();
                            languageRequirementCond="1";
                        }

                        break;
                    case R.id.ielts://雅思
                        if(ys_xz.getVisibility()==View.VISIBLE) {
                            t_tf.setTextColor(Color.parseColor("#222222"));
                            tf_xz.setVisibility(View.GONE);
                            t_ys.setTextColor(Color.parseColor("#222222"));
                            ys_xz.setVisibility(View.GONE);
                            sel_tf.setVisibility(View.GONE);
                            sel_yy.setVisibility(View.GONE);
                            sel_yy.notifyRefresh();
                            languageRequirementCond="";
                        } else {
                            t_tf.setTextColor(Color.parseColor("#222222"));
                            tf_xz.setVisibility(View.GONE);
                            t_ys.setTextColor(Color.parseColor("#EE6F00"));
                            ys_xz.setVisibility(View.VISIBLE);
                            sel_tf.setVisibility(View.GONE);
                            sel_yy.setVisibility(View.VISIBLE);
                            sel_yy.notifyRefresh();
                            languageRequirementCond="2";
                        }

                        break;
                    // Submit relabels the ranking-name option (the same mapping initPm repeats),
                    // turns filters on with lim "true", closes the filter panel and loads page 0
                    // with the current sort label.
                    case R.id.comit:
                        if(selgj.equals("美国")) {
                            t_gj.setText("U.S News");
                        } else if(selgj.equals("加拿大")) {
                            t_gj.setText("Maclean's");
                        } else if(selgj.equals("英国")) {
                            t_gj.setText("League Table");
                        } else {
                            t_gj.setText("U.S.Global");
                        }
                        rel3.setVisibility(View.GONE);
                        lim="true";
                        screen.setCompoundDrawablesWithIntrinsicBounds(null, null, xla, null);
                        sel_screen.setVisibility(View.GONE);
                        screen.setTextColor(Color.parseColor("#222222"));
                        initPm();
                        pagenum=0;
                        // The 语言/预科 label is mapped again; pagenum+"" is "0" here because the
                        // counter was just reset.
                        if(yx_type.getText().toString().equals("语言/预科")) {
                            initUrlSch("语言与预科",pagenum+"",lim,px);
                        } else {
                            initUrlSch(yx_type.getText().toString(),"0",lim,px);
                        }
                        break;
                    // Only clears the selections; the list keeps its rows until the next request.
                    case R.id.reset:
                        initSel();
                        break;
                    // Category tap: restyles both panels, sets the type label, shows only that
                    // type's filter rows, resets the sort to A-Z, then clears the keyword and the
                    // filters before loading page 0. xz_yx and xz_lx are set before initUrlZy and
                    // initSel because their requests read them.
                    case R.id.ptyjs: //普通研究生
                        t_ptbk.setTextColor(Color.parseColor("#222222"));
                        ptbk_xz.setVisibility(View.GONE);
                        t_ptyjs.setTextColor(Color.parseColor("#EE6F00"));
                        ptyjs_xz.setVisibility(View.VISIBLE);
                        t_ysbk.setTextColor(Color.parseColor("#222222"));
                        ysbk_xz.setVisibility(View.GONE);
                        t_ysyjs.setTextColor(Color.parseColor("#222222"));
                        ysyjs_xz.setVisibility(View.GONE);
                        t_zx.setTextColor(Color.parseColor("#222222"));
                        zx_xz.setVisibility(View.GONE);
                        t_yyyk.setTextColor(Color.parseColor("#222222"));
                        yyyk_xz.setVisibility(View.GONE);
                        yx_type.setText(t_ptyjs.getText());
                        yx_type.setTextColor(Color.parseColor("#222222"));
                        yx_type.setCompoundDrawablesWithIntrinsicBounds(null, null, xla, null);
                        xz_pt.setTextColor(Color.parseColor("#EE6F00"));
                        xz_ys.setTextColor(Color.parseColor("#222222"));
                        xz_zxzq.setTextColor(Color.parseColor("#222222"));
                        xz_yyyk.setTextColor(Color.parseColor("#222222"));
                        btn_yjs.setVisibility(View.VISIBLE);
                        btn_bk.setVisibility(View.VISIBLE);
                        rel_pm.setVisibility(View.VISIBLE);
                        txt_zypm.setText("专业排名");
                        btn_bk.setText("本科");
                        btn_yjs.setText("研究生");

                        btn_bk.setTextColor(Color.parseColor("#AAAAAA"));
                        btn_bk.setBackgroundResource(R.drawable.yx_btn_style);
                        btn_yjs.setTextColor(Color.parseColor("#EE6F00"));
                        btn_yjs.setBackgroundResource(R.drawable.sx_btn_style);
                        rl_yyyq.setVisibility(View.VISIBLE);
                        t_tf.setTextColor(Color.parseColor("#999999"));
                        tf_xz.setVisibility(View.GONE);
                        t_ys.setTextColor(Color.parseColor("#999999"));
                        ys_xz.setVisibility(View.GONE);
                        sel_tf.setVisibility(View.GONE);
                        sel_yy.setVisibility(View.GONE);
                        languageRequirementCond="";
                        rl_gj.setVisibility(View.VISIBLE);
                        rl_major.setVisibility(View.VISIBLE);
                        ll_ptyjs.setVisibility(View.VISIBLE);
                        rl_tgjxj.setVisibility(View.VISIBLE);
                        l_zy_type.setVisibility(View.GONE);
                        edt_zy.setVisibility(View.VISIBLE);
                        rl_ysxw.setVisibility(View.VISIBLE);
                        rl_gkcj.setVisibility(View.GONE);
                        rl_zdyq.setVisibility(View.GONE);
                        rl_curriculum.setVisibility(View.GONE);
                        ll_zx.setVisibility(View.GONE);
                        ll_yyyk.setVisibility(View.GONE);
                        ll_ysbk.setVisibility(View.GONE);
                        rl_yycj2.setVisibility(View.GONE);

                        times.setVisibility(View.VISIBLE);
                        qs.setVisibility(View.VISIBLE);
                        gj.setVisibility(View.VISIBLE);
                        az.setVisibility(View.VISIBLE);
                        zxrs.setVisibility(View.VISIBLE);
                        xszb.setVisibility(View.VISIBLE);
                        initPx();
                        rel3.setVisibility(View.GONE);
                        t_zxrs.setText("在校生人数");
                        // The keyword is cleared here because every request sends edt_sel as
                        // nameCond.
                        edt_sel.setText("");
                        edt_zy.setText("");
                        lim = "false";
                        xz_yx = "普通";
                        xz_lx = "研究生";
                        initUrlZy();
                        pagenum=0;
                        initSel();
                        initUrlSch("普通研究生",pagenum+"",lim,"A-Z");
                        break;
                    // 普通本科: majors come from the list, the domestic-score, specified-requirement
                    // and curriculum rows are shown, and all six sort options are shown.
                    case R.id.ptyx://普通本科
                        t_ptbk.setTextColor(Color.parseColor("#EE6F00"));
                        ptbk_xz.setVisibility(View.VISIBLE);
                        t_ptyjs.setTextColor(Color.parseColor("#222222"));
                        ptyjs_xz.setVisibility(View.GONE);
                        t_ysbk.setTextColor(Color.parseColor("#222222"));
                        ysbk_xz.setVisibility(View.GONE);
                        t_ysyjs.setTextColor(Color.parseColor("#222222"));
                        ysyjs_xz.setVisibility(View.GONE);
                        t_zx.setTextColor(Color.parseColor("#222222"));
                        zx_xz.setVisibility(View.GONE);
                        t_yyyk.setTextColor(Color.parseColor("#222222"));
                        yyyk_xz.setVisibility(View.GONE);
                        yx_type.setText(t_ptbk.getText());
                        yx_type.setTextColor(Color.parseColor("#222222"));
                        yx_type.setCompoundDrawablesWithIntrinsicBounds(null, null, xla, null);
                        xz_pt.setTextColor(Color.parseColor("#EE6F00"));
                        xz_ys.setTextColor(Color.parseColor("#222222"));
                        xz_zxzq.setTextColor(Color.parseColor("#222222"));
                        xz_yyyk.setTextColor(Color.parseColor("#222222"));
                        btn_yjs.setVisibility(View.VISIBLE);
                        btn_bk.setVisibility(View.VISIBLE);
                        rel_pm.setVisibility(View.VISIBLE);
                        txt_zypm.setText("专业排名");
                        btn_bk.setText("本科");
                        btn_yjs.setText("研究生");
                        btn_bk.setTextColor(Color.parseColor("#EE6F00"));
                        btn_bk.setBackgroundResource(R.drawable.sx_btn_style);
                        btn_yjs.setTextColor(Color.parseColor("#AAAAAA"));
                        btn_yjs.setBackgroundResource(R.drawable.yx_btn_style);
                        rl_yyyq.setVisibility(View.VISIBLE);
                        t_tf.setTextColor(Color.parseColor("#999999"));
                        tf_xz.setVisibility(View.GONE);
                        t_ys.setTextColor(Color.parseColor("#999999"));
                        ys_xz.setVisibility(View.GONE);
                        sel_tf.setVisibility(View.GONE);
                        sel_yy.setVisibility(View.GONE);
                        languageRequirementCond="";
                        rl_gkcj.setVisibility(View.VISIBLE);
                        rl_zdyq.setVisibility(View.VISIBLE);
                        rl_curriculum.setVisibility(View.VISIBLE);
                        rl_gj.setVisibility(View.VISIBLE);
                        rl_major.setVisibility(View.VISIBLE);
                        l_zy_type.setVisibility(View.VISIBLE);
                        edt_zy.setVisibility(View.GONE);
                        edt_zy.setText("");
                        rl_ysxw.setVisibility(View.GONE);
                        ll_ptyjs.setVisibility(View.GONE);
                        ll_zx.setVisibility(View.GONE);
                        ll_yyyk.setVisibility(View.GONE);
                        rl_tgjxj.setVisibility(View.GONE);
                        ll_ysbk.setVisibility(View.GONE);
                        rl_yycj2.setVisibility(View.GONE);

                        times.setVisibility(View.VISIBLE);
                        qs.setVisibility(View.VISIBLE);
                        gj.setVisibility(View.VISIBLE);
                        az.setVisibility(View.VISIBLE);
                        zxrs.setVisibility(View.VISIBLE);
                        xszb.setVisibility(View.VISIBLE);
                        initPx();
                        rel3.setVisibility(View.GONE);
                        t_zxrs.setText("在校生人数");
                        edt_sel.setText("");
                        edt_zy.setText("");
                        lim = "false";
                        xz_yx = "普通";
                        xz_lx = "本科";
                        initUrlZy();
                        initSel();
                        pagenum = 0;
                        initUrlSch("普通本科", "0", lim, "A-Z");

                        break;
                    // 艺术本科: the art block and the second language list are shown, the
                    // language-requirement row is hidden, and only the az, zxrs and xszb sort
                    // options remain.
                    case R.id.ysbk://艺术本科
                        t_ptbk.setTextColor(Color.parseColor("#222222"));
                        ptbk_xz.setVisibility(View.GONE);
                        t_ptyjs.setTextColor(Color.parseColor("#222222"));
                        ptyjs_xz.setVisibility(View.GONE);
                        t_ysbk.setTextColor(Color.parseColor("#EE6F00"));
                        ysbk_xz.setVisibility(View.VISIBLE);
                        t_ysyjs.setTextColor(Color.parseColor("#222222"));
                        ysyjs_xz.setVisibility(View.GONE);
                        t_zx.setTextColor(Color.parseColor("#222222"));
                        zx_xz.setVisibility(View.GONE);
                        t_yyyk.setTextColor(Color.parseColor("#222222"));
                        yyyk_xz.setVisibility(View.GONE);
                        yx_type.setText(t_ysbk.getText());
                        yx_type.setTextColor(Color.parseColor("#222222"));
                        yx_type.setCompoundDrawablesWithIntrinsicBounds(null, null, xla, null);
                        xz_pt.setTextColor(Color.parseColor("#222222"));
                        xz_ys.setTextColor(Color.parseColor("#EE6F00"));
                        xz_zxzq.setTextColor(Color.parseColor("#222222"));
                        xz_yyyk.setTextColor(Color.parseColor("#222222"));
                        btn_yjs.setVisibility(View.VISIBLE);
                        btn_bk.setVisibility(View.VISIBLE);
                        btn_bk.setText("本科");
                        btn_yjs.setText("研究生");
                        btn_bk.setTextColor(Color.parseColor("#EE6F00"));
                        btn_bk.setBackgroundResource(R.drawable.sx_btn_style);
                        btn_yjs.setTextColor(Color.parseColor("#AAAAAA"));
                        btn_yjs.setBackgroundResource(R.drawable.yx_btn_style);
                        rel_pm.setVisibility(View.VISIBLE);
                        txt_zypm.setText("艺术院校排名");
                        rl_yyyq.setVisibility(View.GONE);
                        t_tf.setTextColor(Color.parseColor("#999999"));
                        tf_xz.setVisibility(View.GONE);
                        t_ys.setTextColor(Color.parseColor("#999999"));
                        ys_xz.setVisibility(View.GONE);
                        sel_tf.setVisibility(View.GONE);
                        sel_yy.setVisibility(View.GONE);
                        languageRequirementCond="";
                        rl_gj.setVisibility(View.VISIBLE);
                        rl_major.setVisibility(View.VISIBLE);
                        ll_ysbk.setVisibility(View.VISIBLE);
                        rl_yycj2.setVisibility(View.VISIBLE);
                        l_zy_type.setVisibility(View.VISIBLE);
                        edt_zy.setVisibility(View.GONE);
                        edt_zy.setText("");
                        rl_ysxw.setVisibility(View.GONE);
                        rl_gkcj.setVisibility(View.GONE);
                        rl_zdyq.setVisibility(View.GONE);
                        rl_curriculum.setVisibility(View.GONE);
                        ll_zx.setVisibility(View.GONE);
                        ll_yyyk.setVisibility(View.GONE);
                        ll_ptyjs.setVisibility(View.GONE);
                        rl_tgjxj.setVisibility(View.GONE);
                        // The art types hide the Times, QS and ranking-name sort options.
                        times.setVisibility(View.GONE);
                        qs.setVisibility(View.GONE);
                        gj.setVisibility(View.GONE);
                        az.setVisibility(View.VISIBLE);
                        zxrs.setVisibility(View.VISIBLE);
                        xszb.setVisibility(View.VISIBLE);
                        initPx();
                        rel3.setVisibility(View.GONE);
                        edt_sel.setText("");
                        t_zxrs.setText("在校生人数");
                        edt_zy.setText("");
                        lim = "false";
                        xz_yx = "艺术";
                        xz_lx = "本科";
                        initUrlZy();
                        pagenum = 0;
                        initSel();
                        initUrlSch("艺术本科", "0", lim, "A-Z");

                        break;
                    // 艺术研究生: as 艺术本科, plus the degree section and the free-text major box, with
                    // the 研究生 button marked.
                    case R.id.ysyjs: //艺术研究生
                        t_ptbk.setTextColor(Color.parseColor("#222222"));
                        ptbk_xz.setVisibility(View.GONE);
                        t_ptyjs.setTextColor(Color.parseColor("#222222"));
                        ptyjs_xz.setVisibility(View.GONE);
                        t_ysbk.setTextColor(Color.parseColor("#222222"));
                        ysbk_xz.setVisibility(View.GONE);
                        t_ysyjs.setTextColor(Color.parseColor("#EE6F00"));
                        ysyjs_xz.setVisibility(View.VISIBLE);
                        t_zx.setTextColor(Color.parseColor("#222222"));
                        zx_xz.setVisibility(View.GONE);
                        t_yyyk.setTextColor(Color.parseColor("#222222"));
                        yyyk_xz.setVisibility(View.GONE);
                        yx_type.setText(t_ysyjs.getText());
                        yx_type.setTextColor(Color.parseColor("#222222"));
                        yx_type.setCompoundDrawablesWithIntrinsicBounds(null, null, xla, null);
                        xz_pt.setTextColor(Color.parseColor("#222222"));
                        xz_ys.setTextColor(Color.parseColor("#EE6F00"));
                        xz_zxzq.setTextColor(Color.parseColor("#222222"));
                        xz_yyyk.setTextColor(Color.parseColor("#222222"));
                        btn_yjs.setVisibility(View.VISIBLE);
                        btn_bk.setVisibility(View.VISIBLE);
                        btn_bk.setText("本科");
                        btn_yjs.setText("研究生");
                        btn_bk.setTextColor(Color.parseColor("#AAAAAA"));
                        btn_bk.setBackgroundResource(R.drawable.yx_btn_style);
                        btn_yjs.setTextColor(Color.parseColor("#EE6F00"));
                        btn_yjs.setBackgroundResource(R.drawable.sx_btn_style);
                        rel_pm.setVisibility(View.VISIBLE);
                        txt_zypm.setText("艺术院校排名");
                        rl_yyyq.setVisibility(View.GONE);
                        t_tf.setTextColor(Color.parseColor("#999999"));
                        tf_xz.setVisibility(View.GONE);
                        t_ys.setTextColor(Color.parseColor("#999999"));
                        ys_xz.setVisibility(View.GONE);
                        sel_tf.setVisibility(View.GONE);
                        sel_yy.setVisibility(View.GONE);
                        languageRequirementCond="";
                        rl_gj.setVisibility(View.VISIBLE);
                        rl_major.setVisibility(View.VISIBLE);
                        rl_ysxw.setVisibility(View.VISIBLE);
                        ll_ysbk.setVisibility(View.VISIBLE);
                        rl_yycj2.setVisibility(View.VISIBLE);
                        l_zy_type.setVisibility(View.GONE);
                        edt_zy.setVisibility(View.VISIBLE);
                        rl_gkcj.setVisibility(View.GONE);
                        rl_zdyq.setVisibility(View.GONE);
                        rl_curriculum.setVisibility(View.GONE);
                        ll_zx.setVisibility(View.GONE);
                        ll_yyyk.setVisibility(View.GONE);
                        ll_ptyjs.setVisibility(View.GONE);
                        rl_tgjxj.setVisibility(View.GONE);
                        times.setVisibility(View.GONE);
                        qs.setVisibility(View.GONE);
                        gj.setVisibility(View.GONE);
                        az.setVisibility(View.VISIBLE);
                        zxrs.setVisibility(View.VISIBLE);
                        xszb.setVisibility(View.VISIBLE);
                        initPx();
                        rel3.setVisibility(View.GONE);
                        edt_sel.setText("");
                        t_zxrs.setText("在校生人数");
                        edt_zy.setText("");
                        lim = "false";
                        xz_yx = "艺术";
                        xz_lx = "研究生";
                        initUrlZy();
                        pagenum = 0;
                        initSel();
                        initUrlSch("艺术研究生", "0", lim, "A-Z");

                        break;
                    // 中学: the level buttons are hidden, the ranking entry reads 中学排名 and the
                    // middle-school block is shown.
                    case R.id.zx://中学
                        t_ptbk.setTextColor(Color.parseColor("#222222"));
                        ptbk_xz.setVisibility(View.GONE);
                        t_ptyjs.setTextColor(Color.parseColor("#222222"));
                        ptyjs_xz.setVisibility(View.GONE);
                        t_ysbk.setTextColor(Color.parseColor("#222222"));
                        ysbk_xz.setVisibility(View.GONE);
                        t_ysyjs.setTextColor(Color.parseColor("#222222"));
                        ysyjs_xz.setVisibility(View.GONE);
                        t_zx.setTextColor(Color.parseColor("#EE6F00"));
                        zx_xz.setVisibility(View.VISIBLE);
                        t_yyyk.setTextColor(Color.parseColor("#222222"));
                        yyyk_xz.setVisibility(View.GONE);
                        yx_type.setText(t_zx.getText());
                        yx_type.setTextColor(Color.parseColor("#222222"));
                        yx_type.setCompoundDrawablesWithIntrinsicBounds(null, null, xla, null);
                        xz_pt.setTextColor(Color.parseColor("#222222"));
                        xz_ys.setTextColor(Color.parseColor("#222222"));
                        xz_zxzq.setTextColor(Color.parseColor("#EE6F00"));
                        xz_yyyk.setTextColor(Color.parseColor("#222222"));
                        rel_pm.setVisibility(View.VISIBLE);
                        txt_zypm.setText("中学排名");
                        btn_yjs.setVisibility(View.GONE);
                        btn_bk.setVisibility(View.GONE);
                        // Under 中学 the hidden buttons carry 中学 and 语言与预科, the xz_lx values of
                        // these two groups.
                        btn_bk.setText("中学");
                        btn_yjs.setText("语言与预科");
                        btn_bk.setTextColor(Color.parseColor("#EE6F00"));
                        btn_bk.setBackgroundResource(R.drawable.sx_btn_style);
                        btn_yjs.setTextColor(Color.parseColor("#AAAAAA"));
                        btn_yjs.setBackgroundResource(R.drawable.yx_btn_style);
                        rl_gj.setVisibility(View.VISIBLE);
                        ll_zx.setVisibility(View.VISIBLE);
                        rl_gkcj.setVisibility(View.GONE);
                        rl_zdyq.setVisibility(View.GONE);
                        rl_curriculum.setVisibility(View.GONE);
                        rl_yyyq.setVisibility(View.GONE);
                        t_tf.setTextColor(Color.parseColor("#999999"));
                        tf_xz.setVisibility(View.GONE);
                        t_ys.setTextColor(Color.parseColor("#999999"));
                        ys_xz.setVisibility(View.GONE);
                        sel_tf.setVisibility(View.GONE);
                        sel_yy.setVisibility(View.GONE);
                        languageRequirementCond="";
                        rl_major.setVisibility(View.GONE);
                        rl_ysxw.setVisibility(View.GONE);
                        ll_ysbk.setVisibility(View.GONE);
                        ll_yyyk.setVisibility(View.GONE);
                        ll_ptyjs.setVisibility(View.GONE);
                        rl_tgjxj.setVisibility(View.GONE);
                        rl_yycj2.setVisibility(View.GONE);
                        times.setVisibility(View.GONE);
                        qs.setVisibility(View.GONE);
                        gj.setVisibility(View.GONE);
                        az.setVisibility(View.VISIBLE);
                        zxrs.setVisibility(View.VISIBLE);
                        xszb.setVisibility(View.VISIBLE);
                        initPx();
                        rel3.setVisibility(View.GONE);
                        edt_sel.setText("");
                        xz_yx = "";
                        edt_zy.setText("");
                        lim = "false";
                        pagenum = 0;
                        initSel();
                        // Set after initSel, which resets this label to 在校生人数; in the other order
                        // the 中学 wording would be lost.
                        t_zxrs.setText("平均班级规模");
                        initUrlSch("中学", "0", lim, "A-Z");

                        break;
                    // 语言与预科: the ranking entry and every sort option are hidden, so the list can
                    // only be searched and filtered.
                    case R.id.yyyk: //语言预科
                        t_ptbk.setTextColor(Color.parseColor("#222222"));
                        ptbk_xz.setVisibility(View.GONE);
                        t_ptyjs.setTextColor(Color.parseColor("#222222"));
                        ptyjs_xz.setVisibility(View.GONE);
                        t_ysbk.setTextColor(Color.parseColor("#222222"));
                        ysbk_xz.setVisibility(View.GONE);
                        t_ysyjs.setTextColor(Color.parseColor("#222222"));
                        ysyjs_xz.setVisibility(View.GONE);
                        t_zx.setTextColor(Color.parseColor("#222222"));
                        zx_xz.setVisibility(View.GONE);
                        t_yyyk.setTextColor(Color.parseColor("#EE6F00"));
                        yyyk_xz.setVisibility(View.VISIBLE);
                        yx_type.setText(t_yyyk.getText());
                        yx_type.setTextColor(Color.parseColor("#222222"));
                        yx_type.setCompoundDrawablesWithIntrinsicBounds(null, null, xla, null);
                        xz_pt.setTextColor(Color.parseColor("#222222"));
                        xz_ys.setTextColor(Color.parseColor("#222222"));
                        xz_zxzq.setTextColor(Color.parseColor("#222222"));
                        xz_yyyk.setTextColor(Color.parseColor("#EE6F00"));
                        btn_yjs.setVisibility(View.GONE);
                        btn_bk.setVisibility(View.GONE);
                        btn_bk.setText("中学");
                        btn_yjs.setText("语言与预科");
                        btn_bk.setTextColor(Color.parseColor("#AAAAAA"));
                        btn_bk.setBackgroundResource(R.drawable.yx_btn_style);
                        btn_yjs.setTextColor(Color.parseColor("#EE6F00"));
                        btn_yjs.setBackgroundResource(R.drawable.sx_btn_style);
                        rel_pm.setVisibility(View.GONE);
                        ll_yyyk.setVisibility(View.VISIBLE);
                        rl_gkcj.setVisibility(View.GONE);
                        rl_zdyq.setVisibility(View.GONE);
                        rl_curriculum.setVisibility(View.GONE);
                        rl_yyyq.setVisibility(View.GONE);
                        t_tf.setTextColor(Color.parseColor("#999999"));
                        tf_xz.setVisibility(View.GONE);
                        t_ys.setTextColor(Color.parseColor("#999999"));
                        ys_xz.setVisibility(View.GONE);
                        sel_tf.setVisibility(View.GONE);
                        sel_yy.setVisibility(View.GONE);
                        languageRequirementCond="";
                        rl_major.setVisibility(View.GONE);
                        rl_ysxw.setVisibility(View.GONE);
                        ll_ysbk.setVisibility(View.GONE);
                        rl_gj.setVisibility(View.GONE);
                        ll_zx.setVisibility(View.GONE);
                        ll_ptyjs.setVisibility(View.GONE);
                        rl_tgjxj.setVisibility(View.GONE);
                        rl_yycj2.setVisibility(View.GONE);
                        times.setVisibility(View.GONE);
                        qs.setVisibility(View.GONE);
                        gj.setVisibility(View.GONE);
                        // All six sort options are hidden, in line with initUrlSch leaving
                        // sortInfos out for this type.
                        az.setVisibility(View.GONE);
                        zxrs.setVisibility(View.GONE);
                        xszb.setVisibility(View.GONE);
                        initPx();
                        rel3.setVisibility(View.GONE);
                        edt_sel.setText("");
                        t_zxrs.setText("在校生人数");
                        xz_yx = "";
                        edt_zy.setText("");
                        lim = "false";
                        pagenum = 0;
                        initSel();
                        initUrlSch("语言与预科", "0", lim, "A-Z");

                        break;
                    // First-panel group taps select the group's first level (本科 for 普通 and 艺术) and
                    // reload. Unlike the second panel's taps they do not call initSel, while
                    // initUrlGj and initUrlZy still rebuild the lists.
                    case R.id.xz_pt://普通
                        xz_pt.setTextColor(Color.parseColor("#EE6F00"));
                        xz_ys.setTextColor(Color.parseColor("#222222"));
                        xz_zxzq.setTextColor(Color.parseColor("#222222"));
                        xz_yyyk.setTextColor(Color.parseColor("#222222"));
                        btn_yjs.setVisibility(View.VISIBLE);
                        btn_bk.setVisibility(View.VISIBLE);
                        btn_bk.setText("本科");
                        btn_yjs.setText("研究生");
                        btn_bk.setTextColor(Color.parseColor("#EE6F00"));
                        btn_bk.setBackgroundResource(R.drawable.sx_btn_style);
                        btn_yjs.setTextColor(Color.parseColor("#AAAAAA"));
                        btn_yjs.setBackgroundResource(R.drawable.yx_btn_style);
                        rl_yyyq.setVisibility(View.VISIBLE);
                        t_tf.setTextColor(Color.parseColor("#999999"));
                        tf_xz.setVisibility(View.GONE);
                        t_ys.setTextColor(Color.parseColor("#999999"));
                        ys_xz.setVisibility(View.GONE);
                        sel_tf.setVisibility(View.GONE);
                        sel_yy.setVisibility(View.GONE);
                        languageRequirementCond="";
                        xz_yx = "普通";
                        // xz_lx is read back from btn_bk, whose text was set to 本科 a few lines
                        // above.
                        xz_lx = btn_bk.getText().toString();

                        times.setVisibility(View.VISIBLE);
                        qs.setVisibility(View.VISIBLE);
                        gj.setVisibility(View.VISIBLE);
                        az.setVisibility(View.VISIBLE);
                        zxrs.setVisibility(View.VISIBLE);
                        xszb.setVisibility(View.VISIBLE);
                        initPx();
                        rel_pm.setVisibility(View.VISIBLE);
                        txt_zypm.setText("专业排名");
                        t_zxrs.setText("在校生人数");
                        rl_sat.setVisibility(View.GONE);
                        rl_tysq.setVisibility(View.GONE);
                        edt_zy.setText("");
                        initUrlGj();initUrlZy();initXs();
                        lim = "false";
                        pagenum=0;
                        initUrlSch("普通本科",pagenum+"",lim,"A-Z");
                        break;
                    case R.id.xz_ys://艺术
                        xz_pt.setTextColor(Color.parseColor("#222222"));
                        xz_ys.setTextColor(Color.parseColor("#EE6F00"));
                        xz_zxzq.setTextColor(Color.parseColor("#222222"));
                        xz_yyyk.setTextColor(Color.parseColor("#222222"));
                        btn_yjs.setVisibility(View.VISIBLE);
                        btn_bk.setVisibility(View.VISIBLE);
                        btn_bk.setText("本科");
                        btn_yjs.setText("研究生");
                        btn_bk.setTextColor(Color.parseColor("#EE6F00"));
                        btn_bk.setBackgroundResource(R.drawable.sx_btn_style);
                        btn_yjs.setTextColor(Color.parseColor("#AAAAAA"));
                        btn_yjs.setBackgroundResource(R.drawable.yx_btn_style);
                        rl_yyyq.setVisibility(View.VISIBLE);
                        t_tf.setTextColor(Color.parseColor("#999999"));
                        tf_xz.setVisibility(View.GONE);
                        t_ys.setTextColor(Color.parseColor("#999999"));
                        ys_xz.setVisibility(View.GONE);
                        sel_tf.setVisibility(View.GONE);
                        sel_yy.setVisibility(View.GONE);
                        languageRequirementCond="";

                        times.setVisibility(View.GONE);
                        qs.setVisibility(View.GONE);
                        gj.setVisibility(View.GONE);
                        az.setVisibility(View.VISIBLE);
                        zxrs.setVisibility(View.VISIBLE);
                        xszb.setVisibility(View.VISIBLE);
                        initPx();
                        rel_pm.setVisibility(View.VISIBLE);
                        txt_zypm.setText("艺术院校排名");
                        t_zxrs.setText("在校生人数");
                        // Set before initUrlZy and initUrlGj, so the majors are requested with
                        // schoolType 2 and the countries get the multi-choice adapter.
                        xz_yx = "艺术";
                        xz_lx = btn_bk.getText().toString();
                        edt_zy.setText("");
                        initUrlZy();
                        initUrlGj();
                        initXs();
                        pagenum=0;
                        initUrlSch("艺术本科",pagenum+"",lim,"A-Z");
                        break;
                    case R.id.xz_zxzq://中学
                        xz_pt.setTextColor(Color.parseColor("#222222"));
                        xz_ys.setTextColor(Color.parseColor("#222222"));
                        xz_zxzq.setTextColor(Color.parseColor("#EE6F00"));
                        xz_yyyk.setTextColor(Color.parseColor("#222222"));
                        btn_yjs.setVisibility(View.GONE);
                        btn_bk.setVisibility(View.GONE);
                        btn_bk.setText("中学");
                        btn_yjs.setText("语言与预科");
                        btn_bk.setTextColor(Color.parseColor("#EE6F00"));
                        btn_bk.setBackgroundResource(R.drawable.sx_btn_style);
                        btn_yjs.setTextColor(Color.parseColor("#AAAAAA"));
                        btn_yjs.setBackgroundResource(R.drawable.yx_btn_style);
                        rl_yyyq.setVisibility(View.GONE);
                        t_tf.setTextColor(Color.parseColor("#999999"));
                        tf_xz.setVisibility(View.GONE);
                        t_ys.setTextColor(Color.parseColor("#999999"));
                        ys_xz.setVisibility(View.GONE);
                        sel_tf.setVisibility(View.GONE);
                        sel_yy.setVisibility(View.GONE);
                        t_zxrs.setText("平均班级规模");
                        languageRequirementCond="";
                        // The 中学 group sets both halves, so initXs and initUrlZy see the joined
                        // name 中学.
                        xz_yx = "";
                        xz_lx = "中学";
                        times.setVisibility(View.GONE);
                        qs.setVisibility(View.GONE);
                        gj.setVisibility(View.GONE);
                        az.setVisibility(View.VISIBLE);
                        zxrs.setVisibility(View.VISIBLE);
                        xszb.setVisibility(View.VISIBLE);
                        initPx();
                        rel_pm.setVisibility(View.VISIBLE);
                        txt_zypm.setText("中学排名");
                        rl_sat.setVisibility(View.GONE);
                        rl_tysq.setVisibility(View.GONE);
                        edt_zy.setText("");
                        initUrlGj();initUrlZy();initXs();
                        pagenum=0;
                        initUrlSch("中学",pagenum+"",lim,"A-Z");
                        break;
                    case R.id.xz_yyyk://语言预科
                        xz_pt.setTextColor(Color.parseColor("#222222"));
                        xz_ys.setTextColor(Color.parseColor("#222222"));
                        xz_zxzq.setTextColor(Color.parseColor("#222222"));
                        xz_yyyk.setTextColor(Color.parseColor("#EE6F00"));
                        btn_yjs.setVisibility(View.GONE);
                        btn_bk.setVisibility(View.GONE);
                        btn_bk.setText("中学");
                        btn_yjs.setText("语言与预科");
                        btn_bk.setTextColor(Color.parseColor("#EE6F00"));
                        btn_bk.setBackgroundResource(R.drawable.sx_btn_style);
                        btn_yjs.setTextColor(Color.parseColor("#AAAAAA"));
                        btn_yjs.setBackgroundResource(R.drawable.yx_btn_style);
                        rl_yyyq.setVisibility(View.GONE);
                        t_tf.setTextColor(Color.parseColor("#999999"));
                        tf_xz.setVisibility(View.GONE);
                        t_ys.setTextColor(Color.parseColor("#999999"));
                        ys_xz.setVisibility(View.GONE);
                        sel_tf.setVisibility(View.GONE);
                        sel_yy.setVisibility(View.GONE);
                        languageRequirementCond="";

                        t_zxrs.setText("在校生人数");
                        xz_yx = "";
                        // The 语言与预科 group likewise sets both halves, so initXs matches its 语言与预科
                        // case.
                        xz_lx = "语言与预科";
                        times.setVisibility(View.GONE);
                        qs.setVisibility(View.GONE);
                        gj.setVisibility(View.GONE);
                        az.setVisibility(View.GONE);
                        zxrs.setVisibility(View.GONE);
                        xszb.setVisibility(View.GONE);
                        initPx();
                        rel_pm.setVisibility(View.GONE);
                        rl_sat.setVisibility(View.GONE);
                        rl_tysq.setVisibility(View.GONE);
                        edt_zy.setText("");
                        initUrlGj();initUrlZy();initXs();
                        pagenum=0;
                        initUrlSch("语言与预科",pagenum+"",lim,"A-Z");
                        break;
                    // Ids without a case do nothing beyond closing the type and sort panels at the
                    // top.
                    default:
                        break;
                }
            }

        }}
