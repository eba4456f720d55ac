package com.app.service;

import java.util.HashMap;

public final class ServiceRequest {

	private int code;
	private HashMap params;

	public ServiceRequest(int code, HashMap params) {
		this.code = code;
		this.params = params;
	}

	public final int getCode() {
		return this.code;
	}

	public final HashMap getParams() {
		return this.params;
	}

}
