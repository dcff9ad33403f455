/*
 * Binds banner cards shown in a ViewPager2 and sends guests to sign-in from the card's login
 * button. For signed-in users, a tap on a card opens a HomeActivity action chosen by the banner's
 * category. Every bind attaches new click listeners, and each ignores taps within 600 ms of its
 * last handled one. When the second-to-last card binds, the list is doubled on a later pager pass,
 * so the user can keep scrolling.
 */
package net.weltaren.stickers.features.home.home

import android.content.Intent
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2

import com.google.android.material.tabs.TabLayout

import net.weltaren.stickers.R
import net.weltaren.stickers.databinding.BannerItemBinding
import net.weltaren.stickers.features.home.store.model.BannerList
import net.weltaren.stickers.features.login.SignInActivity
import net.weltaren.stickers.utilities.extensions.ViewHolderBinding
import net.weltaren.stickers.utilities.helper.constants.LoginType
import net.weltaren.stickers.utilities.network.StickersPreferences

/**
 * For non-guest category taps, requireActivity must be a HomeActivity, because the click handler
 * casts it; any other activity throws ClassCastException there.
 */
class AdapterBanner(
    private val bannerList: MutableList<BannerList>,
    private val viewPager2: ViewPager2,
    val requireActivity : FragmentActivity
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = DataBindingUtil.inflate<ViewDataBinding>(
            LayoutInflater.from(parent.context),
            R.layout.banner_item,
            parent,
            false
        )
        return ViewHolderBinding(binding)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val binding = (holder as ViewHolderBinding).binding as BannerItemBinding
        binding.item = bannerList[position]
        // login is true only for guest users, so the layout can decide what a guest sees on the
        // card.
        binding.login = StickersPreferences.loginType == LoginType.GUEST.name
        binding.btnLogin.setOnClickListener(object : View.OnClickListener {
            private var lastClickTime: Long = 0
            override fun onClick(v: View) {
                // Prevent multiple clicks within a short time frame
                if (SystemClock.elapsedRealtime() - lastClickTime < 600) {
                    return // Do nothing, it's a potential multi-click
                }
                requireActivity.startActivity(Intent(requireActivity, SignInActivity::class.java))
                // The time is saved only after a handled click: after a tap at 0 ms, a tap at 300
                // ms is dropped and one at 700 ms goes through.
                lastClickTime = SystemClock.elapsedRealtime()
            }
        })
        binding.rootLayout.setOnClickListener(object : View.OnClickListener {
            private var lastClickTime: Long = 0
            override fun onClick(v: View) {
                // Prevent multiple clicks within a short time frame
                if (SystemClock.elapsedRealtime() - lastClickTime < 600) {
                    return // Do nothing, it's a potential multi-click
                }
                // Guests get no navigation from the card itself. Unknown categories also do
                // nothing, but they still reset the click timer.
                if(StickersPreferences.loginType != LoginType.GUEST.name) {
                    if (bannerList[position].category == "album_details") {
                        (requireActivity as HomeActivity).getAlbumStatus(bannerList[position].category_info)
                    }else if (bannerList[position].category == "store") {
                        (requireActivity as HomeActivity).navigateToStore()
                    }else if (bannerList[position].category == "tutorials") {
                        (requireActivity as HomeActivity).showTutorialsDialogFragment()
                    }else if (bannerList[position].category == "swap") {
                        (requireActivity as HomeActivity).findViewById<TabLayout>(R.id.bottomNavigationView).getTabAt(1)?.select()
                        (requireActivity as HomeActivity).loadSwapFragment()
                    }
                }
                lastClickTime = SystemClock.elapsedRealtime()
            }
        })
        // With 4 banners, binding position 2 triggers doubling to 8; with 8, position 6 triggers
        // it again. With a single banner, size - 2 is -1, so the list never grows.
        if (position == bannerList.size - 2) {
            // Posting moves the data change out of the current bind pass, because RecyclerView
            // does not allow adapter notifications during layout.
            viewPager2.post(runnable)
        }
    }

    override fun getItemCount(): Int {
        return bannerList.size
    }

    // Appends the banners again so the pager can keep scrolling
    var runnable = Runnable {
        // Each run appends the current banners once more, so the list doubles in size and existing
        // positions keep the same banners.
        bannerList.addAll(bannerList)
        notifyDataSetChanged()
    }

    companion object {
        const val REFRESH_RATE_MILLIS = 6000L
    }
}
