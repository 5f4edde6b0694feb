/*
 * Shows a grid of symbols, each with the key combination that types it, and pops up a message for
 * the tapped one. onCreateView only inflates the layout. The work happens in onResume: it loads a
 * banner ad, attaches a fresh adapter to the grid, parses the embedded JSON table into alss once,
 * and installs a click listener. The adapter and the listener both read alss by position, so grid
 * cell i always maps to the i-th JSON entry. A tap builds an HTML message and hands it to
 * showSnackbar, which styles it and keeps it up until the user dismisses it.
 */
package waho.keyboard.fontmapping;

import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class SpecialSymbol extends Fragment {
    /**
     * Recreated on each onResume; it holds no data of its own and reads alss directly.
     */
    ssadapter ssadapter;
    private AdView mAdView;
    GridView gvss;
    /**
     * Table under the key "Special Symbols"; each object pairs a keycode string with the char it
     * produces. The escapes stack here: a run of four backslashes ends up as one backslash char
     * after Java and then JSON unescaping, and \\/ ends up as a plain /.
     */
    String ssl = "{\"Special Symbols\":[{\"keycode\":\"left_alt+33\",\"char\":\"!\"},{\"keycode\":\"left_alt+34\",\"char\":\"\\\"\"},{\"keycode\":\"left_alt+35\",\"char\":\"#\"},{\"keycode\":\"left_alt+36\",\"char\":\"$\"},{\"keycode\":\"left_alt+37\",\"char\":\"%\"},{\"keycode\":\"left_alt+38\",\"char\":\"&\"},{\"keycode\":\"left_alt+39\",\"char\":\"'\"},{\"keycode\":\"left_alt+40\",\"char\":\"(\"},{\"keycode\":\"left_alt+41\",\"char\":\")\"},{\"keycode\":\"left_alt+42\",\"char\":\"*\"},{\"keycode\":\"left_alt+43\",\"char\":\"+\"},{\"keycode\":\"left_alt+44\",\"char\":\",\"},{\"keycode\":\"left_alt+45\",\"char\":\"-\"},{\"keycode\":\"left_alt+46\",\"char\":\".\"},{\"keycode\":\"left_alt+47\",\"char\":\"\\/\"},{\"keycode\":\"left_alt+58\",\"char\":\":\"},{\"keycode\":\"left_alt+59\",\"char\":\";\"},{\"keycode\":\"left_alt+60\",\"char\":\"<\"},{\"keycode\":\"left_alt+61\",\"char\":\"=\"},{\"keycode\":\"left_alt+62\",\"char\":\">\"},{\"keycode\":\"left_alt+63\",\"char\":\"?\"},{\"keycode\":\"left_alt+64\",\"char\":\"@\"},{\"keycode\":\"left_alt+91\",\"char\":\"[\"},{\"keycode\":\"left_alt+92\",\"char\":\"\\\\\"},{\"keycode\":\"left_alt+93\",\"char\":\"]\"},{\"keycode\":\"left_alt+94\",\"char\":\"^\"},{\"keycode\":\"left_alt+95\",\"char\":\"_\"},{\"keycode\":\"left_alt+96\",\"char\":\"`\"},{\"keycode\":\"left_alt+123\",\"char\":\"{\"},{\"keycode\":\"left_alt+124\",\"char\":\"|\"},{\"keycode\":\"left_alt+125\",\"char\":\"}\"},{\"keycode\":\"left_alt+126\",\"char\":\"~\"},{\"keycode\":\"left_alt+0145\",\"char\":\"‘\"},{\"keycode\":\"left_alt+0146\",\"char\":\"’\"},{\"keycode\":\"left_alt+0147\",\"char\":\"“\"},{\"keycode\":\"left_alt+0148\",\"char\":\"”\"},{\"keycode\":\"left_alt+0149\",\"char\":\"•\"},{\"keycode\":\"left_alt+0150\",\"char\":\"–\"},{\"keycode\":\"left_alt+0151\",\"char\":\"—\"},{\"keycode\":\"left_alt+0153\",\"char\":\"™\"},{\"keycode\":\"left_alt+0155\",\"char\":\"›\"},{\"keycode\":\"left_alt+0161\",\"char\":\"¡\"},{\"keycode\":\"left_alt+0162\",\"char\":\"¢\"},{\"keycode\":\"left_alt+0163\",\"char\":\"£\"},{\"keycode\":\"left_alt+0164\",\"char\":\"¤\"},{\"keycode\":\"left_alt+0165\",\"char\":\"¥\"},{\"keycode\":\"left_alt+0166\",\"char\":\"¦\"},{\"keycode\":\"left_alt+0167\",\"char\":\"§\"},{\"keycode\":\"left_alt+0169\",\"char\":\"©\"},{\"keycode\":\"left_alt+0171\",\"char\":\"«\"},{\"keycode\":\"left_alt+0172\",\"char\":\"¬\"},{\"keycode\":\"left_alt+0174\",\"char\":\"®\"},{\"keycode\":\"left_alt+0176\",\"char\":\"°\"},{\"keycode\":\"left_alt+0177\",\"char\":\"±\"},{\"keycode\":\"left_alt+0178\",\"char\":\"²\"},{\"keycode\":\"left_alt+0179\",\"char\":\"³\"},{\"keycode\":\"left_alt+0180\",\"char\":\"´\"},{\"keycode\":\"left_alt+0181\",\"char\":\"µ\"},{\"keycode\":\"left_alt+0182\",\"char\":\"¶\"},{\"keycode\":\"left_alt+0183\",\"char\":\"·\"},{\"keycode\":\"left_alt+0185\",\"char\":\"¹\"},{\"keycode\":\"left_alt+0187\",\"char\":\"»\"},{\"keycode\":\"left_alt+0188\",\"char\":\"¼\"},{\"keycode\":\"left_alt+0189\",\"char\":\"½\"},{\"keycode\":\"left_alt+0190\",\"char\":\"¾\"},{\"keycode\":\"left_alt+0191\",\"char\":\"¿\"},{\"keycode\":\"left_alt+8377\",\"char\":\"\\u20B9\"},{\"keycode\":\"left_alt+241\",\"char\":\"±\"},{\"keycode\":\"left_alt+168\",\"char\":\"¿\"}]}";
    /**
     * Parsed entries in table order. As an instance field it outlives each onResume, so it is
     * filled only on the first one.
     */
    ArrayList<JSONObject> alss = new ArrayList<>();

    public SpecialSymbol() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Only inflates; the grid is looked up through the activity in onResume, once this view
        // has been attached.
        return inflater.inflate(R.layout.fragment_special_symbol, container, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // All setup shares this one catch, so an exception at any step leaves the later steps
        // undone and nothing is reported.
        try {
            // Found through the activity, so the banner sits in the host layout; in test mode the
            // request carries the test device id from GlobalApp.
            mAdView = getActivity().findViewById(R.id.adView);
            AdRequest.Builder adRequestb = new AdRequest.Builder();
            if (GlobalApp.testmode) {
                adRequestb.addTestDevice(GlobalApp.tstadbanner);
            }
            mAdView.loadAd(adRequestb.build());

            gvss = getActivity().findViewById(R.id.gvspecialsymbols);
            // On the first resume the adapter is attached while alss is still empty, which is why
            // notifyDataSetChanged follows the loop.
            ssadapter = new ssadapter();
            gvss.setAdapter(ssadapter);
            // Without this guard a second resume of the same fragment instance would append every
            // entry again and show each symbol twice.
            if (alss.size() == 0) {
                JSONArray array = new JSONObject(ssl).getJSONArray("Special Symbols");
                for (int i = 0; i < array.length(); i++) {
                    alss.add(array.getJSONObject(i));
                }
            }

            ssadapter.notifyDataSetChanged();
            gvss.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    try {
                        // position comes from the grid, whose count is alss.size(), so it indexes
                        // the entry shown in the tapped cell; a missing key drops the tap in the
                        // catch.
                        JSONObject objs = alss.get(position);
                        // htmlEncode is needed because Html.fromHtml parses this string as markup:
                        // the "<" entry becomes &lt; and shows as a literal <, where unencoded it
                        // would open a tag. keycode is left as is, and every keycode in this table
                        // has only letters, digits, underscore and plus.
                        String msg = "<html>For typing <b>" + TextUtils.htmlEncode(objs.getString("char")) + "</b> , type <b>" + objs.getString("keycode") + "</b></html>";

                        showSnackbar(gvss, msg);
                    } catch (Exception ex) {
                    }
                }
            });
        } catch (Exception e) {
        }
    }

    /**
     * LENGTH_INDEFINITE keeps the message up until the user acts. The OK button needs a non-null
     * listener to appear, and tapping it dismisses the snackbar, so the empty body is enough.
     */
    public void showSnackbar(View view, String message) {
        Snackbar snackbar = Snackbar.make(view, Html.fromHtml(message), Snackbar.LENGTH_INDEFINITE).setAction("OK", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        snackbar.setActionTextColor(getResources().getColor(R.color.colorWhite));
        View v = snackbar.getView();
        v.setBackgroundColor(getResources().getColor(R.color.colorPrimary));

        // Text styling has its own try, so a failure finding or styling the text view still lets
        // the snackbar show.
        try {
            TextView tv = v.findViewById(R.id.snackbar_text);
            // The custom typeface is applied only when GlobalApp.isfontvisibile is false, the same
            // rule the grid cells use.
            if (!GlobalApp.isfontvisibile) {
                tv.setTypeface(GlobalApp.typefacer);
            }
            tv.setTextColor(getResources().getColor(R.color.colorWhite));
        } catch (Exception ex) {
        }

        snackbar.show();
    }

    /**
     * Adapter over alss; the item id is just the position, and each cell shows the entry's char
     * and its keycode.
     */
    class ssadapter extends BaseAdapter {

        @Override
        public int getCount() {
            return alss.size();
        }

        @Override
        public Object getItem(int position) {
            return alss.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new cell is inflated only when no recycled view is offered; a recycled one is
            // refilled below.
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.letter_layout, parent, false);
            }
            // If reading the entry fails, the view is returned as it is, so a recycled cell keeps
            // its earlier text.
            try {
                TextView letter = convertView.findViewById(R.id.tvletter);
                TextView keycode = convertView.findViewById(R.id.tvkeycode);
                JSONObject objss = alss.get(position);
                letter.setText(objss.getString("char"));
                keycode.setText(objss.getString("keycode"));
                if (!GlobalApp.isfontvisibile) {
                    letter.setTypeface(GlobalApp.typefacer);
                }
            } catch (Exception ex) {
            }
            return convertView;
        }
    }
}
