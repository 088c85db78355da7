package com.fenravel.fast.manager.ad

/**
 * 广告ID定义
 */
enum class AdSpace {

    /**
     * 开机广告位
     */
    start,

    /**
     * 连接广告位
     */
    connect,

    /**
     * 断开连接广告位
     */
    disconnect,

    /**
     * Declaration order fixes each constant's ordinal, so inserting or moving an entry shifts the
     * ordinals of those after it.
     */
    conback,

    disconback,

    /**
     * 进入安全
     */
    into_security,

    /**
     * 进入游戏
     */
    into_game,

    /**
     * 进入网络
     */
    into_network,

    /**
     * 进入位置
     */
    into_location,

    act_security,

    act_game,

    act_network,

    act_location,

    back_security,

    back_game,

    back_network,

    back_location,

    /**
     * 断开列表
     */
    discon_list,

    /**
     * 首页
     */
    home,

    report_con,

    report_discon,

    report_security,

    report_game,

    report_network,

    report_location,

    /**
     * Server list, opened from the main screen. Last, so the ordinals above keep their rules.
     */
    list,
}
