/*
 * Feeds a RecyclerView for a category screen: four fixed header rows (main category header,
 * sub-category tags, a content count and a filter bar) come first, then one row for each entry of
 * searchList starting at adapter position 4. Callers fill the lateinit state with setupData and
 * setClickListeners, then call setSearchList whenever the results change. For each result,
 * getItemViewType reads the item's content_type code to pick a view type. onCreateViewHolder turns
 * that type into a holder, choosing a new-style card or a classic card from
 * dataManager.dynamicCardIsEnable. onBindViewHolder parses the raw item into its typed model with
 * parseSearchItem and hands it to the holder together with the matching listener.
 */
package com.talsazo.hrd.ui.main.category.detail

import android.content.Context
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.category.holder.MainCategoryViewHolder
import app.category.holder.SubCategoryViewHolder
import app.category2.CategoryViewHolder
import app.classes.ui.ClassDetailViewHolder
import app.classes.ui.FilterableClassViewHolder
import app.classes3.ClassCardHolder
import app.milevik.adapter.ContentCountViewHolder
import app.milevik.adapter.ProgressViewHolder
import app.exam6.ExamViewHolder
import app.exam6.ExamViewHolder2
import app.learning.adapter.ObviLinCardViewHolder
import app.live.ui2.LiveCardHolder
import app.survey5.SurveyCardHolder
import app.survey5.SurveyItemHolder
import app.transaction.ui.LearningPathCardViewHolder
import app.transaction.ui.LearningPathViewHolder
import app.ui.adapter2.CourseDetailHolder
import app.ui.adapter2.CourseListHolder
import app.ui.helpers.inflateView
import app.viewholder.PlaceholderViewHolder
import c4.ContentViewHolder
import com.talsazo.blcp.R
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.base.BaseContentType
import com.talsazo.hrd.data.model.response.success.activity.Activity
import com.talsazo.hrd.data.model.response.success.category.Category
import com.talsazo.hrd.data.model.response.success.category.SubCategory
import com.talsazo.hrd.data.model.response.success.classes.Classes
import com.talsazo.hrd.data.model.response.success.course.Course
import com.talsazo.hrd.data.model.response.success.exam.Exam
import com.talsazo.hrd.data.model.response.success.filter.Filter
import com.talsazo.hrd.data.model.response.success.obvilin.ObviLin
import com.talsazo.hrd.data.model.response.success.learningpath.LearningPath
import com.talsazo.hrd.data.model.response.success.live.Live
import com.talsazo.hrd.data.model.response.success.survey.Survey
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import org.json.JSONObject
import java.lang.reflect.Type

/**
 * View type numbers: 0 to 3 are the header rows, 4 to 8 and 10 to 13 are content kinds, 9 marks a
 * null entry shown as a loading row, and 99 marks an unknown code or the filler row for an empty
 * list, shown as a placeholder.
 */
class CategoryDetailAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Element i is shown at adapter position i + 4; null entries render as loading rows, and each
     * non-null entry must serialize to JSON that contains a content_type object.
     */
    private lateinit var searchList: ArrayList<Any?>
    /**
     * Value from setupData that is passed to the content-count row; it differs from the adapter
     * position parameter of onBindViewHolder, which is why that method reads it as this.position.
     */
    private var position: Int = 0
    private lateinit var category: Category
    private lateinit var mainCategory: Category
    /**
     * Set by setSearchList and forwarded to the sub-category row on bind; setupData leaves it
     * unchanged.
     */
    private var searchActive = false
    /**
     * Filter state handed unchanged to the filter bar row on every bind, together with filters and
     * contentTypes.
     */
    private var filterData = HashMap<String, Any>()
    private var filters = ArrayList<Filter>()
    private lateinit var dataManager: DataManager

    private lateinit var clickClassesListener:  ClassDetailViewHolder.OnClassClickListener
    private lateinit var clickCourseListener: CourseListHolder.OnCourseClickListener
    private lateinit var clickLearningPathListener: LearningPathViewHolder.ClickListener
    private lateinit var clickSurveyListener: SurveyItemHolder.SurveyClickListener
    private lateinit var clickExamListener: ExamViewHolder.ExamClickListener

    private lateinit var dynamicCardCourseListener: CourseDetailHolder.OnCourseClickListener

    private lateinit var dynamicCardClassesListener: FilterableClassViewHolder.OnClassClickListener
    private lateinit var dynamicCardSurveyListener: SurveyCardHolder.SurveyCardClickListener

    private lateinit var dynamicCardLearningPathListener: LearningPathCardViewHolder.ClickListener
    private lateinit var clickClassesProgramListener: ClassCardHolder.ClassClickListener

    private lateinit var dynamicCardExamListener: ExamViewHolder2.ExamClickListener
    private lateinit var clickCategoryListener: SubCategoryViewHolder.SubCategoryClickListener
    private var subCategories = ArrayList<SubCategory>()
    private var categories = ArrayList<Category>()
    private var contentTypes = ArrayList<BaseContentType>()
    private lateinit var clickHeaderListener: MainCategoryViewHolder.MainCategoryClickListener
    private lateinit var clickActivityListener: ContentViewHolder.ContentClickListener
    private lateinit var clickLiveListener: LiveCardHolder.ItemClickListener
    private lateinit var clickObviLinListener: ObviLinCardViewHolder.MaterialClickListener

    /**
     * Replaces the result list and the search flag, then redraws every row, headers included,
     * because notifyDataSetChanged gives RecyclerView no finer change information. The list is
     * kept by reference, so later edits the caller makes to it are seen by this adapter too.
     */
    fun setSearchList(searchList: ArrayList<Any?>, isSearch: Boolean) {
        this.searchList = searchList;
        searchActive = isSearch
        notifyDataSetChanged()
    }
    /**
     * Holds the content type parsed by the latest getContentTypeCode call; each call overwrites
     * it, and it is only read inside that method.
     */
    private lateinit var baseContentType: BaseContentType

    /**
     * Serializes the item with Gson, pulls its content_type object out through org.json, and
     * parses that back into a BaseContentType to read its code. Throws a JSONException if there is
     * no content_type object, and a NullPointerException from !! if code is null. Both
     * getItemViewType and parseSearchItem call it, so a row's code is worked out in both places.
     */
    fun getContentTypeCode(mSearch: Any) : String{
        val contentTypeJson = JSONObject(Gson().toJson(mSearch)).getJSONObject("content_type")

        var contentTypeType = BaseContentTypeToken().type

        baseContentType = Gson().fromJson(contentTypeJson.toString(), contentTypeType) as BaseContentType

        return baseContentType.code!!
    }
    /**
     * Four header rows always come first. With no results one extra row is counted, which
     * getItemViewType sends to 99, the placeholder. Example: an empty list gives 5 rows, while a
     * list of 3 gives 7 rows, with positions 4 to 6 mapping to indices 0 to 2.
     */
    override fun getItemCount(): Int {
        return if (searchList.isEmpty()) 5 + searchList.size else 4 + searchList.size
    }

    /**
     * Positions 0 to 3 map straight to their own number. From position 4 on, the entry at position
     * - 4 is looked up: null gives 9, and otherwise its content_type code picks the type. Example:
     * for [course, null, survey], positions 4, 5 and 6 give 6, 9 and 5.
     */
    override fun getItemViewType(position: Int): Int {
        return when {
            position == 0 -> {
                0
            }
            position == 1 -> {
                1
            }
            position == 2 -> {
                2
            }
            position == 3 -> {
                3
            }
            // Reached only at position 4 or later; with an empty list, the single extra row
            // counted by getItemCount goes to the else branch below instead of indexing into the
            // list.
            searchList.isNotEmpty() -> {
                if (searchList.get( position - 4) != null) {
                    val itemType =  getContentTypeCode(searchList.get( position - 4)!!)
                    when (itemType) {
                        "event.event" -> {
                            4
                        }
                        "survey.survey" -> {
                            5
                        }
                        "course.course" -> {
                            6
                        }
                        "learning_path.learningpath" -> {
                            7
                        }
                        "exam.exam" -> {
                            8
                        }
                        "event_program.eventprogram" -> {
                           // Parsed as Classes, like event.event, but given its own type, so it is
                           // shown by ClassCardHolder whatever the dynamic card flag says.
                           10
                        }
                        "activity.activity" -> {
                            11
                        }
                        "live.live" -> {
                            12
                        }
                        "material.pdf", "material.article", "audio.audio", "video.video" -> {
                            13
                        }
                        else -> {
                            // Any other code gets the placeholder type, so an unknown kind of
                            // content is rendered by PlaceholderViewHolder instead of reaching a
                            // typed holder.
                            99
                        }
                    }
                } else {
                    // No case in onCreateViewHolder names 9, so a null entry falls through to the
                    // loading row there.
                    9
                }
            }
            else -> {
                99
            }
        }
    }


    /**
     * Stores the screen state that the header rows and holders read, without notifying the
     * adapter, so a change made after the list is attached only shows once setSearchList or
     * another notify call follows. Must run before the first layout, because getItemCount reads
     * searchList and onCreateViewHolder reads dataManager and mainCategory, all lateinit.
     */
    fun setupData(dataManager: DataManager,
                  searchList: ArrayList<Any?>,
                  position: Int,
                  mainSubcategoryList: ArrayList<SubCategory>,
                  category: Category, mainCategory: Category,
                  count: Int,
                  catList: ArrayList<Category>,
                  filterContentTypeList: ArrayList<BaseContentType>,
                  filterData: HashMap<String, Any>,
                  context: Context,
                  filterList: ArrayList<Filter>) {
        this.dataManager = dataManager
        this.searchList = searchList
        this.position = position
        this.subCategories = mainSubcategoryList
        this.category = category
        this.mainCategory = mainCategory
        this.categories = catList
        this.contentTypes = filterContentTypeList
        this.filterData = filterData
        this.filters = filterList
    }

    /**
     * Must be called before any content row is created or bound. The type 10 holder takes
     * clickClassesProgramListener in its constructor, and onBindViewHolder reads the other
     * lateinit listeners, which throw UninitializedPropertyAccessException if unset. Listeners
     * prefixed dynamicCard go to the new-style card holders; the others go to the classic holders.
     */
    fun setClickListeners(clickClassesListener:  ClassDetailViewHolder.OnClassClickListener,
                          clickCourseListener:  CourseListHolder.OnCourseClickListener,
                          clickLearningPathListener:  LearningPathViewHolder.ClickListener,
                          clickSurveyListener:  SurveyItemHolder.SurveyClickListener,
                          clickExamListener:  ExamViewHolder.ExamClickListener,

                          dynamicCardCourseListener: CourseDetailHolder.OnCourseClickListener,
                          dynamicCardClassesListener: FilterableClassViewHolder.OnClassClickListener,
                          dynamicCardSurveyListener: SurveyCardHolder.SurveyCardClickListener,
                          dynamicCardLearningPathListener: LearningPathCardViewHolder.ClickListener,
                          dynamicCardExamListener: ExamViewHolder2.ExamClickListener,
                          clickCategoryListener: SubCategoryViewHolder.SubCategoryClickListener,
                          clickHeaderListener: MainCategoryViewHolder.MainCategoryClickListener,
                          clickclassesProgramClickListener: ClassCardHolder.ClassClickListener,
                          clickActivityClickListener: ContentViewHolder.ContentClickListener,
                          clickLiveListener: LiveCardHolder.ItemClickListener,
                          clickObviLinListener: ObviLinCardViewHolder.MaterialClickListener) {
        this.clickClassesListener = clickClassesListener
        this.clickCourseListener = clickCourseListener
        this.clickLearningPathListener = clickLearningPathListener
        this.clickSurveyListener = clickSurveyListener
        this.clickExamListener = clickExamListener

        this.dynamicCardCourseListener = dynamicCardCourseListener
        this.clickClassesListener = clickClassesListener
        this.dynamicCardClassesListener = dynamicCardClassesListener
        this.dynamicCardSurveyListener = dynamicCardSurveyListener
        this.dynamicCardLearningPathListener = dynamicCardLearningPathListener
        this.dynamicCardExamListener = dynamicCardExamListener
        this.clickCategoryListener = clickCategoryListener
        this.clickHeaderListener = clickHeaderListener
        this.clickClassesProgramListener = clickclassesProgramClickListener
        this.clickActivityListener = clickActivityClickListener
        this.clickLiveListener = clickLiveListener
        this.clickObviLinListener = clickObviLinListener
    }

    /**
     * Turns a raw result into its typed model by serializing it with Gson and deserializing it as
     * the type chosen from its content_type code. It returns null for codes outside the list, but
     * every caller casts the result to a concrete model, and it is only reached from holders that
     * were built for known codes. The cast to Parcelable throws if the parsed model does not
     * implement it.
     */
    fun parseSearchItem(mSearch : Any) : Any? {
        val itemType =  getContentTypeCode(mSearch)
        val type : Type = when (itemType) {
            "event.event" -> {
                ClassesTypeToken().type
            }
            "survey.survey" -> {
                SurveyTypeToken().type
            }
            "course.course" -> {
                CourseTypeToken().type
            }
            "learning_path.learningpath" -> {
                LearningPathTypeToken().type
            }
            "exam.exam" -> {
                ExamTypeToken().type
            }
            "event_program.eventprogram" -> {
                EventProgramTypeToken().type
            }
            "activity.activity" -> {
                ActivityTypeToken().type
            }
            "live.live" -> {
                LiveTypeToken().type
            }
            "material.pdf", "material.article", "audio.audio", "video.video"-> {
                ObviLinTypeToken().type
            }
            else -> { return null }
        }
        // Serializing first lets Gson build the typed model from any object whose fields match the
        // model's JSON names.
        val jsonObj = JSONObject(Gson().toJson(mSearch))
        return  Gson().fromJson(jsonObj.toString(), type) as Parcelable
    }
    /**
     * Dispatches on the holder class rather than the view type, so the listener a content row gets
     * depends on which holder onCreateViewHolder chose. Header holders bind screen state from
     * setupData, while content holders bind a model freshly parsed from the entry at position - 4
     * on every bind. ProgressViewHolder and PlaceholderViewHolder match no case and are left
     * unbound.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is MainCategoryViewHolder -> {
                holder.bind(categories, clickHeaderListener)
            }
            is SubCategoryViewHolder -> {
                holder.bindSubCategories(subCategories, categories, searchActive, clickCategoryListener)
            }
            is ContentCountViewHolder -> {
                // this.position is the field stored by setupData; the bare position parameter of
                // this method is the adapter position.
                holder.bindChoice( this.position ,dataManager.getDict("contents"),true)
            }
            is CategoryViewHolder -> {
                holder.bind(category, filters, contentTypes, filterData)
            }
            is ClassDetailViewHolder -> {
                holder.bind(parseSearchItem(searchList.get( position - 4)!!) as Classes, clickClassesListener)
            }
            is FilterableClassViewHolder -> {
                holder.bind(parseSearchItem(searchList.get( position - 4)!!) as Classes, dynamicCardClassesListener)
            }
            is ClassCardHolder -> {
                // ClassCardHolder received its listener through its constructor, so only the model
                // is passed here.
                holder.bind(parseSearchItem(searchList.get( position - 4)!!) as Classes)
            }
            is SurveyItemHolder -> {
                holder.bindSurvey(parseSearchItem(searchList.get( position - 4)!!) as Survey, clickSurveyListener)
            }
            is SurveyCardHolder -> {
                holder.bindSurvey(parseSearchItem(searchList.get( position - 4)!!) as Survey, dynamicCardSurveyListener)
            }
            is CourseListHolder -> {
                holder.bind(parseSearchItem(searchList.get( position - 4)!!) as Course, clickCourseListener)
            }
            is CourseDetailHolder -> {
                holder.bind(parseSearchItem(searchList.get( position - 4)!!) as Course, dynamicCardCourseListener)
            }
            is LearningPathViewHolder -> {
                holder.bind(parseSearchItem( searchList.get( position - 4 )!!) as LearningPath, clickLearningPathListener)

            }
            is LearningPathCardViewHolder -> {
                holder.bind(parseSearchItem(searchList.get( position - 4)!!) as LearningPath, dynamicCardLearningPathListener)
            }
            is ExamViewHolder -> {
                holder.bind(parseSearchItem(searchList.get( position - 4)!!) as Exam, clickExamListener)
            }
            is ExamViewHolder2 -> {
                holder.bind(parseSearchItem(searchList.get( position - 4)!!) as Exam, dynamicCardExamListener)
            }
            is ContentViewHolder -> {
                holder.bind(parseSearchItem(searchList.get( position - 4)!!) as Activity, clickActivityListener)
            }
            is LiveCardHolder -> {
                holder.bind(parseSearchItem(searchList.get( position - 4)!!) as Live, clickLiveListener)
            }
            is ObviLinCardViewHolder -> {
                holder.bind(parseSearchItem(searchList.get( position - 4)!!) as ObviLin, clickObviLinListener)
            }
        }
    }

    /**
     * For types 4 to 8, dataManager.dynamicCardIsEnable picks between a holder on the shared
     * view_card_new_list_full layout and a classic holder with its own layout. The flag is read
     * each time a holder is created, and types 10 to 13 ignore it.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            0 -> MainCategoryViewHolder( parent.context, parent.inflateView(R.layout.view_header_full),dataManager, mainCategory)
            1 -> SubCategoryViewHolder(parent.context,parent.inflateView(R.layout.view_sub_category_tag),dataManager)
            2 -> ContentCountViewHolder(parent.context,parent.inflateView(R.layout.view_total), dataManager)
            3 ->CategoryViewHolder( parent.context,parent.inflateView(R.layout.view_search_bard),dataManager)
            4-> {
                if(dataManager.dynamicCardIsEnable) {
                    FilterableClassViewHolder(parent.context, parent.inflateView(R.layout.view_card_new_list_full), dataManager)
                }
                else {
                    ClassDetailViewHolder(parent.context, parent.inflateView(R.layout.view_card_class_full), dataManager)

                }
            }
            5-> {
                if(dataManager.dynamicCardIsEnable) {
                    SurveyCardHolder(parent.context, parent.inflateView(R.layout.view_card_new_list_full), dataManager)
                }
                else {
                    SurveyItemHolder(parent.context, parent.inflateView(R.layout.view_card_survey_full), dataManager)
                }

            }
            6-> {
                if(dataManager.dynamicCardIsEnable) {
                    CourseDetailHolder(parent.context, parent.inflateView(R.layout.view_card_new_list_full), dataManager)
                }
                else {
                    CourseListHolder(parent.context, parent.inflateView(R.layout.view_card_course_full), dataManager)
                }
            }
            7 -> {
                if(dataManager.dynamicCardIsEnable) {
                    LearningPathCardViewHolder(
                        parent.context,
                        parent.inflateView(R.layout.view_card_new_list_full),
                        dataManager
                    )
                }
                else {
                    LearningPathViewHolder( parent.context, parent.inflateView(R.layout.view_card_learningpath_full),dataManager)
                }
            }
            8 -> {
                if(dataManager.dynamicCardIsEnable) {
                    ExamViewHolder2( parent.context, parent.inflateView(R.layout.view_card_new_list_full),dataManager)

                }
                else {
                    ExamViewHolder( parent.context, parent.inflateView(R.layout.view_card_exam_full),dataManager)
                }
            }
            10 -> {
                ClassCardHolder(parent.context, parent.inflateView(R.layout.view_card_new_list_full), dataManager, clickClassesProgramListener)
            }
            11 -> {
                ContentViewHolder(parent.context, parent.inflateView(R.layout.view_card_new_list_full), dataManager)
            }

            12 -> {
                LiveCardHolder(parent.context, parent.inflateView(R.layout.view_card_live_list), dataManager)
            }

            13 -> {
                ObviLinCardViewHolder(parent.context, parent.inflateView(R.layout.view_card_learning_material_list), dataManager)
            }
            99 -> {
                PlaceholderViewHolder(parent.context,parent.inflateView(R.layout.view_no_view),dataManager)
            }
            else -> {
                val v = LayoutInflater.from(parent.context)
                    .inflate(R.layout.view_loading_item, parent, false)
                return ProgressViewHolder(v)
            }
        }
    }
    /**
     * Gson TypeToken subclasses that supply the target Type for each content code in
     * parseSearchItem, plus BaseContentTypeToken for getContentTypeCode.
     */
    class SurveyTypeToken : TypeToken<Survey>()

    class ClassesTypeToken : TypeToken<Classes>()

    class CourseTypeToken : TypeToken<Course>()

    class LearningPathTypeToken : TypeToken<LearningPath>()

    class ExamTypeToken : TypeToken<Exam>()

    class BaseContentTypeToken : TypeToken<BaseContentType>()

    /**
     * Named for event programs but targets Classes, the same model used for event.event.
     */
    class EventProgramTypeToken : TypeToken<Classes>()

    class ActivityTypeToken : TypeToken<Activity>()

    class LiveTypeToken : TypeToken<Live>()

    class ObviLinTypeToken : TypeToken<ObviLin>()
}
