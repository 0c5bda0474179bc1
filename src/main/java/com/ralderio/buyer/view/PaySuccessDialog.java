/*
 * A full-width payment-success dialog that an outside touch cannot close. It shows a message, an
 * optional left icon, and a single button whose text and click handler the caller sets.
 */
package com.ralderio.buyer.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.ralderio.buyer.R;

/**
 * 支付成功的展示对话框
 */
public class PaySuccessDialog extends Dialog {
	private TextView messageView;
	private Button leftButton;

	/**
	 * @param context 上下文
	 */
	public PaySuccessDialog(Context context) {
		super(context, R.style.common_theme_dialog);
		setContentView(R.layout.dialog_pay_success);
		setCanceledOnTouchOutside(false);
		WindowManager.LayoutParams params = getWindow().getAttributes();
		params.width = WindowManager.LayoutParams.MATCH_PARENT;
		messageView = (TextView) findViewById(R.id.dialog_msg);
		leftButton = (Button) findViewById(R.id.dialog_left);
	}

	/**
	 * Writes to the message view without a null check, so the layout must provide dialog_msg.
	 */
	public void setMessageText(String text){
		messageView.setText(text);
	}

	public void setLeftClickListener(View.OnClickListener listener){
		if(leftButton != null){
			leftButton.setOnClickListener(listener);
		}
	}

	public void setLeftText(String text){
		if(leftButton != null){
			leftButton.setText(text);
		}
	}
	//设置图标
	public void setMessageIcon(int res) {
		// Sets the icon on the message's left side only, and a res of 0 clears it. The other three
		// sides are always cleared.
		if(messageView != null){
			//这个方法只能设置左边的图
			messageView.setCompoundDrawablesWithIntrinsicBounds(res, 0, 0, 0);
		}
	}
}
