// Stand-in for the host framework (not its real code): date formatting.
package kd.ebg.egf.common.utils;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.temporal.TemporalAccessor;

public class LocalDateUtil {
    public static String formatDate(TemporalAccessor date, String pattern) {
        return DateTimeFormatter.ofPattern(pattern).format(date);
    }

    public static String formatDate(LocalDate date) {
        return formatDate(date, "yyyy-MM-dd");
    }
}
