/*
 * Shows one paragraph, passed in as a JSON string with a "data" field, either whole or as a timed
 * ten-minute test in chunks of 35 words. onCreate loads the ads and splits the text into words.
 * The split must come before setActionBarData, which shows the word count, and before the first
 * showChunk. In chunk mode a handler starts a CountDownTimer one second later. Its ticks advance
 * chunk and redraw through showChunk, every fourth chunk queues an interstitial, and its finish
 * asks whether to close. onDestroy cancels both the handler's callbacks and the timer.
 */
package waho.keyboard.fontmapping;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

public class ParaDetails extends AppCompatActivity {
    TextView tvchunk, tvtime, tvparadetails;
    /**
     * Read from the "ischunk" extra. False shows the whole paragraph and never schedules the
     * timer.
     */
    private boolean ischunk;
    LinearLayout llchunktime;
    /**
     * 1-based index of the 35-word chunk on screen. showChunk renders 1 through 10, and the timer
     * raises it once per full minute.
     */
    int chunk = 1;
    String mode;
    JSONObject object;
    /**
     * Words of "data" split on single spaces, so two spaces in a row yield an empty entry that
     * still counts in the subtitle's word total and in a chunk.
     */
    String[] split;
    private AdView mAdView;
    InterstitialAd mInterstitialAd;
    /**
     * Set only in chunk mode. It delays the timer start and each ad.
     */
    Handler handler;
    CountDownTimer timer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // loadads looks up the AdView, so it must run after the layout is set.
        setContentView(R.layout.activity_para_details);

        loadads();


        llchunktime = findViewById(R.id.llchunktime);

        tvtime = findViewById(R.id.tvtime);
        tvchunk = findViewById(R.id.tvchunk);
        tvparadetails = findViewById(R.id.tvparadetails);
        // The custom typeface is applied only when isfontvisibile is false, the same flag
        // setActionBarData uses to pick a standard or custom title.
        if (!GlobalApp.isfontvisibile) {
            tvparadetails.setTypeface(GlobalApp.typefacer);
        }
        tvparadetails.setText("");
        final Intent intent = getIntent();
        mode = intent.getStringExtra("mode");
        // Any exception here, such as a missing or malformed "object" extra or a missing "data"
        // key, is swallowed and leaves the text empty. If it is thrown before ischunk is read,
        // ischunk stays false and no timer starts.
        try {
            object = new JSONObject(intent.getStringExtra("object"));
            split = object.getString("data").split(" ");
            setActionBarData(intent.getIntExtra("position", 0));

            ischunk = intent.getBooleanExtra("ischunk", false);

            if (ischunk) {
                showChunk();
            } else {
                llchunktime.setVisibility(View.GONE);
                tvparadetails.setText(object.getString("data"));
            }
        } catch (Exception e) {

        }

        // Shows the starting "10 min, 0 sec". 600000 ms is 10 whole minutes, and 600 seconds less
        // those minutes' 600 seconds leaves 0.
        tvtime.setText(String.format("%d min, %d sec",
                TimeUnit.MILLISECONDS.toMinutes(10 * 60 * 1000),
                TimeUnit.MILLISECONDS.toSeconds(10 * 60 * 1000) -
                        TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(10 * 60 * 1000))
        ));

        if (ischunk) {
            handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {

                    // The countdown lasts 599999 ms with a tick each second, so readings run from
                    // 9 min 59 sec down. The full-minute readings from 9 min to 1 min give nine
                    // advances, taking chunk from 1 to 10.
                    timer = new CountDownTimer(10 * 60 * 1000 - 1, 1000) {

                        public void onTick(long m) {
                            // Seconds within the current minute. For m = 539999 this is 539 minus
                            // 8 minutes' 480, giving 59, shown as "8 min, 59 sec".
                            long tsecs = TimeUnit.MILLISECONDS.toSeconds(m) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(m));
                            tvtime.setText(String.format("%d min, %d sec",
                                    TimeUnit.MILLISECONDS.toMinutes(m),
                                    tsecs
                            ));

                            // advance to the next chunk at every full minute; the last tick,
                            // under a second before the end, also reads 0 sec but is not one
                            if (tsecs == 0 && TimeUnit.MILLISECONDS.toMinutes(m) > 0) {
                                chunk++;
                                showChunk();
                                // Of chunks 2 to 10 only 4 and 8 pass this test, so at most two
                                // ads are queued during a run. The 1500 ms delay lets the message
                                // appear before showAd.
                                if (chunk % 4 == 0) {
                                    GlobalApp.showmsg("Showing ad next...");

                                    handler.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            showAd();
                                        }
                                    }, 1500);
                                }
                            }
                        }

                        // The dialog is not cancelable, so one of its buttons must be chosen. Both
                        // buttons call showAd, and Yes finishes the activity first. Exceptions
                        // from building or showing the dialog are ignored.
                        public void onFinish() {
                            tvtime.setText("0 min, 0 sec");


                            AlertDialog.Builder builder;
                            try {
                                builder = new AlertDialog.Builder(ParaDetails.this);
                                builder.setTitle("Close window ?");
                                builder.setMessage("Times Up, 10 minutes paragraph test.");

                                builder.setCancelable(false);
                                builder.setPositiveButton("Yes",
                                        new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog,
                                                                int which) {
                                                finish();
                                                showAd();
                                            }
                                        });


                                builder.setNegativeButton("Stay Here",
                                        new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog,
                                                                int which) {
                                                showAd();
                                            }
                                        });
                                builder.create().show();
                            } catch (Exception e) {

                            }
                        }
                    }.start();
                }
            }, 1000);
        }
    }

    /**
     * The banner always gets a plain request, with a test device added in test mode. The
     * interstitial's unit id depends on test mode. Its listener requests a new ad after each
     * close, so a later showAd can find one loaded, and the first load is requested at the end.
     */
    private void loadads() {
        mAdView = findViewById(R.id.adView);
        AdRequest.Builder builder = new AdRequest.Builder();
        if (GlobalApp.testmode) {
            builder.addTestDevice(GlobalApp.tstadbanner);
        }
        mAdView.loadAd(builder.build());

        mInterstitialAd = new InterstitialAd(this);
        if (GlobalApp.testmode) {
            mInterstitialAd.setAdUnitId(GlobalApp.tstad);
        } else {
            mInterstitialAd.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
        }
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
                AdRequest adRequest = new AdRequest.Builder().build();
                mInterstitialAd.loadAd(adRequest);
            }
        });

        AdRequest adRequest = new AdRequest.Builder().build();
        mInterstitialAd.loadAd(adRequest);
    }

    /**
     * position is the 1-based paragraph number from the list, and the subtitle counts
     * split.length, so split must already be set. A mode of "punjabi" gets the Punjabi heading and
     * any other mode the English one. With isfontvisibile true and a mode present, the standard
     * title and subtitle are used. Otherwise a custom view is inflated whose two TextViews take
     * the custom typeface.
     */
    private void setActionBarData(int position) {
        ActionBar actionBar = getSupportActionBar();
        if (mode != null && GlobalApp.isfontvisibile) {
            if (mode.equals("punjabi")) {
                setTitle("\u0a2a\u0a70\u0a1c\u0a3e\u0a2c\u0a40 \u0a2a\u0a48\u0a30\u0a3e\u0a17\u0a4d\u0a30\u0a3e\u0a2b " + position + " (Punjabi paragraph)");
                if (actionBar != null) {
                    actionBar.setSubtitle(split.length + " \u0a38\u0a3c\u0a2c\u0a26 (words)");
                }
            } else {
                setTitle("English paragraph " + position + " (\u0a05\u0a70\u0a17\u0a30\u0a47\u0a1c\u0a3c\u0a40 \u0a2a\u0a48\u0a30\u0a3e\u0a17\u0a4d\u0a30\u0a3e\u0a2b)");
                if (actionBar != null) {
                    actionBar.setSubtitle(split.length + " Words (\u0a38\u0a3c\u0a2c\u0a26)");
                }
            }
        } else {
            View v = LayoutInflater.from(this).inflate(R.layout.download_layout_action_bar, null);

            TextView titledownloads = v.findViewById(R.id.titledownloads);
            TextView subtitledownloads = v.findViewById(R.id.subtitledownloads);
            subtitledownloads.setTypeface(GlobalApp.typefacer);
            titledownloads.setTypeface(GlobalApp.typefacer);
            // setDisplayOptions replaces all display options, so this leaves only the custom view
            // showing, without the standard title.
            actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);

            if (mode.equals("punjabi")) {
                titledownloads.setText("\u0a2a\u0a70\u0a1c\u0a3e\u0a2c\u0a40 \u0a2a\u0a48\u0a30\u0a3e\u0a17\u0a4d\u0a30\u0a3e\u0a2b " + position + " (Punjabi paragraph)");

                subtitledownloads.setText(split.length + " \u0a38\u0a3c\u0a2c\u0a26 (words)");


            } else {
                titledownloads.setText("English paragraph " + position + " (\u0a05\u0a70\u0a17\u0a30\u0a47\u0a1c\u0a3c\u0a40 \u0a2a\u0a48\u0a30\u0a3e\u0a17\u0a4d\u0a30\u0a3e\u0a2b)");

                subtitledownloads.setText(split.length + " Words (\u0a38\u0a3c\u0a2c\u0a26)");
            }
            actionBar.setCustomView(v);
        }
    }

    private void toggleChunk() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    while (true) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                showChunk();
                            }
                        });
                        Thread.sleep(5000);
                        if (chunk >= 10) {
                            chunk = 1;
                            continue;
                        }
                        chunk++;
                    }
                } catch (Exception e) {

                }
            }
        }).start();
    }

    // Shows the current chunk of 35 words
    private void showChunk() {
        try {
            // Clearing first makes each call replace the previous chunk rather than add to it.
            tvparadetails.setText("");
            tvchunk.setText("Chunk " + chunk + " / 10");
            // Chunk n covers words 35*(n-1) through 35*n-1 of split. Chunk 3, for example, shows
            // indices 70 to 104, and a chunk outside 1..10 leaves the text empty.
            if (chunk == 1) {
                for (int i = 0; i < 35; i++) {
                    tvparadetails.append(split[i] + " ");
                }
            } else if (chunk == 2) {
                for (int i = 35; i < 70; i++) {
                    tvparadetails.append(split[i] + " ");
                }
            } else if (chunk == 3) {
                for (int i = 70; i < 105; i++) {
                    tvparadetails.append(split[i] + " ");
                }
            } else if (chunk == 4) {
                for (int i = 105; i < 140; i++) {
                    tvparadetails.append(split[i] + " ");
                }
            } else if (chunk == 5) {
                for (int i = 140; i < 175; i++) {
                    tvparadetails.append(split[i] + " ");
                }
            }else if (chunk == 6) {
                for (int i = 175; i < 210; i++) {
                    tvparadetails.append(split[i] + " ");
                }
            }else if (chunk == 7) {
                for (int i = 210; i < 245; i++) {
                    tvparadetails.append(split[i] + " ");
                }
            }else if (chunk == 8) {
                for (int i = 245; i < 280; i++) {
                    tvparadetails.append(split[i] + " ");
                }
            }else if (chunk == 9) {
                for (int i = 280; i < 315; i++) {
                    tvparadetails.append(split[i] + " ");
                }
            }else if (chunk == 10) {
                for (int i = 315; i < 350; i++) {
                    tvparadetails.append(split[i] + " ");
                }
            }

        } catch (Exception e) {
            // Past the paragraph's end the chunk keeps the words it got; a chunk with none shows
            // the first 35 words, or the whole of a shorter paragraph.
            if (tvparadetails.length() == 0) {
                // For an 80-word paragraph, chunk 3 keeps indices 70 to 79. Chunk 4 throws at 105
                // before appending anything, so it falls back to words 0 to 34.
                for (int i = 0; i < 35 && i < split.length; i++) {
                    tvparadetails.append(split[i] + " ");
                }
            }
        }
    }

    /**
     * Does nothing until the interstitial has loaded. Each ad shown raises the shared adcount,
     * which onBackPressed reads.
     */
    private void showAd() {
        if (mInterstitialAd.isLoaded()) {
            GlobalApp.adcount++;
            mInterstitialAd.show();
        }
    }


    // Leaving the screen, by Back or a recreation, stops its countdown and the pending start or ad.
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // handler stays null when the timer was never scheduled, outside chunk mode.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        if (timer != null) {
            timer.cancel();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // An interstitial on Back is tried only while the shared adcount is still 0.
        if (GlobalApp.adcount == 0) {
            showAd();
        }
    }
}
