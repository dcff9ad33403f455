/*
 * A Gson TypeToken subclass that captures the nullable List<StickersItem?> type for generic
 * deserialization.
 */
package net.weltaren.stickers.features.createTemplate.pageHandling

import com.google.gson.reflect.TypeToken
import net.weltaren.stickers.features.selectLayout.model.StickersItem

class StickersItemListType : TypeToken<List<StickersItem?>?>() {
}
