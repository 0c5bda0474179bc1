/*
 * Seeds IM shops and messages on a local server, then drives the contacts list and a single chat
 * against it. The contacts list pages its results, with a footer that loads more, and it has a
 * search box in the header. The chat test covers loading the history, marking it read, sending a
 * message, and the result flag handed back to the caller. Helpers subtract header and footer
 * views, so row numbers count contacts only.
 */
package com.ralderio.buyer.messages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.ralderio.buyer.R;
import com.ralderio.buyer.activity.MessageChattingActivity;
import com.ralderio.buyer.activity.MessageManageActivity;
import com.ralderio.buyer.activity.UserContactsActivity;
import com.ralderio.buyer.app.RalderioApplication;
import com.ralderio.buyer.entity.MessageIM;
import com.ralderio.buyer.entity.UserContacts;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import server.ShopServer;
import server.ShopState;
import testsupport.Messages;
import testsupport.Screens;
import testsupport.Shop;

/** The IM contacts list (search, paging) and a chat with one contact (history, send, mark read). */
@RunWith(RobolectricTestRunner.class)
public class ContactsAndChatTest {
    private ShopServer server;
    private ShopState st;
    private ShopState.User user;

    @Before
    public void setUp() throws Exception {
        server = Shop.start();
        st = server.state();
        // Every test runs as this logged-in user, and the seeded messages are addressed to the
        // user's mobile number.
        user = Messages.logIn(server, "13811110003");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static int rows(ListView list) {
        // Contact rows only: header and footer views are taken out of the adapter count, and a
        // missing adapter counts as zero rows.
        return list.getAdapter() == null ? 0 : list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    private static UserContacts contact(ListView list, int row) {
        // `row` starts at 0 for the first contact, whatever headers come before it.
        return (UserContacts) list.getItemAtPosition(list.getHeaderViewsCount() + row);
    }

    @Test
    public void contactsFromTheCentrePageSearchAndOpenAChat() throws Exception {
        // Creates shops 药店B to 药店Q, since 'A' + i for i from 1 to 16 gives B to Q, each with one
        // message "消息i".
        for (int i = 1; i <= 16; i++) st.addImMessage(st.addShop("药店" + (char) ('A' + i)).id, user.mobile, "消息" + i);

        MessageManageActivity hub = Screens.launch(MessageManageActivity.class);
        hub.findViewById(R.id.message_manage_contacts).performClick();
        UserContactsActivity contacts = (UserContactsActivity) Screens.next(hub, 1000);
        ListView list = contacts.findViewById(R.id.user_contacts_list_view);
        // The first page holds 15 of the 16 contacts.
        Shop.await(() -> rows(list) == 15);
        // The newest contact is listed first: 药店Q, for i = 16, with its single unread message.
        assertEquals("药店Q", contact(list, 0).getShopName());
        assertEquals(1, contact(list, 0).getNotReadMessageCount());
        Shop.settle();
        ListAdapter a = list.getAdapter();
        // The last adapter view is the footer; clicking it loads the next page.
        a.getView(a.getCount() - 1, null, list).performClick();
        Shop.await(() -> rows(list) == 16);
        // The sixteenth contact is the oldest one, 药店B, with "消息1".
        assertEquals("消息1", contact(list, 15).getLastMessageContent());

        contacts.findViewById(R.id.header_search).performClick();
        assertTrue(contacts.findViewById(R.id.header_search_text).isShown() && contacts.findViewById(R.id.header_search_go).isShown());
        contacts.findViewById(R.id.header_search_go).performClick();
        // Searching with an empty box shows a prompt toast and runs no search.
        assertEquals("输入用户名搜索", ShadowToast.getTextOfLatestToast());
        ((EditText) contacts.findViewById(R.id.header_search_text)).setText("药店E");
        contacts.findViewById(R.id.header_search_go).performClick();
        Shop.await(() -> rows(list) == 1);
        // 药店E is 'A' + 4, so its message is "消息4".
        assertEquals("消息4", contact(list, 0).getLastMessageContent());

        // The position equal to the header count is the first contact row.
        list.performItemClick(null, list.getHeaderViewsCount(), 0);
        // The started intent is read instead of launching the chat, so this test only checks the
        // target screen and the contact IM uid passed to it.
        Intent chat = shadowOf(contacts).getNextStartedActivity();
        assertEquals(MessageChattingActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals(contact(list, 0).getIMUID(), chat.getStringExtra("request_contacts_uid"));
    }

    @Test
    public void aChatShowsTheHistorySendsAndMarksTheContactsMessagesRead() throws Exception {
        ShopState.Shop shop = st.addShop("川药直供店");
        ShopState.ImMessage first = st.addImMessage(shop.id, user.mobile, "当归到货了");
        // The short sleep gives the second message a later time than the first, so the history
        // order asserted below is deterministic.
        Thread.sleep(5);
        ShopState.ImMessage second = st.addImMessage(shop.id, user.mobile, "要多少");

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MessageChattingActivity.class);
        intent.putExtra("request_contacts_uid", shop.imuid);
        ActivityController<MessageChattingActivity> screen = Robolectric.buildActivity(MessageChattingActivity.class, intent).setup();
        MessageChattingActivity chat = screen.get();
        ListView list = chat.findViewById(R.id.message_chatting_list);
        Shop.await(() -> list.getCount() == 2);
        assertEquals("当归到货了", ((MessageIM) list.getItemAtPosition(0)).getMessage());
        assertEquals("要多少", ((MessageIM) list.getItemAtPosition(1)).getMessage());
        // Opening the chat marks both of the contact's messages read on the server.
        Shop.await(() -> first.read && second.read);

        chat.findViewById(R.id.message_chatting_send).performClick();
        assertEquals("请输入消息内容", ShadowToast.getTextOfLatestToast());
        ((EditText) chat.findViewById(R.id.message_chatting_input)).setText("要十公斤");
        chat.findViewById(R.id.message_chatting_send).performClick();
        // The sent message appears in the list at once, before the server has answered.
        assertEquals(3, list.getCount());
        // Waits for the sent row's state to reach 100.
        Shop.await(() -> ((MessageIM) list.getItemAtPosition(2)).getState() == 100);
        View row = list.getAdapter().getView(2, null, list);
        assertEquals("要十公斤", ((TextView) row).getText().toString());

        List<ShopState.ImMessage> held = st.imMessages();
        assertEquals(3, held.size());
        assertEquals(user.imuid, held.get(2).from);
        assertEquals(shop.imuid, held.get(2).to);
        // The local database stores the sent message under the guid the server gave it, tied to
        // the logged-in user's id.
        MessageIM stored = RalderioApplication.getDaoSession().getMessageIMDao().load(held.get(2).guid);
        assertEquals("要十公斤", stored.getMessage());
        assertEquals(user.id, stored.getUserId());

        Shop.settle();
        chat.finish();
        Intent result = shadowOf(chat).getResultIntent();
        // The result the chat leaves for its caller says that messages were read.
        assertTrue(result.getBooleanExtra("hasReadMsg", false));
        screen.destroy();
    }
}
