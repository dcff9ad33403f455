/*
 * Lays out the home banner area once banner data arrives: after closing the progress dialog and
 * the pull-to-refresh spinner, it picks one of three layouts by list size. With no items the pager
 * is removed; with one item a card holding a single image takes the pager's place; with two or
 * more the pager is shown and filled through the fragment's setBanners. In the single-image case
 * the observer's loginVisible flag also decides whether the bandText caption and banLogin button
 * appear.
 */
package net.weltaren.stickers.features.home.home

import android.content.Intent
import android.view.View
import android.widget.ImageView
import androidx.cardview.widget.CardView
import androidx.viewpager2.widget.ViewPager2
import net.weltaren.stickers.R
import net.weltaren.stickers.features.home.store.model.BannerData
import net.weltaren.stickers.features.login.SignInActivity
import net.weltaren.stickers.utilities.extensions.hideProgress
import net.weltaren.stickers.utilities.extensions.loadImageInGlide
import net.weltaren.stickers.utilities.helper.customviews.OnlyVerticalSwipeRefreshLayout
import net.weltaren.stickers.utilities.helper.fonts.CustomFontButton
import net.weltaren.stickers.utilities.helper.fonts.CustomFontTextview
import net.weltaren.stickers.features.base.lifecycleActivity

class BannersSuccess(private val observer: BannersObserver) : (BannerData?, String?) -> Unit {
    override operator fun invoke(bannerList: BannerData?, msg: String?) {
        observer.fragment.progressDialogHelper.dismissProgressDialog()
        // The refresh layout is looked up with a safe call, so if it is not found the spinner step
        // is skipped.
        observer.fragment.requireView()
            .findViewById<OnlyVerticalSwipeRefreshLayout>(R.id.swipeRefreshLayout)?.hideProgress()
        // A null result changes nothing below, so the pager and the card keep whatever visibility
        // they already had.
        if (bannerList != null) {
            if (!bannerList.list.isEmpty()) {
                // A single banner is shown as a plain image instead of the pager
                if (bannerList.list.size == 1) {

                    val getData = (bannerList.list[0])


                    // INVISIBLE rather than GONE keeps the pager's space in the layout while the
                    // card is shown.
                    observer.fragment.requireView()
                        .findViewById<ViewPager2>(R.id.bannerVp).visibility =
                        View.INVISIBLE
                    observer.fragment.requireView()
                        .findViewById<CardView>(R.id.bannerImageLay).visibility = View.VISIBLE

                   loadImageInGlide(
                        observer.fragment.requireView().findViewById<ImageView>(R.id.bannerImage),
                        getData.image,
                        null
                    )

                    if (observer.loginVisible) {
                        observer.fragment.requireView()
                            .findViewById<CustomFontTextview>(R.id.bandText).visibility =
                            View.VISIBLE
                        observer.fragment.requireView()
                            .findViewById<CustomFontButton>(R.id.banLogin).visibility =
                            View.VISIBLE
                        // Tapping the button starts SignInActivity and then finishes the hosting
                        // activity, which removes it from the back stack; if lifecycleActivity is
                        // null, only the sign-in screen starts.
                        observer.fragment.requireView()
                            .findViewById<CustomFontButton>(R.id.banLogin).setOnClickListener {
                                val intentSignin = Intent(
                                    observer.fragment.requireContext(),
                                    SignInActivity::class.java
                                )
                                observer.fragment.startActivity(intentSignin)
                                observer.fragment.lifecycleActivity?.finish()
                            }
                    } else {
                        // When login is not offered, both the caption and the button are removed,
                        // so they take up no space.
                        observer.fragment.requireView()
                            .findViewById<CustomFontTextview>(R.id.bandText).visibility = View.GONE
                        observer.fragment.requireView()
                            .findViewById<CustomFontButton>(R.id.banLogin).visibility = View.GONE
                    }
                } else {
                    // For example, a list of three banners lands here: the pager becomes visible
                    // and the single-image card is removed.
                    observer.fragment.requireView()
                        .findViewById<ViewPager2>(R.id.bannerVp).visibility =
                        View.VISIBLE
                    observer.fragment.requireView()
                        .findViewById<CardView>(R.id.bannerImageLay).visibility = View.GONE

                    observer.fragment.setBanners(bannerList.list)
                }
            } else {
                // An empty list hides the pager but leaves the card's visibility unchanged.
                observer.fragment.requireView()
                    .findViewById<ViewPager2>(R.id.bannerVp).visibility = View.GONE
            }
        }
    }

}
