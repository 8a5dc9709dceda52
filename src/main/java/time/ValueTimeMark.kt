/*
 * Represents a point in time as a raw monotonic reading in nanoseconds, measuring elapsed time
 * against MonotonicClock.now() and ordering marks by the sign of the difference between readings.
 * Equality and hashing use the reading alone.
 */
package time

import app.input.TimeConversion
import kotlin.time.DurationUnit

class ValueTimeMark(val reading: Long) : TimeMark, Comparable<ValueTimeMark> {
    override fun elapsedNow(): Duration {
        val now = MonotonicClock.now()
        // A reading saturated at Long.MIN_VALUE or Long.MAX_VALUE yields an infinite duration.
        if ((reading - 1L or 1L) == Long.MAX_VALUE) {
            return -TimeConversion.infinityOfSign(reading)
        }
        return TimeConversion.saturatingDiff(now, reading, DurationUnit.NANOSECONDS)
    }

    override fun compareTo(other: ValueTimeMark): Int {
        val otherReading = other.reading
        // When the other reading is saturated, two equal saturated readings compare as equal;
        // otherwise the result takes the sign opposite to that reading's infinity.
        val diff = if ((otherReading - 1L or 1L) == Long.MAX_VALUE) {
            if (reading == otherReading) Duration.ZERO else -TimeConversion.infinityOfSign(otherReading)
        } else if ((reading - 1L or 1L) == Long.MAX_VALUE) {
            TimeConversion.infinityOfSign(reading)
        } else {
            // Finite readings order by the sign of this reading minus the other.
            TimeConversion.saturatingDiff(reading, otherReading, DurationUnit.NANOSECONDS)
        }
        return diff.compareTo(Duration.ZERO)
    }

    override fun equals(other: Any?): Boolean = other is ValueTimeMark && reading == other.reading

    override fun hashCode(): Int = reading.hashCode()

    override fun toString(): String = "ValueTimeMark(reading=$reading)"
}
