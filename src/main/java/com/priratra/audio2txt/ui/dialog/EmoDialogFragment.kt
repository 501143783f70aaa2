/*
 * Shows a bottom sheet listing the emotion options for one tone's voice in a four-column grid, and
 * reports the user's last pick when the fragment is destroyed. onViewCreated picks the tone at
 * tonePosition and loads its voice's emotions into emoList before the adapter is built. Each tap
 * stores that item's name and emo value, then plays its preview on a fresh MediaPlayer. The player
 * is released on stop, and on destroy the stored pair goes to the listener.
 */
package com.priratra.audio2txt.ui.dialog

import android.app.Dialog
import android.media.MediaPlayer
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.R
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.priratra.audio2txt.data.Tone
import com.priratra.audio2txt.data.bean.EmoBean
import com.priratra.audio2txt.data.bean.ToneBean
import com.priratra.audio2txt.databinding.DialogFragmentEmoBinding
import com.priratra.audio2txt.ui.adapter.EmoAdapter

class EmoDialogFragment(
    private val tonePosition: Int,
    private val listener: Listener,
) : BottomSheetDialogFragment(), EmoAdapter.Listener {
    private lateinit var binding: DialogFragmentEmoBinding
    private lateinit var recyclerView: RecyclerView
    private lateinit var emoList: List<EmoBean>
    private lateinit var mediaPlayer: MediaPlayer
    /**
     * tonePosition indexes this list, which is the second component of entry 1 in
     * Tone.toneCategory.
     */
    private val emoTones = Tone.toneCategory[1].second
    private lateinit var emoTone: ToneBean
    /**
     * Both stay empty until an item is tapped, so dismissing without a choice reports two empty
     * strings to the listener.
     */
    private var emoName = ""
    private var emo = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val bottomSheetDialog =
            BottomSheetDialog(requireContext(), R.style.Theme_MaterialComponents_BottomSheetDialog)
        bottomSheetDialog.setContentView(com.priratra.audio2txt.R.layout.dialog_fragment_bgm)
        return bottomSheetDialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = DialogFragmentEmoBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // A tonePosition outside emoTones throws IndexOutOfBoundsException here.
        emoTone = emoTones[tonePosition]
        val emoCategory = Tone.emoCategory[emoTone.voice]
        // A voice with no entry in emoCategory gets an empty list, so the grid shows nothing and
        // onItemClick never fires.
        if (emoCategory != null) {
            emoList = emoCategory
        } else {
            emoList = emptyList()
        }

        // The adapter reads emoList, so it must be assigned first or the lateinit access throws.
        initRecycler()
        setOnClick()
    }

    private fun initRecycler() {
        recyclerView = binding.recycler
        recyclerView.apply {
            // With 4 columns, for example, 10 emotions fill 3 rows, the last holding 2.
            layoutManager = GridLayoutManager(requireContext(), 4)
            adapter = EmoAdapter(emoList, this@EmoDialogFragment)
        }
    }

    private fun setOnClick() {
        binding.finish.setOnClickListener {
            dismiss()
        }
    }

    override fun onItemClick(view: View, position: Int) {
        emoName = emoList[position].name
        emo = emoList[position].emo

        // The earlier preview is released before the player is replaced, so rapid taps do not
        // leave several previews playing at once.
        if (::mediaPlayer.isInitialized) {
            mediaPlayer.release()
        }
        mediaPlayer = MediaPlayer.create(requireContext(), emoList[position].preview)
        mediaPlayer.start()
    }

    override fun onStop() {
        super.onStop()
        if (::mediaPlayer.isInitialized) {
            mediaPlayer.release()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The result is sent on destroy, not when finish is tapped, so every way of closing the
        // sheet reports the last tapped item.
        listener.close(emoName, emo)
    }

    interface Listener {
        fun close(emoName: String, emo: String)
    }
}
