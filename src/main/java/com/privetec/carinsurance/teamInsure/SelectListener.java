/*
 * Callback that receives a selection as an index path plus a final index.
 */
package com.privetec.carinsurance.teamInsure;

public interface SelectListener {
    void onSelect(int[] index,int thisIndex);
}
