package app.solvofen

import com.talsazo.hrd.data.model.response.success.solvofen.SolvoFen
import com.google.gson.reflect.TypeToken

/**
 * Captures SolvoFen as a Gson Type for fromJson.
 */
class ItemHolderTypeToken : TypeToken<SolvoFen>()
