package events

/** Published by the profile toggle. */
class ClickEvent
