/*
 * Declares operations on responses, connection pools, calls, URLs, TLS connection specs, headers
 * and the client cache as abstract methods, all reached through the static instance field. This
 * class never assigns that field; initialize() constructs a client for its class-loading side
 * effect.
 */
package okhttp.internal;

import java.net.MalformedURLException;
import java.net.Socket;
import java.net.UnknownHostException;

import javax.net.ssl.SSLSocket;

import okhttp3.internal.cache.InternalCache;
import okhttp3.Address;
import okhttp3.Call;
import okhttp3.ConnectionPool;
import okhttp3.ConnectionSpec;
import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.Route;
import okhttp3.internal.connection.RealConnection;
import okhttp3.internal.connection.RouteDatabase;
import okhttp3.internal.connection.StreamAllocation;

public abstract class OkHttpInternal {
  /**
   * Null until something assigns an implementation, so calling through it earlier throws
   * NullPointerException.
   */
  public static OkHttpInternal instance;

  /**
   * Each call constructs a new client and discards it.
   */
  public static void initialize() {
    // The client is created only so that its class gets loaded.
    new OkHttpClient();
  }

  public abstract int getHttpCode(Response.Builder responseBuilder);

  /**
   * The pool is searched for the given address and stream allocation; the getConnection variant
   * also takes a route.
   */
  public abstract Socket getSocket(ConnectionPool pool, Address address,
      StreamAllocation streamAllocation);

  public abstract RealConnection getConnection(ConnectionPool pool, Address address,
      StreamAllocation streamAllocation, Route route);

  public abstract RouteDatabase routeDatabase(ConnectionPool connectionPool);

  public abstract StreamAllocation callStreamAllocation(Call call);

  public abstract Call newCall(OkHttpClient client, Request originalRequest);

  public abstract HttpUrl parseHttpUrl(String url) throws
      MalformedURLException, UnknownHostException;

  public abstract void applyConnectionSpec(ConnectionSpec connectionSpec,
      SSLSocket sslSocket, boolean isFallback);

  /**
   * Two lenient header-add variants: one takes a whole raw header line, the other takes the name
   * and value separately.
   */
  public abstract void addLenient(Headers.Builder builder, String line);

  public abstract void addLenient(Headers.Builder builder, String name, String value);

  public abstract void setCache(OkHttpClient.Builder builder, InternalCache
      internalCache);

  public abstract boolean isEqualAddress(Address a, Address b);

  /**
   * Reports a connection becoming idle to the pool and returns a boolean result; releaseConnection
   * is a separate operation on the same pool.
   */
  public abstract boolean connectionBecameIdle(ConnectionPool pool,
      RealConnection connection);

  public abstract void releaseConnection(ConnectionPool pool, RealConnection connection);
}
