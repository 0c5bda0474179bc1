/*
 * Sets a user up for message tests: adds the user with password 123456 to the server's state, gets
 * a token from that state's login, and saves a LoginData that carries the token with the user's
 * name, id, IM uid and flag.
 */
package testsupport;

import com.ralderio.buyer.entity.LoginData;

import org.robolectric.RuntimeEnvironment;

import server.ShopServer;
import server.ShopState;

/** Messages, chat and push: a user logged in as the app saves a login. */
public final class Messages {
    private Messages() {
    }

    public static ShopState.User logIn(ShopServer server, String mobile) {
        ShopState.User u = server.state().addUser(mobile, "123456");
        LoginData login = new LoginData();
        login.setToken(server.state().login(mobile));
        login.setPhoneNumber(mobile);
        login.setPerName(u.name);
        login.setPerId(u.id);
        login.setIMUID(u.imuid);
        login.setMFlag(u.mflag);
        login.saveData(RuntimeEnvironment.getApplication());
        return u;
    }
}
