package server;

import org.json.JSONObject;

import java.io.IOException;

import server.im.ImHttp;
import server.im.ImServer;
import server.rest.ArrayRoutes;
import server.rest.ForumRoutes;
import server.rest.MeCardRoutes;
import server.rest.ModuleRoutes;
import server.rest.MyServiceRoutes;
import server.rest.RegulationRoutes;
import server.rest.RestServer;
import server.rest.ReviewRoutes;
import server.rest.SearchRoutes;
import server.rest.SchoolRoutes;
import server.rest.SmartOfferRoutes;

/**
 * Stand-in for all of the app's servers at once, on loopback: the REST backend with every route
 * set of stubs/server/rest, the IM server with its HTTP API on the same RestServer, and the REST
 * paths that keep IM accounts (im/common/register, im/common/resetUserPwd) joined to the IM
 * server's accounts: an app user's IM account is "user" + accountId, with the app password (a
 * reset sets the password its request carries, else the account's); an institution's is
 * "inst" + insId, with its manager's.
 */
public final class Backends {
    /** The REST path whose answer is a bare array (a school's home carousel). */
    public static final String INST_HOME_LIST = "eduInstitution/eduinstitution/queryShowForInstHomeList";

    public final RestServer rest;
    public final ImServer im;
    public final ForumRoutes forum;
    public final SchoolRoutes schools;
    public final MyServiceRoutes myService;
    public final ReviewRoutes reviews;
    public final SmartOfferRoutes smartOffer;
    public final ArrayRoutes arrays;

    private Backends() throws IOException {
        rest = RestServer.start();
        forum = ForumRoutes.install(rest);
        schools = SchoolRoutes.install(rest);
        myService = MyServiceRoutes.install(rest);
        reviews = ReviewRoutes.install(rest);
        smartOffer = SmartOfferRoutes.install(rest);
        MeCardRoutes.install(rest, forum);
        SearchRoutes.install(rest);
        RegulationRoutes.install(rest);
        ModuleRoutes.install(rest);
        arrays = ArrayRoutes.install(rest, INST_HOME_LIST);
        im = new ImServer().start();
        new ImHttp(im).attach(rest);
        rest.route("im/common/register", c -> {
            // type + id: a user's or adviser's accountId; an institution's insId, whose manager (superUserId) logs it in
            String type = c.params.optString("type");
            String id = c.params.optString("id");
            JSONObject ins = type.equals("inst") ? rest.record("eduInstitution/eduinstitution", "insId", id) : null;
            JSONObject user = type.equals("inst") && ins == null ? null : rest.account("accountId", ins != null ? ins.optString("superUserId") : id);
            if (user == null) {
                return RestServer.fail(500, "用户不存在");
            }
            String imAccount = type + id;
            String name = ins != null ? ins.optString("displayname") : user.optString("nickName");
            if (im.getStore().getAccount(imAccount) == null) {
                rest.seed("im/common", new JSONObject().put("imAccount", imAccount).put("imType", type)
                        .put("type", type).put("id", id).put("accountId", user.opt("accountId")).put("name", name)
                        .put("userName", ins != null ? name : user.optString("userName")).put("logo", ins != null ? ins.optString("logo") : user.optString("headPortrait"))
                        .put("institutionInfo", ins != null ? new JSONObject().put("insId", id) : null));
            }
            im.getStore().addAccount(imAccount, user.optString("password"), name);
            return RestServer.ok(new JSONObject().put("imAccount", imAccount));
        });
        rest.route("im/common/resetUserPwd", c -> {
            JSONObject user = c.params.has("accountId") ? rest.account("accountId", c.params.optString("accountId"))
                    : rest.account("phonenumber", c.params.optString("phonenumber"));
            if (user == null) {
                return RestServer.fail(500, "用户不存在");
            }
            if (im.getStore().getAccount("user" + user.optString("accountId")) != null) {
                im.getStore().setPassword("user" + user.optString("accountId"), c.params.optString("password", user.optString("password")));
            }
            return RestServer.ok(null);
        });
    }

    public static Backends start() throws IOException {
        return new Backends();
    }

    public void stop() {
        im.stop();
        rest.stop();
    }
}
