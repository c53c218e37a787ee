/*
 * Holds a member profile as public fields; serialVersionUID is fixed at 1L, and the int fields
 * teamtype and member_realname read 0 when never set.
 */
package com.privetec.carinsurance.model;

import java.io.Serializable;

public class UserInfo implements Serializable {

    private static final long serialVersionUID = 1L;
    public String member_id;
    public String member_username;
    public String member_nickname;
    public String member_avatar;
    public String member_lastlogintime;
    public String teammanage;
    public String member_money;
    public String member_store;
    public int teamtype;
    public int member_realname;

}
