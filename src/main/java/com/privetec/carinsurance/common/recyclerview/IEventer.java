package com.privetec.carinsurance.common.recyclerview;

/** A list item's view that reports its events to a callback. */
public interface IEventer {

    void setEventCallback(EventCallback callback);
}
