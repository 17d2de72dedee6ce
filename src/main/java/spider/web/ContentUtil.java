package spider.web;

import org.apache.commons.codec.digest.DigestUtils;

/**
 * <p>Title: ContentUtil.java </p>
 * <p>Description: 内容摘要</p>
 */
public class ContentUtil {

    public static String digest(String content) {
        return DigestUtils.md5Hex(content);
    }
}
