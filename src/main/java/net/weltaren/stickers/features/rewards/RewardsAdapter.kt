/*
 * Turns each reward program into a row with its name, description and logo. Tapping a row opens
 * the program details screen for a result. The program id and balance travel as extras, and
 * request code 172 sends the result back to RewardsActivity.onActivityResult.
 */
package net.weltaren.stickers.features.rewards

import android.content.Intent
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import net.weltaren.stickers.R
import net.weltaren.stickers.features.rewards.data.RewardProgram
import net.weltaren.stickers.utilities.extensions.loadImageInGlide

class RewardsAdapter(private val rewardsActivity: RewardsActivity, private val programsList: ArrayList<RewardProgram>) : RecyclerView.Adapter<RewardsViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RewardsViewHolder {
        return RewardsViewHolder(LayoutInflater.from(rewardsActivity).inflate(R.layout.item_reward_program, parent, false))
    }

    override fun getItemCount(): Int {
        return programsList.size
    }

    override fun onBindViewHolder(holder: RewardsViewHolder, position: Int) {
        val program = programsList[position]
        holder.programNameTextView.text = program.display_name
        holder.programDesc.text = program.program_description
        loadImageInGlide(holder.programIcon, program.logo_url, null, R.drawable.ic_coin, R.drawable.ic_coin)
        // Local to this bind, so each binding gets its own clock starting at 0, and a rebound row
        // forgets earlier clicks.
        var lastClickTime: Long = 0
        holder.itemView.setOnClickListener {
            // Ignore clicks that follow the previous one within 600 ms
            if (SystemClock.elapsedRealtime() - lastClickTime < 600L) {
                return@setOnClickListener
            }
            val rewardProgramDetailsIntent = Intent(rewardsActivity, RewardProgramDetailsActivity::class.java)
            rewardProgramDetailsIntent.putExtra("BUNDLE_PROGRAM_ID", program.programId)
            rewardProgramDetailsIntent.putExtra("BUNDLE_PROGRAM_BALANCE", program.balance)
            rewardsActivity.startActivityForResult(rewardProgramDetailsIntent, 172)
            // Set only for a click that launched the screen. For example, a launch at 10,000 ms
            // blocks taps until 10,600 ms, when 600 is no longer below the limit.
            lastClickTime = SystemClock.elapsedRealtime()
        }


    }
}
