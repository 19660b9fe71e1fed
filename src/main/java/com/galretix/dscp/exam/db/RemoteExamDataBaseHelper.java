package com.galretix.dscp.exam.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Opens a prebuilt exam database by absolute path rather than through the helper's normal open
 * path.
 */
public class RemoteExamDataBaseHelper extends SQLiteOpenHelper
{
    // Location of the database in the Android file system.
    private static String DB_PATH = "/data/data/com.galretix.dscp/databases/";

    /**
     * Static, so constructing any helper changes the file name used by every instance.
     */
    private static String DB_NAME = "exam.db";

    private SQLiteDatabase myDataBase;

    private final Context myContext;
    
    /**
     * Creates the helper and makes the given name the current database file name.
     * 
     * @param context
     * @param dataBaseName
     */
	public RemoteExamDataBaseHelper(Context context, String dataBaseName)
	{
		super(context, dataBaseName, null, 1);
        myContext = context;
        // Overwrites the shared static name; the last constructed helper decides which file
        // openDataBase opens.
        DB_NAME = dataBaseName;
    }

    /**
     * Copies the database from the assets into the databases folder.
     * 
     * @throws IOException
     */
    private void copyDataBase() throws IOException
    {

        // Open the asset database as the input stream
        InputStream myInput = myContext.getAssets().open(DB_NAME);

        // Path of the target database file
        String outFileName = DB_PATH + DB_NAME;

        // Open the target file as the output stream
        OutputStream myOutput = new FileOutputStream(outFileName);

        // Transfers bytes from the entry into the file
        byte[] buffer = new byte[1024];
        int length;
        // Copies in 1024-byte chunks until read returns no more bytes.
        while ((length = myInput.read(buffer)) > 0)
        {
            myOutput.write(buffer, 0, length);
        }

        // Close the stream
        myOutput.flush();
        myOutput.close();
        myInput.close();
    }

    @Override
    public synchronized void close()
    {
        if (myDataBase != null)
        {
            myDataBase.close();
        }
        super.close();
    }

    /**
     * Creates an empty database on the system.
     */
    public void createDataBaseFile()
    {

        // Create a empty database on the system
        this.getReadableDatabase();

    }

    @Override
    public void onCreate(SQLiteDatabase db)
    {}

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
    {}

    /**
     * Open the database.
     * 
     * @return
     */
    public SQLiteDatabase openDataBase()
    {
        // Creates an empty file if none exists at this path, so a missing asset copy shows up as
        // missing tables, not a missing file.
        myDataBase = SQLiteDatabase.openOrCreateDatabase(myContext.getDatabasePath(DB_NAME).getPath(), null);
        return myDataBase;
    }

}
