/*
 * Polls the system every 500 ms for this app's processes marked as not responding, and turns each
 * new main-thread stack it finds into a crash report. start schedules the single AnrCheckTask on a
 * one-thread scheduler with no initial delay. Each run gets the ActivityManager from the Facebook
 * SDK's application context and passes it to checkProcessErrors. That method compares the
 * main-thread stack with lastMessage, the only state kept between runs, so the same stack is not
 * reported twice in a row.
 */
package app.anr

import android.app.ActivityManager
import android.content.Context
import android.os.Looper
import android.os.Process
import crashreport.CrashReport
import crashreport.CrashReportUtils
import app.fensatix.CrashShieldHandler
import com.facebook.FacebookSdk
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.TimeUnit

/**
 * Detect ANRs.
 */
object AnrDetector {
    /**
     * Uid of the current process, used to keep only this app's entries from the system-wide error
     * list.
     */
    private val myUid = Process.myUid()
    /**
     * A single thread means scheduled runs never overlap one another.
     */
    private val scheduler: ScheduledExecutorService = Executors.newSingleThreadScheduledExecutor()

    private class AnrCheckTask : Runnable {
        override fun run() {
            if (CrashShieldHandler.isIgnored(this)) return
            try{
                if (CrashShieldHandler.isIgnored(this)) return
                // Exceptions from the lookup or the check are dropped silently; only Throwables
                // that are not Exceptions reach reportCrash.
                try {
                    val am = FacebookSdk.getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
                    checkProcessErrors(am)
                } catch (e: Exception) {
                    // Ignore
                } catch (t: Throwable) {
                    CrashShieldHandler.reportCrash(t, this)
                }
            } catch (t: Throwable) {
                CrashShieldHandler.reportCrash(t, this)
            }
        }
        companion object {
            val instance = AnrCheckTask()
        }
    }

    private val checkTask = AnrCheckTask.instance
    /**
     * Last reported main-thread stack; an identical stack is skipped until a different one has
     * been reported.
     */
    private var lastMessage = ""

    /** Try to get android ANRs from ActivityManager.processesInErrorState.  */
    @JvmStatic
    fun checkProcessErrors(am: ActivityManager?) {
        if (CrashShieldHandler.isIgnored(this.javaClass)) return
        try {
            // A null ActivityManager also yields null here, so the loop is skipped.
            var errors = am?.processesInErrorState
            if (errors != null) {
                for (info in errors) {
                    // Only NOT_RESPONDING entries with this uid count; crash entries and other
                    // apps' entries are ignored.
                    if (info.condition == ActivityManager.ProcessErrorStateInfo.NOT_RESPONDING &&
                            info.uid == myUid) {
                        // The stack is taken when the poll runs, not when the system flagged the
                        // process.
                        val thread = Looper.getMainLooper().thread
                        val msg = CrashReportUtils.getThreadStack(thread)
                        if (msg != lastMessage &&
                                CrashReportUtils.isInterestingThread(thread)
                        ) {
                            // Stored before sending, so a failing send still counts as reported
                            // and is not retried on the next poll.
                            lastMessage = msg
                            CrashReport.Builder.create(info.shortMsg, msg).send()
                        }
                    }
                }
            }
        } catch (t: Throwable) {
            CrashShieldHandler.reportCrash(t, this.javaClass)
        }
    }

    /** Start scanning for the ANRs.  */
    @JvmStatic
    fun start() {
        if (CrashShieldHandler.isIgnored(this.javaClass)) return
        try {
            // AnrReportSender.sendOnce calls this at most once per process, guarded by its sent
            // flag.
            scheduler.scheduleAtFixedRate(checkTask, 0, 500L, TimeUnit.MILLISECONDS)
        } catch (t: Throwable) {
            CrashShieldHandler.reportCrash(t, this.javaClass)
        }
    }

}
