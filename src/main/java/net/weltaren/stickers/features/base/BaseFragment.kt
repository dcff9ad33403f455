/*
 * Keeps one root view for the fragment's whole lifetime: onCreateFragmentView builds it once, and
 * later onCreateView calls hand back the same view. onFragmentViewCreated runs only on the first
 * onViewCreated, so subclasses set up their views once even when the view is destroyed and created
 * again. Resume and pause call the upshot hooks.
 */
package net.weltaren.stickers.features.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment

abstract class BaseFragment : Fragment(), UpshotBase {
    private var rootView: View? = null
    /**
     * Makes onFragmentViewCreated run once per fragment instance, not once per view creation.
     */
    private var isFragmentInitialized = false
    override var isTagShown: Boolean = false
    override var baseActivity: BaseActivity
        get() = lifecycleActivity as BaseActivity
        set(_) {}
    override var eventIdentifier: String = ""

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // A reused root may still sit in its old container, and a View can have only one parent,
        // so it is detached before being returned.
        if (rootView == null) {
            rootView = onCreateFragmentView(inflater, container, savedInstanceState)
        } else {
            if (rootView?.parent != null) {
                (rootView?.parent as ViewGroup).removeView(rootView)
            }
        }
        return rootView
    }

    override fun onDestroyView() {
        // Detaching here lets the same root be attached again on the next onCreateView.
        if (rootView?.parent != null) {
            (rootView?.parent as ViewGroup).removeView(rootView)
        }
        super.onDestroyView()
    }

    abstract fun onCreateFragmentView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View?

    abstract fun onFragmentViewCreated(view: View, savedInstanceState: Bundle?)
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (!isFragmentInitialized) {
            isFragmentInitialized = true
            onFragmentViewCreated(view, savedInstanceState)
        }
    }

    override fun onResume() {
        super.onResume()
        upshotOnResume(requireActivity())
    }

    override fun onPause() {
        super.onPause()
        upshotOnPause()
    }

    override fun onDestroy() {
        super.onDestroy()

    }
}
