/*
 * Gives Gson the generic collection type used to parse ClassesProgram entries.
 */
package com.talsazo.hrd.ui.main.content.main.milevik.detail.type

import com.talsazo.hrd.data.model.response.success.classes.ClassesProgram
import com.google.gson.reflect.TypeToken

class ClassesProgramListTypeToken : TypeToken<Collection<ClassesProgram?>>()
