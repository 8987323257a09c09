/*
 * Holds one Wi-Fi scan entry as a serializable value: the SSID, capability string and signal level
 * come from the constructor, and a new entry starts with selection status 1 and state
 * DISCONNECTED.
 */
package cn.vellavio.film.tv.model;

import android.net.NetworkInfo;

import java.io.Serializable;

public class WifiScanResult implements Serializable{
	public String SSID;

	public int networkId;
	public int netWorkSelectionStatus = 1;

	private int level;

	public String capabilities;

	public NetworkInfo.DetailedState state;

	public WifiScanResult(String id, String capabilities,int level) {
		this.SSID = id;
		this.capabilities=capabilities;
		this.level=level;
		netWorkSelectionStatus = 1;
		state = NetworkInfo.DetailedState.DISCONNECTED;
	}

	public int getLevel() {
		return level;
	}

	public void setLevel(int level) {
		this.level = level;
	}
}
