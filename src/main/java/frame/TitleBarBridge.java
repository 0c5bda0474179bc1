/*
 * Lets page JavaScript set the title: settitlebartext queues the text on a Handler bound to the
 * creating thread's looper, and that thread passes it to the listener if one is set.
 */
package frame;

import android.os.Handler;
import android.os.Message;
import android.webkit.JavascriptInterface;

import dn.TitleBar;

public class TitleBarBridge {
	TitleBar listener;
	Handler handler = new Handler(new Handler.Callback() {

		@Override
		public boolean handleMessage(Message msg) {
			String text = (String) msg.obj;
			if(listener != null) {
				listener.setTitle(text);
			}
			return false;
		}
	});

	public void setListener(TitleBar listener) {
		this.listener = listener;
	}

	@JavascriptInterface
	public void settitlebartext(String data) {
		//在这里写入需要 与 Android 交互的方法
		Message m = new Message();
		m.obj = data;
		handler.sendMessage(m);
	}

}
