/*
 * Fills one trending album row from a TrendingAlbum: the binding variable, the subscribe label and
 * the sticker and page count. For coming-soon albums it also shows a label and an optional
 * per-second countdown to the available date. Coming-soon rows hide the subscribe and more buttons
 * that other rows show. At most one CountDownTimer is kept, and bindData cancels it first so a
 * recycled holder stops writing an earlier album's countdown.
 */
package net.weltaren.stickers.features.home.trendingAlbums.holder

import android.os.CountDownTimer
import androidx.recyclerview.widget.RecyclerView
import net.weltaren.stickers.R
import net.weltaren.stickers.databinding.TrendingAlbumItemBinding
import net.weltaren.stickers.features.home.trendingAlbums.model.TrendingAlbum
import net.weltaren.stickers.utilities.extensions.getStickerString
import net.weltaren.stickers.utilities.extensions.goneView
import net.weltaren.stickers.utilities.extensions.localToGMT
import net.weltaren.stickers.utilities.extensions.visibleView
import java.util.Date
import java.util.concurrent.TimeUnit

class TrendingAlbumViewHolder(internal val trendingAlbumItemBinding: TrendingAlbumItemBinding) :
    RecyclerView
    .ViewHolder(trendingAlbumItemBinding.root) {

    private var countDownTimer: CountDownTimer? = null

    fun bindData(trendingAlbum: TrendingAlbum?) {
        // This must come before binding, or a reused holder would run two timers writing into the
        // same views.
        countDownTimer?.cancel()
        countDownTimer = null
        trendingAlbumItemBinding.trendingAlbum = trendingAlbum
        trendingAlbum?.let {
            var subscribeUnsubscribe: String
            // A subscribed album offers unsubscribing, and any other album shows the subscribe
            // label.
            if (it.isSubscribedAlbum()) {
                subscribeUnsubscribe = trendingAlbumItemBinding.subscribeButton.context.getString(
                    R.string.albums_unsubscribe_title)
            } else {
                subscribeUnsubscribe = trendingAlbumItemBinding.subscribeButton.context.getString(
                    R.string.subscribe)
            }
            trendingAlbumItemBinding.subscribeButton.text = subscribeUnsubscribe
            val stickerCount = it.stickersCount ?: 0
            val pagesCount = it.pagesCount ?: 0

            // With 12 stickers and 3 pages, the text is 12, the word getStickerString gives for
            // 12, a comma, 3 and the pages string; missing counts show as 0.
            trendingAlbumItemBinding.numberOfStickers.text = "$stickerCount ${stickerCount.getStickerString()}, $pagesCount " +
                    itemView.context.getString(
                        R.string.pages)

            if (it.isComingSoonAlbum()) {
                visibleView(trendingAlbumItemBinding.comingSoonLabelView)

                // Despite the names, this is the album's available date, and the next line is the
                // current time from localToGMT. A coming-soon album must carry a non-null date, or
                // the !! throws.
                val currentTimeInMillis = it.albumAvailableDate!!
                val targetTimeInMillis = localToGMT().time
                // Milliseconds left until the album becomes available; zero or less means the date
                // has passed.
                val timeDiffInMillis = currentTimeInMillis - targetTimeInMillis

                // A countdown runs only when the album asks for one and the date is still ahead;
                // otherwise the timer layout is hidden.
                if (it.shouldShowTimer() && timeDiffInMillis > 0) {
                    // Ticks once per second for the remaining time; a new timer starts on every
                    // bind of this holder and replaces the previous one.
                    countDownTimer = object : CountDownTimer(timeDiffInMillis, 1000) {
                        val diff = timeDiffInMillis

                        override fun onTick(millisUntilFinished: Long) {
                            // Each tick recomputes the remaining time from the clock rather than
                            // using millisUntilFinished.
                            val currentTimeInMillis = Date(it.albumAvailableDate!!).time
                            val targetTimeInMillis = localToGMT().time
                            val timeDiffInMillis = currentTimeInMillis - targetTimeInMillis

                            // Each field subtracts the larger whole units. For example, 90,061,000
                            // ms gives 1 from toDays, then 25 - 24 = 1 hour, 1501 - 1500 = 1
                            // minute and 90061 - 90060 = 1 second.
                            val days =
                                TimeUnit.MILLISECONDS.toDays(timeDiffInMillis).toInt()
                            val hours =
                                (TimeUnit.MILLISECONDS.toHours(timeDiffInMillis) - TimeUnit.DAYS.toHours(
                                    days.toLong())).toInt()
                            val minutes = (TimeUnit.MILLISECONDS.toMinutes(timeDiffInMillis) - TimeUnit.HOURS.toMinutes(
                                TimeUnit.MILLISECONDS.toHours(
                                    timeDiffInMillis))).toInt()
                            val seconds =
                                (TimeUnit.MILLISECONDS.toSeconds(timeDiffInMillis) - TimeUnit.MINUTES.toSeconds(
                                    TimeUnit.MILLISECONDS.toMinutes(timeDiffInMillis))).toInt()

                            trendingAlbumItemBinding.timerDay.text = days.toString()
                            trendingAlbumItemBinding.timerHour.text = hours.toString()
                            trendingAlbumItemBinding.timerMin.text = minutes.toString()
                            trendingAlbumItemBinding.timerSec.text = seconds.toString()

                        }

                        override fun onFinish() {
                            trendingAlbumItemBinding.timerDay.text = "0"
                            trendingAlbumItemBinding.timerHour.text = "0"
                            trendingAlbumItemBinding.timerMin.text = "0"
                            trendingAlbumItemBinding.timerSec.text = "0"
                        }

                    }.start()
                    visibleView(trendingAlbumItemBinding.comingSoonTimerLayout)
                } else {
                    goneView(trendingAlbumItemBinding.comingSoonTimerLayout)
                }

                // Hidden buttons also keep the adapter's subscribe and more listeners from being
                // tapped on this row.
                goneView(trendingAlbumItemBinding.subscribeButton)
                goneView(trendingAlbumItemBinding.moreImageView)

            } else {
                goneView(trendingAlbumItemBinding.comingSoonLabelView)
                goneView(trendingAlbumItemBinding.comingSoonTimerLayout)

                // These are shown again explicitly because a recycled holder may have hidden them
                // for a coming-soon album.
                visibleView(trendingAlbumItemBinding.subscribeButton)
                visibleView(trendingAlbumItemBinding.moreImageView)
            }

        }
    }
}
