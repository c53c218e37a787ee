package com.privetec.carinsurance.model;

import com.privetec.carinsurance.db.TableConfig;

import org.litepal.crud.DataSupport;

/**
 * A region of the region list (province, city or district), as the server gives it and as the local
 * database keeps it.
 */
public abstract class BaseAreaBean extends DataSupport {

    public String id;

    public String name;

    public String pId;

    public String pName;

    /** 1 = province, 2 = city, 3 = district. */
    public abstract int getType();

    /** Each level is kept in its own table, the one SQLHelper saves it in. */
    @Override
    protected String getTableName() {
        if (getType() == 2) {
            return TableConfig.TWO_CITY;
        } else if (getType() == 3) {
            return TableConfig.THREE_CITY;
        }
        return TableConfig.FIRST_CITY;
    }
}
