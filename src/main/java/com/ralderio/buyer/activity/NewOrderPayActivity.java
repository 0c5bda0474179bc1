/*
 * Shows an order payment screen: onInit fills orderGroups with two hard-coded groups of two order
 * items each and binds them to a list in which every group row holds its own nested ListView of
 * items. Each group row gets a fresh inner BaseListAdapter over that group's orders, so item rows
 * are drawn from the group's list as it stands when the row is bound. Tapping the submit button
 * shows a message and posts a status-bar notification through showPaymentNotification. onInit
 * reads orderListView and submitButton, which initViews looks up, so the views must be loaded
 * before onInit runs.
 */
package com.ralderio.buyer.activity;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import com.ralderio.buyer.R;

import adapter.BaseListAdapter;
import adapter.ViewHolder;

import dn.TitleBar;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class NewOrderPayActivity extends BaseMVPActivity {
    private ListView orderListView;
    private Button submitButton;

    @Override
    public void initPresenter() {
    }

    @Override
    public void initTitle() {
        TitleBar titleBar = new TitleBar(activity);
        titleBar.setTitle("订单支付");
        setTitleBar(titleBar);
    }

    @Override
    public void initData() {

    }

    @Override
    public void initViews() {
        loadContentViewWithScroll(R.layout.new_order_pay, true);
        orderListView = (ListView) findViewById(R.id.order_pay_list);
        submitButton = (Button) findViewById(R.id.order_pay_submit);
    }

    @Override
    public void onInit() {
        super.onInit();

        // Capacity 2 matches the two groups added below. Every group and item value is a fixed
        // sample, and each group's count and totalPrice are set directly rather than summed from
        // its items.
        orderGroups = new ArrayList<OrderGroup>(2);
        OrderGroup orderGroup1 = new OrderGroup();
        orderGroup1.setCount(2);
        orderGroup1.setTotalPrice(75842.1);
        orderGroup1.setPayType("货到付款");
        List<OrderItem> orders1 = new ArrayList<OrderItem>(2);
        OrderItem orderItem1 = new OrderItem();
        orderItem1.setAmount(51.24);
        orderItem1.setOrderNo("524643245654");
        orderItem1.setSellerName("道地良药馆");
        orderItem1.setShippingMode("顺丰快递");
        OrderItem orderItem2 = new OrderItem();
        orderItem2.setAmount(47451.24);
        orderItem2.setOrderNo("5246432456fgsdf54");
        orderItem2.setSellerName("道地良药馆fgsdfg");
        orderItem2.setShippingMode("fff顺丰快递");
        orders1.add(orderItem1);
        orders1.add(orderItem2);
        OrderGroup orderGroup2 = new OrderGroup();
        orderGroup2.setCount(2);
        orderGroup2.setTotalPrice(75842.1);
        orderGroup2.setPayType("货到付款");
        List<OrderItem> orders2 = new ArrayList<OrderItem>(2);
        OrderItem orderItem3 = new OrderItem();
        orderItem3.setAmount(5879871.24);
        orderItem3.setOrderNo("52464sfgs3245654");
        orderItem3.setSellerName("道sfg地良药馆");
        orderItem3.setShippingMode("顺丰fdgs快递");
        OrderItem orderItem4 = new OrderItem();
        orderItem4.setAmount(47454251.24);
        orderItem4.setOrderNo("5246432dfg456fgsdf54");
        orderItem4.setSellerName("道地良药gdfgzdfg馆fgsdfg");
        orderItem4.setShippingMode("fff顺丰快递");
        orders2.add(orderItem3);
        orders2.add(orderItem4);
        // The group keeps the list reference it is given, so the inner adapter later reads these
        // same OrderItem objects.
        orderGroup1.setOrders(orders1);
        orderGroup2.setOrders(orders2);
        orderGroups.add(orderGroup1);
        orderGroups.add(orderGroup2);

        // Outer adapter with one row per OrderGroup from item_new_order_pay; convert fills the row
        // for the group it is handed.
        BaseListAdapter<OrderGroup> orderAdapter = new BaseListAdapter<OrderGroup>(activity, orderGroups, R.layout.item_new_order_pay) {
            @Override
            public void convert(ViewHolder holder, final OrderGroup group, boolean last) {
                ListView orderView = (ListView) holder.getView(R.id.item_new_order_pay_order);
                String s = new DecimalFormat("0.00").format(group.getTotalPrice()).toString();

                // A new inner adapter is built on every convert call, so when a row is bound again
                // it shows this group's orders and nothing left from a previous group.
                BaseListAdapter<OrderItem> itemAdapter = new BaseListAdapter<OrderItem>(activity, group.getOrders(), R.layout.item_new_order_pay_oder_item) {
                    @Override
                    public void convert(ViewHolder holder, final OrderItem item, boolean last) {
                        holder.setText(R.id.order_id, (CharSequence) String.format("订单1编号：%s", item.getOrderNo()));
                        // DecimalFormat("0.00") always prints exactly two decimals and no grouping
                        // separators: 51.24 prints "51.24", 47454251.24 prints "47454251.24", and
                        // a value such as 75842.1 would print "75842.10".
                        holder.setText(R.id.money, (CharSequence) String.format(String.format("金额：%s", new DecimalFormat("0.00").format(item.getAmount()).toString())));
                        holder.setText(R.id.sell_name, (CharSequence) item.getSellerName());
                        holder.setText(R.id.wuliu, (CharSequence) String.format("配送方式：%s", item.getShippingMode()));
                    }
                };
                orderView.setAdapter(itemAdapter);

            }
        };

        orderListView.setAdapter(orderAdapter);

        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showMessage("支付");
                // Posts on every tap; because the ID passed to notify is constant, a later tap
                // replaces the earlier notification instead of adding a second one.
                showPaymentNotification();
            }
        });


    }

    /**
     * Builds a notification that is removed when tapped and opens UserContactsActivity through a
     * PendingIntent with request code 0 and FLAG_UPDATE_CURRENT, so repeated calls reuse and
     * refresh one pending intent. DEFAULT_ALL asks for the default sound, vibration and lights.
     */
    public void showPaymentNotification() {
        // 获取 NotificationManager 实例
        NotificationManager notifyManager = (NotificationManager)
                getSystemService(NOTIFICATION_SERVICE);
        // 实例化 NotificationCompat.Builder 并设置相关属性
        NotificationCompat.Builder builder = new NotificationCompat.Builder(getApplicationContext())
                .setContentIntent(PendingIntent.getActivity(this, 0, new Intent(this,UserContactsActivity.class), PendingIntent.FLAG_UPDATE_CURRENT))
                .setWhen(System.currentTimeMillis())
                .setAutoCancel(true)
                .setOngoing(false)
                .setDefaults(Notification.DEFAULT_ALL)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle((CharSequence) "标题")
                .setContentText((CharSequence) "内容")
                .setTicker("ticker");

        Notification notification = builder.getNotification();

        // 在状态栏显示通知,消息的分类ID
        notifyManager.notify(1, notification);
    }

    /**
     * Filled once in onInit and handed to the outer adapter; it is declared after the methods but
     * is an ordinary instance field.
     */
    List<OrderGroup> orderGroups;

    /**
     * One payment group: pay type, order count, total price and the list of OrderItem rows shown
     * inside it. The adapters here read only totalPrice and orders. As an inner class, each
     * instance is tied to an enclosing activity.
     */
    public class OrderGroup {
        String payType;
        int count;
        double totalPrice;

        List<OrderItem> orders;
        public String getPayType() {
            return payType;
        }

        public void setPayType(String payType) {
            this.payType = payType;
        }

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public double getTotalPrice() {
            return totalPrice;
        }

        public void setTotalPrice(double totalPrice) {
            this.totalPrice = totalPrice;
        }

        public List<OrderItem> getOrders() {
            return orders;
        }

        public void setOrders(List<OrderItem> orders) {
            this.orders = orders;
        }
    }

    /**
     * One order row inside a group; the item adapter reads all four fields: order number, amount
     * formatted to two decimals, seller name and shipping mode.
     */
    public class OrderItem {
        String orderNo;
        double amount;
        String sellerName;
        String shippingMode;

        public String getOrderNo() {
            return orderNo;
        }

        public void setOrderNo(String orderNo) {
            this.orderNo = orderNo;
        }

        public double getAmount() {
            return amount;
        }

        public void setAmount(double amount) {
            this.amount = amount;
        }

        public String getSellerName() {
            return sellerName;
        }

        public void setSellerName(String sellerName) {
            this.sellerName = sellerName;
        }

        public String getShippingMode() {
            return shippingMode;
        }

        public void setShippingMode(String shippingMode) {
            this.shippingMode = shippingMode;
        }
    }

}
