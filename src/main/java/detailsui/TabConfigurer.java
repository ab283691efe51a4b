/*
 * Labels the details pager's tabs with one-based numbers, so position 0 shows "1".
 */
package detailsui;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

public final class TabConfigurer implements TabLayoutMediator.TabConfigurationStrategy {
    /**
     * Stateless, so one shared instance serves every mediator.
     */
    public static final TabConfigurer INSTANCE = new TabConfigurer();

    @Override
    public void onConfigureTab(TabLayout.Tab tab, int position) {
        tab.setText(String.valueOf(position + 1));
    }
}
