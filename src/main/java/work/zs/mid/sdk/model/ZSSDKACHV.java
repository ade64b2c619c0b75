/*
 * Role data for a report, built by setting fields one by one; the class does no checking, so zero
 * and null stand for anything left unset.
 */
package work.zs.mid.sdk.model;

/**
 * 游戏角色数据上报
 */
public class ZSSDKACHV {
    /**
     * user_id, vip and yuanbao can only be written here; openUID, the role and server fields,
     * level, userStep and dataType have both setter and getter.
     */
    private int user_id;
    private String openUID;
    private String roleId;
    private String roleName;
    private int level;
    private String serverID;
    private String serverName;
    private int vip;
    private String userStep;
    private int yuanbao;
    private int dataType;
    /**
     * Times are kept as strings, unformatted and unchecked, so the caller picks the format, such
     * as ZSUtil.getStringDate's "yyyy-MM-dd HH:mm:ss"; loginTime and logoutTime are write-only.
     */
    private String loginTime;
    private String logoutTime;
    /**
     * roleCTime and roleLevelMTime have getters but no setters, so they stay null unless filled by
     * reflection.
     */
    private String roleCTime;
    private String roleLevelMTime;

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    public String getOpenUID() {
        return openUID;
    }

    public void setOpenUID(String openUID) {
        this.openUID = openUID;
    }

    public String getRoleId() {
        return roleId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public String getServerID() {
        return serverID;
    }

    public void setServerID(String serverID) {
        this.serverID = serverID;
    }

    public String getServerName() {
        return serverName;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public void setVip(int vip) {
        this.vip = vip;
    }

    public String getUserStep() {
        return userStep;
    }

    public void setUserStep(String userStep) {
        this.userStep = userStep;
    }

    public void setYuanbao(int yuanbao) {
        this.yuanbao = yuanbao;
    }

    public int getDataType() {
        return dataType;
    }

    public void setDataType(int dataType) {
        this.dataType = dataType;
    }

    public void setLoginTime(String loginTime) {
        this.loginTime = loginTime;
    }

    public void setLogoutTime(String logoutTime) {
        this.logoutTime = logoutTime;
    }

    public String getRoleCTime() {
        return roleCTime;
    }

    public String getRoleLevelMTime() {
        return roleLevelMTime;
    }
}
