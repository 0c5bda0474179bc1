/*
 * Holds a single integer supermarket ID, read and written through its accessors.
 */
package com.ralderio.buyer.json;

/** 超市ID */
public class RalderioSupermarketIDSC {
	
	/** 超市ID */
	private int ChaoShiID;

	public int getChaoShiID() {
		return ChaoShiID;
	}

	public void setChaoShiID(int chaoShiID) {
		ChaoShiID = chaoShiID;
	}
	
}
