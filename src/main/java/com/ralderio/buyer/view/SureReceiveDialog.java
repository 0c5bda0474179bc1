/*
 * Shows the same confirm-receipt form as the order-bound dialog but makes no network calls itself;
 * taps are forwarded to a ReceiveListener, and the caller drives the view back through
 * showCountdown and showProgress. A code request only calls onRequestCode, and the button stays
 * enabled until the caller invokes showCountdown. Submitting turns the progress bar on and then
 * passes the typed code to onSubmitCode, and further submits are blocked until
 * showProgress(false). reset must run before use because it is the only place the listener is set.
 */
package com.ralderio.buyer.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralderio.buyer.R;

import app.util.ToastUtils;
import app.util.StringUtils;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 商品收货确认对话框
 */
public class SureReceiveDialog extends Dialog implements View.OnClickListener{

    /**
     * Callbacks through which the host performs the code request and the submission; the dialog
     * passes only the typed code, not the order id.
     */
    public interface ReceiveListener {
        void onRequestCode();
        void onSubmitCode(String code);
    }

    private Handler mainHandler = new Handler(Looper.getMainLooper());
    private ProgressBar progressBar;
    private RelativeLayout receiveLayout;
    private RelativeLayout goCommentLayout;
    private TextView getCodeButton;

    private ReceiveListener listener;
    /**
     * Only checked for null before submitting; it is never passed to the listener.
     */
    private String orderId;
    private EditText codeInput;

    private Timer countdownTimer;
    private View goCommentView;


    public SureReceiveDialog(Context context,String orderId) {
        super(context, R.style.common_theme_dialog);
        this.orderId=orderId;
        setContentView(R.layout.dialog_sure_receive);
        setCanceledOnTouchOutside(false);
        getWindow().getAttributes().width = WindowManager.LayoutParams.MATCH_PARENT;

        receiveLayout = (RelativeLayout) findViewById(R.id.order_manage_receive_layout);
        goCommentLayout = (RelativeLayout) findViewById(R.id.order_manage_go_comment_layout);

        codeInput = (EditText) findViewById(R.id.order_manage_order_code);
        getCodeButton = (TextView) findViewById(R.id.order_manage_order_get_code);
        progressBar = (ProgressBar) findViewById(R.id.progress);

        getCodeButton.setOnClickListener(this);
        findViewById(R.id.dialog_left).setOnClickListener(this);
        findViewById(R.id.dialog_right).setOnClickListener(this);
        findViewById(R.id.dialog_close).setOnClickListener(this);

        goCommentView=findViewById(R.id.order_manage_receive_go_comment);
    }

    /**
     * Rebinds the dialog to a new order and listener and returns it to the initial form: empty
     * input, enabled orange request button, comment prompt hidden and any countdown cancelled.
     */
    public void reset(String orderId,ReceiveListener listener){
        this.orderId=orderId;
        this.listener=listener;
        receiveLayout.setVisibility(View.VISIBLE);
        goCommentLayout.setVisibility(View.GONE);

        codeInput.setText("");
        getCodeButton.setEnabled(true);
        getCodeButton.setTextColor(Color.parseColor("#ff6a0e"));
        getCodeButton.setText(R.string.order_manage_get_code);
        if (countdownTimer != null) {
            countdownTimer.cancel();
        }
    }

    /**
     * Also serves as the busy flag read by the submit branch of onClick.
     */
    public void showProgress(boolean show) {
        if (progressBar != null) {
            progressBar.setVisibility(show?View.VISIBLE: View.GONE);
        }
    }

    public void showGoComment() {
        receiveLayout.setVisibility(View.GONE);
        goCommentLayout.setVisibility(View.VISIBLE);
    }

    public void setGoCommentListener(View.OnClickListener listener) {
        goCommentView.setOnClickListener(listener);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.order_manage_order_get_code:
                // Without a listener the tap does nothing, and the countdown is not started here.
                if (listener != null)listener.onRequestCode();
                break;
            case R.id.dialog_left:
                // Submits are ignored while the progress bar is visible.
                if(progressBar.getVisibility() != View.VISIBLE){
                    String code_input= codeInput.getText().toString();
                    if(StringUtils.isEmpty(code_input)){
                        ToastUtils.showToastResId(getContext(), R.string.order_manage_input_order_code);
                        codeInput.requestFocus();
                        return;
                    }
                    // Both an order id and a listener are required; otherwise nothing is sent and
                    // the progress bar stays hidden.
                    if(orderId!=null&&listener!=null){
                        showProgress(true);
                        listener.onSubmitCode(code_input);
                    }
                }
                break;
            case R.id.dialog_right:
            case R.id.dialog_close:
                dismiss();
                break;
        }
    }

    /**
     * Ticks once a second after a one-second delay, counting remaining down from 60; the 60th tick
     * brings it to 0, restores the idle button on the UI thread and cancels the timer, so the lock
     * lasts about 60 seconds.
     */
    private void startCountdown() {
        if(countdownTimer != null) {
            countdownTimer.cancel();
        }

        countdownTimer = new Timer();
        countdownTimer.schedule(new TimerTask() {
            private int remaining = 60;

            @Override
            public void run() {
                if (--remaining == 0) {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            getCodeButton.setEnabled(true);
                            getCodeButton.setTextColor(Color.parseColor("#ff6a0e"));
                            getCodeButton.setText(R.string.order_manage_get_code);
                        }
                    });
                    countdownTimer.cancel();
                } else {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            getCodeButton.setText(String.format(getContext().getString(R.string.order_manage_get_code_countdown), remaining));
                        }
                    });
                }
            }
        }, 1000, 1000);
    }

    /**
     * Locks the request button in grey showing 60 and starts the countdown; call it on the UI
     * thread because it changes views directly.
     */
    public void showCountdown() {
        getCodeButton.setEnabled(false);
        getCodeButton.setTextColor(Color.parseColor("#cccccc"));
        getCodeButton.setText(String.format(getContext().getString(R.string.order_manage_get_code_countdown), 60));
        startCountdown();
    }

}
