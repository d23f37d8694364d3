/*
 * Extends the callback command payload with a list of PairList entries bound to the JSON key
 * PairList, so one fastjson object carries both the command and its pairs.
 */
package com.talnevel.feign.post.model.req.txim.callback;

import com.alibaba.fastjson.annotation.JSONField;
import com.talnevel.feign.post.model.req.txim.PairList;

import java.util.List;

public class CallbackRelationCommonRequest extends CallbackCommonRequest {

    @JSONField(name = "PairList")
    private List<PairList> pairList;

    public List<PairList> getPairList() {
        return pairList;
    }

    public void setPairList(List<PairList> pairList) {
        this.pairList = pairList;
    }
}
