/*
 * Toggles the current skin's favourite state on click, keeps the shared favourite id list in step,
 * and asks the fragment to show the new state.
 */
package detailsui;

import android.view.View;

import com.solnevo.wapp.fragments.details.DetailsFragment;

import favorites.FavoritesStore;

import refs.BooleanRef;

public final class FavoriteListener implements View.OnClickListener {
    private final BooleanRef favorite;
    private final DetailsFragment fragment;

    public FavoriteListener(BooleanRef favorite, DetailsFragment fragment) {
        this.favorite = favorite;
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // The shared ref is flipped first, so every later step sees the new state.
        favorite.value = !favorite.value;
        Integer id = DetailsFragment.skin.getId();
        if (favorite.value) {
            FavoritesStore.favoriteIds.add(id);
        } else {
            // Since id is an Integer, this calls remove(Object) and drops the first equal entry;
            // it does not remove by index.
            FavoritesStore.favoriteIds.remove(id);
        }
        fragment.setFavorite(favorite.value);
    }
}
