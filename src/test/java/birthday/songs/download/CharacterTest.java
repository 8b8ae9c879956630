/*
 * Robolectric tests drive the Character screen for the "wife" song through its buttons. They check
 * the media player shadow, the on-screen texts, the buttons' enabled states, the copied file and
 * the toasts. Each test starts from setUp, which registers a 5000 ms duration for the raw song's
 * resource URI, captures the shadow of every MediaPlayer created, builds the activity with the
 * CHARACTER extra and prepares the Android/data folder for the copy. Playback tests advance the
 * paused main looper with idle so posted progress updates run, while file tests compare the copy
 * with the raw resource.
 */
package birthday.songs.download;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.OpenableColumns;
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class CharacterTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Shadow of the most recently created MediaPlayer, set by the create listener; it stays null
     * until the activity creates one.
     */
    private ShadowMediaPlayer player;
    private ActivityController<Character> controller;
    private Character song;
    /**
     * Where download and share are expected to write the song under external storage; setUp
     * creates only its folder, never the file.
     */
    private File copy;

    @Before
    public void setUp() {
        // What the device would decode from the wife song: 5 seconds
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://birthday.songs.download/" + R.raw.wife),
                new ShadowMediaPlayer.MediaInfo(5000, 0));
        // Registered before the activity is built, so any player the activity creates is caught,
        // even one made while it is being set up.
        ShadowMediaPlayer.setCreateListener((mediaPlayer, shadow) -> player = shadow);
        Intent intent = new Intent(app, Character.class).putExtra("CHARACTER", "wife");
        // setup() runs create, start and resume, so the views exist and their listeners are
        // attached before any test clicks them.
        controller = Robolectric.buildActivity(Character.class, intent).setup();
        song = controller.get();
        // A device has Android/data on its external storage
        copy = new File(Environment.getExternalStorageDirectory(), "Android/data/wife.mp3");
        // mkdirs leaves an empty directory, which lets a test remove it again with a plain delete
        // to force a failed write.
        copy.getParentFile().mkdirs();
    }

    private String text(int id) {
        return ((TextView) song.findViewById(id)).getText().toString();
    }

    private boolean enabled(int id) {
        return song.findViewById(id).isEnabled();
    }

    /**
     * Advances the paused main looper's clock by ms, running every task posted for that span, such
     * as the screen's periodic progress updates.
     */
    private void idle(int ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    @Test
    public void playPlaysTheSongAndFollowsIt() {
        song.findViewById(R.id.btn_play).performClick();
        // At 1500 ms into the 5000 ms song, the texts show 2 seconds passed and 3 due, which add
        // up to the duration.
        idle(1500);

        assertEquals(ShadowMediaPlayer.State.STARTED, player.getState());
        assertEquals("5 seconds", text(R.id.tv_duration));
        assertEquals("2 seconds", text(R.id.tv_pass));
        assertEquals("3 seconds", text(R.id.tv_due));
        SeekBar seekBar = song.findViewById(R.id.seek_bar);
        // The bar counts in 10 ms steps: max 500 is 5000 ms / 10, and progress 150 is 1500 ms /
        // 10.
        assertEquals(500, seekBar.getMax());
        assertEquals(150, seekBar.getProgress());
        assertFalse(enabled(R.id.btn_play));
        assertTrue(enabled(R.id.btn_pause));
        assertTrue(enabled(R.id.btn_stop));
    }

    @Test
    public void pauseResumeSeekAndStop() {
        song.findViewById(R.id.btn_play).performClick();
        idle(1000);

        song.findViewById(R.id.btn_pause).performClick();
        // While paused, Resume is the only one of these three buttons that is enabled.
        assertEquals(ShadowMediaPlayer.State.PAUSED, player.getState());
        assertTrue(enabled(R.id.btn_resume));
        assertFalse(enabled(R.id.btn_pause));
        assertFalse(enabled(R.id.btn_stop));

        SeekBar seekBar = song.findViewById(R.id.seek_bar);
        // Calls the listener directly as a user drag would (fromUser true); progress 300 at 10 ms
        // a step must move the player to 3000 ms.
        shadowOf(seekBar).getOnSeekBarChangeListener().onProgressChanged(seekBar, 300, true);
        // idle(0) runs tasks already due without advancing time, in case the seek is posted rather
        // than done at once.
        idle(0);
        assertEquals(3000, player.getCurrentPositionRaw());

        song.findViewById(R.id.btn_resume).performClick();
        assertEquals(ShadowMediaPlayer.State.STARTED, player.getState());
        assertFalse(enabled(R.id.btn_resume));
        assertTrue(enabled(R.id.btn_pause));
        assertTrue(enabled(R.id.btn_stop));

        song.findViewById(R.id.btn_stop).performClick();
        // Stop ends in END, the state of a released player, rather than STOPPED, so a later Play
        // cannot reuse this player.
        assertEquals(ShadowMediaPlayer.State.END, player.getState());
        assertTrue(enabled(R.id.btn_play));
        assertFalse(enabled(R.id.btn_pause));
        assertFalse(enabled(R.id.btn_stop));
    }

    @Test
    public void downloadCopiesTheSong() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        song.findViewById(R.id.download).performClick();

        try (InputStream raw = app.getResources().openRawResource(R.raw.wife)) {
            assertArrayEquals(raw.readAllBytes(), Files.readAllBytes(copy.toPath()));
        }
        assertEquals("Download success !!  path " + copy.getPath(), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void downloadThatFailsIsNotShownAsSuccess() {
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // setUp just left the folder empty, so delete removes it and writing the copy into it
        // fails.
        copy.getParentFile().delete();
        song.findViewById(R.id.download).performClick();

        assertFalse(copy.exists());
        assertEquals("Download failed", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void downloadWithoutPermissionAsksForIt() {
        // No permission is granted here, so the click must only request WRITE_EXTERNAL_STORAGE,
        // without writing the file or showing a toast.
        song.findViewById(R.id.download).performClick();

        assertArrayEquals(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                shadowOf(song).getLastRequestedPermission().requestedPermissions);
        assertFalse(copy.exists());
        assertNull(ShadowToast.getLatestToast());
    }

    @Test
    public void shareSendsTheCopy() {
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        song.findViewById(R.id.SHARE).performClick();

        // The started activity is the chooser, which wraps the real send intent in EXTRA_INTENT.
        Intent chooser = shadowOf(song).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("Share Birthday Song", chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("audio/*", send.getType());
        // A content uri that the receiving app may read, served from the copy
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", stream.getScheme());
        // Without this flag, the receiving app could not open the content URI.
        assertTrue((send.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        // Querying the URI through the app's own resolver checks that it reports the copy's file
        // name and byte size.
        try (Cursor sent = app.getContentResolver().query(stream, null, null, null, null)) {
            assertTrue(sent.moveToFirst());
            assertEquals("wife.mp3", sent.getString(sent.getColumnIndex(OpenableColumns.DISPLAY_NAME)));
            assertEquals(copy.length(), sent.getLong(sent.getColumnIndex(OpenableColumns.SIZE)));
        }
        // Sharing writes the copy itself, so the copy exists even though Download was never
        // clicked.
        assertTrue(copy.exists());
    }

    @Test
    public void backStopsAndCloses() {
        song.findViewById(R.id.btn_play).performClick();

        // Pressing back while playing must release the player and finish the screen.
        song.onBackPressed();

        assertEquals(ShadowMediaPlayer.State.END, player.getState());
        assertTrue(song.isFinishing());
    }

    @Test
    public void destroyWhilePlayingReleasesThePlayer() {
        song.findViewById(R.id.btn_play).performClick();

        // Walks the lifecycle down to destroy while the song is still playing.
        controller.pause().stop().destroy();

        assertEquals(ShadowMediaPlayer.State.END, player.getState());
        // Nothing is left re-posting itself
        idle(1000);
        // getNextScheduledTaskTime returns Duration.ZERO when the main looper has no task queued,
        // so no progress update went on posting after destroy.
        assertEquals(Duration.ZERO, shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime());
    }
}
