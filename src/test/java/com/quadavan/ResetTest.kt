/*
 * Checks that resetQuadaVanData deletes the inbox directory and leaves the Activities table empty,
 * starting from a state where the start-up download has finished.
 */
package com.quadavan

import com.quadavan.inbox.InboxManager
import java.io.File
import net.weltaren.stickers.host.waitUntil
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** Resetting the SDK's data drops its database and its inbox files. */
@RunWith(RobolectricTestRunner::class)
class ResetTest {

    @Test
    fun aResetDropsTheStoredInboxAndItsFiles() {
        assertTrue(startSdk())
        val context = RuntimeEnvironment.getApplication()
        val content = File(InboxManager.getExtractedActivityDirPath(context))
        // The reset waits for a stored activity row, an extracted act-trivia-1 directory and no
        // remaining .lock file. That way it does not overlap an extraction that is still writing.
        waitUntil {
            rows("SELECT ActID FROM Activities").isNotEmpty() && File(content, "act-trivia-1").isDirectory
                && content.list()!!.none { it.endsWith(".lock") }
        }

        QuadaVan.getBKInstance().resetQuadaVanData(context)
        assertFalse(File(InboxManager.getInboxPath(context)).exists())
        assertTrue(rows("SELECT ActID FROM Activities").isEmpty())
    }
}
