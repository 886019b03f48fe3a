/*
 * Robolectric tests that launch SqlliteData and Display through Start.launch with a "country"
 * extra. They compare the header list and the data list, each row read as its cells' texts joined
 * by " | ", with the expected table. Tapped rows are checked through the latest toast.
 * CountriesServer runs on port 80 for the whole class. The failure test stops it and restarts it
 * in a finally block, so the tests after it still find it running.
 */
package evnetix.continentsandcountry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.sun.net.httpserver.HttpServer;

import java.net.ServerSocket;
import java.net.Socket;
import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import server.CountriesServer;

/** SqlliteData's list from the local database and Display's from the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class CountryListsTest {

    /**
     * Shared by all tests, and replaced by the failure test's restart.
     */
    private static HttpServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = CountriesServer.start(80);
    }

    @AfterClass
    public static void stopServer() {
        server.stop(0);
    }

    @Test
    public void localListShowsContinentRowsInOrderAndToastsTappedRow() throws Exception {
        Activity activity = start(SqlliteData.class, "europe");
        // The title is the extra upper-cased: "europe" becomes "EUROPE".
        assertEquals("EUROPE", activity.getTitle().toString());
        assertEquals("[No | COUNTRY | POPULATION | AREA | CAPITAL]", rows(activity, R.id.list_head).toString());
        assertEquals("[1 | Germany | 84400000 | 357588 | Berlin, 2 | France | 68200000 | 551695 | Paris,"
                + " 3 | Italy | 58900000 | 301340 | Rome, 4 | Spain | 48300000 | 505990 | Madrid,"
                + " 5 | Poland | 36700000 | 312696 | Warsaw]", rows(activity, R.id.listView2).toString());
        // Row index 1 is the second row, France, and the toast upper-cases both its name and its
        // capital.
        Start.tap(activity, 1);
        assertEquals("FRANCE's population is: 68200000 and capital is : PARIS", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void localListOfContinentWithoutRowsShowsOnlyHeader() throws Exception {
        Activity activity = start(SqlliteData.class, "antarctica");
        // The header list always holds its one row, while the data list is empty because no row
        // has continent "antarctica".
        assertEquals(1, rows(activity, R.id.list_head).size());
        assertEquals(0, rows(activity, R.id.listView2).size());
    }

    @Test
    public void onlineListShowsServerRowsAndToastsTappedRow() throws Exception {
        Activity activity = start(Display.class, "asia");
        assertEquals("ASIA", activity.getTitle().toString());
        assertEquals("[No | COUNTRY | POPULATION | AREA | CAPITAL]", rows(activity, R.id.list_head).toString());
        List<String> rows = rows(activity, R.id.listView2);
        assertEquals(5, rows.size());
        assertEquals("1 | China | 1412000000 | 9597000 | Beijing", rows.get(0));
        // Index 4 is the fifth and last row, Pakistan.
        Start.tap(activity, 4);
        assertEquals("PAKISTAN's population is: 240500000 and capital is : ISLAMABAD", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void onlineListOfContinentWithoutRowsShowsOnlyHeader() throws Exception {
        Activity activity = start(Display.class, "antarctica");
        assertEquals(1, rows(activity, R.id.list_head).size());
        assertEquals(0, rows(activity, R.id.listView2).size());
    }

    @Test
    public void onlineListReportsUnreachableServerAndDroppedConnection() throws Exception {
        // With nothing listening on port 80 the request fails, so only the header is shown and a
        // toast starting with "Error" appears.
        server.stop(0);
        try {
            Activity activity = start(Display.class, "asia");
            assertEquals(1, rows(activity, R.id.list_head).size());
            assertEquals(0, rows(activity, R.id.listView2).size());
            assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Error"));
            // A raw socket on port 80 sends headers that promise 100 bytes, then only the start of
            // the JSON. setSoLinger(true, 0) makes the close send a reset instead of an orderly
            // close, so the client's read fails with "Connection reset".
            try (ServerSocket dropping = new ServerSocket(80)) {
                new Thread(() -> {
                    try (Socket connection = dropping.accept()) {
                        connection.getOutputStream().write(
                                "HTTP/1.1 200 OK\r\nContent-Length: 100\r\n\r\n{\"asia\":[".getBytes());
                        // Keeps the connection open while the client reads the partial body,
                        // before the reset.
                        Thread.sleep(1000);
                        connection.setSoLinger(true, 0);
                    } catch (Exception e) {
                        // Wrapped because a Runnable can't throw checked exceptions.
                        throw new RuntimeException(e);
                    }
                }).start();
                // Start.launch waits for the background task to finish, so its toast already
                // exists when the next line checks.
                start(Display.class, "asia");
                assertTrue(ShadowToast.showedToast("Error...java.net.SocketException: Connection reset"));
            }
        } finally {
            // Runs even when an assertion fails, so @AfterClass has a running server to stop.
            server = CountriesServer.start(80);
        }
    }

    private static Activity start(Class<? extends Activity> screen, String country) throws Exception {
        return Start.launch(new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("country", country));
    }

    private static List<String> rows(Activity activity, int listId) {
        // Start.rows gives an empty list when the list has no adapter.
        return Start.rows(activity.findViewById(listId));
    }
}
