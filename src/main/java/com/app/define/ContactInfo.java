/*
 * Plain holder for a phone-book contact's name, phone number, address and a flag string, each
 * stored as given with no checks; all start null.
 */
package com.app.define;

/** A phone-book contact. */
public class ContactInfo {
	private String name, phone, address, flag;

	public String getName() { return name; }
	public void setName(String name) { this.name = name; }
	public String getPhone() { return phone; }
	public void setPhone(String phone) { this.phone = phone; }
	public String getAddress() { return address; }
	public void setAddress(String address) { this.address = address; }
	public String getFlag() { return flag; }
	public void setFlag(String flag) { this.flag = flag; }
}
