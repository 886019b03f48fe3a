/*
 * Holds a test entry point and shared helpers. start() builds an intent from system properties and
 * launches it. It can then click a view named by its resource name, follow the activity that the
 * click starts, and tap a row. Finally it prints the title, every text and list row under the
 * content frame, and the latest toast. CountryListsTest uses launch, tap and rows, and relies on
 * launch returning only after the activity's AsyncTask work has finished and its results are on
 * screen.
 */
package evnetix.continentsandcountry;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

/**
 * The host's part, as the launcher or `am start` would play it: launches -Dactivity (MainActivity
 * by default) with -Dcountry as its "country" extra, clicks the view -Dclick names and follows the
 * activity that the click starts, taps list row -Drow, and prints what the screen then shows.
 * Left out of the default test run: mvn -B test -Dtest=Start [-Dactivity=..] [-Dclick=..] [-Drow=..]
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() throws Exception {
        // The name is resolved inside this package, so -Dactivity=Display names
        // evnetix.continentsandcountry.Display.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(),
                Class.forName(Start.class.getPackage().getName() + "." + System.getProperty("activity", "MainActivity")));
        // Without -Dcountry the intent carries no extra at all.
        if (System.getProperty("country") != null) {
            intent.putExtra("country", System.getProperty("country"));
        }
        Activity activity = launch(intent);
        if (System.getProperty("click") != null) {
            // getIdentifier maps a resource name such as asiaButton to its id, and gives 0 for an
            // unknown name.
            activity.findViewById(activity.getResources().getIdentifier(System.getProperty("click"), "id",
                    activity.getPackageName())).performClick();
            Intent next = shadowOf(activity).getNextStartedActivity();
            // A click that starts nothing leaves the current activity in place for the row tap and
            // the printout.
            if (next != null) {
                activity = launch(next);
            }
        }
        if (System.getProperty("row") != null) {
            tap(activity, Integer.parseInt(System.getProperty("row")));
        }
        System.out.println("== " + activity.getTitle());
        print(activity.findViewById(android.R.id.content));
        // Printed only when some toast has been shown.
        if (ShadowToast.getLatestToast() != null) {
            System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
        }
    }

    /** Starts the intent's activity and waits until its background work is done and shown. */
    static Activity launch(Intent intent) throws Exception {
        // The order matters. setup runs onCreate, which may start an AsyncTask on this executor.
        // shutdown lets tasks already queued finish but accepts no more. awaitTermination waits up
        // to 30 seconds for them. Idling the paused main looper then runs the posted results,
        // which fill the screen.
        ExecutorService background = Executors.newSingleThreadExecutor();
        // A fresh executor for every launch, because one that has been shut down accepts no tasks.
        ShadowPausedAsyncTask.overrideExecutor(background);
        Activity activity = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                .asSubclass(Activity.class), intent).setup().get();
        background.shutdown();
        background.awaitTermination(30, TimeUnit.SECONDS);
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** Taps a row of the screen's data list, as a finger would. */
    static void tap(Activity activity, int row) {
        ListView list = activity.findViewById(R.id.listView2);
        // Builds the row's view afresh from the adapter and passes the row index as both position
        // and id to the list's item click listener.
        list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
    }

    /** Each row of the list as its cells' texts joined by " | ". */
    static List<String> rows(ListView list) {
        List<String> rows = new ArrayList<>();
        // A list without an adapter counts as empty.
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            // For example, the second Europe row becomes "2 | France | 68200000 | 551695 | Paris".
            rows.add(String.join(" | ", texts(list.getAdapter().getView(i, null, list), new ArrayList<>())));
        }
        return rows;
    }

    private static void print(View view) {
        // ListView is checked first because it is also a ViewGroup, and its rows come from the
        // adapter rather than from child views. TextView comes before ViewGroup, so a Button
        // prints its label.
        if (view instanceof ListView) {
            rows((ListView) view).forEach(System.out::println);
        } else if (view instanceof TextView) {
            System.out.println(((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    private static List<String> texts(View view, List<String> into) {
        // Depth-first in child order, so cells are joined in the order the row's views hold them.
        if (view instanceof TextView) {
            into.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), into);
            }
        }
        return into;
    }
}
