/*
 * Theme settings: colors, path heights and image lists, all held as raw values, with nothing
 * parsed here.
 */
package com.talsazo.hrd.data.model.response.base

/**
 * config defaults to a fresh Config, so it is non-null even when the object is built without
 * arguments.
 */
data class BaseThemeConfig(
    val config: BaseThemeConfig.Config = BaseThemeConfig.Config()
) {
    /**
     * Color fields are plain strings, empty by default, and heights are Ints that default to 0;
     * image strings may be null, while both image lists start empty. Nothing here converts the
     * color strings.
     */
    data class Config(
        val element_image_list: ArrayList<String> = ArrayList(),
        val end_point_image: String? = null,
        val point_box_background_end_color: String = "",
        val point_box_background_start_color: String = "",
        val point_box_text_color: String = "",
        val section_background_color: String = "",
        val section_box_background_end_color: String = "",
        val section_box_background_start_color: String = "",
        val section_box_text_color: String = "",
        val section_color: String = "",
        val sub_text_color: String = "",
        val tertiary_text_color: String = "",
        val text_color: String = "",
        val user_point_image: String? = null,
        val inner_pass_path_height: Int = 0,
        val pass_inner_path_color: String? = null,
        val pass_path_color: String = "",
        val pass_path_height: Int = 0,
        val path_color: String = "",
        val path_height: Int = 0,
        val start_point_image: String? = null,
        val background_image: String? = null,
        val main_color: String = "",
        val menu_border_color: String = "",
        val menu_background_color: String = "",
        val overview_background_color: String = "",
        val overview_menu_background_color: String = "",
        val section_list_button_background_color: String = "",
        val section_list_button_color: String = "",
        val section_list_button_inactive_color: String = "",
        val background_color: String = "",
        val section_image_list: ArrayList<String> = ArrayList()
    )
}
