/*
 * Pairs an update-time string with a list of RegionInfo entries; region_list stays null until
 * assigned.
 */
package com.privetec.carinsurance.model;

import java.util.List;

public class RegoinWrapper {
    public String region_updatetime;
    public List<RegionInfo> region_list;

}
