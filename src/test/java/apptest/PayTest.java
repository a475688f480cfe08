/*
 * Starts the game and logs a user in through Host, then calls JSBridge with JSON and checks both
 * what the local server recorded and what the SDK tags logged. recordListener is called before the
 * JS call so the listener's callbacks can be found in the log afterwards.
 */
package apptest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.lanritra.jiuyou.MD5Util;
import com.telmevia.sdk.base.util.YileUtil;

import demo.JSBridge;

import org.junit.Test;

/** Pay and role reports from JS. */
public class PayTest extends Host {

    /**
     * The price "6.00" reaches the channel as amount=6, since ChannelPayBean drops trailing zeros;
     * cp-1 ties the server's createOrder record to the channel's pay call.
     */
    static final String ORDER = "{\"level\":\"9\",\"goodsId\":\"g1\",\"goodsName\":\"Gems\",\"goodsDes\":\"60 gems\","
            + "\"price\":\"6.00\",\"serverId\":\"s1\",\"serverName\":\"One\",\"roleId\":\"r1\",\"roleName\":\"Hero\","
            + "\"vip\":\"0\",\"remark\":\"\",\"cpOrderId\":\"cp-1\"}";

    /** The server signs the order, the channel's pay gets it, and the unpaid answer comes back as a failure. */
    @Test
    public void payGoesThroughServerAndChannel() throws Exception {
        Host.startGame();
        Host.loginVerified("payer");
        Host.recordListener();
        JSBridge.Pay(ORDER);
        Host.waitUntil("the pay failure", () -> Host.logged("SDKEventListener", "onPayFaildCallback"));
        assertTrue(Host.logged("SDKEventListener", "onCreatedOrder"));
        assertEquals("cp-1", Host.server.received("/api/mix/createOrder").get(0).get("cpOrderId"));
        // The expected sign is the MD5 of the key=value pairs accountId, amount, cpOrderId and
        // notifyUrl joined with no separators and followed by the key; matching the logged sign
        // checks both field order and values.
        String sign = MD5Util.md5("accountId=payeramount=6cpOrderId=cp-1notifyUrl=https://pay.example/api/mix/syntonyOrder/jiuyou"
                + "jy-pay-key-20481");
        assertTrue(Host.logged("UCGameSdk", "amount=6"));
        assertTrue(Host.logged("UCGameSdk", "cpOrderId=cp-1"));
        assertTrue(Host.logged("UCGameSdk", "accountId=payer"));
        assertTrue(Host.logged("UCGameSdk", "sign=" + sign));
        // An order holding only a price is refused before createOrder, which is why the server's
        // count stays at 1 below.
        JSBridge.Pay("{\"price\":\"6\"}");
        Host.idleFor(10);
        assertTrue(Host.logged("YYH-SDK-MSG", "SDK支付 Pay err"));
        assertEquals(1, Host.server.received("/api/mix/createOrder").size());
    }

    /** A minor's session is refused before the channel's pay. */
    @Test
    public void minorCannotPay() throws Exception {
        Host.startGame();
        Host.loginThroughRealName(YileUtil.getIdCard(YileUtil.getBirthdayByAge(12)));
        Host.waitUntil("the login failure", () -> Host.logged("YYH-SDK-MSG", "用户未成年"));
        Host.recordListener();
        JSBridge.Pay(ORDER);
        Host.waitUntil("the pay failure", () -> Host.logged("SDKEventListener", "onPayFaildCallback"));
        // Any UCGameSdk log containing "pay" fails this, so the minor's order never reaches the
        // channel.
        assertFalse(Host.logged("UCGameSdk", "pay"));
    }

    /** The server gets the role; a role missing a key is only logged. */
    @Test
    public void submitExtraData() throws Exception {
        Host.startGame();
        Host.loginVerified("roler");
        JSBridge.SubmitExtraData("{\"serverName\":\"One\",\"serverId\":\"s1\",\"roleName\":\"Hero\",\"roleId\":\"r1\","
                + "\"partyId\":\"p\",\"partyName\":\"P\",\"gameRoleLevel\":\"9\",\"attach\":\"a\",\"type\":\"2\","
                + "\"experience\":\"0\",\"roleCreateTime\":1700000000,\"vipLevel\":1,\"gameRolePower\":100}");
        Host.waitUntil("the role report", () -> Host.logged("juefeng_manager", "角色上报成功"));
        assertEquals("r1", Host.server.received("/api/mix/saveRoleInfo").get(0).get("roleId"));
        JSBridge.SubmitExtraData("{\"roleId\":\"r1\"}");
        Host.idleFor(10);
        assertTrue(Host.logged("YYH-SDK-MSG", "打点信息SubmitExtraData err"));
        // One check covers both reports, so it doesn't tell which of them reached the channel.
        assertTrue(Host.logged("UCGameSdk", "submitRoleData"));
    }
}
