package com.talsazo.hrd.data.model.response.success.config

data class ConfigDict(
    val config_locale_list: ConfigDict.ConfigList = ConfigDict.ConfigList(),
    val config_menu_list: ConfigDict.ConfigMenuList = ConfigDict.ConfigMenuList()
) {
    data class ConfigList(
        val value: ArrayList<ConfigDict.ConfigList.Value>? = null
    ) {
        data class Value(
            val size: Int = 0
        )
    }

    class ConfigMenuList
}
