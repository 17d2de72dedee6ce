/*
 * Carries form input for a rule's database target, deployment, image upload and RSS export, all as
 * raw strings; RuleService.saveRuleBySite keeps the whole object as the last entry of a site's
 * rule list.
 */
package spider.web;

/**
 * <p>Title: RuleForm.java </p>
 * <p>Description: 部署与数据库设置</p>
 */
public class RuleForm {

    private String dbCharset;
    private String dbHost;
    private String dbName;
    private String dbPassword;
    /**
     * Kept as text; nothing here parses it or checks it as a number.
     */
    private String dbPort;
    private String dbType;
    private String dbUser;
    private String deployName;
    private String deployUrl;
    private String deployParams;
    /**
     * Flags such as this one are stored as given, with no conversion to boolean.
     */
    private String uploadImage;
    private String imageLabels;
    private String export2RSS;
    /**
     * Free text, set like every other field; the class offers setters only.
     */
    private String message;

    public void setDbCharset(String dbCharset) {
        this.dbCharset = dbCharset;
    }

    public void setDbHost(String dbHost) {
        this.dbHost = dbHost;
    }

    public void setDbName(String dbName) {
        this.dbName = dbName;
    }

    public void setDbPassword(String dbPassword) {
        this.dbPassword = dbPassword;
    }

    public void setDbPort(String dbPort) {
        this.dbPort = dbPort;
    }

    public void setDbType(String dbType) {
        this.dbType = dbType;
    }

    public void setDbUser(String dbUser) {
        this.dbUser = dbUser;
    }

    public void setDeployName(String deployName) {
        this.deployName = deployName;
    }

    public void setDeployUrl(String deployUrl) {
        this.deployUrl = deployUrl;
    }

    public void setDeployParams(String deployParams) {
        this.deployParams = deployParams;
    }

    public void setUploadImage(String uploadImage) {
        this.uploadImage = uploadImage;
    }

    public void setImageLabels(String imageLabels) {
        this.imageLabels = imageLabels;
    }

    public void setExport2RSS(String export2RSS) {
        this.export2RSS = export2RSS;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
