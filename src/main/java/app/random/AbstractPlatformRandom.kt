package app.random

/**
 * An AbstractRandom that draws from the java.util.Random a subclass supplies.
 */
internal abstract class AbstractPlatformRandom : AbstractRandom() {

    abstract fun getImpl(): java.util.Random

    override fun nextBits(bitCount: Int): Int = takeUpperBits(getImpl().nextInt(), bitCount)

    override fun nextInt(): Int = getImpl().nextInt()
}
