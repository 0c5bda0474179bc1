/*
 * Runs a two-step password reset screen: the first panel takes a phone number and a verification
 * code, and the second takes a new password and its confirmation. Listeners attached in onInit
 * check the input locally before calling the presenter, which receives this activity as its
 * ActionStateView. showLoadingFailed reports a code as sent and starts the resend countdown,
 * showNoData switches to the password panel, and showActionDone closes the screen. The final
 * submit reuses the phone and code saved by the first step.
 */
package com.ralderio.buyer.activity;

import android.text.TextUtils;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralderio.buyer.R;

import app.base.TextContract;
import app.presenter.FindPasswordPresenter;
import app.util.StringUtils;
import app.util.ToastUtils;
import app.view.ActionStateView;

import app.util2.DateFormatter;
import app.util2.VerifyCodeTimer;

import dn.TitleBar;

public class FindPassActivity extends BaseMVPActivity implements ActionStateView {

    /**
     * Created in initPresenter. showText is called with the phone, showTwoText with the phone and
     * code, and showThreeText with the phone, code and new password.
     */
    private TextContract presenter;

    /**
     * Started only from showLoadingFailed, once a code request has been reported.
     */
    VerifyCodeTimer countDownTimer;

    TextView securityTab;
    LinearLayout securityContent;
    TextView setNewPassTab;
    LinearLayout setNewPassContent;

    // security
    private String phone;
    private EditText phoneEdit;
    /**
     * Phone and code as last read by verifyCodeAndNext. The submit listener sends these instead of
     * rereading the hidden first panel.
     */
    private String verifyCode;
    private EditText verifyCodeEdit;

    private Button getCodeButton;
    private Button nextButton;

    // new password
    private EditText newPassEdit;
    private EditText verifyPassEdit;

    private ImageView newPassEye;
    private ImageView verifyPassEye;

    private Button submitButton;

    public void initListeners() {
    }

    @Override
    public void initViews() {
        loadContentView(R.layout.findpass);

        phoneEdit = (EditText) findViewById(R.id.findpass_phone);
        verifyCodeEdit = (EditText) findViewById(R.id.findpass_verify_et_code);
        getCodeButton = (Button) findViewById(R.id.findpass_verify_btn_get);
        nextButton = (Button) findViewById(R.id.findpass_next);

        securityTab = (TextView) findViewById(R.id.findpass_security);
        setNewPassTab = (TextView) findViewById(R.id.findpass_set_new_pass);
        securityContent = (LinearLayout) findViewById(R.id.findpass_security_content);
        setNewPassContent = (LinearLayout) findViewById(R.id.findpass_set_new_pass_content);

        newPassEdit = (EditText) findViewById(R.id.findpass_new_pass);
        verifyPassEdit = (EditText) findViewById(R.id.findpass_verify_pass);

        newPassEye = (ImageView) findViewById(R.id.findpass_new_pass_eye);
        verifyPassEye = (ImageView) findViewById(R.id.findpass_verify_pass_eye);

        submitButton = (Button) findViewById(R.id.findpass_submit);

        // The screen opens on the first step; showNoData later swaps these two panels.
        securityContent.setVisibility(View.VISIBLE);
        setNewPassContent.setVisibility(View.GONE);
    }

    /**
     * Moves to the second step. It restyles the tabs so the right one reads as selected, then
     * shows only the password panel.
     */
    @Override
    public void showNoData() {

        securityTab.setBackgroundResource(R.drawable.shape_round_find_radiobutton_left_uncheck);
        setNewPassTab.setBackgroundResource(R.drawable.shape_round_find_radiobutton_right_check);

        securityTab.setTextColor(getResources().getColor(android.R.color.black));
        setNewPassTab.setTextColor(getResources().getColor(android.R.color.white));

        securityContent.setVisibility(View.GONE);
        setNewPassContent.setVisibility(View.VISIBLE);
    }

    @Override
    public void showActionError(int page, String message) {
    }

    @Override
    public void showActionDone() {
        // Success is the only outcome acted on here; showActionError ignores its page and message,
        // so the screen stays where it is.
        showMessage("修改密码成功！");

        finish();
    }

    /**
     * Checks, in this order, that a phone is present, that it passes isPhoneNumber, and that a
     * code is present, and shows the message for the first check that fails. For example, a valid
     * phone with a blank code stores both fields but stops with the empty-code message.
     */
    private void verifyCodeAndNext() {
        phone = phoneEdit.getText().toString().trim();

        if (!TextUtils.isEmpty(phone)) {
            boolean regular = StringUtils.isPhoneNumber(phone);

            if (regular) {
                verifyCode = verifyCodeEdit.getText().toString().trim();

                if (!TextUtils.isEmpty(verifyCode)) {
                    showToast("加载中");
                    presenter.showTwoText(phone, verifyCode);
                } else {
                    showMessage("验证码不能为空！");
                }
            } else {
                showMessage("电话号码不合法！");
            }
        } else {
            showMessage("请输入手机号！");
        }

    }

    /**
     * 请求验证码
     */
    private void requestVerifyCode() {

        // Overwrites the stored phone but leaves verifyCode unchanged.
        phone = phoneEdit.getText().toString().trim();

        if (!TextUtils.isEmpty(phone) && StringUtils.isPhoneNumber(phone)) {
            showToast("加载中");
            presenter.showText(phone);
        } else {
            showMessage("电话号码不能为空，或不合法！");
        }
    }

    @Override
    public void showLoadingFailed() {
        // Shows the code-sent string resource and starts the countdown on the get-code button.
        ToastUtils.showToastResId(activity, R.string.register_send_succeed);
        countDownTimer.start();
    }

    @Override
    public void initPresenter() {
        presenter = new FindPasswordPresenter(this);
    }

    @Override
    public void initTitle() {
        TitleBar titleBar = new TitleBar(activity);
        titleBar.setTitle("找回密码");
        setTitleBar(titleBar);
    }

    @Override
    public void onInit() {
        super.onInit();

        // initViews must already have found getCodeButton, because both the timer and the listener
        // below use it.
        countDownTimer = new VerifyCodeTimer(activity, 60000, 1000, getCodeButton);

        getCodeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                requestVerifyCode();
            }
        });

        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                verifyCodeAndNext();
            }
        });

        newPassEye.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // True while the field is masked. The helper receives that state together with the
                // field and its eye icon.
                boolean selected = newPassEdit.getTransformationMethod() instanceof PasswordTransformationMethod;
                DateFormatter.setPasswordVisible(selected, newPassEdit, newPassEye);
            }
        });

        verifyPassEye.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                boolean selected = verifyPassEdit.getTransformationMethod() instanceof PasswordTransformationMethod;
                DateFormatter.setPasswordVisible(selected, verifyPassEdit, verifyPassEye);
            }
        });

        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The passwords are not trimmed, so spaces count toward the match and the length.
                // Entering "abc12" twice fails the six-character check; entering "abc123" twice
                // sends it with the phone and code saved in the first step.
                String newPass = newPassEdit.getText().toString();
                String verifyPass = verifyPassEdit.getText().toString();

                if (!TextUtils.isEmpty(newPass) && !TextUtils.isEmpty(verifyPass)) {
                    if (newPass.equals(verifyPass)) {
                        if (newPass.length() >= 6) {
                            showToast("加载中");
                            presenter.showThreeText(phone, verifyCode, verifyPass);
                        } else {
                            showMessage("密码不能少于6位！");
                        }
                    } else {
                        showMessage("新密码和确认密码不一致请检查！");
                    }
                } else {
                    showMessage("新密码或确认密码不能为空！");
                }
            }
        });
    }
}
