package net.weltaren.stickers.features.base

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

/**
 * The activity the fragment is attached to, or null before attach and after detach.
 */
val Fragment.lifecycleActivity: FragmentActivity?
    get() = activity

/**
 * Function form of [lifecycleActivity], for callers that ask for it as getLifecycleActivity().
 */
@JvmName("lifecycleActivityOf")
fun Fragment.getLifecycleActivity(): FragmentActivity? = activity
