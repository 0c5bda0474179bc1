// Stand-in for WeChat's SDK (com.tencent.mm.sdk; sign-in, share and payment are not rebuilt):
// the request/response type codes.
package com.tencent.mm.sdk.constants;

public final class ConstantsAPI {

    public static final int COMMAND_SENDMESSAGE_TO_WX = 2;
    public static final int COMMAND_PAY_BY_WX = 5;

    private ConstantsAPI() {
    }
}
