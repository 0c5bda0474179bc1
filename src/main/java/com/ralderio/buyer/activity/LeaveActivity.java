/*
 * Lets the user leave a message on a supply or buy listing. It reads the listing kind and integer
 * id from the launch bundle, then collects a contact name, phone and message text. These go to a
 * MessageBoardPresenter through the ShareContract call showShareDialog. The presenter answers
 * through the StatusView callbacks onSubmitSuccess and onSubmitFailed. The phone number is the
 * only field this screen checks before submitting, so the name and message may be empty.
 */
package com.ralderio.buyer.activity;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;

import com.ralderio.buyer.R;

import app.presenter.MessageBoardPresenter;

import app.base.ShareContract;

import app.view.StatusView;

import app.util.ToastUtils;

import dn.TitleBar;

/**
 * 留言
 */
public class LeaveActivity extends BaseMVPActivity implements StatusView{

    /**
     * Bundle keys read in initData: callers put the listing kind under KEY_FROM and the listing's
     * integer id under KEY_EXCH_ID.
     */
    public static final String KEY_FROM="From";
    public static final String KEY_EXCH_ID="ExchID";
    /**
     * Values for KEY_FROM. They choose the title in initTitle and are passed unchanged as the last
     * argument of showShareDialog.
     */
    public static final int FROM_SUPPLY=0;
    public static final int FROM_BUY=1;

    int from;
    int exchId;
    ShareContract presenter;
    EditText linkmanEdit;
    EditText phoneEdit;
    EditText contentEdit;
    Button submitButton;
    ViewGroup leaveContainer;

    @Override
    public void initPresenter() {
        presenter=new MessageBoardPresenter(this);
    }

    @Override
    public void initTitle() {
        TitleBar titleBar=new TitleBar(activity);
        // initData has set from before this runs. Any value other than FROM_BUY and FROM_SUPPLY
        // leaves the title unset.
        switch (from){
            case FROM_BUY:
                titleBar.setTitle("求购留言");
                break;
            case FROM_SUPPLY:
                titleBar.setTitle("供应留言");
                break;
        }
        titleBar.hideCenter();//不显示搜索
        setTitleBar(titleBar);
    }

    @Override
    public void initData() {
        // Under Bundle.getInt a missing key reads as 0. A bundle without KEY_FROM is therefore
        // treated as FROM_SUPPLY, and a missing id becomes 0.
        from=getBundle().getInt(KEY_FROM);
        exchId=getBundle().getInt(KEY_EXCH_ID);
    }

    @Override
    public void initViews() {
        setContentLayout(R.layout.leave_layout);
        linkmanEdit=(EditText)findViewById(R.id.leave_layout_linkman);
        phoneEdit=(EditText)findViewById(R.id.leave_layout_linkphone);
        contentEdit=(EditText)findViewById(R.id.leave_layout_leave_content);
        submitButton=(Button)findViewById(R.id.leave_layout_submit);
        leaveContainer=(ViewGroup)findViewById(R.id.leave_layout_leave);
    }

    @Override
    public void onInit() {
        super.onInit();
        // Tapping anywhere in the message area, not only the field itself, makes the content field
        // focusable, focuses it and forces the soft keyboard open, so the whole box acts as one
        // input target.
        leaveContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                contentEdit.setFocusable(true);
                contentEdit.setFocusableInTouchMode(true);
                contentEdit.requestFocus();
                contentEdit.findFocus();
                InputMethodManager imm=(InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(contentEdit,InputMethodManager.SHOW_FORCED);
            }
        });

        contentEdit.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // The check leaves the text unchanged and only shows the message. Once the
                    // length is 150 or more, every change shows it again: typing the 150th
                    // character triggers it, and so does deleting from 160 down to 155.
                    if(s.length()>=150){
                        showMessage("长度不能超过150个字！");
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });

        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // All three values are trimmed, so a phone field holding only spaces counts as
                // empty and takes the toast branch below.
                String linkman=linkmanEdit.getText().toString().trim();
                String phone=phoneEdit.getText().toString().trim();
                String content=contentEdit.getText().toString().trim();
                if(!TextUtils.isEmpty(phone))
                    presenter.showShareDialog(exchId,phone,linkman,content,from);
                else
                    ToastUtils.showToast(activity,"联系电话不能为空!");
            }
        });
    }

    @Override
    public void onSubmitSuccess() {
        // Success closes the screen after the toast. A failure leaves it open so the user can
        // submit again.
        ToastUtils.showToast(activity,"留言成功！");
        finish();
    }

    @Override
    public void onSubmitFailed(int errorCode, String errorMessage) {
        // Error code 5 gets the re-login prompt through showMessage. Any other code shows a toast
        // with the given errorMessage appended.
        if(errorCode == 5){
            showMessage("您未登录或登录过期，请重新登录");
        }else{
            ToastUtils.showToast(activity,"留言失败！"+errorMessage);
        }
    }
}
