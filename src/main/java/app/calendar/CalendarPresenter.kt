/*
 * Loads calendar events for one day or one month, for either all events or the user's own ("my")
 * events, and passes the results to the attached CalendarView. Each load method starts a
 * DataManager request on the IO scheduler, delivers the result on the main thread and registers
 * the subscription with addDisposable. Each response handler then routes by HTTP status: a code in
 * ServiceResult.success sends the body to the view, a code in ServiceResult.error sends the code
 * to showMessageRes, and any other code shows nothing. The two day loads show and hide the loading
 * state; the two month loads do not.
 */
package app.calendar

import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.calendar.CalendarEvent
import com.talsazo.hrd.data.model.response.success.calendar.CalendarMonth
import com.talsazo.hrd.data.remote.ServiceResult
import com.talsazo.hrd.ui.base.mvp.BasePresenter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import retrofit2.Response
import java.text.ParseException

class CalendarPresenter(private val dataManager: DataManager): BasePresenter<CalendarView>() {

    fun showEmptyState() {
        view?.showEmptyState()
    }

    fun showContent() {
        view?.showContent()
    }

    /**
     * Despite its name, this only asks the view to set up its calendar; it does not call the
     * view's showLoading.
     */
    fun showLoading() {
        view?.setupCalendarView()
    }

    /**
     * Hands the presenter's DataManager to the view, which needs it for holders such as the day
     * adapter's.
     */
    fun attachDataManager() {
        view?.setDataManager(dataManager)
    }

    override fun attachView(mvpView: CalendarView) {
        super.attachView(mvpView)
    }

    fun loadAllDayCalendar(year: Int, month: Int, day: Int) {
        // Loading is shown before checkViewAttached runs, through a null-safe call, so it is
        // skipped if no view is attached.
        view?.showLoading()
        checkViewAttached()
        addDisposable(dataManager.callCalendarAllDay(
                year, month, day
        ).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        { response -> onAllDayResponse(response)},
                        { error -> onAllDayError(error) }
                )
        )
    }

    private fun onAllDayResponse(response: Response<List<CalendarEvent>>) {
        view?.hideLoading()
        // The body is force-unwrapped, so a success code with an empty body throws a
        // NullPointerException in this handler.
        if (response.code() in ServiceResult.success) {
            view?.showDayEvents(response.body()!!)
        }else if (response.code() in ServiceResult.error) {
            // The HTTP status code itself is passed as the message argument.
            view?.showMessageRes(response.code())
        }
    }

    /**
     * Network or parsing failures end here; hiding the loading state first keeps the spinner from
     * staying up after a failure.
     */
    private fun onAllDayError(error: Throwable) {
        view?.hideLoading()
        view?.showError(error)
    }

    /**
     * Unlike the day loads, this never shows or hides loading, so month results replace the
     * calendar markers without a progress state.
     */
    fun loadAllMonthCalendar(year: Int, month: Int) {
        checkViewAttached()
        addDisposable(dataManager.callCalendarAllMonth(
                year, month
        ).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        {response -> onAllMonthResponse(response)},
                        { error -> onAllMonthError(error) }
                )
        )
    }

    @Throws(ParseException::class)
    private fun onAllMonthResponse(response: Response<List<CalendarMonth>>) {
        if (response.code() in ServiceResult.success) {
            view?.showMonthEvents(response.body()!!)
        }else if (response.code() in ServiceResult.error) {
            view?.showMessageRes(response.code())
        }
    }

    private fun onAllMonthError(error: Throwable) {
        view?.showError(error)
    }

    /**
     * Same flow as loadAllDayCalendar, but it fetches only the user's own events through
     * callCalendarMyDay.
     */
    fun loadMyDayCalendar(year: Int, month: Int, day: Int) {
        view?.showLoading()
        checkViewAttached()
        addDisposable(dataManager.callCalendarMyDay(
                year, month, day
        ).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        { response -> onMyDayResponse(response) },
                        { error -> onMyDayError(error) }
                )
        )
    }

    private fun onMyDayResponse(response: Response<List<CalendarEvent>>) {
        view?.hideLoading()
        if (response.code() in ServiceResult.success) {
            view?.showDayEvents(response.body()!!)
        }else if (response.code() in ServiceResult.error) {
            view?.showMessageRes(response.code())
        }
    }

    private fun onMyDayError(error: Throwable) {
        view?.hideLoading()
        view?.showError(error)
    }

    /**
     * Same flow as loadAllMonthCalendar, using callCalendarMyMonth.
     */
    fun loadMyMonthCalendar(year: Int, month: Int) {
        checkViewAttached()
        addDisposable(dataManager.callCalendarMyMonth(
                year, month
        ).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        {response -> onMyMonthResponse(response)},
                        { error -> onMyMonthError(error) }
                )
        )
    }

    @Throws(ParseException::class)
    private fun onMyMonthResponse(response: Response<List<CalendarMonth>>) {
        if (response.code() in ServiceResult.success) {
            view?.showMonthEvents(response.body()!!)
        }else if (response.code() in ServiceResult.error) {
            view?.showMessageRes(response.code())
        }
    }

    private fun onMyMonthError(error: Throwable) {
        view?.showError(error)
    }

}
