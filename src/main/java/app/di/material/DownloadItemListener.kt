package app.di.material

interface DownloadItemListener {
    /**
     * Ids that are not passed default to 0; unitSlotId and adapterPosition must always be given.
     */
    fun fileDownloadedItemClicked(
        learningPathId: Int = 0,
        onboardId: Int = 0,
        classesId: Int = 0,
        courseId: Int = 0,
        unitSlotId: Int,
        sectionId: Int = 0,
        adapterPosition: Int
    )
}
