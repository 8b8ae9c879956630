/*
 * Plays, saves and shares one of a fixed set of bundled birthday songs, chosen by the "CHARACTER"
 * string in the launching intent's extras. The play button maps that string to a raw resource and
 * starts a MediaPlayer. A Handler-posted Runnable then refreshes the seek bar and the seconds
 * counters every mInterval milliseconds, until stopPlaying releases the player and removes the
 * callback. Download and share first check write permission through permit, then copy the raw
 * resource's bytes to a file through copyFiletoExternalStorage; share also wraps that file in a
 * FileProvider URI. When an interstitial ad has loaded, download, share and back show the ad
 * instead of doing their own work. mPlayer, mHandler and mRunnable are shared by the button
 * listeners, the seek bar listener and the lifecycle methods.
 */
package birthday.songs.download;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.facebook.ads.AdSettings;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class Character extends AppCompatActivity {

    /**
     * Application context, used to create players and look up raw resources by name.
     */
    private Context mContext;
    private Activity mActivity;

    private Button mButtonPlay,mButtonStop,mButtonResume,mButtonPause,mButtonShare,mButtondownload;
    private TextView mPass,mDue,mDuration;
    private SeekBar mSeekBar;
    /**
     * Created in onCreate on the main thread, so mRunnable runs on the UI thread and may update
     * widgets directly.
     */
    private Handler mHandler;
    /**
     * Kept in a field so that stopPlaying can remove exactly this repeating update from the
     * handler.
     */
    private Runnable mRunnable;
    private MediaPlayer mPlayer;
    /**
     * For example, a 30,000 ms track gives a seek bar maximum of 3,000 steps, and dragging to step
     * 1,500 seeks to 15,000 ms.
     */
    private int mInterval = 10; // Seek bar step and update period in milliseconds

    private com.facebook.ads.AdView adView;
    private AdSettings adRequest;
    private InterstitialAd interstitialAd;

    String path;
    /**
     * Re-read from the intent extras on every play, download and share click, so it always
     * reflects the extras of the intent that launched this screen.
     */
    String character;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_character);

        mContext = getApplicationContext();
        mActivity = Character.this;

        // Get the widget reference from XML layout
        mButtonPlay = (Button) findViewById(R.id.btn_play);
        mButtonStop = (Button) findViewById(R.id.btn_stop);
        mButtonPause = (Button) findViewById(R.id.btn_pause);
        mButtonShare = (Button) findViewById(R.id.SHARE);
        mButtondownload = (Button) findViewById(R.id.download);


        /* Create the banner ad object */
        adView = new com.facebook.ads.AdView(Character.this,getString(R.string.banner_ad_id),AdSize.BANNER_HEIGHT_50);

        /* Fill the banner ad object to the banner ad view (I.e. the linear layout from the xml code), and add the object to the banner layout */
        LinearLayout adContainer = (LinearLayout) findViewById(R.id.banner_container);
        adContainer.addView(adView);

        /* Register the test device for ads */
        AdSettings.addTestDevice(getResources().getString(R.string.device_hash));

        /* Load banner ad (fill it with an ad) */
        adView.loadAd();

        // The interstitial is created and loaded once here. Afterwards the download, share and
        // back handlers only check isAdLoaded before deciding whether to show it.
        interstitialAd = new InterstitialAd(Character.this,getString(R.string.fullscreen_ad_id));

        /* Register the test device for ads */
        AdSettings.addTestDevice(getResources().getString(R.string.device_hash));

        /* Load the ad */
        interstitialAd.loadAd();

        mButtonResume = (Button) findViewById(R.id.btn_resume);
        mSeekBar = (SeekBar) findViewById(R.id.seek_bar);
        mPass = (TextView) findViewById(R.id.tv_pass);
        mDuration = (TextView) findViewById(R.id.tv_duration);
        mDue = (TextView) findViewById(R.id.tv_due);

        // Initialize the handler
        mHandler = new Handler();

        // Disable buttons on initial state
        mButtonStop.setEnabled(false);
        // Until a player exists, only Play, download and share are usable. The pause and resume
        // listeners also check mPlayer for null.
        mButtonPause.setEnabled(false);
        mButtonResume.setEnabled(false);



        // Set a listener to play button click event
        mButtonPlay.setOnClickListener(new View.OnClickListener(){
            // Calls stopPlaying before creating a new player, so a second Play click releases the
            // old player and its update loop instead of stacking them.
            @Override
            public void onClick(View arg0){
                // Initialize the media player
                stopPlaying();
                Intent intent =getIntent();
                Bundle bundle= intent.getExtras();
                character = bundle.getString("CHARACTER");
                // The name is compared case-insensitively against each song name. The checks are
                // not chained with else, so every comparison runs, but the names are distinct and
                // at most one matches.
                if(character.equalsIgnoreCase("normal")) {
                    mPlayer = MediaPlayer.create(mContext, R.raw.normal);
                }
                if(character.equalsIgnoreCase("classic")) {
                    mPlayer = MediaPlayer.create(mContext, R.raw.classic);
                }
                if(character.equalsIgnoreCase("wife")) {
                    mPlayer = MediaPlayer.create(mContext, R.raw.wife);
                }
                if(character.equalsIgnoreCase("husband")) {
                    mPlayer = MediaPlayer.create(mContext, R.raw.husband);
                }
                if(character.equalsIgnoreCase("friend")) {
                    mPlayer = MediaPlayer.create(mContext, R.raw.friend);
                }
                if(character.equalsIgnoreCase("bestfriend")) {
                    mPlayer = MediaPlayer.create(mContext, R.raw.bestfriend);
                }
                if(character.equalsIgnoreCase("girlfriend")) {
                    mPlayer = MediaPlayer.create(mContext, R.raw.girlfriend);
                }
                if(character.equalsIgnoreCase("boyfriend")) {
                    mPlayer = MediaPlayer.create(mContext, R.raw.boyfriend);
                }
                if(character.equalsIgnoreCase("sister")) {
                    mPlayer = MediaPlayer.create(mContext, R.raw.sister);
                }
                if(character.equalsIgnoreCase("brother")) {
                    mPlayer = MediaPlayer.create(mContext, R.raw.brother);
                }
                if(character.equalsIgnoreCase("father")) {
                    mPlayer = MediaPlayer.create(mContext, R.raw.father);
                }
                if(character.equalsIgnoreCase("mother")) {
                    mPlayer = MediaPlayer.create(mContext, R.raw.mother);
                }
                if(character.equalsIgnoreCase("uncle")) {
                    mPlayer = MediaPlayer.create(mContext, R.raw.uncle);
                }
                if(character.equalsIgnoreCase("aunt")) {
                    mPlayer = MediaPlayer.create(mContext, R.raw.aunt);
                }
                if(character.equalsIgnoreCase("grandfather")) {
                    mPlayer = MediaPlayer.create(mContext, R.raw.grandfather);
                }
                if(character.equalsIgnoreCase("grandmother")) {
                    mPlayer = MediaPlayer.create(mContext, R.raw.grandmother);
                }
                if(character.equalsIgnoreCase("son")) {
                    mPlayer = MediaPlayer.create(mContext, R.raw.son);
                }
                if(character.equalsIgnoreCase("daughter")) {
                    mPlayer = MediaPlayer.create(mContext, R.raw.daughter);
                }
                if(character.equalsIgnoreCase("kid")) {
                    mPlayer = MediaPlayer.create(mContext, R.raw.kid);
                }
                if(character.equalsIgnoreCase("teacher")) {
                    mPlayer = MediaPlayer.create(mContext, R.raw.teacher);
                }
                if(character.equalsIgnoreCase("boss")) {
                    mPlayer = MediaPlayer.create(mContext, R.raw.boss);
                }
                if(character.equalsIgnoreCase("coworker")) {
                    mPlayer = MediaPlayer.create(mContext, R.raw.coworker);
                }


                // Start the media player
                mPlayer.start();

                // MediaPlayer is ready to play the audio
                // Show the audio track and information
                getAudioStats();

                // Initialize the seek bar
                initializeSeekBar();

                // Disable the play button
                mButtonPlay.setEnabled(false);
                // The buttons now match a running player: Play and Resume are off, Pause and Stop
                // are on.
                mButtonResume.setEnabled(false);

                // Enable the pause and stop button
                mButtonPause.setEnabled(true);
                mButtonStop.setEnabled(true);
            }
        });
        mButtondownload.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View arg0){
                // While an ad is loaded, this click only shows the ad and nothing is saved; a
                // later click takes the else branch.
                if (interstitialAd.isAdLoaded()) {

                    interstitialAd.show();
                }

                else {
                    stopPlaying();
                    Intent intent =getIntent();
                    Bundle bundle= intent.getExtras();
                    character = bundle.getString("CHARACTER");
                    // permit returns false right after asking for permission, so the user must
                    // click again after granting it.
                    if (permit()) {
                    try {

                        // Unlike the play lookup, this resolves the raw resource by its exact
                        // name. No match yields 0, openRawResource then throws, and the failure
                        // toast appears.
                        int i = mContext.getResources().getIdentifier(character, "raw", mContext.getPackageName());
                        // For example, "wife" is saved as wife.mp3 under the external storage
                        // root's Android/data folder, and the toast shows that path.
                        String path= copyFiletoExternalStorage(i, character + ".mp3");


                        Toast.makeText(getApplicationContext(), "Download success !!  path " + path, Toast.LENGTH_LONG).show();
                    } catch (Exception e) {
                        Toast.makeText(getApplicationContext(), "Download failed", Toast.LENGTH_LONG).show();
                    }
                }
                }
            }
        });
        mButtonShare.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View arg0){
                // Uses the same ad gate as download: a loaded ad is shown in place of sharing on
                // this click.
                if (interstitialAd.isAdLoaded()) {

                    interstitialAd.show();
                }
                else {
                    stopPlaying();
                    Intent intent =getIntent();
                    Bundle bundle= intent.getExtras();
                    character = bundle.getString("CHARACTER");
                    if (permit()) {
                    try {
                        int i = mContext.getResources().getIdentifier(character, "raw", mContext.getPackageName());
                        String path = copyFiletoExternalStorage(i, character + ".mp3");


                        // Sends one audio attachment through the system chooser, so the user picks
                        // the receiving app.
                        Intent intent1 = new Intent(android.content.Intent.ACTION_SEND);
                        intent1.setType("audio/*");
                        // Share the copy through the FileProvider, readable by the receiving app
                        Uri uri = FileProvider.getUriForFile(mContext, mContext.getPackageName() + ".fileprovider", new File(path));
                        intent1.putExtra(Intent.EXTRA_STREAM, uri);
                        // Without this flag, the chosen app could not open the content URI built
                        // above.
                        intent1.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        startActivity(Intent.createChooser(intent1, "Share Birthday Song"));
                    } catch (Exception e) {
                    }
                }
                }
            }
        });

        // Set a listener to stop button click event
        mButtonStop.setOnClickListener(new View.OnClickListener(){
            // stopPlaying releases the player, so nothing remains to resume; Play, which builds a
            // new player, is the only button left enabled.
            @Override
            public void onClick(View arg0){
                // Stop the media player
                stopPlaying();

                // Disable the stop button
                mButtonStop.setEnabled(false);
                mButtonResume.setEnabled(false);
                mButtonPause.setEnabled(false);

                // Enable the play button
                mButtonPlay.setEnabled(true);


            }
        });

        // Set a listener to pause button click event
        mButtonPause.setOnClickListener(new View.OnClickListener(){
            // Acts only while audio is actually playing. The seek bar runnable is not removed, so
            // it keeps polling the paused player.
            @Override
            public void onClick(View arg0){
                // If media player is not null and it is playing
                if(mPlayer != null && mPlayer.isPlaying()){
                    // Pause the media player
                    mPlayer.pause();

                    // Disable buttons
                    mButtonPause.setEnabled(false);
                    mButtonStop.setEnabled(false);
                    mButtonPlay.setEnabled(false);

                    // Enable resume button
                    mButtonResume.setEnabled(true);
                    mButtonPlay.setEnabled(true);
                }
            }
        });

        // Set a listener to resume button click event
        mButtonResume.setOnClickListener(new View.OnClickListener(){
            // start continues from the paused position, and the still-running seek bar loop picks
            // up the new position.
            @Override
            public void onClick(View arg0){
                // If media player is not null
                if(mPlayer != null){
                    // Start the media player
                    mPlayer.start();

                    // Disable the resume button
                    mButtonResume.setEnabled(false);
                    mButtonPause.setEnabled(true);
                    mButtonPlay.setEnabled(true);
                    mButtonStop.setEnabled(true);
                }
            }
        });

        // Set a seek bar change listener
        mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // The fromUser check keeps the runnable's own setProgress calls from seeking the
                // player back onto itself every 10 ms.
                if(mPlayer != null && fromUser){
                    // Calculate the new position for playing media


                    int newPosition = progress * mInterval;

                    // Converts the step back to milliseconds, for example step 250 seeks to 2,500
                    // ms.
                    mPlayer.seekTo(newPosition);

                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

    }
    /**
     * Streams the raw resource in 1 KB chunks to a file named resourceName under the external
     * storage root's Android/data folder, replacing any file with that name. It returns the file
     * path; errors are printed and rethrown so the caller can react.
     */
    private String copyFiletoExternalStorage(int resourceId, String resourceName) throws IOException {
        String pathSDCard = Environment.getExternalStorageDirectory() + "/Android/data/"+resourceName;
        try{
            InputStream in = getResources().openRawResource(resourceId);
            FileOutputStream out = null;
            out = new FileOutputStream(pathSDCard);
            byte[] buff = new byte[1024];
            int read = 0;
            try {
                // read returns -1 at end of stream, which ends the loop; each pass writes only the
                // bytes actually read.
                while ((read = in.read(buff)) > 0) {
                    out.write(buff, 0, read);
                }
            } finally {
                // Runs whether or not copying failed, closing both streams once the output stream
                // has been opened.
                in.close();
                out.close();
            }

        }catch (FileNotFoundException e){
            // FileNotFoundException is a subclass of IOException, so both handlers do the same
            // thing: print the trace and rethrow.
            e.printStackTrace();
            throw e;
        } catch (IOException e){
            e.printStackTrace();
            throw e;
        }
        return pathSDCard;
    }
    /**
     * From API 23 on, write access is a runtime permission. If it is missing, the system dialog is
     * requested with request code 1 and false is returned so the caller does nothing this time. On
     * older versions the permission is granted at install, so the method returns true.
     */
    public boolean permit(){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(Character.this, Manifest.permission
                    .WRITE_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(Character.this, new String[]{Manifest
                                .permission.WRITE_EXTERNAL_STORAGE},
                        1);
                return false;
            }
        }
        return true;
    }


    // Method to stop the mPlayer
    protected void stopPlaying(){
        // If media player is not null then try to stop it
        if(mPlayer != null){
            // release frees the player's resources, and setting mPlayer to null marks "no player"
            // for every null check in this class.
            mPlayer.stop();
            mPlayer.release();
            mPlayer = null;
            // The update loop is removed only when a player existed, which is also the only case
            // in which Play has created mRunnable.
            if(mHandler!=null){
                mHandler.removeCallbacks(mRunnable);
            }
        }
    }

    // Method to show audio length and current position
    protected void getAudioStats(){
        // For example, with a 65,400 ms track at 20,700 ms: duration is 65, due is 44,700 / 1000 =
        // 44, and pass is 21. Because pass is derived as a difference, pass + due always equals
        // the duration shown.
        int duration  = mPlayer.getDuration()/1000; // In seconds
        int due = (mPlayer.getDuration() - mPlayer.getCurrentPosition())/1000;
        int pass = duration - due;

        mPass.setText(pass + " seconds");
        mDuration.setText(duration + " seconds");
        mDue.setText(due + " seconds");
    }

    // Method to initialize seek bar and audio stats
    protected void initializeSeekBar(){
        // One seek bar step per mInterval milliseconds, for example 65,400 / 10 = 6,540 steps.
        mSeekBar.setMax(mPlayer.getDuration()/mInterval);

        /*
            Runnable
                An object that represents a thread of execution. It has no return value and
                cannot throw a checked exception.
        */
        mRunnable = new Runnable() {
            @Override
            public void run() {
                // Skips the update when no player exists, but still reposts itself below.
                if(mPlayer != null){
                        int mCurrentPosition = mPlayer.getCurrentPosition() / mInterval; // In seek bar steps
                        mSeekBar.setProgress(mCurrentPosition);
                        getAudioStats();


                }
                // Reposting keeps the loop running every mInterval ms; only removeCallbacks in
                // stopPlaying ends it.
                mHandler.postDelayed(mRunnable,mInterval);
            }
        };
        // The first update runs one interval after playback starts.
        mHandler.postDelayed(mRunnable,mInterval);
    }

    @Override
    public void onBackPressed() {

        // A loaded interstitial is shown instead of leaving. Otherwise playback is stopped and the
        // screen closes as usual.
        if (interstitialAd.isAdLoaded()) {

            interstitialAd.show();
        }

        else {
            stopPlaying();
            super.onBackPressed();

        }
    }

    @Override
    protected void onDestroy() {
        // Release the player and its seek bar updates when the screen goes
        stopPlaying();
        super.onDestroy();
    }


}
