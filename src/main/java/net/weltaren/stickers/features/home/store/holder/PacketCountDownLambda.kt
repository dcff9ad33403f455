/*
 * Re-applies a packet row's button and timer state. It is passed to the countdown in
 * PacketViewHolder.bindData and uses the mode chosen there.
 */
package net.weltaren.stickers.features.home.store.holder

import kotlin.jvm.internal.Lambda
import net.weltaren.stickers.databinding.PackmetaItemBinding
import net.weltaren.stickers.features.home.store.model.Packet

internal class PacketCountDownLambda(
    private val mode: PacketViewHolder.PackType,
    private val packet: Packet,
    private val binding: PackmetaItemBinding,
    private val holder: PacketViewHolder,
    private val inlinedPacket: Packet
) : Lambda<Unit>(1), Function1<Exception?, Unit> {
    override fun invoke(e: Exception?) {
        // Both branches leave the buy button and timer hidden, and the get-it button visible,
        // clickable and selected.
        if (mode == PacketViewHolder.PackType.PAID) {
            holder.disableBuyAndTime(binding);
        } else {
            holder.enableGetItAndHideTimer(binding)
        }
        // A packet whose free_after is -1 shows the buy button with the timer hidden instead,
        // overriding the step above.
        if (packet.free_after == -1L) {
            holder.enableBuyAndHdeTime(binding)
        }
        holder.showCoins(binding, mode, packet.price)
    }
}
