package user

/** Supertype of ServiceHolder. */
interface ServiceProvider
