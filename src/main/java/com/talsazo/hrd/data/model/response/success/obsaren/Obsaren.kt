/*
 * An item with a download period, an approval flag and a thumbnail; content_period_download
 * defaults to an inactive period with type_expire 0 when absent.
 */
package com.talsazo.hrd.data.model.response.success.obsaren

data class Obsaren(
    val content_period_download: Obsaren.ContentPeriodDownload = Obsaren.ContentPeriodDownload(),
    val desc: String? = null,
    val is_approve: Boolean = false,
    val name: String? = null,
    val url_thumbnail: String = "",
    val download_duration: Int? = null
) {
    data class ContentPeriodDownload(
        val datetime_end: String? = null,
        val type_expire: Int = 0,
        val datetime_start: String? = null,
        val is_active: Boolean = false
    )
}
