// Stand-in for the SignalR 1.x Java client's hub connection (not served here), under the obfuscated
// names the callers use: a SignalClient whose transport (cw.g_2) is given at construction;
// h(name) makes the proxy of a hub before the connection starts. Each message the transport
// receives, {H: hub, M: method, A: args}, goes to the handler that hub's proxy registered.
// onStateChanged and onError stay for the caller to write.
package cu;

import android.content.Context;
import android.content.OperationApplicationException;

import com.bralabex.signala.ConnectionState;
import com.bralabex.signala.SignalClient;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public abstract class a_2 extends SignalClient {

    private final Map<String, i_2> proxies = new HashMap<>();

    public a_2(String url, Context context, cw.g_2 transport) {
        super(url, context, transport);
    }

    /** The proxy of one hub; hubs are named before the connection starts. */
    public i_2 h(String hubName) throws OperationApplicationException {
        if (getConnection().getState() != ConnectionState.Disconnected) {
            throw new OperationApplicationException("A hub proxy cannot be created once the connection has started");
        }
        synchronized (proxies) {
            String key = hubName.toLowerCase(Locale.ROOT);
            i_2 proxy = proxies.get(key);
            if (proxy == null) {
                proxy = new i_2(this, hubName);
                proxies.put(key, proxy);
            }
            return proxy;
        }
    }

    @Override
    protected void onMessage(String message) {
        try {
            JSONObject call = new JSONObject(message);
            i_2 proxy;
            synchronized (proxies) {
                proxy = proxies.get(call.optString("H").toLowerCase(Locale.ROOT));
            }
            if (proxy != null) {
                JSONArray args = call.optJSONArray("A");
                proxy.dispatch(call.optString("M"), args == null ? new JSONArray() : args);
            }
        } catch (JSONException e) {
            handleError(e);
        }
    }
}
