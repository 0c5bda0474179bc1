/*
 * A full-width dialog with a title and a message that closes on an outside touch. After creation,
 * the message can be replaced with plain text or with text parsed from HTML, and the title can be
 * replaced as well.
 */
package com.ralderio.buyer.view;

import android.app.Dialog;
import android.content.Context;
import android.text.Html;
import android.view.WindowManager;
import android.widget.TextView;

import com.ralderio.buyer.R;

/**
 * 消息展示对话框
 */
public class MessageDialog extends Dialog {

    private TextView titleView;
    private TextView messageView;

    /**
     * @param context 上下文
     * @param text    初始化显示文字
     */
    public MessageDialog(Context context, String title, String text) {
        super(context, R.style.common_theme_dialog);
        setContentView(R.layout.dialog_message);
        setCanceledOnTouchOutside(true);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        // The title and message views are looked up once here. The setters below write to them
        // directly and assume this layout provides both views.
        titleView = (TextView) findViewById(R.id.loading_title);
        titleView.setText(title);
        messageView = (TextView) findViewById(R.id.loading_msg);
        messageView.setText(text);
    }

    public void setMessageText(String text) {
        messageView.setText(text);
    }

    /**
     * Html.fromHtml turns the markup into styled text, so tags such as bold are rendered instead
     * of shown literally.
     */
    public void setMessageHtml(String html) {
        messageView.setText(Html.fromHtml(html));
    }

    public void setTitleText(String text) {
        titleView.setText(text);
    }
}
