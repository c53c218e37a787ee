/*
 * Callback reporting that a mode switch was turned on or off.
 */
package com.privetec.carinsurance.listener;

public interface ModeSwicherListener {
    void onSwitchMode(boolean isOn);
}
