/*
 * Shows a grid of characters, each with the key or key combination that types it, and shows a
 * message for the tapped one. onResume loads a banner ad, attaches a fresh adapter, parses the
 * embedded JSON table into algl on the first call only, then sets a click listener. The adapter
 * and the listener both index algl by the grid position, so cell order follows the table order. A
 * tap sends an HTML message to showSnackbar, which styles it and leaves it up until dismissed.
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

public class gurmukhiletters extends Fragment {
    gladapter gladapter;
    private AdView mAdView;
    GridView gvgl;
    /**
     * Table under "Gurmukhi Letters"; entries are shown in this order. A keycode is either a
     * single key or modifiers joined by +, such as shift+k, right_alt+b or ctrl+alt+shift+x, and
     * the \\/ entry parses to a single /.
     */
    String gl = "{\"Gurmukhi Letters\":[{\"keycode\":\"ctrl+alt+shift+x\",\"char\":\"\u0a74\"},{\"keycode\":\"right_alt+b\",\"char\":\"\u0a73\"},{\"keycode\":\"shift+d\",\"char\":\"\u0a05\"},{\"keycode\":\"shift+b\",\"char\":\"\u0a72\"},{\"keycode\":\"m\",\"char\":\"\u0a38\"},{\"keycode\":\"u\",\"char\":\"\u0a39\"},{\"keycode\":\"k\",\"char\":\"\u0a15\"},{\"keycode\":\"shift+k\",\"char\":\"\u0a16\"},{\"keycode\":\"i\",\"char\":\"\u0a17\"},{\"keycode\":\"shift+i\",\"char\":\"\u0a18\"},{\"keycode\":\"shift+u\",\"char\":\"\u0a19\"},{\"keycode\":\";\",\"char\":\"\u0a1a\"},{\"keycode\":\"shift+;\",\"char\":\"\u0a1b\"},{\"keycode\":\"p\",\"char\":\"\u0a1c\"},{\"keycode\":\"shift+p\",\"char\":\"\u0a1d\"},{\"keycode\":\"shift+]\",\"char\":\"\u0a1e\"},{\"keycode\":\"'\",\"char\":\"\u0a1f\"},{\"keycode\":\"shift+'\",\"char\":\"\u0a20\"},{\"keycode\":\"[\",\"char\":\"\u0a21\"},{\"keycode\":\"shift+[\",\"char\":\"\u0a22\"},{\"keycode\":\"shift+c\",\"char\":\"\u0a23\"},{\"keycode\":\"l\",\"char\":\"\u0a24\"},{\"keycode\":\"shift+l\",\"char\":\"\u0a25\"},{\"keycode\":\"o\",\"char\":\"\u0a26\"},{\"keycode\":\"shift+o\",\"char\":\"\u0a27\"},{\"keycode\":\"v\",\"char\":\"\u0a28\"},{\"keycode\":\"h\",\"char\":\"\u0a2a\"},{\"keycode\":\"shift+h\",\"char\":\"\u0a2b\"},{\"keycode\":\"y\",\"char\":\"\u0a2c\"},{\"keycode\":\"shift+y\",\"char\":\"\u0a2d\"},{\"keycode\":\"c\",\"char\":\"\u0a2e\"},{\"keycode\":\"\\/\",\"char\":\"\u0a2f\"},{\"keycode\":\"j\",\"char\":\"\u0a30\"},{\"keycode\":\"n\",\"char\":\"\u0a32\"},{\"keycode\":\"b\",\"char\":\"\u0a35\"},{\"keycode\":\"shift+j\",\"char\":\"\u0a5c\"},{\"keycode\":\"shift+m\",\"char\":\"\u0a36\"},{\"keycode\":\"right_alt+k\",\"char\":\"\u0a59\"},{\"keycode\":\"right_alt+i\",\"char\":\"\u0a5a\"},{\"keycode\":\"right_alt+p\",\"char\":\"\u0a5b\"},{\"keycode\":\"right_alt+h\",\"char\":\"\u0a5e\"},{\"keycode\":\"shift+n\",\"char\":\"\u0a33\"}]}";
    /**
     * Instance field, filled once and kept across later resumes of the same fragment.
     */
    ArrayList<JSONObject> algl = new ArrayList<>();

    public gurmukhiletters() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_gurmukhiletters, container, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every setup step shares this catch, so a failure anywhere leaves the later steps undone
        // with nothing reported.
        try {
            mAdView = getActivity().findViewById(R.id.adView);
            AdRequest.Builder adRequestb = new AdRequest.Builder();
            if (GlobalApp.testmode) {
                adRequestb.addTestDevice(GlobalApp.tstadbanner);
            }
            mAdView.loadAd(adRequestb.build());

            gvgl = getActivity().findViewById(R.id.gvgurmukhiletters);
            gladapter = new gladapter();
            gvgl.setAdapter(gladapter);
            // Without this guard each resume of the same instance would append the whole table
            // again.
            if (algl.size() == 0) {
                JSONArray array = new JSONObject(gl).getJSONArray("Gurmukhi Letters");
                for (int i = 0; i < array.length(); i++) {
                    algl.add(array.getJSONObject(i));
                }
            }

            // Needed because on the first resume the adapter was set while algl was still empty.
            gladapter.notifyDataSetChanged();
            gvgl.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    try {
                        JSONObject objs = algl.get(position);
                        // Neither field is HTML-encoded. The keycodes here include ' ; [ ] and /
                        // but neither < nor &, so Html.fromHtml shows them as typed.
                        String msg = "<html>For typing <b>" + objs.getString("char") + "</b> , type <b>" + objs.getString("keycode") + "</b></html>";

                        showSnackbar(gvgl, msg);
                    } catch (Exception ex) {
                    }
                }
            });
        } catch (Exception ex) {
        }
    }

    /**
     * Indefinite length keeps the message up until OK is tapped, which dismisses it. The text gets
     * white colour and, only when GlobalApp.isfontvisibile is false, the custom typeface; that
     * styling has its own try so the snackbar still shows if it fails.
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

    /**
     * Adapter over algl with the position as item id.
     */
    class gladapter extends BaseAdapter {

        @Override
        public int getCount() {
            return algl.size();
        }

        @Override
        public Object getItem(int position) {
            return algl.get(position);
        }

        @Override
        public long getItemId(int position) {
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
                JSONObject objs = algl.get(position);
                letter.setText(objs.getString("char"));
                // The custom typeface applies only to the character, and only when
                // GlobalApp.isfontvisibile is false.
                if (!GlobalApp.isfontvisibile) {
                    letter.setTypeface(GlobalApp.typefacer);
                }
                keycode.setText(objs.getString("keycode"));
            } catch (Exception ex) {
            }
            return convertView;
        }
    }
}
