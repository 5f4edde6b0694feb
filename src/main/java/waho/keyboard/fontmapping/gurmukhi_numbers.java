/*
 * Shows a grid of ten characters, each with the key combination that types it, and shows a message
 * for the tapped one. The embedded JSON holds only the characters, so onResume builds each entry's
 * keycode from its index while filling algn once. It then attaches a fresh adapter and a click
 * listener that both read algn by position. A tap goes to showSnackbar, which styles the message
 * and keeps it up until dismissed.
 */
package waho.keyboard.fontmapping;

import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.text.Html;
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

public class gurmukhi_numbers extends Fragment {
    gnadapter gnadapter;

    private AdView mAdView;
    GridView gvgn;
    /**
     * A plain array of strings under "Gurmukhi Numbers", not objects; the char/keycode objects are
     * built in onResume.
     */
    String gn = "{\"Gurmukhi Numbers\":[\"\u0a67\",\"\u0a68\",\"\u0a69\",\"\u0a6a\",\"\u0a6b\",\"\u0a6c\",\"\u0a6d\",\"\u0a6e\",\"\u0a6f\",\"\u0a66\"]}";
    /**
     * Empty until the first onResume. As an instance field it keeps its entries across later
     * resumes of the same fragment.
     */
    ArrayList<JSONObject> algn = new ArrayList<>();

    public gurmukhi_numbers() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_gurmukhi_numbers, container, false);
    }

    @Override
    public void onResume() {

        super.onResume();
        // One catch covers all setup, so an exception at any step skips the remaining steps
        // silently.
        try {
            mAdView = getActivity().findViewById(R.id.adView);
            AdRequest.Builder adRequestb = new AdRequest.Builder();
            if (GlobalApp.testmode) {
                adRequestb.addTestDevice(GlobalApp.tstadbanner);
            }
            mAdView.loadAd(adRequestb.build());

            gvgn = getActivity().findViewById(R.id.gvgurmukhinumbers);
            gnadapter = new gnadapter();
            gvgn.setAdapter(gnadapter);

            // Guard keeps later resumes of the same instance from appending the ten entries again.
            if (algn.size() == 0) {
                JSONArray array = new JSONObject(gn).getJSONArray("Gurmukhi Numbers");
                for (int i = 0; i < array.length(); i++) {
                    JSONObject jobj = new JSONObject();
                    jobj.put("char", array.getString(i));
                    // Keycodes follow the index: i = 0 gives "Right alt+1" and i = 8 gives "Right
                    // alt+9", while the last entry, i = 9, takes "Right alt+0" rather than "Right
                    // alt+10". This depends on the array keeping exactly this order and length.
                    if (i == 9) {
                        jobj.put("keycode", "Right alt+0");
                    } else {
                        jobj.put("keycode", "Right alt+" + (i + 1));
                    }

                    algn.add(jobj);
                }
            }
            gvgn.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    try {
                        JSONObject objs = algn.get(position);
                        // Html.fromHtml turns the b tags into bold; neither the char nor the built
                        // keycode here has markup characters to escape.
                        String msg = "<html>For typing <b>" + objs.getString("char") + "</b> , type <b>" + objs.getString("keycode") + "</b></html>";

                        showSnackbar(gvgn, msg);
                    } catch (Exception ex) {
                    }
                }
            });
            // Needed because the adapter was attached while algn could still be empty.
            gnadapter.notifyDataSetChanged();
        } catch (Exception ex) {
        }
    }

    /**
     * White text on the primary colour, custom typeface only when GlobalApp.isfontvisibile is
     * false, and indefinite length until OK is tapped. The text styling sits in its own try so
     * that the snackbar still shows if it fails.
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

        try {
            TextView tv = v.findViewById(R.id.snackbar_text);
            if (!GlobalApp.isfontvisibile) {
                tv.setTypeface(GlobalApp.typefacer);
            }
            tv.setTextColor(getResources().getColor(R.color.colorWhite));
        } catch (Exception ex) {
        }

        snackbar.show();
    }

    class gnadapter extends BaseAdapter {

        @Override
        public int getCount() {
            return algn.size();
        }

        @Override
        public Object getItem(int position) {
            return algn.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The id is just the position, since entries have no other key.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new cell is inflated only when none is offered for reuse; both text fields are set
            // on every call, so a recycled cell shows the new entry.
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.letter_layout, parent, false);
            }
            try {
                TextView letter = convertView.findViewById(R.id.tvletter);
                TextView keycode = convertView.findViewById(R.id.tvkeycode);
                JSONObject objs = algn.get(position);
                if (!GlobalApp.isfontvisibile) {
                    letter.setTypeface(GlobalApp.typefacer);
                }
                letter.setText(objs.getString("char"));
                keycode.setText(objs.getString("keycode"));
            } catch (Exception ex) {
            }

                return convertView;
        }
    }
}
