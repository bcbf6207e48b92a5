/*
 * Carries one purchase from the game to PelnoLio.pay, which copies orderId and money into UserData
 * before the module pays. Every value, money included, stays a string, so any arithmetic needs a
 * conversion by the module.
 */
package com.pelnolio.define.bean;

import com.alibaba.fastjson.JSON;

/** A payment the game starts; parsed from its JSON by the public fields' names. */
public class PaymentBean {
	public String orderId;
	public String money;
	public String goodsId;
	public String extn;
	public String roleId;
	public String roleName;
	public String roleLevel;
	public String roleVip;
	public String roleBalance;
	public String userParty;
	public String serverName;

	public String getOrderId() {
		return orderId;
	}

	public String getMoney() {
		return money;
	}

	public String getGoodsId() {
		return goodsId;
	}

	public String getExtn() {
		return extn;
	}

	public String getRoleId() {
		return roleId;
	}

	public String getRoleName() {
		return roleName;
	}

	public String getRoleLevel() {
		return roleLevel;
	}

	public String getRoleVip() {
		return roleVip;
	}

	public String getRoleBalance() {
		return roleBalance;
	}

	public String getUserParty() {
		return userParty;
	}

	public String getServerName() {
		return serverName;
	}

	@Override
	public String toString() {
		// fastjson leaves null fields out of this text by default.
		return JSON.toJSONString(this);
	}
}
