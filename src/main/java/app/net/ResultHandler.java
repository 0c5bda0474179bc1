/*
 * Turns ApiResponse envelopes and transport status codes into Messages and posts them to a
 * CallbackHandler built for the same data class, with arg1 as the result code and obj as the
 * payload. Only code 0 decodes Data with Gson into dataClass and keeps it in the data field.
 * onSuccess passes that field to deliver, not its own argument, so it relies on onData having
 * stored the result first. Subclasses supply showError and deliver, and the optional BaseView
 * receives the finish, empty, message and dialog updates.
 */
package app.net;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.google.gson.Gson;
import com.ralderio.buyer.app.RalderioApplication;
import app.api.ResultCallback;
import app.api.ResponseListener;
import app.view.BaseView;
import com.ralderio.buyer.entity.LoginData;

public abstract class ResultHandler<T> implements ResultCallback,
		ResponseListener {

	public static final int SUCCESS=0;
	public static final int LOGIN_EXPIRED=5;
	public static final int NO_MESSAGE=6;
	public static final int PARSE_ERROR = 9999;
	public static final int NETWORK_ERROR = 11;// 网络连接失败

	/**
	 * Bound to the looper of the constructing thread; returning false lets the Handler's own
	 * handleMessage run too.
	 */
	Handler networkHandler = new Handler(Looper.myLooper(),
			new Handler.Callback() {

				@Override
				public boolean handleMessage(Message msg) {
					if (view != null) {
						view.showMessage ( "网络连接失败，请稍后重试");
					}
					return false;
				}
			});

	/**
	 * A Message cannot be reused once it has been sent, so each branch builds a fresh one before
	 * assigning this field.
	 */
	Message message;
	private BaseView view;
	CallbackHandler<T> uiHandler;
	Class<T> dataClass;
	private Gson gson;

	public ResultHandler(BaseView view,Class<T> dataClass) {
		this.view = view;
		this.dataClass=dataClass;
		uiHandler = new CallbackHandler<T>(this,dataClass);
	}

	/**
	 * 网络错误处理
	 */
	@Override
	public void onProgress(int code) {
		// For example, onProgress(500) sends arg1 500 with the unknown-error text, while 11 and
		// 99999 both send the network-failure text.
		switch (code) {
		case NETWORK_ERROR:
			message = new Message();	
			message.arg1 = code;
			message.obj = "网络连接失败，请稍后重试";
			uiHandler.sendMessage(message);
			break;
		// 网络异常
		case 99999:
			message = new Message();
			message.arg1 = code;
			message.obj = "网络连接失败，请稍后重试";
			uiHandler.sendMessage(message);
			break;
		default:
			message = new Message();
			message.arg1 = code;
			message.obj = "未知错误！";
			uiHandler.sendMessage(message);
		}
	}

	@Override
	public void onData(ApiResponse apiResponse) {
		switch (apiResponse.getCode()) {
		case SUCCESS :
			gson = new Gson();
			message = new Message();
			try {
				// Data is written back to a JSON string for Gson; when Data was absent, getData()
				// is null and the catch sends PARSE_ERROR with a null obj.
				data = gson.fromJson(apiResponse.getData().toString(), dataClass);
				message.arg1 = SUCCESS;
				message.obj = data;
				uiHandler.sendMessage(message);
			} catch (Exception e) {
				e.printStackTrace();
				message.arg1 = PARSE_ERROR;
				uiHandler.sendMessage(message);
			}
			break; 
		case LOGIN_EXPIRED:
			message = new Message();
			message.arg1 = LOGIN_EXPIRED;
			// The failed command's name: the screen keeps it as its pending action and sends the
			// command again after login (LoginData.ErrorCommandName).
			message.obj = apiResponse.getCommandName();
			uiHandler.sendMessage(message);
			break;
		default:
			message = new Message();
			message.arg1 = apiResponse.getCode();
			message.obj = apiResponse.getMessage();
			uiHandler.sendMessage(message);
		}
	}
	
    /**
     * Holds the last decoded success payload between onData and onSuccess.
     */
    private T data;

	public abstract void showError(int code, String msg);

	public abstract void deliver(T data);

	/**
	 * 请求成功时执行本方法
	 */
	@Override
	public void onSuccess(Object obj) {
		if (view != null) {
			view.onFinish();
			view.showEmpty();
			this.deliver(data);
		}
	}
	
	/**
	 * 登陆、网络请求出错
	 */
	@Override
	public void onFailure(int code,String msg) {
		if (view != null) {
			view.showEmpty();
			// Code 99999 shows the code and message on the view instead of calling onFinish.
			if(code==99999)
				view.showCodeMessage(code, msg);
			else
				view.onFinish();
			// Code 5 shows fixed re-login text, code 6 shows nothing, and any other code passes
			// msg to showError.
			if(code==LOGIN_EXPIRED)
				showError(code, "您未登录或登录超时，请重新登陆");
			else if(code==NO_MESSAGE);
			else
				showError(code, msg);
		}
	}

	public void onLoginError(String msg) {
		// Stored login data is cleared even when view is null.
		LoginData.clear(RalderioApplication.getInstance());
		if (view != null) {
			view.showEmpty();
			view.showDialog(msg);
		}
	}

	
	
	
	
}
