/*
 * Keeps a local SQLite database with four tables and maps rows of the cms_menu table to and from
 * Contact objects. onCreate builds all the tables the first time the database is opened, and
 * onUpgrade does nothing. addContact, getContact, updateContact and deleteContact work on cms_menu
 * rows matched by cid. getQry, getAllContacts and execQry run SQL supplied by the caller. Rows are
 * read by column position, so a query given to getAllContacts must return cid, ctitle, cdesc,
 * scid, sctitle, scdescription, is_page and is_page1 in that order.
 */
package com.lantatia.jcierodeexcell;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

public class DatabaseHandler extends SQLiteOpenHelper {
    private static final String DATABASE_NAME = "jci_erode.db";
    /**
     * SQLiteOpenHelper compares this with the stored version, but onUpgrade is empty, so raising
     * it would leave existing tables as they are.
     */
    private static final int DATABASE_VERSION = 1;
    /**
     * Holds the last cursor opened by getQry; the caller gets the same cursor and must close it.
     */
    Cursor c;
    public DatabaseHandler(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }
    @Override
    public void onCreate(SQLiteDatabase db) {
        // The column order here matches the indices read back in getContact and getAllContacts (0
        // is cid, 7 is is_page1). None of the tables has a primary key.
        String DATABASE_CREATE = "create table cms_menu (cid integer, ctitle text, cdesc text, scid integer, sctitle text, scdescription text, is_page integer, is_page1 integer);";
        db.execSQL(DATABASE_CREATE);
        DATABASE_CREATE = "create table jci_news (title text, content text, image text);";
        db.execSQL(DATABASE_CREATE);
        DATABASE_CREATE = "create table jci_members (name text, dob text, blood text, position text, m_id text, year_join text, training_ladder text, profess text, buss_type text, offaddress text, mobile text, email text, address text, dom text, sname text, sdob text, sblood text, cname1 text, cdob1 text, cname2 text, cdob2 text, cname3 text, cdob3 text, image text, ord text);";
        db.execSQL(DATABASE_CREATE);
        DATABASE_CREATE = "create table jci_ads (image text, main_ad text, sub_ad text);";
        db.execSQL(DATABASE_CREATE);
    }
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion,
                          int newVersion) {
    }
    public Cursor getQry(String Qry){
        c = this.getReadableDatabase().rawQuery(
                Qry, null);
        return c;
    }
    // Adding new contact
    void addContact(Contact contact) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("cid", contact.getCID());
        values.put("ctitle", contact.getCTITLE());
        values.put("cdesc", contact.getCDESC());
        values.put("scid", contact.getSCID());
        values.put("sctitle", contact.getSCTITLE());
        values.put("scdescription", contact.getSCDESC());
        values.put("is_page", contact.getISPAGE());
        values.put("is_page1", contact.getISPAGE1());
        // With no key constraint, adding a contact whose cid already exists stores a second row
        // with that cid.
        db.insert("cms_menu", null, values);
        db.close(); // Closing database connection
    }
    // Getting single contact
    Contact getContact(int id) {
        SQLiteDatabase db = this.getReadableDatabase();
        // The id is bound as a string argument, so id 5 is matched as cid=5.
        Cursor cursor = db.query("cms_menu", new String[] {"cid", "ctitle",
                        "cdesc", "scid","sctitle","scdescription", "is_page","is_page1"}, "cid=?",
                new String[] { String.valueOf(id) }, null, null, null, null);
        if (cursor != null)
            cursor.moveToFirst();
        // With no matching row there is no contact: null. A null or non-numeric scid makes
        // parseInt throw NumberFormatException.
        if (cursor.getCount() == 0) {
            cursor.close();
            return null;
        }
        // scid is read as text and parsed, so a stored scid of 12 comes back as "12" and becomes
        // 12.
        Contact contact = new Contact(cursor.getInt(0),
                cursor.getString(1), cursor.getString(2),Integer.parseInt(cursor.getString(3)), cursor.getString(4),cursor.getString(5),cursor.getInt(6),cursor.getInt(7));
        cursor.close();
        return contact;
    }
    // Getting all contacts returned by the given query
    public List<Contact> getAllContacts(String selectQuery) {
        List<Contact> contactList = new ArrayList<Contact>();
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                Contact contact = new Contact();
                // cid and scid are read as text and parsed, so "7" becomes 7, while a null or
                // non-numeric value throws NumberFormatException and stops the whole read.
                contact.setCID(Integer.parseInt(cursor.getString(0)));
                contact.setCTITLE(cursor.getString(1));
                contact.setCDESC(cursor.getString(2));
                contact.setSCID(Integer.parseInt(cursor.getString(3)));
                contact.setSCTITLE(cursor.getString(4));
                contact.setSCDESC(cursor.getString(5));
                contact._is_page = cursor.getInt(6);
                contact._is_page1 = cursor.getInt(7);
                // Adding contact to list
                contactList.add(contact);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return contactList;
    }
    // Updating single contact
    public int updateContact(Contact contact) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("cid", contact.getCID());
        values.put("ctitle", contact.getCTITLE());
        values.put("cdesc", contact.getCDESC());
        values.put("scid", contact.getSCID());
        values.put("sctitle", contact.getSCTITLE());
        values.put("scdescription", contact.getSCDESC());
        values.put("is_page1", contact.getISPAGE1());
        values.put("is_page", contact.getISPAGE());
        // updating row
        return db.update("cms_menu", values, "cid = ?",new String[] { String.valueOf(contact.getCID()) });
    }
    // Deleting single contact
    public void deleteContact(Contact contact) {

        SQLiteDatabase db = this.getWritableDatabase();
        // Removes every row whose cid equals the contact's cid; the contact's other fields play no
        // part in the match.
        db.delete("cms_menu", "cid = ?",new String[] { String.valueOf(contact.getCID()) });
        db.close();
    }
    public void execQry(String qry) {
        SQLiteDatabase db = this.getWritableDatabase();
        // Runs any statement that returns no rows. Malformed SQL makes execSQL throw SQLException.
        db.execSQL(qry);
    }
    // Getting contacts Count
    public int getContactsCount() {
        // Counts rows by fetching them all, so an empty table gives 0.
        String countQuery = "SELECT  * FROM cms_menu";
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(countQuery, null);
        int count = cursor.getCount();
        cursor.close();
        // return count
        return count;
    }
}
