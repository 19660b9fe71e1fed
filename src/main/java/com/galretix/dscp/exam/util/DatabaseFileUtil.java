/*
 * Manages the per-database exam SQLite file and reads student details from the application's
 * stored personal info. The file name comes from the "DataBase" preference in the "DataBaseFile"
 * store, so getDbName, checkDatabaseIsExist and copyDataBase all act on whichever database that
 * preference currently selects. copyDataBase replaces that file with a downloaded one and removes
 * the download; copyFile writes a byte array to any path.
 */
package com.galretix.dscp.exam.util;

import android.content.Context;
import android.content.Intent;

import com.android.volley.VolleyLog;
import com.galretix.dscp.DSCPApplication;
import com.galretix.dscp.exam.db.RemoteExamDataBaseHelper;
import com.galretix.dscp.exam.ui.DatabaseDownloadActivity;
import com.galretix.dscp.model.StudentPersonalInfo;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 数据库工具类.
 */
public class DatabaseFileUtil {
	/** 数据库路径. */
	private static String DB_PATH = "/data/data/com.galretix.dscp/databases/";
	
	private static String DB_NAME_PRE = "exam";
	/**
	 * 判断数据库是否存在.
	 * @param pContext
	 * @return
	 */
	public static boolean checkDatabaseIsExist(Context pContext) { 
	    boolean result = false; 
	    // Resolves the currently selected file under the platform database directory, for example
	    // examD1.db when no preference is stored.
	    String myPath = pContext.getDatabasePath(getDbName(pContext)).getPath();
	    File dataBaseFile = new File(myPath);
	    result = dataBaseFile.exists();
	    // A missing file is not only reported: the download screen is opened as a side effect, so
	    // a caller should not open it again on a false result.
	    if(!result){
	    	Intent intent = new Intent(pContext,DatabaseDownloadActivity.class);
	    	pContext.startActivity(intent);
	    }
	    return result; 
	 }
	/**
	 * 复制到私有目录下.
	 * @param oldPath
	 * @throws IOException
	 */
	public static void copyDataBase(String oldPath,Context pContext) throws IOException { 
	    InputStream inputStream = new FileInputStream(new File(oldPath));  
	    String newPath = pContext.getDatabasePath(getDbName(pContext)).getPath();
	    File dataBaseFile = new File(newPath);
	    // The old file is removed first so the copy below starts from an empty target.
	    if(dataBaseFile.exists()){
	    	VolleyLog.d("DatabaseFileUtil copyDataBase databse is exsit %s", dataBaseFile.exists());
	    	dataBaseFile.delete();
	    }
	    
	    /**根据不同科目里面的数据库文件，重创新的数据库文件*/
	    String dbNameNew = getDbName(pContext);
	    // Runs before the output stream opens; that stream then writes the downloaded bytes over
	    // the file at newPath.
	    new RemoteExamDataBaseHelper(pContext,dbNameNew).createDataBaseFile();
	    OutputStream outputStream = new FileOutputStream(newPath); 
	    byte[] buffer = new byte[1024]; 
	    int length = -1; 
	    // Reads 1024-byte chunks until read returns -1 at end of stream.
	    while((length = inputStream.read(buffer)) > 0){ 
	        outputStream.write(buffer, 0, length); 
	    } 
	    outputStream.flush(); 
	    outputStream.close(); 
	    inputStream.close(); 
	    File file = new File(oldPath);
	    // The source is deleted only after both streams are closed, so the download stays on disk
	    // if any earlier step throws.
	    file.delete();
	}
	/**
	 * 将数据写入指定文件.
	 * @param newPath
	 * @param synchronData
	 */
	public static void copyFile(String newPath,byte[] synchronData) { 
		
		try{
			// A null array writes nothing and leaves any existing file untouched; failures are
			// logged and swallowed, so callers get no signal.
			if(synchronData != null){			
				InputStream inputStream = new ByteArrayInputStream(synchronData); 
				OutputStream outputStream = new FileOutputStream(newPath); 
				byte[] buffer = new byte[1024]; 
				int length = -1; 
				while((length = inputStream.read(buffer)) > 0){ 
				    outputStream.write(buffer, 0, length); 
				} 
				outputStream.flush(); 
				outputStream.close(); 
				inputStream.close(); 
			}
		}catch(Exception ex){
			VolleyLog.e(ex,"","");
		}
	}
	/**
	 * 获取默认门户学员学科数据库.
	 */
	public static String getDbName(Context context){
		// Falls back to the D1 code when nothing is stored, giving "examD1.db".
		String dbType = context.getSharedPreferences("DataBaseFile", Context.MODE_PRIVATE).getString("DataBase", DatabaseEnum.D1.getCode());
		return DB_NAME_PRE+dbType+".db";
	}
	
	/**
	 * 获取默认门户学员学科类型
	 */
	public static String getDbType(Context context){
		return context.getSharedPreferences("DataBaseFile", Context.MODE_PRIVATE).getString("DataBase", DatabaseEnum.D1.getCode());
	}
	
	/**
	 * 获取学员昵称
	 */
	public static String  getNickName(){
		String result = "";
		StudentPersonalInfo studentPersonalInfo = (StudentPersonalInfo) DSCPApplication.getInstance().getPersonalInfo();
		// An empty string comes back when no personal info is loaded, as in the two getters below.
		if(studentPersonalInfo != null){
			result =  studentPersonalInfo.getNickName();
		}
		return result;
	}
	/**
	 * 获取学员所属学校机构ID
	 */
	public static String  getOrgIdSchool(){
		String result = "";
		StudentPersonalInfo studentPersonalInfo = (StudentPersonalInfo) DSCPApplication.getInstance().getPersonalInfo();
		if(studentPersonalInfo != null){
			result =  studentPersonalInfo.getOrgIdSchool();
		}
		return result;
	}
	/**获取学员ID*/
	public static String getStudentId(){
		String studentID = "";
		StudentPersonalInfo studentPersonalInfo = (StudentPersonalInfo) DSCPApplication.getInstance().getPersonalInfo();
		if(studentPersonalInfo != null){
			studentID =  studentPersonalInfo.getId() + "";
		}
		return studentID;
	}
}
