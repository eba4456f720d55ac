// Stand-in for the Baidu map SDK class com.baidu.mapapi.MKBusLineResult (not available); no search of this kind is made here.
package com.baidu.mapapi;

public class MKBusLineResult {
}
