package linking

/**
 * Kind of text NaraeTextView highlights.
 */
enum class HighlightType {
    HASHTAG,
    HTTP
}
