/*
 * Adapts a list of inquiry orders to the BeanWraper interface used for list display. A null list
 * counts as empty.
 */
package com.privetec.carinsurance.teamInsure.model;

import com.privetec.carinsurance.model.wrapper.BeanWraper;

import java.util.ArrayList;
import java.util.List;

public class InquiryOrderListWraper implements BeanWraper<InquiryOrderListInfo> {

    public List<InquiryOrderListInfo> list;
    public int page_count = 1;
    public int total;

    @Override
    public int getItemsCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public List<InquiryOrderListInfo> getItems() {
        // Creates the list on first access, so callers can add to the result even when the server
        // sent none.
        if (list == null) {
            list = new ArrayList<>();
        }
        return list;
    }

    @Override
    public int getTotalPage() {
        // Always reports a single page for a non-empty list. page_count and total are not read
        // here.
        if (list == null || list.size() == 0) {
            return 0;
        } else {
            return 1;
        }
    }
}
