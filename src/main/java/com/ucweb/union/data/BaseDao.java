package com.ucweb.union.data;

import android.database.sqlite.SQLiteDatabase;

import com.ucweb.union.base.pattern.ServiceLocator;
import com.ucweb.union.data.dao.Database;

import java.sql.SQLException;
import java.sql.Savepoint;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Base of the data access objects: all their work runs on the one DAO executor thread, over the
 * shared SDK database. A savepoint is an SQLite transaction of that thread.
 */
public abstract class BaseDao<T> {

    /**
     * A single thread, so DAO tasks run one at a time, in submission order.
     */
    public static ExecutorService executor = Executors.newSingleThreadExecutor();

    protected final Class<T> entityClass;

    protected BaseDao(Class<T> entityClass) {
        this.entityClass = entityClass;
    }

    public Database getDatabase() {
        return ServiceLocator.get(Database.class);
    }

    /**
     * Begins a transaction; null when the database cannot be opened.
     */
    public Savepoint setSavepoint(String name) {
        try {
            // The transaction belongs to the calling thread, so commit and rollback must run on
            // that same thread.
            getDatabase().getWritableDatabase().beginTransaction();
        } catch (android.database.SQLException e) {
            return null;
        }
        // The name is kept only for getSavepointName; no id is available.
        return new NamedSavepoint(name);
    }

    public void commit(Savepoint savepoint) throws SQLException {
        final SQLiteDatabase db = getDatabase().getWritableDatabase();
        // Success is marked before ending, so endTransaction commits instead of rolling back.
        db.setTransactionSuccessful();
        try {
            db.endTransaction();
        } catch (android.database.SQLException e) {
            throw new SQLException(e);
        }
    }

    public void rollback(Savepoint savepoint) {
        // Ending without setTransactionSuccessful discards the changes of the transaction.
        getDatabase().getWritableDatabase().endTransaction();
    }

    private static final class NamedSavepoint implements Savepoint {
        private final String name;

        NamedSavepoint(String name) {
            this.name = name;
        }

        @Override
        public int getSavepointId() throws SQLException {
            throw new SQLException("named savepoint");
        }

        @Override
        public String getSavepointName() {
            return name;
        }
    }
}
