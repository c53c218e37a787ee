/*
 * Unread message summary: total count, category list and message id/content pairs.
 */
package com.privetec.carinsurance.model;

import com.privetec.carinsurance.model.wrapper.MsgWraper;

import java.util.List;

public class MsgUnread {

    public int total;
    public List<MsgWraper.Category> list;
    public List<MsgBean> msglist;

    public class MsgBean {
        public String id;
        public String content;
    }

}
