/*
 * Starts each legacy message page directly with Robolectric's default intent, then checks the list
 * sizes it builds and the screens its buttons lead to. No backend, login or seeded data is set up
 * here, so every count asserted comes from what each page fills in by itself. The contacts test
 * also drives the page's search mode by typing into its search field and checks the matches.
 */
package com.zennemex.im;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.example.coffee.R;
import com.zennemex.Message.Msg_oneSet;
import com.zennemex.Message.Msg_oneToOne;
import com.zennemex.Message.New_friend;
import com.zennemex.Message.Tongxunlu;
import com.zennemex.im.activity.Add_friend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The old message pages, which nothing in the app starts any more (each is opened here with the
 * intent an explicit start would use): chat, new friends, contacts with search.
 */
@RunWith(RobolectricTestRunner.class)
public class LegacyMessagePagesTest {

    @Test
    public void oldChatAndNewFriendsPages() {
        // setup() runs create, start and resume, so the list is already filled when its adapter is
        // read. With nothing seeded, the 4 rows come from the page itself.
        Msg_oneToOne chat = Robolectric.buildActivity(Msg_oneToOne.class).setup().get();
        assertEquals(4, ((ListView) chat.findViewById(R.id.listview1)).getAdapter().getCount());
        // Tapping zhankai must reveal the chouti panel. After that, the more button must start
        // Msg_oneSet as the next screen from chat.
        chat.findViewById(R.id.zhankai).performClick();
        assertEquals(View.VISIBLE, chat.findViewById(R.id.chouti).getVisibility());
        chat.findViewById(R.id.more).performClick();
        ImStandIns.next(chat, Msg_oneSet.class);

        New_friend friends = Robolectric.buildActivity(New_friend.class).setup().get();
        assertEquals(14, ((ListView) friends.findViewById(R.id.fiendContent)).getAdapter().getCount());
        friends.findViewById(R.id.addfriend).performClick();
        ImStandIns.next(friends, Add_friend.class);
    }

    @Test
    public void oldContactsSearchByNameOrPinyin() {
        // The 14 contacts match the new-friends page's count; both lists are built without any
        // seeded data.
        Tongxunlu contacts = Robolectric.buildActivity(Tongxunlu.class).setup().get();
        assertEquals(14, ((ListView) contacts.findViewById(R.id.school_friend_member)).getAdapter().getCount());
        // search1 swaps the page to the main2 search view, whose results list is
        // search_friend_member.
        contacts.findViewById(R.id.search1).performClick();
        assertEquals(View.VISIBLE, contacts.findViewById(R.id.main2).getVisibility());
        ListView found = contacts.findViewById(R.id.search_friend_member);
        ((EditText) contacts.findViewById(R.id.search2)).setText("张");
        // Results update on each text change with no search button, so setText alone filters them:
        // "张" leaves one of the 14.
        assertEquals(1, found.getAdapter().getCount());
        ((EditText) contacts.findViewById(R.id.search2)).setText("a");
        // "a" matches 阿大, 阿二, 阿三, 阿四, 大的, 年费, 哈哈, 张三, 王五, 赵六 by their pinyin.
        assertEquals(10, found.getAdapter().getCount());
        // exit leaves search mode and shows main1 again.
        contacts.findViewById(R.id.exit).performClick();
        assertEquals(View.VISIBLE, contacts.findViewById(R.id.main1).getVisibility());
    }
}
