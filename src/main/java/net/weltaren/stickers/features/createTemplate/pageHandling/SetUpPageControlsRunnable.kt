/*
 * Builds the horizontal page-control strip and then sizes and loads the pager. It puts a
 * horizontal layout manager and a PageControlsAdapter on the page-controls list and fills the list
 * starting from 0. Nested post calls then run each step after layout: first the render area is
 * sized from the list's height, then the pager is sized from the render area, and only after that
 * is the pager loaded.
 */
package net.weltaren.stickers.features.createTemplate.pageHandling

import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import net.weltaren.stickers.R
import net.weltaren.stickers.utilities.extensions.setCanvasParams
import net.weltaren.stickers.utilities.extensions.setCanvasParamsForRenderLayout

internal class SetUpPageControlsRunnable(private val activity: PageHandlingActivity) : Runnable {
    override fun run() {
        activity.horizontalLayoutManager = LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false)
        activity.horizontalLayoutManager.isSmoothScrollbarEnabled = true
        activity.findViewById<RecyclerView>(R.id.pageControls_recyclerview).layoutManager = activity.horizontalLayoutManager

        activity.pageControlAdapter = PageControlsAdapter(activity, activity.presenter)
        activity.findViewById<RecyclerView>(R.id.pageControls_recyclerview).adapter = activity.pageControlAdapter
        activity.pageControlAdapter?.setClickListener(activity)

        activity.addItemsToRecyclerViewArrayList(0)

        // Inside post the list has been laid out, so its height is the measured value rather than
        // an unmeasured 0.
        activity.findViewById<RecyclerView>(R.id.pageControls_recyclerview).post {
            setCanvasParamsForRenderLayout(
                activity,
                activity.findViewById(R.id.renderLayoutAlbum),
                activity.findViewById<RecyclerView>(R.id.pageControls_recyclerview).height
            )
            activity.findViewById<FrameLayout>(R.id.renderLayoutAlbum).post {
                setCanvasParams(
                    activity.findViewById(R.id.renderLayoutAlbum),
                    activity.findViewById(R.id.viewPager)
                )
                activity.loadPager()
            }
        }
    }
}
