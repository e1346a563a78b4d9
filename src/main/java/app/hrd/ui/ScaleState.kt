package app.hrd.ui

/**
 * Process-wide state shared by every caller. It is 0 until setBaseSize runs, so scaleSize returns
 * 0 before then.
 */
object ScaleState {
    /** The object itself, for callers that reach it as `ScaleState.instance`. */
    val instance get() = this

    private var baseSize: Int = 0

    fun getBaseSize(): Int = baseSize

    fun setBaseSize(size: Int) {
        baseSize = size
    }

    /**
     * Truncates toward zero: base 400 at 0.33 gives 132.
     */
    fun scaleSize(percent: Double): Int = (baseSize * percent).toInt()
}
