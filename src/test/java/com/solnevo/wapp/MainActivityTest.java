package com.solnevo.wapp;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.solnevo.wapp.fragments.details.DetailsFragment;
import com.solnevo.wapp.net.GameSkin;
import com.sun.net.httpserver.HttpServer;

import favorites.FavoritesStore;

import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.util.List;
import java.util.Map;

import net.bfcbgw.skins.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private static final List<Map<String, Object>> STATS = List.of(Map.of("Active", 12), Map.of(),
            Map.of("Visits", 340), Map.of("Created", "2020"), Map.of(), Map.of("Server Size", "8 MB"));

    private static GameSkin skin(String link, List<Map<String, Object>> stats) {
        return new GameSkin(7, "Knight", "Ann", null, link, List.of("1.png", "2.png", "3.png"),
                List.of(Map.of("Description", "Shiny armour")), stats);
    }

    /** Starts the app as its caller does: the skin is set first. */
    private static Activity start(GameSkin skin) {
        DetailsFragment.skin = skin;
        Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(getMainLooper()).idle();
        return activity;
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    /** What Glide was asked to load into the view. */
    private static Object glideModel(View view) throws Exception {
        Object request = view.getTag(com.bumptech.glide.R.id.glide_custom_view_target_tag);
        Field model = request.getClass().getDeclaredField("model");
        model.setAccessible(true);
        return model.get(request);
    }

    @Test
    public void showsSkin() throws Exception {
        Activity activity = start(skin(null, STATS));
        assertEquals("Knight", text(activity.findViewById(R.id.header_title)));
        assertEquals("Knight", text(activity.findViewById(R.id.title)));
        assertEquals("Ann", text(activity.findViewById(R.id.author)));
        assertEquals("Shiny armour", text(activity.findViewById(R.id.content)));
        int[] rows = {R.id.online, R.id.visits, R.id.created, R.id.size};
        String[] labels = {"Online", "Visits", "Created", "Server size"};
        String[] values = {"12", "340", "2020", "8 MB"};
        for (int i = 0; i < rows.length; i++) {
            View row = activity.findViewById(rows[i]);
            assertEquals(labels[i], text(row.findViewById(R.id.label)));
            assertEquals(values[i], text(row.findViewById(R.id.value)));
        }
        assertEquals("1.png", glideModel(activity.findViewById(R.id.image)));
        assertEquals("2.png", glideModel(activity.findViewById(R.id.bigImage)));
    }

    @Test
    public void skinWithoutStatsHidesStatistics() {
        Activity activity = start(skin(null, List.of()));
        assertEquals(View.GONE, activity.findViewById(R.id.includeGameStatistic).getVisibility());
    }

    @Test
    public void noSkinShowsError() {
        Activity activity = start(null);
        assertEquals("Error: 404", ShadowToast.getTextOfLatestToast());
        assertEquals("", text(activity.findViewById(R.id.header_title)));
    }

    @Test
    public void pagerHasATabAndAPageForEachImage() throws Exception {
        Activity activity = start(skin(null, STATS));
        TabLayout tabs = activity.findViewById(R.id.tabLayout);
        ViewPager2 pager = activity.findViewById(R.id.viewPager);
        assertEquals(3, pager.getAdapter().getItemCount());
        assertEquals(3, tabs.getTabCount());
        for (int i = 0; i < 3; i++) {
            assertEquals(String.valueOf(i + 1), tabs.getTabAt(i).getText());
        }
        assertEquals("1.png", glideModel(((RecyclerView) pager.getChildAt(0)).getChildAt(0)));
    }

    @Test
    public void favouriteButtonTogglesTheStoredId() {
        FavoritesStore.favoriteIds.clear();
        ImageView favorite = start(skin(null, STATS)).findViewById(R.id.favBtn);
        favorite.performClick();
        assertEquals(List.of(7), FavoritesStore.favoriteIds);
        assertEquals(-1, favorite.getImageTintList().getDefaultColor());
        favorite.performClick();
        assertTrue(FavoritesStore.favoriteIds.isEmpty());
        assertNull(favorite.getImageTintList());
        FavoritesStore.favoriteIds.add(7);
        favorite = start(skin(null, STATS)).findViewById(R.id.favBtn);
        assertEquals(-1, favorite.getImageTintList().getDefaultColor());
    }

    /** Clicks the action button, which checks its link, and waits for the answer. */
    private static Button pressAction(Activity activity) throws InterruptedException {
        Button action = activity.findViewById(R.id.actionBtn);
        action.performClick();
        assertEquals("Checking…", text(action));
        assertFalse(action.isEnabled());
        for (int i = 0; i < 100 && !action.isEnabled(); i++) {
            Thread.sleep(50);
            shadowOf(getMainLooper()).idle();
        }
        return action;
    }

    @Test
    public void actionButtonChecksTheLinkThenOpensIt() throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            exchange.sendResponseHeaders(exchange.getRequestURI().getPath().equals("/ok") ? 200 : 404, -1);
            exchange.close();
        });
        server.start();
        String link = "http://127.0.0.1:" + server.getAddress().getPort() + "/ok";
        Activity activity = start(skin(link, STATS));
        assertEquals("Open", text(pressAction(activity)));
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(link, intent.getDataString());
        pressAction(start(skin(link.replace("/ok", "/gone"), STATS)));
        assertEquals("Error: 404", ShadowToast.getTextOfLatestToast());
        server.stop(0);
        pressAction(start(skin(link, STATS)));
        assertEquals("Error: Connection refused", ShadowToast.getTextOfLatestToast());
        Button unavailable = start(skin(null, STATS)).findViewById(R.id.actionBtn);
        assertEquals("Unavailable", text(unavailable));
        assertFalse(unavailable.isEnabled());
    }

    @Test
    public void backButtonLeavesTheScreen() {
        Activity activity = start(skin(null, STATS));
        activity.findViewById(R.id.backBtn).performClick();
        assertTrue(activity.isFinishing());
    }
}
