/*
 * Drives third-party pickers, the permission library, image compression and the map screen under
 * Robolectric. Most tests build a fresh plain activity to host the library. Each test starts the
 * library through its public calls, then reaches the window it shows (a popup, a dialog or a
 * started Intent) to act as a user would, and checks what comes back through the library's
 * listener. Asynchronous results are polled: the main looper is idled and the thread sleeps 100 ms
 * between bounded tries, so a callback that never arrives fails the test rather than hanging it.
 */
package com.zennemex.libs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.PopupWindow;

import androidx.appcompat.app.AppCompatActivity;

import com.codbking.widget.DatePickDialog2;
import com.codbking.widget.bean.DateType;
import com.lljjcoder.Interface.OnCityItemClickListener;
import com.lljjcoder.bean.CityBean;
import com.lljjcoder.bean.DistrictBean;
import com.lljjcoder.bean.ProvinceBean;
import com.lljjcoder.style.cityjd.JDCityConfig;
import com.lljjcoder.style.cityjd.JDCityPicker;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.Permission;
import com.yanzhenjie.permission.bridge.BridgeActivity;
import com.zennemex.mecard.MapTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

import static org.robolectric.Shadows.shadowOf;

/** The city and date pickers, the permission request, image compression and the map screen. */
@RunWith(RobolectricTestRunner.class)
public class LibraryServicesTest {

    /**
     * setup() creates, starts and resumes the activity, so popups and dialogs have a live window
     * to attach to.
     */
    private AppCompatActivity activity() {
        return Robolectric.buildActivity(AppCompatActivity.class).setup().get();
    }

    /**
     * Depth-first, parent before children, so get(0) is the first match in layout order; into
     * collects the matches and is returned for chaining.
     */
    private static <T extends View> List<T> find(View view, Class<T> type, List<T> into) {
        if (type.isInstance(view)) into.add(type.cast(view));
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) find(((ViewGroup) view).getChildAt(i), type, into);
        }
        return into;
    }

    @Test
    public void cityPickerPicksAProvinceThenACity() {
        AppCompatActivity activity = activity();
        JDCityConfig config = new JDCityConfig.Builder().build();
        config.setShowType(JDCityConfig.ShowType.PRO_CITY);
        JDCityPicker cityPicker = new JDCityPicker();
        cityPicker.init(activity);
        cityPicker.setConfig(config);
        // A one-element array lets the anonymous listener hand its result back to the test body.
        final String[] picked = new String[1];
        cityPicker.setOnCityItemClickListener(new OnCityItemClickListener() {
            @Override
            public void onSelected(ProvinceBean province, CityBean city, DistrictBean district) {
                picked[0] = province.getId() + " " + province.getName() + " " + city.getId() + " " + city.getName();
            }
        });
        cityPicker.showCityPicker();
        // The picker opens as a PopupWindow, so it is fetched from the application's shadow rather
        // than from the activity's views.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // The same ListView is used for both taps: after a province is picked, this list is
        // expected to show that province's cities.
        ListView list = find(popup.getContentView(), ListView.class, new ArrayList<>()).get(0);
        clickRow(list, "广东省");
        clickRow(list, "深圳市");
        // The expected text has the province's id and name, then the city's id and name, joined by
        // spaces as built above; the popup must also close after the city tap.
        assertEquals("44 广东省 4403 深圳市", picked[0]);
        assertTrue(!popup.isShowing());
    }

    /**
     * Scans the adapter for a row with this exact name. Items that are not ProvinceBean are cast
     * to CityBean, so any other item type throws ClassCastException. The click passes a null view
     * and uses the position as the id. Throws AssertionError when no row matches.
     */
    private static void clickRow(ListView list, String name) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            String n = item instanceof ProvinceBean ? ((ProvinceBean) item).getName() : ((CityBean) item).getName();
            if (n.equals(name)) {
                list.performItemClick(null, i, i);
                return;
            }
        }
        throw new AssertionError(name + " not listed");
    }

    @Test
    public void datePickerGivesThePickedDayInTheMessageFormat() {
        AppCompatActivity activity = activity();
        final DatePickDialog2 dialog = new DatePickDialog2(activity);
        dialog.setYearLimt(50);
        dialog.setTitle("选择时间");
        dialog.setType(DateType.TYPE_YMD);
        dialog.setMessageFormat("yyyy.MM.dd");
        dialog.setOnChangeLisener(null);
        final Date[] sure = new Date[1];
        dialog.setOnSureLisener(date -> sure[0] = date);
        dialog.show();
        Dialog shown = ShadowDialog.getLatestDialog();
        // TYPE_YMD is expected to give three wheels, read here in layout order as year, month,
        // day.
        List<NumberPicker> wheels = find(shown.getWindow().getDecorView(), NumberPicker.class, new ArrayList<>());
        assertEquals(3, wheels.size());
        // Taking the lowest year on the wheel and reading it back keeps the expectation
        // independent of today's date.
        wheels.get(0).setValue(wheels.get(0).getMinValue());
        int year = wheels.get(0).getValue();
        // Month 2 and day 1 must appear as zero-padded "02" and "01". For example, a year value of
        // 2000 gives "2000.02.01" under the yyyy.MM.dd message format.
        wheels.get(1).setValue(2);
        wheels.get(2).setValue(1);
        // The first Button in the dialog's views is taken to be the confirm button.
        find(shown.getWindow().getDecorView(), Button.class, new ArrayList<>()).get(0).performClick();
        assertEquals(String.format("%d.02.01", year), dialog.getSeldate());
        // The Date given to the sure listener must format to the same text that getSeldate
        // reports.
        assertEquals(dialog.getSeldate(), new java.text.SimpleDateFormat("yyyy.MM.dd").format(sure[0]));
        assertTrue(!shown.isShowing());
    }

    @Test
    public void cameraPermissionIsAskedFromAndroidAndGrantedCallsBack() {
        AppCompatActivity activity = activity();
        final List<String> granted = new ArrayList<>();
        AndPermission.with(activity).runtime().permission(Permission.Group.CAMERA)
                .onGranted(granted::addAll)
                .start();
        Application app = RuntimeEnvironment.getApplication();
        Intent bridge = null;
        // The library starts its bridge activity asynchronously, so this waits up to 50 tries of
        // 100 ms (about 5 s) for the started Intent.
        for (int i = 0; i < 50 && bridge == null; i++) {
            ShadowLooper.idleMainLooper();
            bridge = shadowOf(app).getNextStartedActivity();
            if (bridge == null) sleep();
        }
        assertNotNull(bridge);
        // Building the bridge from that Intent lets it make the Android permission request that
        // the shadow records.
        ActivityController<BridgeActivity> controller = Robolectric.buildActivity(BridgeActivity.class, bridge).setup();
        String[] asked = shadowOf(controller.get()).getLastRequestedPermission().requestedPermissions;
        assertEquals(Manifest.permission.CAMERA, asked[0]);
        // Grants the permission in the shadow app before delivering the result, so the app's
        // permission state matches the result.
        shadowOf(app).grantPermissions(asked);
        controller.get().onRequestPermissionsResult(
                shadowOf(controller.get()).getLastRequestedPermission().requestCode, asked,
                new int[]{PackageManager.PERMISSION_GRANTED});
        // The onGranted callback is also polled, since it may arrive after the result is handled.
        for (int i = 0; i < 50 && granted.isEmpty(); i++) {
            ShadowLooper.idleMainLooper();
            if (granted.isEmpty()) sleep();
        }
        assertEquals(Manifest.permission.CAMERA, granted.get(0));
    }

    @Test
    public void lubanCompressesAPhotoToAtMost1280Pixels() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File photo = new File(app.getCacheDir(), "photo.png_temp");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // A blank 3000 by 2000 bitmap saved as PNG, larger than 1280 on both sides, so
            // compression must shrink it.
            Bitmap.createBitmap(3000, 2000, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        final File[] result = new File[1];
        Luban.with(app).load(photo.getPath()).setCompressListener(new OnCompressListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(File file) {
                result[0] = file;
            }

            @Override
            public void onError(Throwable e) {
                throw new AssertionError(e);
            }
        }).launch();
        // Up to 100 tries of 100 ms (about 10 s) for onSuccess; onError fails the test at once.
        for (int i = 0; i < 100 && result[0] == null; i++) {
            ShadowLooper.idleMainLooper();
            if (result[0] == null) sleep();
        }
        BitmapFactory.Options o = new BitmapFactory.Options();
        // Reads only the dimensions of the compressed file, without decoding its pixels.
        o.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(result[0].getPath(), o);
        // A positive width shows a decodable image came back; both sides must be at most 1280.
        assertTrue(o.outWidth > 0 && o.outWidth <= 1280 && o.outHeight <= 1280);
    }

    @Test
    public void mapScreenOpensWithoutPlayServices() {
        Activity activity = Robolectric.buildActivity(MapTest.class).setup().get();
        // The view is looked up through the com.example.coffee R class, which holds the app's
        // resource ids.
        assertNotNull(activity.findViewById(com.example.coffee.R.id.map));
    }

    /**
     * Used between polls; an interrupt is turned into a test failure.
     */
    private static void sleep() {
        try {
            Thread.sleep(100);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }
}
