/*
 * Suspending queries return per-package usage for today, yesterday, or several days.
 */
package usage

interface DatabaseDao {

    suspend fun getTodayUsage(): List<PackageUsage>

    suspend fun getYesterdayUsage(): List<PackageUsage>

    suspend fun getDaysUsage(days: Int): List<PackageUsage>

}
