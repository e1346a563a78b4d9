/*
 * Gives Gson the generic type it needs to parse JSON into nullable Profile entries.
 */
package app.course2

import com.talsazo.hrd.data.model.response.success.account.Profile
import com.google.gson.reflect.TypeToken

class ProfileListType : TypeToken<Collection<Profile?>?>()
