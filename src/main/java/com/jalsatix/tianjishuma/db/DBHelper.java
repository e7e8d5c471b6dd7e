/*
 * Stores the app's local data in one SQLite database with four tables: a category tree, saved news
 * comments, news browsing history and product browsing history, each written and read through its
 * bean class. Callers get the one shared instance from getInstance. Each insert, select, update
 * and delete method opens a database from the helper, runs one statement or query, then calls
 * close, which closes that database and the latest cursor. The db and cursor fields are
 * overwritten by every such call, so they only hold the handles of the most recent operation. News
 * and product lists are read ten rows per page, newest row first.
 */
package com.jalsatix.tianjishuma.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.jalsatix.tianjishuma.bean.Category;
import com.jalsatix.tianjishuma.bean.HistoryProduct;
import com.jalsatix.tianjishuma.bean.MyCommentNews;
import com.jalsatix.tianjishuma.bean.MyHistoryNews;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the schema strings for all four tables and the methods that read and write them; the
 * private constructor means instances come only from getInstance.
 */
public class DBHelper extends SQLiteOpenHelper {

	private static final String DB_NAME = "category_db";
	/**
	 * onCreate builds the schema at this number directly, while a database file stamped with a
	 * lower number is brought forward through onUpgrade instead.
	 */
	private static final int DB_VERSION = 5;
	
	private static final String CATEGORY_TABLE ="categoryTable";
	public static final String CATEGORY_ID = "_id";			//一级目录ID  主键
	public static final String CATEGORY_NAME = "name";		// “分类” “产品” “品牌”
	public static final String CATEGORY_FATHER_ID = "father_id";  //父ID
	public static final String CATEGORY_CATEGORY_ID = "category_id";// 分类、产品、品牌   自己ID
	public static final String CATEGORY_TYPE = "type";  //  分类、产品、品牌   Type
	public static final String CATEGORY_FIRST_POSITION = "first_position";  	
	public static final String CATEGORY_SECOND_POSITION = "second_position";
	
	/**
	 * Each table uses the same _id column name as its autoincrement key, which is why sorting and
	 * delete-all clauses for the news and product tables also refer to CATEGORY_ID.
	 */
	private static final String CREATE_CATEGORY_TABLE_SQL = "create table " + CATEGORY_TABLE 
			+ " (  " + CATEGORY_ID + "  integer primary key autoincrement default 0" 
			+ ", " + CATEGORY_NAME + " text"
			+ ", " + CATEGORY_FATHER_ID + " integer default 0" 
			+ ", " + CATEGORY_CATEGORY_ID + " integer default 0" 
			+ ", " + CATEGORY_TYPE + " integer default 0" 
			+ ", " + CATEGORY_FIRST_POSITION + " integer default 0" 
			+ ", " + CATEGORY_SECOND_POSITION + " integer default 0" 
			+ " )";
	
	// 分页查询每页条数
	private int limit = 10;
	
	/**
	 * The comment and history news tables share column names, so the same kind of bean fields map
	 * onto both; the comment table adds commentContent and newsProfile.
	 */
	private static final String COMMENT_NEWS_TABLE = "commentNewsTable";
	private static final String COMMENT_NEWS_ID = "articleId";                      
	private static final String COMMENT_NEWS_TITLE = "titleName";
	private static final String COMMENT_NEWS_IMAGE = "articleImage";		
	private static final String COMMENT_NEWS_PUBLISH_TIME = "publishTime";
	private static final String COMMENT_NEWS_COLLECTION_TIME = "collectionTime";			
	private static final String COMMENT_NEWS_FROM_WHERE = "fromWhere";
	private static final String COMMENT_NEWS_CONTENT = "commentContent";
	private static final String COMMENT_NEWS_PROFILE = "newsProfile";
	private static final String COMMENT_NEWS_URL = "articleUrl";                     
									
	
	/**
	 * articleId is a plain integer column with no unique constraint, so the same article can be
	 * stored more than once; only _id identifies a row.
	 */
	private static final String CREATE_COMMENT_NEWS_TABLE_SQL = "create table " + COMMENT_NEWS_TABLE 
			+ " (  " + CATEGORY_ID + "  integer primary key autoincrement default 0" 
			+ ", " + COMMENT_NEWS_TITLE + " text"
			+ ", " + COMMENT_NEWS_IMAGE + " text"
			+ ", " + COMMENT_NEWS_ID + " integer default 0" 
			+ ", " + COMMENT_NEWS_COLLECTION_TIME + " text"
			+ ", " + COMMENT_NEWS_PUBLISH_TIME + " text"
			+ ", " + COMMENT_NEWS_FROM_WHERE + " text"
			+ ", " + COMMENT_NEWS_CONTENT + " text"
			+ ", " + COMMENT_NEWS_PROFILE + " text"
			+ ", " + COMMENT_NEWS_URL + " text"
			+ " ) ";
	
	private static final String HISTORY_NEWS_TABLE = "historyNewsTable";
	private static final String HISTORY_NEWS_ID = "articleId";                      
	private static final String HISTORY_NEWS_TITLE = "titleName";
	private static final String HISTORY_NEWS_IMAGE = "articleImage";		
	private static final String HISTORY_NEWS_PUBLISH_TIME = "publishTime";
	private static final String HISTORY_NEWS_COLLECTION_TIME = "collectionTime";			
	private static final String HISTORY_NEWS_FROM_WHERE = "fromWhere";
	private static final String HISTORY_NEWS_URL = "articleUrl";                     
									
	
	private static final String CREATE_HISTORY_NEWS_TABLE_SQL = "create table  " + HISTORY_NEWS_TABLE
			+ " (  " + CATEGORY_ID + "  integer primary key autoincrement default 0" 
			+ ", " + HISTORY_NEWS_TITLE + " text"
			+ ", " + HISTORY_NEWS_IMAGE + " text"
			+ ", " + HISTORY_NEWS_ID + " integer default 0" 
			+ ", " + HISTORY_NEWS_COLLECTION_TIME + " text"
			+ ", " + HISTORY_NEWS_PUBLISH_TIME + " text"
			+ ", " + HISTORY_NEWS_FROM_WHERE + " text"
			+ ", " + HISTORY_NEWS_URL + " text"
			+ " ) ";
	

	
	/**
	 * One row per stored product, holding its id, name, price, picture and small catalog id; these
	 * column names are public, unlike the news ones.
	 */
	private static final String PRODUCT_TABLE = "productTable";
	public static final String PRODUCT_ID = "productId";             
	public static final String PRODUCT_NAME = "productName";	
	public static final String PRODUCT_SMALL_PIC = "smallpicUrl";	
	public static final String PRODUCT_PRICE = "productPrice";			
	public static final String PRODUCT_SMALL_CATALOGID = "smallCatalogId";
	
	private static final String CREATE_PRODUCT_TABLE_SQL = "create table " + PRODUCT_TABLE 
										+ " (  " + CATEGORY_ID + "  integer primary key autoincrement default 0" 
										+ ", " + PRODUCT_NAME + " text"
										+ ", " + PRODUCT_ID + " integer default 0" 
										+ ", " + PRODUCT_PRICE + " integer default 0" 
										+ ", " + PRODUCT_SMALL_PIC + " integer default text" 
										+ ", " + PRODUCT_SMALL_CATALOGID + " integer default 0" 
										+ " )";
	/**
	 * The single shared helper, created on the first getInstance call and kept for the life of the
	 * process.
	 */
	private static DBHelper dbHelper = null;
	/**
	 * Database opened by the latest data method; close() closes it.
	 */
	SQLiteDatabase db;
	/**
	 * Cursor from the latest query, kept so close() can release it once rows have been read.
	 */
	Cursor cursor;
	
	private DBHelper(Context context){
		super(context, DB_NAME, null, DB_VERSION);
	}
	
	/**
	 * Synchronized so two threads making the first call cannot build two helpers; the context from
	 * that first call is the one kept, and contexts passed later are ignored.
	 */
	public static synchronized DBHelper getInstance(Context context){
		if (dbHelper == null) {
			dbHelper = new DBHelper(context);
		}
		return dbHelper;
	}

	/**
	 * Runs only when no database file exists yet, and creates all four tables at version 5 in one
	 * go, so no upgrade step applies to a fresh install.
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
		createProductTable(db);
		createHistoryNewsTable(db);
		createCommentNewsTable(db);
		db.execSQL(CREATE_CATEGORY_TABLE_SQL);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Every upgrade drops and recreates the category table first, whatever the old version,
		// before the per-version steps run.
		db.execSQL("drop table if exists " + CATEGORY_TABLE);
		db.execSQL(CREATE_CATEGORY_TABLE_SQL);
		// Each case starts a chain that runs on to the latest step. With oldVersion 1 the product
		// table is created and then both news tables; with oldVersion 3 or 4 only version4To5
		// runs, which resets the product table and so drops saved product rows. An oldVersion
		// outside 1 to 4 matches no case, and only the category reset above takes effect.
		switch (oldVersion) {
		
			case 1:
				version1To2(db);
				break;
			case 2:
				version2To3(db);
				break;
			case 3:
				version3To4(db);
				break;
			case 4:
				version4To5(db);
				break;
			
		}
	}
	/**
	 * Creates the product table and then runs every later step; those end in version4To5, which
	 * drops and recreates that same table, so it finishes empty either way.
	 */
	private void version1To2(SQLiteDatabase db){
		createProductTable(db);
		version2To3(db);
		version3To4(db);
		version4To5(db);
	}

	
	/**
	 * Expects neither news table to exist yet, since plain create table statements fail if one
	 * does; after creating them, the remaining steps reset the product table.
	 */
	private void version2To3(SQLiteDatabase db){
		createHistoryNewsTable(db);
		createCommentNewsTable(db);
		version3To4(db);
		version4To5(db);
	}

	
	/**
	 * Has no step of its own and only forwards to version4To5.
	 */
	private void version3To4(SQLiteDatabase db){
		version4To5(db);
	}
	/**
	 * Drops the product table if present and builds it again from the current schema string,
	 * discarding any stored products; the other tables are left untouched here.
	 */
	private void version4To5(SQLiteDatabase db){
		db.execSQL("drop table if exists " + PRODUCT_TABLE);
		createProductTable(db);
	}

	
/**
 * 
 *创建新闻  商品收藏表，历史浏览表 
 **/
	private void createCommentNewsTable(SQLiteDatabase db){
		db.execSQL(CREATE_COMMENT_NEWS_TABLE_SQL);
	}
	
	/**
	 * Maps each bean field to its column and inserts one row, leaving _id to autoincrement.
	 * Returns the new row id, or -1 if SQLiteDatabase.insert fails, and closes the database before
	 * returning.
	 */
	public long insertCommentNews(MyCommentNews myCommentNews){

		db = getWritableDatabase();
		ContentValues conv = new ContentValues();
		conv.put(COMMENT_NEWS_ID, myCommentNews.getArticleid());
		conv.put(COMMENT_NEWS_TITLE, myCommentNews.getTitleName());
		conv.put(COMMENT_NEWS_IMAGE, myCommentNews.getArticleimage());
		conv.put(COMMENT_NEWS_FROM_WHERE, myCommentNews.getFromWhere());
		conv.put(COMMENT_NEWS_PUBLISH_TIME, myCommentNews.getPublishDate());
		conv.put(COMMENT_NEWS_COLLECTION_TIME, myCommentNews.getCollectionDate());
		conv.put(COMMENT_NEWS_URL, myCommentNews.getUrl());
		conv.put(COMMENT_NEWS_CONTENT, myCommentNews.getCommentContent());
		conv.put(COMMENT_NEWS_PROFILE, myCommentNews.getNewsProfile());
		long result = db.insert(COMMENT_NEWS_TABLE, null, conv);
		close();
		return result;
	}
	 
	/**
	 * Returns one page of saved comment news, newest first; nPage counts from 1.
	 */
	public List<MyCommentNews> selectAllCommentNews(int nPage ){
		List<MyCommentNews> myCommentNewsList = new ArrayList<MyCommentNews>();
		db = getReadableDatabase();
		// The last argument is the LIMIT clause "offset,count" with a page size of ten: page 1
		// gives "0,10", and page 3 gives "20,10", which means rows 21 to 30 in descending _id
		// order. A page past the end returns no rows.
		cursor = db.query(COMMENT_NEWS_TABLE,null, null, null, null, null, CATEGORY_ID + " desc",limit * (nPage - 1) + "," + limit );
		// On an empty cursor, moveToFirst leaves it after the last row, so the loop never runs and
		// an empty list is returned.
		cursor.moveToFirst();
		while(!cursor.isAfterLast()){
			MyCommentNews myCommentNews = new MyCommentNews();
			myCommentNews.setArticleid(cursor.getInt(cursor.getColumnIndex(COMMENT_NEWS_ID)));
			myCommentNews.setTitleName(cursor.getString(cursor.getColumnIndex(COMMENT_NEWS_TITLE)));
			myCommentNews.setArticleimage(cursor.getString(cursor.getColumnIndex(COMMENT_NEWS_IMAGE)));
			myCommentNews.setFromWhere(cursor.getString(cursor.getColumnIndex(COMMENT_NEWS_FROM_WHERE)));
			myCommentNews.setPublishDate(cursor.getString(cursor.getColumnIndex(COMMENT_NEWS_PUBLISH_TIME)));
			myCommentNews.setCollectionDate(cursor.getString(cursor.getColumnIndex(COMMENT_NEWS_COLLECTION_TIME)));
			myCommentNews.setUrl(cursor.getString(cursor.getColumnIndex(COMMENT_NEWS_URL)));
			myCommentNews.setCommentContent(cursor.getString(cursor.getColumnIndex(COMMENT_NEWS_CONTENT)));
			myCommentNews.setNewsProfile(cursor.getString(cursor.getColumnIndex(COMMENT_NEWS_PROFILE)));
			myCommentNewsList.add(myCommentNews);
			cursor.moveToNext();
		}
		close();
		return myCommentNewsList;
	 }
	 /**
	  * Looks up by articleId, not _id. Every matching row overwrites the same bean, so with
	  * duplicates the last row read wins, and with no match the result is null.
	  */
	 public MyCommentNews selectCommentNewsById(int id){
		 MyCommentNews myCommentNews = null;
		 db = getReadableDatabase();
		 cursor = db.query(COMMENT_NEWS_TABLE,null, COMMENT_NEWS_ID + "=?", new String[]{id + ""}, null, null, null, null);
		 cursor.moveToFirst();
		 while(!cursor.isAfterLast()){
			myCommentNews = new MyCommentNews();
			myCommentNews.setArticleid(cursor.getInt(cursor.getColumnIndex(COMMENT_NEWS_ID)));
			myCommentNews.setTitleName(cursor.getString(cursor.getColumnIndex(COMMENT_NEWS_TITLE)));
			myCommentNews.setArticleimage(cursor.getString(cursor.getColumnIndex(COMMENT_NEWS_IMAGE)));
			myCommentNews.setFromWhere(cursor.getString(cursor.getColumnIndex(COMMENT_NEWS_FROM_WHERE)));
			myCommentNews.setPublishDate(cursor.getString(cursor.getColumnIndex(COMMENT_NEWS_PUBLISH_TIME)));
			myCommentNews.setCollectionDate(cursor.getString(cursor.getColumnIndex(COMMENT_NEWS_COLLECTION_TIME)));
			myCommentNews.setUrl(cursor.getString(cursor.getColumnIndex(COMMENT_NEWS_URL)));
			myCommentNews.setCommentContent(cursor.getString(cursor.getColumnIndex(COMMENT_NEWS_CONTENT)));
			myCommentNews.setNewsProfile(cursor.getString(cursor.getColumnIndex(COMMENT_NEWS_PROFILE)));
			cursor.moveToNext();
		 }
		 close();
		 return myCommentNews;
	 }
	public int deleteAllCommentNews(){
		db = getWritableDatabase();
		// _id > 0 covers every row added through the insert methods, because autoincrement keys
		// start at 1; the return value is the number of rows deleted.
		int result = db.delete(COMMENT_NEWS_TABLE, CATEGORY_ID + ">?", new String[]{"0"});
		close();
		return result;
	}
	
	/**
	 * Deletes by articleId, so every stored copy of that article goes; returns how many rows were
	 * removed, 0 when none matched.
	 */
	public int deleteCommentNewsById(int id){
		db = getWritableDatabase();
		String where = COMMENT_NEWS_ID + "=?";
		String[] whereValues = {id + ""};
		int result = db.delete(COMMENT_NEWS_TABLE, where, whereValues);
		close();
		return result;
	}

	private void createHistoryNewsTable(SQLiteDatabase db){
		db.execSQL(CREATE_HISTORY_NEWS_TABLE_SQL);
	}
	
	/**
	 * Same mapping as insertCommentNews minus the content and profile columns; returns the new row
	 * id or -1 and closes the database.
	 */
	public long insertHistoryNews(MyHistoryNews myHistoryNews){

		db = getWritableDatabase();
		ContentValues conv = new ContentValues();
		conv.put(HISTORY_NEWS_ID, myHistoryNews.getArticleid());
		conv.put(HISTORY_NEWS_TITLE, myHistoryNews.getTitleName());
		conv.put(HISTORY_NEWS_IMAGE, myHistoryNews.getArticleimage());
		conv.put(HISTORY_NEWS_FROM_WHERE, myHistoryNews.getFromWhere());
		conv.put(HISTORY_NEWS_PUBLISH_TIME, myHistoryNews.getPublishDate());
		conv.put(HISTORY_NEWS_COLLECTION_TIME, myHistoryNews.getCollectionDate());
		conv.put(HISTORY_NEWS_URL, myHistoryNews.getUrl());
		long result = db.insert(HISTORY_NEWS_TABLE, null, conv);
		close();
		return result;
	}
	 
	public List<MyHistoryNews> selectAllHistoryNews(int nPage ){
		List<MyHistoryNews> myHistoryNewsList = new ArrayList<MyHistoryNews>();
		db = getReadableDatabase();
		// Same paging as the comment list: ten rows per page at offset 10 × (nPage − 1), newest
		// _id first.
		cursor = db.query(HISTORY_NEWS_TABLE,null, null, null, null, null, CATEGORY_ID + " desc",limit * (nPage - 1) + "," + limit );
		cursor.moveToFirst();
		while(!cursor.isAfterLast()){
			MyHistoryNews myHistoryNews = new MyHistoryNews();
			myHistoryNews.setArticleid(cursor.getInt(cursor.getColumnIndex(HISTORY_NEWS_ID)));
			myHistoryNews.setTitleName(cursor.getString(cursor.getColumnIndex(HISTORY_NEWS_TITLE)));
			myHistoryNews.setArticleimage(cursor.getString(cursor.getColumnIndex(HISTORY_NEWS_IMAGE)));
			myHistoryNews.setFromWhere(cursor.getString(cursor.getColumnIndex(HISTORY_NEWS_FROM_WHERE)));
			myHistoryNews.setPublishDate(cursor.getString(cursor.getColumnIndex(HISTORY_NEWS_PUBLISH_TIME)));
			myHistoryNews.setCollectionDate(cursor.getString(cursor.getColumnIndex(HISTORY_NEWS_COLLECTION_TIME)));
			myHistoryNews.setUrl(cursor.getString(cursor.getColumnIndex(HISTORY_NEWS_URL)));
			myHistoryNewsList.add(myHistoryNews);
			cursor.moveToNext();
		}
		close();
		return myHistoryNewsList;
	 }
	
	/**
	 * Removes every history row, because all ids assigned by autoincrement are above 0, and
	 * returns the count.
	 */
	public int deleteAllHistoryNews(){
		db = getWritableDatabase();
		int result = db.delete(HISTORY_NEWS_TABLE, CATEGORY_ID + ">?", new String[]{"0"});
		close();
		return result;
	}
	
	/**
	 * Matches articleId, so all duplicates of that article are removed at once.
	 */
	public int deleteHistoryNewsById(int id){
		db = getWritableDatabase();
		String where = HISTORY_NEWS_ID + "=?";
		String[] whereValues = {id + ""};
		int result = db.delete(HISTORY_NEWS_TABLE, where, whereValues);
		close();
		return result;
	}
	 
	
	/**
	 * Unlike the data methods, works on the database it is given and does not close it; onCreate
	 * and the upgrade steps call it with their own handle.
	 */
	public void createProductTable(SQLiteDatabase db) {
		db.execSQL(CREATE_PRODUCT_TABLE_SQL);
	}
	
	/**
	 * Inserts one viewed product, with price stored as an integer; returns the new row id or -1
	 * and closes the database.
	 */
	public long insertHistoryProduct(HistoryProduct historyProduct){

		db = getWritableDatabase();
		ContentValues conv = new ContentValues();
		conv.put(PRODUCT_ID, historyProduct.getProductId());
		conv.put(PRODUCT_NAME, historyProduct.getProductName());
		conv.put(PRODUCT_PRICE, historyProduct.getProductPrice());
		conv.put(PRODUCT_SMALL_PIC, historyProduct.getSmallpicUrl());
		conv.put(PRODUCT_SMALL_CATALOGID, historyProduct.getSmallCatalogId());
		long result = db.insert(PRODUCT_TABLE, null, conv);
		close();
		return result;
	}
	 
	/**
	 * Pages ten products at a time, newest first, with the same "offset,count" clause as the news
	 * lists.
	 */
	public List<HistoryProduct> selectAllHistoryProduct(int nPage ){
		List<HistoryProduct> historyProductList = new ArrayList<HistoryProduct>();
		db = getReadableDatabase();
		cursor = db.query(PRODUCT_TABLE,null, null, null, null, null, CATEGORY_ID + " desc",limit * (nPage - 1) + "," + limit );
		cursor.moveToFirst();
		while(!cursor.isAfterLast()){
			HistoryProduct historyProduct = new HistoryProduct();
			historyProduct.setProductId(cursor.getInt(cursor.getColumnIndex(PRODUCT_ID)));
			historyProduct.setProductName(cursor.getString(cursor.getColumnIndex(PRODUCT_NAME)));
			historyProduct.setProductPrice(cursor.getInt(cursor.getColumnIndex(PRODUCT_PRICE)));
			historyProduct.setSmallpicUrl(cursor.getString(cursor.getColumnIndex(PRODUCT_SMALL_PIC)));
			historyProduct.setSmallCatalogId(cursor.getInt(cursor.getColumnIndex(PRODUCT_SMALL_CATALOGID)));
			historyProductList.add(historyProduct);
			cursor.moveToNext();
		}
		close();
		return historyProductList;
	 }
	
	public int deleteAllHistoryProduct(){
		db = getWritableDatabase();
		// Clears the whole product table, because every autoincrement _id is above 0; returns the
		// number of rows removed.
		int result = db.delete(PRODUCT_TABLE, CATEGORY_ID + ">?", new String[]{"0"});
		close();
		return result;
	}
	
	/**
	 * Matches productId rather than _id, so every stored row for that product is deleted.
	 */
	public int deleteHistoryProductById(int id){
		db = getWritableDatabase();
		String where = PRODUCT_ID + "=?";
		String[] whereValues = {id + ""};
		int result = db.delete(PRODUCT_TABLE, where, whereValues);
		close();
		return result;
	}

	/**
	 * 插入数据到数据库
	 * 
	 * param category
	 * @return 新增
	 * */
    public long insertCategory(Category category) {
		// _id is not put, so autoincrement assigns it; the returned value is that row id, or -1 if
		// the insert fails.
		db = getWritableDatabase();
		ContentValues conv = new ContentValues();
		conv.put(CATEGORY_NAME, category.getName());
		conv.put(CATEGORY_FATHER_ID, category.getFatherId());
		conv.put(CATEGORY_CATEGORY_ID, category.getCategoryId());
		conv.put(CATEGORY_TYPE, category.getType());
		conv.put(CATEGORY_FIRST_POSITION, category.getFirstPosition());
		conv.put(CATEGORY_SECOND_POSITION, category.getSecondPosition());
		long result = db.insert(CATEGORY_TABLE, null, conv);
		close();
		return result;
	}
	
	/**
	 * Inserts each category with the same column mapping as insertCategory, over one open database
	 * that is closed once at the end.
	 */
	public long insertCategoryList(List<Category> categoryList) {
		db = getWritableDatabase();
		long result = 0;
		for (int i = 0; i < categoryList.size(); i++ ){
			Category category = categoryList.get(i);
			ContentValues conv = new ContentValues();
			conv.put(CATEGORY_NAME, category.getName());
			conv.put(CATEGORY_FATHER_ID, category.getFatherId());
			conv.put(CATEGORY_CATEGORY_ID, category.getCategoryId());
			conv.put(CATEGORY_TYPE, category.getType());
			conv.put(CATEGORY_FIRST_POSITION, category.getFirstPosition());
			conv.put(CATEGORY_SECOND_POSITION, category.getSecondPosition());
			result = db.insert(CATEGORY_TABLE, null, conv);
			
		}
		close();
		// Only the last insert's row id is returned, since each pass overwrites result; an empty
		// list returns 0.
		return result;
	}
 


	public List<Category> selectAllCategory() {
		List<Category> categoryList = new ArrayList<Category>();
		db = getReadableDatabase();
        // No selection, order or limit, so the whole table comes back in SQLite's default order
        // with no paging.
        cursor = db.query(CATEGORY_TABLE, null, null, null, null, null,null);
		cursor.moveToFirst();
		while(!cursor.isAfterLast()){
			Category category = new Category();
			category.setId(cursor.getInt(cursor.getColumnIndex(CATEGORY_ID)));
			category.setName(cursor.getString(cursor.getColumnIndex(CATEGORY_NAME)));
			category.setFatherId(cursor.getInt(cursor.getColumnIndex(CATEGORY_FATHER_ID)));
			category.setCategoryId(cursor.getInt(cursor.getColumnIndex(CATEGORY_CATEGORY_ID)));
			category.setType(cursor.getInt(cursor.getColumnIndex(CATEGORY_TYPE)));
			category.setFirstPosition(cursor.getInt(cursor.getColumnIndex(CATEGORY_FIRST_POSITION)));
			category.setSecondPosition(cursor.getInt(cursor.getColumnIndex(CATEGORY_SECOND_POSITION)));
			categoryList.add(category);
			cursor.moveToNext();
		}
		close();
		return categoryList;
	}

	/**
	 * Matches _id, the value selectAllCategory copies into the bean with setId, not category_id.
	 */
	public int deleteCategoryById(int id) {
		db = getWritableDatabase();
		String where = CATEGORY_ID + "=?";
		String[] whereValues = {id + ""};
		int result = db.delete(CATEGORY_TABLE, where, whereValues);
		close();
		return result;
	}
	
	/**
	 * Exact match on name, so every category row with that name is removed; returns the count.
	 */
	public int deleteCategoryByName(String name){
		db = getWritableDatabase();
		String where = CATEGORY_NAME + "=?";
		String[] whereValues = {name};
		int result = db.delete(CATEGORY_TABLE, where, whereValues);
		close();
		return result;
	}

	/**
	 * 更新
	 * @return 被修改的行数
	 * */
	public int updateCategory(Category category) {
		// Finds the row by the bean's id (_id) and overwrites all six data columns with the bean's
		// values; returns 0 when no row has that id.
		db = getWritableDatabase();
		String where = CATEGORY_ID + "=?";
		String[] whereValues = {String.valueOf(category.getId())};
		ContentValues conv = new ContentValues();
		conv.put(CATEGORY_NAME, category.getName());
		conv.put(CATEGORY_FATHER_ID, category.getFatherId());
		conv.put(CATEGORY_CATEGORY_ID, category.getCategoryId());
		conv.put(CATEGORY_TYPE, category.getType());
		conv.put(CATEGORY_FIRST_POSITION, category.getFirstPosition());
		conv.put(CATEGORY_SECOND_POSITION, category.getSecondPosition());
		int result = db.update(CATEGORY_TABLE, conv, where, whereValues);
		close();
		return result;
	}

	/**
	 * 释放资源
	 * */
	@Override
	public void close() {
		// The null checks cover a call made before any data method has set these fields; the
		// database is closed first and the cursor after it.
		if (db != null) {
			db.close();
		}
		if (cursor != null) {
			cursor.close();
		}
	}
}
