/*
 * Bundles four public String fields, title, context, imageUrl and link, with no logic.
 */
package com.privetec.carinsurance.model;

import java.io.Serializable;

public class ShareBean implements Serializable{

    public String title;

    public String context;

    public String imageUrl;

    public String link;

}
