/*
 * addMovement feeds an input event's historical samples, then its current sample, into a
 * VelocityTracker2D. impulseEnabled chooses between two paths. The first path may reset the
 * tracker before and after adding samples and records lastTime. The second builds each sample's
 * time value by folding it into tracker.startTime. solveLeastSquares uses dotProduct to fit a
 * polynomial of degree at most two. It orthonormalizes the powers of x with Gram-Schmidt, then
 * back-substitutes through the resulting triangular matrix, writing the result into the caller's
 * coefficient array.
 */
package app.velocity

import kotlin.math.sqrt

// Chooses between the impulse-based path and the accumulated-position path in addMovement.
val impulseEnabled = h6.a_2.w(false, v0.T0_2.b)

fun addMovement(tracker: VelocityTracker2D, event: X0.t_2) {
    if (impulseEnabled.value as Boolean) {
        if (Aa.d_2.c(event)) {
            tracker.reset()
        }
        if (!Aa.d_2.e(event)) {
            // A null history is treated as empty, so only the current sample is added.
            val historySize = event.k ?: emptyList()
            val historicalEvents = historySize.size
            for (i in 0 until historicalEvents) {
                val historicalEvent = historySize.get(i)
                tracker.addPosition(historicalEvent.a, historicalEvent.c)
            }
            tracker.addPosition(event.b, event.l)
        }
        // When Aa.d_2.e holds and more than 40 units have passed since lastTime, the tracker is
        // cleared. For example, lastTime 100 and event.b 150 gives 50 > 40. Because reset sets
        // lastTime to 0, the assignment below must follow.
        if (Aa.d_2.e(event) && event.b - tracker.lastTime > 40) {
            tracker.reset()
        }
        tracker.lastTime = event.b
        return
    }
    if (Aa.d_2.c(event)) {
        tracker.startTime = event.c
        tracker.reset()
    }
    val historySize = event.k ?: emptyList()
    val historicalEvents = historySize.size
    // Each sample's time value depends on the one before it. currentTimeNs starts at event.g and
    // then takes each historical sample's b, so the order of the loop matters.
    var currentTimeNs = event.g
    for (i in 0 until historicalEvents) {
        val historicalEvent = historySize.get(i)
        tracker.startTime =
            M0.c_2.h(
                tracker.startTime,
                M0.c_2.g(historicalEvent.b, currentTimeNs)
            )
        tracker.addPosition(historicalEvent.a, tracker.startTime)
        currentTimeNs = historicalEvent.b
    }
    tracker.startTime = M0.c_2.h(
        tracker.startTime, M0.c_2.g(
            event.c,
            currentTimeNs
        )
    )
    tracker.addPosition(event.b, tracker.startTime)
}

/**
 * Iterates over a's length, so b must be at least as long as a.
 */
fun dotProduct(a: FloatArray, b: FloatArray): Float {
    var dot = 0F
    for (i in a.indices) {
        dot += a[i] * b[i]
    }
    return dot
}

fun solveLeastSquares(
    xValues: FloatArray,
    yValues: FloatArray,
    sampleCount: Int,
    coefficients: FloatArray
) {
    if (sampleCount == 0) {
        throw IllegalArgumentException("At least one point must be provided")
    }

    val maxCoefficients = 3
    // Holds the highest power fitted, not the count. Five samples give 2 (quadratic, three
    // coefficients), two give 1 and one gives 0. The coefficients array needs this value plus one
    // slots.
    val numCoefficients = if (maxCoefficients >= sampleCount) sampleCount - 1 else maxCoefficients - 1
    // Row y holds x raised to the power y for every sample, so row 0 is all ones.
    val basisFunctions = Array(numCoefficients + 1) { FloatArray(sampleCount) }
    for (x in 0 until sampleCount) {
        basisFunctions[0][x] = 1f
        for (y in 1 until basisFunctions.size) {
            basisFunctions[y][x] = basisFunctions[y - 1][x] * xValues[x]
        }
    }

    val basisVec = Array(numCoefficients + 1) { FloatArray(sampleCount) }
    val basisVecProjections = Array(numCoefficients + 1) { FloatArray(numCoefficients + 1) }
    for (y in basisFunctions.indices) {
        // deep copy over the vector to corresponding basis function. At this point, the contents of basisVec[y] and
        // basisFunctions[y] are basically the same. When we do ortho normalization, modifying basisVec[y] will not
        // modify basisFunctions[y]
        for (z in 0 until sampleCount) {
            basisVec[y][z] = basisFunctions[y][z]
        }

        // Subtracts the projection onto each earlier orthonormal vector, which leaves basisVec[y]
        // orthogonal to all of them.
        for (z in 0 until y) {
            val dot = dotProduct(basisVec[y], basisVec[z])
            for (k in 0 until sampleCount) {
                basisVec[y][k] -= dot * basisVec[z][k]
            }
        }

        val magnitude = sqrt(dotProduct(basisVec[y], basisVec[y]).toDouble()).toFloat()
        // Repeated x values make the columns dependent. For example, with samples at x = 2 and x =
        // 2, the rows [1,1] and [2,2] reduce the second vector to zero, and the fit throws.
        if (magnitude < 1e-6f) {
            // vector has no magnitude, cannot calculate velocity
            throw IllegalArgumentException(
                "Vectors are linearly dependent or zero so no solution. " +
                        "TODO(jdoe), actually determine what this means"
            )
        }

        // Normalize basisVec[y]
        for (k in 0 until sampleCount) {
            basisVec[y][k] = basisVec[y][k] * (1f / magnitude)
        }

        for (k in basisFunctions.indices) {
            // Project the original basis functions onto orthonormal basis vectors
            if (k < y) {
                basisVecProjections[y][k] = 0f
            } else {
                // Fills the upper-triangular factor that maps the orthonormal vectors back to the
                // original powers of x.
                basisVecProjections[y][k] = dotProduct(basisVec[y], basisFunctions[k])
            }
        }
    }

    // Solve for normalized coefficients
    // basisVec.T * yValues = basisVecProjections * coeff
    for (y in numCoefficients downTo 0) {
        coefficients[y] = dotProduct(basisVec[y], yValues)
        if (y + 1 <= numCoefficients) {
            for (k in numCoefficients downTo y + 1) {
                coefficients[y] -= basisVecProjections[y][k] * coefficients[k]
            }
        }

        // divide out magnitude, basisVecProjections[y][y] is the magnitude
        coefficients[y] /= basisVecProjections[y][y]
    }
}
