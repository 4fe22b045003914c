package app.callbacks

/** Holder of a result value read by mapgrid.CallbackHandler. */
class ResultHolder(@JvmField var result: Any? = null)
