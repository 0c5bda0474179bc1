/*
 * Holds the WeChat app ids for sharing and payment, plus extra keys for passing a message title,
 * body and thumbnail data.
 */
package com.ralderio.buyer.wxapi;

/**
 * 微信分享各种常量
 */
public class WxConstants {
	/**
	 * 微信分享appId
	 */
	public static final String SHARE_APP_ID = "YOUR_WX_SHARE_APP_ID";
	/**
	 * 微信支付appId
	 */
	public static final String PAY_APP_ID = "YOUR_WX_PAY_APP_ID";

	public static class ShowMsgExtras {
		public static final String EXTRA_TITLE = "showmsg_title";
		public static final String EXTRA_MESSAGE = "showmsg_message";
		public static final String EXTRA_THUMB_DATA = "showmsg_thumb_data";
	}
}
