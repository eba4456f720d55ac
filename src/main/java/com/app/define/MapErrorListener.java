package com.app.define;

import com.baidu.mapapi.MKGeneralListener;

/** Listener handed to the map manager's init. */
public class MapErrorListener implements MKGeneralListener {
}
