/*
 * Keeps a local SQLite database with five tables: features, users, trips, notifications and a
 * vehicle tree. SQLiteOpenHelper calls onCreate on the first open and onUpgrade when DB_VERSION
 * rises; onUpgrade drops every table and rebuilds it, so stored rows are lost. Features, trips and
 * vehicles follow a replace cycle: a Delete method drops and recreates the table, an insert method
 * appends rows from a model list, and a get method reads them back by column position.
 * Notification rows are stamped with, and filtered by, the user name saved in shared preferences
 * under User_Details.
 */
package com.altevel.trackingworld.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.altevel.trackingworld.Utility.CommonMethods;
import com.altevel.trackingworld.model.Notification;
import com.altevel.trackingworld.model.TripListModel;
import com.altevel.trackingworld.model.UserAllowedFeature;
import com.altevel.trackingworld.treeviewa.TreeViewData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DBHelper extends SQLiteOpenHelper {

    /**
     * Raising this number makes onUpgrade run on the next open, which empties all five tables.
     */
    private static final int DB_VERSION = 2;
    private static final String DB_NAME = "Sigma_Tracking.db";
    private String TABLE_NOTIFICATION = "tbl_notification";
    private String NOTI_ID = "noti_id";
    private String NOTI_TEXT = "noti_text";
    private String NOTI_DATE = "noti_date";
    private String NOTI_TITLE = "noti_title";
    private String NOTI_TYPE = "noti_type";
    private String NOTI_USER = "user_name";
    /**
     * This field is static, so it holds the context of the most recently constructed helper. It is
     * read to look up the current user name for notifications.
     */
    private static Context context;

    public DBHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
        DBHelper.context = context;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {

        // The column order here fixes the cursor indexes that getAllowedFeatures uses: id 0,
        // FeatureId 1, FeatureName 2, IsAllowed 3.
        db.execSQL("CREATE TABLE " + FeatureTable.TABLE_NAME + " (" + FeatureTable.COL_ID + " INTEGER PRIMARY KEY AUTOINCREMENT ,"
                + FeatureTable.COL_FeatureID + " TEXT ," + FeatureTable.COL_FeatureName + " TEXT ," + FeatureTable.COL_IsAllowed + " TEXT " + ")");

        db.execSQL("CREATE TABLE " + UserTable.TABLE_NAME + " (" + UserTable.COL_ID + " INTEGER PRIMARY KEY AUTOINCREMENT ,"
                + UserTable.COL_CUSID + " TEXT ," + UserTable.COL_CusName + " TEXT ," + UserTable.COL_LID + " TEXT ,"
                + UserTable.COL_Password + " TEXT ," + UserTable.COL_SOL + " TEXT ," + UserTable.COL_UserName + " TEXT " + ")");

        // tripid is a TEXT primary key, so a second row with the same trip id is rejected; the
        // other columns follow in the order getTrips reads them, 1 to 8.
        db.execSQL("CREATE TABLE " + Trips.TABLE_NAME + " (" + Trips.COL_ID + " TEXT PRIMARY KEY ,"
                + Trips.COL_ENDDATE + " TEXT ," + Trips.COL_MILAGE + " TEXT ," + Trips.COL_STARTDATE + " TEXT ,"
                + Trips.COL_TRAVELTIME + " TEXT ," + Trips.COL_TRIPTYPE + " TEXT ," + Trips.COL_TWID + " TEXT ," + Trips.COL_STARTLOCATION + " TEXT ," + Trips.COL_ENDLOCATION + " TEXT "  + ")");

        // The notification columns are noti_id 0, title 1, text 2, date 3, type 4 and user_name 5.
        // AUTOINCREMENT ids grow with each insert, which is what lets getAllNotifications sort
        // newest first.
        db.execSQL("CREATE TABLE " + TABLE_NOTIFICATION + " (" + NOTI_ID + " INTEGER PRIMARY KEY AUTOINCREMENT ,"
                + NOTI_TITLE + " TEXT ," + NOTI_TEXT + " TEXT ,"
                + NOTI_DATE + " TEXT ," + NOTI_TYPE + " TEXT ,"  + NOTI_USER + " TEXT )");

        // The vehicle columns are pid 0, level 1, name 2, id 3 and parentId 4. pid is the local
        // row key, while id and parentId carry the tree links from TreeViewData.
        db.execSQL("CREATE TABLE " + Table_Vehicle.TABLE_NAME + " (" + Table_Vehicle.COL_ID + " INTEGER PRIMARY KEY AUTOINCREMENT ,"
                + Table_Vehicle.COL_level + " INTEGER  ," + Table_Vehicle.COL_name + " TEXT ,"
                + Table_Vehicle.COL_id + " TEXT ," + Table_Vehicle.COL_parentId + " TEXT )");
    }

    /**
     * Appends and never clears old rows; DeleteFeatureTable does that. One ContentValues is reused, which
     * works only because every pass overwrites all three keys, so nothing carries over from the
     * previous item. Returns true even if some inserts fail.
     */
    public boolean insertFeatures(List<UserAllowedFeature.AllowedFeature> list) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();

        for (int i = 0; i < list.size(); i++) {
            contentValues.put(FeatureTable.COL_FeatureID, list.get(i).getFeatureId());
            contentValues.put(FeatureTable.COL_FeatureName, list.get(i).getFeatureName());
            contentValues.put(FeatureTable.COL_IsAllowed, list.get(i).getIsAllowed());
            db.insert(FeatureTable.TABLE_NAME, null, contentValues);
        }
        return true;
    }

    /**
     * Builds a map from FeatureName (column 2) to IsAllowed (column 3), and FeatureId is never
     * read. When two rows share a name, the one read later replaces the earlier value. An empty
     * table yields an empty map, not null.
     */
    public HashMap<String, String> getAllowedFeatures() {
        HashMap<String, String> hash = new HashMap<>();
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor c = db.rawQuery("Select * From " + FeatureTable.TABLE_NAME, null);
        if (c.moveToFirst()) {
            do {
                hash.put(c.getString(2), c.getString(3));
            }
            while (c.moveToNext());
        }
        c.close();

        return hash;
    }


    /**
     * Stamps the row with the user name currently saved in preferences so that getAllNotifications
     * can list only that user's rows. The result of insert is not checked, and the method returns
     * true either way.
     */
    public boolean insertNotificationInDB(String title, String text, String date, String noti_type) {

        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put(NOTI_TITLE, title);
        contentValues.put(NOTI_TEXT, text);
        contentValues.put(NOTI_DATE, date);
        contentValues.put(NOTI_TYPE, noti_type);
        contentValues.put(NOTI_USER, CommonMethods.getStringPreference(context, "User_Details", "User_name_email",""));
        db.insert(TABLE_NOTIFICATION, null, contentValues);
        System.out.println("insert values");

        return true;
    }

    /**
     * Lists the newest rows first by noti_id. The bound parameter comes from the same preference
     * key and default as in insertNotificationInDB, so a row shows only while the saved user name
     * still matches the one stamped on it. Columns 1 to 4 go to the Notification constructor in
     * the order title, text, date, type.
     */
    public List<Notification> getAllNotifications() {
        List<Notification> noti_list = new ArrayList<>();

        String query = "SELECT  * FROM " + TABLE_NOTIFICATION + " WHERE " + NOTI_USER
                + " = ? ORDER BY " + NOTI_ID + " DESC ";
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(query, new String[]{
                CommonMethods.getStringPreference(context, "User_Details", "User_name_email", "")});
        if (cursor.moveToFirst()) {
            do {
                noti_list.add(new Notification(cursor.getString(1),cursor.getString(2),
                        cursor.getString(3),cursor.getString(4)));
            }
            while (cursor.moveToNext());
        }
        cursor.close();
        return noti_list;
    }

    /**
     * Same reuse pattern as insertFeatures: all four keys are rewritten on each pass. Rows are
     * appended, so call DeleteVehicleTable first to replace the tree.
     */
    public boolean insertVehicles(ArrayList<TreeViewData> list) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();

        for (int i = 0; i < list.size(); i++) {
            contentValues.put(Table_Vehicle.COL_level, list.get(i).getLevel());
            contentValues.put(Table_Vehicle.COL_name, list.get(i).getName());
            contentValues.put(Table_Vehicle.COL_id, list.get(i).getID());
            contentValues.put(Table_Vehicle.COL_parentId, list.get(i).getParentID());

            db.insert(Table_Vehicle.TABLE_NAME, null, contentValues);
        }
        return true;
    }

    /**
     * Replaces Features with an empty table whose definition repeats the one in onCreate, so both
     * must be edited together if the columns change.
     */
    public void DeleteFeatureTable() {
        SQLiteDatabase db = this.getReadableDatabase();

        db.execSQL("DROP TABLE IF EXISTS " + FeatureTable.TABLE_NAME);
        db.execSQL("CREATE TABLE " + FeatureTable.TABLE_NAME + " (" + FeatureTable.COL_ID + " INTEGER PRIMARY KEY AUTOINCREMENT ,"
                + FeatureTable.COL_FeatureID + " TEXT ," + FeatureTable.COL_FeatureName + " TEXT ,"
                + FeatureTable.COL_IsAllowed + " TEXT " + ")");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Drops every table, Users included, and then calls onCreate, so nothing survives an
        // upgrade whatever oldVersion and newVersion are.
        db.execSQL("DROP TABLE IF EXISTS " + FeatureTable.TABLE_NAME);
        db.execSQL("DROP TABLE IF EXISTS " + UserTable.TABLE_NAME);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_NOTIFICATION);
        db.execSQL("DROP TABLE IF EXISTS " + Trips.TABLE_NAME);
        db.execSQL("DROP TABLE IF EXISTS " + Table_Vehicle.TABLE_NAME);
        onCreate(db);
    }

    /**
     * Holds the column names for the Users table that onCreate builds.
     */
    private static class UserTable {

        private static final String TABLE_NAME = "Users";
        private static final String COL_ID = "id";
        private static final String COL_CUSID = "CustomerID";
        private static final String COL_CusName = "CustomerName";
        private static final String COL_LID = "LoginID";
        private static final String COL_Password = "Password";
        private static final String COL_SOL = "SolutionAccess";
        private static final String COL_UserName = "UserName";
    }

    private static class FeatureTable {

        private static final String TABLE_NAME = "Features";
        private static final String COL_ID = "id";
        private static final String COL_FeatureID = "FeatureId";
        private static final String COL_FeatureName = "FeatureName";
        private static final String COL_IsAllowed = "IsAllowed";
        private static final String COL_CUS_ID = "CUSID";
    }

    private static class Table_Vehicle {
        private static final String TABLE_NAME = "Vehicle";
        private static final String COL_ID = "pid";
        private static final String COL_name = "name";
        private static final String COL_id = "id";
        private static final String COL_parentId = "parentId";
        private static final String COL_level = "level";

    }

    /**
     * Appends one Trips row per result, rewriting all nine keys of the reused ContentValues on
     * each pass. A trip id already present breaks the primary key: insert returns -1 for that row,
     * the loop continues, and the method still returns true. Call DeleteTripTable first to replace
     * the whole set.
     */
    public boolean insertTrip(List<TripListModel.Result> list) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();

        for (int i = 0; i < list.size(); i++) {
            contentValues.put(Trips.COL_ID, list.get(i).getTripId());
            contentValues.put(Trips.COL_ENDDATE, list.get(i).getEndDateTime());
            contentValues.put(Trips.COL_MILAGE, list.get(i).getMileage());
            contentValues.put(Trips.COL_STARTDATE, list.get(i).getStartDateTime());
            contentValues.put(Trips.COL_TRAVELTIME, list.get(i).getTravelTime());
            contentValues.put(Trips.COL_TRIPTYPE, list.get(i).getTripType());
            contentValues.put(Trips.COL_TWID, list.get(i).getTWID());
            contentValues.put(Trips.COL_STARTLOCATION, list.get(i).getStartLocation());
            contentValues.put(Trips.COL_ENDLOCATION, list.get(i).getEndLocation());

            db.insert(Trips.TABLE_NAME, null, contentValues);
        }
        return true;
    }

    /**
     * Reads the columns by position in the onCreate order and turns the text back into numbers:
     * tripid and traveltime through Integer.valueOf, mileage through Double.parseDouble. A null or
     * non-numeric value in those columns throws. With no rows, the model gets an empty list rather
     * than null.
     */
    public TripListModel getTrips() {
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor c = db.rawQuery("Select * From " + Trips.TABLE_NAME, null);
        TripListModel trips = new TripListModel();
        List<TripListModel.Result> list = new ArrayList<>();
        if (c.moveToFirst()) {
            do {
                TripListModel.Result tripList = new TripListModel.Result();
                tripList.setTripId(Integer.valueOf(c.getString(0)));
                tripList.setEndDateTime(c.getString(1));
                tripList.setMileage(Double.parseDouble(c.getString(2)));
                tripList.setStartDateTime(c.getString(3));
                tripList.setTravelTime(Integer.valueOf(c.getString(4)));
                tripList.setTripType(c.getString(5));
                tripList.setTWID(c.getString(6));
                tripList.setStartLocation(c.getString(7));
                tripList.setEndLocation(c.getString(8));
                list.add(tripList);
            }
            while (c.moveToNext());
        }
        c.close();

        trips.setResult(list);
        return trips;
    }

    private static class Trips {
        private static final String TABLE_NAME = "Trips";
        private static final String COL_ID = "tripid";
        private static final String COL_ENDDATE = "enddatetime";
        private static final String COL_MILAGE = "mileage";
        private static final String COL_STARTDATE = "startdatetime";
        private static final String COL_TRAVELTIME = "traveltime";
        private static final String COL_TRIPTYPE = "triptype";
        private static final String COL_TWID = "twid";
        private static final String COL_STARTLOCATION = "startlocation";
        private static final String COL_ENDLOCATION = "endlocation";
    }

    /**
     * There is no ORDER BY, so the order is whatever SQLite returns. Each row fills name from
     * column 2, level from 1, id from 3 and parentId from 4. Level is parsed from its string form,
     * so a null or non-numeric level throws.
     */
    public ArrayList<TreeViewData> getVehicle() {
        ArrayList<TreeViewData> list = new ArrayList<TreeViewData>();
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor c = db.rawQuery("Select * From " + Table_Vehicle.TABLE_NAME, null);
        if (c.moveToFirst()) {
            do {
                TreeViewData tr = new TreeViewData();
                tr.setName(c.getString(2));
                tr.setLevel(Integer.valueOf(c.getString(1)));
                tr.setID(c.getString(3));
                tr.setParentID(c.getString(4));

                list.add(tr);
            } while (c.moveToNext());
        }
        c.close();
        return list;
    }

    /**
     * Drops and recreates Trips with the same columns as onCreate, leaving it empty for the next
     * insertTrip.
     */
    public void DeleteTripTable() {
        SQLiteDatabase db = this.getReadableDatabase();

        db.execSQL("DROP TABLE IF EXISTS " + Trips.TABLE_NAME);
        db.execSQL("CREATE TABLE " + Trips.TABLE_NAME + " (" + Trips.COL_ID + " TEXT PRIMARY KEY ,"
                + Trips.COL_ENDDATE + " TEXT ," + Trips.COL_MILAGE + " TEXT ," + Trips.COL_STARTDATE + " TEXT ,"
                + Trips.COL_TRAVELTIME + " TEXT ," + Trips.COL_TRIPTYPE + " TEXT ,"
                + Trips.COL_TWID + " TEXT ," + Trips.COL_STARTLOCATION + " TEXT ," + Trips.COL_ENDLOCATION + " TEXT "  + ")");
    }
    /**
     * Empties Vehicle before insertVehicles by dropping and recreating it. Here level is declared
     * TEXT, and getVehicle reads level as a string and parses it, so reading works with either
     * column type.
     */
    public void DeleteVehicleTable() {
        SQLiteDatabase db = this.getReadableDatabase();

        db.execSQL("DROP TABLE IF EXISTS " + Table_Vehicle.TABLE_NAME);
        db.execSQL("CREATE TABLE " + Table_Vehicle.TABLE_NAME + " (" + Table_Vehicle.COL_ID + " INTEGER PRIMARY KEY AUTOINCREMENT ,"
                + Table_Vehicle.COL_level + " TEXT ," + Table_Vehicle.COL_name + " TEXT ,"
                + Table_Vehicle.COL_id + " TEXT ," + Table_Vehicle.COL_parentId + " TEXT )");
    }


}
