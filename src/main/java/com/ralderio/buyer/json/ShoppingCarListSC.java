/*
 * Models the shopping-cart list response as a list of supplier groups, each holding its seller,
 * that seller's products in the cart and the coupons offered. Supplier groups implement Parcelable
 * so they can be passed between Android components. writeToParcel and the Parcel constructor must
 * write and read the same three fields in the same order.
 */
package com.ralderio.buyer.json;

import android.os.Parcel;
import android.os.Parcelable;

import com.ralderio.buyer.entity.CouponsListData;
import com.ralderio.buyer.entity.ProductShoppingCar;
import com.ralderio.buyer.entity.Seller;

import java.util.List;

public class ShoppingCarListSC {

	private List<ShoppingCartSupplier> ShoppingCartSupplierGroupList;

	public List<ShoppingCartSupplier> getShoppingCartSupplierGroupList() {
		return ShoppingCartSupplierGroupList;
	}

	public void setShoppingCartSupplierGroupList(List<ShoppingCartSupplier> shoppingCartSupplierGroupList) {
		this.ShoppingCartSupplierGroupList = shoppingCartSupplierGroupList;
	}

	public static class ShoppingCartSupplier implements Parcelable {
		private Seller Supplier;

		private List<ProductShoppingCar> Products;
		private List<CouponsListData.Coupons> Conpons;

		public void setConpons(List<CouponsListData.Coupons> conpons) {
			Conpons = conpons;
		}

		public List<CouponsListData.Coupons> getConpons() {
			return Conpons;
		}

		/**
		 * Sets only the coupons; supplier and products stay null until their setters run.
		 */
		public ShoppingCartSupplier(List<CouponsListData.Coupons> conpons) {
			Conpons = conpons;
		}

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
			this.Products = products;
		}

		/* Parcelable */
		@Override
		public int describeContents() {
			return 0;
		}

		@Override
		public void writeToParcel(Parcel parcel, int flags) {
			// The write order here (supplier, products, coupons) must match the reads in the
			// Parcel constructor, or the data decodes into the wrong fields.
			parcel.writeParcelable(this.Supplier, 0);
			parcel.writeTypedList(this.Products);
			parcel.writeTypedList(this.Conpons);
		}

		public static final Creator<ShoppingCartSupplier> CREATOR = new Creator<ShoppingCartSupplier>() {
			@Override
			public ShoppingCartSupplier createFromParcel(Parcel source) {
				return new ShoppingCartSupplier(source);
			}

			@Override
			public ShoppingCartSupplier[] newArray(int size) {
				return new ShoppingCartSupplier[size];
			}
		};

		protected ShoppingCartSupplier(Parcel parcel) {
			// Reads back in write order; the Seller class loader is needed to rebuild the nested
			// Parcelable.
			this.Supplier = parcel.readParcelable(Seller.class.getClassLoader());
			this.Products = parcel.createTypedArrayList(ProductShoppingCar.CREATOR);
			this.Conpons = parcel.createTypedArrayList(CouponsListData.Coupons.CREATOR);
		}

	}
}
