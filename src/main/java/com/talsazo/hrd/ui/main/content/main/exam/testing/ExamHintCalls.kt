package com.talsazo.hrd.ui.main.content.main.exam.testing

import app.milevik.adapter.PlayerController
import com.talsazo.hrd.data.model.response.success.exam.ExamSlot
import com.talsazo.hrd.data.model.response.success.exam.Section
import com.talsazo.hrd.util.ExamHintController

/*
 * The hint area calls TestingActivity makes, under the names ExamHintController gives them. An
 * answer description (review mode) is shown the way a hint is.
 */

private fun Section.Question.DescAnswer.asHint() = Section.Question.Hint(material, text, type)

internal fun ExamHintController.showDocument(hint: Section.Question.Hint?, click: () -> Unit) = showDocumentHint(hint, click)

internal fun ExamHintController.showDocument(answer: Section.Question.DescAnswer?, click: () -> Unit) =
    showDocumentHint(answer?.asHint(), click)

internal fun ExamHintController.showText(text: String) = showTextOnlyHint(text)

internal fun ExamHintController.showImage(hint: Section.Question.Hint?) = showImageHint(hint)

internal fun ExamHintController.showImage(answer: Section.Question.DescAnswer?) = showImageHint(answer?.asHint())

internal fun ExamHintController.showWeblink(hint: Section.Question.Hint?, click: () -> Unit) = showWeblinkHint(hint, click)

internal fun ExamHintController.showWeblink(answer: Section.Question.DescAnswer?, click: () -> Unit) =
    showWeblinkHint(answer?.asHint(), click)

/** Clears the hint area before the media slot is requested; [playMedia] fills it. */
internal fun ExamHintController.prepareMedia() = bindViews()

internal fun ExamHintController.playMedia(type: String, slot: ExamSlot, player: PlayerController, hint: Section.Question.Hint, showText: Boolean) =
    setupHintMaterial(type, slot, player, hint, showText)

internal fun ExamHintController.playMedia(type: String, slot: ExamSlot, player: PlayerController, answer: Section.Question.DescAnswer, showText: Boolean) =
    setupHintMaterial(type, slot, player, answer.asHint(), showText)
