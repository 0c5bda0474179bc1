/*
 * Keeps a push connection to the server's PushHub open in the background and turns incoming pushes
 * into stored IM messages, EventBus posts and notifications. startConnect builds a ConnectTask
 * whose background work creates the hub connection, subscribes to ReceivePushMessage and
 * LoginRequired, and starts it. On Connected the task validates the token and starts a
 * MessageAckThread that acknowledges each handled push by its delivery tag. A non-null connectTask
 * marks a live attempt, so further startConnect calls do nothing until cleanup clears it.
 * Disconnects and errors clean up and retry after ten seconds; stopConnect, called on network
 * loss, LoginRequired or destruction, cancels retries.
 */
package com.ralderio.buyer.service;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.OperationApplicationException;
import android.os.AsyncTask;
import android.os.Binder;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;

import com.google.gson.Gson;
import com.zds.frame.net.NetworkStateObserver;
import com.zds.frame.net.NetworkStateReceiver;
import com.ralderio.buyer.R;
import com.ralderio.buyer.activity.MessageSupplyLeaveActivity;
import com.ralderio.buyer.activity.OrderDetailActivity;
import com.ralderio.buyer.activity.UserContactsActivity;
import com.ralderio.buyer.app.RalderioApplication;
import com.ralderio.buyer.constant.Enumerations;
import com.ralderio.buyer.entity.LoginData;
import com.ralderio.buyer.entity.MessageIM;
import com.ralderio.buyer.entity.MessageOrder;
import com.ralderio.buyer.json.MessageOrderSC;
import com.ralderio.buyer.json.MessageSendSC;

import app.net.ApiConstants;
import app.net.OkHttpRequestSender;
import app.util.AppUtils;
import app.util.LogUtils;
import app.util.SharedPrefsUtils;

import connection.ClientConnection;

import cu.e_2;
import cu.i_2;

import de.greenrobot.event.EventBus;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 接收IM，订单，供求等推送消息
 */
public class MessageService extends Service implements NetworkStateObserver, ClientHost {
    /**
     * Notifying again under an id replaces the notification already shown with it, so each kind
     * keeps a single entry.
     */
    public static final int NOTIFY_ID_DEFAULT = 1;
    public static final int NOTIFY_ID_IM = 2;
    public static final int NOTIFY_ID_ORDER = 3;
    public static final int NOTIFY_ID_SUPPLY = 4;
    /**
     * Created without a Looper argument, so it binds to the thread that constructs the service,
     * and the reconnect runnable runs on that thread.
     */
    Handler reconnectHandler = new Handler();
    ClientCallback callback;
    ConnectTask connectTask;
    /**
     * True from startConnect until stopConnect; the reconnect runnable checks it so that a retry
     * scheduled earlier does not reopen a connection that was stopped on purpose.
     */
    private boolean connecting = false;
    /**
     * Set in onCreate; getInstance returns null until the service has been created.
     */
    private static MessageService instance;
    /**
     * Posted ten seconds after a disconnect or error; startConnect then gets past its guard only
     * because cleanup has already cleared connectTask.
     */
    Runnable reconnectRunnable = new Runnable() {
        @Override
        public void run() {
            if (connecting)
                startConnect();
        }
    };
    private Notification notification;
    private NotificationManager notificationManager;
    /**
     * Distinct sender IM ids notified since the last clearIMNotification, used to switch the IM
     * notification to a summary.
     */
    private List<String> senderIds;


    public static MessageService getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        instance = this;
        LogUtils.logDebug("MessageService", "onCreate ");
        NetworkStateReceiver.registerObserver(this);
    }

    @Override
    public IBinder onBind(Intent intent) {
        LogUtils.logDebug("MessageService", "onBind ");
        return new MessageBinder(this);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        startConnect();
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * Base for the anonymous connection task, adding cleanup so that stopConnect can tear down
     * whatever the running task holds.
     */
    public abstract class ConnectTask extends AsyncTask<Void, Void, Void> {
        protected abstract void cleanup();
    }

    public void startConnect() {
        // Does nothing while a task exists or when the PushMessage setting under setting_config is
        // false; a missing setting counts as true.
        if (connectTask == null && SharedPrefsUtils.getBoolean2(RalderioApplication.getInstance(), "setting_config", "PushMessage", true)) {
            connecting = true;
            RalderioApplication.getInstance().registerTimeReceiver();
            LogUtils.logDebug("MessageService", "startConnect ");
            connectTask = new ConnectTask() {
                // Per-connection state; cleanup nulls all four so a later task starts with none of
                // it.
                MessageAckThread sendQueue;
                cu.a_2 hubConnection;
                i_2 hubProxy;
                LoginData loginData;

                @Override
                protected void cleanup() {
                    if (sendQueue != null)
                        sendQueue.quit();
                    if (hubConnection != null)
                        hubConnection.stop();
                    // This is the service's connectTask field, normally this same task.
                    if (connectTask != null)
                        connectTask.cancel(true);
                    sendQueue = null;
                    hubProxy = null;
                    hubConnection = null;
                    loginData = null;
                    connectTask = null;
                }

                @Override
                protected Void doInBackground(Void... params) {
                    // Runs off the main thread; the overrides below react to this connection's
                    // state changes and errors.
                    hubConnection = new cu.a_2(OkHttpRequestSender.getPushUrl(), MessageService.this, new cw.g_2()) {
                        @Override
                        public void onStateChanged(ClientConnection oldState, ClientConnection newState) {
                            switch (newState.getState()) {
                                case Connected:
                                    // hubProxy is assigned before start() is called, so it is
                                    // normally set here; without it no token is validated, but the
                                    // ack thread still starts.
                                    if (hubProxy != null) {
                                        List<Object> objects = new ArrayList<>();
                                        // The arguments are the saved login token, falling back to
                                        // ApiConstants.defaultToken, and the buyer platform type.
                                        objects.add(SharedPrefsUtils.getStringWithDefault(RalderioApplication.getInstance(), "loginInfo", "Token", ApiConstants.defaultToken));
                                        objects.add(Enumerations.PlatformType.RALDERIO_BUYER.getData());
                                        hubProxy.a("ValidateToken", objects, new cu.d_2() {
                                            @Override
                                            public void a(boolean b, String s) {
                                                LogUtils.logDebug("MessageService", "ValidateToken OnResult " + b);
                                            }

                                            @Override
                                            public void a(Exception e) {
                                                LogUtils.logDebug("MessageService", "ValidateToken OnError " + e.toString());
                                            }
                                        });
                                    }
                                    // A new ack thread is created for each Connected state, bound
                                    // to this connection and proxy.
                                    sendQueue = new MessageAckThread(hubConnection, hubProxy);
                                    sendQueue.start();
                                    // loginData supplies the user id stamped onto incoming IM
                                    // messages; until it is read, messages are stored without it.
                                    loginData = new LoginData().readData(RalderioApplication.getInstance());
                                    reconnectHandler.removeCallbacks(reconnectRunnable);
                                    LogUtils.logDebug("MessageService", "hubConnection.Connected " + hubConnection.getConnectionId());
                                    break;
                                case Reconnecting:
                                    LogUtils.logDebug("MessageService", "hubConnection.Reconnecting ");
                                    break;
                                case Disconnected:
                                    // Cleanup runs first so that connectTask is null when the
                                    // retry fires; removing earlier callbacks keeps only one retry
                                    // pending, ten seconds out.
                                    cleanup();
                                    reconnectHandler.removeCallbacks(reconnectRunnable);
                                    reconnectHandler.postDelayed(reconnectRunnable, 10000);
                                    LogUtils.logDebug("MessageService", "hubConnection.Disconnected ");
                                    break;
                                default:
                                    LogUtils.logDebug("MessageService", "hubConnection.default " + newState.getState());
                            }
                        }

                        @Override
                        public void onError(Exception e) {
                            // Handled like Disconnected: tear down, then schedule a single retry
                            // in ten seconds.
                            cleanup();
                            reconnectHandler.removeCallbacks(reconnectRunnable);
                            reconnectHandler.postDelayed(reconnectRunnable, 10000);
                            LogUtils.logDebug("MessageService", "hubConnection.error " + e.toString());
                        }
                    };
                    try {
                        // Subscriptions are registered on the proxy before the connection is
                        // started; if this throws, cleanup runs and start() is never reached.
                        hubProxy = hubConnection.h("PushHub");
                        hubProxy.a("ReceivePushMessage", new e_2() {
                            @Override
                            public void a(JSONArray strings) {
                                // Each element is an object holding a DeliveryTag and a PushData
                                // JSON string that is parsed a second time; an array whose first
                                // element is null is skipped entirely.
                                if (strings != null && !strings.isNull(0)) {
                                    for (int i = 0; i < strings.length(); i++) {
                                        try {
                                            JSONObject o = strings.optJSONObject(i);
                                            if (o.has("PushData")) {
                                                JSONObject push = new JSONObject(o.getString("PushData"));
                                                if (push.has("CommandName") && push.getString("CommandName") != null) {
                                                    JSONObject packageData = push.getJSONObject("Data");
                                                    LogUtils.logDebug("MessageService", "ReceivePushMessage " + packageData + " DeliveryTag  " + o.get("DeliveryTag"));
                                                    // An IM message is stored, queued for
                                                    // acknowledgement, marked received and stored again,
                                                    // then posted to EventBus; a notification is shown
                                                    // only while the app is in the background.
                                                    if (push.getString("CommandName").equals("ImService/SendImMessage")) {
                                                        MessageSendSC messageSendSC = new Gson().fromJson(packageData.toString(), MessageSendSC.class);
                                                        if (messageSendSC != null) {
                                                            if (loginData != null)
                                                                messageSendSC.getMessage().setUserId(loginData.getPerId());
                                                            // The message is stored before its delivery tag is
                                                            // queued, so an acknowledgement only follows a
                                                            // persisted message.
                                                            RalderioApplication.getDaoSession().getMessageIMDao().insertOrReplace(messageSendSC.getMessage());
                                                            sendQueue.enqueue(o.getString("DeliveryTag"));
                                                            messageSendSC.getMessage().setState(Enumerations.MessageStatus.MESSAGE_RECEIVED.getData());
                                                            RalderioApplication.getDaoSession().getMessageIMDao().update(messageSendSC.getMessage());
                                                            EventBus.getDefault().post(messageSendSC.getMessage());
                                                            if (AppUtils.isAppInBackground(RalderioApplication.getInstance())) {
                                                                showIMNotification(messageSendSC.getMessage());
                                                                LogUtils.logDebug("MessageService", "background ");
                                                            }
                                                        }
                                                    } else if (push.getString("CommandName").equals("ImService/SendOrderSystemMessage") || push.getString("CommandName").equals("ImService/SendSystemMessage")) {
                                                        MessageOrderSC messageOrderSC = new Gson().fromJson(packageData.toString(), MessageOrderSC.class);
                                                        if (messageOrderSC != null) {
                                                            sendQueue.enqueue(o.getString("DeliveryTag"));
                                                            EventBus.getDefault().post(messageOrderSC.getSystemMessage());
                                                            if (AppUtils.isAppInBackground(RalderioApplication.getInstance())) {
                                                                showOrderNotification(messageOrderSC.getSystemMessage());
                                                                LogUtils.logDebug("MessageService", "background ");
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        } catch (JSONException e) {
                                            LogUtils.logDebug("MessageService", "JSONException " + e.toString());
                                        }
                                    }
                                }
                            }
                        });
                        // The server asks for a login: stopConnect clears connecting, so any later
                        // retry does nothing until a start command or regained network calls
                        // startConnect again.
                        hubProxy.a("LoginRequired", new e_2() {
                            @Override
                            public void a(JSONArray strings) {
                                LogUtils.logDebug("MessageService", "LoginRequired = " + hubConnection.getConnectionId());
                                stopConnect();
                            }
                        });
                    } catch (OperationApplicationException e) {
                        LogUtils.logDebug("MessageService", "OperationApplicationException " + e.toString());
                        cleanup();
                        return null;
                    }
                    hubConnection.start();
                    return null;
                }
            };
            executeTask(connectTask);
        } else {
            LogUtils.logDebug("MessageService", "hasConnected ");
        }
    }

    /**
     * 清空IM通知栏消息
     */
    public void clearIMNotification() {
        // notification is set by both show methods, so this also runs after an order notification;
        // clearing senderIds restarts the sender count.
        if (notificationManager != null && notification != null) {
            if (senderIds != null) {
                senderIds.clear();
            }
            notificationManager.cancel(NOTIFY_ID_IM);
        }
    }

    private void showIMNotification(MessageIM im) {
        if (im != null) {
            if (notification != null) {
                // The earlier IM notification is cancelled and rebuilt so that its title reflects
                // the current sender count.
                notificationManager.cancel(NOTIFY_ID_IM);
            }
            if (senderIds == null) {
                senderIds = new ArrayList<>();
            }
            if (!senderIds.contains(im.getSenderIMUID())) {
                senderIds.add(im.getSenderIMUID());
            }
            Intent intent = new Intent(this, UserContactsActivity.class);
            // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent for every IM
            // notification.
            PendingIntent pendingIntent = PendingIntent.getActivity(this, 0,
                    intent, PendingIntent.FLAG_UPDATE_CURRENT);
            NotificationCompat.Builder builder = new NotificationCompat.Builder(getApplicationContext());
            builder.setContentIntent(pendingIntent).setWhen(System.currentTimeMillis()).setAutoCancel(true).setOngoing(false).setDefaults(1).setSmallIcon(R.mipmap.ic_launcher);
            // Two or more distinct senders give a count, e.g. messages from A, A, then B leave
            // senderIds as [A, B] and a summary of 2. With one sender it shows the shop name if
            // the sender has opened a shop, else the sender's name, plus the message text.
            if (senderIds != null && senderIds.size() > 1) {
                builder.setContentTitle(String.format("有%s个联系人发来新消息", senderIds.size())).setContentText(String.format("您有%s个联系人发来新消息", senderIds.size()));
            } else {
                builder.setContentTitle(im.isSenderIsOpenShop() ? im.getSenderShopName() : im.getSenderName()).setContentText(im.getMessage());
            }
            notification = builder.getNotification();
            notificationManager.notify(NOTIFY_ID_IM, notification);
        }
    }

    private void showOrderNotification(MessageOrder order) {
        if (order != null) {
            NotificationCompat.Builder builder = new NotificationCompat.Builder(getApplicationContext());
            builder.setWhen(System.currentTimeMillis()).setAutoCancel(true).setOngoing(false).setDefaults(1).setSmallIcon(R.mipmap.ic_launcher);
            // Assigned even for types that end up showing nothing, which is enough to let
            // clearIMNotification act.
            notification = builder.getNotification();
            // Only the remind-to-receive and supply-leave types produce a notification; other
            // system message types are ignored here.
            if (order.getSystemMessageType() == Enumerations.MessageSystemType.MESSAGE_REMIND_RECEIVE.getData()) {//待收货
                Intent intent = new Intent(this, OrderDetailActivity.class);
                intent.putExtra("order_id", order.getOrderId());
                // 使用PendingIntent,点击时，跳转到哪个界面   第二个，int 类型，请求码，用于区分 PendingIntent是哪个。一般传入0
                // 第三个 Intent 类型，通过该 Intent ，new出一个实例  第四个  int 类型  标志符
                PendingIntent pendingIntent = PendingIntent.getActivity(this, 0,
                        intent, PendingIntent.FLAG_UPDATE_CURRENT);
                builder.setContentTitle("有新的订单信息").setContentText(order.getMessage()).setContentIntent(pendingIntent);
                // Id 3 is reused, so a newer order notification replaces the older one, and
                // FLAG_UPDATE_CURRENT puts the latest order_id into the shared PendingIntent.
                notificationManager.notify(NOTIFY_ID_ORDER, builder.getNotification());
            } else if (order.getSystemMessageType() == Enumerations.MessageSystemType.MESSAGE_SUPPLY_LEAVE.getData()) {
                PendingIntent pendingIntent = PendingIntent.getActivity(this, 0,
                        new Intent(this, MessageSupplyLeaveActivity.class), PendingIntent.FLAG_UPDATE_CURRENT);
                builder.setContentTitle("有新的供求信息").setContentText(order.getMessage()).setContentIntent(pendingIntent);
                notificationManager.notify(NOTIFY_ID_SUPPLY, builder.getNotification());
            }
        }
    }

    public void stopConnect() {
        LogUtils.logDebug("MessageService", "stopConnect ");
        // Clearing connecting makes any retry that fires later a no-op.
        connecting = false;
        RalderioApplication.getInstance().unregisterTimeReceiver();
        reconnectHandler.removeCallbacks(reconnectRunnable);
        if (connectTask != null) {
            connectTask.cleanup();
            connectTask = null;
        }
    }

    @Override
    public void onDestroy() {
        LogUtils.logDebug("MessageService", "onDestroy ");
        NetworkStateReceiver.unregisterObserver(this);
        stopConnect();
        stopForeground(true);
        sendBroadcast(new Intent("com.ralderio.buyer.service.restart"));
        super.onDestroy();
    }

    @Override
    public void onConnect(int networkType) {
        // When the network comes back, this reconnects unless a task already exists.
        startConnect();
        LogUtils.logDebug("MessageService", "onConnect ");
    }

    @Override
    public void onDisConnect() {
        // When the network is lost, this tears down the connection and cancels pending retries;
        // onConnect starts again later.
        stopConnect();
        LogUtils.logDebug("MessageService", "onDisConnect ");
    }

    @Override
    public void setCallback(ClientCallback callback) {
        this.callback = callback;
    }

    /**
     * Handed out by onBind; it keeps the service as a ClientHost and exposes nothing else.
     */
    public class MessageBinder extends Binder {
        private ClientHost service;

        public MessageBinder(ClientHost service) {
            this.service = service;
        }
    }

    @SuppressLint("NewApi")
    private void executeTask(AsyncTask<Void, Void, Void> task) {
        // From Honeycomb on, execute() runs AsyncTasks one at a time on a serial executor; the
        // thread pool lets this long-lived task run without blocking others.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
            task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        else
            task.execute();
    }
}
