package com.talsazo.hrd.ui.main.content.main.exam.testing

/*
 * The view calls ExamTestingPresenter makes under other names than ExamTestingView declares them:
 * each forwards to the view member that does that job.
 */

/** A refused request: its HTTP code as the message. */
internal fun ExamTestingView.showHttpError(code: Int) = showMessageRes(code)

internal fun ExamTestingView.onError(error: Throwable) = showError(error)

/** A request of the running exam starts: the loading state until its answer hides it. */
internal fun ExamTestingView.disposeAll() = showLoading()

/** The exam start or an answer sheet has arrived: the progress dialog goes away. */
internal fun ExamTestingView.hideProgress() = hideContent()

/** The server checked the section's answers (code, target section id, skipped questions). */
internal fun ExamTestingView.onExamChecked(code: Int, sectionId: Int, skipped: HashMap<String, ArrayList<String>>) =
    showFilteredList(code, sectionId, skipped)

/** The exam is finished on the server. */
internal fun ExamTestingView.onExamFinished() = showMessage()

internal fun ExamTestingView.showExamSlot(slot: com.talsazo.hrd.data.model.response.success.exam.ExamSlot, materialType: String) =
    showSlotDetail(slot, materialType)

/** Drops the running requests (a refused exam start ends its chain). */
internal fun ExamTestingPresenter.dispose() = disposeAll()
