/*
 * Checks the JSON form of the SDK request and response classes: responses write fixed key names in
 * a fixed order, and requests read every field back. Malformed text, a missing key or a value of
 * the wrong type makes FromJson return null rather than a partly filled object.
 */
package com.callavo.bridge.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class SdkJsonTest {
    private static final String PAY_REQ = "{\"order\":\"o1\",\"productId\":\"p1\",\"productName\":\"Gems\","
            + "\"notifyUrl\":\"n\",\"zoneId\":\"z\",\"price1000\":6000,\"param\":\"x\"}";
    private static final String PLAYER = "{\"roleId\":\"r\",\"roleName\":\"Ann\",\"roleLevel\":7,"
            + "\"serverName\":\"S1\",\"serverId\":\"1\",\"openId\":\"u\"}";

    @Test
    public void toJsonWritesTheNamedKeys() {
        assertEquals("{\"open_id\":\"o\",\"token\":\"t\",\"token_expire\":\"e\",\"plat\":\"p\",\"authorization_code\":\"a\"}",
                new LoginResp("o", "t", "e").WithPlat("p").WithAuthorizationCode("a").ToJson());
        // An unset purchase token is written as an empty string, and the pay type is written as
        // its enum name.
        assertEquals("{\"order\":\"o1\",\"payType\":\"Alipay\",\"purchaseData\":\"d\",\"purchaseToken\":\"\"}",
                new PayResp("o1").WithPayType(PayResp.PayTypes.Alipay).WithPurchaseData("d").ToJson());
        // data is embedded as an escaped JSON string, not as a nested object; BackKey is written
        // as code 40001.
        assertEquals("{\"code\":40001,\"msg\":\"m\",\"data\":\"{\\\"k\\\":1}\"}",
                new SdkResp(SdkResp.Code.BackKey, "m", "{\"k\":1}").ToJson());
    }

    @Test
    public void fromJsonFillsEveryField() {
        PayReq pay = PayReq.FromJson(PAY_REQ);
        // Joining the fields checks them all in one assertion; price1000 is read back as the
        // number 6000.
        assertEquals("o1,p1,Gems,n,z,6000,x", String.join(",", pay.order,
                pay.productId, pay.productName, pay.notifyUrl, pay.zoneId, "" + pay.price1000, pay.param));
        UploadPlayerInfoReq player = UploadPlayerInfoReq.FromJson(PLAYER);
        assertEquals("r,Ann,7,S1,1,u", String.join(",", player.roleId, player.roleName, "" + player.roleLevel,
                player.serverName, player.serverId, player.openId));
    }

    @Test
    public void fromJsonGivesNullForBadInput() {
        assertNull(PayReq.FromJson("{order"));
        // Renaming one key leaves its field absent, which FromJson rejects as a whole.
        assertNull(PayReq.FromJson(PAY_REQ.replace("\"zoneId\"", "\"zone\"")));
        // A string where a number is expected fails the whole parse.
        assertNull(PayReq.FromJson(PAY_REQ.replace("6000", "\"six\"")));
        assertNull(UploadPlayerInfoReq.FromJson("not json"));
        assertNull(UploadPlayerInfoReq.FromJson(PLAYER.replace("\"openId\"", "\"open\"")));
        assertNull(UploadPlayerInfoReq.FromJson(PLAYER.replace("7", "\"seven\"")));
    }
}
