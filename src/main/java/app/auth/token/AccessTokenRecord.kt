/*
 * Holds an access token string and an application id as a value that can be compared, hashed and
 * serialized. A null or empty token string is stored as null, so equality and hashing treat the
 * two alike. Java serialization writes a SerializationProxy in place of the record. Reading the
 * proxy back rebuilds the record through the primary constructor, so the empty-to-null rule is
 * applied again.
 */
package app.auth.token

import com.facebook.AccessToken
import com.facebook.FacebookSdk

import java.io.ObjectStreamException
import java.io.Serializable

class AccessTokenRecord(accessTokenString: String?, val applicationId: String) : Serializable {

    /**
     * Both "" and null become null here, so records built from either compare equal.
     */
    val accessTokenString = if (accessTokenString.isNullOrEmpty()) null else accessTokenString

    /**
     * The application id comes from the currently configured FacebookSdk, not from the token
     * object.
     */
    constructor (accessToken: AccessToken) : this(accessToken.token, FacebookSdk.getApplicationId())

    // Serialized through a proxy object instead of this class directly
    @Throws(ObjectStreamException::class)
    private fun writeReplace(): Any {
        return SerializationProxy(accessTokenString, applicationId)
    }

    override fun equals(other: Any?): Boolean {
        if (other !is AccessTokenRecord) {
            return false
        }

        return other.accessTokenString == accessTokenString
                && other.applicationId == applicationId
    }

    override fun hashCode(): Int {
        val hashCode = accessTokenString?.hashCode() ?: 0
        // A null token contributes 0, so the result is then just the application id's hash;
        // records that are equal by equals always get the same hash.
        return hashCode.xor(applicationId.hashCode())
    }

    class SerializationProxy(private val accessTokenString: String?, private val appId: String) : Serializable {

        @Throws(ObjectStreamException::class)
        private fun readResolve(): Any {
            return AccessTokenRecord(accessTokenString, appId)
        }

        companion object {
            private const val serialVersionUID = -2488473066578201069L
        }
    }

    companion object {
        private const val serialVersionUID = 1L
    }
}
