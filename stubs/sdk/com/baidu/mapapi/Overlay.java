// Stand-in for the Baidu map SDK class com.baidu.mapapi.Overlay (nothing is drawn).
package com.baidu.mapapi;

public abstract class Overlay {
}
