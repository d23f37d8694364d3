/*
 * Returns ten field names that are fixed at construction; each getter hands back its argument
 * unchanged. The fields are final, so once the constructor finishes, an instance never changes.
 * DefaultApiFieldNameProvider builds its shared instance through this class.
 */
package me.ralnonor.gluon.soul.support;

import me.ralnonor.gluon.soul.provider.ApiFieldNameProvider;

public class ImmutableApiFieldNameProvider implements ApiFieldNameProvider {
    /**
     * Because these are final fields, every thread sees the values assigned in the constructor.
     */
    private final String nameOfStatus;
    private final String nameOfCode;
    private final String nameOfMessage;
    private final String nameOfTransCode;
    private final String nameOfTransDate;
    private final String nameOfTransNonce;
    private final String nameOfPageNumber;
    private final String nameOfPageSize;
    private final String nameOfPageTotal;
    private final String nameOfPageContent;

    /**
     * All ten parameters are Strings, so the compiler cannot catch a mix-up; callers must keep the
     * order status, code, message, trans code, trans date, trans nonce, page number, page size,
     * page total, page content. No argument is checked, so null is stored and returned as is.
     */
    public ImmutableApiFieldNameProvider(final String nameOfStatus, final String nameOfCode, final String nameOfMessage, final String nameOfTransCode, final String nameOfTransDate, final String nameOfTransNonce, final String nameOfPageNumber, final String nameOfPageSize, final String nameOfPageTotal, final String nameOfPageContent) {
        this.nameOfStatus = nameOfStatus;
        this.nameOfCode = nameOfCode;
        this.nameOfMessage = nameOfMessage;
        this.nameOfTransCode = nameOfTransCode;
        this.nameOfTransDate = nameOfTransDate;
        this.nameOfTransNonce = nameOfTransNonce;
        this.nameOfPageNumber = nameOfPageNumber;
        this.nameOfPageSize = nameOfPageSize;
        this.nameOfPageTotal = nameOfPageTotal;
        this.nameOfPageContent = nameOfPageContent;
    }

    @Override
    public String getNameOfStatus() {
        return nameOfStatus;
    }

    @Override
    public String getNameOfCode() {
        return nameOfCode;
    }

    @Override
    public String getNameOfMessage() {
        return nameOfMessage;
    }

    @Override
    public String getNameOfTransCode() {
        return nameOfTransCode;
    }

    @Override
    public String getNameOfTransDate() {
        return nameOfTransDate;
    }

    @Override
    public String getNameOfTransNonce() {
        return nameOfTransNonce;
    }

    @Override
    public String getNameOfPageNumber() {
        return nameOfPageNumber;
    }

    @Override
    public String getNameOfPageSize() {
        return nameOfPageSize;
    }

    /**
     * For example, DefaultApiFieldNameProvider gives "totalElements" here.
     */
    @Override
    public String getNameOfPageTotal() {
        return nameOfPageTotal;
    }

    /**
     * Returns the name under which the page's items are placed; "content" in the default provider.
     */
    @Override
    public String getNameOfPageContent() {
        return nameOfPageContent;
    }
}
