/*
 * Holds a response made of an int status, an islogin int and a message, with an id and url pair in
 * DataBean and member fields in MemberBean; every field is public and unchecked.
 */
package com.privetec.carinsurance.model;

import java.io.Serializable;

public class RecordAudioBean implements Serializable {
    public int status;
    public int islogin;
    public String msg;
    public DataBean data;
    public MemberBean member;

    public static class DataBean {
        public String id;
        public String url;
    }

    public static class MemberBean{
        public String member_store;
        public String member_id;
        public String member_lastlogintime;
        public String member_username;

    }
}
