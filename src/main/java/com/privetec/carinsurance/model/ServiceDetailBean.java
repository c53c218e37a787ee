/*
 * Holds one detail record in private fields reached only through getters and setters, plus a
 * nested ShareBean for title, description, link and image values. No method validates or
 * transforms anything: each setter stores its argument and each getter returns it as stored. The
 * numeric fields are primitives, so on an instance whose values were never set, islogin reads 0
 * and both doubles read 0.0, which cannot be told apart from real zeros.
 */
package com.privetec.carinsurance.model;

import java.util.List;

public class ServiceDetailBean {

    private int islogin;
    private String repairf_id;
    private String repairf_name;
    private String repairf_tel;
    private String repairf_pid;
    private String repairf_cid;
    private String repairf_did;
    private String repairf_addr;
    private String repairf_abs;
    private String repairf_body;
    private String repairf_type;
    private String repairf_sort;
    private String repairf_createtime;
    private String repairf_map;
    /**
     * repairf_jingdu and repairf_weidu are the only double fields; the other repairf values,
     * including pid, cid and did, are Strings even when they hold numbers.
     */
    private double repairf_jingdu;
    private double repairf_weidu;
    private String repairf_status;
    private String repairf_city;
    /**
     * The images are a list here, whereas ServiceItemInfo keeps repairf_img as a single String.
     */
    private List<String> repairf_img;
    private ShareBean share;

    public ShareBean getShare() {
        return share;
    }

    /**
     * Replaces the whole share object by reference; passing null makes getShare return null.
     */
    public void setShare(ShareBean share) {
        this.share = share;
    }

    public int getIslogin() {
        return islogin;
    }

    public void setIslogin(int islogin) {
        this.islogin = islogin;
    }

    /**
     * Static nested, so it can be built without an outer ServiceDetailBean; its fields (desc,
     * imgurl) differ from those of the top-level model ShareBean (context, imageUrl), so the two
     * types are not interchangeable.
     */
    public static class ShareBean {

        private String title;
        private String desc;
        private String link;
        private String imgurl;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public String getLink() {
            return link;
        }

        public void setLink(String link) {
            this.link = link;
        }

        public String getImgurl() {
            return imgurl;
        }

        public void setImgurl(String imgurl) {
            this.imgurl = imgurl;
        }
    }

    /**
     * Ids are Strings, so two beans are compared by id with equals rather than numerically, and
     * "07" and "7" count as different ids.
     */
    public String getRepairf_id() {
        return repairf_id;
    }

    public void setRepairf_id(String repairf_id) {
        this.repairf_id = repairf_id;
    }

    public String getRepairf_name() {
        return repairf_name;
    }

    public void setRepairf_name(String repairf_name) {
        this.repairf_name = repairf_name;
    }

    public String getRepairf_tel() {
        return repairf_tel;
    }

    public void setRepairf_tel(String repairf_tel) {
        this.repairf_tel = repairf_tel;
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

    public String getRepairf_abs() {
        return repairf_abs;
    }

    public void setRepairf_abs(String repairf_abs) {
        this.repairf_abs = repairf_abs;
    }

    public String getRepairf_body() {
        return repairf_body;
    }

    public void setRepairf_body(String repairf_body) {
        this.repairf_body = repairf_body;
    }

    public String getRepairf_type() {
        return repairf_type;
    }

    public void setRepairf_type(String repairf_type) {
        this.repairf_type = repairf_type;
    }

    public String getRepairf_sort() {
        return repairf_sort;
    }

    public void setRepairf_sort(String repairf_sort) {
        this.repairf_sort = repairf_sort;
    }

    public String getRepairf_createtime() {
        return repairf_createtime;
    }

    public void setRepairf_createtime(String repairf_createtime) {
        this.repairf_createtime = repairf_createtime;
    }

    public String getRepairf_map() {
        return repairf_map;
    }

    public void setRepairf_map(String repairf_map) {
        this.repairf_map = repairf_map;
    }

    /**
     * Returns the stored double with no range check; any value passed to the setter, including
     * NaN, comes back unchanged.
     */
    public double getRepairf_jingdu() {
        return repairf_jingdu;
    }

    public void setRepairf_jingdu(double repairf_jingdu) {
        this.repairf_jingdu = repairf_jingdu;
    }

    public double getRepairf_weidu() {
        return repairf_weidu;
    }

    public void setRepairf_weidu(double repairf_weidu) {
        this.repairf_weidu = repairf_weidu;
    }

    public String getRepairf_status() {
        return repairf_status;
    }

    public void setRepairf_status(String repairf_status) {
        this.repairf_status = repairf_status;
    }

    public String getRepairf_city() {
        return repairf_city;
    }

    public void setRepairf_city(String repairf_city) {
        this.repairf_city = repairf_city;
    }

    /**
     * Returns the same list object that was set, not a copy, so adding to or removing from it
     * changes this bean's state.
     */
    public List<String> getRepairf_img() {
        return repairf_img;
    }

    /**
     * Keeps the caller's list reference; later changes the caller makes to that list show through
     * getRepairf_img.
     */
    public void setRepairf_img(List<String> repairf_img) {
        this.repairf_img = repairf_img;
    }
}
