/*
 * Keeps one OrmLite helper per database code, which is read from shared preferences, so each code
 * gets its own database file. getHelper reads the current code and then reuses or creates the
 * helper for it. getDao caches DAOs by entity simple name. onCreate builds six tables. onUpgrade
 * drops those same six tables and rebuilds them, so stored rows are lost whenever an existing file
 * is older than DATABASE_VERSION.
 */
package com.galretix.dscp.exam.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.galretix.dscp.exam.db.entity.TLAnswerCard;
import com.galretix.dscp.exam.db.entity.TLCurrentPosition;
import com.galretix.dscp.exam.db.entity.TLExamPaperItem;
import com.galretix.dscp.exam.db.entity.TLHaveDoneQuestion;
import com.galretix.dscp.exam.db.entity.TLMyQuestion;
import com.galretix.dscp.exam.db.entity.TLSimulatedExamRecord;
import com.galretix.dscp.exam.util.DatabaseEnum;
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;

public class LocalExamDataBaseHelper extends OrmLiteSqliteOpenHelper
{
    /**
     * Raising this number makes onUpgrade run on existing files, which drops every listed table
     * and recreates it empty.
     */
    private static final int DATABASE_VERSION = 17;
    private static final String LOCAL_DB_NAME_PRE = "local-exam";

    /**
     * DAO cache keyed by the entity class's simple name, not its fully qualified name.
     */
    private Map<String, Dao> daos = new HashMap<String, Dao>();

    private static LocalExamDataBaseHelper instance;
    /**
     * One helper per database code, added lazily by getHelper.
     */
    private static HashMap<String, LocalExamDataBaseHelper> maps = new HashMap<String, LocalExamDataBaseHelper>();

    public static synchronized LocalExamDataBaseHelper getHelper(Context context)
    {
        // Uses the application context so the cached helpers do not keep a shorter-lived context
        // alive.
        context = context.getApplicationContext();

        // When no code has been stored, falls back to the code of D1.
        String dataBase = context.getSharedPreferences("DataBaseFile", Context.MODE_PRIVATE).getString("DataBase",
                DatabaseEnum.D1.getCode());

        LocalExamDataBaseHelper helper;
        synchronized (LocalExamDataBaseHelper.class)
        {
            helper = maps.get(dataBase);

            if (helper == null)
            {
                // For a code c the file name is "local-exam" + c + ".db", with no separator
                // between the prefix and the code.
                final String LOCAL_DB_NAME = LOCAL_DB_NAME_PRE + dataBase + ".db";
                helper = new LocalExamDataBaseHelper(context, LOCAL_DB_NAME);
                maps.put(dataBase, helper);
            }
        }
        return helper;
    }

    private LocalExamDataBaseHelper(Context context, String database)
    {
        super(context, database, null, DATABASE_VERSION);
    }

    @Override
    public void close()
    {
        super.close();
        for (String key : daos.keySet())
        {
            daos.get(key);
        }
    }

    /**
     * Returns the cached DAO for the class's simple name. OrmLite is asked only on the first
     * request, and its result is stored for later calls.
     */
    @SuppressWarnings("rawtypes")
    @Override
    public synchronized Dao getDao(Class clazz) throws SQLException
    {
        Dao dao = null;
        String className = clazz.getSimpleName();

        if (daos.containsKey(className))
        {
            dao = daos.get(className);
        }
        if (dao == null)
        {
            dao = super.getDao(clazz);
            daos.put(className, dao);
        }
        return dao;
    }

    @Override
    public void onCreate(SQLiteDatabase database, ConnectionSource source)
    {
        try
        {

            // If creating one table throws, the tables after it are skipped, and the exception is
            // only printed, so the file can open with part of the schema.
            TableUtils.createTable(source, TLExamPaperItem.class);
            TableUtils.createTable(source, TLAnswerCard.class);
            TableUtils.createTable(source, TLMyQuestion.class);
            TableUtils.createTable(source, TLSimulatedExamRecord.class);
            TableUtils.createTable(source, TLHaveDoneQuestion.class);
            TableUtils.createTable(source, TLCurrentPosition.class);

        }
        catch (SQLException e)
        {
            e.printStackTrace();
        }

    }

    @Override
    public void onUpgrade(SQLiteDatabase database, ConnectionSource source, int oldVersion, int newVersion)
    {
        try
        {
            // The true flag makes dropTable ignore errors such as a missing table, so the upgrade
            // still proceeds from a file that lacks some of these tables.
            TableUtils.dropTable(source, TLExamPaperItem.class, true);
            TableUtils.dropTable(source, TLAnswerCard.class, true);
            TableUtils.dropTable(source, TLMyQuestion.class, true);
            TableUtils.dropTable(source, TLSimulatedExamRecord.class, true);
            TableUtils.dropTable(source, TLHaveDoneQuestion.class, true);
            TableUtils.dropTable(source, TLCurrentPosition.class, true);

            // Recreates the tables empty, so every row stored before the upgrade is gone.
            this.onCreate(database, source);
        }
        catch (SQLException e)
        {
            e.printStackTrace();
        }
    }
}
