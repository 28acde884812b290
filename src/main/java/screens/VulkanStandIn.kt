// Stand-in for the Vulkan background renderer that MainScreen's startup effect asks about. That
// renderer is not part of this project, so every check here answers "unsupported" and the
// gradient background stays in place.
package screens

object SettingsManager {
    fun enableVulkanBackground(): Boolean = false
}

object Log {
    fun d(tag: String, msg: () -> String) = println("[$tag] ${msg()}")
}

object Platform {
    object Vulkan {
        const val force = false
    }
}

object META {
    const val supportsVulkanBackground = false
}

fun isVulkanSupported(): Boolean = false

fun isRhokappLibSupported(): Boolean = false

fun initializeVulkan(): Unit = throw UnsupportedOperationException("Vulkan background unsupported")
