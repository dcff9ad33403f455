/*
 * Exercises the friends-group flow from the Swap tab: creating a group, the invited user
 * accepting, the owner adding another member, and a first group appearing once the screen resumes.
 * Users are switched by saving another auth token and building a fresh HomeActivity, so every
 * screen after a switch reads the new user's data. friendsGroups opens the screen and pickAndSave
 * drives the member search and the save. The group picture is then chosen in a
 * ChooseAvatarActivity built from the intent the home screen started, and the "Group created"
 * alert only follows that avatar step.
 */
package net.weltaren.stickers.features.home.swap

import android.app.Dialog
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.AutoCompleteTextView
import android.widget.EditText
import android.widget.ListView
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import net.weltaren.stickers.R
import net.weltaren.stickers.features.home.home.HomeActivity
import net.weltaren.stickers.features.login.ChooseAvatarActivity
import net.weltaren.stickers.host.startSignedIn
import net.weltaren.stickers.host.waitFor
import net.weltaren.stickers.host.waitUntil
import net.weltaren.stickers.utilities.network.StickersPreferences
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

/** Friends groups: Mila makes one with Jonas, who accepts the request and then belongs to it. */
@RunWith(RobolectricTestRunner::class)
class FriendsGroupTest {

    @Before
    fun signedIn() = startSignedIn("mila-token")

    private fun View.text(id: Int): String? = findViewById<TextView>(id)?.text?.toString()

    /** Home, Swap tab, "Create Friends Group": the friends groups screen. */
    private fun friendsGroups(screen: ActivityController<HomeActivity> = Robolectric.buildActivity(HomeActivity::class.java)): HomeActivity {
        val home = screen.setup().get()
        // Index 1 is the Swap tab, where createFriendGroup appears.
        home.findViewById<TabLayout>(R.id.bottomNavigationView).getTabAt(1)!!.select()
        waitUntil { home.findViewById<View>(R.id.createFriendGroup)?.isShown == true }
        home.findViewById<View>(R.id.createFriendGroup).performClick()
        waitUntil { home.findViewById<View>(R.id.createFriendSwapGroup)?.isShown == true }
        return home
    }

    /** Taps a row where it listens (the row itself or a view in it). */
    private fun tap(v: View): Boolean = if (v.hasOnClickListeners()) v.performClick()
        else (v as? ViewGroup)?.let { g -> (0 until g.childCount).any { tap(g.getChildAt(it)) } } ?: false

    /**
     * The !! makes a missing alert fail the test at the point where it is awaited.
     */
    private fun alert(message: String): Dialog = waitFor {
        ShadowDialog.getShownDialogs().lastOrNull { it.isShowing && it.findViewById<TextView>(android.R.id.message)?.text?.toString() == message }
    }!!

    /** Picks the first user the group's search finds for [name], then saves the group. */
    private fun pickAndSave(home: HomeActivity, group: View, name: String) {
        val search = group.findViewById<AutoCompleteTextView>(R.id.searchAutoCompleteTextView)
        search.setText(name)
        // Waits until the search has filled its adapter. A search that finds nobody would stall
        // here until waitFor gives up.
        waitUntil { (search.adapter?.count ?: 0) > 0 }
        // Calls the listener directly, with a throwaway ListView over the same adapter and
        // position 0, in place of tapping the first suggestion in the drop-down.
        search.onItemClickListener.onItemClick(ListView(home).apply { adapter = search.adapter }, View(home), 0, 0)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700)) // the save button's tap guard
        group.findViewById<View>(R.id.saveGroupBt).performClick()
    }

    private fun groupNamed(home: HomeActivity, name: String): View? =
        home.findViewById<RecyclerView>(R.id.groupsRv)?.let { rv -> (0 until rv.childCount).map { rv.getChildAt(it) }.firstOrNull { it.text(R.id.groupName) == name } }

    @Test
    fun aGroupMadeWithAFriendsNicknameReachesTheFriendWhoJoinsIt() {
        val mila = friendsGroups()
        mila.findViewById<View>(R.id.createFriendSwapGroup).performClick()
        // The create dialog is a DialogFragment tagged FriendsGroup. Its view stays null until the
        // fragment has been created.
        val create = waitFor { (mila.supportFragmentManager.findFragmentByTag("FriendsGroup") as? DialogFragment)?.view }!!
        create.findViewById<EditText>(R.id.groupNameEt).setText("Swappers")
        val search = create.findViewById<AutoCompleteTextView>(R.id.searchAutoCompleteTextView)

        // Mistakes the screen checks: a nickname nobody has, and saving without a friend.
        search.setText("nobody-here")
        // An unknown nickname shows the no-user alert; button1 is that alert's positive button.
        alert(mila.getString(R.string.looks_like_no_user_found)).findViewById<View>(android.R.id.button1).performClick()
        create.findViewById<View>(R.id.saveGroupBt).performClick()
        // Saving with no friend picked does not save; instead it puts the add_friends error on the
        // search field.
        assertEquals(mila.getString(R.string.add_friends), search.error?.toString())

        pickAndSave(mila, create, "jon")

        // The group's picture, then the group is made.
        val avatar = Robolectric.buildActivity(ChooseAvatarActivity::class.java, shadowOf(mila).nextStartedActivity).setup().get()
        val avatars = avatar.findViewById<RecyclerView>(R.id.avatarRecyclerView)
        waitUntil { avatars.childCount > 2 }
        tap(avatars.getChildAt(2))
        avatar.findViewById<View>(R.id.searchImageview).performClick()
        alert("Group created")

        // Jonas finds the request, accepts it and is then a member.
        StickersPreferences.saveAuthToken("jonas-token")
        val jonas = friendsGroups()
        jonas.findViewById<View>(R.id.iOffered).performClick()
        // The request row shows the group's name in customFontTextview2, and its viewBt opens the
        // request dialog.
        waitUntil { jonas.findViewById<View>(R.id.requestRecevRv)?.let { it.isShown && it.findViewById<TextView>(R.id.customFontTextview2)?.text == "Swappers" } == true }
        jonas.findViewById<View>(R.id.requestRecevRv).findViewById<View>(R.id.viewBt).performClick()
        waitFor { ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.btnDialogProceed) }!!.performClick()
        alert("Request accepted").findViewById<View>(android.R.id.button1).performClick()
        jonas.findViewById<View>(R.id.iGot).performClick()
        // In the groups list, the same text view id holds the member count, which must read 2
        // after the invited user accepts.
        waitUntil { groupNamed(jonas, "Swappers")?.text(R.id.customFontTextview2) == "2" }

        // Mila adds Finn to the group: saved as an update, and Finn gets the group's request.
        StickersPreferences.saveAuthToken("mila-token")
        val again = friendsGroups()
        waitFor { groupNamed(again, "Swappers") }!!.findViewById<View>(R.id.viewBt).performClick()
        // The takeIf waits until the edit dialog has loaded the existing group, with three chips
        // in tagChipGroup, before another member is picked.
        val edit = waitFor { (again.supportFragmentManager.findFragmentByTag("FriendsGroup") as? DialogFragment)?.view?.takeIf { it.findViewById<ViewGroup>(R.id.tagChipGroup).childCount == 3 } }!!
        pickAndSave(again, edit, "finn")
        alert("Group updated")
        // Reads the new member's received requests straight from the server over HTTP with that
        // user's bearer token, outside the app's screens.
        val received = OkHttpClient().newCall(Request.Builder().url("https://collection.sticker-app.example/user/v1/user/group/requests/receive")
            .header("authorization", "Bearer finn-token").build()).execute().use { it.body()!!.string() }
        assertTrue(received.contains("Swappers"))
    }

    /** A first group, made while the screen showed there were none, is listed when the screen comes back. */
    @Test
    fun aFirstGroupIsListedWhenTheScreenComesBack() {
        StickersPreferences.saveAuthToken("lena-token")
        val screen = Robolectric.buildActivity(HomeActivity::class.java)
        val lena = friendsGroups(screen)
        // This user has no groups yet, so the empty message shows before the first group is
        // created.
        waitUntil { lena.findViewById<View>(R.id.emptyMsg).isShown }
        lena.findViewById<View>(R.id.createFriendSwapGroup).performClick()
        val create = waitFor { (lena.supportFragmentManager.findFragmentByTag("FriendsGroup") as? DialogFragment)?.view }!!
        create.findViewById<EditText>(R.id.groupNameEt).setText("Lena's swaps")
        pickAndSave(lena, create, "noah")

        // The group's picture is picked on a screen of its own, over the friends groups.
        screen.pause()
        val avatar = Robolectric.buildActivity(ChooseAvatarActivity::class.java, shadowOf(lena).nextStartedActivity).setup().get()
        val avatars = avatar.findViewById<RecyclerView>(R.id.avatarRecyclerView)
        waitUntil { avatars.childCount > 2 }
        tap(avatars.getChildAt(2))
        avatar.findViewById<View>(R.id.searchImageview).performClick()
        alert("Group created")
        screen.resume()
        waitUntil { groupNamed(lena, "Lena's swaps")?.isShown == true }
    }
}
