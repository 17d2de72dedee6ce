/*
 * Grants the XPath servlet permission only when the shared settings hold exactly "true" for it,
 * and each check reads the current property value.
 */
package spider.web;

/**
 * <p>Title: Auth.java </p>
 * <p>Description: 权限配置</p>
 */
public class Auth {

    private Settings settings;

    public Auth(Settings settings) {
        this.settings = settings;
    }

    public Permissions getPermissions() {
        return new Permissions();
    }

    public class Permissions {

        public boolean readXPathServlet() {
            return "true".equals(settings.getProperty("permission.xpathServlet"));
        }
    }
}
