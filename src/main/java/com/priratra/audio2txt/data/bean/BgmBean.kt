package com.priratra.audio2txt.data.bean

import android.net.Uri

/**
 * bgm的信息
 * */
data class BgmBean(
    var name: String,
    var duration: Long,
    var ext: String,
    var url: String? = null,
    var uri: Uri? = null,
    var path: String? = null,
)
