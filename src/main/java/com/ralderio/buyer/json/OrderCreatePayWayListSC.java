/*
 * Carries a list of PayWay entries, each pairing an int PayWay code with a PayWayName and a
 * selected flag.
 */
package com.ralderio.buyer.json;

import java.util.List;

public class OrderCreatePayWayListSC {
	private List<PayWay> MerchantPayWayList;

	public List<PayWay> getMerchantPayWayList() {
		return MerchantPayWayList;
	}

	public void setMerchantPayWayList(List<PayWay> merchantPayWayList) {
		MerchantPayWayList = merchantPayWayList;
	}
	
	/**
	 * This is a non-static inner class. selected starts false because nothing initialises it, and
	 * only setSelected changes it.
	 */
	public class PayWay{
		private int PayWay;
		private String PayWayName;
		private boolean selected;
		public int getPayWay() {
			return PayWay;
		}
		public void setPayWay(int payWay) {
			PayWay = payWay;
		}
		public String getPayWayName() {
			return PayWayName;
		}
		public void setPayWayName(String payWayName) {
			PayWayName = payWayName;
		}
		public boolean isSelected() {
			return selected;
		}
		public void setSelected(boolean selected) {
			this.selected = selected;
		}
	}
}
