/*
 * Supplies the tutorial ViewPager's pages. It inflates one data-bound tutorial_item per position
 * and removes it again when the pager destroys it. The title comes from titleList and the message
 * from messageList at the same index. Whether the play button, the close button and the
 * tutorial-path hint are shown is decided per position, and clicks are forwarded to
 * tutorialClickListener.
 */
package net.weltaren.stickers.features.tutorial

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.viewpager.widget.PagerAdapter
import net.weltaren.stickers.R
import net.weltaren.stickers.databinding.TutorialItemBinding
import net.weltaren.stickers.utilities.extensions.goneView
import net.weltaren.stickers.utilities.extensions.visibleView

/**
 * One tutorial page per title, with the message of the same index. Pages 0, 2 and 3 have a video
 * and show the play button; the last page shows the close button and, unless the tutorial was
 * opened from the more options, where the tutorials can be found again.
 */
class TutorialPagerAdapter(
    private val titleList: List<String>,
    private val messageList: List<String>,
    private val tutorialClickListener: tutorialClickListener,
    private val isFromMoreOptions: Boolean
) : PagerAdapter() {

    private val pagesWithVideo = setOf(0, 2, 3)

    /**
     * titleList alone sets the page count, so messageList may be shorter; a missing message
     * becomes empty text.
     */
    override fun getCount(): Int = titleList.size

    /**
     * instantiateItem returns the page's root view as its key object, so the check is identity
     * with that view.
     */
    override fun isViewFromObject(view: View, `object`: Any): Boolean = view == `object`

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        // attachToParent is false because the root is added to the container explicitly below and
        // then returned as the key.
        val binding = DataBindingUtil.inflate<TutorialItemBinding>(
            LayoutInflater.from(container.context), R.layout.tutorial_item, container, false
        )
        binding.title.text = titleList[position]
        binding.message.text = messageList.getOrNull(position) ?: ""

        if (position in pagesWithVideo) {
            binding.playButton.visibleView()
            binding.playButton.setOnClickListener { tutorialClickListener.onPlayClick() }
        } else {
            binding.playButton.goneView()
        }

        if (position == count - 1) {
            binding.closeButton.visibleView()
            binding.closeButton.setOnClickListener { tutorialClickListener.onCloseClick() }
        } else {
            binding.closeButton.goneView()
        }

        // With 4 titles the last page is 3, which has a video. That page therefore shows the play
        // button, the close button and, unless opened from more options, the path hint all
        // together.
        if (position == count - 1 && !isFromMoreOptions) {
            val context = container.context
            binding.title2.visibleView()
            binding.tutorialPath.visibleView()
            binding.title2.text = context.getString(R.string.tutorials)
            binding.tutorialPath.text =
                context.getString(R.string.more_tutorial_title) + " > " + context.getString(R.string.tutorials)
        } else {
            binding.title2.goneView()
            binding.tutorialPath.goneView()
        }

        container.addView(binding.root)
        return binding.root
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        // Removes the same view that instantiateItem added and returned as the key.
        container.removeView(`object` as View)
    }
}
