package app.di.material

interface DownloadItemListener {
    /**
     * Ids that are not passed default to 0; slotId must always be given. A class file passes its
     * class id as courseId.
     */
    fun fileDownloadedItemClicked(
        onboardId: Int = 0,
        onboardSectionId: Int = 0,
        learningPathId: Int = 0,
        learningPathSectionId: Int = 0,
        courseId: Int = 0,
        sectionId: Int = 0,
        slotId: Int
    )
}
