package favorites;

import java.util.ArrayList;
import java.util.List;

/** The ids of the favourite skins, kept while the app runs. */
public final class FavoritesStore {
    public static final List<Integer> favoriteIds = new ArrayList<>();
}
