package waho.keyboard.fontmapping;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Typeface;
import android.widget.Toast;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * App-wide state shared by the screens: settings, the paragraph database and lists, the bundled
 * Gurmukhi typeface and the ad settings.
 */
public class GlobalApp extends Application {
    /** In test mode the ads use the test unit and test device ids below. */
    static boolean testmode = true;
    static String tstad = "ca-app-pub-3940256099942544/1033173712";
    static String tstadbanner = "B3EEABB8EE11C2BE770B684D95219ECB";
    /** Whether the user said the device shows Gurmukhi; if not, Punjabi text uses typefacer. */
    static boolean isfontvisibile;
    static Typeface typefacer;
    static SharedPreferences spapp;
    static SQLiteDatabase sqLiteDatabase;
    /** Stored paragraphs, newest first, each {"data": text}. */
    static ArrayList<JSONObject> alpp, alep;
    /** Set once each download has finished, whether it worked or not. */
    static volatile boolean isPPLoaded, isEPLoaded;
    /** Interstitials shown so far. */
    static int adcount;
    private static Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        context = this;
        spapp = getSharedPreferences("fontmapping", MODE_PRIVATE);
        isfontvisibile = spapp.getBoolean("fontvisibile", false);
        typefacer = Typeface.createFromAsset(getAssets(), "Lohit-Gurmukhi.ttf");
        sqLiteDatabase = openOrCreateDatabase("fontmapping.db", MODE_PRIVATE, null);
        sqLiteDatabase.execSQL("create table if not exists pparas(pid integer primary key autoincrement, punjabi text)");
        sqLiteDatabase.execSQL("create table if not exists eparas(pid integer primary key autoincrement, english text)");
        alpp = new ArrayList<>();
        alep = new ArrayList<>();
        isPPLoaded = false;
        isEPLoaded = false;
        adcount = 0;
    }

    static void showmsg(String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }
}
