/*
 * Helpers for the gateway protocol: decoding a JSON object into a string map with Gson, MD5 hex
 * digests, random digit strings, and the signature scheme. sign builds and hashes the parameter
 * string, and verifySign compares a map's own "sign" entry with a freshly computed one.
 */
package app.pay;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;
import java.util.Random;
import java.util.TreeMap;

public class PayUtils {

    public static Map<String, String> parseJsonMap(String json) {
        Map<String, String> map = null;
        Gson gson = new Gson();
        map = gson.fromJson(json, new TypeToken<Map<String, String>>() {
        }.getType());
        return map;
    }

    public static String md5Hex(byte[] bytes) {
        String pwdInDigest = "";
        try {
            MessageDigest digester = MessageDigest.getInstance("MD5");
            digester.reset();
            digester.update(bytes);
            byte[] digest = digester.digest();
            StringBuffer hexString = new StringBuffer(32);
            for (int i = 0; i < digest.length; i++) {
                // Masking with 0xFF maps the signed byte to 0..255, and values below 16 get a
                // leading zero so each byte yields exactly two hex digits, e.g. 0x0A gives "0a".
                int b = digest[i] & 0xFF;
                if (b < 16) {
                    hexString.append('0');
                }
                hexString.append(Integer.toString(b, 16).toLowerCase());
            }

            pwdInDigest = hexString.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            // If MD5 is unavailable, the input itself is returned as text, decoded with the
            // platform charset.
            pwdInDigest = new String(bytes);
        }
        return pwdInDigest;
    }

    public static boolean isBlank(String str) {
        return ((str == null) || ("".equals(str.trim())));
    }

    public static String randomDigits(int length) {
        Random randGen = new Random();
        String code = "";
        // A length of 0 means 4 digits; a negative length gives an empty string.
        if (length == 0) {
            length = 4;
        }
        for (int i = 0; i < length; i++) {
            code = code + String.valueOf(randGen.nextInt(10));
        }
        return code;
    }

    // MD5 over the sorted non-empty "key=value" pairs joined by '&', with the key added as a parameter
    public static String sign(TreeMap<String, String> params, String key)
            throws Exception {
        // Any existing "sign" entry is removed first so a signature never covers itself, and the
        // caller's map stays without it afterwards.
        params.remove("sign");
        params.put("key", key);

        StringBuilder stringBuilder = new StringBuilder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            // Null and empty values are skipped, e.g. {appid=A, body=, cusid=C} with key K hashes
            // "appid=A&cusid=C&key=K", the key sorting in among the other names.
            if ((entry.getValue() == null) || (entry.getValue().length() <= 0)) {
                continue;
            }
            stringBuilder.append(entry.getKey()).append("=")
                    .append(((String) entry.getValue())).append("&");
        }

        if (stringBuilder.length() > 0) {
            stringBuilder.deleteCharAt(stringBuilder.length() - 1);
        }
        String sign = md5Hex(stringBuilder.toString().getBytes("UTF-8"));
        params.remove("key");
        return sign;
    }

    public static boolean verifySign(TreeMap<String, String> params, String key)
            throws Exception {
        boolean result = false;
        if ((params != null) && (!params.isEmpty())
                && (params.containsKey("sign"))) {
            // The received signature is read before sign() strips it from the map.
            String s1 = params.get("sign").toString();
            String s2 = sign(params, key);
            result = s1.toLowerCase().equals(s2.toLowerCase());
        }
        return result;
    }
}
