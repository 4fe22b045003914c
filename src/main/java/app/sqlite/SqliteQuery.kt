/*
 * Pairs SQL text with a step that binds its arguments to a program.
 */
package app.sqlite

interface SqliteQuery {
    val sql: String
    fun bindTo(program: SqliteProgram)
}
