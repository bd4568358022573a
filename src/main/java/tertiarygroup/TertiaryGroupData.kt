/*
 * Name, logo and app-active flag of a tertiary group; name and logo may be null.
 */
package tertiarygroup

data class TertiaryGroupData(val name: String?, val logo: String?, val isAppActive: Boolean)
