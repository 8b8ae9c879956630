/*
 * Home screen that turns each tap on an image button into a launch of the Character target,
 * passing the chosen recipient category as a string extra under the key "CHARACTER". onCreate does
 * all the setup in one pass. It inflates the layout, puts a banner ad into its container, loads a
 * full-screen ad, asks for storage permission, and then attaches one listener per category button.
 * Every listener follows the same steps: log, build an Intent with a one-entry Bundle, and start
 * it, with failures printed and swallowed. The back key sends the user to ExitActivity and closes
 * this screen.
 */
package birthday.songs.download;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.facebook.ads.AdSettings;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;

public class Main extends AppCompatActivity{
    /**
     * Holds the activity itself so the anonymous click listeners below can build Intents; inside a
     * listener, `this` would be the listener object, not a Context.
     */
    final Context context = this;
    /**
     * One field per category button. Each is assigned in onCreate only after setContentView, so
     * any use before that point would see null.
     */
    ImageView img_normal, img_classic, img_wife, img_husband, img_friend, img_bestfriend, img_sister, img_brother,
            img_father, img_mother, img_uncle, img_aunt, img_grandfather, img_grandmother, img_son, img_daughter, img_kid, img_boss, img_coworker, img_boyfriend, img_girlfriend, img_teacher;
    /**
     * Log tag shared by every click handler in this class.
     */
    String msg="Main";

    /**
     * Banner view built in onCreate and added to the banner_container layout.
     */
    private AdView adView;
    /**
     * Full-screen ad, created and loaded once per onCreate with its own id from string resources.
     */
    private InterstitialAd interstitialAd;
    private AdSettings adRequest;




    /**
     * Layout, ads and permission are handled first, then the category buttons are wired one by
     * one. A button id missing from activity_main makes findViewById return null, and the next
     * setOnClickListener call throws.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before every findViewById below; without an inflated layout they all return
        // null.
        setContentView(R.layout.activity_main);

        LinearLayout rollView=(LinearLayout)findViewById(R.id.main_layout);

        // The banner ad id comes from string resources, and the size is fixed at the library's
        // 50dp banner height.
        adView = new AdView(this,getString(R.string.banner_ad_id),AdSize.BANNER_HEIGHT_50);

        // Find the Ad Container
        LinearLayout adContainer = (LinearLayout) findViewById(R.id.banner_container);

        // Add the ad view to your activity layout
        adContainer.addView(adView);

        // Register this device as a test device.
        AdSettings.addTestDevice(getResources().getString(R.string.device_hash));

        // The view is already attached to its container at this point, so whatever the load
        // returns is shown in place without further layout work.
        adView.loadAd();
        // Uses a separate resource id from the banner; the ad is only loaded here.
        interstitialAd = new InterstitialAd(this, getString(R.string.fullscreen_ad_id));
        interstitialAd.loadAd();

        // The boolean result is not used. The buttons below are wired whether or not permission is
        // already granted, and any system permission dialog appears over this screen.
        permit();

        // First of the category buttons. Each one looks up its view by id and attaches a listener
        // that sends a lower-case category string under "CHARACTER"; the receiving screen must
        // read that same key.
        img_normal = (ImageView) findViewById(R.id.bt_normal);
        img_normal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any exception thrown while building or starting the Intent is printed and
                // dropped, so a failed launch leaves the user on this screen instead of crashing
                // the app.
                try {

                    Log.d(msg, "normal");
                    // Uses the context field because `this` here refers to the anonymous listener.
                    Intent intent_normal = new Intent(context, Character.class);
                    // A fresh Bundle is made on each tap, so no extras carry over between taps.
                    Bundle bundle = new Bundle();
                    bundle.putString("CHARACTER", "normal");
                    // putExtras adds every entry of the Bundle to the Intent, giving it the single
                    // extra "CHARACTER" = "normal".
                    intent_normal.putExtras(bundle);
                    // Each tap starts a new instance, so tapping twice quickly can push two copies
                    // onto the back stack.
                    startActivity(intent_normal);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // Same steps as the normal button, with the value "classic".
        img_classic = (ImageView) findViewById(R.id.bt_classic);
        img_classic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Log.d(msg, "classic");
                    Intent intent_classic = new Intent(context, Character.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("CHARACTER", "classic");
                    intent_classic.putExtras(bundle);
                    startActivity(intent_classic);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // Each remaining button repeats the pattern, and only its view id and category string
        // differ.
        img_wife = (ImageView) findViewById(R.id.bt_wife);
        img_wife.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Log.d(msg, "wife");
                    Intent intent_wife= new Intent(context, Character.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("CHARACTER", "wife");
                    intent_wife.putExtras(bundle);
                    startActivity(intent_wife);

                }catch(Exception e){
                    e.printStackTrace();
                }
            }
        });
        img_husband = (ImageView) findViewById(R.id.bt_husband);
        img_husband.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Log.d(msg, "husband");
                    Intent intent_husband= new Intent(context, Character.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("CHARACTER", "husband");
                    intent_husband.putExtras(bundle);
                    startActivity(intent_husband);

                }catch(Exception e){
                    e.printStackTrace();
                }
            }
        });
        img_friend = (ImageView) findViewById(R.id.bt_friend);
        img_friend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // The log text here differs from the extra sent. Logcat shows "ELMO", but the
                    // receiving screen gets "friend".
                    Log.d(msg, "ELMO");
                    Intent intent_friend= new Intent(context, Character.class);
                    Bundle bundle = new Bundle();
                    // The category value, not the log text, decides what the target screen
                    // receives.
                    bundle.putString("CHARACTER", "friend");
                    intent_friend.putExtras(bundle);
                    startActivity(intent_friend);

                }catch(Exception e){
                    e.printStackTrace();
                }
            }
        });

        img_bestfriend = (ImageView) findViewById(R.id.bt_bestfriend);
        img_bestfriend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Log.d(msg, "bestfriend");
                    Intent intent_bestfriend= new Intent(context, Character.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("CHARACTER", "bestfriend");
                    intent_bestfriend.putExtras(bundle);
                    startActivity(intent_bestfriend);

                }catch(Exception e){
                    e.printStackTrace();
                }
            }
        });

        // Buttons are wired in a different order from the field list. Order does not matter,
        // because each listener only touches its own Intent and Bundle.
        img_girlfriend = (ImageView) findViewById(R.id.bt_girlfriend);
        img_girlfriend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Log.d(msg, "girlfriend");
                    Intent intent_girlfriend= new Intent(context, Character.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("CHARACTER", "girlfriend");
                    intent_girlfriend.putExtras(bundle);
                    startActivity(intent_girlfriend);

                }catch(Exception e){
                    e.printStackTrace();
                }
            }
        });

        // Value "boyfriend"; its log text and extra match.
        img_boyfriend = (ImageView) findViewById(R.id.bt_boyfriend);
        img_boyfriend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Log.d(msg, "boyfriend");
                    Intent intent_boyfriend= new Intent(context, Character.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("CHARACTER", "boyfriend");
                    intent_boyfriend.putExtras(bundle);
                    startActivity(intent_boyfriend);

                }catch(Exception e){
                    e.printStackTrace();
                }
            }
        });

        // Family categories follow, each using the identical key "CHARACTER".
        img_sister = (ImageView) findViewById(R.id.bt_sister);
        img_sister.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Log.d(msg, "sister");
                    Intent intent_sister= new Intent(context, Character.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("CHARACTER", "sister");
                    intent_sister.putExtras(bundle);
                    startActivity(intent_sister);

                }catch(Exception e){
                    e.printStackTrace();
                }
            }
        });
        img_brother = (ImageView) findViewById(R.id.bt_brother);
        img_brother.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Log.d(msg, "brother");
                    Intent intent_brother= new Intent(context, Character.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("CHARACTER", "brother");
                    intent_brother.putExtras(bundle);
                    startActivity(intent_brother);

                }catch(Exception e){
                    e.printStackTrace();
                }
            }
        });
        // Value "father".
        img_father = (ImageView) findViewById(R.id.bt_father);
        img_father.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Log.d(msg, "father");
                    Intent intent_father= new Intent(context, Character.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("CHARACTER", "father");
                    intent_father.putExtras(bundle);
                    startActivity(intent_father);

                }catch(Exception e){
                    e.printStackTrace();
                }
            }
        });
        // Value "mother".
        img_mother = (ImageView) findViewById(R.id.bt_mother);
        img_mother.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Log.d(msg, "mother");
                    Intent intent_mother= new Intent(context, Character.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("CHARACTER", "mother");
                    intent_mother.putExtras(bundle);
                    startActivity(intent_mother);

                }catch(Exception e){
                    e.printStackTrace();
                }
            }
        });
        // Value "uncle".
        img_uncle = (ImageView) findViewById(R.id.bt_uncle);
        img_uncle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Log.d(msg, "uncle");
                    Intent intent_uncle= new Intent(context, Character.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("CHARACTER", "uncle");
                    intent_uncle.putExtras(bundle);
                    startActivity(intent_uncle);

                }catch(Exception e){
                    e.printStackTrace();
                }
            }
        });
        // Value "aunt".
        img_aunt = (ImageView) findViewById(R.id.bt_aunt);
        img_aunt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Log.d(msg, "aunt");
                    Intent intent_aunt= new Intent(context, Character.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("CHARACTER", "aunt");
                    intent_aunt.putExtras(bundle);
                    startActivity(intent_aunt);

                }catch(Exception e){
                    e.printStackTrace();
                }
            }
        });
        // Value "grandfather"; the view id and the value use the same word.
        img_grandfather = (ImageView) findViewById(R.id.bt_grandfather);
        img_grandfather.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Log.d(msg, "grandfather");
                    Intent intent_grandfather= new Intent(context, Character.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("CHARACTER", "grandfather");
                    intent_grandfather.putExtras(bundle);
                    startActivity(intent_grandfather);

                }catch(Exception e){
                    e.printStackTrace();
                }
            }
        });
        // Value "grandmother".
        img_grandmother = (ImageView) findViewById(R.id.bt_grandmother);
        img_grandmother.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Log.d(msg, "grandmother");
                    Intent intent_grandmother= new Intent(context, Character.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("CHARACTER", "grandmother");
                    intent_grandmother.putExtras(bundle);
                    startActivity(intent_grandmother);

                }catch(Exception e){
                    e.printStackTrace();
                }
            }
        });
        // Value "son".
        img_son = (ImageView) findViewById(R.id.bt_son);
        img_son.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Log.d(msg, "son");
                    Intent intent_son= new Intent(context, Character.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("CHARACTER", "son");
                    intent_son.putExtras(bundle);
                    startActivity(intent_son);

                }catch(Exception e){
                    e.printStackTrace();
                }
            }
        });
        // Value "daughter".
        img_daughter = (ImageView) findViewById(R.id.bt_daughter);
        img_daughter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Log.d(msg, "daughter");
                    Intent intent_daughter= new Intent(context, Character.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("CHARACTER", "daughter");
                    intent_daughter.putExtras(bundle);
                    startActivity(intent_daughter);

                }catch(Exception e){
                    e.printStackTrace();
                }
            }
        });
        // Value "kid".
        img_kid = (ImageView) findViewById(R.id.bt_kid);
        img_kid.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Log.d(msg, "kid");
                    Intent intent_kid= new Intent(context, Character.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("CHARACTER", "kid");
                    intent_kid.putExtras(bundle);
                    startActivity(intent_kid);

                }catch(Exception e){
                    e.printStackTrace();
                }
            }
        });

        // Value "teacher", wired before boss and coworker, which is again independent of field
        // order.
        img_teacher = (ImageView) findViewById(R.id.bt_teacher);
        img_teacher.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Log.d(msg, "teacher");
                    Intent intent_teacher= new Intent(context, Character.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("CHARACTER", "teacher");
                    intent_teacher.putExtras(bundle);
                    startActivity(intent_teacher);

                }catch(Exception e){
                    e.printStackTrace();
                }
            }
        });

        // Value "boss".
        img_boss = (ImageView) findViewById(R.id.bt_boss);
        img_boss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Log.d(msg, "boss");
                    Intent intent_boss= new Intent(context, Character.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("CHARACTER", "boss");
                    intent_boss.putExtras(bundle);
                    startActivity(intent_boss);

                }catch(Exception e){
                    e.printStackTrace();
                }
            }
        });
        // Last button wired, value "coworker". If any earlier findViewById had returned null,
        // onCreate would have thrown before reaching here.
        img_coworker = (ImageView) findViewById(R.id.bt_coworker);
        img_coworker.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Log.d(msg, "coworker");
                    Intent intent_coworker= new Intent(context, Character.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("CHARACTER", "coworker");
                    intent_coworker.putExtras(bundle);
                    startActivity(intent_coworker);

                }catch(Exception e){
                    e.printStackTrace();
                }
            }
        });
    }



    /**
     * Returns true when storage writing is already allowed. On API 23 and above it checks the
     * runtime grant; if that is missing, it starts a request and returns false at once. Below API
     * 23, permissions are granted at install time, so it returns true without checking. The result
     * reflects only the state at call time, not the user's answer to the dialog.
     */
    public boolean permit(){
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                // Request code 1 tags this request, so a result callback can tell it apart from
                // other permission requests.
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                return false;
            }
        }
        return true;
    }

    // Back press on the home screen opens the exit screen
    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called, so the default back handling does not run and the
        // exit screen opens instead.
        startActivity(new Intent(context, ExitActivity.class));
        // Removes this activity from the back stack, so backing out of ExitActivity does not
        // return to this home screen.
        finish();
    }

}
