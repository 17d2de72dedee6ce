/*
 * Reads job settings under task.* keys from the shared Settings and returns them as raw strings;
 * each call reads the current value, and a missing key gives null.
 */
package spider.web;

/**
 * <p>Title: TaskConfig.java </p>
 * <p>Description: 定时作业配置</p>
 */
public class TaskConfig {

    private Settings settings;

    public TaskConfig(Settings settings) {
        this.settings = settings;
    }

    /**
     * A blank or null value passed to AbstractScheduler.addTask schedules nothing; any other value
     * must be a whole number of minutes.
     */
    public String getCrawl() {
        return settings.getProperty("task.crawl");
    }

    public String getDeploy() {
        return settings.getProperty("task.deploy");
    }

    public String getRemoveData() {
        return settings.getProperty("task.removeData");
    }

    public String getUpdateUrl() {
        return settings.getProperty("task.updateUrl");
    }

    public String getPersistentCache() {
        return settings.getProperty("task.persistentCache");
    }

    /**
     * Keys are read one by one, with no defaults and no validation.
     */
    public String getRetryDeploy() {
        return settings.getProperty("task.retryDeploy");
    }

    public String getStatisticInfo() {
        return settings.getProperty("task.statisticInfo");
    }

    public String getEveryMinsTask() {
        return settings.getProperty("task.everyMinsTask");
    }

    public String getSpiderCheckFree() {
        return settings.getProperty("task.spiderCheckFree");
    }

    public String getSpiderReset() {
        return settings.getProperty("task.spiderReset");
    }
}
