/*
 * Serves a fetched external page back to the browser. It first checks a permission on the shared
 * engine, then reads a target URL from the request and decodes it if asked. It fetches that URL
 * through the engine's processor and writes the rendered result as HTML. GET and POST both run the
 * same fetchPage path, and the response writer is closed on the permission-denied path and,
 * through finally, after the try block.
 */
package spider.web;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.annotation.WebServlet;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang.ArrayUtils;

/**
 * <p>Title: PageProxyServlet.java </p>
 * <p>Description: PageProxyServlet class</p>
 */
@WebServlet(urlPatterns = "/pageProxy", loadOnStartup = 1)
public class PageProxyServlet extends HttpServlet {

    public void doGet(HttpServletRequest req, HttpServletResponse resp) throws IOException {
        fetchPage(req, resp,"POST");
    }

    public void doPost(HttpServletRequest req, HttpServletResponse resp) throws IOException {
        fetchPage(req, resp,"POST");
    }

    /**
     * 抓取页面内容
     *
     * @param req
     * @param resp
     * @throws IOException
     */
    public void fetchPage(HttpServletRequest req, HttpServletResponse resp, String method) throws IOException {

        SpiderEngine engine = SpiderHolder.getInstance().getEngine();

        // Denied callers get a JSON body with code 401 as plain text, while the HTTP status itself
        // is left unchanged, so clients have to read the code field.
        if (!engine.getAuth().getPermissions().readXPathServlet()) {
            Map result = new HashMap(2);
            result.put("code", "401");
            result.put("message", Messages.getMessage("common.no.permissions"));
            resp.setCharacterEncoding("UTF-8");
            resp.setContentType("text/plain");
            resp.getWriter().write(JsonUtil.toJson(result));
            resp.getWriter().close();
            return;
        }

        try{

            String base64 = req.getParameter("base64");
            String inputUrl = req.getParameter("u");//目标URL
            String url = null;
            if (inputUrl != null && !"".equals(inputUrl)) {
                // Only the exact string "true" selects decoding: the parameter's bytes, in the
                // platform default charset, are reversed and passed to Codec.decode, so a value
                // "abc" reaches the decoder as the bytes of "cba".
                if("true".equals(base64)) {
                    // 参数为反转后的编码字节
                    byte[] chunk = inputUrl.getBytes();
                    ArrayUtils.reverse(chunk);
                    url = new String(Codec.decode(chunk));
                } else {
                    url = inputUrl;
                }
            }

            // A missing, empty or non-http(s) URL ends the request with an empty body, and finally
            // still closes the writer.
            if (url == null || (!url.startsWith("http://") && !url.startsWith("https://"))) {
                return;
            }

            String loadJs = req.getParameter("js");
            boolean isLoadJs = false;
            if(loadJs != null && "true".equals(loadJs)) {
                isLoadJs = true;
            }

            Long siteId = null;
            String siteIdStr = req.getParameter("siteId");

            if(siteIdStr != null) {
                // A non-numeric siteId throws NumberFormatException, which the catch below writes
                // as the response text.
                siteId = Long.valueOf(siteIdStr);
            }

            FetchResult result = engine.getServices().getProcessor().fetch(siteId, url, isLoadJs);
            String content = result.getContent();//从目标URL抓取的内容

            String digest = ContentUtil.digest(content);

            //设置Content-Type
            resp.setContentType("text/html");

            // Falls back to UTF-8 when the fetch reports no charset, so the response encoding and
            // the charset passed to the renderer always match.
            String charset = "UTF-8";
            if(result.getCharset() != null && !"".equals(result.getCharset())) {
                charset = result.getCharset();
            }

            //设置字符编码
            resp.setCharacterEncoding(charset);

            //渲染页面
            String page = ContentRenderer.render(result.getTemplate(), charset, result.getSiteName(), content, digest);
            //写入response流中以显示渲染后的页面
            resp.getWriter().print(page);

        } catch (Exception e) {
            // Any failure from parsing, fetching or rendering is written to the same response body
            // as the exception's text.
            resp.getWriter().print(e.toString());
        } finally {
            resp.getWriter().close();
        }
    }
}
