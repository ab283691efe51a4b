/*
 * Keeps favourite skin ids in memory, shared by the whole process.
 */
package favorites;

import java.util.ArrayList;
import java.util.List;

public final class FavoritesStore {
    public static final List<Integer> favoriteIds = new ArrayList<>();
}
