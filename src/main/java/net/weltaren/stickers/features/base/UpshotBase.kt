/*
 * Gives a screen hooks for analytics page events and for showing a tag, while the implementer
 * holds the storage for eventIdentifier, baseActivity and isTagShown. upshotOnResume posts a page
 * event, keeps the identifier it returns, and then shows the screen's tag. upshotOnPause closes
 * the event under that identifier, so a resume has to run before the pause for the identifier to
 * be assigned. isTagShown makes sure a tag is shown once until showNewTag resets the flag.
 */
package net.weltaren.stickers.features.base

import android.app.Activity
import android.content.Context
import net.weltaren.stickers.utilities.extensions.LogUtil
import net.weltaren.stickers.utilities.upshot.UpshotScreenName
import net.weltaren.stickers.utilities.upshot.UpshotTagNames
import net.weltaren.stickers.utilities.upshot.closeUpshotEvent
import net.weltaren.stickers.utilities.upshot.createUpshotPageEvent
import net.weltaren.stickers.utilities.upshot.showUpshotTag

interface UpshotBase {

    var eventIdentifier: String
    var baseActivity: BaseActivity
    /**
     * Defaults to None; screens override this and upshotTagName to choose what resume reports and
     * shows.
     */
    val upshotScreenName: UpshotScreenName
        get() {
            return UpshotScreenName.None
        }
    val upshotTagName: UpshotTagNames
        get() {
            return UpshotTagNames.None
        }
    var isTagShown: Boolean

    fun setBaseActivityForDeeplink(baseActivity: BaseActivity) {
        this.baseActivity = baseActivity
    }

    fun postUpshotPageEvent(upshotScreenName: UpshotScreenName) {
        eventIdentifier = createUpshotPageEvent(upshotScreenName)
        LogUtil.info("Brand", "initQuadaVan----2" + upshotScreenName.screenName)

        LogUtil.verbos("UpshotBase", "Screen Name = ${upshotScreenName.screenName}")
        LogUtil.verbos("UpshotBase", "Start eventIdentifier = $eventIdentifier")
    }

    fun showTag(upshotTag: UpshotTagNames, context: Context) {
        LogUtil.verbos("UpshotBase", "TAG Name = ${upshotTag.tagName}")
        // The callback sets isTagShown from the value it reports, so later calls are skipped only
        // once that value is true.
        if (!isTagShown) {
            // baseActivity has to be assigned before this point, for example through
            // setBaseActivityForDeeplink.
            showUpshotTag(upshotTag, context, baseActivity, block = {
                isTagShown = it
            })
        }
    }

    fun showNewTag(upshotTagName: UpshotTagNames, context: Context) {
        isTagShown = false
        showTag(upshotTagName, context)
    }

    fun upshotOnPause() {
        LogUtil.verbos("UpshotBase", "Close eventIdentifier = $eventIdentifier")
        // Closes the event whose identifier was stored by the latest postUpshotPageEvent.
        closeUpshotEvent(eventIdentifier)
    }

    fun upshotOnResume(context: Activity) {
        postUpshotPageEvent(upshotScreenName)
        showTag(upshotTagName, context)
    }
}
