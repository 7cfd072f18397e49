/*
 * Runs a search screen whose behaviour depends on an integer mode read from the launch intent. The
 * remote-friend and public-group modes search only when the user taps the cancel view or the
 * keyboard search key. Friends are looked up over HTTP, and groups through the client's group
 * manager. The local modes query the friend, group and message DAOs through searchTask on every
 * text change. Results become QDSearch rows pushed into one adapter. Tapping a row opens a chat,
 * add-friend or add-group screen, or relaunches this activity in a narrower mode with the current
 * text passed as info.
 */
package com.zennemex.im.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.zennemex.im.adapter.QDSearchAdapter;
import com.zennemex.im.bean.QDSearch;
import com.zennemex.im.util.QDSearchUtil;
import com.zennemex.util._F;
import com.zennemex.util._M;
import com.zennemex.util.http.AnsmipHttpConnection;
import com.zennemex.util.waiting.AnsmipWaitingTools;
import com.example.coffee.R;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.eldanix.base.QDClient;
import com.eldanix.base.bean.QDFriend;
import com.eldanix.base.bean.QDGroup;
import com.eldanix.base.bean.QDMessage;
import com.eldanix.base.callback.QDResultCallBack;
import com.eldanix.base.database.QDFriendDao;
import com.eldanix.base.database.QDGroupDao;
import com.eldanix.base.database.QDMessageDao;
import com.eldanix.base.model.QDLoginInfo;
import com.eldanix.base.util.QDUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class QDSearchActivity extends QDBaseActivity
{
	EditText etSearch;
	TextView tvCancel;
	PullToRefreshListView listView;
	ImageView back;

	/**
	 * Values of the "searchMode" extra, stored in mode. If the extra is absent, mode keeps its
	 * default 0, which is SEARCH_MODE_OF_REMOTE_FRIEND. Modes 0 and 1 search remotely on request,
	 * while searchTask serves modes 2 to 8 from local data.
	 */
	public static final int SEARCH_MODE_OF_REMOTE_FRIEND = 0;
	public static final int SEARCH_MODE_OF_PUBLIC_GROUP = 1;
	public static final int SEARCH_MODE_OF_SESSION = 2;
	public static final int SEARCH_MODE_OF_MORE_PERSON = 3;
	public static final int SEARCH_MODE_OF_MORE_PERSON_CHAT = 4;
	public static final int SEARCH_MODE_OF_MORE_GROUP = 5;
	public static final int SEARCH_MODE_OF_MORE_GROUP_CHAT = 6;
	public static final int SEARCH_MODE_OF_PERSON_CHAT = 7;
	public static final int SEARCH_MODE_OF_GROUP_CHAT = 8;

	/**
	 * Row kinds read through QDSearch.getType(). The click handler compares against them to decide
	 * what to open.
	 */
	public static final int TYPE_OF_PERSON = 100;
	public static final int TYPE_OF_GROUP = 101;
	public static final int TYPE_OF_PERSON_CHAT = 102;
	public static final int TYPE_OF_GROUP_CHAT = 103;
	public static final int TYPE_OF_TITLE = 104;
	public static final int TYPE_OF_MORE = 105;

	/**
	 * info is a keyword that init searches at once, and chatId limits modes 7 and 8 to one
	 * conversation. Each stays null when its extra is missing.
	 */
	String info;
	int mode;
	String chatId;
	String strKeywordEmpty;

	private QDSearchAdapter adapter;
	/**
	 * Result list shared by the two remote searches, cleared and refilled on each response. The
	 * local searches build a new list every time instead.
	 */
	private List<QDSearch> searchList;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search);

		// Order matters: init reads mode and info, and initView loads both from the intent first.
		initView();
		init();
		initListener();
	}

	private void initView()
	{
		etSearch = (EditText) findViewById(R.id.et_search);
		tvCancel = (TextView) findViewById(R.id.tv_cancel);
		listView = (PullToRefreshListView) findViewById(R.id.lv_list);
		back = (ImageView) findViewById(R.id.back);

		// Each extra is copied only when present, so a missing one leaves the field at its
		// default.
		if(getIntent().getExtras().get("searchMode") != null)
		{
			mode = getIntent().getExtras().getInt("searchMode");
		}

		if(getIntent().getExtras().get("info") != null)
		{
			info = getIntent().getExtras().getString("info");
		}

		if(getIntent().getExtras().get("chatId") != null)
		{
			chatId = getIntent().getExtras().getString("chatId");
		}

		strKeywordEmpty = getResources().getString(R.string.keyword_can_not_for_empty);
	}

	public void init()
	{
		// Pull-to-refresh is switched off, so the widget acts as a plain list.
		listView.setMode(PullToRefreshBase.Mode.DISABLED);
		adapter = new QDSearchAdapter(context, R.layout.item_search);
		listView.setAdapter(adapter);

		// The remote modes get a search key, which the editor-action listener handles. The local
		// modes already search on every keystroke, so they get a done key that the listener
		// ignores.
		if((mode == SEARCH_MODE_OF_REMOTE_FRIEND) || (mode == SEARCH_MODE_OF_PUBLIC_GROUP))
		{
			etSearch.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
		}
		else
		{
			etSearch.setImeOptions(EditorInfo.IME_ACTION_DONE);
		}

		searchList = new ArrayList<QDSearch>();

		// A keyword handed over by a "more" row or a chat row is searched at once, so the new
		// screen opens with results already shown.
		if(!TextUtils.isEmpty(info))
		{
			searchTask(info);
		}

		// 设置列表项的点击事件

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id)
			{
				// Subtracts one from the list position to get the adapter index, so position 1
				// maps to the first adapter item.
				QDSearch item = adapter.getItem(position - 1);
				switch(mode)
				{
					// Rows are ignored when their id equals the logged-in account, compared
					// ignoring case, so tapping your own account opens nothing.
					case SEARCH_MODE_OF_REMOTE_FRIEND:

						// 远程联系人
						if(!item.getId().equalsIgnoreCase(QDLoginInfo.getInstance().getAccount()))
						{
							// 当远程联系人的Account不是自己的时候，跳转到添加好友界面
							Intent intent = new Intent(QDSearchActivity.this.context, QDAddFriendActivity.class);
							intent.putExtra("friendAccount", item.getId());
							intent.putExtra("friendName", item.getName());
							startActivity(intent);
						}
						break;

					// Passes the group's id, name and description to the add-group screen.
					case SEARCH_MODE_OF_PUBLIC_GROUP:

						// 公共群组
						Intent intent = new Intent(QDSearchActivity.this.context, QDAddGroupActivity.class);
						intent.putExtra("groupId", item.getId());
						intent.putExtra("groupName", item.getName());
						intent.putExtra("groupDesc", item.getDesc());
						startActivity(intent);
						break;

					case SEARCH_MODE_OF_SESSION:

						// 会话查找
						if(item.getType() == TYPE_OF_PERSON)
						{
							Intent intentPersonSession = new Intent(QDSearchActivity.this.context,
							        QDPersonChatActivity.class);
							intentPersonSession.putExtra("chatId", item.getId());
							intentPersonSession.putExtra("chatName", item.getName());
							intentPersonSession.putExtra("messageTime", item.getMsgTime());
							startActivity(intentPersonSession);
						}
						else if(item.getType() == TYPE_OF_GROUP)
						{
							Intent intentGroupSession = new Intent(QDSearchActivity.this.context,
							        QDGroupChatActivity.class);
							intentGroupSession.putExtra("chatId", item.getId());
							intentGroupSession.putExtra("chatName", item.getName());
							startActivity(intentGroupSession);

						}
						else if(item.getType() == TYPE_OF_MORE)
						{
							// The "more" rows are told apart only by their label text. These
							// labels must match the strings searchForSession passes to
							// moreToSearch, or the tap does nothing. Each one relaunches this
							// activity in the matching MORE mode with the current text, and that
							// instance's init then runs the full local search.
							if(item.getName().equalsIgnoreCase("更多联系人"))
							{
								Intent intentMoreFriend = new Intent(QDSearchActivity.this.context,
								        QDSearchActivity.class);
								intentMoreFriend.putExtra("searchMode", SEARCH_MODE_OF_MORE_PERSON);
								intentMoreFriend.putExtra("info", etSearch.getText().toString());
								startActivity(intentMoreFriend);
							}
							else if(item.getName().equalsIgnoreCase("更多群组"))
							{
								Intent intentMoreGroup = new Intent(QDSearchActivity.this.context,
								        QDSearchActivity.class);
								intentMoreGroup.putExtra("searchMode", SEARCH_MODE_OF_MORE_GROUP);
								intentMoreGroup.putExtra("info", etSearch.getText().toString());
								startActivity(intentMoreGroup);
							}
							else if(item.getName().equalsIgnoreCase("更多聊天记录"))
							{
								Intent intentMorePChat = new Intent(QDSearchActivity.this.context,
								        QDSearchActivity.class);
								intentMorePChat.putExtra("searchMode", SEARCH_MODE_OF_MORE_PERSON_CHAT);
								intentMorePChat.putExtra("info", etSearch.getText().toString());
								startActivity(intentMorePChat);
							}
							else if(item.getName().equalsIgnoreCase("更多群聊"))
							{
								Intent intentMoreGChat = new Intent(QDSearchActivity.this.context,
								        QDSearchActivity.class);
								intentMoreGChat.putExtra("searchMode", SEARCH_MODE_OF_MORE_GROUP_CHAT);
								intentMoreGChat.putExtra("info", etSearch.getText().toString());
								startActivity(intentMoreGChat);
							}
						}
						else if(item.getType() == TYPE_OF_PERSON_CHAT)
						{
							// A count above 1 means several messages in this chat match. The user
							// then goes to a per-chat search, mode 7 with the chat id as chatId. A
							// single match opens the chat at that message's time.
							if(item.getCount() > 1)
							{
								Intent intentMorePChat = new Intent(QDSearchActivity.this.context,
								        QDSearchActivity.class);
								intentMorePChat.putExtra("searchMode", SEARCH_MODE_OF_PERSON_CHAT);
								intentMorePChat.putExtra("info", etSearch.getText().toString());
								intentMorePChat.putExtra("chatId", item.getId());
								startActivity(intentMorePChat);
							}
							else
							{
								Intent intentPersonChat = new Intent(QDSearchActivity.this.context,
								        QDPersonChatActivity.class);
								intentPersonChat.putExtra("chatId", item.getId());
								intentPersonChat.putExtra("chatName", item.getName());
								intentPersonChat.putExtra("messageTime", item.getMsgTime());
								startActivity(intentPersonChat);
							}
						}
						else if(item.getType() == TYPE_OF_GROUP_CHAT)
						{
							// Same rule for group chats, using mode 8 and the group id as chatId.
							if(item.getCount() > 1)
							{
								Intent intentMoreGChat = new Intent(QDSearchActivity.this.context,
								        QDSearchActivity.class);
								intentMoreGChat.putExtra("searchMode", SEARCH_MODE_OF_GROUP_CHAT);
								intentMoreGChat.putExtra("info", etSearch.getText().toString());
								intentMoreGChat.putExtra("chatId", item.getId());
								startActivity(intentMoreGChat);
							}
							else
							{
								Intent intentGroupChat = new Intent(QDSearchActivity.this.context,
								        QDGroupChatActivity.class);
								intentGroupChat.putExtra("chatId", item.getId());
								intentGroupChat.putExtra("chatName", item.getName());
								intentGroupChat.putExtra("messageTime", item.getMsgTime());
								startActivity(intentGroupChat);
							}
						}
						break;

					case SEARCH_MODE_OF_MORE_PERSON:
						break;
					case SEARCH_MODE_OF_MORE_PERSON_CHAT:
						break;
					case SEARCH_MODE_OF_MORE_GROUP:
						break;
					case SEARCH_MODE_OF_MORE_GROUP_CHAT:
						break;
					// In these modes rows are single messages from one chat, so each opens that
					// chat positioned at the message time.
					case SEARCH_MODE_OF_PERSON_CHAT:

						Intent intentPChatSearch = new Intent(QDSearchActivity.this.context,
						        QDPersonChatActivity.class);
						intentPChatSearch.putExtra("chatId", item.getId());
						intentPChatSearch.putExtra("chatName", item.getName());
						intentPChatSearch.putExtra("messageTime", item.getMsgTime());
						startActivity(intentPChatSearch);

						break;

					case SEARCH_MODE_OF_GROUP_CHAT:

						Intent intentGroupSearch = new Intent(QDSearchActivity.this.context,
						        QDGroupChatActivity.class);
						intentGroupSearch.putExtra("chatId", item.getId());
						intentGroupSearch.putExtra("chatName", item.getName());
						intentGroupSearch.putExtra("messageTime", item.getMsgTime());
						startActivity(intentGroupSearch);

						break;
				}
			}
		});
	}

	public void initListener()
	{
		tvCancel.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// The cancel view works as the search button for the remote modes. In every other
				// mode it only hides the keyboard and checks for empty text.
				hideSoftInput();

				final String keyword = etSearch.getText().toString();
				if(TextUtils.isEmpty(keyword))
				{
					QDUtil.showToast(context, strKeywordEmpty);
					return;
				}

				if(mode == SEARCH_MODE_OF_REMOTE_FRIEND)
				{
					searchPerson(keyword);
				}
				else if(mode == SEARCH_MODE_OF_PUBLIC_GROUP)
				{
					// The result comes back through the callback. On success the list is rebuilt
					// from scratch; on error only the message is shown.
					QDClient.getInstance().getGroupManager()
					        .searchGroup(keyword, new QDResultCallBack<List<QDGroup>>()
					        {
						        @Override
						        public void onSuccess(List<QDGroup> result)
						        {
							        // 按query请求，返回匹配到的公开群的列表
							        searchList.clear();
							        for(QDGroup group : result)
							        {
								        searchList.add(QDSearchUtil.groupToSearch(group));
							        }
							        adapter.setDataList(searchList);
						        }

						        @Override
						        public void onError(String errMsg)
						        {
							        QDUtil.showToast(context, errMsg);
						        }
					        });
				}
			}
		});

		// Leaves the screen after hiding the keyboard.
		back.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				hideSoftInput();
				finish();
			}
		});

		etSearch.addTextChangedListener(new TextWatcher()
		{
			@Override
			public void afterTextChanged(Editable s)
			{

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after)
			{

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count)
			{
				// Fires on every keystroke. Cleared text empties the adapter, and any other text
				// goes to searchTask. searchTask has no case for modes 0 and 1, so those modes
				// still need an explicit search.
				if(s.length() == 0)
				{
					adapter.clearData();
				}
				else
				{
					searchTask(s.toString());
				}
			}
		});

		etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener()
		{
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event)
			{
				final String keyword;
				// Only the search action is handled, and init sets that action just for the remote
				// modes. Returning false in every case leaves the editor's default handling in
				// place.
				if(actionId == EditorInfo.IME_ACTION_SEARCH)
				{
					hideSoftInput();
					keyword = etSearch.getText().toString();
					if(TextUtils.isEmpty(keyword))
					{
						QDUtil.showToast(context, strKeywordEmpty);
						return false;
					}

					if(mode == SEARCH_MODE_OF_REMOTE_FRIEND)
					{
						searchPerson(keyword);
					}
					else if(mode == SEARCH_MODE_OF_PUBLIC_GROUP)
					{
						QDClient.getInstance().getGroupManager()
						        .searchGroup(keyword, new QDResultCallBack<List<QDGroup>>()
						        {
							        @Override
							        public void onSuccess(List<QDGroup> result)
							        {
								        // 按query请求，返回匹配到的公开群的列表
								        searchList.clear();
								        for(QDGroup group : result)
								        {
									        searchList.add(QDSearchUtil.groupToSearch(group));
								        }
								        adapter.setDataList(searchList);
							        }

							        @Override
							        public void onError(String errMsg)
							        {
								        QDUtil.showToast(context, errMsg);
							        }
						        });
					}
				}

				return false;
			}
		});
	}

	private void searchPerson(String keyword)
	{
		try
		{
			// The request object must already hold a "params" object, because the keyword is
			// written into it under "name".
			JSONObject req = _F.createRequestJsonObj("im/common/selectAccountForFriend", "2");
			req.getJSONObject("params").put("name", keyword);
			// The Handler is created on the UI thread, where the click listeners call this method,
			// so handleMessage may update the adapter. The raw response text arrives in msg.obj,
			// and a waiting indicator is passed along with the request.
			AnsmipHttpConnection http = new AnsmipHttpConnection(context, new Handler()
			{
				@Override
				public void handleMessage(Message msg)
				{
					try
					{
						_M resp = _F.createResponseJsonObj(msg.obj.toString());
						if(resp != null && resp.getData() != null)
						{
							// Without a dataList key, or with no data at all, the rows currently
							// shown are left in place.
							if(resp.getData().has("dataList"))
							{
								JSONArray personlist = (JSONArray) resp.getData().get("dataList");
								searchList.clear();
								for(int i = 0; i < personlist.length(); i++)
								{
									JSONObject person = (JSONObject) personlist.get(i);
									QDFriend friend = new QDFriend();
									// The account is the "type" string followed by the "id"
									// string. For example, type "1" and id "42" give "142". This
									// joined value is what the friend row carries.
									friend.setAccount(person.getString("type") + person.getString("id"));
									friend.setName(person.getString("userName"));
									friend.setIcon(person.getString("logo"));

									searchList.add(QDSearchUtil.friendToSearch(friend));
								}

								adapter.setDataList(searchList);
							}
						}
					}
					catch(Exception e)
					{
						// A missing field in any entry throws and skips setDataList, so no partial
						// list from that response reaches the adapter.
						e.printStackTrace();
					}
				}
			}, new AnsmipWaitingTools(context));

			http.postJson(req);
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}

	private void searchTask(String keyword)
	{
		// Sends each local mode to its DAO query. Each query replaces the adapter's data with a
		// list built fresh for this keyword.
		switch(mode)
		{
			case SEARCH_MODE_OF_MORE_PERSON:

				searchForFriend(keyword);

				break;
			case SEARCH_MODE_OF_MORE_PERSON_CHAT:

				searchForPersonChat(keyword);

				break;
			case SEARCH_MODE_OF_MORE_GROUP:

				searchForGroup(keyword);

				break;
			case SEARCH_MODE_OF_MORE_GROUP_CHAT:

				searchForGroupChat(keyword);

				break;
			case SEARCH_MODE_OF_PERSON_CHAT:

				searchForPersonChatWithAccount(keyword);

				break;
			case SEARCH_MODE_OF_GROUP_CHAT:

				searchForGroupChatWithGroupId(keyword);

				break;
			case SEARCH_MODE_OF_SESSION:

				searchForSession(keyword);

				break;

		}
	}

	private void searchForPersonChatWithAccount(String keyword)
	{
		List<QDSearch> searchSessionList = new ArrayList<QDSearch>();

		// Uses chatId from the intent, so only messages of that one conversation are matched
		// against the keyword.
		List<QDMessage> personChatList = QDMessageDao.getInstance().searchMessageWithAccount(chatId, keyword);
		for(QDMessage message : personChatList)
			searchSessionList.add(QDSearchUtil.messageToSearch(message, QDSearchActivity.TYPE_OF_PERSON_CHAT));

		adapter.setDataList(searchSessionList);
	}

	private void searchForGroupChatWithGroupId(String keyword)
	{
		List<QDSearch> searchSessionList = new ArrayList<QDSearch>();

		// Same pattern as the person version, but the message query is scoped to the group in
		// chatId.
		List<QDMessage> groupChatList = QDMessageDao.getInstance().searchMessageWithGroupId(chatId, keyword);
		for(QDMessage message : groupChatList)
			searchSessionList.add(QDSearchUtil.messageToSearch(message, QDSearchActivity.TYPE_OF_GROUP_CHAT));

		adapter.setDataList(searchSessionList);
	}

	private void searchForFriend(String keyword)
	{
		List<QDSearch> searchSessionList = new ArrayList<QDSearch>();

		// Lists every locally stored friend matching the keyword, with no cap, unlike the session
		// view.
		List<QDFriend> friendList = QDFriendDao.getInstance().searchFriend(keyword);
		for(QDFriend friend : friendList)
			searchSessionList.add(QDSearchUtil.friendToSearch(friend));

		adapter.setDataList(searchSessionList);
	}

	private void searchForPersonChat(String keyword)
	{
		List<QDSearch> searchSessionList = new ArrayList<QDSearch>();

		// Every matching person-chat message becomes its own row, tagged TYPE_OF_PERSON_CHAT so a
		// tap follows the chat-row branch.
		List<QDMessage> personChatList = QDMessageDao.getInstance().searchMessageBySelfAccount(keyword);
		for(QDMessage message : personChatList)
			searchSessionList.add(QDSearchUtil.messageToSearch(message, QDSearchActivity.TYPE_OF_PERSON_CHAT));

		adapter.setDataList(searchSessionList);
	}

	private void searchForGroup(String keyword)
	{
		List<QDSearch> searchSessionList = new ArrayList<QDSearch>();

		// Lists every locally stored group matching the keyword.
		List<QDGroup> groupList = QDGroupDao.getInstance().searchGroup(keyword);
		for(QDGroup group : groupList)
			searchSessionList.add(QDSearchUtil.groupToSearch(group));

		adapter.setDataList(searchSessionList);
	}

	private void searchForGroupChat(String keyword)
	{
		List<QDSearch> searchSessionList = new ArrayList<QDSearch>();

		// Every matching group-chat message becomes a row tagged TYPE_OF_GROUP_CHAT.
		List<QDMessage> groupChatList = QDMessageDao.getInstance().searchGroupMessage(keyword);
		for(QDMessage message : groupChatList)
			searchSessionList.add(QDSearchUtil.messageToSearch(message, QDSearchActivity.TYPE_OF_GROUP_CHAT));

		adapter.setDataList(searchSessionList);
	}

	/**
	 * Builds a combined view in a fixed order: friends, groups, person chats, then group chats.
	 * Each section has a title row, at most three entries and a "more" row when entries were cut.
	 */
	private void searchForSession(String keyword)
	{
		List<QDSearch> searchSessionList = new ArrayList<QDSearch>();

		List<QDMessage> personChatList = QDMessageDao.getInstance().searchMessageBySelfAccount(keyword);
		List<QDMessage> groupChatList = QDMessageDao.getInstance().searchGroupMessage(keyword);
		List<QDFriend> friendList = QDFriendDao.getInstance().searchFriend(keyword);
		List<QDGroup> groupList = QDGroupDao.getInstance().searchGroup(keyword);

		// Example: with 5 friends, 0 groups, 2 person chats and 4 group chats, the rows are: title
		// plus 3 friends plus more (5 rows), then no group rows, then title plus 2 chats (3 rows),
		// then title plus 3 group chats plus more (5 rows), giving 13 in all.
		int friendListMax = friendList.size();
		int groupListMax = groupList.size();
		int personChatListMax = personChatList.size();
		int groupChatListMax = groupChatList.size();
		int friendMax;
		int groupMax;
		int personMax;
		int groupChatMax;
		boolean friendIsMore = false;
		boolean groupIsMore = false;
		boolean personChatIsMore = false;
		boolean groupChatIsMore = false;

		// 联系人
		if(friendListMax != 0)
		{
			searchSessionList.add(QDSearchUtil.titleToSearch("联系人"));
		}

		// The cap of three is checked per section. Exactly three matches show all three with no
		// "more" row; four or more show the first three and add the row.
		if(friendListMax > 3)
		{
			friendMax = 3;
			friendIsMore = true;
		}
		else
		{
			friendMax = friendListMax;
		}

		for(int i = 0; i < friendMax; i++)
		{
			searchSessionList.add(QDSearchUtil.friendToSearch(friendList.get(i)));
		}

		if(friendIsMore)
		{
			// This label must match the text the click handler compares for TYPE_OF_MORE rows.
			searchSessionList.add(QDSearchUtil.moreToSearch("更多联系人"));
		}

		// 群组
		if(groupListMax != 0)
		{
			searchSessionList.add(QDSearchUtil.titleToSearch("群组"));
		}

		// Same cap rule for groups.
		if(groupListMax > 3)
		{
			groupMax = 3;
			groupIsMore = true;
		}
		else
		{
			groupMax = groupListMax;
		}

		for(int i = 0; i < groupMax; i++)
		{
			searchSessionList.add(QDSearchUtil.groupToSearch(groupList.get(i)));
		}

		if(groupIsMore)
		{
			searchSessionList.add(QDSearchUtil.moreToSearch("更多群组"));
		}

		// 聊天记录
		if(personChatListMax != 0)
		{
			searchSessionList.add(QDSearchUtil.titleToSearch("聊天记录"));
		}

		// Same cap rule for person-chat messages.
		if(personChatListMax > 3)
		{
			personMax = 3;
			personChatIsMore = true;
		}
		else
		{
			personMax = personChatListMax;
		}

		for(int i = 0; i < personMax; i++)
		{
			searchSessionList.add(QDSearchUtil.messageToSearch(personChatList.get(i), QDSearchActivity.TYPE_OF_PERSON_CHAT));
		}

		if(personChatIsMore)
		{
			searchSessionList.add(QDSearchUtil.moreToSearch("更多聊天记录"));
		}

		// 群聊
		if(groupChatListMax != 0)
		{
			searchSessionList.add(QDSearchUtil.titleToSearch("群聊"));
		}

		// Same cap rule for group-chat messages.
		if(groupChatListMax > 3)
		{
			groupChatMax = 3;
			groupChatIsMore = true;
		}
		else
		{
			groupChatMax = groupChatListMax;
		}

		for(int i = 0; i < groupChatMax; i++)
		{
			searchSessionList.add(QDSearchUtil.messageToSearch(groupChatList.get(i), QDSearchActivity.TYPE_OF_GROUP_CHAT));
		}

		if(groupChatIsMore)
		{
			searchSessionList.add(QDSearchUtil.moreToSearch("更多群聊"));
		}

		// Replaces the adapter's data in one call, so an empty result clears the screen.
		adapter.setDataList(searchSessionList);
	}
}
