/*
 * Gson type token for a collection of content providers, used by parseResults.
 */
package com.talsazo.hrd.ui.main.contentprovider.list

import com.talsazo.hrd.data.model.response.success.provider.ContentProvider
import com.google.gson.reflect.TypeToken

class ContentProviderTypeToken : TypeToken<Collection<ContentProvider?>?>()
