/*
 * Wraps callback-based login, synthesis, upload, download, job, order and FFmpeg calls in suspend
 * functions using suspendCoroutine, so callers can run them in sequence. The main path is
 * text2audioSave. It synthesizes speech through text2audio and downloads the result to the cache.
 * It then mixes in optional background music with FFmpeg, uploads the file, and either saves a new
 * job or updates an existing one. The preview functions synthesize sample sentences per voice and
 * cache them under voice-based file names. jobType is shared by saving and listing, so saved jobs
 * are the ones getJobList returns.
 */
package com.priratra.audio2txt.mgr

import android.net.Uri
import android.text.TextUtils
import android.util.Log
import androidx.fragment.app.FragmentActivity
import com.google.gson.Gson
import com.priratra.audio2txt.data.Tone
import com.priratra.audio2txt.data.bean.BgmBean
import com.priratra.audio2txt.data.bean.EmoBean
import com.priratra.audio2txt.data.bean.ToneBean
import com.priratra.audio2txt.untils.FileUtils
import com.priratra.globallibs.AppInfo
import com.priratra.globallibs.business.ApiTaskMgr
import com.priratra.globallibs.business.FileUploader
import com.priratra.globallibs.business.JobMgr
import com.priratra.globallibs.business.MainMgr
import com.priratra.globallibs.business.OrderMgr
import com.priratra.globallibs.constant.AppJobType
import com.priratra.globallibs.entity.JobItemEntity
import com.priratra.globallibs.entity.ListOrderEnity
import com.priratra.globallibs.file.FileUtil
import com.priratra.globallibs.listener.IExecListener
import com.priratra.globallibs.listener.IGetDataListener
import com.priratra.globallibs.listener.IUploadListener
import com.priratra.globallibs.misc.HelperFunc
import com.priratra.globallibs.misc.HttpUtil
import com.priratra.globallibs.ui.dialog.Tips
import com.priratra.langlibs.R
import io.microshow.rxffmpeg.RxFFmpegInvoke
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine
import org.json.JSONObject

object RequestMgr {
    private const val TAG = "RequestMgr2"
    private val jobMgr = JobMgr.getInstance()
    /**
     * A single-element list: jobType[0] is the type used when saving, and the whole list becomes
     * the filter array when listing.
     */
    private val jobType = intArrayOf(AppJobType.TXT2AUDIO).toList()
    /**
     * Suspends until MainMgr reports through onSuccess and returns the reported value.
     */
    suspend fun checkLogin(): Boolean {
        return suspendCoroutine { continuation ->
            MainMgr.getInstance().checkLogin(object : IExecListener<Boolean> {
                override fun onSuccess(obj: Boolean?) {
                    continuation.resume(obj as Boolean)
                }
            })
        }
    }
    /**
     * A jobId of -1 creates a new job; any other value updates that job and taskId. A bgm without
     * a local path is downloaded first.
     */
    suspend fun text2audioSave(
        voice: String,
        text: String,
        rate: Int,
        volume: Int,
        intonation: Int,
        bgm: BgmBean?,
        emo:String,
        jobId:Int = -1,
        taskId:Int = -1): Boolean {
        val audioUrlMap = HashMap<String, Any>()
        val params = HashMap<String, Any>()
        var bgmPath = bgm?.path
        // A bean with a null url becomes "", for which downPath returns "" without downloading;
        // mix then treats that as no music.
        if (bgmPath == null && bgm != null){
            bgmPath = downPath(bgm.url?:"","mp3")
        }
        var t = text
        if (emo.isNotEmpty()){
            // The emotion is applied by wrapping the text in SSML at full intensity. The text is
            // escaped for markup before it is inserted.
            t = "<speak><emotion category=\"${emo}\" intensity=\"1.0\">${TextUtils.htmlEncode(t)}</emotion></speak>"
        }
        // Only the new-job branch uses the title, which is the button label plus the local date
        // string of the current time.
        val title = AppInfo.appContext.getString(R.string.btn_text_to_speech) + "_"+ HelperFunc.getLocalDateStr(System.currentTimeMillis())
        val res = text2audio(voice, t, rate, volume, intonation)
        val audioData = res.optJSONObject("result") ?: return false
        val audioUrl = audioData.optString("audio_address").takeIf { it.isNotEmpty() } ?: return false
        // The synthesized audio is saved under a timestamp-named cache file.
        val audio = downPath(audioUrl,"mp3")
        val resultPath = mix(audio,bgmPath)
        val fileInfo = FileUtil.getFileInfo(resultPath)
        // Uploads the mixed file, or the plain speech when there was no music; the returned URL is
        // stored under "url".
        val url = uploadFile(fileInfo.fileUri)
        audioUrlMap["url"] = url
        // The unwrapped user text is stored, not the SSML sent for synthesis.
        params["text"] = text
        // A reply without a result or an audio address, and a failed save or update step, resolve to
        // false. Other failed steps (synthesis, download, mix, upload) resume with a
        // RuntimeException, so callers must catch it.
        return suspendCoroutine { continuation ->
            if(jobId == -1) {
                jobMgr.saveJob(title, jobType[0], audioUrlMap, params, object : IGetDataListener<Any?> {
                    override fun onSuccess(data: Any?) {
                        continuation.resume(true)
                    }

                    override fun onFailure(obj: Any?) {
                        continuation.resume(false)
                    }
                })
            }else{
                jobMgr.updateJobTask(jobId,taskId,audioUrlMap,params,object : IGetDataListener<Any?> {
                    override fun onSuccess(data: Any?) {
                        continuation.resume(true)
                    }

                    override fun onFailure(obj: Any?) {
                        continuation.resume(false)
                    }
                })
            }
        }
    }
    /**
     * Returns the input path unchanged for a null or empty music path, otherwise the temp output
     * path. Cancel or error resumes with a RuntimeException.
     */
    private suspend fun mix(mAudioPath:String,mAudioBgmPath:String?):String{
        if (mAudioBgmPath.isNullOrEmpty()){
            return mAudioPath
        }
        val outMusicFile = FileUtil.createTmpFile("mp3")
        // Background music at lower volume, looped endlessly and cut to the length of the speech
        val cmdStr = "ffmpeg -y -i $mAudioPath -i $mAudioBgmPath -filter_complex [1:a]volume=${0.3},aloop=loop=-1:size=2e+09[a1];[0:a][a1]amix=inputs=2:duration=first ${outMusicFile.path}"
        // Splitting on single spaces yields the argument array. The filter graph contains no
        // spaces, so it stays one argument.
        val cmd = cmdStr.split(" ").toTypedArray()
        // Exactly one of onFinish, onCancel or onError resumes the coroutine; progress reports are
        // ignored.
        return suspendCoroutine {  continuation ->
            RxFFmpegInvoke.getInstance().runCommandAsync(cmd, object : RxFFmpegInvoke.IFFmpegListener {
                override fun onFinish() {
                    continuation.resume(outMusicFile.path)
                }
                override fun onProgress(progress: Int, progressTime: Long) {
                }
                override fun onCancel() {
                    continuation.resumeWithException(RuntimeException("混音取消"))
                }
                override fun onError(message: String?) {
                    continuation.resumeWithException(RuntimeException("混音失败 Msg:"+message))
                }
            })
        }
    }
    /**
     * Sends voice, text, rate, volume and pitch as JSON and returns the raw reply. A null reply
     * and a failure both resume with the same RuntimeException.
     */
    private suspend fun text2audio(voice: String, text: String, speechRate: Int, volume: Int, pitchRate: Int): JSONObject{
        val reqJson = JSONObject()
        reqJson.put("voice", voice)
        reqJson.put("text", text)
        reqJson.put("speech_rate", speechRate)
        reqJson.put("volume", volume)
        reqJson.put("pitch_rate", pitchRate)
        return suspendCoroutine { continuation ->
            ApiTaskMgr.getInstance().text2audio(reqJson, object : IGetDataListener<JSONObject?> {
                override fun onSuccess(data: JSONObject?) {
                    if (data == null){
                        continuation.resumeWithException(RuntimeException("文字转语音失败"))
                        return
                    }
                    continuation.resume(data)
                }

                override fun onFailure(obj: Any?) {
                    continuation.resumeWithException(RuntimeException("文字转语音失败"))
                }
            })
        }
    }
    /**
     * Resolves to the uploaded URL. An empty or null URL counts as failure, and the failure branch
     * also logs the uri.
     */
    private suspend fun uploadFile(uri: Uri):String{
        return suspendCoroutine { continuation ->
            FileUploader.getInstance().uploadFile(uri, object : IUploadListener {
                override fun onSuccess(url: String?) {
                    if (url.isNullOrEmpty()) {
                        continuation.resumeWithException(RuntimeException("上传文件失败"))
                        return
                    }
                    continuation.resume(url)
                }

                override fun onFailure(obj: Any?) {
                    Log.d(TAG, "onFailure: $uri")
                    continuation.resumeWithException(RuntimeException("上传文件失败"))
                }
            })
        }
    }

    /**
     * Writes the text to a txt file through FileUtils and uploads that file.
     */
    private suspend fun uploadText(text: String):String{
        val txt = FileUtils.text2txt(text)
        val uri = Uri.fromFile(txt)
        return uploadFile(uri)
    }
    /**
     * The cache file is named by title when one is given, else by timestamp. For example, title
     * "v1_sad" with ext "mp3" gives cache name "v1_sad.mp3", so a repeated title reuses the same
     * path. On success it resumes with the path it chose, ignoring the value the downloader
     * reports.
     */
    private suspend fun downPath(url:String,ext:String,title:String? = null):String{
        if (url.isEmpty()){
            return ""
        }
        val path = if (title.isNullOrEmpty()) getCachePath(ext) else getCachePath(title,ext)
        return suspendCoroutine{ continuation->
            HttpUtil.downloadFile(url, path, false,object : IGetDataListener<String?>{
                override fun onSuccess(p: String?) {
                    continuation.resume(path)
                }

                override fun onFailure(obj: Any?) {
                    continuation.resumeWithException(RuntimeException("下载文件失败"))
                }
            })
        }
    }
    /**
     * Unlike downPath, it lets HttpUtil pick the file from title and ext and converts the path
     * HttpUtil reports to a Uri. A failure shows a system error tip and yields null instead of
     * throwing.
     */
    suspend fun downUri(url:String,ext:String,title:String? = null):Uri?{
        return suspendCoroutine { continuation ->
            HttpUtil.downloadFile(url, title,ext,object : IGetDataListener<String?> {
                override fun onSuccess(data: String?) {
                    if (data == null){
                        continuation.resume(null)
                        return
                    }
                    continuation.resume(FileUtil.path2Uri(data))
                }

                override fun onFailure(obj: Any?) {
                    Tips.tipSysErr(obj)
                    continuation.resume(null)
                }
            })
        }
    }
    /**
     * Returns true on success. On failure it shows the error on the given activity and returns
     * false.
     */
    suspend fun delJob(context: FragmentActivity, id: String):Boolean{
        return suspendCoroutine { continuation ->
            jobMgr.delJobItem(id, object : IGetDataListener<Any?> {
                override fun onSuccess(obj: Any?) {
                    continuation.resume(true)
                }

                override fun onFailure(obj: Any?) {
                    Tips.tipSysErr(context, obj)
                    continuation.resume(false)
                }
            })
        }
    }
    /**
     * Requests page 1 with size 1000, filtered by jobType. It returns null after a tip on failure;
     * a successful reply may also be null.
     */
    suspend fun getJobList(context: FragmentActivity): List<JobItemEntity>? {
        return suspendCoroutine { continuation ->
            jobMgr.getJobList(1000, 1, jobType.toIntArray(), object : IGetDataListener<List<JobItemEntity>?> {
                override fun onSuccess(data: List<JobItemEntity>?) {
                    continuation.resume(data)
                }

                override fun onFailure(obj: Any?) {
                    Tips.tipSysErr(context, obj)
                    continuation.resume(null)
                }
            })
        }
    }
    /**
     * Callback-based rather than suspending. The order data's string form is parsed with Gson. The
     * result is true as soon as one order's skuid is neither "186" nor "111". For example, skuids
     * ["111","186"] give false, while ["111","200"] give true at the second entry. Null data or an
     * empty list gives false.
     */
    fun hasOrder(listener: IGetDataListener<Boolean>) {
        return OrderMgr.getInstance().getCListOrder(object : IGetDataListener<Any?> {
            override fun onSuccess(data: Any?) {
                if (data == null) {
                    listener.onSuccess(false)
                    return
                }
                val da = Gson().fromJson(data.toString(), ListOrderEnity.DataDTO::class.java)
                var isVIP = false
                for (dto in da.list) {
                    if ("186" != dto.skuid && "111" != dto.skuid) {
                        isVIP = true
                        break
                    }
                }
                listener.onSuccess(isVIP)
            }

            override fun onFailure(obj: Any?) {
                listener.onFailure(obj)
            }
        })
    }
    /**
     * The cache name is the voice, or voice_emo when an emotion is given. For example, voice "a"
     * with emo "b" is cached as "a_b.mp3". Preview synthesis uses rate 0, volume 50 and pitch 0.
     * It returns "" when the reply has no result object; synthesis and download failures propagate
     * as exceptions.
     */
    suspend fun getPreview(voice:String,text:String,emo:String = ""):String{
        var t = text
        var id = voice
        if (emo.isNotEmpty()){
            id = "${voice}_$emo"
            t = "<speak><emotion category=\"${emo}\" intensity=\"1.0\">${TextUtils.htmlEncode(t)}</emotion></speak>"
        }
        val res = text2audio(voice, t, 0, 50, 0)
        val audio = res.optJSONObject("result") ?: return ""
        val audioUrl = audio.optString("audio_address") ?: return ""
        return downPath(audioUrl,"mp3",id)
    }
    /**
     * Falls back to a fixed Chinese welcome sentence when text is null or empty. Each voice is
     * synthesized one after another, and the returned paths are discarded because the files stay
     * in the cache.
     */
    suspend fun previews(list: List<ToneBean>,text: String? = null){
        val text1 = if (text.isNullOrEmpty()) "欢迎使用百灵配音软件" else text
        list.forEach {
            getPreview(it.voice,text1)
        }
    }
    /**
     * Map keys are voices. Each EmoBean's emo produces its own voice_emo cache file.
     */
    suspend fun previewsEmo(map: Map<String,List<EmoBean>>,text: String? = null){
        val text1 = if (text.isNullOrEmpty()) "欢迎使用百灵配音软件" else text
        map.forEach { (voice, list) ->
            list.forEach {
                getPreview(voice,text1,it.emo)
            }
        }
    }
    /**
     * Names the file by the current millisecond timestamp; the overload below uses the given name
     * instead.
     */
    fun getCachePath(ext: String):String{
        return FileUtil.getCachePath("${System.currentTimeMillis()}.${ext}")
    }
    fun getCachePath(name:String,ext: String):String{
        return FileUtil.getCachePath("${name}.${ext}")
    }
    suspend fun previewsAll(){
        val ms = "Maligayang pagdating sa feature ng text-to-speech"
        val mx = "Selamat datang ke ciri teks-ke-suara"
        val pt = "Selamat datang ke fitur teks-ke-suara"
        val jp = "テキスト読み上げ機能へようこそ"
        val vn = "Chào mừng bạn đến với tính năng chuyển văn bản thành giọng nói"
        val ko = "텍스트 음성 변환 기능을 환영합니다"
        val es = "Bienvenido a la función de texto a voz"
        val ita = "Benvenuti alla funzione di text-to-speech"
        val en = "Welcome to the text-to-speech feature"
        val cn = "欢迎使用 文字转语音功能"

        // Each category pair is matched by name to pick its sample text. A category not listed in
        // the when produces no previews.
        Tone.toneCategory.forEach {
            when (it.first) {
                "英语" -> {
                    previews(it.second,en)
                }
                "多感情" -> {
                    // This category gets plain previews for its own voices plus emotion previews
                    // for every voice in Tone.emoCategory.
                    previews(it.second,cn)
                    previewsEmo(Tone.emoCategory,cn)
                }
                "多语言" -> {
                    for ((index, i) in (it.second).withIndex()){
                        // The first voice is skipped, the others get a text in their own language
                        if (index==0){
                            continue
                        }
                        val text: String
                        // Indexes 5 and 6 share the Japanese text, and any index above 9 is
                        // skipped like index 0.
                        when(index){
                            1->text = ita
                            2->text = es
                            3->text = ko
                            4->text = vn
                            5,6->text = jp
                            7->text = pt
                            8->text = mx
                            9->text = ms
                            else->continue
                        }
                        getPreview(i.voice,text)
                    }
                }
                "客服", "文学", "方言", "直播", "童声", "通用", "超高清" -> {
                    previews(it.second,cn)
                }
            }
        }

    }
}
