/*
 * Login response with error code, message, status, member info and login flag.
 */
package com.privetec.carinsurance.model;

import java.io.Serializable;

public class LoginInfo implements Serializable {

    /**
     * errorcode : 200
     * msg : 登录成功
     * status : 1
     */

    public int errorcode;
    public String msg;
    public int status;
    public UserInfo member;
    public int islogin;
}
