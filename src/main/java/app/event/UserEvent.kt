package app.event

/** A user changed in the user search. */
class UserEvent
