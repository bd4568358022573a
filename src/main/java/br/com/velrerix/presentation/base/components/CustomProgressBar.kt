/*
 * Draws a horizontal progress bar from an inflated layout holding a track and a fill, starting
 * empty in the success color. setProgress sizes the fill as a share of the track's width.
 * setStatus recolors both parts, with the track a faint version of the fill color.
 */
package br.com.velrerix.presentation.base.components

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import br.com.velrerix.DrawableResourceIds
import br.com.velrerix.R.color as ColorRes
import br.com.velrerix.R.dimen as DimenRes
import br.com.velrerix.databinding.CustomProgressBarBinding
import helpers.DrawableHelper

/**
 * Only this two-argument constructor exists, so the view is created by inflation from XML with
 * non-null attributes.
 */
class CustomProgressBar(context: Context, attrs: AttributeSet) : ConstraintLayout(context, attrs) {
    private val binding = CustomProgressBarBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        setProgress(0f)
        setStatus(true)
    }

    fun setProgress(progress: Float) {
        (binding.progressFill.layoutParams as LayoutParams).apply {
            // The fill's width as a fraction of the track; 0f at start.
            matchConstraintPercentWidth = progress
            // Assigning the params back makes the view lay out again with the new percentage.
            binding.progressFill.layoutParams = this
        }
        binding.progressTrack.layoutParams.apply {
            // The track height is reset to the small dimension on every call.
            height = context.resources.getDimensionPixelSize(DimenRes.padding_or_margin_small)
            binding.progressTrack.layoutParams = this
        }
    }

    fun setStatus(isSuccess: Boolean) {
        val colorRes = if (isSuccess) ColorRes.secondary else ColorRes.error

        // Aplicar a cor na barra de progresso
        val drawable = DrawableHelper.getTintedDrawable(context, DrawableResourceIds.progress_bar_horizontal, colorRes)
        binding.progressFill.background = drawable

        val borderDrawable = DrawableHelper.getTintedDrawable(context, DrawableResourceIds.progress_bar_horizontal, colorRes)
        // Drawable alpha runs from 0 to 255, so 30 leaves the track about 12% opaque.
        borderDrawable.alpha = 30
        binding.progressTrack.background = borderDrawable
    }
}
