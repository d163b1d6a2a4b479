/*
 * Checks the agent that TencentMainActivity creates against the SDK classes on the test classpath,
 * whose static fields record calls and hold canned results. Before each test, those statics are
 * reset, a listener collecting "name json" strings is registered and a fresh activity is launched.
 * The helpers call through PlatformAgent.callFunc and read back the last message of a name. The
 * tests cover start-up, life-cycle forwarding, the platform type, login and logout, the security
 * data path, payment, social info, sharing, channels, wake-up intents and the test agent's pay
 * environment.
 */
package com.dalmeren.xml.tencent;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.util.Base64;

import com.dalmeren.platform.PlatformAgent;
import com.pay.AndroidPay;
import com.pay.api.APPayGameService;
import com.tencent.msdk.api.LoginRet;
import com.tencent.msdk.api.WGPlatform;
import com.tencent.msdk.api.eQQScene;
import com.tencent.msdk.api.eWechatScene;
import com.tencent.msdk.remote.api.PersonInfo;
import com.tencent.msdk.remote.api.RelationRet;
import com.tencent.tmgp.xml.R;
import com.tencent.tp.TssSdk;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class TencentPlatformAgentTest {
    /**
     * Filled by the listener in arrival order. last() scans to the end, so the latest message of a
     * name wins.
     */
    private final List<String> messages = new ArrayList<>();
    private ActivityController<TencentMainActivity> controller;

    @Before
    public void launch() {
        // These statics outlive a test, so they are cleared before the new activity starts;
        // otherwise calls from the previous test would count.
        WGPlatform.reset();
        AndroidPay.reset();
        APPayGameService.reset();
        TssSdk.reset();
        // Set before the activity is built, so messages sent during start-up are captured too.
        PlatformAgent.setMessageListener((message, json) -> messages.add(message + " " + json));
        controller = Robolectric.buildActivity(TencentMainActivity.class).create().start().resume();
    }

    private String call(String funcName, String json) {
        return PlatformAgent.getInstance().callFunc(funcName, json);
    }

    /**
     * Matches the name plus a space, so a name that is a prefix of another does not match. Returns
     * null when no message of that name was sent.
     */
    private JSONObject last(String message) throws Exception {
        JSONObject found = null;
        for (String m : messages) {
            if (m.startsWith(message + " ")) {
                found = new JSONObject(m.substring(message.length() + 1));
            }
        }
        return found;
    }

    /**
     * Returns the latest login_result, or null if Login sent none.
     */
    private JSONObject login(String platform) throws Exception {
        call("SetPlatformType", "{\"platform\":\"" + platform + "\"}");
        call("Login", null);
        return last("login_result");
    }

    @Test
    public void launchSetsUpTheReleaseAgentOnceAndForwardsTheLifeCycle() {
        PlatformAgent agent = PlatformAgent.getInstance();
        // The manifest meta-data names the release agent class.
        assertTrue(agent instanceof TencentPlatformAgentRelease);
        assertSame(controller.get(), agent.getGameActivity());
        assertEquals("YOUR_QQ_APP_ID", WGPlatform.baseInfo.qqAppId);
        assertEquals("YOUR_WX_APP_ID", WGPlatform.baseInfo.wxAppId);
        assertNotNull(WGPlatform.observer);
        assertEquals("release", AndroidPay.env);
        assertEquals("YOUR_OFFER_ID", AndroidPay.offerId);

        // A second activity finishes itself in onCreate, so MainActivityBase creates no agent and
        // the static instance stays the first agent.
        ActivityController<TencentMainActivity> duplicate =
                Robolectric.buildActivity(TencentMainActivity.class).create();
        assertTrue(duplicate.get().isFinishing());
        // The framework throws SuperNotCalledException when Activity.onCreate left this false.
        assertTrue((Boolean) ReflectionHelpers.getField(duplicate.get(), "mCalled"));
        assertSame(agent, PlatformAgent.getInstance());
        // The duplicate's whole life cycle must not reach the agent: the game status stays 1 and
        // the pay SDK is not destroyed.
        duplicate.start().resume().pause().stop().destroy();
        assertEquals(1, TssSdk.gameStatus.game_status);
        assertFalse(AndroidPay.destroyed);

        // Pause and resume of the real activity switch the game status between 2 and 1, and
        // destroy reaches the pay SDK.
        controller.pause();
        assertEquals(2, TssSdk.gameStatus.game_status);
        controller.resume();
        assertEquals(1, TssSdk.gameStatus.game_status);
        controller.pause().stop().destroy();
        assertTrue(AndroidPay.destroyed);
    }

    @Test
    public void setPlatformTypeKeepsTheTypeForAnUnknownName() {
        // Each pair is the name sent and the platformType expected after it. "Steam" is unknown,
        // so the type stays at the 0 left by the "Auto" before it.
        String[][] cases = {{"Weixin", "18"}, {"QQ", "17"}, {"Auto", "0"}, {"Steam", "0"}};
        for (String[] c : cases) {
            call("SetPlatformType", "{\"platform\":\"" + c[0] + "\"}");
            // Empty parameters are accepted as {}.
            assertEquals("{\"platformType\":" + c[1] + "}", call("GetPlatformType", ""));
        }
    }

    @Test
    public void loginSendsTheTokensOfThePlatformAndAutoResolvesIt() throws Exception {
        // A QQ login sends the first token as token and the second as qqPayToken, and gives the
        // security SDK the QQ app id.
        JSONObject qq = login("QQ");
        LoginRet account = WGPlatform.signedIn;
        assertEquals(0, qq.getInt("result"));
        assertEquals(account.open_id, qq.getString("uid"));
        assertEquals(account.token.get(0).value, qq.getString("token"));
        assertEquals(account.token.get(1).value, qq.getString("qqPayToken"));
        assertEquals(account.pf, qq.getString("pf"));
        assertEquals(account.pf_key, qq.getString("pf_key"));
        assertEquals("YOUR_QQ_APP_ID", TssSdk.userInfo.app_id_str);

        JSONObject wx = login("Weixin");
        assertEquals(WGPlatform.signedIn.token.get(0).value, wx.getString("token"));
        // The Weixin login sends an empty qqPayToken, and entry_id becomes 2.
        assertEquals("", wx.getString("qqPayToken"));
        assertEquals(2, TssSdk.userInfo.entry_id);

        // "Auto" after a Weixin login repeats the Weixin result, and the type then reads 18, the
        // code the cases above give for "Weixin".
        assertEquals(wx.toString(), login("Auto").toString());
        assertEquals("{\"platformType\":18}", call("GetPlatformType", null));
    }

    @Test
    public void loginFailuresSendResultOne() throws Exception {
        // Drives the observer directly with failure flags: 1004 adds a desc and 2002 does not.
        // Each of them gives result 1.
        LoginRet ret = new LoginRet();
        ret.flag = 1004;
        WGPlatform.observer.OnLoginNotify(ret);
        assertEquals("{\"result\":1,\"desc\":\"QQ未安装\"}", last("login_result").toString());
        ret.flag = 2002;
        WGPlatform.observer.OnLoginNotify(ret);
        assertEquals("{\"result\":1}", last("login_result").toString());
        messages.clear();
        // messages is cleared first, so last() can only find the result of this "Auto" login,
        // which fails because no account is signed in.
        assertEquals("{\"result\":1}", login("Auto").toString());
    }

    @Test
    public void logoutForgetsTheAccount() throws Exception {
        login("QQ");
        call("Logout", "{}");
        assertNull(WGPlatform.signedIn);
        // With the account forgotten, "Auto" fails with result 1.
        assertEquals(1, login("Auto").getInt("result"));
    }

    @Test
    public void gameLoginOkInitialisesTheSecuritySdkOnceWithThePlatformsUser() throws Exception {
        String openId = login("Weixin").getString("uid");
        call("GameLoginOk", null);
        // The second GameLoginOk must not initialise the SDK again, so inits keeps one entry.
        call("GameLoginOk", null);
        assertEquals(1, TssSdk.inits.size());
        assertEquals(2553, TssSdk.inits.get(0).game_id);
        assertEquals("YOUR_WX_APP_ID", TssSdk.userInfo.app_id_str);
        assertEquals(openId, TssSdk.userInfo.uin_str);
        // A later QQ login plus GameLoginOk switches the user info to entry_id 1 and the QQ app
        // id.
        login("QQ");
        call("GameLoginOk", null);
        assertEquals(1, TssSdk.userInfo.entry_id);
        assertEquals("YOUR_QQ_APP_ID", TssSdk.userInfo.app_id_str);
    }

    @Test
    public void securityDataGoesBothWaysInBase64() throws Exception {
        byte[] data = new byte[100];
        for (int i = 0; i < data.length; i++) {
            // The cast wraps, so the data includes negative bytes: i = 20 gives 140, stored as
            // -116.
            data[i] = (byte) (i * 7);
        }
        // The data field is Base64 text and reaches the SDK as the decoded bytes.
        call("SendTssDataToSdk", "{\"data\":\"" + Base64.encodeToString(data, Base64.NO_WRAP) + "\"}");
        assertArrayEquals(data, TssSdk.dataToSdk.get(0));

        login("QQ");
        call("GameLoginOk", null);
        // The SDK's send callback forwards only the first 90 bytes and returns 1. The agent sends
        // them as tss_sdk_data in NO_WRAP Base64, which contains no newline.
        assertEquals(1, TssSdk.sendDataToSvr.sendDataToSvr(data, 90));
        String sent = last("tss_sdk_data").getString("data");
        assertEquals(Base64.encodeToString(Arrays.copyOf(data, 90), Base64.NO_WRAP), sent);
        assertFalse(sent.contains("\n"));
    }

    @Test
    public void payLaunchesTheGoodsPriceWithThePlatformsParameters() throws Exception {
        // Paying before any login fails with result 1.
        call("Pay", "{\"goodsID\":\"1\"}");
        assertEquals("{\"result\":1}", last("pay_result").toString());

        login("QQ");
        LoginRet account = WGPlatform.signedIn;
        call("SetPlayerUID", "{\"uid\":23000456}");
        call("Pay", "{\"goodsID\":\"2\"}");
        // The launch arguments are compared by position. A QQ launch passes the second token with
        // the strings openid and kp_actoken; the Weixin launch below passes the first token with
        // hy_gameid and wc_actoken.
        assertEquals(Arrays.asList(account.open_id, account.token.get(1).value, "openid", "kp_actoken", "23",
                account.pf, account.pf_key, "common", "3280", false, R.drawable.sample_yuanbao),
                Arrays.asList(APPayGameService.lastLaunch));
        assertNotNull(APPayGameService.icon);
        assertEquals("{\"result\":1}", last("pay_result").toString());

        login("Weixin");
        // payNextForTest makes the next launch succeed, so goods 6 reports result 0 with num 60.
        // The Pay after it fails again.
        APPayGameService.payNextForTest();
        call("Pay", "{\"goodsID\":\"6\"}");
        assertEquals(WGPlatform.signedIn.token.get(0).value, APPayGameService.lastLaunch[1]);
        assertEquals("hy_gameid", APPayGameService.lastLaunch[2]);
        assertEquals("wc_actoken", APPayGameService.lastLaunch[3]);
        assertTrue(messages.get(messages.size() - 1).endsWith("{\"result\":0,\"num\":60}"));
        call("Pay", "{\"goodsID\":\"6\"}");
        assertEquals("{\"result\":1}", last("pay_result").toString());
    }

    @Test
    public void querySocialInfoSendsSelfAndFriendsAndRestartsAFailedStepUpToALimit() throws Exception {
        String openId = login("QQ").getString("uid");
        PersonInfo friend = new PersonInfo();
        friend.nickName = "Ann";
        friend.openId = "F1";
        WGPlatform.friends.add(friend);
        call("QuerySocialInfo", null);
        JSONObject info = last("social_info").getJSONObject("info");
        assertEquals(openId, info.getJSONObject("self").getString("id"));
        // From its eighth character on, the self name must equal the first six characters of the
        // open id.
        assertEquals(WGPlatform.signedIn.open_id.substring(0, 6),
                info.getJSONObject("self").getString("name").substring(7));
        // Friends come as an object keyed by index strings, "0" for the first one, not as an
        // array.
        assertEquals("F1", info.getJSONObject("friends").getJSONObject("0").getString("id"));
        assertEquals("Ann", info.getJSONObject("friends").getJSONObject("0").getString("name"));

        messages.clear();
        RelationRet failed = new RelationRet();
        failed.flag = 1;
        // A failed relation notice, flag 1, makes the agent retry, and the retry still sends
        // social_info with self.
        WGPlatform.observer.OnRelationNotify(failed);
        assertEquals(openId, last("social_info").getJSONObject("info").getJSONObject("self").getString("id"));

        call("Logout", null);
        call("QuerySocialInfo", null);
        // Without a login the query fails with result 1.
        assertEquals("{\"result\":1}", last("social_info").toString());
    }

    @Test
    public void sharingGoesToQQOrWeixin() throws Exception {
        // A real file is needed because the Weixin calls send the picture's bytes {1, 2, 3}, while
        // QQ sends its path.
        File picture = File.createTempFile("picture", ".png");
        Files.write(picture.toPath(), new byte[] {1, 2, 3});
        String[] calls = {
            "SendTo {\"target\":\"F1\",\"title\":\"T\",\"content\":\"C\",\"targetUrl\":\"U\",\"imageUrl\":\"I\"}",
            "SharePicture {\"picturePath\":\"" + picture + "\",\"scene\":\"1\"}",
            "Invite {\"title\":\"T\",\"content\":\"C\",\"url\":\"U\",\"imageUrl\":\"" + picture + "\",\"scene\":\"0\"}"};
        // The same three calls run for QQ and then for Weixin, so sent holds six entries: 0 to 2
        // from QQ and 3 to 5 from Weixin.
        for (String platform : new String[] {"QQ", "Weixin"}) {
            call("SetPlatformType", "{\"platform\":\"" + platform + "\"}");
            for (String c : calls) {
                call(c.substring(0, c.indexOf(' ')), c.substring(c.indexOf(' ') + 1));
            }
        }
        List<Object[]> sent = WGPlatform.sent;
        // Each entry starts with the SDK method name, followed by its arguments in order.
        assertEquals(Arrays.asList("WGSendToQQGameFriend", 1, "F1", "T", "C", "U", "I", "T", "MSG_HEART_SEND"),
                Arrays.asList(sent.get(0)));
        // Scene "1" reaches QQ as QZone and Weixin as Timeline, and scene "0" reaches QQ as
        // Session.
        assertEquals(Arrays.asList("WGSendToQQWithPhoto", eQQScene.QQScene_QZone, picture.toString()),
                Arrays.asList(sent.get(1)));
        // The QQ invite passes the image path and then that path string's length.
        assertEquals(Arrays.asList("WGSendToQQ", eQQScene.QQScene_Session, "T", "C", "U", picture.toString(),
                picture.toString().length()), Arrays.asList(sent.get(2)));
        assertEquals(Arrays.asList("WGSendToWXGameFriend", "F1", "T", "C", "", "MSG_heart_send", "", ""),
                Arrays.asList(sent.get(3)));
        assertEquals(eWechatScene.WechatScene_Timeline, sent.get(4)[1]);
        assertArrayEquals(new byte[] {1, 2, 3}, (byte[]) sent.get(4)[3]);
        assertEquals("MSG_INVITE", sent.get(5)[3]);
        assertArrayEquals(new byte[] {1, 2, 3}, (byte[]) sent.get(5)[4]);
        assertEquals(6, sent.size());
    }

    @Test
    public void channelsUpdateAndUnknownFunctions() {
        // The channel ids come from WGPlatform. UpdateApp returns null and counts one saveUpdates.
        // None of these calls, nor an unknown name or bad JSON, send a message.
        WGPlatform.channelId = "2001";
        WGPlatform.registerChannelId = "3001";
        assertEquals("{\"channel\":\"2001\"}", call("GetChannelId", null));
        assertEquals("{\"channel\":\"3001\"}", call("GetRegisterChannel", "{}"));
        assertNull(call("UpdateApp", ""));
        assertEquals(1, WGPlatform.saveUpdates);
        assertNull(call("NoSuchFunction", "{}"));
        assertNull(call("Pay", "not json"));
        assertEquals(0, messages.size());
    }

    @Test
    public void wakeUpFlagsZero3002And3004TellTheAccountChanged() {
        // Each flag is delivered to the running activity with newIntent. Only 0, 3002 and 3004
        // send account_changed with an empty body.
        for (int flag : new int[] {0, 3002, 3004, 3001, 3003, 1}) {
            messages.clear();
            controller.newIntent(new Intent().putExtra("wakeup_flag", flag));
            assertEquals(flag == 0 || flag == 3002 || flag == 3004 ? List.of("account_changed {}") : List.of(),
                    messages);
        }
    }

    @Test
    public void theTestAgentPaysInTheTestEnvironment() throws Exception {
        // This agent is built directly rather than by the launch. Its preActivityInit sets the pay
        // environment to test, and pay sets test again after the environment was switched to
        // release.
        TencentPlatformAgent agent = new TencentPlatformAgent();
        agent.preActivityInit(controller.get());
        assertEquals("test", AndroidPay.env);
        AndroidPay.setEnv("release");
        agent.pay("1");
        assertEquals("test", AndroidPay.env);
    }
}
