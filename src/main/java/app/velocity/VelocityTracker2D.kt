package app.velocity

/**
 * A velocity tracker for 2D movement estimates the velocity at the time of the last movement
 * added using [addPosition]. It does this by estimating the velocities of each pair of axes
 * independently and pairing up the results.
 */
class VelocityTracker2D {
    val xTracker = SingleAxisVelocityTracker()
    val yTracker = SingleAxisVelocityTracker()
    var startTime = M0.c_2.b
    var lastTime = 0L

    fun addPosition(timeMillis: Long, position: Long) {
        xTracker.addDataPoint(timeMillis, M0.c_2.d(position))
        yTracker.addDataPoint(timeMillis, M0.c_2.e(position))
    }

    /**
     * Both components taken from maximumVelocity must be positive, or check throws
     * IllegalStateException before any axis is evaluated.
     */
    fun calculateVelocity(maximumVelocity: Long): Long {
        check(w1.q_2.b(maximumVelocity) > 0F && (w1.q_2.c(maximumVelocity) > 0F)) {
            "maximumVelocity should be a positive value. You specified=${w1.q_2.f(maximumVelocity)}"
        }

        return Z7.f_2.e(
            xTracker.calculateVelocity(w1.q_2.b(maximumVelocity)),
            yTracker.calculateVelocity(w1.q_2.c(maximumVelocity))
        )
    }

    /**
     * Clears both axes' samples, their indices and lastTime; startTime keeps its value.
     */
    fun reset() {
        xTracker.samples.fill(null)
        xTracker.index = 0
        yTracker.samples.fill(null)
        yTracker.index = 0
        lastTime = 0L
    }
}
