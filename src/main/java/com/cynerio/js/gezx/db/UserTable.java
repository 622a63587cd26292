package com.cynerio.js.gezx.db;

import com.tzj.db.BaseTable;

/**
 * The logged-in user kept in SQLite (table "UserTable"). Every private String field is a column.
 * A row whose sessionId is not empty is the current session (see UserEnv).
 */
public class UserTable extends BaseTable {

    private String sessionId = "";
    private String phone = "";
    private String name = "";
    /** Set by UserEnv.setAuthStatus after the doctor authentication request. */
    private String docId = "";
    /** "1" means the doctor is authenticated, "0" pending; empty when unknown. */
    private String authenticateStatus = "";

    public String getSessionId() {
        return sessionId == null ? "" : sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getPhone() {
        return phone == null ? "" : phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getName() {
        return name == null ? "" : name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDocId() {
        return docId == null ? "" : docId;
    }

    public void setDocId(String docId) {
        this.docId = docId;
    }

    public String getAuthenticateStatus() {
        return authenticateStatus == null ? "" : authenticateStatus;
    }

    public void setAuthenticateStatus(String authenticateStatus) {
        this.authenticateStatus = authenticateStatus;
    }
}
