/*
 * Fills the placeholders by plain text replacement; content goes in last, so placeholder text
 * inside the page itself stays unchanged.
 */
package spider.web;

/**
 * <p>Title: ContentRenderer.java </p>
 * <p>Description: 用模板渲染页面</p>
 */
public class ContentRenderer {

    public static String render(String template, String charset, String siteName, String content, String digest) {
        return template.replace("${charset}", charset).replace("${siteName}", siteName)
                .replace("${digest}", digest).replace("${content}", content);
    }
}
