/*
 * Binds a list of ExpandGroup posts and their ExpandItem replies to an expandable list, using one
 * row layout per group and one per child, with view holders cached in each row's tag. Each row's
 * more button opens a popup whose entries lead to a bottom-sheet reply dialog or a report dialog.
 * Those dialogs gather text and call the request helpers below, which build a JSON request with _F
 * and post it through AnsmipHttpConnection. On a 200 response code the comment and reply helpers
 * insert a locally built entry into gData and call notifyDataSetChanged, so the list changes only
 * after the server answers with that code. The popupWindow and dialog fields hold only the most
 * recently opened popup and sheet.
 */
package com.zennemex.community.adapter;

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
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.zennemex.community.entity.ExpandGroup;
import com.zennemex.community.entity.ExpandItem;
import com.zennemex.community.entity.ListUser;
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

public class MyExpandListAdapter extends BaseExpandableListAdapter {
    private Context mContext;
    private ArrayList<ExpandGroup> gData;
    /**
     * When 1, getGroupCount caps the groups shown at three; any other value shows every group.
     */
    private int sNum;
    /**
     * Shared by showReplyDialog and showReportDialog: each call replaces it, and the send and
     * report handlers dismiss whichever sheet was created last.
     */
    private BottomSheetDialog dialog;
    /**
     * Latest more-popup; the touch listener sets it back to null after dismissing it.
     */
    private PopupWindow popupWindow;
    private LayoutInflater mInflater;
    /**
     * Supplies getUserId, passed as postId for replies and as subjectId for reports.
     */
    private ListUser listUser;
    private ListView reportst;
    private int skill = 0;
    private int gent = 0;
    private ArrayList<ExpandItem> items;
    /**
     * Keeps the caller's list itself, so addTheReplyData and addReplyList change that same list in
     * place until addTheCommentData points gData at a new one.
     */
    public MyExpandListAdapter(Context context, ArrayList<ExpandGroup> groups, int sNum, ListUser listUser){
        this.mContext = context;
        this.gData = groups;
        this.sNum = sNum;
        this.listUser = listUser;
        mInflater = LayoutInflater.from(context);
    }
    @Override
    public int getGroupCount() {
        if(sNum == 1){
            // Example: with sNum 1 and five groups, three are reported and groups 3 and 4 are
            // never bound; with two groups both are shown.
            return gData.size() > 3 ? 3 : gData.size();
        }
        return gData.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A group whose list is null reports no children instead of throwing.
        if(gData.get(groupPosition).getList() == null){
            return 0;
        }
        return gData.get(groupPosition).getList().size()>0?gData.get(groupPosition).getList().size():0;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return gData.get(groupPosition);
    }


    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Assumes a non-null list; the list only asks for children below getChildrenCount, which
        // is zero for a null list.
        return gData.get(groupPosition).getList().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return getCombinedChildId(groupPosition,childPosition);
    }

    @Override
    public boolean hasStableIds() {
        // Ids are plain positions, which move when addTheCommentData inserts at the front, so they
        // are reported as not stable.
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupHolder groupHolder;
        // A recycled row already carries its GroupHolder in the tag, so the view lookups run once
        // per inflated row.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.expand_item, parent, false);
            groupHolder = new GroupHolder(convertView);
            convertView.setTag(groupHolder);
        } else {
            groupHolder = (GroupHolder) convertView.getTag();
        }
        System.out.println();
        if(gData.size()>0 ){
            // The portrait value is a path appended to a fixed base address before Glide loads it
            // into the round image.
            Glide.with(mContext).load("https://files.example/"+gData.get(groupPosition).getComm_portrait()).into(groupHolder.comm_portrait);
            groupHolder.comm_name.setText(gData.get(groupPosition).getComm_name());
            groupHolder.comm_school.setText(gData.get(groupPosition).getComm_school());
            // HTML tags are stripped from the shared text before display.
            groupHolder.comm_share.setText(HtmlUtil.delHTMLTag(gData.get(groupPosition).getComm_share()));
            // Two-digit month and day, then 24-hour time; the year is not shown.
            SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm");
            String date = sdf.format(gData.get(groupPosition).getComm_date());
            groupHolder.comm_date.setText(date);
            groupHolder.commkeNum.setText(String.valueOf(gData.get(groupPosition).getCommkeNum()));
            //点赞
            groupHolder.commked.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Toast.makeText(mContext,"正在对接中，敬请期待",Toast.LENGTH_SHORT).show();

                }
            });
            //更多（小弹窗）
            groupHolder.comm_more.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    View view = mInflater.inflate(R.layout.activity_more, null, false);
                    // The popup is focusable and is anchored below the clicked button, shifted 100
                    // pixels to the left.
                    popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
                    popupWindow.showAsDropDown(v.findViewById(R.id.comm_more),-100,0);
                    //触摸弹窗内容时关闭弹窗
                    view.setOnTouchListener(new View.OnTouchListener() {

                        @Override
                        public boolean onTouch(View v, MotionEvent event) {
                            if (popupWindow != null && popupWindow.isShowing()) {
                                popupWindow.dismiss();//消失
                                popupWindow = null;
                            }
                            return false;
                        }
                    });
                    TextView more_say = (TextView) view.findViewById(R.id.more_say);
                    TextView more_report = (TextView) view.findViewById(R.id.more_report);
                    more_say.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            popupWindow.dismiss();
                            // Passes the group position so a successful reply is appended to this
                            // group, and the group id as the comment id.
                            showReplyDialog(groupPosition,gData.get(groupPosition).getComm_name(),gData.get(groupPosition).getId(),listUser.getUserId());
                        }
                    });
                    more_report.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            // Reports the post by its group id.
                            showReportDialog(gData.get(groupPosition).getId());
                        }
                    });
                }
            });
        }
        return convertView;
    }

    // 初始化字view的视图数据
    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildHolder childHolder;
        // Same holder reuse as group rows, with ChildHolder in the tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.expand_item_item, parent, false);
            childHolder = new ChildHolder(convertView);
            convertView.setTag(childHolder);
        } else {
            childHolder = (ChildHolder) convertView.getTag();
        }
        Glide.with(mContext).load("https://files.example/"+gData.get(groupPosition).getList().get(childPosition).getItem_portrait()).into(childHolder.item_portrait);
        childHolder.item_name.setText(gData.get(groupPosition).getList().get(childPosition).getItem_name());
        childHolder.item_elseName.setText(gData.get(groupPosition).getList().get(childPosition).getItem_elseName());
        childHolder.item_share.setText(HtmlUtil.delHTMLTag(gData.get(groupPosition).getList().get(childPosition).getItem_share()));
        SimpleDateFormat sdf =new SimpleDateFormat("MM-dd HH:mm");
        String date = sdf.format(gData.get(groupPosition).getList().get(childPosition).getItem_date());
        childHolder.item_date.setText(date);
        // A null like count is shown as 0.
        if(gData.get(groupPosition).getList().get(childPosition).getItemkeNum()==null){
            childHolder.itemkeNum.setText("0");
        }else{
            childHolder.itemkeNum.setText(gData.get(groupPosition).getList().get(childPosition).getItemkeNum());
        }
        //点赞
        childHolder.itemked.setTag(childPosition);
        // Stores the item's liked state in the holder on every bind.
        childHolder.flag  = gData.get(groupPosition).getList().get(childPosition).isFlag();
        childHolder.itemked.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(mContext,"正在对接中，敬请期待",Toast.LENGTH_SHORT).show();
            }
        });
        childHolder.item_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                View view = mInflater.inflate(R.layout.activity_more, null, false);
                popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
                popupWindow.showAsDropDown(v.findViewById(R.id.item_more),-100,0);
                //触摸弹窗内容时关闭弹窗
                view.setOnTouchListener(new View.OnTouchListener() {

                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        if (popupWindow != null && popupWindow.isShowing()) {
                            popupWindow.dismiss();//消失
                            popupWindow = null;
                        }
                        return false;
                    }
                });
                TextView more_say = (TextView) view.findViewById(R.id.more_say);
                TextView more_report = (TextView) view.findViewById(R.id.more_report);
                more_say.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        popupWindow.dismiss();
                        // The reply is addressed to the child's author but is posted under the
                        // parent group's id and appended to that group, so replies to replies sit
                        // in the same flat list.
                        showReplyDialog(groupPosition,gData.get(groupPosition).getList().get(childPosition).getItem_name(),gData.get(groupPosition).getId(),listUser.getUserId());
                    }
                });
                more_report.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Reports the reply by its own id, not the group's.
                        showReportDialog(gData.get(groupPosition).getList().get(childPosition).getId());
                    }
                });
            }
        });
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * Holds a group row's views, found once when the row is inflated.
     */
    private class GroupHolder {
        private CircleImageView comm_portrait;
        private TextView comm_name;
        private TextView comm_school;
        private TextView comm_share;
        private TextView comm_date;
        private TextView commkeNum;
        private Button comm_more;
        private Button commked;
        private boolean flag;

        public GroupHolder(View view) {
            comm_portrait = view.findViewById(R.id.comm_portrait);
            comm_name = view.findViewById(R.id.comm_name);
            comm_school = view.findViewById(R.id.comm_school);
            comm_share = view.findViewById(R.id.comm_share);
            comm_date = view.findViewById(R.id.comm_date);
            commkeNum = view.findViewById(R.id.commkeNum);
            comm_more = view.findViewById(R.id.comm_more);
            commked = view.findViewById(R.id.commked);
        }
    }

    /**
     * Holds a reply row's views, found once when the row is inflated.
     */
    private class ChildHolder {
        private CircleImageView item_portrait;
        private TextView item_name;
        private TextView item_elseName;
        private TextView item_share;
        private TextView item_date;
        private TextView itemkeNum;
        private Button item_more;
        private Button itemked;
        private boolean flag;
        public ChildHolder(View view) {
            item_portrait = view.findViewById(R.id.item_portrait);
            item_name = view.findViewById(R.id.item_name);
            item_elseName = view.findViewById(R.id.item_elseName);
            item_share = view.findViewById(R.id.item_share);
            item_date = view.findViewById(R.id.item_date);
            itemkeNum = view.findViewById(R.id.itemkeNum);
            item_more = view.findViewById(R.id.item_more);
            itemked = view.findViewById(R.id.itemked);
        }
    }
    //添加评论，将新数据向在List列表中前面，刷新内容
    public void addTheCommentData(ExpandGroup newObjectData){
        // Rejects null so a null group never enters the list.
        if(newObjectData ==null){
            throw  new IllegalArgumentException("评论数据为空!");
        }else{
            // Builds a new list with the new group first and the old groups after it in order,
            // e.g. [A, B] plus C gives [C, A, B]; gData then refers to the copy and the
            // constructor's list is left as it was.
            ArrayList<ExpandGroup> newData = new ArrayList<>();
            newData.add(newObjectData);
            for(int i = 0; i< gData.size();i++){
                newData.add(gData.get(i));
            }
            gData = newData;
            notifyDataSetChanged();//刷新适配器内容
        }
    }
    //添加回复，将新数据添加到子评论list列表末尾，刷新内容
    public void addTheReplyData(ExpandItem newObjectData, int position){
        // position indexes gData directly, so a position outside it throws from get.
        if(newObjectData ==null){
            throw  new IllegalArgumentException("回复数据为空!");
        }else{
            // Appends to the end of an existing list; a group with a null list gets a one-element
            // list, so getChildrenCount goes from 0 to 1.
            if (gData.get(position).getList()!=null){
                gData.get(position).getList().add(newObjectData);
            }else {
                ArrayList<ExpandItem> emptyList = new ArrayList<>();
                emptyList.add(newObjectData);
                gData.get(position).setList(emptyList);
            }
            notifyDataSetChanged();//刷新适配器内容
        }
    }
    /**
     * Replaces a group's replies. An existing list is emptied and refilled in place, so itemList
     * itself is not kept; a null list is replaced by itemList.
     */
    private void addReplyList(ArrayList<ExpandItem> itemList, int position){
        if (gData.get(position).getList()!=null){
            gData.get(position).getList().clear();
            gData.get(position).getList().addAll(itemList);
        }else {
            gData.get(position).setList(itemList);
        }
        notifyDataSetChanged();//刷新适配器内容
    }
    /**
     * Sends the trimmed text through addCommenttwo with User.id as the account, commid as both
     * commendId and parentid, parentID as postId and reply type "2".
     */
    private void showReplyDialog(int position, String elseMan, String commid,String parentID){
        dialog = new BottomSheetDialog(mContext);
        View view = LayoutInflater.from(mContext).inflate(R.layout.comment_dialog_layout, null);
        EditText commentText = (EditText) view.findViewById(R.id.dialog_comment_et);
        Button bt_comment = (Button) view.findViewById(R.id.dialog_comment_bt);
        dialog.setContentView(view);
        bt_comment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //评论内容
                String commentContent = commentText.getText().toString().trim();
                // Blank or whitespace-only text only shows a toast, and the sheet stays open.
                if (!TextUtils.isEmpty(commentContent)) {
                    //发布评论
                    addCommenttwo(position,elseMan, User.id,null,commid,commid,parentID,"2",commentContent);
                    // The sheet closes at once; the reply appears only when the response handler
                    // gets code 200.
                    dialog.dismiss();

                } else {
                    Toast.makeText(mContext, "回复内容不能为空", Toast.LENGTH_SHORT).show();
                }
            }
        });
        commentText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // This changes only the colour: the button is grey up to two characters and orange
                // from three, counting untrimmed text, e.g. "ab" grey, "abc" orange. Sending still
                // depends on the click handler, which rejects only blank text.
                if (TextUtils.isEmpty(s) || s.length() <= 2) {
                    bt_comment.setBackgroundColor(Color.parseColor("#D8D8D8"));
                } else {
                    bt_comment.setBackgroundColor(Color.parseColor("#FFB568"));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        dialog.show();
    }
    /*举报dilog*/
    private void showReportDialog(String commid){
        String[] reportTypes = {"不实信息", "违反内容", "涉黄涉黑", "广告垃圾", "泄漏我的隐私", "其他"};
        ArrayList<String> ReportType = new ArrayList<>();
        for (int i = 0; i < reportTypes.length; i++) {
            ReportType.add(reportTypes[i]);
        }
        dialog = new BottomSheetDialog(mContext);
        View view = LayoutInflater.from(mContext).inflate(R.layout.activity_report, null);
        // Kept in a field; each report dialog replaces it.
        reportst = (ListView) view.findViewById(R.id.reportst);
        ReportListAdapter adapter = new ReportListAdapter(mContext, ReportType);
        reportst.setAdapter(adapter);
        EditText supp_edit = (EditText) view.findViewById(R.id.supp_edit);
        Button report = (Button) view.findViewById(R.id.report);
        report.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The label chosen in the list is read from the adapter's check map; null means
                // nothing is chosen, which shows a toast and keeps the sheet open.
                String type= (String) adapter.getCheck().get("type");//进行判断
                String re_say = supp_edit.getText().toString().trim();
                if(type!=null){
                    if (type.equals("不实信息")){
                        type = "1";
                    } else if (type.equals("违反内容")){
                        type = "2";
                    } else if (type.equals("涉黄涉黑")){
                        type = "3";
                    } else if (type.equals("广告垃圾")){
                        type = "4";
                    } else if (type.equals("泄漏我的隐私")){
                        type = "5";
                    } else if (type.equals("其他")){
                        type = "6";
                    } else {
                        type = "";
                    }
                    // Posts article type "1", with listUser's id as subjectId and User.id as the
                    // reporting userId.
                    addReport("1",null, commid, re_say, listUser.getUserId(),type, User.id);
                    dialog.dismiss();
                }else{
                    Toast.makeText(mContext,"请选择一项",Toast.LENGTH_SHORT).show();
                }


            }
        });
        dialog.setContentView(view);
        dialog.show();
    }
    //点赞
    public void addLike(String accountid,String replyid){
        try {
            JSONObject req = _F.createRequestJsonObj("edu/forum/eduforumreplylike/add", "2");
            req.getJSONObject("params").put("accountid", accountid);
            req.getJSONObject("params").put("replyid", replyid);

            AnsmipHttpConnection httpConn = null;
            httpConn = new AnsmipHttpConnection(mContext, new Handler() {

                @Override
                public void handleMessage(Message msg) {
                    switch (_F.createResponseJsonObj(msg.obj.toString()).getRescode()) {
                        case 200:
                            break;
                    }
                }

            }, new AnsmipWaitingTools(mContext));
            httpConn.postJson(req);
        } catch (Exception e) {

        }
    }
    //取消点赞
    public void deleteLike(String accountid,String replyid){
        try {
            JSONObject req = _F.createRequestJsonObj("edu/forum/eduforumreplylike/deleteByReplyIdAndAccountid", "2");
            req.getJSONObject("params").put("accountid", accountid);
            req.getJSONObject("params").put("replyid", replyid);

            AnsmipHttpConnection httpConn = null;
            httpConn = new AnsmipHttpConnection(mContext, new Handler() {

                @Override
                public void handleMessage(Message msg) {
                    switch (_F.createResponseJsonObj(msg.obj.toString()).getRescode()) {
                        case 200:
                            break;
                    }
                }

            }, new AnsmipWaitingTools(mContext));
            httpConn.postJson(req);
        } catch (Exception e) {

        }
    }
    /*论坛回帖发布内容*/
    public void addComment(String accountid,String chooseInsId,String commendId,String parentid,String postid ,String replyType,String replycontent){
        try {
            JSONObject req = _F.createRequestJsonObj("edu/forum/eduforumreply/add", "2");
            req.getJSONObject("params").put("accountid", accountid);
            req.getJSONObject("params").put("chooseInsId", chooseInsId);
            req.getJSONObject("params").put("commendId", commendId);
            req.getJSONObject("params").put("parentid", parentid);
            req.getJSONObject("params").put("postId", postid);
            req.getJSONObject("params").put("replyType", replyType);
            req.getJSONObject("params").put("replycontent",replycontent);
            AnsmipHttpConnection httpConn = null;
            httpConn = new AnsmipHttpConnection(mContext, new Handler() {

                @Override
                public void handleMessage(Message msg) {
                    // Only code 200 changes the list or shows a toast; other codes are ignored.
                    switch (_F.createResponseJsonObj(msg.obj.toString()).getRescode()) {
                        case 200:
                            Date date = new Date();
                            ExpandGroup comments = new ExpandGroup(
                                    User.accountId,//用户Id
                                    User.headPortrait,//用户头像下载地址
                                    User.userName,//用户昵称
                                    "",//用户学校
                                    replycontent, //分享内容
                                    date,//分享时间
                                    "0" ,//点赞数量
                                    null,//评论回复的人员
                                    false//是否点赞
                            );
                            addTheCommentData(comments);//添加一条数据
                            Toast.makeText(mContext,"评论成功",Toast.LENGTH_SHORT).show();


                            break;
                    }
                }

            }, new AnsmipWaitingTools(mContext));
            httpConn.postJson(req);
        } catch (Exception e) {

        }
    }
    /**
     * Sends the same request as addComment. On code 200 it builds an ExpandItem addressed to
     * elseMan with a null like count, and appends it to group Id through addTheReplyData. Id is
     * the adapter position captured when the reply dialog opened.
     */
    public void addCommenttwo(int Id,String elseMan,String accountid,String chooseInsId,String commendId,String parentid,String postid ,String replyType,String replycontent){
        try {
            JSONObject req = _F.createRequestJsonObj("edu/forum/eduforumreply/add", "2");
            req.getJSONObject("params").put("accountid", accountid);
            req.getJSONObject("params").put("chooseInsId", chooseInsId);
            req.getJSONObject("params").put("commendId", commendId);
            req.getJSONObject("params").put("parentid", parentid);
            req.getJSONObject("params").put("postId", postid);
            req.getJSONObject("params").put("replyType", replyType);
            req.getJSONObject("params").put("replycontent",replycontent);
            AnsmipHttpConnection httpConn = null;
            httpConn = new AnsmipHttpConnection(mContext, new Handler() {

                @Override
                public void handleMessage(Message msg) {
                    switch (_F.createResponseJsonObj(msg.obj.toString()).getRescode()) {
                        case 200:
                            Date date = new Date();
                            ExpandItem comments = new ExpandItem(
                                    User.accountId,//用户Id
                                    User.headPortrait,//用户头像下载地址
                                    User.userName,//用户昵称
                                    elseMan,//被回复人
                                    replycontent, //分享内容
                                    date,//分享时间
                                    null,
                                    false//是否点赞
                            );
                            addTheReplyData(comments,Id);//添加一条数据
                            Toast.makeText(mContext,"回复成功",Toast.LENGTH_SHORT).show();

                            break;
                    }
                }

            }, new AnsmipWaitingTools(mContext));
            httpConn.postJson(req);
        } catch (Exception e) {

        }
    }
    /**
     * Posts the report fields to the report endpoint and shows a success toast only on code 200;
     * other codes and exceptions show nothing.
     */
    public void addReport(String articleType,String chooseInsId,String commendId,String content,String subjectId,String type,String userId){
        try {
            JSONObject req = _F.createRequestJsonObj("cuser/eduforumreport/add", "2");
            req.getJSONObject("params").put("articleType", articleType);
            req.getJSONObject("params").put("chooseInsId", chooseInsId);
            req.getJSONObject("params").put("commendId", commendId);
            req.getJSONObject("params").put("content", content);
            req.getJSONObject("params").put("subjectId", subjectId);
            req.getJSONObject("params").put("type", type);
            req.getJSONObject("params").put("userId",userId);
            AnsmipHttpConnection httpConn = null;
            httpConn = new AnsmipHttpConnection(mContext, new Handler() {

                @Override
                public void handleMessage(Message msg) {
                    switch (_F.createResponseJsonObj(msg.obj.toString()).getRescode()) {
                        case 200:
                            Toast.makeText(mContext,"举报成功", Toast.LENGTH_SHORT).show();
                            break;
                    }
                }

            }, new AnsmipWaitingTools(mContext));
            httpConn.postJson(req);
        } catch (Exception e) {

        }
    }
}
