/*
 * Connects a RequestSender to one of two consumers: in mode 0 the raw stream and status go to a
 * StreamResponseHandler, and in any other mode the stream is parsed as an ApiResponse for the
 * ResponseListener. The instance passes itself to the sender as the RequestListener, so onStream
 * and onStatus arrive here and read mode at that moment. Each constructor fills only one pair,
 * body with callback or url with handler, so the mode used must match the constructor.
 */
package app.net;

import app.api.RequestBody;
import app.api.RequestListener;
import app.api.RequestSender;
import app.api.ResponseListener;

import java.io.InputStream;

public class NetworkRequest implements RequestListener {

   private  RequestSender dispatcher = new  OkHttpRequestSender();
	private  RequestBody listener;
	private  ResponseListener callback;
	String url;
	StreamResponseHandler handler;
	/**
	 * Stays 0 unless execute(int), executeUrl or executeWithListener sets it; execute() keeps
	 * whatever mode was last set.
	 */
	int mode=0;

	public NetworkRequest(RequestBody listener, ResponseListener callback) {
		this.listener = listener;
		this.callback = callback;
	}

	public NetworkRequest(String url, StreamResponseHandler handler) {
		this.url=url;
		this.handler = handler;
	}

	@Override
	public void onBody(RequestBody body) {
		listener = body;
	}

	@Override
	public void onResult(ResponseListener resultListener) {
		this.callback = resultListener;
	}

	@Override
	public void onStream(InputStream is) {
		//mode类型：0—网络请求普通数据（不是Json格式），其他--Json格式数据
		if (mode == 0) {
			// Mode 0 skips ApiResponse parsing and leaves decoding to the handler.
			handler.dispatchStream(is);
		}else {
			ApiResponse apiresponse = new ApiResponse();
			apiresponse = (ApiResponse) apiresponse.parse(is);
			callback.onData(apiresponse);
		}


	}

	@Override
	public void onStatus(int statusCode) {
		if (mode == 0) {
			handler.onResultCode(statusCode);
		}else {
			// In JSON modes the status goes to onProgress; a ResultHandler maps 11 and 99999 to a
			// network error and other codes to an unknown error.
			callback.onProgress(statusCode);
		}
	}

	public void execute() {
		dispatcher.send(listener, this);
	}

	public void execute(int mode) {
		this.mode = mode;
		dispatcher.send(listener, this);
	}


    public void executeUrl(int mode){
		this.mode=mode;
        // Sends the url from the second constructor instead of the RequestBody.
        dispatcher.sendUrl(url,this);
    }
	/**
	 * Same as execute(int), except that the body goes through the sender's sendSecure.
	 */
	public void executeWithListener(int mode){
		this.mode=mode;
		dispatcher.sendSecure(listener,this);
	}
}
