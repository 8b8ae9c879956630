package birthday.songs.download;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.facebook.ads.AdSettings;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;

/**
 * Exit confirmation screen. Yes goes to the home screen and No returns to Main.
 */
public class ExitActivity extends AppCompatActivity {
    private com.facebook.ads.AdView adView;
    private AdSettings adRequest;
    private View progressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exit);

        /* Create the banner ad object */
        adView = new com.facebook.ads.AdView(ExitActivity.this,getString(R.string.banner_ad_id),AdSize.BANNER_HEIGHT_50);

        /* Fill the banner ad object to the banner ad view (I.e. the linear layout from the xml code), and add the object to the banner layout */
        LinearLayout adContainer = (LinearLayout) findViewById(R.id.banner_container);
        adContainer.addView(adView);

        /* Register the test device for ads */
        AdSettings.addTestDevice(getResources().getString(R.string.device_hash));

        /* Load banner ad (fill it with an ad) */
        adView.loadAd();

        Button yes=findViewById(R.id.yesbutton);
        Button no=findViewById(R.id.nobutton);


        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishes this screen, then starts the launcher's home activity.
                // FLAG_ACTIVITY_NEW_TASK puts the home activity in its own task.
                finish();
                Intent a = new Intent(Intent.ACTION_MAIN);
                a.addCategory(Intent.CATEGORY_HOME);
                a.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(a);
            }
        });
        no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishes this screen and starts a new Main.
                finish();
                Intent i = new Intent(getApplicationContext(),Main.class);
                startActivity(i);
            }
        });

    }


    // Back press is ignored on the exit screen
    @Override
    public void onBackPressed() {

    }

}
