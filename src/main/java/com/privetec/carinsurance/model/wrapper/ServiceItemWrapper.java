/*
 * One page of service items behind BeanWraper. getItems never returns null: a missing list becomes
 * an empty one that is kept. getItemsCount gives 0 for null without creating a list. getTotalPage
 * returns page_count.
 */
package com.privetec.carinsurance.model.wrapper;

import com.privetec.carinsurance.model.ServiceItemInfo;

import java.util.ArrayList;
import java.util.List;

public class ServiceItemWrapper implements BeanWraper<ServiceItemInfo> {

    public List<ServiceItemInfo> list;
    public int page_count;
    public int total;

    @Override
    public int getItemsCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public List<ServiceItemInfo> getItems() {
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
