/*
 * Builds a SQLite table the first time the database file is created, copying each CSV data line
 * into a row whose columns the CSV header names. It then serves the rows whose continent column
 * equals the string given to the constructor. getAllData opens the database, which runs onCreate
 * once if countries.db doesn't exist yet. closeDatabase closes it again.
 */
package evnetix.continentsandcountry;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * One table of countries, filled from res/raw/countries.csv when the database is created, read
 * one continent at a time.
 */
public class DatabaseHelper extends SQLiteOpenHelper {

    private final Context context;
    /**
     * Matched against the continent column in getAllData, such as "europe".
     */
    private final String country;

    public DatabaseHelper(Context context, String country) {
        // Version 1 and an empty onUpgrade mean the table is filled only once, when the file is
        // first created.
        super(context, "countries.db", null, 1);
        this.context = context;
        this.country = country;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE countries (continent TEXT, number INTEGER, name TEXT,"
                + " population INTEGER, area INTEGER, capital TEXT)");
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(
                context.getResources().openRawResource(R.raw.countries), "UTF-8"))) {
            // The header line gives the column names, so each must match a CREATE TABLE column, or
            // insertOrThrow throws.
            String[] columns = reader.readLine().split(",");
            String line;
            while ((line = reader.readLine()) != null) {
                String[] fields = line.split(",");
                ContentValues values = new ContentValues();
                // Each data line needs at least as many comma-separated fields as the header, or
                // fields[i] throws ArrayIndexOutOfBoundsException.
                for (int i = 0; i < columns.length; i++) {
                    // Every value is put as a string, and the INTEGER column affinity stores
                    // number-like text as integers.
                    values.put(columns[i], fields[i]);
                }
                db.insertOrThrow("countries", null, values);
            }
        } catch (IOException e) {
            // Rethrown unchecked, since onCreate can't declare IOException.
            throw new IllegalStateException("Cannot read the countries data", e);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /** This continent's rows, in order of number. */
    public Cursor getAllData() {
        // A continent with no rows, such as "antarctica", gives an empty cursor.
        return getReadableDatabase().rawQuery("SELECT number, name, population, area, capital"
                + " FROM countries WHERE continent = ? ORDER BY number", new String[] {country});
    }

    public void closeDatabase() {
        close();
    }
}
