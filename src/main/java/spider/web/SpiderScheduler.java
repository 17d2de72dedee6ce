/*
 * Provides the process-wide scheduler bound to the spider engine. On construction it registers a
 * fixed set of task types, each with its entry from the engine's TaskConfig. It answers the base
 * scheduler's lookups for schedule ids, time zone, and saving and loading Schedule objects from
 * the engine. Only the first context passed to getInstance is used, and later arguments are
 * ignored.
 */
package spider.web;

import java.util.List;
import java.util.TimeZone;

/**
 * <p>Title: SpiderScheduler.java </p>
 * <p>Description: 任务调度类</p>
 */
public class SpiderScheduler extends AbstractScheduler {

    /**
     * volatile so that the double-checked locking in getInstance hands other threads a fully
     * constructed scheduler.
     */
    private static volatile SpiderScheduler instance;
    private SpiderEngine context;

    private SpiderScheduler(SpiderContext context) {
        // The cast requires the context to be a SpiderEngine; any other implementation fails here
        // with ClassCastException.
        this.context = (SpiderEngine)context;
        registerTasks(this.context);
    }

    public static SpiderScheduler getInstance(SpiderContext context) {
        if (instance == null) {
            synchronized (SpiderScheduler.class){
                if (instance == null) {
                    instance = new SpiderScheduler(context);
                }
            }
        }
        return instance;
    }

    /**
     * Replaces the singleton with a new scheduler on the same engine, which runs registerTasks
     * again, while callers still holding the old instance keep using it.
     */
    public void reset() {
        instance = new SpiderScheduler(this.context);
    }

    @Override
    protected void registerTasks(SpiderContext context) {

        // Registers ten task types, each paired with its own entry from the engine's task
        // configuration.
        TaskConfig config = ((SpiderEngine)context).getTaskConfig();
        //爬虫抓取定时作业
        addTask(TaskType.CRAWL, config.getCrawl());
        //爬虫部署定时作业
        addTask(TaskType.DEPOLY, config.getDeploy());
        //爬虫删除数据定时作业
        addTask(TaskType.REMOVE_DATA, config.getRemoveData());
        //爬虫更新URL定时作业
        addTask(TaskType.UPDATE_URL, config.getUpdateUrl());
        //爬虫持久化缓存定时作业
        addTask(TaskType.PERSISTENT_CACHE, config.getPersistentCache());
        //爬虫重新部署作业
        addTask(TaskType.RETRY_DEPOLY, config.getRetryDeploy());
        //爬虫统计信息作业
        addTask(TaskType.STATISTIC_INFO, config.getStatisticInfo());
        //爬虫每分钟定时作业
        addTask(TaskType.EVERY_MINS_TASK, config.getEveryMinsTask());
        //检查资源定时作业
        addTask(TaskType.SPIDER_CHECK_FREE, config.getSpiderCheckFree());
        //爬虫重置任务
        addTask(TaskType.SPIDER_RESET, config.getSpiderReset());
        
    }

    @Override
    public List<Long> getScheduleIds() {
        return context.getScheduleIndex().getIds();
    }

    @Override
    protected TimeZone getTimeZone() {
        return context.getSettings().getTimeZone();
    }

    @Override
    protected void saveSchedule(Schedule schedule) {
        context.getScheduleRepository().getScheduleTable().put(schedule);
    }

    @Override
    protected Schedule getSchedule(Long scheduleId) {
        Schedule schedule = null;
        // Returns null and logs a warning when the id is not in the schedule table, so callers
        // must handle a null schedule.
        if(context.getScheduleRepository().getScheduleTable().contains(scheduleId)) {
            schedule = context.getScheduleRepository().getScheduleTable().get(scheduleId);
        } else {
            SpiderLogger.warn("Schedule[id=" + scheduleId + "] not found.");
        }
        return schedule;
    }
}
