/*
 * Data access for one user's chat messages, kept in an SQLite file named after that user's id so
 * that each user has a separate database. Messages can be inserted, read newest-first up to a
 * limit and then reordered oldest-first, marked read or sent, deleted, and counted by unread
 * status. The same open helper is handed to a PersonDao, which works on the person table of that
 * file.
 */
package com.galretix.dscp.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.galretix.dscp.model.ChatMessage;

import java.util.LinkedHashMap;
import java.util.List;

public final class ChatMessageDao
{

  private DbOpenHelper dbHelper = null;
  private Context context = null;
  private String dbName = null;
  private long userId = -1;

  private PersonDao personDao;

  public ChatMessageDao(Context context, long userId)
  {
    this.userId = userId;
    // With userId 42 the file is jiajiaxuechedb42; the id -1 gives jiajiaxuechedb-1.
    this.dbName = "jiajiaxuechedb" + userId;
    this.context = context;
    this.dbHelper = new DbOpenHelper(this.context, dbName);
    personDao = new PersonDao(userId + "", this.dbHelper);
  }

  // 从最后一行向前读取，结果按 rowid 升序放入列表
  private static void readMessages(Cursor cursor, List<ChatMessage> messages)
  {
    // Clears the list first, so callers receive only this query's rows. On an empty cursor
    // isBeforeFirst is already true after moveToLast, so the list stays empty.
    messages.clear();
    cursor.moveToLast();
    while (!cursor.isBeforeFirst())
    {
      long friend_imid = cursor.getLong(cursor.getColumnIndex("friend_imid"));
      String message_content = cursor.getString(cursor.getColumnIndex("message_content"));
      long message_time = cursor.getLong(cursor.getColumnIndex("message_time"));
      boolean isread = cursor.getInt(cursor.getColumnIndex("isread")) > 0;
      boolean isfriendsend = cursor.getInt(cursor.getColumnIndex("isfriendsend")) > 0;
      boolean isfile = cursor.getInt(cursor.getColumnIndex("isfile")) > 0;
      String fileuri = cursor.getString(cursor.getColumnIndex("fileuri"));
      boolean issendsuccess = cursor.getInt(cursor.getColumnIndex("issendsuccess")) > 0;

      long rowid = cursor.getLong(cursor.getColumnIndex("rowid"));
      String sendRoleType = cursor.getString(cursor.getColumnIndex("sendroletype"));
      String sendSexType = cursor.getString(cursor.getColumnIndex("sendsextype"));
      ChatMessage chatMessage = new ChatMessage(friend_imid, message_content, message_time, isread, isfriendsend,
          isfile, fileuri, issendsuccess, sendRoleType, sendSexType);
      // Rows read from storage are never in flight, so the sending flag is cleared. The rowid is
      // kept so markSendSuccess and deleteMessage can target the row later.
      chatMessage.setMessageSending(false);
      chatMessage.setRowId(rowid);
      messages.add(chatMessage);
      cursor.moveToPrevious();
    }
  }

  public final long getUserId()
  {
    return this.userId;
  }

  // 插一条信息 ，isfriendsend是否为好友发送消息
  public final Long insertMessage(ChatMessage chatMessage)
  {
    SQLiteDatabase writableDb = dbHelper.getWritableDatabase();
    ContentValues values = new ContentValues();

    // File messages store only the uri and text messages only the content, so the other column
    // stays null.
    if (chatMessage.isIsfile())
    {
      values.put("isfile", true);
      values.put("fileuri", chatMessage.getFileuri());
    }
    else
    {
      values.put("isfile", false);
      values.put("message_content", chatMessage.getMessage_content());
    }
    values.put("friend_imid", chatMessage.getFriend_imid());
    values.put("isread", chatMessage.isIsread());
    values.put("message_time", chatMessage.getMessage_time());
    values.put("isfriendsend", chatMessage.isIsfriendsend());
    values.put("issendsuccess", chatMessage.isSendSuccess());
    values.put("sendroletype", chatMessage.getSendRoleType());
    values.put("sendsextype", chatMessage.getSendSexType());

    // Returns the new rowid, or -1 when SQLite reports an insert failure.
    return writableDb.insert("chatmessage", null, values);
  }

  // 读取指定数量消息
  public final void getMessages(long friendImid, int count, List<ChatMessage> messages)
  {
    SQLiteDatabase db = this.dbHelper.getReadableDatabase();
    // Takes the newest count rows by rowid. For example, count 20 returns the last 20, which
    // readMessages then puts oldest first.
    Cursor cursor = db.rawQuery("select rowid, * from chatmessage " + "where friend_imid='" + friendImid
        + "' order by rowid " + " desc limit " + count, null);

    String logMessage = " getMessageFromDb : " + cursor.getCount();
    readMessages(cursor, messages);
    cursor.close();

  }

  // 将该好友的所有信息标记为已读
  public final void markRead(String friendImid)
  {
    SQLiteDatabase writableDb = dbHelper.getWritableDatabase();
    ContentValues values = new ContentValues();
    values.put("isread", true);
    // Updates every row for this friend, whether or not it was already read.
    writableDb.update("chatmessage", values, "friend_imid=?", new String[]{friendImid});
  }

  public final void getUnreadCounts(LinkedHashMap<Long, Integer> map)
  {

    SQLiteDatabase db = this.dbHelper.getReadableDatabase();
    Cursor cursor = db.rawQuery("select friend_imid, count(1) from chatmessage where isread=0"
        + " group by friend_imid order by message_time asc", null);

    // 得到数据库中返回的查询的行数
    String logMessage = "getUnreadMessageCount : " + cursor.getCount();
    // Clears the map first. The map keeps the query's row order, and each friend with unread
    // messages maps to its count; a friend with 3 unread rows, for example, maps to 3.
    map.clear();
    while (cursor.moveToNext())
    {
      long friend_imid = cursor.getLong(0);
      int count = cursor.getInt(1);
      map.put(friend_imid, count);
    }
    cursor.close();

  }

  public final PersonDao getPersonDao()
  {
    return personDao;
  }

  // 标示该消息发送成功
  public final void markSendSuccess(String rowid)
  {
    SQLiteDatabase writableDb = dbHelper.getWritableDatabase();
    ContentValues values = new ContentValues();
    values.put("issendsuccess", true);
    // rowid is SQLite's implicit row id, returned by insertMessage and set on messages by
    // readMessages.
    writableDb.update("chatmessage", values, "rowid=?", new String[]{rowid});

  }

  /**
   * 关闭DB数据库
   */
  public final void close()
  {

    if (this.dbHelper != null)
    {
      this.dbHelper.close();
    }
  }

  // 删除消息
  public final void deleteMessage(String rowid)
  {
    SQLiteDatabase writableDb = this.dbHelper.getWritableDatabase();
    writableDb.delete("chatmessage", "rowid=?", new String[]{rowid});

  }

  // 查询所有未读消息
  public final int getUnreadTotal()
  {
    SQLiteDatabase db = this.dbHelper.getReadableDatabase();
    Cursor cursor = db.rawQuery("select count(1) from chatmessage where isread=0", null);

    // The value stays -1 only if the query yields no row; otherwise it is the last row's count.
    int count = -1;
    while (cursor.moveToNext())
    {
      count = cursor.getInt(0);
    }
    cursor.close();

    return count;
  }

}
