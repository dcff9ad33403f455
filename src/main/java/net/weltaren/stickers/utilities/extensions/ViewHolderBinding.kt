package net.weltaren.stickers.utilities.extensions

import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView

/**
 * A view holder over any data binding; adapters cast [binding] back to the generated type of the
 * layout they inflated.
 */
class ViewHolderBinding(val binding: ViewDataBinding) : RecyclerView.ViewHolder(binding.root)
