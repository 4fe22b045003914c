/*
 * Declares the database operations this layer relies on: raw and cancellable queries, statement
 * compiling, direct SQL execution, transaction begin, success and end, and close.
 */
package app.sqlite

import android.database.Cursor
import android.os.CancellationSignal
import java.io.Closeable

interface SqliteDatabase : Closeable {
    fun rawQueryWithSignal(query: SqliteQuery, signal: CancellationSignal): Cursor
    fun beginTransaction()
    fun compileStatement(sql: String): SqliteStatement
    fun inTransaction(): Boolean
    fun rawQuery(query: SqliteQuery): Cursor
    fun isOpen(): Boolean
    fun endTransaction()
    fun flush()
    fun setTransactionSuccessful()
    fun isWriteAheadLoggingEnabled(): Boolean
    fun execSql(sql: String)
}
