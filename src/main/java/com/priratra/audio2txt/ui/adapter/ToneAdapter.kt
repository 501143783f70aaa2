/*
 * Lists ToneBean voices with their icon, name and description. Selection lives in
 * SelectableAdapter: each bind marks the row selected when its position equals selectPosition. A
 * tap moves the selection, refreshes the old and new rows and reports the new position to
 * listener.onItemClick.
 */
package com.priratra.audio2txt.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.priratra.audio2txt.data.bean.ToneBean
import com.priratra.audio2txt.databinding.ToneItemBinding

/**
 * Voices with icon, name and description. The chosen voice is marked selected; a new list starts
 * with its first voice chosen, as the caller does.
 */
class ToneAdapter(
    private val list: List<ToneBean>,
    private val listener: Listener,
) : SelectableAdapter<ToneAdapter.ViewHolder>(0) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = ToneItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val bean = list[position]
        holder.binding.image.setImageResource(bean.icon)
        holder.binding.name.text = bean.name
        holder.binding.description.setText(bean.description)
        // itemView is the ToneItemBinding root, so the whole row carries the selected state. Since
        // selectPosition starts at 0, the row at position 0 is marked on its first bind, before
        // any tap.
        bindSelection(holder, position, holder.itemView, listener::onItemClick)
    }

    override fun getItemCount(): Int = list.size

    class ViewHolder(val binding: ToneItemBinding) : RecyclerView.ViewHolder(binding.root)

    interface Listener {
        fun onItemClick(view: View, position: Int)
    }
}
