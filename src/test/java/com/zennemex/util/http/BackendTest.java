package com.zennemex.util.http;

import static com.zennemex.testutil.RestBackend.post;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.content.Context;

import com.zennemex.testutil.RestBackend;
import com.zennemex.util._M;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.rest.RestServer;

/** The jobs' requests through AnsmipHttpConnection, _F and _M against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class BackendTest {
    private RestServer server;

    @Before
    public void start() {
        // Runs before every test, so every post goes to a server whose host and port were just
        // committed as both SERVER_IP and SERVER_IP1.
        server = RestBackend.start();
    }

    @After
    public void stop() {
        // In anUnreachableServerAnswersFailed the test has already stopped this server by the time
        // this runs.
        server.stop();
    }

    /**
     * The order matters: sendSms makes the server issue a code for the phone, and server.lastCode
     * reads that code back so the add request carries it. A rescode other than 200 fails the
     * calling test here.
     */
    private void register(String userName, String password, String phone) throws Exception {
        post("edu/sms/basesmsinfo/sendSms", new JSONObject().put("telephone", phone));
        _M answer = post("edu/user/eduuserinfo/add", new JSONObject().put("userName", userName)
                .put("password", password).put("phonenumber", phone).put("identify", "学生")
                .put("code", server.lastCode(phone)));
        assertEquals(200, answer.getRescode());
    }

    @Test
    public void registeringTakesTheSentCodeAndTheNumber() throws Exception {
        // A number that is not yet registered passes checkPhone with 200.
        assertEquals(200, post("edu/user/eduuserinfo/checkPhone", new JSONObject().put("phonenumber", "13800000001")).getRescode());
        // A made-up code is refused, so add only succeeds with a code that sendSms issued for that
        // number.
        _M noCode = post("edu/user/eduuserinfo/add", new JSONObject().put("userName", "ann")
                .put("password", "pw1").put("phonenumber", "13800000001").put("code", "000000x"));
        assertNotEquals(200, noCode.getRescode());
        register("ann", "pw1", "13800000001");
        // After registration the same number is refused, and the answer carries a non-empty
        // message.
        _M taken = post("edu/user/eduuserinfo/checkPhone", new JSONObject().put("phonenumber", "13800000001"));
        assertNotEquals(200, taken.getRescode());
        assertFalse(taken.getMsg().isEmpty());
    }

    @Test
    public void loggingInRefusesAWrongPassword() throws Exception {
        register("bob", "secret", "13800000002");
        // A wrong password gives a non-200 rescode and an answer whose data _M leaves null.
        _M wrong = post("usercenter/login", new JSONObject().put("userName", "bob").put("password", "guess"));
        assertNotEquals(200, wrong.getRescode());
        assertNull(wrong.getData());
        _M ok = post("usercenter/login", new JSONObject().put("userName", "bob").put("password", "secret"));
        assertEquals(200, ok.getRescode());
        assertFalse(ok.getData().getString("token").isEmpty());
        JSONObject user = ok.getData().getJSONObject("user");
        assertEquals("bob", user.getString("userName"));
        // The user in the login answer has accountId equal to its id.
        assertEquals(user.getString("id"), user.getString("accountId"));
    }

    @Test
    public void anAddedForumPostIsReadBack() throws Exception {
        // Posttype 8 and accountid 7 come back as the filters of the list query below, so the one
        // post added here is the one post listed.
        _M added = post("edu/forum/eduforumpost/add", new JSONObject().put("accountid", "7").put("title", "Visa tips")
                .put("content", "<p>Apply early</p>").put("posttype", 8).put("status", 2));
        assertEquals(200, added.getRescode());
        _M list = post("edu/forum/eduforumpost/queryListDetails", new JSONObject().put("pageNum", 0).put("pageSize", 10)
                .put("posttype", 8).put("sortType", "1").put("superAccountId", "7"));
        JSONArray posts = list.getData().getJSONArray("dataList");
        assertEquals(1, posts.length());
        assertEquals("Visa tips", posts.getJSONObject(0).getString("title"));
        assertEquals(added.getData().getString("id"), posts.getJSONObject(0).getString("id"));
    }

    @Test
    public void aSchoolQueryIsPaged() throws Exception {
        // Seeded in descending rank, 12 down to 1, so the ascending sort on times_rank has to
        // reorder them.
        for (int rank = 12; rank >= 1; rank--) {
            server.seed("eduInstitution/eduinstitution", new JSONObject().put("englishName", "School " + rank).put("timesRank", rank));
        }
        JSONArray order = new JSONArray().put(new JSONObject().put("field", "times_rank").put("sort", "ASC"));
        // pageNum 1 with pageSize 10 asks for the second page. Of 12 schools sorted by rank, that
        // page holds ranks 11 and 12, so two rows come back with School 11 first, while totalCount
        // still counts all 12.
        _M page = post("/eduInstitution/eduinstitution/queryPageListForptbk", new JSONObject()
                .put("sortInfos", order).put("nameCond", "").put("pageNum", 1).put("pageSize", "10"));
        assertEquals(200, page.getRescode());
        assertEquals(12, page.getData().getInt("totalCount"));
        JSONArray schools = page.getData().getJSONArray("dataList");
        assertEquals(2, schools.length());
        assertEquals("School 11", schools.getJSONObject(0).getString("englishName"));
    }

    @Test
    public void anUnreachableServerAnswersFailed() throws Exception {
        // With the server stopped the connection fails, and _M reads the locally made failed
        // answer: result "failed", the connection-failure message and rescode 0.
        server.stop();
        _M answer = post("edu/forum/eduforumpost/queryListDetails", new JSONObject());
        assertEquals("failed", answer.getResult());
        assertEquals("无法连接到服务端！", answer.getMsg());
        assertEquals(0, answer.getRescode());
    }

    @Test
    public void theSecondServersRequestsGoToTheSecondServer() throws Exception {
        RestServer second = RestServer.start();
        try {
            // Only SERVER_IP1 is pointed at the second server; SERVER_IP still names the first.
            RuntimeEnvironment.getApplication().getSharedPreferences("SYSTEM_CONFIG", Context.MODE_PRIVATE).edit()
                    .putString("SERVER_IP1", second.hostPort()).commit();
            assertEquals(200, post("edu/forum/eduforumpost/add", new JSONObject().put("accountid", "7")
                    .put("title", "Visa tips").put("posttype", 8).put("status", 2)).getRescode());
            // The forum post lands in the second server's records and not in the first's, which
            // shows that this action is sent to SERVER_IP1.
            assertNotNull(second.record("edu/forum/eduforumpost", "title", "Visa tips"));
            assertNull(server.record("edu/forum/eduforumpost", "title", "Visa tips"));
        } finally {
            // Stopped in finally so that a failed assertion does not leave the second server
            // running.
            second.stop();
        }
    }
}
