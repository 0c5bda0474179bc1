/*
 * Carries two float amounts, NoFeeOrderTotal and TotalLogisticFee, each read and written through
 * its own getter and setter with no checks or arithmetic.
 */
package com.ralderio.buyer.json;

public class OrderCreateLogisticFeeSC {
	private float NoFeeOrderTotal;
	private float TotalLogisticFee;
	public float getNoFeeOrderTotal() {
		return NoFeeOrderTotal;
	}
	public void setNoFeeOrderTotal(float noFeeOrderTotal) {
		NoFeeOrderTotal = noFeeOrderTotal;
	}
	public float getTotalLogisticFee() {
		return TotalLogisticFee;
	}
	public void setTotalLogisticFee(float totalLogisticFee) {
		TotalLogisticFee = totalLogisticFee;
	}
}
