/*
 * Keeps a local SQLite table of single text values, each stored as the primary key of the table's
 * only column. Callers add values one insert at a time, look a value up by itself, read the final
 * row of a full scan, or wipe the table. The two writing methods open the helper's database and
 * close it again.
 */
package tr.com.cs.gibproject.common;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DatabaseFAAA extends SQLiteOpenHelper {
    // All Static variables
    // Database Version
    private static final int DATABASE_VERSION = 1;

    // Database Name
    private static final String DATABASE_NAME3 = "contactsManager3";

    // Contacts table name
    private static final String TABLE_CONTACTS3 = "contacts3";

    // Contacts Table Columns names
    private static final String KEY_ID = "id";

    /**
     * Counts addContact calls across every instance in the process; the shown code only increments
     * it.
     */
    static int addCount = 0;

    public DatabaseFAAA(Context context) {
        super(context, DATABASE_NAME3, null, DATABASE_VERSION);
    }

    // Creating Tables
    @Override
    public void onCreate(SQLiteDatabase db) {
        String CREATE_CONTACTS_TABLE3 = "CREATE TABLE " + TABLE_CONTACTS3 + "("
                + KEY_ID + " TEXT PRIMARY KEY)";
        db.execSQL(CREATE_CONTACTS_TABLE3);
    }

    // Upgrading database
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Drop older table if existed
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_CONTACTS3);

        // Create tables again
        onCreate(db);
    }
    public void addContact(String databaseData) {
        // A value already stored is not added again: the primary key rejects it, insert returns -1
        // instead of throwing, and the existing row stays as it was.
        SQLiteDatabase db = this.getWritableDatabase();

        addCount++;
        ContentValues values = new ContentValues();
        values.put(KEY_ID, databaseData); // Contact data

        // Inserting Row
        db.insert(TABLE_CONTACTS3, null, values);
        db.close(); // Closing database connection
    }
    // Getting one contact
    public String getContact(String id) {
        String databaseData = null;
        SQLiteDatabase db = this.getReadableDatabase();

        Cursor cursor = db.query(TABLE_CONTACTS3, new String[] { KEY_ID },
                KEY_ID + "=?",
                new String[] { String.valueOf(id) }, null, null, null, null);
        if (cursor != null)
            cursor.moveToFirst();
        // When no row matches, moveToFirst leaves the cursor before the first row, getString
        // throws, the catch swallows it and null is returned. A null id is searched as the text
        // "null" because of String.valueOf.
        try {
            databaseData=cursor.getString(0);
        } catch (Exception e) {
        }
        if (cursor != null)
            cursor.close();
        return databaseData;
    }
    // Getting the last stored contact
    public String getAllContacts() {
        String selectQuery = "SELECT  * FROM " + TABLE_CONTACTS3;
        SQLiteDatabase db = this.getWritableDatabase();
        String databaseData = "";
        Cursor cursor = db.rawQuery(selectQuery, null);
        if (cursor.moveToFirst()) {
            do {
                // Each pass overwrites the result, so the cursor's final row wins; with no ORDER
                // BY that row is whatever SQLite returns last. An empty table yields the empty
                // string, not null.
                databaseData = cursor.getString(0);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return databaseData;
    }
    // Deleting all contacts
    public void deleteContact() {
        SQLiteDatabase db = this.getWritableDatabase();
        // A null where clause removes every row but keeps the table.
        db.delete(TABLE_CONTACTS3, null, null);
        db.close();
    }
}
