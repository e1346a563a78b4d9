/*
 * Gives Gson the generic Collection<LearningHistory> type for parsing history arrays.
 */
package com.talsazo.hrd.ui.main.menu.mylibrary.history

import com.talsazo.hrd.data.model.response.success.learninghistory.LearningHistory
import com.google.gson.reflect.TypeToken

class LearningHistoryListTypeToken : TypeToken<Collection<LearningHistory>>()
