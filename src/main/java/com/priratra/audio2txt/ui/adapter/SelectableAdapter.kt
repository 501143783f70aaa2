package com.priratra.audio2txt.ui.adapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * A list whose last tapped row is marked selected (selectPosition, -1 for none) and reported on.
 */
abstract class SelectableAdapter<VH : RecyclerView.ViewHolder>(
    protected var selectPosition: Int,
) : RecyclerView.Adapter<VH>() {

    /** Marks [marked] when [position] is the selected row; a tap selects holder's row and reports it. */
    protected fun bindSelection(holder: VH, position: Int, marked: View, onSelect: (View, Int) -> Unit) {
        marked.isSelected = position == selectPosition
        holder.itemView.setOnClickListener {
            val pos = holder.bindingAdapterPosition
            if (pos == RecyclerView.NO_POSITION) return@setOnClickListener
            val old = selectPosition
            selectPosition = pos
            if (old >= 0) notifyItemChanged(old)
            notifyItemChanged(selectPosition)
            onSelect(it, selectPosition)
        }
    }
}
