package app.mapgrid

/** Holds one result read back by CallbackHandler kind 4. */
class ResultHolder(var result: Any? = null)
