import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test

class DrawerTest {
    @get:Rule
    val rule = createComposeRule()
    private lateinit var bridge: RecordingBridge

    @Before
    fun setUp() { bridge = StandIns.reset() }

    /**
     * Back must bring the menu button back before the next entry, because openFromDrawer clicks
     * it.
     */
    private fun opensScreen(entry: String, title: String) {
        rule.openFromDrawer(entry)
        rule.onNodeWithText(title).assertExists()
        rule.onNodeWithContentDescription("Back").performClick()
        rule.waitUntil(5_000) { rule.onAllNodesWithContentDescription("menu").fetchSemanticsNodes().isNotEmpty() }
    }

    @Test
    fun entriesOpenTheirScreensAndLinks() {
        val links = listOf("دانلود اندروید" to "androidUrl", "کانال تلگرام" to "telegram",
            "صفحه اینستاگرام" to "instagram", "صفحه پشتیبانی" to "support")
        rule.startApp()
        links.forEach { rule.openFromDrawer(it.first) }
        // The bridge records links in click order, so this checks both the URLs and their order.
        assertEquals(links.map { StandIns.remoteConfig.getValue(it.second) }, bridge.opened)

        opensScreen("تاریخچه خرید ها", "تاریخچه اشتراک ها")
        opensScreen("کد ورود ایمیلی", "ورود / ثبت نام")
        opensScreen("تنظیمات", "تنظیمات")

        rule.onNodeWithContentDescription("menu").performClick()
        // The version line joins a fixed prefix with the remote config's version; it sits low in
        // the drawer, so it is scrolled to first.
        rule.onNodeWithText("V 234/${StandIns.remoteConfig["version"]}").performScrollTo().assertExists()
        // desktop: no windows download, no usage, no devices before sign-in, no debug entry
        listOf("دانلود ویندوز", "حجم مصرف شده", "دستگاه ها", "ارسال گزارش خطا").forEach {
            rule.onNodeWithText(it).assertDoesNotExist()
        }
    }

    @Test
    fun debugInfoFromTheCoreAddsTheShareLogEntry() {
        rule.startApp()
        StandIns.real.controller.write("""event|info|{"Debug":true}""")
        rule.openFromDrawer("ارسال گزارش خطا")
        assertEquals(1, bridge.logShared)
    }
}
