/*
 * Exposes the number of processors available to the JVM as a top-level constant.
 */
package app.wrapper

/**
 * Read once on first access, so later changes are not seen.
 */
val CPU_COUNT = Runtime.getRuntime().availableProcessors()
