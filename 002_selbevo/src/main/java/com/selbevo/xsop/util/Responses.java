/*
 * Offers the same response checks as PostResponse for plain Response objects but treats
 * CommonCodes.SUCCESS ("000000") as success. The helpers either return a value, null or false on
 * failure, or throw PassthruException that names this class as its source.
 */
package com.selbevo.xsop.util;

import java.util.Collection;
import java.util.List;

import me.ralnonor.gluon.base.model.Response;
import me.ralnonor.gluon.core.paging.PageList;
import me.ralnonor.gluon.core.paging.PageVo;
import me.ralnonor.gluon.soul.App;
import me.ralnonor.gluon.soul.exception.PassthruException;

public class Responses {

    /**
     * A null response is never a success, and any code other than "000000", including "200",
     * fails.
     */
    public static boolean isSuccess(Response<?> response) {
        return response == null ? false : CommonCodes.SUCCESS.equals(response.getCode());
    }

    /**
     * The require methods call assureNonNull before this, so response is non-null whenever they
     * reach it.
     */
    public static boolean assureSuccess(Response<?> response) {
        if (isSuccess(response)) {
            return true;

        } else {
            throw new PassthruException(response.getCode(), response.getMessage(), Responses.class.getName());
        }
    }

    /**
     * A null result cannot tell a failed response from a successful one without data.
     */
    public static <T> T getSuccessData(Response<T> response) {
        return (isSuccess(response) ? response.getData() : null);
    }

    public static <T> T requireSuccessData(Response<T> response) {
        assureNonNull(response, null);
        assureSuccess(response);
        return response.getData();
    }

    @Deprecated
    public static <T> T requiresSuccessData(Response<T> response) {
        return requireSuccessData(response);
    }

    public static boolean hasRealData(Response<?> response) {
        return isSuccess(response) && (response.getData() != null);
    }

    /**
     * Checks run null response, success code, then data; for example a "000000" response with null
     * data throws errCode, or E00000 when errCode is null.
     */
    public static <T> T requireRealData(Response<T> response, String errCode) {
        assureNonNull(response, errCode);
        assureSuccess(response);

        T respData = response.getData();
        assureNonNull(respData, errCode);
        return respData;
    }

    @Deprecated
    public static <T> T requiresRealData(Response<T> response, String errCode) {
        return requireRealData(response, errCode);
    }


    /**
     * Casts the data to a Collection for PageList and takes the total from the page; without a
     * page it throws before the list is built.
     */
    public static <T> List<T> requirePageData(Response<List<T>> response, String errCode) {
        assureNonNull(response, errCode);
        assureSuccess(response);
        PageVo page = response.getPage();
        assureNonNull(page, errCode);
        return new PageList<T>((Collection<T>) response.getData(), page, page.getTotalElements());
    }

    /**
     * A null errCode falls back to E00000, and App.message supplies the text for whichever code is
     * thrown.
     */
    private static void assureNonNull(Object data, String errCode) {
        if (data == null) {
            if (errCode == null) {
                errCode = CommonCodes.E00000;
            }
            final String msg = App.message(errCode);
            throw new PassthruException(errCode, msg, Responses.class.getName());
        }
    }
}
