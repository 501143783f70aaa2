/*
 * Immutable value holding one content string and its title; equality compares both.
 */
package com.priratra.audio2txt.data.bean

data class ModelTextItem(val content: String, val title: String)
