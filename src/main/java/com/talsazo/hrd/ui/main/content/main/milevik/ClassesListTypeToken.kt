/*
 * Carries the generic type Collection<Classes> so Gson can parse a JSON list of classes.
 */
package com.talsazo.hrd.ui.main.content.main.milevik

import com.talsazo.hrd.data.model.response.success.classes.Classes
import com.google.gson.reflect.TypeToken

class ClassesListTypeToken : TypeToken<Collection<Classes>>()
