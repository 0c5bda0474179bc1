/*
 * Feedback form with a message field and a contact field, sent through the presenter when submit
 * is tapped. showNoData shows a thank-you string and closes the screen, while
 * showMessageStatusError shows the returned message and keeps the form open. Both texts are saved
 * to and restored from the instance-state bundle across recreation.
 */
package com.ralderio.buyer.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.ralderio.buyer.R;

import app.base.KeyValueContract;
import app.presenter.ComplaintPresenter;
import app.util.ToastUtils;
import app.view.MessageStatusView;
import dn.TitleBar;

public class UserComplaintAdviceActivity extends BaseMVPActivity implements View.OnClickListener, MessageStatusView {
    /**
     * Bundle keys under which the two field texts are saved across recreation.
     */
    private static final String KEY_FEEDBACK = "feedback_key";
    private static final String KEY_CONTACT_WAY = "feedback_contact_way_key";

    private EditText feedbackView;
    private EditText contactWayView;

    private KeyValueContract presenter;

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (outState != null) {
            outState.putString(KEY_FEEDBACK, feedbackView.getText().toString());
            outState.putString(KEY_CONTACT_WAY, contactWayView.getText().toString());
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        if (savedInstanceState != null) {
            String feedback = savedInstanceState.getString(KEY_FEEDBACK);
            if (feedback != null) {
                feedbackView.setText(feedback);
                // Puts the cursor after the restored text instead of at the start.
                feedbackView.setSelection(feedback.length());
            }
            String contactWay = savedInstanceState.getString(KEY_CONTACT_WAY);
            if (contactWay != null) {
                contactWayView.setText(contactWay);
                contactWayView.setSelection(contactWay.length());
            }
        }
    }

    @Override
    public void initPresenter() {
        presenter = new ComplaintPresenter(this);
    }

    @Override
    public void initTitle() {
        TitleBar titleBar = new TitleBar(this);
        setTitleBar(titleBar);
        titleBar.setTitle("投诉建议");
    }

    public void initEvent() {

    }

    @Override
    public void initViews() {
        loadContentView(R.layout.user_complaint_advice);
        feedbackView = (EditText) findViewById(R.id.feedback);
        contactWayView = (EditText) findViewById(R.id.feedback_contact_way);
        findViewById(R.id.feedback_submit).setOnClickListener(this);

        // The message field gets focus first when the form opens.
        feedbackView.requestFocus();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.feedback_submit://投诉后确认按钮
                // Both texts are passed exactly as typed; empty fields go out as empty strings.
                presenter.showKeyValue(feedbackView.getText().toString(), contactWayView.getText().toString());
                break;
        }
    }

    @Override
    public void showNoData() {
        ToastUtils.showToastResId(this, R.string.complaint_advice_thinks);
        // The form closes right after the thank-you toast.
        finish();
    }

    @Override
    public void showMessageStatusError(int statusCode, String statusMessage) {
        // Only the status message is shown; statusCode is not used here.
        ToastUtils.showToast(this, statusMessage);
    }
}
