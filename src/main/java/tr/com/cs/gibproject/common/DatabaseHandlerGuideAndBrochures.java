/*
 * Caches guide and brochure records in a local SQLite table with seven text columns keyed by id.
 * addContact and updateContact map a result object's getters onto columns, and getContact and
 * getAllContacts rebuild objects by reading the columns back by position. The write mapping and
 * the read indices must therefore change together. A missing id yields null and an empty table
 * yields an empty list; deleteContact clears all rows.
 */
package tr.com.cs.gibproject.common;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

import tr.com.cs.gibproject.domain.HandbooksAndBrouchuresResult;

public class DatabaseHandlerGuideAndBrochures extends SQLiteOpenHelper {
    // All Static variables
    // Database Version
    private static final int DATABASE_VERSION = 1;

    // Database Name
    private static final String DATABASE_NAME1 = "contact1";

    // Contacts table name
    private static final String TABLE_TAG = "tags";

    // Contacts Table Columns names
    private static final String KEY_ID = "id";
    private static final String KEY_YEAR = "yil";
    private static final String KEY_SUBJECT = "konu";
    private static final String KEY_LINK = "link";
    private static final String KEY_PUBLICATION_NUMBER = "yayinNo";
    private static final String KEY_DOWNLOAD = "download";
    private static final String KEY_LINKTIPI="tip";

    /**
     * Counts addContact calls over all instances of this class; the shown code only increments it.
     */
    static int addCount = 0;

    public DatabaseHandlerGuideAndBrochures(Context context) {
        // Nothing is opened here; the database file is created and onCreate runs on the first
        // getReadableDatabase or getWritableDatabase call.
        super(context, DATABASE_NAME1, null, DATABASE_VERSION);
    }

    // Creating Tables
    @Override
    public void onCreate(SQLiteDatabase db) {
        // This column order fixes indices 0 to 6 for the readers: getAllContacts selects * and
        // depends on it directly, and getContact lists its columns in the same order.
        String CREATE_TAG_TABLE = "CREATE TABLE " + TABLE_TAG + "("
                + KEY_ID + " TEXT PRIMARY KEY," + KEY_YEAR + " TEXT," + KEY_SUBJECT + " TEXT," + KEY_LINK
                + " TEXT," + KEY_PUBLICATION_NUMBER + " TEXT," + KEY_DOWNLOAD + " TEXT,"+ KEY_LINKTIPI + " TEXT" + ")";
        db.execSQL(CREATE_TAG_TABLE);
    }

    // Upgrading database
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Drop older table if existed
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_TAG);

        // Create tables again
        onCreate(db);
    }

    /**
     * All CRUD(Create, Read, Update, Delete) Operations
     */

    // Adding new contact
    public void addContact(HandbooksAndBrouchuresResult handbooksAndBrouchuresResult) {
        // An id already in the table is not inserted: insert returns -1 on the primary key
        // conflict instead of throwing, and the old row is kept.
        SQLiteDatabase db = this.getWritableDatabase();

        addCount++;

        // Values are read back by column position, so each getter is stored in the column its setter reads from
        ContentValues values = new ContentValues();
        values.put(KEY_ID, handbooksAndBrouchuresResult.getId()); // Contact id
        // Worked trace: getYili's value goes into link, which is index 3, and both readers pass
        // index 3 to setYili. Likewise getYayinNo goes into yil (index 1) and getLink into yayinNo
        // (index 4).
        values.put(KEY_LINK, handbooksAndBrouchuresResult.getYili()); // Contact year
        values.put(KEY_SUBJECT, handbooksAndBrouchuresResult.getKonu()); // Contact Subject
        values.put(KEY_PUBLICATION_NUMBER, handbooksAndBrouchuresResult.getLink()); // Contact Link
        values.put(KEY_YEAR, handbooksAndBrouchuresResult.getYayinNo()); // Contact publication number
        values.put(KEY_DOWNLOAD, handbooksAndBrouchuresResult.getDownload()); // Contact download
        values.put(KEY_LINKTIPI, handbooksAndBrouchuresResult.getLinkTipi());

        // Inserting Row
        db.insert(TABLE_TAG, null, values);
        db.close(); // Closing database connection
    }

    // Getting one contact
    public HandbooksAndBrouchuresResult getContact(String id) {
        SQLiteDatabase db = this.getReadableDatabase();

        Cursor cursor = db.query(TABLE_TAG, new String[] { KEY_ID,
                        KEY_YEAR, KEY_SUBJECT, KEY_LINK, KEY_PUBLICATION_NUMBER, KEY_DOWNLOAD, KEY_LINKTIPI}, KEY_ID + "=?",
                new String[] { String.valueOf(id) }, null, null, null, null);
        // moveToFirst returns false when no row has the id, leaving the cursor before the first
        // row.
        if (cursor != null)
            cursor.moveToFirst();
        HandbooksAndBrouchuresResult handbooksAndBrouchuresResult=new HandbooksAndBrouchuresResult();
        // In that case the first getString throws, and the catch turns any exception into a null
        // return, so a half-filled object is not handed back.
        try {
            handbooksAndBrouchuresResult.setId(cursor.getString(0));
            handbooksAndBrouchuresResult.setYayinNo(cursor.getString(1));
            handbooksAndBrouchuresResult.setKonu(cursor.getString(2));
            handbooksAndBrouchuresResult.setYili(cursor.getString(3));
            handbooksAndBrouchuresResult.setLink(cursor.getString(4));
            handbooksAndBrouchuresResult.setDownload(cursor.getString(5));
            handbooksAndBrouchuresResult.setLinkTipi(cursor.getString(6));
        } catch (Exception e) {
            handbooksAndBrouchuresResult =null;
        }
        if (cursor != null)
            cursor.close();
        return handbooksAndBrouchuresResult;
    }

    // Getting All Contacts
    public ArrayList<HandbooksAndBrouchuresResult> getAllContacts() {

        // Stays empty rather than null when the table has no rows.
        ArrayList<HandbooksAndBrouchuresResult> contactList = new ArrayList<HandbooksAndBrouchuresResult>();
        // Select All Query
        String selectQuery = "SELECT  * FROM " + TABLE_TAG;

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                // A new object is created for each row, so no list element shares state with
                // another.
                HandbooksAndBrouchuresResult handbooksAndBrouchuresResult = new HandbooksAndBrouchuresResult();
                handbooksAndBrouchuresResult.setId(cursor.getString(0));
                handbooksAndBrouchuresResult.setYayinNo(cursor.getString(1));
                handbooksAndBrouchuresResult.setKonu(cursor.getString(2));
                handbooksAndBrouchuresResult.setYili(cursor.getString(3));
                handbooksAndBrouchuresResult.setLink(cursor.getString(4));
                handbooksAndBrouchuresResult.setDownload(cursor.getString(5));
                handbooksAndBrouchuresResult.setLinkTipi(cursor.getString(6));
                contactList.add(handbooksAndBrouchuresResult);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return contactList;
    }

    // Updating single contact
    public int updateContact(HandbooksAndBrouchuresResult handbooksAndBrouchuresResult) {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        // The where clause matches on this same id, so KEY_ID is written back unchanged.
        values.put(KEY_ID, handbooksAndBrouchuresResult.getId()); // Contact id
        // This is the same getter-to-column mapping as addContact, so an updated row reads back
        // exactly like an inserted one.
        values.put(KEY_LINK, handbooksAndBrouchuresResult.getYili()); // Contact year
        values.put(KEY_SUBJECT, handbooksAndBrouchuresResult.getKonu()); // Contact Subject
        values.put(KEY_PUBLICATION_NUMBER, handbooksAndBrouchuresResult.getLink()); // Contact Link
        values.put(KEY_YEAR, handbooksAndBrouchuresResult.getYayinNo()); // Contact publication number
        values.put(KEY_DOWNLOAD, handbooksAndBrouchuresResult.getDownload()); // Contact download
        values.put(KEY_LINKTIPI, handbooksAndBrouchuresResult.getLinkTipi());

        // updating row
        return db.update(TABLE_TAG, values, KEY_ID + " = ?",
                new String[] { String.valueOf(handbooksAndBrouchuresResult.getId()) });
    }

    // Deleting all contacts
    public void deleteContact() {
        SQLiteDatabase db = this.getWritableDatabase();
        // A null where clause deletes every row and keeps the table.
        db.delete(TABLE_TAG, null, null);
        db.close();
    }

}
