package com.zennemex.im.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.baoyz.swipemenulistview.BaseSwipListAdapter;
import com.baoyz.swipemenulistview.SwipeMenuItem;
import com.baoyz.swipemenulistview.SwipeMenuView;
import com.zennemex.im.holder.QDSessionHolder;
import com.zennemex.im.util.QDDateUtil;
import com.zennemex.im.util.QDIconUtil;
import com.zennemex.im.util.QDUtils;
import com.zennemex.im.widget.GlideApp;
import com.zennemex.im.widget.QDChatSmiley;
import com.example.coffee.R;
import com.eldanix.base.bean.QDConversation;
import com.eldanix.base.bean.QDFriend;
import com.eldanix.base.bean.QDGroup;
import com.eldanix.base.bean.QDSession;
import com.eldanix.base.database.QDConversationDao;
import com.eldanix.base.database.QDFriendDao;
import com.eldanix.base.database.QDGroupDao;

import java.util.ArrayList;
import java.util.List;

/**
 * Session list adapter. It keeps its own list, which is filled only by copying in setSessionList,
 * so later changes to the caller's list don't reach the rows until the next setSessionList call.
 */
public class QDSessionAdapter extends BaseSwipListAdapter {
    private Context context;
    private List<QDSession> sessionList;

    public QDSessionAdapter(Context context) {
        this.context = context;
        sessionList = new ArrayList<QDSession>();
    }

    @Override
    public int getCount() {
        return sessionList.size();
    }

    @Override
    public QDSession getItem(int position) {
        return sessionList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }
    
    /**
     * Any nonzero isTop counts as pinned (type 1), and zero is type 0. The swipe menu list relies
     * on this split to pick which menu icon to show.
     */
    @Override
    public int getItemViewType(int position) {
       int isTop=  getItem(position).getIsTop();
       if (isTop==0) {
    	   return 0;
 
       }else {
    	   return 1;
	}
    }
    
    @Override
    public void onUpdateSwipeMenu(int position, SwipeMenuView swipeMenuView) {
    	// Only menu item 0 is changed. Pinned rows get zhiding_no and others get zhiding. The
    	// check compares drawable references, not images.
    	if (getItemViewType(position)==1) {
            SwipeMenuItem openItem = swipeMenuView.getMenu().getMenuItem(0);
    		Drawable currentIcon = context.getResources().getDrawable(R.drawable.zhiding_no);
    	    if (currentIcon != openItem.getIcon()) {
    	          // update icon and width
    	    	openItem.setIcon(currentIcon);
            	openItem.setWidth(QDUtils.dp2px(context, 90));
    	        // refresh view
    	    	swipeMenuView.refreshView();
    	    }
		}else {
            SwipeMenuItem openItem = swipeMenuView.getMenu().getMenuItem(0);
    		Drawable currentIcon = context.getResources().getDrawable(R.drawable.zhiding);
    	    if (currentIcon != openItem.getIcon()) {
    	          // update icon and width
    	    	openItem.setIcon(currentIcon);
            	openItem.setWidth(QDUtils.dp2px(context, 90));
    	        // refresh view
    	    	swipeMenuView.refreshView();
    	    }
		}
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
    	QDSessionHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).
                    inflate(R.layout.item_session, parent, false);
            holder = new QDSessionHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (QDSessionHolder) convertView.getTag();
        }
        // Session type 0 uses the friend avatar and conversation type 0. Session type 2 uses the
        // group icon and conversation type 1. Any other type leaves the icon as it is and
        // conversation null, which hides the do-not-disturb mark.
        QDSession session = sessionList.get(position);
        int type = session.getType();
        QDConversation conversation = null;
        if (type == 0) {
        	// The name avatar is always built, but it is shown only when the account has no friend
        	// record.
        	Bitmap avatar=QDIconUtil.getInstance().createNameAvatar(context,session.getId(),session.getName());
        	QDFriend   friend=QDFriendDao.getInstance().getFriendByAccount(session.getId());
        	if (friend==null) {
            	holder.ivIcon.setImageBitmap(avatar);
			}else {
				String   url="https://files.example/"+friend.getIcon();
            	GlideApp.with(context).asBitmap().load(url).error(R.drawable.c_zwtp).into(holder.ivIcon);
			}

            conversation = QDConversationDao.getInstance().getConversationByIdAndType(session.getId(), 0);
        } else if (type == 2) {
            conversation = QDConversationDao.getInstance().getConversationByIdAndType(session.getId(), 1);
            QDGroup group=QDGroupDao.getInstance().getGroupById(session.getId());

        	String   url="https://files.example/"+group.getIcon();
        	GlideApp.with(context).asBitmap().load(url).error(R.drawable.c_zwtp).into(holder.ivIcon);
        }
        holder.tvName.setText(session.getName());
        
        
        // A message type of "cancel", in any letter case, replaces the subject with a recall
        // notice that uses the session name.
        if (session.getMsgType().equalsIgnoreCase("cancel")) {
        	  holder.tvSubject.setText(session.getName()+"撤回了一条消息");
		}else {
			  String subject = QDChatSmiley.getInstance(context).strToSmileyInfo(session.getSubject());
		        holder.tvSubject.setText(subject);
		}
      
        if (conversation != null && conversation.getNoDisturbingStyle() != 0) {
            holder.ivDisturb.setVisibility(View.VISIBLE);
        } else {
            holder.ivDisturb.setVisibility(View.GONE);
        }
        // getConversationTime receives seconds, so createTime is treated as milliseconds. For
        // example, 5000 becomes 5.
        holder.tvTime.setText(QDDateUtil.getConversationTime(session.getCreateTime() / 1000));
        int point = session.getPoint();
        if (point != 0) {
            holder.tvPoint.setVisibility(View.VISIBLE);
            // 100 or more shows "99+", 99 shows "99", and 0 hides the badge.
            if (point > 99) {
                holder.tvPoint.setText("99+");
            } else {
                holder.tvPoint.setText(String.valueOf(point));
            }
        } else {
            holder.tvPoint.setVisibility(View.GONE);
        }
        return convertView;
    }

    /**
     * The rows are copied into this adapter's own list. A null argument throws from addAll after
     * the list has already been cleared.
     */
    public void setSessionList(List<QDSession> sessionList) {
        this.sessionList.clear();
        this.sessionList.addAll(sessionList);
        notifyDataSetChanged();
    }
    /**
     * position must be in the range 0 to getCount()-1, or remove throws IndexOutOfBoundsException.
     */
    public void removeIndex(int position) {
        this.sessionList.remove(position);
        notifyDataSetChanged();
    }
}
