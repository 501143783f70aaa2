/*
 * Backs a ViewPager2 with one page per ModelTextBean. Each page is a vertical list whose adapter
 * is a new ModelTextRecyclerAdapter over that bean's items. All pages share the one listener, so a
 * tap in any page reaches the same select callback.
 */
package com.priratra.audio2txt.ui.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.priratra.audio2txt.data.bean.ModelTextBean
import com.priratra.audio2txt.databinding.ModelTextPageItemBinding

/**
 * ViewPager2 pages, one per model text category, each listing that category's texts.
 */
class ModelTextPageAdapter(
    private val list: List<ModelTextBean>,
    private val listener: ModelTextRecyclerAdapter.Listener,
) : RecyclerView.Adapter<ModelTextPageAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = ModelTextPageItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        // The layout manager is set only when a page is created. A recycled page keeps it, and on
        // bind it only gets a new adapter.
        binding.recycler.layoutManager = LinearLayoutManager(parent.context, RecyclerView.VERTICAL, false)
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // A new adapter is built on every bind, so a reused page view shows the items of the
        // category at its new position and not those of its previous one.
        holder.binding.recycler.adapter = ModelTextRecyclerAdapter(list[position].items, listener)
    }

    override fun getItemCount(): Int = list.size

    class ViewHolder(val binding: ModelTextPageItemBinding) : RecyclerView.ViewHolder(binding.root)
}
