/*
 * The four feelings a person can choose when sending a feeling.
 */
package h8

enum class FeelingType { HAPPY, GRATEFUL, SAD, ANXIOUS }
