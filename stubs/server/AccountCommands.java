/*
 * Stand-in for the shop's server: a small working replacement of the shop's server, for runs and
 * tests. Account commands: login with the image code after a wrong password, registration with an
 * SMS code, mobile check, phone verification, find password, change password, feedback.
 */
package server;

import com.google.gson.JsonObject;

import java.util.Base64;
import java.util.UUID;

import server.ShopServer.ApiError;
import server.ShopServer.Req;
import server.ShopState.User;

import static server.ShopServer.o;

final class AccountCommands {

    private AccountCommands() {
    }

    static void register(ShopServer s) {
        s.on("AndoridBuyerLoginService/Login", AccountCommands::login);
        s.on("AndoridBuyerLoginService/GetLoginValidateCode", AccountCommands::imageCode);
        s.on("AndroidBuyerUserRegisterService/CheckUserRegisterMobile", AccountCommands::checkMobile);
        s.on("AndroidBuyerUserRegisterService/SendMoblileCheckCode", r -> sendCode(r, r.s("Mobile"), false));
        s.on("AndroidBuyerUserRegisterService/UserRegisterLogin", AccountCommands::registerLogin);
        s.on("AndroidBuyerUserRegisterService/MobileAuthenticate", AccountCommands::authenticate);
        s.on("AndoridBuyerFindPasswordService/GetSmsValidateCode", r -> sendCode(r, r.s("PhoneNumber"), true));
        s.on("AndoridBuyerFindPasswordService/FindPasswordVerify", r -> {
            checkSms(r, r.s("PhoneNumber"), r.s("SmsValidateCode"));
            return new JsonObject();
        });
        s.on("AndoridBuyerFindPasswordService/SetNewPassword", AccountCommands::setNewPassword);
        s.on("AndroidBuyerChangePasswordService/ChangePassword", AccountCommands::changePassword);
        s.on("AndroidBuyerFeedBackService/SendFeedBack", AccountCommands::feedback);
    }

    static JsonObject loginData(Req r, User u) {
        String token = UUID.randomUUID().toString();
        r.st.tokens.put(token, u.id);
        return o("Token", token, "PhoneNumber", u.mobile, "PerName", u.name, "PerId", u.id,
                "RoleName", "买家", "IMUID", u.imuid, "MFlag", u.mflag);
    }

    /** A wrong password (103) makes the next logins of that account need the image code. */
    static JsonObject login(Req r) {
        String name = r.s("LoginName"), password = r.s("Password");
        if (name.isEmpty() || password.isEmpty()) throw new ApiError(101, "手机号和密码不能为空");
        User u = r.st.user(name);
        if (u == null) throw new ApiError(102, "用户名或密码错误");
        if (u.needCode) {
            String code = r.st.imageCodes.get(r.token);
            if (code == null || !code.equalsIgnoreCase(r.s("ValidateCode"))) {
                throw new ApiError(103, r.s("ValidateCode").isEmpty() ? "请输入验证码" : "验证码错误");
            }
            r.st.imageCodes.remove(r.token);
        }
        if (!u.password.equals(password)) {
            u.needCode = true;
            throw new ApiError(103, "用户名或密码错误，请输入验证码");
        }
        u.needCode = false;
        return loginData(r, u);
    }

    static JsonObject imageCode(Req r) {
        String code = String.format("%04d", r.st.random.nextInt(10000));
        r.st.imageCodes.put(r.token, code);
        return o("ValidateCodeImage", Base64.getEncoder().encodeToString(ShopServer.codePng(code)));
    }

    static boolean isMobile(String mobile) {
        return mobile.matches("1\\d{10}");
    }

    /** Outer code 0; Data.ErrorCode 204 means the mobile is free. */
    static JsonObject checkMobile(Req r) {
        String mobile = r.s("Mobile");
        if (!isMobile(mobile)) return o("ErrorCode", 201, "ErrorMessage", "电话号码格式不正确");
        if (r.st.user(mobile) != null) return o("ErrorCode", 202, "ErrorMessage", "该手机号已注册");
        return o("ErrorCode", 204, "ErrorMessage", "该手机号可以注册");
    }

    static JsonObject sendCode(Req r, String mobile, boolean mustExist) {
        if (!isMobile(mobile)) throw new ApiError(201, "电话号码格式不正确");
        if (mustExist && r.st.user(mobile) == null) throw new ApiError(102, "该手机号未注册");
        r.st.newSmsCode(mobile);
        return new JsonObject();
    }

    static void checkSms(Req r, String mobile, String code) {
        String sent = r.st.smsCodes.get(mobile);
        if (sent == null || !sent.equals(code)) throw new ApiError(104, "短信验证码错误");
    }

    static void checkPassword(String password) {
        if (password.length() < 6) throw new ApiError(105, "密码不能少于6位");
    }

    static JsonObject registerLogin(Req r) {
        String mobile = r.s("Mobile");
        if (!isMobile(mobile)) throw new ApiError(201, "电话号码格式不正确");
        if (r.st.user(mobile) != null) throw new ApiError(202, "该手机号已注册");
        checkSms(r, mobile, r.s("MobileCheckCode"));
        checkPassword(r.s("Password"));
        r.st.smsCodes.remove(mobile);
        return loginData(r, r.st.addUser(mobile, r.s("Password")));
    }

    /** Marks the phone verified (MFlag 0x100). */
    static JsonObject authenticate(Req r) {
        String mobile = r.s("Mobile");
        User u = r.st.user(mobile);
        if (u == null) throw new ApiError(102, "该手机号未注册");
        checkSms(r, mobile, r.s("SMSVCode"));
        r.st.smsCodes.remove(mobile);
        u.mflag |= 0x100;
        return new JsonObject();
    }

    static JsonObject setNewPassword(Req r) {
        String mobile = r.s("PhoneNumber");
        User u = r.st.user(mobile);
        if (u == null) throw new ApiError(102, "该手机号未注册");
        checkSms(r, mobile, r.s("SMSVCode"));
        checkPassword(r.s("Password"));
        r.st.smsCodes.remove(mobile);
        u.password = r.s("Password");
        u.needCode = false;
        r.st.tokens.values().removeIf(id -> id == u.id);
        return new JsonObject();
    }

    static JsonObject changePassword(Req r) {
        User u = r.user();
        if (!u.password.equals(r.s("OldPassword"))) throw new ApiError(106, "原密码错误");
        checkPassword(r.s("NewPassword"));
        u.password = r.s("NewPassword");
        r.st.tokens.values().removeIf(id -> id == u.id);
        return new JsonObject();
    }

    static JsonObject feedback(Req r) {
        if (r.s("Suggestion").isEmpty()) throw new ApiError(107, "请填写反馈内容");
        User u = r.userOrNull();
        r.st.feedback.add(new String[]{u == null ? "" : u.mobile, r.s("Suggestion"), r.s("Contact"), ShopState.now()});
        return new JsonObject();
    }
}
