/*
 * Gets or replaces the activity's pager adapter field through a small wrapper.
 */
package net.weltaren.stickers.features.createTemplate.pageHandling

internal class ReloadPagerAdapterAccessor(private val activity: PageHandlingActivity) {
    fun get(): PageHandlingAdapter? = activity.adapter
    fun set(value: PageHandlingAdapter) { activity.adapter = value }
}
