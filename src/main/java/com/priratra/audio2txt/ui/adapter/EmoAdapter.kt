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
) : RecyclerView.Adapter<EmoAdapter.ViewHolder>() {
    /**
     * Row picked last, -1 before any pick.
     */
    private var selectPosition = -1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = EmoItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.binding.text.text = list[position].name
        holder.binding.text.isSelected = position == selectPosition
        holder.itemView.setOnClickListener {
            val pos = holder.bindingAdapterPosition
            if (pos == RecyclerView.NO_POSITION) return@setOnClickListener
            val old = selectPosition
            selectPosition = pos
            if (old >= 0) notifyItemChanged(old)
            notifyItemChanged(selectPosition)
            listener.onItemClick(it, selectPosition)
        }
    }

    override fun getItemCount(): Int = list.size

    class ViewHolder(val binding: EmoItemBinding) : RecyclerView.ViewHolder(binding.root)

    interface Listener {
        fun onItemClick(view: View, position: Int)
    }
}
