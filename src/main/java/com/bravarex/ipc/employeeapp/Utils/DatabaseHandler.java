/*
 * Manages a local SQLite file holding student profile, weekly and final schedules, grades,
 * personal, contact, academic and status info, news articles, academic calendar, offered courses
 * and a financial JSON blob. SQLiteOpenHelper runs onCreate on the first open, which builds the
 * tables and seeds the schedule table with seven day rows. It runs onUpgrade when the stored
 * version is below DB_VERSION. Each public method opens the database itself: isDatabaseEmpty
 * checks whether the profile tables hold any row, removeAllEntries wipes user data and reseeds the
 * days, and the article and calendar methods read or replace rows matched by title or term_id.
 */
package com.bravarex.ipc.employeeapp.Utils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.graphics.Bitmap;

import com.bravarex.ipc.employeeapp.Utils.AcademicCalendar.AcademicTermItem;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

public class DatabaseHandler extends SQLiteOpenHelper {


    /**
     * This file name and the version below are passed to SQLiteOpenHelper. Raising DB_VERSION
     * makes the helper call onUpgrade on installs created with a lower version.
     */
    private static String DB_NAME = "aquapp.db";

    private static int DB_VERSION = 2;



    private static String STUDENT_TABLE = "student_info";
    private static String SCHEDULE_TABLE = "schedule";
    private static String SCHEDULE_COURSES_TABLE = "schedule_courses";
    private static String GRADES_SEMESTER_TABLE = "grades_semester";
    private static String GRADES_COURSE_TABLE = "grades_course";
    private static String PERSONAL_INFO_TABLE = "personal_info";

    private static String CONTACT_INFO_TABLE = "contact_info";
    private static String ACADEMIC_INFO_TABLE = "academic_info";
    private static String STATUS_INFO_TABLE = "status_info";
    private static String NEWS_ARTICLE_TABLE = "articles";
    private static String ACADEMIC_CALENDAR_TABLE = "academic_calendar";
    private static String OFFERED_COURSES_COLLEGES_TABLE = "offered_courses_colleges";
    private static String OFFERED_COURSES_DEPARTMENTS_TABLE = "offered_courses_departments";
    private static String OFFERED_COURSES_TABLE = "offered_courses";

    private static String FINAL_SCHEDULE_TABLE = "final_schedule";
    private static String FINAL_SCHEDULE_COURSES_TABLE = "final_schedule_courses";
    private static String FINANCIAL_TABLE = "financial_table";




    /**
     * student_id is the primary key, so a second row with the same id is rejected.
     */
    private String student_db_create_statement = "CREATE TABLE IF NOT EXISTS " + STUDENT_TABLE + "(" +
            " student_id TEXT PRIMARY KEY," +
            "student_name TEXT," +
            "speciality_name TEXT," +
            "faculty_name Text," +
            "student_mobile_no TEXT," +
            "student_email TEXT," +
            "student_image TEXT" +
            ")";

    /**
     * day_id is the primary key, and the seven seed rows use ids '0' to '6'. Inserting them into a
     * table that still holds those rows violates the key.
     */
    private String schedule_db_create_statement = "CREATE TABLE IF NOT EXISTS " + SCHEDULE_TABLE + "(" +
            " day_id TEXT PRIMARY KEY," +
            "day_name TEXT," +
            "courses TEXT" +
    ")";

    private String schedule_courses_db_create_statement = "CREATE TABLE IF NOT EXISTS " + SCHEDULE_COURSES_TABLE + "(" +
            "course_no TEXT," +
            "course_name TEXT," +
            "section_no TEXT," +
            "building_name Text," +
            "room_no TEXT," +
            "fromt TEXT," +
            "tot TEXT"+
            ")";


    private String final_schedule_courses_db_create_statement = "CREATE TABLE IF NOT EXISTS " + FINAL_SCHEDULE_COURSES_TABLE + "(" +
            "course_no TEXT," +
            "course_name TEXT," +
            "teacher TEXT," +
            "section TEXT," +
            "datet Text," +
            "fromt TEXT," +
            "tot TEXT,"+
            "place TEXT"+
            ")";


    /**
     * image is a BLOB filled separately by addImageToArticle with PNG bytes, and the other columns
     * are text. There is no key, so articles are matched by title.
     */
    private String news_articles_db_create_statement = "CREATE TABLE IF NOT EXISTS " + NEWS_ARTICLE_TABLE + "(" +
            "title TEXT," +
            "description TEXT," +
            "image BLOB," +
            "datet TEXT,"+
            "url TEXT,"+
            "html TEXT,"+
            "type TEXT"+


            ")";

    /**
     * Rows of several terms share this table and are told apart by term_id, which both
     * addToAcadamicCalendar and getAcademicCalendar filter on.
     */
    private String academic_calendar_db_create_statement = "CREATE TABLE IF NOT EXISTS " + ACADEMIC_CALENDAR_TABLE + "(" +
            "title TEXT," +
            "start_date TEXT," +
            "end_date TEXT," +
            "term_id TEXT"+
            ")";

    private String offered_courses_colleges_db_create_statement = "CREATE TABLE IF NOT EXISTS " + OFFERED_COURSES_COLLEGES_TABLE + "(" +
            "college_id TEXT," +
            "college_name TEXT" +
            ")";

    private String offered_courses_departments_db_create_statement = "CREATE TABLE IF NOT EXISTS " + OFFERED_COURSES_DEPARTMENTS_TABLE + "(" +
            "department_id TEXT," +
            "department_name TEXT," +
            "college_id TEXT" +
            ")";

    private String offered_courses_db_create_statement = "CREATE TABLE IF NOT EXISTS " + OFFERED_COURSES_TABLE + "(" +
            "course_no TEXT," +
            "course_name TEXT," +
            "section_no TEXT," +
            "day TEXT," +
            "fromt TEXT," +
            "tot TEXT," +
            "room_no TEXT," +
            "teacher TEXT," +
            "status TEXT," +
            "department_id TEXT" +
            ")";

    private String grades_semester_fb_create_statement = "CREATE TABLE IF NOT EXISTS " + GRADES_SEMESTER_TABLE + "(" +
            "semester_id TEXT," +
            "semester_name TEXT," +
            "semester_avg TEXT," +
            "cumm_avg TEXT," +
            "semester_spec_avg TEXT," +
            "spec_cumm_avg TEXT,"+
            "semester_reg TEXT,"+
            "semester_passed TEXT"+
            ")";

    private String grades_courses_fb_create_statement = "CREATE TABLE IF NOT EXISTS " + GRADES_COURSE_TABLE + "(" +
            "course_name TEXT," +
            "course_avg TEXT," +
            "credit_hrs TEXT," +
            "semester_id TEXT" +
            ")";



    private String personal_info_create_statement = "CREATE TABLE IF NOT EXISTS " + PERSONAL_INFO_TABLE + "(" +
            " short_name TEXT," +
            "student_name TEXT," +
            "student_id_card TEXT," +
            "student_type_idcard TEXT," +
            "student_natonality TEXT," +
            "student_dob TEXT," +
            "student_birth_place TEXT," +
            "student_twjihi TEXT," +
            "student_twjihi_year TEXT" +
            ")";

    private String contact_info_create_statement = "CREATE TABLE IF NOT EXISTS " + CONTACT_INFO_TABLE + "(" +
            " home_tel TEXT," +
            "student_mobile_no TEXT," +
            "address TEXT," +
            "personal_email TEXT" +
            ")";

    private String academic_info_create_statement = "CREATE TABLE IF NOT EXISTS " + ACADEMIC_INFO_TABLE + "(" +
            " student_id TEXT," +
            "student_email TEXT," +
            "student_status TEXT," +
            "student_major TEXT," +
            "student_minor TEXT," +
            "student_supervisor TEXT," +
            "campus_name TEXT," +
            "collage_name TEXT," +
            "reg_year TEXT," +
            "grad_year TEXT" +
            ")";
    private String status_info_create_statement = "CREATE TABLE IF NOT EXISTS " + STATUS_INFO_TABLE + "(" +
            " major_avg TEXT," +
            "cum_avg TEXT," +
            "major_warnnigs TEXT," +
            "cum_warnnigs TEXT," +
            "reg_major_hours TEXT," +
            "reg_minor_hours TEXT," +
            "pass_hours TEXT," +
            "faild_hours TEXT," +
            "work_in TEXT," +
            "work_out TEXT" +
            ")";

    /**
     * Holds raw JSON text in a single column rather than parsed fields.
     */
    private String financial_table_create_statement = "CREATE TABLE IF NOT EXISTS " + FINANCIAL_TABLE + "(" +
            " json_data TEXT" +
            ")";



    /**
     * Opening is lazy: the file is created or upgraded only on the first getWritableDatabase or
     * getReadableDatabase call, not here.
     */
    public DatabaseHandler(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }


    @Override
    public void onCreate(SQLiteDatabase db) {
        // Table creation order does not matter because no statement declares foreign keys. The
        // financial table is also created here, so fresh installs do not depend on onUpgrade for
        // it.
        db.execSQL(student_db_create_statement);
        db.execSQL(schedule_courses_db_create_statement);
        db.execSQL(schedule_db_create_statement);
        db.execSQL(academic_calendar_db_create_statement);
        db.execSQL(news_articles_db_create_statement);
        db.execSQL(offered_courses_colleges_db_create_statement);
        db.execSQL(offered_courses_departments_db_create_statement);
        db.execSQL(offered_courses_db_create_statement);
        db.execSQL(grades_semester_fb_create_statement);
        db.execSQL(grades_courses_fb_create_statement);
        db.execSQL(final_schedule_courses_db_create_statement);
        db.execSQL(academic_info_create_statement);
        db.execSQL(personal_info_create_statement);
        db.execSQL(status_info_create_statement);
        db.execSQL(contact_info_create_statement);
        db.execSQL(financial_table_create_statement);
        // Seeds one row per day, Saturday first with id '0', each with an empty courses string, so
        // the seven day rows exist from the first open.
        db.execSQL("INSERT INTO " + SCHEDULE_TABLE + " VALUES ('0','Saturday','')");
        db.execSQL("INSERT INTO " + SCHEDULE_TABLE + " VALUES ('1','Sunday','')");
        db.execSQL("INSERT INTO " + SCHEDULE_TABLE + " VALUES ('2','Monday','')");
        db.execSQL("INSERT INTO " + SCHEDULE_TABLE + " VALUES ('3','Tuesday','')");
        db.execSQL("INSERT INTO " + SCHEDULE_TABLE + " VALUES ('4','Wednesday','')");
        db.execSQL("INSERT INTO " + SCHEDULE_TABLE + " VALUES ('5','Thursday','')");
        db.execSQL("INSERT INTO " + SCHEDULE_TABLE + " VALUES ('6','Friday','')");

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

        // The test reads the DB_VERSION constant, which is 2, rather than oldVersion, so every
        // upgrade runs the CREATE. IF NOT EXISTS makes it a no-op when the table is already there.
        if(DB_VERSION == 2){
            db.execSQL(financial_table_create_statement);
        }
    }



    /**
     * Returns true only when the academic, personal, status and contact info tables all have zero
     * rows. A single academic_info row, for example, makes it false. Student, schedule, grades and
     * the other tables are not counted.
     */
    public boolean isDatabaseEmpty(){
        SQLiteDatabase db = this.getWritableDatabase();
        boolean allEmpty= true;
        String countAI = "SELECT COUNT(*) FROM " + ACADEMIC_INFO_TABLE;
        Cursor academicCursor = db.rawQuery(countAI, null);
        // COUNT(*) always yields exactly one row, so moveToFirst succeeds and column 0 holds the
        // count even for an empty table.
        academicCursor.moveToFirst();
        int countAcademic = academicCursor.getInt(0);
        academicCursor.close();
        boolean isAcademicInfoEmpty = countAcademic == 0;

        String countPI = "SELECT COUNT(*) FROM " + PERSONAL_INFO_TABLE;
        Cursor personalCursor = db.rawQuery(countPI, null);
        personalCursor.moveToFirst();
        int countPersonal = personalCursor.getInt(0);
        personalCursor.close();
        boolean isPersonalInfoEmpty = countPersonal == 0;

        String countSI = "SELECT COUNT(*) FROM " + STATUS_INFO_TABLE;
        Cursor statusCursor = db.rawQuery(countSI, null);
        statusCursor.moveToFirst();
        int countStatus= statusCursor.getInt(0);
        statusCursor.close();
        boolean isStatusInfoEmpty = countStatus == 0;

        String countCI = "SELECT COUNT(*) FROM " + CONTACT_INFO_TABLE;
        Cursor contactCursor = db.rawQuery(countCI, null);
        contactCursor.moveToFirst();
        int countContact= contactCursor.getInt(0);
        contactCursor.close();
        boolean isContactInfoEmpty = countContact == 0;

        if(isAcademicInfoEmpty && isPersonalInfoEmpty && isStatusInfoEmpty && isContactInfoEmpty )
            allEmpty = true;
        else{
            allEmpty = false;
        }
        // Closing here closes the helper's shared connection, and a later getWritableDatabase call
        // opens it again.
        db.close();
        return allEmpty;
    }

    /**
     * Clears the user data tables but leaves the articles, academic calendar and offered-courses
     * tables untouched.
     */
    public void removeAllEntries(){
        SQLiteDatabase db = this.getWritableDatabase();

        db.delete(STUDENT_TABLE, null, null);
        // Schedule rows are deleted and re-inserted below rather than kept, which resets each
        // day's courses to empty. The delete must come first, or the re-inserted day_id values
        // collide with the primary key and execSQL throws.
        db.delete(SCHEDULE_TABLE, null, null);
        db.delete(SCHEDULE_COURSES_TABLE, null, null);
        db.delete(GRADES_SEMESTER_TABLE, null, null);
        db.delete(GRADES_COURSE_TABLE, null, null);
        db.delete(PERSONAL_INFO_TABLE, null, null);
        db.delete(CONTACT_INFO_TABLE, null, null);
        db.delete(ACADEMIC_INFO_TABLE, null, null);
        db.delete(STATUS_INFO_TABLE, null, null);
        db.delete(FINAL_SCHEDULE_COURSES_TABLE, null, null);
        db.delete(FINANCIAL_TABLE, null, null);
        db.execSQL("INSERT INTO " + SCHEDULE_TABLE + " VALUES ('0','Saturday','')");
        db.execSQL("INSERT INTO " + SCHEDULE_TABLE + " VALUES ('1','Sunday','')");
        db.execSQL("INSERT INTO " + SCHEDULE_TABLE + " VALUES ('2','Monday','')");
        db.execSQL("INSERT INTO " + SCHEDULE_TABLE + " VALUES ('3','Tuesday','')");
        db.execSQL("INSERT INTO " + SCHEDULE_TABLE + " VALUES ('4','Wednesday','')");
        db.execSQL("INSERT INTO " + SCHEDULE_TABLE + " VALUES ('5','Thursday','')");
        db.execSQL("INSERT INTO " + SCHEDULE_TABLE + " VALUES ('6','Friday','')");
        db.close();


    }

    /**
     * Encodes as PNG, a lossless format for which Android ignores the quality argument, so 0 does
     * not degrade the image. A null bitmap gives null.
     */
    private static byte[] getBitmapAsByteArray(Bitmap bitmap) {
        if (bitmap!=null) {
            ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.PNG, 0, outputStream);
            return outputStream.toByteArray();
        }
        return null;
    }

    /**
     * Sets image on every article row whose title equals the given one, so duplicate titles all
     * receive it and no match leaves the table unchanged. A null bitmap stores NULL, clearing any
     * earlier image.
     */
    public void addImageToArticle(Bitmap bitmap,String title){
        SQLiteDatabase db = this.getWritableDatabase();



        // New value for one column
        ContentValues values = new ContentValues();
        values.put("image", DatabaseHandler.getBitmapAsByteArray(bitmap));


        // The title is bound as an argument, so quotes in it need no escaping.
        String where = "title = ?";
        String[] whereArgs = {title};

        db.update(NEWS_ARTICLE_TABLE,
                values, where, whereArgs);

        db.close();

    }







    /**
     * Counts rows across all terms, so it returns false as soon as any term has calendar entries,
     * even if the term of interest has none.
     */
    public boolean isAcademicCalendarEmptyy() {
        boolean isEmpty = false;
        SQLiteDatabase db = this.getWritableDatabase();
        String countCC = "SELECT COUNT(*) FROM " + ACADEMIC_CALENDAR_TABLE;
        Cursor calendarCursor = db.rawQuery(countCC, null);
        calendarCursor.moveToFirst();
        int countCalendar= calendarCursor.getInt(0);
        if(countCalendar == 0) {
            isEmpty =true;
        }

        db.close();
        return isEmpty;
    }

    /**
     * Returns the title, start and end date of every row whose term_id equals id, in no defined
     * order because no sort is given. An unknown id gives an empty list.
     */
    public ArrayList<AcademicTermItem> getAcademicCalendar(String id){
        ArrayList<AcademicTermItem> academicTermItems = new ArrayList<>();
        SQLiteDatabase db = this.getReadableDatabase();

        String[] projection = {
                "title",
                "start_date","end_date",

        };
        String selection = "term_id = ?";
        String[] selectionArgs = { id};


        Cursor cursor = db.query(
                ACADEMIC_CALENDAR_TABLE,   // The table to query
                projection,             // The array of columns to return (pass null to get all)
                selection,              // The columns for the WHERE clause
                selectionArgs,          // The values for the WHERE clause
                null,           // don't group the rows
                null,            // don't filter by row groups
                null               // The sort order
        );
        while (cursor.moveToNext()) {
            // getColumnIndexOrThrow raises IllegalArgumentException instead of returning -1 if a
            // name drifts from the projection above.
            String title = cursor.getString(
                    cursor.getColumnIndexOrThrow("title"));
            String start = cursor.getString(
                    cursor.getColumnIndexOrThrow("start_date"));
            String end = cursor.getString(
                    cursor.getColumnIndexOrThrow("end_date"));

            academicTermItems.add(new AcademicTermItem(title,end,start));
        }

        return academicTermItems;

    }


    /**
     * Replaces one term's calendar: its old rows are deleted, then each item is inserted tagged
     * with term, so calling twice with the same term leaves one copy. Other terms are kept, and an
     * empty list just removes the term.
     */
    public void addToAcadamicCalendar(List<AcademicTermItem> items, String term){
        SQLiteDatabase db = this.getWritableDatabase();

        //Delete old acadamic calendar
        db.delete(ACADEMIC_CALENDAR_TABLE,"term_id = ?",new String[]{term});



        for(AcademicTermItem academicTermItem : items){
            String title = academicTermItem.getTitle();
            String start_date = academicTermItem.getStart_date();
            String end_date = academicTermItem.getEnd_date();


            ContentValues values = new ContentValues();

            values.put("title", title);

            values.put("start_date", start_date);
            values.put("end_date", end_date);
            // term_id comes from the argument rather than from the item, so every inserted row
            // lands under the term that was just cleared.
            values.put("term_id", term);

            db.insert(ACADEMIC_CALENDAR_TABLE, null, values);

        }

        db.close();

    }

}
