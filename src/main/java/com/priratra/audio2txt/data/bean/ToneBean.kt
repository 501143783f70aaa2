package com.priratra.audio2txt.data.bean

import com.priratra.audio2txt.R

/**
 * 角色声音的bean
 * */
data class ToneBean(
    var name: String,
    var voice: String,
    var description: Int,
    var icon: Int,
    var audio: Int = R.raw.abby,
    var type: Int = -1,
)
