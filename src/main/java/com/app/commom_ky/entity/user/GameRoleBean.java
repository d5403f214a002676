/*
 * Serializable value holder for one game role: its id, name and server id, all kept as strings
 * with plain getters and setters, plus a toString that prints every field in quotes.
 */
package com.app.commom_ky.entity.user;

import java.io.Serializable;

public class GameRoleBean implements Serializable {
    private String roleid;
    private String rolename;
    private String serverid;

    @Override
    public String toString() {
        // Null fields print as the text null inside the quotes, for example roleid='null'.
        return "GameRoleBean{" +
                "roleid='" + roleid + '\'' +
                ", rolename='" + rolename + '\'' +
                ", serverid='" + serverid + '\'' +
                '}';
    }

    public String getRoleid() {
        return roleid;
    }

    public String getRolename() {
        return rolename;
    }

    public String getServerid() {
        return serverid;
    }

    public void setRoleid(String roleid) {
        this.roleid = roleid;
    }

    public void setRolename(String rolename) {
        this.rolename = rolename;
    }

    public void setServerid(String serverid) {
        this.serverid = serverid;
    }
}
