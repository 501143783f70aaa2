/*
 * Named group of ModelTextItem entries; equality compares the whole list and the name.
 */
package com.priratra.audio2txt.data.bean

data class ModelTextBean(
    val items: List<ModelTextItem>, val name: String
)
