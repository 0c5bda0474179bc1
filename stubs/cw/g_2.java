// Stand-in for the SignalR 1.x Java client's long-polling transport (not served here), under the
// obfuscated name the callers use. As the ConnectionFactory of a SignalClient it makes the
// client's connections, one object per state: Disconnected; Connecting (on its own thread it asks
// GET <url>/signalr/negotiate for {ConnectionId, ConnectionToken, ProtocolVersion}, then POSTs
// connect); Connected (the same thread POSTs poll again and again, each poll held by the server
// until messages come or time runs out, and hands every message of the answer {M: [...]} to the
// client's processJson). send POSTs the form field data=<message> to send, in order, and gives the
// answer to the callback; stop POSTs abort. Every request after negotiate carries
// transport=longPolling and the connectionToken. A failed request reaches the client's
// handleError and, unless the client stopped, ends in Disconnected.
package cw;

import com.bralabex.signala.ConnectionState;
import com.bralabex.signala.MessageCallback;
import com.bralabex.signala.SignalClient;
import com.bralabex.signala.StringUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.RejectedExecutionException;

import connection.ClientConnection;
import connection.ConnectionFactory;

public class g_2 implements ConnectionFactory {

    private static final int CONNECT_TIMEOUT = 15000;
    /** Longer than the server holds a poll. */
    private static final int READ_TIMEOUT = 120000;

    @Override
    public ClientConnection create(SignalClient client) {
        return new Link(client, ConnectionState.Disconnected, null);
    }

    /** What one started connection shares across its states. */
    private static class Session {
        final SignalClient client;
        final String base;
        final ExecutorService sends = Executors.newSingleThreadExecutor(r -> {
            Thread t = new Thread(r, "longpolling-send");
            t.setDaemon(true);
            return t;
        });
        volatile boolean stopped;
        volatile String token;

        Session(SignalClient client) {
            this.client = client;
            this.base = StringUtils.appendIfMissing(client.getUrl(), "/") + "signalr/";
        }

        String request(String op, String query, String form) throws IOException {
            // Unlike the SignalR 1.x clients' own requests, none here carries connectionData
            // naming the hubs, and poll sends no messageId from the last answer's C cursor.
            StringBuilder url = new StringBuilder(base).append(op).append("?transport=longPolling");
            if (token != null) url.append("&connectionToken=").append(URLEncoder.encode(token, "UTF-8"));
            if (query != null) url.append('&').append(query);
            HttpURLConnection http = (HttpURLConnection) new URL(url.toString()).openConnection();
            try {
                http.setConnectTimeout(CONNECT_TIMEOUT);
                http.setReadTimeout(READ_TIMEOUT);
                http.setUseCaches(false);
                if (form != null) {
                    byte[] body = form.getBytes("UTF-8");
                    http.setRequestMethod("POST");
                    http.setDoOutput(true);
                    http.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
                    http.setFixedLengthStreamingMode(body.length);
                    try (OutputStream out = http.getOutputStream()) {
                        out.write(body);
                    }
                }
                int status = http.getResponseCode();
                if (status != HttpURLConnection.HTTP_OK) {
                    throw new IOException("HTTP " + status + " from " + base + op);
                }
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                try (InputStream in = http.getInputStream()) {
                    byte[] buf = new byte[4096];
                    for (int n; (n = in.read(buf)) > 0; ) bytes.write(buf, 0, n);
                }
                return bytes.toString("UTF-8");
            } finally {
                http.disconnect();
            }
        }

        /** Negotiates, connects, then polls until stopped or a request fails. */
        void run(Link connecting) {
            try {
                JSONObject negotiated = new JSONObject(request("negotiate", "clientProtocol=" + client.getVersion(), null));
                token = negotiated.getString("ConnectionToken");
                client.setConnectionId(negotiated.getString("ConnectionId"));
                client.setProtocol(negotiated.optString("ProtocolVersion"));
                receive(request("connect", null, ""));
                if (!move(connecting, ConnectionState.Connected)) {
                    request("abort", null, "");
                    return;
                }
                while (!stopped) receive(request("poll", null, ""));
            } catch (IOException | JSONException e) {
                if (stopped) return;
                client.handleError(e);
                ClientConnection current = client.getConnection();
                if (current instanceof Link && ((Link) current).session == this) {
                    move((Link) current, ConnectionState.Disconnected);
                }
            }
        }

        private void receive(String answer) throws JSONException {
            JSONArray messages = new JSONObject(answer).optJSONArray("M");
            for (int i = 0; messages != null && i < messages.length() && !stopped; i++) {
                client.processJson(messages.getJSONObject(i));
            }
        }

        /** Replaces from by a connection in the given state, unless the client has moved on. */
        synchronized boolean move(Link from, ConnectionState state) {
            if (stopped || client.getConnection() != from) return false;
            if (state == ConnectionState.Disconnected) end();
            client.replaceConnection(new Link(client, state, state == ConnectionState.Disconnected ? null : this));
            return true;
        }

        void end() {
            stopped = true;
            if (token != null) {
                try {
                    sends.execute(() -> {
                        try {
                            request("abort", null, "");
                        } catch (IOException ignored) {
                        }
                    });
                } catch (RejectedExecutionException ignored) {
                }
            }
            sends.shutdown();
        }
    }

    /** The connection of a client in one state. */
    private static class Link implements ClientConnection {
        private final SignalClient client;
        private final ConnectionState state;
        private final Session session;

        Link(SignalClient client, ConnectionState state, Session session) {
            this.client = client;
            this.state = state;
            this.session = session;
        }

        @Override
        public ConnectionState getState() {
            return state;
        }

        @Override
        public void prepare() {
            if (state == ConnectionState.Connecting) {
                Thread t = new Thread(() -> session.run(this), "longpolling");
                t.setDaemon(true);
                t.start();
            }
        }

        @Override
        public void start() {
            if (state != ConnectionState.Disconnected) return;
            Session started = new Session(client);
            // The session's lock keeps the Connected change behind this one.
            synchronized (started) {
                client.replaceConnection(new Link(client, ConnectionState.Connecting, started));
            }
        }

        @Override
        public void stop() {
            if (session != null) session.move(this, ConnectionState.Disconnected);
        }

        @Override
        public void send(CharSequence message, MessageCallback callback) {
            if (state != ConnectionState.Connected) {
                callback.onError(new IllegalStateException("The connection is " + state));
                return;
            }
            try {
                session.sends.execute(() -> {
                    try {
                        callback.onMessage(session.request("send", null, "data=" + URLEncoder.encode(message.toString(), "UTF-8")));
                    } catch (IOException e) {
                        callback.onError(e);
                    }
                });
            } catch (RejectedExecutionException e) {
                callback.onError(new IllegalStateException("The connection has stopped"));
            }
        }
    }
}
