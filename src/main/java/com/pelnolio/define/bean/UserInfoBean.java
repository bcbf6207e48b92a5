/*
 * Carries role data from the game to IModule.reportUserInfo; in MainActivityTest all three types
 * submit to Xiaomi, while only ENTER_GAME and CREATE_ROLE produce tracking events.
 */
package com.pelnolio.define.bean;

/** The role data the game reports; parsed from its JSON by the public fields' names. */
public class UserInfoBean {
	public enum Type {
		ENTER_GAME, CREATE_ROLE, LEVEL_UP
	}

	public Type type;
	public String serverId;
	public String serverName;
	public String roleId;
	public String roleName;
	public String roleLevel;

	public Type getType() {
		return type;
	}

	public String getServerId() {
		return serverId;
	}

	public String getServerName() {
		return serverName;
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
}
