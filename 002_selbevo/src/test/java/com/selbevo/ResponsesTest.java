/*
 * Checks how remote replies are unwrapped and converted. Responses and PostResponse either return
 * the data of a successful reply or throw PassthruException with a code and message.
 * StrictMessageResponseTransformer turns a Response into a list model with paging or a
 * single-object model, and can bind each element to a VO class.
 */
package com.selbevo;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.selbevo.xsop.components.StrictMessageResponseTransformer;
import com.selbevo.xsop.util.PostResponse;
import com.selbevo.xsop.util.Responses;

import java.util.Arrays;
import java.util.List;

import me.ralnonor.gluon.base.model.Response;
import me.ralnonor.gluon.base.model.ResponseMonoModel;
import me.ralnonor.gluon.base.model.ResponsePolyModel;
import me.ralnonor.gluon.base.vo.BaseVo;
import me.ralnonor.gluon.core.paging.PageList;
import me.ralnonor.gluon.core.paging.PageVo;
import me.ralnonor.gluon.soul.exception.PassthruException;

import org.junit.jupiter.api.Test;

/**
 * Unwrapping remote responses (Responses, PostResponse) and turning them into VO envelopes
 * (StrictMessageResponseTransformer).
 */
class ResponsesTest {

    /**
     * Target VO that shows transfer binding each JSON object's name into a typed instance.
     */
    public static class ItemVo extends BaseVo {
        private String name;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }

    @Test
    void successfulDataIsUnwrappedAndFailuresPassThrough() {
        // as a remote service sends it
        Response<List<String>> page = JSON.parseObject("{\"code\":\"000000\",\"data\":[\"a\",\"b\"],"
                + "\"page\":{\"pageNumber\":1,\"pageSize\":2,\"totalPages\":3,\"totalElements\":5}}",
                new TypeReference<Response<List<String>>>() { });
        // The returned list keeps the page block: it is a PageList whose totals come from
        // totalElements 5 and totalPages 3 in the JSON.
        List<String> list = Responses.requirePageData(page, null);
        assertEquals(Arrays.asList("a", "b"), list);
        assertEquals(5L, ((PageList<String>) list).getTotalElements());
        assertEquals(3L, ((PageList<String>) list).getTotalPages());

        Response<String> failed = new Response<>("E10001", "no such order");
        // getSuccessData gives null for a failed reply instead of throwing.
        assertNull(Responses.getSuccessData(failed));
        // The thrown exception carries the reply's own code and message unchanged.
        PassthruException e = assertThrows(PassthruException.class, () -> Responses.requireSuccessData(failed));
        assertEquals("E10001", e.getCode());
        assertEquals("no such order", e.getMessage());
        // a missing response or missing data is reported with the message of the error code
        e = assertThrows(PassthruException.class, () -> Responses.requireSuccessData(null));
        assertEquals("E00000:系统错误", e.getCode() + ":" + e.getMessage());
        Response<String> empty = new Response<>("000000", null);
        // The code passed in, E10001, picks the message, even though the reply's own code is the
        // success code 000000.
        e = assertThrows(PassthruException.class, () -> Responses.requireRealData(empty, "E10001"));
        assertEquals("订单不存在", e.getMessage());

        // PostResponse succeeds on "200"
        PostResponse<String> post = JSON.parseObject("{\"code\":\"200\",\"data\":\"ok\"}",
                new TypeReference<PostResponse<String>>() { });
        assertEquals("ok", PostResponse.requireRealData(post, null));
        // toString produces JSON text that includes the code field.
        assertTrue(post.toString().contains("\"code\":\"200\""));
        // 000000, the success code of Response, counts as a failure for PostResponse.
        assertThrows(PassthruException.class, () -> PostResponse.assureSuccess(new PostResponse<>("000000", "x")));
    }

    @Test
    void transformerBuildsMonoAndPolyModels() {
        StrictMessageResponseTransformer transformer = new StrictMessageResponseTransformer();
        Response<Object> many = new Response<>("000000", "ok");
        many.setData(Arrays.asList(JSON.parseObject("{\"name\":\"x\"}"), JSON.parseObject("{\"name\":\"y\"}")));
        // The fourth argument is the total of 8 that the poly model reports below.
        many.setPage(new PageVo(0, 2, 4L, 8L));
        assertTrue(transformer.supports(many));

        // With list data, convert gives the poly model, copies the page and puts the reply's code
        // into its message.
        ResponsePolyModel<?> poly = transformer.convert(many);
        assertEquals(2, poly.getResult().size());
        assertEquals(8L, poly.getPage().getTotalElements());
        assertEquals("000000", poly.getMessage().getCode());

        // transfer instead binds each element to ItemVo, so the second entry reads y.
        ResponsePolyModel<?> typed = transformer.transfer(many, new ResponsePolyModel<>(), ItemVo.class);
        assertEquals("y", ((ItemVo) typed.getResult().get(1)).getName());

        Response<Object> one = new Response<>("000000", null);
        one.setData(JSON.parseObject("{\"name\":\"z\"}"));
        // A single object with a mono model becomes one ItemVo.
        ResponseMonoModel<ItemVo> mono = transformer.transfer(one, new ResponseMonoModel<>(), ItemVo.class);
        assertEquals("z", mono.getResult().getName());
        // The reply carries no message text, and the test expects no message object on the model.
        assertNull(mono.getMessage());

        // A failed reply with no data still gives a model whose message holds the error code.
        ResponseMonoModel<?> failed = transformer.convert(new Response<>("E10001", null));
        assertEquals("E10001", failed.getMessage().getCode());
    }
}
