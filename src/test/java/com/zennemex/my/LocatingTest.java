package com.zennemex.my;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;

import com.zennemex.loginandregister.localpreservation.User;
import com.zennemex.testutil.App;
import com.zennemex.testutil.RestBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * Locating the user: once the app has started, the device's location fix reaches the main screen
 * with its province and city, and their codes in the app's city list.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = LocatingTest.Places.class)
public class LocatingTest {

    @Test
    public void theDevicesFixGivesItsProvinceAndCity() throws Exception {
        App app = App.start().guidePassed();
        try {
            app.launch();
            Location fix = new Location(LocationManager.GPS_PROVIDER);
            fix.setLatitude(32.06);
            fix.setLongitude(118.79);
            fix.setTime(System.currentTimeMillis());
            shadowOf((LocationManager) app.app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
            RestBackend.await(() -> "3201".equals(User.cityCode));
            assertEquals("江苏省", User.proName);
            assertEquals("南京市", User.cityName);
            assertEquals("32", User.proCode);
        } finally {
            app.stop();
        }
    }

    /** Android's Geocoder: the place of a fix in Nanjing. */
    @Implements(Geocoder.class)
    public static class Places {
        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int max) {
            if (Math.abs(latitude - 32.06) > 0.1 || Math.abs(longitude - 118.79) > 0.1) {
                return Collections.emptyList();
            }
            Address nanjing = new Address(Locale.CHINA);
            nanjing.setAdminArea("江苏省");
            nanjing.setLocality("南京市");
            return Collections.singletonList(nanjing);
        }
    }
}
