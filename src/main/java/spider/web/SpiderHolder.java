/*
 * Keeps one lazily built engine; synchronized creation ensures there is only one, and
 * SpiderScheduler.getInstance receives it only on that first build.
 */
package spider.web;

/**
 * <p>Title: SpiderHolder.java </p>
 * <p>Description: 持有唯一的爬虫引擎</p>
 */
public class SpiderHolder {

    private static final SpiderHolder instance = new SpiderHolder();
    private SpiderEngine engine;

    public static SpiderHolder getInstance() {
        return instance;
    }

    public synchronized SpiderEngine getEngine() {
        if (engine == null) {
            engine = new SpiderEngine();
            SpiderScheduler.getInstance(engine);
        }
        return engine;
    }
}
