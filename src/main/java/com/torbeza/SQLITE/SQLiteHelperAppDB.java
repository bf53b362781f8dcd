/*
 * Keeps the app's local data in one SQLite database with three tables: device configuration rows,
 * a queue of records waiting to be synchronized, and the images of the current checklist.
 * SQLiteOpenHelper calls onCreate on a fresh install and onUpgrade when the stored version is
 * lower; the upgrade rebuilds every table but carries queued records across. Callers need no setup
 * or call order, because every read, insert and delete gets the database from the helper itself or
 * through the methods it calls. Reads map cursor columns by position, which ties them to the
 * column order in onCreate.
 */
package com.torbeza.SQLITE;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseErrorHandler;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.torbeza.Models.CheckListResultEvaluation;
import com.torbeza.Models.Config.ConfigDevice;
import com.torbeza.Models.EvaluationCheckList.CheckListResultImages.CheckListResultImage;
import com.torbeza.SQLITE.Models.RegisterToSync;
import com.torbeza.Utils.Utils;
import com.torbeza.mobile.log.Models.Exception.LogHistory;
import com.google.gson.Gson;

import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

public class SQLiteHelperAppDB extends SQLiteOpenHelper {



    // Database Version
    private static final int DATABASE_VERSION = 4;
    // Database Name
    private static final String DATABASE_NAME = "TorbeZaDB";

    // Table Names
    private static final String TABLE_CONFIG = "Config";
    /**
     * Queue table: AddRegisterToSync adds rows, getAllRegistersToSync lists them, and rows are
     * removed by id, by exact data text, or by the checklist id inside the data.
     */
    private static final String TABLE_REGISTER_TO_SYNC = "RegisterToSync";
    private static final String TABLE_CURRENT_CHECKLIST_IMAGES = "ChecklistImages";


    //names of columns of config table
    private static final String KEY_ID_DEVICE = "idDevice";
    private static final String KEY_INSTALLED_AT = "installedAt";
    private static final String[] COLUMNS_TABLE_CONFIG = { KEY_ID_DEVICE, KEY_INSTALLED_AT};

    //names of columns of register to sync table
    private static final String KEY_ID_REGISTER_TO_SYNC = "idRegisterToSync";
    private static final String KEY_REGISTRY_TYPE = "typeRegistryToSync";
    private static final String KEY_DATA_REGISTER_TO_SYNC = "dataRegisterToSync";
    private static final String KEY_RECORD_CREATION_DATE = "recordCreationDate";
    private static final String KEY_LAST_DATE_OF_RECORD_SYNCHRONIZATION_ATTEMP = "lastDateOfRecordSynchronizationAttemp";
    private static final String KEY_USERNAME_CREATOR_REGISTRY = "usernameCreatorRegistry";
    private static final String KEY_PASSWORD_CREATOR_REGISTRY = "passwordCreatorRegistry";
    private static final String KEY_ACCOUNT_ID_USER = "accountUserId";

    private static final String[] COLUMNS_TABLE_REGISTER_TO_SYNC = { KEY_ID_REGISTER_TO_SYNC, KEY_DATA_REGISTER_TO_SYNC, KEY_RECORD_CREATION_DATE ,KEY_LAST_DATE_OF_RECORD_SYNCHRONIZATION_ATTEMP,KEY_REGISTRY_TYPE};


    private static final String[] COLUMNS_TABLE_REGISTER_TO_SYNC_test = { KEY_DATA_REGISTER_TO_SYNC};



    /**
     * Inserts into the images table use these names as keys, while reads use column positions.
     */
    private static final String KEY_IMAGE_NAME = "imageName";
    private static final String KEY_IMAGE_BASE_64 = "imageBase64";
    private static final String KEY_COMMENT= "comment";


    /**
     * Lets the caller choose the file name, version and cursor factory instead of the fixed ones
     * used by the context-only constructor.
     */
    public SQLiteHelperAppDB(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    public SQLiteHelperAppDB(Context context, String name, SQLiteDatabase.CursorFactory factory, int version, DatabaseErrorHandler errorHandler) {
        super(context, name, factory, version, errorHandler);
    }

    /**
     * Opens the fixed database name at DATABASE_VERSION. A device holding a lower version gets
     * onUpgrade on first open, and one already at this version gets neither onCreate nor
     * onUpgrade.
     */
    public SQLiteHelperAppDB(Context context){
        super(context, DATABASE_NAME, null, DATABASE_VERSION);

    }

    /**
     * Column order here is a contract. getAllRegistersToSync reads idRegisterToSync at position 0
     * through accountUserId at 7, the images read takes name, base64 and comment at 0 to 2, and
     * the config read takes idDevice and installedAt at 0 and 1. The images table has no key, so
     * adding the same image twice yields two rows.
     */
    @Override
    public void onCreate( SQLiteDatabase db) {

        String CREATE_CONFIG_TABLE = "CREATE TABLE " + TABLE_CONFIG + " ( "+
                "idDevice TEXT, "+
                "installedAt TEXT)";
        db.execSQL(CREATE_CONFIG_TABLE);


        // AddRegisterToSync never supplies the autoincrement key, so SQLite assigns it. onUpgrade
        // does supply it, which keeps the old ids.
        String CREATE_REGISTER_TO_SYNC_TABLE = "CREATE TABLE "+ TABLE_REGISTER_TO_SYNC +" ( "+
                "idRegisterToSync INTEGER PRIMARY KEY AUTOINCREMENT, "+
                "dataRegisterToSync TEXT, "+
                "recordCreationDate TEXT, "+
                "lastDateOfRecordSynchronizationAttemp TEXT, "+
                "typeRegistryToSync TEXT, "+
                "usernameCreatorRegistry TEXT, "+
                "passwordCreatorRegistry TEXT, "+
                "accountUserId TEXT " +
                " ) ";
        db.execSQL(CREATE_REGISTER_TO_SYNC_TABLE);


        String CREATE_TABLE_CURRENT_CHECKLIST_IMAGES = "CREATE TABLE "+ TABLE_CURRENT_CHECKLIST_IMAGES +" ( "+
                "imageName TEXT, "+
                "imageBase64 TEXT, "+
                "comment TEXT "+
                " ) ";

        db.execSQL(CREATE_TABLE_CURRENT_CHECKLIST_IMAGES);

    }

    @Override
    public void onUpgrade( SQLiteDatabase db, int oldVersion, int newVersion) {
        // Registers that wait for the network outlive the upgrade: they are read before the drop
        // and written back in the columns the new table has.
        List<ContentValues> registersToSync = new LinkedList<ContentValues>();
        // The null projection reads every column. If the table is missing, the query throws
        // SQLiteException, which is caught below and leaves the list empty. Try-with-resources
        // closes the cursor before the drops.
        try (Cursor cursor = db.query(TABLE_REGISTER_TO_SYNC, null, null, null, null, null, null)) {
            while (cursor.moveToNext()) {
                ContentValues values = new ContentValues();
                DatabaseUtils.cursorRowToContentValues(cursor, values);
                // Removes any column the new table lacks, because an unknown column would make
                // that row's insert fail. Keeping idRegisterToSync means a row with id 7 before
                // the upgrade is still id 7 afterwards.
                values.keySet().retainAll(Arrays.asList(KEY_ID_REGISTER_TO_SYNC, KEY_DATA_REGISTER_TO_SYNC, KEY_RECORD_CREATION_DATE,
                        KEY_LAST_DATE_OF_RECORD_SYNCHRONIZATION_ATTEMP, KEY_REGISTRY_TYPE, KEY_USERNAME_CREATOR_REGISTRY,
                        KEY_PASSWORD_CREATOR_REGISTRY, KEY_ACCOUNT_ID_USER));
                registersToSync.add(values);
            }
        } catch (SQLiteException e) {
            // a version without the table has none to keep
        }
        // Drop older table if existed
        db.execSQL(" DROP TABLE IF EXISTS "+TABLE_CONFIG);
        // Config and image rows are not copied, so an upgrade empties those two tables and only
        // the queued records come back.
        db.execSQL(" DROP TABLE IF EXISTS "+TABLE_REGISTER_TO_SYNC);
        db.execSQL(" DROP TABLE IF EXISTS "+TABLE_CURRENT_CHECKLIST_IMAGES);


        // create fresh table
        this.onCreate(db);
        for (ContentValues values : registersToSync) {
            db.insert(TABLE_REGISTER_TO_SYNC, null, values);
        }
    }





    /**
     * Appends a row on every call without checking for an existing one, so calling it twice makes
     * getAllConfigDevice return two entries.
     */
    public void AddCofigDevice(ConfigDevice configDevice) {

        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();

        values.put(KEY_ID_DEVICE, configDevice.getIdDevice());
        values.put(KEY_INSTALLED_AT, configDevice.getInstalledAt());


        db.insert(TABLE_CONFIG,
                null,
                values);

        db.close();

    }

    /**
     * Appends on every call, so images accumulate until deleteAllChecklistResultImages empties the
     * table.
     */
    public void addChecklistImageResult(CheckListResultImage checkListResultImage) {

        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();


        values.put(KEY_IMAGE_NAME, checkListResultImage.getImageName());
        values.put(KEY_IMAGE_BASE_64, checkListResultImage.getImageBase64());
        values.put(KEY_COMMENT, checkListResultImage.getComment());

        db.insert(TABLE_CURRENT_CHECKLIST_IMAGES,
                null,
                values);

        db.close();


    }

    /**
     * Any exception goes to Utils.UtilsLogService with the class name and this method's name,
     * taken from the anonymous class's enclosing method. The list gathered so far is then
     * returned, so a failure produces a partial or empty list rather than an exception.
     */
    public List<CheckListResultImage> getAllChecklistResultImages() {

        List<CheckListResultImage> checkListResultImages = new LinkedList<CheckListResultImage>();
        try {

            // 1. build the query
            String query = "SELECT * FROM " + TABLE_CURRENT_CHECKLIST_IMAGES;

            SQLiteDatabase db = this.getWritableDatabase();
            Cursor cursor = db.rawQuery(query, null);


            // 2. go over each row, build image and add it to list
            CheckListResultImage checkListResultImage = null;
            if (cursor.moveToFirst()) {
                do {
                    // create image object and set values
                    checkListResultImage = new CheckListResultImage(cursor.getString(0),cursor.getString(1),cursor.getString(2));



                    checkListResultImages.add(checkListResultImage);
                } while (cursor.moveToNext());
            }

            // 3. close
            cursor.close();
            db.close();

        } catch (Exception e) {
            Utils.UtilsLogService(new HashMap<String, String>(), e, null, getClass().getName(), new Object() {}.getClass().getEnclosingMethod().getName());
        }

        return checkListResultImages;
    }

    public void deleteAllChecklistResultImages(){

        SQLiteDatabase db = this.getWritableDatabase();
        db.execSQL("DELETE FROM " +TABLE_CURRENT_CHECKLIST_IMAGES);
        db.close();

    }

    /**
     * Parses each queued row's data as a CheckListResultEvaluation, whatever its type. Only the
     * first row whose id equals checklistID is deleted, by its row id, and any later rows with the
     * same checklist id stay. An empty queue returns at once.
     */
    public void deleteRegisterToSyncChecklistByID(String checklistID){
            List<RegisterToSync> registerToSyncList = this.getAllRegistersToSync();
            if (registerToSyncList.size() == 0 ){
                return;
            }
            for(RegisterToSync registerToSync : registerToSyncList){
                CheckListResultEvaluation synced_checkList = new Gson().fromJson(registerToSync.getData(), CheckListResultEvaluation.class);
                // equals is called on the parsed id, so a null checklistID simply never matches
                // instead of throwing here.
                if( synced_checkList.id.equals(checklistID) ) {
                    this.deleteRegisterToSyncByID(registerToSync);
                    break;
                }
            }
    }




    /**
     * An empty table gives an empty list, and the built list is logged before it is returned.
     */
    public List<ConfigDevice> getAllConfigDevice() {

        List<ConfigDevice> configDeviceList = new LinkedList<ConfigDevice>();

        // 1. build the query
        String query = "SELECT  * FROM " + TABLE_CONFIG;

        // 2. run the query
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(query, null);

        // 3. go over each row, build config device and add it to list
        ConfigDevice configDevice = null;
        if (cursor.moveToFirst()) {
            do {
                configDevice = new ConfigDevice(cursor.getString(0),cursor.getString(1));

                configDeviceList.add(configDevice);
            } while (cursor.moveToNext());
        }

        cursor.close();
        db.close();

        Log.d("getAllLogHistories()", configDeviceList.toString());

        return configDeviceList;
    }

    // Deletes the config row whose device id matches the log history id
    public void deleteLogHistory(LogHistory logHistory) {

        // 1. get reference to writable DB
        SQLiteDatabase db = this.getWritableDatabase();

        // 2. delete
        db.delete(TABLE_CONFIG,
                KEY_ID_DEVICE+" = ?",
                new String[] { String.valueOf(logHistory.getId()) });

        // 3. close
        db.close();


    }

    /**
     * Writes every field except the id, which SQLite assigns. Any exception is logged through
     * Utils.UtilsLogService and not rethrown, so the caller cannot tell whether the row was
     * stored.
     */
    public void AddRegisterToSync(RegisterToSync registerToSync) {

        SQLiteDatabase db = null;
        try{
            db = this.getWritableDatabase();
            ContentValues values = new ContentValues();

            values.put(KEY_DATA_REGISTER_TO_SYNC, registerToSync.getData());
            values.put(KEY_RECORD_CREATION_DATE, registerToSync.getRecordCreationDate());
            values.put(KEY_LAST_DATE_OF_RECORD_SYNCHRONIZATION_ATTEMP, registerToSync.getLastDateOfRecordSynchronizationAttemp());
            values.put(KEY_REGISTRY_TYPE, registerToSync.getTipo());
            values.put(KEY_USERNAME_CREATOR_REGISTRY, registerToSync.getUsernameCreatorRegistry());
            values.put(KEY_PASSWORD_CREATOR_REGISTRY, registerToSync.getPasswordCreatorRegistry());
            values.put(KEY_ACCOUNT_ID_USER, registerToSync.getaccountUserID());

            db.insert(TABLE_REGISTER_TO_SYNC,
                    null,
                    values);

            db.close();
        }catch (Exception e){
            Utils.UtilsLogService(new HashMap<String, String>(), e, null, getClass().getName(), new Object() {}.getClass().getEnclosingMethod().getName());
            // db is still null when getWritableDatabase itself threw, and it may already be closed
            // when the failure came after close, so both cases are checked.
            if (db != null && db.isOpen()) {
                db.close();
            }
        }




    }

    /**
     * Fills each RegisterToSync from positions 0 to 7, and the id comes back as the text of the
     * integer key. An empty table, or a null cursor, yields an empty list.
     */
    public List<RegisterToSync> getAllRegistersToSync() {

        List<RegisterToSync> registerToSyncList = new LinkedList<RegisterToSync>();

        // 1. build the query
        String query = "SELECT  * FROM " + TABLE_REGISTER_TO_SYNC;

        // 2. get readable database
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(query, null);


        if(cursor == null){
           return registerToSyncList;
        }

        // 3. go over each row, build register and add it to list
        RegisterToSync registerToSync = null;
        if (cursor.moveToFirst()) {
            do {
                registerToSync = new RegisterToSync();
                registerToSync.setId(cursor.getString(0));
                registerToSync.setData(cursor.getString(1));
                registerToSync.setRecordCreationDate(cursor.getString(2));
                registerToSync.setLastDateOfRecordSynchronizationAttemp(cursor.getString(3));
                registerToSync.setTipo(cursor.getString(4));
                registerToSync.setUsernameCreatorRegistry(cursor.getString(5));
                registerToSync.setPasswordCreatorRegistry(cursor.getString(6));
                registerToSync.setaccountUserID(cursor.getString(7));

                registerToSyncList.add(registerToSync);
            } while (cursor.moveToNext());
        }
        cursor.close();

        return registerToSyncList;
    }




    /**
     * Deletes every row whose data text equals this record's data, so two queued records with
     * identical payloads both disappear. String.valueOf turns a null payload into the text "null",
     * which matches only rows holding that literal text and not rows whose data is SQL NULL.
     */
    public void deleteRegisterToSyncByData(RegisterToSync registerToSync) {

        // 1. get reference to writable DB
        SQLiteDatabase db = this.getWritableDatabase();

        // 2. delete
        db.delete(TABLE_REGISTER_TO_SYNC,
                KEY_DATA_REGISTER_TO_SYNC+" = ?",
                new String[] { String.valueOf(registerToSync.getData()) });

        // 3. close
        db.close();

        // RegisterToSync does not override toString, so this logs the class name and hash code
        // rather than field values.
        Log.d("delete registerToSync", registerToSync.toString());

    }

    /**
     * The string id, for example "12", is bound as text, and SQLite's INTEGER column affinity
     * converts it so that it matches row 12. A record whose id was never set becomes "null" and
     * deletes nothing.
     */
    public void deleteRegisterToSyncByID(RegisterToSync registerToSync) {

        // 1. get reference to writable DB
        SQLiteDatabase db = this.getWritableDatabase();

        // 2. delete
        db.delete(TABLE_REGISTER_TO_SYNC,
                KEY_ID_REGISTER_TO_SYNC+" = ?",
                new String[] { String.valueOf(registerToSync.getId()) });

        // 3. close
        db.close();

        Log.d("delete registerToSync", registerToSync.toString());

    }


}
