/*
 * Click handler that dismisses its dialog and ignores the clicked view.
 */
package com.privetec.carinsurance.teamInsure

import android.app.Dialog
import android.view.View

internal class UploadDataDismissListener(private val dialog: Dialog) : View.OnClickListener {
    override fun onClick(v: View?) {
        dialog.dismiss()
    }
}
