/*
 * Click handler that closes the given dialog whenever the view is tapped.
 */
package com.privetec.carinsurance.teamInsure

import android.app.Dialog
import android.view.View

internal class InquiryOrderDismissListener(private val dialog: Dialog) : View.OnClickListener {
    override fun onClick(v: View?) {
        dialog.dismiss()
    }
}
