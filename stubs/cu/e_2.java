// Stand-in for the SignalR 1.x Java client's hub event handler (not served here), under the
// obfuscated name the callers use: a(args) gets the arguments the server called the event with.
package cu;

import org.json.JSONArray;

public abstract class e_2 {

    public abstract void a(JSONArray args);
}
