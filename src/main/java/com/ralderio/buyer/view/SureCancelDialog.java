/*
 * A full-width confirm or cancel dialog that an outside touch cannot close. Its message comes from
 * the constructor and can be replaced later. The caller sets the message's minimum height and
 * gravity, plus the text, click handlers and right-button visibility of its two buttons.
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
 * 确定取消对话框
 */
public class SureCancelDialog extends Dialog {
	private TextView messageView;
	private Button leftButton;
	private Button rightButton;
 
	/**
	 * @param context 上下文
	 */
	public SureCancelDialog(Context context,String text) {
		// The text is shown at once. Call setMessageText later to replace it.
		super(context, R.style.common_theme_dialog);
		setContentView(R.layout.dialog_sure_cancel);
		setCanceledOnTouchOutside(false);
		WindowManager.LayoutParams params = getWindow().getAttributes();
		params.width = WindowManager.LayoutParams.MATCH_PARENT;
		messageView = (TextView) findViewById(R.id.dialog_msg);
        messageView.setText(text);
		leftButton = (Button) findViewById(R.id.dialog_left);
		rightButton = (Button) findViewById(R.id.dialog_right);
	}

	//设置最小行数
    public void setMessageMinLines(int lines){
    	// Reserves height for at least this many lines, even when the text is shorter.
    	if(messageView != null){
    		messageView.setMinLines(lines);
    	}
    }
	
	public void setMessageText(String text){
		messageView.setText(text);
	}

	public void setLeftClickListener(View.OnClickListener listener){
		if(leftButton != null){
			leftButton.setOnClickListener(listener);
		}
	}

	public void setRightClickListener(View.OnClickListener listener){
		if(rightButton != null){
			rightButton.setOnClickListener(listener);
		}
	}

	public void setLeftText(String text){
		if(leftButton != null){
			leftButton.setText(text);
		}
	}

	public void setRightText(String text){
		if(rightButton != null){
			rightButton.setText(text);
		}
	}

	/**
	 * Hiding the right button with GONE leaves a single-button dialog.
	 */
	public void setRightVisibility(int visibility){
		if(rightButton != null){
			rightButton.setVisibility(visibility);
		}
	}

	/**
	 * Takes Gravity flags, for example Gravity.CENTER, to position the text inside the message
	 * view.
	 */
	public void setMessageGravity(int gravity) {
		if(messageView != null){
			messageView.setGravity(gravity);
		}
	}
}
