/*
 * Checks the rules beneath login, real-name and pay as plain method calls, with no activity
 * started. ID numbers are made from a birthday and read back as an age; pay amounts and config
 * numbers are normalised; HttpResponseHandler turns server answers and transport errors into calls
 * on a target. The handler is given Target and the names of its two methods, and the tests read
 * Target.calls afterwards to see which method ran, in what order and with what.
 */
package apptest;

import static org.junit.Assert.assertEquals;

import com.telmevia.sdk.base.bean.ChannelPayBean;
import com.telmevia.sdk.base.bean.FusionBean;
import com.telmevia.sdk.base.myhttp.HttpResponseHandler;
import com.telmevia.sdk.base.util.YileUtil;

import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import org.junit.Test;

/** The rules login, real-name checks and pay rest on. */
public class RulesTest extends Host {

    /**
     * Records each call in order: the success method adds the bean, the error method adds only the
     * code.
     */
    public static class Target {
        public final List<Object> calls = new ArrayList<>();

        public void refreshX(FusionBean bean) { calls.add(bean); }

        public void refreshErrorX(Integer code, String msg) { calls.add(code); }
    }

    /** A made ID number carries the birthday and a GB 11643 check; the age counts whole years; malformed gives 0. */
    @Test
    public void idNumbers() {
        String birthday = YileUtil.getBirthdayByAge(20);
        String card = YileUtil.getIdCard(birthday);
        assertEquals(18, card.length());
        // Characters 6 to 13 hold the eight-character birthday.
        assertEquals(birthday, card.substring(6, 14));
        // Each of the 17 digits is weighted; the check character is the table entry at sum % 11,
        // so a remainder of 2 gives 'X'.
        int[] weights = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (card.charAt(i) - '0') * weights[i];
        }
        assertEquals("10X98765432".charAt(sum % 11), card.charAt(17));

        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd", Locale.US);
        Calendar day = Calendar.getInstance();
        // A birthday exactly 20 years back gives 20; one day later gives 19, so a birthday not yet
        // reached this year doesn't count.
        day.add(Calendar.YEAR, -20);
        assertEquals(20, YileUtil.getAgeByCartId(YileUtil.getIdCard(format.format(day.getTime()))));
        day.add(Calendar.DAY_OF_MONTH, 1);
        assertEquals(19, YileUtil.getAgeByCartId(YileUtil.getIdCard(format.format(day.getTime()))));
        // Only 14 characters long, and the birthday below has month 13; both give 0 rather than an
        // exception.
        assertEquals(0, YileUtil.getAgeByCartId("11010120000101"));
        assertEquals(0, YileUtil.getAgeByCartId(YileUtil.getIdCard("20001301")));
    }

    /** Pay amounts lose trailing zeros; an unset amount is 0. */
    @Test
    public void payAmount() {
        assertEquals("6.5", new ChannelPayBean().setMoney("6.50").getMoney());
        assertEquals("6", new ChannelPayBean().setMoney("6.00").getMoney());
        assertEquals("0", new ChannelPayBean().getMoney());
    }

    /** Codes 1 and 0 reach the refresh method as a bean; an unknown code and bad JSON are only logged. */
    @Test
    public void serverAnswers() {
        Target target = new Target();
        HttpResponseHandler handler = new HttpResponseHandler(target, FusionBean.class, "x", "refreshX", "refreshErrorX");
        // Codes 1 and 0 both call refreshX, while 2722 and text that isn't JSON call neither
        // method, so only two calls are recorded.
        handler.onSuccess("{\"code\":1,\"msg\":\"ok\",\"token\":\"t\"}");
        handler.onSuccess("{\"code\":0,\"msg\":\"no\"}");
        handler.onSuccess("{\"code\":2722,\"msg\":\"off\"}");
        handler.onSuccess("not json");
        assertEquals(2, target.calls.size());
        // The numeric code in the JSON is read back as the string "1".
        assertEquals("1", ((FusionBean) target.calls.get(0)).getCode());
        assertEquals("t", ((FusionBean) target.calls.get(0)).getToken());
        assertEquals("0", ((FusionBean) target.calls.get(1)).getCode());
    }

    /** An absent or non-numeric number setting reads as 0. */
    @Test
    public void configNumbers() {
        // Both config readers are tested, named in full because their simple names are the same.
        assertEquals(0, com.telmevia.sdk.manager.util.FileAssetsConfig.getIntConfig(app(), "absent"));
        assertEquals(0, com.telmevia.sdk.manager.util.FileAssetsConfig.getIntConfig(app(), "CHANNEL"));
        assertEquals(0, com.telmevia.sdk.base.bean.FileAssetsConfig.getIntConfig(app(), "absent"));
    }

    /** A refused connection and a timeout give 456, any other I/O failure 444. */
    @Test
    public void transportErrors() {
        Target target = new Target();
        HttpResponseHandler handler = new HttpResponseHandler(target, FusionBean.class, "x", "refreshX", "refreshErrorX");
        handler.onError(new ConnectException(), false);
        handler.onError(new SocketTimeoutException(), false);
        handler.onError(new IOException(), false);
        // ConnectException and SocketTimeoutException both map to 456, and a plain IOException to
        // 444, in call order.
        assertEquals(Arrays.asList(456, 456, 444), target.calls);
    }
}
