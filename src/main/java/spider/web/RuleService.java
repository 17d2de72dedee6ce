/*
 * Fetches pages through HtmlUnit and keeps an in-memory registry of sites and their crawl rules.
 * When fetch gets a known site id, it takes charset and name from the registry; otherwise it falls
 * back to the response charset and the URL host. Saving a rule with both cron fields set also puts
 * a Schedule into the shared repository table, and that Schedule calls back into this service to
 * fetch.
 */
package spider.web;

import java.io.IOException;
import java.net.URL;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.commons.lang.StringUtils;
import org.htmlunit.Page;
import org.htmlunit.WebClient;
import org.htmlunit.html.HtmlPage;

/**
 * <p>Title: RuleService.java </p>
 * <p>Description: 抓取页面,保存站点规则与任务</p>
 */
public class RuleService {

    /**
     * Filled by ContentRenderer.render; the leading comment carries the site name and digest ahead
     * of the charset meta tag.
     */
    private static final String TEMPLATE = "<!-- ${siteName} ${digest} -->\n<meta charset=\"${charset}\">\n${content}";

    //站点ID -> 站点
    private Map<Long, Map> sites = new ConcurrentHashMap<Long, Map>();
    private ScheduleRepository scheduleRepository;

    public RuleService(ScheduleRepository scheduleRepository) {
        this.scheduleRepository = scheduleRepository;
    }

    public FetchResult fetch(Long siteId, String url, boolean isLoadJs) throws IOException {
        Map site = siteId == null ? null : sites.get(siteId);
        try (WebClient client = new WebClient()) {
            // With JavaScript on, an HTML page is serialized from its DOM after scripts have run;
            // otherwise the raw response body is used.
            client.getOptions().setJavaScriptEnabled(isLoadJs);
            // Script errors are ignored, so a broken script does not fail the whole fetch.
            client.getOptions().setThrowExceptionOnScriptError(false);
            Page page = client.getPage(url);
            String content = isLoadJs && page instanceof HtmlPage ? ((HtmlPage) page).asXml()
                    : page.getWebResponse().getContentAsString();
            // A non-empty stored site charset wins; otherwise the response charset is used, e.g.
            // UTF-8 from a "text/html; charset=UTF-8" header.
            String charset = StringUtils.defaultIfEmpty(site == null ? null : (String) site.get("charset"),
                    page.getWebResponse().getContentCharset().name());
            String siteName = site != null ? (String) site.get("name") : new URL(url).getHost();
            return new FetchResult(content, charset, TEMPLATE, siteName);
        }
    }

    public synchronized Map saveRuleByUrl(String url, String rulesJson, Long crawlerId, String cronDate, String cronTime,
            boolean isJs, String charset, String headers, RuleForm ruleForm) throws IOException {
        // Ids come from the map size, so the first site gets 1; sites are only added, and
        // synchronized stops two saves from taking the same id.
        Long siteId = sites.size() + 1L;
        Map site = new HashMap();
        site.put("url", url);
        site.put("name", new URL(url).getHost());
        sites.put(siteId, site);
        return saveRuleBySite(siteId, 1L, rulesJson, crawlerId, cronDate, cronTime, isJs, null, charset, headers, ruleForm);
    }

    public Map saveRuleBySite(Long siteId, Long rulesVerId, String rulesJson, Long crawlerId, String cronDate,
            String cronTime, boolean isJs, Long pluginId, String charset, String headers, RuleForm ruleForm) {
        Map site = sites.get(siteId);
        if (site == null) {
            return null;
        }
        site.put("charset", charset);
        // Positional list that replaces any earlier rule; readers depend on this order.
        site.put("rule", Arrays.asList(rulesVerId, rulesJson, crawlerId, cronDate, cronTime, isJs, pluginId, headers, ruleForm));
        if (StringUtils.isNotEmpty(cronDate) && StringUtils.isNotEmpty(cronTime)) {
            // Keyed by crawlerId, or by siteId when that is null, so a repeated id replaces the
            // earlier schedule.
            scheduleRepository.getScheduleTable().put(new Schedule(crawlerId == null ? siteId : crawlerId, siteId,
                    (String) site.get("url"), isJs, cronDate, cronTime, this));
        }
        Map result = new HashMap(3);
        result.put("code", "1");
        result.put("siteId", siteId);
        result.put("rulesVerId", rulesVerId);
        return result;
    }
}
