/*
 * Carries a list of AddressPickUp entries and a list of DeliveryList groups. Each group files
 * Logistic entries under an LTypeID and an LTypeName, and has a selected flag that only its setter
 * changes. Nothing here links a group to a pick-up address or keeps more than one group selected.
 */
package com.ralderio.buyer.json;

import com.ralderio.buyer.entity.AddressPickUp;
import com.ralderio.buyer.entity.Logistic;

import java.util.List;

public class OrderCreateLogisticListSC {

	private List<AddressPickUp> AllPickUpAddressList;
	private List<DeliveryList> MerchantDeliveryList;
	
	public List<AddressPickUp> getAllPickUpAddressList() {
		return AllPickUpAddressList;
	}

	public void setAllPickUpAddressList(List<AddressPickUp> allPickUpAddressList) {
		AllPickUpAddressList = allPickUpAddressList;
	}

	public List<DeliveryList> getMerchantDeliveryList() {
		return MerchantDeliveryList;
	}

	public void setMerchantDeliveryList(List<DeliveryList> merchantDeliveryList) {
		MerchantDeliveryList = merchantDeliveryList;
	}

	/**
	 * This is a non-static inner class, so each instance needs an enclosing
	 * OrderCreateLogisticListSC. Its field DeliveryList shares the class name but holds the
	 * Logistic list.
	 */
	public class DeliveryList{
		private int LTypeID;
		private String LTypeName;
		private List<Logistic> DeliveryList;
		//是否选中，默认为false
		private boolean selected;
		public int getLTypeID() {
			return LTypeID;
		}
		public boolean isSelected() {
			return selected;
		}
		public void setSelected(boolean selected) {
			this.selected = selected;
		}
		public void setLTypeID(int lTypeID) {
			LTypeID = lTypeID;
		}
		public String getLTypeName() {
			return LTypeName;
		}
		public void setLTypeName(String lTypeName) {
			LTypeName = lTypeName;
		}
		public List<Logistic> getDeliveryList() {
			return DeliveryList;
		}
		public void setDeliveryList(List<Logistic> deliveryList) {
			DeliveryList = deliveryList;
		}
	}
}
