// Stand-in for WeChat's SDK (com.tencent.mm.sdk; share is not rebuilt): the message of a share.
package com.tencent.mm.sdk.modelmsg;

import android.graphics.Bitmap;

public class WXMediaMessage {

    public String title;
    public String description;
    public final WXWebpageObject mediaObject;
    public Bitmap thumb;

    public WXMediaMessage(WXWebpageObject mediaObject) {
        this.mediaObject = mediaObject;
    }

    /**
     * Keeps the bitmap; the SDK's setThumbImage stores it compressed in thumbData.
     */
    public void setThumbImage(Bitmap thumb) {
        this.thumb = thumb;
    }
}
