package links

/** The link helper under the spelling PhoneVerificationFragment imports. */
typealias SpannableLinkHelper = app.text.SpannableLinkHelper
