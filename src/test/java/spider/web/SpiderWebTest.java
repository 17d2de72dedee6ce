/*
 * Serves a fixed page from a local HTTP server and drives the servlets with mocked POST requests.
 * It checks the page proxy's rendered output and the JSON returned when saving rules. It also
 * checks that a scheduled crawl stores the page's MD5 digest even when another schedule fails.
 */
package spider.web;

import static org.junit.Assert.*;
import static org.mockito.Mockito.*;

import java.io.*;
import java.net.InetSocketAddress;
import java.util.*;

import javax.servlet.http.*;

import org.apache.commons.codec.digest.DigestUtils;
import org.junit.BeforeClass;
import org.junit.Test;

import com.sun.net.httpserver.HttpServer;

/**
 * <p>Title: SpiderWebTest.java </p>
 * <p>Description: 三项作业</p>
 */
public class SpiderWebTest {

    private static final String PAGE = "<html><body>hello</body></html>";
    private static String url;

    @BeforeClass
    public static void serve() throws Exception {
        // Port 0 lets the system pick a free port, and the URL is built from the port actually
        // bound.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            exchange.getResponseHeaders().set("Content-Type", "text/html; charset=UTF-8");
            // The page is ASCII, so its character count equals the number of bytes sent.
            exchange.sendResponseHeaders(200, PAGE.length());
            exchange.getResponseBody().write(PAGE.getBytes());
            exchange.close();
        });
        server.start();
        url = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    private static String call(HttpServlet servlet, String... params) throws Exception {
        HttpServletRequest req = mock(HttpServletRequest.class);
        when(req.getMethod()).thenReturn("POST");
        // Arguments come as name and value pairs; names that are not set return null from the
        // mock.
        for (int i = 0; i < params.length; i += 2) {
            when(req.getParameter(params[i])).thenReturn(params[i + 1]);
        }
        HttpServletResponse resp = mock(HttpServletResponse.class);
        StringWriter out = new StringWriter();
        when(resp.getWriter()).thenReturn(new PrintWriter(out));
        servlet.service(req, resp);
        return out.toString();
    }

    @Test
    public void pageProxy() throws Exception {
        // The proxy is expected to reverse this parameter and then Base64-decode it when base64 is
        // true.
        String u = new StringBuilder(Base64.getEncoder().encodeToString(url.getBytes())).reverse().toString();
        // The expected output is the template filled with the host as site name, the MD5 of the
        // page and the charset from the Content-Type header.
        assertEquals("<!-- 127.0.0.1 " + DigestUtils.md5Hex(PAGE) + " -->\n<meta charset=\"UTF-8\">\n" + PAGE,
                call(new PageProxyServlet(), "u", u, "base64", "true"));
        // A non-HTTP URL is expected to produce empty output.
        assertEquals("", call(new PageProxyServlet(), "u", "ftp://a"));
    }

    @Test
    public void ruleSave() throws Exception {
        String saved = call(new RuleSaveServlet(), "url", url);
        assertTrue(saved.contains("\"code\":\"1\""));
        // Pulls the numeric siteId out of the JSON reply.
        String siteId = saved.replaceAll(".*\"siteId\":(\\d+).*", "$1");
        assertTrue(call(new RuleSaveServlet(), "siteId", siteId, "rulesVerId", "2").contains("\"rulesVerId\":2"));
        // An unknown site id is expected to give code 0.
        assertEquals("{code:\"0\"}", call(new RuleSaveServlet(), "siteId", "99", "rulesVerId", "1"));
    }

    @Test
    public void crawl() throws Exception {
        // Port 1 is expected to refuse the connection, so this schedule's fetch throws; both due
        // times are long past.
        call(new RuleSaveServlet(), "url", "http://127.0.0.1:1/", "cronId", "76", "cronDate", "2000-01-01", "cronTime", "00:00");
        call(new RuleSaveServlet(), "url", url, "cronId", "77", "cronDate", "2000-01-01", "cronTime", "00:00");
        // Passing null expects the existing scheduler instance to be returned.
        SpiderScheduler scheduler = SpiderScheduler.getInstance(null);
        assertTrue(scheduler.getScheduleIds().contains(77L));
        scheduler.runTask(TaskType.CRAWL);
        // Schedule 77 must have crawled even though schedule 76 failed.
        assertEquals(DigestUtils.md5Hex(PAGE), SpiderHolder.getInstance().getEngine().getScheduleIndex().get(77L).getDigest());
    }
}
