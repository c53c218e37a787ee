/*
 * Callbacks for a token load: success or failure, then completion.
 */
package com.privetec.carinsurance.ui;

public interface TokenSessionListener {
    void onSuccess();

    void onFail();

    void onLoadComplete();
}
