package com.privetec.carinsurance.common.recyclerview;

/** A list item's view that shows one data item. */
public interface IViewModel<T> {

    void bindData(int position, T data);
}
