/*
 * Carries four int order counts, WaitPayCount, WaitShipCount, WaitReceiveCount and
 * WaitCreditCount, each with a getter and setter. Each count stays 0 until its setter is called,
 * and nothing checks that a count is non-negative.
 */
package com.ralderio.buyer.json;

public class OrderTypeCountSC {
	private int WaitPayCount;
	private int WaitShipCount;
	private int WaitReceiveCount;
	private int WaitCreditCount;
	public int getWaitPayCount() {
		return WaitPayCount;
	}
	public void setWaitPayCount(int waitPayCount) {
		WaitPayCount = waitPayCount;
	}
	public int getWaitShipCount() {
		return WaitShipCount;
	}
	public void setWaitShipCount(int waitShipCount) {
		WaitShipCount = waitShipCount;
	}
	public int getWaitReceiveCount() {
		return WaitReceiveCount;
	}
	public void setWaitReceiveCount(int waitReceiveCount) {
		WaitReceiveCount = waitReceiveCount;
	}
	public int getWaitCreditCount() {
		return WaitCreditCount;
	}
	public void setWaitCreditCount(int waitCreditCount) {
		WaitCreditCount = waitCreditCount;
	}
	
}
