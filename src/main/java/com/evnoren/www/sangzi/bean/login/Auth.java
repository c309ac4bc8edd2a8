/*
 * Plain bean wrapping one int value behind a getter and setter.
 */
package com.evnoren.www.sangzi.bean.login;

public class Auth {
	private int auth;

	public int getAuth() {
		return auth;
	}

	public void setAuth(int auth) {
		this.auth = auth;
	}
}
