/*
 * Holds the RuleService given at construction, so callers reach it through the engine.
 */
package spider.web;

/**
 * <p>Title: SpiderServices.java </p>
 * <p>Description: 爬虫服务</p>
 */
public class SpiderServices {

    private RuleService processor;

    public SpiderServices(RuleService processor) {
        this.processor = processor;
    }

    public RuleService getProcessor() {
        return processor;
    }
}
