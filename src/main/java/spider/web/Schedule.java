/*
 * A crawl job that becomes due at a given date and time and then runs at most once per calendar
 * day in the given zone, fetching through RuleService and keeping the MD5 digest of the page.
 */
package spider.web;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

/**
 * <p>Title: Schedule.java </p>
 * <p>Description: 定时抓取任务</p>
 */
public class Schedule {

    private Long id;
    private Long siteId;
    private String url;
    private boolean js;
    private String cronDate;
    private String cronTime;
    private String lastRunDate;
    private String digest;
    private RuleService processor;

    public Schedule(Long id, Long siteId, String url, boolean js, String cronDate, String cronTime, RuleService processor) {
        this.id = id;
        this.siteId = siteId;
        this.url = url;
        this.js = js;
        this.cronDate = cronDate;
        this.cronTime = cronTime;
        this.processor = processor;
    }

    //到期则抓取
    public boolean runIfDue(TimeZone timeZone) throws Exception {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        format.setTimeZone(timeZone);
        String now = format.format(new Date());
        // Zero-padded fixed-width text compares in time order, provided cronDate and cronTime use
        // the same padding; the first 10 characters are the day, which is matched against the last
        // run.
        if (now.compareTo(cronDate + " " + cronTime) < 0 || now.substring(0, 10).equals(lastRunDate)) {
            return false;
        }
        // If the fetch throws, lastRunDate stays unchanged and the job is tried again on the next
        // pass.
        digest = ContentUtil.digest(processor.fetch(siteId, url, js).getContent());
        lastRunDate = now.substring(0, 10);
        return true;
    }

    public Long getId() {
        return id;
    }

    public String getDigest() {
        return digest;
    }
}
