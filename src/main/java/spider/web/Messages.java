/*
 * Looks up message text by key in the "messages" resource bundle for the default locale.
 */
package spider.web;

import java.util.ResourceBundle;

/**
 * <p>Title: Messages.java </p>
 * <p>Description: 读取messages.properties</p>
 */
public class Messages {

    public static String getMessage(String key) {
        // Throws MissingResourceException when the bundle or the key cannot be found.
        return ResourceBundle.getBundle("messages").getString(key);
    }
}
