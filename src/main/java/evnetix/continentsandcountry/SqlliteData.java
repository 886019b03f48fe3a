/*
 * Shows the same country table as the network-backed screen, but reads its rows from a local
 * database. onCreate takes the continent from the "country" extra, sets it upper-cased as the
 * title, and opens a DatabaseHelper for it. It then calls ShowHeader and ShowData in that order on
 * the UI thread. ShowData copies every cursor row into a map keyed by Constants, closes the cursor
 * and the database, binds the maps through the shared row layout, and shows a toast with a row's
 * details when it is tapped.
 */
package evnetix.continentsandcountry;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.HashMap;

public class SqlliteData extends AppCompatActivity {

    /**
     * Holds the map most recently built by createCountry, replaced on each call.
     */
    static HashMap<String, String> countryRow;
    private ListView listView;
    private ListView list_head;
    /**
     * Opened in onCreate for the chosen continent and closed by ShowData once the rows have been
     * read.
     */
    DatabaseHelper mDBHelper;
    Cursor cursor;

    /**
     * Reads the "country" string extra for the title and database; the header is drawn before the
     * data rows.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.display);
        listView = findViewById(R.id.listView2);
        list_head = findViewById(R.id.list_head);
        Intent i = getIntent();
        String country = i.getStringExtra("country");
        setTitle(country.toUpperCase());
        mDBHelper = new DatabaseHelper(this, country);
        ShowHeader();
        ShowData();
    }

    //Show Header
    private void ShowHeader()
    {
        // Builds a one-row title list through the same layout and key mapping as the data, so each
        // heading lines up with its column.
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

    // create a country HashMap
    private HashMap<String, String> createCountry(String number, String name, String population, String area, String capital) {
        // Returns a row map using the same Constants keys that the adapters bind.
        countryRow = new HashMap<String, String>();
        countryRow.put(Constants.FIRST_COLUMN, number);
        countryRow.put(Constants.SECOND_COLUMN, name);
        countryRow.put(Constants.THIRD_COLUMN, population);
        countryRow.put(Constants.FOURTH_COLUMN, area);
        countryRow.put(Constants.FIFTH_COLUMN, capital);
        return countryRow;
    }

    /**
     * The rows are read synchronously while onCreate runs, so the table is filled by the time the
     * screen first draws.
     */
    private void ShowData() {
        ArrayList<HashMap<String, String>> mylist_title = new ArrayList<HashMap<String, String>>();
        cursor = mDBHelper.getAllData();
        String No, COUNTRY, POPULATION, AREA, CAPITAL;
        // moveToFirst is false when the cursor has no rows, so an empty result skips the loop and
        // binds an empty list.
        if (cursor.moveToFirst()) {
            while (cursor.isAfterLast() == false){
                // Columns are looked up by name, so the cursor returned by getAllData must have
                // number, name, population, area and capital columns.
                No = cursor.getString(cursor.getColumnIndex("number"));
                COUNTRY = cursor.getString(cursor.getColumnIndex("name"));
                POPULATION = cursor.getString(cursor.getColumnIndex("population"));
                AREA = cursor.getString(cursor.getColumnIndex("area"));
                CAPITAL = cursor.getString(cursor.getColumnIndex("capital"));
                HashMap<String, String> map1 = new HashMap<String, String>();
                map1.put(Constants.FIRST_COLUMN,No);
                map1.put(Constants.SECOND_COLUMN,COUNTRY);
                map1.put(Constants.THIRD_COLUMN,POPULATION);
                map1.put(Constants.FOURTH_COLUMN,AREA);
                map1.put(Constants.FIFTH_COLUMN,CAPITAL);
                mylist_title.add(map1);
                // Advancing at the end of each pass lets isAfterLast end the loop after the last
                // row.
                cursor.moveToNext();
            }

        }
        // The cursor and database can be closed before the adapter is built, because every value
        // has already been copied into the maps.
        cursor.close();
        mDBHelper.closeDatabase();

        try {
            // The five keys pair up by position with the number, name, population, area and
            // capital views of colmn_row.
            SimpleAdapter adapter_title = new SimpleAdapter(this, mylist_title,
                    R.layout.colmn_row, new String[] { Constants.FIRST_COLUMN,Constants.SECOND_COLUMN,Constants.THIRD_COLUMN,
                    Constants.FOURTH_COLUMN,Constants.FIFTH_COLUMN}, new int[] {
                    R.id.number,R.id.name,R.id.population,R.id.area,R.id.capital});
            listView.setAdapter(adapter_title);
            // The toast reads the text already shown in the tapped row's views rather than looking
            // the row up in the list.
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    TextView v = view.findViewById(R.id.name);
                    TextView u = view.findViewById(R.id.population);
                    TextView w = view.findViewById(R.id.capital);
                    String content1 = v.getText().toString();
                    String content2 = u.getText().toString();
                    String content3 = w.getText().toString();
                    Toast.makeText(SqlliteData.this, content1.toUpperCase()+"'s population is: "+content2 + " and capital is : " + content3.toUpperCase()
                            , Toast.LENGTH_SHORT).show();
                }
            });

        } catch (Exception e) {
        }

    }
}
