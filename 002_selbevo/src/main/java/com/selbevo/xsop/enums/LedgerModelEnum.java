/*
 * Ledger-splitting modes keyed by two-digit codes, with getByCode resolving a stored code to its
 * constant.
 */
package com.selbevo.xsop.enums;

public enum LedgerModelEnum
{

    /** 全量延迟分账 **/
    ALL_DELAY("01", "全量延迟分账")
    /** 标记延迟分账 **/
    , TAB_DELAY("02", "标记延迟分账")
    /** 实时分账 **/
    , ACTUAL("03", "实时分账")
    /** 不分账 **/
    , NULL("04", "无")
    ;

    private final String code;

    private final String message;

    private LedgerModelEnum(String code, String message)
    {
        this.code = code;
        this.message = message;
    }

    /**
     * 通过code获取枚举，code为空或不匹配时返回null
     * 
     * @param code 分账模式编码
     * @return 对应的枚举
     */
    public static LedgerModelEnum getByCode(String code)
    {
        // Unknown codes also give null; getByCode("03") returns ACTUAL, and the NULL constant is
        // returned only for "04", which differs from the null returned when nothing matches.
        if (code == null)
        {
            return null;
        }
        LedgerModelEnum[] platforms = values();
        for (LedgerModelEnum pe : platforms)
        {
            if (pe.getCode().equals(code))
            {
                return pe;
            }
        }
        return null;
    }
    
    public String getCode()
    {
        return code;
    }

    public String getMessage()
    {
        return message;
    }


}
