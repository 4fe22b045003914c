/*
 * Adds update/delete execution returning Int and insert execution returning Long to a bindable
 * program.
 */
package app.sqlite

interface SqliteStatement : SqliteProgram {
    fun executeUpdateDelete(): Int
    fun executeInsert(): Long
}
