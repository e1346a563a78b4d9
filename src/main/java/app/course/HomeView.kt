/*
 * Declares the callbacks a presenter can call on this MvpView: a course or its detail, messages,
 * sync progress, counts, messenger data, an empty state, theming and a course progress dialog.
 */
package app.course

import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.course.Course
import com.talsazo.hrd.data.model.response.success.messenger.Messenger
import com.talsazo.hrd.data.model.response.success.syncprogress.SyncProgress
import com.talsazo.hrd.ui.base.mvp.MvpView

interface HomeView : MvpView {

    fun showCourse(course: Course)

    fun showMessage(message: String)

    fun showSyncProgress(syncProgress: SyncProgress)

    fun showCourseDetail(course: Course)

    fun applyTheme(dataManager: DataManager)

    fun createCourseProgressDialog()

    fun hideCourseProgressDialog()

    fun showEmpty()

    /**
     * Both ids are plain Ints, so swapping contentId and transactionId at a call site still
     * compiles.
     */
    fun showCount(contentId: Int, transactionId: Int)

    fun showMessenger(messenger: Messenger)
}
