/*
 * Binds a program's rules to a RecyclerView, one row per entry in programRulesList. Each row is
 * inflated from item_reward_rule and shows only the rule's description.
 */
package net.weltaren.stickers.features.rewards

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import net.weltaren.stickers.R
import net.weltaren.stickers.features.rewards.data.Rules

class RewardProgramRulesAdapter(
    private val context: Context,
    private val programRulesList: ArrayList<Rules>
) : RecyclerView.Adapter<RewardProgramRulesViewHolder>() {

    /**
     * attachToRoot is false because the RecyclerView attaches the row itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RewardProgramRulesViewHolder {
        return RewardProgramRulesViewHolder(
                LayoutInflater.from(context)
                        .inflate(R.layout.item_reward_rule, parent, false))
    }

    override fun getItemCount(): Int {
        return programRulesList.size
    }

    override fun onBindViewHolder(holder: RewardProgramRulesViewHolder, position: Int) {
        holder.ruleDesc.text = programRulesList[position].rule_description
    }

}
