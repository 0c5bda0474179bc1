/*
 * Holds the app's int-coded enums. Each constant carries a fixed int, which getData returns
 * (getValue for UserAuthState). The codes are not ordinals and often have gaps, so use the int,
 * not ordinal(), when sending or storing a value. None of these enums maps an int back to a
 * constant.
 */
package com.ralderio.buyer.constant;

/**
 * 枚举类全部放到这
 *
 */
public interface Enumerations {

	/**
	 * 物流类型
	 */
	enum LogisticType {
		// 快递
		EXPRESSAGE(10),
		// 物流
		LOGISTICS(20),
		// 上门自提
		TAKE_MYSELF(30),
		// 到付
		ARRIVE_PAY(40);
		/**
		 * Set once in the constructor and never changed afterwards.
		 */
		private int type;
		
		private LogisticType(int type) {
			this.type = type;
		}

		public int getData() {
			return type;
		}
	}

	/**
	 * 支付方式
	 *
	 */
	enum PayWay {
		// 未定义
		UNDEFINED(0),

		// 信保
		CFCA(1),

		// 到付 (上门自提)
		ARRIVE_PAY(8),

		// 支付宝
		ALIPAY(1 << 21),

		// 通联
		EVVINIA(1 << 22),

		;

		/**
		 * CFCA 1, ARRIVE_PAY 8, ALIPAY 1<<21 = 2097152 and EVVINIA 1<<22 = 4194304 are each a
		 * single bit, so several can be ORed into one int and tested with &. UNDEFINED, at 0, sets
		 * no bit.
		 */
		private int type;

		private PayWay(int type) {
			this.type = type;
		}

		public int getData() {
			return type;
		}

	}
	/**
	 * 供货物流ID
	 *
	 */

	enum TransporID {
		// 快递
		EXPRESS(10),
		// 物流
		LOGISTICS(20),
		// 上门自提
		SELF(30);
		
		/**
		 * The codes 10, 20 and 30 are the same as the first three LogisticType codes, but the two
		 * enum types can only be compared through getData.
		 */
		private int type;
		private TransporID(int type){
			this.type = type;
		}
		public int getData(){
			return type;
		}
	}

	enum MessageSystemType {
		//提醒接货
		MESSAGE_REMIND_RECEIVE(1),
		//提醒发货
		MESSAGE_REMIND_SEND(2),
		//接货
		MESSAGE_RECEIVE(3),
		//退款退货
		MESSAGE_REFUND(5),
		//回复询价
		MESSAGE_ASK_PRICE_REPLY(10),
		//回复报价
		MESSAGE_OFFER_PRICE_REPLY(11),
		//询价
		MESSAGE_ASK_PRICE(12),
		//留言
		MESSAGE_SUPPLY_LEAVE(14),
		;
		/**
		 * The codes skip 4, 6–9 and 13, so a code cannot be worked out from a constant's position.
		 */
		private int type;

		MessageSystemType(int type) {
			this.type = type;
		}

		public int getData(){
			return type;
		}
	}

	enum MessageStatus {
		//消息发送中
		MESSAGE_SEND_ING(0),
		//消息发送失败
		MESSAGE_SEND_FAIL(-1),
		//消息已发送
		MESSAGE_SEND(100),
		//消息已接收
		MESSAGE_RECEIVED(102),
		;
		/**
		 * MESSAGE_SEND_FAIL has code -1 but ordinal 1, so sorting by code and sorting by
		 * declaration order give different results.
		 */
		private int type;

		MessageStatus(int type) {
			this.type = type;
		}

		public int getData(){
			return type;
		}
	}

	enum MessageMode {
		ONE(0),
		/**
		 * SYSTEM is declared before SYSTEM_BROADCAST, so SYSTEM has ordinal 1 but code 2.
		 */
		SYSTEM(2),
		SYSTEM_BROADCAST(1),
		;

		private int type;

		MessageMode(int type) {
			this.type = type;
		}

		public int getData(){
			return type;
		}
	}

	enum AskPrice_OfferPrice {
		ASK_PRICE(0),
		OFFER_PRICE(1),
		;

		private int type;

		AskPrice_OfferPrice(int type) {
			this.type = type;
		}

		public int getData(){
			return type;
		}
	}

	enum SupplyStatus {
		// 待审核
		WAIT_AUDIT(0),

		// 已审核
		HAS_AUDIT(1),

		// 审核失败
		AUDIT_FAIL(2),

		// 已下架
		SOLD_OUT(3),

		// 已删除
		DELETE(4)

		;
		private int type;
		private SupplyStatus(int type){
			this.type = type;
		}
		public int getData(){
			return type;
		}
	}

	enum OrdBizState {
		// 待付款
		WAIT_BUYER_PAY(100),

		// 待发货
		WAIT_SELLER_SEND(200),

		// 待收货
		WAIT_BUYER_RECEIVE(300),

		// 待买家评价
		WAIT_BUYER_COMMENT(400),

		// 待卖家评价
		WAIT_SELLER_COMMENT(500),

		// 交易成功
		SUCCESS(600),

		// 退货
		REFUND_COMMODITY(700),

		// 退款中
		REFUND_DOING(710),

		// 退货中
		REFUND_COMMODITY_DOING(720),

		// 退款成功
		REFUND_SUCCESS(730),

		// 交易关闭
		CLOSE(800),;

		/**
		 * The codes rise in steps of 100. The refund sub-states 710–730 sit inside the 700 block,
		 * and declaration order matches ascending code, so compareTo agrees with numeric order.
		 */
		private int type;

		private OrdBizState(int type) {
			this.type = type;
		}

		public int getData() {
			return type;
		}
	}

	enum OrderSourceType {
		BUY_NOW(1),
		SHOPPING_CAR(2),
		;
		private int type;

		OrderSourceType(int type) {
			this.type = type;
		}

		public int getData() {
			return type;
		}
	}

	enum OrderStatus {

		NORMAL(0),

		// 锁定
		LOCKED(1),

		// 回收
		RECYCLE(2),

		// 违约取消
		CANCEL(3),

		// 删除
		DELETE(4),

		// 终结
		END(5),

		// 已收货
		HAS_RECEIPT(6),

		// 卖家关闭或取消
		SELLER_CLOSE(7),

		// 交易超时关闭
		TIMEOUT_CLOSE(8),

		// 退款申请提交
		REFUND_SUBMIT(10),

		// 退款中
		REFUND_DOING(11),

		// 退款成功
		REFUND_SUCCESS(12),

		;
		/**
		 * Code 9 is not used; the refund states start at 10.
		 */
		private int type;

		private OrderStatus(int type) {
			this.type = type;
		}

		public int getData() {
			return type;
		}
	}

	enum OrderStage {
		// 草稿
		DRAFT(0),
		// 提交
		SUBMIT(5),
		// 支付确认
		PAY_SUCCESS(30),
		// 已发货
		HAS_SEND(50),
		// 已提货
		HAS_RECEIVE(60),
		// 已评价
		HAS_EVALUATE(70),
		// 已结束
		HAS_OK(80),
		;
		/**
		 * The codes rise with each stage, from DRAFT 0 to HAS_OK 80, so a later stage always has a
		 * larger code.
		 */
		private int type;

		private OrderStage(int type) {
			this.type = type;
		}

		public int getData() {
			return type;
		}
	}

	// 求购、供应
	enum SupplyBuyMessageType {
		SUPPLY(0), BUY(1);
		private int type;

		private SupplyBuyMessageType(int type) {
			this.type = type;
		}

		public int getData() {
			return type;
		}
	}

	// 供应信息有效期
	enum SupplyExpiredTime {
		// 30天
		THIRTY(1),

		// 60天
		SIXTY(2),

		// 90天
		NINETY(3);

		private int type;

		private SupplyExpiredTime(int type) {
			this.type = type;
		}

		public int getData() {
			return type;
		}
	}

	// 仓库商品有效时长
	enum GoodsExpiredTime {
		// 一个月
		TEN(10),

		// 两个月
		TWENTY(20),

		// 三个月
		THIRTY(30);

		/**
		 * getData returns 10, 20 or 30, not the 1–3 index style of SupplyExpiredTime.
		 */
		private int type;

		private GoodsExpiredTime(int type) {
			this.type = type;
		}

		public int getData() {
			return type;
		}
	}

	// 商品分类
	enum GoodsCategory {
		SMALL(1), LARGE(5);

		private int type;

		private GoodsCategory(int type) {
			this.type = type;
		}

		public int getData() {
			return type;
		}
	}

	enum GoodsCommentType {

		// 好评
		GOOD(0),

		// 中评
		MID(2),

		// 差评
		BAD(4);

		private int type;

		private GoodsCommentType(int type) {
			this.type = type;
		}

		public int getData() {
			return type;
		}
	}

	enum Sex {

		// 未知
		UNKNOW(0),
		// 男
		MAN(1),
		// 女
		WOMAN(2);

		private int type;

		private Sex(int type) {
			this.type = type;
		}

		public int getData() {
			return type;
		}

	}

	enum Area {

		// 省级
		PROVINCE(1),

		// 市级
		CITY(2),

		// 县级
		COUNTY(3);

		/**
		 * The administrative levels are numbered 1 to 3 from widest to narrowest.
		 */
		private int type;

		private Area(int type) {
			this.type = type;
		}

		public int getData() {
			return type;
		}
	}

	enum UserAuthState {

		// 手机认证
		PHONE_AUTH(0x100),

		// 邮箱认证
		EMAIL_AUTH(0x200),

		// 银行卡认证
		BANK_AUTH(0x400),

		// 身份证认证
		ID_AUTH(0x800),

		// 店铺是否关闭
		SHOP_CLOSED(0x4000),

		ALIPAY_AUTH(0x8000),

		// vip
		R_VIP(0x80000),

		// 直营供应
		DIRECT_SUPPLY(0x1000000),

		// 直营信用库存
		STOCK(0x2000000),

		// 买家诚保
		BUY_SAFE(0x4000000),

		// 是否支持通联支付
		EVVINIA(0x8000000),

		// 是否支持到付
		ARRIVE_PAY(0x10000000);
		;

		/**
		 * Each value is a single bit, from 0x100 (bit 8) up to 0x10000000 (bit 28). All of them
		 * stay below the sign bit, so a state mask is a non-negative int. To test one, check (mask
		 * & X.getValue()) != 0.
		 */
		private int value;

		private UserAuthState(int value) {
			this.value = value;
		}

		public int getValue() {
			return value;
		}
	}

	enum PlatformType {
		/**
		 * The platform codes are 10 for the buyer and 3 for the seller.
		 */
		RALDERIO_BUYER(10), RALDERIO_SELLER(3);

		private int type;

		private PlatformType(int type) {
			this.type = type;
		}

		public int getData() {
			return type;
		}
	}
}
