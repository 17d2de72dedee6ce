package spider.web;

/**
 * <p>Title: TaskType.java </p>
 * <p>Description: 定时作业类型</p>
 */
public enum TaskType {
    CRAWL, DEPOLY, REMOVE_DATA, UPDATE_URL, PERSISTENT_CACHE, RETRY_DEPOLY,
    STATISTIC_INFO, EVERY_MINS_TASK, SPIDER_CHECK_FREE, SPIDER_RESET
}
