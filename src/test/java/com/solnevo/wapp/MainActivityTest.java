/*
 * Runs the whole details screen under Robolectric and checks what it shows and how its buttons
 * act. Each test sets the static skin, starts MainActivity, and drains the main looper before
 * reading views. The link tests start a local HTTP server and poll the looper until the background
 * check posts its result. FavoritesStore and DetailsFragment.skin are static, so their values
 * carry over from one start to the next.
 */
package com.solnevo.wapp;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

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
    /**
     * The empty maps at positions 1 and 4 sit between the entries the rows show.
     */
    private static final List<Map<String, Object>> STATS = List.of(Map.of("Active", 12), Map.of(),
            Map.of("Visits", 340), Map.of("Created", "2020"), Map.of(), Map.of("Server Size", "8 MB"));

    private static GameSkin skin(String link, List<Map<String, Object>> stats) {
        // Description is null; the content text comes from the "Description" entry in the fields
        // list.
        return new GameSkin(7, "Knight", "Ann", null, link, List.of("1.png", "2.png", "3.png"),
                List.of(Map.of("Description", "Shiny armour")), stats);
    }

    private static Activity start(GameSkin skin) {
        // Set before the activity is built, because the fragment reads it while the screen is
        // created.
        DetailsFragment.skin = skin;
        Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Runs the tasks still queued on the main looper after setup, so views show their bound
        // values.
        shadowOf(getMainLooper()).idle();
        return activity;
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    private static Object glideModel(View view) throws Exception {
        // Glide keeps its request as a tag on the target view; reflection reads its private model
        // field to learn which URL was loaded.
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
        // The two arrays line up by index: each row id is paired with its expected "label value"
        // text.
        int[] rows = {R.id.online, R.id.visits, R.id.created, R.id.size};
        String[] shown = {"Online 12", "Visits 340", "Created 2020", "Server size 8 MB"};
        for (int i = 0; i < rows.length; i++) {
            View row = activity.findViewById(rows[i]);
            assertEquals(shown[i], text(row.findViewById(R.id.label)) + " " + text(row.findViewById(R.id.value)));
        }
        // The top bar image gets the first URL and the big image the second.
        assertEquals("1.png", glideModel(activity.findViewById(R.id.image)));
        assertEquals("2.png", glideModel(activity.findViewById(R.id.bigImage)));
        Button action = activity.findViewById(R.id.actionBtn);
        assertEquals("Unavailable", text(action));
        assertFalse(action.isEnabled());
        // An empty stats list hides the whole statistics section.
        assertEquals(View.GONE, start(skin(null, List.of())).findViewById(R.id.includeGameStatistic).getVisibility());
        // With only the first three maps there is no "Server Size" entry, so the size row's value
        // is expected to be empty.
        assertEquals("", text(start(skin(null, STATS.subList(0, 3))).findViewById(R.id.size).findViewById(R.id.value)));
    }

    @Test
    public void noSkinShowsError() {
        // A null skin leaves the header empty and shows a 404 error toast.
        assertEquals("", text(start(null).findViewById(R.id.header_title)));
        assertEquals("Error: 404", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void pagerHasATabAndAPageForEachImage() {
        Activity activity = start(skin(null, STATS));
        TabLayout tabs = activity.findViewById(R.id.tabLayout);
        assertEquals(3, ((ViewPager2) activity.findViewById(R.id.viewPager)).getAdapter().getItemCount());
        assertEquals(3, tabs.getTabCount());
        for (int i = 0; i < 3; i++) {
            assertEquals(String.valueOf(i + 1), tabs.getTabAt(i).getText());
        }
    }

    @Test
    public void favouriteButtonTogglesTheStoredId() {
        ImageView favorite = start(skin(null, STATS)).findViewById(R.id.favBtn);
        favorite.performClick();
        // Clicking adds id 7, and the button gets a white tint.
        assertEquals(List.of(7), FavoritesStore.favoriteIds);
        assertEquals(Color.WHITE, favorite.getImageTintList().getDefaultColor());
        favorite.performClick();
        assertTrue(FavoritesStore.favoriteIds.isEmpty());
        // Clicking again removes the id and clears the tint.
        assertNull(favorite.getImageTintList());
        FavoritesStore.favoriteIds.add(7);
        // A fresh start with 7 already stored shows the white tint straight away, so the first
        // state comes from the store.
        favorite = start(skin(null, STATS)).findViewById(R.id.favBtn);
        assertEquals(Color.WHITE, favorite.getImageTintList().getDefaultColor());
    }

    private static Activity pressAction(String link) throws InterruptedException {
        Activity activity = start(skin(link, STATS));
        Button action = activity.findViewById(R.id.actionBtn);
        action.performClick();
        // The loading state shows at once, before the background request ends.
        assertEquals("Checking…", text(action));
        assertFalse(action.isEnabled());
        // Polls for at most 100 × 50 ms = 5 s, draining the looper each time so the posted result
        // can run and re-enable the button.
        for (int i = 0; i < 100 && !action.isEnabled(); i++) {
            Thread.sleep(50);
            shadowOf(getMainLooper()).idle();
        }
        assertEquals("Open", text(action));
        return activity;
    }

    @Test
    public void actionButtonChecksTheLinkThenOpensIt() throws Exception {
        // Port 0 makes the system pick a free port, which is read back below to build the link.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/ok", exchange -> {
            // A length of -1 sends a 200 with no body.
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        server.start();
        String link = "http://127.0.0.1:" + server.getAddress().getPort() + "/ok";
        Intent intent = shadowOf(pressAction(link)).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(link, intent.getDataString());
        // No context is registered for "/gone", so the server answers 404 and the check shows it
        // in a toast.
        pressAction(link.replace("ok", "gone"));
        assertEquals("Error: 404", ShadowToast.getTextOfLatestToast());
        server.stop(0);
        // With the server stopped, the IOException message ends up in the toast.
        pressAction(link);
        assertEquals("Error: Connection refused", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void backButtonLeavesTheScreen() {
        Activity activity = start(skin(null, STATS));
        activity.findViewById(R.id.backBtn).performClick();
        // Clicking back reaches the activity's back dispatcher, which finishes the only screen.
        assertTrue(activity.isFinishing());
    }
}
