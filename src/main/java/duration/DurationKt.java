/*
 * Builds encoded duration longs from millisecond, nanosecond or unit-based amounts. Values whose
 * nanoseconds fit within ±4611686018426999999 are stored as nanoseconds. Larger ones fall back to
 * milliseconds, clamped so the shift cannot overflow.
 */
package duration;

import kotlin.jvm.internal.Intrinsics;
import kotlin.ranges.LongRange;
import kotlin.ranges.RangesKt;

import kotlin.time.DurationUnit;

import org.jetbrains.annotations.NotNull;

// A value shifted left by one carries milliseconds when its low bit is set and nanoseconds otherwise.
public final class DurationKt {
    public static final long durationOfMillis(long millis) {
        // reading these fields makes sure the classes holding them are initialized
        int state = DurationState.value;
        int check = DurationCheck.value;
        // No range check: 5 ms encodes as 11.
        return (millis << 1) + 1L;
    }

    public static final long durationOfMillisNormalized(long millis) {
        long encoded;
        // 4611686018426 ms is 4611686018426000000 ns, within the nanosecond bound used in
        // durationOfNanosNormalized, so shifting left still fits a long. 5 ms encodes as 10000000.
        if (new LongRange(-4611686018426L, 4611686018426L).contains(millis)) {
            encoded = millis * 1000000 << 1;
            int state = DurationState.value;
            int check = DurationCheck.value;
        } else {
            // Beyond the nanosecond range the millisecond form is kept, clamped to
            // ±4611686018427387903 so that shifting left and adding one still fits a long.
            encoded = (RangesKt.coerceIn(millis, -4611686018427387903L, 4611686018427387903L) << 1) + 1L;
            int state = DurationState.value;
            int check = DurationCheck.value;
        }
        return encoded;
    }

    public static final long durationOfNanos(long nanos) {
        int state = DurationState.value;
        int check = DurationCheck.value;
        // No range check: 3 ns encodes as 6.
        return nanos << 1;
    }

    public static final long durationOfNanosNormalized(long nanos) {
        long encoded;
        if (new LongRange(-4611686018426999999L, 4611686018426999999L).contains(nanos)) {
            encoded = nanos << 1;
            int state = DurationState.value;
            int check = DurationCheck.value;
        } else {
            // Division truncates toward zero, so 4611686018427000000 ns becomes 4611686018427 ms
            // and encodes as 9223372036855.
            encoded = (nanos / 1000000 << 1) + 1L;
            int state = DurationState.value;
            int check = DurationCheck.value;
        }
        return encoded;
    }

    public static final long toDuration(int value, @NotNull DurationUnit unit) {
        Intrinsics.checkNotNullParameter(unit, "unit");
        long encoded;
        // DurationUnit is ordered from NANOSECONDS upward, so this branch takes units no coarser
        // than seconds. Even Integer.MAX_VALUE seconds is about 2.1e18 ns, inside the nanosecond
        // range, so no check is needed; coarser units go through the long overload.
        if (unit.compareTo(DurationUnit.SECONDS) <= 0) {
            encoded = DurationUnitConverter.convertDuration(value, unit, DurationUnit.NANOSECONDS) << 1;
            int state = DurationState.value;
            int check = DurationCheck.value;
        } else {
            encoded = toDuration((long) value, unit);
        }
        return encoded;
    }

    public static final long toDuration(long value, @NotNull DurationUnit unit) {
        Intrinsics.checkNotNullParameter(unit, "unit");
        DurationUnit nanoseconds = DurationUnit.NANOSECONDS;
        // The nanosecond limit expressed in the target unit, truncated; for SECONDS it is
        // 4611686018.
        long maxInUnit = DurationUnitConverter.convertDuration(4611686018426999999L, nanoseconds, unit);
        if (new LongRange(-maxInUnit, maxInUnit).contains(value)) {
            long encoded = DurationUnitConverter.convertDuration(value, unit, nanoseconds) << 1;
            int state = DurationState.value;
            int check = DurationCheck.value;
            return encoded;
        }
        DurationUnit milliseconds = DurationUnit.MILLISECONDS;
        Intrinsics.checkNotNullParameter(milliseconds, "targetUnit");
        // TimeUnit.convert saturates at the long bounds on overflow, and the clamp then keeps the
        // shift in range; 5000000000 seconds becomes 5000000000000 ms and encodes as
        // 10000000000001.
        long encoded = (RangesKt.coerceIn(milliseconds.getTimeUnit$kotlin_stdlib().convert(value, unit.getTimeUnit$kotlin_stdlib()),
                -4611686018427387903L, 4611686018427387903L) << 1) + 1L;
        int state = DurationState.value;
        int check = DurationCheck.value;
        return encoded;
    }
}
