package net.weltaren.stickers.features.home.more

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import net.weltaren.stickers.R
import net.weltaren.stickers.utilities.extensions.hideProgress

// Waits, then hides the refresh indicator on the main thread.
suspend fun hideProgressAfterDelay(fragment: MyOrdersFragment, delayTime: Long) {
    // delay suspends without blocking the thread. If the coroutine is cancelled during the wait,
    // the indicator is left as it is.
    delay(delayTime)
    // Views must be touched on the UI thread. view!! still needs the view to exist after the wait.
    withContext(Dispatchers.Main) {
        val swipeRefreshLayout = fragment.view!!.findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout)
        swipeRefreshLayout?.hideProgress()
    }
}
