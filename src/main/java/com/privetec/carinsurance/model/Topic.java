/*
 * Holds one topic record; its int fields, such as praise_num and is_praise, read 0 when unset,
 * while topic_imgs stays null until assigned.
 */
package com.privetec.carinsurance.model;

import java.util.List;

public class Topic {

    public List<String> topic_imgs;
    public String id;
    public int has_been_cared;
    public String user_id;
    public String content;
    public String img_path;
    public String c_time;
    public String avatar;
    public int comment_num;
    public int praise_num;
    public int is_praise;
    public int status;
    public String nick_name;
}
