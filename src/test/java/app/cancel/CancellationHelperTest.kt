package app.cancel

import android.os.CancellationSignal
import androidx.core.os.OperationCanceledException
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CancellationHelperTest {
    @Test
    fun cancelReachesThePlatformSignalEvenOneMadeAfterwards() {
        val helper = CancellationHelper()
        val early = helper.cancellationSignal as CancellationSignal
        assertFalse(helper.isCanceled)
        helper.cancel()
        helper.cancel()
        assertTrue(helper.isCanceled)
        assertTrue(early.isCanceled)
        assertTrue((CancellationHelper().apply { cancel() }.cancellationSignal as CancellationSignal).isCanceled)
    }

    @Test(expected = OperationCanceledException::class)
    fun throwIfCanceledThrowsOnceCancelled() {
        val helper = CancellationHelper()
        helper.throwIfCanceled()
        helper.cancel()
        helper.throwIfCanceled()
    }
}
