/*
 * SQLite helper for the per-user chat database at schema version 4. New files get the chatmessage
 * and person tables. An upgrade from version 3 adds the two sender columns.
 */
package com.galretix.dscp.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public final class DbOpenHelper extends SQLiteOpenHelper
{

  public DbOpenHelper(Context context, String dbName)
  {
    // Opening a file created at a lower version than 4 makes the platform call onUpgrade before
    // use.
    super(context, dbName, (SQLiteDatabase.CursorFactory) null, 4);
  }

  @Override
  public final void onCreate(SQLiteDatabase db)
  {
    // 聊天消息数据库
    db.execSQL("CREATE TABLE IF NOT EXISTS  chatmessage (friend_imid  INTEGER , message_content varchar, message_time Long ,isfriendsend boolean default true,isread boolean default false,isfile boolean default false,fileuri varchar,issendsuccess boolean default true,sendroletype varchar default '',sendsextype varchar default '')");
    // 图片表
    db.execSQL("CREATE TABLE IF NOT EXISTS person (imid varchar ,headid varchar,sextype varchar)");

  }

  @Override
  public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
  {

    // Only an upgrade from version 3 changes the schema here; other old versions get no
    // statements.
    if (oldVersion == 3)
    {
      // The empty-text defaults match the columns that onCreate creates, so upgraded files and new
      // files end up with the same chatmessage columns.
      db.execSQL("alter table chatmessage add sendroletype varchar default ''");
      db.execSQL("alter table chatmessage add sendsextype varchar default ''");
    }

  }

}
