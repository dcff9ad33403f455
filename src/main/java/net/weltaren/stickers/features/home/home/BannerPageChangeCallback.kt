package net.weltaren.stickers.features.home.home

import androidx.viewpager2.widget.ViewPager2

class BannerPageChangeCallback(private val pager: ViewPager2, private val fragment: HomeFragment, private val list: List<*>) : ViewPager2.OnPageChangeCallback() {
    override fun onPageSelected(position: Int) {
        super.onPageSelected(position)
        // Removed first so only one pending auto-advance exists; each page change restarts the
        // 6000 ms delay. It goes through the fragment's handler, from which onPause removes it.
        fragment.handler.removeCallbacks(fragment.runnable)
        fragment.handler.postDelayed(fragment.runnable, 6000)
    }
}
