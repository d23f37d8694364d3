/*
 * Builds one fixed set of field names on ImmutableApiFieldNameProvider and shares it. The
 * constructor is private and the only instance is static, so getDefault always returns the same
 * object. The constants are public so other code can refer to the same strings.
 */
package me.ralnonor.gluon.soul.support;

public class DefaultApiFieldNameProvider extends ImmutableApiFieldNameProvider {
    public static final String NAME_STATUS = "status";
    public static final String NAME_CODE = "coce";
    public static final String NAME_MESSAGE = "message";
    public static final String NAME_TRANS_CODE = "transCode";
    public static final String NAME_TRANS_DATE = "transDate";
    public static final String NAME_TRANS_NONCE = "transNonce";

    public static final String NAME_PAGE_NUMBER = "pageNumber";
    public static final String NAME_PAGE_SIZE = "pageSize";
    public static final String NAME_PAGE_TOTAL = "totalElements";
    public static final String NAME_PAGE_CONTENT = "content";

    /**
     * Created during class initialization, so getDefault never returns null.
     */
    private static final DefaultApiFieldNameProvider instance = new DefaultApiFieldNameProvider();

    public static DefaultApiFieldNameProvider getDefault() {
        return instance;
    }

    private DefaultApiFieldNameProvider() {
        // The arguments must follow the superclass order: status, code, message, the three
        // transaction names, then the four paging names; swapping two of them still compiles but
        // exchanges their names.
        super(
                NAME_STATUS,
                NAME_CODE,
                NAME_MESSAGE,

                NAME_TRANS_CODE,
                NAME_TRANS_DATE,
                NAME_TRANS_NONCE,

                NAME_PAGE_NUMBER,
                NAME_PAGE_SIZE,
                NAME_PAGE_TOTAL,
                NAME_PAGE_CONTENT
        );
    }
}
