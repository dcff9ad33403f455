/*
 * Dialog version of the base activity: it calls the upshot resume and pause hooks with the host
 * activity and exposes that host as baseActivity.
 */
package net.weltaren.stickers.features.base

import androidx.fragment.app.DialogFragment

open class BaseDialogFragment : DialogFragment(), UpshotBase {
    override var isTagShown: Boolean = false
    /**
     * Throws if the host is not a BaseActivity.
     */
    override var baseActivity: BaseActivity
        get() = lifecycleActivity as BaseActivity
        set(_) {}
    override var eventIdentifier: String = ""
    override fun onResume() {
        super.onResume()
        upshotOnResume(requireActivity())
    }

    override fun onPause() {
        super.onPause()
        upshotOnPause()
    }
}
