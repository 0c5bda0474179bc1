// Stand-in for WeChat's SDK (com.tencent.mm.sdk; not rebuilt): the answer to a request, as
// delivered to an IWXAPIEventHandler.
package com.tencent.mm.sdk.modelbase;

public class BaseResp {

    public interface ErrCode {
        int ERR_OK = 0;
        int ERR_COMM = -1;
        int ERR_USER_CANCEL = -2;
        int ERR_SENT_FAILED = -3;
        int ERR_AUTH_DENIED = -4;
    }

    public int errCode;
    public String errStr;
    public String transaction;
    private final int type;

    public BaseResp(int type) {
        this.type = type;
    }

    /** The ConstantsAPI.COMMAND_* code of the request this answers. */
    public int getType() {
        return type;
    }
}
