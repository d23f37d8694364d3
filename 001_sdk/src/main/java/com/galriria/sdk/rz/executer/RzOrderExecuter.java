/*
 * Sends verification requests to the order and query URLs from ConfigurationUtils and passes
 * accepted responses to a ResultListener. There are three pairs of order and query methods. The
 * first pair posts ready-made JSON with post and checks it with verifyHmac over a field list. The
 * second posts a public-key-encrypted builder with post2 and decrypts with decryptWrap. The third
 * posts a two-key-encrypted builder with post3 and decrypts with bothDecryptWrap. Every path
 * parses the response and verifies its hmac before reading status, and it treats any non-blank
 * status as success and a blank or missing one as ResponseException.
 */
package com.galriria.sdk.rz.executer;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;
import com.galriria.sdk.CipherWrapper;
import com.galriria.sdk.ConfigurationUtils;
import com.galriria.sdk.Constants;
import com.galriria.sdk.HttpClientUtils;
import com.galriria.sdk.exception.ResponseException;
import com.galriria.sdk.exception.UnknownException;
import com.galriria.sdk.executer.Executer;
import com.galriria.sdk.executer.ResultListener;
import com.galriria.sdk.rz.builder.RzOrderBuilder;
import com.galriria.sdk.rz.builder.RzQueryBuilder;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class RzOrderExecuter
  extends Executer
{
  static final Logger LOGGER = LoggerFactory.getLogger(RzOrderExecuter.class);
  
  /**
   * Response field names handed to verifyHmac for order replies; the query list below holds the
   * same names in the same order.
   */
  static final String[] ORDER_RESPONSE_HMAC_FIELDS = { Constants.MERCHANT_ID, Constants.REQUEST_ID, Constants.SERIAL_NUMBER, Constants.AUTH_TYPE, Constants.NAME, Constants.ID_CARD_NUM, Constants.BANK_CARD_NUMBER, Constants.PHONE_NUMBER, Constants.STATUS, Constants.PHOTO };
  static final String[] QUERY_RESPONSE_HMAC_FIELDS = { Constants.MERCHANT_ID, Constants.REQUEST_ID, Constants.SERIAL_NUMBER, Constants.AUTH_TYPE, Constants.NAME, Constants.ID_CARD_NUM, Constants.BANK_CARD_NUMBER, Constants.PHONE_NUMBER, Constants.STATUS, Constants.PHOTO };
  
  public void order(JSONObject requestData, ResultListener resultListener)
  {
    LOGGER.debug("requestData:[" + requestData.toJSONString() + "]");
    String responseStr = HttpClientUtils.post(ConfigurationUtils.getRzOrderUrl(), requestData.toJSONString());
    LOGGER.debug("responseStr:[" + responseStr + "]");
    // The same fastjson Feature.SortFeidFastMatch setting is used for every response parsed in
    // this class.
    JSONObject responseData = JSONObject.parseObject(responseStr, new Feature[] { Feature.SortFeidFastMatch });
    verifyHmac(ORDER_RESPONSE_HMAC_FIELDS, responseData);
    // The status value itself is not inspected: any non-blank status reaches the listener, and
    // only a blank or absent one fails.
    if (!StringUtils.isBlank(responseData.getString(Constants.STATUS))) {
      resultListener.success(responseData);
      return;
    }
    // The whole parsed response is passed to ResponseException so the caller can read its fields.
    throw new ResponseException(responseData);
  }
  
  public void query(JSONObject requestData, ResultListener resultListener)
  {
    LOGGER.debug("requestData:[" + requestData.toJSONString() + "]");
    String responseStr = HttpClientUtils.post(ConfigurationUtils.getRzQueryUrl(), requestData.
      toJSONString());
    LOGGER.debug("responseStr:[" + responseStr + "]");
    JSONObject responseData = JSONObject.parseObject(responseStr, new Feature[] { Feature.SortFeidFastMatch });
    // Same field list and status rule as order, but the request goes to the query URL.
    verifyHmac(QUERY_RESPONSE_HMAC_FIELDS, responseData);
    if (!StringUtils.isBlank(responseData.getString(Constants.STATUS))) {
      resultListener.success(responseData);
      return;
    }
    throw new ResponseException(responseData);
  }
  
  //公钥加密
  public void order(RzOrderBuilder builder, ResultListener resultListener)
  {
    // Every failure in this block is logged and rethrown wrapped in UnknownException, including
    // the ResponseException for a blank status and any exception from the listener.
    try
    {
      // The builder encrypts and signs the payload, and post2 takes the JSON object itself rather
      // than its string form.
      JSONObject requestData = builder.encryptBuild();
      String responseStr = HttpClientUtils.post2(ConfigurationUtils.getRzOrderUrl(), requestData);
      JSONObject responseData = JSONObject.parseObject(responseStr, new Feature[] { Feature.SortFeidFastMatch });
      // The hmac and status are read from the object returned here, so decryption has to come
      // before both checks.
      responseData = CipherWrapper.decryptWrap(responseData);
      // This overload logs the decrypted response, while the encrypted query logs the raw string
      // before decryption.
      LOGGER.debug("responseStr:[" + responseData + "]");
      verifyHmacOrder(responseData);
      if (StringUtils.isBlank(responseData.getString(Constants.STATUS))) {
        throw new ResponseException(responseData);
      }
      resultListener.success(responseData);
    }
    catch (Exception e)
    {
      LOGGER.error("request order exception", e);
      throw new UnknownException(e);
    }
  }
  
  /**
   * Follows the same steps and wrapping as the encrypted order overload, using an RzQueryBuilder
   * and the query URL.
   */
  public void query(RzQueryBuilder builder, ResultListener resultListener)
  {
    try
    {
      JSONObject requestData = builder.encryptBuild();
      LOGGER.debug("requestData:[" + requestData.toJSONString() + "]");
      String responseStr = HttpClientUtils.post2(ConfigurationUtils.getRzQueryUrl(), requestData);
      LOGGER.debug("responseStr:[" + responseStr + "]");
      JSONObject responseData = JSONObject.parseObject(responseStr, new Feature[] { Feature.SortFeidFastMatch });
      responseData = CipherWrapper.decryptWrap(responseData);
      verifyHmacOrder(responseData);
      if (StringUtils.isBlank(responseData.getString(Constants.STATUS))) {
        throw new ResponseException(responseData);
      }
      resultListener.success(responseData);
    }
    catch (Exception e)
    {
      LOGGER.error("request order exception", e);
      throw new UnknownException(e);
    }
  }
  
  //双钥加密
  public void bothOrder(RzOrderBuilder builder, ResultListener resultListener) {
    // No try block surrounds these calls, so UnknownException from bothEncryptBuild and
    // ResponseException reach the caller without being wrapped.
    JSONObject requestData = builder.bothEncryptBuild();
    LOGGER.debug("requestData:[" + requestData.toJSONString() + "]");
    String responseStr = HttpClientUtils.post3(ConfigurationUtils.getRzOrderUrl(), requestData);
    LOGGER.debug("responseStr:[" + responseStr + "]");
    JSONObject responseData = JSONObject.parseObject(responseStr, new Feature[] { Feature.SortFeidFastMatch });
    // The two-key decrypt and verify calls match the two-key request built by bothEncryptBuild and
    // sent through post3.
    responseData = CipherWrapper.bothDecryptWrap(responseData);
    bothVerifyHmacOrder(responseData);
    if (!StringUtils.isBlank(responseData.getString(Constants.STATUS))) {
      resultListener.success(responseData);
      return;
    }
    throw new ResponseException(responseData);
  }
  
  /**
   * Two-key counterpart of query, with the same steps as bothOrder but against the query URL.
   */
  public void bothQuery(RzQueryBuilder builder, ResultListener resultListener)
  {
    JSONObject requestData = builder.bothEncryptBuild();
    LOGGER.debug("requestData:[" + requestData.toJSONString() + "]");
    String responseStr = HttpClientUtils.post3(ConfigurationUtils.getRzQueryUrl(), requestData);
    LOGGER.debug("responseStr:[" + responseStr + "]");
    JSONObject responseData = JSONObject.parseObject(responseStr, new Feature[] { Feature.SortFeidFastMatch });
    responseData = CipherWrapper.bothDecryptWrap(responseData);
    bothVerifyHmacOrder(responseData);
    if (!StringUtils.isBlank(responseData.getString(Constants.STATUS))) {
      resultListener.success(responseData);
      return;
    }
    throw new ResponseException(responseData);
  }
}
