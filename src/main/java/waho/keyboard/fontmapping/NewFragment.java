/*
 * Shows one of seven content fragments, chosen by the integer "position" extra of the launching
 * intent. onCreate sets the layout and takes the support FragmentManager before it calls showfrag,
 * which needs that manager. showfrag builds the matching fragment, sets the window title to match
 * it and adds it into the layout container.
 */
package waho.keyboard.fontmapping;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;

public class NewFragment extends AppCompatActivity {
    FragmentTransaction fragmentTransaction;
    FragmentManager fragmentManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_new_fragment);


        // showfrag begins its transaction on this manager, so this assignment must come before the
        // call.
        fragmentManager = getSupportFragmentManager();

        showfrag();
    }

    private void showfrag() {
        fragmentTransaction = fragmentManager.beginTransaction();
        // The fragment is built and the title set on every creation, so a recreated activity still
        // gets its title even when this new fragment is then left unused.
        Fragment fragment;
        // A missing extra reads as 0, and any value outside 0..6 falls to the default. Both show
        // the letters fragment, so a position of 9 gives the same screen as 0.
        switch (getIntent().getIntExtra("position", 0)) {
            case 0:
                fragment = new gurmukhiletters();
                setTitle("Gurmukhi Letters");
                break;
            case 1:
                fragment = new gurmukhi_numbers();
                setTitle("Gurmukhi Numbers");
                break;
            case 2:
                fragment = new LagaMataras();
                setTitle("Laga Matars");
                break;
            case 3:
                fragment = new FootSymbols();
                setTitle("Foot Symbols");
                break;
            case 4:
                fragment = new SpecialSymbol();
                setTitle("Special Symbols");
                break;
            case 5:
                fragment = new PunjabiParagraph();
                setTitle("Practice Punjabi paragraphs");
                break;
            case 6:
                fragment = new EnglishParagraph();
                setTitle("Practice English paragraphs");
                break;
            default:
                fragment = new gurmukhiletters();
                setTitle("Gurmukhi Letters");
                break;
        }
        // The fragment is added into R.id.llmain, unless the system has already restored it
        // there on a recreation of the activity.
        if (fragmentManager.findFragmentById(R.id.llmain) == null) {
            fragmentTransaction.add(R.id.llmain, fragment);
            fragmentTransaction.commit();
        }
    }
}
