/*
 * Tests under Robolectric the JSON envelope that RequestBuilder produces and how ApiResponse reads
 * a reply stream. The envelope tests build the same address-list request and check its top-level
 * fields after toJSONObject: once with no saved login, and once with a token saved in LoginData's
 * preferences and then cleared. The reply tests pass ApiResponse.parse a byte stream, gzipped or
 * not, built by the parse helper.
 */
package app.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.ralderio.buyer.app.RalderioApplication;
import com.ralderio.buyer.entity.LoginData;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.zip.GZIPOutputStream;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.util.SharedPrefsUtils;

/** The request envelope the app sends and its reading of the server's gzipped reply. */
@RunWith(RobolectricTestRunner.class)
public class EnvelopeAndReplyTest {

    private static RequestBuilder request() {
        return new SimpleRequest.DataBuilder("AndroidBuyerAddressQueryService/GetShippingAddressList")
                .putInt("PageIndex", 2).build();
    }

    @Test
    public void envelopeCarriesCommandDataVersionAndTheDefaultTokenBeforeLogin() throws Exception {
        RequestBuilder request = request();
        // The return value is ignored; the fields are read from the builder itself afterwards, so
        // toJSONObject must be what fills them in.
        request.toJSONObject();

        assertEquals(ApiConstants.defaultToken, request.getString("Token"));
        assertEquals("AndroidBuyerAddressQueryService/GetShippingAddressList", request.getString("CommandName"));
        assertEquals(2, request.getJSONObject("Data").getInt("PageIndex"));
        // The client version and platform type are fixed in the test, so changing either in the
        // app means changing these expectations.
        assertEquals("2.2.2", request.getString("ClientVersion"));
        assertEquals(10, request.getInt("PlatformType"));
    }

    @Test
    public void envelopeCarriesTheSavedTokenAfterLoginAndTheDefaultAgainAfterLogout() throws Exception {
        RalderioApplication app = RalderioApplication.getInstance();
        // Saving a Token in LoginData's preference file is the only step the test takes to appear
        // logged in.
        SharedPrefsUtils.putString(app, LoginData.fileName, "Token", "token-of-13800000000");
        RequestBuilder request = request();
        request.toJSONObject();
        assertEquals("token-of-13800000000", request.getString("Token"));

        // A request built after clearing must carry the default token again, so a cleared login
        // must leave no token behind.
        LoginData.clear(app);
        request = request();
        request.toJSONObject();
        assertEquals(ApiConstants.defaultToken, request.getString("Token"));
    }

    private static ApiResponse parse(String body, boolean gzip) throws Exception {
        byte[] bytes = body.getBytes("UTF-8");
        // Compresses the body with GZIP on request, so the same helper produces both the
        // compressed replies the app reads and a plain one.
        if (gzip) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try (GZIPOutputStream zip = new GZIPOutputStream(out)) {
                zip.write(bytes);
            }
            bytes = out.toByteArray();
        }
        return (ApiResponse) new ApiResponse().parse(new ByteArrayInputStream(bytes));
    }

    @Test
    public void gzippedReplyIsReadIntoCodeMessageAndData() throws Exception {
        ApiResponse ok = parse("{\"CommandName\":\"C\",\"ErrorCode\":0,\"ErrorMessage\":\"\",\"Data\":{\"Count\":3}}", true);
        assertEquals(0, ok.getCode());
        assertEquals("C", ok.getCommandName());
        assertEquals(3, ok.getData().getInt("Count"));

        ApiResponse refused = parse("{\"CommandName\":\"C\",\"ErrorCode\":103,\"ErrorMessage\":\"请输入验证码\",\"Data\":null}", true);
        assertEquals(103, refused.getCode());
        assertEquals("请输入验证码", refused.getMessage());
        // A JSON null for Data reads back as a null getData, not as an empty object.
        assertNull(refused.getData());
    }

    @Test
    public void replyThatIsNotGzipLeavesNoData() throws Exception {
        ApiResponse plain = parse(new JSONObject().put("CommandName", "C").put("ErrorCode", 0)
                .put("ErrorMessage", "").put("Data", new JSONObject()).toString(), false);
        // A plain JSON body is not parsed at all: without gzip framing, both the data and the
        // command name stay null.
        assertNull(plain.getData());
        assertNull(plain.getCommandName());
    }
}
