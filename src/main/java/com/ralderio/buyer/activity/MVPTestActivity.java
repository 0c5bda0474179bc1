/*
 * Wires the login layout to a LoginPresenter the same way LoginActivity does, and tapping the code
 * image calls presenter.clearSearch. Its view callbacks do little: showVerifyCode and
 * hideVerifyCode are empty, and a successful login only writes a debug log line. It sets no title
 * bar and attaches no handlers to the register and forgot-password buttons, though it looks both
 * up.
 */
package com.ralderio.buyer.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralderio.buyer.R;
import com.ralderio.buyer.entity.LoginCodeData;
import com.ralderio.buyer.entity.LoginData;

import app.util.LogUtils;

import app.base.SearchResultContract;

import app.view.LoginCodeView;

import app.presenter.LoginPresenter;

public class MVPTestActivity extends BaseMVPActivity implements LoginCodeView {
    TextView loginButton;
    TextView registerButton;
    TextView forgetPassButton;
    EditText nameEdit;
    EditText passEdit;
    EditText verifyEdit;
    ImageView verifyImage;
    SearchResultContract presenter;

    @Override
    public void initTitle() {

    }

    @Override
    public void initData() {

    }

    @Override
    public void initViews() {
        // The views below are found by id in the shared login layout, so these ids must stay in
        // step with that layout.
        setContentLayout(R.layout.login);
        nameEdit=(EditText)findViewById(R.id.login_edit_name);
        passEdit=(EditText)findViewById(R.id.login_edit_pass);
        verifyEdit=(EditText)findViewById(R.id.login_edit_vifi);
        verifyImage=(ImageView)findViewById(R.id.login_img_vifi);
        loginButton=(TextView)findViewById(R.id.login_button_login);
        registerButton=(TextView)findViewById(R.id.login_button_reg);
        forgetPassButton=(TextView)findViewById(R.id.login_button_fopass);
    }

    @Override
    public void onInit() {
        super.onInit();
        loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String phoneStr=nameEdit.getText().toString();
                String passStr=passEdit.getText().toString();
                String codeStr=verifyEdit.getText().toString();
                presenter.showSearchResult(phoneStr,passStr,codeStr);
            }
        });
        verifyImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.clearSearch();
            }
        });
    }

    @Override
    public void onLoginSuccess(LoginData bean) {
        // 不在日志中输出令牌本身
        LogUtils.logDebug(simpleName,TextUtils.isEmpty(bean.getToken())?"token empty":"token received");
    }

    @Override
    public void initPresenter() {
        presenter=new LoginPresenter(this);
    }

    @Override
    public void showLoginCode(LoginCodeData codeData) {
        verifyImage.setImageBitmap(codeData.transformBitMap());
    }

    @Override
    public void showVerifyCode() {

    }

    @Override
    public void hideVerifyCode() {

    }
}
