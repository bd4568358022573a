package br.com.velrerix.presentation.base.extensions

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import helpers.DrawableHelper
import ne.TransitionOptionsFactory

/**
 * Extensão para carregar imagem usando Glide com placeholder e cache strategy customizáveis.
 *
 * @param imageUrl URL da imagem
 * @param placeholder Recurso drawable a ser usado como placeholder durante o carregamento
 * @param cacheStrategy Estratégia de cache do Glide (DiskCacheStrategy)
 */
public fun ImageView.loadImage(imageUrl: String?, placeholder: Int, cacheStrategy: DiskCacheStrategy) {
    // A null or blank URL shows the placeholder at once and never reaches Glide.
    if (imageUrl.isNullOrBlank()) {
        setImageDrawable(DrawableHelper.getDrawable(context, placeholder))
        return
    }

    // The same placeholder is shown while loading and when the load fails.
    Glide.with(context)
        .load(imageUrl)
        .placeholder(placeholder)
        .error(placeholder)
        .diskCacheStrategy(cacheStrategy)
        .transition(TransitionOptionsFactory.create())
        .into(this)
}

/**
 * Extensão para carregar imagem usando Glide e limpar o imageView quando a URL for nula ou em branco.
 *
 * @param imageUrl URL da imagem
 * @param cacheStrategy Estratégia de cache do Glide (padrão: DiskCacheStrategy.AUTOMATIC)
 */
public fun ImageView.loadImageOrClear(imageUrl: String?, cacheStrategy: DiskCacheStrategy = DiskCacheStrategy.AUTOMATIC) {
    // A null or blank URL clears the view, so an image loaded earlier does not stay on screen.
    if (imageUrl.isNullOrBlank()) {
        setImageDrawable(null)
        return
    }

    // No placeholder or error drawable is set on this path.
    Glide.with(context)
        .load(imageUrl)
        .diskCacheStrategy(cacheStrategy)
        .transition(TransitionOptionsFactory.create())
        .into(this)
}
