package testsupport;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.net.URI;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.net.OkHttpRequestSender;
import de.greenrobot.event.EventBus;
import okhttp3.OkHttpClient;
import server.ShopServer;

/** The stand-in shop server for a test, the app pointed at it, and a wait for its answers. */
public final class Shop {
    private Shop() {
    }

    /**
     * Starts a fresh server where the app points (the pom sets ralderio.server for the tests): the
     * app fixes some addresses once per run, such as the upgrade file's, so every test's server
     * listens at the same place.
     */
    public static ShopServer start() throws Exception {
        // Screens of earlier tests stay subscribed to the app's static bus and would answer this
        // test's events (a chat marking its contact's messages read): each test gets a fresh bus.
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
        // Only the port of ralderio.server is used.
        return new ShopServer().start(URI.create(System.getProperty("ralderio.server")).getPort());
    }

    /** Runs the main looper until the condition holds (answers arrive from OkHttp's threads). */
    public static void await(BooleanSupplier condition) throws InterruptedException {
        // 15 s in all. The condition is checked before each idle, so one already true returns
        // without running the looper.
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("no answer in time");
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    /**
     * Runs the main looper until no request of the app is in flight and every answer is handled,
     * for screens that send the same request more than once.
     */
    public static void settle() throws Exception {
        // The app's two static OkHttp clients, read by reflection; a client not yet built counts
        // as zero calls.
        Field plain = OkHttpRequestSender.class.getDeclaredField("client");
        Field secure = OkHttpRequestSender.class.getDeclaredField("secureClient");
        plain.setAccessible(true);
        secure.setAccessible(true);
        await(() -> {
            // Idle before counting, so answers already posted are handled and any request they
            // send is counted too.
            shadowOf(Looper.getMainLooper()).idle();
            int calls = 0;
            for (Field f : new Field[]{plain, secure}) {
                try {
                    OkHttpClient c = (OkHttpClient) f.get(null);
                    calls += c == null ? 0 : c.dispatcher().runningCallsCount() + c.dispatcher().queuedCallsCount();
                } catch (IllegalAccessException e) {
                    throw new AssertionError(e);
                }
            }
            // Settled only when no call is queued or running and nothing is left on the looper,
            // since a handled answer may start another request.
            return calls == 0 && shadowOf(Looper.getMainLooper()).isIdle();
        });
    }

    /** A view that records each call: the method's name, then its arguments. */
    @SuppressWarnings("unchecked")
    public static <V> V recorder(Class<V> view, List<Object[]> calls) {
        return (V) Proxy.newProxyInstance(view.getClassLoader(), new Class<?>[]{view}, (proxy, method, args) -> {
            List<Object> call = new ArrayList<>();
            call.add(method.getName());
            if (args != null) {
                call.addAll(java.util.Arrays.asList(args));
            }
            calls.add(call.toArray());
            Class<?> type = method.getReturnType();
            // Methods returning boolean give false, int gives 0, every other type null.
            return type == boolean.class ? Boolean.FALSE : type == int.class ? Integer.valueOf(0) : null;
        });
    }

    /** The arguments of the first recorded call of the method, or null. */
    public static Object[] first(List<Object[]> calls, String method) {
        for (Object[] call : calls) {
            if (call[0].equals(method)) {
                // The whole record: the method's name at index 0, its arguments from index 1.
                return call;
            }
        }
        return null;
    }
}
