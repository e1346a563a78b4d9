package crashreport

import app.anr.AnrReportSender
import app.errorreport.ErrorReportManager
import app.fensatix.CrashShieldHandler
import com.facebook.FacebookSdk
import com.facebook.internal.FeatureManager
import com.facebook.internal.instrument.ExceptionAnalyzer
import com.facebook.internal.instrument.threadcheck.ThreadCheckHandler
import crashreport2.CrashHandler

/**
 * Class to set up crash reporting.
 */
object CrashReportSetup {
    /**
     * Enables crash reporting.
     */
    @JvmStatic
    fun enableCrashReporting() {
        // When automatic event logging is off, none of the three callbacks are registered.
        if (!FacebookSdk.getAutoLogAppEventsEnabled()) {
            return
        }

        // Each callback is registered for its own feature and acts only when it receives enabled as
        // true.
        FeatureManager.checkFeature(
            FeatureManager.Feature.CrashReport,
            CrashShieldCallback
        )

        FeatureManager.checkFeature(
            FeatureManager.Feature.ErrorReport,
            ErrorReportCallback
        )

        FeatureManager.checkFeature(
            FeatureManager.Feature.AnrReport,
            AnrReportCallback
        )
    }

    private val CrashShieldCallback = object : FeatureManager.Callback {
        override fun onCompleted(enabled: Boolean) {
            if (enabled) {
                CrashHandler.enable()

                // setup for CrashShield
                if (FeatureManager.isEnabled(FeatureManager.Feature.CrashShield)) {
                    // These two calls run only when the crash shield feature is on. ThreadCheck
                    // is tested on its own below.
                    ExceptionAnalyzer.enable()
                    CrashShieldHandler.enable()
                }

                // setup for ThreadCheck
                if (FeatureManager.isEnabled(FeatureManager.Feature.ThreadCheck)) {
                    ThreadCheckHandler.enable()
                }
            }
        }
    }

    private val ErrorReportCallback = object : FeatureManager.Callback {
        override fun onCompleted(enabled: Boolean) {
            if (enabled) {
                ErrorReportManager.sendReportsIfEnabled()
            }
        }
    }

    private val AnrReportCallback = object : FeatureManager.Callback {
        override fun onCompleted(enabled: Boolean) {
            if (enabled) {
                AnrReportSender.sendOnce()
            }
        }
    }
}
