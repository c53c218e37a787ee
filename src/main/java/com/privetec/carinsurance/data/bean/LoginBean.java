/*
 * Holds the token and tag id from login; it is Serializable so it can be written out whole.
 */
package com.privetec.carinsurance.data.bean;

import java.io.Serializable;

public class LoginBean implements Serializable {
    public String tagid;
    public String token;
}
