package api.model

import kotlinx.serialization.Serializable

/**
 * Keys match property names exactly; absent keys decode to defaults, so FreeUse becomes true.
 */
@Serializable
data class Info(
    // 剩余流量
    var RemainingTraffic: Long = 0,
    // 剩余时长 (秒)
    var RemainingSeconds: Long = 0,
    // 钱包余额
    var Wallet: Long = 0,
    // 账户等级
    var Tier: Int = 0,
    // 是否启用免费模式
    var FreeUse: Boolean = true,
    // 用于Debug调试信息
    var Debug: Boolean = false,
    // 是否被踢下线
    var Kicked: Boolean = false,
    // 警告内容
    var Warning: String = ""
)
