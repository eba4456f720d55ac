/*
 * Pairs a numeric request type with its string parameters; AllLookUsr builds one with type 108 and
 * hands it to PortService.enqueue.
 */
package com.app.service;

import java.util.HashMap;
import java.util.Map;

public final class ServiceRequest {

	private int code;
	private HashMap<String, String> params;

	public ServiceRequest(int code, Map params) {
		this.code = code;
		this.params = (HashMap<String, String>) params;
	}

	public final int getType() {
		return this.code;
	}

	public final HashMap<String, String> getParams() {
		return this.params;
	}

}
