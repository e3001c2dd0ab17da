// Stand-in for the host framework (not its real code): the shared cache, here in memory with expiry.
package kd.ebg.egf.common.cache;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

public class CosmicCache {
    private static final Map<String, Entry> ENTRIES = new ConcurrentHashMap<>();

    public static boolean contains(String key) {
        return live(key) != null;
    }

    public static String get(String key) {
        Entry entry = live(key);
        return entry == null ? null : entry.value;
    }

    /** Keeps a live entry and its expiry; an expired one is replaced. */
    public static void putIfAbsentWithExpire(String key, String value, long time, TimeUnit unit) {
        Entry fresh = new Entry(value, System.nanoTime() + unit.toNanos(time));
        ENTRIES.compute(key, (k, old) -> old != null && old.isLive() ? old : fresh);
    }

    private static Entry live(String key) {
        Entry entry = ENTRIES.get(key);
        return entry != null && entry.isLive() ? entry : null;
    }

    private static final class Entry {
        private final String value;
        private final long expiresAt;

        private Entry(String value, long expiresAt) {
            this.value = value;
            this.expiresAt = expiresAt;
        }

        private boolean isLive() {
            return expiresAt - System.nanoTime() > 0;
        }
    }
}
