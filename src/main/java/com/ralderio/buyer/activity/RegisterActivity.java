/*
 * Runs a phone-number registration form with five inputs: phone, SMS code, password, password
 * confirmation and an agreement checkbox. Each input has its own error row, and its container
 * background switches between a normal image and an error image. Focus and text listeners check
 * the inputs as the user moves through them, storing the results in shared flags and caching the
 * phone number, code and password. Submitting runs the checks again and then asks the server
 * whether the number is free; registration is posted only from that reply's success path.
 * Requesting a code first needs the number confirmed free, and a successful send starts a
 * 60-second countdown on the button.
 */
package com.ralderio.buyer.activity;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralderio.buyer.R;
import com.ralderio.buyer.entity.CheckUserData;
import com.ralderio.buyer.entity.LoginData;
import com.ralderio.buyer.service.MessageService;

import app.util.StringUtils;
import app.util.ToastUtils;

import app.net.RequestBuilder;
import app.net.ResultHandler;
import app.net.SimpleRequest;

import app.util2.DateFormatter;
import app.util2.VerifyCodeTimer;

import dn.TitleBar;

import app.model.DataModel;

import java.util.regex.Pattern;

/**
 * onInit binds listeners to views looked up in initViews, so initViews must run first.
 */
public class RegisterActivity extends BaseMVPActivity {

    /**
     * Each container's background is set to bg_input when its field passes and to bg_input_check
     * when it fails.
     */
    private ViewGroup phoneContainer;
    private ViewGroup codeContainer;
    private ViewGroup pwdContainer;
    private ViewGroup pwdConfirmContainer;

    /**
     * On failure an error row is made VISIBLE and given a message; it is set to GONE when the
     * field passes or regains focus.
     */
    private TextView phoneErrorView;
    private TextView codeErrorView;
    private TextView pwdErrorView;
    private TextView pwdConfirmErrorView;

    private EditText phoneEdit;
    private EditText codeEdit;
    private EditText pwdEdit;
    private EditText pwdConfirmEdit;
    private CheckBox ruleCheck;
    private Button getCodeButton;
    private Button submitButton;
    private TextView ruleText;
    private ImageView pwdEyeIcon1;
    private ImageView pwdEyeIcon2;

    private DataModel registerModel;
    private VerifyCodeTimer codeTimer;

    //验证成功
    private boolean phoneChecking = false;
    /**
     * codeValid and pwdValid hold the last validateCode and validatePassword results.
     * phoneAvailable turns true only when the server answers with error code 0 or 204, and any
     * local phone failure resets it. The phoneChecking field above is set when a well-formed
     * number has been sent for checking, not when the check has passed.
     */
    boolean codeValid = false;
    boolean phoneAvailable = false;
    boolean pwdValid = false;

    /**
     * These are cached by checkPhone or requestCode, validateCode and validatePassword;
     * registerUser sends the cached copies rather than reading the fields again.
     */
    private String phoneNumber;
    private String checkCode;
    private String password;

    @Override
    public void initTitle() {
        TitleBar titleBar = new TitleBar(activity);
        titleBar.setTitle("注册");
        setTitleBar(titleBar);
    }

    @Override
    public void initData() {
    }

    @Override
    public void initViews() {
        // The layout must be inflated before any lookup; some views are found through contentFrame
        // and others through the activity.
        loadContentView(R.layout.register);
        phoneContainer = (ViewGroup) findViewById(R.id.rl_phone_content);
        codeContainer = (ViewGroup) findViewById(R.id.rl_code_content);
        pwdContainer = (ViewGroup) findViewById(R.id.rl_pwd_content);
        pwdConfirmContainer = (ViewGroup) findViewById(R.id.rl_pwd_content2);

        phoneErrorView = (TextView) findViewById(R.id.tv_phone_err);
        codeErrorView = (TextView) findViewById(R.id.tv_code_err);
        pwdErrorView = (TextView) findViewById(R.id.tv_pwd_err1);
        pwdConfirmErrorView = (TextView) findViewById(R.id.tv_pwd_err2);

        pwdEyeIcon1 = (ImageView) findViewById(R.id.iv_pwd_eye1);
        pwdEyeIcon2 = (ImageView) findViewById(R.id.iv_pwd_eye2);

        phoneEdit = (EditText) contentFrame.findViewById(R.id.et_phone);
        codeEdit = (EditText) contentFrame.findViewById(R.id.et_code);
        pwdEdit = (EditText) contentFrame.findViewById(R.id.et_pwd_1);
        pwdConfirmEdit = (EditText) contentFrame.findViewById(R.id.et_pwd_2);
        ruleCheck = (CheckBox) contentFrame.findViewById(R.id.register_rule_cb);

        getCodeButton = (Button) findViewById(R.id.btn_get_code);
        submitButton = (Button) contentFrame.findViewById(R.id.register_submit);
        ruleText = (TextView) findViewById(R.id.register_rule);
    }

    @Override
    public void onInit() {
        // The countdown is bound to getCodeButton, with 60000 ms in total and a tick every 1000
        // ms.
        codeTimer = new VerifyCodeTimer(activity, 60000L, 1000L, getCodeButton);
        registerModel = new DataModel();
        // Submit runs the code and password checks first. If the password passes, the trimmed
        // confirmation must equal it exactly, or the confirmation is marked and the handler
        // returns. Example: 'abc123' against 'abc124' stops here, while ' abc123 ' passes because
        // both values are trimmed.
        submitButton.setOnClickListener(view -> {
            validateCode();
            validatePassword();
            if (pwdValid) {
                if (!password.equals(pwdConfirmEdit.getText().toString().trim())) {
                    pwdConfirmContainer.setBackgroundResource(R.mipmap.bg_input_check);
                    pwdConfirmErrorView.setVisibility(View.VISIBLE);
                    return;
                } else {
                    pwdConfirmContainer.setBackgroundResource(R.mipmap.bg_input);
                    pwdConfirmErrorView.setVisibility(View.GONE);
                }
            }
            // The agreement message does not return on its own; the combined condition below is
            // what blocks the request while the box is unchecked.
            if (!ruleCheck.isChecked()) {
                showMessage("您还未同意使用协议！");
            }
            if (codeValid && pwdValid&&ruleCheck.isChecked()) {
                // phoneNumber here is the value cached by the last checkPhone or requestCode call;
                // checkPhone(true) reads the field again before sending.
                if (StringUtils.isMobile(phoneNumber)) {
                    // Both validators run a second time and repaint their fields. checkPhone(true)
                    // moves on to registration only if the server reports the number as free.
                    if (validateCode() && validatePassword()) {
                        checkPhone(true);
                    }
                } else {
                    // A malformed cached number is rejected here without any server call.
                    phoneChecking = false;
                    phoneAvailable = false;
                    phoneContainer.setBackgroundResource(R.mipmap.bg_input_check);
                    phoneErrorView.setVisibility(View.VISIBLE);
                    phoneErrorView.setText("电话号码格式不正确");
                }
            }
        });
        ruleText.setOnClickListener(view ->
                startActivity2(SoftUseAgreementActivity.class));
        // Losing focus sends an availability check that does not register; gaining focus clears
        // the phone error styling.
        phoneEdit.setOnFocusChangeListener((view, hasFocus) -> {
            if (!hasFocus) {
                checkPhone(false);
            } else {
                phoneContainer.setBackgroundResource(R.mipmap.bg_input);
                phoneErrorView.setVisibility(View.GONE);
            }
        });
        phoneEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Once the text is 11 or more characters long, every further change runs
                // checkPhone again, and each well-formed number sends another request.
                if (charSequence.length() >= 11) {
                    checkPhone(false);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
        // The code is checked on blur only while phoneChecking is set. Otherwise an empty code
        // shows no error until submit.
        codeEdit.setOnFocusChangeListener((view, hasFocus) -> {
            if (!hasFocus) {
                if (phoneChecking) {
                    validateCode();
                }
            } else {
                codeContainer.setBackgroundResource(R.mipmap.bg_input);
                codeErrorView.setVisibility(View.GONE);
            }
        });
        // Unlike the code field, the password is checked on every blur.
        pwdEdit.setOnFocusChangeListener((view, hasFocus) -> {
            if (!hasFocus) {
                validatePassword();
            } else {
                pwdContainer.setBackgroundResource(R.mipmap.bg_input);
                pwdErrorView.setVisibility(View.GONE);
            }
        });
        // The confirmation is compared with the password only on submit; focusing it just clears
        // its error.
        pwdConfirmEdit.setOnFocusChangeListener((view, hasFocus) -> {
            if (hasFocus) {
                pwdConfirmContainer.setBackgroundResource(R.mipmap.bg_input);
                pwdConfirmErrorView.setVisibility(View.GONE);
            }
        });
        // The first argument is true while the text is masked, and it is passed to
        // setPasswordVisible together with the field and its eye icon.
        pwdEyeIcon1.setOnClickListener(view -> DateFormatter.setPasswordVisible(pwdEdit.getTransformationMethod() instanceof PasswordTransformationMethod, pwdEdit, pwdEyeIcon1));
        pwdEyeIcon2.setOnClickListener(view -> DateFormatter.setPasswordVisible(pwdConfirmEdit.getTransformationMethod() instanceof PasswordTransformationMethod, pwdConfirmEdit, pwdEyeIcon2));
        getCodeButton.setOnClickListener(view -> requestCode());
    }

    @Override
    public void initPresenter() {

    }

    /**
     * 密码匹配
     */
    private boolean validatePassword() {
        // Checks run in this order: non-empty after trimming, at least 6 characters, not only
        // ASCII letters, not only ASCII digits. The first failure sets pwdValid to false and shows
        // its message. Example: 'abc12' is too short, 'abcdef' is letters only, '123456' is digits
        // only, and 'abc123' passes. Any other character counts as mixed, so six CJK characters
        // pass.
        password = pwdEdit.getText().toString().trim();
        if (TextUtils.isEmpty(password)) {
            pwdValid = false;
            pwdContainer.setBackgroundResource(R.mipmap.bg_input_check);
            pwdErrorView.setVisibility(View.VISIBLE);
            pwdErrorView.setText("密码不能为空");
        } else {
            if (password.length() < 6) {
                pwdValid = false;
                pwdContainer.setBackgroundResource(R.mipmap.bg_input_check);
                pwdErrorView.setVisibility(View.VISIBLE);
                pwdErrorView.setText("密码太短");
            } else {
                if (isAllLetters(password)) {
                    pwdValid = false;
                    pwdContainer.setBackgroundResource(R.mipmap.bg_input_check);
                    pwdErrorView.setVisibility(View.VISIBLE);
                    pwdErrorView.setText("密码不能是纯字母");
                } else if (isAllDigits(password)) {
                    pwdValid = false;
                    pwdContainer.setBackgroundResource(R.mipmap.bg_input_check);
                    pwdErrorView.setVisibility(View.VISIBLE);
                    pwdErrorView.setText("密码不能是纯数字");
                } else {
                    pwdValid = true;
                    pwdErrorView.setVisibility(View.GONE);
                    pwdContainer.setBackgroundResource(R.mipmap.bg_input);
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 检查手机号码是否已被占用
     */
    private void checkPhone(boolean isRegister) {
        // isRegister is true only from submit, which goes on to registerUser after a successful
        // check; false updates the phone field state only.
        if (isRegister) {
            showToast("验证号码");
        }
        phoneNumber = phoneEdit.getText().toString().trim();
        if (!TextUtils.isEmpty(phoneNumber)) {
            if (StringUtils.isMobile(phoneNumber)) {
                // This is set before the reply arrives, so it means a check was sent, not that it
                // passed.
                phoneChecking = true;
                RequestBuilder requestBuilder = new SimpleRequest.DataBuilder("AndroidBuyerUserRegisterService/CheckUserRegisterMobile")
                        .putString("Mobile", phoneNumber)
                        .build();
                registerModel.request(requestBuilder, new ResultHandler<CheckUserData>(this, CheckUserData.class) {
                    @Override
                    public void deliver(CheckUserData result) {
                        // Error codes 0 and 204 both count as the number being free. Any other
                        // code shows the server's message under the phone field.
                        if (result.getErrorCode() == 0 || result.getErrorCode() == 204) {
                            phoneAvailable = true;
                            phoneContainer.setBackgroundResource(R.mipmap.bg_input);
                            phoneErrorView.setVisibility(View.GONE);
                            if (isRegister) {
                                // Registration starts only from this reply, so it uses whatever
                                // code and password were cached when submit ran.
                                registerUser();
                            }
                        } else {
                            phoneAvailable = false;
                            phoneContainer.setBackgroundResource(R.mipmap.bg_input_check);
                            phoneErrorView.setVisibility(View.VISIBLE);
                            phoneErrorView.setText(result.getErrorMessage());
                        }
                    }

                    @Override
                    public void showError(int errorCode, String errorMessage) {
                        // A request failure also clears phoneAvailable, so requestCode will check
                        // the number again before sending a code.
                        phoneAvailable = false;
                        phoneContainer.setBackgroundResource(R.mipmap.bg_input_check);
                        phoneErrorView.setVisibility(View.VISIBLE);
                        phoneErrorView.setText(errorMessage);
                    }
                });
            } else {
                phoneChecking = false;
                phoneAvailable = false;
                phoneContainer.setBackgroundResource(R.mipmap.bg_input_check);
                phoneErrorView.setVisibility(View.VISIBLE);
                phoneErrorView.setText("电话号码格式不正确");
            }
        } else {
            phoneChecking = false;
            phoneAvailable = false;
            phoneContainer.setBackgroundResource(R.mipmap.bg_input_check);
            phoneErrorView.setVisibility(View.VISIBLE);
            phoneErrorView.setText("电话号码不能为空");
        }
    }

    /**
     * 注册
     */
    private void registerUser() {
        showToast("注册中，请稍后");
        // Sends the cached phone, password and code, with RecommendPerID fixed at 0.
        RequestBuilder requestBuilder = new SimpleRequest.DataBuilder("AndroidBuyerUserRegisterService/UserRegisterLogin")
                .putString("Mobile", phoneNumber)
                .putString("Password", password)
                .putString("MobileCheckCode", checkCode)
                .putInt("RecommendPerID", 0).build();
        registerModel.request(requestBuilder, new ResultHandler<LoginData>(this, LoginData.class) {
            @Override
            public void deliver(LoginData result) {

                // On success the login data is stored, the message service is started and the main
                // tab screen is opened. finish closes the registration screen.
                result.saveData(activity);
                result.setErrorCommandName(pendingAction);

                startService(new Intent(RegisterActivity.this, MessageService.class));
                startActivity(new Intent(activity, MainTabActivity.class));
                finish();
            }

            @Override
            public void showError(int errorCode, String errorMessage) {
                // On failure the server message is shown and the form keeps what the user entered.
                ToastUtils.showToast(activity, errorMessage);
                showEmpty();
            }
        });
    }

    /**
     * 验证码验证
     */
    private boolean validateCode() {
        // Any non-empty code passes here, and registerUser sends it as it is.
        checkCode = codeEdit.getText().toString().trim();
        if (TextUtils.isEmpty(checkCode)) {
            codeValid = false;
            codeContainer.setBackgroundResource(R.mipmap.bg_input_check);
            codeErrorView.setVisibility(View.VISIBLE);
            codeErrorView.setText("验证码不能为空");
            return false;
        } else {
            codeValid = true;
            codeContainer.setBackgroundResource(R.mipmap.bg_input);
            codeErrorView.setVisibility(View.GONE);
        }
        return true;
    }

    private boolean isAllDigits(String password) {
        // The repeat count equals the input length, so matches() holds only when every character
        // is a digit; '123456' gives [0-9]{6}. An empty string gives {0} and matches, but
        // validatePassword rejects empty input before calling this.
        String regx = "[0-9]{" + password.length() + "}";
        return Pattern.compile(regx).matcher(password).matches();
    }

    private boolean isAllLetters(String password) {
        // This is built the same way with ASCII letters, so 'abcdef' gives [a-zA-Z]{6}.
        String regx = "[a-zA-Z]{" + password.length() + "}";
        return Pattern.compile(regx).matcher(password).matches();
    }

    /**
     * 验证码发送失败后可再次获取;
     */
    private void requestCode() {
        // Checks run in this order: empty, format, availability. A number not yet confirmed free
        // starts checkPhone(false) instead of a send, so the user has to tap again after the
        // reply.
        phoneNumber = phoneEdit.getText().toString().trim();
        if (TextUtils.isEmpty(phoneNumber)) {
            phoneChecking = false;
            phoneAvailable = false;
            phoneContainer.setBackgroundResource(R.mipmap.bg_input_check);
            phoneErrorView.setVisibility(View.VISIBLE);
            phoneErrorView.setText("电话号码不能为空");
        } else if (!StringUtils.isMobile(phoneNumber)) {
            phoneChecking = false;
            phoneAvailable = false;
            phoneContainer.setBackgroundResource(R.mipmap.bg_input_check);
            phoneErrorView.setVisibility(View.VISIBLE);
            phoneErrorView.setText("电话号码格式不正确");
        } else if (!phoneAvailable) {
            showToast("验证号码");
            checkPhone(false);
        } else {
            // The button is disabled while the request is in flight. Success starts the countdown,
            // and failure makes the button clickable again so the user can retry.
            getCodeButton.setClickable(false);
            showToast("验证码获取中");
            RequestBuilder requestBuilder = new SimpleRequest.DataBuilder("AndroidBuyerUserRegisterService/SendMoblileCheckCode")
                    .putString("Mobile", phoneNumber).build();
            // A fresh DataModel is used here instead of registerModel.
            new DataModel().request(requestBuilder, new ResultHandler<LoginData>(this, LoginData.class) {
                @Override
                public void deliver(LoginData result) {
                    showEmpty();
                    codeTimer.start();
                    ToastUtils.showToastResId(activity, R.string.register_send_succeed);
                }

                @Override
                public void showError(int errorCode, String errorMessage) {
                    showEmpty();
                    getCodeButton.setClickable(true);
                    showMessage(errorMessage);
                }
            });
        }
    }

}
