/*
 * Base for request payloads: the builder is itself a JSONObject, and toJSONObject fills it with
 * the common envelope fields (token, position, client version, platform type, command name) plus
 * the subclass's Data object. Subclasses only supply getData. toJSONObject must be called before
 * the object is serialized, as RequestLauncher does. Of the private fields set through setters,
 * only CommandName and Position are copied into the JSON.
 */
package app.net;

import android.text.TextUtils;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.ralderio.buyer.app.RalderioApplication;
import com.ralderio.buyer.constant.Enumerations;

import org.json.JSONException;
import org.json.JSONObject;

import app.util.AppUtils;
import app.util.LogUtils;
import app.util.SharedPrefsUtils;

public abstract class RequestBuilder extends JSONObject {
    private String CommandName;
    private String DeviceUUID;
    private String Position;
    private String ClientVersion;
    private String Token;//登录以后的Token key.

    public void setCommandName(String commandName) {
        CommandName = commandName;
    }

    public String getDeviceUUID() {
        return DeviceUUID;
    }

    public void setDeviceUUID(String deviceUUID) {
        DeviceUUID = deviceUUID;
    }

    public String getPosition() {
        return Position;
    }

    public void setPosition(String position) {
        Position = position;
    }

    public abstract JSONObject getData();

    public String getClientVersion() {
        return ClientVersion;
    }

    public void setClientVersion(String clientVersion) {
        ClientVersion = clientVersion;
    }

    public String getToken() {
        return Token;
    }

    public void setToken(String token) {
        Token = token;
    }

    public String getCommandName() {
        return CommandName;
    }

    public RequestBuilder() {
        // Logs the object at construction, when it holds no entries yet.
        LogUtils.logDebug("RequstBuilder", this.toString());
    }

    /**
     * Used by DataBuilder.build; unlike the no-argument constructor, it does not log.
     */
    public RequestBuilder(String commandName) {
        this.CommandName = commandName;
    }

    /**
     * Calling this again rewrites the same keys, because put replaces existing values.
     */
    public void toJSONObject() {
        try {

            //get token from sharedPreference
            String loginInfoJson = SharedPrefsUtils.getStringWithDefault(RalderioApplication.getInstance(),
                    "loginInfo", "Token", ApiConstants.defaultToken);
            String token;
            // The stored token is used when present; the default token is the fallback both when
            // the preference is missing and when the stored value is empty.
            if (!TextUtils.isEmpty(loginInfoJson)) {
                token = loginInfoJson;
                put("Token", token);
            } else {
                put("Token", ApiConstants.defaultToken);
            }

            //position
            put("Position", "");

            String versionName = AppUtils.getVersionName(RalderioApplication.getInstance());
            put("ClientVersion", versionName);
            put("PlatformType", Enumerations.PlatformType.RALDERIO_BUYER.getData());

            if (null != CommandName) {
                put("CommandName", CommandName);
            }

            // Overrides the empty Position written earlier, so the key is always present, empty
            // unless a position was set.
            if (null != Position) {
                put("Position", Position);
            }

            // getData is called twice here; for requests built by DataBuilder it returns the same
            // object both times. When there is no Data the key is left out rather than set to
            // null.
            if (null != getData()) {
                put("Data", getData());
            }

        } catch (JSONException e) {
            // A JSON error stops the filling at that point and leaves the fields already added.
            ThrowableExtension.printStackTrace(e);
        }
    }
}
