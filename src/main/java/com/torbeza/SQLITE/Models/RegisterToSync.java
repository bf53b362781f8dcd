/*
 * Holds one record queued for synchronization as strings: its row id, a type, a data payload,
 * creation and last-attempt dates, and the creating user's name, password and account id. Gson
 * annotations give each field a JSON key equal to its field name, and Serializable lets instances
 * be passed whole. The SQLite helper fills these objects through the setters when it reads the
 * queue table, and reads them through the getters when it inserts.
 */
package com.torbeza.SQLITE.Models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class RegisterToSync implements Serializable {

    /**
     * Text form of the table's integer autoincrement key, for example "12". It is set only when a
     * row is read back, because inserts leave the key for SQLite to assign.
     */
    @SerializedName("id")
    @Expose
    private String id;

    @SerializedName("tipo")
    @Expose
    private String tipo;

    /**
     * Payload text. The helper's checklist lookup parses it as CheckListResultEvaluation JSON and
     * matches on its id, and delete-by-data compares it verbatim.
     */
    @SerializedName("data")
    @Expose
    private String data;

    @SerializedName("recordCreationDate")
    @Expose
    private String recordCreationDate;

    @SerializedName("lastDateOfRecordSynchronizationAttemp")
    @Expose
    private String lastDateOfRecordSynchronizationAttemp;

    @SerializedName("usernameCreatorRegistry")
    @Expose
    private String usernameCreatorRegistry;

    @SerializedName("passwordCreatorRegistry")
    @Expose
    private String passwordCreatorRegistry;

    @SerializedName("accountUserID")
    @Expose
    private String accountUserID;


    public RegisterToSync() {
    }

    /**
     * Argument order differs from the table's column order: type is second here but fifth in the
     * table, so callers must follow this signature. The accountUserId argument is stored in the
     * field accountUserID.
     */
    public RegisterToSync(String id, String tipo, String data, String recordCreationDate, String lastDateOfRecordSynchronizationAttemp, String usernameCreatorRegistry, String passwordCreatorRegistry, String accountUserId) {
        this.id = id;
        this.tipo = tipo;
        this.data = data;
        this.recordCreationDate = recordCreationDate;
        this.lastDateOfRecordSynchronizationAttemp = lastDateOfRecordSynchronizationAttemp;
        this.usernameCreatorRegistry = usernameCreatorRegistry;
        this.passwordCreatorRegistry = passwordCreatorRegistry;
        this.accountUserID = accountUserId;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public String getTipo() {
        return tipo;
    }

    public void setTipo(String tipo) {
        this.tipo = tipo;
    }

    public String getRecordCreationDate() {
        return recordCreationDate;
    }

    public void setRecordCreationDate(String recordCreationDate) {
        this.recordCreationDate = recordCreationDate;
    }

    public String getLastDateOfRecordSynchronizationAttemp() {
        return lastDateOfRecordSynchronizationAttemp;
    }

    public void setLastDateOfRecordSynchronizationAttemp(String lastDateOfRecordSynchronizationAttemp) {
        this.lastDateOfRecordSynchronizationAttemp = lastDateOfRecordSynchronizationAttemp;
    }

    public String getUsernameCreatorRegistry() {
        return usernameCreatorRegistry;
    }

    public void setUsernameCreatorRegistry (String usernameCreatorRegistry) {
        this.usernameCreatorRegistry = usernameCreatorRegistry;
    }

    public String getPasswordCreatorRegistry(){
        return passwordCreatorRegistry;
    }

    public void setPasswordCreatorRegistry(String passwordCreatorRegistry) {
        this.passwordCreatorRegistry = passwordCreatorRegistry;
    }

    public String getaccountUserID(){return accountUserID;}

    public void setaccountUserID(String accountUserId) {
        this.accountUserID = accountUserId;
    }

}
