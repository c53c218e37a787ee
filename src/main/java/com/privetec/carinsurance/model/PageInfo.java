/*
 * Serializable identity authentication record; every field, including both statuses, the message,
 * the practitioner code and the timestamps, is a String.
 */
package com.privetec.carinsurance.model;

import java.io.Serializable;

public class PageInfo implements Serializable {
    public String authenticate_id;
    public String authenticate_name;
    public String authenticate_sfz;
    public String authenticate_res;
    public String authenticate_fimg;
    public String authenticate_rimg;
    public String authenticate_status;
    public String agencyauthenticate_status;
    public String agencymessage;
    public String practitioner_code;
    public String authenticate_createtime;
    public String authenticate_updatetime;

}
