package br.com.velrerix.domain.model.kids

/**
 * State of a notification that asks the guardian for an authorization: NONE asks nothing,
 * UNAUTHORIZED waits for the answer, AUTHORIZED was granted.
 */
enum class Authorization {
    NONE,
    UNAUTHORIZED,
    AUTHORIZED;

    companion object {
        /**
         * Case-insensitive. Null or unknown text gives NONE, which means no authorization is
         * asked.
         */
        fun of(value: String?) = values().firstOrNull { it.name.equals(value, true) } ?: NONE
    }
}
