/*
 * Wraps the list of RatelistInfo rows that make up a commission detail.
 */
package com.privetec.carinsurance.model;

import java.util.List;

public class CommisonDetailBean {
    public List<RatelistInfo> list;
}
