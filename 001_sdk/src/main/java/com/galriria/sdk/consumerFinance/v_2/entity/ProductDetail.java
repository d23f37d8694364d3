package com.galriria.sdk.consumerFinance.v_2.entity;

/**
 * 消费金融商品明细实体, 字段同 entity.ProductDetail
 *
 */
public class ProductDetail extends com.galriria.sdk.entity.ProductDetail {

}
