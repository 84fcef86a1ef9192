package com.zenvonor.ljp.handler;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Wraps one database file under DB_PATH. Version changes are handled by deleting the file in
 * checkDataBase, not in onUpgrade, and the "mistake" and "favorite" tables are created in
 * openDataBase.
 */
public class SqliteDataHandler extends SQLiteOpenHelper {
	//The Android's default system path of your application database.
    private static final String DB_PATH = "/data/data/com.zenvonor.ljp/databases/";
    
    // Database version
    private static final int DATABASE_VERSION = 3;
    
    private String _databaseName;

    private SQLiteDatabase _database; 

    private Context _context;
 
    
    
    
    /**
     * Constructor
     * Keeps a reference of the passed context so an outdated database can be deleted.
     * @param context
     * @param databaseName file name of the database inside the databases folder
     */
    public SqliteDataHandler(Context context, String databaseName) {
    	// The full path is passed instead of the bare name, so the helper works on the same file
    	// that checkDataBase and openDataBase open directly.
    	super(context, DB_PATH + databaseName, null, DATABASE_VERSION);
    	this._context = context;
    	this._databaseName = databaseName;
    }
 
   /**
	* Creates an empty database on the system if no current one exists.
	* */
    public void createDataBase(){
    	boolean dbExist = checkDataBase();
    	if(!dbExist){
    		// Makes the helper create an empty file stamped with DATABASE_VERSION, because
    		// onCreate adds nothing.
    		this.getReadableDatabase();
        }
    }
 
    /**
     * Check if the database already exists with the current version; an outdated one is deleted.
     * @return true if it exists, false if it doesn't
     */
    private boolean checkDataBase(){
 
    	SQLiteDatabase checkDB = null;
    	
    	try{
    		String myPath = DB_PATH + _databaseName;
    		// A missing file throws here. The exception is swallowed, so a null checkDB means no
    		// database.
    		checkDB = SQLiteDatabase.openDatabase(myPath, null, SQLiteDatabase.OPEN_READONLY);
    	}catch(SQLiteException e){
    		e.printStackTrace();
    	}
 
    	if(checkDB != null){
    		// Any other version, older or newer, deletes the file and every stored row;
    		// createDataBase then recreates it empty.
    		if(checkDB.getVersion() != DATABASE_VERSION){
    			closeDatabase(checkDB);
    			_context.deleteDatabase(_databaseName);
    			checkDB = null;
    		}
    		else
    			closeDatabase(checkDB);
    	}
 
    	return checkDB != null ? true : false;
    }
    
    private void closeDatabase(SQLiteDatabase database){
    	database.close();
    }
 
    /**
     * Open the database, so we can query it
     * @throws SQLException
     */
    public void openDataBase() throws SQLException{
 
    	//Open the database
        createDataBase();
    	// This second connection is kept apart from the helper's own, and close() closes both.
    	// Every query method needs this call first.
    	_database = SQLiteDatabase.openDatabase(DB_PATH + _databaseName, null, SQLiteDatabase.OPEN_READWRITE);
    	// "if not exists" makes repeated opens harmless. The UNIQUE columns reject a second row
    	// with the same kanji or distinguish value.
    	if("mistake".equals(_databaseName)){
    		_database.execSQL("create table if not exists mistake_vocab (_id INTEGER PRIMARY KEY AUTOINCREMENT," +
	    			"table_type TEXT," +
	    			"vocab_id INTEGER," +
	    			"kanji TEXT UNIQUE," +
	    			"hiragana TEXT," +
	    			"meaning TEXT" +
	    			");");
    		_database.execSQL("create table if not exists mistake_kana (_id INTEGER PRIMARY KEY AUTOINCREMENT," +
	    			"test_type INTEGER," +
	    			"distinguish TEXT UNIQUE," +
	    			"katakana TEXT," +
	    			"hiragana TEXT," +
	    			"pronounce TEXT" +
	    			");");
    	}else if("favorite".equals(_databaseName)){
	    	_database.execSQL("create table if not exists favorite_vocab (_id INTEGER PRIMARY KEY AUTOINCREMENT," +
    			"type TEXT," +
    			"vocab_id INTEGER," +
    			"kanji TEXT UNIQUE," +
    			"hiragana TEXT," +
    			"meaning TEXT" +
    			");");
    	}
    }
 
    @Override
	public synchronized void close() {
    	if(_database != null)
    		closeDatabase(_database);
 
    	super.close();
	}
    
    @Override
    public void onCreate(SQLiteDatabase db) {}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {}
	
	public Cursor get(String table, String[] columns, String selection, String[] selectionArgs, String groupBy, String having, String orderBy, String limit) throws SQLException{
		
		// The query is distinct, so duplicate rows are merged. The cursor is returned already on
		// the first row, and on an empty result moveToFirst leaves it with no current row.
		Cursor cursor = _database.query(true, table, columns, selection, selectionArgs, groupBy, having, orderBy, limit);
		if(cursor != null)
			cursor.moveToFirst();
		
		return cursor;
	}
	
	public long insert(String table, ContentValues values){
		// Returns -1 when the row cannot be stored, such as a duplicate value in a UNIQUE column.
		return _database.insert(table, null, values);
	}
	
	public int update(String table, ContentValues values, String whereClause, String[] whereArgs){
		return _database.update(table, values, whereClause, whereArgs);
	}
	
	/**
	 * Errors are only printed, so the caller cannot tell whether the statement ran.
	 */
	public void executeSQL(String sql){
		try{
			_database.execSQL(sql);
		}catch(Exception e){
			e.printStackTrace();
		}
	}

}
