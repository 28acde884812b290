/*
 * Keeps per-day, per-process traffic totals in one SQLite table and answers date-range questions
 * about them. add upserts a delta into the row for today's date and the given process, so repeated
 * reports add up. The three suspend getters switch to the IO dispatcher and hand query a first and
 * last day; query sums each process over that range and scales each total against the largest. add
 * and query are synchronized on the instance, so the one shared connection serves one thread at a
 * time.
 */
package usage

import java.io.File
import java.sql.DriverManager
import java.time.LocalDate
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Up and down bytes per day and per process, in a SQLite file. The core reports deltas
 * ("processUsage" lines), which add to the row of the day.
 */
class DesktopDatabaseDao(file: File) : DatabaseDao {
    /**
     * The table is created when missing, and its (day, pkg) primary key is the conflict target the
     * upsert in add depends on.
     */
    private val connection = DriverManager.getConnection("jdbc:sqlite:${file.path}").apply {
        createStatement().use {
            it.execute("CREATE TABLE IF NOT EXISTS usage (day TEXT NOT NULL, pkg TEXT NOT NULL, up INTEGER NOT NULL, down INTEGER NOT NULL, PRIMARY KEY (day, pkg))")
        }
    }

    @Synchronized
    fun add(pkg: String, up: Long, down: Long) {
        // excluded holds the values that failed to insert, so a row at up 100, down 50 followed by
        // add(pkg, 10, 5) becomes 110 and 55.
        connection.prepareStatement(
            "INSERT INTO usage (day, pkg, up, down) VALUES (?, ?, ?, ?) " +
                "ON CONFLICT (day, pkg) DO UPDATE SET up = up + excluded.up, down = down + excluded.down"
        ).use {
            // Days are stored as ISO text (yyyy-MM-dd), so the text comparison of BETWEEN in query
            // follows calendar order.
            it.setString(1, LocalDate.now().toString())
            it.setString(2, pkg)
            it.setLong(3, up)
            it.setLong(4, down)
            it.executeUpdate()
        }
    }

    /** Sums the days from first to last (inclusive); percent is each total against the largest. */
    @Synchronized
    private fun query(first: LocalDate, last: LocalDate): List<PackageUsage> {
        val rows = connection.prepareStatement(
            "SELECT pkg, SUM(up), SUM(down) FROM usage WHERE day BETWEEN ? AND ? GROUP BY pkg ORDER BY SUM(up) + SUM(down) DESC"
        ).use {
            it.setString(1, first.toString())
            it.setString(2, last.toString())
            val rs = it.executeQuery()
            // The sequence ends at the first null, which is when rs.next() is false, and it is
            // read inside use while the statement is still open.
            generateSequence { if (rs.next()) PackageUsageSummary(rs.getString(1), rs.getLong(2), rs.getLong(3)) else null }.toList()
        }
        // The divisor is at least 1, so an all-zero range never divides by zero. For totals of 4e9
        // and 2e9, percent is 1.0 and 0.5, a fraction and not 0..100.
        val max = rows.maxOfOrNull { it.upBytes + it.downBytes }?.coerceAtLeast(1) ?: 1
        return rows.map { s -> PackageUsage(s.packageName, null, s).apply { percent = (s.upBytes + s.downBytes).toFloat() / max } }
    }

    override suspend fun getTodayUsage() = withContext(Dispatchers.IO) { LocalDate.now().let { query(it, it) } }

    override suspend fun getYesterdayUsage() = withContext(Dispatchers.IO) { LocalDate.now().minusDays(1).let { query(it, it) } }

    override suspend fun getDaysUsage(days: Int) = withContext(Dispatchers.IO) {
        // days = 7 covers today minus 6 through today, seven days inclusive. days = 1 is today
        // alone, and days = 0 puts first after last, which BETWEEN matches with no rows.
        LocalDate.now().let { query(it.minusDays(days - 1L), it) }
    }
}
