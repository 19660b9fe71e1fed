/*
 * Reads and stores avatar records in the person table of a user's chat database. Each record is
 * keyed by imid and holds a head file id and a sex type. saveHeadImage first checks whether a row
 * exists for the imid, then either updates it when the file id differs or inserts a new row. The
 * DbOpenHelper comes from ChatMessageDao, so both classes use the same database file.
 */
package com.galretix.dscp.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.galretix.dscp.model.IconImgFileInfo;

public final class PersonDao
{

  private DbOpenHelper dbHelper = null;;
  private String userId = "-1";

  public PersonDao(String userId, DbOpenHelper dbHelper)
  {
    this.userId = userId;
    this.dbHelper = dbHelper;
  }

  // 获取聊天头像 person数据表
  public final IconImgFileInfo getHeadImage(String imid)
  {

    SQLiteDatabase db = this.dbHelper.getWritableDatabase();
    // The imid is bound as a parameter. String.valueOf turns a null imid into the text "null".
    Cursor cursor = db.rawQuery("select * from person where imid=?", new String[]{String.valueOf(imid)});

    // 得到数据库中返回的查询的行数
    String logMessage = " getHeadImage : " + cursor.getCount();
    // Uses only the first matching row and returns null when there is none. The cursor is closed
    // on both paths.
    if (cursor.moveToFirst())
    {
      String friendImid = cursor.getString(cursor.getColumnIndex("imid"));
      String headId = cursor.getString(cursor.getColumnIndex("headid"));
      String sextype = cursor.getString(cursor.getColumnIndex("sextype"));
      cursor.close();
      return new IconImgFileInfo(friendImid, headId, sextype);
    }
    else
    {
      cursor.close();
      return null;
    }

  }

  // 保存图片
  public final void saveHeadImage(String imid, IconImgFileInfo iconImgFileInfo)
  {

    SQLiteDatabase db = this.dbHelper.getWritableDatabase();
    Cursor cursor = db.rawQuery("select * from person where imid=?", new String[]{String.valueOf(imid)});

    // 得到数据库中返回的查询的行数（在关闭游标前取得）
    String countMessage = " getHeadImage : " + cursor.getCount();
    cursor.close();
    // Records whether a person row already exists for this imid.
    boolean hasHeadImage = false;
    if (cursor.getCount() > 0)
    {
      hasHeadImage = true;
    }

    // Loaded before branching and used only in the update branch to compare file ids.
    IconImgFileInfo headImage = getHeadImage(imid);

    if (hasHeadImage)
    {

      // A row was found on this branch, so headImage is non-null. When the file ids are equal
      // nothing is written, so a change to the sex type alone is not saved.
      if (!headImage.getFileId().equals(iconImgFileInfo.getFileId()))
      {
        // 有过人信息记录 但是头像不同
        SQLiteDatabase writableDb = this.dbHelper.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("imid", iconImgFileInfo.getImid());
        // SQLite matches column names without regard to case, so headId writes the headid column.
        values.put("headId", iconImgFileInfo.getFileId());
        values.put("sextype", iconImgFileInfo.getSexType());
        // The row is matched by the imid argument, but its imid column is set from
        // iconImgFileInfo, so the two values may differ.
        writableDb.update("person", values, "imid=?", new String[]{imid});
      }
    }
    else
    {
      // 不存在该人信息
      SQLiteDatabase writableDb = this.dbHelper.getWritableDatabase();
      ContentValues values = new ContentValues();
      values.put("imid", iconImgFileInfo.getImid());
      values.put("headId", iconImgFileInfo.getFileId());
      values.put("sextype", iconImgFileInfo.getSexType());

      String insertMessage = "iconImgFileInfo " + iconImgFileInfo + "==imid:" + iconImgFileInfo.getImid()
          + "==headId:" + iconImgFileInfo.getFileId() + "==sextype:" + iconImgFileInfo.getSexType();

      // Returns the new rowid, or -1 when SQLite reports an insert failure.
      Long saveRowId = writableDb.insert("person", null, values);
    }
  }

}
