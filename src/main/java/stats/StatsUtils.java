/*
 * Reads a list element by index, with null for any index out of range.
 */
package stats;

import java.util.List;

public final class StatsUtils {
    public static <T> T getOrNull(List<T> list, int index) {
        // Negative indexes, such as -1 from an empty list's last index, give null as well.
        return index >= 0 && index < list.size() ? list.get(index) : null;
    }
}
