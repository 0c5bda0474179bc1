/*
 * User center screen: shows the login state, order counts per status and a badge with the total of
 * unread messages, and routes taps to the settings, order, message, favorite, address, password,
 * coupon and share screens. Login state arrives through onMessageLogin. While loginData is null,
 * most entries open LoginActivity instead of their target. Unread counts come from showUnreadCount
 * and are then raised by EventBus message events, which reach this screen only between onResume
 * and onPause.
 */
package com.ralderio.buyer.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.ralderio.buyer.R;
import com.ralderio.buyer.constant.Enumerations;
import com.ralderio.buyer.entity.LoginData;
import com.ralderio.buyer.entity.MessageIM;
import com.ralderio.buyer.entity.MessageOrder;
import com.ralderio.buyer.json.MessageNotReadCountSC;
import com.ralderio.buyer.json.OrderTypeCountSC;
import com.ralderio.buyer.wxapi.WXEntryActivity;

import de.greenrobot.event.EventBus;

import app.presenter.OrderCountPresenter;
import app.view.MessageCountView;

/**
 * 用户中心
 */

public class UserCenterActivity extends BaseMVPActivity implements View.OnClickListener, MessageCountView{
    /**
     * Request code passed to startActivityForResult when settings are opened from the header's
     * right button.
     */
    private static final int REQUEST_CODE_SETTING = 1002;
    private TextView waitPayNumView;//待付款标签
    private TextView waitSendNumView;//待发货标签
    private TextView waitReceiveNumView;//待收获标签
    private TextView waitCommentNumView;//待评论标签
    /**
     * Shows the sum of the four unread counts and is hidden whenever that sum is 0.
     */
    private TextView messageNumView;//信息数目

    private OrderCountPresenter presenter;//订单信息count

    private TextView nameView;
    private TextView phoneView;//手机号
    /**
     * Last non-null snapshot from showUnreadCount; both event handlers change its counters and do
     * nothing while it is still null.
     */
    private MessageNotReadCountSC messageCount;//未读消息
    /**
     * Assigned only in onMessageLogin, which stores null for missing data or an empty token, so
     * the null checks in onClick also cover an empty token.
     */
    private LoginData loginData;

    /**
     * Only a message whose mode equals MessageMode.ONE raises the contact count, but every handled
     * message re-sums and redraws the badge. Example: order 2, contact 1, words 0 and system 3
     * give 6; a ONE message makes contact 2 and the badge 7.
     */
    public void onEventMainThread(MessageIM messageIM) {
        if (messageIM != null && messageCount != null) {
            if (messageIM.getMode() == Enumerations.MessageMode.ONE.getData()) {
                messageCount.setLinkManMessageCount(messageCount.getLinkManMessageCount() + 1);
            }
            int totalCount = messageCount.getOrderMessageCount() + messageCount.getLinkManMessageCount()
                    + messageCount.getWordsMessageCount() + messageCount.getSystemMessageCount();
            messageNumView.setText(String.valueOf(totalCount));
            messageNumView.setVisibility(totalCount > 0 ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * A SYSTEM message of type MESSAGE_REMIND_RECEIVE raises the order count, and one of type
     * MESSAGE_SUPPLY_LEAVE raises the words count; any other message changes no counter but still
     * redraws the badge.
     */
    public void onEventMainThread(MessageOrder messageOrder) {
        if (messageOrder != null && messageCount != null) {
            if (messageOrder.getMode() == Enumerations.MessageMode.SYSTEM.getData()
                    && messageOrder.getSystemMessageType() == Enumerations.MessageSystemType.MESSAGE_REMIND_RECEIVE.getData()) {
                messageCount.setOrderMessageCount(messageCount.getOrderMessageCount() + 1);
            } else if (messageOrder.getMode() == Enumerations.MessageMode.SYSTEM.getData()
                    && messageOrder.getSystemMessageType() == Enumerations.MessageSystemType.MESSAGE_SUPPLY_LEAVE.getData()) {
                messageCount.setWordsMessageCount(messageCount.getWordsMessageCount() + 1);
            }
            int totalCount = messageCount.getOrderMessageCount() + messageCount.getLinkManMessageCount()
                    + messageCount.getWordsMessageCount() + messageCount.getSystemMessageCount();
            messageNumView.setText(String.valueOf(totalCount));
            messageNumView.setVisibility(totalCount > 0 ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void onClick(View view) {
        boolean login = false;
        // The intent variable declared in the first case stays in scope for the rest of the switch
        // body, so later cases only assign it; moving or removing that case breaks compilation.
        switch (view.getId()) {
            case R.id.header_right://设置界面布局
                Intent intent = new Intent(this, SettingActivity.class);
                startActivityForResult(intent, REQUEST_CODE_SETTING);
                break;
            case R.id.user_center_image:
            case R.id.user_center_name://根据头像和名称产生对应的登录界面
                // Avatar and name taps also test the token. When not logged in, showDialog is
                // called with an empty string; when logged in, nothing happens.
                login=(loginData==null||TextUtils.isEmpty(loginData.getToken()));
                if (login) {
                    showDialog("");
                }
                break;
            // The all-orders entry passes no key_tab_position, while the four status entries below
            // pass 1 to 4, in the order pay, send, receive and comment.
            case R.id.user_center_order_all://订单全览
                if (loginData == null) {//点击登录跳转登录界面
                     intent = new Intent(this, LoginActivity.class);
                    startActivity(intent);
                } else {
                     intent = new Intent(this, OrderManageActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.user_center_wait_pay://代付款
                if (loginData == null) {
                     intent = new Intent(this, LoginActivity.class);
                    startActivity(intent);
                } else {
                     intent = new Intent(this, OrderManageActivity.class);
                    intent.putExtra("key_tab_position", 1);
                    startActivity(intent);
                }
                break;
            case R.id.user_center_wait_send://代发货
                if (loginData == null) {
                     intent = new Intent(this, LoginActivity.class);
                    startActivity(intent);
                } else {
                    intent = new Intent(this, OrderManageActivity.class);
                    intent.putExtra("key_tab_position", 2);
                    startActivity(intent);
                }
                break;
            case R.id.user_center_wait_receive://待收获
                if (loginData == null) {
                     intent = new Intent(this, LoginActivity.class);
                    startActivity(intent);
                } else {
                    intent = new Intent(this, OrderManageActivity.class);
                    intent.putExtra("key_tab_position", 3);
                    startActivity(intent);
                }
                break;
            case R.id.user_center_wait_comment://代评论
                if (loginData == null) {
                     intent = new Intent(this, LoginActivity.class);
                    startActivity(intent);
                } else {
                    intent = new Intent(this, OrderManageActivity.class);
                    intent.putExtra("key_tab_position", 4);
                    startActivity(intent);
                }
                break;
            case R.id.user_center_message://消息中心
                if (loginData == null) {
                    intent = new Intent(this, LoginActivity.class);
                    startActivity(intent);
                } else {
                    intent = new Intent(this, MessageManageActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.user_center_favorite://用户收藏
                if (loginData == null) {
                    intent = new Intent(this, LoginActivity.class);
                    startActivity(intent);
                } else {
                    intent = new Intent(this, UserFavoriteActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.user_center_receive_address://收货地址
                if (loginData == null) {
                    intent = new Intent(this, LoginActivity.class);
                    startActivity(intent);
                } else {
                    intent = new Intent(this, UserReceiveAddressActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.user_center_modify_login_password://修改密码
                if (loginData == null) {
                    intent = new Intent(this, LoginActivity.class);
                    startActivity(intent);
                } else {
                    intent = new Intent(this, UserModifyPswActivity.class);
                    startActivity(intent);
                }
                break;
            // The share entry opens without any login check.
            case R.id.user_center_share_app:
                startActivity2(WXEntryActivity.class);
                break;
            case R.id.user_center_my_coupon:
                if (loginData == null) {
                     intent = new Intent(this, LoginActivity.class);
                    startActivity(intent);
                } else {
                    startActivity2(MyCouponAvtivity.class);
                }

                break;
        }
    }

    @Override
    public void initPresenter() {
        presenter = new OrderCountPresenter(this);
    }

    @Override
    public void initTitle() {
        hideTitleBar();
    }

    public void initEvent() {

    }

    @Override
    public void initViews() {
        loadContentViewWithScroll(R.layout.main_user_center, true);
        ((TextView) findViewById(R.id.header_title)).setText(R.string.user_center_title);
        TextView headerRight = (TextView) findViewById(R.id.header_right);
        // The icon is placed in the top slot, so it sits above the header text.
        headerRight.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.user_center_setting, 0, 0);
        headerRight.setText(R.string.user_center_header_right);
        headerRight.setOnClickListener(this);

        // Each entry uses this activity as its listener, and onClick branches on the view id.
        findViewById(R.id.user_center_image).setOnClickListener(this);
        nameView = (TextView) findViewById(R.id.user_center_name);
        nameView.setOnClickListener(this);
        phoneView = (TextView) findViewById(R.id.user_center_phone);
        findViewById(R.id.user_center_order_all).setOnClickListener(this);
        findViewById(R.id.user_center_wait_pay).setOnClickListener(this);
        waitPayNumView = (TextView) findViewById(R.id.user_center_wait_pay_num);
        findViewById(R.id.user_center_wait_send).setOnClickListener(this);
        waitSendNumView = (TextView) findViewById(R.id.user_center_wait_send_num);
        findViewById(R.id.user_center_wait_receive).setOnClickListener(this);
        waitReceiveNumView = (TextView) findViewById(R.id.user_center_wait_receive_num);
        findViewById(R.id.user_center_wait_comment).setOnClickListener(this);
        waitCommentNumView = (TextView) findViewById(R.id.user_center_wait_comment_num);
        findViewById(R.id.user_center_message).setOnClickListener(this);
        messageNumView = (TextView) findViewById(R.id.user_center_message_num);
        findViewById(R.id.user_center_favorite).setOnClickListener(this);
        findViewById(R.id.user_center_receive_address).setOnClickListener(this);
        findViewById(R.id.user_center_modify_login_password).setOnClickListener(this);
        findViewById(R.id.user_center_share_app).setOnClickListener(this);
        findViewById(R.id.user_center_my_coupon).setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registering here and unregistering in onPause limit event delivery to the time the
        // screen is in front; the presenter is also given this activity again on each resume.
        EventBus.getDefault().register(this);
        presenter.attachContext((Context) this);
    }

    @Override
    protected void onPause() {
        EventBus.getDefault().unregister(this);
        super.onPause();
    }

    /**
     * Missing data or an empty token counts as logged out: loginData is cleared, the login prompt
     * shows, the four order labels reset to "0" and the badge is hidden. Otherwise the phone
     * number replaces the name, and the presenter's detach and release calls run.
     */
    @Override
    public void onMessageLogin(LoginData data) {
        loginData = data;
        if (loginData == null || TextUtils.isEmpty(loginData.getToken())) {
            loginData = null;
            nameView.setVisibility(View.VISIBLE);
            nameView.setText(R.string.user_center_click_login);
            phoneView.setVisibility(View.GONE);
            waitPayNumView.setText("0");
            waitSendNumView.setText("0");
            waitReceiveNumView.setText("0");
            waitCommentNumView.setText("0");
            messageNumView.setVisibility(View.GONE);
        } else {
            phoneView.setVisibility(View.VISIBLE);
            nameView.setVisibility(View.GONE);
            phoneView.setText(loginData.getPhoneNumber());
            presenter.detachContext();
            presenter.releaseContext();
        }
    }

    @Override
    public void showOrderTypeCount(OrderTypeCountSC orderTypeCountSC) {
        // The server's ship count fills the wait-send label, and its credit count fills the
        // wait-comment label.
        waitPayNumView.setText(String.valueOf(orderTypeCountSC.getWaitPayCount()));
        waitSendNumView.setText(String.valueOf(orderTypeCountSC.getWaitShipCount()));
        waitReceiveNumView.setText(String.valueOf(orderTypeCountSC.getWaitReceiveCount()));
        waitCommentNumView.setText(String.valueOf(orderTypeCountSC.getWaitCreditCount()));
    }

    @Override
    public void showUnreadCount(MessageNotReadCountSC data) {
        // For null data, the total stays 0 and the badge is hidden, while messageCount and the
        // badge text keep their old values.
        int totalCount = 0;
        if (data != null) {
            messageCount = data;
            totalCount = data.getOrderMessageCount() + data.getLinkManMessageCount() + data.getWordsMessageCount() + data.getSystemMessageCount();
            messageNumView.setText(String.valueOf(totalCount));
        }
        messageNumView.setVisibility(totalCount > 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = false;
        // Back always starts MainTabActivity and reports the key as handled, so the default back
        // handling never runs; other keys go to the base class.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            startActivity(new Intent(this, MainTabActivity.class));
            result = true;
        } else {
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }
}
