/*
 * Immutable record pairing a name with an emo string; preview defaults to -1.
 */
package com.priratra.audio2txt.data.bean

data class EmoBean(
    val name: String, val emo: String, val preview: Int = -1
)
