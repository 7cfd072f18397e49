/*
 * Feeds simulated GPS fixes into the app's LocationManager and checks the province and city the
 * app stores in User's static fields. Places stands in for Geocoder lookups through the class's
 * @Config, so each fix resolves to a fixed place. After the second fix, which lies in a
 * municipality, the study-abroad services tile must list only the agency seeded for that city's
 * code. The app is stopped in finally because the class has no tearDown.
 */
package com.zennemex.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.widget.TextView;

import com.example.coffee.R;
import com.zennemex.home.Home;
import com.zennemex.loginandregister.localpreservation.User;
import com.zennemex.testutil.App;
import com.zennemex.testutil.RestBackend;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

/**
 * Locating the user: once the app has started, the device's location fix reaches the main screen
 * with its province and city, and their codes in the app's city list; in a municipality too, whose
 * agencies the study-abroad services then list.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = LocatingTest.Places.class)
public class LocatingTest {

    @Test
    public void theDevicesFixGivesItsProvinceAndCity() throws Exception {
        App app = App.start().guidePassed();
        try {
            app.servers.rest.seed("edu/edumyfunctionmodule", new JSONObject().put("id", "5").put("moduleName", "留学服务").put("moduleType", "2"));
            // Two agencies in different cities, so the services list can be checked to keep only
            // the current city's one.
            app.servers.rest.seed("eduInstitution/eduinstitution", agency(31, "沪留学", "3101"), agency(32, "宁留学", "3201"));
            Activity main = app.launch();
            // Coordinates within Places' tolerance of its first point, so the fix resolves to that
            // province and city.
            fix(app, 32.06, 118.79);
            // The city code is set last, it seems, so the other fields are asserted only after
            // waiting for it.
            RestBackend.await(() -> "3201".equals(User.cityCode));
            assertEquals("江苏省", User.proName);
            assertEquals("南京市", User.cityName);
            assertEquals("32", User.proCode);

            // Both the admin area and the locality resolve to the same municipality name for this
            // fix.
            fix(app, 31.23, 121.47);
            RestBackend.await(() -> "3101".equals(User.cityCode));
            assertEquals("31", User.proCode);
            // Home.tile finds the services tile on the home grid by its label.
            Home.tile(main.findViewById(R.id.rv_gnq), "留学服务").performClick();
            Activity services = App.follow(main);
            assertEquals("上海市", ((TextView) services.findViewById(R.id.city)).getText().toString());
            RestBackend.await(() -> String.join(" ", App.texts(services)).contains("沪留学"));
            // Checked after the Shanghai agency has appeared, so absence here means it was
            // filtered out and not merely not yet loaded.
            assertFalse(String.join(" ", App.texts(services)).contains("宁留学"));
        } finally {
            app.stop();
        }
    }

    /**
     * Static, so each fix's elapsed realtime is 10 s later than the previous one: the first fix
     * gets 10 s, the second 20 s.
     */
    private static long seconds;

    private static void fix(App app, double latitude, double longitude) {
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(latitude);
        fix.setLongitude(longitude);
        fix.setTime(System.currentTimeMillis());
        fix.setElapsedRealtimeNanos(TimeUnit.SECONDS.toNanos(seconds += 10)); // 10 s after the one before
        // Robolectric's shadow LocationManager hands the fix to the app's location listeners.
        shadowOf((LocationManager) app.app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
    }

    private static JSONObject agency(int id, String name, String city) throws Exception {
        // An unfollowed agency of type lxgs placed in the given city code through insCity.
        return new JSONObject().put("insId", id).put("type", "lxgs").put("displayname", name).put("name", name + "公司")
                .put("insCity", city).put("logo", "").put("ifConcern", false).put("presentFlag", "0");
    }

    /** Android's Geocoder: the place of a fix in Nanjing or in Shanghai. */
    @Implements(Geocoder.class)
    public static class Places {
        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int max) {
            Address place = new Address(Locale.CHINA);
            if (Math.abs(latitude - 32.06) < 0.1 && Math.abs(longitude - 118.79) < 0.1) {
                place.setAdminArea("江苏省");
                place.setLocality("南京市");
            } else if (Math.abs(latitude - 31.23) < 0.1 && Math.abs(longitude - 121.47) < 0.1) {
                place.setAdminArea("上海市");
                place.setLocality("上海市");
            } else {
                return Collections.emptyList();
            }
            return Collections.singletonList(place);
        }
    }
}
