package spider.web;

import java.util.Base64;

/**
 * <p>Title: Codec.java </p>
 * <p>Description: Base64解码</p>
 */
public class Codec {

    public static byte[] decode(byte[] data) {
        return Base64.getDecoder().decode(data);
    }
}
