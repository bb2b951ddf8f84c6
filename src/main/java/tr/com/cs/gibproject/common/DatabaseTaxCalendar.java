package tr.com.cs.gibproject.common;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Holds single text values as the primary key of a one-column table in its own database file.
 */
public class DatabaseTaxCalendar extends SQLiteOpenHelper {
	// All Static variables
	// Database Version
	private static final int DATABASE_VERSION = 1;

	// Database Name
	private static final String DATABASE_NAME4 = "contactsManager4";

	// Contacts table name
	private static final String TABLE_CONTACTS4 = "contacts4";

	// Contacts Table Columns names
	private static final String KEY_ID = "id";

	static int addCount = 0;

	public DatabaseTaxCalendar(Context context) {
		super(context, DATABASE_NAME4, null, DATABASE_VERSION);
	}

	// Creating Tables
	@Override
	public void onCreate(SQLiteDatabase db) {
		String CREATE_CONTACTS_TABLE4 = "CREATE TABLE " + TABLE_CONTACTS4 + "("
				+ KEY_ID + " TEXT PRIMARY KEY)";
		db.execSQL(CREATE_CONTACTS_TABLE4);
	}

	// Upgrading database
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Drop older table if existed
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_CONTACTS4);

		// Create tables again
		onCreate(db);
	}
	// Adding new contact
	public void addContact(String databaseData) {
		SQLiteDatabase db = this.getWritableDatabase();

		// Counted on every call and shared by all instances, even when a duplicate value makes the
		// insert fail.
		addCount++;
		ContentValues values = new ContentValues();
		values.put(KEY_ID, databaseData); // Contact data

		// Inserting Row
		db.insert(TABLE_CONTACTS4, null, values);
		db.close(); // Closing database connection
	}
	// Getting the last stored contact
	public String getAllContacts() {
		String selectQuery = "SELECT  * FROM " + TABLE_CONTACTS4;
		SQLiteDatabase db = this.getWritableDatabase();
		// Returned unchanged when the table is empty.
		String databaseData="";
		Cursor cursor = db.rawQuery(selectQuery, null);
		// looping through all rows, keeping the last one
		if (cursor.moveToFirst()) {
			do {
				// Only the last row scanned survives, because earlier rows are overwritten.
				databaseData = cursor.getString(0);
			} while (cursor.moveToNext());
		}
		cursor.close();
		return databaseData;
	}
	// Deleting all contacts
	public void deleteContact() {
		SQLiteDatabase db = this.getWritableDatabase();
		// A null where clause removes every row.
		db.delete(TABLE_CONTACTS4, null, null);
		db.close();
	}
}
