/*
 * Holds one rule row and looks up its rewardRuleDesc TextView once, when the holder is built.
 */
package net.weltaren.stickers.features.rewards

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import net.weltaren.stickers.R

class RewardProgramRulesViewHolder(view : View) : RecyclerView.ViewHolder(view) {
    val ruleDesc: TextView = view.findViewById(R.id.rewardRuleDesc)

}
