/*
 * Shows a two-step confirm-receipt dialog for one order. The user first requests a code, which
 * calls the order's getSureReceiveCode; only a successful reply disables the request button and
 * runs a 60-second countdown. The user then types the code and submits it through the order's
 * sureReceive, with the callback given to reset. The countdown runs on a java.util.Timer
 * background thread and reaches the views only by posting to a main-looper Handler. The progress
 * bar doubles as a busy flag, so submit does nothing while it is visible, and reset is the only
 * place receiveCallback is set, so call reset before each showing.
 */
package com.ralderio.buyer.view;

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
import com.ralderio.buyer.entity.OrderBase;

import app.api.ResponseListener;
import app.net.ApiResponse;
import app.net.ResultHandler;
import app.util.StringUtils;
import app.util.ToastUtils;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 商品收货确认对话框
 */
public class OrderSureReceiveDialog extends BaseViewDialog implements View.OnClickListener{
    /**
     * Bound to the main looper so timer ticks, which run on the Timer's own thread, can change
     * views on the UI thread.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());
    private ProgressBar progressBar;
    private RelativeLayout receiveLayout;
    private RelativeLayout goCommentLayout;
    private TextView getCodeButton;

    private OrderBase order;
    private ResponseListener receiveCallback;
    private EditText codeInput;

    /**
     * Holds the running countdown, if any; it is cancelled before every new start and by reset, so
     * repeated requests never leave two timers driving the button.
     */
    private Timer countdownTimer;
    private View goCommentView;

    public OrderSureReceiveDialog(Context context,OrderBase orderBase) {
        super(context, R.style.common_theme_dialog);
        this.order=orderBase;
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
     * Rebinds the dialog to an order and callback and restores the initial state: form visible,
     * comment prompt hidden, empty input, request button enabled in its orange idle colour, and
     * any countdown stopped so later ticks cannot overwrite the button text.
     */
    public void reset(OrderBase order, ResponseListener receiveCallback){
        this.order=order;
        this.receiveCallback=receiveCallback;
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

    @Override
    public void setRefreshing(boolean refreshing) {
        // Tolerates a call made before the constructor has assigned progressBar.
        if (progressBar != null) {
            progressBar.setVisibility(refreshing?View.VISIBLE: View.GONE);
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
                fetchReceiveCode();
                break;
            case R.id.dialog_left:
                // A visible progress bar means a submit is already in flight; it stays visible
                // until setRefreshing(false) is called, so repeated taps are ignored meanwhile.
                if(progressBar.getVisibility() != View.VISIBLE){
                    String code_input= codeInput.getText().toString();
                    // An empty code is rejected locally with a prompt and focus moved to the
                    // input, without sending any request.
                    if(StringUtils.isEmpty(code_input)){
                        ToastUtils.showToastResId(getContext(), R.string.order_manage_input_order_code);
                        codeInput.requestFocus();
                        return;
                    }
                    // With no order bound nothing is sent and the progress bar stays hidden.
                    if(order!=null){
                        setRefreshing(true);
                        order.sureReceive(code_input, receiveCallback);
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
     * Requests a receipt code for the bound order; a success locks the button and starts the
     * countdown, while an error only shows its message and leaves the button usable for a retry.
     */
    private void fetchReceiveCode(){
        if(order!=null){
            order.getSureReceiveCode(new ResultHandler<ApiResponse>(this, ApiResponse.class) {
                @Override
                public void deliver(ApiResponse l) {
                    getCodeButton.setEnabled(false);
                    getCodeButton.setTextColor(Color.parseColor("#cccccc"));
                    // Shows 60 straight away because the first timer tick comes one second later
                    // and already shows 59.
                    getCodeButton.setText(String.format(OrderSureReceiveDialog.this.getContext().getString(R.string.order_manage_get_code_countdown), 60));
                    startCountdown();
                }

                @Override
                public void showError(int errno, String error) {
                    ToastUtils.showToast(OrderSureReceiveDialog.this.getContext(), error);
                }
            });
        }
    }

    /**
     * Cancelling the old timer first keeps repeated requests from stacking countdowns on the same
     * button.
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
                // Ticks start after one second and repeat every second: tick 1 makes remaining 59,
                // tick 59 makes it 1, and tick 60 makes it 0, so the button is locked for about 60
                // seconds, counts down from 60 to 1, and then returns to its idle state.
                if (--remaining == 0) {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            getCodeButton.setEnabled(true);
                            getCodeButton.setTextColor(Color.parseColor("#ff6a0e"));
                            getCodeButton.setText(R.string.order_manage_get_code);
                        }
                    });
                    // Cancelling from inside the task makes this tick the timer's last one.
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
}
