package in.dalvotec.www.dalvotec.Database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Local cart store with one table for food items and one for grocery items. Both tables use the
 * same column names, so FOOD and MART constants with matching suffixes hold the same strings.
 */
public class DatabaseHelper extends SQLiteOpenHelper {

    // Database Information
    public static final String database = "customer.db";
    // database version
    public static final int version = 1;

    // Table Name
    public static final String ORDER_ITEM_DETAILS_TABLE = "ORDER_ITEM_DETAILS";
    public static final String GROCERY_ITEM_DETAILS_TABLE = "GROCERY_ITEM_DETAILS";

    // define column
    public static final String COLUMN_FOOD_ITEM_ID = "ITEM_ID";
    public static final String COLUMN_FOOD_RES_ID = "RES_ID";
    public static final String COLUMN_FOOD_ORDER_ID = "ORDER_ID";
    public static final String COLUMN_FOOD_ITEM = "ITEM";
    public static final String COLUMN_FOOD_QUANTITY = "QUANTITY";
    public static final String COLUMN_FOOD_PRICE = "PRICE";
    public static final String COLUMN_FOOD_SUB_TOTAL = "SUB_TOTAL";
    public static final String COLUMN_FOOD_CATEGORY = "CATEGORY";
    public static final String COLUMN_FOOD_MOBILE = "MOBILE";
    public static final String COLUMN_FOOD_DATE_TIME = "DATE_TIME";


    /**
     * These repeat the FOOD names, except SHOP_ID, FOOD_BRAND, MRP and ITEM_WEIGHT.
     */
    public static final String COLUMN_MART_ITEM_ID = "ITEM_ID";
    public static final String COLUMN_MART_SHOP_ID = "SHOP_ID";
    public static final String COLUMN_MART_ORDER_ID = "ORDER_ID";
    public static final String COLUMN_MART_ITEM = "ITEM";
    public static final String COLUMN_MART_QUANTITY = "QUANTITY";
    public static final String COLUMN_MART_PRICE = "PRICE";
    public static final String COLUMN_MART_SUB_TOTAL = "SUB_TOTAL";
    public static final String COLUMN_MART_FOOD_BRAND = "FOOD_BRAND";
    public static final String COLUMN_MART_MOBILE = "MOBILE";
    public static final String COLUMN_MART_DATE_TIME = "DATE_TIME";
    public static final String COLUMN_MART_MRP = "MRP";
    public static final String COLUMN_MART_ITEM_WEIGHT = "ITEM_WEIGHT";


    // creating constructor
    public DatabaseHelper(Context context) {
        // With version 1, onCreate runs only when customer.db does not exist yet. A schema change
        // needs a higher version here and code in onUpgrade.
        super(context, database, null, version);

    }

    /**
     * Runs once for a fresh database file. ITEM_ID is INTEGER PRIMARY KEY, so each item id can be
     * stored only once per table.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        // define query to create a table
        String query = "CREATE TABLE " + ORDER_ITEM_DETAILS_TABLE + " (" +
                COLUMN_FOOD_ITEM_ID + " INTEGER PRIMARY KEY, " +
                COLUMN_FOOD_RES_ID + " TEXT, " +
                COLUMN_FOOD_ORDER_ID + " TEXT, " +
                COLUMN_FOOD_ITEM + " TEXT, " +
                COLUMN_FOOD_QUANTITY + " INT, " +
                COLUMN_FOOD_PRICE + " INT, " +
                COLUMN_FOOD_SUB_TOTAL + " INT, " +
                COLUMN_FOOD_CATEGORY + " TEXT, " +
                COLUMN_FOOD_MOBILE + " TEXT, " +
                COLUMN_FOOD_DATE_TIME + " TEXT)";
        // execute query to create a table
        db.execSQL(query);

        // Same layout as the food table, with SHOP_ID in place of RES_ID, FOOD_BRAND in place of
        // CATEGORY, and MRP and ITEM_WEIGHT added.
        String query1 = "CREATE TABLE " + GROCERY_ITEM_DETAILS_TABLE + " (" +
                COLUMN_MART_ITEM_ID + " INTEGER PRIMARY KEY, " +
                COLUMN_MART_SHOP_ID + " TEXT, " +
                COLUMN_MART_ORDER_ID + " TEXT, " +
                COLUMN_MART_ITEM + " TEXT, " +
                COLUMN_MART_QUANTITY + " INT, " +
                COLUMN_MART_PRICE + " INT, " +
                COLUMN_MART_SUB_TOTAL + " INT, " +
                COLUMN_MART_FOOD_BRAND + " TEXT, " +
                COLUMN_MART_MOBILE + " TEXT, " +
                COLUMN_MART_DATE_TIME + " TEXT, " +
                COLUMN_MART_MRP + " INT, " +
                COLUMN_MART_ITEM_WEIGHT + " TEXT)";
        // execute query to create a table
        db.execSQL(query1);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {


    }

    /**
     * Inserts one food row. Returns false when the insert fails, for example when a row with the
     * same item id is already stored, since ITEM_ID is the primary key.
     */
    public boolean addFood(ResList resList)
    {

        // get the writable database to write in the SQLite
        SQLiteDatabase db = this.getWritableDatabase();

        // content values to store data
        ContentValues cv = new ContentValues();

        // put the data in the Content values to store
        cv.put(COLUMN_FOOD_ITEM_ID, resList.getItem_id());
        cv.put(COLUMN_FOOD_RES_ID, resList.getRes_id());
        cv.put(COLUMN_FOOD_ORDER_ID, resList.getOrder_id());
        cv.put(COLUMN_FOOD_ITEM, resList.getItem());
        cv.put(COLUMN_FOOD_QUANTITY, resList.getQuantity());
        cv.put(COLUMN_FOOD_PRICE, resList.getPrice());
        cv.put(COLUMN_FOOD_SUB_TOTAL, resList.getSub_total());
        cv.put(COLUMN_FOOD_CATEGORY, resList.getCategory());
        cv.put(COLUMN_FOOD_MOBILE, resList.getMobile());
        cv.put(COLUMN_FOOD_DATE_TIME, resList.getDate_time());

        // insert the values in database
        long insert = db.insert(ORDER_ITEM_DETAILS_TABLE, null, cv);

        // insert returns -1 if the row was not inserted
        if(insert == -1)
            return false;
        else
            return true;

    }

    /**
     * Inserts one grocery row. Returns false when the insert fails, for example when the item id
     * already exists in the grocery table.
     */
    public boolean addMart(MartList martList)
    {

        // get the writable database to write in the SQLite
        SQLiteDatabase db = this.getWritableDatabase();

        // content values to store data
        ContentValues cv = new ContentValues();

        // put the data in the Content values to store
        cv.put(COLUMN_MART_ITEM_ID, martList.getItem_id());
        cv.put(COLUMN_MART_SHOP_ID, martList.getShop_id());
        cv.put(COLUMN_MART_ORDER_ID, martList.getOrder_id());
        cv.put(COLUMN_MART_ITEM, martList.getItem());
        cv.put(COLUMN_MART_QUANTITY, martList.getQuantity());
        cv.put(COLUMN_MART_PRICE, martList.getPrice());
        cv.put(COLUMN_MART_SUB_TOTAL, martList.getSub_total());
        cv.put(COLUMN_MART_FOOD_BRAND, martList.getFood_brand());
        cv.put(COLUMN_MART_MOBILE, martList.getMobile());
        cv.put(COLUMN_MART_DATE_TIME, martList.getDate_time());
        cv.put(COLUMN_MART_MRP, martList.getMrp());
        cv.put(COLUMN_MART_ITEM_WEIGHT, martList.getItem_weight());

        // insert the values in database
        long insert = db.insert(GROCERY_ITEM_DETAILS_TABLE, null, cv);

        // insert returns -1 if the row was not inserted
        if(insert == -1)
            return false;
        else
            return true;

    }

    /**
     * Removes the food row whose ITEM_ID equals item_id. A null id returns before the database is
     * opened.
     */
    public boolean deleteItemFood(String item_id ) {

        // no row matches a null id
        if (item_id == null) {
            return false;
        }

        // The id is bound through the ? placeholder, so its text is not spliced into the SQL.
        String query = "DELETE FROM "+ ORDER_ITEM_DETAILS_TABLE + " WHERE "+ COLUMN_FOOD_ITEM_ID +" = ?";

        Cursor cursor = this.getReadableDatabase().rawQuery(query, new String[]{item_id});

        // moveToFirst runs the statement, which returns no rows
        if (cursor.moveToFirst()) {
            return true;
        } else {
            return false;
        }
    }

    public boolean deleteItemMart(String item_id ) {

        // no row matches a null id
        if (item_id == null) {
            return false;
        }

        String query = "DELETE FROM "+ GROCERY_ITEM_DETAILS_TABLE + " WHERE "+ COLUMN_MART_ITEM_ID +" = ?";

        Cursor cursor = this.getReadableDatabase().rawQuery(query, new String[]{item_id});

        // moveToFirst runs the statement, which returns no rows
        if (cursor.moveToFirst()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Overwrites QUANTITY and SUB_TOTAL of one food row. sub_total is stored as given and is not
     * recomputed from PRICE here. Only the id is bound; the two ints appear in the statement as
     * plain numbers.
     */
    public boolean updateItemFood(String item_id, int quantity, int sub_total ) {

        // no row matches a null id
        if (item_id == null) {
            return false;
        }

        // Update SQL Database Records
        String query = "UPDATE " +ORDER_ITEM_DETAILS_TABLE + " SET " + COLUMN_FOOD_QUANTITY + " = "+ quantity + "," + COLUMN_FOOD_SUB_TOTAL + " = "+ sub_total + " WHERE "+ COLUMN_FOOD_ITEM_ID +" = ?";

        // Create the SQLLite DB and cursor objects.
        Cursor cursor = this.getReadableDatabase().rawQuery(query, new String[]{item_id});

        // moveToFirst runs the statement, which returns no rows
        if (cursor.moveToFirst()) {
            return true;
        } else {
            return false;
        }

    }

    /**
     * Overwrites QUANTITY and SUB_TOTAL of one grocery row. sub_total is stored as given, and only
     * the id is bound.
     */
    public boolean updateItemMart(String item_id, int quantity, int sub_total ) {

        // no row matches a null id
        if (item_id == null) {
            return false;
        }

        // Update SQL Database Records
        String query = "UPDATE " +GROCERY_ITEM_DETAILS_TABLE + " SET " + COLUMN_MART_QUANTITY + " = "+ quantity + "," + COLUMN_MART_SUB_TOTAL + " = "+ sub_total + " WHERE "+ COLUMN_MART_ITEM_ID +" = ?";

        // Create the SQLLite DB and cursor objects.
        Cursor cursor = this.getReadableDatabase().rawQuery(query, new String[]{item_id});

        // moveToFirst runs the statement, which returns no rows
        if (cursor.moveToFirst()) {
            return true;
        } else {
            return false;
        }

    }

    /**
     * Empties the whole food table. The grocery table is left as it is.
     */
    public boolean deleteAllRecordsFood( ) {

        String query = "DELETE FROM "+ ORDER_ITEM_DETAILS_TABLE ;

        Cursor cursor = this.getReadableDatabase().rawQuery(query, null);

        // moveToFirst runs the statement, which returns no rows
        if (cursor.moveToFirst()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Empties the whole grocery table. The food table is left as it is.
     */
    public boolean deleteAllRecordsMart( ) {

        String query = "DELETE FROM "+ GROCERY_ITEM_DETAILS_TABLE ;

        Cursor cursor = this.getReadableDatabase().rawQuery(query, null);

        // moveToFirst runs the statement, which returns no rows
        if (cursor.moveToFirst()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Returns every food row, with columns in onCreate order (ITEM_ID first, DATE_TIME last), so
     * index-based reads depend on that order. The caller owns the cursor and must close it.
     */
    public Cursor readAllDataFood(){

        SQLiteDatabase db = this.getWritableDatabase();

        String query = "SELECT * FROM "+ORDER_ITEM_DETAILS_TABLE;
        Cursor cursor = db.rawQuery(query, null);

        return cursor;

    }

    /**
     * Returns every grocery row, with columns in onCreate order (ITEM_ID first, ITEM_WEIGHT last).
     * The caller must close the cursor.
     */
    public Cursor readAllDataMart(){

        SQLiteDatabase db = this.getWritableDatabase();

        String query = "SELECT * FROM "+GROCERY_ITEM_DETAILS_TABLE;
        Cursor cursor = db.rawQuery(query, null);

        return cursor;

    }

    /**
     * Returns one RES_ID found in the food table, or the text "empty" when the table has no rows.
     * If several distinct ids are stored, only the first row returned is used.
     */
    public String checkResId() {

        String query = " SELECT DISTINCT "+ COLUMN_FOOD_RES_ID +" FROM "+ ORDER_ITEM_DETAILS_TABLE ;

        Cursor cursor = this.getReadableDatabase().rawQuery(query, null);

        if (cursor.moveToFirst()) {
            return cursor.getString(0);
        } else {
            return "empty";
        }
    }

    /**
     * Returns one SHOP_ID found in the grocery table, or "empty" when the table has no rows. If
     * several ids are stored, only the first row returned is used.
     */
    public String checkShopId() {

        String query = " SELECT DISTINCT "+ COLUMN_MART_SHOP_ID +" FROM "+ GROCERY_ITEM_DETAILS_TABLE ;

        Cursor cursor = this.getReadableDatabase().rawQuery(query, null);

        if (cursor.moveToFirst()) {
            return cursor.getString(0);
        } else {
            return "empty";
        }

    }

    /**
     * Reads the same rows as readAllDataFood, through the readable handle. The caller must close
     * the cursor.
     */
    public Cursor getAllDataCartToWebserverFood(){

        String query = "Select * from "+ ORDER_ITEM_DETAILS_TABLE;

        Cursor cursor =   this.getReadableDatabase().rawQuery(query,null);

        return cursor;

    }

    /**
     * Reads the same rows as readAllDataMart. The caller must close the cursor.
     */
    public Cursor getAllDataCartToWebserverMart(){

        String query = "Select * from "+ GROCERY_ITEM_DETAILS_TABLE ;

        Cursor cursor =   this.getReadableDatabase().rawQuery(query,null);

        return cursor;

    }

    /**
     * Returns the item's SUB_TOTAL (not PRICE) as text, or "0" when no row matches. item_id must
     * parse as an int: Integer.parseInt throws NumberFormatException for null or text such as
     * "12a", so only digits reach the SQL.
     */
    public String getItemPriceFood(String item_id) {

        // Create the Select query
        String query = " SELECT "+ COLUMN_FOOD_SUB_TOTAL +" FROM "+ ORDER_ITEM_DETAILS_TABLE +" WHERE "+ COLUMN_FOOD_ITEM_ID +" = "+Integer.parseInt(item_id);

        // open the database
        SQLiteDatabase db = getReadableDatabase();

        // run the query
        Cursor cursor = db.rawQuery(query, null);

        // get the item value from column name in sqlite database
        // if table table have no value it becomes 0.
        int item = 0;
        if (cursor.moveToFirst()) {
            item = cursor.getInt(0);
        }

        // Close the Cursor and DB
        cursor.close();
        // This closes the helper's shared handle. The next getReadableDatabase or
        // getWritableDatabase call opens it again.
        db.close();

        // returns the value in string format
        return String.valueOf(item);

    }

    /**
     * Returns the grocery item's SUB_TOTAL as text, or "0" when no row matches. item_id must parse
     * as an int, or NumberFormatException is thrown before any query runs.
     */
    public String getItemPriceMart(String item_id) {

        // Create the Select query
        String query = " SELECT "+ COLUMN_MART_SUB_TOTAL +" FROM "+ GROCERY_ITEM_DETAILS_TABLE +" WHERE "+ COLUMN_MART_ITEM_ID +" = "+Integer.parseInt(item_id);

        // open the database
        SQLiteDatabase db = getReadableDatabase();

        // run the query
        Cursor cursor = db.rawQuery(query, null);

        // get the item value from column name in sqlite database
        // if table table have no value it becomes 0.
        int item = 0;
        if (cursor.moveToFirst()) {
            item = cursor.getInt(0);
        }

        // Close the Cursor and DB
        cursor.close();
        db.close();

        // returns the value in string format
        return String.valueOf(item);

    }

    /**
     * Returns the food item's QUANTITY as text, or "0" when no row matches. item_id must parse as
     * an int.
     */
    public String getItemQuantityFood(String item_id) {

        // Create the Select query
        String query = " SELECT "+ COLUMN_FOOD_QUANTITY +" FROM "+ ORDER_ITEM_DETAILS_TABLE +" WHERE "+ COLUMN_FOOD_ITEM_ID +" = "+Integer.parseInt(item_id);

        // open the database
        SQLiteDatabase db = getReadableDatabase();

        // run the query
        Cursor cursor = db.rawQuery(query, null);

        // get the item value from column name in sqlite database
        // if table table have no value it becomes 0.
        int item = 0;
        if (cursor.moveToFirst()) {
            item = cursor.getInt(0);
        }

        // Close the Cursor and DB
        cursor.close();
        db.close();

        // returns the value in string format
        return String.valueOf(item);

    }

    /**
     * Returns the grocery item's QUANTITY as text, or "0" when no row matches. item_id must parse
     * as an int.
     */
    public String getItemQuantityMart(String item_id) {

        // Create the Select query
        String query = " SELECT "+ COLUMN_MART_QUANTITY +" FROM "+ GROCERY_ITEM_DETAILS_TABLE +" WHERE "+ COLUMN_MART_ITEM_ID +" = "+Integer.parseInt(item_id);

        // open the database
        SQLiteDatabase db = getReadableDatabase();

        // run the query
        Cursor cursor = db.rawQuery(query, null);

        // get the item value from column name in sqlite database
        // if table table have no value it becomes 0.
        int item = 0;
        if (cursor.moveToFirst()) {
            item = cursor.getInt(0);
        }

        // Close the Cursor and DB
        cursor.close();
        db.close();

        // returns the value in string format
        return String.valueOf(item);

    }

    /**
     * Sum of SUB_TOTAL over all food rows: rows holding 120 and 80 give "200". On an empty table
     * SUM yields NULL, which getInt reads as 0, so the result is "0".
     */
    public String getTotalAmountFood(){

        // Create the Select query
        String query = " SELECT SUM("+ COLUMN_FOOD_SUB_TOTAL +") FROM "+ ORDER_ITEM_DETAILS_TABLE ;

        // open the database
        SQLiteDatabase db = getReadableDatabase();

        // run the query
        Cursor cursor = db.rawQuery(query, null);

        // get the item value from column name in sqlite database
        // if table table have no value it becomes 0.
        int item = 0;
        if (cursor.moveToFirst()) {
            item = cursor.getInt(0);
        }

        // Close the Cursor and DB
        cursor.close();
        db.close();

        // returns the value in string format
        return String.valueOf(item);

    }

    /**
     * Sum of SUB_TOTAL over all grocery rows. An empty table yields "0", as in the food version.
     */
    public String getTotalAmountMart(){

        // Create the Select query
        String query = " SELECT SUM("+ COLUMN_MART_SUB_TOTAL +") FROM "+ GROCERY_ITEM_DETAILS_TABLE ;

        // open the database
        SQLiteDatabase db = getReadableDatabase();

        // run the query
        Cursor cursor = db.rawQuery(query, null);

        // get the item value from column name in sqlite database
        // if table table have no value it becomes 0.
        int item = 0;
        if (cursor.moveToFirst()) {
            item = cursor.getInt(0);
        }

        // Close the Cursor and DB
        cursor.close();
        db.close();

        // returns the value in string format
        return String.valueOf(item);

    }

    /**
     * COUNT(*) counts rows, that is distinct item ids, not units: rows with quantity 3 and 1 give
     * "2".
     */
    public String getTotalItemFood(){

        // Create the Select query
        String query = " SELECT COUNT(*) FROM "+ ORDER_ITEM_DETAILS_TABLE ;

        // open the database
        SQLiteDatabase db = getReadableDatabase();

        // run the query
        Cursor cursor = db.rawQuery(query, null);

        // get the item value from column name in sqlite database
        // if table table have no value it becomes 0.
        int item = 0;
        if (cursor.moveToFirst()) {
            item = cursor.getInt(0);
        }

        // Close the Cursor and DB
        cursor.close();
        db.close();

        // returns the value in string format
        return String.valueOf(item);

    }

    /**
     * Counts grocery rows, not the sum of QUANTITY.
     */
    public String getTotalItemMart(){

        // Create the Select query
        String query = " SELECT COUNT(*) FROM "+ GROCERY_ITEM_DETAILS_TABLE ;

        // open the database
        SQLiteDatabase db = getReadableDatabase();

        // run the query
        Cursor cursor = db.rawQuery(query, null);

        // get the item value from column name in sqlite database
        // if table table have no value it becomes 0.
        int item = 0;
        if (cursor.moveToFirst()) {
            item = cursor.getInt(0);
        }

        // Close the Cursor and DB
        cursor.close();
        db.close();

        // returns the value in string format
        return String.valueOf(item);

    }

}
