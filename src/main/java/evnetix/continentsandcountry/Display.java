/*
 * Shows a table of countries for the continent named in the launching Intent, filled from a JSON
 * response fetched over HTTP. onCreate stores the name in the static country field and starts
 * JsonReadTask through accessWebService. The task posts to a URL built from that name on a
 * background thread and leaves the raw body in jsonResult. Its onPostExecute then calls ListDrawer
 * on the UI thread, which draws a one-row header into list_head, parses jsonResult into row maps
 * keyed by Constants, and binds them to lv2. The data crosses threads through the jsonResult
 * field, not the task's return value, so ListDrawer must only run after doInBackground has
 * finished.
 */
package evnetix.continentsandcountry;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Display extends AppCompatActivity {

    /**
     * Set in onCreate and read by accessWebService to build the query; being static, it is shared
     * by every instance of this activity.
     */
    private static String country;
    private String url;
    /**
     * Raw response body written by doInBackground; it stays null if the request threw, and
     * ListDrawer turns that null into an error toast.
     */
    private String jsonResult;
    HttpResponse response ;
    private ListView lv2;
    private ListView list_head;
    /**
     * Rebuilt from scratch on each ListDrawer call and used as the data behind lv2's adapter.
     */
    static List<Map<String, String>> countryList ;
    /**
     * Holds the map most recently built by createCountry; each call replaces it, so earlier rows
     * live only in countryList.
     */
    static HashMap<String, String> countryRow ;
    private DatabaseHelper databaseHelper ;

    /**
     * Expects a "country" string extra, which becomes the upper-cased title, the key for the
     * DatabaseHelper and the query parameter; the views are looked up before the request starts
     * because its completion draws into them.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.display);
        lv2 = findViewById(R.id.listView2);
        list_head = findViewById(R.id.list_head);
        Intent i = getIntent();
        country = i.getStringExtra("country");
        setTitle(country.toUpperCase());
        Log.i("oncreateMethod" , "country");
        databaseHelper = new DatabaseHelper(this, country);
        accessWebService();
    }

    // Async Task to access the web
    private class JsonReadTask extends AsyncTask<String, Void, String> {

        /**
         * Runs on a background thread: posts to params[0], reads the whole body into jsonResult,
         * and returns null because the result travels through the field.
         */
        @Override
        protected String doInBackground(String... params) {

            HttpClient httpclient = new DefaultHttpClient();
            HttpPost httppost = new HttpPost(params[0]);
            try {
                response = httpclient.execute(httppost);
                jsonResult = inputStreamToString(
                        response.getEntity().getContent()).toString();
            } catch (ClientProtocolException e) {
                // On a protocol or I/O failure only the stack trace is printed, and jsonResult
                // keeps its previous value, which is null on the first run.
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            // Sits after the try/catch so the connection manager is shut down whether or not the
            // request succeeded.
            httpclient.getConnectionManager().shutdown();
            return null;
        }

        /**
         * Joins the lines of the stream with no separator, so newlines are dropped; for example,
         * the two lines "{"a":" and "1}" become "{"a":1}", which still parses as JSON.
         */
        private StringBuilder inputStreamToString(InputStream is) {
            String rLine = "";
            StringBuilder answer = new StringBuilder();
            BufferedReader rd = new BufferedReader(
                    new InputStreamReader(is));
            // If reading fails partway, the text read so far is still returned and an error toast
            // is posted to the UI thread.
            try {
                while ((rLine = rd.readLine()) != null) {
                    answer.append(rLine);
                }
            }

            catch (final IOException e) {
                // This runs on the background thread, which can't show a toast itself.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(getApplicationContext(),
                                "Error..." + e.toString(), Toast.LENGTH_LONG).show();
                    }
                });
            }
            return answer;
        }

        /**
         * Runs on the UI thread once doInBackground returns, which is what makes it safe for
         * ListDrawer to touch the list views.
         */
        @Override
        protected void onPostExecute(String result) {
            Log.i("onPostExecute" , "onPostExecute");
            ListDrawer();
        }
    }// end async task

    /**
     * Builds the URL by appending the country name as-is, so "asia" gives a query ending in
     * "?country=asia", and hands it to a new task as its only parameter.
     */
    public void accessWebService() {
        url = "http://countries.example//config.php?country="+country;

        try {
            JsonReadTask task = new JsonReadTask();

            task.execute(new String[] { url });
            Log.i("accessWebService" , task.toString());}
        catch (Exception e){
            Log.i("accessWebServiceError" , "Error in AccessWebService Method");
        }
    }

    //Show Header
    private void ShowHeader()
    {
        // Builds a single header row through the same layout and key-to-view mapping as the data
        // rows, so each heading sits above its column.
        ArrayList<HashMap<String, String>> mylist_title = new ArrayList<HashMap<String, String>>();
        HashMap<String, String> map1 = new HashMap<String, String>();
        map1.put(Constants.FIRST_COLUMN,"No");
        map1.put(Constants.SECOND_COLUMN,"COUNTRY");
        map1.put(Constants.THIRD_COLUMN,"POPULATION");
        map1.put(Constants.FOURTH_COLUMN,"AREA");
        map1.put(Constants.FIFTH_COLUMN,"CAPITAL");

        mylist_title.add(map1);

        try {
            SimpleAdapter adapter_title = new SimpleAdapter(this, mylist_title,
                    R.layout.colmn_row, new String[] { Constants.FIRST_COLUMN,Constants.SECOND_COLUMN,Constants.THIRD_COLUMN,
                    Constants.FOURTH_COLUMN,Constants.FIFTH_COLUMN}, new int[] {
                    R.id.number,R.id.name,R.id.population,R.id.area,R.id.capital});
            list_head.setAdapter(adapter_title);

        } catch (Exception e) {
        }
    }

    /**
     * Called from onPostExecute; it draws the header, then turns jsonResult into rows and binds
     * them to lv2.
     */
    public void ListDrawer() {
        ShowHeader();
        String number, name, population, area, capital;
             countryList = new ArrayList<Map<String, String>>();
        try {
            // A null body is turned into a JSONException so that it reaches the same error toast
            // as a parse failure.
            if (jsonResult == null) {
                throw new JSONException("No response from " + url);
            }
            JSONObject jsonResponse = new JSONObject(jsonResult);
            // looping through all the nodes in JSON array
            // get the main data
            JSONArray jsonMainNode = jsonResponse.optJSONArray("asia");
            for (int i = 0; i < jsonMainNode.length(); i++) {
                JSONObject jsonChildNode = jsonMainNode.getJSONObject(i);
                // optString returns an empty string when a key is missing, so an incomplete entry
                // still produces a row with blank cells.
                number= jsonChildNode.optString("number");
                name = jsonChildNode.optString("name");
                population = jsonChildNode.optString("population");
                area =  jsonChildNode.optString("area");
                capital = jsonChildNode.optString("capital");
                countryList.add(createCountry(number,name, population, area, capital ));

            }
        } catch (JSONException e)
        {
            // If parsing fails partway, the rows already added stay in countryList, and the
            // adapter below still shows them, or an empty list.
            Toast.makeText(getApplicationContext(), "Error"
                            + e.toString(), Toast.LENGTH_SHORT).show();
        }
        // The from-keys and to-ids pair up by position: First goes to number, Second to name,
        // Third to population, Fourth to area and Fifth to capital.
        SimpleAdapter simpleAdapter = new SimpleAdapter(this, countryList,R.layout.colmn_row,
                new String[] { Constants.FIRST_COLUMN,Constants.SECOND_COLUMN,Constants.THIRD_COLUMN,
                Constants.FOURTH_COLUMN,Constants.FIFTH_COLUMN}, new int[] {
                R.id.number,R.id.name,R.id.population,R.id.area, R.id.capital});
        lv2.setAdapter(simpleAdapter);
        lv2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Reads the text shown in the tapped row's views, not the data in countryList.
                TextView v = view.findViewById(R.id.name);
                TextView u = view.findViewById(R.id.population);
                TextView w = view.findViewById(R.id.capital);
                String content1 = v.getText().toString();
                String content2 = u.getText().toString();
                String content3 = w.getText().toString();
                Toast.makeText(Display.this, content1.toUpperCase()+"'s population is: "+content2 + " and capital is : " + content3.toUpperCase()
                         , Toast.LENGTH_LONG).show();
            }
        });
    }

 // create a country HashMap
    private HashMap<String, String> createCountry(String number, String name, String population, String area, String capital) {
        // Returns a map keyed by the Constants column keys so the adapter can place each value in
        // its column.
        countryRow = new HashMap<String, String>();
        countryRow.put(Constants.FIRST_COLUMN, number);
        countryRow.put(Constants.SECOND_COLUMN, name);
        countryRow.put(Constants.THIRD_COLUMN, population);
        countryRow.put(Constants.FOURTH_COLUMN, area);
        countryRow.put(Constants.FIFTH_COLUMN, capital);
        return countryRow;
    }

}
