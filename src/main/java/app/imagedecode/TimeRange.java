/*
 * Immutable pair of a position and a duration value.
 */
package app.imagedecode;

public final class TimeRange {
    /**
     * Both fields hold Long.MIN_VALUE + 1, the value ResultSerializer also treats as an unset
     * start time.
     */
    public static final TimeRange UNSET = new TimeRange(-9223372036854775807L, -9223372036854775807L);

    public final long positionUs;
    public final long durationUs;

    public TimeRange(long positionUs, long durationUs) {
        this.positionUs = positionUs;
        this.durationUs = durationUs;
    }
}
