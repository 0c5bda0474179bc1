/*
 * Checks two rules through real requests to a local ShopServer. AddressListPresenter keeps the
 * default address first and the only default as addresses are added and edited. A ResultHandler
 * that receives the expired-login code clears the saved token and asks the view for a dialog. The
 * views are Shop.recorder proxies whose calls land in calls and are read back with Shop.first.
 */
package app.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.ralderio.buyer.app.RalderioApplication;
import com.ralderio.buyer.entity.Address;
import com.ralderio.buyer.entity.LoginData;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.net.ApiResponse;
import app.net.ResultHandler;
import app.net.SimpleRequest;
import app.model.DataModel;
import app.util.SharedPrefsUtils;
import app.view.AddressView;
import app.view.BaseView;
import server.ShopServer;
import testsupport.Shop;

/** Rules the presenters and the result handling hold, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class PresenterRulesTest {
    private ShopServer server;
    private final List<Object[]> calls = new ArrayList<>();

    @Before
    public void startServer() throws Exception {
        server = Shop.start();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void newOrEditedDefaultAddressGoesFirstAndIsTheOnlyDefault() throws Exception {
        server.state().addUser("13800000001", "secret1");
        server.state().addAddress("13800000001", "Wang", 1, "Road 1", true);
        server.state().addAddress("13800000001", "Li", 1, "Road 2", false);
        // Saving the token the server issued is enough for the presenter's requests to run as this
        // user.
        SharedPrefsUtils.putString(RalderioApplication.getInstance(), LoginData.fileName, "Token",
                server.state().login("13800000001"));
        AddressListPresenter presenter = new AddressListPresenter(Shop.recorder(AddressView.class, calls));
        // clearAddresses starts the load that ends in showAddressList; the reply arrives
        // asynchronously, so the test waits for that call.
        presenter.clearAddresses();
        Shop.await(() -> Shop.first(calls, "showAddressList") != null);
        @SuppressWarnings("unchecked")
        ArrayList<Address> list = (ArrayList<Address>) Shop.first(calls, "showAddressList")[1];
        assertEquals(2, list.size());
        assertTrue(list.get(0).isDefault());

        Address added = new Address();
        added.setIsDefault(true);
        // Adding a default address must put it at index 0 and clear the flag on both older
        // entries, leaving three in the list.
        presenter.selectAddress(added);
        assertSame(added, list.get(0));
        assertFalse(list.get(1).isDefault());
        assertFalse(list.get(2).isDefault());

        Address second = list.get(2);
        Address edit = new Address();
        edit.setAddID(second.getAddID());
        edit.setIsDefault(true);
        // An edit is matched by AddID only. Marking a copy as default moves the existing object to
        // the front and clears the previous default.
        presenter.removeAddress(edit);
        assertSame(second, list.get(0));
        assertTrue(second.isDefault());
        assertFalse(added.isDefault());
    }

    @Test
    public void expiredLoginClearsTheSavedLoginAndAsksToLogInAgain() throws Exception {
        // The server never issued this token, so the request fails with the expired-login code.
        SharedPrefsUtils.putString(RalderioApplication.getInstance(), LoginData.fileName, "Token", "stale-token");
        BaseView view = Shop.recorder(BaseView.class, calls);
        final List<String> errors = new ArrayList<>();
        new DataModel().request(new SimpleRequest.DataBuilder("AndroidBuyerAddressQueryService/GetShippingAddressList").build(),
                new ResultHandler<ApiResponse>(view, ApiResponse.class) {
                    @Override
                    public void showError(int code, String msg) {
                        errors.add(code + " " + msg);
                    }

                    @Override
                    public void deliver(ApiResponse data) {
                        errors.add("delivered");
                    }
                });
        Shop.await(() -> !errors.isEmpty());
        // The code 5 and its message reach showError as the server sent them. The handler also
        // shows a dialog through the view and empties the saved token.
        assertEquals("5 您未登录或登录超时，请重新登陆", errors.get(0));
        assertTrue(Shop.first(calls, "showDialog") != null);
        assertEquals("", SharedPrefsUtils.getString(RalderioApplication.getInstance(), LoginData.fileName, "Token"));
    }
}
