/*
 * Holds the role fields Lua passes in as strings, along with the server id and name. Only
 * role_name can be read back; the other fields are write-only and stay null until set.
 */
package org.cocos2dx.lib;

/**
 * The role that Lua set last with setRoleData.
 */
public class RoleInfo {
    private String role_id;
    private String role_name;
    private String role_level;
    private String server_id;
    private String server_name;

    public void setRole_id(String role_id) {
        this.role_id = role_id;
    }

    public String getRole_name() {
        return role_name;
    }

    public void setRole_name(String role_name) {
        this.role_name = role_name;
    }

    public void setRole_level(String role_level) {
        this.role_level = role_level;
    }

    public void setServer_id(String server_id) {
        this.server_id = server_id;
    }

    public void setServer_name(String server_name) {
        this.server_name = server_name;
    }
}
