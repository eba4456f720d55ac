/*
 * Holds a plain server reply: the request string, a message text and one code; request can only be
 * set. Each of the four code getters returns null until setCode runs.
 */
package com.app.define;

import java.io.Serializable;

/** A plain server reply: its code, read under four names. */
public class ReplyMessage implements Serializable {
	private String request, code, message;

	public void setRequest(String request) { this.request = request; }
	public String getCode() { return code; }
	public String getResult() { return code; }
	public String getResultCode() { return code; }
	public String getStatus() { return code; }
	public void setCode(String code) { this.code = code; }
	public String getMessage() { return message; }
	public void setMessage(String message) { this.message = message; }
}
