/*
 * Declares binding typed values or null to indexed parameters of a closeable program.
 */
package app.sqlite

import java.io.Closeable

interface SqliteProgram : Closeable {
    fun bindDouble(index: Int, value: Double)
    fun bindNull(index: Int)
    fun bindLong(index: Int, value: Long)
    fun bindBlob(index: Int, value:  ByteArray)
    fun bindString(index: Int, value: String)

}
