/*
 * Hosts two child list fragments in one frame: one for the user's albums and one for
 * subscriptions. A radio group switches between them by hiding one and showing the other, never
 * replacing them. Both children are created with this fragment and kept for its whole life, so the
 * refresh methods can reach them directly. On view creation, the radio listener is installed, the
 * subscription list gets its listing type, children restored by the manager are dropped, both
 * children are added, and the albums list is shown.
 */
package net.weltaren.stickers.features.home.albums

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import kotlinx.android.synthetic.main.fragment_albums.*
import net.weltaren.stickers.R
import net.weltaren.stickers.features.base.BaseFragment
import net.weltaren.stickers.features.home.mySubscriptions.MySubscriptionListingFragment
import net.weltaren.stickers.features.home.mySubscriptions.SubscriptionAlbumsListingType
import net.weltaren.stickers.utilities.extensions.circularReveal
import net.weltaren.stickers.utilities.helper.customviews.ProgressDialogHelper
import net.weltaren.stickers.utilities.helper.customviews.ProgressDialogHelping

class AlbumsFragment : BaseFragment() {

    /**
     * Held as the interface type, so another implementation can be assigned.
     */
    var progressDialogHelper: ProgressDialogHelping =
        ProgressDialogHelper()
    /**
     * Mirrors the radio choice. It starts at MY_ALBUMS and changes only in the radio group
     * listener.
     */
    var selectedOption: AlbumListingType = AlbumListingType.MY_ALBUMS
    /**
     * Created with the fragment rather than with its view, so the same instances are added on each
     * view creation and used by the refresh methods.
     */
    private val myAlbumListingFragment = MyAlbumListingFragment()
    private val mySubscriptionListingFragment = MySubscriptionListingFragment()

    override fun onCreateFragmentView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_albums, container, false)
    }

    override fun onFragmentViewCreated(view: View, savedInstanceState: Bundle?) {
        /**
         *    - Radio Group for selecting Albums Option and Subscriptions Option
         */
        setupRadioGroup()
        // Passes the listing kind as the "subscription_list_type" serializable argument, set
        // before the child is added.
        mySubscriptionListingFragment.arguments = Bundle().apply {
            putSerializable(
                "subscription_list_type",
                SubscriptionAlbumsListingType.SUBSCRIBE
            )
        }
        /**
         *    -  Adding Two different Fragment, one is MY ALBUM and other one is MY SUBSCRIPTIONS
         *    -  MY ALBUM  will open by default
         */
        if (savedInstanceState != null) {
            // Children restored by the manager are replaced by this instance's own children.
            val restoredRemoval = childFragmentManager.beginTransaction()
            // After a restore, the manager has already re-created the previous children. Removing
            // them stops them from sitting alongside the new instances added below.
            childFragmentManager.fragments.forEach { restoredRemoval.remove(it) }
            restoredRemoval.commit()
        }
        childFragmentManager.beginTransaction().add(
            R.id.fragmentFrame,
            myAlbumListingFragment,
            AlbumListingType.MY_ALBUMS.name
        ).commit()
        childFragmentManager.beginTransaction().add(
            R.id.fragmentFrame,
            mySubscriptionListingFragment,
            AlbumListingType.MY_ALBUMS.name
        ).commit()
        // Starts with the albums list visible and the subscription list hidden, matching the
        // default radio selection.
        childFragmentManager.beginTransaction().hide(
            mySubscriptionListingFragment
        ).show(myAlbumListingFragment)
            .commit()



    }


    /**
     * - Set On Check Change Listener for Selecting Album Option and Subscriptions Option
     * - Based on User selection, visibility of fragments will change
     */
    private fun setupRadioGroup() {

        with(albumsRadioGroup) {
            // Each change plays a circular reveal on the chosen button, records the choice and
            // swaps the two children's visibility. Both stay added, so each keeps its state across
            // switches.
            setOnCheckedChangeListener { radioGroup, i ->
                when (i) {
                    com.panini.mypaninidigitalcollection.R.id.myAlbums -> {
                        myAlbums.circularReveal()
                        selectedOption =
                            AlbumListingType.MY_ALBUMS
                        childFragmentManager.beginTransaction()
                            .hide(mySubscriptionListingFragment).show(
                            myAlbumListingFragment
                        ).commit()
                    }
                    com.panini.mypaninidigitalcollection.R.id.mySubscriptions -> {
                        mySubscriptions.circularReveal()
                        selectedOption =
                            AlbumListingType.MY_SUBSCRIPTIONS
                        childFragmentManager.beginTransaction().hide(
                            myAlbumListingFragment
                        ).show(mySubscriptionListingFragment).commit()
                    }
                }

            }
            // Checking the albums button fires the listener once, so the default choice gets the
            // same reveal and bookkeeping as a tap.
            check(com.panini.mypaninidigitalcollection.R.id.myAlbums)
        }

    }

    /**
     * - Function is Used to Refresh the MY Album Data
     */
    public fun refreshMyAlbums() {
    myAlbumListingFragment.refresh()
    }

    /**
     *  - Function is Used to Refresh the MY Subscription Data
     */
    public fun refreshMySubscriptions() {
        mySubscriptionListingFragment.refresh()
    }
}
