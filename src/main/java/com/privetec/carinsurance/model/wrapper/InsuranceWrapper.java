/*
 * One page of insurance items behind BeanWraper. getItems never returns null: it replaces a
 * missing list with an empty one and keeps it. getItemsCount reports 0 without creating a list.
 * getTotalPage returns page_count, and total is only stored.
 */
package com.privetec.carinsurance.model.wrapper;

import com.privetec.carinsurance.model.InsuranceBean;

import java.util.ArrayList;
import java.util.List;

public class InsuranceWrapper implements BeanWraper<InsuranceBean> {

    public List<InsuranceBean> list;
    public int page_count;
    public int total;

    @Override
    public int getItemsCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public List<InsuranceBean> getItems() {
        if (list == null) {
            list = new ArrayList<>();
        }
        return list;
    }

    @Override
    public int getTotalPage() {
        return page_count;
    }
}
