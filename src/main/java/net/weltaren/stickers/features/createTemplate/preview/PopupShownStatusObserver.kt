/*
 * Passes popupShownSuccess to the onSuccess of any ResourceObserver it is given.
 */
package net.weltaren.stickers.features.createTemplate.preview

import net.weltaren.stickers.utilities.extensions.ResourceObserver

val popupShownStatusObserver: (ResourceObserver<Any>) -> Unit = { observer ->
    observer.onSuccess(popupShownSuccess)
}
