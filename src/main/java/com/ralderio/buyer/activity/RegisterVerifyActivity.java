/*
 * Confirms a phone number by SMS code, then logs the user in with login data handed over by the
 * caller. The number comes from the intent's phone extra, which sends a code at once, or else from
 * a phone field that is shown for manual entry. Submitting a non-empty code posts it with the
 * number to the authenticate service. On success the carried login data is saved and the main tab
 * screen is opened.
 */
package com.ralderio.buyer.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.ralderio.buyer.R;
import com.ralderio.buyer.entity.LoginData;

import app.util.StringUtils;
import app.util.ToastUtils;

import app.net.RequestBuilder;
import app.net.RequestLauncher;
import app.net.ResultHandler;
import app.net.SimpleRequest;

import app.util2.VerifyCodeTimer;

import dn.TitleBar;

import app.model.DataModel;

public class RegisterVerifyActivity extends BaseMVPActivity {

    private EditText codeEdit;
    private Button getCodeButton;
    private TextView notReceivedText;
    private Button finishButton;
    private EditText phoneEdit;

    private VerifyCodeTimer codeTimer;

    private String phoneNumber;
    /**
     * This is read from the bundle in initViews, and verifyCode saves it on success, so callers
     * must supply it.
     */
    private LoginData loginData;

    @Override
    public void initTitle() {
        TitleBar titleBar = new TitleBar(activity);
        titleBar.setTitle("手机验证");
        setTitleBar(titleBar);
    }

    @Override
    public void initData() {

    }

    @Override
    public void initViews() {
        // phoneNumber is first taken from the bundle's phone key; onInit then reads the intent
        // extra, which replaces it when non-empty.
        if (getBundle() != null) {
            loginData = (LoginData) getParcelable2();
            phoneNumber = getBundle().getString("phone");
        }
        loadContentView(R.layout.register_verify_phone);
        codeEdit = (EditText) findViewById(R.id.verify_et_code);
        getCodeButton = (Button) findViewById(R.id.verify_btn_get);
        notReceivedText = (TextView) findViewById(R.id.verify_tv_not);
        finishButton = (Button) findViewById(R.id.verify_btn_finish);
        phoneEdit = (EditText) findViewById(R.id.verify_et_phone);
    }

    @Override
    public void onInit() {
        codeTimer = new VerifyCodeTimer(activity, 60000L, 1000L, getCodeButton);
        // A non-empty phone extra sends a code at once and leaves the phone field hidden;
        // otherwise the field is shown for manual entry.
        if (getIntent() != null && !TextUtils.isEmpty(getIntent().getStringExtra("phone"))) {
            phoneNumber = getIntent().getStringExtra("phone");
            sendCode();
        } else {
            phoneEdit.setVisibility(View.VISIBLE);
        }
        getCodeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sendCode();
            }
        });
        notReceivedText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity2(NotescontactActivity.class);
            }
        });
        finishButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                verifyCode();
            }
        });
    }

    @Override
    public void initPresenter() {

    }


    /**
     * 校验验证码
     */
    private void verifyCode() {
        String code = codeEdit.getText().toString().trim();
        // Only emptiness is checked here. The reply body is ignored, so any delivered result
        // counts as verified.
        if (!TextUtils.isEmpty(code)) {
            showToast("加载中");
            RequestLauncher.sendRequestSecondary(new SimpleRequest.DataBuilder("AndroidBuyerUserRegisterService/MobileAuthenticate")
                            .putString("Mobile", phoneNumber)
                            .putString("SMSVCode", code)
                            .build(),
                    new ResultHandler<Object>(this, Object.class) {
                        @Override
                        public void deliver(Object result) {
                            loginData.saveData(activity);
                            loginData.setErrorCommandName(pendingAction);
                            startActivity(new Intent(activity, MainTabActivity.class));
                            finish();
                        }

                        @Override
                        public void showError(int errorCode, String errorMessage) {
                            ToastUtils.showToast(activity, errorMessage);
                        }
                    });

        } else {
            ToastUtils.showToastResId(activity, R.string.register_send_codeisnull);
        }
    }

    /**
     * 发送验证码/之前有号码直接发之前的号码 手动输入再取号码
     */
    private void sendCode() {
        if (!TextUtils.isEmpty(phoneNumber)) {
            // The button is made unclickable and the countdown started before the request is sent;
            // the error path below leaves both as they are.
            getCodeButton.setClickable(false);
            codeTimer.start();
            RequestBuilder requestBuilder = new SimpleRequest.DataBuilder("AndroidBuyerUserRegisterService/SendMoblileCheckCode")
                    .putString("Mobile", phoneNumber).build();
            new DataModel().request(requestBuilder, new ResultHandler<LoginData>(this, LoginData.class) {
                @Override
                public void deliver(LoginData result) {
                    ToastUtils.showToastResId(activity, R.string.register_send_succeed);
                }

                @Override
                public void showError(int errorCode, String errorMessage) {
                    showMessage(errorMessage);
                }
            });
        } else {
            // After this, phoneNumber keeps the typed value only when it is valid; otherwise it is
            // cleared so a later call reads the field again.
            phoneNumber = phoneEdit.getText().toString().trim();
            // The nested call takes the first branch because phoneNumber is now non-empty, so this
            // recursion goes at most one level deep.
            if (!TextUtils.isEmpty(phoneNumber) && StringUtils.isMobile(phoneNumber)) {
                sendCode();
            } else {
                phoneNumber = null;
                showMessage("手机号码为空，或格式不正确！");
            }
        }
    }
}
