/*
 * Keeps a local copy of VoIP contacts in one SQLite table with name, department and voip text
 * columns. addVoips replaces the whole table with a given list, and getVoipList returns the rows
 * where any column contains a search string. Both methods open the database through the helper and
 * close it before returning.
 */
package com.bravarex.ipc.employeeapp.Utils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.bravarex.ipc.employeeapp.Utils.VoIP.VoIPContactModel;

import java.util.ArrayList;

public class DBHelper extends SQLiteOpenHelper {

    public static final String DB_NAME = "emp_db";



    public static final int DB_VERSION = 1;



    private String voip_table_name = "voip_list";

    private String voip_table_name_c = "name";
    private String voip_table_department_c = "department";
    private String voip_table_voip_c = "voip";

    /**
     * The table has no key or uniqueness constraint, so duplicate contacts are stored as separate
     * rows.
     */
    private String voip_table_create_statement = "CREATE TABLE IF NOT EXISTS " + voip_table_name
            + "("
            + voip_table_name_c + " TEXT,"
            + voip_table_department_c + " TEXT,"
            + voip_table_voip_c + " TEXT"
            + ")";



    public DBHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {

        db.execSQL(voip_table_create_statement);

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

    /**
     * Every existing row is deleted before the inserts, so the table ends up holding exactly the
     * passed list. An empty list clears the table, and a null list throws when iterated, after the
     * table has already been cleared.
     */
    public void addVoips(ArrayList<VoIPContactModel> contacts){
        SQLiteDatabase db = this.getWritableDatabase();

        db.delete(voip_table_name, null, null);

        for (VoIPContactModel contact: contacts){
            ContentValues cv = new ContentValues();
            cv.put(voip_table_name_c, contact.getName());
            cv.put(voip_table_department_c, contact.getDepartment());
            cv.put(voip_table_voip_c,contact.getVoip());
            db.insert(voip_table_name,null,cv);


        }


        db.close();
    }

    public ArrayList<VoIPContactModel> getVoipList(String search) {

        ArrayList<VoIPContactModel> contacts = new ArrayList<>();

        SQLiteDatabase db = this.getReadableDatabase();

        // Every "--" pair is removed and the rest is wrapped in % for a substring match, so
        // "ab--c" becomes "%abc%". An empty search gives "%%", which matches any row with a
        // non-null value in one of the three columns. A % or _ in the search still acts as a
        // wildcard, and search must not be null.
        String sanitizedSearch = search.replace("--","");
        String pattern = "%" + sanitizedSearch + "%";

        // The search term is bound as an argument for each LIKE clause
        Cursor cursor = db.rawQuery("SELECT * FROM " + voip_table_name
                + " WHERE LOWER(" + voip_table_name_c + ") LIKE ?"
                + " OR LOWER(" + voip_table_department_c + ") LIKE ?"
                + " OR LOWER(" + voip_table_voip_c + ") LIKE ?",
                new String[]{pattern, pattern, pattern});

        while (cursor.moveToNext()){
            VoIPContactModel contact = new VoIPContactModel();

            contact.setName(cursor.getString(cursor.getColumnIndex(voip_table_name_c)));
            contact.setDepartment(cursor.getString(cursor.getColumnIndex(voip_table_department_c)));
            contact.setVoip(cursor.getString(cursor.getColumnIndex(voip_table_voip_c)));

            contacts.add(contact);


        }


        cursor.close();


        db.close();

        return contacts;
    }
}
