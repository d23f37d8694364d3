/*
 * Holds one order's detail: identifiers, product and spec, prices and commission, quantities,
 * timestamps, status, recharge target, and lists of shipments and refunds. Field and accessor
 * names use underscores, so bean property names such as out_trade_no match snake_case keys
 * directly, and renaming them to camel case would change those property names. toString prints
 * every field by reflection, the nested lists included.
 */
package com.talnevel.feign.post.model.res.vas.zhainiu;

import java.math.BigDecimal;
import java.util.List;

import org.apache.commons.lang3.builder.ToStringBuilder;

/**
 * 摘牛订单详情
 *
 * 
 */
public class ZhainiuOrderDetail {
    /**
     * 流水号
     */
    private String out_trade_no;

    /**
     * 系统流水号
     */
    private String trade_no;

    /**
     * 系统内用户ID
     */
    private Integer uid;

    /**
     * 商品类型：
     * 2-话费
     * 3-流量
     * 4-游戏
     */
    private Integer product_type;

    /**
     * 商品编号
     */
    private Integer product_id;

    /**
     * 商品规格编号
     */
    private Integer spec_id;

    /**
     * 商品名称
     */
    private String product_name;

    /**
     * 商品规格名称
     */
    private String specs_name;

    /**
     * 市场价
     */
    private BigDecimal market_price;

    /**
     * 折扣价
     */
    private BigDecimal selling_price;

    /**
     * 结算价
     */
    private BigDecimal settlement_price;

    /**
     * 总佣金
     */
    private BigDecimal commission_fee;

    /**
     * 商品数量
     */
    private Integer quantity;

    /**
     * 订单金额
     */
    private BigDecimal amount;

    /**
     * 下单时间
     */
    private Integer create_time;

    /**
     * 支付时间
     */
    private Integer pay_time;

    /**
     * 发货时间
     */
    private Integer shipping_time;

    /**
     * 完成退款时间
     */
    private Integer refund_time;

    /**
     * 订单状态:
     * 0-已下单未支付
     * 1-已支付
     * 2-已发货
     * 3-已完成
     * 4-全部退货
     * 5-部分退货
     */
    private String order_status;

    /**
     * 充值标题
     */
    private String recharge_title;

    /**
     * 充值号码
     */
    private String account;

    /**
     * 是否申请了退款申请
     */
    private Integer is_after_sale;

    /**
     * 订单佣金（根据每次商品发货数量变更）
     */
    private BigDecimal real_commission_fee;

    /**
     * 订单实际结算数量
     */
    private Integer real_quantity;

    /**
     * 订单发货信息实体
     */
    private List<ZhainiuStockInfo> stock_list;

    /**
     * 订单退货信息实体
     */
    private List<ZhainiuRefundRecord> refund_record_list;

	/**
	 * out_trade_no is the serial number and trade_no the system serial number, so keep the two
	 * apart when matching orders.
	 */
	public String getOut_trade_no() {
		return out_trade_no;
	}

	public void setOut_trade_no(String out_trade_no) {
		this.out_trade_no = out_trade_no;
	}

	public String getTrade_no() {
		return trade_no;
	}

	public void setTrade_no(String trade_no) {
		this.trade_no = trade_no;
	}

	/**
	 * The user id inside the other system is an Integer wrapper, which is null when the reply
	 * leaves it out.
	 */
	public Integer getUid() {
		return uid;
	}

	public void setUid(Integer uid) {
		this.uid = uid;
	}

	/**
	 * The product type is an Integer, so comparing it with an int literal such as 2 unboxes it and
	 * throws NullPointerException when it is null; check for null first or use equals.
	 */
	public Integer getProduct_type() {
		return product_type;
	}

	public void setProduct_type(Integer product_type) {
		this.product_type = product_type;
	}

	public Integer getProduct_id() {
		return product_id;
	}

	public void setProduct_id(Integer product_id) {
		this.product_id = product_id;
	}

	public Integer getSpec_id() {
		return spec_id;
	}

	public void setSpec_id(Integer spec_id) {
		this.spec_id = spec_id;
	}

	public String getProduct_name() {
		return product_name;
	}

	public void setProduct_name(String product_name) {
		this.product_name = product_name;
	}

	public String getSpecs_name() {
		return specs_name;
	}

	public void setSpecs_name(String specs_name) {
		this.specs_name = specs_name;
	}

	/**
	 * Every price and fee field is BigDecimal; compare them with compareTo, because equals also
	 * compares scale.
	 */
	public BigDecimal getMarket_price() {
		return market_price;
	}

	public void setMarket_price(BigDecimal market_price) {
		this.market_price = market_price;
	}

	public BigDecimal getSelling_price() {
		return selling_price;
	}

	public void setSelling_price(BigDecimal selling_price) {
		this.selling_price = selling_price;
	}

	public BigDecimal getSettlement_price() {
		return settlement_price;
	}

	public void setSettlement_price(BigDecimal settlement_price) {
		this.settlement_price = settlement_price;
	}

	public BigDecimal getCommission_fee() {
		return commission_fee;
	}

	public void setCommission_fee(BigDecimal commission_fee) {
		this.commission_fee = commission_fee;
	}

	/**
	 * quantity is the ordered count and real_quantity the count actually settled, and the two can
	 * differ, for example after a partial return with status 5.
	 */
	public Integer getQuantity() {
		return quantity;
	}

	public void setQuantity(Integer quantity) {
		this.quantity = quantity;
	}

	/**
	 * The order amount is returned as received, and no code here recomputes it from quantity and
	 * price.
	 */
	public BigDecimal getAmount() {
		return amount;
	}

	public void setAmount(BigDecimal amount) {
		this.amount = amount;
	}

	/**
	 * The times are Integer values as received, and this class fixes neither their unit nor their
	 * zone; a missing time is null.
	 */
	public Integer getCreate_time() {
		return create_time;
	}

	public void setCreate_time(Integer create_time) {
		this.create_time = create_time;
	}

	public Integer getPay_time() {
		return pay_time;
	}

	public void setPay_time(Integer pay_time) {
		this.pay_time = pay_time;
	}

	public Integer getShipping_time() {
		return shipping_time;
	}

	public void setShipping_time(Integer shipping_time) {
		this.shipping_time = shipping_time;
	}

	public Integer getRefund_time() {
		return refund_time;
	}

	public void setRefund_time(Integer refund_time) {
		this.refund_time = refund_time;
	}

	/**
	 * The order status is a String while the product type is an Integer, so compare status codes
	 * as strings, such as "3" for completed.
	 */
	public String getOrder_status() {
		return order_status;
	}

	public void setOrder_status(String order_status) {
		this.order_status = order_status;
	}

	public String getRecharge_title() {
		return recharge_title;
	}

	public void setRecharge_title(String recharge_title) {
		this.recharge_title = recharge_title;
	}

	public String getAccount() {
		return account;
	}

	public void setAccount(String account) {
		this.account = account;
	}

	/**
	 * The after-sale flag is an Integer rather than a Boolean, and the values it takes are not
	 * defined here.
	 */
	public Integer getIs_after_sale() {
		return is_after_sale;
	}

	public void setIs_after_sale(Integer is_after_sale) {
		this.is_after_sale = is_after_sale;
	}

	/**
	 * This commission changes with each shipment's quantity, so it can differ from the total
	 * commission_fee.
	 */
	public BigDecimal getReal_commission_fee() {
		return real_commission_fee;
	}

	public void setReal_commission_fee(BigDecimal real_commission_fee) {
		this.real_commission_fee = real_commission_fee;
	}

	public Integer getReal_quantity() {
		return real_quantity;
	}

	public void setReal_quantity(Integer real_quantity) {
		this.real_quantity = real_quantity;
	}

	/**
	 * Both list accessors return the stored list itself, which is null when the reply had none, so
	 * check for null before iterating.
	 */
	public List<ZhainiuStockInfo> getStock_list() {
		return stock_list;
	}

	public void setStock_list(List<ZhainiuStockInfo> stock_list) {
		this.stock_list = stock_list;
	}

	public List<ZhainiuRefundRecord> getRefund_record_list() {
		return refund_record_list;
	}

	public void setRefund_record_list(List<ZhainiuRefundRecord> refund_record_list) {
		this.refund_record_list = refund_record_list;
	}

	/**
	 * reflectionToString prints each field, including the recharge account and the shipment and
	 * refund lists, whose elements print through their own toString.
	 */
	@Override
    public String toString() {
        return ToStringBuilder.reflectionToString(this);
    }
}
