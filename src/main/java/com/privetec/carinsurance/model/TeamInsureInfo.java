/*
 * Holds id, name and logo as text, with getters only. Being Serializable, it can be passed whole
 * inside an Intent or Bundle.
 */
package com.privetec.carinsurance.model;

import java.io.Serializable;

/**
 * 团险分类 / 产品：分类页的一格，或分类下的一个产品（SelectInsureActivity 的一行）
 */
public class TeamInsureInfo implements Serializable {
    private String id;
    private String name;
    private String logo;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getLogo() {
        return logo;
    }
}
