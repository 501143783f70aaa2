/*
 * Lists voice category names, using each pair's first string as the row text; the pair's voice
 * list is not read here. SelectableAdapter, starting at position 0, marks the chosen row and
 * reports a tap's position to listener.onItemClick.
 */
package com.priratra.audio2txt.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.priratra.audio2txt.data.bean.ToneBean
import com.priratra.audio2txt.databinding.ToneCategoryItemBinding

/**
 * Voice category titles. The chosen category is marked selected, the first one at the start.
 */
class ToneCategoryAdapter(
    private val list: List<Pair<String, List<ToneBean>>>,
    private val listener: Listener,
) : SelectableAdapter<ToneCategoryAdapter.ViewHolder>(0) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = ToneCategoryItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.binding.text.text = list[position].first
        // The text view carries the selected state, but the tap listener that bindSelection
        // installs covers the whole row.
        bindSelection(holder, position, holder.binding.text, listener::onItemClick)
    }

    override fun getItemCount(): Int = list.size

    class ViewHolder(val binding: ToneCategoryItemBinding) : RecyclerView.ViewHolder(binding.root)

    interface Listener {
        fun onItemClick(view: View, position: Int)
    }
}
