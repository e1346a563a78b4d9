/*
 * Shows a link from an approved request to the learning content it was made for, or collapses the
 * row to zero height otherwise. The decision is made once, in the constructor, from status 30 and
 * is_learner. bindResult then fills the row, hides its arrow, and on tap opens the detail screen
 * that matches the content's type code.
 */
package app.publicrequest.viewholder

import android.app.Activity
import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import app.ui.helpers.setBackgroundTint
import com.talsazo.blcp.R
import com.talsazo.hrd.custom.view.TextViewCustom
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.publicrequest.PublicRequest
import com.talsazo.hrd.ui.main.content.main.classes.detail.ClassesDetailActivity
import com.talsazo.hrd.ui.main.content.main.course.detail.CourseDetailActivity
import com.talsazo.hrd.ui.main.content.main.learningpath.detail.LearningPathDetailActivity
import com.talsazo.hrd.ui.main.content.main.publicrequest.PublicRequestActivity

class ResultViewHolder : RecyclerView.ViewHolder {

    private val context: Context
    val activity: Activity
    val publicRequest: PublicRequest
    val dataManager: DataManager


    constructor(context: Context, itemView: View, mDataManager: DataManager, mPublicRequest: PublicRequest) : super(itemView) {
        this.context = context
        this.activity = context as Activity
        this.dataManager = mDataManager
        this.publicRequest = mPublicRequest

        // only an approved request of a learner shows the result link
        if (publicRequest.status == 30 && publicRequest.is_learner) {
            bindResult()
        }
        else{
            // Zero height on the root layout params keeps the row in the list while it takes no
            // space.
            itemView.rootView.layoutParams.height = 0
        }
    }


    fun bindResult() {
        // The label comes from getDict and the background tint from the primary color, as in the
        // download row, which uses the same view ids.
        itemView.findViewById<TextViewCustom>(R.id.tvResult).text = dataManager.getDict("goto_learning_result")

        itemView.findViewById<LinearLayout>(R.id.layoutDownload).setBackgroundTint(dataManager.getPrimaryColor())
        itemView.findViewById<ImageView>(R.id.ivArrowBlue).visibility = View.GONE


        itemView.findViewById<LinearLayout>(R.id.layoutDownload).setOnClickListener {
            // Each known type code opens its own detail screen with the content id, or 0 if
            // content is missing. The solvofen case also passes the request id, and any other code
            // makes the tap do nothing.
            when(publicRequest.content?.content_type?.code){
                "event.event"->{
                    ClassesDetailActivity.startWithContentType(activity, publicRequest.content?.id ?: 0)
                }

                "course.course"->{
                    CourseDetailActivity.start(activity, publicRequest.content?.id ?: 0)
                }

                "public_learning.solvofen"->{
                    PublicRequestActivity.start(activity, publicRequest.id, publicRequest.content?.id ?: 0)
                }

                "learning_path.learningpath"->{
                    LearningPathDetailActivity.start(activity, publicRequest.content?.id ?: 0)
                }

            }


        }
    }

}
