/*
 * Holds one mod row's ModItemBinding and click listener; the binding root is the item view.
 */
package app.mods

import androidx.recyclerview.widget.RecyclerView
import databinding.ModItemBinding
import listeners.OnModClickListener

class ModViewHolder(val onClick: OnModClickListener, val binding: ModItemBinding) :
    RecyclerView.ViewHolder(binding.root)
