package paging

/**
 * A plain list, so Gson reads a JSON array straight into it.
 */
class ItemList<T> : ArrayList<T>()
