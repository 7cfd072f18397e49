/*
 * Adapter for a chat message list that keeps messages unique by id and draws each one as a notice
 * line, a recall line or a full bubble. msgIdList mirrors messageList index by index and is the
 * only duplicate check used when adding. getView picks the right or left layout from the message
 * direction. bindMessage then sets the time header, the sender name from nickNameMap, the avatar
 * and its click target, and a content view built by QDChatContentLayout and cached in viewMap by
 * message id. Direction 0 rows also show send and read status and a resend action.
 */
package com.zennemex.im.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;

import com.zennemex.im.activity.IM_info;
import com.zennemex.im.activity.QDAddFriendActivity;
import com.zennemex.im.activity.QDChatActivity;
import com.zennemex.im.holder.QDChatHolder;
import com.zennemex.im.layout.QDChatContentLayout;
import com.zennemex.im.util.QDDateUtil;
import com.zennemex.im.util.QDIconUtil;
import com.zennemex.im.widget.GlideApp;
import com.example.coffee.R;
import com.eldanix.base.bean.QDFriend;
import com.eldanix.base.bean.QDGroupMember;
import com.eldanix.base.bean.QDMessage;
import com.eldanix.base.database.QDFriendDao;
import com.eldanix.base.database.QDGroupMemberDao;
import com.eldanix.base.model.QDLoginInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class QDChatAdapter extends BaseAdapter {

    private Context context;
    private List<QDMessage> messageList;

    /**
     * Message ids in the same order as messageList. Index i here matches index i there, and
     * deleteMessage, revokeMessage and replaceMessage rely on that.
     */
    private List<String> msgIdList;
    /**
     * Content views keyed by message id, reused across getView calls so each bubble is built once.
     * bindView moves a cached view from one row container to another.
     */
    private Map<String, View> viewMap;

    /**
     * 群聊消息Map<account,nickName>
     */
    private HashMap<String, String> nickNameMap;

    public QDChatAdapter(Context context) {
        this.context = context;
        this.messageList = new ArrayList<>();
        msgIdList = new ArrayList<>();
        viewMap = new HashMap<>();
        nickNameMap = new HashMap<>();
    }

    @Override
    public int getCount() {
        return messageList.size();
    }

    /**
     * This returns null and getItemId returns 0, so callers reach messages through getMessageList
     * instead.
     */
    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    /**
     * The two view types match the two layouts. getItemViewType returns the direction directly, so
     * directions must be 0 or 1 for the list to hand back a matching recycled row.
     */
    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        int direction = messageList.get(position).getDirection();
        return direction;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        QDMessage message = messageList.get(position);
        int direction = getItemViewType(position);
        QDChatHolder holder = null;
        if (convertView == null) {
            if (direction == 0) {
                convertView = LayoutInflater.from(context).inflate(R.layout.item_chat_right, null);
            } else {
                convertView = LayoutInflater.from(context).inflate(R.layout.item_chat_left, null);
            }
            holder = new QDChatHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (QDChatHolder) convertView.getTag();
        }

        // The type decides how the row is bound. revokeMessage changes a type to "cancel", so the
        // same row is redrawn as a recall line.
        String type = message.getType();
        if (type.equalsIgnoreCase("notify")) {
            bindNotifyMessage(holder, message, direction);
        } else if (type.equalsIgnoreCase("cancel")) {
            bindCancelMessage(holder, message, direction);
        } else {
            bindMessage(holder, message, direction, position);
        }

        return convertView;
    }

    private void bindNotifyMessage(QDChatHolder holder, QDMessage message, int direction) {
        holder.tvTitle.setVisibility(View.VISIBLE);//时间显示
        holder.ivCheck.setVisibility(View.GONE);
        holder.ivIcon.setVisibility(View.GONE);
        holder.tvName.setVisibility(View.GONE);
        holder.flContainer.setVisibility(View.GONE);//消息内容显示
        // Status views are reset only for direction 0, because bindMessage shows them on those
        // rows and a recycled right-side row may still have them visible.
        if (direction == 0) {
            holder.ivFailed.setVisibility(View.GONE);
            holder.tvStatus.setVisibility(View.GONE);
            holder.progress.setVisibility(View.GONE);
        }
        holder.tvTitle.setText(message.getSubject());
    }

    private void bindCancelMessage(QDChatHolder holder, QDMessage message, int direction) {
        holder.tvTitle.setVisibility(View.VISIBLE);
        holder.ivCheck.setVisibility(View.GONE);
        holder.ivIcon.setVisibility(View.GONE);
        holder.tvName.setVisibility(View.GONE);
        holder.flContainer.setVisibility(View.GONE);
        if (direction == 0) {
            holder.ivFailed.setVisibility(View.GONE);
            holder.tvStatus.setVisibility(View.GONE);
            holder.progress.setVisibility(View.GONE);
            // Own recalls read "You recalled a message"; others prefix the sender's name to the
            // same phrase.
            holder.tvTitle.setText("您撤回了一条消息");
        } else {
            holder.tvTitle.setText(message.getSenderName() + "撤回了一条消息");
        }
    }

    private void bindMessage(QDChatHolder holder, QDMessage message, int direction, int position) {
        holder.ivIcon.setVisibility(View.VISIBLE);
        holder.tvName.setVisibility(View.GONE);
        holder.flContainer.setVisibility(View.VISIBLE);

        // Times are shifted by the login offset before they are compared. The header shows on the
        // first row and whenever the gap to the previous message's shifted time is at least 60 *
        // 1000. For example, createTime 1,000,000 after 940,000 gives 1000 and 940, a gap of 60,
        // so the header stays hidden.
        long currentTime = QDLoginInfo.getInstance().getOffsetTime();
        long msgTime = message.getCreateTime() / 1000 - currentTime;
        if (position == 0) {
            holder.tvTitle.setVisibility(View.VISIBLE);
            holder.tvTitle.setText(QDDateUtil.getMsgTime(msgTime));
        } else {
            long lastTime = messageList.get(position - 1).getCreateTime() / 1000 - currentTime;
            if (msgTime - lastTime < 60 * 1000) {
                holder.tvTitle.setVisibility(View.GONE);
            } else {
                holder.tvTitle.setVisibility(View.VISIBLE);
                holder.tvTitle.setText(QDDateUtil.getMsgTime(msgTime));
            }
        }
        String userName;
        // ctype 1 = group chat
        if (message.getCtype() == QDMessage.CTYPE_GROUP) {
            holder.tvName.setVisibility(View.VISIBLE);
            userName = nickNameMap.get(message.getSenderAccount());
            if (TextUtils.isEmpty(userName)) {
                userName = message.getSenderName();
            }
            holder.tvName.setText(userName);
        } else {
            holder.tvName.setVisibility(View.GONE);
            userName = message.getSenderName();
        }

        // Direction 0 rows show the logged-in user's icon, while other rows resolve the sender as
        // a group member or a friend.
        if (direction == 0) {
            String avatar = QDLoginInfo.getInstance().getUserIcon();
            GlideApp.with(context)
                    .asBitmap()
                    .load("https://files.example/"+avatar)
                    .error(R.drawable.c_zwtp)
                    .into(holder.ivIcon);
        } else {
            // Group rows look the sender up among the group's stored members. An unknown sender
            // gets the placeholder icon and its click listener is cleared, since a recycled row
            // may carry a listener from another message.
            if (message.getGroupId() != null && !message.getGroupId().equals("")) {
                QDGroupMember mem = QDGroupMemberDao.getInstance().getMemberByGroupIdAndAccount(message.getGroupId(), message.getSenderAccount());
                if (mem == null) {
                    holder.ivIcon.setOnClickListener(null);
                    holder.ivIcon.setImageResource(R.drawable.c_zwtp);
                } else {
                    holder.ivIcon.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The friend lookup runs at click time, so a sender who becomes a
                            // friend later opens the info screen instead of the add-friend screen.
                            QDFriend friend = QDFriendDao.getInstance().getFriendByAccount(message.getSenderAccount());
                            if (friend == null) {
                                Intent intent = new Intent(context, QDAddFriendActivity.class);
                                intent.putExtra("friendAccount", message.getSenderAccount());
                                context.startActivity(intent);
                            } else {
                                Intent intent = new Intent(context, IM_info.class);
                                intent.putExtra("chatId", message.getSenderAccount());
                                context.startActivity(intent);
                            }
                        }
                    });
                    GlideApp.with(context)
                            .asBitmap()
                            .load("https://files.example/"+mem.getIcon())
                            .error(R.drawable.c_zwtp)
                            .into(holder.ivIcon);
                }
            } else {
                // Direct chats show a generated name avatar for non-friends and the friend's
                // stored icon otherwise. Only the friend branch sets a click listener.
                QDFriend friend = QDFriendDao.getInstance().getFriendByAccount(message.getSenderAccount());
                if (friend == null) {
                    Bitmap bitmap = QDIconUtil.getInstance().createNameAvatar(context, message.getSenderAccount(), userName);
                    holder.ivIcon.setImageBitmap(bitmap);
                } else {
                    GlideApp.with(context)
                            .asBitmap()
                            .load("https://files.example/"+friend.getIcon())
                            .error(R.drawable.c_zwtp)
                            .into(holder.ivIcon);
                    holder.ivIcon.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent inforintent = new Intent(context, IM_info.class);
                            inforintent.putExtra("chatId", message.getSenderAccount());
                            context.startActivity(inforintent);
                        }
                    });
                }

            }
        }

        String msgId = message.getMsgId();
        // Unknown message types give a null view, which is neither cached nor bound; the container
        // is emptied instead.
        View contentView = viewMap.get(msgId);
        if (contentView == null) {
            contentView = getContentView(message);
            if (contentView != null) {
                viewMap.put(msgId, contentView);
                bindView(holder.flContainer, contentView);
            } else {
                holder.flContainer.removeAllViews();
            }
        } else {
            bindView(holder.flContainer, contentView);
        }

        // Order matters here. updateStatus sets the indicators from the message status, then group
        // chats hide the read text, and an upload failure overrides all of them with the failed
        // icon.
        if (direction == 0) {
            updateStatus(holder, message);
            if (message.getCtype() == QDMessage.CTYPE_GROUP) {
                holder.tvStatus.setVisibility(View.GONE);
            }
            if (message.getFileStatus() == QDMessage.MSG_FILE_STATUS_UPLOAD_FAILED) {
                holder.ivFailed.setVisibility(View.VISIBLE);
                holder.tvStatus.setVisibility(View.GONE);
                holder.progress.setVisibility(View.GONE);
            }
            // The resend click casts context to QDChatActivity, so the adapter must be created
            // with that activity for this listener to work.
            holder.ivFailed.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((QDChatActivity) context).resendMessage(message);
                }
            });
        }
    }

    /**
     * Maps the type string to a QDChatContentLayout factory, and any other type returns null.
     */
    private View getContentView(QDMessage message) {
        View contentView = null;
        switch (message.getType()) {
            case "text":
                contentView = QDChatContentLayout.createTextView(context, message);
                break;
            case "image":
                contentView = QDChatContentLayout.createImageView(context, message);
                break;
            case "file":
                contentView = QDChatContentLayout.createFileView(context, message);
                break;
            case "video":
                contentView = QDChatContentLayout.createVideoView(context, message);
                break;
            case "audio":
                contentView = QDChatContentLayout.createVoiceView(context, message);
                break;
            case "location":
                contentView = QDChatContentLayout.createLocationView(context, message);
                break;
            case "custom":
                contentView = QDChatContentLayout.createCardView(context, message);
                break;
        }
        return contentView;
    }

    /**
     * Clears the target container first. If the view is still attached elsewhere, for example in
     * another row that showed the same cached view, it empties that old parent so addView does not
     * throw for a child that already has a parent.
     */
    private void bindView(FrameLayout flayout, View contentView) {
        flayout.removeAllViews();

        ViewGroup parent = (ViewGroup) contentView.getParent();
        if (parent != null) {
            parent.removeAllViews();
        }

        flayout.addView(contentView);
    }

    /**
     * Status 0 shows the progress spinner, 1 the unread label in blue, 2 the failed icon and 3 the
     * read label in the unfocused color. Any other value hides all three.
     */
    private void updateStatus(QDChatHolder holder, QDMessage message) {
        int status = message.getStatus();
        switch (status) {
            case 0:
                holder.ivFailed.setVisibility(View.GONE);
                holder.tvStatus.setVisibility(View.GONE);
                holder.progress.setVisibility(View.VISIBLE);
                break;
            case 1:
                holder.ivFailed.setVisibility(View.GONE);
                holder.tvStatus.setVisibility(View.VISIBLE);
                holder.progress.setVisibility(View.GONE);
                holder.tvStatus.setText(R.string.str_unread);
                holder.tvStatus.setTextColor(context.getResources().getColor(R.color.colorBtnBlue));
                break;
            case 2:
                holder.ivFailed.setVisibility(View.VISIBLE);
                holder.tvStatus.setVisibility(View.GONE);
                holder.progress.setVisibility(View.GONE);
                break;
            case 3:
                holder.ivFailed.setVisibility(View.GONE);
                holder.tvStatus.setVisibility(View.VISIBLE);
                holder.progress.setVisibility(View.GONE);
                holder.tvStatus.setText(R.string.str_read);
                holder.tvStatus.setTextColor(context.getResources().getColor(R.color.colorTextUnFocused));
                break;
            default:
                holder.ivFailed.setVisibility(View.GONE);
                holder.tvStatus.setVisibility(View.GONE);
                holder.progress.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Returns the live list. Changing it directly bypasses msgIdList and breaks the index match.
     */
    public List<QDMessage> getMessageList() {
        return messageList;
    }

    /**
     * Rebuilds both lists, keeping only the first message for each id, and a null list leaves the
     * adapter empty. viewMap is not cleared, so cached bubbles for ids that remain are reused.
     */
    public void setMessageList(List<QDMessage> list) {
        msgIdList.clear();
        messageList.clear();
        if (list != null) {
            for (QDMessage msg : list) {
                if (!msgIdList.contains(msg.getMsgId())) {
                    msgIdList.add(msg.getMsgId());
                    messageList.add(msg);
                }
            }
        }
        notifyDataSetChanged();
    }

    /**
     * A duplicate id is ignored, but the list is refreshed either way.
     */
    public void addMessage(QDMessage message) {
        if (!msgIdList.contains(message.getMsgId())) {
            msgIdList.add(message.getMsgId());
            messageList.add(message);
        }
        notifyDataSetChanged();
    }

    public void addMessageList(List<QDMessage> messageList) {
        for (QDMessage msg : messageList) {
            if (!msgIdList.contains(msg.getMsgId())) {
                msgIdList.add(msg.getMsgId());
                this.messageList.add(msg);
            }
        }

        notifyDataSetChanged();
    }

    /**
     * The same index is removed from both lists, and viewMap keeps the cached view for that id.
     */
    public void deleteMessage(String msgId) {
        if (msgIdList.contains(msgId)) {
            int index = msgIdList.indexOf(msgId);
            msgIdList.remove(index);
            messageList.remove(index);
            notifyDataSetChanged();
        }
    }

    /**
     * Only the type is changed, in place, so getView draws the message as a recall and its cached
     * content view is no longer shown.
     */
    public void revokeMessage(String msgId) {
        if (msgIdList.contains(msgId)) {
            int index = msgIdList.indexOf(msgId);

            QDMessage message = messageList.get(index);
            message.setType("cancel");
            notifyDataSetChanged();
        }
    }

    /**
     * The id must already be in msgIdList, otherwise indexOf returns -1 and remove throws
     * IndexOutOfBoundsException. The cached view is dropped so the new content is built on the
     * next draw.
     */
    public void replaceMessage(QDMessage message) {
        int index = msgIdList.indexOf(message.getMsgId());
        messageList.remove(index);
        messageList.add(index, message);
        viewMap.remove(message.getMsgId());
        notifyDataSetChanged();
    }

    /**
     * Each message's id must already be present, as in replaceMessage, but here the cached views
     * in viewMap are kept.
     */
    public void replaceMessageList(List<QDMessage> list) {
        for (QDMessage msg : list) {
            int index = msgIdList.indexOf(msg.getMsgId());
            messageList.remove(index);
            messageList.add(index, msg);
        }
        notifyDataSetChanged();
    }

    /**
     * Replaces the map reference. A null map makes group rows and updateSelfNickName throw.
     */
    public void setNickNameMap(HashMap<String, String> nickNameMap) {
        this.nickNameMap = nickNameMap;
    }

    /**
     * Stores the nickname under the logged-in account so this user's group messages show it, then
     * redraws the list.
     */
    public void updateSelfNickName(String nickName) {
        String account = QDLoginInfo.getInstance().getAccount();
        nickNameMap.put(account, nickName);
        notifyDataSetChanged();
    }

    /**
     * Returns the stored nickname for the account, or null when none is stored.
     */
    public String getNickNameMap(String account) {
        String nickName = nickNameMap.get(account);
        return nickName;
    }
}
