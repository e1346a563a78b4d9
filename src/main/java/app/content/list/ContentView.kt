/*
 * Declares the calls the presenter makes on its view. setDataManager receives the presenter's
 * DataManager when pushDataManager runs. showContent receives the provider, highlights,
 * instructors and every per-type content list together, once the instructor request succeeds.
 */
package app.content.list

import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.activity.Activity
import com.talsazo.hrd.data.model.response.success.category.Category
import com.talsazo.hrd.data.model.response.success.classes.Classes
import com.talsazo.hrd.data.model.response.success.course.Course
import com.talsazo.hrd.data.model.response.success.exam.Exam
import com.talsazo.hrd.data.model.response.success.highlight.Highlight
import com.talsazo.hrd.data.model.response.success.instructor.Instructor
import com.talsazo.hrd.data.model.response.success.obvilin.ObviLin
import com.talsazo.hrd.data.model.response.success.learningpath.LearningPath
import com.talsazo.hrd.data.model.response.success.live.Live
import com.talsazo.hrd.data.model.response.success.provider.ContentProvider
import com.talsazo.hrd.data.model.response.success.solvofen.SolvoFen
import com.talsazo.hrd.data.model.response.success.survey.Survey
import com.talsazo.hrd.ui.base.mvp.MvpView

interface ContentView : MvpView {

    fun setDataManager(dataManager: DataManager)
    /**
     * Content lists arrive with at most 8 items each, and a type that was not fetched arrives as
     * an empty list.
     */
    fun showContent(contentProvider: ContentProvider,highlights: List<Highlight>, instructors: ArrayList<Instructor>, courses: List<Course>, classes: List<Classes>, surveys: List<Survey>, exams: List<Exam>, learningPaths: List<LearningPath>, activities: List<Activity>, lives: List<Live>, learningMaterials: List<ObviLin>, publicLearnings: List<SolvoFen>, categories: List<Category>)


}
