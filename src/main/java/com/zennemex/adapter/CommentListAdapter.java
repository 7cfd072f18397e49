/*
 * Backs a ListView of top-level comments, each row showing the author, HTML-rendered text, a short
 * date, a like count and a nested list of replies served by its own CommentItemAdapter. Row-level
 * like and more taps go through one shared click listener to an outside MyClickListener, which
 * receives the row index stored in the button tag. Reply-level like, delete, reply, report and
 * profile taps are handled inside getView; they post JSON requests through AnsmipHttpConnection
 * and apply the results in Handler callbacks. The comment list is held by reference and changed in
 * place by the add and delete methods and by those callbacks, each followed by
 * notifyDataSetChanged. A reply goes from the more popup to addElseComment, then addCommenttwo,
 * then addTheReplyData; a report goes from the more popup to showReportDialog, then addReport.
 */
package com.zennemex.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.zennemex.community.adapter.CommentItemAdapter;
import com.zennemex.community.adapter.ReportListAdapter;
import com.zennemex.community.entity.ExpandGroup;
import com.zennemex.community.entity.ExpandItem;
import com.zennemex.community.util.CircleImageView;
import com.zennemex.community.util.CommonUtil;
import com.zennemex.community.util.MImageGetter;
import com.zennemex.community.util.MyListView;
import com.zennemex.core.GetCzz;
import com.zennemex.institutions.CategoryMap;
import com.zennemex.loginandregister.localpreservation.User;
import com.zennemex.myapplication.util.CustomProgressDialog;
import com.zennemex.util._F;
import com.zennemex.util._M;
import com.zennemex.util.http.AnsmipHttpConnection;
import com.zennemex.util.waiting.AnsmipWaitingTools;
import com.example.coffee.R;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

//评论的适配器
public class CommentListAdapter extends BaseAdapter {

    /**
     * Held by reference, not copied, so rows added or removed here are also seen by whoever passed
     * the list in.
     */
    private ArrayList<ExpandGroup> list;
    /**
     * Only consulted by getCount when there are more than three comments.
     */
    private int skill;
    private Context mContext;
    private LayoutInflater mInflater;
    private String id;      //帖子id
    private String articleType;
    /**
     * Holds the reply popup most recently opened from a more tap; each tap replaces it, and the
     * touch listener sets it back to null.
     */
    private PopupWindow popupWindow;
    /**
     * Reassigned on every getView call, so it holds the reply adapter of the row that was bound
     * last.
     */
    private CommentItemAdapter commentItemAdapter;
    /**
     * Created once per adapter and shown only around reply like and unlike requests; outside taps
     * cannot close it.
     */
    private CustomProgressDialog progressDialog;
    /**
     * Shared by the reply input sheet and the report sheet; opening either one replaces the
     * previous reference.
     */
    private BottomSheetDialog dialog;
    private ListView reportst;

    /**
     * 构造方法
     *
     * @param list       数据、
     * @param mContext   上下文
     * @param skill      评论多于3条时：1代表只显示3条、2代表全部显示
     * @param id         帖子id
     * @param articleType 文章类型
     */
    public CommentListAdapter(ArrayList<ExpandGroup> list, Context mContext, int skill, String id, String articleType) {
        super();
        this.mInflater = LayoutInflater.from(mContext);
        this.mContext = mContext;
        this.list = list;
        this.skill = skill;
        this.id = id;
        this.articleType = articleType;
        progressDialog = new CustomProgressDialog(mContext, R.style.progressDialog); //进度条
        progressDialog.setCanceledOnTouchOutside(false);
    }


    @Override
    public int getCount() {
        // Example: with 5 comments, skill 1 gives 3 rows, skill 2 gives 5, and any other skill
        // gives 0; with 3 or fewer comments skill is ignored, so 2 comments give 2 rows.
        if (list.size() > 3) {
            switch (skill) {
                case 1:
                    return 3;
                case 2:
                    return list.size();
                default:
                    return 0;
            }
        } else {
            return list.size();
        }
    }

    @Override
    public Object getItem(int position) {
        // Returns the boxed position, not the ExpandGroup, so callers that need the data must
        // index the list themselves.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Safe to index because getCount never reports more rows than the list holds.
        final ExpandGroup expandGroup = list.get(position);
        ViewHolder holder;
        // Reuses the recycled row and its cached ViewHolder when one exists; only a new row is
        // inflated and tagged.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.comment_list_item, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        if (expandGroup != null) {
            //用户头像
            Glide.with(mContext).load("https://files.example/" + expandGroup.getComm_portrait()).into(holder.comm_portrait);
            //名字
            holder.comm_name.setText(expandGroup.getComm_name());
            //学校名
            holder.comm_school.setText(expandGroup.getComm_school());
            //文本内容
            holder.comm_share.setText(Html.fromHtml(expandGroup.getComm_share(), new MImageGetter(holder.comm_share, mContext), null));

            // Shows month, day, hour and minute without the year, in the default locale and time
            // zone; DateFormat.format(Object) accepts only a Date or a Number.
            SimpleDateFormat simpleDateFormat=new SimpleDateFormat("MM-dd HH:mm");
            String comm_date=simpleDateFormat.format(expandGroup.getComm_date());
            //日期
            holder.comm_date.setText(comm_date);
            //点赞数量
            holder.commkeNum.setText(expandGroup.getCommkeNum());
            //是否点赞
            if (expandGroup.isFlag()) {
                // Both branches set the background, because a recycled row would otherwise keep
                // the previous comment's like icon.
                holder.commked.setBackgroundResource(R.drawable.liked_img2);
            } else {
                holder.commked.setBackgroundResource(R.drawable.liked_img1);
            }
            //更多按钮
            holder.comm_more.setOnClickListener(mOnClickListener);
            // The tags carry the row index that mOnClickListener reads back; they are set on every
            // bind so a recycled button reports its current row.
            holder.commked.setOnClickListener(mOnClickListener);
            holder.comm_more.setTag(position);
            holder.commked.setTag(position);

            //回复列表设置适配器
            commentItemAdapter = new CommentItemAdapter(expandGroup.getList(), mContext);
            // A fresh reply adapter is built on each bind from this comment's reply list.
            holder.item_list.setAdapter(commentItemAdapter);
            // The callbacks below capture this bind's position; each sid they receive is an index
            // into list.get(position).getList().
            commentItemAdapter.setOnClickListener(new CommentItemAdapter.MyClickListener() {
                @Override
                public void onClick(View v) {
                }

                @Override
                public void like(BaseAdapter adapter, View view, final int sid) {       //点赞按钮
                    // A null or empty user id leads to a login prompt; a logged-in user with an
                    // empty source only gets a no-permission toast.
                    if (GetCzz.getUserId(mContext) == null || GetCzz.getUserId(mContext).equals("")) {
                        CategoryMap.showLogin(mContext, "您未登录，无法点赞，是否登录");
                    } else {
                        if (GetCzz.getUserSource(mContext) == null || GetCzz.getUserSource(mContext).equals("")) {
                            Toast.makeText(mContext, "您无权限", Toast.LENGTH_LONG).show();
                        } else {
                            // The reply's current flag picks unlike or like; the flag and counter
                            // change only after the server answers with rescode 200.
                            if (list.get(position).getList().get(sid).isFlag()) {
                                //取消点赞操作
                                try {
                                    // The progress dialog is closed when the handler receives a
                                    // response, or when building the request fails.
                                    progressDialog.show();
                                    // _F builds the request envelope; account and reply ids go
                                    // into its nested "params" object.
                                    JSONObject params = _F.createRequestJsonObj("edu/forum/eduforumreplylike/deleteByReplyIdAndAccountid", "2");
                                    params.getJSONObject("params").put("accountid", GetCzz.getUserId(mContext));
                                    params.getJSONObject("params").put("replyid", list.get(position).getList().get(sid).getId());
                                    // A no-argument Handler binds to the current thread's Looper,
                                    // so the callback runs on the UI thread where the list and
                                    // adapters can be changed.
                                    Handler handler = new Handler() {
                                        public void handleMessage(Message msg) {
                                            progressDialog.cancel();
                                            _M m = _F.createResponseJsonObj(msg.obj.toString());
                                            //取消点赞
                                            if (m.getRescode() == 200) {
                                                list.get(position).getList().get(sid).setFlag(false);
                                                // The like count is stored as a String; it is
                                                // parsed, decremented and stored back, so "7"
                                                // becomes "6". A non-numeric value makes
                                                // Integer.valueOf throw.
                                                int num = Integer.valueOf(list.get(position).getList().get(sid).getItemkeNum());
                                                list.get(position).getList().get(sid).setItemkeNum(String.valueOf(num - 1));
                                                commentItemAdapter.notifyDataSetChanged();
                                                // Both the reply adapter and this adapter are
                                                // refreshed, so the reply row and the outer row both
                                                // redraw.
                                                notifyDataSetChanged();
                                            }
                                        }
                                    };
                                    new AnsmipHttpConnection(mContext, handler, new AnsmipWaitingTools(mContext)).postJson(params);
                                } catch (Exception e) {
                                    // Closes the dialog when building or sending the request
                                    // throws, so it is not left on screen.
                                    progressDialog.cancel();
                                    e.printStackTrace();
                                }
                            } else {
                                //点赞操作
                                try {
                                    progressDialog.show();
                                    // Mirrors the unlike path with the add endpoint; on rescode
                                    // 200 the flag becomes true and "4" becomes "5".
                                    JSONObject params = _F.createRequestJsonObj("edu/forum/eduforumreplylike/add", "2");
                                    params.getJSONObject("params").put("accountid", GetCzz.getUserId(mContext));
                                    params.getJSONObject("params").put("replyid", list.get(position).getList().get(sid).getId());
                                    Handler handler = new Handler() {
                                        public void handleMessage(Message msg) {
                                            progressDialog.cancel();
                                            _M m = _F.createResponseJsonObj(msg.obj.toString());
                                            //点赞
                                            if (m.getRescode() == 200) {
                                                list.get(position).getList().get(sid).setFlag(true);
                                                int num = Integer.valueOf(list.get(position).getList().get(sid).getItemkeNum());
                                                list.get(position).getList().get(sid).setItemkeNum(String.valueOf(num + 1));
                                                commentItemAdapter.notifyDataSetChanged();
                                                notifyDataSetChanged();
                                            }
                                        }
                                    };
                                    new AnsmipHttpConnection(mContext, handler, new AnsmipWaitingTools(mContext)).postJson(params); //点赞
                                } catch (Exception e) {
                                    progressDialog.cancel();
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                }

                @Override
                public void more(BaseAdapter adapter, View view, final int sid) {       //更多按钮
                    // Even viewing the popup requires a logged-in user id.
                    if (GetCzz.getUserId(mContext) == null || GetCzz.getUserId(mContext).equals("")) {
                        CategoryMap.showLogin(mContext, "您未登录，无法操作，是否登录");
                    } else {
                        View contentView;
                        // The owner of the reply gets the layout that has a delete entry; everyone
                        // else gets the layout without one.
                        if (list.get(position).getList().get(sid).getAccountid().equals(GetCzz.getUserId(mContext))) {
                            contentView = LayoutInflater.from(mContext).inflate(R.layout.activity_more_de, null, false);
                            TextView more_delect = contentView.findViewById(R.id.more_delect);
                            more_delect.setOnClickListener(new View.OnClickListener() {         //删除评论
                                @Override
                                public void onClick(View v) {
                                    popupWindow.dismiss();
                                    // Dismisses first, then sends the delete; the reply is removed
                                    // only when the server confirms.
                                    deleteItemCommentData(position, sid);
                                }
                            });
                        } else {
                            contentView = LayoutInflater.from(mContext).inflate(R.layout.activity_more, null, false);
                        }
                        // The focusable flag lets outside taps and the back key close the popup.
                        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
                        // Anchored to the item_more view inside the tapped reply row and shifted
                        // 100 pixels to the left.
                        popupWindow.showAsDropDown(view.findViewById(R.id.item_more), -100, 0);
                        // Any touch on the popup content closes it and clears the field; returning
                        // false leaves the event unconsumed.
                        contentView.setOnTouchListener(new View.OnTouchListener() {
                            @Override
                            public boolean onTouch(View v, MotionEvent event) {
                                if (popupWindow != null && popupWindow.isShowing()) {
                                    popupWindow.dismiss();
                                    popupWindow = null;
                                }
                                return false;
                            }
                        });
                        // Both popup layouts must contain more_say and more_report, since they are
                        // looked up whichever layout was inflated.
                        TextView more_say = contentView.findViewById(R.id.more_say);
                        TextView more_report = contentView.findViewById(R.id.more_report);

                        //回复
                        more_say.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                popupWindow.dismiss();

                                // replyType "2" is sent: the new reply answers the thread's reply (commendId) in
                                // the comment's thread (parentid), labelled with that reply's author.
                                addElseComment(list.get(position).getList().get(sid).getId(), list.get(position).getId(), id, "2", list.get(position).getList().get(sid).getItem_name(), position);
                                // Runs as soon as the sheet opens; the new reply is appended later
                                // by addTheReplyData once the server accepts it.
                                notifyDataSetChanged();
                            }
                        });
                        //举报
                        more_report.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                popupWindow.dismiss();
                                // Reports the reply's id, along with the article type this adapter
                                // was built with.
                                showReportDialog(list.get(position).getList().get(sid).getId(), articleType);         //举报
                            }
                        });
                    }
                }

                @Override
                public void oneJump(BaseAdapter adapter, View view, final int position2) {        //评论名称
                    // Opens the reply author's card with the first institution id, only when the
                    // author id is present.
                    if(list.get(position).getList().get(position2).getAccountid()!=null){
                        CommonUtil.JumpMeCard(list.get(position).getList().get(position2).getAccountid(), list.get(position).getList().get(position2).getChooseInsId1(),mContext);
                    }
                }

                @Override
                public void twoJump(BaseAdapter adapter, View view, final int position2) { //回复名称
                    // Opens the card of the account being replied to, using the second institution
                    // id.
                    if(list.get(position).getList().get(position2).getBecommentedAccountId()!=null){
                        CommonUtil.JumpMeCard(list.get(position).getList().get(position2).getBecommentedAccountId(), list.get(position).getList().get(position2).getChooseInsId2(),mContext);
                    }
                }
            });
        }

        return convertView;
    }

    //评论的类
    class ViewHolder {
        /**
         * Each view is looked up once per inflated row and reused on later binds.
         */
        private CircleImageView comm_portrait;  //用户头像
        private TextView comm_name;      //用户名
        private TextView comm_school;    //用户学校
        private Button comm_more;       //更多（删除、回复、举报...）
        private TextView comm_share;     //评论内容
        private TextView comm_date;      //日期
        private TextView commkeNum;      //点赞数
        private Button commked;          //点赞/取消
        private MyListView item_list;    //回复列表

        public ViewHolder(View itemView) {
            comm_portrait = itemView.findViewById(R.id.comm_portrait);
            comm_name = itemView.findViewById(R.id.comm_name);
            comm_school = itemView.findViewById(R.id.comm_school);
            comm_more = itemView.findViewById(R.id.comm_more);
            comm_share = itemView.findViewById(R.id.comm_share);
            comm_date = itemView.findViewById(R.id.comm_date);
            commkeNum = itemView.findViewById(R.id.commkeNum);
            commked = itemView.findViewById(R.id.commked);
            item_list = itemView.findViewById(R.id.item_list);
        }
    }

    /**
     * Without a registered listener, row-level more and like taps do nothing, because of the null
     * check in mOnClickListener.
     */
    public void setOnClickListener(MyClickListener myClickListener) {
        this.myListener = myClickListener;
    }

    private MyClickListener myListener;

    /**
     * Extends View.OnClickListener, so implementers must also supply onClick, which this adapter
     * does not call.
     */
    public interface MyClickListener extends View.OnClickListener {
        void like(BaseAdapter commentListAdapter, View view, int position);     //点赞按钮

        void more(BaseAdapter commentListAdapter, View view, int position);     //更多按钮
    }

    /**
     * One instance serves every row; the view id picks the action and the tag picks the row.
     */
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            if (myListener != null) {
                // The tag is the Integer set when the row was bound.
                int position = (Integer) v.getTag();
                // Only the more and like button ids are routed; any other id is ignored.
                switch (v.getId()) {
                    case R.id.comm_more:            //更多按钮
                        myListener.more(CommentListAdapter.this, v, position);
                        break;
                    case R.id.commked:              //点赞按钮
                        myListener.like(CommentListAdapter.this, v, position);
                        break;
                }
            }
        }
    };


    /**
     * 添加评论
     */
    public void addTheCommentData(ExpandGroup expandGroup) {
        // A null comment is rejected; others are appended at the end, and with skill 1 and more
        // than three comments the new row is not shown.
        if (expandGroup == null) {
            throw new IllegalArgumentException("评论数据为空!");
        }
        list.add(expandGroup);
        notifyDataSetChanged();
    }


    /**
     * 删除第position条评论
     */
    public void deleteTheCommentData(int position) {
        // Removes by index; an index outside the list makes ArrayList throw
        // IndexOutOfBoundsException.
        list.remove(position);
        notifyDataSetChanged();
    }


    /**
     * 删除评论
     */
    public void deleteItemCommentData(final int position, final int position2) {
        try {
            // The reply id goes in the endpoint's query string, not in the params object.
            JSONObject params = _F.createRequestJsonObj("edu/forum/eduforumreply/delete?id=" + list.get(position).getList().get(position2).getId(), "2");
            Handler mHander = new Handler() {
                public void handleMessage(Message msg) {
                    _M m = _F.createResponseJsonObj(msg.obj.toString());
                    // A null response or null data shows the service-error toast; data with a code
                    // other than 200 changes nothing and shows nothing.
                    if (m != null && m.getData() != null) {
                        if (m.getRescode() == 200) {
                            // Removes by the index captured when the popup was built, then redraws
                            // the rows.
                            list.get(position).getList().remove(position2);  //删除数据
                            notifyDataSetChanged();
                            Toast.makeText(mContext, "删除成功", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(mContext, "服务异常", Toast.LENGTH_LONG).show();
                    }
                }
            };
            new AnsmipHttpConnection(mContext, mHander, new AnsmipWaitingTools(mContext)).postJson(params);
        } catch (Exception e) {

        }
    }

    /**
     * 添加回复
     */
    public void addTheReplyData(ExpandItem expandItem, int position) {
        if (expandItem == null) {
            throw new IllegalArgumentException("回复数据为空!");
        }
        // Creates the reply list on first use when the comment has none yet.
        if (list.get(position).getList() != null) {
            list.get(position).getList().add(expandItem);
        } else {
            ArrayList<ExpandItem> itemList = new ArrayList<>();
            itemList.add(expandItem);
            list.get(position).setList(itemList);
        }
        notifyDataSetChanged();
    }


    /**
     * 回复评论/评论回复
     */
    private void addElseComment(final String commendId, final String parentid, final String postId, final String replyType, final String elseName, final int position) {
        // A new sheet is built on every call and stored in the shared dialog field.
        dialog = new BottomSheetDialog(mContext, R.style.BottomSheetEdit);
        View commentView = LayoutInflater.from(mContext).inflate(R.layout.dialog_edit, null);
        final EditText edit_text = commentView.findViewById(R.id.edit_text);
        //输入框获得焦点时弹出软键盘
        edit_text.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            // Requests an always-visible soft keyboard on any focus change, whether focus was
            // gained or lost.
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                //打开软键盘
                dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
            }
        });
        //获取焦点让其尽快弹出
        edit_text.requestFocus();
        // Input is trimmed first; empty or whitespace-only text keeps the sheet open and shows a
        // toast.
        Button determine = commentView.findViewById(R.id.determine);
        determine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String comment = edit_text.getText().toString().trim();
                if (!TextUtils.isEmpty(comment)) {
                    // The request is asynchronous, so the sheet closes before the server answers.
                    addCommenttwo(commendId, parentid, postId, comment, replyType, elseName, position);
                    dialog.dismiss();
                } else {
                    Toast.makeText(mContext, "内容不能为空", Toast.LENGTH_SHORT).show();
                }

            }
        });
        dialog.setContentView(commentView);
        dialog.show();
    }


    /**
     * 添加评论
     */
    public void addCommenttwo(String commendId, String parentid, String postId, final String replycontent, String replyType, final String elseName, final int position) {
        try {
            // The institution id is sent as an empty string; the other fields come from the caller
            // and the logged-in user.
            JSONObject params = _F.createRequestJsonObj("edu/forum/eduforumreply/add", "2");
            params.getJSONObject("params").put("accountid", GetCzz.getUserId(mContext));
            params.getJSONObject("params").put("chooseInsId", "");
            params.getJSONObject("params").put("commendId", commendId);
            params.getJSONObject("params").put("parentid", parentid);
            params.getJSONObject("params").put("postId", postId);
            params.getJSONObject("params").put("replyType", replyType);
            params.getJSONObject("params").put("replycontent", replycontent);
            Handler mHander = new Handler() {
                public void handleMessage(Message msg) {
                    _M m = _F.createResponseJsonObj(msg.obj.toString());
                    if (m != null && m.getData() != null) {
                        if (m.getRescode() == 200) {
                            try {
                                // The response data must parse as JSON with "accountid" and "id";
                                // if either is missing, JSONException is caught and no reply is
                                // added, even though the server accepted it.
                                JSONObject obj = new JSONObject(m.getData().toString());
                                String accountid = obj.getString("accountid");
                                String id = obj.getString("id");
                                Date date = new Date();
                                // Builds the local reply from the static User name and portrait,
                                // the replied-to name, the current time, a like count of "0" and
                                // an unliked flag.
                                ExpandItem expandItem = new ExpandItem(id, User.headPortrait, User.userName, elseName, replycontent, date, "0", false, accountid);
                                addTheReplyData(expandItem, position);
                                Toast.makeText(mContext, "评论成功", Toast.LENGTH_SHORT).show();
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    } else {
                        Toast.makeText(mContext, "服务异常", Toast.LENGTH_LONG).show();
                    }
                }
            };
            new AnsmipHttpConnection(mContext, mHander, new AnsmipWaitingTools(mContext)).postJson(params);
        } catch (Exception e) {

        }
    }

    /***
     * 举报弹出框
     */
    private void showReportDialog(final String commentId, final String articleType) {
        // The order of these six reasons matches the type codes "1" to "6" assigned on submit.
        String[] rs = {"不实信息", "违反内容", "涉黄涉黑", "广告垃圾", "泄漏我的隐私", "其他"};
        ArrayList<String> reportS = new ArrayList<>();
        for (int i = 0; i < rs.length; i++) {
            reportS.add(rs[i]);
        }
        dialog = new BottomSheetDialog(mContext);
        View view = LayoutInflater.from(mContext).inflate(R.layout.activity_report, null);
        reportst = view.findViewById(R.id.reportst);
        final ReportListAdapter reportListAdapter = new ReportListAdapter(mContext, reportS);
        reportst.setAdapter(reportListAdapter);
        final EditText supp_edit = view.findViewById(R.id.supp_edit);
        Button report = view.findViewById(R.id.report);
        report.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The report adapter's check map holds the chosen reason under "type"; null means
                // no reason was picked.
                String data = (String) reportListAdapter.getCheck().get("type");
                if (data != null) {
                    //补充说明在提交时读取
                    String elseName = supp_edit.getText().toString().trim();
                    // Each reason maps to its position in rs plus one; for example the fourth
                    // reason gives "4". An unmatched reason leaves an empty type.
                    String type = "";
                    if (data.equals("不实信息")) {
                        type = "1";
                    } else if (data.equals("违反内容")) {
                        type = "2";
                    } else if (data.equals("涉黄涉黑")) {
                        type = "3";
                    } else if (data.equals("广告垃圾")) {
                        type = "4";
                    } else if (data.equals("泄漏我的隐私")) {
                        type = "5";
                    } else if (data.equals("其他")) {
                        type = "6";
                    }
                    // No institution id is sent; the post id becomes subjectId and the extra text
                    // becomes content.
                    addReport(articleType, null, commentId, elseName, id, type, GetCzz.getUserId(mContext));
                    dialog.dismiss();
                } else {
                    Toast.makeText(mContext, "请选择一项", Toast.LENGTH_SHORT).show();
                }
            }
        });
        dialog.setContentView(view);
        dialog.show();
    }


    /**
     * 添加举报
     */
    public void addReport(String articleType, String chooseInsId, String commendId, String content, String subjectId, String type, String userId) {
        try {
            // All seven fields go into the nested params object, including any null values passed
            // in.
            JSONObject params = _F.createRequestJsonObj("cuser/eduforumreport/add", "2");
            params.getJSONObject("params").put("articleType", articleType);
            params.getJSONObject("params").put("chooseInsId", chooseInsId);
            params.getJSONObject("params").put("commendId", commendId);
            params.getJSONObject("params").put("content", content);
            params.getJSONObject("params").put("subjectId", subjectId);
            params.getJSONObject("params").put("type", type);
            params.getJSONObject("params").put("userId", userId);
            Handler mHander = new Handler() {
                public void handleMessage(Message msg) {
                    _M m = _F.createResponseJsonObj(msg.obj.toString());
                    // Only rescode 200 shows the under-review toast; any other code gives no
                    // feedback.
                    if (m.getRescode() == 200) {
                        Toast.makeText(mContext, "正在审核！感谢您做的一切", Toast.LENGTH_SHORT).show();
                    }
                }
            };
            new AnsmipHttpConnection(mContext, mHander, new AnsmipWaitingTools(mContext)).postJson(params);
        } catch (Exception e) {

        }
    }

}
