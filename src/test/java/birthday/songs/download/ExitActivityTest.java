/*
 * Robolectric tests for the exit confirmation screen: pressing back alone does not close it, Yes
 * sends the user to the home screen and finishes, and No reopens Main and finishes.
 */
package birthday.songs.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ExitActivityTest {

    @Test
    public void yesLeavesTheApp() {
        ExitActivity exit = Robolectric.buildActivity(ExitActivity.class).setup().get();

        exit.onBackPressed();
        // Back is expected to be ignored, which leaves the choice to the two buttons.
        assertFalse(exit.isFinishing());

        exit.findViewById(R.id.yesbutton).performClick();

        Intent home = shadowOf(exit).getNextStartedActivity();
        assertEquals(Intent.ACTION_MAIN, home.getAction());
        assertTrue(home.hasCategory(Intent.CATEGORY_HOME));
        // This is an equality check, not a bit test, so the home intent carries exactly
        // FLAG_ACTIVITY_NEW_TASK and no other flag.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, home.getFlags());
        assertTrue(exit.isFinishing());
    }

    @Test
    public void noGoesBackHome() {
        ExitActivity exit = Robolectric.buildActivity(ExitActivity.class).setup().get();

        exit.findViewById(R.id.nobutton).performClick();

        Intent home = shadowOf(exit).getNextStartedActivity();
        assertEquals(Main.class.getName(), home.getComponent().getClassName());
        assertTrue(exit.isFinishing());
    }
}
