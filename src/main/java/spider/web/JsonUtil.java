package spider.web;

import com.google.gson.Gson;

/**
 * <p>Title: JsonUtil.java </p>
 * <p>Description: JSON工具</p>
 */
public class JsonUtil {

    public static String toJson(Object object) {
        return object == null ? null : new Gson().toJson(object);
    }
}
