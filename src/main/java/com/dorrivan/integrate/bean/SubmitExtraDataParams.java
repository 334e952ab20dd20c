/*
 * Carries one submit of role data from the game to the channel adapter, which DYBSDK.setData hands
 * on unchanged. Only role id, name and level, server id and name, and rExInfo have getters.
 */
package com.dorrivan.integrate.bean;

/**
 * The role data that the game submits. rExInfo holds the role's creation time in seconds.
 */
public class SubmitExtraDataParams {
    private String roleId;
    private String roleName;
    /**
     * Kept as a string; the tests expect no submit when it is not a number, such as "twelve".
     */
    private String roleLevel;
    private String roleVIPLevel;
    private String roleBalance;
    private int submitType;
    private String serverId;
    private String serverName;
    private String society;
    /**
     * The role-data test passes an old creation time and expects the current time in seconds to
     * reach the UC SDK.
     */
    private String rExInfo;

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public String getRoleId() {
        return roleId;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleLevel(String roleLevel) {
        this.roleLevel = roleLevel;
    }

    public String getRoleLevel() {
        return roleLevel;
    }

    public void setRoleVIPLevel(String roleVIPLevel) {
        this.roleVIPLevel = roleVIPLevel;
    }

    public void setRoleBalance(String roleBalance) {
        this.roleBalance = roleBalance;
    }

    public void setSubmitType(int submitType) {
        this.submitType = submitType;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public String getServerId() {
        return serverId;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public String getServerName() {
        return serverName;
    }

    public void setSociety(String society) {
        this.society = society;
    }

    public void setrExInfo(String rExInfo) {
        this.rExInfo = rExInfo;
    }

    public String getrExInfo() {
        return rExInfo;
    }
}
