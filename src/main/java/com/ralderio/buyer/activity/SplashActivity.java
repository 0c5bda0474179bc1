/*
 * Shows a full-screen splash image, then after three seconds opens either the guide or the main
 * tab screen and finishes itself. The choice rests on two shared-preference entries under
 * setting_config. The guide is skipped only when GuideHasRead is true and GuideVersion equals the
 * app's version name; otherwise both entries are rewritten and the guide opens. Below API 23 the
 * timer starts in onCreate. From API 23 on, onResume first asks once for storage write access,
 * then starts the timer through onPreLoad. Below API 11 an exit-only dialog is shown instead.
 */
package com.ralderio.buyer.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;

import com.ralderio.buyer.R;
import com.ralderio.buyer.app.RalderioApplication;
import com.ralderio.buyer.view.SureCancelDialog;

import app.util.AppUtils;
import app.util.PermissionChecker;
import app.util.SharedPrefsUtils;

public class SplashActivity extends BaseMVPActivity{

    /**
     * Holds the pending three-second redirect; onPreLoad and onDestroy clear it with
     * removeCallbacksAndMessages(null).
     */
    private Handler handler = new Handler();
    /**
     * Counts onPreLoad calls; it is incremented before the check, so the check passes from the
     * first call on.
     */
    int resumeCount = 0;
    private PermissionChecker permissionHelper;
    private SureCancelDialog errorDialog;

    /**
     * Only storage write access is asked for, once per splash; the splash moves on when the user
     * has answered, granted or not.
     */
    static final String[] PERMISSIONS = new String[]{
            "android.permission.WRITE_EXTERNAL_STORAGE"};
    /**
     * Set before the request is made, so this instance asks at most once and later resumes go
     * straight to onPreLoad.
     */
    private boolean permissionAsked;



    @Override
    public void initPresenter() {

    }

    public void initPresenter2() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Below API 23 nothing happens here, because onCreate has already started the timer or
        // shown the dialog.
        if (Build.VERSION.SDK_INT>=android.os.Build.VERSION_CODES.M){
            if(!permissionAsked && permissionHelper.hasMissingPermission(PERMISSIONS)){
                // When denied, the next onResume goes on without it: a denial for good, or a
                // system that never grants it, must not keep the app on the splash.
                permissionAsked = true;
                requestPermissions(PERMISSIONS);
            } else{
                onPreLoad();
            }
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImageView image = new ImageView(this);
        image.setScaleType(ImageView.ScaleType.FIT_XY);
        image.setBackgroundResource(R.mipmap.splash);
        setContentView(image);

        // Created here because the first onResume reads it on API 23 and above.
        permissionHelper = new PermissionChecker(activity);

        if (Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.M){
            if(Build.VERSION.SDK_INT >= 11){
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Example: on a first launch nothing is stored, so guideHasRead is false;
                        // both keys are written and the guide opens. A later launch with the same
                        // version name finds true and a match, so MainTabActivity opens. An update
                        // that changes the version name makes the stored GuideVersion differ, so
                        // the guide is shown once more.
                        boolean guideHasRead = SharedPrefsUtils.getBoolean2(RalderioApplication.getInstance(), "setting_config", "GuideHasRead", false);
                        String version = SharedPrefsUtils.getStringWithDefault(RalderioApplication.getInstance(), "setting_config", "GuideVersion","1.0");
                        String oldVersion = AppUtils.getVersionName(SplashActivity.this);
                        if(guideHasRead && version.equals(oldVersion)){
                            startActivity(new Intent(SplashActivity.this, MainTabActivity.class));
                        }else{
                            SharedPrefsUtils.putBoolean(RalderioApplication.getInstance(), "setting_config", "GuideHasRead", true);
                            SharedPrefsUtils.putString(RalderioApplication.getInstance(), "setting_config", "GuideVersion",oldVersion);
                            startActivity(new Intent(SplashActivity.this, GuideActivity.class));
                        }
                        // Finishing takes the splash off the back stack, so Back from the next
                        // screen does not come here.
                        finish();
                    }
                }, 3000);
            } else{
                showOldVersionDialog();
            }
        }

    }

    @Override
    protected void onPreLoad() {
        super.onPreLoad();
        // Every time onPreLoad runs, any pending timer is dropped and a new 3-second timer is
        // queued. When it fires it starts an activity and calls finish.
        resumeCount++;
        if (resumeCount>=1){
            if(Build.VERSION.SDK_INT >= 11){
                handler.removeCallbacksAndMessages(null);
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Same choice and writes as the timer started in onCreate below API 23.
                        boolean guideHasRead = SharedPrefsUtils.getBoolean2(RalderioApplication.getInstance(), "setting_config", "GuideHasRead", false);
                        String version = SharedPrefsUtils.getStringWithDefault(RalderioApplication.getInstance(), "setting_config", "GuideVersion","1.0");
                        String oldVersion = AppUtils.getVersionName(SplashActivity.this);
                        if(guideHasRead && version.equals(oldVersion)){
                            startActivity(new Intent(SplashActivity.this, MainTabActivity.class));
                        }else{
                            SharedPrefsUtils.putBoolean(RalderioApplication.getInstance(), "setting_config", "GuideHasRead", true);
                            SharedPrefsUtils.putString(RalderioApplication.getInstance(), "setting_config", "GuideVersion",oldVersion);
                            startActivity(new Intent(SplashActivity.this, GuideActivity.class));
                        }
                        finish();
                    }
                }, 3000);
            } else{
                showOldVersionDialog();
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Drops a queued redirect so it cannot start a screen or call finish after the activity is
        // gone.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    public void onViewReady() {

    }

    public void initLayout() {

    }


    private void showOldVersionDialog(){
        String content = "对不起，您的手机系统版本过低，请更换更高版本手机使用！";
        // Built once and reused; its text and buttons are set again on every call.
        if(errorDialog == null){
            errorDialog = new SureCancelDialog(this, content);
        }
        errorDialog.setMessageText(content);
        errorDialog.setMessageMinLines(0);
        errorDialog.setLeftText("退出");
        errorDialog.setRightText(getString(R.string.app_cancel));
        // Only the left button stays. Pressing it closes the dialog and finishes the splash, so
        // this path never goes on into the app.
        errorDialog.setRightVisibility(View.GONE);
        errorDialog.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                errorDialog.dismiss();
                SplashActivity.this.finish();
            }
        });
        errorDialog.show();
    }
}
