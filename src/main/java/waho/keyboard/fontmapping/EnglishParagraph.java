/*
 * Shows the English paragraphs held in GlobalApp.alep as numbered previews and, on a tap, asks how
 * to open the chosen one before starting ParaDetails with it. All setup happens in onResume. It
 * finds its views through the host activity, loads a banner ad, and binds an adapter that keeps no
 * data of its own and reads the shared list on every redraw. If GlobalApp.isEPLoaded is still
 * false, a background thread polls it and, once it turns true, hides the progress bar and
 * refreshes the rows on the UI thread.
 */
package waho.keyboard.fontmapping;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import org.json.JSONObject;

/**
 * Lists the English paragraphs from GlobalApp.alep, as PunjabiParagraph does for the Punjabi ones.
 * A tap asks whether to open the paragraph chunk by chunk or whole.
 */
public class EnglishParagraph extends Fragment {
    ListView lvenglishparagraphs;
    /**
     * The field has the same name as the inner class, but after new a name is read as a type, so
     * new epadapter() still builds the class.
     */
    epadapter epadapter;
    ProgressBar progressBarEP;
    private AdView mAdView;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is not attached here (false), because the fragment manager adds the returned
        // view to the container itself.
        return inflater.inflate(R.layout.fragment_english_paragraph, container, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // These ids are looked up in the activity's view tree, which includes this fragment's
        // inflated layout by the time onResume runs.
        progressBarEP = getActivity().findViewById(R.id.progressBarEP);
        mAdView = getActivity().findViewById(R.id.adView);
        AdRequest.Builder builder = new AdRequest.Builder();
        // In test mode the banner device id is registered as a test device, so the request is
        // served test ads.
        if (GlobalApp.testmode) {
            builder.addTestDevice(GlobalApp.tstadbanner);
        }
        mAdView.loadAd(builder.build());

        lvenglishparagraphs = getActivity().findViewById(R.id.lvenglishparagraphs);
        // A new adapter and click listener are set on every resume, which is harmless because the
        // adapter only reads GlobalApp.alep.
        epadapter = new epadapter();
        lvenglishparagraphs.setAdapter(epadapter);
        lvenglishparagraphs.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, final int i, long l) {
                try {
                    // Row i and the opened paragraph come from the same list the adapter counts,
                    // so they match. If get throws, the catch ends the tap with nothing opened.
                    JSONObject jsonObject = GlobalApp.alep.get(i);
                    // The intent is final so the button listeners below can capture it, and each
                    // listener adds its own extras before starting it.
                    final Intent intent = new Intent(getActivity(), ParaDetails.class);
                    intent.putExtra("mode", "english");
                    // The position is one-based to match the "Para n" row label, so row 0 sends 1.
                    intent.putExtra("position", i + 1);
                    // The paragraph travels as its JSON text, in the {"data": text} form described
                    // in GlobalApp.
                    intent.putExtra("object", jsonObject.toString());
                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                    builder.setTitle("Open paragraph ?");
                    builder.setMessage("select your choice..");
                    builder.setPositiveButton("Chunk based",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog,
                                                    int which) {
                                    // Only the chunk choice adds ischunk. The whole-paragraph
                                    // choice leaves the extra absent rather than false.
                                    intent.putExtra("ischunk", true);
                                    startActivity(intent);
                                }
                            });
                    builder.setNegativeButton("Para based",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog,
                                                    int which) {
                                    startActivity(intent);
                                }
                            });
                    builder.setNeutralButton("Cancel",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog,
                                                    int which) {
                                    // Cancel only closes the dialog, and no activity is started.
                                    dialog.dismiss();
                                }
                            });
                    builder.create().show();
                } catch (Exception e) {

                }
            }
        });
        // This refreshes the rows in case alep changed while the fragment was not resumed.
        epadapter.notifyDataSetChanged();
        // isEPLoaded is volatile, so this thread and the poller see the download's write without
        // further locking.
        if (!GlobalApp.isEPLoaded) {
            // wait in the background until the paragraphs are loaded
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        while (!GlobalApp.isEPLoaded) {
                            // Because it polls every 1.5 s, the bar can stay visible for up to
                            // that long after loading is marked finished.
                            Thread.sleep(1500);
                        }
                        // Views may only be changed on the UI thread, so the update is posted
                        // there.
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                progressBarEP.setVisibility(View.GONE);
                                epadapter.notifyDataSetChanged();
                            }
                        });
                    } catch (Exception e) {

                    }
                }
            }).start();
        } else {
            progressBarEP.setVisibility(View.GONE);
        }
    }

    class epadapter extends BaseAdapter {

        @Override
        public int getCount() {
            // The count is read live from alep, which is why notifyDataSetChanged alone is enough
            // to show new rows.
            return GlobalApp.alep.size();
        }

        @Override
        public Object getItem(int i) {
            return GlobalApp.alep.get(i);
        }

        @Override
        public long getItemId(int i) {
            // Rows have no stable id, so the position serves as the id.
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            // A recycled row is reused when the list passes one in, and a new row is inflated only
            // when none is given.
            if (view == null) {
                view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.ll_para, viewGroup, false);
            }
            try {
                TextView tvletter = view.findViewById(R.id.tvletter);
                TextView tvkeycode = view.findViewById(R.id.tvkeycode);
                // The label is one-based, so i = 0 shows "Para 1".
                tvletter.setText("Para " + (i + 1));
                String data = GlobalApp.alep.get(i).getString("data");
                // The preview is at most 50 characters followed by " .....". Math.min keeps
                // substring in range, so a 20-character paragraph shows all 20 characters and then
                // the dots.
                tvkeycode.setText(data.substring(0, Math.min(50, data.length())) + " .....");
            } catch (Exception e) {

            }
            return view;
        }
    }

}
