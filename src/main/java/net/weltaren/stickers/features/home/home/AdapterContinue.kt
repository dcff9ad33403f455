/*
 * Binds each in-progress album to a row that shows how much of it is done, as a percentage label
 * and a progress bar, and opens that album's preview when its image is tapped. The percentage is
 * worked out in onBindViewHolder from each item's glued and total sticker counts. The bar animates
 * up from zero only the first time an item is bound, because isAnimatedAlready is stored on the
 * shared data object and outlives recycled rows.
 */
package net.weltaren.stickers.features.home.home

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.ViewGroup
import android.animation.ObjectAnimator
import android.view.animation.LinearInterpolator
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import java.io.Serializable
import java.math.BigDecimal
import java.math.RoundingMode
import net.weltaren.stickers.R
import net.weltaren.stickers.databinding.ContinueItemViewBinding
import net.weltaren.stickers.features.createTemplate.preview.AlbumPreviewActivity
import net.weltaren.stickers.features.createTemplate.preview.AlbumPreviewType
import net.weltaren.stickers.features.home.store.model.ContinuePlayingData
import net.weltaren.stickers.utilities.extensions.ViewHolderBinding
import net.weltaren.stickers.utilities.extensions.onClickWithDebounce
import net.weltaren.stickers.utilities.upshot.UpshotAlbumType
import net.weltaren.stickers.utilities.upshot.viewTrendingAlbumEvent

/**
 * Context used to start the preview activity from a row's click handler.
 */
class AdapterContinue(
    val continuePlayingList: List<ContinuePlayingData>,
    val requireContext: Context
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val binding: ViewDataBinding =
            DataBindingUtil.inflate(inflater, R.layout.continue_item_view, parent, false)
        return ViewHolderBinding(binding)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        val mHolder = (holder as ViewHolderBinding).binding as ContinueItemViewBinding
        mHolder.item = continuePlayingList[position]

        // Stays 0 when the album has no stickers, so the bar shows empty and the label is not
        // written.
        var percentValue:Int = 0
        if(continuePlayingList[position].stickersCount > 0){
            var ans: Double? = null
            ans = continuePlayingList[position].gluedCount.toDouble() / continuePlayingList[position].stickersCount
            val percentageValue = ans * 100
            // The ratio is rounded to one decimal, half up; for example 7 glued of 9 gives 77.777…
            // and becomes 77.8, shown as "77.8%", while toInt below truncates it to 77 for the
            // bar.
            val bd = BigDecimal(percentageValue).setScale(1, RoundingMode.HALF_UP)
            val newInput: Double = bd.toDouble()
            percentValue = newInput.toInt()
            mHolder.completionPercentageText.text = "$newInput%"
        }

        if(continuePlayingList[position].isAnimatedAlready){
            mHolder.completionPercentageProgressbar.progress = percentValue
        } else {
            // The animator is started inside post, so it runs after the bar has been attached and
            // laid out. It drives the bar's "progress" property from 0 to the computed value over
            // 1000 ms, after a 200 ms delay.
            mHolder.completionPercentageProgressbar.post {
                ObjectAnimator.ofInt(mHolder.completionPercentageProgressbar, "progress", 0, percentValue).run {
                    duration = 1000
                    interpolator = LinearInterpolator()
                    startDelay = 200
                    start()
                }
            }
            // The flag is set as soon as the animation is scheduled, so a later rebind of the same
            // item jumps straight to the final value.
            continuePlayingList[position].isAnimatedAlready = true
        }
        // Logs a trending-album event and then opens the album preview as a subscribed album,
        // passing the id in the "album_id" extra; the click waits at least 600 ms between handled
        // taps.
        mHolder.albumImageCardView.onClickWithDebounce(600L) {
            viewTrendingAlbumEvent(continuePlayingList[position].name.toString(), continuePlayingList[position].id, UpshotAlbumType.B2C.name)
            requireContext.startActivity(
                Intent(requireContext, AlbumPreviewActivity::class.java)
                    .putExtra("album_preview_type", AlbumPreviewType.SUBSCRIBED as Serializable)
                    .putExtra("album_id", continuePlayingList[position].id)
            )
        }

    }

    override fun getItemCount(): Int {
        return continuePlayingList.size
    }
}
