package com.privetec.carinsurance.common.recyclerview;

/** Receives the events of an IEventer view. */
public interface EventCallback {
}
