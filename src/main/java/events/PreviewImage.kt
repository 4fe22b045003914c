package events

/** A picture to preview in the new-post screen. */
class PreviewImage(val path: String)
