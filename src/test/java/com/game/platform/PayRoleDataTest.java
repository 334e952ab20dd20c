/*
 * Checks that pay and role data sent from Lua reach the UC SDK in the expected form, and that bad
 * input stops them. The pay test rebuilds startPay's sign on its own. It keeps the TreeMap's key
 * order, joins key=value pairs with no separator, appends the config's api key, and takes the MD5
 * as 32 lower-case hex digits.
 */
package com.game.platform;

import static java.nio.charset.StandardCharsets.UTF_8;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.dorrivan.integrate.bean.PayParams;
import com.dorrivan.integrate.bean.SDKConfigData;
import com.dorrivan.integrate.sdk.SDKImpl;
import com.game.example.Lua;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.Properties;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Pay and role data through the bridge reach the UC SDK. */
public class PayRoleDataTest extends GameTestBase {
    @Test
    public void payReachesUcWithTheOrderAndItsSignAndTheUnpaidAnswerIsLogged() throws Exception {
        String sid = login();
        Lua.call(() -> PlatformFirstwave.pay(2, "order-1", 6, PAYKEY));
        // Keys are sorted as startPay's TreeMap sorts them, so accountId comes first and notifyUrl
        // last; callbackInfo equals the order id here.
        String fields = "accountId=" + sid + "amount=6callbackInfo=order-1cpOrderId=order-1"
                + "notifyUrl=http://localhost/uc/pay/notify";
        byte[] digest = MessageDigest.getInstance("MD5").digest((fields + "uc-api-key").getBytes(UTF_8));
        // %032x keeps leading zeros, so the expected sign always has 32 digits, as startPay's
        // does.
        assertEquals("{accountId=" + sid + ", amount=6, callbackInfo=order-1, cpOrderId=order-1,"
                + " notifyUrl=http://localhost/uc/pay/notify, sign=" + String.format("%032x", new BigInteger(1, digest))
                + ", signType=MD5}", ucLog("pay "));
        assertTrue(ShadowLog.getLogsForTag("DYB_SDK").get(0).msg.startsWith("payInfo6.0,"));
    }

    @Test
    public void paykeyMissingAKeyStartsNoPay() {
        login();
        // Renaming uid to id leaves the paykey without a key the pay needs, and no pay reaches the
        // UC SDK.
        Lua.call(() -> PlatformFirstwave.pay(2, "order-1", 6, PAYKEY.replace("uid:", "id:")));
        assertNull(ucLog("pay "));
    }

    @Test
    public void orderInfoMissingAKeyFailsThePendingPay() {
        login();
        Lua.call(() -> PlatformFirstwave.pay(2, "order-1", 6, PAYKEY));
        PayParams order = new PayParams();
        // An order JSON without the fields the adapter needs; the test expects the pay still
        // pending from handle 2 to answer failed.
        order.setoExInfo("{amount:'6'}");
        SDKImpl.getInstance().pay(game, order);
        Lua.call(() -> { });
        // Indexes 2 and 3 skip the two login messages.
        assertEquals(asList("function 2 <- failed|", "release 2"), Lua.received().subList(2, 4));
    }

    @Test
    public void roleDataReachesUcAndAnOldCreationTimeBecomesNow() {
        // Seconds, the unit the sent roleCTime is compared in; the time must fall between the
        // moments before and after the submit.
        long before = System.currentTimeMillis() / 1000;
        submit("12");
        Matcher sent = Pattern.compile("\\{roleCTime=(\\d+), roleId=role-1, roleLevel=12, roleName=Hero,"
                + " zoneId=s1, zoneName=Server 1\\}").matcher(ucLog("submitRoleData "));
        assertTrue(sent.matches());
        long time = Long.parseLong(sent.group(1));
        assertTrue(time >= before && time <= System.currentTimeMillis() / 1000);
    }

    @Test
    public void noRoleDataIsSentWhenSubmitIsOffOrTheLevelIsNotANumber() {
        submit("twelve");
        assertNull(ucLog("submitRoleData "));
        // A config with isSubmitData false, loaded through initSDK again, turns submits off even
        // for a numeric level.
        Properties off = new Properties();
        off.setProperty("thirdAppKey", "123456");
        off.setProperty("isLandscape", "1");
        off.setProperty("isSubmitData", "false");
        SDKImpl.getInstance().initSDK(game, new SDKConfigData(off));
        submit("12");
        assertNull(ucLog("submitRoleData "));
    }

    private void submit(String level) {
        Lua.call(() -> PlatformFirstwave.submitLoginInfo("levelUp", "role-1", "Hero", "s1", "Server 1", level,
                "1", "Guild", "100", 100));
    }
}
