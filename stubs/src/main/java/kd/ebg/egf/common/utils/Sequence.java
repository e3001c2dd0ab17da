// Stand-in for the host framework (not its real code): journal numbers, from the clock and a counter.
package kd.ebg.egf.common.utils;

import java.util.concurrent.atomic.AtomicLong;

public class Sequence {
    private static final AtomicLong COUNTER = new AtomicLong();

    public static long genSequence() {
        return System.currentTimeMillis() * 1000 + COUNTER.incrementAndGet() % 1000;
    }

    public static String gen18Sequence() {
        return String.format("%018d", genSequence());
    }
}
