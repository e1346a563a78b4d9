/*
 * Hands IReceiverService.Stub.asInterface a local Binder that plays the remote side. The Binder
 * checks the interface token, reads a presence flag and then the Bundle, and replies with no
 * exception and the Bundle's size, or -1 when none was sent.
 */
package app.receiver

import android.os.Binder
import android.os.Bundle
import android.os.Parcel
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class IReceiverServiceTest {
    @Test
    fun proxyMarshalsTheBundleAndReadsTheCountBack() {
        val remote = object : Binder() {
            override fun onTransact(code: Int, data: Parcel, reply: Parcel?, flags: Int): Boolean {
                data.enforceInterface("com.facebook.ppml.receiver.IReceiverService")
                // A non-zero int means a Bundle follows, and 0 means null, which getCount(null)
                // must send so that the reply is -1.
                val bundle = if (data.readInt() != 0) Bundle.CREATOR.createFromParcel(data) else null
                reply!!.writeNoException()
                reply.writeInt(bundle?.size() ?: -1)
                return true
            }
        }
        val service = IReceiverService.Stub.asInterface(remote)
        // The Bundle holds the two keys a and b, so the reply is 2.
        assertEquals(2, service.getCount(Bundle().apply { putInt("a", 1); putString("b", "x") }))
        assertEquals(-1, service.getCount(null))
    }
}
