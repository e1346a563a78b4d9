package tensor

import kotlin.math.min

class Tensor(shape: IntArray) {
    /**
     * Dimensions of the Tensor.
     */
    private var shape: IntArray = shape
    /**
     * Product of all dims, e.g. [2, 3, 4] gives 24.
     */
    private var size: Int = SizeCalculator.computeSize(shape)

    /**
     * Data buffer of the Tensor.
     */
    var data: FloatArray = FloatArray(size)
        private set

    /**
     * @return Number of dimensions.
     */
    val rank: Int
        get() = shape.size

    /**
     * Gets the dimension size at the given index.
     */
    fun getDim(index: Int): Int {
        return shape[index]
    }

    /**
     * Resize the shape of the Tensor. The size of the internal data buffer will also be changed
     * accordingly.
     */
    fun reshape(shape: IntArray) {
        this.shape = shape
        val newSize = SizeCalculator.computeSize(shape)
        val newBuffer = FloatArray(newSize)
        // Keeps the first min(old, new) values in flat order; any extra slots are 0. Growing 6 to
        // 8 leaves the last two at 0.
        System.arraycopy(data, 0, newBuffer, 0, min(size, newSize))
        data = newBuffer
        size = newSize
    }

    companion object SizeCalculator {
        /**
         * Calculates number of elements given the shape. Shape must be non-empty.
         */
        private fun computeSize(shape: IntArray): Int {
            if (shape.isEmpty()) {
                throw UnsupportedOperationException("Empty array can't be reduced.")
            }
            // An empty shape throws. Any zero dim gives size 0. Int overflow wraps without an
            // error.
            var ret = shape[0]
            for (i in 1..shape.lastIndex) {
                ret *= shape[i]
            }
            return ret
        }
    }
}
