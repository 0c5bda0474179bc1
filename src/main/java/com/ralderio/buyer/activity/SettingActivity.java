/*
 * Runs a settings screen with a version row, user agreement, cache clearing, complaint/advice, a
 * service phone call, logout and a push-message toggle. onClick sends the version, logout and
 * confirmed cache actions to settingPresenter, and results return through the VersionView
 * callbacks. showVersionError sets the version text, showVersionUpdate makes the version row
 * clickable, and onVersionLogin shows the logout button. showVersion runs the
 * notification-permission prompt and the update dialog, and onFinish closes the screen. The
 * push-message setting lives in shared preferences ("setting_config", "PushMessage", default true)
 * and starts or stops MessageService. Update-download subscriptions collect in a
 * CompositeDisposable that onDestroy clears.
 */
package com.ralderio.buyer.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.support.v4.app.NotificationManagerCompat;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralderio.buyer.R;
import com.ralderio.buyer.app.RalderioApplication;
import com.ralderio.buyer.entity.LoginData;
import com.ralderio.buyer.entity.VersionInfo;
import com.ralderio.buyer.service.MessageService;
import com.ralderio.buyer.service.UpdateService;
import com.ralderio.buyer.view.SureCancelDialog;

import app.util.AppUtils;
import app.util.SharedPrefsUtils;
import app.util.ToastUtils;

import app.base.MainTabContract;

import app.presenter.SettingPresenter;

import app.view.VersionView;

import dn.TitleBar;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import permission.UpdateLoader;

import io.reactivex.observers.DisposableObserver;

import app.util2.PermissionConstants;

public class SettingActivity extends BaseMVPActivity implements View.OnClickListener, VersionView {

    /**
     * Created on the first "立即更新" click and reused afterwards.
     */
    private UpdateLoader updateLoader;
    /**
     * Created lazily by addDownloadListener; onDestroy clears it and sets it back to null.
     */
    private CompositeDisposable downloadManager;
    private LinearLayout versionLayout, messageLayout;
    private TextView versionCodeText, newVersionText;
    private Button logoutButton;
    private SureCancelDialog clearCacheDialog;
    /**
     * Each builder is created once and reused, so its title, message and buttons are set again
     * every time it is shown.
     */
    private AlertDialog.Builder updateDialog, permissionDialog;

    private MainTabContract settingPresenter;
    /**
     * Becomes true when the user declines the notification dialog or the settings intent throws.
     * After that, showVersion skips the notification check and goes straight to the update dialog.
     */
    private boolean permissionDenied = false;
    private ImageView messageCheckIcon;

    @Override
    public void onClick(View view) {
        boolean pushMessageChecked;
        switch (view.getId()) {
            default:
                break;
            case R.id.setting_version:
                // This case is reached only while showVersionUpdate reported an upgrade. Otherwise
                // the version row's listener is null.
                settingPresenter.showMineTab();
                break;
            case R.id.setting_use_agreement:
                startActivity(new Intent(this, SoftUseAgreementActivity.class));
                break;
            case R.id.setting_clear_cache:
                showClearCacheDialog();
                break;
            case R.id.setting_complaint_advice:
                startActivity(new Intent(this, UserComplaintAdviceActivity.class));
                break;
            case R.id.setting_server_tel:
                AppUtils.dialPhone(this, "4001234567");
                break;
            case R.id.setting_login_out:
                settingPresenter.showCartTab();
                break;
            case R.id.setting_message:
                // Reads the stored flag, which counts as true when unset, and flips it. For
                // example, the first tap on a fresh install turns it to false and stops the
                // message connection.
                pushMessageChecked = SharedPrefsUtils.getBoolean(RalderioApplication.getInstance(), "setting_config", "PushMessage", true);
                pushMessageChecked = !pushMessageChecked;
                setPushMessageEnabled(pushMessageChecked);
                break;
        }
    }

    /**
     * Callbacks use this for dialogs, intents and the update loader.
     */
    public Activity getHostActivity() {
        return activity;
    }

    /**
     * Builds the composite on first use, so callers need no setup before adding.
     */
    public void addDownloadListener(Disposable listener) {
        if (downloadManager == null) {
            downloadManager = new CompositeDisposable();
        }
        downloadManager.add(listener);
    }

    @Override
    protected void onDestroy() {
        if (downloadManager != null) {
            // clear() disposes every added subscription. It runs before super.onDestroy, and the
            // field is set to null so a later add builds a new composite.
            downloadManager.clear();
            downloadManager = null;
        }
        super.onDestroy();
    }

    /**
     * Returns true and shows a non-cancelable dialog when notifications are disabled for the app,
     * or returns false with no dialog when they are enabled. "打开" opens this package's system
     * app-details page. "不需要", or an exception while starting that page, sets permissionDenied.
     */
    public boolean promptNotificationPermission() {
        //检查是否有打开通知权限
        NotificationManagerCompat manager = NotificationManagerCompat.from(getHostActivity());
        boolean denied = !manager.areNotificationsEnabled();
        if (denied) {
            if (permissionDialog == null) {
                permissionDialog = new AlertDialog.Builder(getHostActivity());
            }
            permissionDialog.setTitle("提示").setMessage("检测到您没有打开通知权限，是否打开")
                    .setCancelable(false).setPositiveButton("打开", (DialogInterface dialog, int p1) -> {
                        try {
                            Intent intent = new Intent();
                            // The intent is marked NEW_TASK before it is started.
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            // 直接跳转到系统设置页
                            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                            intent.setData(Uri.fromParts("package", getHostActivity().getPackageName(), null));
                            startActivity(intent);
                        } catch (Exception e) {
                            permissionDenied = true;
                        }
                    }).setNegativeButton("不需要", (dialog, p1) -> {
                permissionDenied = true;
            }).show();
        }
        return denied;
    }

    /**
     * Saves the new value first, then starts MessageService or, if its instance exists, calls
     * stopConnect. The icon is updated to match.
     */
    private void setPushMessageEnabled(boolean messageChecked) {
        SharedPrefsUtils.putBoolean(RalderioApplication.getInstance(), "setting_config", "PushMessage", messageChecked);
        if (messageChecked) {
            startService(new Intent(this, MessageService.class));
            messageCheckIcon.setImageResource(R.mipmap.setting_checked);
        } else {
            // The instance is checked first because getInstance() may return null.
            if (MessageService.getInstance() != null) {
                MessageService.getInstance().stopConnect();
            }
            messageCheckIcon.setImageResource(R.mipmap.setting_uncheck);
        }
    }

    @Override
    public void initPresenter() {
        settingPresenter = new SettingPresenter(this);
    }

    @Override
    public void initTitle() {
        TitleBar mTitleBar = new TitleBar(this);
        setTitleBar(mTitleBar);
        mTitleBar.setTitle("设置");
    }

    public void initEmptyFragment() {

    }

    @Override
    public void initViews() {
        loadContentView(R.layout.setting);

        versionLayout = (LinearLayout) findViewById(R.id.setting_version);
        versionCodeText = (TextView) findViewById(R.id.setting_version_code);
        newVersionText = (TextView) findViewById(R.id.setting_has_new_version);
        messageLayout = (LinearLayout) findViewById(R.id.setting_message);
        messageCheckIcon = (ImageView) findViewById(R.id.setting_message_check);
        logoutButton = (Button) findViewById(R.id.setting_login_out);

        // The version row gets no listener here; showVersionUpdate adds one only when an upgrade
        // exists.
        findViewById(R.id.setting_use_agreement).setOnClickListener(this);
        findViewById(R.id.setting_clear_cache).setOnClickListener(this);
        findViewById(R.id.setting_complaint_advice).setOnClickListener(this);
        findViewById(R.id.setting_server_tel).setOnClickListener(this);

        messageLayout.setOnClickListener(this);
        logoutButton.setOnClickListener(this);
    }

    @Override
    public void onInit() {
        super.onInit();
        // Starts the presenter requests, then sets the toggle icon from the stored flag, which
        // counts as true when unset.
        settingPresenter.showSalesTab();
        settingPresenter.showNewTab();
        settingPresenter.dismissLoading();

        boolean pushMessageChecked = SharedPrefsUtils.getBoolean(RalderioApplication.getInstance(),
                "setting_config", "PushMessage", true);
        if (pushMessageChecked)
            messageCheckIcon.setImageResource(R.mipmap.setting_checked);
        else
            messageCheckIcon.setImageResource(R.mipmap.setting_uncheck);
    }

    @Override
    public void showVersionError(int i, String versionName) {
        // Fills the setting_version_code format string with versionName.
        versionCodeText.setText(String.format(getString(R.string.setting_version_code), versionName));
    }

    @Override
    public void showVersionUpdate(boolean upgradable, VersionInfo upgradeInfo) {
        // An upgrade makes the version row clickable and shows the "has new version" text in the
        // main color. Otherwise the row's listener is removed and the "is new version" text uses
        // the secondary color.
        if (upgradable) {
            versionLayout.setOnClickListener(this);
            newVersionText.setText(R.string.setting_has_new_version);
            newVersionText.setTextColor(getResources().getColor(R.color.main_color));
        } else {
            versionLayout.setOnClickListener(null);
            newVersionText.setText(R.string.setting_is_new_version);
            newVersionText.setTextColor(getResources().getColor(R.color.main_text_secondary_color));
        }
    }

    @Override
    public void onVersionLogin(LoginData login) {
        // The logout button appears only for a login with a non-empty token.
        if (login != null && !TextUtils.isEmpty(login.getToken())) {
            logoutButton.setVisibility(View.VISIBLE);
        } else {
            logoutButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void onFinish() {
        ToastUtils.showToastResId(this, R.string.setting_login_out_success);
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void showVersion(VersionInfo version) {
        // If notifications are enabled, promptNotificationPermission returns false and the update
        // proceeds. If they are disabled and not yet declined, the permission dialog is shown
        // instead and the update is skipped this time. Once permissionDenied is true, the check is
        // skipped entirely.
        if (permissionDenied || !promptNotificationPermission()) {
            if (version == null) {
                // With no version info, the request is repeated through showNewTab.
                settingPresenter.showNewTab();
            } else {
                if (updateDialog == null) {
                    updateDialog = new AlertDialog.Builder(getHostActivity());
                }
                updateDialog.setTitle("版本更新");
                updateDialog.setMessage(version.getRemark());
                updateDialog.setCancelable(false);
                // A constrained version gets no "暂不更新" button, and with setCancelable(false) the
                // dialog can only be answered with "立即更新".
                if (!version.isConstraint()) {
                    updateDialog.setNegativeButton("暂不更新", null);
                }
                updateDialog.setPositiveButton("立即更新", (dialog, which) -> {
                    if (updateLoader == null) {
                        updateLoader = new UpdateLoader(getHostActivity());
                    }
                    // Requests storage permission and adds the subscription to downloadManager so
                    // onDestroy disposes it. Denial only shows a toast, and onError also calls
                    // startUpdate, so the update starts whatever the permission result.
                    addDownloadListener(updateLoader.request(PermissionConstants.STORAGE_PERMISSION).subscribeWith(new DisposableObserver() {
                        @Override
                        public void onNext(Object o) {
                            boolean granted = (boolean) o;
                            if (!granted) {
                                ToastUtils.showToast(getHostActivity(), "没有文件存储权限，无法更新版本");
                            }
                            startUpdate(version);
                        }

                        @Override
                        public void onError(Throwable e) {
                            startUpdate(version);
                        }

                        @Override
                        public void onComplete() {

                        }
                    }));

                });
                updateDialog.show();
            }
        }
    }

    /**
     * A constrained version also opens UpdateActivity. In every case UpdateService starts with the
     * VersionInfo stored under the class's simple name.
     */
    private void startUpdate(VersionInfo version) {
        if (version.isConstraint()) {
            startActivity(new Intent(this.getHostActivity(), UpdateActivity.class));
        }
        Intent intent = new Intent(getHostActivity(), UpdateService.class);
        intent.putExtra(VersionInfo.class.getSimpleName(), version);
        getHostActivity().startService(intent);
    }

    private void showClearCacheDialog() {
        // The dialog is created once; its texts and listeners are set again on each call. The left
        // (sure) button calls showHomeTab and then dismisses; the right (cancel) button only
        // dismisses.
        if (clearCacheDialog == null) {
            clearCacheDialog = new SureCancelDialog(this, getString(R.string.setting_clear_cache_prompt));
        }
        clearCacheDialog.setMessageText(getString(R.string.setting_clear_cache_prompt));
        clearCacheDialog.setLeftText(getString(R.string.app_sure));
        clearCacheDialog.setRightText(getString(R.string.app_cancel));
        clearCacheDialog.setRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                clearCacheDialog.dismiss();
            }
        });
        clearCacheDialog.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                settingPresenter.showHomeTab();
                clearCacheDialog.dismiss();
            }
        });
        clearCacheDialog.show();
    }

}
