/*
 * Opens the apply-to-all-pages dialog and turns its two listener callbacks into one completion
 * function. The page count, allowed pages, selection mode and title are passed to the dialog as
 * fragment arguments under fixed string keys. The dialog is then shown through the given fragment
 * manager.
 */
package net.weltaren.stickers.utilities.helper

import android.os.Bundle

import androidx.fragment.app.FragmentManager

import net.weltaren.stickers.features.dialogs.ApplyAllDialogFragment
import net.weltaren.stickers.features.dialogs.ApplyAllDialogFragment.ApplyClickListener
import net.weltaren.stickers.features.dialogs.ApplyAllDialogFragment.ApplyMode

/**
 * completion receives the chosen mode and selected positions on apply, or null for both on cancel,
 * so a null mode signals cancellation.
 */
fun openApplyToAllPagesDialog(title: String,
                              pages: Int, selectionMode: ApplyAllDialogFragment.PageSelectionMode,
                              supportFragmentManager: FragmentManager,

                              allowedPages: ArrayList<Int>,
                              completion: ((ApplyMode?, Array<Int>?) -> Unit)
) {
    val bundle = Bundle()
    bundle.putInt("noOfPagesInTotal", pages)
    bundle.putIntegerArrayList("allowed_pages", allowedPages)
    bundle.putSerializable("pageSelectionMode", selectionMode)
    bundle.putString("title", title)

    val applyAllDialog = ApplyAllDialogFragment.newInstance()
    applyAllDialog.setApplyClickListener(object : ApplyClickListener {
        override fun onPagesSelectedApplyClick(applyMode: ApplyMode, selectedPositions: Array<Int>) {
            completion(applyMode, selectedPositions)
        }

        override fun onApplyCancelled() {
            completion(null, null)
        }
    })
    // Arguments are attached before show, and the dialog is shown without a tag.
    applyAllDialog.arguments = bundle
    applyAllDialog.show(supportFragmentManager, null)
}
