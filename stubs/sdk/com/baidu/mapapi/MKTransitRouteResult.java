// Stand-in for the Baidu map SDK class com.baidu.mapapi.MKTransitRouteResult (not available); no search of this kind is made here.
package com.baidu.mapapi;

public class MKTransitRouteResult {
}
