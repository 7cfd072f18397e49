/*
 * Backs an expandable list of forum comments, with each ExpandGroup as a group row and its
 * ExpandItem replies as child rows, and wires like, more-menu, reply and report actions onto each
 * row. Like taps change the row, its count text and the model flag at once, then send an add-like
 * or delete-like request. Reply and report open a BottomSheetDialog whose button posts a JSON
 * request through AnsmipHttpConnection. A reply that returns code 200 is added to the list:
 * addComment puts a new group at the front and addCommenttwo adds a child to a group, and both
 * then call notifyDataSetChanged. gData is the model read by every getter and bind, and the
 * popupWindow and dialog fields are replaced by each menu or dialog that is opened.
 */
package com.zennemex.myapplication.school.adapter;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.zennemex.community.adapter.ReportListAdapter;
import com.zennemex.community.entity.ExpandGroup;
import com.zennemex.community.entity.ExpandItem;
import com.zennemex.community.util.CircleImageView;
import com.zennemex.loginandregister.localpreservation.User;
import com.zennemex.myapplication.util.HtmlUtil;
import com.zennemex.util._F;
import com.zennemex.util.http.AnsmipHttpConnection;
import com.zennemex.util.waiting.AnsmipWaitingTools;
import com.example.coffee.R;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONObject;

public class MyExpandListAdapter2 extends BaseExpandableListAdapter {
    /**
     * Assigned only in getGroupView, but the child more-menu handler also inflates with it, so a
     * child menu relies on at least one group row having been bound first.
     */
    private LayoutInflater mInflater;
    /**
     * Holds the more-menu popup opened last, whether from a group row or a child row; its touch
     * listener dismisses it and sets this back to null.
     */
    private PopupWindow popupWindow;
    private Context mContext;
    /**
     * The list passed to the constructor, kept by reference; addTheCommentData later swaps in a
     * new list, after which this no longer points at the caller's list.
     */
    private ArrayList<ExpandGroup> gData;
    private ArrayList<ExpandItem> items;
    /**
     * When 1, getGroupCount shows at most three groups; any other value shows all of them.
     */
    private int sNum;
    /**
     * Shared by the reply and report sheets; each open replaces it, and the submit handlers
     * dismiss whatever instance is stored here when they run.
     */
    private BottomSheetDialog dialog;
    private ListView reportst;
    /**
     * Sent as replyType in every reply request made from showReplyDialog.
     */
    private String replyType;
    /**
     * Sent as postId in reply requests and as subjectId in report requests.
     */
    private String postId;
    /**
     * Both like handlers reset their own field from the model flag at the start of each click, so
     * the value left from an earlier click is never read.
     */
    private int skill=0;  /** 判断是点赞还是取消的状态 */
    private int gent=0;  /** 判断是点赞还是取消的状态 */
    /**
     * Keeps groups without copying it, so replies added through addTheReplyData change the
     * caller's ExpandGroup objects too.
     */
    public MyExpandListAdapter2(Context context, ArrayList<ExpandGroup> groups, int sNum,String postId,String replyType) {
        this.mContext = context;
        this.gData = groups;
        this.sNum = sNum;
        this.replyType=replyType;
        this.postId=postId;
    }
    @Override
    public int getGroupCount() {
        // Example: with sNum 1, five groups give a count of 3 and two groups give 2; with sNum 0,
        // five groups give 5.
        if (sNum == 1) {
            if (gData.size() > 3) {
                return 3;}else{
                return gData.size();}}else{
            return gData.size();}}
    @Override
    public int getChildrenCount(int groupPosition) {
        ArrayList<ExpandItem> items = gData.get(groupPosition).getList();
        // A group whose list was never set has no children rather than throwing.
        if (items == null) {
            return 0;}
        // The ternary returns the list size in both branches, since a size is never negative; an
        // empty list gives 0.
        return gData.get(groupPosition).getList().size()>0? gData.get(groupPosition).getList().size():0;}
    @Override
    public Object getGroup(int groupPosition) {
        return gData.get(groupPosition);}
    @Override
    public long getGroupId(int groupPosition) {
        // Ids come from the identity of each ExpandGroup object, not its index, so when
        // addTheCommentData shifts groups down a place, each one keeps its id; this is what
        // hasStableIds promises.
        return System.identityHashCode(gData.get(groupPosition));}
    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return gData.get(groupPosition).getList().get(childPosition);}
    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Child ids are built from the two positions, so a child keeps its id only while it stays
        // at the same index within the same group index.
        return getCombinedChildId(groupPosition,childPosition);}
    @Override
    public boolean hasStableIds() {
        return true;}

    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // Set on every group bind so the more-menu handlers, including the child one, have an
        // inflater.
        mInflater = LayoutInflater.from(mContext);
        GroupHolder h;
        // Holder pattern: a new row is inflated and its holder stored as the tag, and a recycled
        // row gets its holder back from the tag.
        if (convertView == null) { /**  加载父项的布局*/
            convertView = LayoutInflater.from(mContext).inflate(R.layout.expand_item, parent, false);
            h = new GroupHolder(convertView);
            convertView.setTag(h);
        } else {
            h = (GroupHolder) convertView.getTag();
        }
        // Guards the bind code against an empty model.
        if (gData.size() > 0) {
            //获取头像
           Glide.with(mContext).load("https://images.example/" + gData.get(groupPosition).getComm_portrait()).into(h.comm_portrait);
            h.comm_name.setText(gData.get(groupPosition).getComm_name());
            h.comm_school.setText(gData.get(groupPosition).getComm_school());
            h.comm_share.setText(HtmlUtil.delHTMLTag(gData.get(groupPosition).getComm_share()));
            // Pattern gives month-day and hour:minute in the device's default locale and time
            // zone, with no year.
            SimpleDateFormat format=new SimpleDateFormat("MM-dd HH:mm");
            String Date=format.format(gData.get(groupPosition).getComm_date());
            h.comm_date.setText(Date);
            h.commkeNum.setText(String.valueOf(gData.get(groupPosition).getCommkeNum()));
            // Flag true shows liked_img2 and false shows liked_img1; the click handler below uses
            // the same mapping.
            h.commked.setBackgroundResource(gData.get(groupPosition).isFlag() ? R.drawable.liked_img2 : R.drawable.liked_img1);
            /**  父项点赞*/
            h.commked.setOnClickListener(new View.OnClickListener(){
                @Override
                public void onClick(View view) {
                    // The model flag decides the action: an unliked group gets add-like and a
                    // liked one gets delete-like.
                    skill = gData.get(groupPosition).isFlag() ? 1 : 0;
                    if(skill==0){ /** 判断是否没有点赞*/
                        addLike(User.id,gData.get(groupPosition).getId());
                        h.commked.setBackgroundResource(R.drawable.liked_img2);
                        // The new count comes from the model, e.g. a stored count of 4 shows 5; it
                        // is written only to the TextView, while the flag in the model is updated.
                        int inkeNum=Integer.valueOf(gData.get(groupPosition).getCommkeNum());
                        h.commkeNum.setText(String.valueOf(inkeNum+1));
                        skill=1;
                        gData.get(groupPosition).setFlag(true);
                    }else if(skill==1){ /** 判断是点赞*/
                        deleteLike(User.id,gData.get(groupPosition).getId());
                        h.commked.setBackgroundResource(R.drawable.liked_img1);
                        // Unlike the add branch, this reads the count on screen, e.g. "5" becomes
                        // "4"; text that is not a number makes Integer.valueOf throw.
                        int inkeNum=Integer.valueOf(h.commkeNum.getText().toString());
                        h.commkeNum.setText(String.valueOf(inkeNum-1));
                        skill=0;
                        gData.get(groupPosition).setFlag(false);
                    }
                }
            });

            // Opens a small menu with reply and report entries for this group.
            h.comm_more.setOnClickListener(new View.OnClickListener(){
                @Override
                public void onClick(View view) {
                    View contentView = mInflater.inflate(R.layout.activity_more, null,false);
                    popupWindow= new PopupWindow(contentView,WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT,true);
                    // Anchors the popup under the more button, shifted 100 pixels left and not
                    // moved down.
                    popupWindow.showAsDropDown(view.findViewById(R.id.comm_more),-100,0);
                    // Any touch that reaches the popup's content view dismisses it and clears the
                    // field; returning false leaves the event unconsumed.
                    contentView.setOnTouchListener(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View view, MotionEvent motionEvent) {
                            if(popupWindow !=null && popupWindow.isShowing()){
                                popupWindow.dismiss();
                                popupWindow = null;
                            }
                            return false;
                        }
                    });
                    TextView tv1=(TextView)contentView.findViewById(R.id.more_say);
                    TextView tv2=(TextView)contentView.findViewById(R.id.more_report);
                    /** 评论*/
                    tv1.setOnClickListener(new View.OnClickListener(){
                        @Override
                        public void onClick(View V) {
                            // Closes the menu before the bottom sheet opens.
                            popupWindow.dismiss();
                            // Replying to a group uses the group id as the parent and
                            // groupPosition as the place where a successful reply is added.
                            showReplyDialog(groupPosition,gData.get(groupPosition).getComm_name(),gData.get(groupPosition).getId(),postId);
                        }
                    });
                    /** 举报*/
                    tv2.setOnClickListener(new View.OnClickListener(){
                        @Override
                        public void onClick(View V) {
                            // The menu is left open behind the report sheet; the id reported is
                            // the group's.
                            showReportDialog(gData.get(groupPosition).getId());
                        }
                    });
                }
            });
        }
        return convertView;
    }
    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) { /**  加载子项的布局 */
        ChildHolder h1;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.expand_item_item, parent, false);
            h1 = new ChildHolder(convertView);
            convertView.setTag(h1);
        } else {
            h1 = (ChildHolder) convertView.getTag();
        }
        // Prints the group's child count to standard output on every child bind.
        System.out.println("zxcccccccccccccccccccccccccc" + gData.get(groupPosition).getList().size());
        //获取头像
        Glide.with(mContext).load("https://images.example/" + gData.get(groupPosition).getList().get(childPosition).getItem_portrait()).into(h1.item_portrait);
        h1.item_name.setText(gData.get(groupPosition).getList().get(childPosition).getItem_name());
        h1.item_elseName.setText(gData.get(groupPosition).getList().get(childPosition).getItem_elseName());
        h1.item_share.setText(HtmlUtil.delHTMLTag(gData.get(groupPosition).getList().get(childPosition).getItem_share()));
        SimpleDateFormat format=new SimpleDateFormat("MM-dd HH:mm");
        String Date=format.format(gData.get(groupPosition).getList().get(childPosition).getItem_date());
        h1.item_date.setText(Date);
        // The count is passed straight from the model, while the click handler below parses it
        // with Integer.valueOf.
        h1.itemkeNum.setText(gData.get(groupPosition).getList().get(childPosition).getItemkeNum());
        h1.itemked.setBackgroundResource(gData.get(groupPosition).getList().get(childPosition).isFlag() ? R.drawable.liked_img2 : R.drawable.liked_img1);
        /** 子项点赞*/
        h1.itemked.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                // Same toggle as for groups, driven by the child's own flag and id.
                gent = gData.get(groupPosition).getList().get(childPosition).isFlag() ? 1 : 0;
                if(gent==0){ /**  判断是否没有点赞*/
                    addLike(User.id,gData.get(groupPosition).getList().get(childPosition).getId());
                    // Add branch counts up from the model, e.g. 2 shows 3; the delete branch below
                    // counts down from the text on screen.
                    int inum = Integer.valueOf(gData.get(groupPosition).getList().get(childPosition).getItemkeNum());
                    h1.itemkeNum.setText(String.valueOf(inum+1));
                    h1.itemked.setBackgroundResource(R.drawable.liked_img2);
                    gent=1;
                    gData.get(groupPosition).getList().get(childPosition).setFlag(true);
                }else if(gent==1){ /** 判断是点赞*/
                    deleteLike(User.id,gData.get(groupPosition).getList().get(childPosition).getId());
                    int inum = Integer.valueOf(h1.itemkeNum.getText().toString());
                    h1.itemkeNum.setText(String.valueOf(inum-1));
                    h1.itemked.setBackgroundResource(R.drawable.liked_img1);
                    gent=0;
                    gData.get(groupPosition).getList().get(childPosition).setFlag(false);
                }
            }
        });
        h1.item_more.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                // Uses mInflater, which only getGroupView sets.
                View contentView = mInflater.inflate(R.layout.activity_more, null,false);
                popupWindow= new PopupWindow(contentView,
                        WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT,true);
                popupWindow.showAsDropDown(view.findViewById(R.id.item_more),-100,0);
                contentView.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View view, MotionEvent motionEvent) {
                        if(popupWindow !=null && popupWindow.isShowing()){
                            popupWindow.dismiss();
                            popupWindow = null;
                        }
                        return false;
                    }
                });
                TextView tv1=(TextView)contentView.findViewById(R.id.more_say);
                TextView tv2=(TextView)contentView.findViewById(R.id.more_report);
                /** 评论*/
                tv1.setOnClickListener(new View.OnClickListener(){
                    @Override
                    public void onClick(View V) {
                        popupWindow.dismiss();
                        // The child's item_name becomes the name shown on the new reply, but the
                        // parent id and position are the group's, so a successful reply is added
                        // under the same group.
                        showReplyDialog(groupPosition,gData.get(groupPosition).getList().get(childPosition).getItem_name(),gData.get(groupPosition).getId(),postId);
                    }
                });
                /**  举报*/
                tv2.setOnClickListener(new View.OnClickListener(){
                    @Override
                    public void onClick(View V) {
                        // Reports the child's own id, not its group's.
                        showReportDialog(gData.get(groupPosition).getList().get(childPosition).getId());
                    }
                });
            }
        });
        return convertView;
    }
    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;}
    /**
     * Builds a new list with g1 first and the old groups after it in order, e.g. [A, B] becomes
     * [g1, A, B]. A null argument throws. With sNum 1, the new first group can push the old third
     * group out of view.
     */
    public void addTheCommentData(ExpandGroup g1) {
        /** 将数据 添加到ArrayList 首位，从新为ArrayList 赋值*/
        if (g1 == null) {
            throw new IllegalArgumentException("评论数据为空!");
        }
        ArrayList<ExpandGroup> temps = new ArrayList<ExpandGroup>();
        temps.add(g1);
        for (int i = 0; i < gData.size(); i++) {
            temps.add(gData.get(i));
        }
        gData = temps;
        notifyDataSetChanged();
    }
    /**
     * Adds the reply at the end of the group at pos, making the group's list when it has none; a
     * null item throws, and pos must be a valid group index.
     */
    public void addTheReplyData(ExpandItem item1, int pos) {
        /** 首先判断 回复列表是非为空，不为空则直接添加到ArrayList 的末尾 */
        if (item1 == null) {
            throw new IllegalArgumentException("回复数据为空!");
        }
        if (gData.get(pos).getList() != null) {
            gData.get(pos).getList().add(item1);
        } else {
            ArrayList<ExpandItem> temps = new ArrayList<ExpandItem>();
            temps.add(item1);
            gData.get(pos).setList(temps);
        }
        notifyDataSetChanged();
    }
    /**
     * Swaps in a new set of replies for the group at pos: an existing list is cleared and refilled
     * in place, and a group with no list takes datas itself as its list.
     */
    private void addReplyList(ArrayList<ExpandItem> datas, int pos) {
        /** 添加回复列表，回复列表不为空则清空后重新添加 */
        if (gData.get(pos).getList() != null) {
            gData.get(pos).getList().clear();
            gData.get(pos).getList().addAll(datas);
        } else {
            gData.get(pos).setList(datas);
        }
        notifyDataSetChanged();
    }
    /**  底部评论弹窗*/
    private void showReplyDialog(final int position, String name, final String parentid, String postId) { /** 底部弹窗 */

        // A new sheet is made on every call and kept in the shared field so the submit handler can
        // dismiss it.
        dialog = new BottomSheetDialog(mContext);
        View commentView = LayoutInflater.from(mContext).inflate(R.layout.comment_dialog_layout, null);

        final EditText commentText = (EditText) commentView.findViewById(R.id.dialog_comment_et);
        final Button bt_comment = (Button) commentView.findViewById(R.id.dialog_comment_bt);
        dialog.setContentView(commentView);

        bt_comment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) { /**  发布评论*/
                // Trimmed first, so text made only of spaces counts as empty and shows the toast
                // instead of sending.
                String comment = commentText.getText().toString().trim();
                if (!TextUtils.isEmpty(comment)) {
                    //发布评论
                    MyExpandListAdapter2.this.addCommenttwo(position, name, User.id, null, parentid, parentid, postId, replyType, comment);
                    // The sheet closes as soon as the request is sent, before the server answers.
                    dialog.dismiss();
                } else {
                    Toast.makeText(mContext, "回复内容不能为空", Toast.LENGTH_SHORT).show();
                }
            }
        });

        commentText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }
            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Only the button color changes: e.g. "ab" stays gray because it is not longer
                // than two characters, yet the button still sends it since it is not empty.
                if (!TextUtils.isEmpty(charSequence) && charSequence.length() > 2) {
                    bt_comment.setBackgroundColor(Color.parseColor("#FFB568"));

                } else {
                    bt_comment.setBackgroundColor(Color.parseColor("#D8D8D8"));
                }
            }
            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        dialog.show();

    }
    /**
     * 举报的弹窗
     */
    private void showReportDialog(String commendId){
        // The six labels are listed in the same order as the codes 1 to 6 given below.
        final String[] dept={"不实信息",  "违反内容",  "涉黄涉黑",  "广告垃圾",  "泄漏我的隐私",  "其他",
        };
        ArrayList<String> ite = new ArrayList<>();
        for(int i=0;i<dept.length;i++){
            ite.add(dept[i]);
        }
        dialog = new BottomSheetDialog(mContext);
        View bootomView = LayoutInflater.from(mContext).inflate(R.layout.activity_report, null);
        // 选择
        reportst=(ListView)bootomView.findViewById(R.id.reportst);
        final ReportListAdapter reportListAdapter = new ReportListAdapter(mContext, ite);
        reportst.setAdapter(reportListAdapter);

        //填写
        EditText supp = bootomView.findViewById(R.id.supp_edit);

        //举报
        Button report=bootomView.findViewById(R.id.report);
        report.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //选择
                String check = (String) reportListAdapter.getCheck().get("type");
                if (check != null) {
                    String supp_tab=supp.getText().toString().trim();
                    // Stays empty if the label matches none of the six cases below.
                    String problem_status = "";
                    if (check.equals("不实信息")) {
                        problem_status = "1";
                    } else if (check.equals("违反内容")) {
                        problem_status = "2";
                    } else if (check.equals("涉黄涉黑")) {
                        problem_status = "3";
                    } else if (check.equals("广告垃圾")) {
                        problem_status = "4";
                    } else if (check.equals("泄漏我的隐私")) {
                        problem_status = "5";
                    } else if (check.equals("其他")) {
                        problem_status = "6";
                    }
                    // The arguments go into addReport by position: supp_tab is sent as content,
                    // problem_status as type, and User.id as userId.
                    addReport("1",null,commendId,supp_tab,postId,problem_status,User.id);
                    // Like the reply sheet, this closes right after sending; the success toast
                    // comes later from addReport.
                    dialog.dismiss();
                }else {
                    Toast.makeText(mContext, "请选择一项", Toast.LENGTH_SHORT).show();
                }
            }
        });
        dialog.setContentView(bootomView);
        dialog.show();
    }
    /**
     * 点赞
     */
    public void addLike( String accountId, String replyId) {
        try {
            // _F builds the request object from the path and "2", and the fields below go into its
            // "params" object.
            JSONObject json = _F.createRequestJsonObj("edu/forum/eduforumreplylike/add","2");
            json.getJSONObject("params").put("accountid", accountId);
            json.getJSONObject("params").put("replyid", replyId);
            AnsmipHttpConnection con = new AnsmipHttpConnection(mContext, new Handler(){
                @Override
                public void handleMessage(Message msg) {
                    String RESPONSE = msg.obj.toString();
                    int rescode = _F.createResponseJsonObj(RESPONSE).getRescode();
                }
            }, new AnsmipWaitingTools(mContext));
            con.postJson(json);
        }catch(Exception e){}
    }
    /**
     * 取消点赞
     */
    public void deleteLike( String accountId, String replyId) {
        try {
            JSONObject json = _F.createRequestJsonObj("edu/forum/eduforumreplylike/deleteByReplyIdAndAccountid","2");
            json.getJSONObject("params").put("accountid", accountId);
            json.getJSONObject("params").put("replyid", replyId);
            AnsmipHttpConnection con = new AnsmipHttpConnection(mContext, new Handler(){
                @Override
                public void handleMessage(Message msg) {
                    String RESPONSE = msg.obj.toString();
                    int rescode = _F.createResponseJsonObj(RESPONSE).getRescode();
                }
            }, new AnsmipWaitingTools(mContext));
            con.postJson(json);
        }catch(Exception e){}
    }
    /**
     *  回复
     */
    public void addComment(String accountId, String chooseInsId,String commendId, String parentid,
                                String postId, String replyType, String replycontent) {
        try {
            JSONObject json = _F.createRequestJsonObj("edu/forum/eduforumreply/add","2");
            json.getJSONObject("params").put("accountid", accountId);
            json.getJSONObject("params").put("chooseInsId", chooseInsId);
            json.getJSONObject("params").put("commendId", commendId);
            json.getJSONObject("params").put("parentid", parentid);
            json.getJSONObject("params").put("postId", postId);
            json.getJSONObject("params").put("replyType", replyType);
            json.getJSONObject("params").put("replycontent", replycontent);
            AnsmipHttpConnection con = new AnsmipHttpConnection(mContext, new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    String RESPONSE = msg.obj.toString();
                    int rescode = _F.createResponseJsonObj(RESPONSE).getRescode();
                    // Only code 200 changes the list; any other code leaves the list and the
                    // screen as they were.
                    if (rescode == 200) {
                        //评论成功后刷新列表
                        Date date = new Date();
                        ExpandGroup e = new ExpandGroup(User.id, User.headPortrait, User.userName, "", replycontent, date, "0", null);
                        addTheCommentData(e);
                        Toast.makeText(mContext, "评论成功", Toast.LENGTH_SHORT).show();
                    }
                }}, new AnsmipWaitingTools(mContext));
            con.postJson(json);
        }catch(Exception e){}
    }
    /**
     * Same request as addComment, but on code 200 it adds an ExpandItem, not liked, with elseName
     * as the target's name, to the end of the group at position.
     */
    public void addCommenttwo(final int position, final String elseName, String accountId, String chooseInsId, String commendId, String parentid,
                           String postId, String replyType, String replycontent) {
        try {
            JSONObject json = _F.createRequestJsonObj("edu/forum/eduforumreply/add","2");
            json.getJSONObject("params").put("accountid", accountId);
            json.getJSONObject("params").put("chooseInsId", chooseInsId);
            json.getJSONObject("params").put("commendId", commendId);
            json.getJSONObject("params").put("parentid", parentid);
            json.getJSONObject("params").put("postId", postId);
            json.getJSONObject("params").put("replyType", replyType);
            json.getJSONObject("params").put("replycontent", replycontent);
            AnsmipHttpConnection con = new AnsmipHttpConnection(mContext, new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    String RESPONSE = msg.obj.toString();
                    int rescode = _F.createResponseJsonObj(RESPONSE).getRescode();
                    if (rescode == 200) {
                        //评论成功后刷新列表
                        Date date = new Date();
                        // The current time is taken when the response arrives, so the reply shows
                        // that time rather than the time it was sent.
                        ExpandItem i=new ExpandItem(User.id,User.headPortrait,User.userName,elseName,replycontent,date,null,false);
                        addTheReplyData(i, position);
                        Toast.makeText(mContext, "回复成功", Toast.LENGTH_SHORT).show();
                    }
                }}, new AnsmipWaitingTools(mContext));
            con.postJson(json);
        }catch(Exception e){}
    }
    /**
     * Sends a report request built from the given fields; a toast appears only when the response
     * code is 200, and exceptions are caught and ignored.
     */
    public void addReport(String articleType, String chooseInsId,String commendId, String content,
                          String subjectId, String type, String userId) {
        try {
            JSONObject json = _F.createRequestJsonObj("cuser/eduforumreport/add","2");
            json.getJSONObject("params").put("articleType", articleType);
            json.getJSONObject("params").put("chooseInsId", chooseInsId);
            json.getJSONObject("params").put("commendId", commendId);
            json.getJSONObject("params").put("content", content);
            json.getJSONObject("params").put("subjectId", subjectId);
            json.getJSONObject("params").put("type", type);
            json.getJSONObject("params").put("userId", userId);
            AnsmipHttpConnection con = new AnsmipHttpConnection(mContext, new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    String RESPONSE = msg.obj.toString();
                    int rescode = _F.createResponseJsonObj(RESPONSE).getRescode();
                    if (rescode == 200) {
                        Toast.makeText(mContext, "举报成功", Toast.LENGTH_SHORT).show();
                    }
                }}, new AnsmipWaitingTools(mContext));
            con.postJson(json);
        }catch(Exception e){}
    }
    /**
     * Holds the views of one group row so rebinding a recycled row does no further findViewById
     * calls.
     */
    private class GroupHolder { /** 定义并加载布局文件*/
        //父项
        private CircleImageView comm_portrait;   /** 头像 */
        private TextView comm_name ;    /** 名称 */
        private TextView comm_school ;    /** 身份 */
        private TextView comm_share ;    /** 评论内容 */
        private TextView comm_date ;    /**  评论时间 */
        private TextView commkeNum ;    /** 点赞数目*/
        private Button comm_more;    /** 更多*/
        private Button commked;      /**  点赞 */

        public GroupHolder(View view) { /** 父项*/
            comm_portrait = (CircleImageView) view.findViewById(R.id.comm_portrait);
            comm_name = (TextView) view.findViewById(R.id.comm_name);
            comm_school = (TextView) view.findViewById(R.id.comm_school);
            comm_share = (TextView) view.findViewById(R.id.comm_share);
            comm_date = (TextView) view.findViewById(R.id.comm_date);
            commkeNum = (TextView) view.findViewById(R.id.commkeNum);
            comm_more= (Button) view.findViewById(R.id.comm_more);
            commked = (Button) view.findViewById(R.id.commked);
        }
    }

    /**
     * Holds the views of one child row, like GroupHolder does for groups.
     */
    private class ChildHolder { /** 定义并加载布局文件*/
        //子项
        private CircleImageView item_portrait;   /** 头像*/
        private TextView item_name ;    /** 名称*/
        private TextView item_elseName ;    /** 身份*/
        private TextView item_share ;    /** 评论内容*/
        private TextView item_date ;    /** 评论时间*/
        private TextView itemkeNum ;    /** 点赞数目*/
        private Button item_more ;    /** 更多*/
        private Button itemked ;    /** 点赞*/

        public ChildHolder(View view) { // 子项
            item_portrait = (CircleImageView) view.findViewById(R.id.item_portrait);
            item_name = (TextView) view.findViewById(R.id.item_name);
            item_elseName = (TextView) view.findViewById(R.id.item_elseName);
            item_share = (TextView) view.findViewById(R.id.item_share);
            item_date = (TextView) view.findViewById(R.id.item_date);
            itemkeNum = (TextView) view.findViewById(R.id.itemkeNum);
            item_more= (Button) view.findViewById(R.id.item_more);
            itemked = (Button) view.findViewById(R.id.itemked);
        }
    }
}
