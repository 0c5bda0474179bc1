/*
 * Turns a TextView into a countdown button for requesting a verification code. Once the timer is
 * started, each tick disables the view, greys it and shows the remaining seconds. Finishing
 * restores its colours, its background and the 获取验证码 (get verification code) label, and makes it
 * clickable again.
 */
package app.util2;

import android.content.Context;
import android.os.CountDownTimer;
import android.widget.TextView;

import com.ralderio.buyer.R;

public class VerifyCodeTimer extends CountDownTimer{


    private TextView textView;
    private Context context;

    public VerifyCodeTimer(Context context, long millisInFuture, long countDownInterval, TextView textView) {
        super(millisInFuture, countDownInterval);
        this.textView = textView;
        this.context = context;
    }

    @Override
    public void onTick(long l) {
        textView.setClickable(false);
        textView.setTextColor(context.getResources().getColor(R.color.text_color86));
        textView.setBackgroundResource(R.drawable.register_get_verifycode_uncheck);
        // Integer division truncates, so 59400 ms left shows 59s.
        textView.setText(l / 1000 + "s");
    }

    @Override
    public void onFinish() {
        textView.setBackgroundResource(R.drawable.register_get_verifycode);
        textView.setTextColor(context.getResources().getColor(R.color.colorff690e));
        textView.setText("获取验证码");
        textView.setClickable(true);
    }
}
