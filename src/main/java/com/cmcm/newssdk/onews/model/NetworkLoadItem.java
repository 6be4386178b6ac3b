/*
 * Mutable settings record that pairs a name with wifi, mobile and load integers.
 */
package com.cmcm.newssdk.onews.model;

public final class NetworkLoadItem {
	private String name;
	private int wifi;
	private int mobile;
	private int load;

	/**
	 * These defaults (default, 500, 1000, 80) are what findItem returns when no parsed entry
	 * matches, so they act as the fallback settings.
	 */
	public NetworkLoadItem() {
		name = "default";
		wifi = 500;
		mobile = 1000;
		load = 80;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setWifi(int wifi) {
		this.wifi = wifi;
	}

	public int getWifi() {
		return wifi;
	}

	public void setMobile(int mobile) {
		this.mobile = mobile;
	}

	public int getMobile() {
		return mobile;
	}

	public void setLoad(int load) {
		this.load = load;
	}

	public int getLoad() {
		return load;
	}

	@Override
	public String toString() {
		return "name :" + name + " ; mobile : " + mobile + "; wifi :" + wifi + "; load :" + load;
	}

}
