/*
 * Calls the payment gateway's pay, cancel, refund, query and order-query endpoints with signed
 * parameter sets and checks the signed replies. Each method opens an HttpRequest on
 * GatewayConfig.gatewayUrl plus its path and fills a TreeMap with the ids from GatewayConfig, the
 * call's arguments and an 8-digit random string. It then adds a signature over all of them made
 * with GatewayConfig.signKey. The reply is decoded as UTF-8 and given to parseResponse, which
 * returns the fields only when retcode is SUCCESS and the reply's signature matches.
 */
package app.pay;

import java.util.Map;
import java.util.TreeMap;

public class PayClient {

    public Map<String, String> queryOrder(String trxdate, String orderid,
                                          String trxid, String termno, String resendnotify) throws Exception {
        HttpRequest req = new HttpRequest(GatewayConfig.gatewayUrl
                + "/tranx/queryorder");
        req.open();
        // A TreeMap keeps the keys sorted, which is the order sign joins them in.
        TreeMap<String, String> params = new TreeMap<String, String>();
        params.put("cusid", GatewayConfig.customerId);
        params.put("appid", GatewayConfig.appId);
        params.put("trxdate", trxdate);
        params.put("orderid", orderid);
        // Null or empty ids stay in the map but are left out of the signature.
        params.put("trxid", trxid);
        params.put("termno", termno);
        params.put("resendnotify", resendnotify);
        // A fresh random string varies the signed input between otherwise identical requests.
        params.put("randomstr", PayUtils.randomDigits(8));
        // The signature must be added last: sign covers only entries already present, so a
        // parameter put after this line would not be covered by it.
        params.put("sign", PayUtils.sign(params, GatewayConfig.signKey));
        byte[] bytes = req.send(params, true);
        return parseResponse(new String(bytes, "UTF-8"));
    }

    public Map<String, String> pay(long trxamt, String reqsn, String paytype,
                                   String body, String remark, String sub_appid, String sub_mchid,
                                   String notify_url) throws Exception {
        HttpRequest req = new HttpRequest(GatewayConfig.gatewayUrl + "/pay");
        req.open();
        TreeMap<String, String> params = new TreeMap<String, String>();
        params.put("cusid", GatewayConfig.customerId);
        params.put("appid", GatewayConfig.appId);
        // The amount goes out as a plain decimal string, e.g. 1250 becomes "1250"; no scaling is
        // applied here.
        params.put("trxamt", String.valueOf(trxamt));
        params.put("reqsn", reqsn);
        params.put("paytype", paytype);
        params.put("randomstr", PayUtils.randomDigits(8));
        params.put("body", body);
        params.put("remark", remark);
        params.put("sub_appid", sub_appid);
        params.put("sub_mchid", sub_mchid);
        params.put("notify_url", notify_url);
        params.put("sign", PayUtils.sign(params, GatewayConfig.signKey));
        byte[] bytes = req.send(params, true);
        return parseResponse(new String(bytes, "UTF-8"));
    }

    public Map<String, String> cancelOrder(long trxamt, String reqsn,
                                           String oldtrxid, String oldreqsn) throws Exception {
        HttpRequest req = new HttpRequest(GatewayConfig.gatewayUrl + "/cancel");
        req.open();
        TreeMap<String, String> params = new TreeMap<String, String>();
        params.put("cusid", GatewayConfig.customerId);
        params.put("appid", GatewayConfig.appId);
        params.put("trxamt", String.valueOf(trxamt));
        params.put("reqsn", reqsn);
        params.put("oldtrxid", oldtrxid);
        params.put("oldreqsn", oldreqsn);
        params.put("randomstr", PayUtils.randomDigits(8));
        params.put("sign", PayUtils.sign(params, GatewayConfig.signKey));
        byte[] bytes = req.send(params, true);
        return parseResponse(new String(bytes, "UTF-8"));
    }

    /**
     * Sends the same fields as cancelOrder; the different put order has no effect because the
     * TreeMap sorts the keys.
     */
    public Map<String, String> refund(long trxamt, String reqsn,
                                      String oldtrxid, String oldreqsn) throws Exception {
        HttpRequest req = new HttpRequest(GatewayConfig.gatewayUrl + "/refund");
        req.open();
        TreeMap<String, String> params = new TreeMap<String, String>();
        params.put("cusid", GatewayConfig.customerId);
        params.put("appid", GatewayConfig.appId);
        params.put("trxamt", String.valueOf(trxamt));
        params.put("reqsn", reqsn);
        params.put("oldreqsn", oldreqsn);
        params.put("oldtrxid", oldtrxid);
        params.put("randomstr", PayUtils.randomDigits(8));
        params.put("sign", PayUtils.sign(params, GatewayConfig.signKey));
        byte[] bytes = req.send(params, true);
        return parseResponse(new String(bytes, "UTF-8"));
    }

    public Map<String, String> query(String reqsn, String trxid)
            throws Exception {
        HttpRequest req = new HttpRequest(GatewayConfig.gatewayUrl + "/query");
        req.open();
        TreeMap<String, String> params = new TreeMap<String, String>();
        params.put("cusid", GatewayConfig.customerId);
        params.put("appid", GatewayConfig.appId);
        params.put("reqsn", reqsn);
        params.put("trxid", trxid);
        params.put("randomstr", PayUtils.randomDigits(8));
        params.put("sign", PayUtils.sign(params, GatewayConfig.signKey));
        byte[] bytes = req.send(params, true);
        return parseResponse(new String(bytes, "UTF-8"));
    }

    // checks the return code and the response signature, then returns the full response
    public static Map<String, String> parseResponse(String json)
            throws Exception {
        Map<String, String> root = PayUtils.parseJsonMap(json);

        // A reply that Gson parses to null is rejected here.
        if (root == null) {
            throw new Exception("返回数据错误");
        }

        if (("SUCCESS".equals(root.get("retcode")))) {
            // The copy lets sign, and the removal of "sign", work on params while root, which is
            // returned, keeps every field including the signature.
            TreeMap<String, String> params = new TreeMap<String, String>();
            params.putAll(root);
            String sign = params.remove("sign").toString();
            // The comparison ignores case, so an upper-case hex signature still matches the
            // lower-case one md5Hex produces.
            if (!PayUtils.sign(params, GatewayConfig.signKey).toLowerCase()
                    .equals(sign.toLowerCase()))
                throw new Exception("验证签名失败");
        } else {
            // Any retcode other than SUCCESS, a missing one included, raises an exception carrying
            // retmsg, so callers only ever get successful replies back.
            throw new Exception(root.get("retmsg").toString());
        }
        return root;
    }
}
