/*
 * Area tree node; child holds nested Area nodes of the same shape.
 */
package com.privetec.carinsurance.model;

import java.io.Serializable;
import java.util.List;

public class Area implements Serializable {

    public List<Area> child;
    public String name;
    public String janeFirst;
    public String id;
}
