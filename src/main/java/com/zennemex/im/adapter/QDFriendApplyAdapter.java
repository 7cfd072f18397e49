package com.zennemex.im.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.zennemex.core.GetCzz;
import com.zennemex.im.holder.ViewHolder;
import com.zennemex.im.util.QDIconUtil;
import com.zennemex.im.widget.MyAdapter;
import com.zennemex.util._F;
import com.zennemex.util._M;
import com.zennemex.util.http.AnsmipHttpConnection;
import com.zennemex.util.waiting.AnsmipWaitingTools;
import com.example.coffee.R;
import com.eldanix.base.QDClient;
import com.eldanix.base.bean.QDApply;
import com.eldanix.base.callback.QDResultCallBack;
import com.eldanix.base.database.QDApplyDao;
import com.eldanix.base.util.QDUtil;

import java.util.List;

import org.json.JSONObject;

/**
 * Adapter for friend and group join requests. Type 0 is a friend request and any other type a
 * group request. Status 0 is pending and shows buttons, 1 agreed, 3 blocked, and any other status
 * is shown as refused.
 */
public class QDFriendApplyAdapter extends MyAdapter<QDApply> {

    public QDFriendApplyAdapter(Context context, int resLayout) {
        super(context, resLayout);
    }

    @Override
    public void convert(ViewHolder holder, final QDApply item, final int position) {

        holder.setImageBitmap(R.id.iv_icon, QDIconUtil.getInstance().createNameAvatar(context, item.getId(), item.getName()));
        if (item.getType() == 0) {
            holder.setText(R.id.tv_name, item.getName());
        }else {
            // A group request shows the applicant name together with the extra data through the
            // joint_group_title format.
            holder.setText(R.id.tv_name, String.format(context.getString(R.string.joint_group_title), item.getName(), item.getExtData()));
        }

        holder.setText(R.id.tv_subname, item.getValidation());
        int status =item.getStatus();
        if (status == 0) {
            holder.setVisible(R.id.btn_agree, View.VISIBLE);
            holder.setVisible(R.id.btn_refuse, View.VISIBLE);
            holder.setVisible(R.id.btn_block, View.GONE);
            holder.setVisible(R.id.tv_done, View.GONE);
            // The listeners capture the item and the position at bind time. Status 1 agrees and 2
            // refuses.
            holder.setOnClickListener(R.id.btn_agree, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (item.getType() == 0) {
                        dealInvite(item.getId(), 1, position);
                    }else{
                        dealGroupInvite(item.getId(), item.getTargetId(), 1, position);
                    }
                }
            });
            holder.setOnClickListener(R.id.btn_refuse, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (item.getType() == 0) {
                        dealInvite(item.getId(), 2, position);
                    }else{
                        dealGroupInvite(item.getId(), item.getTargetId(), 2, position);
                    }
                }
            });
            holder.setOnClickListener(R.id.btn_block, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (item.getType() == 0) {
                        addBlack(item.getId(), position);
                    }else{
                        addGroupBlack(item.getId(), item.getTargetId(), position);
                    }
                }
            });
        }else {
            // A handled request shows only the result text.
            holder.setVisible(R.id.btn_agree, View.GONE);
            holder.setVisible(R.id.btn_refuse, View.GONE);
            holder.setVisible(R.id.btn_block, View.GONE);
            holder.setVisible(R.id.tv_done, View.VISIBLE);
            if (status == 1){
                holder.setText(R.id.tv_done,context.getResources().getString(R.string.had_agree));
            }else if (status == 3){
                holder.setText(R.id.tv_done,context.getResources().getString(R.string.had_block));
            }else{
                holder.setText(R.id.tv_done,context.getResources().getString(R.string.had_refuse));
            }
        }
    }

    /**
     * 处理申请
     * @param id
     * @param status
     * @param position
     */
    private void dealInvite(String id, final int status, final int position){
        // A refusal goes straight to the friend manager. An agreement first goes through
        // verfriend, which checks with the server before accepting.
        if (status == 2) {
            QDClient.getInstance().getFriendManager().dealInvite(id, status, "", new QDResultCallBack() {
                @Override
                public void onError(String error) {
                    QDUtil.showToast(context, "操作失败: " + error);
                }
                @Override
                public void onSuccess(Object result) {

                    updateInvite(position, status);
                }
            });
        }else{
        verfriend(id,status, position);
        }
    }

    /**
     * 入群申请处理
     * @param id
     * @param groupId
     * @param status
     * @param position
     */
    private void dealGroupInvite(final String id, final String groupId, final int status, final int position){
        // Group requests are agreed or refused directly, with no server check.
        QDClient.getInstance().getGroupManager().dealInvite(id, groupId, status, "", new QDResultCallBack() {
            @Override
            public void onError(String error) {
                QDUtil.showToast(context, "操作失败: " + error);
            }

            @Override
            public void onSuccess(Object result) {
                updateInvite(position, status);
            }
        });

    }

    /**
     * 群组加入黑名单
     * @param id
     * @param groupId
     * @param position
     */
    private void addGroupBlack(final String id, final String groupId, final int position){
        // Blocks the applicant in the group. On error the row stays pending.
        QDClient.getInstance().getGroupManager().setBlock(groupId, id, new QDResultCallBack() {
            @Override
            public void onSuccess(Object result) {
                updateInvite( position,3);
                // Updates the row first, then the stored request, both to status 3.
                QDApplyDao.getInstance().setGroupApplyStatus(id, groupId,3);
            }

            @Override
            public void onError(String error) {

            }
        });
    }

    /**
     * 把用户加入黑名单
     * @param id
     * @param position
     */
    private void addBlack(final String id, final int position){
        // On error the row stays pending.
        QDClient.getInstance().getFriendManager().setBlack(id, new QDResultCallBack() {
            @Override
            public void onSuccess(Object result) {
                updateInvite( position,3);
                QDApplyDao.getInstance().setFriendApplyStatus(id,3);
            }

            @Override
            public void onError(String error) {

            }
        });
    }

    /**
     * 更新邀请列表
     * @param position
     * @param status
     */
    private void updateInvite(int position, int status){
        // Puts the same item back at the same index with the new status, so convert redraws it as
        // handled. The position is the one captured at bind time.
        List<QDApply> list = getDataList();
        QDApply apply = getItem(position);
        apply.setStatus(status);
        list.remove(position);
        list.add(position, apply);
        notifyDataSetChanged();
    }

   /**
    * Makes two chained requests. The first looks up the account by IM account. The second verifies
    * the friendship using both sides' account types. Only a result of "ok" accepts the invite,
    * updates the row and then calls addFriend. A lookup without imType, or any other result,
    * leaves the request pending.
    */
   public void verfriend(final String imAccount,final int status, final int position){
        try {
            JSONObject js= _F.createRequestJsonObj("im/common/queryUserInfoByImAccount","2");
            // The lookup passes the account as a query string under "canshu" and is sent with
            // postJsonbyString. The follow-up request fills "params" and uses postJson.
            js.put("canshu","imAccount="+imAccount);

            AnsmipHttpConnection ansmipHttpConnection=new AnsmipHttpConnection(context, new Handler(){
                public void handleMessage(Message msg){

                    try {
                        _M res= _F.createResponseJsonObj(msg.obj.toString());
                        if (res!=null&&res.getData() != null) {
                            JSONObject json = res.getData();
                            // A missing imType, or the literal text "null", ends the chain with no
                            // message to the user.
                            if (json.has("imType")&&!json.getString("imType").equals("null")) {

                                String nt=json.getString("imType");
                                String insId="";
                                String friendInsId="";
                                String accountId=json.getString("accountId");
                                // Institution info is optional; without it friendInsId stays
                                // empty.
                                if (json.has("institutionInfo")&&!json.getString("institutionInfo").equals("null")){

                                       JSONObject objects= (JSONObject) json.get("institutionInfo");

                                       if(objects.has("insId"))
                                       friendInsId=objects.getString("insId");
                                    }

                                String imAccountType="3";
                                String	imFriendAccountType="";
                                // Maps the friend's type: user to 1, inst to 2, imak to 3. Any
                                // other value sends an empty type.
                                if(nt.equals("user")){
                                    imFriendAccountType="1";
                                }else if(nt.equals("inst")){
                                    imFriendAccountType="2";
                                }else if(nt.equals("imak")){
                                    imFriendAccountType="3";
                                }

                                String userSource2 = GetCzz.getUserSource2(context);

                                String imakSource = GetCzz.getImakSource(context);

                                // The own account type comes from the stored user source. "1"
                                // gives 1 with no insId. "2" gives 3 with an empty insId when
                                // imakSource is "4", otherwise 2 with the stored institution id.
                                // Anything else sends an empty type and an empty insId.
                                if(userSource2.equals("1")){
                                    imAccountType="1";

                                }else if(userSource2.equals("2")){
                                    if(imakSource.equals("4")){
                                        imAccountType="3";
                                        insId="";
                                    }else{
                                        insId = GetCzz.getInstId(context);
                                        imAccountType="2";
                                    }

                                }else{
                                    imAccountType="";
                                    insId="";
                                }

                                // 账号类型：1 user，2 inst，3 imak
                                JSONObject js = _F.createRequestJsonObj("cuser/edufriendship/verifyFriends", "2");
                                js.getJSONObject("params").put("friendInsId", friendInsId);
                                js.getJSONObject("params").put("friendUserId",accountId);
                                js.getJSONObject("params").put("imAccountType",imAccountType);
                                js.getJSONObject("params").put("imFriendAccountType",imFriendAccountType);
                                js.getJSONObject("params").put("insId",insId);
                                js.getJSONObject("params").put("userId", GetCzz.getUserId(context));
                                new AnsmipHttpConnection(context, new Handler(){
                                    public void handleMessage(Message msg) {


                                        _M res = _F.createResponseJsonObj(msg.obj.toString());

                                        if("ok".equals(res.getResult())){
                                            // The IM accept happens only after the server has
                                            // verified the friendship.
                                            QDClient.getInstance().getFriendManager().dealInvite(imAccount, status, "", new QDResultCallBack() {
                                                @Override
                                                public void onError(String error) {
                                                    QDUtil.showToast(context, "操作失败: " + error);
                                                }
                                                @Override
                                                public void onSuccess(Object result) {

                                                    updateInvite(position, status);
                                                    // Registers the friendship on the server after the
                                                    // IM accept has succeeded.
                                                    addFriend(imAccount);
                                                }
                                            });
                                        }


                                    }
                                }, new AnsmipWaitingTools(context)).postJson(js);
                            }




                        }
                    } catch (Exception e) {
                        // Failures are only printed; the user sees no message.
                        e.printStackTrace();
                    }
                }
            }, new AnsmipWaitingTools(context));
            ansmipHttpConnection.postJsonbyString(js);
        } catch (Exception e) {
            e.printStackTrace();
        }



    }


    /**
     * Repeats the lookup and type mapping from verfriend, then posts to the friendship add
     * endpoint. The response does not change the list.
     */
    public void addFriend(final String imAccount){
        try {

            JSONObject reqJsonObj = _F.createRequestJsonObj("im/common/queryUserInfoByImAccount", "2");
            reqJsonObj.put("canshu", "imAccount="+imAccount);
            AnsmipHttpConnection ah = new AnsmipHttpConnection(context, new Handler() {
                @Override
                public void handleMessage(Message msg) {



                    try {
                        _M res = _F.createResponseJsonObj(msg.obj.toString());
                        if (res!=null&&res.getData() != null) {
                            JSONObject json = res.getData();
                            if (json.has("imType")&&!json.getString("imType").equals("null")) {

                                String nt=json.getString("imType");
                                String insId="";
                                String friendInsId="";
                                String accountId=json.getString("accountId");
                                if (json.has("institutionInfo")&&!json.getString("institutionInfo").equals("null")){

                                    JSONObject objects= (JSONObject) json.get("institutionInfo");

                                    if(objects.has("insId"))
                                        friendInsId=objects.getString("insId");
                                }

                                // Keep this mapping in step with verfriend so that both calls send
                                // the same account types.
                                String imAccountType="3";
                                String	imFriendAccountType="";
                                if(nt.equals("user")){
                                    imFriendAccountType="1";
                                }else if(nt.equals("inst")){
                                    imFriendAccountType="2";
                                }else if(nt.equals("imak")){
                                    imFriendAccountType="3";
                                }

                                String userSource2 = GetCzz.getUserSource2(context);

                                String imakSource = GetCzz.getImakSource(context);

                                if(userSource2.equals("1")){
                                    imAccountType="1";

                                }else if(userSource2.equals("2")){
                                    if(imakSource.equals("4")){
                                        imAccountType="3";
                                        insId="";
                                    }else{
                                        insId = GetCzz.getInstId(context);
                                        imAccountType="2";
                                    }

                                }else{
                                    imAccountType="";
                                    insId="";
                                }

                                // 账号类型：1 user，2 inst，3 imak
                                JSONObject js = _F.createRequestJsonObj("cuser/edufriendship/add", "2");
                                js.getJSONObject("params").put("friendInsId", friendInsId);
                                js.getJSONObject("params").put("friendUserId",accountId);
                                js.getJSONObject("params").put("imAccountType",imAccountType);
                                js.getJSONObject("params").put("imFriendAccountType",imFriendAccountType);
                                js.getJSONObject("params").put("insId",insId);
                                js.getJSONObject("params").put("userId", GetCzz.getUserId(context));
                                new AnsmipHttpConnection(context, new Handler(){
                                    public void handleMessage(Message msg) {


                                        _M res = _F.createResponseJsonObj(msg.obj.toString());

                                        if(res.getResult().equals("ok")){

                                        }


                                    }
                                }, new AnsmipWaitingTools(context)).postJson(js);
                            }


                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }, new AnsmipWaitingTools(context));
            ah.postJsonbyString(reqJsonObj);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
