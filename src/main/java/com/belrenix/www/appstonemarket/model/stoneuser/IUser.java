/*
 * Contract for a user with a readable and writable header value, a nick and a username.
 */
package com.belrenix.www.appstonemarket.model.stoneuser;

public interface IUser {
	String getHeader();
	void setHeader(String header);
	String getNick();
	String getUsername();
}
