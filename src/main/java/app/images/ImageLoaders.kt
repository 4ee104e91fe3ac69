package app.images

import android.widget.ImageView
import coil.ImageLoader
import coil.imageLoader
import coil.request.ImageRequest

/**
 * The app's shared Coil image loader for an image view (name is the view's name in the layout).
 */
object ImageLoaders {
    /**
     * Always the context's shared Coil loader, whatever the view or the name.
     */
    fun forView(view: ImageView, name: String): ImageLoader = view.context.imageLoader
}

/**
 * Targets the request at the view and hands it to the loader.
 */
object ImageRequestEnqueuer {
    /**
     * The target is set here, so callers' builders need none of their own; enqueue hands back the
     * request's Disposable.
     */
    fun enqueue(builder: ImageRequest.Builder, view: ImageView, imageLoader: ImageLoader) =
        imageLoader.enqueue(builder.target(view).build())
}

/** Targets the request at the view and hands it to the loader. */
fun ImageRequest.Builder.bind(view: ImageView, imageLoader: ImageLoader) =
    ImageRequestEnqueuer.enqueue(this, view, imageLoader)
