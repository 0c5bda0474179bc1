/*
 * Signs the user in. The login button passes the name, password and verification-code text to a
 * LoginPresenter, which answers through the LoginCodeView callbacks. Those callbacks show or hide
 * the verification-code row and draw the code image, and tapping that image calls
 * presenter.clearSearch. On success, an account whose flag lacks bit 0x100 is sent on to
 * RegisterVerifyActivity. Any other account has its data saved, the message service started and
 * its LoginData returned to the caller with RESULT_OK.
 */
package com.ralderio.buyer.activity;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralderio.buyer.R;
import com.ralderio.buyer.entity.LoginCodeData;
import com.ralderio.buyer.entity.LoginData;
import com.ralderio.buyer.service.MessageService;

import app.base.SearchResultContract;

import app.presenter.LoginPresenter;

import app.view.LoginCodeView;

import dn.TitleBar;

public class LoginActivity extends BaseMVPActivity implements TextView.OnEditorActionListener, LoginCodeView {
    /**
     * Extra key for the phone number when an account is forwarded to RegisterVerifyActivity.
     */
    public static final String KEY_PHONE="phone";
    TextView loginButton;
    TextView registerButton;
    TextView forgetPassButton;
    EditText nameEdit;
    EditText passEdit;
    EditText verifyEdit;
    LinearLayout verifyCodeLayout;
    ImageView verifyImage;
    SearchResultContract presenter;

    @Override
    public void initTitle() {
        TitleBar titleBar=new TitleBar(activity);
        titleBar.setTitle("登录");
        setTitleBar(titleBar);
    }

    @Override
    public void initData() {

    }

    @Override
    public void initViews() {
        setContentLayout(R.layout.login);

        nameEdit=(EditText)findViewById(R.id.login_edit_name);
        passEdit=(EditText)findViewById(R.id.login_edit_pass);
        verifyEdit=(EditText)findViewById(R.id.login_edit_vifi);
        verifyImage=(ImageView)findViewById(R.id.login_img_vifi);
        loginButton=(TextView)findViewById(R.id.login_button_login);
        registerButton=(TextView)findViewById(R.id.login_button_reg);
        forgetPassButton=(TextView)findViewById(R.id.login_button_fopass);
        verifyCodeLayout=(LinearLayout)findViewById(R.id.vifi_code);

        // The code row starts hidden; only a call to showVerifyCode makes it visible.
        hideVerifyCode();
    }

    @Override
    public void onInit() {
        super.onInit();
        loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The texts are passed exactly as typed, without trimming.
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
        registerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity2(RegisterActivity.class);
            }
        });
        forgetPassButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity2(FindPassActivity.class);
            }
        });
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Consumes the IME Done action only when it comes from the password or code field. Any
        // other field or action returns false, so the default handling runs.
        boolean handle=false;
        if(v==passEdit||v==verifyEdit){
            if(actionId== EditorInfo.IME_ACTION_DONE){
                handle=true;
            }
        }
        return handle;
    }

    @Override
    public void onLoginSuccess(LoginData bean) {
        // 0x100 equals 256, so this tests whether bit 8 of the flag is clear. A flag of 0x101
        // masks to 256 and takes the else branch. A flag of 0x001 masks to 0, so the user goes to
        // verification and the login is not saved.
        if((bean.getMFlag()&0x100)!=256){
            getExtras().putString(KEY_PHONE,bean.getPhoneNumber());
            startActivityWithParcel(RegisterVerifyActivity.class,bean);
        }else{
            // The login is saved before the message service starts. The bean goes back to the
            // caller under the extra key "j8" with RESULT_OK.
            bean.saveData(activity);
            bean.setErrorCommandName(pendingAction);
            startService(new Intent(this,MessageService.class));//登陆成功后开启消息服务
            Intent intent=new Intent();
            intent.putExtra("j8",bean);
            setResult(RESULT_OK,intent);
            finish();
        }
    }

    @Override
    public void showCodeMessage(int code, String message) {

    }

    @Override
    protected void onDestroy() {
        setResult(RESULT_CANCELED,new Intent());
        super.onDestroy();
    }

    @Override
    public void initPresenter() {
        presenter=new LoginPresenter(this);
    }

    @Override
    public void showLoginCode(LoginCodeData codeData) {
        // The code image arrives as LoginCodeData, and its transformBitMap supplies the bitmap.
        verifyImage.setImageBitmap(codeData.transformBitMap());
    }

    @Override
    public void showVerifyCode() {
        verifyCodeLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideVerifyCode() {
        verifyCodeLayout.setVisibility(View.GONE);
    }
}
