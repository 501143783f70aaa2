/*
 * Shows one EmoBean name per row in the emo_item text view and leaves selection to
 * SelectableAdapter. bindSelection sets that text's selected state, handles the row tap and then
 * calls listener.onItemClick with the tapped position.
 */
package com.priratra.audio2txt.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.priratra.audio2txt.data.bean.EmoBean
import com.priratra.audio2txt.databinding.EmoItemBinding

/**
 * Emotion names of one voice. The last tapped one is marked selected and reported to the listener.
 */
class EmoAdapter(
    private val list: List<EmoBean>,
    private val listener: Listener,
) : SelectableAdapter<EmoAdapter.ViewHolder>(-1) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = EmoItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.binding.text.text = list[position].name
        // The adapter starts with selectPosition -1, so no row is marked until the first tap. On
        // that tap there is no old row to refresh, because bindSelection only notifies a previous
        // position of 0 or more.
        bindSelection(holder, position, holder.binding.text, listener::onItemClick)
    }

    override fun getItemCount(): Int = list.size

    class ViewHolder(val binding: EmoItemBinding) : RecyclerView.ViewHolder(binding.root)

    interface Listener {
        fun onItemClick(view: View, position: Int)
    }
}
