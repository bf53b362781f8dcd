// Stand-in for the maker's logging library (com.torbeza.mobile.log), which no package registry serves.
// Only the members the app calls are here.
package com.torbeza.mobile.log.Models;

import java.util.List;

/**
 * Datos de una entrada de log.
 */
public class LogInfo {

    private final String applicationType;
    private final String level;
    private Exception exception;
    private String description;
    private String component;
    private String methodName;
    private String appVersion;
    private String environment;
    private String accountName;
    private String userName;
    private int accountId;
    private List<LogVariables> variables;

    public LogInfo(String applicationType, String level, Exception exception) {
        this.applicationType = applicationType;
        this.level = level;
        this.exception = exception;
        this.description = exception != null ? exception.toString() : null;
    }

    public LogInfo(String applicationType, String level, String description) {
        this.applicationType = applicationType;
        this.level = level;
        this.description = description;
    }

    public String getLevel() {
        return level;
    }

    public Exception getException() {
        return exception;
    }

    public void setComponent(String component) {
        this.component = component;
    }

    public void setMethodName(String methodName) {
        this.methodName = methodName;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public void setEnvironment(String environment) {
        this.environment = environment;
    }

    public void setAccountName(String accountName) {
        this.accountName = accountName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setAccountId(int accountId) {
        this.accountId = accountId;
    }

    public void setVariables(List<LogVariables> variables) {
        this.variables = variables;
    }

    @Override
    public String toString() {
        return "applicationType=" + applicationType
                + ", level=" + level
                + ", description=" + description
                + ", component=" + component
                + ", methodName=" + methodName
                + ", appVersion=" + appVersion
                + ", environment=" + environment
                + ", accountName=" + accountName
                + ", userName=" + userName
                + ", accountId=" + accountId
                + ", variables=" + variables;
    }
}
