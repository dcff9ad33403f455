/*
 * Forwards reads and writes of storeFragment to the activity's own property, keeping no copy.
 */
package net.weltaren.stickers.features.home.home

import net.weltaren.stickers.features.home.store.fragments.StoreFragment

class StoreFragmentRef(private val activity: HomeActivity) {
    var storeFragment: StoreFragment
        get() = activity.storeFragment
        set(value) {
            activity.storeFragment = value
        }
}
