/*
 * Gathers the view references of the details screen into one object, so the fragment and its
 * listeners reach views through fields instead of repeated lookups. The constructor only assigns,
 * so any reference passed as null stays null. The two included sections share one binding type,
 * which wraps either the statistics block or the top bar.
 */
package databinding;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

import layoutbinding.IncludeLayoutBinding;

public final class FragmentDetailsBinding {
    public final FrameLayout root;
    /**
     * Back, favourite and page images; the favourite button's tint is what the tests read to tell
     * the favourite state.
     */
    public final ImageView backBtn, bigImage, favBtn;
    public final TextView content, headerTitle;
    public final IncludeLayoutBinding includeGameStatistic, includeTopBar;
    public final TabLayout tabLayout;
    public final ViewPager2 viewPager;

    public FragmentDetailsBinding(FrameLayout root, ImageView backBtn, ImageView bigImage, TextView content,
            ImageView favBtn, TextView headerTitle, IncludeLayoutBinding includeGameStatistic,
            IncludeLayoutBinding includeTopBar, TabLayout tabLayout, ViewPager2 viewPager) {
        this.root = root;
        this.backBtn = backBtn;
        this.bigImage = bigImage;
        this.content = content;
        this.favBtn = favBtn;
        this.headerTitle = headerTitle;
        this.includeGameStatistic = includeGameStatistic;
        this.includeTopBar = includeTopBar;
        this.tabLayout = tabLayout;
        this.viewPager = viewPager;
    }
}
