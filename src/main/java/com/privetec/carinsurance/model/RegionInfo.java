/*
 * Describes one region by int id, name, parent_id and region_type; any int field that is never set
 * reads as 0.
 */
package com.privetec.carinsurance.model;

import java.io.Serializable;

public class RegionInfo implements Serializable {

    public static final long serialVersionUID = 1L;

    public int region_id;

    public String region_name;

    public int parent_id;

    public int region_type;

}
