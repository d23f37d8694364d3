/*
 * Empty service interface with no methods, implemented by ZhainiuCallbackServiceImpl.
 */
package com.talnevel.mpos.service.vas.zhainiu;

public interface ZhainiuCallbackService {

}
