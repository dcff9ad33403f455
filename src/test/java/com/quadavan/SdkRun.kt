/*
 * Helpers shared by the SDK tests. startSdk, send and rows each turn a callback API into a
 * blocking return: the callback stores its value in a local var, and the helper polls that var
 * with waitFor or waitUntil. The view helpers walk a view tree depth first. contentFile and
 * reported wait for files, log lines and table rows that the SDK produces in the background. The
 * tests call startSdk before the other helpers.
 */
package com.quadavan

import android.content.ContentValues
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.quadavan.apirequests.ApiRequests
import com.quadavan.database.DatabaseProvider
import com.quadavan.inbox.InboxManager
import com.quadavan.networking.NetworkClient
import com.quadavan.networking.NetworkRequest
import com.quadavan.networking.ResponseCallback
import net.weltaren.stickers.host.startProcess
import net.weltaren.stickers.host.waitFor
import net.weltaren.stickers.host.waitUntil
import net.weltaren.stickers.utilities.upshot.AuthenticateUpshot
import net.weltaren.stickers.utilities.upshot.UpshotAuthCallback
import org.json.JSONObject
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLog
import java.io.File

/** What the SDK tests share: the SDK started as the app starts it, and a request sent through its client. */

/** The process start, then the app's AuthenticateUpshot initialises the SDK; waits for its answer. */
fun startSdk(): Boolean {
    startProcess()
    var authenticated: Boolean? = null
    AuthenticateUpshot(RuntimeEnvironment.getApplication(), object : UpshotAuthCallback {
        override fun onBKAuthneticationDone(done: Boolean) {
            authenticated = done
        }
    }).authenticateBK()
    // If waitFor yields null, the result becomes false, so the caller's assertTrue fails.
    return waitFor { authenticated } ?: false
}

/** Sends [request] through the SDK's NetworkClient and waits for the JSON answer. */
fun send(request: (ApiRequests) -> NetworkRequest): JSONObject {
    var answer: JSONObject? = null
    // Status 0 counts as success, and the response text is parsed as JSON. Any other status gives
    // an object whose failed key holds the status, so a caller's optJSONObject("data") returns
    // null.
    NetworkClient.execute(request(ApiRequests(RuntimeEnvironment.getApplication()))) { _, _, status, response, _ ->
        answer = if (status == 0) JSONObject(response.toString()) else JSONObject().put("failed", status)
    }
    waitUntil { answer != null }
    return answer!!
}

/** The rows the SDK's own database answers to [sql]. */
fun rows(sql: String, vararg args: String): List<ContentValues> {
    var result: List<ContentValues>? = null
    // A null result list is stored as an empty one, because the wait below ends only once result
    // is non-null.
    DatabaseProvider.getInstance(RuntimeEnvironment.getApplication()).rawQuery(sql, arrayOf(*args), -1) { r, _, _ ->
        result = r ?: emptyList()
    }
    waitUntil { result != null }
    return result!!
}

/** The view under this one that shows [text], if any. */
fun View.withText(text: String): View? = when {
    this is TextView && this.text.toString() == text -> this
    // Children are searched in index order, and the first match found in any subtree wins.
    this is ViewGroup -> (0 until childCount).firstNotNullOfOrNull { getChildAt(it).withText(text) }
    else -> null
}

/** The first view of [type] under this one, if any. */
fun <T : View> View.first(type: Class<T>): T? = if (type.isInstance(this)) type.cast(this)
    else (this as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { group.getChildAt(it).first(type) } }

/** Waits until the content zip of [activityId] is downloaded and extracted, with its [file]. */
fun contentFile(activityId: String, file: String): File = File(InboxManager.getActivityDirPath(RuntimeEnvironment.getApplication(), activityId), file)
    .also { f -> waitUntil { f.exists() } }

/**
 * Waits until an activity event of [activityId] whose data holds [text] went out in a dispatch to
 * the events server (the SDK logs each payload) and the server took it (the SDK deletes the sent
 * events from its Analytics table only then).
 */
fun reported(activityId: String, text: String) {
    // ShadowLog keeps every log call made so far in the test, so a matching dispatch logged before
    // this call also satisfies the wait.
    waitUntil {
        ShadowLog.getLogsForTag("bk_test").any { it.msg.startsWith(" Events status NVPS") && it.msg.contains(activityId) && it.msg.contains(text) }
    }
    // The id is wrapped in % for LIKE, so any row containing it keeps the wait going. For example,
    // a row for act-banner-10 also matches act-banner-1.
    waitUntil { rows("SELECT String FROM Analytics WHERE String LIKE ?", "%$activityId%").isEmpty() }
}
