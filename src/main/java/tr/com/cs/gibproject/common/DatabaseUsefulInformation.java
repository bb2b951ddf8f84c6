/*
 * Caches useful-information entries (id, subject, link, download) in a local SQLite table keyed by
 * id. Writers copy a result object's getters into named columns. Readers rebuild objects by
 * reading columns 0 to 3 in CREATE TABLE order, so a new column must be added in both places. A
 * lookup of an absent id returns null, and deleteContact empties the table.
 */
package tr.com.cs.gibproject.common;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

import tr.com.cs.gibproject.domain.UsefulInformationResult;

public class DatabaseUsefulInformation extends SQLiteOpenHelper {
	// All Static variables
	// Database Version
	private static final int DATABASE_VERSION = 1;

	// Database Name
	private static final String DATABASE_NAME = "contactsManager";

	// Contacts table name
	private static final String TABLE_CONTACTS1 = "contacts1";

	// Contacts Table Columns names
	private static final String KEY_ID = "id";
	private static final String KEY_SUBJECT = "konu";
	private static final String KEY_LINK = "link";
	private static final String KEY_DOWNLOAD = "download";

	/**
	 * Counts addContact calls across all instances of this class; the shown code only increments
	 * it.
	 */
	static int addCount = 0;

	public DatabaseUsefulInformation(Context context) {
		// Only records the name and version; the file is opened, and created through onCreate if
		// absent, on the first database request.
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	// Creating Tables
	@Override
	public void onCreate(SQLiteDatabase db) {
		// Columns are created as id, konu, link, download, giving the indices 0 to 3 that
		// getContact and getAllContacts read.
		String CREATE_CONTACTS_TABLE1 = "CREATE TABLE " + TABLE_CONTACTS1 + "("
				+ KEY_ID + " TEXT PRIMARY KEY," + KEY_SUBJECT + " TEXT," + KEY_LINK
				+ " TEXT," + KEY_DOWNLOAD + " TEXT" + ")";
		db.execSQL(CREATE_CONTACTS_TABLE1);
	}

	// Upgrading database
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Drop older table if existed
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_CONTACTS1);

		// Create tables again
		onCreate(db);
	}

	/**
	 * All CRUD(Create, Read, Update, Delete) Operations
	 */

	// Adding new contact
	public void addContact(UsefulInformationResult usefulInformationResult) {
		// Inserting an id that already exists fails on the primary key; insert returns -1 rather
		// than throwing, and the stored row is unchanged.
		SQLiteDatabase db = this.getWritableDatabase();

		addCount++;

		ContentValues values = new ContentValues();
		values.put(KEY_ID, usefulInformationResult.getId()); // Contact id
		values.put(KEY_SUBJECT, usefulInformationResult.getKonu()); // Contact Subject
		values.put(KEY_LINK, usefulInformationResult.getLink()); // Contact Link
		values.put(KEY_DOWNLOAD, usefulInformationResult.getDownload()); // Contact download

		// Inserting Row
		db.insert(TABLE_CONTACTS1, null, values);
		db.close(); // Closing database connection
	}

	// Getting one contact
	public UsefulInformationResult getContact(String id) {
		SQLiteDatabase db = this.getReadableDatabase();

		Cursor cursor = db.query(TABLE_CONTACTS1, new String[] { KEY_ID,
				KEY_SUBJECT, KEY_LINK, KEY_DOWNLOAD }, KEY_ID + "=?",
				new String[] { String.valueOf(id) }, null, null, null, null);
		// If no row has the id, moveToFirst returns false and leaves the cursor before the first
		// row.
		if (cursor != null)
			cursor.moveToFirst();

		UsefulInformationResult usefulInformationResult = new UsefulInformationResult();
		// The first getString then throws, and the catch makes the method return null instead of a
		// partly filled object.
		try {
			usefulInformationResult.setId(cursor.getString(0));
			usefulInformationResult.setKonu(cursor.getString(1));
			usefulInformationResult.setLink(cursor.getString(2));
			usefulInformationResult.setDownload(cursor.getString(3));
		} catch (Exception e) {
			usefulInformationResult=null;
		}
		if (cursor != null)
			cursor.close();
		return usefulInformationResult;
	}

	// Getting All Contacts
	public ArrayList<UsefulInformationResult> getAllContacts() {
		// Stays empty, not null, for an empty table.
		ArrayList<UsefulInformationResult> contactList = new ArrayList<UsefulInformationResult>();
		// Select All Query
		String selectQuery = "SELECT  * FROM " + TABLE_CONTACTS1;

		SQLiteDatabase db = this.getWritableDatabase();
		Cursor cursor = db.rawQuery(selectQuery, null);

		// looping through all rows and adding to list
		if (cursor.moveToFirst()) {
			do {
				// A new object is built for each row and filled by the same positions as
				// getContact.
				UsefulInformationResult usefulInformationResult = new UsefulInformationResult();
				usefulInformationResult.setId(cursor.getString(0));
				usefulInformationResult.setKonu(cursor.getString(1));
				usefulInformationResult.setLink(cursor.getString(2));
				usefulInformationResult.setDownload(cursor.getString(3));

				contactList.add(usefulInformationResult);
			} while (cursor.moveToNext());
		}
		cursor.close();
		return contactList;
	}

	// Updating single contact
	public int updateContact(UsefulInformationResult usefulInformationResult) {
		SQLiteDatabase db = this.getWritableDatabase();

		ContentValues values = new ContentValues();
		values.put(KEY_ID, usefulInformationResult.getId()); // Contact id
		values.put(KEY_SUBJECT, usefulInformationResult.getKonu()); // Contact Subject
		values.put(KEY_LINK, usefulInformationResult.getLink()); // Contact Link
		values.put(KEY_DOWNLOAD, usefulInformationResult.getDownload()); // Contact download

		// updating row
		return db.update(TABLE_CONTACTS1, values, KEY_ID + " = ?",
				new String[] { String.valueOf(usefulInformationResult.getId()) });
	}

	// Deleting all contacts
	public void deleteContact() {
		SQLiteDatabase db = this.getWritableDatabase();
		// The null where clause deletes every row and leaves the table in place.
		db.delete(TABLE_CONTACTS1, null, null);
		db.close();
	}

}
