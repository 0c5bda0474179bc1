/*
 * Decodes a gzip-compressed response body as UTF-8 JSON and keeps the envelope's command name,
 * error message, error code and optional Data object. parse reads the whole stream into memory,
 * fills the fields and calls onReceive; callers then read the results through the getters. parse
 * returns null only for a null stream and otherwise returns this instance, even when reading or
 * JSON decoding throws.
 */
package app.net;

import app.api.StreamParser;
import app.api.ValueCallback;
import app.util.LogUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.GZIPInputStream;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *         接口返回数据解析实体
 *         返回的数据分为2类：1，请求成功  2，请求失败
 *
 */
public class ApiResponse  implements StreamParser, ValueCallback {

	
	private String commandName;
	private String message;
	private int code;
	/**
	 * Stays null when the envelope has no Data key or Data is JSON null.
	 */
	private JSONObject data;// 成功数据

	public JSONObject getData() {
		return this.data;
	}

	public void setData(JSONObject data) {
		this.data = data;
	}

	public int getCode() {
		return this.code;
	}

	public void setCode(int code) {
		this.code = code;
	}

	public String getMessage() {
		return this.message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public String getCommandName() {
		return commandName;
	}

	public void setCommandName(String commandName) {
		this.commandName = commandName;
	}

	@Override
	public StreamParser parse(InputStream is) {
		if (null != is) {
			String info = null;
			GZIPInputStream gzi = null;
			ByteArrayOutputStream baos = null;
			try {
				gzi = new GZIPInputStream(is);
				baos = new ByteArrayOutputStream();
				byte[] temp = new byte[1024];
				int length = 0;
				// Copies only the length bytes just read, because the last chunk is usually
				// shorter than 1024.
				while ((length = gzi.read(temp, 0, temp.length)) != -1) {
					baos.write(temp, 0, length);
				}
				baos.flush();
				byte[] responseBody = baos.toByteArray();
				info = new String(responseBody, "utf-8");
				LogUtils.logDebug(getClass().getName(), "handle============" + info);

				JSONObject resultData = new JSONObject(info);
				if (null != resultData) {
					// getString and getInt throw JSONException when a key is missing, and the
					// catch below then leaves the later fields unset.
					commandName = resultData.getString("CommandName");
					message = resultData.getString("ErrorMessage");
					code = resultData.getInt("ErrorCode");
					// has() alone is not enough, because getJSONObject throws when Data is JSON
					// null.
					if (resultData.has("Data") && !resultData.isNull("Data")) {
						data = resultData.getJSONObject("Data");
					}
					onReceive(this.token);
				}
			} catch (IOException e) {
				e.printStackTrace();
			} catch (JSONException e) {
				e.printStackTrace();
			} finally {
				try {
					if (baos != null) {
						baos.close();
						if (gzi != null) {
							gzi.close();
						}
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			// Returned for both success and caught exceptions, so callers tell them apart by the
			// fields and not by null.
			return this;
		}
		return null;
	}
	private Object token;

	@Override
	public void onReceive(Object token) {

	}
}
