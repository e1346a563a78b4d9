package crashreport

import com.facebook.h_2
import com.facebook.internal.e_2

/**
 * Class to set up crash reporting.
 */
object CrashReportSetup {
    /**
     * Enables crash reporting.
     */
    @JvmStatic
    fun enableCrashReporting() {
        // When h_2.i() is false, none of the three callbacks are passed to e_2.a.
        if (!h_2.i()) {
            return
        }

        // Each callback goes to e_2.a with its own e_2.b_2 value and acts only when it receives
        // enabled as true.
        e_2.a(
            e_2.b_2.CrashReport,
            FensaTixCallback
        )

        e_2.a(
            e_2.b_2.ErrorReport,
            ErrorReportCallback
        )

        e_2.a(
            e_2.b_2.AnrReport,
            AnrReportCallback
        )
    }

    private val FensaTixCallback = object : e_2.a_2 {
        override fun a(enabled: Boolean) {
            if (enabled) {
                fd.a_2.d.a()

                // setup for FensaTix
                if (e_2.g(e_2.b_2.FensaTix)) {
                    // These two calls run only when e_2.g reports FensaTix. ThreadCheck is
                    // tested on its own below.
                    dd.a_2.a()
                    gd.a_2.a()
                }

                // setup for ThreadCheck
                if (e_2.g(e_2.b_2.ThreadCheck)) {
                    id.a_2.a()
                }
            }
        }
    }

    private val ErrorReportCallback = object : e_2.a_2 {
        override fun a(enabled: Boolean) {
            if (enabled) {
                hd.b_2.a()
            }
        }
    }

    private val AnrReportCallback = object : e_2.a_2 {
        override fun a(enabled: Boolean) {
            if (enabled) {
                ed.b_2.a()
            }
        }
    }
}
