/*
 * Holds one row of public String fields like Salesman, but with store_id and without member_id;
 * counts such as monthchudan stay text until parsed.
 */
package com.privetec.carinsurance.model;

public class Team {
    public String member_username;
    public String store_name;
    public String daychudan;
    public String monthchudan;
    public String allchudan;
    public String dayins;
    public String monthins;
    public String allins;
    public String managepeople;
    public String sfsm;
    public String createtime;
    public String store_id;
    public String member_avatar;
}
