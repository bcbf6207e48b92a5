/*
 * Carries the logged-in user's strings, all null until a channel module sets them; IModule passes
 * one to the game's listener on login and, after stamping orderId into it, on payment.
 */
package com.pelnolio.define;

/** The logged-in user; its getters are the JSON keys that the game receives. */
public class OnlineUser {
	private String userId;
	private String token;
	private String age;
	private String roleLv;
	/**
	 * Written by IModule.paySuccess from UserData.orderId just before the game hears of the
	 * payment.
	 */
	private String orderId;

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public String getAge() {
		return age;
	}

	public void setAge(String age) {
		this.age = age;
	}

	public String getRoleLv() {
		return roleLv;
	}

	public void setRoleLv(String roleLv) {
		this.roleLv = roleLv;
	}

	public String getOrderId() {
		return orderId;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}
}
