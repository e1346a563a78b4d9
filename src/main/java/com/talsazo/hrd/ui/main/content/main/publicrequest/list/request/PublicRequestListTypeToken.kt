/*
 * Carries the generic element type that Gson needs to parse the request list.
 */
package com.talsazo.hrd.ui.main.content.main.publicrequest.list.request

import com.talsazo.hrd.data.model.response.success.publicrequest.PublicRequest
import com.google.gson.reflect.TypeToken

class PublicRequestListTypeToken : TypeToken<Collection<PublicRequest?>>()
