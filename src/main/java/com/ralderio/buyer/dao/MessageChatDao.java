package com.ralderio.buyer.dao;

import com.ralderio.buyer.app.RalderioApplication;
import com.ralderio.buyer.entity.MessageIM;
import com.ralderio.buyer.json.MessageChattingSC;

import java.util.List;

/**
 * Chat history kept on the device (table MESSAGE_IM): the messages between two IM users, stored
 * for one signed-in user, read a page at a time.
 */
public class MessageChatDao {

    /**
     * Same page size as the server's history (MessageChattingCS).
     */
    public static final int PAGE_SIZE = 15;

    private static final String CONVERSATION = "WHERE USER_ID = ? AND ((SENDER_IMUID = ? AND RECEIVER_IMUID = ?)"
            + " OR (SENDER_IMUID = ? AND RECEIVER_IMUID = ?))";

    /**
     * Page pageNo (from 1) of the conversation, newest messages first; DataCount is the number of
     * messages in the whole conversation.
     */
    public static MessageChattingSC.MessagePageData loadMessagePage(int pageNo, String fromUid, String toUid, int userId) {
        MessageIMDao dao = RalderioApplication.getDaoSession().getMessageIMDao();
        // The sender and receiver pair is bound twice, once in each direction, so both sides of
        // the conversation match. USER_ID limits rows to the signed-in user's copy.
        String[] args = {String.valueOf(userId), fromUid, toUid, toUid, fromUid};
        // DataCount comes from loading the whole conversation and taking its size.
        List<MessageIM> all = dao.queryRaw(CONVERSATION, args);
        List<MessageIM> page = dao.queryRaw(CONVERSATION + " ORDER BY SEND_TIME_TICKS DESC LIMIT ? OFFSET ?",
                args[0], args[1], args[2], args[3], args[4],
                String.valueOf(PAGE_SIZE), String.valueOf((Math.max(pageNo, 1) - 1) * PAGE_SIZE));
        MessageChattingSC.MessagePageData data = new MessageChattingSC.MessagePageData();
        data.setDataCount(all.size());
        data.setDatas(page);
        return data;
    }
}
