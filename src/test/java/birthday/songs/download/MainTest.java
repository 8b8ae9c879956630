/*
 * Robolectric tests for the Main menu screen. It shows a single ad banner and 22 clickable song
 * tiles. Each tile opens Character with its song name in the CHARACTER extra, and pressing back
 * swaps Main for the exit screen.
 */
package birthday.songs.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.facebook.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainTest {

    @Test
    public void startsWithBannerAndAllTiles() {
        Main main = Robolectric.buildActivity(Main.class).setup().get();

        LinearLayout banner = main.findViewById(R.id.banner_container);
        // Exactly one child is allowed, so a second banner added to the container would fail here.
        assertEquals(1, banner.getChildCount());
        assertTrue(banner.getChildAt(0) instanceof AdView);

        // All 22 tile ids: a tile missing from the layout fails assertNotNull, and one without a
        // listener fails hasOnClickListeners.
        int[] tiles = {R.id.bt_normal, R.id.bt_classic, R.id.bt_wife, R.id.bt_husband, R.id.bt_friend,
                R.id.bt_bestfriend, R.id.bt_girlfriend, R.id.bt_boyfriend, R.id.bt_sister, R.id.bt_brother,
                R.id.bt_father, R.id.bt_mother, R.id.bt_uncle, R.id.bt_aunt, R.id.bt_grandfather,
                R.id.bt_grandmother, R.id.bt_son, R.id.bt_daughter, R.id.bt_kid, R.id.bt_teacher,
                R.id.bt_boss, R.id.bt_coworker};
        for (int id : tiles) {
            ImageView tile = main.findViewById(id);
            assertNotNull(tile);
            assertTrue(tile.hasOnClickListeners());
        }
    }

    @Test
    public void tileOpensItsSong() {
        Main main = Robolectric.buildActivity(Main.class).setup().get();

        main.findViewById(R.id.bt_normal).performClick();
        // getNextStartedActivity removes the intent it returns, so the next call sees the coworker
        // tile's intent rather than this one again.
        Intent normal = shadowOf(main).getNextStartedActivity();
        assertEquals(Character.class.getName(), normal.getComponent().getClassName());
        assertEquals("normal", normal.getStringExtra("CHARACTER"));

        // The first and last tiles are checked as samples of the same id-to-name mapping.
        main.findViewById(R.id.bt_coworker).performClick();
        assertEquals("coworker", shadowOf(main).getNextStartedActivity().getStringExtra("CHARACTER"));
    }

    @Test
    public void backOpensExitScreen() {
        Main main = Robolectric.buildActivity(Main.class).setup().get();

        main.onBackPressed();

        Intent exit = shadowOf(main).getNextStartedActivity();
        assertEquals(ExitActivity.class.getName(), exit.getComponent().getClassName());
        // Main finishes itself, so the exit screen replaces it rather than sitting on top of it.
        assertTrue(main.isFinishing());
    }
}
