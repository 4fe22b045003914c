/*
 * Aliases only give existing classes a second name; no new types exist, so an instance matches
 * type checks under either name.
 */
package app.feed2

/** Names FeedFragment uses for classes of this package. */
typealias ElevationUpdateListener = AnimationUpdateListener
typealias BadgeClickListener = SponsorWebsiteClickListener
typealias ImageClickListener = LikeAction
typealias UserInfoObserver = MultiCaseLambda
/**
 * Internal: this name is usable only within the same module.
 */
internal typealias GemGiftConfirmAction = GiveGemsListener
typealias OnItemClickListener = CommentActionListener
typealias RecentCommentClickListener = CommentReplyListener
typealias AroundClickListener = LikeClickListener
typealias AsyncSetHighlightedContents = TranslateLanguageLambda
typealias RemoveFollowResponseLambda = UnfollowResponseLambda
