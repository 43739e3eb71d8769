package com.ucweb.union.data.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.ucweb.union.base.AppContext;
import com.ucweb.union.base.util.StringUtils;

import java.sql.SQLException;

/**
 * The SDK database: ad configs per pub and the statistic logs waiting to be sent.
 */
public class Database extends SQLiteOpenHelper {

    private static final String NAME = "union_ads.db";

    /**
     * Raising this makes onUpgrade run on existing installs.
     */
    private static final int VERSION = 1;

    /**
     * Protected, so instances come from ServiceLocator, which calls this reflectively.
     */
    protected Database() {
        // AppContext.context must be set before first use.
        super(AppContext.context, NAME, null, VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // expire holds seconds, the unit of TimeUtils.getTime().
        db.execSQL("CREATE TABLE unionmediationconfig (_id INTEGER PRIMARY KEY AUTOINCREMENT, advertiser TEXT,"
                + " adinfo TEXT, expire INTEGER, unionpub TEXT, state INTEGER, mode INTEGER, refresh_interval INTEGER)");
        db.execSQL("CREATE TABLE unionmediationlog (_id INTEGER PRIMARY KEY AUTOINCREMENT, action TEXT,"
                + " logcontent TEXT, logkey TEXT, logstate INTEGER DEFAULT 0)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // only one version so far
    }

    /**
     * All columns of the rows that match the selection; an empty orderBy leaves the order open.
     */
    public Cursor query(String table, String selection, String orderBy) {
        // selection goes in as written, with no bound arguments.
        return getReadableDatabase().query(table, null, selection, null, null, null,
                StringUtils.isEmpty(orderBy) ? null : orderBy);
    }

    public long insert(String table, ContentValues values) throws SQLException {
        final long rowId;
        try {
            // insertOrThrow turns constraint failures into exceptions; both those and -1 are
            // reported as SQLException.
            rowId = getWritableDatabase().insertOrThrow(table, null, values);
        } catch (android.database.SQLException e) {
            throw new SQLException(e);
        }
        if (rowId == -1) {
            throw new SQLException("insert into " + table + " failed");
        }
        return rowId;
    }

    public int delete(String table, String whereClause) {
        // A null whereClause deletes every row; returns the count removed.
        return getWritableDatabase().delete(table, whereClause, null);
    }
}
