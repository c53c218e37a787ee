/*
 * Banner entry holding an image URL and its link.
 */
package com.privetec.carinsurance.model;

public class Banner {

    public String imgurl;
    public String link;
}
