/*
 * Groups the API's relative paths into compile-time constants, one block per area. The areas are
 * account, gamification, web notifications, static pages with terms and help, certificates,
 * transactions, stamps, courses, videos and materials. Being const val, each value is inlined
 * where it is used, so every ServicesName value referenced here must itself be a compile-time
 * constant.
 */
package com.talsazo.hrd.data.remote

/**
 * Path constants named by Services. Where ServicesName already holds the route, the constant is
 * that one; the rest follow the same form (relative, no leading slash, {name} placeholders
 * matching the @Path names of their methods).
 */
object Endpoint {
    const val PATH_ACCOUNT_SIGN_IN = "account/sign-in/"
    const val PATH_ACCOUNT_SIGN_OUT = "account/sign-out/"
    const val PATH_ACCOUNT_SIGN_UP = "account/sign-up/"
    /**
     * PATH_ACCOUNT_PROFILE and PATH_PROFILE_ID hold the same path; changing
     * ServicesName.ACCOUNT_PROFILE_DETAIL moves both.
     */
    const val PATH_ACCOUNT_PROFILE = ServicesName.ACCOUNT_PROFILE_DETAIL
    const val PATH_PROFILE_ID = ServicesName.ACCOUNT_PROFILE_DETAIL
    const val PATH_ACCOUNT_CHANGE_PASSWORD = "account/change-password/"
    /**
     * Two placeholders: with username user1 and code 123, a base URL ending in /api/ gives
     * …/api/account/activation/user1/123/.
     */
    const val PATH_ACCOUNT_ACTIVATION = "account/activation/{username}/{code}/"
    const val PATH_ACCOUNT_INVITATION_CHANGE_PASSWORD = "account/invitation/change-password/"

    const val PATH_GAMIFICATION_MAIN = "gamification/"
    const val PATH_GAMIFICATION_ACHIEVEMENT = "gamification/achievement/{gamification_achievement_id}/"
    const val PATH_GAMIFICATION_BADGE = "gamification/badge/"
    const val PATH_GAMIFICATION_CHALLENGE = "gamification/challenge/"
    const val PATH_GAMIFICATION_DETAIL = "gamification/detail/"
    const val PATH_GAMIFICATION_LEADERBOARD = "gamification/leaderboard/"

    const val PATH_NOTIFICATION_WEB = "notification/web/"
    const val PATH_NOTIFICATION_WEB_DELETE = "notification/web/{notification_web_id}/"
    /**
     * CLEAR_ALL and READ_ALL are fixed paths with no id, beside the routes that take
     * {notification_web_id}.
     */
    const val PATH_NOTIFICATION_WEB_CLEAR_ALL = "notification/web/clear_all/"
    const val PATH_NOTIFICATION_WEB_READ = "notification/web/{notification_web_id}/read/"
    const val PATH_NOTIFICATION_WEB_READ_ALL = "notification/web/read_all/"

    const val PATH_STATIC_PAGE = "static-page/"
    const val PATH_STATIC_PAGE_DETAIL = "static-page/{static_id}/"
    /**
     * A fixed android segment with no placeholder.
     */
    const val PATH_STATIC_PAGE_STYLE = "static-page/style/android/"
    /**
     * Takes both a date_time and a terms segment, while PATH_TERMS_AGREE takes only terms_id.
     */
    const val PATH_TERMS = "terms/{date_time}/{terms}/"
    const val PATH_TERMS_AGREE = "terms/{terms_id}/agree/"
    const val PATH_HELP = "help/"

    const val PATH_CERTIFICATE = "certificate/"
    const val PATH_CERTIFICATE_DETAIL = "certificate/{certificate_id}/"
    const val PATH_CERTIFICATE_DETAIL_BADGE = "certificate/{certificate_id}/badge/"
    const val PATH_CERTIFICATE_DETAIL_HTML = "certificate/{certificate_id}/html/"
    const val PATH_CERTIFICATE_DETAIL_PDF = "certificate/{certificate_id}/pdf/"

    const val PATH_TRANSACTION = ServicesName.TRANSACTION_LIST
    /**
     * The detail path needs the gateway and the merchant transaction number; the status path needs
     * only the number.
     */
    const val PATH_TRANSACTION_DETAIL = "transaction/{gateway}/{merchant_transaction_number}/"
    const val PATH_TRANSACTION_PENDING = "transaction/pending/"
    const val PATH_TRANSACTION_STATUS = "transaction/{merchant_transaction_number}/status/"
    const val PATH_PUBLIC_VENUE_REQUEST = "public/venue-request/"

    const val PATH_STAMP_SLOTS = ServicesName.COURSE_SLOT_STAMP
    /**
     * PATH_STAMP_VIDEO and PATH_VIDEO_STAMP are the same string, as are PATH_VIDEO_REVIEW and
     * PATH_VIDEO_REVIEW_EDIT; keep each pair equal when editing one.
     */
    const val PATH_STAMP_VIDEO = "video/{video_id}/stamp/"
    const val PATH_STAMP_DOCUMENT = "document/{document_id}/stamp/"

    const val PATH_COURSE_LIST = ServicesName.COURSE
    const val PATH_COURSE_REVIEW = ServicesName.COURSE_REVIEW
    /**
     * Same path as PATH_COURSE_REVIEW, both taken from ServicesName.COURSE_REVIEW.
     */
    const val PATH_COURSE_REVIEW_EDIT = ServicesName.COURSE_REVIEW
    const val PATH_COURSE_DOWNLOAD = "course/download/{download_id}/"
    const val PATH_COURSE_PROGRESS = "course/{course_id}/progress/"
    const val PATH_CATEGORY_REVIEWS = "category/review/"

    const val PATH_VIDEO_DETAIL = "video/{video_id}/"
    const val PATH_VIDEO_ENROLL = "video/{video_id}/enroll/"
    const val PATH_VIDEO_CRITERIA = "video/{video_id}/criteria/"
    const val PATH_VIDEO_REVIEW = "video/{video_id}/review/"
    const val PATH_VIDEO_REVIEW_EDIT = "video/{video_id}/review/"
    const val PATH_VIDEO_STAMP = "video/{video_id}/stamp/"

    const val PATH_MATERIAL_DETAIL = "material/{material_id}/"
    const val PATH_MATERIAL_SLOTS = "material/{material_id}/slot/"
}
