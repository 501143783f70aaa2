/*
 * Shows a bottom sheet where the user browses background tracks from an online library or from
 * device audio, previews them, and hands the chosen one to a Callback. The library list comes from
 * three chained JSON requests. The local list comes from a scan on a worker thread, which runs
 * after an audio permission request. Both tabs put a fresh BgmAdapter into one RecyclerView, and
 * isBgmLib decides which list the adapter positions index into. One AudioPlayer plays previews,
 * and before a track is handed over it gets a local file path, either by download or by copying
 * its URI.
 */
package com.priratra.audio2txt.ui.dialog

import android.app.Dialog
import android.graphics.Color
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.priratra.audio2txt.R
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.priratra.audio2txt.data.bean.BgmBean
import com.priratra.audio2txt.databinding.DialogFragmentBgmBinding
import com.priratra.audio2txt.mgr.AudioPlayer
import com.priratra.audio2txt.ui.adapter.BgmAdapter
import com.priratra.audio2txt.untils.FileUtils
import com.priratra.globallibs.AppInfo
import com.priratra.globallibs.AppUtil
import com.priratra.globallibs.constant.AppConfig
import com.priratra.globallibs.file.FileUtil
import com.priratra.globallibs.listener.IGetDataListener
import com.priratra.globallibs.misc.HttpUtil
import com.priratra.globallibs.permission.PermissionTool
import com.priratra.globallibs.ui.UIUtil
import com.priratra.globallibs.ui.dialog.Tips

import org.json.JSONArray
import org.json.JSONObject

/**
 * litener receives the chosen BgmBean once its path is set; the sheet then dismisses itself.
 */
class BgmDialogFragment(private val litener: Callback) : BottomSheetDialogFragment(), BgmAdapter.Listener, AudioPlayer.AudioPlayerListener {
    private var _binding: DialogFragmentBgmBinding? = null
    /**
     * Throws once onDestroyView has nulled _binding, so the async callbacks below use _binding?.
     * instead.
     */
    private val binding get() = _binding!!

    private var audioPlayer: AudioPlayer? = null
    /**
     * Cleared and refilled on each successful library fetch; its indices are the rows of the
     * library tab's adapter.
     */
    val bgmLibList = mutableListOf<BgmBean>()
    /**
     * Stays null until a local scan succeeds; null makes the local tab request permission and
     * scan, and non-null lets it switch at once.
     */
    var myBgmList: MutableList<BgmBean>? = null
    /**
     * True while the library tab is active; onItemClick and onUseClick pick bgmLibList or
     * myBgmList by it.
     */
    private var isBgmLib = true
    private lateinit var recyclerView: RecyclerView


    /**
     * Last row started for preview, so a second tap on the playing row only stops it instead of
     * restarting it.
     */
    private var position = -1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // One player per fragment instance, released in onDestroyView.
        audioPlayer = AudioPlayer()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = BottomSheetDialog(requireContext(), com.google.android.material.R.style.Theme_MaterialComponents_BottomSheetDialog)
        dialog.setContentView(R.layout.dialog_fragment_bgm)
        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = DialogFragmentBgmBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // initRecycler must run before getBgmLib, because the fetch callback writes
        // recyclerView.adapter and recyclerView is lateinit.
        setOnClick()
        initRecycler()
        getBgmLib()
    }

    private fun setOnClick() {
        binding.bgmLib.setOnClickListener {
            // Tapping the tab that is already active does nothing.
            if (isBgmLib) return@setOnClickListener
            if (audioPlayer!!.isPlaying()) {
                audioPlayer?.stop()
            }
            isBgmLib = true

            binding.myAudio.setTextColor(Color.parseColor("#FF626672"))
            binding.bgmLib.setTextColor(Color.parseColor("#FF000000"))
            binding.bgmLibDown.visibility = View.VISIBLE
            binding.myAudioDown.visibility = View.GONE
            // While the fetch is still running, the spinner stays; getBgmLib's callback hides it
            // when the data lands and this tab is active.
            if (bgmLibList.isNotEmpty()) binding.loading.visibility = View.GONE
            recyclerView.adapter = BgmAdapter(bgmLibList, this)
        }

        binding.myAudio.setOnClickListener {
            // Debounced, since a tap here can start a permission request and a scan.
            if (UIUtil.isFastClick_1()) {
                return@setOnClickListener
            }
            if (!isBgmLib) return@setOnClickListener
            if (audioPlayer!!.isPlaying()) {
                audioPlayer?.stop()
            }
            binding.myAudio.setTextColor(Color.parseColor("#FF000000"))
            binding.bgmLib.setTextColor(Color.parseColor("#FF626672"))
            binding.bgmLibDown.visibility = View.GONE
            binding.myAudioDown.visibility = View.VISIBLE
            // A cached scan is reused without asking for permission again.
            myBgmList?.let {
                isBgmLib = false
                recyclerView.adapter = BgmAdapter(it, this)
                return@setOnClickListener
            }
            // isBgmLib is flipped before the request so the scan callback's !isBgmLib check
            // passes; if the user returns to the library first, the result is cached but not
            // shown.
            binding.loading.visibility = View.VISIBLE
            recyclerView.adapter = BgmAdapter(mutableListOf(), this)
            isBgmLib = false
            PermissionTool.requestAudioOnly(requireActivity() as AppCompatActivity) {
                if (it) {
                    // If getLocalAudio finds nothing, myBgmList stays null, the callback shows an
                    // empty list, and the next tap on this tab scans again.
                    AppUtil.newThread {
                        getLocalAudio()
                        AppUtil.run(this@BgmDialogFragment) {
                            // The view may be gone by the time the scan ends, so the adapter is
                            // set only while the binding exists and the local tab is active.
                            if (_binding != null && !isBgmLib) {
                                recyclerView.adapter = BgmAdapter(myBgmList ?: mutableListOf(), this@BgmDialogFragment)
                                binding.loading.visibility = View.GONE
                            }
                        }
                    }
                } else {
                    // The permission answer can arrive after the fragment was detached, when
                    // requireActivity would throw.
                    if (!isAdded) return@requestAudioOnly
                    Tips.tip(requireActivity(), com.priratra.langlibs.R.string.lb_no_permission)
                }
            }

        }
    }

    val TAG = "BgmDialogFragment"

    // Loads the track list and the localized names, then pairs them by index.
    private fun getBgmLib() {
        var language = AppInfo.appLanguage
        Log.d(TAG, "language: $language")
        // The first response holds two URLs under data: "mp3" for the track entries and "list" for
        // the name table.
        HttpUtil.getURLJson(
            AppConfig.server("https://config.example/app/voice/BgCfg?l=$language"),
            object : IGetDataListener<JSONObject> {
                override fun onSuccess(dataObj: JSONObject?) {
                    if (dataObj == null) return

                    var dataObj = dataObj.optJSONObject("data") ?: return
                    var url1 = dataObj.optString("mp3")
                    var url2 = dataObj.optString("list")
                    var list1: JSONArray? = null
                    var list2: JSONArray? = null
                    // Each request starts only from the previous one's onSuccess, so list1 is set
                    // before the third response arrives.
                    HttpUtil.getURLJson(url1, object : IGetDataListener<JSONObject> {
                        override fun onSuccess(dataObj: JSONObject?) {
                            list1 = dataObj?.optJSONArray("list")
                            HttpUtil.getURLJson(url2, object : IGetDataListener<JSONObject> {
                                override fun onSuccess(dataObj: JSONObject?) {
                                    list2 = dataObj?.optJSONArray("list")
                                    if (list1 == null || list2 == null) return
                                    bgmLibList.clear()
                                    // Entries are paired by index: track i takes its name from
                                    // name object i, under the key equal to its "id". For example,
                                    // id "a1" with name object {"a1":"Rain"} gives the name
                                    // "Rain".
                                    for (i in 0 until list1!!.length()) {
                                        val item = list1!!.optJSONObject(i)
                                        val item1 = list2!!.optJSONObject(i)
                                        var name = item1.optString(item.optString("id"))
                                        val file = item.optString("file")
                                        val len = item.optLong("len")
                                        bgmLibList.add(BgmBean(name, len, "mp3", file))
                                    }
                                    // The list is filled even when the fragment is detached; only
                                    // the UI update needs it attached.
                                    if (!isAdded) return
                                    AppUtil.run(requireActivity()) {
                                        // If the local tab is active, the filled list waits until
                                        // the user taps the library tab.
                                        if (isBgmLib) {
                                            _binding?.loading?.visibility = View.GONE
                                            recyclerView.adapter = BgmAdapter(bgmLibList, this@BgmDialogFragment)
                                        }
                                    }
                                }

                                override fun onFailure(reasonObj: Any?) {
                                    if (!isAdded) return
                                    Tips.tipSysErr(requireActivity(), reasonObj)
                                    Log.d(TAG, reasonObj.toString())
                                    AppUtil.run(requireActivity()) {
                                        _binding?.loading?.visibility = View.GONE
                                    }
                                }

                            })
                        }

                        override fun onFailure(reasonObj: Any?) {
                            if (!isAdded) return
                            Tips.tipSysErr(requireActivity(), reasonObj)
                            Log.d(TAG, reasonObj.toString())
                            AppUtil.run(this@BgmDialogFragment) {
                                _binding?.loading?.visibility = View.GONE
                            }
                        }
                    })
                }

                override fun onFailure(reasonObj: Any?) {
                     Log.e(TAG, "onFailure: $reasonObj",)
                    if (!isAdded) return
                    Tips.tipSysErr(requireActivity(), reasonObj)
                    AppUtil.run(this@BgmDialogFragment) {
                        _binding?.loading?.visibility = View.GONE
                    }
                }

            })
    }


    private fun getLocalAudio() {
        // A null scan result returns before myBgmList is touched.
        val audioList = FileUtils.getLocalAudio() ?: return
        myBgmList = mutableListOf()
        for (file in audioList) {
            val name = file.fileName
            val duration = file.duration
            val ext = file.fileExt
            val uri = file.fileUri
            // Local beans carry a content uri and no url, the reverse of the library beans.
            val bean = BgmBean(name!!, duration, ext!!, null, uri)
            myBgmList!!.add(bean)
        }
    }

    private fun initRecycler() {
        recyclerView = binding.recycler
        recyclerView.layoutManager = LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
    }


    private fun updateAdapterplayPosition(position: Int = -1) {
        // Before the first adapter is set, there is no row to update.
        if (recyclerView.adapter == null) return
        val adapter = recyclerView.adapter as BgmAdapter
        val oldPlayPosition = adapter.playPosition
        adapter.playPosition = position
        // Both rows are refreshed so the old highlight clears and the new one shows; the default
        // -1 only clears.
        adapter.notifyItemChanged(oldPlayPosition)
        adapter.notifyItemChanged(position)
    }

    override fun onItemClick(view: View, position: Int) {
        // With row 3 playing, tapping row 3 stops and returns, while tapping row 5 stops and then
        // plays 5. When nothing is playing, any tap plays, even on the same row.
        if (audioPlayer!!.isPlaying()) {
            audioPlayer?.stop()
            updateAdapterplayPosition()
            if (this.position == position) return
        }
        this.position = position
        if (isBgmLib) {
            val url = bgmLibList[position].url
            audioPlayer?.play(url)
            updateAdapterplayPosition(position)
        } else {
            // While the local tab is active its adapter shows myBgmList, so a row exists only once
            // myBgmList is set.
            val uri = myBgmList!![position].uri
            audioPlayer?.play(requireContext(), uri)
            updateAdapterplayPosition(position)
        }
    }


    override fun onUseClick(view: View, position: Int) {
        if (isBgmLib) {
            // Library tracks are remote, so they are downloaded first and the bean's path becomes
            // the downloaded file.
            LoadingDialog.show(requireActivity())
            //先下载
            HttpUtil.downloadFile(bgmLibList[position].url, object : IGetDataListener<String> {
                override fun onSuccess(dataObj: String?) {
                    if (dataObj.isNullOrEmpty()) return
                    // The path is written on the list's own bean, and that bean is passed to the
                    // callback.
                    bgmLibList[position].path = dataObj
                    litener.seleced(bgmLibList[position])
                    dialog?.dismiss()
                    LoadingDialog.close()
                }

                override fun onFailure(reasonObj: Any?) {
                    Log.e(TAG, reasonObj.toString())
                    LoadingDialog.close()
                }

            })
        } else {
            // The copy runs on a worker thread. A RuntimeException during it shows an import error
            // and closes the sheet.
            LoadingDialog.show(requireActivity())
            AppUtil.newThread {
                try {
                    val bean = myBgmList!![position];
                    // The temp file takes the bean's extension, so the copy keeps the source
                    // format.
                    val file = FileUtil.createTmpFile(bean.ext)
                    FileUtil.copyUri2File(bean.uri, file)
                    bean.path = file.path
                    AppUtil.run(this@BgmDialogFragment) {
                        LoadingDialog.close()
                        // The Callback is called only when a path was set.
                        if (bean.path.isNullOrEmpty()) {
                            Log.e(TAG, "onItemClick: ")
                        } else {
                            litener.seleced(bean)
                            dialog?.dismiss()
                        }
                    }
                } catch (e: RuntimeException) {
                    Log.e(TAG, e.message ?: "")
                    AppUtil.run(this@BgmDialogFragment) {
                        LoadingDialog.close()
                        if (isAdded) Tips.tip(requireActivity(), com.priratra.langlibs.R.string.lb_import_failed)
                        dialog?.dismiss()
                    }
                }
            }

        }
    }

    override fun onAudioPlayerStart() {
    }

    /**
     * Clears the highlighted row.
     */
    override fun onAudioPlayerStop() {
        updateAdapterplayPosition()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
        audioPlayer?.release()
    }


    /**
     * Stops any preview when the sheet leaves the screen and clears the highlight, which runs
     * before onDestroyView drops the binding.
     */
    override fun onStop() {
        super.onStop()
        if (audioPlayer!!.isPlaying()) {
            audioPlayer?.stop()

        }
        updateAdapterplayPosition()
    }

    /**
     * Implemented by the host, which gets a bean whose path points to a local file.
     */
    interface Callback {
        fun seleced(bgm: BgmBean)
    }
}
