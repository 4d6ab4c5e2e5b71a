package holders

import androidx.recyclerview.widget.RecyclerView
import bindings.ItemHomeBinding
import listeners.OnModClickListener

/**
 * Pairs the click listener with the item_home binding that ModListAdapter creates when its
 * viewType is not 0.
 */
class HomeViewHolder(val onClick: OnModClickListener, val binding: ItemHomeBinding) :
    RecyclerView.ViewHolder(binding.root)
