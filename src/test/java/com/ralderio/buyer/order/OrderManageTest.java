package com.ralderio.buyer.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Adapter;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonParser;
import com.ralderio.buyer.R;
import com.ralderio.buyer.activity.OrderDetailActivity;
import com.ralderio.buyer.activity.OrderManageActivity;
import com.ralderio.buyer.activity.UserCenterActivity;
import com.ralderio.buyer.entity.LoginData;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.ShopServer;
import server.ShopState;
import testsupport.Screens;
import testsupport.Shop;

/** Order management: the order lists, counts, details and the actions on an order, from the user centre. */
@RunWith(RobolectricTestRunner.class)
public class OrderManageTest {

    static final String MOBILE = "13800000001";
    static final int ONLINE = 1, ARRIVE = 8, ALIPAY = 1 << 21;

    ShopServer server;
    ShopState st;
    String token;
    ShopState.Shop shop;
    int addressId, angelica, astragalus;

    @Before
    public void setUp() throws Exception {
        server = Shop.start();
        st = server.state();
        st.addArea(1, "四川省", 0, 1);
        st.addArea(101, "成都市", 1, 2);
        st.addArea(10101, "武侯区", 101, 3);
        st.addUser(MOBILE, "123456");
        addressId = st.addAddress(MOBILE, "张三", 10101, "人民南路1号", true).addId;
        shop = st.addShop("川药直供店");
        shop.linkMan = "李四";
        shop.mobile = "13900000001";
        shop.payWays.put(ONLINE, "信保");
        angelica = st.addProduct(shop.id, "当归", 58, 500).firstSku().id;
        astragalus = st.addProduct(shop.id, "黄芪", 36.5, 300).firstSku().id;
        token = st.login(MOBILE);
        LoginData login = new LoginData();
        login.setToken(token);
        login.setPhoneNumber(MOBILE);
        login.saveData(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Places an order through the server's CreateOrder command: sku ids and quantities in pairs. */
    String order(int payWay, int... skuAndQuantity) {
        StringBuilder skus = new StringBuilder();
        for (int i = 0; i < skuAndQuantity.length; i += 2) {
            skus.append(i == 0 ? "" : ",").append("{\"SkuID\":").append(skuAndQuantity[i])
                    .append(",\"Quantity\":").append(skuAndQuantity[i + 1]).append("}");
        }
        String answer = server.answer("{\"CommandName\":\"AndroidBuyerOrderService/CreateOrder\",\"Token\":\"" + token
                + "\",\"Data\":{\"AddressBookID\":" + addressId + ",\"TransporID\":10,\"LogisticID\":" + shop.logistics.get(0).id
                + ",\"OrderSourceType\":1,\"PayWay\":" + payWay + ",\"SKUList\":[" + skus + "]}}");
        return JsonParser.parseString(answer).getAsJsonObject().getAsJsonObject("Data").get("OrdID_g").getAsString();
    }

    static UserCenterActivity userCentre() throws Exception {
        UserCenterActivity centre = Screens.launch(UserCenterActivity.class);
        int[] badges = {R.id.user_center_wait_pay_num, R.id.user_center_wait_send_num, R.id.user_center_wait_receive_num,
                R.id.user_center_wait_comment_num};
        // the badges are blank until the counts' answer sets all four
        Shop.await(() -> java.util.Arrays.stream(badges).mapToObj(id -> ((TextView) centre.findViewById(id)).getText())
                .anyMatch(t -> t.length() > 0 && !"0".contentEquals(t)));
        return centre;
    }

    /** Taps a tab button of the user centre and follows it to the order lists. */
    static OrderManageActivity orders(int button) throws Exception {
        UserCenterActivity centre = userCentre();
        centre.findViewById(button).performClick();
        return (OrderManageActivity) Screens.next(centre, 1000);
    }

    static ListView list(OrderManageActivity screen) {
        ViewPager pager = screen.findViewById(R.id.order_manage_viewpager);
        Fragment page = (Fragment) pager.getAdapter().instantiateItem(pager, pager.getCurrentItem());
        return page.getView().findViewById(R.id.order_list);
    }

    static Adapter cards(ListView list) {
        Adapter a = list.getAdapter();
        return a instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) a).getWrappedAdapter() : a;
    }

    /** Waits until the shown tab lists the given number of cards. */
    static ListView awaitCards(OrderManageActivity screen, int count) throws Exception {
        Shop.await(() -> list(screen).getAdapter() != null && cards(list(screen)) != null && cards(list(screen)).getCount() == count);
        return list(screen);
    }

    /** The list's "more" footer, as a user reaches the end of the list. */
    static View footer(ListView list) throws Exception {
        Shop.settle();
        return list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list);
    }

    static View card(ListView list, int position) {
        return cards(list).getView(position, null, list);
    }

    static String text(View parent, int id) {
        View v = parent.findViewById(id);
        return v.getVisibility() == View.VISIBLE ? ((TextView) v).getText().toString() : "";
    }

    static String buttons(View card) {
        return text(card, R.id.order_manage_left_view) + "|" + text(card, R.id.order_manage_right_view);
    }

    @Test
    public void userCentreShowsOrderCounts() throws Exception {
        order(ONLINE, angelica, 1);
        order(ONLINE, astragalus, 2);
        st.payOrder(order(ONLINE, angelica, 3));
        String shipped = order(ARRIVE, astragalus, 1);
        st.shipOrder(shipped, "顺丰", "SF1");
        UserCenterActivity centre = userCentre();
        assertEquals("2", ((TextView) centre.findViewById(R.id.user_center_wait_pay_num)).getText().toString());
        assertEquals("1", ((TextView) centre.findViewById(R.id.user_center_wait_send_num)).getText().toString());
        assertEquals("1", ((TextView) centre.findViewById(R.id.user_center_wait_receive_num)).getText().toString());
        assertEquals("0", ((TextView) centre.findViewById(R.id.user_center_wait_comment_num)).getText().toString());
    }

    @Test
    public void listOrdersByTabWithTheButtonsOfTheirState() throws Exception {
        String unpaid = order(ONLINE, angelica, 1);
        String paid = order(ONLINE, astragalus, 2, angelica, 1);
        st.payOrder(paid);
        String arrive = order(ARRIVE, angelica, 2);
        String shipped = order(ONLINE, astragalus, 1);
        st.payOrder(shipped);
        st.shipOrder(shipped, "顺丰", "SF1");
        String done = order(ONLINE, angelica, 1);
        st.setOrderState(done, 600);

        OrderManageActivity screen = orders(R.id.user_center_wait_pay);
        ListView list = awaitCards(screen, 1);
        assertEquals("取消订单|去付款", buttons(card(list, 0)));

        ViewPager pager = screen.findViewById(R.id.order_manage_viewpager);
        pager.setCurrentItem(2);
        list = awaitCards(screen, 2);
        assertEquals("取消订单|提醒发货", buttons(card(list, 0)));
        assertEquals("申请退款|提醒发货", buttons(card(list, 1)));
        assertEquals("2种", text(card(list, 1), R.id.order_manage_goods_num));

        pager.setCurrentItem(0);
        list = awaitCards(screen, 5);
        assertEquals("追加评价|", buttons(card(list, 0)));
        assertEquals("申请退款|确认收货", buttons(card(list, 1)));
        assertEquals("交易成功", text(card(list, 0), R.id.order_manage_status));
    }

    /** Lets the app run until the server's answers are in. */
    static void settle() throws Exception {
        Screens.wait(600);
    }

    static TextView dialogView(int id) {
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        return d.findViewById(id);
    }

    @Test
    public void allOrdersComeFifteenAPageAndLoadMoreAddsTheRest() throws Exception {
        for (int i = 0; i < 17; i++) order(ONLINE, i % 2 == 0 ? angelica : astragalus, 1 + i);
        OrderManageActivity screen = orders(R.id.user_center_order_all);
        ListView list = awaitCards(screen, 15);
        footer(list).performClick();
        awaitCards(screen, 17);
        footer(list).performClick();
        settle();
        assertEquals(17, cards(list).getCount());
    }

    @Test
    public void orderDetailShowsGoodsSellerInformationAndLogistics() throws Exception {
        String guid = order(ONLINE, angelica, 1, astragalus, 2);
        st.payOrder(guid);
        st.shipOrder(guid, "顺丰", "SF1001");
        order(ONLINE, angelica, 1);
        OrderManageActivity screen = orders(R.id.user_center_wait_receive);
        ListView list = awaitCards(screen, 1);
        list.performItemClick(card(list, 0), 1, 0);
        OrderDetailActivity detail = (OrderDetailActivity) Screens.next(screen, 1000);
        Shop.await(() -> ((TextView) detail.findViewById(R.id.order_detail_status)).getText().length() > 0);
        assertEquals("订单状态：等待买家收货", text(detail.getWindow().getDecorView(), R.id.order_detail_status));
        assertEquals("共2种商品", text(detail.getWindow().getDecorView(), R.id.order_detail_goods_num));
        assertEquals("小计：¥131.00", text(detail.getWindow().getDecorView(), R.id.order_detail_goods_total_price));
        assertEquals("供应商：川药直供店", text(detail.getWindow().getDecorView(), R.id.order_detail_seller_name));
        assertEquals("订单编号：" + st.order(guid).id, text(detail.getWindow().getDecorView(), R.id.order_detail_order_number));
        assertEquals("确认收货", text(detail.getWindow().getDecorView(), R.id.order_detail_option));
        ListView goods = detail.findViewById(R.id.order_detail_goods_listview);
        assertEquals(1, goods.getAdapter().getCount());
        assertEquals("查看其他1条商品信息", text(detail.getWindow().getDecorView(), R.id.order_detail_other_goods_num));
        detail.findViewById(R.id.order_detail_other_goods_layout).performClick();
        assertEquals(2, goods.getAdapter().getCount());
        ListView logistics = detail.findViewById(R.id.order_detail_logistic_list);
        View row = logistics.getAdapter().getView(0, null, logistics);
        assertEquals("物流编号：SF1001", text(row, R.id.item_order_detail_logistic_number));
    }

    @Test
    public void cancelAnUnpaidOrderButNotOnePaidOnDelivery() throws Exception {
        String unpaid = order(ONLINE, angelica, 1);
        String arrive = order(ARRIVE, astragalus, 2);
        OrderManageActivity screen = orders(R.id.user_center_order_all);
        ListView list = awaitCards(screen, 2);
        card(list, 0).findViewById(R.id.order_manage_left).performClick();
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.order_manage_cancel_fail_hint),
                dialogView(R.id.dialog_msg).getText().toString());
        dialogView(R.id.dialog_left).performClick();
        assertEquals(200, st.order(arrive).state);

        card(list, 1).findViewById(R.id.order_manage_left).performClick();
        dialogView(R.id.dialog_left).performClick();
        Shop.await(() -> st.order(unpaid).state == 800);
        settle();
        assertEquals("交易关闭", text(card(list, 1), R.id.order_manage_status));
        assertEquals("|", buttons(card(list, 1)));
    }

    @Test
    public void remindTheSellerToShipOnce() throws Exception {
        String a = order(ONLINE, angelica, 1);
        String b = order(ONLINE, astragalus, 1);
        st.payOrder(a);
        st.payOrder(b);
        OrderManageActivity screen = orders(R.id.user_center_wait_send);
        ListView list = awaitCards(screen, 2);
        card(list, 1).findViewById(R.id.order_manage_right).performClick();
        Shop.await(() -> st.order(a).remindSent);
        settle();
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.order_manage_remind_send_success),
                ShadowToast.getTextOfLatestToast());
        assertFalse(st.order(b).remindSent);
        ShadowToast.reset();
        card(list, 1).findViewById(R.id.order_manage_right).performClick();
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.order_manage_remind_send_success),
                ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void confirmReceiptWithTheSmsCode() throws Exception {
        String a = order(ONLINE, angelica, 1);
        String b = order(ALIPAY, astragalus, 1);
        for (String g : new String[]{a, b}) {
            st.payOrder(g);
            st.shipOrder(g, "顺丰", "SF" + g.hashCode());
        }
        OrderManageActivity screen = orders(R.id.user_center_wait_receive);
        ListView list = awaitCards(screen, 2);
        card(list, 0).findViewById(R.id.order_manage_right).performClick();
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.order_manage_receive_alipay),
                dialogView(R.id.loading_msg).getText().toString());
        ShadowDialog.getLatestDialog().dismiss();

        card(list, 1).findViewById(R.id.order_manage_right).performClick();
        dialogView(R.id.order_manage_order_get_code).performClick();
        Shop.await(() -> st.smsCode(MOBILE) != null);
        settle();
        assertFalse(dialogView(R.id.order_manage_order_get_code).isEnabled());
        ((TextView) dialogView(R.id.order_manage_order_code)).setText("000000".equals(st.smsCode(MOBILE)) ? "111111" : "000000");
        dialogView(R.id.dialog_left).performClick();
        settle();
        assertEquals(300, st.order(a).state);
        ((TextView) dialogView(R.id.order_manage_order_code)).setText(st.smsCode(MOBILE));
        dialogView(R.id.dialog_left).performClick();
        Shop.await(() -> st.order(a).state == 400);
        settle();
        assertTrue(dialogView(R.id.order_manage_receive_go_comment).isShown());
        assertEquals(1, cards(list).getCount());
    }

    @Test
    public void payAWaitingOrderFromTheListAndFromItsDetails() throws Exception {
        String a = order(ONLINE, angelica, 2);
        String b = order(ONLINE, astragalus, 1);
        OrderManageActivity screen = orders(R.id.user_center_wait_pay);
        ListView list = awaitCards(screen, 2);
        card(list, 1).findViewById(R.id.order_manage_right).performClick();
        Activity pay = Screens.next(screen, 1000);
        Shop.await(() -> ((TextView) pay.findViewById(R.id.order_pay_money)).getText().length() > 0);
        assertEquals("应付金额：¥126.00", ((TextView) pay.findViewById(R.id.order_pay_money)).getText().toString());
        pay.findViewById(R.id.order_pay_wxpay).performClick();
        settle();
        assertEquals(100, st.order(a).state);

        list.performItemClick(card(list, 0), 1, 0);
        OrderDetailActivity detail = (OrderDetailActivity) Screens.next(screen, 1000);
        Shop.await(() -> ((TextView) detail.findViewById(R.id.order_detail_should_pay)).getText().length() > 0);
        detail.findViewById(R.id.order_detail_go_pay).performClick();
        Activity pay2 = Screens.next(detail, 1000);
        Shop.await(() -> ((TextView) pay2.findViewById(R.id.order_pay_number)).getText().length() > 0);
        assertEquals("订单编号：" + st.order(b).id, ((TextView) pay2.findViewById(R.id.order_pay_number)).getText().toString());
    }

    @Test
    public void commentOnAReceivedOrder() throws Exception {
        String guid = order(ONLINE, angelica, 1, astragalus, 1);
        String other = order(ONLINE, astragalus, 3);
        st.setOrderState(guid, 400);
        st.setOrderState(other, 400);
        OrderManageActivity screen = orders(R.id.user_center_wait_comment);
        ListView list = awaitCards(screen, 2);
        card(list, 1).findViewById(R.id.order_manage_left).performClick();
        Activity comment = Screens.next(screen, 1000);
        Shop.await(() -> ((android.view.ViewGroup) comment.findViewById(R.id.order_comment_goods_views)).getChildCount() == 1);
        comment.findViewById(R.id.order_comment_goods_three).performClick();
        assertEquals("一般", ((TextView) comment.findViewById(R.id.order_comment_goods_result)).getText().toString());
        comment.findViewById(R.id.order_comment_other_goods_layout).performClick();
        android.view.ViewGroup goods = comment.findViewById(R.id.order_comment_goods_views);
        assertEquals(2, goods.getChildCount());
        ((TextView) goods.getChildAt(0).findViewById(R.id.order_comment_text)).setText("品相好");
        goods.getChildAt(1).findViewById(R.id.order_comment_bad).performClick();
        comment.findViewById(R.id.order_comment_submit).performClick();
        Shop.await(() -> st.order(guid).state == 500);
        assertEquals("品相好", st.order(guid).items.get(0).content);
        assertEquals(3, st.order(guid).items.get(1).kind);
        assertEquals(400, st.order(other).state);
        Shop.await(comment::isFinishing);
        // back on the list, which no longer holds the commented order
        shadowOf(screen).receiveResult(comment.getIntent(), shadowOf(comment).getResultCode(), shadowOf(comment).getResultIntent());
        awaitCards(screen, 1);
    }

    @Test
    public void retryAfterAFailedRefreshLoadsThePageOneAgain() throws Exception {
        String a = order(ONLINE, angelica, 1);
        String b = order(ONLINE, astragalus, 1);
        st.setOrderState(a, 400);
        st.setOrderState(b, 400);
        OrderManageActivity screen = orders(R.id.user_center_wait_comment);
        awaitCards(screen, 2);
        ViewPager pager = screen.findViewById(R.id.order_manage_viewpager);
        View page = ((Fragment) pager.getAdapter().instantiateItem(pager, 4)).getView();
        server.stop();
        pager.setCurrentItem(3);
        pager.setCurrentItem(4);
        View error = page.findViewById(R.id.result_network_error);
        Shop.await(() -> error.getVisibility() == View.VISIBLE);
        st.setOrderState(b, 500);
        server.start(java.net.URI.create(System.getProperty("ralderio.server")).getPort());
        error.performClick();
        awaitCards(screen, 1);
    }

    @Test
    public void aPullOnATabNotLoadedYetStopsWhenItsOrdersCome() throws Exception {
        String shipped = order(ONLINE, angelica, 1);
        st.payOrder(shipped);
        st.shipOrder(shipped, "顺丰", "SF1");
        OrderManageActivity screen = orders(R.id.user_center_wait_comment);
        Shop.settle();
        ViewPager pager = screen.findViewById(R.id.order_manage_viewpager);
        ListView list = ((Fragment) pager.getAdapter().instantiateItem(pager, 3)).getView().findViewById(R.id.order_list);
        list.onTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, 10, 10, 0));
        list.onTouchEvent(android.view.MotionEvent.obtain(0, 10, android.view.MotionEvent.ACTION_MOVE, 10, 410, 0));
        list.onTouchEvent(android.view.MotionEvent.obtain(0, 20, android.view.MotionEvent.ACTION_UP, 10, 410, 0));
        Shop.await(() -> list.getAdapter() != null && cards(list).getCount() == 1);
        TextView header = (TextView) ((android.view.ViewGroup) list.getAdapter().getView(0, null, list)).getChildAt(0);
        assertEquals("下拉刷新", header.getText().toString());
    }

    @Test
    public void addAFollowUpCommentButNotAnEmptyOne() throws Exception {
        String guid = order(ONLINE, angelica, 1, astragalus, 1);
        st.setOrderState(guid, 400);
        server.answer("{\"CommandName\":\"AndroidBuyerOrderService/CreditOrder\",\"Token\":\"" + token + "\",\"Data\":{\"OrdID_g\":\""
                + guid + "\",\"Credits\":[{\"SkuId\":" + angelica + ",\"Kind\":1,\"Content\":\"好\"},{\"SkuId\":" + astragalus
                + ",\"Kind\":2,\"Content\":\"一般\"}]}}");
        order(ONLINE, astragalus, 1);
        OrderManageActivity screen = orders(R.id.user_center_order_all);
        ListView list = awaitCards(screen, 2);
        assertEquals("追加评价|", buttons(card(list, 1)));
        card(list, 1).findViewById(R.id.order_manage_left).performClick();
        Activity more = Screens.next(screen, 1000);
        ListView rows = more.findViewById(R.id.additional_comment_list);
        Shop.await(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 2);
        more.findViewById(R.id.additional_comment_submit).performClick();
        assertEquals("至少填写一条评论", ShadowToast.getTextOfLatestToast());
        View row = rows.getAdapter().getView(1, null, rows);
        TextView box = (TextView) ((android.view.ViewGroup) row.findViewById(R.id.item_additional_comment_comment_lin)).getChildAt(0);
        box.setText("用了一个月，效果不错");
        more.findViewById(R.id.additional_comment_submit).performClick();
        Shop.await(() -> st.order(guid).evaluationExt);
        assertEquals("用了一个月，效果不错", st.product(st.sku(astragalus).productId).comments.get(0).extra.get(0)[0]);
    }

    @Test
    public void applyForARefundByPhone() throws Exception {
        String a = order(ONLINE, angelica, 1);
        String b = order(ONLINE, astragalus, 1);
        st.payOrder(a);
        st.payOrder(b);
        OrderManageActivity screen = orders(R.id.user_center_wait_send);
        ListView list = awaitCards(screen, 2);
        card(list, 0).findViewById(R.id.order_manage_left).performClick();
        Activity refund = Screens.next(screen, 1000);
        refund.findViewById(R.id.order_refund_service_call).performClick();
        Intent dial = shadowOf(refund).getNextStartedActivity();
        assertEquals("tel:4000000000", dial.getData().toString());
    }

    @Test
    public void trackTheLogisticsOfAShippedOrder() throws Exception {
        String a = order(ONLINE, angelica, 1);
        String b = order(ONLINE, astragalus, 1);
        st.payOrder(a);
        st.payOrder(b);
        st.shipOrder(a, "顺丰", "SF2002");
        st.shipOrder(b, "德邦", "");
        OrderManageActivity screen = orders(R.id.user_center_wait_receive);
        ListView list = awaitCards(screen, 2);
        list.performItemClick(card(list, 1), 2, 0);
        OrderDetailActivity detail = (OrderDetailActivity) Screens.next(screen, 1000);
        ListView logistics = detail.findViewById(R.id.order_detail_logistic_list);
        Shop.await(() -> logistics.getAdapter() != null);
        logistics.getAdapter().getView(0, null, logistics).findViewById(R.id.item_order_detail_logistic_inquire).performClick();
        Activity page = Screens.next(detail, 1000);
        assertEquals("物流查询（顺丰）", page.getIntent().getExtras().getString("Title"));
        assertTrue(page.getIntent().getExtras().getString("URL").endsWith("logistics/SF2002"));
    }

    @Test
    public void remindAndConfirmReceiptFromTheDetails() throws Exception {
        String sent = order(ONLINE, angelica, 1);
        String unsent = order(ONLINE, astragalus, 1);
        st.payOrder(sent);
        st.payOrder(unsent);
        st.shipOrder(sent, "顺丰", "SF3003");
        OrderManageActivity screen = orders(R.id.user_center_order_all);
        ListView list = awaitCards(screen, 2);
        list.performItemClick(card(list, 0), 1, 0);
        OrderDetailActivity detail = (OrderDetailActivity) Screens.next(screen, 1000);
        Shop.await(() -> "提醒发货".contentEquals(((TextView) detail.findViewById(R.id.order_detail_option)).getText()));
        assertFalse(detail.findViewById(R.id.order_detail_go_pay).isShown());
        detail.findViewById(R.id.order_detail_option).performClick();
        Shop.await(() -> st.order(unsent).remindSent);

        list.performItemClick(card(list, 1), 2, 0);
        OrderDetailActivity second = (OrderDetailActivity) Screens.next(screen, 1000);
        Shop.await(() -> "确认收货".contentEquals(((TextView) second.findViewById(R.id.order_detail_option)).getText()));
        second.findViewById(R.id.order_detail_option).performClick();
        dialogView(R.id.dialog_left).performClick();
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.order_manage_input_order_code),
                ShadowToast.getTextOfLatestToast());
        dialogView(R.id.order_manage_order_get_code).performClick();
        Shop.await(() -> st.smsCode(MOBILE) != null);
        ((TextView) dialogView(R.id.order_manage_order_code)).setText(st.smsCode(MOBILE));
        dialogView(R.id.dialog_left).performClick();
        Shop.await(() -> st.order(sent).state == 400);
        Shop.await(() -> "我要评价".contentEquals(((TextView) second.findViewById(R.id.order_detail_option)).getText()));
        assertTrue(dialogView(R.id.order_manage_receive_go_comment).isShown());
    }
}
