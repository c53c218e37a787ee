/*
 * Message entry with title, images, date, abstract, unread flag, type, URL and extra data.
 */
package com.privetec.carinsurance.model;

import com.google.gson.annotations.SerializedName;

public class Msg {
    public String id;
    public String title;
    public String imgtitle;
    public String date;
    public String img;
    /**
     * Bound to the JSON key "abstract", which is a Java keyword and cannot name a field.
     */
    @SerializedName("abstract")
    public String abstractStr;
    public int unread;
    public int type;
    public String url;

    public Extend message_extra;

    /**
     * Extra message data: URL, sn and id.
     */
    public class Extend{
        public String url;
        public String sn;
        public String id;
    }
}
