// Stand-in for WeChat's SDK (com.tencent.mm.sdk; share is not rebuilt): a web page to share.
package com.tencent.mm.sdk.modelmsg;

public class WXWebpageObject {

    public String webpageUrl;
}
