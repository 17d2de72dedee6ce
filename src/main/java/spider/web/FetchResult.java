/*
 * Immutable holder for what RuleService.fetch returns: the page text, the resolved charset, the
 * unfilled page template and the site name, ready for ContentRenderer.render.
 */
package spider.web;

/**
 * <p>Title: FetchResult.java </p>
 * <p>Description: 抓取结果</p>
 */
public class FetchResult {

    private String content;
    private String charset;
    /**
     * Still holds its placeholders; filling them is left to the caller.
     */
    private String template;
    private String siteName;

    public FetchResult(String content, String charset, String template, String siteName) {
        this.content = content;
        this.charset = charset;
        this.template = template;
        this.siteName = siteName;
    }

    public String getContent() {
        return content;
    }

    public String getCharset() {
        return charset;
    }

    public String getTemplate() {
        return template;
    }

    public String getSiteName() {
        return siteName;
    }
}
