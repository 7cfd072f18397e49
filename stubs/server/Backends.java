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
 * reset sets the password its request carries, else the account's).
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
        MeCardRoutes.install(rest);
        SearchRoutes.install(rest);
        RegulationRoutes.install(rest);
        ModuleRoutes.install(rest);
        arrays = ArrayRoutes.install(rest, INST_HOME_LIST);
        im = new ImServer().start();
        new ImHttp(im).attach(rest);
        rest.route("im/common/register", c -> {
            JSONObject user = rest.account("accountId", c.params.optString("id"));
            if (user == null) {
                return RestServer.fail(500, "用户不存在");
            }
            String imAccount = "user" + user.optString("accountId");
            if (im.getStore().getAccount(imAccount) == null) {
                rest.seed("im/common", new JSONObject().put("imAccount", imAccount).put("imType", c.params.optString("type"))
                        .put("type", c.params.optString("type")).put("id", user.opt("accountId")).put("accountId", user.opt("accountId")).put("name", user.optString("nickName"))
                        .put("userName", user.optString("userName")).put("logo", user.optString("headPortrait")));
            }
            im.getStore().addAccount(imAccount, user.optString("password"), user.optString("nickName"));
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
