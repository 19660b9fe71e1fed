/*
 * Standalone entry point that asks OrmLite's config utility to write its table configuration to
 * the file ormlite_config.txt.
 */
package com.galretix.dscp.exam.db;

import com.j256.ormlite.android.apptools.OrmLiteConfigUtil;

import java.io.IOException;
import java.sql.SQLException;

public class DataBaseConfigUtil extends OrmLiteConfigUtil
{
    public static void main(String[] args) throws IOException, SQLException
    {
        writeConfigFile("ormlite_config.txt");
    }

}
