/*
 * Holds mobile, pwd, address and clientID strings, none given a default value.
 */
package com.td.app.bean.request;

public class UserLoginRequest {

	public String mobile;
	public String pwd;

	public String address;
	public String clientID;

}
