package com.talsazo.hrd.ui.main.content.main.obvilin.list

import com.talsazo.hrd.data.model.response.success.obvilin.ObviLin
import com.google.gson.reflect.TypeToken

/**
 * Subclassing keeps the generic type, so Gson builds ObviLin elements rather than maps.
 */
class FilterTypeToken : TypeToken<Collection<ObviLin>>()
