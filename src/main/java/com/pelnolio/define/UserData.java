/*
 * Shared static slots: PelnoLio.pay writes orderId and money, IModule.loginSuccess writes uin.
 */
package com.pelnolio.define;

/**
 * The current session's user and order: uin is set at login, orderId and money when a payment
 * starts.
 */
public class UserData {
	public static String uin;
	public static String orderId;
	public static String money;
}
