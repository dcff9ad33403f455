/*
 * Holds the name, description and round icon views of one reward row, looked up once per holder so
 * each bind can set them directly.
 */
package net.weltaren.stickers.features.rewards

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import de.hdodenhof.circleimageview.CircleImageView
import net.weltaren.stickers.R

class RewardsViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    val programNameTextView: TextView = view.findViewById(R.id.rewardProgramName)
    val programDesc: TextView = view.findViewById(R.id.rewardProgramDesc)
    val programIcon: CircleImageView = view.findViewById(R.id.rewardProgramIconImageView)

}
