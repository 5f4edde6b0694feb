/*
 * Main screen of a typing-practice app: it starts a banner ad, opens a practice screen for the
 * chosen tab, and shows Windows keyboard-setup steps in a dialog when either language button is
 * pressed. On creation, two background threads load stored Punjabi and English paragraphs from
 * SQLite into the GlobalApp lists. Each thread then downloads a JSON list of paragraphs, inserts
 * the ones not yet stored and reloads the list on the UI thread. The setup dialog shares the
 * alsteps list with StepsAdapter: a spinner picks a Windows version, one fill method rewrites the
 * list, and the adapter is told to redraw. Menu items lead to sharing, Play Store pages and a
 * contact dialog.
 */
package waho.keyboard.fontmapping;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.TabLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Both language buttons register this activity as their listener, so one onClick serves both and
 * never checks which button was pressed.
 */
public class MainActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Setup steps shown in the dialog list, each a JSONObject with "step" and "substep" keys. Only
     * the fill methods replace its contents and StepsAdapter reads it live, so the adapter must be
     * notified after every refill.
     */
    ArrayList<JSONObject> alsteps = new ArrayList<>();
    StepsAdapter stepsAdapter;
    ArrayAdapter arrayAdapter;
    /**
     * Spinner labels; their order must match the index branches in onItemSelected (0 Windows 10, 1
     * Windows 8, 2 Windows 7, 3 Windows XP).
     */
    ArrayList<String> alos = new ArrayList<>();
    private AdView mAdView;
    TabLayout tabs;
    private TextView tveng, tvpunjabi;
    private Handler handler;
    private Button bteng, btpunjabi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_main);
        // Builds stepsAdapter and arrayAdapter, which onClick uses later, so this must run before
        // any button can be pressed.
        findviews();
        // Both loaders only start worker threads and return at once, so the title setup below
        // never waits for the database or the network.
        loadPP();
        loadEP();
        final ActionBar actionBar = getSupportActionBar();
        // The title is set only when the GlobalApp flag is true. When the flag is false the
        // default title stays and findviews gives the Punjabi views GlobalApp.typefacer instead.
        if (actionBar != null && GlobalApp.isfontvisibile) {
            actionBar.setTitle("Raavi font mapping");
            // The subtitle is written as Unicode escapes so the source stays ASCII; which glyphs
            // appear depends on the font the action bar uses.
            actionBar.setSubtitle("\u0a30\u0a3e\u0a35\u0a40 \u0a5e\u0a4c\u0a1f \u0a2e\u0a48\u0a2a\u0a3f\u0a70\u0a17");
        }

    }

    private void findviews() {
        stepsAdapter = new StepsAdapter();
        mAdView = findViewById(R.id.adView);
        AdRequest.Builder builder = new AdRequest.Builder();
        // The test device is added only in test mode, so ad requests from that device are marked
        // as test requests.
        if (GlobalApp.testmode) {
            builder.addTestDevice(GlobalApp.tstadbanner);
        }
        mAdView.loadAd(builder.build());
        tveng = findViewById(R.id.tveng);
        tvpunjabi = findViewById(R.id.tvpunjabi);
        // Selecting a TextView is what lets an ellipsize=marquee text start scrolling; the English
        // text is selected at once.
        tveng.setSelected(true);

        // The Handler is created on the main thread, so the delayed runnable also runs there and
        // may touch the view directly.
        handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Selected 2500 ms after the English text, so the two marquees start scrolling at
                // different times.
                tvpunjabi.setSelected(true);
            }
        }, 2500);

        bteng = findViewById(R.id.bteng);
        btpunjabi = findViewById(R.id.btpunjabi);
        // When the flag is false, the Punjabi button and label use the typeface held in GlobalApp
        // rather than the system one.
        if (!GlobalApp.isfontvisibile) {
            btpunjabi.setTypeface(GlobalApp.typefacer);
            tvpunjabi.setTypeface(GlobalApp.typefacer);
        }
        bteng.setOnClickListener(this);
        btpunjabi.setOnClickListener(this);
        // findviews runs only from onCreate, so these four labels are added once for each activity
        // instance.
        alos.add("Windows 10");
        alos.add("Windows 8");
        alos.add("Windows 7");
        alos.add("Windows XP");
        arrayAdapter = new ArrayAdapter(this, android.R.layout.simple_spinner_dropdown_item, alos);
        tabs = findViewById(R.id.tabs);
        // Selecting and reselecting both open the practice screen, so tapping the tab that is
        // already current still launches it; unselecting does nothing.
        tabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                handletab(tab);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                handletab(tab);
            }
        });

    }

    private void handletab(TabLayout.Tab tab) {
        // Passes the zero-based tab index as the "position" extra; the first tab sends 0.
        startActivity(new Intent(MainActivity.this, NewFragment.class).putExtra("position", tab.getPosition()));
    }

    @Override
    public void onClick(View view) {
        try {
            final Dialog dialog = new Dialog(this);
            dialog.setTitle("Install raavi font");
            dialog.setContentView(R.layout.raavi_how_to);
            Spinner spwindows = dialog.findViewById(R.id.spwindows);
            spwindows.setAdapter(arrayAdapter);
            final ListView lvsteps = dialog.findViewById(R.id.lvsteps);
            // Fills the list before it is shown because the spinner starts at position 0, Windows
            // 10. The spinner usually reports that first selection too; since each fill clears
            // first, repeating it still leaves seven steps.
            fillWindows10();
            lvsteps.setAdapter(stepsAdapter);

            spwindows.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                    // Clears before the branch, so an index outside 0 to 3 leaves the list empty
                    // rather than showing the previous version's steps.
                    alsteps.clear();
                    if (i == 0) {
                        fillWindows10();
                    } else if (i == 1) {
                        fillWindows8();
                    } else if (i == 2) {
                        fillWindows7();
                    } else if (i == 3) {
                        fillWindowsXP();
                    }
                    // The adapter reads alsteps directly, so without this notify the list would
                    // keep drawing the old rows. Scrolling to 0 makes a new version start at step
                    // 1 even after scrolling down the previous one.
                    stepsAdapter.notifyDataSetChanged();
                    lvsteps.smoothScrollToPosition(0);
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {

                }
            });
            dialog.show();
        } catch (Exception e) {

        }

    }


    /**
     * Rebuilds alsteps with ten XP steps; a step with no extra detail has an empty "substep". put
     * declares JSONException, and if one were thrown the list would keep only the steps added
     * before it.
     */
    private void fillWindowsXP() {
        try {
            alsteps.clear();
            alsteps.add(new JSONObject().put("step", "1. Go to Start > Control Panel.").put("substep", ""));
            alsteps.add(new JSONObject().put("step", "2. If you are in \"Category View\" select the icon that says " +
                    "\"Date, Time, Language and Regional Options\" and then select Regional and Language Options").
                    put("substep", "If you are in Classic View select the icon that says \"Regional and Language Options\"."));
            alsteps.add(new JSONObject().put("step", "3. Select the \"Languages\" tab and make sure you select the option " +
                    "saying \"Install files for complex script and right-to-left languages (including Thai)\"." +
                    " A confirmation message should now appear - press \"OK\" on this confirmation message.\n").
                    put("substep", "\"Allow the OS to install necessary files from the Windows XP CD and then reboot if prompted.\""));
            alsteps.add(new JSONObject().put("step", "4. Now find the Punjabi(India) and click on the + icon, now exapnd the " +
                    "Keyboard '+' icon and check/tick on Punjabi, and then click OK, again OK, and again OK.").put("substep", ""));
            alsteps.add(new JSONObject().put("step", "5. In the \"Regional and Language Options\", click the \"Languages\" tab.\n" +
                    "Click on the \"Details\" tab.").put("substep", ""));
            alsteps.add(new JSONObject().put("step", "6. Click the \"Add\" button to add a keyboard for your particular language.").
                    put("substep", "In the drop-down box, select your required Indian language."));
            alsteps.add(new JSONObject().put("step", "7. Now select \"OK\" to save changes.").put("substep", ""));
            alsteps.add(new JSONObject().put("step", "8. On bottom right corner of your pc, click on \"EN\", " +
                    "a dialog will be open to show you that punjabi langauge is present in the list.").
                    put("substep", "Select PA Punjabi(India)" +
                            " and start typing by opening any text editor like notepad," +
                            " wordpad, notepad++, MS word etc."));
            alsteps.add(new JSONObject().put("step", "9. Shortcut for changing language from keyboard," +
                    " press alt+shift bar to quickly change language, " +
                    " or select Punjabi language as described in step 5.").put("substep", ""));
            alsteps.add(new JSONObject().put("step", "10. Enjoy Punjabi Typing.").put("substep", ""));
        } catch (Exception e) {

        }
    }

    /**
     * Rebuilds alsteps with seven Windows 7 steps in the same two-key shape as the other fill
     * methods.
     */
    private void fillWindows7() {
        try {
            alsteps.clear();
            alsteps.add(new JSONObject().put("step", "1. Press Windows icon(bottom left corener)" +
                    " and search for Region and Language and click on it," +
                    " a dialog window will be opened.").put("substep", ""));
            alsteps.add(new JSONObject().put("step", "2. Now Select Keyboard and Languages tab, and then click on Change Keyboard.\n" +
                    "\tA dialog window will be opened.\n").put("substep", ""));
            alsteps.add(new JSONObject().put("step", "3. Now in the Genreal tab," +
                    " under installed services," +
                    " click on the Add button," +
                    " again Add Input Language window dialog will be opened.").put("substep", ""));
            alsteps.add(new JSONObject().put("step", "4. Now find the Punjabi(India)" +
                    " and click on the + icon," +
                    " now exapnd the Keyboard '+' icon and check/tick on Punjabi," +
                    " and then click OK, again OK, and again OK.").put("substep", ""));
            alsteps.add(new JSONObject().put("step", "5. On bottom right corner of your pc, click on \"EN\", " +
                    "a dialog will be open to show you that punjabi langauge is present in the list.").
                    put("substep", "Select PA Punjabi(India) " +
                            "and start typing by opening any text editor like notepad, " +
                            "wordpad, notepad++, MS word etc."));
            alsteps.add(new JSONObject().put("step", "6. Shortcut for changing language from keyboard," +
                    " press alt+shift bar to quickly change language,  " +
                    "or select Punjabi language as described in step 5.").put("substep", ""));

            alsteps.add(new JSONObject().put("step", "7. Enjoy Punjabi Typing.").put("substep", ""));
        } catch (Exception e) {

        }
    }

    /**
     * Rebuilds alsteps with seven Windows 8 steps, most of which carry a non-empty substep.
     */
    private void fillWindows8() {
        try {
            alsteps.clear();
            alsteps.add(new JSONObject().put("step", "1. Swipe to the right edge of the screen, click on Settings, and then click Change PC settings.").
                    put("substep", "(If you're using a mouse, point to the lower-right corner of the screen," +
                            " move the mouse pointer up, click Settings, " +
                            "and then click Change PC settings.)"));
            alsteps.add(new JSONObject().put("step", "2. Click Time and language, " +
                    "and then click Region and language, and then click Add a language.").
                    put("substep", "If you don't see Language pack available, " +
                            "you might be able to download the language pack at the Download Center.\n" +
                            "Click Download. " +
                            "The download process might take a while," +
                            " depending on your PC and the size of the language pack. "));
            alsteps.add(new JSONObject().put("step", "3. Browse for the language you want," +
                    " and then click it to add it to your language list.").
                    put("substep", "If the language says Language pack available, tap or click Options."));
            alsteps.add(new JSONObject().put("step", "4. You will see a notification in notification tray," +
                    " that the language requested is installing.").
                    put("substep", ""));
            alsteps.add(new JSONObject().put("step", "5. On bottom right corner of your pc, click on \"ENG\", " +
                    "a dialog will be open to show you that punjabi langauge is present in the list.").
                    put("substep", "Select Punjabi(Gurmukhi) and start typing by opening any text editor like notepad, " +
                            "wordpad, notepad++, MS word etc."));
            alsteps.add(new JSONObject().put("step", "6. Shortcut for changing language from keyboard, " +
                    "press window icon+space bar to quickly change language,  " +
                    "or select Punjabi language as described in step 5.").put("substep", ""));
            alsteps.add(new JSONObject().put("step", "7. Enjoy Punjabi Typing.").put("substep", ""));
        } catch (Exception e) {

        }
    }

    /**
     * Rebuilds alsteps with seven Windows 10 steps. It is also called directly from onClick,
     * because Windows 10 is the spinner's first entry.
     */
    private void fillWindows10() {
        try {
            alsteps.clear();
            alsteps.add(new JSONObject().put("step", "1. Find and click on Region & Language").
                    put("substep", "(click on windows icon bottom left corner of your computer " +
                            "and then search for region and language, then click on it)"));
            alsteps.add(new JSONObject().put("step", "2. Under Languages/Preffered languages, click on Add Language, " +
                    "a dialog box will open.").put("substep", ""));
            alsteps.add(new JSONObject().put("step", "3. Search for Punjabi (Gurmukhi), then click on next, then click on install.").
                    put("substep", ""));
            alsteps.add(new JSONObject().put("step", "4. You will see a notification in notification tray," +
                    " that the language requested is installing.").put("substep", ""));
            alsteps.add(new JSONObject().put("step", "5. On bottom right corner of your pc, click on \"ENG\", " +
                    "a dialog will be open to show you that punjabi langauge is present in the list.").
                    put("substep", "Select Punjabi(Gurmukhi) and start typing by opening any text editor like notepad, " +
                            "wordpad, notepad++, MS word etc."));
            alsteps.add(new JSONObject().put("step", "6. Shortcut for changing language from keyboard," +
                    " press window icon+space bar to quickly change language, " +
                    " or select Punjabi language as described in step 5.").
                    put("substep", ""));
            alsteps.add(new JSONObject().put("step", "7. Enjoy Punjabi Typing.").put("substep", ""));
        } catch (Exception e) {

        }

    }

    /**
     * Inner class so it can read the activity's alsteps directly; its count and items always
     * follow the list's current contents.
     */
    class StepsAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return alsteps.size();
        }

        @Override
        public Object getItem(int i) {
            return alsteps.get(i);
        }

        @Override
        public long getItemId(int i) {
            // The id is simply the position, since rows have no stable identity beyond their place
            // in the list.
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            // Reuses the recycled row when one is given and inflates ll_para only for a new row.
            // Passing the parent with attach false applies its layout params without adding the
            // row twice.
            if (view == null) {
                view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.ll_para, viewGroup, false);
            }
            try {
                TextView tvletter = view.findViewById(R.id.tvletter);
                TextView tvkeycode = view.findViewById(R.id.tvkeycode);
                // The row's two text views are reused for the step and its detail; an empty
                // substep leaves the second line blank. A failed lookup leaves the row as it was.
                JSONObject jsonObject = alsteps.get(i);
                tvletter.setText(jsonObject.getString("step"));
                tvkeycode.setText(jsonObject.getString("substep"));
            } catch (Exception e) {

            }
            return view;
        }
    }

    /**
     * Rebuilds GlobalApp.alpp from the pparas table, newest first by pid descending. Rows are
     * stored URL-encoded and decoded into each object's "data" key; a row that fails to decode is
     * skipped. Called from both the worker thread and the UI thread.
     */
    private static void loadData() {
        GlobalApp.alpp.clear();
        Cursor cursor = GlobalApp.sqLiteDatabase.rawQuery("select *From pparas order by pid desc", null);
        while (cursor.moveToNext()) {
            try {
                String para = cursor.getString(cursor.getColumnIndex("punjabi"));
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("data", URLDecoder.decode(para, "UTF-8"));
                GlobalApp.alpp.add(jsonObject);
            } catch (Exception e) {

            }
        }
        cursor.close();
    }

    /**
     * English counterpart of loadData: rebuilds GlobalApp.alep from the eparas table's "english"
     * column in the same newest-first, decoded form.
     */
    private void loadEnglishData() {
        GlobalApp.alep.clear();
        Cursor cursor = GlobalApp.sqLiteDatabase.rawQuery("select *From eparas order by pid desc", null);
        while (cursor.moveToNext()) {
            try {
                String para = cursor.getString(cursor.getColumnIndex("english"));
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("data", URLDecoder.decode(para, "UTF-8"));
                GlobalApp.alep.add(jsonObject);
            } catch (Exception e) {

            }
        }
        cursor.close();
    }

    // Loads stored paragraphs, then stores any new ones from the remote list and reloads
    private void loadPP() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    loadData();
                    // A URL saved under "ppurl" in shared preferences takes precedence; the
                    // literal is only the default.
                    URL url = new URL(GlobalApp.spapp.getString("ppurl", "https://onedrive.live.com/download?cid=CID_PLACEHOLDER&resid=RESID_PLACEHOLDER_PUNJABI&authkey=AUTHKEY_PLACEHOLDER_PUNJABI"));
                    HttpURLConnection httpURLConnection = (HttpURLConnection) url.openConnection();
                    httpURLConnection.connect();
                    // Only a 200 reply is parsed; any other status is a failed download, handled by
                    // the catch below.
                    if (httpURLConnection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                        // Lines are joined with no separator, so the line breaks in the body are
                        // dropped; JSON between tokens does not depend on them.
                        BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(httpURLConnection.getInputStream()));
                        StringBuffer stringBuffer = new StringBuffer("");
                        String line;
                        while ((line = bufferedReader.readLine()) != null) {
                            stringBuffer.append(line);
                        }
                        // The body must be an object with a "paras" array. A missing key or bad
                        // JSON throws into the catch, which sets the flag and shows the internet
                        // dialog.
                        JSONArray jsonArray = new JSONObject(stringBuffer.toString()).getJSONArray("paras");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            // Each array element is turned into a string and URL-encoded to match
                            // how rows are stored. For example, "Hello world" becomes
                            // "Hello+world", and loadData's URLDecoder turns the + back into a
                            // space.
                            String csql = "" + jsonArray.get(i);
                            String csqlencoded = URLEncoder.encode(csql, "UTF-8");
                            Cursor cursor1 = GlobalApp.sqLiteDatabase.rawQuery("select*from pparas where punjabi='" + csqlencoded + "'", null);
                            // Inserts only when no stored row has the same encoded text, so
                            // repeated downloads of the same list add no duplicates.
                            if (!cursor1.moveToNext()) {
                                ContentValues contentValues = new ContentValues();
                                contentValues.put("punjabi", csqlencoded);
                                GlobalApp.sqLiteDatabase.insert("pparas", null, contentValues);
                            }
                            cursor1.close();

                        }
                        // The list is rebuilt on the UI thread once all inserts are done, so it
                        // includes every new paragraph.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                loadData();
                            }
                        });
                        // Set on both success and failure, so any code that checks the flag learns
                        // the attempt has finished, not whether it succeeded.
                        GlobalApp.isPPLoaded = true;
                        httpURLConnection.disconnect();
                    } else {
                        throw new IOException("HTTP " + httpURLConnection.getResponseCode());
                    }
                } catch (Exception e) {
                    // Any failure ends here, including no network, a non-200 status and bad JSON.
                    // Only this Punjabi loader shows the internet dialog; loadEP fails silently,
                    // so at most one such dialog comes from the two loaders.
                    GlobalApp.isPPLoaded = true;
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            showInternetDialog();
                        }
                    });

                }
            }
        }).start();
    }

    private void showInternetDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
        builder.setTitle("Internet ?");
        builder.setMessage("You must connected to Internet for getting latest " +
                "paragraphs updates for Punjabi/Gurmukhi or English Typing," +
                " Please make an internet connection.");
        builder.setIcon(R.mipmap.app_logo);
        // Not cancelable, so the back key or an outside tap will not close it; the OK button with
        // a null listener still dismisses it.
        builder.setCancelable(false);
        builder.setPositiveButton("OK", null);
        builder.create().show();
    }

    /**
     * Same flow as loadPP for English: it uses the "epurl" preference, the eparas table and the
     * "english" column. It disconnects before posting the reload.
     */
    private void loadEP() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    loadEnglishData();
                    URL url = new URL(GlobalApp.spapp.getString("epurl", "https://onedrive.live.com/download?cid=CID_PLACEHOLDER&resid=RESID_PLACEHOLDER_ENGLISH&authkey=AUTHKEY_PLACEHOLDER_ENGLISH"));
                    HttpURLConnection httpURLConnection = (HttpURLConnection) url.openConnection();
                    httpURLConnection.connect();
                    if (httpURLConnection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                        BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(httpURLConnection.getInputStream()));
                        StringBuffer stringBuffer = new StringBuffer("");
                        String line;
                        while ((line = bufferedReader.readLine()) != null) {
                            stringBuffer.append(line);
                        }
                        JSONArray jsonArray = new JSONObject(stringBuffer.toString()).getJSONArray("paras");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            String csql = "" + jsonArray.get(i);
                            String csqlencoded = URLEncoder.encode(csql, "UTF-8");
                            Cursor cursor1 = GlobalApp.sqLiteDatabase.rawQuery("select*from eparas where english='" + csqlencoded + "'", null);
                            if (!cursor1.moveToNext()) {
                                ContentValues contentValues = new ContentValues();
                                contentValues.put("english", csqlencoded);
                                GlobalApp.sqLiteDatabase.insert("eparas", null, contentValues);
                            }
                            cursor1.close();
                        }
                        httpURLConnection.disconnect();
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                loadEnglishData();
                            }
                        });
                        GlobalApp.isEPLoaded = true;
                    } else {
                        throw new IOException("HTTP " + httpURLConnection.getResponseCode());
                    }
                } catch (Exception e) {

                    // Only the flag is set on failure, with no dialog, so an English download
                    // error goes unnoticed by the user.
                    GlobalApp.isEPLoaded = true;
                }
            }
        }).start();

    }



    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Each handled item returns true to consume the event; any other id falls through to the
        // superclass.
        int id = item.getItemId();


        switch (id) {
            case R.id.mishare: {
                shareApp();
                return true;
            }
            case R.id.mirateus: {
                openAppInPlayStore(this);
                return true;
            }
            case R.id.miotherapps: {
                openOtherApps(this);
                return true;
            }
            case R.id.micontactus: {
                openContactUs();
                return true;
            }
        }
        return super.onOptionsItemSelected(item);
    }


    /**
     * Lets the user choose the GlobalApp font flag. Yes stores true and No stores false, in both
     * the static field and the "fontvisibile" preference; Hide only closes the dialog. The title
     * and typefaces already shown are not updated here, so the choice takes effect when onCreate
     * and findviews next run.
     */
    public void showFontDialog(View view) {
        try {
            final Dialog dialog = new Dialog(this);
            dialog.setContentView(R.layout.font_msg_layout);
            dialog.setTitle("Answer ?");
            Button btyes = dialog.findViewById(R.id.btyes);
            Button btno = dialog.findViewById(R.id.btno);
            Button bthide = dialog.findViewById(R.id.bthide);
            bthide.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });
            btyes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    GlobalApp.isfontvisibile = true;
                    // commit writes the preference synchronously before the dialog closes, so the
                    // saved message is shown only after the value is stored.
                    GlobalApp.spapp.edit().putBoolean("fontvisibile", true).commit();
                    dialog.dismiss();
                    GlobalApp.showmsg("Saved Successfully");
                }
            });
            btno.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    GlobalApp.isfontvisibile = false;
                    GlobalApp.spapp.edit().putBoolean("fontvisibile", false).commit();
                    dialog.dismiss();
                    GlobalApp.showmsg("Saved Successfully");
                }
            });
            dialog.show();
        } catch (Exception e) {

        }

    }

    private void shareApp() {
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        // The store link is built from the package name, so it follows the installed application
        // id.
        sendIntent.putExtra(Intent.EXTRA_TEXT,
                "Download \"Font Mapping\" android app for learning...\n" +
                "Raavi font keyboard mapping\n" +
                "Easy symbol learning\n" +
                "50+ Punjabi paragraph to practice,\n" +
                "80+ English paragraph to practice,\n" +
                "Daily updated punjabi paragraphs,\n" +
                "Daily updated English paragraphs,\n" +
                "Chunk based paragraph support\n" +
                "Full paragraph based support\n" +
                "Download the app now for more features\n" +
                "https://play.google.com/store/apps/details?id=" + this.getPackageName());
        sendIntent.setType("text/plain");
        // The chooser lets the user pick any app that accepts plain text.
        startActivity(Intent.createChooser(sendIntent, "Share raavi \"Font Mapping\" for keyboard"));
    }

    public void openAppInPlayStore(Context ctx) {
        // Opens the web Play Store listing for this package with ACTION_VIEW, so the Play Store
        // app or a browser can handle it.
        Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=" + ctx.getPackageName());
        if (uri != null) {
            ctx.startActivity(new Intent(Intent.ACTION_VIEW, uri));
        }
    }

    @Override
    public void onBackPressed() {
        // Sends the whole task to the background instead of finishing this activity, so its state
        // and the loaded paragraph lists stay in memory.
        moveTaskToBack(true);
    }

    /**
     * Three-button dialog: the positive button only dismisses, the neutral button starts
     * openFeedback, and the negative button reuses shareApp.
     */
    private void openContactUs() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Contact us.");
        builder.setMessage("If you like the app please rate and review app at Play Store. Thank you for your support, Please give us feedback about this app at feedback@app.example, your suggestions are always welcome.");
        builder.setIcon(R.mipmap.app_logo);
        builder.setPositiveButton("Got it", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        });
        builder.setNeutralButton("Email us", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                openFeedback(MainActivity.this);
            }
        });
        builder.setNegativeButton("Share", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                shareApp();
            }
        });
        builder.create().show();
    }

    /**
     * Builds an email intent addressed to the feedback address, whose subject ends with the
     * installed versionName. If reading the package info throws, the catch skips the chooser and
     * nothing opens.
     */
    public void openFeedback(Context ctx) {
        final Intent email = new Intent(Intent.ACTION_SEND);
        email.putExtra(Intent.EXTRA_EMAIL, new String[]{"feedback@app.example"});
        try {
            email.putExtra(Intent.EXTRA_SUBJECT, "Feedback for KirtanTube " + ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0).versionName);
            // The message/rfc822 type limits the chooser to apps that handle email messages.
            email.setType("message/rfc822");
            ctx.startActivity(Intent.createChooser(email, "Send Feedback with :"));
        } catch (Exception e) {
        }
    }

    private void openOtherApps(Context ctx) {

        // Opens the developer's Play Store page on the web with ACTION_VIEW, in the same way as
        // openAppInPlayStore.
        Uri uri = Uri.parse("https://play.google.com/store/apps/developer?id=Example+Developer");
        if (uri != null) {
            ctx.startActivity(new Intent(Intent.ACTION_VIEW, uri));
        }
    }

}
