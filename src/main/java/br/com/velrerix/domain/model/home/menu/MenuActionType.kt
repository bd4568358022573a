package br.com.velrerix.domain.model.home.menu

/** The actions a menu item can run, named as the backend's `action` keys. */
enum class MenuActionType {
    PROFILE, CREDIT_CARDS, SMALL_GROUPS, MEMBERSHIP_CARD, NOTIFICATIONS, PREACH, LIVE, NEWS, EVENTS,
    DONATIONS, KIDS, JOURNEY, SETTINGS, CHANGE_PHOTO, CHANGE_EMAIL, ABOUT_THE_APP, PRIVACY_POLICY, DELETE_ACCOUNT, LOGOUT,
    DOWNLOADS, BIBLE,
    UNKNOWN;

    companion object {
        /**
         * Case-insensitive, so "news" gives NEWS. Null or unknown keys give UNKNOWN, which
         * MenuItemRemoveUnconfiguredProcessor drops. Renaming a constant breaks its key.
         */
        fun from(action: String?): MenuActionType = entries.firstOrNull { it.name.equals(action, true) } ?: UNKNOWN
    }
}
