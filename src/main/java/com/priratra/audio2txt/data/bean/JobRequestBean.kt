package com.priratra.audio2txt.data.bean

/**
 * Job-list request. title is the search keyword; null asks for the unfiltered list.
 */
data class JobRequestBean(
    val title: String? = null
)
