/*
 * Insurance special-agreement entry with body, extra text, codes and ids, all strings except the
 * int type.
 */
package com.privetec.carinsurance.model;

public class InsureAppoint {
    public String insurance_teyue_sbody;
    public String insurance_teyue_extra;
    public String insurance_teyue_id;
    public int insurance_teyue_type;
    public String insurance_teyue_status;
    public String insurance_teyue_tid;
    public String insurance_teyue_tile;
    public String insurance_teyue_code;
    public String insurance_teyue_body;
    public String insurance_teyue_cid;
    public String insurance_teyue_modelid;


}
