/*
 * Extends Response with a success rule based on the code "200" and with static helpers that test a
 * response or extract its data. The helpers throw PassthruException when a response is null,
 * unsuccessful or lacks data. The require methods check in a fixed order: null response, then
 * success code, then data or page. Exceptions thrown here name PostResponse as their source.
 */
package com.selbevo.xsop.util;

import java.util.Collection;
import java.util.List;

import me.ralnonor.gluon.base.model.Response;
import me.ralnonor.gluon.core.paging.PageList;
import me.ralnonor.gluon.core.paging.PageVo;
import me.ralnonor.gluon.soul.App;
import me.ralnonor.gluon.soul.exception.PassthruException;
import me.ralnonor.gluon.util.JsonKits;

public class PostResponse<T> extends Response<T> {
    private static final long serialVersionUID = -8941174647986908351L;

    public PostResponse() {
    }

    public PostResponse(String code, String message) {
        setCode(code);
        setMessage(message);
    }


    /**
     * Success is the literal code "200", unlike Responses, which expects "000000"; a response with
     * "000000" is not a success here.
     */
    public boolean isSuccess() {
        return "200".equals(getCode());
    }

    @Override
    public String toString() {
        return JsonKits.toJsonString(this);
    }

    /**
     * A null response counts as unsuccessful, so this never throws.
     */
    public static boolean isSuccess(PostResponse<?> response) {
        return response == null ? false : "200".equals(response.getCode());
    }

    /**
     * Throws with the response's own code and message; every require method calls assureNonNull
     * first, so none of them reaches this with null.
     */
    public static boolean assureSuccess(PostResponse<?> response) {
        if (isSuccess(response)) {
            return true;

        } else {
            throw new PassthruException(response.getCode(), response.getMessage(), PostResponse.class.getName());
        }
    }

    public static <T> T getSuccessData(PostResponse<T> response) {
        return (isSuccess(response) ? response.getData() : null);
    }

    /**
     * With a null errCode, a null response raises E00000; on success the returned data may still
     * be null.
     */
    public static <T> T requireSuccessData(PostResponse<T> response) {
        assureNonNull(response, null);
        assureSuccess(response);
        return response.getData();
    }

    @Deprecated
    public static <T> T requiresSuccessData(PostResponse<T> response) {
        return requireSuccessData(response);
    }

    public static boolean hasRealData(PostResponse<?> response) {
        return isSuccess(response) && (response.getData() != null);
    }

    /**
     * errCode is used for a null response and for null data, but a failed code throws with the
     * response's own code instead.
     */
    public static <T> T requireRealData(PostResponse<T> response, String errCode) {
        assureNonNull(response, errCode);
        assureSuccess(response);

        T respData = response.getData();
        assureNonNull(respData, errCode);
        return respData;
    }

    @Deprecated
    public static <T> T requiresRealData(PostResponse<T> response, String errCode) {
        return requireRealData(response, errCode);
    }


    /**
     * Builds a PageList from the data, the page metadata and the page's total element count; a
     * missing page throws with errCode before the list is built.
     */
    public static <T> List<T> requirePageData(PostResponse<List<T>> response, String errCode) {
        assureNonNull(response, errCode);
        assureSuccess(response);
        PageVo page = response.getPage();
        assureNonNull(page, errCode);
        return new PageList<T>((Collection<T>) response.getData(), page, page.getTotalElements());
    }

    /**
     * A null errCode falls back to CommonCodes.E00000, and the message text is looked up for the
     * chosen code through App.message.
     */
    private static void assureNonNull(Object data, String errCode) {
        if (data == null) {
            if (errCode == null) {
                errCode = CommonCodes.E00000;
            }
            final String msg = App.message(errCode);
            throw new PassthruException(errCode, msg, PostResponse.class.getName());
        }
    }
}
