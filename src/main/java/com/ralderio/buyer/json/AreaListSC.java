/*
 * Holds a single list of Area entries, read and replaced through one plain getter and setter.
 */
package com.ralderio.buyer.json;

import com.ralderio.buyer.entity.Area;

import java.util.List;

/**
 * 获取省市区
 */
public class AreaListSC {
	private List<Area> AreaPCAList;

	public List<Area> getAreaPCAList() {
		return AreaPCAList;
	}

	public void setAreaPCAList(List<Area> areaPCAList) {
		AreaPCAList = areaPCAList;
	}
}
