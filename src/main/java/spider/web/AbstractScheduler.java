/*
 * Runs periodic jobs on one daemon Timer that all instances share, while subclasses supply the
 * schedule store, time zone and task registration. addTask turns a minute count into a fixed
 * period that fires runTask. runTask acts only on CRAWL: it loads each schedule by id, lets it
 * crawl if it is due, and saves it when it ran.
 */
package spider.web;

import java.util.List;
import java.util.TimeZone;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.commons.lang.StringUtils;

/**
 * <p>Title: AbstractScheduler.java </p>
 * <p>Description: 定时作业调度</p>
 */
public abstract class AbstractScheduler {

    /**
     * Static, so tasks added after a newer instance is built go to that newer timer.
     */
    private static Timer timer;

    protected AbstractScheduler() {
        //新调度器替换旧的定时器
        if (timer != null) {
            timer.cancel();
        }
        timer = new Timer(true);
    }

    protected abstract void registerTasks(SpiderContext context);

    public abstract List<Long> getScheduleIds();

    protected abstract TimeZone getTimeZone();

    protected abstract void saveSchedule(Schedule schedule);

    protected abstract Schedule getSchedule(Long scheduleId);

    protected void addTask(TaskType type, String minutes) {
        if (StringUtils.isBlank(minutes)) {
            return;
        }
        // Minutes become milliseconds, so "5" gives 300000, used both as the first delay and as
        // the period; non-numeric text throws NumberFormatException.
        long period = Long.parseLong(minutes.trim()) * 60000;
        timer.schedule(new TimerTask() {
            public void run() {
                runTask(type);
            }
        }, period, period);
    }

    public void runTask(TaskType type) {
        if (type != TaskType.CRAWL) {
            return;
        }
        for (Long id : getScheduleIds()) {
            try {
                Schedule schedule = getSchedule(id);
                if (schedule != null && schedule.runIfDue(getTimeZone())) {
                    saveSchedule(schedule);
                }
            } catch (Exception e) {
                SpiderLogger.warn("Schedule[id=" + id + "] failed: " + e);
            }
        }
    }
}
