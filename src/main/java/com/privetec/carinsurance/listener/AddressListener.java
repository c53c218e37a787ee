/*
 * Callback contract for address-list buttons: edit, delete or set default, by list position.
 */
package com.privetec.carinsurance.listener;

import android.widget.CheckBox;

//收货地址按钮事件的回调接口
public interface AddressListener {
    void addressUpdate(int position);
    void addressDelete(int position);
    void setDefault(int position, CheckBox isDefaultAddress);
}
