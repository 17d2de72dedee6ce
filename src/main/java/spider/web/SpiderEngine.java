/*
 * Builds and wires the spider's components: one Settings read by both TaskConfig and Auth, and one
 * ScheduleRepository that RuleService writes schedules into and getScheduleIndex exposes.
 */
package spider.web;

/**
 * <p>Title: SpiderEngine.java </p>
 * <p>Description: 爬虫引擎</p>
 */
public class SpiderEngine implements SpiderContext {

    private Settings settings = new Settings();
    /**
     * Field initializers run in order, so settings and scheduleRepository exist before the objects
     * that take them.
     */
    private TaskConfig taskConfig = new TaskConfig(settings);
    private Auth auth = new Auth(settings);
    private ScheduleRepository scheduleRepository = new ScheduleRepository();
    private SpiderServices services = new SpiderServices(new RuleService(scheduleRepository));

    public Settings getSettings() {
        return settings;
    }

    public TaskConfig getTaskConfig() {
        return taskConfig;
    }

    public Auth getAuth() {
        return auth;
    }

    public SpiderServices getServices() {
        return services;
    }

    public ScheduleRepository getScheduleRepository() {
        return scheduleRepository;
    }

    public ScheduleRepository.ScheduleTable getScheduleIndex() {
        return scheduleRepository.getScheduleTable();
    }
}
