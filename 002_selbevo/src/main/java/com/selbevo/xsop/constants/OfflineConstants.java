package com.selbevo.xsop.constants;

/**
 * 导出常量
 */
public class OfflineConstants {
    /** 导出任务类型：下载 */
    public static final String TASK_TYPE_DOWNLOAD = "1";
    /** 导出任务类型：存储过程 */
    public static final String TASK_TYPE_PROCEDURE = "2";

    /** 导出任务状态：待处理 */
    public static final String TASK_STATUS_PENDING = "1";
    /** 导出任务状态：运行中 */
    public static final String TASK_STATUS_RUNNING = "2";
    /** 导出任务状态：失败 */
    public static final String TASK_STATUS_FAILURE = "7";
    /** 导出任务状态：跌落 */
    public static final String TASK_STATUS_DROPPED = "8";
    /** 导出任务状态：成功 */
    public static final String TASK_STATUS_FINISHED = "9";
    /** 导出任务状态：已取消 */
    public static final String TASK_STATUS_CANCELLED = "0";

    /** 导出输出状态：文件 */
    public static final String OUTPUT_FILE_STREAM = "1";
    /** 导出输出状态：Json */
    public static final String OUTPUT_TEXT_JSON = "2";
}
