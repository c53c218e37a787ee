/*
 * One page of messages behind BeanWraper. getItems swaps a null list for a kept empty one, while
 * getItemsCount answers 0 for null without creating anything.
 */
package com.privetec.carinsurance.model.wrapper;

import com.privetec.carinsurance.model.Msg;

import java.util.ArrayList;
import java.util.List;

public class MsgWraper implements BeanWraper<Msg> {

    public List<Msg> list;
    public int page_count;
    public int total;

    @Override
    public int getItemsCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public List<Msg> getItems() {
        if (list == null) {
            list = new ArrayList<>();
        }
        return list;
    }

    @Override
    public int getTotalPage() {
        return page_count;
    }

    /**
     * A separate nested bean: a category key, its display name and its unread count. The wrapper's
     * own methods never touch it.
     */
    public static class Category {
        public String category;
        public String name;
        public int unread;
    }
}
