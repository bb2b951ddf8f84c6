package tr.com.cs.gibproject.common;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import tr.com.cs.gibproject.domain.MapDatabaseResult;

/**
 * Keeps url and time pairs keyed by url, one row per url.
 */
public class DatabaseMap extends SQLiteOpenHelper {
    // All Static variables
    // Database Version
    private static final int DATABASE_VERSION = 2;

    // Database Name
    private static final String DATABASE_NAME10 = "contactsManager10";

    // Contacts table name
    private static final String TABLE_CONTACTS10 = "contacts10";

    // Contacts Table Columns names
    private static final String KEY_ID = "id";
    private static final String KEY_TIME= "time";

    static int addCount = 0;

    public DatabaseMap(Context context) {
        // Version 2 means a database created at version 1 goes through onUpgrade, which drops and
        // recreates the table and loses its rows.
        super(context, DATABASE_NAME10, null, DATABASE_VERSION);
    }

    // Creating Tables
    @Override
    public void onCreate(SQLiteDatabase db) {
        String CREATE_CONTACTS_TABLE10 = "CREATE TABLE " + TABLE_CONTACTS10 + "("
                + KEY_ID + " TEXT PRIMARY KEY," + KEY_TIME + " TEXT)";
        db.execSQL(CREATE_CONTACTS_TABLE10);
    }

    // Upgrading database
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Drop older table if existed
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_CONTACTS10);

        // Create tables again
        onCreate(db);
    }

    public void addContact(MapDatabaseResult mapDatabaseResult) {
        SQLiteDatabase db = this.getWritableDatabase();

        addCount++;
        ContentValues values = new ContentValues();
        // The url is the primary key, so a second add for the same url is rejected and the first
        // time value stays.
        values.put(KEY_ID, mapDatabaseResult.getUrl()); // Contact url
        values.put(KEY_TIME, mapDatabaseResult.getTime()); //Contact time data

        // Inserting Row
        db.insert(TABLE_CONTACTS10, null, values);
        db.close(); // Closing database connection
    }

    // Getting the last stored contact
    public MapDatabaseResult getAllContacts() {
        // Returned empty, not null, when the table has no rows.
        MapDatabaseResult lastContact = new MapDatabaseResult();
        // Select All Query
        String selectQuery = "SELECT  * FROM " + TABLE_CONTACTS10;

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);

        // looping through all rows, keeping the last one
        if (cursor.moveToFirst()) {
            do {
                MapDatabaseResult mapDatabaseResult = new MapDatabaseResult();
                mapDatabaseResult.setUrl(cursor.getString(0));
                mapDatabaseResult.setTime(cursor.getString(1));

                // Each row replaces the previous one, so the result is the last row the scan
                // returns.
                lastContact=mapDatabaseResult;
            } while (cursor.moveToNext());
        }
        cursor.close();
        return lastContact;
    }

    // Deleting all contacts
    public void deleteContact() {
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete(TABLE_CONTACTS10, null, null);
        db.close();
    }
}
