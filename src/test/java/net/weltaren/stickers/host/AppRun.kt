/*
 * Helpers for Robolectric tests that bring up the app's process, seed a signed-in session and
 * drive the main looper until asynchronous work settles. waitFor is the core loop: each round it
 * advances the looper's clock, sleeps in real time so work on other threads can post back, then
 * rechecks a condition. waitUntil, result, started and itemHolder all build on it. A null from the
 * condition means "not yet".
 */
package net.weltaren.stickers.host

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.lifecycle.LiveData
import androidx.recyclerview.widget.RecyclerView
import net.weltaren.stickers.utilities.helper.constants.LoginType
import net.weltaren.stickers.utilities.network.FirebasePreferences
import net.weltaren.stickers.utilities.network.Resource
import net.weltaren.stickers.utilities.network.Status
import net.weltaren.stickers.utilities.network.StickersPreferences
import org.junit.Assert.assertTrue
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** What the tests share of the host's part: the process start, a saved session, and waiting. */

/**
 * The stand-in and the manifest's content providers, as at the app's process start, and the
 * person's side of Play services' sign-in services (SignInServices).
 */
fun startProcess() {
    StandInRun.start()
    AppHost.installProviders(RuntimeEnvironment.getApplication())
    SignInServices.install()
}

/** Lets a second pass on the clock, as between a person's taps (the app's buttons ignore taps closer than 600 ms). */
fun pause() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))

/** The process start, with a saved session of the stand-in user who holds [token]. */
fun startSignedIn(token: String) {
    startProcess()
    StickersPreferences.saveAuthToken(token)
    StickersPreferences.setLoginType(LoginType.EMAIL.name)
    FirebasePreferences.setNicknameStatus(true)
}

/**
 * Runs the main looper while the network answers, until [done] gives a value or 30 s pass. The
 * clock moves on with the wait, as for a person using the app (the app's buttons ignore taps in
 * their first 600 ms).
 */
fun <T> waitFor(done: () -> T?): T? {
    // The deadline is wall-clock time, so 30 s is real time, while the looper's clock also moves
    // about 50 ms per round.
    val deadline = System.currentTimeMillis() + 30_000
    var result: T? = null
    while (result == null && System.currentTimeMillis() < deadline) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        // The real sleep gives network threads time to post their answers, since idleFor alone
        // only runs what is already queued.
        Thread.sleep(50)
        result = done()
    }
    return result
}

/** Waits as [waitFor] does until [done] holds, and fails the test when it never does. */
fun waitUntil(done: () -> Boolean) = assertTrue(waitFor { done().takeIf { it } } ?: false)

/** Waits for the server's successful answer to [call] and gives its data. */
fun <T> result(call: LiveData<Resource<T>>): T {
    var last: Resource<T>? = null
    // Each emission overwrites last, so only the latest status counts. For example, LOADING then
    // SUCCESS ends the wait, while an error keeps it waiting until the deadline fails the test.
    call.observeForever { last = it }
    waitUntil { last?.status == Status.SUCCESS }
    // A SUCCESS carrying null data throws here.
    return last!!.data!!
}

/** Waits for [activity] to start a screen of class [screen] (past what else it starts) and gives its intent. */
fun started(activity: Activity, screen: Class<*>): Intent = waitFor {
    // nextStartedActivity removes each intent it reads and gives null once the queue is empty,
    // which ends the sequence. Intents for other screens read before the match are dropped, and no
    // match makes the outer !! throw.
    generateSequence { shadowOf(activity).nextStartedActivity }.firstOrNull { it.component?.className == screen.name }
}!!

/** Waits for row [n] of [list] to be laid out, as on a phone's screen, and gives its holder. */
fun itemHolder(list: RecyclerView, n: Int): RecyclerView.ViewHolder = waitFor {
    // Without measure and layout at a fixed 1080×1920 size, the list creates no holders. A row
    // lying beyond that height stays null until the wait times out.
    list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
    list.layout(0, 0, 1080, 1920)
    list.findViewHolderForAdapterPosition(n)
}!!
