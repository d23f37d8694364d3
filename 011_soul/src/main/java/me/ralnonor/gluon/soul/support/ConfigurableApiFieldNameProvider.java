/*
 * A mutable holder for the ten names exposed by ApiFieldNameProvider: status, code and message,
 * three transaction names and four paging names. Each getter returns exactly what its setter last
 * stored. The constructor assigns nothing, so any name that is never set stays null for whoever
 * reads the provider.
 */
package me.ralnonor.gluon.soul.support;

import me.ralnonor.gluon.soul.provider.ApiFieldNameProvider;

public class ConfigurableApiFieldNameProvider implements ApiFieldNameProvider {
    /**
     * Names of the status, code and message fields; each is null until its setter runs.
     */
    private String nameOfStatus;
    private String nameOfCode;
    private String nameOfMessage;
    /**
     * Names of the transaction code, date and nonce fields.
     */
    private String nameOfTransCode;
    private String nameOfTransDate;
    private String nameOfTransNonce;
    /**
     * Paging names; DefaultApiFieldNameProvider uses "totalElements" for the total and "content"
     * for the content.
     */
    private String nameOfPageNumber;
    private String nameOfPageSize;
    private String nameOfPageTotal;
    private String nameOfPageContent;

    /**
     * Every name starts null, so the setters are the only way to fill them.
     */
    public ConfigurableApiFieldNameProvider() {
    }

    @Override
    public String getNameOfStatus() {
        return nameOfStatus;
    }

    /**
     * The setters store the value as given, with no check; null or an empty string is kept and
     * returned unchanged by the matching getter.
     */
    public void setNameOfStatus(final String nameOfStatus) {
        this.nameOfStatus = nameOfStatus;
    }

    @Override
    public String getNameOfCode() {
        return nameOfCode;
    }

    public void setNameOfCode(final String nameOfCode) {
        this.nameOfCode = nameOfCode;
    }

    @Override
    public String getNameOfMessage() {
        return nameOfMessage;
    }

    public void setNameOfMessage(final String nameOfMessage) {
        this.nameOfMessage = nameOfMessage;
    }

    @Override
    public String getNameOfTransCode() {
        return nameOfTransCode;
    }

    public void setNameOfTransCode(final String nameOfTransCode) {
        this.nameOfTransCode = nameOfTransCode;
    }

    @Override
    public String getNameOfTransDate() {
        return nameOfTransDate;
    }

    public void setNameOfTransDate(final String nameOfTransDate) {
        this.nameOfTransDate = nameOfTransDate;
    }

    @Override
    public String getNameOfTransNonce() {
        return nameOfTransNonce;
    }

    public void setNameOfTransNonce(final String nameOfTransNonce) {
        this.nameOfTransNonce = nameOfTransNonce;
    }

    @Override
    public String getNameOfPageNumber() {
        return nameOfPageNumber;
    }

    public void setNameOfPageNumber(final String nameOfPageNumber) {
        this.nameOfPageNumber = nameOfPageNumber;
    }

    @Override
    public String getNameOfPageSize() {
        return nameOfPageSize;
    }

    public void setNameOfPageSize(final String nameOfPageSize) {
        this.nameOfPageSize = nameOfPageSize;
    }

    @Override
    public String getNameOfPageTotal() {
        return nameOfPageTotal;
    }

    public void setNameOfPageTotal(final String nameOfPageTotal) {
        this.nameOfPageTotal = nameOfPageTotal;
    }

    @Override
    public String getNameOfPageContent() {
        return nameOfPageContent;
    }

    /**
     * Because no value is validated, a provider that is only partly configured hands out a mix of
     * configured names and nulls.
     */
    public void setNameOfPageContent(final String nameOfPageContent) {
        this.nameOfPageContent = nameOfPageContent;
    }
}
