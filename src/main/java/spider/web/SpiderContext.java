package spider.web;

/**
 * <p>Title: SpiderContext.java </p>
 * <p>Description: 爬虫上下文</p>
 */
public interface SpiderContext {
}
