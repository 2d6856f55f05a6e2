/*
 * RecyclerView adapter that shows each SubmenuItem as a button labelled with its title.
 * onCreateViewHolder inflates a MoreItemBinding row, and onBindViewHolder fills it. A click hands
 * the bound item to onItemClick through an ItemClickAction.
 */
package app.submenu

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.view.onClick
import no.tv2.android.tv2no.app.model.SubmenuItem
import app.databinding.MoreItemBinding

class SubmenuAdapter(
    private val onItemClick: (SubmenuItem) -> Unit
) : RecyclerView.Adapter<SubmenuAdapter.SubmenuViewHolder>() {

    /**
     * Assigning a new list calls no notify method here, so the list redraws only after the caller
     * notifies the adapter.
     */
    var items = listOf<SubmenuItem>()

    override fun getItemCount(): Int = items.count()

    override fun onBindViewHolder(holder: SubmenuViewHolder, position: Int) {
        val item = items[position]

        holder.binding.run {
            buttonItem.text = item.title
            // A fresh action is bound on every bind, so a recycled row always reports the item it
            // last displayed.
            buttonItem.onClick(ItemClickAction(onItemClick, item))
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SubmenuViewHolder {
        // attachToRoot is false because RecyclerView attaches the row view itself.
        val binding = MoreItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return SubmenuViewHolder(binding)
    }

    class SubmenuViewHolder(val binding: MoreItemBinding) : RecyclerView.ViewHolder(binding.root)

}
