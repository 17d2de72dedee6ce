/*
 * Loads spider.properties from the classpath root when constructed, and turns a read failure into
 * IllegalStateException.
 */
package spider.web;

import java.io.IOException;
import java.util.Properties;
import java.util.TimeZone;

/**
 * <p>Title: Settings.java </p>
 * <p>Description: 读取spider.properties</p>
 */
public class Settings extends Properties {

    public Settings() {
        try {
            load(Settings.class.getResourceAsStream("/spider.properties"));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public TimeZone getTimeZone() {
        // An unrecognized zone id yields GMT.
        return TimeZone.getTimeZone(getProperty("timezone"));
    }
}
