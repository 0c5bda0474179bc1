// Stand-in for the SignalR 1.x Java client's hub invoke callback (not served here), under the
// obfuscated name the callers use: a(true, result) gets the answer of a hub method, a(e) the error
// (the server's error message, or the transport's failure).
package cu;

public abstract class d_2 {

    public abstract void a(boolean succeeded, String result);

    public abstract void a(Exception e);
}
