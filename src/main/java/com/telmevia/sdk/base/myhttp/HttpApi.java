/*
 * Declares the SDK server calls with no implementation here; ProxyUtils backs the interface with
 * one dynamic proxy. The HttpRequest annotation on each method gives the path, the names the
 * remaining parameters are sent under, the class the answer is parsed into and the callback
 * methods. None overrides baseURL or method, so each call takes the defaults Constance.BASE_URL
 * and "post". Each arguments array must list exactly as many names as the method has parameters
 * after the callback, in the same order.
 */
package com.telmevia.sdk.base.myhttp;

import com.telmevia.sdk.base.bean.FusionBean;
import com.telmevia.sdk.base.bean.InitBean;
import com.telmevia.sdk.base.bean.YYHInitBean;
import com.telmevia.sdk.services.bean.CreatOrderInfo;

/**
 * The SDK server's calls. The first parameter of each takes the answer through the named refresh
 * methods; the others are sent under the names in arguments, in order.
 */
public interface HttpApi {

	/**
	 * Same two arguments as yyhInit but a different path; this answer parses into InitBean's
	 * string map.
	 */
	@HttpRequest(urlMethod = "api/mix/init", arguments = {"jfGameId", "thirdType"},
			resultClass = InitBean.class, refreshMethod = "refreshInit", reFreshErrorMethod = "refreshErrorInit")
	Object init(Object callback, String jfGameId, String thirdType);

	/**
	 * Parses into YYHInitBean, whose getData never returns null, so a missing data block reads as
	 * no switch with an empty type and mobile config.
	 */
	@HttpRequest(urlMethod = "api/packageConfig/getConfigInfo", arguments = {"jfGameId", "thirdType"},
			resultClass = YYHInitBean.class, refreshMethod = "refreshYYHInit", reFreshErrorMethod = "refreshYYHErrorInit")
	Object yyhInit(Object callback, String jfGameId, String thirdType);

	/**
	 * Twelve names for twelve strings. They match ChannelLoginResult's fields (token, username,
	 * appId, userId, channelToken, idCard, pi, remark), whose getters return "" for unset values.
	 */
	@HttpRequest(urlMethod = "api/mix/saveToken",
			arguments = {"thirdToken", "userName", "thirdType", "jfGameId", "thirdAppId", "deviceInfo", "thirdUserId",
					"channelToken", "idCard", "extInfo", "pi", "remark"},
			resultClass = FusionBean.class, refreshMethod = "refreshSaveToken", reFreshErrorMethod = "refreshErrorSaveToken")
	Object saveToken(Object callback, String thirdToken, String userName, String thirdType, String jfGameId, String thirdAppId,
					 String deviceInfo, String thirdUserId, String channelToken, String idCard, String extInfo, String pi, String remark);

	/**
	 * Sends channelUserId besides thirdUserId; like saveToken's, the answer parses into
	 * FusionBean.
	 */
	@HttpRequest(urlMethod = "api/mix/secondRealname",
			arguments = {"thirdToken", "thirdUserId", "thirdType", "jfGameId", "thirdAppId", "deviceInfo", "channelUserId"},
			resultClass = FusionBean.class, refreshMethod = "refreshSecondRealname", reFreshErrorMethod = "refreshErrorSecondRealname")
	Object secondRealname(Object callback, String thirdToken, String thirdUserId, String thirdType, String jfGameId,
						  String thirdAppId, String deviceInfo, String channelUserId);

	/**
	 * Both the answer and the error are routed to a method named refreshVerify on the callback.
	 */
	@HttpRequest(urlMethod = "api/realname/verify", arguments = {"token", "realName", "cardId", "timestamp", "appInfo", "sign"},
			resultClass = FusionBean.class, refreshMethod = "refreshVerify", reFreshErrorMethod = "refreshVerify")
	Object verify(Object callback, String token, String realName, String cardId, String timestamp, String appInfo, String sign);

	/**
	 * Parses into String rather than a bean, and sends an experience value that ChannelRoleInfo
	 * has no field for.
	 */
	@HttpRequest(urlMethod = "api/mix/saveRoleInfo",
			arguments = {"jfGameId", "thirdType", "thirdUserId", "type", "level", "roleId", "roleName", "serverId", "serverName",
					"experience", "attach"},
			resultClass = String.class, refreshMethod = "refreshSaveRoleInfo", reFreshErrorMethod = "refreshErrorSaveRoleInfo")
	Object saveRoleInfo(Object callback, String jfGameId, String thirdType, String thirdUserId, String type, String level,
						String roleId, String roleName, String serverId, String serverName, String experience, String attach);

	/**
	 * Unlike heartbeat, it also sends a type, thirdAppId, a timestamp and thirdUserId.
	 */
	@HttpRequest(urlMethod = "api/mix/logout",
			arguments = {"token", "type", "thirdType", "jfGameId", "thirdAppId", "timestamp", "thirdUserId"},
			resultClass = FusionBean.class, refreshMethod = "refreshLogout", reFreshErrorMethod = "refreshErrorLogout")
	Object logout(Object callback, String token, String type, String thirdType, String jfGameId, String thirdAppId,
				  String timestamp, String thirdUserId);

	/**
	 * Three names only, and like saveRoleInfo the answer parses into a String.
	 */
	@HttpRequest(urlMethod = "api/mix/heartbeat", arguments = {"token", "jfGameId", "thirdType"},
			resultClass = String.class, refreshMethod = "refreshHeartbeat", reFreshErrorMethod = "refreshErrorHeartbeat")
	Object heartbeat(Object callback, String token, String jfGameId, String thirdType);

	/**
	 * Fourteen names for fourteen strings; YYHSDK.showPay fills them from its ChannelPayBean and
	 * passes itself as the callback.
	 */
	@HttpRequest(urlMethod = "api/mix/createOrder",
			arguments = {"token", "jfGameId", "thirdType", "cpOrderId", "money", "goodsId", "goodsName", "goodsDes", "roleId",
					"roleName", "serverId", "serverName", "level", "remark"},
			resultClass = CreatOrderInfo.class, refreshMethod = "refreshCreateOrder", reFreshErrorMethod = "refreshErrorCreateOrder")
	Object createOrder(Object callback, String token, String jfGameId, String thirdType, String cpOrderId, String money,
					   String goodsId, String goodsName, String goodsDes, String roleId, String roleName, String serverId,
					   String serverName, String level, String remark);
}
