// Stand-in for WeChat's SDK (com.tencent.mm.sdk; not rebuilt): a request to the WeChat app.
package com.tencent.mm.sdk.modelbase;

public abstract class BaseReq {

    /** The caller's tag, handed back in the response. */
    public String transaction;

    /** A ConstantsAPI.COMMAND_* code. */
    public abstract int getType();
}
