/*
 * Robolectric tests of MainActivity: its title, the seven button labels, the intent each button
 * starts, and the Antarctica screen that the last button opens. They also cover the answer and
 * toast that checkInternetConnection gives as the active network changes. Button clicks launch
 * nothing under Robolectric, so the tests read each started intent back from the activity's
 * shadow.
 */
package evnetix.continentsandcountry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * The order matters: the six continent buttons come first and Antarctica last, matching the
     * label and country arrays index by index.
     */
    private static final int[] BUTTONS = {R.id.asiaButton, R.id.africaButton, R.id.europeButton,
            R.id.northamericaButton, R.id.southamericaButton, R.id.australiaButton, R.id.antarcticaButton};

    @Test
    public void opensWithTitleAndSevenLabelledButtons() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        assertEquals("Continents and Country", activity.getTitle().toString());
        String[] labels = {"Asia", "Africa", "Europe", "North America", "South America", "Australia", "Antarctica"};
        for (int i = 0; i < BUTTONS.length; i++) {
            assertEquals(labels[i], ((Button) activity.findViewById(BUTTONS[i])).getText().toString());
        }
    }

    @Test
    public void continentButtonsStartTheirLists() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        // Six entries, so the loop stops before the Antarctica button at index 6, which the next
        // test covers.
        String[] countries = {"asia", "africa", "europe", "northamerica", "southamerica", "australia"};
        for (int i = 0; i < countries.length; i++) {
            activity.findViewById(BUTTONS[i]).performClick();
            // Each click queues one intent, and getNextStartedActivity removes it, so each pass of
            // the loop reads its own button's intent.
            Intent started = shadowOf(activity).getNextStartedActivity();
            assertEquals(SqlliteData.class.getName(), started.getComponent().getClassName());
            assertEquals(countries[i], started.getStringExtra("country"));
        }
    }

    @Test
    public void antarcticaButtonOpensAntarcticaScreen() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        activity.findViewById(R.id.antarcticaButton).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Antarctica.class.getName(), started.getComponent().getClassName());
        // Unlike the lowercase continent keys, Antarctica's extra is the capitalised label, which
        // then becomes its title.
        assertEquals("Antarctica", started.getStringExtra("country"));

        // Built from the captured intent, so the activity sees the same extra.
        Antarctica antarctica = Robolectric.buildActivity(Antarctica.class, started).setup().get();
        assertEquals("Antarctica", antarctica.getTitle().toString());
        // Antarctica sets a bare TextView as its content, so that TextView is the content frame's
        // first child.
        ViewGroup content = (ViewGroup) antarctica.findViewById(android.R.id.content);
        assertEquals("Antarctica has no countries.", ((TextView) content.getChildAt(0)).getText().toString());
    }

    @Test
    public void checkInternetConnectionFollowsTheActiveNetwork() {
        Context context = RuntimeEnvironment.getApplication();
        // Robolectric's default shadow reports a connected active network, so the first call
        // returns true and shows "Connected".
        assertTrue(MainActivity.checkInternetConnection(context));
        assertEquals("Connected", ShadowToast.getTextOfLatestToast());

        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network is the disconnected case.
        shadowOf(manager).setActiveNetworkInfo(null);
        assertFalse(MainActivity.checkInternetConnection(context));
        assertEquals("Please connect Internet !", ShadowToast.getTextOfLatestToast());
    }
}
