/*
 * Runs a one-contact chat screen. It loads history through the presenter, shows messages from one
 * in-memory list, sends typed text and takes messages pushed over EventBus. Local and server
 * history each arrive as pages that replace the list, and once a server page has shown, later
 * local pages are ignored. A sent message is added at once in the sending state, then the
 * presenter's callbacks update it in place or mark it failed. Pushed messages arrive only while
 * the activity is registered with EventBus, from onCreate to onDestroy, and finish always returns
 * RESULT_OK with the contact uid and the read flag.
 */
package com.ralderio.buyer.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.ralderio.buyer.R;
import com.ralderio.buyer.app.RalderioApplication;
import com.ralderio.buyer.constant.Enumerations;
import com.ralderio.buyer.entity.LoginData;
import com.ralderio.buyer.entity.MessageIM;
import com.ralderio.buyer.json.MessageChattingSC;
import com.ralderio.buyer.json.MessageSendSC;

import app.base.IMContract;
import app.presenter.MessageIMPresenter;
import app.util.ToastUtils;
import app.view.ChatView;

import de.greenrobot.event.EventBus;

import dn.TitleBar;

import java.util.ArrayList;
import java.util.List;

/**
 * Chat with one IM contact (extra "request_contacts_uid"): the history kept on the device and on
 * the server, sending, and incoming messages from the push service. The caller gets back the
 * contact's uid and whether its messages were marked read ("hasReadMsg").
 */
public class MessageChattingActivity extends BaseMVPActivity implements ChatView, View.OnClickListener {

    public static final String EXTRA_CONTACTS_UID = "request_contacts_uid";
    public static final String EXTRA_HAS_READ = "hasReadMsg";

    private IMContract presenter;
    private String contactUid;
    private LoginData loginData;
    /**
     * Becomes true once showChatState reports isLoading and never goes back to false; finish
     * returns it.
     */
    private boolean hasReadMsg = false;

    private ListView listView;
    private EditText inputEdit;
    private TitleBar titleBar;
    /**
     * The one list the adapter reads; every change to it is followed by notifyDataSetChanged.
     */
    private final List<MessageIM> messages = new ArrayList<MessageIM>();
    private ChatAdapter adapter;
    /**
     * Once set, local pages from showChatPage are dropped, so they cannot overwrite the server's
     * history.
     */
    private boolean serverPageShown;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so onEventMainThread receives messages
        // for the whole life of the activity, including while it is stopped.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void initPresenter() {
        presenter = new MessageIMPresenter(this);
    }

    @Override
    public void initData() {
        contactUid = getIntent().getStringExtra(EXTRA_CONTACTS_UID);
        // Holds the user's own person id, IM uid and name, which are used in the presenter calls
        // and in each outgoing message.
        loginData = new LoginData().readData(this);
    }

    @Override
    public void initTitle() {
        titleBar = new TitleBar(this);
        setTitleBar(titleBar);
        titleBar.setTitle("聊天");
    }

    @Override
    public void initViews() {
        loadContentView(R.layout.message_chatting);
        listView = (ListView) findViewById(R.id.message_chatting_list);
        inputEdit = (EditText) findViewById(R.id.message_chatting_input);
        findViewById(R.id.message_chatting_send).setOnClickListener(this);
        adapter = new ChatAdapter();
        listView.setAdapter(adapter);
    }

    @Override
    public void onInit() {
        super.onInit();
        // With no contact uid nothing can load; finish still returns a RESULT_OK intent, carrying
        // that empty or null uid.
        if (TextUtils.isEmpty(contactUid)) {
            ToastUtils.showToast(this, "联系人不存在");
            finish();
            return;
        }
        // The local history shows at once; the server's history then replaces it.
        presenter.sendMessage(loginData.getPerId(), 1, loginData.getIMUID(), contactUid);
        presenter.sendTimedMessage(1, contactUid, 0L);
        presenter.showNotice(contactUid);
    }

    /**
     * A message pushed by MessageService: one from this contact is shown and marked read.
     */
    public void onEventMainThread(MessageIM message) {
        // EventBus calls this method by its name on the main thread, so it can change the list
        // directly; a message counts only when its sender IM uid equals the contact's uid.
        if (message != null && contactUid.equals(message.getSenderIMUID())) {
            addMessage(message);
            presenter.showNotice(contactUid);
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.message_chatting_send) {
            // Trimmed, so text of only spaces counts as empty and is not sent.
            String text = inputEdit.getText().toString().trim();
            if (TextUtils.isEmpty(text)) {
                ToastUtils.showToast(this, "请输入消息内容");
                return;
            }
            MessageIM message = new MessageIM();
            message.setUserId(loginData.getPerId());
            message.setSenderIMUID(loginData.getIMUID());
            message.setSenderPersonId(loginData.getPerId());
            message.setSenderName(loginData.getPerName());
            message.setReceiverIMUID(contactUid);
            message.setMessage(text);
            // Device time in milliseconds; showSentMessage copies the server's values over this
            // message when a reply carries one.
            message.setSendTimeTicks(System.currentTimeMillis());
            message.setMode(Enumerations.MessageMode.ONE.getData());
            message.setState(Enumerations.MessageStatus.MESSAGE_SEND_ING.getData());
            inputEdit.setText("");
            // The row shows before the request, with the sending suffix; the same object goes to
            // the presenter, so its callbacks change this row in place.
            addMessage(message);
            presenter.showIMMessage(message);
        }
    }

    @Override
    public void showChatList(MessageChattingSC sc) {
        if (sc != null && sc.getMessagePageData() != null && sc.getMessagePageData().getDatas() != null) {
            showPage(sc.getMessagePageData());
            serverPageShown = true;
        }
    }

    @Override
    public void showChatPage(MessageChattingSC.MessagePageData data) {
        // The local history shows only until the server's history has come.
        if (!serverPageShown) {
            showPage(data);
        }
    }

    private void showPage(MessageChattingSC.MessagePageData data) {
        // Pages come newest first; the list shows the oldest at the top.
        List<MessageIM> page = new ArrayList<MessageIM>(data.getDatas());
        // Reversing a copy leaves the page's own list in its original order.
        java.util.Collections.reverse(page);
        // A page replaces the whole list, so messages added by hand since the last page stay only
        // if the page contains them.
        messages.clear();
        messages.addAll(page);
        adapter.notifyDataSetChanged();
        // Scrolls to the newest message, which is now at the bottom.
        listView.setSelection(messages.size() - 1);
    }

    @Override
    public void showSentMessage(MessageIM messageIM, MessageSendSC data) {
        if (data != null && data.getMessage() != null) {
            // The server's values overwrite the local ones on the same object the list holds, so
            // the row updates without being added again.
            messageIM.copyValues(data.getMessage());
        }
        // userId and the sent state are set after the copy, so the server's values cannot override
        // them.
        messageIM.setUserId(loginData.getPerId());
        messageIM.setState(Enumerations.MessageStatus.MESSAGE_SEND.getData());
        // Only a message with a guid is written to the local database; without one, the sent row
        // stays on screen but is not stored.
        if (!TextUtils.isEmpty(messageIM.getMessageGuid())) {
            RalderioApplication.getDaoSession().getMessageIMDao().insertOrReplace(messageIM);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showChatMessage(int code, String message, MessageIM messageIM) {
        // The row stays in the list, and its suffix changes to the failed one.
        messageIM.setState(Enumerations.MessageStatus.MESSAGE_SEND_FAIL.getData());
        adapter.notifyDataSetChanged();
        ToastUtils.showToast(this, message);
    }

    @Override
    public void showChatState(String state, boolean isLoading) {
        if (isLoading) {
            // Only isLoading true sets the flag; state is not read here.
            hasReadMsg = true;
        }
    }

    @Override
    public void showChatError(int code, String message) {
    }

    @Override
    public void showChatSendError(int code, String message) {
        ToastUtils.showToast(this, message);
    }

    @Override
    public void finish() {
        // The caller gets the contact uid and whether messages were read, on every exit path.
        Intent data = new Intent();
        data.putExtra(EXTRA_CONTACTS_UID, contactUid);
        data.putExtra(EXTRA_HAS_READ, hasReadMsg);
        setResult(RESULT_OK, data);
        super.finish();
    }

    private void addMessage(MessageIM message) {
        messages.add(message);
        adapter.notifyDataSetChanged();
        listView.setSelection(messages.size() - 1);
    }

    /**
     * One text row per message: the contact's on the left, the user's own on the right.
     */
    private class ChatAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return messages.size();
        }

        @Override
        public MessageIM getItem(int position) {
            return messages.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled row is reused only when it is a TextView; the padding is in pixels, not
            // dp.
            TextView row = convertView instanceof TextView ? (TextView) convertView : new TextView(parent.getContext());
            row.setPadding(24, 12, 24, 12);
            row.setTextColor(getResources().getColor(R.color.main_text_color));
            MessageIM message = getItem(position);
            // Any message whose sender is not the contact counts as the user's own and is aligned
            // right.
            boolean mine = !contactUid.equals(message.getSenderIMUID());
            String text = message.getMessage();
            // The state suffix is added to the displayed text only; the message itself is not
            // changed.
            if (message.getState() == Enumerations.MessageStatus.MESSAGE_SEND_ING.getData()) {
                text += "（发送中）";
            } else if (message.getState() == Enumerations.MessageStatus.MESSAGE_SEND_FAIL.getData()) {
                text += "（发送失败）";
            }
            row.setText(text);
            row.setGravity(mine ? Gravity.RIGHT : Gravity.LEFT);
            return row;
        }
    }
}
