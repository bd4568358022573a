/*
 * Treats a null Boolean as false; non-null values pass through unchanged.
 */
package extensions

fun Boolean?.orFalse(): Boolean = this ?: false
