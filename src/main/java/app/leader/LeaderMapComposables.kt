/*
 * Holds one shared wrapper built by D0.a_2 around IconComposable, created when the object first
 * loads.
 */
package app.leader

internal object LeaderMapComposables {
    @JvmField
    val iconLambda = D0.a_2(-1767657783, IconComposable, false)
}
