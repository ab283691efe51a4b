/*
 * Shows one game skin, taken from the shared static `skin` field, in a details screen built by
 * hand-binding the fragment_details layout. `onCreateView` binds the views, then fills the header,
 * top bar, description, images and stat rows from the skin. It also wires the tab pager, the
 * favorite toggle and the action button. The click listeners call back into `setFavorite` and
 * `setActionLoading`, which need the `binding` that exists only between `onCreateView` and
 * `onDestroyView`.
 */
package com.solnevo.wapp.fragments.details;

import skins.SkinUtils;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.fragment.app.Fragment;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.bumptech.glide.Glide;
import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.solnevo.wapp.net.GameSkin;

import databinding.FragmentDetailsBinding;
import databinding.StatRowBinding;

import detailsui.DetailsClickListener;
import detailsui.DetailsPagerAdapter;
import detailsui.FavoriteListener;
import detailsui.TabConfigurer;

import favorites.FavoritesStore;

import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import layoutbinding.IncludeLayoutBinding;

import net.bfcbgw.skins.R;

import refs.BooleanRef;

import stats.StatsUtils;

public final class DetailsFragment extends Fragment {
    /**
     * Static, so it is shared by every instance and must be assigned before the view is created;
     * both `onCreateView` and `setActionLoading` read it.
     */
    public static GameSkin skin;
    /**
     * Non-null only while the view exists, since `onDestroyView` clears it; the setters below
     * dereference it without a check.
     */
    public FragmentDetailsBinding binding;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Bind the views of fragment_details by hand; a missing view fails with the resource name
        View view = inflater.inflate(R.layout.fragment_details, container, false);
        ImageView backBtn = ViewBindings.findChildViewById(view, R.id.backBtn);
        if (backBtn == null) {
            throw missingView(view, R.id.backBtn);
        }
        ImageView bigImage = ViewBindings.findChildViewById(view, R.id.bigImage);
        if (bigImage == null) {
            throw missingView(view, R.id.bigImage);
        }
        TextView content = ViewBindings.findChildViewById(view, R.id.content);
        if (content == null) {
            throw missingView(view, R.id.content);
        }
        ImageView favBtn = ViewBindings.findChildViewById(view, R.id.favBtn);
        if (favBtn == null) {
            throw missingView(view, R.id.favBtn);
        }
        TextView headerTitle = ViewBindings.findChildViewById(view, R.id.header_title);
        if (headerTitle == null) {
            throw missingView(view, R.id.header_title);
        }
        View statsView = ViewBindings.findChildViewById(view, R.id.includeGameStatistic);
        if (statsView == null) {
            throw missingView(view, R.id.includeGameStatistic);
        }
        // The four stat rows are looked up inside the included statistic view, not the fragment
        // root, so the error message names them relative to that parent.
        View createdView = ViewBindings.findChildViewById(statsView, R.id.created);
        if (createdView == null) {
            throw missingView(statsView, R.id.created);
        }
        StatRowBinding created = StatRowBinding.bind(createdView);
        View onlineView = ViewBindings.findChildViewById(statsView, R.id.online);
        if (onlineView == null) {
            throw missingView(statsView, R.id.online);
        }
        StatRowBinding online = StatRowBinding.bind(onlineView);
        View sizeView = ViewBindings.findChildViewById(statsView, R.id.size);
        if (sizeView == null) {
            throw missingView(statsView, R.id.size);
        }
        StatRowBinding size = StatRowBinding.bind(sizeView);
        // The included statistic root must be a LinearLayout, or this cast throws.
        LinearLayout statsLayout = (LinearLayout) statsView;
        View visitsView = ViewBindings.findChildViewById(statsView, R.id.visits);
        if (visitsView == null) {
            throw missingView(statsView, R.id.visits);
        }
        StatRowBinding visitsStat = StatRowBinding.bind(visitsView);
        // The statistic layout is passed as both the root and the fifth slot. The top bar reuses
        // the same binding type, so later code casts each slot to whatever that include actually
        // holds.
        IncludeLayoutBinding includeGameStatistic = new IncludeLayoutBinding(statsLayout, created, online, size,
                statsLayout, visitsStat);
        View topBarView = ViewBindings.findChildViewById(view, R.id.includeTopBar);
        if (topBarView == null) {
            throw missingView(view, R.id.includeTopBar);
        }
        IncludeLayoutBinding includeTopBar = IncludeLayoutBinding.bind(topBarView);
        TabLayout tabLayout = ViewBindings.findChildViewById(view, R.id.tabLayout);
        if (tabLayout == null) {
            throw missingView(view, R.id.tabLayout);
        }
        ViewPager2 viewPager = ViewBindings.findChildViewById(view, R.id.viewPager);
        if (viewPager == null) {
            throw missingView(view, R.id.viewPager);
        }
        // The inflated root must be a FrameLayout, or this cast throws ClassCastException.
        this.binding = new FragmentDetailsBinding((FrameLayout) view, backBtn, bigImage, content, favBtn, headerTitle,
                includeGameStatistic, includeTopBar, tabLayout, viewPager);

        // The integer tells the shared listener class which button it serves; the same class is
        // given 1 for the action button further down.
        binding.backBtn.setOnClickListener(new DetailsClickListener(this, 0));

        // `View.setForeground` exists only from API 23, so older devices get no press feedback on
        // these two image buttons.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            TypedValue outValue = new TypedValue();
            this.requireContext().getTheme().resolveAttribute(android.R.attr.selectableItemBackground, outValue, true);
            binding.favBtn.setForeground(AppCompatResources.getDrawable(requireContext(), outValue.resourceId));
            binding.backBtn.setForeground(AppCompatResources.getDrawable(requireContext(), outValue.resourceId));
        }
        // With no skin, the user sees the error toast, and only the back button is wired; the
        // inflated root is still returned.
        if (skin == null) {
            Toast.makeText(requireContext(), getString(R.string.error, "404"), Toast.LENGTH_LONG).show();

        } else {
            binding.headerTitle.setText(skin.getTitle());
            ((TextView) binding.includeTopBar.visitsOrTitle).setText(skin.getTitle());
            ((TextView) binding.includeTopBar.author).setText(skin.getAuthor());
            // Starts empty, so a skin with no description and no matching field shows blank text.
            Object desc = "";
            if (skin.getDescription() != null) {
                desc = skin.getDescription();
            } else {
                List<Map<String, Object>> fields = skin.getFields();
                if (fields != null) {
                    // The loop does not stop at a match, so if several field maps hold
                    // "Description", the last one wins.
                    for (Map<String, Object> field : fields) {
                        if (field.containsKey("Description")) {
                            desc = field.get("Description");
                            // A "Description" key mapped to null throws here rather than reaching
                            // `setText`.
                            Objects.requireNonNull(desc);
                        }
                    }
                }
            }
            // Whatever the map held must be a CharSequence, or this cast fails.
            binding.content.setText((CharSequence) desc);

            // An empty image list skips both loads, leaving the layout's default images.
            if (!skin.getImgs().isEmpty()) {
                Glide.with(requireActivity()).load(skin.getImgs().get(0))
                        .into((ShapeableImageView) binding.includeTopBar.sizeOrImage);
                // Uses the second image when one exists and falls back to the first. For example,
                // with one image `lastIndex` is 0, so index 0 is loaded into both views.
                Glide.with(requireActivity()).load(skin.getImgs().get(1 <= SkinUtils.lastIndex(skin.getImgs()) ? 1 : 0)).into(binding.bigImage);
            }
            Collection<?> stats = skin.getStats();
            // With no stats at all, the whole statistic block is hidden instead of showing empty
            // rows.
            if (stats == null || stats.isEmpty()) {
                ((LinearLayout) binding.includeGameStatistic.root).setVisibility(View.GONE);
            } else {
                // Each stat is read at a fixed position: 0 online, 2 visits, 3 created, 5 server
                // size.
                Map<String, Object> visits = StatsUtils.getOrNull(skin.getStats(), 2);
                Map<String, Object> onlineStat = StatsUtils.getOrNull(skin.getStats(), 0);
                Map<String, Object> createdStat = StatsUtils.getOrNull(skin.getStats(), 3);
                Map<String, Object> serverSize = StatsUtils.getOrNull(skin.getStats(), 5);
                // A null entry leaves that row with its layout defaults. `String.valueOf` turns a
                // missing key into the text "null".
                if (onlineStat != null) {
                    ((StatRowBinding) binding.includeGameStatistic.online).label.setText(R.string.online);
                    ((StatRowBinding) binding.includeGameStatistic.online).value
                            .setText(String.valueOf(onlineStat.get("Active")));
                }
                if (createdStat != null) {
                    ((StatRowBinding) binding.includeGameStatistic.createdOrActionBtn).label.setText(R.string.created);
                    ((StatRowBinding) binding.includeGameStatistic.createdOrActionBtn).value
                            .setText(String.valueOf(createdStat.get("Created")));
                }
                if (visits != null) {
                    ((StatRowBinding) binding.includeGameStatistic.visitsOrTitle).label.setText(R.string.visits);
                    ((StatRowBinding) binding.includeGameStatistic.visitsOrTitle).value
                            .setText(String.valueOf(visits.get("Visits")));
                }
                if (serverSize != null) {
                    ((StatRowBinding) binding.includeGameStatistic.sizeOrImage).label.setText(R.string.server_size);
                    ((StatRowBinding) binding.includeGameStatistic.sizeOrImage).value
                            .setText(String.valueOf(serverSize.get("Server Size")));
                }
            }
            // The tabs come from the mediator, which asks `TabConfigurer` to label each page of
            // the adapter.
            DetailsPagerAdapter adapter = new DetailsPagerAdapter(this);
            this.binding.viewPager.setAdapter(adapter);
            (new TabLayoutMediator(this.binding.tabLayout, this.binding.viewPager,
                    TabConfigurer.INSTANCE))
                    .attach();

            // The mutable holder is shared with `FavoriteListener`, so both see the current
            // favorite state across clicks.
            final BooleanRef favorite = new BooleanRef();
            boolean isFavorite = FavoritesStore.favoriteIds.contains(skin.getId());
            favorite.value = isFavorite;
            // Applies the starting tint to match the stored state.
            setFavorite(isFavorite);
            binding.favBtn.setOnClickListener(new FavoriteListener(favorite, this));
            // Sets the action button's initial look from the skin before its click listener is
            // attached.
            SkinUtils.setupActionButton((Button) binding.includeTopBar.createdOrActionBtn, skin);
            ((Button) binding.includeTopBar.createdOrActionBtn).setOnClickListener(new DetailsClickListener(this, 1));
        }
        // The view was inflated with `attachToRoot` false; the fragment system attaches the
        // returned root itself.
        return binding.root;
    }

    /**
     * Returns the exception instead of throwing it, so each call site writes `throw` and the
     * compiler sees the branch end.
     */
    private static NullPointerException missingView(View parent, int id) {
        return new NullPointerException("Missing required view with ID: ".concat(parent.getResources().getResourceName(id)));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the view references so the destroyed view hierarchy is not held by the fragment.
        binding = null;
    }

    /**
     * While loading, the action button is disabled and labelled "checking". Afterwards it is
     * re-enabled and `setupActionButton` restores its normal label from the skin.
     */
    public final void setActionLoading(boolean loading) {
        if (loading) {
            ((Button) binding.includeTopBar.createdOrActionBtn).setEnabled(false);
            ((Button) binding.includeTopBar.createdOrActionBtn).setText(getString(R.string.checking));

        } else {
            ((Button) binding.includeTopBar.createdOrActionBtn).setEnabled(true);
            // Throws if `skin` has been cleared since the view was built.
            Objects.requireNonNull(skin);
            SkinUtils.setupActionButton((Button) binding.includeTopBar.createdOrActionBtn, skin);
        }
    }

    /**
     * Marks a favorite with a white tint on the button icon.
     */
    public final void setFavorite(boolean favorite) {
        if (favorite) {
            // A null tint list puts the drawable back to its
            // own colors.
            binding.favBtn.setImageTintList(ColorStateList.valueOf(Color.WHITE));
        } else{
            binding.favBtn.setImageTintList(null);
        }
    }
}
