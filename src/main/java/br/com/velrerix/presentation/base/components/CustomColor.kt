/*
 * Holds a color as a hex string and turns it into an Android color int or an #RRGGBBAA string,
 * first adding a leading "#" when it is missing.
 */
package br.com.velrerix.presentation.base.components

import android.graphics.Color
import java.io.Serializable

data class CustomColor(private val mColor: String) : Serializable {

    private fun getColorText(): String {
        return if (mColor.startsWith("#")) {
            mColor
        } else {
            "#$mColor"
        }
    }

    fun getColor(): Int {
        return Color.parseColor(getColorText())
    }

    // Converts #RRGGBB to #RRGGBBff and #AARRGGBB to #RRGGBBAA
    fun getRGBAValue(): String {
        val colorText = getColorText()
        val builder = StringBuilder()
        // A 7-character text gets full alpha appended; any other length is read as #AARRGGBB, so
        // "#80112233" becomes "#11223380".
        if (colorText.length == 7) {
            builder.append("#")
            builder.append(colorText.subSequence(1, colorText.length))
            builder.append("ff")
        } else {
            builder.append("#")
            builder.append(colorText.subSequence(3, colorText.length))
            builder.append(colorText.subSequence(1, 3))
        }
        return builder.toString()
    }
}
