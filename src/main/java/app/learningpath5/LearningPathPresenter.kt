/*
 * Loads one learning path for the screen as a chain of calls: detail, then sections, then criteria
 * when gamification is enabled. Each call runs on the io scheduler and delivers its result on the
 * main thread. The detail response is kept in mLearningPath, and its theme config supplies the
 * icons, so the section step only works after a successful detail load. The section step flattens
 * sections and their slots into schedulePaths, marks the leading completed run and assigns icons
 * that cycle through the theme's lists. showCriteria then receives the stored path, the materials,
 * that list and the criteria, or null.
 */
package app.learningpath5

import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.learningpath.LearningPath
import com.talsazo.hrd.data.model.response.success.material.Material
import com.talsazo.hrd.data.model.response.success.material.SchedulePath
import com.talsazo.hrd.data.remote.ServiceResult
import com.talsazo.hrd.ui.base.mvp.BasePresenter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class LearningPathPresenter(private val mDataManager: DataManager) : BasePresenter<LearningPathView>() {

    /**
     * Set only by a successful detail response. The section and criteria loads read it, so calling
     * either one first throws for an uninitialized lateinit property.
     */
    private lateinit var mLearningPath: LearningPath
    /**
     * Display list rebuilt on each successful section response: a "section" entry followed by one
     * "slot" entry per slot, in response order.
     */
    private var schedulePaths: ArrayList<SchedulePath> = arrayListOf()
    /**
     * Sections that have at least one slot, from the latest section response; passed to
     * showCriteria.
     */
    private var materials: ArrayList<Material> = arrayListOf()

    /**
     * Hands the data manager to the view; does nothing while no view is attached.
     */
    fun bindDataManager() {
        val view = view
        if (view != null) {
            view.provideDataManager(mDataManager)
        }
    }

    override fun attachView(mvpView: LearningPathView) {
        super.attachView(mvpView)
    }

    /**
     * type 0 selects the learning path endpoints and any other value the schedule endpoints; the
     * same type is passed on to the section load. isRefresh picks which loading indicator is shown
     * and later hidden.
     */
    fun loadLearningPathDetail(id: Int, type: Int, isRefresh: Boolean) {
        if (isRefresh) {
            view?.showRefreshLoading()
        } else {
            view?.showLoading()
        }

        checkViewAttached()
        val apiDetail = if (type == 0) {
            mDataManager.callLearningPathDetail(id)
        } else {
            mDataManager.callLearningPathScheduleDetail(id)
        }

        addDisposable(apiDetail
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response ->
                if (response.code() in ServiceResult.success) {
                    // The loading indicator stays up on success, and the chained section load
                    // hides it when its own response arrives.
                    this.mLearningPath = response.body()!!
                    loadLearningPathSection(id, type, isRefresh)
                } else if (response.code() in ServiceResult.error) {
                    if (isRefresh) {
                        view?.hideRefreshLoading()
                    } else {
                        view?.hideLoading()
                    }

                    view?.showMessageRes(response.code())
                }
            }, { error ->
                if (isRefresh) {
                    view?.hideRefreshLoading()
                } else {
                    view?.hideLoading()
                }

                view?.showError(error)
            }))
    }

    /**
     * Reached from the section load when gamification is enabled. The loading indicator is hidden
     * both at the start and on the response. The second argument to the criteria call is always 1.
     */
    fun loadLearningPathCriteria(id: Int, isRefresh: Boolean) {
        if (isRefresh) {
            view?.hideRefreshLoading()
        } else {
            view?.hideLoading()
        }

        checkViewAttached()
        addDisposable(mDataManager.callLearningPathCriteriaDetail(id, 1)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response ->
                if (isRefresh) {
                    view?.hideRefreshLoading()
                } else {
                    view?.hideLoading()
                }
                if (response.code() in ServiceResult.success) {
                    // Combines the state stored by the detail and section steps with the criteria
                    // body.
                    view?.showCriteria(
                        mLearningPath,
                        materials,
                        schedulePaths,
                        response.body()!!
                    )
                } else if (response.code() in ServiceResult.error) {
                    view?.showMessageRes(response.code())
                }
            }, { error ->
                if (isRefresh) {
                    view?.hideRefreshLoading()
                } else {
                    view?.hideLoading()
                }

                view?.showError(error)
            }))
    }

    fun loadLearningPathSection(id: Int, type: Int, isRefresh: Boolean) {
        if (isRefresh) {
            view?.showRefreshLoading()
        } else {
            view?.showLoading()
        }

        checkViewAttached()
        val apiSection = if (type == 0) {
            mDataManager.callLearningPathSection(id)
        } else {
            mDataManager.callLearningPathScheduleSection(id)
        }

        addDisposable(apiSection
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response ->
                if (isRefresh) {
                    view?.hideRefreshLoading()
                } else {
                    view?.hideLoading()
                }
                if (response.code() in ServiceResult.success) {
                    schedulePaths.clear()
                    // Needs the detail response to carry theme_config and its config; if either is
                    // null, the !! throws here.
                    val mConfig = mLearningPath.theme_config?.config!!

                    // section and element icons cycle through the theme's image lists
                    var indexImageSectionList = 0
                    var indexImageList = 0
                    // slot numbering runs across all sections
                    var j = 0

                    // Sections without slots are dropped before numbering, so index_section counts
                    // only sections that have slots.
                    val materials = response.body()!!.filter { it.slot_list.isNotEmpty() }

                    materials.forEachIndexed { index, material ->
                        val i = index + 1

                        var iconSection = ""
                        if (!mConfig.section_image_list.isNullOrEmpty()) {
                            iconSection = mConfig.section_image_list!![indexImageSectionList]

                            // Wraps to 0 after the last image: with 3 images, sections get images
                            // 0, 1, 2, 0 and so on.
                            indexImageSectionList = if (indexImageSectionList == mConfig.section_image_list.size - 1) {
                                0
                            } else {
                                indexImageSectionList + 1
                            }
                        }
                        val description = material.desc ?: ""
                        schedulePaths.add(
                            SchedulePath(
                                id = material.id,
                                title = material.name,
                                type = "section",
                                icon_section = iconSection,
                                index_section = i,
                                description = description,
                                start_datetime = material.datetime_start,
                                end_datetime = material.datetime_end
                            )
                        )

                        // Example: sections with 2 and 3 slots give section 1, slots j=1 and 2,
                        // then section 2, slots j=3 to 5.
                        material.slot_list.forEach {
                            j++
                            val name = it.content?.name ?: ""
                            val contentTypeFor = it.content?.content_type?.code ?: ""

                            schedulePaths.add(
                                SchedulePath(
                                    id = it.id,
                                    title = name,
                                    type = "slot",
                                    content_type = contentTypeFor,
                                    slot = it,
                                    section_id = material.id,
                                    index_item = j
                                )
                            )
                        }
                    }

                    // Keys are positions counted among slot entries only, with sections skipped;
                    // values are the ids of completed slots.
                    val positionCompletedList: HashMap<Int, Int> = hashMapOf()
                    schedulePaths.filter { it.type == "slot" }.forEachIndexed { positionSlot, slot ->
                        // progress status 30 marks a completed slot
                        if (slot.slot?.progress?.status == 30) {
                            positionCompletedList[positionSlot] = slot.id
                        }
                    }

                    var completedSlotId = 0
                    // A key equals its iteration index only while completed positions run unbroken
                    // from 0 in visit order. For example, keys 0, 1 and 3 visited in ascending
                    // order match at 0 and 1, so the id at slot position 1 is kept. The value
                    // stays 0 when slot 0 is not completed.
                    positionCompletedList.keys.forEachIndexed { index, i ->
                        if (index == i) {
                            completedSlotId = positionCompletedList[i]!!
                        }
                    }

                    var lastCompletedSlotPosition = 0
                    // Finds that id in the full list, sections included; if several entries share
                    // the id, the last one wins.
                    schedulePaths.forEachIndexed { positionSchedule, schedule ->
                        if (completedSlotId == schedule.id) {
                            lastCompletedSlotPosition = positionSchedule
                        }
                    }

                    // Position 0 always holds a section entry, so 0 means no completed run was
                    // found. Otherwise every entry up to that position, sections included, is
                    // marked completed. In the example above, completed slots j=1 and 2 sit at
                    // positions 1 and 2, so positions 0 to 2 are marked.
                    if (lastCompletedSlotPosition != 0) {
                        (0..lastCompletedSlotPosition).forEach {
                            schedulePaths[it].completed = true
                        }
                    }

                    // Each step takes the next element image and stores it on the previous entry,
                    // so entry k gets image (k+1) mod size. For example, with 3 images, entries 0,
                    // 1 and 2 get images 1, 2 and 0. The image taken at position 0 is only used
                    // up, and the last entry receives none here.
                    schedulePaths.forEachIndexed { positionPath, schedule ->
                        val iconElement = if (!mConfig.element_image_list.isNullOrEmpty()) {
                            val x = mConfig.element_image_list[indexImageList]
                            indexImageList = if (indexImageList == mConfig.element_image_list.size - 1) {
                                0
                            } else {
                                indexImageList +1
                            }
                            x
                        } else {
                            ""
                        }

                        if (positionPath > 0) {
                            schedulePaths[positionPath - 1].icon_element = iconElement
                        }
                    }


                    // Assigns the field; the local materials above shadows it and is not stored.
                    this.materials = ArrayList(response.body()!!.filter { it.slot_list.isNotEmpty() })

                    // With gamification on, criteria are fetched before the screen is shown;
                    // otherwise the view gets null criteria at once.
                    if (getDataManager().gamificationIsEnable) {
                        loadLearningPathCriteria(id, isRefresh)
                    } else {
                        if (isRefresh) {
                            view?.hideRefreshLoading()
                        } else {
                            view?.hideLoading()
                        }

                        view?.showCriteria(
                            mLearningPath,
                            this.materials,
                            schedulePaths,
                            null
                        )
                    }
                } else if (response.code() in ServiceResult.error) {
                    // Loading was already hidden at the top of this handler.
                    view?.showMessageRes(response.code())
                }
            }, { error ->
                if (isRefresh) {
                    view?.hideRefreshLoading()
                } else {
                    view?.hideLoading()
                }
                view?.showError(error)
            }))

    }

    /**
     * Exposes the data manager; the section load reads gamificationIsEnable through it.
     */
    fun getDataManager() = mDataManager

    /**
     * Forwards to the view and does nothing when no view is attached.
     */
    fun showContentView() {
        view?.showContent()
    }

    fun hideRefreshView() {
        view?.hideRefresh()
    }
}
