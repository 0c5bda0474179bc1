/*
 * Hosts the app's four main screens as tabs and, on each resume, runs two checks in turn:
 * notification permission, then app version. When notifications are off and no update check has
 * run yet, a dialog offers to open settings. Declining, or a failed settings launch, falls through
 * to the update check. The update check fetches version JSON and compares its code with the
 * installed one. If the remote version is newer, it offers a dialog whose accept button requests a
 * storage permission and then starts UpdateService. Permission subscriptions collect in one
 * CompositeDisposable, which onDestroy disposes.
 */
package com.ralderio.buyer.activity;

import android.app.Activity;
import android.app.TabActivity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.NotificationManagerCompat;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;

import app.net.OkHttpRequestSender;
import app.net.StreamResponseHandler;
import app.util.AppUtils;
import app.util.DensityUtils;
import app.util.ToastUtils;
import app.util2.PermissionConstants;

import permission.UpdateLoader;

import com.google.gson.Gson;
import com.ralderio.buyer.R;
import com.ralderio.buyer.app.RalderioApplication;
import com.ralderio.buyer.entity.LoginData;
import com.ralderio.buyer.entity.VersionInfo;
import com.ralderio.buyer.service.MessageService;
import com.ralderio.buyer.service.UpdateService;
import com.ralderio.buyer.view.SureCancelDialog;

import app.model.DataModel;

import io.reactivex.disposables.Disposable;
import io.reactivex.disposables.CompositeDisposable;

import io.reactivex.observers.DisposableObserver;

/**
 * 首页Activity，全站主Activity
 */
public class MainTabActivity extends TabActivity implements TabHost.OnTabChangeListener {
    /**
     * These indices match the order in which initTabs adds the tabs, and updateTabIcons uses them
     * to fetch each tab's view. KEY_TAB_INDEX is the saved-state key for the current tab.
     */
    public static final int TAB_HOME = 0;
    public static final int TAB_TYPE = 1;
    public static final int TAB_CART = 2;
    public static final int TAB_USER = 3;
    public static final String KEY_TAB_INDEX = "tabIndex";

    private SureCancelDialog badgeView;

    // 声明一个TabHost
    private TabHost tabHost;

    // dialog
    private AlertDialog.Builder updateDialog;
    private AlertDialog.Builder permissionDialog;

    //检测app升级\消息通知权限
    private UpdateLoader rxPermissions;
    private CompositeDisposable subscriptions;
    /**
     * Set as soon as checkForUpdate starts, whatever its result. After that, later resumes neither
     * repeat the update check nor show the notification dialog again.
     */
    public boolean updateChecked = false;

    public Activity getActivityContext() {
        return this;
    }

    public boolean checkNotificationPermission() {
        boolean check = false;
        //检测通知权限，检测完毕后在回到升级检测
        if (!NotificationManagerCompat.from(getActivityContext()).areNotificationsEnabled() && !updateChecked) {
            check = true;
        }
        if (check) {
            if(permissionDialog == null) {
                permissionDialog = new AlertDialog.Builder(getActivityContext());
            }
            permissionDialog.setTitle("提示")
                    .setMessage("检测到您没有打开通知权限，是否打开")
                    .setCancelable(false)
                    .setPositiveButton("打开", (dialog, which) -> {
                        //前往app详情设置界面
                        try {
                            // Opens this app's details page in system settings. If the launch
                            // throws, the update check runs instead. After a successful launch,
                            // the next onResume repeats the notification test.
                            Intent intent = new Intent();
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                            intent.setData(Uri.fromParts("package", getActivityContext().getPackageName(), null));
                            startActivity(intent);
                        } catch (Exception e) {
                            checkForUpdate();
                        }
                    })
                    .setNegativeButton("不需要", (dialog, which) -> checkForUpdate())
                    .show();
        }
        return check;
    }

    //检测app升级
    private void checkForUpdate() {
        updateChecked = true;
        // A null body or any parse exception is dropped without a message. Because updateChecked
        // is already true, no retry happens for this activity instance.
        new DataModel().fetch(OkHttpRequestSender.upgradeUrl, new StreamResponseHandler() {
            @Override
            public void onStatus(int status) {
            }

            @Override
            public void onString(String body) {
                if (body != null) {
                    Gson gson = new Gson();
                    try {
                        VersionInfo versionInfo = gson.fromJson(body, VersionInfo.class);
                        //当前版本
                        int curVersion = AppUtils.getVersionCode(RalderioApplication.getInstance());
                        // An update is offered only when the installed code is strictly lower:
                        // installed 12 against remote 13 shows the dialog, while 13 against 13
                        // does not.
                        if (curVersion < versionInfo.getVerCode()) {
                            //需要更新
                            showUpdateDialog(versionInfo);
                        }
                    } catch (Exception ex) {
                    }
                }
            }
        });
    }

    public void showUpdateDialog(VersionInfo materialsObj) {
        if (materialsObj != null) {
            if(updateDialog == null) {
                updateDialog = new AlertDialog.Builder(getActivityContext());
            }
            updateDialog.setTitle("版本更新");
            updateDialog.setMessage(materialsObj.getRemark());
            updateDialog.setCancelable(false);
            // A constrained update adds no cancel button, and setCancelable(false) keeps a back
            // press from dismissing the dialog.
            if (!materialsObj.isConstraint()) {
                //用户可以延时更新
                updateDialog.setNegativeButton("暂不更新", null);
            }
            updateDialog.setPositiveButton("立即更新", (dialog, which) -> {
                if(rxPermissions == null) {
                    rxPermissions = new UpdateLoader(getActivityContext());
                }
                // The permission request's subscription is added to subscriptions, so onDestroy
                // can dispose it if the activity closes first.
                addSubscription(rxPermissions.request(PermissionConstants.IMAGE_SAVE_PERMISSION)
                        .subscribeWith(new DisposableObserver() {
                            public void handlePermission(Boolean b) {
                                if (!b) {
                                    ToastUtils.showToast(getActivityContext(), "没有文件存储权限，无法更新版本");
                                }
                                startUpdateService(materialsObj);
                            }

                            @Override
                            public void onNext(Object o) {
                                handlePermission((Boolean) o);
                            }

                            @Override
                            public void onError(Throwable e) {
                                startUpdateService(materialsObj);
                            }

                            @Override
                            public void onComplete() {

                            }
                        }));
            });
            updateDialog.show();
        }
    }

    private void startUpdateService(VersionInfo materialsObj) {
        // A constrained update also opens UpdateActivity. In both cases UpdateService is started
        // with the VersionInfo under the extra key equal to that class's simple name.
        if (materialsObj.isConstraint()) {
            //强制更新
            startActivity(new Intent(getActivityContext(), UpdateActivity.class));
        }
        Intent intent = new Intent(getActivityContext(), UpdateService.class);
        intent.putExtra(VersionInfo.class.getSimpleName(), materialsObj);
        getActivityContext().startService(intent);
    }

    /**
     * Creates the composite lazily. onDestroy sets it to null after disposing, so any later call
     * starts a fresh one.
     */
    public void addSubscription(Disposable s) {
        if (this.subscriptions == null) {
            this.subscriptions = new CompositeDisposable();
        }
        this.subscriptions.add(s);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_tabs);
        // Restores the last selected tab after recreation. A fresh start, or a saved state without
        // the key, falls back to TAB_HOME.
        initTabs(savedInstanceState != null ? savedInstanceState.getInt(KEY_TAB_INDEX, TAB_HOME) : TAB_HOME);
        // A stored login with a non-empty token counts as signed in and starts MessageService, as
        // LoginActivity does right after a login.
        LoginData loginData = new LoginData().readData(this);
        if (loginData != null) {
            //已经登录
            if (!TextUtils.isEmpty(loginData.getToken())) {
                startService(new Intent(this, MessageService.class));//登陆成功后开启消息服务
            }
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent != null && tabHost != null) {
            // Switches tabs using the "tabIndex" extra, the same string as KEY_TAB_INDEX. Without
            // that extra getIntExtra returns 0, which is TAB_HOME.
            tabHost.setCurrentTab(intent.getIntExtra("tabIndex", 0));
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (outState != null) {
            outState.putInt(KEY_TAB_INDEX, tabHost.getCurrentTab());
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // While the notification dialog is showing, the update check waits for its buttons.
        // Otherwise the check runs here unless it has already run.
        if (!checkNotificationPermission()) {
            //没有通知权限时不检测app版本更新
            if (!updateChecked) {
                //检测app升级
                checkForUpdate();
            }
        }
    }

    @Override
    protected void onDestroy() {
        if (subscriptions != null) {
            // Disposing stops a pending permission request, so its callbacks cannot start the
            // update service after the activity is gone.
            subscriptions.dispose();
            subscriptions = null;
        }
        super.onDestroy();
    }

    /**
     * 初始化主界面选项卡
     */
    private void initTabs(int currentTab) {
        // Each tab's tag is its localized title, and updateTabIcons finds the selected tab by
        // comparing against the same string resources. The add order below fixes the TAB_*
        // indices.
        tabHost = getTabHost(); // The activity TabHost
        String tabTitle = getString(R.string.main_tab_home);

        tabHost.addTab(tabHost.newTabSpec(tabTitle)
                .setIndicator(createTabView(tabTitle, R.mipmap.main_tab_home_indicator))
                .setContent(new Intent(this, NewHomeActivity.class))// 选项卡的内容（Activity或者布局）
        );
        tabTitle = getString(R.string.main_tab_all_type);
        tabHost.addTab(tabHost.newTabSpec(tabTitle)
                .setIndicator(createTabView(tabTitle, R.mipmap.main_tab_type_indicator))
                .setContent(new Intent(this, AllTypeActivity.class)));
        tabTitle = getString(R.string.main_tab_shopping_car);
        tabHost.addTab(tabHost.newTabSpec(tabTitle)
                .setIndicator(createTabView(tabTitle, R.mipmap.main_tab_shopping_car_indicator))
                .setContent(new Intent(this, ShoppingCarActivity.class)));
        tabTitle = getString(R.string.main_tab_user_center);
        tabHost.addTab(tabHost.newTabSpec(tabTitle)
                .setIndicator(createTabView(tabTitle, R.mipmap.main_tab_user_center_indicator))
                .setContent(new Intent(this, UserCenterActivity.class)));
        tabHost.setOnTabChangedListener(this);//选项卡改变监听
        tabHost.setCurrentTab(currentTab);//当前选项卡
        // TabHost already selects the first tab when it is added, so restoring TAB_HOME reports no
        // change to the listener. This explicit call makes sure that case is still highlighted.
        updateTabIcons(tabHost.getCurrentTabTag());//初始化默认选项
    }

    @Override
    public void onTabChanged(String tabId) {
        updateTabIcons(tabId);
    }

    /**
     * 更新Tab图标，默认选中项高亮
     *
     * @param tabId 选择的TabId
     */
    private void updateTabIcons(String tabId) {

        // Resets all four tabs to the normal color and icon, then highlights the one whose tag
        // matches. An unmatched id leaves none highlighted. The TextView casts rely on
        // createTabView building each indicator as a TextView.
        TabWidget tabWidget = getTabWidget();
        // 获取界面上面的四个Tab对象
        TextView tvHome = (TextView) tabWidget.getChildTabViewAt(TAB_HOME);
        TextView tvType = (TextView) tabWidget.getChildTabViewAt(TAB_TYPE);
        TextView tvShopCar = (TextView) tabWidget.getChildTabViewAt(TAB_CART);
        TextView tvUserCenter = (TextView) tabWidget.getChildTabViewAt(TAB_USER);

        int colorNormal = getResources().getColor(R.color.main_text_color);

        //首页
        tvHome.setTextColor(colorNormal);
        tvHome.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.main_tab_home_indicator, 0, 0);

        //所有分类
        tvType.setTextColor(colorNormal);
        tvType.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.main_tab_type_indicator, 0, 0);
        //购物车
        tvShopCar.setTextColor(colorNormal);
        tvShopCar.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.main_tab_shopping_car_indicator, 0, 0);

        //用户中心
        tvUserCenter.setTextColor(colorNormal);
        tvUserCenter.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.main_tab_user_center_indicator, 0, 0);

        if (tabId.equals(getString(R.string.main_tab_home))) {
            tvHome.setTextColor(getResources().getColor(R.color.main_color));
            tvHome.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.main_tab_home_indicator_selected, 0, 0);
        } else if (tabId.equals(getString(R.string.main_tab_all_type))) {
            tvType.setTextColor(getResources().getColor(R.color.main_color));
            tvType.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.main_tab_type_indicator_selected, 0, 0);
        } else if (tabId.equals(getString(R.string.main_tab_shopping_car))) {
            tvShopCar.setTextColor(getResources().getColor(R.color.main_color));
            tvShopCar.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.main_tab_shopping_car_indicator_selected, 0, 0);
        } else if (tabId.equals(getString(R.string.main_tab_user_center))) {
            tvUserCenter.setTextColor(getResources().getColor(R.color.main_color));
            tvUserCenter.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.main_tab_user_center_indicator_selected, 0, 0);
        }
    }

    /**
     * 自定义选项卡
     *
     * @param text     选项卡文字
     * @param iconRes  选项卡图标
     * @return TextView
     */
    private View createTabView(String text, int iconRes) {
        // The icon is a top compound drawable, which is what updateTabIcons swaps on selection.
        TextView tabItem = new TextView(this);
        tabItem.setGravity(Gravity.CENTER_HORIZONTAL);
        tabItem.setSingleLine(true);
        tabItem.setText(text);
        tabItem.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        tabItem.setTextColor(getResources().getColor(R.color.main_text_color));
        // 顶部、底部间隔（6dp） 图标和文字间隔（4dp）
        tabItem.setPadding(0, (int) DensityUtils.dpToPx(this, 6), 0, (int) DensityUtils.dpToPx(this, 6));
        tabItem.setCompoundDrawablePadding((int) DensityUtils.dpToPx(this, 4));
        tabItem.setCompoundDrawablesWithIntrinsicBounds(0, iconRes, 0, 0);
        // A weight of 1.0 on every tab splits the tab bar width equally among the four.
        tabItem.setLayoutParams(new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.FILL_PARENT,
                ViewGroup.LayoutParams.FILL_PARENT, 1.0f));
        return tabItem;
    }

}
