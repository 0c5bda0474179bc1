/*
 * Carries a Supplier as a Seller, a list of ProductShoppingCar products and a float TotalPrice,
 * each set and read through plain accessors. Nothing here computes TotalPrice from the products,
 * so it holds whatever value was set.
 */
package com.ralderio.buyer.json;

import com.ralderio.buyer.entity.ProductShoppingCar;
import com.ralderio.buyer.entity.Seller;

import java.util.List;

public class OrderCreateProductSC {
	private Seller Supplier;
	private List<ProductShoppingCar> Products;
	private float TotalPrice;
	public Seller getSupplier() {
		return Supplier;
	}
	public void setSupplier(Seller supplier) {
		Supplier = supplier;
	}
	public List<ProductShoppingCar> getProducts() {
		return Products;
	}
	public void setProducts(List<ProductShoppingCar> products) {
		Products = products;
	}
	public float getTotalPrice() {
		return TotalPrice;
	}
	public void setTotalPrice(float totalPrice) {
		TotalPrice = totalPrice;
	}

}
