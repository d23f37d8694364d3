/*
 * Turns a Response into a ResponseModel. transfer casts without testing, so it relies on supports
 * having accepted the object. convert starts from an empty mono model and a null target class.
 * transfer puts list data into a poly model, single data into a mono model, and then attaches the
 * code and message.
 */
package com.selbevo.xsop.components;

import java.util.List;

import me.ralnonor.gluon.base.model.Response;
import me.ralnonor.gluon.base.model.ResponseModel;
import me.ralnonor.gluon.base.model.ResponseMonoModel;
import me.ralnonor.gluon.base.model.ResponsePolyModel;
import me.ralnonor.gluon.base.vo.BaseVo;
import me.ralnonor.gluon.base.vo.MessageVo;
import me.ralnonor.gluon.base.vo.PageVo;
import me.ralnonor.gluon.soul.provider.MessageResponseTransformer;
import me.ralnonor.gluon.util.Reflections;

/**
 * 转换目标对象的内容为相应的类型的值
 */
public class StrictMessageResponseTransformer implements MessageResponseTransformer {

    @Override
    public boolean supports(Object response) {
        return response instanceof Response;
    }

    @Override
    public <T> T convert(Object response) {
        ResponseMonoModel<BaseVo> model = new ResponseMonoModel<>();
        return (T) transfer(response, model, null);
    }

    @Override
    public <T> T transfer(Object response, T target, Class<?> clazz) {
        Response<Object> resp = (Response<Object>) response;
        ResponseModel o = (ResponseModel) target;
        Object respData = resp.getData();
        if (respData instanceof Iterable) {
            ResponsePolyModel<BaseVo> pm = null;
            if (o instanceof ResponsePolyModel) {
                pm = (ResponsePolyModel<BaseVo>) o;
            } else {
                // When the target is not a poly model, such as the mono model made by convert, a
                // fresh poly model is built and returned in its place. The caller's target is then
                // left unfilled.
                pm = new ResponsePolyModel<>();
            }
            if (resp.getPage() != null) {
                pm.setPage(new PageVo(resp.getPage().getPageNumber(), resp.getPage().getPageSize(), resp.getPage().getTotalPages(), resp.getPage().getTotalElements()));
            }
            List<?> retList = Reflections.convert((Iterable) respData, clazz);
            pm.setResult(retList);
            o = pm;
        } else if (respData != null) {
            ResponseMonoModel<BaseVo> mm = (ResponseMonoModel<BaseVo>) o;
            Object retVal = Reflections.convert(respData, clazz);
            mm.setResult((BaseVo) retVal);
        }
        String msg = resp.getMessage();
        // A response with no data always gets a MessageVo holding its code, even when the message
        // is null. With data present, the MessageVo is added only if a message exists.
        if (msg != null || respData == null) {
            o.setMessage(new MessageVo(resp.getCode(), msg));
        }
        return (T) o;
    }

}
