// Stand-in for the Baidu map SDK interface com.baidu.mapapi.MKGeneralListener (second argument of BMapManager.init).
package com.baidu.mapapi;

public interface MKGeneralListener {
}
