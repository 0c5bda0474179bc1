/*
 * Carries a single OrdID_g string with its getter and setter.
 */
package com.ralderio.buyer.json;

/**
 * 创建订单
 */
public class OrderCreateSC {
	private String OrdID_g;

	public String getOrdID_g() {
		return OrdID_g;
	}

	public void setOrdID_g(String ordID_g) {
		OrdID_g = ordID_g;
	}
	
}
