/*
 * Sends warnings to the java.util.logging logger named spider, whose handlers and level decide the
 * output.
 */
package spider.web;

import java.util.logging.Logger;

/**
 * <p>Title: SpiderLogger.java </p>
 * <p>Description: 日志</p>
 */
public class SpiderLogger {

    private static final Logger logger = Logger.getLogger("spider");

    public static void warn(String message) {
        logger.warning(message);
    }
}
