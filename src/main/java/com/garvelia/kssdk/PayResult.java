package com.garvelia.kssdk;

/**
 * Payment description fields. Nothing in these files fills or reads them. onPayResult ignores
 * them.
 */
public class PayResult {
	/**服务器ID,游戏自定义*/
	public String serverId;
	/**服务器名称*/
	public String serverName;
	/**角色名称或ID,游戏自定义*/
	public String roleId;
	/**角色名称*/
	public String roleName;
	/**角色等级*/
	public int roleLevel;
	/**VIP等级，无VIP等级则传0*/
	public int vip;
	/**商品ID,游戏自定义*/
	public String productId;
	/**获得游戏币数量*/
	public int coinNum;
	/**商品名称*/
	public String productName;
	/**商品描述*/
	public String productDesc;
	/**透传信息*/
	public String extension;
	/**SDK下发的订单号*/
	public String orderID;
	/**购买数量*/
	public int buyNum;
	/**支付时所需金额*/
	public int price;
}
