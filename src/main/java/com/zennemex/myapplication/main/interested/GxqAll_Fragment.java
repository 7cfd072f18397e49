/*
 * Shows a recommendation feed inside a fragment. Once the view exists, it posts the account id and
 * the wlan0 MAC address to the recommendAll endpoint, and a main-thread Handler passes a 200
 * response to initAll. initAll scans the returned dataList four times. It fills up to three slots
 * of one DataGxqAll2 row for each of forum postType 8, 3 and 6, and builds one row holding every
 * online_lecture entry, appending all four to alllist. initTz then binds alllist to
 * MyGxqListAdapter and routes each slot click by content type to AbroadDetails, TakingDetails or a
 * toast. The dialog, alllist, pageNum and dataGxqPic fields are shared across these steps.
 */
package com.zennemex.myapplication.main.interested;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.zennemex.community.sayoverseastudy.AbroadDetails;
import com.zennemex.community.takingschools.TakingDetails;
import com.zennemex.core.GetCzz;
import com.zennemex.myapplication.main.more.adapter.MyGxqListAdapter;
import com.zennemex.myapplication.main.more.pojo.DataGxqAll2;
import com.zennemex.myapplication.main.more.pojo.DataGxqPic;
import com.zennemex.myapplication.util.CustomProgressDialog;
import com.zennemex.myapplication.util.HtmlUtil;
import com.zennemex.core.MySwipeRefreshLayout;
import com.zennemex.util._F;
import com.zennemex.util._M;
import com.zennemex.util.http.AnsmipHttpConnection;
import com.zennemex.util.waiting.AnsmipWaitingTools;
import com.example.coffee.R;

import java.net.NetworkInterface;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GxqAll_Fragment extends Fragment{
    /**
     * List view that receives the adapter in initTz; setListViewHeight sizes it from the measured
     * height of every row.
     */
    private MyListView2 tzlist;
    /**
     * Empty-state label. It is shown instead of gxq_swip when the request fails or when alllist
     * holds no rows at the time initTz runs.
     */
    private TextView no_data;
    /**
     * Container around the list. initTz installs its refresh and load listeners, and both only
     * clear the spinner without fetching anything.
     */
    private MySwipeRefreshLayout gxq_swip;
    /**
     * Each call to initData or initData2 replaces this field with a new dialog. The response
     * handlers cancel whichever dialog the field holds when they run, not necessarily the one
     * their own request opened.
     */
    private CustomProgressDialog progressDialog;
    /**
     * Created anew on every initTz call over alllist. notifyDataSetChanged is called on it only
     * when pageNum is not 0, so it must already exist by then.
     */
    private MyGxqListAdapter tzAdapter;
    /**
     * Page index. A value of 0 makes the parsers call initTz to build a new adapter, and any other
     * value makes them notify the existing one. initData also sends this value as the pageNum
     * request parameter.
     */
    private int pageNum=0;
    /**
     * Rows backing the adapter, which is given this same list object, so rows added later appear
     * after notifyDataSetChanged. A complete initAll pass appends four rows in the order postType
     * 8, postType 3, lectures, postType 6.
     */
    private ArrayList<DataGxqAll2> alllist=new ArrayList<DataGxqAll2>();
    /**
     * Lecture items that initAll appends and hands to the video row. initData sets this field to
     * null when the first item of a group yields an empty image list.
     */
    private ArrayList<DataGxqPic> dataGxqPic=new ArrayList<DataGxqPic>();
    /**
     * Touched only by initData, which sets it to null when the second item of a group yields an
     * empty image list.
     */
    private ArrayList<DataGxqPic> dataGxqPic2=new ArrayList<DataGxqPic>();
    /**
     * Set only by initData from the third item's images: null when there are none, one entry built
     * from the first image when there are one or two, and one entry per image when there are three
     * or more.
     */
    private ArrayList<DataGxqPic> dataGxqPic3=new ArrayList<DataGxqPic>();

    // 创建碎片的视图
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Stays null if inflation throws. The exception is only printed, and the fragment is then
        // left without a view.
        View view = null ;
        try {
            // Inflated with attachToRoot false, because the fragment manager adds the returned
            // view to the container itself.
            view = inflater.inflate(R.layout.gxqall_fragment, container, false);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return view;
    }

    //初始化碎片中的数据
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Views are looked up in the view passed to this method, which is the one onCreateView
        // returned.
        tzlist=(MyListView2) view.findViewById(R.id.tzList);
        no_data=(TextView)view.findViewById(R.id.no_data);
        //上拉下拉
        gxq_swip=(MySwipeRefreshLayout)view.findViewById(R.id.gxq_swip);
        //每次初次都应该请求第0页的数据
        pageNum=0;
        // The fragment object, and so alllist, can outlive its view. Clearing here stops a
        // recreated view from showing the previous four rows twice once initAll appends the new
        // ones.
        alllist.clear();
        // Gives initAll a fresh list for lecture items. This also replaces a null that initData
        // may have left in the field.
        dataGxqPic=new ArrayList<DataGxqPic>();
        // Only the all-recommendations request starts here. initData is not called from this
        // method.
        initData2();
    }
    /**
     * 获取设备网卡MAC地址
     *
     * 第一步获取到设备的所有网络接口
     * 第二步通过接口名称找到wlan
     * 第三步获取到mac数组
     * 第四步将字节数组转换成以冒号分隔的十六进制字符串
     */
    private static String getNewMac() {
        try {
            // Collections.list copies the enumeration into a list so it can be walked with
            // for-each. getNetworkInterfaces can throw SocketException, which the catch below
            // handles.
            List<NetworkInterface> all = Collections.list(NetworkInterface.getNetworkInterfaces());
            for (NetworkInterface nif : all) {
                // Interfaces whose name is not wlan0, compared ignoring case, are skipped, so the
                // first wlan0 decides the result. If no interface has that name, the loop ends and
                // null is returned.
                if (!nif.getName().equalsIgnoreCase("wlan0")) continue;
                byte[] macBytes = nif.getHardwareAddress();
                // getHardwareAddress gives null when the interface has no address or it cannot be
                // read. The method then returns null at once rather than looking further.
                if (macBytes == null) {
                    return null;
                }
                StringBuilder res1 = new StringBuilder();
                for (byte b : macBytes) {
                    // Each byte becomes two uppercase hex digits followed by a colon. %02X formats
                    // a negative byte as its unsigned value, so the bytes 0x0A and 0xAB give
                    // "0A:AB:" before the trim below.
                    res1.append(String.format("%02X:",b));
                }
                // Drops the trailing colon, so "0A:AB:" becomes "0A:AB". The length check covers a
                // zero-length address, which leaves an empty string.
                if (res1.length() > 0) {
                    res1.deleteCharAt(res1.length() - 1);
                }
                return res1.toString();
            }

        } catch (Exception ex) {
            // Any failure is only printed, and the method falls through to return null.
            ex.printStackTrace();
        }
        return null;
    }
    public void initData(){
        try {
            // Modal progress dialog that a touch outside does not dismiss. The response handler
            // cancels it once the reply has been parsed or found empty.
            progressDialog = new CustomProgressDialog(getContext(), R.style.progressDialog);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.show();
            // The request object must contain a params child. If getJSONObject throws, the empty
            // outer catch swallows the error, no request is sent, and the dialog stays shown.
            JSONObject json = _F.createRequestJsonObj("/edu/edurecommend/recommend", "2");
            JSONObject params=json.getJSONObject("params");
            params.put("accountId", GetCzz.getUserId(getContext()));
            // When getNewMac returns null, JSONObject.put with a null value removes the key, so
            // the request then carries no mac field.
            params.put("mac",getNewMac());
            params.put("pageNum",pageNum);
            // Fixed page size of 36, with pageNum as the page index for the paged recommend
            // endpoint.
            params.put("pageSize", 36);
            System.out.println("推荐="+json);
            AnsmipWaitingTools waitingTools = new AnsmipWaitingTools(getContext());
            // A no-argument Handler binds to the Looper of the thread that calls initData, and
            // handleMessage runs there. The response text arrives as msg.obj.
            Handler success = new Handler(){
                public void handleMessage(Message msg) {
                    _M obj = _F.createResponseJsonObj(msg.obj.toString());
                    JSONObject result = obj.getData();
                    System.out.println("感兴趣的推荐====="+msg.obj.toString());
                    // A response without a data object cancels the dialog and returns before the
                    // page-0 check, so initTz is not called and no adapter is built.
                    if(result == null){
                        System.out.println("******************************222222*************************************");
                        progressDialog.cancel();
                        return;
                    }
                    try {
                        // These lists are declared outside the loop. A group item whose content is
                        // empty or "null" therefore keeps the image list found for the previous
                        // group.
                        List<String> list = new ArrayList<String>();
                        List<String> list2 = new ArrayList<String>();
                        List<String> list3 = new ArrayList<String>();
                        JSONArray dataArrays=result.getJSONArray("dataList");
                        //按三个一组计算可处理的长度和剩余的条数
                        int remainder=0,groupedLength=0;
                        // Splits the array length into a multiple of three plus a remainder. For
                        // example, 8 items give 8 % 3 = 2, so groupedLength is 6 and remainder is
                        // 2. A JSONArray length is never negative, so exactly one branch applies.
                        if(dataArrays.length()%3==0){
                            groupedLength=dataArrays.length();
                            remainder=0;
                        }else if(dataArrays.length()%3==1){
                            groupedLength=dataArrays.length()-1;
                            remainder=1;
                        }else if(dataArrays.length()%3==2){
                            groupedLength=dataArrays.length()-2;
                            remainder=2;
                        }
                        System.out.println("长度=="+groupedLength);
                        //第三条的内容在为空时沿用上一组的值
                        String txt_nr3="";
                        String type3="";
                        String id3="";
                        String ins_id3="";
                        // The loop header adds 1 and the two j++ at the end add 2, so j steps 0,
                        // 3, 6 and jo, jo2, jo3 are items j, j+1 and j+2. The bound is
                        // groupedLength - 3. With 10 items groupedLength is 9, so the loop runs
                        // for j = 0 and j = 3 and reads items 0 to 5.
                        for (int j = 0; j < groupedLength - 3; j++) {
                            JSONObject jo = (JSONObject) dataArrays.get(j);
                            JSONObject jo2 = (JSONObject) dataArrays.get(j + 1);
                            JSONObject jo3 = (JSONObject) dataArrays.get(j + 2);
                            System.out.println("感兴趣的推荐====="+j+"---"+jo);
                            String img_url ="";
                            String txt_nr="";
                            String type="";
                            String id="";
                            String ins_id="";
                            String txt_sj="";
                            String txt_pl="";
                            String txt_ll="";
                            String txt_sc="";
                            String img_url2="";
                            String txt_nr2="";
                            String type2="";
                            String id2="";
                            String ins_id2="";
                            String txt_sj2="";
                            String txt_pl2="";
                            String txt_ll2="";
                            String txt_sc2="";
                            // getString throws JSONException when a key is absent and returns the
                            // text "null" for a JSON null, hence both comparisons. The optional
                            // keys further down are first tested with has.
                            if(!jo.getString("content").equals("")&&!jo.getString("content").equals("null")){
                                String img = jo.getString("content");
                                list = getImgStr(img);
                            }
                            if(!jo.getString("title").equals("")&&!jo.getString("title").equals("null")){
                                txt_nr = HtmlUtil.delHTMLTag(jo.getString("title"));
                            }
                            if(!jo.getString("type").equals("")&&!jo.getString("type").equals("null")){
                                type = jo.getString("type");
                            }
                            if(!jo.getString("id").equals("")&&!jo.getString("id").equals("null")){
                                id = jo.getString("id");
                            }
                            if(!jo.getString("ins_id").equals("")&&!jo.getString("ins_id").equals("null")){
                                ins_id = jo.getString("ins_id");
                            }
                            if (jo.has("add_time")) {
                                if(!jo.getString("add_time").equals("")&&!jo.getString("add_time").equals("null")){
                                    txt_sj = jo.getString("add_time");
                                    // The raw add_time is passed through GetCzz.getTime here,
                                    // whereas initAll keeps only its first ten characters.
                                    txt_sj = GetCzz.getTime(txt_sj);
                                }
                            }
                            if (jo.has("replycount")) {
                                if(!jo.getString("replycount").equals("")&&!jo.getString("replycount").equals("null")){
                                    txt_pl = jo.getString("replycount");
                                }
                            }
                            if (jo.has("collectcount")) {
                                if(!jo.getString("collectcount").equals("")&&!jo.getString("collectcount").equals("null")){
                                    txt_ll = jo.getString("collectcount");
                                }
                            }
                            if (jo.has("visitcount")) {
                                if(!jo.getString("visitcount").equals("")&&!jo.getString("visitcount").equals("null")){
                                    txt_sc = jo.getString("visitcount");
                                }
                            }
                            if(!jo2.getString("content").equals("")&&!jo2.getString("content").equals("null")){
                                String img2 = jo2.getString("content");
                                list2 = getImgStr(img2);
                            }
                            if(!jo2.getString("title").equals("")&&!jo2.getString("title").equals("null")){
                                txt_nr2 = HtmlUtil.delHTMLTag(jo2.getString("title"));
                            }
                            if(!jo2.getString("type").equals("")&&!jo2.getString("type").equals("null")){
                                type2 = jo2.getString("type");
                            }
                            if(!jo2.getString("id").equals("")&&!jo2.getString("id").equals("null")){
                                id2 = jo2.getString("id");
                            }
                            if(!jo2.getString("ins_id").equals("")&&!jo2.getString("ins_id").equals("null")){
                                ins_id2 = jo2.getString("ins_id");
                            }
                            if (jo2.has("add_time")) {
                                if(!jo2.getString("add_time").equals("")&&!jo2.getString("add_time").equals("null")){
                                    txt_sj2 = jo2.getString("add_time");
                                    txt_sj2 = GetCzz.getTime(txt_sj2);
                                }
                            }
                            if (jo2.has("replycount")) {
                                if(!jo2.getString("replycount").equals("")&&!jo2.getString("replycount").equals("null")){
                                    txt_pl2 = jo2.getString("replycount");
                                }
                            }
                            if (jo2.has("collectcount")) {
                                if(!jo2.getString("collectcount").equals("")&&!jo2.getString("collectcount").equals("null")){
                                    txt_ll2 = jo2.getString("collectcount");
                                }
                            }
                            if (jo2.has("visitcount")) {
                                if(!jo2.getString("visitcount").equals("")&&!jo2.getString("visitcount").equals("null")){
                                    txt_sc2 = jo2.getString("visitcount");
                                }
                            }
                            // From the third item only content, title, type, id and ins_id are
                            // read. Its time and counters are not read.
                            if(!jo3.getString("content").equals("")&&!jo3.getString("content").equals("null")){
                                String img3 = jo3.getString("content");
                                list3 = getImgStr(img3);
                            }
                            if(!jo3.getString("title").equals("")&&!jo3.getString("title").equals("null")){
                                txt_nr3 = HtmlUtil.delHTMLTag(jo3.getString("title"));
                            }
                            if(!jo3.getString("type").equals("")&&!jo3.getString("type").equals("null")){
                                type3 = jo3.getString("type");
                            }
                            if(!jo3.getString("id").equals("")&&!jo3.getString("id").equals("null")){
                                id3 = jo3.getString("id");
                            }
                            if(!jo3.getString("ins_id").equals("")&&!jo3.getString("ins_id").equals("null")){
                                ins_id3 = jo3.getString("ins_id");
                            }
                            // For the first two items only the first image URL is kept. An empty
                            // list instead sets the shared field dataGxqPic or dataGxqPic2 to
                            // null.
                            if(list.size()==0){
                                dataGxqPic=null;
                            }else{
                                img_url = list.get(0);
                            }
                            if(list2.size()==0){
                                dataGxqPic2=null;
                            }else{
                                img_url2 = list2.get(0);
                            }
                            if(list3.size()==0){
                                dataGxqPic3=null;
                            }else{
                                // Three or more images give one DataGxqPic per image with 2 as the
                                // fourth argument. One or two images give a single entry for the
                                // first image with 1. For example, 4 images give 4 entries marked
                                // 2, and 2 images give 1 entry marked 1.
                                if(list3.size()>2){
                                    dataGxqPic3=new ArrayList<DataGxqPic>();
                                    for(int i=0;i<list3.size();i++){
                                        dataGxqPic3.add(new DataGxqPic(list3.get(i),txt_nr3,"",2,type3,id3,ins_id3));
                                    }
                                } else{
                                    dataGxqPic3=new ArrayList<DataGxqPic>();
                                    dataGxqPic3.add(new DataGxqPic(list3.get(0),txt_nr3,"",1,type3,id3,ins_id3));
                                }
                            }
                            j++;
                            j++;
                        }
                        // With one leftover item, the last array element is parsed unless its type
                        // is abroadnotice, in which case nothing is done with it.
                        if(remainder==1){
                            JSONObject jo = (JSONObject) dataArrays.get(dataArrays.length()-1);
                            String type=jo.getString("type");
                            if (type.equals("abroadnotice")){

                            }else {
                                String img_url ="";
                                String txt_nr="";
                                String id="";
                                String ins_id="";
                                String txt_sj="";
                                String txt_pl="";
                                String txt_ll="";
                                String txt_sc="";
                                if(!jo.getString("content").equals("")&&!jo.getString("content").equals("null")){
                                    String img = jo.getString("content");
                                    // list is the same variable the loop used, so a leftover item
                                    // whose content is empty keeps the last group's image list.
                                    list = getImgStr(img);
                                }
                                if(!jo.getString("title").equals("")&&!jo.getString("title").equals("null")){
                                    txt_nr = HtmlUtil.delHTMLTag(jo.getString("title"));
                                }
                                if(!jo.getString("type").equals("")&&!jo.getString("type").equals("null")){
                                    type = jo.getString("type");
                                }
                                if(!jo.getString("id").equals("")&&!jo.getString("id").equals("null")){
                                    id = jo.getString("id");
                                }
                                if(!jo.getString("ins_id").equals("")&&!jo.getString("ins_id").equals("null")){
                                    ins_id = jo.getString("ins_id");
                                }
                                if (jo.has("add_time")) {
                                    if(!jo.getString("add_time").equals("")&&!jo.getString("add_time").equals("null")){
                                        txt_sj = jo.getString("add_time");
                                        txt_sj = GetCzz.getTime(txt_sj);
                                    }
                                }
                                if (jo.has("replycount")) {
                                    if(!jo.getString("replycount").equals("")&&!jo.getString("replycount").equals("null")){
                                        txt_pl = jo.getString("replycount");
                                    }
                                }
                                if (jo.has("collectcount")) {
                                    if(!jo.getString("collectcount").equals("")&&!jo.getString("collectcount").equals("null")){
                                        txt_ll = jo.getString("collectcount");
                                    }
                                }
                                if (jo.has("visitcount")) {
                                    if(!jo.getString("visitcount").equals("")&&!jo.getString("visitcount").equals("null")){
                                        txt_sc = jo.getString("visitcount");
                                    }
                                }
                                // As in the loop, only the first image URL is kept, or dataGxqPic
                                // is set to null when the list is empty.
                                if(list.size()==0){
                                    dataGxqPic=null;
                                }else{
                                    img_url = list.get(0);
                                }
                            }
                        }
                        if(remainder==2){
                            // The two leftover items are the elements at length-2 and length-1.
                            // For example, 8 items give elements 6 and 7, just past groupedLength
                            // 6.
                            JSONObject jo = (JSONObject) dataArrays.get(dataArrays.length()-2);
                            JSONObject jo2 = (JSONObject) dataArrays.get(dataArrays.length()-1);
                            String type5=jo.getString("type");
                            String type6=jo2.getString("type");
                            //只有其中一条是出国资讯时才解析最后两条
                            if (type5.equals("abroadnotice")||type6.equals("abroadnotice")){
                                String img_url ="";
                                String txt_nr="";
                                String type="";
                                String id="";
                                String ins_id="";
                                String txt_sj="";
                                String txt_pl="";
                                String txt_ll="";
                                String txt_sc="";
                                String img_url2="";
                                String txt_nr2="";
                                String type2="";
                                String id2="";
                                String ins_id2="";
                                String txt_sj2="";
                                String txt_pl2="";
                                String txt_ll2="";
                                String txt_sc2="";
                                if(!jo.getString("content").equals("")&&!jo.getString("content").equals("null")){
                                    String img = jo.getString("content");
                                    list = getImgStr(img);
                                }
                                if(!jo.getString("title").equals("")&&!jo.getString("title").equals("null")){
                                    txt_nr = HtmlUtil.delHTMLTag(jo.getString("title"));
                                }
                                if(!jo.getString("type").equals("")&&!jo.getString("type").equals("null")){
                                    type = jo.getString("type");
                                }
                                if(!jo.getString("id").equals("")&&!jo.getString("id").equals("null")){
                                    id = jo.getString("id");
                                }
                                if(!jo.getString("ins_id").equals("")&&!jo.getString("ins_id").equals("null")){
                                    ins_id = jo.getString("ins_id");
                                }
                                if (jo.has("add_time")) {
                                    if(!jo.getString("add_time").equals("")&&!jo.getString("add_time").equals("null")){
                                        txt_sj = jo.getString("add_time");
                                        txt_sj = GetCzz.getTime(txt_sj);
                                    }
                                }
                                if (jo.has("replycount")) {
                                    if(!jo.getString("replycount").equals("")&&!jo.getString("replycount").equals("null")){
                                        txt_pl = jo.getString("replycount");
                                    }
                                }
                                if (jo.has("collectcount")) {
                                    if(!jo.getString("collectcount").equals("")&&!jo.getString("collectcount").equals("null")){
                                        txt_ll = jo.getString("collectcount");
                                    }
                                }
                                if (jo.has("visitcount")) {
                                    if(!jo.getString("visitcount").equals("")&&!jo.getString("visitcount").equals("null")){
                                        txt_sc = jo.getString("visitcount");
                                    }
                                }
                                if(!jo2.getString("content").equals("")&&!jo2.getString("content").equals("null")){
                                    String img2 = jo2.getString("content");
                                    list2 = getImgStr(img2);
                                }
                                if(!jo2.getString("title").equals("")&&!jo2.getString("title").equals("null")){
                                    txt_nr2 = HtmlUtil.delHTMLTag(jo2.getString("title"));
                                }
                                if(!jo2.getString("type").equals("")&&!jo2.getString("type").equals("null")){
                                    type2 = jo2.getString("type");
                                }
                                if(!jo2.getString("id").equals("")&&!jo2.getString("id").equals("null")){
                                    id2 = jo2.getString("id");
                                }
                                if(!jo2.getString("ins_id").equals("")&&!jo2.getString("ins_id").equals("null")){
                                    ins_id2 = jo2.getString("ins_id");
                                }
                                if (jo2.has("add_time")) {
                                    if(!jo2.getString("add_time").equals("")&&!jo2.getString("add_time").equals("null")){
                                        txt_sj2 = jo2.getString("add_time");
                                        txt_sj2 = GetCzz.getTime(txt_sj2);
                                    }
                                }
                                if (jo2.has("replycount")) {
                                    if(!jo2.getString("replycount").equals("")&&!jo2.getString("replycount").equals("null")){
                                        txt_pl2 = jo2.getString("replycount");
                                    }
                                }
                                if (jo2.has("collectcount")) {
                                    if(!jo2.getString("collectcount").equals("")&&!jo2.getString("collectcount").equals("null")){
                                        txt_ll2 = jo2.getString("collectcount");
                                    }
                                }
                                if (jo2.has("visitcount")) {
                                    if(!jo2.getString("visitcount").equals("")&&!jo2.getString("visitcount").equals("null")){
                                        txt_sc2 = jo2.getString("visitcount");
                                    }
                                }
                                // An empty image list for either item sets the shared field
                                // dataGxqPic or dataGxqPic2 to null. Otherwise the first URL is
                                // taken.
                                if(list.size()==0){
                                    dataGxqPic=null;
                                }else{
                                    if(list.size()>2){
                                        img_url = list.get(0);
                                    } else{
                                        img_url = list.get(0);
                                    }
                                }
                                if(list2.size()==0){
                                    dataGxqPic2=null;
                                }else{
                                    if(list2.size()>2){
                                        img_url2 = list2.get(0);
                                    } else{
                                        img_url2 = list2.get(0);
                                    }
                                }
                            }
                        }
                        // On a later page the existing adapter is refreshed. On page 0 control
                        // falls through to initTz after finally has cancelled the dialog.
                        if(pageNum!=0){
                            tzAdapter.notifyDataSetChanged();
                        }
                    } catch (JSONException e) {
                        // A JSON error is printed and the dialog is cancelled. The finally block
                        // cancels it again on every exit from the try, including this one.
                        e.printStackTrace();
                        progressDialog.cancel();
                    } finally {
                        System.out.println("******************************222222*************************************");
                        progressDialog.cancel();
                    }
                    // This check runs after a JSONException as well, so on page 0 the adapter is
                    // still built over whatever alllist holds.
                    if(pageNum==0){
                        initTz();
                    }
                };
            };
            // The connection is given the success handler and the waiting helper. postJson then
            // sends the request, and the reply reaches handleMessage above.
            AnsmipHttpConnection ahc = new AnsmipHttpConnection(getContext(), success, waitingTools);
            ahc.postJson(json);
        } catch (Exception e) {
        }
    }
    //获取全部资讯信息的数据
    public void initData2(){
        try {
            // Each call creates a new dialog and stores it in the shared field. initAll's finally
            // block, or the failure branch below, later cancels whatever the field holds.
            progressDialog = new CustomProgressDialog(getContext(), R.style.progressDialog);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.show();
            // No pageNum or pageSize is added here, unlike initData, so this request carries no
            // paging parameters.
            JSONObject json = _F.createRequestJsonObj("/edu/edurecommend/recommendAll", "2");
            JSONObject params=json.getJSONObject("params");
            params.put("accountId", GetCzz.getUserId(getContext()));
            // If getNewMac returns null, put removes the mac key from params.
            params.put("mac",getNewMac());
            System.out.println("推荐="+json);
            AnsmipWaitingTools waitingTools = new AnsmipWaitingTools(getContext());
            // Bound to the Looper of the thread running initData2. When called from onViewCreated
            // this is the main thread, so the view changes below are made there.
            Handler success = new Handler(){
                public void handleMessage(Message msg) {
                    _M obj = _F.createResponseJsonObj(msg.obj.toString());
                    JSONObject result = obj.getData();
                    // Only rescode 200 counts as success. On success the dialog is left for
                    // initAll to cancel. Any other code cancels it here and swaps the list
                    // container for the empty label.
                    if(obj.getRescode()==200){
                        no_data.setVisibility(View.GONE);
                        gxq_swip.setVisibility(View.VISIBLE);
                        //请求成功
                        initAll(result);
                    }else{
                        //数据请求失败
                        progressDialog.cancel();
                        gxq_swip.setVisibility(View.GONE);
                        no_data.setVisibility(View.VISIBLE);
                    }

                };
            };
            AnsmipHttpConnection ahc = new AnsmipHttpConnection(getContext(), success, waitingTools);
            ahc.postJson(json);
        } catch (Exception e) {
        }
    }
    //把全部推荐数据按类别整理到列表中
    private void initAll(JSONObject result) {
        // A null data object cancels the dialog and returns before initTz, so no adapter is built.
        // The views keep the visibility the caller just set.
        if(result == null){
            progressDialog.cancel();
            return;
        }
        try {
            //请求成功了
            List<String> list = new ArrayList<String>();
            // getJSONArray throws if dataList is missing. The catch below then prints the error
            // and cancels the dialog, and initTz still runs for page 0 with no new rows.
            JSONArray dataArrays = result.getJSONArray("dataList");
            //postType为3的帖子
            DataGxqAll2 allsx3=new DataGxqAll2();
            //postType为8的帖子
            DataGxqAll2 allsx6=new DataGxqAll2();
            //postType为6的帖子
            DataGxqAll2 allsx7=new DataGxqAll2();
            // Row for online_lecture items. These are stored as a list of DataGxqPic rather than
            // in the three slots.
            DataGxqAll2 allvedio=new DataGxqAll2();
            // These holders are shared by all four category loops. Each post starts with no image
            // and counts of "0"; the other fields are only overwritten when present and not empty,
            // so a record missing one of them shows the previous record's value.
            String tzImg="";
            String txt_nr="";
            String txt_pl="0";
            String txt_sc="0";
            String txt_ll="0";
            String txt_sj="";
            String type="";
            String id="";
            String ins_id="";
            //先取出postType为8的帖子
            for (int j = 0,i=0; j < dataArrays.length(); j++) {
                JSONObject jo = (JSONObject) dataArrays.get(j);
                // type is compared first, so postType is read only for forum items. A forum item
                // without postType makes getString throw, which ends all parsing in the catch.
                if ((jo.getString("type").equals("forum")&&jo.getString("postType").equals("8"))) {
                    list=new ArrayList<String>(); tzImg=""; txt_pl="0"; txt_sc="0"; txt_ll="0";
                    String img = jo.getString("content");
                    if(!jo.getString("content").equals("")&&!jo.getString("content").equals("null")){
                        list=getImgStr(img);
                    }
                    if(!jo.getString("title").equals("")&&!jo.getString("title").equals("null")){
                        txt_nr = HtmlUtil.delHTMLTag(jo.getString("title"));
                    }
                    if(!jo.getString("type").equals("")&&!jo.getString("type").equals("null")){
                        type = jo.getString("type");
                    }
                    if(!jo.getString("id").equals("")&&!jo.getString("id").equals("null")){
                        id = jo.getString("id");
                    }
                    if(!jo.getString("ins_id").equals("")&&!jo.getString("ins_id").equals("null")){
                        ins_id = jo.getString("ins_id");
                    }
                    if (jo.has("add_time")) {
                        if(!jo.getString("add_time").equals("")&&!jo.getString("add_time").equals("null")){
                            txt_sj = jo.getString("add_time");
                            // Keeps the first ten characters of add_time. A shorter value makes
                            // substring throw StringIndexOutOfBoundsException, which the
                            // JSONException catch does not handle; finally cancels the dialog and
                            // the exception then leaves initAll.
                            txt_sj = txt_sj.substring(0,10);
                        }
                    }
                    if (jo.has("replycount")) {
                        if(!jo.getString("replycount").equals("")&&!jo.getString("replycount").equals("null")){
                            txt_pl = jo.getString("replycount");
                        }
                    }
                    if (jo.has("collectcount")) {
                        if(!jo.getString("collectcount").equals("")&&!jo.getString("collectcount").equals("null")){
                            // collectcount goes into txt_sc and visitcount into txt_ll here, so
                            // the row's sc setters receive the collect count and its ll setters
                            // receive the visit count.
                            txt_sc = jo.getString("collectcount");
                        }
                    }
                    if (jo.has("visitcount")) {
                        if(!jo.getString("visitcount").equals("")&&!jo.getString("visitcount").equals("null")){
                            txt_ll = jo.getString("visitcount");
                        }
                    }
                    // Only the first image URL found in the content HTML becomes the post's
                    // picture. Otherwise tzImg stays empty, as reset at the start of this post.
                    if(list.size()!=0){
                        tzImg = list.get(0);
                    }
                    if(i==0){
                        // Slot one also sets the row's picture list to null. setNum(1), repeated
                        // in each slot, marks this as the postType 8 row; the other rows use 2, 3
                        // and 4.
                        allsx6.setDataGxqPic(null);
                        allsx6.setImg_tz(tzImg);
                        allsx6.setTxt_nr(txt_nr);
                        allsx6.setTxt_sj(txt_sj);
                        allsx6.setTxt_pl(txt_pl);
                        allsx6.setTxt_sc(txt_sc);
                        allsx6.setTxt_ll(txt_ll);
                        allsx6.setType(type);
                        allsx6.setId(id);
                        allsx6.setIns_id(ins_id);
                        allsx6.setNum(1);
                    }else if(i==1){
                        allsx6.setImg_tz2(tzImg);
                        allsx6.setTxt_nr2(txt_nr);
                        allsx6.setTxt_sj2(txt_sj);
                        allsx6.setTxt_pl2(txt_pl);
                        allsx6.setTxt_sc2(txt_sc);
                        allsx6.setTxt_ll2(txt_ll);
                        allsx6.setType2(type);
                        allsx6.setId2(id);
                        allsx6.setIns_id2(ins_id);
                        allsx6.setNum(1);
                    }else if(i==2){
                        allsx6.setImg_tz3(tzImg);
                        allsx6.setTxt_nr3(txt_nr);
                        allsx6.setTxt_sj3(txt_sj);
                        allsx6.setTxt_pl3(txt_pl);
                        allsx6.setTxt_sc3(txt_sc);
                        allsx6.setTxt_ll3(txt_ll);
                        allsx6.setType3(type);
                        allsx6.setId3(id);
                        allsx6.setIns_id3(ins_id);
                        allsx6.setNum(1);
                    }
                    i++;
                }
            }
            // Added even when no postType 8 post matched, so alllist gets this row in any case. In
            // that case none of the row's setters have been called.
            alllist.add(allsx6);
            //再取出postType为3的帖子
            for (int j = 0,i=0; j < dataArrays.length(); j++) {
                JSONObject jo = (JSONObject) dataArrays.get(j);
                if ((jo.getString("type").equals("forum")&&jo.getString("postType").equals("3"))) {
                    list=new ArrayList<String>(); tzImg=""; txt_pl="0"; txt_sc="0"; txt_ll="0";
                    String img = jo.getString("content");
                    if(!jo.getString("content").equals("")&&!jo.getString("content").equals("null")){
                        list=getImgStr(img);
                    }
                    if(!jo.getString("title").equals("")&&!jo.getString("title").equals("null")){
                        txt_nr = HtmlUtil.delHTMLTag(jo.getString("title"));
                    }
                    if(!jo.getString("type").equals("")&&!jo.getString("type").equals("null")){
                        type = jo.getString("type");
                    }
                    if(!jo.getString("id").equals("")&&!jo.getString("id").equals("null")){
                        id = jo.getString("id");
                    }
                    if(!jo.getString("ins_id").equals("")&&!jo.getString("ins_id").equals("null")){
                        ins_id = jo.getString("ins_id");
                    }
                    if (jo.has("add_time")) {
                        if(!jo.getString("add_time").equals("")&&!jo.getString("add_time").equals("null")){
                            txt_sj = jo.getString("add_time");
                            txt_sj = txt_sj.substring(0,10);
                        }
                    }
                    if (jo.has("replycount")) {
                        if(!jo.getString("replycount").equals("")&&!jo.getString("replycount").equals("null")){
                            txt_pl = jo.getString("replycount");
                        }
                    }
                    if (jo.has("collectcount")) {
                        if(!jo.getString("collectcount").equals("")&&!jo.getString("collectcount").equals("null")){
                            txt_sc = jo.getString("collectcount");
                        }
                    }
                    if (jo.has("visitcount")) {
                        if(!jo.getString("visitcount").equals("")&&!jo.getString("visitcount").equals("null")){
                            txt_ll = jo.getString("visitcount");
                        }
                    }
                    if(list.size()!=0){
                        tzImg = list.get(0);
                    }
                    if(i==0){
                        allsx3.setDataGxqPic(null);
                        allsx3.setImg_tz(tzImg);
                        allsx3.setTxt_nr(txt_nr);
                        allsx3.setTxt_sj(txt_sj);
                        allsx3.setTxt_pl(txt_pl);
                        allsx3.setTxt_sc(txt_sc);
                        allsx3.setTxt_ll(txt_ll);
                        allsx3.setType(type);
                        allsx3.setId(id);
                        allsx3.setIns_id(ins_id);
                        // setNum(2) marks the postType 3 row.
                        allsx3.setNum(2);
                    }else if(i==1){
                        allsx3.setImg_tz2(tzImg);
                        allsx3.setTxt_nr2(txt_nr);
                        allsx3.setTxt_sj2(txt_sj);
                        allsx3.setTxt_pl2(txt_pl);
                        allsx3.setTxt_sc2(txt_sc);
                        allsx3.setTxt_ll2(txt_ll);
                        allsx3.setType2(type);
                        allsx3.setId2(id);
                        allsx3.setIns_id2(ins_id);
                        allsx3.setNum(2);
                    }else if(i==2){
                        allsx3.setImg_tz3(tzImg);
                        allsx3.setTxt_nr3(txt_nr);
                        allsx3.setTxt_sj3(txt_sj);
                        allsx3.setTxt_pl3(txt_pl);
                        allsx3.setTxt_sc3(txt_sc);
                        allsx3.setTxt_ll3(txt_ll);
                        allsx3.setType3(type);
                        allsx3.setId3(id);
                        allsx3.setIns_id3(ins_id);
                        allsx3.setNum(2);
                    }
                    i++;
                }
            }
            alllist.add(allsx3);
            //取出学习视频,视频的video_id也存放在txt_ll中
            for (int j = 0; j < dataArrays.length(); j++) {
                JSONObject jo = (JSONObject) dataArrays.get(j);
                if ((jo.getString("type").equals("online_lecture"))) {

                    System.out.println("感兴趣的视频推荐====="+j+"------"+jo);
                    // tzImg is not reset in this loop, so a lecture without cover_url reuses the
                    // previous image, possibly one left by the postType 3 loop. replace turns each
                    // backslash-slash pair into a plain slash.
                    if(!jo.getString("cover_url").equals("")&&!jo.getString("cover_url").equals("null")){
                        tzImg = jo.getString("cover_url").replace("\\/","/");
                    }
                    if(!jo.getString("name").equals("")&&!jo.getString("name").equals("null")){
                        txt_nr = HtmlUtil.delHTMLTag(jo.getString("name"));
                    }
                    if(!jo.getString("type").equals("")&&!jo.getString("type").equals("null")){
                        type = jo.getString("type");
                    }
                    if(!jo.getString("id").equals("")&&!jo.getString("id").equals("null")){
                        id = jo.getString("id");
                    }
                    if(!jo.getString("ins_id").equals("")&&!jo.getString("ins_id").equals("null")){
                        ins_id = jo.getString("ins_id");
                    }
                    // show_time stands in for add_time on lectures and is cut to ten characters
                    // the same way, with the same exception for shorter values.
                    if (jo.has("show_time")) {
                        if(!jo.getString("show_time").equals("")&&!jo.getString("show_time").equals("null")){
                            txt_sj = jo.getString("show_time");
                            txt_sj = txt_sj.substring(0,10);
                        }
                    }
                    // txt_ll is not reset either, so a lecture without video_id carries the
                    // earlier value, which may be a visit count from the postType 3 loop.
                    if(!jo.getString("video_id").equals("")&&!jo.getString("video_id").equals("null")){
                        txt_ll = jo.getString("video_id");
                    }

                    // Each lecture becomes a DataGxqPic with 2 as the fourth argument and the time
                    // and video id as the last two arguments. Items are appended to the shared
                    // dataGxqPic field in array order.
                    dataGxqPic.add(new DataGxqPic(tzImg,txt_nr,"",2,type,id,ins_id,"",txt_sj,txt_ll));
                }
            }
            allvedio.setDataGxqPic(dataGxqPic);
            // num 4 marks the video row. Its three image slots are set to empty strings, and its
            // other slot fields are never set here.
            allvedio.setNum(4);
            allvedio.setImg_tz("");
            allvedio.setImg_tz2("");
            allvedio.setImg_tz3("");
            alllist.add(allvedio);

            //再取出postType为6的帖子
            for (int j = 0,i=0; j < dataArrays.length(); j++) {
                JSONObject jo = (JSONObject) dataArrays.get(j);
                if ((jo.getString("type").equals("forum")&&jo.getString("postType").equals("6"))) {
                    list=new ArrayList<String>(); tzImg=""; txt_pl="0"; txt_sc="0"; txt_ll="0";
                    String img = jo.getString("content");
                    if(!jo.getString("content").equals("")&&!jo.getString("content").equals("null")){
                        list=getImgStr(img);
                    }
                    if(!jo.getString("title").equals("")&&!jo.getString("title").equals("null")){
                        txt_nr = HtmlUtil.delHTMLTag(jo.getString("title"));
                    }
                    if(!jo.getString("type").equals("")&&!jo.getString("type").equals("null")){
                        type = jo.getString("type");
                    }
                    if(!jo.getString("id").equals("")&&!jo.getString("id").equals("null")){
                        id = jo.getString("id");
                    }
                    if(!jo.getString("ins_id").equals("")&&!jo.getString("ins_id").equals("null")){
                        ins_id = jo.getString("ins_id");
                    }
                    if (jo.has("add_time")) {
                        if(!jo.getString("add_time").equals("")&&!jo.getString("add_time").equals("null")){
                            txt_sj = jo.getString("add_time");
                            txt_sj = txt_sj.substring(0,10);
                        }
                    }
                    if (jo.has("replycount")) {
                        if(!jo.getString("replycount").equals("")&&!jo.getString("replycount").equals("null")){
                            txt_pl = jo.getString("replycount");
                        }
                    }
                    if (jo.has("collectcount")) {
                        if(!jo.getString("collectcount").equals("")&&!jo.getString("collectcount").equals("null")){
                            txt_sc = jo.getString("collectcount");
                        }
                    }
                    if (jo.has("visitcount")) {
                        if(!jo.getString("visitcount").equals("")&&!jo.getString("visitcount").equals("null")){
                            txt_ll = jo.getString("visitcount");
                        }
                    }
                    if(list.size()!=0){
                        tzImg = list.get(0);
                    }
                    if(i==0){
                        allsx7.setDataGxqPic(null);
                        allsx7.setImg_tz(tzImg);
                        allsx7.setTxt_nr(txt_nr);
                        allsx7.setTxt_sj(txt_sj);
                        allsx7.setTxt_pl(txt_pl);
                        allsx7.setTxt_sc(txt_sc);
                        allsx7.setTxt_ll(txt_ll);
                        allsx7.setType(type);
                        allsx7.setId(id);
                        allsx7.setIns_id(ins_id);
                        // setNum(3) marks the postType 6 row.
                        allsx7.setNum(3);
                    }else if(i==1){
                        allsx7.setImg_tz2(tzImg);
                        allsx7.setTxt_nr2(txt_nr);
                        allsx7.setTxt_sj2(txt_sj);
                        allsx7.setTxt_pl2(txt_pl);
                        allsx7.setTxt_sc2(txt_sc);
                        allsx7.setTxt_ll2(txt_ll);
                        allsx7.setType2(type);
                        allsx7.setId2(id);
                        allsx7.setIns_id2(ins_id);
                        allsx7.setNum(3);
                    }else if(i==2){
                        allsx7.setImg_tz3(tzImg);
                        allsx7.setTxt_nr3(txt_nr);
                        allsx7.setTxt_sj3(txt_sj);
                        allsx7.setTxt_pl3(txt_pl);
                        allsx7.setTxt_sc3(txt_sc);
                        allsx7.setTxt_ll3(txt_ll);
                        allsx7.setType3(type);
                        allsx7.setId3(id);
                        allsx7.setIns_id3(ins_id);
                        allsx7.setNum(3);
                    }
                    i++;
                }
            }
            // After this add, a parse with no errors has appended exactly four rows in the order
            // postType 8, postType 3, lectures, postType 6.
            alllist.add(allsx7);

            // With pageNum other than 0 the current adapter is notified instead of being rebuilt.
            if(pageNum!=0){
                tzAdapter.notifyDataSetChanged();
            }
        } catch (JSONException e) {
            // A JSONException stops parsing midway, so alllist may hold fewer than four rows from
            // this pass. The dialog is cancelled here and again in finally.
            e.printStackTrace();
            progressDialog.cancel();
        } finally {
            progressDialog.cancel();
        }
        // Runs after both success and JSONException, so page 0 always ends with a new adapter over
        // alllist unless result was null.
        if(pageNum==0){
            initTz();
        }
    }

    /**
     * Returns every src value of img tags in an HTML string, in order. For example, <img
     * src="a.png"><img src=b.jpg> gives [a.png, b.jpg]. A null string makes matcher throw, which
     * is why callers skip empty and "null" content first.
     */
    public static List<String> getImgStr(String htmlStr) {
        List<String> pics = new ArrayList<String>();
        String img;
        Pattern p_image;
        Matcher m_image;
        // Case-insensitive. The greedy .* lets one match run from the first <img on a line up to
        // the tag holding its last src, so several tags can come back as one match; the inner loop
        // below still finds each src inside it.
        String regEx_img = "<img.*src\\s*=\\s*(.*?)[^>]*?>"; // 图片链接地址
        p_image = Pattern.compile(regEx_img, Pattern.CASE_INSENSITIVE);
        m_image = p_image.matcher(htmlStr);
        while (m_image.find()) {
            img = m_image.group();
            // The inner pattern is case-sensitive, so an upper-case SRC= yields nothing. It
            // captures up to the first quote, > or whitespace, so src = "x y.png" gives just x.
            Matcher m = Pattern.compile("src\\s*=\\s*\"?(.*?)(\"|>|\\s+)")
                    .matcher(img);
            while (m.find())
                pics.add(m.group(1));
        }
        // Empty when no tag matches. Callers treat that as a post without a picture.
        return pics;
    }
    public void initTz(){
        // The empty label is shown when alllist has no rows, for example when dataList was missing
        // so initAll added none. Otherwise the list container is shown.
        if(alllist.size()==0){
            gxq_swip.setVisibility(View.GONE);
            no_data.setVisibility(View.VISIBLE);
        }else{
            gxq_swip.setVisibility(View.VISIBLE);
            no_data.setVisibility(View.GONE);
        }

        // A new adapter is built on every call, over the same alllist object. Each of the three
        // callbacks receives the row index i and reads the fields of the slot its name refers to.
        tzAdapter = new MyGxqListAdapter(getContext(), alllist, new MyGxqListAdapter.OnItemClickListener() {
            @Override
            public void Tz1onClick(final int i, List<DataGxqAll2> list, View view) {
                System.out.println("type=22="+alllist.get(i).getImg_tz());
                // Slot one routes as follows. forum and talkstudy open AbroadDetails with the id
                // and reply count, differing only in the skill extra ("skill" or ""). article and
                // iteminfo open TakingDetails with id and type, and iteminfo adds skill. Any other
                // type shows a no-details toast.
                if (alllist.get(i).getType().equals("forum")) {
                    Intent intent = new Intent();
                    intent.putExtra("id", alllist.get(i).getId());
                    intent.putExtra("commNum", alllist.get(i).getTxt_pl());
                    intent.putExtra("skill", "skill");
                    intent.setClass(getActivity(), AbroadDetails.class);
                    startActivity(intent);
                } else if(alllist.get(i).getType().equals("talkstudy")){
                    Intent intent = new Intent();
                    intent.putExtra("id", alllist.get(i).getId());
                    intent.putExtra("commNum", alllist.get(i).getTxt_pl());
                    intent.putExtra("skill", "");
                    intent.setClass(getActivity(), AbroadDetails.class);
                    startActivity(intent);
                }else if(alllist.get(i).getType().equals("article")){
                    Intent intent = new Intent();
                    intent.putExtra("id", alllist.get(i).getId());
                    intent.putExtra("type", alllist.get(i).getType());
                    intent.setClass(getActivity(), TakingDetails.class);
                    startActivity(intent);
                }else if(alllist.get(i).getType().equals("iteminfo")){
                    Intent intent = new Intent();
                    intent.putExtra("id", alllist.get(i).getId());
                    intent.putExtra("type", alllist.get(i).getType());
                    intent.putExtra("skill", "skill");
                    intent.setClass(getActivity(), TakingDetails.class);
                    startActivity(intent);
                }else if(alllist.get(i).getType().equals("regulation")){
                    Toast.makeText(getContext(),"该内容暂无详情",Toast.LENGTH_SHORT).show();
                }else if(alllist.get(i).getType().equals("abroadnotice")){
                    Toast.makeText(getContext(),"该内容暂无详情",Toast.LENGTH_SHORT).show();
                }else if(alllist.get(i).getType().equals("aboutexam")){
                    Toast.makeText(getContext(),"该内容暂无详情",Toast.LENGTH_SHORT).show();
                }else{
                    Toast.makeText(getContext(),"该内容暂无详情",Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void Tz2onClick(final int i, List<DataGxqAll2> list, View view) {
                System.out.println("type=22="+alllist.get(i).getImg_tz2());
                // Slot two differs from slot one in two ways. article and iteminfo share one
                // branch with no skill extra. regulation, abroadnotice and aboutexam only print
                // the type and show no toast.
                if (alllist.get(i).getType2().equals("forum")) {
                    Intent intent = new Intent();
                    intent.putExtra("id", alllist.get(i).getId2());
                    intent.putExtra("commNum", alllist.get(i).getTxt_pl2());
                    intent.putExtra("skill", "skill");
                    intent.setClass(getActivity(), AbroadDetails.class);
                    startActivity(intent);
                } else if(alllist.get(i).getType2().equals("talkstudy")){
                    Intent intent = new Intent();
                    intent.putExtra("id", alllist.get(i).getId2());
                    intent.putExtra("commNum", alllist.get(i).getTxt_pl2());
                    intent.putExtra("skill", "");
                    intent.setClass(getActivity(), AbroadDetails.class);
                    startActivity(intent);
                }else if(alllist.get(i).getType2().equals("iteminfo")||alllist.get(i).getType2().equals("article")){
                    Intent intent = new Intent();
                    intent.putExtra("id", alllist.get(i).getId2());
                    intent.putExtra("type", alllist.get(i).getType2());
                    intent.setClass(getActivity(), TakingDetails.class);
                    startActivity(intent);
                }else if(alllist.get(i).getType2().equals("regulation")){
                    System.out.println("type=="+alllist.get(i).getType2());
                }else if(alllist.get(i).getType2().equals("abroadnotice")){
                    System.out.println("type=="+alllist.get(i).getType2());
                }else if(alllist.get(i).getType2().equals("aboutexam")){
                    System.out.println("type=="+alllist.get(i).getType2());
                }else{
                    Toast.makeText(getContext(),"该内容暂无详情",Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void Tz3onClick(final int i, List<DataGxqAll2> list, View view) {
                // The log line reads the callback's list argument. The routing below reads
                // alllist, the list the adapter was built over.
                System.out.println("type=="+list.get(i).getImg_tz3());
                // Slot three routes exactly as slot one does, using the fields ending in 3.
                if (alllist.get(i).getType3().equals("forum")) {
                    Intent intent = new Intent();
                    intent.putExtra("id", alllist.get(i).getId3());
                    intent.putExtra("commNum", alllist.get(i).getTxt_pl3());
                    intent.putExtra("skill", "skill");
                    intent.setClass(getActivity(), AbroadDetails.class);
                    startActivity(intent);
                } else if(alllist.get(i).getType3().equals("talkstudy")){
                    Intent intent = new Intent();
                    intent.putExtra("id", alllist.get(i).getId3());
                    intent.putExtra("commNum", alllist.get(i).getTxt_pl3());
                    intent.putExtra("skill", "");
                    intent.setClass(getActivity(), AbroadDetails.class);
                    startActivity(intent);
                }else if(alllist.get(i).getType3().equals("article")){
                    Intent intent = new Intent();
                    intent.putExtra("id", alllist.get(i).getId3());
                    intent.putExtra("type", alllist.get(i).getType3());
                    intent.setClass(getActivity(), TakingDetails.class);
                    startActivity(intent);
                }else if(alllist.get(i).getType3().equals("iteminfo")){
                    Intent intent = new Intent();
                    intent.putExtra("id", alllist.get(i).getId3());
                    intent.putExtra("type", alllist.get(i).getType3());
                    intent.putExtra("skill", "skill");
                    intent.setClass(getActivity(), TakingDetails.class);
                    startActivity(intent);
                }else if(alllist.get(i).getType3().equals("regulation")){
                    Toast.makeText(getContext(),"该内容暂无详情",Toast.LENGTH_SHORT).show();
                }else if(alllist.get(i).getType3().equals("abroadnotice")){
                    Toast.makeText(getContext(),"该内容暂无详情",Toast.LENGTH_SHORT).show();
                }else if(alllist.get(i).getType3().equals("aboutexam")){
                    Toast.makeText(getContext(),"该内容暂无详情",Toast.LENGTH_SHORT).show();
                }else{
                    Toast.makeText(getContext(),"该内容暂无详情",Toast.LENGTH_SHORT).show();
                }
            }
        });

        // Setting the adapter is what first shows the rows. It replaces any adapter left by an
        // earlier initTz call.
        tzlist.setAdapter(tzAdapter);

        // 设置刷新监听器
        gxq_swip.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                gxq_swip.setRefreshing(false); // 取消刷新
            }
        }, null);

        // 设置加载监听器
        gxq_swip.setOnLoadListener(new MySwipeRefreshLayout.OnLoadListener() {
            @Override
            public void onLoad() {
                // setLoading(false) is posted with zero delay, so it runs on a later pass of this
                // thread's Looper after onLoad has returned, not inside the callback. No further
                // page is requested.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        gxq_swip.setLoading(false); // 取消加载
                    }
                }, 0);

            }
        });
    }
    //设置listview的高度
    public void setListViewHeight(){
        // 获取ListView对应的Adapter
        Adapter listAdapter = tzlist.getAdapter();
        // Nothing is measured until initTz has set an adapter.
        if (listAdapter == null) {
            return;
        }
        int totalHeight = 0;
        // getCount is read once before the loop. Each row view is built fresh, because a null
        // convertView means nothing is recycled. measure(0, 0) passes UNSPECIFIED for width and
        // height, so each row reports its natural height.
        for (int i = 0, len = tzlist.getCount(); i < len; i++) {
            View listItem = listAdapter.getView(i, null, tzlist);
            listItem.measure(0, 0); // 计算子项View 的宽高
            // 统计所有子项及其分隔符的总高度
            totalHeight += tzlist.getDividerHeight() + listItem.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = tzlist.getLayoutParams();
        // A further 200 pixels are added to the sum, and a divider is counted after every row,
        // including the last. For example, four rows of 300 px with 2 px dividers give 4 × 302 +
        // 200 = 1408.
        params.height = totalHeight + 200;
        tzlist.setLayoutParams(params);
    }
}
