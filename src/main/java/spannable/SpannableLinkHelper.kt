package spannable

/** The link helper under the spelling SignUpTermsFragment imports. */
typealias SpannableLinkHelper = app.text.SpannableLinkHelper
