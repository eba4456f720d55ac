/*
 * Holds the server's version reply: state, version string, update flag and download link. It has
 * setters only, so nothing is read back through this class.
 */
package com.app.define;

import java.io.Serializable;

/** The newest app version the server offers. */
public class AppVersion implements Serializable {
	private String state, version, softwareLink;
	private int isUpdate;

	public void setState(String state) { this.state = state; }
	public void setVersion(String version) { this.version = version; }
	public void setIsUpdate(int isUpdate) { this.isUpdate = isUpdate; }
	public void setSoftwareLink(String softwareLink) { this.softwareLink = softwareLink; }
}
