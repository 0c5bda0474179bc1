// Stand-in for the SignalR 1.x Java client's hub proxy (not served here), under the obfuscated names
// the callers use: a(method, args, callback) invokes a hub method on the server, sending
// {H: hub, M: method, A: args, I: id} through the connection and reading the answer {I, R} or
// {I, E}; a(event, handler) registers the handler of a method the server calls on this hub.
package cu;

import com.bralabex.signala.MessageCallback;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public class i_2 {

    private static final AtomicInteger invocations = new AtomicInteger();
    private final a_2 connection;
    private final String hubName;
    private final Map<String, e_2> handlers = new ConcurrentHashMap<>();

    i_2(a_2 connection, String hubName) {
        this.connection = connection;
        this.hubName = hubName;
    }

    public void a(String method, List<Object> args, final d_2 callback) {
        String message;
        try {
            message = new JSONObject().put("H", hubName).put("M", method).put("A", new JSONArray(args))
                    .put("I", String.valueOf(invocations.incrementAndGet())).toString();
        } catch (JSONException e) {
            callback.a(e);
            return;
        }
        connection.send(message, new MessageCallback() {
            @Override
            public void onMessage(CharSequence answer) {
                try {
                    JSONObject result = new JSONObject(answer.toString());
                    if (result.has("E") && !result.isNull("E")) {
                        callback.a(new Exception(result.getString("E")));
                    } else {
                        callback.a(true, result.isNull("R") ? null : result.get("R").toString());
                    }
                } catch (JSONException e) {
                    callback.a(e);
                }
            }

            @Override
            public void onError(Exception ex) {
                callback.a(ex);
            }
        });
    }

    public void a(String event, e_2 handler) {
        handlers.put(event.toLowerCase(Locale.ROOT), handler);
    }

    /** A call of the server on this hub: hands its arguments to the handler of that event. */
    void dispatch(String event, JSONArray args) {
        e_2 handler = handlers.get(event.toLowerCase(Locale.ROOT));
        if (handler != null) handler.a(args);
    }
}
