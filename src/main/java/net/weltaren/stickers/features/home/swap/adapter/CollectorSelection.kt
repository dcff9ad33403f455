/*
 * Callback from the collectors list: CollectorsAdapter calls selectCollector with the collector of
 * the tapped row.
 */
package net.weltaren.stickers.features.home.swap.adapter

import net.weltaren.stickers.features.home.swap.model.Collector

/**
 * Told which collector the user picked from the collectors list.
 */
interface CollectorSelection {
    fun selectCollector(collector: Collector?)
}
