/*
 * Exposes two POST endpoints under /flash for mobile top-up: /mobileQuery checks a phone number
 * and /mobileValidate submits the recharge. Each endpoint hands its JSON body to
 * FlashMobileService and wraps the returned object with JsonResult.ok. No exception is caught
 * here, so a failure from the service goes to Spring's error handling and no JsonResult is
 * produced.
 */
package com.talnevel.mpos.controller.cl;

import com.talnevel.common.core.util.JsonResult;
import com.talnevel.feign.post.model.req.cl.MobileQueryRequest;
import com.talnevel.feign.post.model.req.cl.MobileValidateRequest;
import com.talnevel.feign.post.model.res.cl.MobileQueryResponse;
import com.talnevel.feign.post.model.res.cl.MobileValidateResponse;
import com.talnevel.mpos.service.cl.FlashMobileService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/flash")
public class FlashController {
    @Autowired
    private FlashMobileService flashMobileService;

    /**
     * flash话费直充-校验号码
     */
    @PostMapping("/mobileQuery")
    public JsonResult<MobileQueryResponse> mobileQuery(@RequestBody MobileQueryRequest mobileQuery) throws Exception {
        MobileQueryResponse resp = flashMobileService.flashMobileQuery(mobileQuery);
        return JsonResult.ok(resp);
    }

    /**
     * flash话费充值
     *
     * @param mobileValidate flash话费充值请求对象
     */
    @PostMapping("/mobileValidate")
    public JsonResult<MobileValidateResponse> mobileValidate(@RequestBody MobileValidateRequest mobileValidate) throws Exception {
        // This has the same pass-through shape as mobileQuery. Spring turns the JSON body into the
        // request object before this call runs.
        MobileValidateResponse resp = flashMobileService.flashMobileValidate(mobileValidate);
        return JsonResult.ok(resp);
    }
}
