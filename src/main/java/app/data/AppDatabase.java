/*
 * Keeps the app's local data in the SQLite database spintodailyearn, version 1, across eight
 * tables created in onCreate. Every public method first calls ensureOpen, which opens one writable
 * connection and keeps it in db for the calls after it. Writers insert positional rows, empty
 * whole tables or update every row, since no statement has a WHERE clause. Readers take the first
 * row of a one-column query and fall back to 0 or an empty string, also leaving the result in
 * intResult or stringResult.
 */
package app.data;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class AppDatabase extends SQLiteOpenHelper {

    // last value read by the int and the String getters
    public int intResult;
    public String stringResult;
    /**
     * Stays null until ensureOpen runs; every method below shares this one connection.
     */
    public SQLiteDatabase db;

    public AppDatabase(Context context) {
        super(context, "spintodailyearn", null, 1);
    }

    /**
     * getWritableDatabase runs onCreate when the database file is new and onUpgrade when its
     * stored version is lower, so the first call can do table work.
     */
    public void ensureOpen(){
        if (db==null)
            db = getWritableDatabase();
    }

    public void updateFinalBalance(int finalbalance){
        ensureOpen();
        // With no WHERE clause every user row gets the value; a balance of 250 gives UPDATE user
        // SET finalbalace=250.
        db.execSQL("UPDATE user SET finalbalace="+finalbalance);
    }
    public void insertUserData(int rspin, int task, int checkin,int tcheck,int reward){
        ensureOpen();
        // Values go in column order rspin, task, checkin, tcheck, reward, so swapped arguments
        // land in the wrong columns.
        db.execSQL("INSERT INTO userdata VALUES("+rspin+","+task+","+checkin+","+tcheck+","+reward+")");
    }
    public void insertUserApp(int aid,String packagee,String aname,String url){
        ensureOpen();
        // Bound values must follow the column order aid, packagee, aname, url from onCreate.
        db.execSQL("insert into userapps VALUES(?,?,?,?)",new Object[]{aid,packagee,aname,url});
    }

    public void insertApp(int aid, String packagee,String aname,String url,int coin){
        ensureOpen();
        db.execSQL("insert into apps VALUES(?,?,?,?,?)",new Object[]{aid,packagee,aname,url,coin});
    }


    public void insertAd(int addid,String bannerid,String interstilid,String videoid,String nativeid){
        ensureOpen();
        db.execSQL("INSERT INTO ads VALUES(?,?,?,?,?)",new Object[]{addid,bannerid,interstilid,videoid,nativeid});
    }
    public void insertUser(int userid, String gooleuserid,String username,String emailid,String mobilenumber,String imei,String imei2,String refalcode,String refrralcode,int finalbalace,String url){
        ensureOpen();
        db.execSQL("INSERT INTO user VALUES(?,?,?,?,?,?,?,?,?,?,?)",new Object[]{userid,gooleuserid,username,emailid,mobilenumber,imei,imei2,refalcode,refrralcode,finalbalace,url});
    }

    public void insertNotification(String title,String data,long ntime){
        ensureOpen();
        // id is left out so AUTOINCREMENT assigns it, and status always starts at 0.
        db.execSQL("INSERT INTO notify(title,data,ntime,status) VALUES(?,?,?,0)",new Object[]{title,data,ntime});
    }

    public void replaceMessage(String todayTaskMsgClick,String todayTaskMsgDownload,String todayTaskButtonMsgClick,String todayTaskButtonMsgDownload){
        ensureOpen();
        // Clearing first leaves only the row inserted next in the table.
        db.execSQL("delete from message");
        db.execSQL("INSERT INTO message VALUES(?,?,?,?)",new Object[]{todayTaskMsgClick,todayTaskMsgDownload,todayTaskButtonMsgClick,todayTaskButtonMsgDownload});
    }

    public void deleteAds(){
        ensureOpen();
        db.execSQL("delete from ads");
    }
    public void updateRspin(int rspin){
        ensureOpen();
        // No WHERE clause, so every userdata row gets the new value.
        db.execSQL("UPDATE userdata SET rspin="+rspin);
    }
    public void deleteApps(){
        ensureOpen();
        db.execSQL("delete from apps");
    }
    public void deleteDownloads(){
        ensureOpen();
        db.execSQL("DELETE FROM download");
    }
    public void deleteUserApps(){
        ensureOpen();
        db.execSQL("delete from userapps");
    }

    public int getCheckin(){
        ensureOpen();
        Cursor cursor=db.rawQuery("select checkin from userdata",null);
        // Only the first row is read; with no row the result is 0.
        if(cursor.moveToFirst()){
            intResult=cursor.getInt(0);
        }else intResult=0;
        cursor.close();
        return intResult;
    }
    /**
     * Declared Integer but never null, since the 0 fallback is boxed.
     */
    public Integer getFinalBalance() {
        ensureOpen();
        Cursor cursor=db.rawQuery("select finalbalace from user",null);
        if(cursor.moveToFirst()){
            intResult=cursor.getInt(0);
        }else intResult=0;
        cursor.close();
        return intResult;
    }
    public String getEmailId() {
        ensureOpen();
        Cursor cursor=db.rawQuery("select emailid from user",null);
        if(cursor.moveToFirst()){
            // With no user row the result is an empty string, not null.
            stringResult=cursor.getString(0);
        }else stringResult="";
        cursor.close();
        return stringResult;
    }
    public String getGoogleUserId() {
        ensureOpen();
        Cursor cursor=db.rawQuery("select gooleuserid from user",null);
        if(cursor.moveToFirst()){
            stringResult=cursor.getString(0);
        }else stringResult="";
        cursor.close();
        return stringResult;
    }

    public String getInterstitialId(){
        ensureOpen();
        Cursor cursor=db.rawQuery("select interstilid from ads",null);
        if(cursor.moveToFirst()){
            stringResult=cursor.getString(0);
        }else stringResult="";
        cursor.close();
        return stringResult;
    }
    /**
     * The cursor is returned open and the caller must close it; rows come in descending id order.
     */
    public Cursor getNotifications(){
        ensureOpen();
        return db.rawQuery("select * from notify order by id desc",null);
    }
    public String getReferralCode(){
        ensureOpen();
        Cursor cursor=db.rawQuery("select refalcode from user",null);
        if(cursor.moveToFirst()){
            stringResult=cursor.getString(0);
        }else stringResult="";
        cursor.close();
        return stringResult;
    }
    public int getReward(){
        ensureOpen();
        Cursor cursor=db.rawQuery("select reward from userdata",null);
        if(cursor.moveToFirst()){
            intResult=cursor.getInt(0);
        }else intResult=0;
        cursor.close();
        return intResult;

    }
    public int getRspin(){
        ensureOpen();
        Cursor cursor=db.rawQuery("select rspin from userdata",null);
        if(cursor.moveToFirst()){
            intResult=cursor.getInt(0);
        }else intResult=0;
        cursor.close();
        return intResult;
    }
    public int getTask(){
        ensureOpen();
        Cursor cursor=db.rawQuery("select task from userdata",null);
        if(cursor.moveToFirst()){
            intResult=cursor.getInt(0);
        }else intResult=0;
        cursor.close();
        return intResult;
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        // Column names, spelled as they are here, must match the getter queries, e.g.
        // getFinalBalance selects finalbalace.
        sqLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS user(userid INTEGER,gooleuserid TEXT,username TEXT,emailid TEXT,mobilenumber TEXT,imei TEXT,imei2 TEXT,refalcode TEXT," +
                "refrralcode TEXT,finalbalace INTEGER,url TEXT)");

        sqLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS userdata(rspin INTEGER,task INTEGER,checkin INTEGER,tcheck INTEGER,reward INTEGER)");

        // A declared type of long gives the column NUMERIC affinity in SQLite, so the long values
        // from insertNotification are kept as integers.
        sqLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS notify(id INTEGER PRIMARY KEY AUTOINCREMENT,title TEXT,data TEXT,ntime long,status INTEGER)");

        sqLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS message(todayTaskMsgClick TEXT,todayTaskMsgDownload TEXT,todayTaskButtonMsgClick TEXT,todayTaskButtonMsgDownload TEXT)");

        sqLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS ads("+
                "addid INTEGER,"+
                "bannerid TEXT,"+
                "interstilid TEXT,"+
                "videoid TEXT,"+
                "nativeid TEXT"+
                ")");

        sqLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS download(pack TEXT)");

        sqLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS userapps(aid INTEGER,packagee TEXT,aname TEXT,url TEXT)");

        sqLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS apps(aid INTEGER,packagee TEXT,aname TEXT,url TEXT,coin INTEGER)");
    }


    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

        // Every table is dropped, so raising the version passed to the constructor above 1 erases
        // all stored data before onCreate rebuilds the tables.
        db.execSQL("DROP TABLE IF EXISTS user");
        db.execSQL("DROP TABLE IF EXISTS userdata");
        db.execSQL("DROP TABLE IF EXISTS ads");
        db.execSQL("DROP TABLE IF EXISTS notify");
        db.execSQL("DROP TABLE IF EXISTS download");
        db.execSQL("DROP TABLE IF EXISTS message");
        db.execSQL("DROP TABLE IF EXISTS userapps");
        db.execSQL("DROP TABLE IF EXISTS apps");

        onCreate(db);
    }

    public int getTcheck() {
        ensureOpen();
        Cursor cursor=db.rawQuery("select tcheck from userdata",null);
        if(cursor.moveToFirst()){
            // Same pattern as the other int getters: first row, or 0 when userdata is empty.
            intResult=cursor.getInt(0);
        }else intResult=0;
        cursor.close();
        return intResult;
    }

    public Integer getUserId() {
        ensureOpen();
        Cursor cursor=db.rawQuery("select userid from user",null);
        if(cursor.moveToFirst()){
            // Boxed like getFinalBalance, so the result is 0 rather than null when user has no
            // row.
            intResult=cursor.getInt(0);
        }else intResult=0;
        cursor.close();
        return intResult;
    }
}
