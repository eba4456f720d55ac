// Stand-in for the Baidu map SDK class com.baidu.mapapi.MKAddrInfo (a reverse-geocoding result).
package com.baidu.mapapi;

public class MKAddrInfo {
	public String strAddr;
}
