/*
 * Wraps fixed SQL text as a SqliteQuery that binds no arguments.
 */
package app.sqlite

class SimpleSqlQuery(val query: String) : SqliteQuery{

    class SqlQueryHolder
    override
    val sql: String
        get() = query

    override
    fun bindTo(program: SqliteProgram) {
    }

}
