package com.privetec.carinsurance.view.wheel;

/**
 * Items shown by a {@link WheelView}.
 */
public interface WheelViewAdapter {

    int getItemsCount();

    CharSequence getItemText(int index);
}
