/*
 * Glide ModelLoader for String models: it accepts http and https strings and passes each to the
 * wrapped loader as a GlideUrl carrying the shared Accept header from ImageRequestHeaders.
 */
package app.ui

class UrlModelLoader(val delegate: com.bumptech.glide.load.model.ModelLoader<com.bumptech.glide.load.model.GlideUrl, java.io.InputStream>) : com.bumptech.glide.load.model.ModelLoader<String, java.io.InputStream> {

    override fun buildLoadData(model: String, width: Int, height: Int, options: com.bumptech.glide.load.Options): com.bumptech.glide.load.model.ModelLoader.LoadData<java.io.InputStream>? {
        return delegate.buildLoadData(
            com.bumptech.glide.load.model.GlideUrl(model, app.ui.ImageRequestHeaders.imageHeaders),
            width, height, options
        )
    }

    override fun handles(model: String): Boolean {
        // Case-sensitive prefix check; any other string is left to other loaders.
        return model.startsWith("http://") || model.startsWith("https://")
    }
}
