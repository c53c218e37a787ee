/*
 * Wraps a list of entries, each a ListBean of private String fields exposed through plain getters
 * and setters. The outer class only stores and returns the list reference. No method filters,
 * sorts or checks entries, so callers must handle a null list and null elements themselves.
 */
package com.privetec.carinsurance.model;

import java.util.List;

public class ServiceHomeInfo {

    /**
     * Stays null until setList is called, so getList on a fresh instance returns null rather than
     * an empty list.
     */
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    /**
     * Stores the given list itself, not a copy; later edits to that list are visible through
     * getList.
     */
    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * Static nested, so entries can be created without an outer ServiceHomeInfo instance.
     */
    public static class ListBean {
        private String servicenav_id;
        private String servicenav_title;
        private String servicenav_type;
        private String servicenav_abs;
        private String servicenav_img;
        private String servicenav_link;
        /**
         * servicenav_upid is a String, so matching it against another entry's servicenav_id needs
         * equals, not ==.
         */
        private String servicenav_upid;
        private String servicenav_status;
        /**
         * Held as a String, so ordering entries by it with compareTo puts "10" before "9"; numeric
         * order requires parsing first.
         */
        private String servicenav_sort;

        public String getServicenav_id() {
            return servicenav_id;
        }

        public void setServicenav_id(String servicenav_id) {
            this.servicenav_id = servicenav_id;
        }

        public String getServicenav_title() {
            return servicenav_title;
        }

        public void setServicenav_title(String servicenav_title) {
            this.servicenav_title = servicenav_title;
        }

        public String getServicenav_type() {
            return servicenav_type;
        }

        public void setServicenav_type(String servicenav_type) {
            this.servicenav_type = servicenav_type;
        }

        public String getServicenav_abs() {
            return servicenav_abs;
        }

        public void setServicenav_abs(String servicenav_abs) {
            this.servicenav_abs = servicenav_abs;
        }

        public String getServicenav_img() {
            return servicenav_img;
        }

        public void setServicenav_img(String servicenav_img) {
            this.servicenav_img = servicenav_img;
        }

        public String getServicenav_link() {
            return servicenav_link;
        }

        public void setServicenav_link(String servicenav_link) {
            this.servicenav_link = servicenav_link;
        }

        public String getServicenav_upid() {
            return servicenav_upid;
        }

        public void setServicenav_upid(String servicenav_upid) {
            this.servicenav_upid = servicenav_upid;
        }

        public String getServicenav_status() {
            return servicenav_status;
        }

        public void setServicenav_status(String servicenav_status) {
            this.servicenav_status = servicenav_status;
        }

        public String getServicenav_sort() {
            return servicenav_sort;
        }

        public void setServicenav_sort(String servicenav_sort) {
            this.servicenav_sort = servicenav_sort;
        }
    }
}
