/*
 * Holds a short summary record of repairf fields, all private Strings, each with one getter and
 * one setter and no other logic.
 */
package com.privetec.carinsurance.model;

public class ServiceItemInfo {

    private String repairf_id;

    /**
     * repairf_pid, repairf_cid and repairf_did are Strings, so empty, null and numeric-looking
     * values all pass through untouched.
     */
    private String repairf_pid;

    private String repairf_cid;

    private String repairf_did;

    private String repairf_name;
    private String repairf_addr;
    /**
     * A single String here, while ServiceDetailBean keeps repairf_img as a List<String>, so
     * converting between the two requires choosing which list element to use.
     */
    private String repairf_img;

    private String repairf_abs;

    public String getRepairf_id() {
        return repairf_id;
    }

    public void setRepairf_id(String repairf_id) {
        this.repairf_id = repairf_id;
    }

    public String getRepairf_name() {
        return repairf_name;
    }

    /**
     * The parameter is named r_name but is stored in repairf_name unchanged.
     */
    public void setRepairf_name(String r_name) {
        this.repairf_name = r_name;
    }

    public String getRepairf_img() {
        return repairf_img;
    }

    public void setRepairf_img(String repairf_img) {
        this.repairf_img = repairf_img;
    }

    public String getRepairf_abs() {
        return repairf_abs;
    }

    public void setRepairf_abs(String repairf_abs) {
        this.repairf_abs = repairf_abs;
    }

    public String getRepairf_pid() {
        return repairf_pid;
    }

    public void setRepairf_pid(String repairf_pid) {
        this.repairf_pid = repairf_pid;
    }

    public String getRepairf_cid() {
        return repairf_cid;
    }

    public void setRepairf_cid(String repairf_cid) {
        this.repairf_cid = repairf_cid;
    }

    public String getRepairf_did() {
        return repairf_did;
    }

    public void setRepairf_did(String repairf_did) {
        this.repairf_did = repairf_did;
    }

    public String getRepairf_addr() {
        return repairf_addr;
    }

    public void setRepairf_addr(String repairf_addr) {
        this.repairf_addr = repairf_addr;
    }
}
