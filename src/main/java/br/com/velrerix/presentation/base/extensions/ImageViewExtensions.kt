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
    // A null or blank URL cancels a load still running for this view and shows the placeholder at
    // once.
    if (imageUrl.isNullOrBlank()) {
        Glide.with(context).clear(this)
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
    // A null or blank URL cancels a load still running for this view and clears it, so an image
    // loaded earlier neither stays on screen nor arrives later.
    if (imageUrl.isNullOrBlank()) {
        Glide.with(context).clear(this)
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
