/*
 * Declares the callbacks through which live chat results reach the screen: single and batched
 * messages, reactions, questions with their answers, counts, status and progress, along with
 * receiving the DataManager.
 */
package com.talsazo.hrd.ui.main.content.main.live.livechat

import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.live.Answer
import com.talsazo.hrd.data.model.response.success.live.LastMessenger
import com.talsazo.hrd.data.model.response.success.live.Question
import com.talsazo.hrd.data.model.response.success.live.Reaction
import com.talsazo.hrd.data.model.response.success.live.ReactionList
import com.talsazo.hrd.data.model.response.success.messenger.NewMessage
import com.talsazo.hrd.ui.base.mvp.MvpView

interface LiveChatView : MvpView {
    fun appendMessage(newMessage: NewMessage)

    fun showReactionList(reactionList: List<Reaction>)

    fun clearInput()

    /**
     * showOption may be null, and it is delivered together with the whole message batch.
     */
    fun showMessages(mMessage: ArrayList<NewMessage>, showOption: Int?)

    /**
     * Passes the view a LiveChatPresenter.WebSocketListener instance rather than plain data.
     */
    fun showReaction(liveChatPresenter: LiveChatPresenter.WebSocketListener)

    fun showStatus(status: Int)

    fun hideLoading15()

    fun showCount(count: Int)

    fun showQuestions(mQuestionList: ArrayList<Question>)

    fun showReactions(reactions: ArrayList<ReactionList>)

    /**
     * The answer list may be null, and it arrives together with the question it belongs to.
     */
    fun showAnswers(selectedQuestion: Question, mAnswerList: ArrayList<Answer>?, defaultAnswerOfSelectedQuestion: Boolean)

    fun showLastMessenger(lastMessenger: LastMessenger)

    /**
     * progress may be null, and the isNoContent flag is passed alongside status.
     */
    fun updateProgress(status: Int, isNoContent: Boolean, progress: Float?)

    fun setDataManager(mDataManager: DataManager)

}
