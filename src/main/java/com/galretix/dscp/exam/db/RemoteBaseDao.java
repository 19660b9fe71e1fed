/*
 * Base for table DAOs over a database file whose name comes from DatabaseFileUtil for the context.
 * Subclasses supply the table name, the column list, and bind, which maps the cursor's current row
 * to an entity. The base builds queries, deletes, inserts and updates on top of these three. getDB
 * opens the handle lazily through a new RemoteExamDataBaseHelper and caches it in m_sqLiteDatabase
 * until close clears it. getById and getList close the handle after reading, while the other
 * methods leave it open.
 */
package com.galretix.dscp.exam.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.galretix.dscp.exam.util.DatabaseFileUtil;

import java.io.Serializable;
import java.util.ArrayList;

public abstract class RemoteBaseDao<T extends Serializable>
{
    protected SQLiteDatabase m_sqLiteDatabase;
    protected Context m_context;

    public RemoteBaseDao(Context context)
    {
        m_context = context;
    }

    /**
     * For rows returned by query, the columns arrive in the order that getColumns lists them.
     */
    public abstract T bind(Cursor cursor);

    public void close()
    {
        if (m_sqLiteDatabase != null)
        {
            m_sqLiteDatabase.close();
            m_sqLiteDatabase = null;
        }
    }

    public int delBy(String column, String value)
    {
        // The value is bound as a parameter, while the column name is inserted into the SQL text
        // as given. Returns the number of rows removed, or 0 when none match.
        return getDB().delete(getDBName(), column + "=?", new String[] {value});
    }

    public int delById(int id)
    {
        // Matches on the fixed column name id.
        return getDB().delete(getDBName(), "id=" + id, null);
    }

    public ArrayList<T> getAll()
    {
        Cursor cursor = query(null, null, null, null, getDefaultOrderBy());
        ArrayList<T> items = new ArrayList<T>();
        while (cursor.moveToNext())
        {
            T item = this.bind(cursor);
            items.add(item);
        }
        cursor.close();
        return items;
    }

    public abstract String[] getColumns();

    public T getBy(String column, String value)
    {
        // Returns null when no row matches; otherwise only the first matching row is bound.
        Cursor cursor = query(column + "=?", new String[] {value}, null, null, null);
        T item = null;
        if (cursor.moveToFirst())
        {
            item = this.bind(cursor);
        }
        return item;
    }

    public T getById(int id)
    {
        Cursor cursor = null;
        try
        {
            cursor = query("id=" + id, null, null, null, null);
            T item = null;
            if (cursor.moveToFirst())
            {
                item = this.bind(cursor);
            }
            return item;
        }
        finally
        {
            // Runs even when query or bind throws, so the cached handle is closed and the next
            // call reopens the file.
            this.close();
        }
    }

    public SQLiteDatabase getDB()
    {
        if (m_sqLiteDatabase == null)
        {
            // The file name is looked up only when the handle is reopened, so a changed name takes
            // effect only after close.
            String dataBaseName = DatabaseFileUtil.getDbName(m_context);

            RemoteExamDataBaseHelper dbHelper = new RemoteExamDataBaseHelper(m_context, dataBaseName);
            m_sqLiteDatabase = dbHelper.openDataBase();
        }
        return m_sqLiteDatabase;
    }

    public abstract String getDBName();

    /**
     * Null leaves getAll's rows in whatever order SQLite returns them; subclasses may override
     * this.
     */
    public String getDefaultOrderBy()
    {
        return null;
    }

    public ArrayList<T> getList(String column, String value, String orderBy)
    {
        Cursor cursor = query(column + "=?", new String[] {value}, null, null, orderBy);
        ArrayList<T> items = new ArrayList<T>();
        while (cursor.moveToNext())
        {
            T item = this.bind(cursor);
            items.add(item);
        }
        cursor.close();
        // Closes the database handle and clears the field, so a later getDB call on this DAO
        // reopens it.
        this.close();
        return items;
    }

    public ArrayList<T> getListLike(String column, String[] value, String orderBy)
    {
        // The column argument is used as the whole selection clause, for example "NAME like ?"
        // with value {"%a%"}, not just as a column name.
        Cursor cursor = query(column, value, null, null, orderBy);
        ArrayList<T> items = new ArrayList<T>();
        while (cursor.moveToNext())
        {
            T item = this.bind(cursor);
            items.add(item);
        }
        cursor.close();
        return items;
    }

    public long insert(ContentValues values)
    {
        return getDB().insert(getDBName(), null, values);
    }

    public Cursor query(String selection, String[] selectArgs, String group, String having, String orderby)
    {
        return getDB().query(getDBName(), getColumns(), selection, selectArgs, group, having, orderby);
    }

    /**
     * Replaces the cached handle, and getDB then returns it instead of opening the file.
     */
    public void setDB(SQLiteDatabase dB)
    {
        m_sqLiteDatabase = dB;
    }

    public int update(ContentValues values, String selection, String[] selectArgs)
    {
        return getDB().update(getDBName(), values, selection, selectArgs);
    }
}
