/*
 * Runs a text-to-speech screen: the user types, pastes or picks sample text, chooses a tone
 * category and voice, tunes rate, volume and intonation with sliders, and can add background music
 * and an emotion before asking the server to synthesize. Synthesis first suspends on a login
 * dialog if needed, then charges the text length against a free character allowance kept in
 * AppStorage under "freeText" unless the user is VIP, and otherwise routes through the VIP screen.
 * Recycler callbacks, the emotion dialog and the synthesis call all share the fields voice,
 * toneList, tonePosition, isEmo and emo. A successful save reloads the activity-scoped
 * AudioViewModel and offers navigation to the cloud file list.
 */
package com.priratra.audio2txt.ui.fragment

import android.content.ClipboardManager
import android.content.Context
import android.media.MediaPlayer
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.SeekBar

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.priratra.analysis.AppEventRecorder
import com.priratra.audio2txt.data.AudioViewModel
import com.priratra.audio2txt.data.Tone
import com.priratra.audio2txt.data.bean.BgmBean
import com.priratra.audio2txt.data.bean.ToneBean
import com.priratra.audio2txt.databinding.FragmentTextToSpeechBinding
import com.priratra.audio2txt.mgr.AppNavigator
import com.priratra.audio2txt.mgr.RequestMgr
import com.priratra.audio2txt.ui.adapter.ToneAdapter
import com.priratra.audio2txt.ui.adapter.ToneCategoryAdapter
import com.priratra.audio2txt.ui.dialog.BgmDialogFragment
import com.priratra.audio2txt.ui.dialog.EmoDialogFragment
import com.priratra.audio2txt.ui.dialog.LoadingDialog
import com.priratra.audio2txt.ui.dialog.SecondaryDialog
import com.priratra.globallibs.AppStorage
import com.priratra.globallibs.AppUtil
import com.priratra.globallibs.base.BaseFragment
import com.priratra.globallibs.business.MainMgr
import com.priratra.globallibs.constant.Sys_Event
import com.priratra.globallibs.listener.IDialogListener
import com.priratra.globallibs.ui.dialog.LoginDialog
import com.priratra.globallibs.ui.dialog.Tips
import com.priratra.langlibs.R
import com.priratra.langlibs.StringFunc

import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

import kotlinx.coroutines.launch

/**
 * Implements BgmDialogFragment.Callback so the background music dialog can hand its choice back
 * through seleced.
 */
class TextToSpeechFragment : BaseFragment(), BgmDialogFragment.Callback {
    internal lateinit var binding: FragmentTextToSpeechBinding
    /**
     * Stays null until a track is picked, and is passed as-is to text2audioSave.
     */
    private var bgm: BgmBean? = null
    /**
     * Set to true only while the category at index 1 is selected; it decides whether tapping a
     * voice also clears the chosen emotion.
     */
    private var isEmo: Boolean = false
    /**
     * Index of the selected voice inside the current toneList, given to EmoDialogFragment so it
     * can offer that voice's emotions.
     */
    private var tonePosition: Int = 0
    private var mediaPlayer: MediaPlayer? = null
    /**
     * Placeholder only; onViewCreated replaces it with the first voice of the starting list.
     */
    private var voice = "ava"
    private var tempVip = false
    /**
     * Rate, volume and intonation hold raw slider progress where 50 is the neutral midpoint;
     * syntheticClick converts them before sending.
     */
    private var rate = 50
    private var volume = 50
    private var intonation = 50
    private lateinit var toneCategoryRecycler: RecyclerView
    private lateinit var toneRecycler: RecyclerView
    /**
     * Emptied whenever the voice, category or any slider value changes.
     */
    private val urlMap = HashMap<String, String>()
    /**
     * Mirrors the edit box through afterTextChanged; its length is what gets charged against the
     * free allowance.
     */
    internal var text = ""
    internal var emoName = ""
    /**
     * The emotion code sent with the request; emoName is only for display, and an empty string
     * means no emotion.
     */
    internal var emo = ""

    private var toneList: MutableList<ToneBean> = ArrayList()

    private val TAG = "TextToSpeechFragment"

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        binding = FragmentTextToSpeechBinding.inflate(inflater)
        return binding.getRoot()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Google builds use the global tone list, while others start with the first category's
        // list, matching the category row that initView hides on Google builds.
        toneList = (if (AppUtil.isGoogle()) Tone.globalTones else Tone.toneCategory[0].second) as MutableList<ToneBean>
        // Reading index 0 requires the chosen list to be non-empty.
        voice = toneList[0].voice
        // toneList and voice must be set before initRecycler, because the voice adapter is built
        // from toneList.
        initView()
        initRecycler()
        initSeekBar()

        setOnClick()
        setListener()
    }

    private fun setListener() {
        // When user info changes, for example after login or purchase, the allowance text and
        // trial button are refreshed on the UI thread.
        addListener(Sys_Event.SYS_UINFO_UPDATE) {
            runUI {
                updateView()
            }
        }

        binding.edit.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence?, start: Int, count: Int, after: Int
            ) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                var s = s.toString()
                // The counter displays the current length over 5000; for example, 120 characters
                // shows "120/5000".
                binding.textTotal.setText("${s.length}/5000")
                text = s

                // The clear button is dimmed while there is nothing to clear, and its click
                // handler also returns early on empty text.
                if (text.isEmpty()) {
                    binding.clear.alpha = 0.5f
                } else {
                    binding.clear.alpha = 1.0f
                }
            }
        })
    }

    private fun initView() {
        val google = AppUtil.isGoogle()
        if (google) {
            binding.modelText.visibility = View.GONE
            binding.toneCategoryRecycler.visibility = View.GONE
        }

        if (text.isEmpty()) {
            binding.clear.alpha = 0.5f
        }
    }

    private fun initRecycler() {
        toneCategoryRecycler = binding.toneCategoryRecycler
        toneRecycler = binding.toneRecycler

        toneCategoryRecycler.layoutManager =
            LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        // The category row must be set up first because a category click replaces the voice row's
        // adapter.
        updateToneCategory()

        // 初始化音色列表
        toneRecycler.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        updateToneRecycler(toneList)
    }

    private fun updateToneCategory() {
        // Picking a category swaps in its voice list, selects its first voice, clears any emotion
        // and resets tonePosition to 0, so no state from the previous category carries over.
        toneCategoryRecycler.adapter = ToneCategoryAdapter(
            Tone.toneCategory,
            object : ToneCategoryAdapter.Listener {
                override fun onItemClick(view: View, position: Int) {
                    toneList = Tone.toneCategory[position].second as MutableList<ToneBean>
                    voice = toneList[0].voice
                    urlMap.clear()
                    updateToneRecycler(toneList)
                    resetEmo()
                    tonePosition = 0
                    // Only the category at index 1 offers emotions, so the emotion button is shown
                    // and isEmo is set just for it.
                    if (position == 1) {
                        binding.emo.visibility = View.VISIBLE
                        isEmo = true
                    } else {
                        binding.emo.visibility = View.GONE
                        isEmo = false
                    }
                }
            })
    }

    private fun updateToneRecycler(list: List<ToneBean>) {
        // voice is read from toneList while the preview audio comes from list; they match because
        // every caller passes toneList.
        toneRecycler.adapter = ToneAdapter(list, object : ToneAdapter.Listener {
            override fun onItemClick(view: View, position: Int) {
                voice = toneList[position].voice
                urlMap.clear()

                // The previous preview is released before a new one is created so two samples
                // never play at once; MediaPlayer.create may return null, so start is null-safe.
                mediaPlayer?.release()
                mediaPlayer = MediaPlayer.create(requireContext(), list[position].audio)


                mediaPlayer?.start()

                tonePosition = position

                // In the emotion category an emotion belongs to a specific voice, so switching
                // voice drops the earlier choice and restores the "to set" label.
                if (isEmo) {
                    resetEmo()
                    runUI {
                        binding.emoType.setText(R.string.lb_to_set)
                    }
                }
            }
        })
    }

    /**
     * Clears the emotion both in state and on the label; runUI lets it be called from any
     * callback.
     */
    private fun resetEmo() {
        emo = ""
        emoName = ""
        runUI {
            binding.emoType.setText(R.string.lb_to_set)
        }
    }

    private fun setOnClick() {
        binding.back.setOnClickListener {
            requireActivity().onBackPressed()
        }

        binding.toSubscribe.setOnClickListener {
            AppNavigator.getInstance().goVip(activity, "文字转语音vip按钮")
        }

        // 背景音乐
        binding.bgm.setOnClickListener {
            val bgmDialogFragment = BgmDialogFragment(this@TextToSpeechFragment)
            bgmDialogFragment.show(childFragmentManager, "BgmDialogFragment")
        }

        // Runs in lifecycleScope; if not logged in, the coroutine suspends until the login dialog
        // closes and resumes with the login state at that moment, and only a logged-in user
        // proceeds to synthesis.
        binding.synthetic.setOnClickListener {
            lifecycleScope.launch {
                var isLogin = true
                if (!RequestMgr.checkLogin()) {
                    isLogin = suspendCoroutine { cont ->
                        LoginDialog.popMain(requireActivity()).setCloseListener {
                            cont.resume(
                                MainMgr.getInstance().isLogin()
                            )
                        }
                    }
                }

                if (isLogin) {
                    // 合成
                    syntheticClickInBuy()
                }
            }
        }

        // The first clipboard item is inserted at the cursor position; a clip without text is
        // ignored, and the insertion fires afterTextChanged, which updates text and the counter.
        binding.paste.setOnClickListener {
            val clipboard = requireContext().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            val clip = clipboard.getPrimaryClip()
            if (clip != null) {
                val item = clip.getItemAt(0)
                val text = item.text
                if (text == null) {
                    return@setOnClickListener
                }

                val pos = binding.edit.getSelectionStart()
                binding.edit.getText()!!.insert(pos, text)
            }
        }

        binding.clear.setOnClickListener {
            if (text.isEmpty()) return@setOnClickListener

            // Clearing asks for confirmation first; on OK the field and the text field are both
            // emptied.
            val dialog = SecondaryDialog(
                StringFunc.getConfirm(R.string.btn_clear),
                getString(R.string.btn_ok)
            )

            dialog.pop(requireActivity(), object :
                IDialogListener {
                override fun onOK() {
                    text = ""
                    binding.edit.setText("")
                }

                override fun onCancel() {}
            })
        }

        binding.emo.setOnClickListener {
            // Stops any playing voice preview before the emotion dialog opens.
            mediaPlayer?.release()
            val dlg = EmoDialogFragment(tonePosition, object : EmoDialogFragment.Listener {
                override fun close(emoName: String, emo: String) {
                    this@TextToSpeechFragment.emoName = emoName
                    this@TextToSpeechFragment.emo = emo
                    runUI {
                        // An empty name from the dialog means no emotion was chosen, so the
                        // placeholder label is shown again.
                        if (emoName.isEmpty()) {
                            binding.emoType.setText(R.string.lb_to_set)
                        } else {
                            binding.emoType.setText(emoName)
                        }
                    }
                }
            })

            dlg.show(childFragmentManager, "EmoDialogFragment")
        }

        binding.modelText.setOnClickListener {
            // The sample text dialog replaces the editor content, and afterTextChanged then syncs
            // text and the counter.
            val dlg = ModelTextFragment(object : ModelTextFragment.Listener<String> {
                override fun callBack(data: String) {
                    binding.edit.setText(data.toCharArray(), 0, data.length)
                }
            })

            dlg.pop(requireActivity())
        }

        binding.trial.setOnClickListener {
            lifecycleScope.launch {
                var isLogin = true

                if (!RequestMgr.checkLogin()) {
                    isLogin = suspendCoroutine { cont ->
                        LoginDialog.popMain(requireActivity()).setCloseListener {
                            cont.resume(
                                MainMgr.getInstance().isLogin()
                            )
                        }
                    }
                }
            }
        }
    }

    private fun initSeekBar() {
        binding.rateSeekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                // Each slider change also clears urlMap, just as voice and category changes do.
                rate = progress
                binding.rateValue.text = progress.toString()
                urlMap.clear()
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
            }
        })

        binding.volumeSeekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                volume = progress

                // Volume is clamped to 1..99 while the label still shows raw progress; for
                // example, progress 100 sends 99 but displays "100".
                if (volume == 0) {
                    volume = 1
                }

                if (volume == 100) {
                    volume = 99
                }
                binding.volumeValue.text = progress.toString()
                urlMap.clear()
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
            }
        })

        binding.intonationSeekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                intonation = progress
                binding.intonationValue.text = progress.toString()
                urlMap.clear()
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
            }
        })
    }

    /**
     * VIP users synthesize directly. Otherwise, if the stored allowance covers the text length it
     * is reduced first and then synthesis runs; for example, 300 free characters and 120 typed
     * leaves 180. If the allowance is short, the VIP screen opens: OK synthesizes and refreshes
     * the view, and cancel shows an error tip.
     */
    internal suspend fun syntheticClickInBuy() {
        if (MainMgr.getInstance().isVIP()) {
            syntheticClick()
            return
        }

        var i = AppStorage.getInt("freeText")
        // The allowance is deducted before the request, so it is spent even if synthesis then
        // fails; empty text passes here at no cost and is rejected inside syntheticClick.
        if (i >= text.length) {
            i -= text.length
            AppStorage.putInt("freeText", i)
            updateView()
            syntheticClick()
            return
        }

        AppNavigator.getInstance().goVip(activity, "文字转语音合成", object :
            IDialogListener {
            override fun onOK() {
                lifecycleScope.launch {
                    syntheticClick()
                    runUI {
                        updateView()
                    }
                }
            }

            override fun onCancel() {
                Tips.tip(activity, R.string.errcode_50001)
            }
        })
    }

    /**
     * Disables the synthesize button and shows loading for the whole request so repeated taps
     * cannot start parallel jobs; the empty-text path undoes both before returning.
     */
    internal suspend fun syntheticClick() {
        binding.synthetic.isClickable = false
        LoadingDialog.show(requireActivity())
        if (text.isEmpty()) {
            Tips.tip(activity, R.string.msg_please_input)
            LoadingDialog.close()
            binding.synthetic.isClickable = true
            return
        }

        AppEventRecorder.oldEvent("func_usage", "文字转语音")

        // 保持屏幕常亮
        requireActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)

        var ok = false
        try {
            // Rate and intonation are mapped from 0..100 to -500..500 around the midpoint, so 70
            // becomes 200 and 50 becomes 0; volume is sent as the clamped 1..99 value.
            ok = RequestMgr.text2audioSave(
                voice,
                text,
                (rate - 50) * 10,
                volume,
                (intonation - 50) * 10,
                bgm,
                emo
            )
        } catch (e: RuntimeException) {
            // A RuntimeException leaves ok false, so the user gets the conversion failed tip.
            Log.e(TAG, e.message ?: "null")
        }

        if (ok) {
            val tip = getString(R.string.lb_operation_successful)
            val negative = getString(R.string.btn_view)

            // activity can be null once the fragment is detached; the view model is
            // activity-scoped, so load refreshes the file list seen by other screens of the same
            // activity.
            val activity = activity
            activity?.let {
                val audioViewModel = ViewModelProvider(it)[AudioViewModel::class.java]
                audioViewModel.load()
            }

            val dialog = SecondaryDialog(tip, negative)
            dialog.pop(activity, object : IDialogListener {
                override fun onOK() {
                    // Confirming the success dialog navigates to the cloud file fragment where the
                    // saved audio is listed.
                    NavHostFragment.findNavController(this@TextToSpeechFragment)
                        .navigate(com.priratra.audio2txt.R.id.to_cloudFileFragment)
                }

                override fun onCancel() {}
            })
        } else {
            tip(R.string.lb_convert_failed)
        }

        // Loading and keep-screen-on are undone after both success and failure, and the button is
        // re-enabled on the UI thread.
        LoadingDialog.close()
        // 取消屏幕常亮
        requireActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        runUI {
            binding.synthetic.isClickable = true
        }
    }

    internal fun updateView() {
        // This local text holds the remaining free character count and hides the text field; 0
        // shows the exhausted message, and any other value is formatted into the upgrade label.
        val text = AppStorage.getInt("freeText")
        if (text == 0) {
            binding.trialText.text = getString(R.string.msg_free_exhausted_tip)
        } else {
            binding.trialText.text = getString(R.string.lb_free_words_upgrade, text.toString())
        }

        // The trial button is hidden for VIP users or when tempVip is set.
        if (tempVip || MainMgr.getInstance().isVIP()) {
            binding.trial.visibility = View.GONE
        } else {
            binding.trial.visibility = View.VISIBLE
        }
    }

    /**
     * Called by BgmDialogFragment with the chosen track, which is stored for the next synthesis
     * and shown by name.
     */
    override fun seleced(bgm: BgmBean) {
        this.bgm = bgm
        runUI {
            binding.select.text = bgm.name
        }
    }

    override fun onResume() {
        super.onResume()
        // Refreshes the allowance on return, for example after coming back from the VIP screen.
        updateView()
    }

    override fun onPause() {
        super.onPause()
        // 取消屏幕常亮
        requireActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }

    override fun onStop() {
        super.onStop()
        // Releases the preview player when the screen is no longer visible.
        mediaPlayer?.release()
    }
}
