/*
 * Callback contract through which TutorialPagerAdapter reports play and close button clicks on a
 * page.
 */
package net.weltaren.stickers.features.tutorial

/**
 * Clicks on a tutorial page: the video button of pages that have a video, and the close button of
 * the last page.
 */
interface tutorialClickListener {
    fun onPlayClick()
    fun onCloseClick()
}
