package com.privetec.carinsurance.model.wrapper;

import java.util.List;

/**
 * One page of a list answer: its items and the number of pages.
 */
public interface BeanWraper<T> {

    int getItemsCount();

    List<T> getItems();

    int getTotalPage();
}
