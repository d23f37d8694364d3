/*
 * Reports a face picture check as a response code, a message and a quality score. It does not
 * extend the base verification response, so it has no order number, uuid or video key.
 */
package com.selbevo.infra.dto.identi.response;

import java.math.BigDecimal;

public class FacePicCheckResponse {


    private String rspCd;

    private String rspMsg;

    /**
     * Held as BigDecimal so the score keeps its exact digits; it is null until set, and toString
     * then prints null.
     */
    private BigDecimal quality;

    public String getRspCd() {
        return rspCd;
    }

    public void setRspCd(String rspCd) {
        this.rspCd = rspCd;
    }

    public String getRspMsg() {
        return rspMsg;
    }

    public void setRspMsg(String rspMsg) {
        this.rspMsg = rspMsg;
    }

    public BigDecimal getQuality() {
        return quality;
    }

    public void setQuality(BigDecimal quality) {
        this.quality = quality;
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("FacePicCheckResponse{");
        sb.append("rspCd='").append(rspCd).append('\'');
        sb.append(", rspMsg='").append(rspMsg).append('\'');
        sb.append(", quality=").append(quality);
        sb.append('}');
        return sb.toString();
    }
}
