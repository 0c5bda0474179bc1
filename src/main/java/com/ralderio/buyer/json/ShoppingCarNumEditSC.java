/*
 * Wraps a single ProductShoppingCar in the ShoppingCartProduct field, read and replaced through
 * its getter and setter.
 */
package com.ralderio.buyer.json;

import com.ralderio.buyer.entity.ProductShoppingCar;

public class ShoppingCarNumEditSC {
	private ProductShoppingCar ShoppingCartProduct;

	public ProductShoppingCar getShoppingCartProduct() {
		return ShoppingCartProduct;
	}

	public void setShoppingCartProduct(ProductShoppingCar shoppingCartProduct) {
		this.ShoppingCartProduct = shoppingCartProduct;
	}
}
