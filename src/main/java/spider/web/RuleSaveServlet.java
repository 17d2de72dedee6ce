/*
 * Accepts a rule-save form by POST and gathers schedule, JS loading, plugin, deployment and
 * database settings from request parameters. It hands them to the engine's rule processor. When
 * both siteId and rulesVerId are given, the rules are saved against that site and version;
 * otherwise they are saved against the url parameter. The processor's result map goes back as JSON
 * text, and GET only answers with a fixed message.
 */
package spider.web;

import java.io.IOException;
import java.util.Map;

import javax.servlet.annotation.WebServlet;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * <p>Title: RuleSaveServlet.java </p>
 * <p>Description: RuleSaveServlet class</p>
 */
@WebServlet(urlPatterns = "/ruleSave", loadOnStartup = 1)
public class RuleSaveServlet extends HttpServlet {

    /**
     * Taken from SpiderHolder once, when the servlet is constructed, and reused for every request,
     * so a later change of the holder's engine is not seen here.
     */
    private SpiderEngine manager;

    public RuleSaveServlet() {
        this.manager = SpiderHolder.getInstance().getEngine();
    }

    public void doPost(HttpServletRequest req, HttpServletResponse resp) throws IOException {
        saveRule(req, resp);
    }

    public void doGet(HttpServletRequest req, HttpServletResponse resp) throws IOException {
        resp.getWriter().print("Service Not Found.");
    }

    /**
     * 保存规则
     *
     * @param req
     * @param resp
     * @throws IOException
     */
    private void saveRule(HttpServletRequest req, HttpServletResponse resp) throws IOException {

        //任务执行日期
        String cronDate = req.getParameter("cronDate");
        //任务执行时间
        String cronTime = req.getParameter("cronTime");
        //字符编码
        String charset = req.getParameter("charset");
        //HTTP HEADER
        String headers = req.getParameter("headers");
        //任务ID
        String cronId = req.getParameter("cronId");

        Long crawlerId = null;

        // An empty or missing cronId leaves crawlerId null, while a non-numeric one throws
        // NumberFormatException, which is not caught in this method.
        if(cronId != null && !"".equals(cronId)) {
            crawlerId = Long.parseLong(cronId);
        }

        //是否动态加载JS
        String isJsStr = req.getParameter("isJs");

        boolean isJs = false;

        // Any value other than exactly "true", including null or "TRUE", means no JS loading.
        if("true".equals(isJsStr)) {
            isJs = true;
        }

        //插件ID
        String inputtedPluginId = req.getParameter("pluginId");
        Long pluginId = null;

        // Handles null and empty the same way as cronId; pluginId is passed on only in the
        // site-based save below, not in the save by url.
        if(inputtedPluginId != null && !"".equals(inputtedPluginId)) {
            pluginId = Long.parseLong(inputtedPluginId);
        }

        //规则JSON
        String rulesJson = req.getParameter("rulesJson");

        //部署名称
        String deployName = req.getParameter("deployName");

        //部署URL
        String deployUrl = req.getParameter("deployUrl");

        String deployParams = req.getParameter("deployParams");

        String isUploadImg = req.getParameter("isUploadImage");

        String imgLabels = req.getParameter("imageLabels");

        String messageHandler = req.getParameter("message");

        String dbType = req.getParameter("dbType");
        String dbHost = req.getParameter("dbHost");
        String dbPort = req.getParameter("dbPort");
        String dbName = req.getParameter("dbName");
        String dbUser = req.getParameter("dbUser");
        String dbPassword = req.getParameter("dbPassword");
        String dbCharset = req.getParameter("dbCharset");

        String rss = req.getParameter("export2RSS");

        // Deployment, image, RSS, message and database settings travel together in one RuleForm as
        // raw request strings, with null for each absent parameter.
        RuleForm ruleForm = new RuleForm();
        ruleForm.setDbCharset(dbCharset);
        ruleForm.setDbHost(dbHost);
        ruleForm.setDbName(dbName);
        ruleForm.setDbPassword(dbPassword);
        ruleForm.setDbPort(dbPort);
        ruleForm.setDbType(dbType);
        ruleForm.setDbUser(dbUser);
        ruleForm.setDeployName(deployName);
        ruleForm.setDeployUrl(deployUrl);
        ruleForm.setDeployParams(deployParams);
        ruleForm.setUploadImage(isUploadImg);
        ruleForm.setImageLabels(imgLabels);
        ruleForm.setExport2RSS(rss);
        ruleForm.setMessage(messageHandler);

        RuleService processor = manager.getServices().getProcessor();

        Map result;

        // Both siteId and rulesVerId must be non-empty to save by site; for example, siteId=5 with
        // no rulesVerId falls through to saving by url, and a non-numeric value throws from
        // Long.valueOf.
        if(req.getParameter("siteId") != null && !"".equals(req.getParameter("siteId"))
                && req.getParameter("rulesVerId") != null && !"".equals(req.getParameter("rulesVerId"))) {

            result = processor.saveRuleBySite(Long.valueOf(req.getParameter("siteId")), Long.valueOf(req.getParameter("rulesVerId")),
                    rulesJson, crawlerId, cronDate, cronTime, isJs, pluginId, charset, headers, ruleForm);
        } else {

            result = processor.saveRuleByUrl(req.getParameter("url") , rulesJson, crawlerId, cronDate, cronTime, isJs, charset, headers, ruleForm);
        }

        String ruleJson = JsonUtil.toJson(result);

        resp.setContentType("text/html");

        resp.setCharacterEncoding("UTF-8");

        // If toJson yields null, a fallback body with code 0 is written instead.
        resp.getWriter().print(ruleJson == null ? "{code:\"0\"}" : ruleJson);

        resp.getWriter().close();
    }
}
