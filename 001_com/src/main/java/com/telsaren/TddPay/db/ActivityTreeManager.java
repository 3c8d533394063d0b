/*
 * Keeps a record of visited screens in the SQLite table ActivityRecord. Each row holds a page
 * name, a title, an image and semicolon-separated lists of the row IDs of the pages seen before
 * and after it. insertActivityData is the entry point: it either inserts the page or merges the
 * new previous-page ID into the page's existing row, then appends the page's own ID to the
 * previous page's next list. Every helper reopens the database through GetDataBase, which builds
 * the file path, reuses one static helper and runs CREATE TABLE IF NOT EXISTS on each open. Each
 * read and write runs in its own transaction, and errors are logged rather than thrown.
 */
package com.telsaren.TddPay.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Environment;
import android.text.TextUtils;

import com.telsaren.TddPay.api.ApplicationContext;
import com.telsaren.TddPay.log.LogHelper;
import com.telsaren.TddPay.storage.file.FilePathManager;

import java.io.File;

/**
 * 保存所有activity的记录
 * 
 */
public class ActivityTreeManager {
	/**
	 * 数据库操作对象
	 */
	private static SQLiteOpenHelper openHelper = null;

	/**
	 * 创建数据库工具对象
	 */
	public synchronized static SQLiteOpenHelper getInstance(Context context,
			String dbName) {
		// The helper is built once per process; later calls return it whatever context or dbName
		// they pass, so the first name used fixes the database file.
		if (openHelper == null) {
			// Version 1 with empty onCreate and onUpgrade, so the schema comes only from
			// createTable, which GetDataBase runs on every open.
			openHelper = new SQLiteOpenHelper(context, dbName, null, 1) {
				/**
				 * 更新表
				 */
				@Override
				public void onUpgrade(SQLiteDatabase db, int oldVersion,
						int newVersion) {
				}

				/**
				 * 建立表
				 */
				@Override
				public void onCreate(SQLiteDatabase db) {
				}
			};
		}
		return openHelper;
	}
	
	public static SQLiteDatabase GetDataBase(Context context) {
		/**
		 * 创建配置文件的目录
		 */
		File dbdir = getRootDirectory();
		// The directory has to exist before SQLite can create the database file inside it.
		if (!dbdir.exists()) {
			dbdir.mkdirs();// 创建文件夹
		}

		/**
		 * 数据库对象
		 */
		StringBuffer dbName = new StringBuffer();
		// The path is the root directory, a slash, the app file-root name and "ActivityTree.db",
		// so it takes the form <root>/<name>ActivityTree.db.
		dbName.append(dbdir.toString()).append("/");
		dbName.append(FilePathManager.getAppFileRootDirectoryName())
				.append("ActivityTree").append(".db");
		/**
		 * 创建数据库操作工具对象
		 */
		SQLiteOpenHelper dbHelper = getInstance(context, dbName.toString());
		// Callers write through this handle as well as read from it.
		SQLiteDatabase db = dbHelper.getReadableDatabase();

		/**
		 * 创建表
		 */
		createTable(db);
		return db;
	}

	public static void createTable(SQLiteDatabase db) {
		// Table creation is skipped only when both lock checks report true; in every other case
		// the statement runs in its own transaction.
		if (((db.isDbLockedByOtherThreads() == true) && (db
				.isDbLockedByCurrentThread() == true))) {
			return;
		}
		// If execSQL throws, setTransactionSuccessful is never reached, so endTransaction rolls
		// the work back.
		db.beginTransaction();
		try {
			/**
			 * activity树形结构表
			 */
			final String ActivityRecord = "CREATE TABLE IF NOT EXISTS "
					+ "ActivityRecord"
					+ "("
					+ "ID INTEGER PRIMARY KEY AUTOINCREMENT,"
					+ "currentPage text,"//当前页面名称
					+ "titleName text,"//当前页面的标题的名称
					+ "previousPageId text," //前一个activity页面ID
					+ "nextPageId text,"//后一个activity页面ID
					+ "pageImage BLOB"
					+ ")";
			db.execSQL(ActivityRecord);
			db.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
			LogHelper.i("创建ActivityRecord错误", e.getMessage().toString());
		} finally {
			db.endTransaction();
		}
	}

	
	/**
	 * Returns true when at least one row has currentPage equal to activityName. The name from the
	 * last matching row is kept, and a failed query leaves the string empty, which gives false.
	 */
	private static boolean queryActivity(Context context,String activityName)
	{  SQLiteDatabase db = GetDataBase(context);
	   String ISQUERYSUCCESS = "";
	   db.beginTransaction();
		try {
			final String selectSql = "select * from ActivityRecord WHERE currentPage=?";
			Cursor cursor = db.rawQuery(selectSql, new String[]{activityName});
			if (cursor.getCount() > 0)
			{
				while(cursor.moveToNext()){
					ISQUERYSUCCESS = cursor.getString(cursor.getColumnIndex("currentPage"));
				}
			}
			cursor.close();
			db.setTransactionSuccessful();
			
		} catch (Exception e) {
			e.printStackTrace();
			LogHelper.i("查询ActivityRecord错误", e.getMessage().toString());
		} finally {
			db.endTransaction();
		}
		
		return TextUtils.isEmpty(ISQUERYSUCCESS) == true ? false : true;
	}
	
	/**
	 * Returns the ID of the last row whose currentPage matches, or 0 when none matches or the
	 * query fails; AUTOINCREMENT IDs start at 1, so 0 never names a real row.
	 */
	private static int queryActivityId(Context context,String activityName)
	{
		SQLiteDatabase db = GetDataBase(context);
		int id = 0;
		db.beginTransaction();
		try {
			final String selectSql = "select * from ActivityRecord WHERE currentPage=?";
			Cursor cursor = db.rawQuery(selectSql, new String[] {activityName});
			if (cursor.getCount() > 0)
			{
				while(cursor.moveToNext()){
					id = cursor.getInt(cursor.getColumnIndex("ID"));
				}
			}
			cursor.close();
			db.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
			LogHelper.i("查询ActivityRecord错误", e.getMessage().toString());
		} finally {
			db.endTransaction();
		}
		return id;
	}
	
    /**
     * Order matters: the current page must be stored before updateNextPage runs, because that step
     * looks up this page's ID to add it to the previous page's next list.
     */
    public static void insertActivityData(Context context,String activityName,String title,String previousActivityName,byte[] image)
    {
    	SQLiteDatabase db = GetDataBase(context);
    	
    	if(queryActivity(context,activityName) == true)
    	{
    		updatePreviousPage(context, activityName, previousActivityName,image);
    	}else 
    	{
    		db.beginTransaction();
    		try {
    			// nextPageId is left null here and filled in later by updateNextPage when a
    			// following page is inserted; titleName is written only on this path, so an
    			// existing row keeps the title it was first given.
    			final String insertActivityRecord = "insert or replace into ActivityRecord (currentPage,titleName,previousPageId,pageImage)values(?,?,?,?)";
    			// The previous page's ID is stored as a single value; when the previous page has
    			// no row it is stored as 0.
    			db.execSQL(insertActivityRecord, new Object[]{ activityName,title,queryActivityId(context,previousActivityName),image });
    			db.setTransactionSuccessful();
    		} catch (Exception e) {
    			e.printStackTrace();
    			LogHelper.i("更新或插入ActivityRecord错误", e.getMessage().toString());
    		} finally {
    			db.endTransaction();
    		}
    	}
    	
    	//更新上一个页面的下一个页面记录
    	updateNextPage(context, previousActivityName, activityName);
    }
	
	
	/**
	 * Reads the current page's stored previousPageId list, adds the previous page's ID if it is
	 * not already there, and writes the list back together with the new image.
	 */
	private static void updatePreviousPage(Context context,String currentActivityName,String previousActivityName,byte[] image)
	{   SQLiteDatabase db = GetDataBase(context);
	    String previousPageIDState = "";
		db.beginTransaction();
		try {
			final String selectSql = "select * from ActivityRecord WHERE currentPage=?";
			Cursor cursor = db.rawQuery(selectSql, new String[]{ currentActivityName });
			if (cursor.getCount() > 0)
			{
				while(cursor.moveToNext()){
					previousPageIDState = cursor.getString(cursor.getColumnIndex("previousPageId"));
				}
			}
			cursor.close();
			String previousPageState = previousPageIDState;
			// The int is turned into text, so this string is never empty and a previous page with
			// no row contributes "0".
			String previousActivityId = "" + queryActivityId(context, previousActivityName);

			if (!TextUtils.isEmpty(previousActivityId)) {
				if (TextUtils.isEmpty(previousPageIDState) != true) {
					// Wrapping both sides in semicolons matches whole entries only. With "3;12"
					// stored and ID 2, ";3;12;" does not contain ";2;", so the result is "3;12;2";
					// with ID 12 the list stays "3;12".
					if ((";" + previousPageIDState + ";").contains(";" + previousActivityId + ";") == false) {
						previousPageState = previousPageIDState + ";"+ previousActivityId;
					} else {
						previousPageState = previousPageIDState;
					}
				} else {
					previousPageState = previousActivityId;
				}
			}
			
			// pageImage is overwritten with the latest image on every revisit.
			final String updateSql = "update ActivityRecord set previousPageId=? , pageImage=? WHERE currentPage =?";
			db.execSQL(updateSql, new Object[]{ previousPageState,image, currentActivityName });
			db.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
			LogHelper.i("更新ActivityRecord错误", e.getMessage().toString());
		} finally {
			db.endTransaction();
		}
	}
	
	
	
    /**
     * Appends the current page's ID to the previous page's nextPageId list, using the same
     * semicolon merge as updatePreviousPage; nothing is written when the previous page has no row.
     */
    public static void updateNextPage(Context context,String previousActivityName,String currentActivityName)
    {
    	SQLiteDatabase db = GetDataBase(context);
    	if(queryActivity(context,previousActivityName) == true)
    	{
    		String nextPageIDState = "";
        	db.beginTransaction();
    		try {
    			final String selectSql = "select * from ActivityRecord WHERE currentPage=?";
    			Cursor cursor = db.rawQuery(selectSql, new String[]{ previousActivityName });
    			if (cursor.getCount() > 0)
    			{
    				while(cursor.moveToNext()){
    					nextPageIDState = cursor.getString(cursor.getColumnIndex("nextPageId"));
    				}
    			}
    			cursor.close();
    			String NextPageState = nextPageIDState;
    			String nextActivityId = ""+queryActivityId(context, currentActivityName);

    			if (!TextUtils.isEmpty(nextActivityId))
    			{
    				if (TextUtils.isEmpty(nextPageIDState) != true)
    				{
    					// Same whole-entry match: stored "4" with ID 9 gives "4;9", and inserting
    					// 9 again leaves "4;9" unchanged.
    					if ((";" + nextPageIDState + ";").contains(";" + nextActivityId + ";") == false)
    					{
    						NextPageState = nextPageIDState+";"+nextActivityId;
    					}
    					else {
    						NextPageState = nextPageIDState;
						}
    					
    				}else{
						NextPageState = nextActivityId;
					}
    			}
    			
    			final String updateSql = "update ActivityRecord set nextPageId=? WHERE currentPage =?";
    			db.execSQL(updateSql, new Object[]{ NextPageState, previousActivityName });
    			db.setTransactionSuccessful();
    		} catch (Exception e) {
    			e.printStackTrace();
    			LogHelper.i("更新ActivityRecord错误", e.getMessage().toString());
    		} finally {
    			db.endTransaction();
    		}
    	}
    	
    }

	/**
	 * Uses an "appTree" folder on external storage when that storage is mounted, and the app's
	 * internal files directory otherwise.
	 */
	public static File getRootDirectory() {
		File rootDirectory;
		String extStorageState = Environment.getExternalStorageState();
		if (Environment.MEDIA_MOUNTED.equals(extStorageState)) {
			File extRootDirectory = Environment.getExternalStorageDirectory();
			rootDirectory = new File(extRootDirectory, "appTree");
		} else {
			rootDirectory = ApplicationContext.getContext().getFilesDir();
		}
		return rootDirectory;
	}


}
