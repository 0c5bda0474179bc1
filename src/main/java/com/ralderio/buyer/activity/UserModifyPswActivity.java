package com.ralderio.buyer.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.method.PasswordTransformationMethod;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralderio.buyer.R;
import com.ralderio.buyer.entity.LoginData;
import com.ralderio.buyer.service.MessageService;

import app.util.AppUtils;
import app.util.StringUtils;
import app.util.ToastUtils;

import app.presenter.ChangePasswordPresenter;

import app.base.PairContract;

import app.view.MessageStatusView2;

import app.util2.DateFormatter;

import dn.TitleBar;

import app.net.ApiConstants;

import java.util.UUID;

/**
 * 修改登陆密码
 */
public class UserModifyPswActivity extends BaseMVPActivity implements View.OnClickListener, MessageStatusView2 {

  public static final String oldPasswordKey = "old_psw";
  public static final String newPasswordKey = "new_psw";
  private String oldPassword, newPassword;
  private EditText oldPasswordInput;
  private EditText newPasswordInput;
  private ImageView eyeToggle;

  private PairContract presenter21;

  @Override
  protected void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    if (outState != null) {
      outState.putString(oldPasswordKey, oldPasswordInput.getText().toString());
      outState.putString(newPasswordKey, newPasswordInput.getText().toString());
    }
  }

  @Override
  protected void onRestoreInstanceState(Bundle savedInstanceState) {
    super.onRestoreInstanceState(savedInstanceState);
    if (savedInstanceState != null) {
      oldPassword = savedInstanceState.getString(oldPasswordKey);
      if (oldPassword != null) {
        oldPasswordInput.setText(oldPassword);
        oldPasswordInput.setSelection(oldPassword.length());
        oldPasswordInput.requestFocus();
      }
      newPassword = savedInstanceState.getString(newPasswordKey);
      if (newPassword != null) {
        newPasswordInput.setText(newPassword);
        newPasswordInput.setSelection(newPassword.length());
        newPasswordInput.requestFocus();
      }
    }
  }

  @Override
  public void initPresenter() {
    presenter21 = new ChangePasswordPresenter(this);
  }

  @Override
  public void initTitle() {
    TitleBar titleBar = new TitleBar(this);
    titleBar.setTitle("修改密码");
    titleBar.hideRight();
    setTitleBar(titleBar);
  }

  public void onPostInit() {

  }

  @Override
  public void initViews() {
    loadContentView(R.layout.user_modify_password);
    oldPasswordInput = (EditText) findViewById(R.id.user_modify_password_old);
    newPasswordInput = (EditText) findViewById(R.id.user_modify_password_new);
    newPasswordInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override
      public boolean onEditorAction(TextView textView, int id, KeyEvent keyEvent) {
        if (newPasswordInput == textView && id == EditorInfo.IME_ACTION_DONE) {
          submitPassword();
          AppUtils.hideSoftKeyboard(UserModifyPswActivity.this, newPasswordInput);
          return true;
        }
        return false;
      }
    });
    eyeToggle = (ImageView) findViewById(R.id.user_modify_password_eye);
    eyeToggle.setOnClickListener(this);
    findViewById(R.id.user_modify_password_ok).setOnClickListener(this);
    findViewById(R.id.user_modify_password_forget).setOnClickListener(this);
  }

  @Override
  public void onClick(View view) {
    switch (view.getId()) {
      case R.id.user_modify_password_eye:
        DateFormatter.setPasswordVisible(newPasswordInput.getTransformationMethod() instanceof PasswordTransformationMethod, newPasswordInput,
            eyeToggle);
        break;
      case R.id.user_modify_password_ok:
        // 提交修改密码
        submitPassword();
        break;
      case R.id.user_modify_password_forget:
        // 忘记密码
        startActivity2(FindPassActivity.class);
        break;
    }
  }

  @Override
  public void showNoData() {
    // 重置Token
    ApiConstants.defaultToken = UUID.randomUUID().toString();
    // 停止Service
    if (MessageService.getInstance() != null) {
      MessageService.getInstance().stopConnect();
    }
    LoginData.clear(this);
    // 修改成功后清除用户数据跳入登录界面
    ToastUtils.showToastResId(this, R.string.user_modify_password_success);
    finish();
    //关闭登录界面后，启动系统首页
    startActivity(new Intent(this,MainTabActivity.class));
    // 启动登录界面
    startActivity(new Intent(this, LoginActivity.class));
  }

  @Override
  public void showMessageError(int code, String msg) {
    ToastUtils.showToast(this, msg);
  }

  /**
   * 提交修改密码
   */
  private void submitPassword() {
    // 旧密码
    oldPassword = oldPasswordInput.getText().toString();
    if (StringUtils.isEmpty(oldPassword)) {
      ToastUtils.showToastResId(this, R.string.user_modify_password_input_old);
      return;
    }
    // 长度6-16位
    if (oldPassword.length() >= 6 && oldPassword.length() <= 16) {
      // 新密码
      newPassword = newPasswordInput.getText().toString();
      if (StringUtils.isEmpty(newPassword)) {
        ToastUtils.showToastResId(this, R.string.user_modify_password_input_new);
      } else {
        if (newPassword.length() >= 6 && newPassword.length() <= 16) {
          presenter21.showPair(oldPassword, newPassword);
        } else {
          ToastUtils.showToastResId(this, R.string.user_modify_password_input_new_hint);
        }
      }
    } else {
      ToastUtils.showToastResId(this, R.string.user_modify_password_input_new_hint);
    }
  }

}
