package api.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Keys are the SerialNames; absent keys decode to defaults, so FreeUse becomes true.
 */
@Serializable
data class Info(
    // 剩余流量
    @SerialName("RemainingTraffic") var remainingTraffic: Long = 0,
    // 剩余时长 (秒)
    @SerialName("RemainingSeconds") var remainingSeconds: Long = 0,
    // 钱包余额
    @SerialName("Wallet") var wallet: Long = 0,
    // 账户等级
    @SerialName("Tier") var tier: Int = 0,
    // 是否启用免费模式
    @SerialName("FreeUse") var freeUse: Boolean = true,
    // 用于Debug调试信息
    @SerialName("Debug") var debug: Boolean = false,
    // 是否被踢下线
    @SerialName("Kicked") var kicked: Boolean = false,
    // 警告内容
    @SerialName("Warning") var warning: String = ""
)
