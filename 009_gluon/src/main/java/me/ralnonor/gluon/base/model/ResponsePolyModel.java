/*
 * Extends ResponseModel with a list result and an optional paging summary. The summary is the
 * base.vo PageVo, a different class from the one Response uses, and it stays null unless set.
 */
package me.ralnonor.gluon.base.model;

import java.util.List;

import me.ralnonor.gluon.base.vo.BaseVo;
import me.ralnonor.gluon.base.vo.PageVo;

/**
 * 列表结果的响应模型，可带分页信息。
 */
public class ResponsePolyModel<T extends BaseVo> extends ResponseModel {

    private static final long serialVersionUID = -4021349916532617170L;

    private PageVo page;
    private List<?> result;

    public PageVo getPage() {
        return page;
    }

    public void setPage(PageVo page) {
        this.page = page;
    }

    public List<?> getResult() {
        return result;
    }

    public void setResult(List<?> result) {
        this.result = result;
    }
}
