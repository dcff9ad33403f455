/*
 * Renders home-screen pager cards from a list of UserPanelDetails, where each entry's viewType
 * picks both the layout and the content. Types 0, 2 and 3 use the start-collecting layout, while
 * 1, 4, 5 and any other value use the item view layout. Binding fills text from the entry's
 * swapsGot, packs or friendGroupDetails, depending on the type. Localized strings come from a
 * Context built by LocaleHelper for FirebasePreferences.language. onCreateViewHolder must keep
 * matching these layouts, because onBindViewHolder casts the binding by type.
 */
package net.weltaren.stickers.features.home.home

import android.content.Context
import android.content.res.Resources
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView

import net.weltaren.stickers.R
import net.weltaren.stickers.StickersApplication
import net.weltaren.stickers.databinding.SwapRequestPagerItemStartCollectingBinding
import net.weltaren.stickers.databinding.SwapRequestPagerItemViewBinding
import net.weltaren.stickers.features.home.store.model.UserPanelDetails
import net.weltaren.stickers.utilities.LocaleHelper
import net.weltaren.stickers.utilities.extensions.ViewHolderBinding
import net.weltaren.stickers.utilities.network.FirebasePreferences

class AdapterSwapRequest(var list:List<UserPanelDetails>) :RecyclerView.Adapter<RecyclerView.ViewHolder>(){

    /**
     * Types 2 and 3 inflate the same layout as 0. Type 4 has no case here and reaches the fallback
     * below, which is the item view layout its bind branch casts to.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        when (viewType) {
            0 -> {
                return ViewHolderBinding(
                    DataBindingUtil.inflate(
                        inflater,
                        R.layout.swap_request_pager_item_start_collecting,
                        parent,
                        false
                    )
                )
            }
            1 -> {
                return ViewHolderBinding(
                    DataBindingUtil.inflate(
                        inflater,
                        R.layout.swap_request_pager_item_view,
                        parent,
                        false
                    )
                )
            }
            2 -> {
                return ViewHolderBinding(
                    DataBindingUtil.inflate(
                        inflater,
                        R.layout.swap_request_pager_item_start_collecting,
                        parent,
                        false
                    )
                )
            }
            3 -> {
                return ViewHolderBinding(
                    DataBindingUtil.inflate(
                        inflater,
                        R.layout.swap_request_pager_item_start_collecting,
                        parent,
                        false
                    )
                )
            }
            5 -> {
                return ViewHolderBinding(
                    DataBindingUtil.inflate(
                        inflater,
                        R.layout.swap_request_pager_item_view,
                        parent,
                        false
                    )
                )
            }
        }
        // This fallback covers type 4 and any unlisted value. For values outside 0 to 5,
        // onBindViewHolder matches no branch, so the card keeps the layout's default content.
        return ViewHolderBinding(
            DataBindingUtil.inflate(
                inflater,
                R.layout.swap_request_pager_item_view,
                parent,
                false
            )
        )
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder.itemViewType) {
            0 -> {
                // The type 0 card keeps its layout text; nothing is set from the list entry.
                val binding = (holder as ViewHolderBinding).binding as SwapRequestPagerItemStartCollectingBinding
            }
            1 -> {
                val binding = (holder as ViewHolderBinding).binding as SwapRequestPagerItemViewBinding
                // A null swapsGot gives null text, which leaves the TextView empty.
                binding.swapDetailsTv.text = list[position].swapsGot?.albumNm
            }
            2 -> {
                val binding = (holder as ViewHolderBinding).binding as SwapRequestPagerItemStartCollectingBinding
                // Strings come from a Context localized to the stored language, not the view's own
                // context, so the card text follows FirebasePreferences.language. A null context
                // or resources makes the !! throw.
                val context: Context? = LocaleHelper.setLocale(StickersApplication.mApplication, FirebasePreferences.language)
                val resources: Resources? = context?.resources

                binding.albumName.text = resources?.getString(R.string.new_album)!!
            }
            3 -> {
                val binding = (holder as ViewHolderBinding).binding as SwapRequestPagerItemStartCollectingBinding
                val context: Context? = LocaleHelper.setLocale(StickersApplication.mApplication, FirebasePreferences.language)
                val resources: Resources? = context?.resources

                binding.albumName.text = resources?.getString(R.string.free_coines)!!
            }
            4 -> {
                val binding = (holder as ViewHolderBinding).binding as SwapRequestPagerItemViewBinding
                val context: Context? = LocaleHelper.setLocale(StickersApplication.mApplication, FirebasePreferences.language)
                val resources: Resources? = context?.resources
                binding.albumName.text = resources?.getString(R.string.free_pack_cap)!!
                binding.swapDetailsTv.text = list[position].packs?.albumName

                // Holders are recycled per view type, so this blue colour only appears on type 4
                // cards.
                binding.swapDetailsTv.setTextColor(ContextCompat.getColor(StickersApplication.mApplication, R.color.blue))
            }
            5 -> {
                val binding = (holder as ViewHolderBinding).binding as SwapRequestPagerItemViewBinding
                val context: Context? = LocaleHelper.setLocale(StickersApplication.mApplication, FirebasePreferences.language)
                val resources: Resources? = context?.resources
                // Type 5 shows the friend's user_name; a null friendGroupDetails gives null text.
                binding.swapDetailsTv.text = list[position].friendGroupDetails?.user_name

                binding.albumName.text = resources?.getString(R.string.friend_request)!!
            }
        }



    }

    override fun getItemCount(): Int {
        return list.size
    }

    /**
     * The viewType comes straight from the data, so each entry decides its own card. For example,
     * an entry with viewType 3 gets the start-collecting layout and the R.string.free_coines text.
     */
    override fun getItemViewType(position: Int): Int {
        return list[position].viewType
    }
}
