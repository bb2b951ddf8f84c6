/*
 * Stores tax statistics entries as rows of id, download and url text in a local SQLite table keyed
 * by id. Result objects go in through addContact or updateContact. They come back from getContact
 * or getAllContacts, which read columns by positions 0 to 2, matching the CREATE TABLE order. The
 * database opens on first use; add and delete close it afterwards, while the reads and update
 * leave it open.
 */
package tr.com.cs.gibproject.common;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

import tr.com.cs.gibproject.request.TaxStatisticsDatabaseResult;

public class DatabaseTaxStatistics extends SQLiteOpenHelper {
    // All Static variables
    // Database Version
    private static final int DATABASE_VERSION = 1;

    // Database Name
    private static final String DATABASE_NAME5 = "contactsManager5";

    // Contacts table name
    private static final String TABLE_CONTACTS5 = "contacts5";

    // Contacts Table Columns names
    private static final String KEY_ID = "id";
    private static final String KEY_DOWNLOAD = "download";
    private static final String KEY_URL = "url";

    /**
     * Counts addContact calls across all instances of this class; it is only incremented in the
     * shown code.
     */
    static int addCount = 0;

    public DatabaseTaxStatistics(Context context) {
        // No file is opened yet; onCreate runs on the first getReadableDatabase or
        // getWritableDatabase call.
        super(context, DATABASE_NAME5, null, DATABASE_VERSION);
    }

    // Creating Tables
    @Override
    public void onCreate(SQLiteDatabase db) {
        // Column order here sets index 0 as id, 1 as download and 2 as url, which both readers
        // rely on.
        String CREATE_CONTACTS_TABLE1 = "CREATE TABLE " + TABLE_CONTACTS5 + "("
                + KEY_ID + " TEXT PRIMARY KEY," + KEY_DOWNLOAD + " TEXT," + KEY_URL + " TEXT)";
        db.execSQL(CREATE_CONTACTS_TABLE1);
    }

    // Upgrading database
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Drop older table if existed
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_CONTACTS5);
        // Create tables again
        onCreate(db);
    }

    /**
     * All CRUD(Create, Read, Update, Delete) Operations
     */

    // Adding new contact
    public void addContact(TaxStatisticsDatabaseResult taxStatisticsDatabaseResult) {
        // A duplicate id is not stored: insert returns -1 on the primary key conflict rather than
        // throwing, and the earlier row remains.
        SQLiteDatabase db = this.getWritableDatabase();

        addCount++;

        ContentValues values = new ContentValues();
        values.put(KEY_ID, taxStatisticsDatabaseResult.getId()); // Contact id
        values.put(KEY_DOWNLOAD, taxStatisticsDatabaseResult.getDownload()); // Contact download
        values.put(KEY_URL, taxStatisticsDatabaseResult.getUrl()); // Contact url

        // Inserting Row
        db.insert(TABLE_CONTACTS5, null, values);
        db.close(); // Closing database connection
    }

    // Getting one contact
    public TaxStatisticsDatabaseResult getContact(String id) {
        SQLiteDatabase db = this.getReadableDatabase();

        // String.valueOf turns a null id into the text "null", so such a call looks for that
        // literal key.
        Cursor cursor = db.query(TABLE_CONTACTS5, new String[] { KEY_ID,
                        KEY_DOWNLOAD, KEY_URL }, KEY_ID + "=?",
                new String[] { String.valueOf(id) }, null, null, null, null);
        if (cursor != null)
            cursor.moveToFirst();

        TaxStatisticsDatabaseResult taxStatisticsDatabaseResult = new TaxStatisticsDatabaseResult();
        // With no matching row the cursor sits before the first row and getString throws; the
        // catch then replaces the object with null, which is what callers get for a missing id.
        try {
            taxStatisticsDatabaseResult.setId(cursor.getString(0));
            taxStatisticsDatabaseResult.setDownload(cursor.getString(1));
            taxStatisticsDatabaseResult.setUrl(cursor.getString(2));
        } catch (Exception e) {
            taxStatisticsDatabaseResult = null;
        }
        if (cursor != null)
            cursor.close();
        return taxStatisticsDatabaseResult;
    }

    // Getting All Contacts
    public ArrayList<TaxStatisticsDatabaseResult> getAllContacts() {

        // Returned empty, not null, when the table holds no rows.
        ArrayList<TaxStatisticsDatabaseResult> contactList = new ArrayList<TaxStatisticsDatabaseResult>();
        // Select All Query
        String selectQuery = "SELECT  * FROM " + TABLE_CONTACTS5;

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);

        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                // Each row gets its own object, filled by the same indices getContact uses.
                TaxStatisticsDatabaseResult taxStatisticsDatabaseResult = new TaxStatisticsDatabaseResult();
                taxStatisticsDatabaseResult.setId(cursor.getString(0));
                taxStatisticsDatabaseResult.setDownload(cursor.getString(1));
                taxStatisticsDatabaseResult.setUrl(cursor.getString(2));

                contactList.add(taxStatisticsDatabaseResult);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return contactList;
    }

    // Updating single contact
    public int updateContact(TaxStatisticsDatabaseResult taxStatisticsDatabaseResult) {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(KEY_ID, taxStatisticsDatabaseResult.getId()); // Contact id
        values.put(KEY_DOWNLOAD, taxStatisticsDatabaseResult.getDownload()); // Contact download
        values.put(KEY_URL, taxStatisticsDatabaseResult.getUrl()); // Contact url

        // updating row
        return db.update(TABLE_CONTACTS5, values, KEY_ID + " = ?",
                new String[] { String.valueOf(taxStatisticsDatabaseResult.getId()) });
    }

    // Deleting all contacts
    public void deleteContact() {
        SQLiteDatabase db = this.getWritableDatabase();
        // Passing null as the where clause removes all rows while keeping the table.
        db.delete(TABLE_CONTACTS5, null, null);
        db.close();
    }
}
