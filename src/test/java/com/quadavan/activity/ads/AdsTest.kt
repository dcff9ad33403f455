/*
 * One long scenario over three ad campaigns sharing one SDK start and one host activity. It first
 * waits until each ad's content file has been extracted. It then shows a banner through a
 * callback, an interstitial and a video interstitial, checking what each displays and what it
 * loads. Taps are checked to reach the events server through reported. The order matters: the
 * video ad is asked for only after the interstitial has closed and its row has been marked.
 */
package com.quadavan.activity.ads

import android.app.Activity
import android.view.View
import android.webkit.WebView
import android.widget.VideoView
import androidx.viewpager.widget.ViewPager
import com.quadavan.QuadaVan
import com.quadavan.R
import com.quadavan.activitymanager.BKActivityTypes
import com.quadavan.callback.BKBannerAdCallback
import com.quadavan.contentFile
import com.quadavan.first
import com.quadavan.reported
import com.quadavan.rows
import com.quadavan.startSdk
import net.weltaren.stickers.host.started
import net.weltaren.stickers.host.waitFor
import net.weltaren.stickers.host.waitUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** A banner pager and an interstitial placed for their campaigns show; a tap on a banner opens its link and is reported; a video ad plays and a tap on it is reported. */
@RunWith(RobolectricTestRunner::class)
class AdsTest {

    @Test
    fun theBannerRotatesItsAdsATapOpensItsLinkAndIsReportedAndTheInterstitialsShowUntilClosedAVideoOneReportingATap() {
        assertTrue(startSdk())
        // contentFile blocks until each ad's ads.txt exists, so every ad has its content before it
        // is asked for.
        contentFile("act-banner-1", "ads.txt")
        contentFile("act-interstitial-1", "ads.txt")
        contentFile("act-video-1", "ads.txt")
        val home = Robolectric.buildActivity(Activity::class.java).setup().get()
        var banner: View? = null
        QuadaVan.getBKInstance().getActivity(home, BKActivityTypes.ACTIVITY_BANNER_AD, "camp-banner", object : BKBannerAdCallback {
            override fun getBannerView(sectionView: View, campaignId: String?) {
                banner = sectionView
            }
            override fun quadaVanActivityPerformedActionWithParams(activityType: BKActivityTypes?, params: Map<String, Any>?) {}
            override fun onErrorOccurred(errorCode: Int) {}
        })
        // The banner view arrives asynchronously through getBannerView. The test waits until it is
        // set, then attaches it to the host's window.
        home.setContentView(waitFor { banner }!!)
        val pager = (banner as BKBannerPagerView).getChildAt(0) as ViewPager
        assertEquals(2, pager.adapter!!.count)
        // Waiting for page 1 and then page 0 shows that the pager with two ads advances on its own
        // and comes back to the first.
        waitUntil { pager.currentItem == 1 }
        waitUntil { pager.currentItem == 0 }

        // Clicking the pager's first child should start BKAdsWebActivity. The test builds that
        // screen from the intent found by started and reads the URL its WebView loaded.
        pager.getChildAt(0).performClick()
        val link = Robolectric.buildActivity(BKAdsWebActivity::class.java, started(home, BKAdsWebActivity::class.java)).setup().get()
        val page = link.window.decorView.first(WebView::class.java)!!
        assertEquals("the link's placeholder filled", "https://files.albumhost.example/share/album-102", shadowOf(page).lastLoadedUrl)
        reported("act-banner-1", "reAc")

        QuadaVan.getBKInstance().getActivity(home, BKActivityTypes.ACTIVITY_FULLSCREEN_AD, "camp-interstitial")
        val interstitial = Robolectric.buildActivity(BKInterstitialAdActivity::class.java, started(home, BKInterstitialAdActivity::class.java)).setup().get()
        assertEquals(1, interstitial.window.decorView.first(ViewPager::class.java)!!.adapter!!.count)
        interstitial.findViewById<View>(R.id.ID_CLOSE_BUTTON).performClick()
        assertTrue(interstitial.isFinishing)
        // Polls until the interstitial's row has ActStatus '1', which the next request depends on.
        waitUntil { rows("SELECT ActID FROM Activities WHERE ActID = 'act-interstitial-1' AND ActStatus = '1'").isNotEmpty() }

        // Closing the interstitial lets the next one show: a video ad, whose tap is reported.
        QuadaVan.getBKInstance().getActivity(home, BKActivityTypes.ACTIVITY_FULLSCREEN_AD, "camp-video")
        val ad = Robolectric.buildActivity(BKInterstitialAdActivity::class.java, started(home, BKInterstitialAdActivity::class.java)).setup().get()
        // The VideoView may not be in the tree right after setup, so the lookup is retried until
        // it is found.
        val video = waitFor { ad.window.decorView.first(VideoView::class.java) }!!
        assertEquals("https://files.albumhost.example/video/ad-4.mp4", shadowOf(video).videoURIString)
        (video.parent as View).performClick()
        // The click above goes to the video's parent rather than the VideoView itself, and the
        // event is matched by the text mediaType in its data.
        reported("act-video-1", "mediaType")
    }
}
