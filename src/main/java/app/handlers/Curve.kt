/*
 * Declares a curve evaluated at one input, and holds the five numbers that define a two-piece
 * curve: a linear part and a power part.
 */
package app.handlers

/**
 * A transfer curve, evaluated at one input.
 */
interface Curve {
    fun evaluateCurve(number: Double): Double
}

/**
 * The two pieces of a transfer curve: linear with linearSlope below threshold, a power of gamma with
 * offset and scale above it.
 */
class CurveParameters(val threshold: Double, val linearSlope: Double, val gamma: Double, val offset: Double, val scale: Double)
