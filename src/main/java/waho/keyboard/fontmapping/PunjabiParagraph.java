/*
 * Lists the paragraphs held in GlobalApp.alpp and opens the tapped one in ParaDetails, either
 * chunk by chunk or whole. onResume runs each time the fragment comes back. It finds its views
 * through the host activity, loads the banner, attaches a fresh adapter and click handler, and
 * refreshes the list. If the shared isPPLoaded flag is not yet set, a background thread polls it
 * every 1.5 seconds. Once the flag is set, that thread hides the progress bar and refreshes the
 * list on the UI thread.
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

public class PunjabiParagraph extends Fragment {
    ListView lvpunjabiparagraphs;
    ppadapter ppadapter;
    ProgressBar progressBarPP;
    private AdView mAdView;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_punjabi_paragraph, container, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // By onResume the fragment's inflated layout is part of the activity's hierarchy, so
        // getActivity().findViewById reaches the fragment's views.
        progressBarPP = getActivity().findViewById(R.id.progressBarPP);
        mAdView = getActivity().findViewById(R.id.adView);
        AdRequest.Builder builder = new AdRequest.Builder();
        if (GlobalApp.testmode) {
            builder.addTestDevice(GlobalApp.tstadbanner);
        }
        mAdView.loadAd(builder.build());

        lvpunjabiparagraphs = getActivity().findViewById(R.id.lvpunjabiparagraphs);
        ppadapter = new ppadapter();
        lvpunjabiparagraphs.setAdapter(ppadapter);
        lvpunjabiparagraphs.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, final int i, long l) {
                try {
                    JSONObject jsonObject = GlobalApp.alpp.get(i);
                    final Intent intent = new Intent(getActivity(), ParaDetails.class);
                    intent.putExtra("mode", "punjabi");
                    intent.putExtra("position", i + 1);
                    intent.putExtra("object", jsonObject.toString());
                    AlertDialog.Builder builder;
                    try {
                        builder = new AlertDialog.Builder(getActivity());
                        builder.setTitle("Open paragraph ?");
                        builder.setMessage("select your choice..");

                    } catch (Exception e) {
                        return;
                    }
                    // Chunk based sets ischunk to true before starting. Para based leaves the
                    // extra out, so ParaDetails reads false.
                    builder.setPositiveButton("Chunk based",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog,
                                                    int which) {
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
                                    dialog.dismiss();
                                }
                            });
                    builder.create().show();
                } catch (Exception e) {

                }
            }
        });
        // Refreshes now so that paragraphs already in alpp show at once, without waiting for the
        // loader thread.
        ppadapter.notifyDataSetChanged();
        if (!GlobalApp.isPPLoaded) {
            // wait in the background until the paragraphs are loaded
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        while (!GlobalApp.isPPLoaded) {
                            Thread.sleep(1500);
                        }
                        // If the fragment has been detached by this point, getActivity() returns
                        // null and the catch below ends the thread quietly.
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                progressBarPP.setVisibility(View.GONE);
                                ppadapter.notifyDataSetChanged();
                            }
                        });
                    } catch (Exception e) {

                    }
                }
            }).start();
        } else {
            progressBarPP.setVisibility(View.GONE);
        }
    }

    /**
     * Reads straight from GlobalApp.alpp on every call and keeps no list of its own. The rows
     * therefore follow alpp at each notifyDataSetChanged.
     */
    class ppadapter extends BaseAdapter {

        @Override
        public int getCount() {
            return GlobalApp.alpp.size();
        }

        @Override
        public Object getItem(int i) {
            return GlobalApp.alpp.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            // Recycled rows are reused as given, and only a null view is inflated from ll_para.
            if (view == null) {
                view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.ll_para, viewGroup, false);
            }
            try {
                TextView tvletter, tvkeycode;
                tvletter = view.findViewById(R.id.tvletter);
                tvkeycode = view.findViewById(R.id.tvkeycode);
                JSONObject jsonObject = GlobalApp.alpp.get(i);
                tvletter.setText("Para " + (i + 1));
                // The preview is the first 50 characters of "data" (all of a shorter one) followed
                // by an ellipsis.
                String data = jsonObject.getString("data");
                tvkeycode.setText(data.substring(0, Math.min(50, data.length())) + " .....");
                if (!GlobalApp.isfontvisibile) {
                    tvkeycode.setTypeface(GlobalApp.typefacer);
                }
            } catch (Exception e) {

            }

            // If an exception is thrown, such as for a missing "data" key, the row keeps whatever
            // text it already had, which for a recycled view is the text of an earlier paragraph.
            return view;
        }
    }

}
