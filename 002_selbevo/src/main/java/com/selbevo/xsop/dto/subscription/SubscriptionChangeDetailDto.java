/*
 * Serializable element type for a merchant's change records; it declares no fields of its own.
 */
package com.selbevo.xsop.dto.subscription;

import java.io.Serializable;

/**
 * 商户信息变更明细（SubscriptionInfoDto.changeInfoArr 的元素）
 */
public class SubscriptionChangeDetailDto implements Serializable {

    private static final long serialVersionUID = 8413279046175209418L;

}
