/*
 * Turns a network result posted as a Message into a ResultHandler callback, choosing the callback
 * by the code in arg1 and taking the payload from obj.
 */
package app.net;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

public class CallbackHandler<T> extends Handler {
    private ResultHandler callback;
    /**
     * Holds the last value delivered on success and keeps it after handleMessage returns.
     */
    T value = null;
    private Class<T> type;

    public CallbackHandler(ResultHandler callback, Class<T> type) {
        this.callback = callback;
        this.type = type;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // arg1 holds the result code, and obj holds the decoded value on success or a message
        // string otherwise.
        switch (msg.arg1) {
            case 0:
                // The cast is unchecked, so the payload's type is not verified at this point.
                value = (T) msg.obj;
                callback.onSuccess(value);
                break;
            case 11:
                String msgStr = (String) msg.obj;
                // A null or empty message is replaced by a default text, so the failure callback
                // always gets something to show.
                if (TextUtils.isEmpty(msgStr)) {
                    msgStr = "连接服务器失败！请稍后重试.";
                }
                callback.onFailure(11, msgStr);
                break;
            case 9999:
                // Code 9999 ignores obj and always reports a fixed message.
                callback.onFailure(9999, "连接服务器失败！");
                break;
            case 5:
                String message = (String) msg.obj;
                // Code 5 is reported twice: first as a login error, then by falling through to the
                // default branch as a failure with code 5.
                callback.onLoginError(message);
                // falls through: also reported as a failure
            default:
                message = (String) msg.obj;
                callback.onFailure(msg.arg1, message);
                break;
        }
    }


}
