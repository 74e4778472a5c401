package com.garsarix.paysdk.g.e.account;

import static com.garsarix.paysdk.ServerRule.idleUntil;
import static com.garsarix.paysdk.ServerRule.loginGuest;
import static org.junit.Assert.assertEquals;

import com.garsarix.paysdk.ServerRule;
import com.garsarix.paysdk.databean.ImageTextMessageContent;
import com.garsarix.paysdk.databean.UserInfo;
import com.garsarix.paysdk.enter.UserState;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Once a read message is reported, the SDK fetches the player's info again. */
@RunWith(RobolectricTestRunner.class)
public class MessageReadRefreshTest {

    @Rule
    public ServerRule rule = new ServerRule();

    @Test
    public void readMessageIsReportedAndTheUserInfoRefreshed() throws Exception {
        UserInfo user = loginGuest();
        rule.server.setCoins(user.getLoginName(), 30); // changed on the server since the login
        ImageTextMessageContent message = ImageTextMessageContent.fromJson(
                new JSONObject().put("id", 5).put("title", "Gift").put("content", "").put("click_type", 0));

        MessageReadNotifier.getInstance().notifyMessageRead(RuntimeEnvironment.getApplication(), message, 1, null);
        idleUntil(() -> UserState.getUserInfo().getHaimaCoinMoney() == 30);
        assertEquals(5, rule.server.received("update_message_status").get(0).getInt("biz_id"));
    }
}
