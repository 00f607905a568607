package cn.brireno.qc.ui.work.process

/**
 * 检查项版本比对任务，持有发起比对的工序首页
 */
class CheckVersionTask(val activity: ProcessHomeActivity)
