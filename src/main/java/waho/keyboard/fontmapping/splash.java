/*
 * Full-screen launch screen that tries to show one interstitial ad and then moves on to
 * MainActivity. onCreate starts loading the ad, and the listener shows it as soon as it loads.
 * Closing the ad or a failed load both lead to opennext, which ends this activity after a short
 * delay and starts the main one.
 */
package waho.keyboard.fontmapping;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.Window;
import android.view.WindowManager;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class splash extends AppCompatActivity {
    private InterstitialAd mInterstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window flags and the no-title feature are set before super.onCreate and setContentView,
        // since requestFeature must come before any content is added.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        ActionBar ab = getSupportActionBar();
        if (ab != null) {
            ab.hide();
        }

        // In test mode the ad unit id comes from GlobalApp.tstad.
        mInterstitialAd = new InterstitialAd(this);

        // set the ad unit ID
        if (GlobalApp.testmode) {
            mInterstitialAd.setAdUnitId(GlobalApp.tstad);
        } else {
            mInterstitialAd.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
        }

        AdRequest adRequest = new AdRequest.Builder().build();

        mInterstitialAd.setAdListener(new AdListener() {
            public void onAdLoaded() {
                super.onAdLoaded();
                // Shown at once, so the splash lasts only as long as the ad takes to load or fail.
                mInterstitialAd.show();
            }

            @Override
            public void onAdClosed() {
                super.onAdClosed();
                opennext();
            }

            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
                // Continuing on failure keeps the user from being left on this screen when no ad
                // arrives.
                opennext();
            }
        });
        // Load ads into Interstitial Ads
        mInterstitialAd.loadAd(adRequest);
    }


    private void opennext() {
        // The Handler is created on the main thread, so run executes there after 300 ms. finish
        // takes this screen off the back stack, so Back from MainActivity does not return to it.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                finish();
                startActivity(new Intent(splash.this, MainActivity.class));
            }
        }, 300);
    }
}
