// Stand-in for the event store of the transport library: an in-memory SQLite database with its two tables.
package ac

import android.database.sqlite.SQLiteDatabase

class SqliteEventStore(val clock: Clock) {
    val database: SQLiteDatabase = SQLiteDatabase.create(null).apply {
        execSQL("CREATE TABLE log_event_dropped (log_source TEXT, events_dropped_count INTEGER)")
        execSQL("CREATE TABLE global_log_event_state (last_metrics_upload_ms BIGINT)")
        execSQL("INSERT INTO global_log_event_state VALUES (?)", arrayOf(clock.time()))
    }

    fun interface Clock {
        fun time(): Long
    }

    interface Operation<T, R> {
        fun apply(value: T): R
    }
}
