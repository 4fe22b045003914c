package app.preview

/** A map preview entry; MarkerSelectAction mode 0 casts to it. */
class PreviewItem
