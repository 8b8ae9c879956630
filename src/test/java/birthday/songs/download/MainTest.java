package birthday.songs.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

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
        assertEquals(1, banner.getChildCount());
        assertTrue(banner.getChildAt(0) instanceof AdView);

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
}
