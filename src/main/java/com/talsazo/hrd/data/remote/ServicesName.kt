/*
 * Holds, as compile-time string constants, the relative URL paths that the app's remote layer can
 * address. The paths are grouped by feature: configuration, home feeds, accounts, courses,
 * learning paths and their scheduled copy, events, exams, onboarding, forms and calendars. Nothing
 * is computed or stored at run time. A value becomes a usable path only once it is joined to a
 * base address and each brace-delimited placeholder, such as {course_id}, is replaced by a real
 * identifier. Nested resources are written out in full rather than built from shorter entries, so
 * a deep path repeats every parent segment, and callers need no call order.
 */
package com.talsazo.hrd.data.remote

/**
 * Every member is a const val, so the object holds no instance state. The Kotlin compiler inlines
 * each constant into the code that reads it, which means an edited value reaches callers only when
 * they are rebuilt, and these values may be used inside annotation arguments. No entry begins with
 * a slash. Under standard relative URL resolution, a leading slash would throw away any path
 * segments already present in the base address, so adding one would change every request that uses
 * that entry.
 */
object ServicesName {

    //Config
    const val VERSION = "version/"
    /**
     * Contains a literal android segment, so the platform is fixed inside the path itself rather
     * than passed as a placeholder or a query value. Serving another platform from this group
     * would take a separate constant with its own path.
     */
    const val DICT = "dict/android/"
    const val CONFIG = "config/"

    //Home
    const val HOME_LIST = "home/mobile/v2/"
    /**
     * Differs from HOME_LIST above only in its version segment: v3new here against v2 there.
     * Switching a caller between the two therefore changes just that one segment of the requested
     * path.
     */
    const val NEW_HOME_LIST = "home/mobile/v3new/"
    /**
     * The informative entries live under home/web/v3 rather than home/mobile, so they share no
     * prefix with the two home lists above or with NEW_EXPLORE below.
     */
    const val HOME_INFORMATIVE = "home/web/v3/informative/"
    /**
     * Ends on the {informative_id} placeholder with no trailing slash, unlike its list entry
     * above. Filling it with 9 yields home/web/v3/informative/9 exactly, and adding a slash would
     * alter the requested path.
     */
    const val HOME_INFORMATIVE_DETAIL = "home/web/v3/informative/{informative_id}"
    /**
     * Has a single placeholder, which has to be bound under the exact name page_id. With page_id 4
     * the path reads page/4/.
     */
    const val PAGE_DETAIL = "page/{page_id}/"
    const val CATEGORY = "category/"
    /**
     * Shares the category/ root with CATEGORY. Every other category entry below extends this
     * detail path, so each of them needs the same category_id bound.
     */
    const val CATEGORY_DETAIL = "category/{category_id}/"
    /**
     * The search path ends in a literal mobile segment after search. With category_id 5 it becomes
     * category/5/search/mobile/, and the same search/mobile/ suffix appears again on
     * INSTRUCTOR_SEARCH.
     */
    const val CATEGORY_SEARCH = "category/{category_id}/search/mobile/"
    const val CATEGORY_CONTENT_TYPE_LIST = "category/{category_id}/content-type/"
    /**
     * Takes two placeholders, category_id and then content_type_id, and both must be filled. For
     * example, 5 and 2 give category/5/content-type/2/.
     */
    const val CATEGORY_CONTENT_TYPE_DETAIL = "category/{category_id}/content-type/{content_type_id}/"
    /**
     * Despite the SEARCH in its name, the path ends in content/ rather than search/. It therefore
     * shares only the category/{category_id}/ prefix with CATEGORY_SEARCH.
     */
    const val CATEGORY_CONTENT_SEARCH = "category/{category_id}/content/"
    /**
     * The provider entries follow a list, then detail, then sub-resource shape. After
     * provider/{provider_id}/ come the literal segments about, home, highlight, instructor and
     * content-type, each a separate constant.
     */
    const val PROVIDER_LIST = "provider/"
    const val PROVIDER_DETAIL = "provider/{provider_id}/"
    const val PROVIDER_ABOUT = "provider/{provider_id}/about/"
    const val PROVIDER_HOME = "provider/{provider_id}/home/"
    /**
     * Scoped to one provider by provider_id. The unscoped HIGHLIGHT_LIST further down sits at the
     * highlight/ root and takes no placeholder.
     */
    const val PROVIDER_HIGHLIGHT = "provider/{provider_id}/highlight/"
    /**
     * Lists instructors under one provider. The instructor root with its own detail and search
     * paths begins at INSTRUCTOR_LIST, under a different first segment.
     */
    const val PROVIDER_INSTRUCTOR = "provider/{provider_id}/instructor/"
    const val PROVIDER_CONTENT_TYPE_LIST = "provider/{provider_id}/content-type/"
    const val PROVIDER_CONTENT_TYPE_DETAIL = "provider/{provider_id}/content-type/{content_type_id}/"
    /**
     * The instructor entries repeat the category pattern, with instructor_id as the only
     * placeholder name. That includes a search/mobile/ suffix and a content-type pair.
     */
    const val INSTRUCTOR_LIST = "instructor/"
    const val INSTRUCTOR_DETAIL = "instructor/{instructor_id}/"
    /**
     * With instructor_id 11 this reads instructor/11/search/mobile/. The mobile segment is
     * literal, like the one in CATEGORY_SEARCH.
     */
    const val INSTRUCTOR_SEARCH = "instructor/{instructor_id}/search/mobile/"
    const val INSTRUCTOR_CONTENT_TYPE_LIST = "instructor/{instructor_id}/content-type/"
    /**
     * Needs instructor_id and content_type_id bound. For example, 11 and 2 give
     * instructor/11/content-type/2/.
     */
    const val INSTRUCTOR_CONTENT_TYPE_DETAIL = "instructor/{instructor_id}/content-type/{content_type_id}/"
    /**
     * Global search path with no placeholder. Searches scoped to a category or an instructor use
     * their own entries above.
     */
    const val SEARCH = "search/"
    /**
     * Sits at the explore/ root. The other explore entry, NEW_EXPLORE, lives under
     * home/mobile/v3/, a prefix used by neither HOME_LIST (v2) nor NEW_HOME_LIST (v3new).
     */
    const val EXPLORE_LIST = "explore/"
    const val TERM = "term/"
    /**
     * Shares the term/ prefix with TERM. Only the final accept segment separates the two paths.
     */
    const val TERM_ACCPET = "term/accept/"
    /**
     * Ends without a trailing slash, unlike TERM and the accept entry beside it, so the path is
     * requested exactly as written.
     */
    const val TERM_ISPUBLISH = "term/is_publish"
    const val NEW_EXPLORE = "home/mobile/v3/explore/"
    const val SUB_CATEGORY = "sub-category/"
    /**
     * The sub-category detail entries bind their identifier under the placeholder name
     * category_id, not a sub-category name. A sub-category with id 8 therefore gives
     * sub-category/8/.
     */
    const val SUB_CATEGORY_DETAIL = "sub-category/{category_id}/"
    const val SUB_CATEGORY_DETAIL_CONTENT = "sub-category/{category_id}/content/"
    /**
     * Holds the same text as SUB_CATEGORY_DETAIL_CONTENT above, so both constants name one path.
     * Editing only one of them makes the two diverge.
     */
    const val SUBCATEGORY_SEARCH = "sub-category/{category_id}/content/"
    const val HIGHLIGHT_LIST = "highlight/"

    //Filter
    const val FILTER = "filter/"
    const val FILTER_CATEGORY = "filter/category/"
    const val FILTER_SUB_CATEGORY = "filter/sub-category/"
    /**
     * Reuses the placeholder name category_id for a sub-category identifier, like the sub-category
     * group above. Value 8 gives filter/sub-category/8/.
     */
    const val FILTER_SUB_CATEGORY_DETAIL = "filter/sub-category/{category_id}/"
    /**
     * Starts with category/ rather than filter/, so despite its group it lies under the category
     * root. Having no placeholder, it differs from CATEGORY_CONTENT_TYPE_LIST, which needs a
     * category_id.
     */
    const val FILTER_CATEGORY_CONTENT_TYPE = "category/content-type/"
    const val FILTER_CONTENT_TYPE = "filter/content-type/"
    const val FILTER_PROVIDER = "filter/provider/"
    const val FILTER_INSTRUCTOR = "filter/instructor/"
    /**
     * Nested under filter/request-form, this is the only filter entry whose placeholder is
     * location_id. Substituting 3 gives filter/request-form/location/3/.
     */
    const val FILTER_REQUEST_FORM_LOCATION = "filter/request-form/location/{location_id}/"

    //Account
    const val ACCOUNT = "account/"
    const val ACCOUNT_REGISTER = "account/register/"
    /**
     * The path is account/profile/me/. ACCOUNT_PROFILE_DETAIL filled with id me produces this same
     * string, so the two cannot be told apart by path alone.
     */
    const val ACCOUNT_UPLOAD_IMAGE_PROFILE = "account/profile/me/"
    /**
     * Login uses several sibling literal paths under account/login/. This plain one is joined by
     * mobile, qrcode and social variants, none with a placeholder.
     */
    const val ACCOUNT_LOGIN = "account/login/"
    const val ACCOUNT_LOGIN_MOBILE = "account/login/mobile/"
    /**
     * Logout mirrors login with a plain path and a mobile path. The mobile one adds a single
     * mobile segment to account/logout/.
     */
    const val ACCOUNT_LOGOUT = "account/logout/"
    const val ACCOUNT_LOGOUT_MOBILE = "account/logout/mobile/"
    const val ACCOUNT_LOGIN_QRCODE = "account/login/qrcode/"
    const val ACCOUNT_LOGIN_SOCIAL = "account/login/social/"
    const val ACCOUNT_VALIDATE = "account/validate/"
    const val ACCOUNT_TOKEN = "account/token/"
    const val ACCOUNT_AVATAR = "account/avatars/"
    const val ACCOUNT_GAMIFICATION_POINT = "account/gamification/point/"
    const val ACCOUNT_PROFILE = "account/profile/"
    /**
     * This is one of the few entries whose placeholder is named plainly id, so it must be bound
     * under exactly that name. Value 15 gives account/profile/15/.
     */
    const val ACCOUNT_PROFILE_DETAIL = "account/profile/{id}/"
    const val ACCOUNT_COMPETENCY = "account/competency/"
    const val ACCOUNT_FORGET_PASSWORD = "account/forget/password/"
    const val ACCOUNT_FORCE_RESET_PASSWORD = "account/force/reset-password/"
    const val ACCOUNT_FORGET_PASSWORD_OTP = "account/forget/password/otp/"
    /**
     * The placeholder carries a user name or email as one path segment. A value containing a slash
     * would split into extra segments unless it is encoded before substitution, while a character
     * like @ is legal inside a path segment.
     */
    const val ACCOUNT_FORGET_PASSWORD_OTP_EMAIL = "account/forget/password/otp/{username_or_email}/"
    /**
     * Sits one segment below ACCOUNT_FORGET_PASSWORD_OTP. ACCOUNT_FORGET_PASSWORD_OTP_EMAIL filled
     * with resend yields this same account/forget/password/otp/resend/ string.
     */
    const val ACCOUNT_FORGET_PASSWORD_OTP_RESEND = "account/forget/password/otp/resend/"
    /**
     * The oauth and sso entries are separate literal paths under account/, each with a distinct
     * middle segment and no placeholder.
     */
    const val ACCOUNT_OAUTH_AUTHENTICATE = "account/oauth/validate/"
    const val ACCOUNT_SSO_AUTHENTICATE = "account/sso/authenticate/"
    const val ACCOUNT_SESSION = "account/session/"
    const val ACCOUNT_RESET_PASSWORD = "account/reset/password/"
    const val ACCOUNT_RESET_PASSWORD_OTP = "account/reset/password/otp/"
    /**
     * Two placeholders, reference_id and then token, sit in separate segments split by a literal
     * token segment. With reference_id 40 and token ab the path reads
     * account/reset/password/otp/40/token/ab/.
     */
    const val ACCOUNT_RESET_PASSWORD_OTP_CHECK = "account/reset/password/otp/{reference_id}/token/{token}/"
    const val ACCOUNT_PROGRESS = "account/progress/"
    /**
     * Lives under account/, separate from the transaction/ root of the transaction group below.
     * The two are distinct paths even though both end in transaction/.
     */
    const val ACCOUNT_TRANSACTION = "account/transaction/"

    //Analytic
    const val ANALYTIC_SESSION = "analytic/session/"

    //Transaction
    const val TRANSACTION_LIST = "transaction/"
    const val TRANSACTION_DETAIL = "transaction/{transaction_id}/"
    const val TRANSACTION_CONTENT_TYPE_LIST = "transaction/content-type/"
    /**
     * Needs only content_type_id, which fills the segment after the literal content-type. Value 2
     * gives transaction/content-type/2/.
     */
    const val TRANSACTION_CONTENT_TYPE_DETAIL = "transaction/content-type/{content_type_id}/"

    //Notification
    const val NOTIFICATION_LIST = "notification/"
    const val NOTIFICATION_OPEN = "notification/open/"
    const val NOTIFICATION_STATUS = "notification/status/"
    /**
     * The literal fcm segment sits between notification/ and register/. No token or device value
     * appears in the path itself.
     */
    const val NOTIFICATION_FCM_REGISTER = "notification/fcm/register/"

    //News Update
    const val NEWS_UPDATE_LIST = "news-update/"
    const val NEWS_UPDATE_LIST_V2 = "news-update/v2/"
    /**
     * A news_update_id of 6 gives news-update/v2/6/. NEWS_UPDATE_PIN sits directly under
     * news-update/ without the v2 segment, so it shares no path with this detail.
     */
    const val NEWS_UPDATE_DETAIL = "news-update/v2/{news_update_id}/"
    const val NEWS_UPDATE_PIN = "news-update/pin/"

    //Messenger
    const val MESSENGER = "messenger/"
    const val MESSENGER_DETAIL = "messenger/{room_id}/"
    /**
     * Appends message/ to one room. Room 21 gives messenger/21/message/.
     */
    const val MESSENGER_MESSAGE = "messenger/{room_id}/message/"
    const val MESSENGER_INSTRUCTOR = "messenger/{room_id}/instructor/"
    const val MESSENGER_FILTER = "messenger/filter/"
    const val MESSENGER_MEMBER = "messenger/member/"

    //Activity
    const val ACTIVITY = "activity/"
    const val ACTIVITY_DETAIL = "activity/{activity_id}/"
    const val ACTIVITY_INFORMATION = "activity/{activity_id}/information/"
    const val ACTIVITY_CHECK_LIST_LIST = "activity/{activity_id}/checklist/"
    /**
     * Differs from ACTIVITY_CHECK_LIST_LIST only by a trailing mobile segment. Both take
     * activity_id alone.
     */
    const val ACTIVITY_CHECK_LIST_LIST_MOBILE = "activity/{activity_id}/checklist/mobile/"
    const val ACTIVITY_CHECK_LIST_DETAIL = "activity/{activity_id}/checklist/{checklist_id}/"
    /**
     * UPLOAD, UPLOAD_DETAIL, RESUMABLE, SUBMIT and CLEAR_ALL all share the
     * checklist/{checklist_id}/upload/ prefix. Submit and clear_all are literal words in the
     * position where UPLOAD_DETAIL puts upload_id, so an upload_id of submit produces the submit
     * path.
     */
    const val ACTIVITY_CHECK_LIST_UPLOAD = "activity/{activity_id}/checklist/{checklist_id}/upload/"
    const val ACTIVITY_CHECK_LIST_UPLOAD_DETAIL = "activity/{activity_id}/checklist/{checklist_id}/upload/{upload_id}/"
    /**
     * Adds a resumable segment after one upload. With activity 1, checklist 2 and upload 3 it
     * reads activity/1/checklist/2/upload/3/resumable/.
     */
    const val ACTIVITY_CHECK_LIST_UPLOAD_DETAIL_RESUMABLE = "activity/{activity_id}/checklist/{checklist_id}/upload/{upload_id}/resumable/"
    const val ACTIVITY_CHECK_LIST_UPLOAD_SUBMIT = "activity/{activity_id}/checklist/{checklist_id}/upload/submit/"
    const val ACTIVITY_CHECK_LIST_UPLOAD_CLEAR_ALL = "activity/{activity_id}/checklist/{checklist_id}/upload/clear_all/"
    const val ACTIVITY_CHECK_LIST_INSPECTOR = "activity/{activity_id}/checklist/{checklist_id}/inspector/"
    const val ACTIVITY_CHECK_LIST_QRCODE = "activity/{activity_id}/checklist/{checklist_id}/qrcode/"
    /**
     * Places download/upload/{upload_id}/ after the checklist, rather than appending download to
     * UPLOAD_DETAIL. The two paths therefore diverge right after {checklist_id}.
     */
    const val ACTIVITY_CHECK_LIST_DOWNLOAD_UPLOAD_DETAIL = "activity/{activity_id}/checklist/{checklist_id}/download/upload/{upload_id}/"
    const val ACTIVITY_CRITERIA = "activity/{activity_id}/criteria/"
    const val ACTIVITY_ENROLL = "activity/{activity_id}/enroll/"
    const val ACTIVITY_DEPENDENCY = "activity/{activity_id}/dependency/"
    /**
     * Unlike its group, it has no activity_id or checklist_id; only upload_id is filled. Upload 3
     * gives activity/download/upload/3/.
     */
    const val ACTIVITY_DOWNLOAD = "activity/download/upload/{upload_id}/"

    //Course
    const val COURSE = "course/"
    const val COURSE_DETAIL = "course/{course_id}/"
    const val COURSE_SYNC_PROGRESS = "course/{course_id}/sync-progress/"
    const val COURSE_DISCUSSION = "course/{course_id}/discussion/"
    const val COURSE_DISCUSSION_DETAIL = "course/{course_id}/discussion/{discussion_id}/"
    const val COURSE_DISCUSSION_REACTION = "course/{course_id}/discussion/{discussion_id}/reaction/"
    /**
     * Needs both course_id and discussion_id. Course 12 with discussion 4 gives
     * course/12/discussion/4/reply/, and the reaction path differs only in its last segment.
     */
    const val COURSE_DISCUSSION_REPLY = "course/{course_id}/discussion/{discussion_id}/reply/"
    const val COURSE_MESSENGER = "course/{course_id}/messenger/"
    const val COURSE_REVIEW = "course/{course_id}/review/"
    const val COURSE_DEPENDENCY = "course/{course_id}/dependency/"
    const val COURSE_ENROLL = "course/{course_id}/enroll/"
    /**
     * Extends COURSE_ENROLL with a literal coniclex segment, and the status entry below appends
     * status/ to that. All three share course/{course_id}/enroll/.
     */
    const val COURSE_ENROLL_CONICLEX = "course/{course_id}/enroll/coniclex/"
    const val COURSE_ENROLL_CONICLEX_STATUS = "course/{course_id}/enroll/coniclex/status/"
    const val COURSE_CERTIFICATE = "course/{course_id}/certificate/"
    /**
     * The last segment is a name inserted as-is, so the path ends without a slash. An image_name
     * containing a slash would add segments.
     */
    const val COURSE_CERTIFICATE_IMAGE = "course/{course_id}/certificate/image/{image_name}"
    const val COURSE_CRITERIA = "course/{course_id}/criteria/"
    const val COURSE_SLOT_DETAIL = "course/{course_id}/slot/{slot_id}/"
    const val COURSE_SLOT_STAMP = "course/{course_id}/slot/{slot_id}/stamp/"
    /**
     * Shares course/{course_id}/slot/{slot_id}/ with COURSE_SLOT_STAMP and differs only in ending
     * stamp-scorm/ rather than stamp/.
     */
    const val COURSE_SLOT_STAMP_SCORM = "course/{course_id}/slot/{slot_id}/stamp-scorm/"
    const val COURSE_SECTION_LIST = "course/{course_id}/section/"
    const val COURSE_SECTION_ACTIVITY_LIST = "course/{course_id}/section/{course_section_id}/activity/"
    /**
     * Takes three placeholders in order: course_id, course_section_id and activity_id. For
     * example, 12, 3 and 5 give course/12/section/3/activity/5/.
     */
    const val COURSE_SECTION_ACTIVITY_DETAIL = "course/{course_id}/section/{course_section_id}/activity/{activity_id}/"
    const val COURSE_SECTION_ACTIVITY_INFORMATION = "course/{course_id}/section/{course_section_id}/activity/{activity_id}/information/"
    /**
     * Exam entries under a course section take three placeholders before any exam sub-resource.
     * Status, check, start and finish are literal segments after {exam_id}, while slot and section
     * add a fourth placeholder.
     */
    const val COURSE_SECTION_EXAM_STATUS = "course/{course_id}/section/{course_section_id}/exam/{exam_id}/status/"
    const val COURSE_SECTION_EXAM_CHECK = "course/{course_id}/section/{course_section_id}/exam/{exam_id}/check/"
    const val COURSE_SECTION_EXAM_DETAIL = "course/{course_id}/section/{course_section_id}/exam/{exam_id}/"
    const val COURSE_SECTION_EXAM_START = "course/{course_id}/section/{course_section_id}/exam/{exam_id}/start/"
    const val COURSE_SECTION_EXAM_SLOT_DETAIL = "course/{course_id}/section/{course_section_id}/exam/{exam_id}/slot/{slot_id}/"
    const val COURSE_SECTION_EXAM_SECTION_DETAIL = "course/{course_id}/section/{course_section_id}/exam/{exam_id}/section/{section_id}/"
    const val COURSE_SECTION_EXAM_SECTION_SUBMIT = "course/{course_id}/section/{course_section_id}/exam/{exam_id}/section/{section_id}/submit/"
    /**
     * Takes five placeholders. Course 12, section 3, exam 7, exam section 2 and answer 5 give
     * course/12/section/3/exam/7/section/2/answer/5/. The exam section is bound as section_id,
     * distinct from course_section_id.
     */
    const val COURSE_SECTION_EXAM_SECTION_ANSWER_DETAIL = "course/{course_id}/section/{course_section_id}/exam/{exam_id}/section/{section_id}/answer/{answer_id}/"
    const val COURSE_SECTION_EXAM_FINISH = "course/{course_id}/section/{course_section_id}/exam/{exam_id}/finish/"

    /**
     * From here the activity group's checklist suffixes repeat after
     * course/{course_id}/section/{course_section_id}/activity/{activity_id}/. Each entry is its
     * own literal, so editing one leaves its top-level counterpart unchanged.
     */
    const val COURSE_SECTION_ACTIVITY_CHECK_LIST_LIST = "course/{course_id}/section/{course_section_id}/activity/{activity_id}/checklist/"
    const val COURSE_SECTION_ACTIVITY_CHECK_LIST_LIST_MOBILE = "course/{course_id}/section/{course_section_id}/activity/{activity_id}/checklist/mobile/"
    const val COURSE_SECTION_ACTIVITY_CHECK_LIST_DETAIL = "course/{course_id}/section/{course_section_id}/activity/{activity_id}/checklist/{checklist_id}/"
    const val COURSE_SECTION_ACTIVITY_CHECK_LIST_UPLOAD = "course/{course_id}/section/{course_section_id}/activity/{activity_id}/checklist/{checklist_id}/upload/"
    const val COURSE_SECTION_ACTIVITY_CHECK_LIST_UPLOAD_DETAIL = "course/{course_id}/section/{course_section_id}/activity/{activity_id}/checklist/{checklist_id}/upload/{upload_id}/"
    const val COURSE_SECTION_ACTIVITY_CHECK_LIST_UPLOAD_DETAIL_RESUMABLE = "course/{course_id}/section/{course_section_id}/activity/{activity_id}/checklist/{checklist_id}/upload/{upload_id}/resumable/"
    const val COURSE_SECTION_ACTIVITY_CHECK_LIST_UPLOAD_SUBMIT = "course/{course_id}/section/{course_section_id}/activity/{activity_id}/checklist/{checklist_id}/upload/submit/"
    const val COURSE_SECTION_ACTIVITY_CHECK_LIST_UPLOAD_CLEAR_ALL = "course/{course_id}/section/{course_section_id}/activity/{activity_id}/checklist/{checklist_id}/upload/clear_all/"
    const val COURSE_SECTION_ACTIVITY_CHECK_LIST_INSPECTOR = "course/{course_id}/section/{course_section_id}/activity/{activity_id}/checklist/{checklist_id}/inspector/"
    const val COURSE_SECTION_ACTIVITY_CHECK_LIST_QRCODE = "course/{course_id}/section/{course_section_id}/activity/{activity_id}/checklist/{checklist_id}/qrcode/"
    /**
     * Five placeholders must all be bound. Course 12, section 3, activity 5, checklist 2 and
     * upload 9 give course/12/section/3/activity/5/checklist/2/download/upload/9/.
     */
    const val COURSE_SECTION_ACTIVITY_CHECK_LIST_DOWNLOAD_UPLOAD_DETAIL = "course/{course_id}/section/{course_section_id}/activity/{activity_id}/checklist/{checklist_id}/download/upload/{upload_id}/"

    //New AllSurvey
    const val COURSE_SURVEY_LIST = "course/{course_id}/survey/v2/"
    const val COURSE_SURVEY_DETAIL = "course/{course_id}/survey/{survey_id}/"
    const val COURSE_SURVEY_SECTION_LIST = "course/{course_id}/survey/{survey_id}/section/"
    const val COURSE_SURVEY_STATUS = "course/{course_id}/survey/{survey_id}/status/"
    const val COURSE_SURVEY_SUBMIT = "course/{course_id}/survey/{survey_id}/submit/"

    /**
     * Surveys scoped to a course section have no list entry in this group. Detail, submit, section
     * and status each take course_section_id between the course and the survey.
     */
    const val COURSE_SECTION_SURVEY_DETAIL = "course/{course_id}/section/{course_section_id}/survey/{survey_id}/"
    const val COURSE_SECTION_SURVEY_DETAIL_SUBMIT = "course/{course_id}/section/{course_section_id}/survey/{survey_id}/submit/"
    const val COURSE_SECTION_SURVEY_DETAIL_SECTION = "course/{course_id}/section/{course_section_id}/survey/{survey_id}/section/"
    const val COURSE_SECTION_SURVEY_DETAIL_STATUS = "course/{course_id}/section/{course_section_id}/survey/{survey_id}/status/"

    //Learning Path
    const val LEARNINGPATH = "learning-path/"
    const val LEARNINGPATH_CERTIFICATE = "learning-path/{learning_path_id}/certificate/"
    /**
     * Ends on image_name with no trailing slash, like the other certificate image paths. The name
     * is inserted as one final segment.
     */
    const val LEARNINGPATH_CERTIFICATE_IMAGE = "learning-path/{learning_path_id}/certificate/image/{image_name}"
    const val LEARNINGPATH_DETAIL = "learning-path/{learning_path_id}/"
    const val LEARNINGPATH_DETAIL_MESSENGER = "learning-path/{learning_path_id}/messenger/"
    /**
     * Holds the same text as LEARNINGPATH_SECTION_LIST below, so both names refer to one path.
     */
    const val LEARNINGPATH_DETAIL_SECTION = "learning-path/{learning_path_id}/section/"
    const val LEARNINGPATH_DETAIL_MOBILE = "learning-path/{learning_path_id}/mobile/"
    const val LEARNINGPATH_DEPENDENCY = "learning-path/{learning_path_id}/dependency/"
    const val LEARNINGPATH_ENROLL = "learning-path/{learning_path_id}/enroll/"
    /**
     * Form entries take learning_path_id and then form_id. Status and submit append a literal
     * segment to learning-path/{learning_path_id}/form/{form_id}/.
     */
    const val LEARNINGPATH_FORM = "learning-path/{learning_path_id}/form/"
    const val LEARNINGPATH_FORM_DETAIL = "learning-path/{learning_path_id}/form/{form_id}/"
    const val LEARNINGPATH_FORM_STATUS = "learning-path/{learning_path_id}/form/{form_id}/status/"
    const val LEARNINGPATH_FORM_SUBMIT = "learning-path/{learning_path_id}/form/{form_id}/submit/"
    /**
     * Has the same shape as the course, event, exam and survey criteria entries, with
     * learning_path_id as its only placeholder.
     */
    const val LEARNINGPAHT_CRITERIA = "learning-path/{learning_path_id}/criteria/"
    /**
     * As in the course group, the list uses survey/v2/ while the detail, submit, status and
     * section entries that follow use survey/{survey_id}/.
     */
    const val LEARNINGPATH_SURVEY_LIST = "learning-path/{learning_path_id}/survey/v2/"
    const val LEARNINGPATH_SURVEY_DETAIL = "learning-path/{learning_path_id}/survey/{survey_id}/"
    const val LEARNINGPATH_SURVEY_SUBMIT = "learning-path/{learning_path_id}/survey/{survey_id}/submit/"
    const val LEARNINGPATH_SURVEY_STATUS = "learning-path/{learning_path_id}/survey/{survey_id}/status/"
    const val LEARNINGPATH_SURVEY_SECTION_LIST = "learning-path/{learning_path_id}/survey/{survey_id}/section/"

    //Learning Path Section
    const val LEARNINGPATH_SECTION_LIST = "learning-path/{learning_path_id}/section/"
    const val LEARNINGPATH_SECTION_ACTIVITY_LIST = "learning-path/{learning_path_id}/section/{learning_path_section_id}/activity/"

    const val LEARNINGPATH_SECTION_ACTIVITY_DETAIL = "learning-path/{learning_path_id}/section/{learning_path_section_id}/activity/{activity_id}/"
    const val LEARNINGPATH_SECTION_ACTIVITY_INFORMATION = "learning-path/{learning_path_id}/section/{learning_path_section_id}/activity/{activity_id}/information/"
    /**
     * This learning-path section activity has a dependency path, which the course-section activity
     * entries above do not have.
     */
    const val LEARNINGPATH_SECTION_ACTIVITY_DEPENDENCY = "learning-path/{learning_path_id}/section/{learning_path_section_id}/activity/{activity_id}/dependency/"
    /**
     * The checklist suffixes from the activity group repeat here behind the two learning-path
     * placeholders. Each is a separate literal that must be edited on its own.
     */
    const val LEARNINGPATH_SECTION_ACTIVITY_CHECK_LIST_LIST = "learning-path/{learning_path_id}/section/{learning_path_section_id}/activity/{activity_id}/checklist/"
    const val LEARNINGPATH_SECTION_ACTIVITY_CHECK_LIST_LIST_MOBILE = "learning-path/{learning_path_id}/section/{learning_path_section_id}/activity/{activity_id}/checklist/mobile/"
    const val LEARNINGPATH_SECTION_ACTIVITY_CHECK_LIST_DETAIL = "learning-path/{learning_path_id}/section/{learning_path_section_id}/activity/{activity_id}/checklist/{checklist_id}/"
    const val LEARNINGPATH_SECTION_ACTIVITY_CHECK_LIST_UPLOAD = "learning-path/{learning_path_id}/section/{learning_path_section_id}/activity/{activity_id}/checklist/{checklist_id}/upload/"
    const val LEARNINGPATH_SECTION_ACTIVITY_CHECK_LIST_UPLOAD_DETAIL = "learning-path/{learning_path_id}/section/{learning_path_section_id}/activity/{activity_id}/checklist/{checklist_id}/upload/{upload_id}/"
    const val LEARNINGPATH_SECTION_ACTIVITY_CHECK_LIST_UPLOAD_DETAIL_RESUMABLE = "learning-path/{learning_path_id}/section/{learning_path_section_id}/activity/{activity_id}/checklist/{checklist_id}/upload/{upload_id}/resumable/"
    const val LEARNINGPATH_SECTION_ACTIVITY_CHECK_LIST_UPLOAD_SUBMIT = "learning-path/{learning_path_id}/section/{learning_path_section_id}/activity/{activity_id}/checklist/{checklist_id}/upload/submit/"
    const val LEARNINGPATH_SECTION_ACTIVITY_CHECK_LIST_UPLOAD_CLEAR_ALL = "learning-path/{learning_path_id}/section/{learning_path_section_id}/activity/{activity_id}/checklist/{checklist_id}/upload/clear_all/"
    const val LEARNINGPATH_SECTION_ACTIVITY_CHECK_LIST_INSPECTOR = "learning-path/{learning_path_id}/section/{learning_path_section_id}/activity/{activity_id}/checklist/{checklist_id}/inspector/"
    const val LEARNINGPATH_SECTION_ACTIVITY_CHECK_LIST_QRCODE = "learning-path/{learning_path_id}/section/{learning_path_section_id}/activity/{activity_id}/checklist/{checklist_id}/qrcode/"
    /**
     * Five placeholders. With learning path 1, section 2, activity 5, checklist 2 and upload 9 it
     * reads learning-path/1/section/2/activity/5/checklist/2/download/upload/9/.
     */
    const val LEARNINGPATH_SECTION_ACTIVITY_CHECK_LIST_DOWNLOAD_UPLOAD_DETAIL = "learning-path/{learning_path_id}/section/{learning_path_section_id}/activity/{activity_id}/checklist/{checklist_id}/download/upload/{upload_id}/"

    /**
     * Courses nested in a learning-path section take course_id after the two learning-path
     * placeholders. Dependency, certificate, sync-progress and slot entries extend that course
     * path.
     */
    const val LEARNINGPATH_SECTION_COURSE_LIST = "learning-path/{learning_path_id}/section/{learning_path_section_id}/course/"
    const val LEARNINGPATH_SECTION_COURSE_DETAIL = "learning-path/{learning_path_id}/section/{learning_path_section_id}/course/{course_id}/"
    const val LEARNINGPATH_SECTION_COURSE_DEPENDENCY = "learning-path/{learning_path_id}/section/{learning_path_section_id}/course/{course_id}/dependency/"
    const val LEARNINGPATH_SECTION_COURSE_CERTIFICATE = "learning-path/{learning_path_id}/section/{learning_path_section_id}/course/{course_id}/certificate/"
    const val LEARNINGPATH_SECTION_COURSE_SYNC_PROGRESS = "learning-path/{learning_path_id}/section/{learning_path_section_id}/course/{course_id}/sync-progress/"
    /**
     * This slot list has no counterpart among the top-level course entries, which define slot
     * detail and stamp paths but no list.
     */
    const val LEARNINGPATH_SECTION_COURSE_SLOT_LIST = "learning-path/{learning_path_id}/section/{learning_path_section_id}/course/{course_id}/slot/"
    const val LEARNINGPATH_SECTION_COURSE_SLOT_DETAIL = "learning-path/{learning_path_id}/section/{learning_path_section_id}/course/{course_id}/slot/{slot_id}/"
    const val LEARNINGPATH_SECTION_COURSE_SLOT_STAMP = "learning-path/{learning_path_id}/section/{learning_path_section_id}/course/{course_id}/slot/{slot_id}/stamp/"
    const val LEARNINGPATH_SECTION_COURSE_SLOT_STAMP_SCORM = "learning-path/{learning_path_id}/section/{learning_path_section_id}/course/{course_id}/slot/{slot_id}/stamp-scorm/"

    const val LEARNINGPATH_SECTION_COURSE_SECTION_LIST = "learning-path/{learning_path_id}/section/{learning_path_section_id}/course/{course_id}/section/"
    /**
     * Adds course_section_id after course_id. Learning path 1, section 2, course 12 and course
     * section 3 give learning-path/1/section/2/course/12/section/3/.
     */
    const val LEARNINGPATH_SECTION_COURSE_SECTION_DETAIL = "learning-path/{learning_path_id}/section/{learning_path_section_id}/course/{course_id}/section/{course_section_id}/"

    /**
     * Five placeholders deep: learning_path_id, learning_path_section_id, course_id,
     * course_section_id and activity_id. The information entry below appends information/ to this
     * path.
     */
    const val LEARNINGPATH_SECTION_COURSE_SECTION_ACTIVITY_DETAIL = "learning-path/{learning_path_id}/section/{learning_path_section_id}/course/{course_id}/section/{course_section_id}/activity/{activity_id}/"
    const val LEARNINGPATH_SECTION_COURSE_SECTION_ACTIVITY_INFORMATION = "learning-path/{learning_path_id}/section/{learning_path_section_id}/course/{course_id}/section/{course_section_id}/activity/{activity_id}/information/"


    /**
     * The full checklist set repeats once more, now behind the learning-path section, course and
     * course-section prefix. Each entry is a standalone literal.
     */
    const val LEARNINGPATH_SECTION_COURSE_SECTION_ACTIVITY_CHECK_LIST_LIST = "learning-path/{learning_path_id}/section/{learning_path_section_id}/course/{course_id}/section/{course_section_id}/activity/{activity_id}/checklist/"
    const val LEARNINGPATH_SECTION_COURSE_SECTION_ACTIVITY_CHECK_LIST_LIST_MOBILE = "learning-path/{learning_path_id}/section/{learning_path_section_id}/course/{course_id}/section/{course_section_id}/activity/{activity_id}/checklist/mobile/"
    const val LEARNINGPATH_SECTION_COURSE_SECTION_ACTIVITY_CHECK_LIST_DETAIL = "learning-path/{learning_path_id}/section/{learning_path_section_id}/course/{course_id}/section/{course_section_id}/activity/{activity_id}/checklist/{checklist_id}/"
    const val LEARNINGPATH_SECTION_COURSE_SECTION_ACTIVITY_CHECK_LIST_UPLOAD = "learning-path/{learning_path_id}/section/{learning_path_section_id}/course/{course_id}/section/{course_section_id}/activity/{activity_id}/checklist/{checklist_id}/upload/"
    const val LEARNINGPATH_SECTION_COURSE_SECTION_ACTIVITY_CHECK_LIST_UPLOAD_DETAIL = "learning-path/{learning_path_id}/section/{learning_path_section_id}/course/{course_id}/section/{course_section_id}/activity/{activity_id}/checklist/{checklist_id}/upload/{upload_id}/"
    const val LEARNINGPATH_SECTION_COURSE_SECTION_ACTIVITY_CHECK_LIST_UPLOAD_DETAIL_RESUMABLE = "learning-path/{learning_path_id}/section/{learning_path_section_id}/course/{course_id}/section/{course_section_id}/activity/{activity_id}/checklist/{checklist_id}/upload/{upload_id}/resumable/"
    const val LEARNINGPATH_SECTION_COURSE_SECTION_ACTIVITY_CHECK_LIST_UPLOAD_SUBMIT = "learning-path/{learning_path_id}/section/{learning_path_section_id}/course/{course_id}/section/{course_section_id}/activity/{activity_id}/checklist/{checklist_id}/upload/submit/"
    const val LEARNINGPATH_SECTION_COURSE_SECTION_ACTIVITY_CHECK_LIST_UPLOAD_CLEAR_ALL = "learning-path/{learning_path_id}/section/{learning_path_section_id}/course/{course_id}/section/{course_section_id}/activity/{activity_id}/checklist/{checklist_id}/upload/clear_all/"
    const val LEARNINGPATH_SECTION_COURSE_SECTION_ACTIVITY_CHECK_LIST_INSPECTOR = "learning-path/{learning_path_id}/section/{learning_path_section_id}/course/{course_id}/section/{course_section_id}/activity/{activity_id}/checklist/{checklist_id}/inspector/"
    const val LEARNINGPATH_SECTION_COURSE_SECTION_ACTIVITY_CHECK_LIST_QRCODE = "learning-path/{learning_path_id}/section/{learning_path_section_id}/course/{course_id}/section/{course_section_id}/activity/{activity_id}/checklist/{checklist_id}/qrcode/"
    /**
     * Seven placeholders. Learning path 1, section 2, course 12, course section 3, activity 5,
     * checklist 2 and upload 9 give
     * learning-path/1/section/2/course/12/section/3/activity/5/checklist/2/download/upload/9/.
     */
    const val LEARNINGPATH_SECTION_COURSE_SECTION_ACTIVITY_CHECK_LIST_DOWNLOAD_UPLOAD_DETAIL = "learning-path/{learning_path_id}/section/{learning_path_section_id}/course/{course_id}/section/{course_section_id}/activity/{activity_id}/checklist/{checklist_id}/download/upload/{upload_id}/"

    /**
     * Exam entries here need five placeholders before the exam's own suffix. Slot and section add
     * a sixth, and the answer detail a seventh.
     */
    const val LEARNINGPATH_SECTION_COURSE_SECTION_EXAM_STATUS = "learning-path/{learning_path_id}/section/{learning_path_section_id}/course/{course_id}/section/{course_section_id}/exam/{exam_id}/status/"
    const val LEARNINGPATH_SECTION_COURSE_SECTION_EXAM_CHECK = "learning-path/{learning_path_id}/section/{learning_path_section_id}/course/{course_id}/section/{course_section_id}/exam/{exam_id}/check/"
    const val LEARNINGPATH_SECTION_COURSE_SECTION_EXAM_DETAIL = "learning-path/{learning_path_id}/section/{learning_path_section_id}/course/{course_id}/section/{course_section_id}/exam/{exam_id}/"
    const val LEARNINGPATH_SECTION_COURSE_SECTION_EXAM_START = "learning-path/{learning_path_id}/section/{learning_path_section_id}/course/{course_id}/section/{course_section_id}/exam/{exam_id}/start/"
    const val LEARNINGPATH_SECTION_COURSE_SECTION_EXAM_SLOT_DETAIL = "learning-path/{learning_path_id}/section/{learning_path_section_id}/course/{course_id}/section/{course_section_id}/exam/{exam_id}/slot/{slot_id}/"
    const val LEARNINGPATH_SECTION_COURSE_SECTION_EXAM_SECTION_DETAIL = "learning-path/{learning_path_id}/section/{learning_path_section_id}/course/{course_id}/section/{course_section_id}/exam/{exam_id}/section/{section_id}/"
    const val LEARNINGPATH_SECTION_COURSE_SECTION_EXAM_SECTION_SUBMIT = "learning-path/{learning_path_id}/section/{learning_path_section_id}/course/{course_id}/section/{course_section_id}/exam/{exam_id}/section/{section_id}/submit/"
    /**
     * Seven placeholders. Values 1, 2, 12, 3, 7, 2 and 5 give
     * learning-path/1/section/2/course/12/section/3/exam/7/section/2/answer/5/, with section_id
     * being the exam section.
     */
    const val LEARNINGPATH_SECTION_COURSE_SECTION_EXAM_SECTION_ANSWER_DETAIL = "learning-path/{learning_path_id}/section/{learning_path_section_id}/course/{course_id}/section/{course_section_id}/exam/{exam_id}/section/{section_id}/answer/{answer_id}/"
    const val LEARNINGPATH_SECTION_COURSE_SECTION_EXAM_FINISH = "learning-path/{learning_path_id}/section/{learning_path_section_id}/course/{course_id}/section/{course_section_id}/exam/{exam_id}/finish/"

    /**
     * Course-level surveys in a learning-path section follow the same split: survey/v2/ for the
     * list and survey/{survey_id}/ for everything else.
     */
    const val LEARNINGPATH_SECTION_COURSE_SURVEY_LIST = "learning-path/{learning_path_id}/section/{learning_path_section_id}/course/{course_id}/survey/v2/"
    const val LEARNINGPATH_SECTION_COURSE_SURVEY_DETAIL = "learning-path/{learning_path_id}/section/{learning_path_section_id}/course/{course_id}/survey/{survey_id}/"
    const val LEARNINGPATH_SECTION_COURSE_SURVEY_SUBMIT = "learning-path/{learning_path_id}/section/{learning_path_section_id}/course/{course_id}/survey/{survey_id}/submit/"
    const val LEARNINGPATH_SECTION_COURSE_SURVEY_STATUS = "learning-path/{learning_path_id}/section/{learning_path_section_id}/course/{course_id}/survey/{survey_id}/status/"
    const val LEARNINGPATH_SECTION_COURSE_SURVEY_SECTION = "learning-path/{learning_path_id}/section/{learning_path_section_id}/course/{course_id}/survey/{survey_id}/section/"
    const val LEARNINGPATH_SECTION_COURSE_SECTION_SURVEY_SECTION = "learning-path/{learning_path_id}/section/{learning_path_section_id}/course/{course_id}/section/{course_section_id}/survey/{survey_id}/section/"
    /**
     * The path ends at survey/{survey_id}/ itself and not at any section. It differs from
     * LEARNINGPATH_SECTION_COURSE_SECTION_SURVEY_SECTION only by that entry's trailing section/.
     */
    const val LEARNINGPATH_SECTION_COURSE_SECTION_SURVEY_SECTION_DETAIL = "learning-path/{learning_path_id}/section/{learning_path_section_id}/course/{course_id}/section/{course_section_id}/survey/{survey_id}/"

    const val LEARNINGPATH_SECTION_COURSE_SECTION_SURVEY_SUBMIT = "learning-path/{learning_path_id}/section/{learning_path_section_id}/course/{course_id}/section/{course_section_id}/survey/{survey_id}/submit/"
    const val LEARNINGPATH_SECTION_COURSE_SECTION_SURVEY_STATUS = "learning-path/{learning_path_id}/section/{learning_path_section_id}/course/{course_id}/section/{course_section_id}/survey/{survey_id}/status/"

    /**
     * Events in a learning-path section take event_id after the two learning-path placeholders.
     * Certificate, dependency and enroll append literal segments.
     */
    const val LEARNINGPATH_SECTION_EVENT = "learning-path/{learning_path_id}/section/{learning_path_section_id}/event/"
    const val LEARNINGPATH_SECTION_EVENT_DETAIL = "learning-path/{learning_path_id}/section/{learning_path_section_id}/event/{event_id}/"
    const val LEARNINGPATH_SECTION_EVENT_CERTIFICATE = "learning-path/{learning_path_id}/section/{learning_path_section_id}/event/{event_id}/certificate/"
    const val LEARNINGPATH_SECTION_EVENT_DEPENDENCY = "learning-path/{learning_path_id}/section/{learning_path_section_id}/event/{event_id}/dependency/"
    const val LEARNINGPATH_SECTION_EVENT_ENROLL = "learning-path/{learning_path_id}/section/{learning_path_section_id}/event/{event_id}/enroll/"

    /**
     * The event's survey list uses survey/v2/, while the detail, submit, status and section
     * entries below use survey/{survey_id}/.
     */
    const val LEARNINGPATH_SECTION_EVENT_SURVEY = "learning-path/{learning_path_id}/section/{learning_path_section_id}/event/{event_id}/survey/v2/"
    const val LEARNINGPATH_SECTION_EVENT_SURVEY_DETAIL = "learning-path/{learning_path_id}/section/{learning_path_section_id}/event/{event_id}/survey/{survey_id}/"
    const val LEARNINGPATH_SECTION_EVENT_SURVEY_SUBMIT = "learning-path/{learning_path_id}/section/{learning_path_section_id}/event/{event_id}/survey/{survey_id}/submit/"
    const val LEARNINGPATH_SECTION_EVENT_SURVEY_STATUS = "learning-path/{learning_path_id}/section/{learning_path_section_id}/event/{event_id}/survey/{survey_id}/status/"
    const val LEARNINGPATH_SECTION_EVENT_SURVEY_SECTION_LIST = "learning-path/{learning_path_id}/section/{learning_path_section_id}/event/{event_id}/survey/{survey_id}/section/"

    /**
     * Exams directly in a learning-path section skip the course levels. Three placeholders come
     * before the exam suffix, and a dependency entry exists here that the course-section exam
     * entries lack.
     */
    const val LEARNINGPATH_SECTION_EXAM_CHECK = "learning-path/{learning_path_id}/section/{learning_path_section_id}/exam/{exam_id}/check/"
    const val LEARNINGPATH_SECTION_EXAM_STATUS = "learning-path/{learning_path_id}/section/{learning_path_section_id}/exam/{exam_id}/status/"
    const val LEARNINGPATH_SECTION_EXAM_DETAIL = "learning-path/{learning_path_id}/section/{learning_path_section_id}/exam/{exam_id}/"
    const val LEARNINGPATH_SECTION_EXAM_START = "learning-path/{learning_path_id}/section/{learning_path_section_id}/exam/{exam_id}/start/"
    const val LEARNINGPATH_SECTION_EXAM_SLOT_DETAIL = "learning-path/{learning_path_id}/section/{learning_path_section_id}/exam/{exam_id}/slot/{slot_id}/"
    const val LEARNINGPATH_SECTION_EXAM_SECTION_DETAIL = "learning-path/{learning_path_id}/section/{learning_path_section_id}/exam/{exam_id}/section/{section_id}/"
    const val LEARNINGPATH_SECTION_EXAM_SECTION_SUBMIT = "learning-path/{learning_path_id}/section/{learning_path_section_id}/exam/{exam_id}/section/{section_id}/submit/"
    const val LEARNINGPATH_SECTION_EXAM_SECTION_ANSWER_DETAIL = "learning-path/{learning_path_id}/section/{learning_path_section_id}/exam/{exam_id}/section/{section_id}/answer/{answer_id}/"
    const val LEARNINGPATH_SECTION_EXAM_FINISH = "learning-path/{learning_path_id}/section/{learning_path_section_id}/exam/{exam_id}/finish/"
    const val LEARNINGPATH_SECTION_EXAM_DEPENDENCY = "learning-path/{learning_path_id}/section/{learning_path_section_id}/exam/{exam_id}/dependency/"

    /**
     * Event programs add two levels, event-program/{event_program_id}/ and then event/{event_id}/.
     * With learning path 1, section 2, program 3 and event 4, the event detail reads
     * learning-path/1/section/2/event-program/3/event/4/.
     */
    const val LEARNINGPATH_SECTION_EVENT_PROGRAM = "learning-path/{learning_path_id}/section/{learning_path_section_id}/event-program/"
    const val LEARNINGPATH_SECTION_EVENT_PROGRAM_DETAIL = "learning-path/{learning_path_id}/section/{learning_path_section_id}/event-program/{event_program_id}/"
    const val LEARNINGPATH_SECTION_EVENT_PROGRAM_EVENT = "learning-path/{learning_path_id}/section/{learning_path_section_id}/event-program/{event_program_id}/event/"
    const val LEARNINGPATH_SECTION_EVENT_PROGRAM_EVENT_DETAIL = "learning-path/{learning_path_id}/section/{learning_path_section_id}/event-program/{event_program_id}/event/{event_id}/"
    const val LEARNINGPATH_SECTION_EVENT_PROGRAM_EVENT_DEPENDENCY = "learning-path/{learning_path_id}/section/{learning_path_section_id}/event-program/{event_program_id}/event/{event_id}/dependency/"
    const val LEARNINGPATH_SECTION_EVENT_PROGRAM_EVENT_ENROLL = "learning-path/{learning_path_id}/section/{learning_path_section_id}/event-program/{event_program_id}/event/{event_id}/enroll/"

    /**
     * Surveys directly in a learning-path section have dependency, detail, submit, status and
     * section entries but no v2 list entry of their own.
     */
    const val LEARNINGPATH_SECTION_SURVEY_DEPENDENCY = "learning-path/{learning_path_id}/section/{learning_path_section_id}/survey/{survey_id}/dependency/"
    const val LEARNINGPATH_SECTION_SURVEY_DETAIL = "learning-path/{learning_path_id}/section/{learning_path_section_id}/survey/{survey_id}/"
    const val LEARNINGPATH_SECTION_SURVEY_SUBMIT = "learning-path/{learning_path_id}/section/{learning_path_section_id}/survey/{survey_id}/submit/"
    const val LEARNINGPATH_SECTION_SURVEY_STATUS = "learning-path/{learning_path_id}/section/{learning_path_section_id}/survey/{survey_id}/status/"
    const val LEARNINGPATH_SECTION_SURVEY_SECTION_LIST = "learning-path/{learning_path_id}/section/{learning_path_section_id}/survey/{survey_id}/section/"

    //Learning Path Schedule
    const val LEARNINGPATH_SCHEDULE = "learning-path/schedule/"
    const val LEARNINGPATH_SCHEDULE_CERTIFICATE = "learning-path/schedule/{learning_path_id}/certificate/"
    /**
     * Ends on image_name without a trailing slash. Apart from the schedule segment, it matches
     * LEARNINGPATH_CERTIFICATE_IMAGE.
     */
    const val LEARNINGPATH_SCHEDULE_CERTIFICATE_IMAGE = "learning-path/schedule/{learning_path_id}/certificate/image/{image_name}"
    const val LEARNINGPATH_SCHEDULE_DETAIL = "learning-path/schedule/{learning_path_id}/"
    const val LEARNINGPATH_SCHEDULE_DETAIL_MESSENGER = "learning-path/schedule/{learning_path_id}/messenger/"
    /**
     * Holds the same text as LEARNINGPATH_SCHEDULE_SECTION_LIST below, so both names point at one
     * path.
     */
    const val LEARNINGPATH_SCHEDULE_DETAIL_SECTION = "learning-path/schedule/{learning_path_id}/section/"
    const val LEARNINGPATH_SCHEDULE_DETAIL_MOBILE = "learning-path/schedule/{learning_path_id}/mobile/"
    const val LEARNINGPATH_SCHEDULE_DEPENDENCY = "learning-path/schedule/{learning_path_id}/dependency/"
    const val LEARNINGPATH_SCHEDULE_ENROLL = "learning-path/schedule/{learning_path_id}/enroll/"
    const val LEARNINGPATH_SCHEDULE_FORM = "learning-path/schedule/{learning_path_id}/form/"
    const val LEARNINGPATH_SCHEDULE_FORM_DETAIL = "learning-path/schedule/{learning_path_id}/form/{form_id}/"
    const val LEARNINGPATH_SCHEDULE_FORM_STATUS = "learning-path/schedule/{learning_path_id}/form/{form_id}/status/"
    /**
     * Needs learning_path_id and form_id. Path 1 and form 6 give
     * learning-path/schedule/1/form/6/submit/.
     */
    const val LEARNINGPATH_SCHEDULE_FORM_SUBMIT = "learning-path/schedule/{learning_path_id}/form/{form_id}/submit/"
    const val LEARNINGPATH_SCHEDULE_SURVEY_LIST = "learning-path/schedule/{learning_path_id}/survey/v2/"
    const val LEARNINGPATH_SCHEDULE_SURVEY_DETAIL = "learning-path/schedule/{learning_path_id}/survey/{survey_id}/"
    const val LEARNINGPATH_SCHEDULE_SURVEY_SUBMIT = "learning-path/schedule/{learning_path_id}/survey/{survey_id}/submit/"
    const val LEARNINGPATH_SCHEDULE_SURVEY_STATUS = "learning-path/schedule/{learning_path_id}/survey/{survey_id}/status/"
    const val LEARNINGPATH_SCHEDULE_SURVEY_SECTION_LIST = "learning-path/schedule/{learning_path_id}/survey/{survey_id}/section/"

    //Learning Path Schedule Section
    const val LEARNINGPATH_SCHEDULE_SECTION_LIST = "learning-path/schedule/{learning_path_id}/section/"

    const val LEARNINGPATH_SCHEDULE_SECTION_ACTIVITY_LIST = "learning-path/schedule/{learning_path_id}/section/{learning_path_section_id}/activity/"

    const val LEARNINGPATH_SCHEDULE_SECTION_ACTIVITY_DETAIL = "learning-path/schedule/{learning_path_id}/section/{learning_path_section_id}/activity/{activity_id}/"
    const val LEARNINGPATH_SCHEDULE_SECTION_ACTIVITY_INFORMATION = "learning-path/schedule/{learning_path_id}/section/{learning_path_section_id}/activity/{activity_id}/information/"
    const val LEARNINGPATH_SCHEDULE_SECTION_ACTIVITY_DEPENDENCY = "learning-path/schedule/{learning_path_id}/section/{learning_path_section_id}/activity/{activity_id}/dependency/"
    /**
     * The checklist set repeats behind the schedule section activity prefix. Editing one of these
     * literals changes neither the non-schedule copy nor the top-level one.
     */
    const val LEARNINGPATH_SCHEDULE_SECTION_ACTIVITY_CHECK_LIST_LIST = "learning-path/schedule/{learning_path_id}/section/{learning_path_section_id}/activity/{activity_id}/checklist/"
    const val LEARNINGPATH_SCHEDULE_SECTION_ACTIVITY_CHECK_LIST_LIST_MOBILE = "learning-path/schedule/{learning_path_id}/section/{learning_path_section_id}/activity/{activity_id}/checklist/mobile/"
    const val LEARNINGPATH_SCHEDULE_SECTION_ACTIVITY_CHECK_LIST_DETAIL = "learning-path/schedule/{learning_path_id}/section/{learning_path_section_id}/activity/{activity_id}/checklist/{checklist_id}/"
    const val LEARNINGPATH_SCHEDULE_SECTION_ACTIVITY_CHECK_LIST_UPLOAD = "learning-path/schedule/{learning_path_id}/section/{learning_path_section_id}/activity/{activity_id}/checklist/{checklist_id}/upload/"
    const val LEARNINGPATH_SCHEDULE_SECTION_ACTIVITY_CHECK_LIST_UPLOAD_DETAIL = "learning-path/schedule/{learning_path_id}/section/{learning_path_section_id}/activity/{activity_id}/checklist/{checklist_id}/upload/{upload_id}/"
    const val LEARNINGPATH_SCHEDULE_SECTION_ACTIVITY_CHECK_LIST_UPLOAD_DETAIL_RESUMABLE = "learning-path/schedule/{learning_path_id}/section/{learning_path_section_id}/activity/{activity_id}/checklist/{checklist_id}/upload/{upload_id}/resumable/"
    const val LEARNINGPATH_SCHEDULE_SECTION_ACTIVITY_CHECK_LIST_UPLOAD_SUBMIT = "learning-path/schedule/{learning_path_id}/section/{learning_path_section_id}/activity/{activity_id}/checklist/{checklist_id}/upload/submit/"
    const val LEARNINGPATH_SCHEDULE_SECTION_ACTIVITY_CHECK_LIST_UPLOAD_CLEAR_ALL = "learning-path/schedule/{learning_path_id}/section/{learning_path_section_id}/activity/{activity_id}/checklist/{checklist_id}/upload/clear_all/"
    const val LEARNINGPATH_SCHEDULE_SECTION_ACTIVITY_CHECK_LIST_INSPECTOR = "learning-path/schedule/{learning_path_id}/section/{learning_path_section_id}/activity/{activity_id}/checklist/{checklist_id}/inspector/"
    const val LEARNINGPATH_SCHEDULE_SECTION_ACTIVITY_CHECK_LIST_QRCODE = "learning-path/schedule/{learning_path_id}/section/{learning_path_section_id}/activity/{activity_id}/checklist/{checklist_id}/qrcode/"
    /**
     * Five placeholders. Values 1, 2, 5, 2 and 9 give
     * learning-path/schedule/1/section/2/activity/5/checklist/2/download/upload/9/.
     */
    const val LEARNINGPATH_SCHEDULE_SECTION_ACTIVITY_CHECK_LIST_DOWNLOAD_UPLOAD_DETAIL = "learning-path/schedule/{learning_path_id}/section/{learning_path_section_id}/activity/{activity_id}/checklist/{checklist_id}/download/upload/{upload_id}/"

    /**
     * Courses in a schedule section mirror the non-schedule course entries one for one, including
     * the slot list and both stamp variants.
     */
    const val LEARNINGPATH_SCHEDULE_SECTION_COURSE_LIST = "learning-path/schedule/{learning_path_id}/section/{learning_path_section_id}/course/"
    const val LEARNINGPATH_SCHEDULE_SECTION_COURSE_DETAIL = "learning-path/schedule/{learning_path_id}/section/{learning_path_section_id}/course/{course_id}/"
    const val LEARNINGPATH_SCHEDULE_SECTION_COURSE_DEPENDENCY = "learning-path/schedule/{learning_path_id}/section/{learning_path_section_id}/course/{course_id}/dependency/"
    const val LEARNINGPATH_SCHEDULE_SECTION_COURSE_CERTIFICATE = "learning-path/schedule/{learning_path_id}/section/{learning_path_section_id}/course/{course_id}/certificate/"
    const val LEARNINGPATH_SCHEDULE_SECTION_COURSE_SYNC_PROGRESS = "learning-path/schedule/{learning_path_id}/section/{learning_path_section_id}/course/{course_id}/sync-progress/"
    const val LEARNINGPATH_SCHEDULE_SECTION_COURSE_SLOT_LIST = "learning-path/schedule/{learning_path_id}/section/{learning_path_section_id}/course/{course_id}/slot/"
    const val LEARNINGPATH_SCHEDULE_SECTION_COURSE_SLOT_DETAIL = "learning-path/schedule/{learning_path_id}/section/{learning_path_section_id}/course/{course_id}/slot/{slot_id}/"
    const val LEARNINGPATH_SCHEDULE_SECTION_COURSE_SLOT_STAMP = "learning-path/schedule/{learning_path_id}/section/{learning_path_section_id}/course/{course_id}/slot/{slot_id}/stamp/"
    const val LEARNINGPATH_SCHEDULE_SECTION_COURSE_SLOT_STAMP_SCORM = "learning-path/schedule/{learning_path_id}/section/{learning_path_section_id}/course/{course_id}/slot/{slot_id}/stamp-scorm/"

    const val LEARNINGPATH_SCHEDULE_SECTION_COURSE_SECTION_LIST = "learning-path/schedule/{learning_path_id}/section/{learning_path_section_id}/course/{course_id}/section/"
    /**
     * Four placeholders: learning_path_id, learning_path_section_id, course_id and
     * course_section_id. The activity entries below add activity_id.
     */
    const val LEARNINGPATH_SCHEDULE_SECTION_COURSE_SECTION_DETAIL = "learning-path/schedule/{learning_path_id}/section/{learning_path_section_id}/course/{course_id}/section/{course_section_id}/"

    const val LEARNINGPATH_SCHEDULE_SECTION_COURSE_SECTION_ACTIVITY_DETAIL = "learning-path/schedule/{learning_path_id}/section/{learning_path_section_id}/course/{course_id}/section/{course_section_id}/activity/{activity_id}/"
    const val LEARNINGPATH_SCHEDULE_SECTION_COURSE_SECTION_ACTIVITY_INFORMATION = "learning-path/schedule/{learning_path_id}/section/{learning_path_section_id}/course/{course_id}/section/{course_section_id}/activity/{activity_id}/information/"

    /**
     * The checklist set appears again behind the schedule section course-section activity prefix,
     * with up to seven placeholders per path.
     */
    const val LEARNINGPATH_SCHEDULE_SECTION_COURSE_SECTION_ACTIVITY_CHECK_LIST_LIST = "learning-path/schedule/{learning_path_id}/section/{learning_path_section_id}/course/{course_id}/section/{course_section_id}/activity/{activity_id}/checklist/"
    const val LEARNINGPATH_SCHEDULE_SECTION_COURSE_SECTION_ACTIVITY_CHECK_LIST_LIST_MOBILE = "learning-path/schedule/{learning_path_id}/section/{learning_path_section_id}/course/{course_id}/section/{course_section_id}/activity/{activity_id}/checklist/mobile/"
    const val LEARNINGPATH_SCHEDULE_SECTION_COURSE_SECTION_ACTIVITY_CHECK_LIST_DETAIL = "learning-path/schedule/{learning_path_id}/section/{learning_path_section_id}/course/{course_id}/section/{course_section_id}/activity/{activity_id}/checklist/{checklist_id}/"
    const val LEARNINGPATH_SCHEDULE_SECTION_COURSE_SECTION_ACTIVITY_CHECK_LIST_UPLOAD = "learning-path/schedule/{learning_path_id}/section/{learning_path_section_id}/course/{course_id}/section/{course_section_id}/activity/{activity_id}/checklist/{checklist_id}/upload/"
    const val LEARNINGPATH_SCHEDULE_SECTION_COURSE_SECTION_ACTIVITY_CHECK_LIST_UPLOAD_DETAIL = "learning-path/schedule/{learning_path_id}/section/{learning_path_section_id}/course/{course_id}/section/{course_section_id}/activity/{activity_id}/checklist/{checklist_id}/upload/{upload_id}/"
    const val LEARNINGPATH_SCHEDULE_SECTION_COURSE_SECTION_ACTIVITY_CHECK_LIST_UPLOAD_DETAIL_RESUMABLE = "learning-path/schedule/{learning_path_id}/section/{learning_path_section_id}/course/{course_id}/section/{course_section_id}/activity/{activity_id}/checklist/{checklist_id}/upload/{upload_id}/resumable/"
    const val LEARNINGPATH_SCHEDULE_SECTION_COURSE_SECTION_ACTIVITY_CHECK_LIST_UPLOAD_SUBMIT = "learning-path/schedule/{learning_path_id}/section/{learning_path_section_id}/course/{course_id}/section/{course_section_id}/activity/{activity_id}/checklist/{checklist_id}/upload/submit/"
    const val LEARNINGPATH_SCHEDULE_SECTION_COURSE_SECTION_ACTIVITY_CHECK_LIST_UPLOAD_CLEAR_ALL = "learning-path/schedule/{learning_path_id}/section/{learning_path_section_id}/course/{course_id}/section/{course_section_id}/activity/{activity_id}/checklist/{checklist_id}/upload/clear_all/"
    const val LEARNINGPATH_SCHEDULE_SECTION_COURSE_SECTION_ACTIVITY_CHECK_LIST_INSPECTOR = "learning-path/schedule/{learning_path_id}/section/{learning_path_section_id}/course/{course_id}/section/{course_section_id}/activity/{activity_id}/checklist/{checklist_id}/inspector/"
    const val LEARNINGPATH_SCHEDULE_SECTION_COURSE_SECTION_ACTIVITY_CHECK_LIST_QRCODE = "learning-path/schedule/{learning_path_id}/section/{learning_path_section_id}/course/{course_id}/section/{course_section_id}/activity/{activity_id}/checklist/{checklist_id}/qrcode/"
    /**
     * Seven placeholders. Values 1, 2, 12, 3, 5, 2 and 9 give
     * learning-path/schedule/1/section/2/course/12/section/3/activity/5/checklist/2/download/upload/9/.
     */
    const val LEARNINGPATH_SCHEDULE_SECTION_COURSE_SECTION_ACTIVITY_CHECK_LIST_DOWNLOAD_UPLOAD_DETAIL = "learning-path/schedule/{learning_path_id}/section/{learning_path_section_id}/course/{course_id}/section/{course_section_id}/activity/{activity_id}/checklist/{checklist_id}/download/upload/{upload_id}/"

    /**
     * The survey list uses survey/v2/ and the rest use survey/{survey_id}/. The two course-section
     * survey entries that follow add course_section_id.
     */
    const val LEARNINGPATH_SCHEDULE_SECTION_COURSE_SURVEY_LIST = "learning-path/schedule/{learning_path_id}/section/{learning_path_section_id}/course/{course_id}/survey/v2/"
    const val LEARNINGPATH_SCHEDULE_SECTION_COURSE_SURVEY_DETAIL = "learning-path/schedule/{learning_path_id}/section/{learning_path_section_id}/course/{course_id}/survey/{survey_id}/"
    const val LEARNINGPATH_SCHEDULE_SECTION_COURSE_SURVEY_SUBMIT = "learning-path/schedule/{learning_path_id}/section/{learning_path_section_id}/course/{course_id}/survey/{survey_id}/submit/"
    const val LEARNINGPATH_SCHEDULE_SECTION_COURSE_SURVEY_STATUS = "learning-path/schedule/{learning_path_id}/section/{learning_path_section_id}/course/{course_id}/survey/{survey_id}/status/"
    const val LEARNINGPATH_SCHEDULE_SECTION_COURSE_SURVEY_SECTION = "learning-path/schedule/{learning_path_id}/section/{learning_path_section_id}/course/{course_id}/survey/{survey_id}/section/"
    const val LEARNINGPATH_SCHEDULE_SECTION_COURSE_SECTION_SURVEY_SECTION = "learning-path/schedule/{learning_path_id}/section/{learning_path_section_id}/course/{course_id}/section/{course_section_id}/survey/{survey_id}/section/"
    /**
     * Ends at survey/{survey_id}/ and not at a section. The entry before it differs only by a
     * trailing section/.
     */
    const val LEARNINGPATH_SCHEDULE_SECTION_COURSE_SECTION_SURVEY_SECTION_DETAIL = "learning-path/schedule/{learning_path_id}/section/{learning_path_section_id}/course/{course_id}/section/{course_section_id}/survey/{survey_id}/"
    const val LEARNINGPATH_SCHEDULE_SECTION_COURSE_SECTION_SURVEY_SUBMIT = "learning-path/schedule/{learning_path_id}/section/{learning_path_section_id}/course/{course_id}/section/{course_section_id}/survey/{survey_id}/submit/"
    const val LEARNINGPATH_SCHEDULE_SECTION_COURSE_SECTION_SURVEY_STATUS = "learning-path/schedule/{learning_path_id}/section/{learning_path_section_id}/course/{course_id}/section/{course_section_id}/survey/{survey_id}/status/"

    /**
     * Exam entries under a schedule course section need five placeholders before the exam suffix,
     * like their non-schedule counterparts.
     */
    const val LEARNINGPATH_SCHEDULE_SECTION_COURSE_SECTION_EXAM_STATUS = "learning-path/schedule/{learning_path_id}/section/{learning_path_section_id}/course/{course_id}/section/{course_section_id}/exam/{exam_id}/status/"
    const val LEARNINGPATH_SCHEDULE_SECTION_COURSE_SECTION_EXAM_CHECK = "learning-path/schedule/{learning_path_id}/section/{learning_path_section_id}/course/{course_id}/section/{course_section_id}/exam/{exam_id}/check/"
    const val LEARNINGPATH_SCHEDULE_SECTION_COURSE_SECTION_EXAM_DETAIL = "learning-path/schedule/{learning_path_id}/section/{learning_path_section_id}/course/{course_id}/section/{course_section_id}/exam/{exam_id}/"
    const val LEARNINGPATH_SCHEDULE_SECTION_COURSE_SECTION_EXAM_START = "learning-path/schedule/{learning_path_id}/section/{learning_path_section_id}/course/{course_id}/section/{course_section_id}/exam/{exam_id}/start/"
    const val LEARNINGPATH_SCHEDULE_SECTION_COURSE_SECTION_EXAM_SLOT_DETAIL = "learning-path/schedule/{learning_path_id}/section/{learning_path_section_id}/course/{course_id}/section/{course_section_id}/exam/{exam_id}/slot/{slot_id}/"
    const val LEARNINGPATH_SCHEDULE_SECTION_COURSE_SECTION_EXAM_SECTION_DETAIL = "learning-path/schedule/{learning_path_id}/section/{learning_path_section_id}/course/{course_id}/section/{course_section_id}/exam/{exam_id}/section/{section_id}/"
    const val LEARNINGPATH_SCHEDULE_SECTION_COURSE_SECTION_EXAM_SECTION_SUBMIT = "learning-path/schedule/{learning_path_id}/section/{learning_path_section_id}/course/{course_id}/section/{course_section_id}/exam/{exam_id}/section/{section_id}/submit/"
    /**
     * Seven placeholders. Values 1, 2, 12, 3, 7, 2 and 5 give
     * learning-path/schedule/1/section/2/course/12/section/3/exam/7/section/2/answer/5/.
     */
    const val LEARNINGPATH_SCHEDULE_SECTION_COURSE_SECTION_EXAM_SECTION_ANSWER_DETAIL = "learning-path/schedule/{learning_path_id}/section/{learning_path_section_id}/course/{course_id}/section/{course_section_id}/exam/{exam_id}/section/{section_id}/answer/{answer_id}/"
    const val LEARNINGPATH_SCHEDULE_SECTION_COURSE_SECTION_EXAM_FINISH = "learning-path/schedule/{learning_path_id}/section/{learning_path_section_id}/course/{course_id}/section/{course_section_id}/exam/{exam_id}/finish/"

    /**
     * Events in a schedule section take event_id after the two learning-path placeholders. The
     * certificate, dependency and enroll entries append a literal segment.
     */
    const val LEARNINGPATH_SCHEDULE_SECTION_EVENT = "learning-path/schedule/{learning_path_id}/section/{learning_path_section_id}/event/"
    const val LEARNINGPATH_SCHEDULE_SECTION_EVENT_DETAIL = "learning-path/schedule/{learning_path_id}/section/{learning_path_section_id}/event/{event_id}/"
    const val LEARNINGPATH_SCHEDULE_SECTION_EVENT_CERTIFICATE = "learning-path/schedule/{learning_path_id}/section/{learning_path_section_id}/event/{event_id}/certificate/"
    const val LEARNINGPATH_SCHEDULE_SECTION_EVENT_DEPENDENCY = "learning-path/schedule/{learning_path_id}/section/{learning_path_section_id}/event/{event_id}/dependency/"
    const val LEARNINGPATH_SCHEDULE_SECTION_EVENT_ENROLL = "learning-path/schedule/{learning_path_id}/section/{learning_path_section_id}/event/{event_id}/enroll/"

    /**
     * The schedule event survey list uses survey/v2/ while the other survey entries in this set
     * take survey_id.
     */
    const val LEARNINGPATH_SCHEDULE_SECTION_EVENT_SURVEY = "learning-path/schedule/{learning_path_id}/section/{learning_path_section_id}/event/{event_id}/survey/v2/"
    const val LEARNINGPATH_SCHEDULE_SECTION_EVENT_SURVEY_DETAIL = "learning-path/schedule/{learning_path_id}/section/{learning_path_section_id}/event/{event_id}/survey/{survey_id}/"
    const val LEARNINGPATH_SCHEDULE_SECTION_EVENT_SURVEY_SUBMIT = "learning-path/schedule/{learning_path_id}/section/{learning_path_section_id}/event/{event_id}/survey/{survey_id}/submit/"
    const val LEARNINGPATH_SCHEDULE_SECTION_EVENT_SURVEY_STATUS = "learning-path/schedule/{learning_path_id}/section/{learning_path_section_id}/event/{event_id}/survey/{survey_id}/status/"
    const val LEARNINGPATH_SCHEDULE_SECTION_EVENT_SURVEY_SECTION_LIST = "learning-path/schedule/{learning_path_id}/section/{learning_path_section_id}/event/{event_id}/survey/{survey_id}/section/"

    /**
     * Exams directly in a schedule section need three placeholders before the exam suffix and
     * include a dependency entry.
     */
    const val LEARNINGPATH_SCHEDULE_SECTION_EXAM_CHECK = "learning-path/schedule/{learning_path_id}/section/{learning_path_section_id}/exam/{exam_id}/check/"
    const val LEARNINGPATH_SCHEDULE_SECTION_EXAM_STATUS = "learning-path/schedule/{learning_path_id}/section/{learning_path_section_id}/exam/{exam_id}/status/"
    const val LEARNINGPATH_SCHEDULE_SECTION_EXAM_DETAIL = "learning-path/schedule/{learning_path_id}/section/{learning_path_section_id}/exam/{exam_id}/"
    const val LEARNINGPATH_SCHEDULE_SECTION_EXAM_START = "learning-path/schedule/{learning_path_id}/section/{learning_path_section_id}/exam/{exam_id}/start/"
    const val LEARNINGPATH_SCHEDULE_SECTION_EXAM_SLOT_DETAIL = "learning-path/schedule/{learning_path_id}/section/{learning_path_section_id}/exam/{exam_id}/slot/{slot_id}/"
    const val LEARNINGPATH_SCHEDULE_SECTION_EXAM_SECTION_DETAIL = "learning-path/schedule/{learning_path_id}/section/{learning_path_section_id}/exam/{exam_id}/section/{section_id}/"
    const val LEARNINGPATH_SCHEDULE_SECTION_EXAM_SECTION_SUBMIT = "learning-path/schedule/{learning_path_id}/section/{learning_path_section_id}/exam/{exam_id}/section/{section_id}/submit/"
    const val LEARNINGPATH_SCHEDULE_SECTION_EXAM_SECTION_ANSWER_DETAIL = "learning-path/schedule/{learning_path_id}/section/{learning_path_section_id}/exam/{exam_id}/section/{section_id}/answer/{answer_id}/"
    const val LEARNINGPATH_SCHEDULE_SECTION_EXAM_FINISH = "learning-path/schedule/{learning_path_id}/section/{learning_path_section_id}/exam/{exam_id}/finish/"
    /**
     * Takes learning_path_id, learning_path_section_id and exam_id. Values 1, 2 and 7 give
     * learning-path/schedule/1/section/2/exam/7/dependency/.
     */
    const val LEARNINGPATH_SCHEDULE_SECTION_EXAM_DEPENDENCY = "learning-path/schedule/{learning_path_id}/section/{learning_path_section_id}/exam/{exam_id}/dependency/"

    /**
     * Event programs in a schedule section add event_program_id and then event_id. The dependency
     * and enroll entries need all four identifiers.
     */
    const val LEARNINGPATH_SCHEDULE_SECTION_EVENT_PROGRAM = "learning-path/schedule/{learning_path_id}/section/{learning_path_section_id}/event-program/"
    const val LEARNINGPATH_SCHEDULE_SECTION_EVENT_PROGRAM_DETAIL = "learning-path/schedule/{learning_path_id}/section/{learning_path_section_id}/event-program/{event_program_id}/"
    const val LEARNINGPATH_SCHEDULE_SECTION_EVENT_PROGRAM_EVENT = "learning-path/schedule/{learning_path_id}/section/{learning_path_section_id}/event-program/{event_program_id}/event/"
    const val LEARNINGPATH_SCHEDULE_SECTION_EVENT_PROGRAM_EVENT_DETAIL = "learning-path/schedule/{learning_path_id}/section/{learning_path_section_id}/event-program/{event_program_id}/event/{event_id}/"
    const val LEARNINGPATH_SCHEDULE_SECTION_EVENT_PROGRAM_EVENT_DEPENDENCY = "learning-path/schedule/{learning_path_id}/section/{learning_path_section_id}/event-program/{event_program_id}/event/{event_id}/dependency/"
    const val LEARNINGPATH_SCHEDULE_SECTION_EVENT_PROGRAM_EVENT_ENROLL = "learning-path/schedule/{learning_path_id}/section/{learning_path_section_id}/event-program/{event_program_id}/event/{event_id}/enroll/"

    /**
     * Surveys directly in a schedule section offer dependency, detail, submit, status and section
     * entries, all keyed by survey_id.
     */
    const val LEARNINGPATH_SCHEDULE_SECTION_SURVEY_DEPENDENCY = "learning-path/schedule/{learning_path_id}/section/{learning_path_section_id}/survey/{survey_id}/dependency/"
    const val LEARNINGPATH_SCHEDULE_SECTION_SURVEY_DETAIL = "learning-path/schedule/{learning_path_id}/section/{learning_path_section_id}/survey/{survey_id}/"
    const val LEARNINGPATH_SCHEDULE_SECTION_SURVEY_SUBMIT = "learning-path/schedule/{learning_path_id}/section/{learning_path_section_id}/survey/{survey_id}/submit/"
    const val LEARNINGPATH_SCHEDULE_SECTION_SURVEY_STATUS = "learning-path/schedule/{learning_path_id}/section/{learning_path_section_id}/survey/{survey_id}/status/"
    const val LEARNINGPATH_SCHEDULE_SECTION_SURVEY_SECTION_LIST = "learning-path/schedule/{learning_path_id}/section/{learning_path_section_id}/survey/{survey_id}/section/"


    //Learning History
    const val LEARNING_HISTORY_LIST = "learning-history/"
    const val LEARNING_HISTORY_TRANSCRIPT_REPORT = "learning-history/transcript/report/"

    //Request Form
    const val REQUEST_FORM = "request-form/"
    const val REQUEST_FORM_UPLOAD = "request-form/upload/"
    const val REQUEST_FORM_UPLOAD_DETAIL = "request-form/upload/{upload_id}/"
    /**
     * Binds its identifier under download_id, the only entry that uses that placeholder name.
     */
    const val REQUEST_FORM_DOWNLOAD = "request-form/download/{download_id}/"
    const val REQUEST_FORM_DETAIL = "request-form/{request_form_id}/"
    /**
     * Ends without a trailing slash, unlike its siblings, so form 3 gives request-form/3/learner
     * exactly.
     */
    const val REQUEST_FORM_LEARNER = "request-form/{request_form_id}/learner"
    const val REQUEST_FORM_ANSWER = "request-form/{request_form_id}/answer/"
    /**
     * Section entries bind the form section as section_id. Form 3 with section 2 gives
     * request-form/3/section/2/.
     */
    const val REQUEST_FORM_SECTION_DETAIL = "request-form/{request_form_id}/section/{section_id}/"
    const val REQUEST_FORM_SECTION_INFORMATION = "request-form/{request_form_id}/section/{section_id}/information/"
    const val REQUEST_FORM_SECTION_SUBMIT = "request-form/{request_form_id}/section/{section_id}/submit/"
    const val REQUEST_FORM_SUMMARY = "request-form/{request_form_id}/summary/"
    const val REQUEST_FORM_FINISH = "request-form/{request_form_id}/finish/"

    //Content Request
    const val CONTENT_REQUEST = "content-request/"
    const val CONTENT_REQUEST_DETAIL = "content-request/{content_request_id}/"
    const val CONTENT_REQUEST_CANCEL = "content-request/{content_request_id}/cancel/"
    const val CONTENT_REQUEST_REPORT = "content-request/{content_request_id}/report/"
    const val CONTENT_REQUEST_PROGRESS_STEP_DETAIL = "content-request/{content_request_id}/progress-step/{progress_step_id}/"
    const val CONTENT_REQUEST_PROGRESS_STEP_ACCOUNT = "content-request/{content_request_id}/progress-step/{progress_step_id}/account/"
    const val CONTENT_REQUEST_REQUEST_FORM_DETAIL = "content-request/{content_request_id}/request-form/{request_form_id}/"
    /**
     * Here the form section is bound as request_section_id, not section_id as in
     * REQUEST_FORM_SECTION_DETAIL. Callers must supply the value under this name.
     */
    const val CONTENT_REQUEST_REQUEST_FORM_SECTION_DETAIL = "content-request/{content_request_id}/request-form/{request_form_id}/section/{request_section_id}/"
    const val CONTENT_REQUEST_REQUEST_FORM_SECTION_INFORMATION = "content-request/{content_request_id}/request-form/{request_form_id}/section/{request_section_id}/information/"
    const val CONTENT_REQUEST_REQUEST_FORM_SECTION_SUBMIT = "content-request/{content_request_id}/request-form/{request_form_id}/section/{request_section_id}/submit/"
    const val CONTENT_REQUEST_REQUEST_FORM_SUMMARY = "content-request/{content_request_id}/request-form/{request_form_id}/summary/"
    const val CONTENT_REQUEST_REQUEST_FORM_FINISH = "content-request/{content_request_id}/request-form/{request_form_id}/finish/"
    /**
     * Despite the CONTENT_PROGRAM_ prefix in its name, the path lives under content-request/. The
     * content-program/ root has its own group further down.
     */
    const val CONTENT_PROGRAM_STEP_ACTION = "content-request/{content_request_id}/step-action/"
    /**
     * Request, status and inquiry are literal words where CONTENT_REQUEST_DETAIL puts
     * content_request_id. An id of status would produce the CONTENT_PROGRAM_INQUIRY_STATUS path.
     */
    const val CONTENT_PROGRAM_REQUEST_LIST = "content-request/request/"
    const val CONTENT_PROGRAM_INQUIRY_STATUS = "content-request/status/"
    const val CONTENT_PROGRAM_INQUIRY_LIST = "content-request/inquiry/"

    //Public Learning
    const val PUBLIC_LEARNING = "public-learning/"
    const val PUBLIC_LEARNING_DETAIL = "public-learning/{public_learning_id}/"
    const val PUBLIC_LEARNING_ENROLL = "public-learning/{public_learning_id}/enroll/"
    const val PUBLIC_LEARNING_LEARNING_RESULT = "public-learning/{public_learning_id}/learning-result/"
    /**
     * The placeholder after public-learning/ is named public_learning_survey_id here. The value
     * for this position must be bound under that name and not under public_learning_id.
     */
    const val PUBLIC_LEARNING_SURVEY = "public-learning/{public_learning_survey_id}/learning-result/survey/"
    const val PUBLIC_LEARNING_SURVEY_DETAIL = "public-learning/{public_learning_survey_id}/learning-result/survey/{survey_id}/"
    const val PUBLIC_LEARNING_SURVEY_STATUS = "public-learning/{public_learning_survey_id}/learning-result/survey/{survey_id}/status/"
    const val PUBLIC_LEARNING_SURVEY_SUBMIT = "public-learning/{public_learning_survey_id}/learning-result/survey/{survey_id}/submit/"
    const val PUBLIC_LEARNING_SURVEY_SECTION = "public-learning/{public_learning_survey_id}/learning-result/survey/{survey_id}/section/"
    /**
     * The upload set repeats the checklist upload shape directly under one public learning,
     * without a checklist level. Submit and clear_all take the place of upload_id.
     */
    const val PUBLIC_LEARNING_UPLOAD = "public-learning/{public_learning_id}/upload/"
    const val PUBLIC_LEARNING_UPLOAD_DETAIL = "public-learning/{public_learning_id}/upload/{upload_id}/"
    const val PUBLIC_LEARNING_UPLOAD_RESUMABLE = "public-learning/{public_learning_id}/upload/{upload_id}/resumable/"
    const val PUBLIC_LEARNING_UPLOAD_SUBMIT = "public-learning/{public_learning_id}/upload/submit/"
    const val PUBLIC_LEARNING_UPLOAD_CLEAR_ALL = "public-learning/{public_learning_id}/upload/clear_all/"
    /**
     * A download list without upload_id, which none of the checklist copies above provide. The
     * detail entry below adds the id.
     */
    const val PUBLIC_LEARNING_DOWNLOAD_UPLOAD = "public-learning/{public_learning_id}/download/upload/"
    const val PUBLIC_LEARNING_DOWNLOAD_UPLOAD_DETAIL = "public-learning/{public_learning_id}/download/upload/{upload_id}/"
    /**
     * Content-source is a literal word in the position where PUBLIC_LEARNING_DETAIL puts
     * public_learning_id, so that id value would yield this path.
     */
    const val PUBLIC_LEARNING_CONTENT_SOURCE = "public-learning/content-source/"

    //Survey
    const val SURVEY_LIST = "survey/"
    const val SURVEY_DETAIL = "survey/{survey_id}/"
    const val SURVEY_CRITERIA = "survey/{survey_id}/criteria/"
    const val SURVEY_SECTION_LIST = "survey/{survey_id}/section/"
    /**
     * Submit and status hang directly off survey/{survey_id}/ despite SECTION in their names. Only
     * SURVEY_SECTION_LIST carries a section segment.
     */
    const val SURVEY_SECTION_SUBMIT = "survey/{survey_id}/submit/"
    const val SURVEY_SECTION_STATUS = "survey/{survey_id}/status/"

    //Author
    const val FORM_UPLOAD = "form/upload/"
    const val FORM_VIDEO_DETAIL = "form/{form_id}/video/{contentId}/"
    const val FORM_AUDIO_DETAIL = "form/{form_id}/audio/{contentId}/"
    const val FORM_ARTICLE_DETAIL = "form/{form_id}/article/{contentId}/"
    const val FORM_DOCUMENT_DETAIL = "form/{form_id}/document/{contentId}/"
    const val FORM_EXTERNAL_VIDEO_DETAIL = "form/{form_id}/external-video/{contentId}/"
    const val FORM_EVENT_DETAIL = "form/{form_id}/event/{event_id}/"
    const val FORM_COURSE_DETAIL = "form/{form_id}/course/{course_id}/"
    const val FORM_ACTIVITY_DETAIL = "form/{form_id}/activity/{activity_id}/"
    const val FORM_LEARNING_PATH_DETAIL = "form/{form_id}/learning-path/{learning_path_id}/"
    /**
     * The status entries add status/ to each detail path. Form 6 with video 14 gives
     * form/6/video/14/status/.
     */
    const val FORM_VIDEO_STATUS = "form/{form_id}/video/{contentId}/status/"
    const val FORM_AUDIO_STATUS = "form/{form_id}/audio/{contentId}/status/"
    const val FORM_ARTICLE_STATUS = "form/{form_id}/article/{contentId}/status/"
    const val FORM_DOCUMENT_STATUS = "form/{form_id}/document/{contentId}/status/"
    const val FORM_EXTERNAL_VIDEO_STATUS = "form/{form_id}/external-video/{contentId}/status/"
    const val FORM_EVENT_STATUS = "form/{form_id}/event/{event_id}/status/"
    const val FORM_COURSE_STATUS = "form/{form_id}/course/{course_id}/status/"
    const val FORM_ACTIVITY_STATUS = "form/{form_id}/activity/{activity_id}/status/"
    const val FORM_LEARNING_PATH_STATUS = "form/{form_id}/learning-path/{learning_path_id}/status/"
    /**
     * The submit entries mirror the status ones with submit/ as the last segment. They use the
     * same placeholder names per content kind.
     */
    const val FORM_VIDEO_SUBMIT = "form/{form_id}/video/{contentId}/submit/"
    const val FORM_AUDIO_SUBMIT = "form/{form_id}/audio/{contentId}/submit/"
    const val FORM_ARTICLE_SUBMIT = "form/{form_id}/article/{contentId}/submit/"
    const val FORM_DOCUMENT_SUBMIT = "form/{form_id}/document/{contentId}/submit/"
    const val FORM_EXTERNAL_VIDEO_SUBMIT = "form/{form_id}/external-video/{contentId}/submit/"
    const val FORM_EVENT_SUBMIT = "form/{form_id}/event/{event_id}/submit/"
    const val FORM_COURSE_SUBMIT = "form/{form_id}/course/{course_id}/submit/"
    const val FORM_ACTIVITY_SUBMIT = "form/{form_id}/activity/{activity_id}/submit/"
    /**
     * Needs form_id and learning_path_id. Form 6 and path 1 give form/6/learning-path/1/submit/.
     */
    const val FORM_LEARNING_PATH_SUBMIT = "form/{form_id}/learning-path/{learning_path_id}/submit/"

    //LiveStreaming
    const val LIVE = "live/"
    const val LIVE_DETAIL = "live/{live_id}/"
    const val LIVE_STATUS = "live/{live_id}/status/"
    const val LIVE_MESSENGER = "live/{live_id}/messenger/"
    const val LIVE_MESSENGER_CHUNK = "live/{live_id}/messenger/chunk/"

    //Event Program
    const val EVENT_PROGRAM = "event-program/"
    const val EVENT_PROGRAM_DETAIL = "event-program/{event_program_id}/"
    const val EVENT_PROGRAM_UPCOMING = "event-program/{event_program_id}/upcoming/"
    const val EVENT_PROGRAM_PAST = "event-program/{event_program_id}/past/"

    //Event
    const val EVENT = "event/"
    const val EVENT_DETAIL = "event/{event_id}/"
    const val EVENT_ENROLL = "event/{event_id}/enroll/"
    /**
     * The final segment is the literal check-in-path-new, distinct from the EVENT_CHECK_IN path
     * further down.
     */
    const val EVENT_CHECK_IN_PATH = "event/{event_id}/check-in-path-new/"
    const val EVENT_CRITERIA = "event/{event_id}/criteria/"
    const val EVENT_SESSION_LIST = "event/{event_id}/session/"
    const val EVENT_SLOT_LIST = "event/{event_id}/slot/"
    const val EVENT_SCHEDULE_LIST = "event/{event_id}/schedule/"
    const val EVENT_CERTIFICATE = "event/{event_id}/certificate/"
    const val EVENT_CERTIFICATE_IMAGE = "event/{event_id}/certificate/image/{image_name}"
    const val EVENT_DEPENDENCY = "event/{event_id}/dependency/"
    const val EVENT_RESERVE_LIST = "event/{event_id}/reserve/"
    const val EVENT_CANCEL = "event/{event_id}/cancel/"
    const val EVENT_SLOT_DETAIL = "event/{event_id}/slot/{slot_id}/"
    /**
     * The check-in code follows a literal android segment. Event 10 with code XY gives
     * event/10/check-in/android/XY/.
     */
    const val EVENT_CHECK_IN = "event/{event_id}/check-in/android/{check_in_code}/"
    const val EVENT_EXAM_STATUS = "event/{event_id}/exam/{exam_id}/status/"
    const val EVENT_EXAM_CHECK = "event/{event_id}/exam/{exam_id}/check/"
    const val EVENT_EXAM_DETAIL = "event/{event_id}/exam/{exam_id}/"
    const val EVENT_EXAM_START = "event/{event_id}/exam/{exam_id}/start/"
    const val EVENT_EXAM_DETAIL_SLOT_DETAIL = "event/{event_id}/exam/{exam_id}/slot/{slot_id}/"
    const val EVENT_EXAM_SECTION_DETAIL = "event/{event_id}/exam/{exam_id}/section/{section_id}/"
    const val EVENT_EXAM_SECTION_SUBMIT = "event/{event_id}/exam/{exam_id}/section/{section_id}/submit/"
    /**
     * Ends on answer_id without a trailing slash, unlike EXAM_SECTION_ANSWER_DETAIL and the other
     * answer paths. Values 10, 7, 2 and 5 give event/10/exam/7/section/2/answer/5.
     */
    const val EVENT_EXAM_SECTION_ANSWER_DETAIL = "event/{event_id}/exam/{exam_id}/section/{section_id}/answer/{answer_id}"
    const val EVENT_EXAM_FINISH = "event/{event_id}/exam/{exam_id}/finish/"
    const val EVENT_SYNC_PROGRESS = "event/{event_id}/sync-progress/"
    const val EVENT_CONFERENCE_CHECKIN = "event/{event_id}/session/{session_id}/conference-check-in/"
    const val EVENT_SESSION_DETAIL = "event/{event_id}/session/{session_id}/"
    const val EVENT_QRCODE = "event/{event_id}/qrcode/"
    /**
     * QR code by session puts qrcode before session, with no trailing slash. EVENT_SESSION_QRCODE
     * below puts session first and ends in qrcode/, so the two are different paths.
     */
    const val EVENT_QRCODE_SESSION = "event/{event_id}/qrcode/session/{session_id}"
    /**
     * Also ends without a trailing slash. Event 10 with schedule 4 gives
     * event/10/qrcode/schedule/4.
     */
    const val EVENT_QRCODE_SCHEDULE = "event/{event_id}/qrcode/schedule/{schedule_id}"
    const val EVENT_SESSION_QRCODE = "event/{event_id}/session/{session_id}/qrcode/"

    //Event SurveyEvent
    const val EVENT_SURVEY_LIST = "event/{event_id}/survey/v2/"
    const val EVENT_SURVEY_DETAIL = "event/{event_id}/survey/{survey_id}/"
    const val EVENT_SURVEY_STATUS = "event/{event_id}/survey/{survey_id}/status/"
    const val EVENT_SURVEY_SUBMIT = "event/{event_id}/survey/{survey_id}/submit/"
    const val EVENT_SURVEY_SECTION_LIST = "event/{event_id}/survey/{survey_id}/section/"

    /**
     * Session-level surveys add session_id between the event and the survey, so the detail entries
     * need three identifiers.
     */
    const val EVENT_SESSION_SURVEY_LIST = "event/{event_id}/session/{session_id}/survey/v2/"
    const val EVENT_SESSION_SURVEY_DETAIL = "event/{event_id}/session/{session_id}/survey/{survey_id}/"
    const val EVENT_SESSION_SURVEY_STATUS = "event/{event_id}/session/{session_id}/survey/{survey_id}/status/"
    const val EVENT_SESSION_SURVEY_SUBMIT = "event/{event_id}/session/{session_id}/survey/{survey_id}/submit/"
    const val EVENT_SESSION_SURVEY_SECTION_LIST = "event/{event_id}/session/{session_id}/survey/{survey_id}/section/"

    //Event Session
    const val EVENT_CURRICULUM_LIST = "event/{event_id}/curriculum/"
    const val EVENT_DISCUSSION = "event/{event_id}/discussion/"
    const val EVENT_SESSION_STATUS = "event/{event_id}/session/{session_id}/status/"
    const val EVENT_SESSION_REACTION = "event/{event_id}/session/{session_id}/reaction/"
    const val EVENT_SESSION_MESSENGER = "event/{event_id}/session/{session_id}/messenger/"
    /**
     * Binds the message as plain id. If that id is chunk, the path equals
     * EVENT_SESSION_MESSENGER_CHUNK below.
     */
    const val EVENT_SESSION_MESSENGER_DETAIL = "event/{event_id}/session/{session_id}/messenger/{id}/"
    const val EVENT_SESSION_MESSENGER_CHUNK = "event/{event_id}/session/{session_id}/messenger/chunk/"
    const val EVENT_MESSENGER = "event/{event_id}/messenger/"
    /**
     * Uses the single literal segment messenger-room, distinct from the messenger segment of
     * EVENT_MESSENGER above.
     */
    const val EVENT_MESSENGER_ROOM = "event/{event_id}/messenger-room/"


    //Exam
    const val EXAM = "exam/"
    const val EXAM_DETAIL = "exam/{exam_id}/"
    const val EXAM_CRITERIA = "exam/{exam_id}/criteria/"
    const val EXAM_ENROLL = "exam/{exam_id}/enroll/"
    const val EXAM_DEPENDENCY = "exam/{exam_id}/dependency/"
    const val EXAM_STATUS = "exam/{exam_id}/status/"
    const val EXAM_CHECK = "exam/{exam_id}/check/"
    const val EXAM_SLOT_DETAIL = "exam/{exam_id}/slot/{slot_id}/"
    const val EXAM_START = "exam/{exam_id}/start/"
    const val EXAM_SECTION_DETAIL = "exam/{exam_id}/section/{section_id}/"
    const val EXAM_SECTION_SUBMIT = "exam/{exam_id}/section/{section_id}/submit/"
    /**
     * Three placeholders. Exam 7, section 2 and answer 5 give exam/7/section/2/answer/5/.
     */
    const val EXAM_SECTION_ANSWER_DETAIL = "exam/{exam_id}/section/{section_id}/answer/{answer_id}/"
    const val EXAM_FINISH = "exam/{exam_id}/finish/"

    // Onboard
    const val ONBOARD_DETAIL = "onboard/{onboard_id}/"
    const val ONBOARD_CRITERIA = "onboard/{onboard_id}/criteria/"
    /**
     * Appends a literal mobile segment to the onboard detail, as LEARNINGPATH_DETAIL_MOBILE does
     * for learning paths.
     */
    const val ONBOARD_DETAIL_MOBILE = "onboard/{onboard_id}/mobile/"
    const val ONBOARD_MESSENGER = "onboard/{onboard_id}/messenger/"
    const val ONBOARD_SECTION_LIST = "onboard/{onboard_id}/section/"
    const val ONBOARD_SECTION_ACTIVITY_LIST = "onboard/{onboard_id}/section/{onboard_section_id}/activity/"
    const val ONBOARD_SECTION_ACTIVITY_DETAIL = "onboard/{onboard_id}/section/{onboard_section_id}/activity/{activity_id}/"
    const val ONBOARD_SECTION_ACTIVITY_INFORMATION = "onboard/{onboard_id}/section/{onboard_section_id}/activity/{activity_id}/information/"
    /**
     * Exams in an onboard section need three placeholders before the exam suffix. Slot and section
     * entries add a fourth.
     */
    const val ONBOARD_SECTION_EXAM_STATUS = "onboard/{onboard_id}/section/{onboard_section_id}/exam/{exam_id}/status/"
    const val ONBOARD_SECTION_EXAM_CHECK = "onboard/{onboard_id}/section/{onboard_section_id}/exam/{exam_id}/check/"
    const val ONBOARD_SECTION_EXAM_DETAIL = "onboard/{onboard_id}/section/{onboard_section_id}/exam/{exam_id}/"
    const val ONBOARD_SECTION_EXAM_START = "onboard/{onboard_id}/section/{onboard_section_id}/exam/{exam_id}/start/"

    const val ONBOARD_SECTION_EXAM_SLOT_DETAIL = "onboard/{onboard_id}/section/{onboard_section_id}/exam/{exam_id}/slot/{slot_id}/"
    const val ONBOARD_SECTION_EXAM_SECTION_DETAIL = "onboard/{onboard_id}/section/{onboard_section_id}/exam/{exam_id}/section/{section_id}/"
    const val ONBOARD_SECTION_EXAM_SECTION_SUBMIT = "onboard/{onboard_id}/section/{onboard_section_id}/exam/{exam_id}/section/{section_id}/submit/"
    const val ONBOARD_SECTION_EXAM_SECTION_ANSWER_DETAIL = "onboard/{onboard_id}/section/{onboard_section_id}/exam/{exam_id}/section/{section_id}/answer/{answer_id}/"
    const val ONBOARD_SECTION_EXAM_FINISH = "onboard/{onboard_id}/section/{onboard_section_id}/exam/{exam_id}/finish/"

    /**
     * The checklist set repeats behind the onboard section activity prefix as independent
     * literals.
     */
    const val ONBOARD_SECTION_ACTIVITY_CHECK_LIST_LIST = "onboard/{onboard_id}/section/{onboard_section_id}/activity/{activity_id}/checklist/"
    const val ONBOARD_SECTION_ACTIVITY_CHECK_LIST_LIST_MOBILE = "onboard/{onboard_id}/section/{onboard_section_id}/activity/{activity_id}/checklist/mobile/"
    const val ONBOARD_SECTION_ACTIVITY_CHECK_LIST_DETAIL = "onboard/{onboard_id}/section/{onboard_section_id}/activity/{activity_id}/checklist/{checklist_id}/"
    const val ONBOARD_SECTION_ACTIVITY_CHECK_LIST_UPLOAD = "onboard/{onboard_id}/section/{onboard_section_id}/activity/{activity_id}/checklist/{checklist_id}/upload/"
    const val ONBOARD_SECTION_ACTIVITY_CHECK_LIST_UPLOAD_DETAIL = "onboard/{onboard_id}/section/{onboard_section_id}/activity/{activity_id}/checklist/{checklist_id}/upload/{upload_id}/"
    const val ONBOARD_SECTION_ACTIVITY_CHECK_LIST_UPLOAD_DETAIL_RESUMABLE = "onboard/{onboard_id}/section/{onboard_section_id}/activity/{activity_id}/checklist/{checklist_id}/upload/{upload_id}/resumable/"
    const val ONBOARD_SECTION_ACTIVITY_CHECK_LIST_UPLOAD_SUBMIT = "onboard/{onboard_id}/section/{onboard_section_id}/activity/{activity_id}/checklist/{checklist_id}/upload/submit/"
    const val ONBOARD_SECTION_ACTIVITY_CHECK_LIST_UPLOAD_CLEAR_ALL = "onboard/{onboard_id}/section/{onboard_section_id}/activity/{activity_id}/checklist/{checklist_id}/upload/clear_all/"
    const val ONBOARD_SECTION_ACTIVITY_CHECK_LIST_INSPECTOR = "onboard/{onboard_id}/section/{onboard_section_id}/activity/{activity_id}/checklist/{checklist_id}/inspector/"
    const val ONBOARD_SECTION_ACTIVITY_CHECK_LIST_QRCODE = "onboard/{onboard_id}/section/{onboard_section_id}/activity/{activity_id}/checklist/{checklist_id}/qrcode/"
    const val ONBOARD_SECTION_ACTIVITY_CHECK_LIST_DOWNLOAD_UPLOAD_DETAIL = "onboard/{onboard_id}/section/{onboard_section_id}/activity/{activity_id}/checklist/{checklist_id}/download/upload/{upload_id}/"

    /**
     * Onboard section courses have no dependency entry, unlike the learning-path section course
     * entries.
     */
    const val ONBOARD_SECTION_COURSE_LIST = "onboard/{onboard_id}/section/{onboard_section_id}/course/"
    const val ONBOARD_SECTION_COURSE_DETAIL = "onboard/{onboard_id}/section/{onboard_section_id}/course/{course_id}/"
    const val ONBOARD_SECTION_COURSE_CERTIFICATE = "onboard/{onboard_id}/section/{onboard_section_id}/course/{course_id}/certificate/"
    const val ONBOARD_SECTION_COURSE_SYNC_PROGRESS = "onboard/{onboard_id}/section/{onboard_section_id}/course/{course_id}/sync-progress/"
    const val ONBOARD_SECTION_COURSE_SLOT_LIST = "onboard/{onboard_id}/section/{onboard_section_id}/course/{course_id}/slot/"
    const val ONBOARD_SECTION_COURSE_SLOT_DETAIL = "onboard/{onboard_id}/section/{onboard_section_id}/course/{course_id}/slot/{slot_id}/"
    /**
     * Unlike its neighbours, it skips the section and course levels, so only onboard_id and
     * slot_id are filled. Onboard 1 with slot 9 gives onboard/1/slot/9/stamp/.
     */
    const val ONBOARD_SLOT_STAMP = "onboard/{onboard_id}/slot/{slot_id}/stamp/"
    const val ONBOARD_SECTION_COURSE_SLOT_STAMP = "onboard/{onboard_id}/section/{onboard_section_id}/course/{course_id}/slot/{slot_id}/stamp/"
    const val ONBOARD_SECTION_COURSE_SLOT_STAMP_SCORM = "onboard/{onboard_id}/section/{onboard_section_id}/course/{course_id}/slot/{slot_id}/stamp-scorm/"

    const val ONBOARD_SECTION_COURSE_SECTION_LIST = "onboard/{onboard_id}/section/{onboard_section_id}/course/{course_id}/section/"
    /**
     * Four placeholders: onboard_id, onboard_section_id, course_id and course_section_id. Values
     * 1, 2, 12 and 3 give onboard/1/section/2/course/12/section/3/.
     */
    const val ONBOARD_SECTION_COURSE_SECTION_DETAIL = "onboard/{onboard_id}/section/{onboard_section_id}/course/{course_id}/section/{course_section_id}/"

    const val ONBOARD_SECTION_COURSE_SECTION_ACTIVITY_DETAIL = "onboard/{onboard_id}/section/{onboard_section_id}/course/{course_id}/section/{course_section_id}/activity/{activity_id}/"
    const val ONBOARD_SECTION_COURSE_SECTION_ACTIVITY_INFORMATION = "onboard/{onboard_id}/section/{onboard_section_id}/course/{course_id}/section/{course_section_id}/activity/{activity_id}/information/"

    /**
     * The checklist set appears again behind the onboard section course-section activity prefix,
     * with up to seven placeholders.
     */
    const val ONBOARD_SECTION_COURSE_SECTION_ACTIVITY_CHECK_LIST_LIST = "onboard/{onboard_id}/section/{onboard_section_id}/course/{course_id}/section/{course_section_id}/activity/{activity_id}/checklist/"
    const val ONBOARD_SECTION_COURSE_SECTION_ACTIVITY_CHECK_LIST_LIST_MOBILE = "onboard/{onboard_id}/section/{onboard_section_id}/course/{course_id}/section/{course_section_id}/activity/{activity_id}/checklist/mobile/"
    const val ONBOARD_SECTION_COURSE_SECTION_ACTIVITY_CHECK_LIST_DETAIL = "onboard/{onboard_id}/section/{onboard_section_id}/course/{course_id}/section/{course_section_id}/activity/{activity_id}/checklist/{checklist_id}/"
    const val ONBOARD_SECTION_COURSE_SECTION_ACTIVITY_CHECK_LIST_UPLOAD = "onboard/{onboard_id}/section/{onboard_section_id}/course/{course_id}/section/{course_section_id}/activity/{activity_id}/checklist/{checklist_id}/upload/"
    const val ONBOARD_SECTION_COURSE_SECTION_ACTIVITY_CHECK_LIST_UPLOAD_DETAIL = "onboard/{onboard_id}/section/{onboard_section_id}/course/{course_id}/section/{course_section_id}/activity/{activity_id}/checklist/{checklist_id}/upload/{upload_id}/"
    const val ONBOARD_SECTION_COURSE_SECTION_ACTIVITY_CHECK_LIST_UPLOAD_DETAIL_RESUMABLE = "onboard/{onboard_id}/section/{onboard_section_id}/course/{course_id}/section/{course_section_id}/activity/{activity_id}/checklist/{checklist_id}/upload/{upload_id}/resumable/"
    const val ONBOARD_SECTION_COURSE_SECTION_ACTIVITY_CHECK_LIST_UPLOAD_SUBMIT = "onboard/{onboard_id}/section/{onboard_section_id}/course/{course_id}/section/{course_section_id}/activity/{activity_id}/checklist/{checklist_id}/upload/submit/"
    const val ONBOARD_SECTION_COURSE_SECTION_ACTIVITY_CHECK_LIST_UPLOAD_CLEAR_ALL = "onboard/{onboard_id}/section/{onboard_section_id}/course/{course_id}/section/{course_section_id}/activity/{activity_id}/checklist/{checklist_id}/upload/clear_all/"
    const val ONBOARD_SECTION_COURSE_SECTION_ACTIVITY_CHECK_LIST_INSPECTOR = "onboard/{onboard_id}/section/{onboard_section_id}/course/{course_id}/section/{course_section_id}/activity/{activity_id}/checklist/{checklist_id}/inspector/"
    const val ONBOARD_SECTION_COURSE_SECTION_ACTIVITY_CHECK_LIST_QRCODE = "onboard/{onboard_id}/section/{onboard_section_id}/course/{course_id}/section/{course_section_id}/activity/{activity_id}/checklist/{checklist_id}/qrcode/"
    /**
     * Seven placeholders. Values 1, 2, 12, 3, 5, 2 and 9 give
     * onboard/1/section/2/course/12/section/3/activity/5/checklist/2/download/upload/9/.
     */
    const val ONBOARD_SECTION_COURSE_SECTION_ACTIVITY_CHECK_LIST_DOWNLOAD_UPLOAD_DETAIL = "onboard/{onboard_id}/section/{onboard_section_id}/course/{course_id}/section/{course_section_id}/activity/{activity_id}/checklist/{checklist_id}/download/upload/{upload_id}/"

    /**
     * Exam entries under an onboard course section need five placeholders before the exam suffix.
     */
    const val ONBOARD_SECTION_COURSE_SECTION_EXAM_STATUS = "onboard/{onboard_id}/section/{onboard_section_id}/course/{course_id}/section/{course_section_id}/exam/{exam_id}/status/"
    const val ONBOARD_SECTION_COURSE_SECTION_EXAM_CHECK = "onboard/{onboard_id}/section/{onboard_section_id}/course/{course_id}/section/{course_section_id}/exam/{exam_id}/check/"
    const val ONBOARD_SECTION_COURSE_SECTION_EXAM_DETAIL = "onboard/{onboard_id}/section/{onboard_section_id}/course/{course_id}/section/{course_section_id}/exam/{exam_id}/"
    const val ONBOARD_SECTION_COURSE_SECTION_EXAM_START = "onboard/{onboard_id}/section/{onboard_section_id}/course/{course_id}/section/{course_section_id}/exam/{exam_id}/start/"
    const val ONBOARD_SECTION_COURSE_SECTION_EXAM_SLOT_DETAIL = "onboard/{onboard_id}/section/{onboard_section_id}/course/{course_id}/section/{course_section_id}/exam/{exam_id}/slot/{slot_id}/"
    const val ONBOARD_SECTION_COURSE_SECTION_EXAM_SECTION_DETAIL = "onboard/{onboard_id}/section/{onboard_section_id}/course/{course_id}/section/{course_section_id}/exam/{exam_id}/section/{section_id}/"
    const val ONBOARD_SECTION_COURSE_SECTION_EXAM_SECTION_SUBMIT = "onboard/{onboard_id}/section/{onboard_section_id}/course/{course_id}/section/{course_section_id}/exam/{exam_id}/section/{section_id}/submit/"
    const val ONBOARD_SECTION_COURSE_SECTION_EXAM_SECTION_ANSWER_DETAIL = "onboard/{onboard_id}/section/{onboard_section_id}/course/{course_id}/section/{course_section_id}/exam/{exam_id}/section/{section_id}/answer/{answer_id}/"
    const val ONBOARD_SECTION_COURSE_SECTION_EXAM_FINISH = "onboard/{onboard_id}/section/{onboard_section_id}/course/{course_id}/section/{course_section_id}/exam/{exam_id}/finish/"

    /**
     * Course surveys inside an onboard section use survey/v2/ for the list and survey/{survey_id}/
     * for the rest.
     */
    const val ONBOARD_SECTION_COURSE_SURVEY_LIST = "onboard/{onboard_id}/section/{onboard_section_id}/course/{course_id}/survey/v2/"
    const val ONBOARD_SECTION_COURSE_SURVEY_DETAIL = "onboard/{onboard_id}/section/{onboard_section_id}/course/{course_id}/survey/{survey_id}/"
    const val ONBOARD_SECTION_COURSE_SURVEY_SUBMIT = "onboard/{onboard_id}/section/{onboard_section_id}/course/{course_id}/survey/{survey_id}/submit/"
    const val ONBOARD_SECTION_COURSE_SURVEY_STATUS = "onboard/{onboard_id}/section/{onboard_section_id}/course/{course_id}/survey/{survey_id}/status/"
    const val ONBOARD_SECTION_COURSE_SURVEY_SECTION = "onboard/{onboard_id}/section/{onboard_section_id}/course/{course_id}/survey/{survey_id}/section/"

    /**
     * Course-section surveys here include a section entry at the end of the set but no list entry.
     */
    const val ONBOARD_SECTION_COURSE_SECTION_SURVEY_DETAIL = "onboard/{onboard_id}/section/{onboard_section_id}/course/{course_id}/section/{course_section_id}/survey/{survey_id}/"
    const val ONBOARD_SECTION_COURSE_SECTION_SURVEY_SUBMIT = "onboard/{onboard_id}/section/{onboard_section_id}/course/{course_id}/section/{course_section_id}/survey/{survey_id}/submit/"
    const val ONBOARD_SECTION_COURSE_SECTION_SURVEY_STATUS = "onboard/{onboard_id}/section/{onboard_section_id}/course/{course_id}/section/{course_section_id}/survey/{survey_id}/status/"
    const val ONBOARD_SECTION_COURSE_SECTION_SURVEY_SECTION = "onboard/{onboard_id}/section/{onboard_section_id}/course/{course_id}/section/{course_section_id}/survey/{survey_id}/section/"

    //survey Onboard
    const val ONBOARD_SURVEY_LIST = "onboard/{onboard_id}/survey/v2/"
    const val ONBOARD_SURVEY_DETAIL = "onboard/{onboard_id}/survey/{survey_id}/"
    const val ONBOARD_SURVEY_SUBMIT = "onboard/{onboard_id}/survey/{survey_id}/submit/"
    const val ONBOARD_SURVEY_STATUS = "onboard/{onboard_id}/survey/{survey_id}/status/"
    const val ONBOARD_SURVEY_SECTION_LIST = "onboard/{onboard_id}/survey/{survey_id}/section/"
    const val ONBOARD_CERTIFICATE = "onboard/{onboard_id}/certificate/"
    /**
     * Ends on image_name without a trailing slash, like the other certificate image paths.
     */
    const val ONBOARD_CERTIFICATE_IMAGE = "onboard/{onboard_id}/certificate/image/{image_name}"

    //Calendar
    const val CALENDAR_ALL = "calendar-content/{year}/{month}/"
    const val CALENDAR_ALL_DAY = "calendar-content/{year}/{month}/{day}/"
    /**
     * Differs from CALENDAR_ALL only in its first segment, calendar-account instead of
     * calendar-content. It takes the same year and month placeholders.
     */
    const val CALENDAR_MY = "calendar-account/{year}/{month}/"
    const val CALENDAR_MY_DAY = "calendar-account/{year}/{month}/{day}/"

    //Content Program
    const val CONTENT_PROGRAM = "content-program/"
    const val CONTENT_PROGRAM_DETAIL = "content-program/{content_program_id}/"
    const val CONTENT_PROGRAM_ABOUT = "content-program/{content_program_id}/about/"
    const val CONTENT_PROGRAM_CONTENT_TYPE_LIST = "content-program/{content_program_id}/content-type/"
    /**
     * Needs content_program_id and content_type_id. Program 3 with type 2 gives
     * content-program/3/content-type/2/.
     */
    const val CONTENT_PROGRAM_CONTENT_TYPE_DETAIL = "content-program/{content_program_id}/content-type/{content_type_id}/"

    //Suggestion
    const val SUGGESTION = "suggestion/"
    const val SUGGESTION_CONTENT_TYPE = "suggestion/content-type/"
    const val SUGGESTION_CONTENT_TYPE_DETAIL = "suggestion/content-type/{content_type_id}/"

    /**
     * A root-level check-in by code, separate from EVENT_CHECK_IN. CHECK_IN_MULTIPLE appends
     * multiple/, so code 77 gives check-in/77/ and check-in/77/multiple/.
     */
    const val CHECK_IN = "check-in/{code}/"
    const val CHECK_IN_MULTIPLE = "check-in/{code}/multiple/"

}
