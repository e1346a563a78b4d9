/*
 * Checks that reshaping a 2x3 tensor to 2x4 keeps its six values in flat order and fills the two
 * new slots with zero, and that an empty shape is refused.
 */
package tensor

import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Test

class TensorTest {
    @Test
    fun reshapeKeepsValuesInFlatOrderAndZeroFillsGrowth() {
        val t = Tensor(intArrayOf(2, 3))
        for (i in t.data.indices) t.data[i] = i + 1f
        t.reshape(intArrayOf(2, 4))
        assertEquals(2, t.rank)
        assertArrayEquals(floatArrayOf(1f, 2f, 3f, 4f, 5f, 6f, 0f, 0f), t.data, 0f)
    }

    @Test(expected = UnsupportedOperationException::class)
    fun emptyShapeIsRefused() {
        Tensor(IntArray(0))
    }
}
