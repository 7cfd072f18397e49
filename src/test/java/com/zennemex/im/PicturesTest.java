/*
 * Covers two picture paths in the IM screens. The QR test renders Alice's code in QDCode and
 * decodes its pixels with ZXing. It then feeds the same bitmap to the scan screen as a camera
 * result and expects the screen that opens to refuse adding oneself. The chat test hands the chat
 * two generated PNG files as a photo-picker result and waits until both are stored as uploaded
 * picture messages. It then opens Bob's side, waits until both are downloaded with identical
 * bytes, and opens one full screen. The helpers read the local message database, so both tests
 * rely on each message's type, file status and file path being recorded there.
 */
package com.zennemex.im;

import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.eldanix.base.bean.QDMessage;
import com.eldanix.base.database.QDMessageDao;
import com.eldanix.base.model.QDLoginInfo;
import com.example.coffee.R;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.zennemex.core.Activity_public;
import com.zennemex.im.activity.Add_friend;
import com.zennemex.im.activity.ContactActivity;
import com.zennemex.im.activity.QDAddFriendActivity;
import com.zennemex.im.activity.QDChatActivity;
import com.zennemex.im.activity.QDCode;
import com.zennemex.im.activity.QDPersonChatActivity;
import com.zennemex.im.activity.QDPicActivity;
import com.zennemex.im.activity.QDSelectPhotoActivity;
import com.zennemex.im.view.QDViewPager;
import com.zennemex.scan.ScanCaptureAct;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import javax.imageio.ImageIO;

/** My QR code (shown, and read back by the scan screen) and a chat picture sent, seen and opened full screen. */
@RunWith(RobolectricTestRunner.class)
public class PicturesTest {
    /**
     * Harness and the two account ids, created fresh in setUp for every test.
     */
    private ImStandIns s;
    private String alice;
    private String bob;

    @Before
    public void setUp() throws Exception {
        s = new ImStandIns();
        alice = s.user("1", "Alice");
        bob = s.user("2", "Bob");
        s.im.getStore().addFriends(alice, bob);
    }

    @After
    public void tearDown() {
        s.close();
    }

    /** Real pixels for the QR code (the only test here with native graphics: no picture decodes on Glide's threads). */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void myQrCodeNamesMeAndScanningItRefusesAddingMyself() throws Exception {
        Activity_public main = s.openMain(alice);
        ImStandIns.openMessageTab(main);
        main.findViewById(R.id.tongxunlu).performClick();
        ContactActivity contacts = ImStandIns.next(main, ContactActivity.class);
        contacts.findViewById(R.id.addfriend).performClick();
        Add_friend add = ImStandIns.next(contacts, Add_friend.class);
        add.findViewById(R.id.erweima).performClick();
        QDCode code = ImStandIns.next(add, QDCode.class);
        assertEquals("Alice", ((TextView) code.findViewById(R.id.user_name)).getText().toString());
        // Under native graphics the drawable holds real pixels, so they can be read back and
        // decoded.
        Bitmap qr = ((BitmapDrawable) ((ImageView) code.findViewById(R.id.qr_code)).getDrawable()).getBitmap();
        int[] pixels = new int[qr.getWidth() * qr.getHeight()];
        qr.getPixels(pixels, 0, qr.getWidth(), 0, 0, qr.getWidth(), qr.getHeight());
        // HybridBinarizer turns the ARGB pixels into a black-and-white matrix for
        // MultiFormatReader. The decoded text is JSON whose url field carries the logged-in user
        // id.
        String text = new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(qr.getWidth(), qr.getHeight(), pixels)))).getText();
        assertEquals("cafeapp://user?userid=" + QDLoginInfo.getInstance().getUserId(), new JSONObject(text).getString("url"));

        // The camera permission is granted before the scan button is tapped, so the capture intent
        // can be asserted as the next started activity.
        shadowOf(add.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        add.findViewById(R.id.scan_code).performClick();
        ScanCaptureAct scan = ImStandIns.next(add, ScanCaptureAct.class);
        Intent camera = shadowOf(scan).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // The QR bitmap goes into scan.jpg in the scan screen's cache directory, encoded as PNG
        // despite the name, where the replayed camera result is expected to find it. PNG is
        // lossless, so the quality value of 100 has no effect.
        try (FileOutputStream out = new FileOutputStream(new File(scan.getCacheDir(), "scan.jpg"))) {
            qr.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The camera result is replayed with no data intent, so the picture can only come from the
        // file written above.
        shadowOf(scan).receiveResult(camera, Activity.RESULT_OK, null);
        QDAddFriendActivity me = ImStandIns.next(scan, QDAddFriendActivity.class);
        me.findViewById(R.id.btn_add).performClick();
        // Scanning one's own code opens the add screen for the same user, and its add button
        // answers with this toast.
        assertEquals("无法添加自己", ShadowToast.getTextOfLatestToast());
    }

    /** Two pictures Alice picks together in her chat with Bob reach Bob's chat byte for byte as two pictures, and open full screen. */
    @Test
    public void chatPicturesReachTheFriendAndOpenFullScreen() throws Exception {
        // Two images of different sizes, 40x30 and 30x40, so their encoded bytes differ and the
        // two sent pictures can be told apart.
        File photo = new File(s.app.app.getCacheDir(), "tower.png");
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", photo);
        File photo2 = new File(s.app.app.getCacheDir(), "bridge.png");
        ImageIO.write(new BufferedImage(30, 40, BufferedImage.TYPE_INT_RGB), "png", photo2);
        Activity_public main = s.openMain(alice);
        ImStandIns.openMessageTab(main);
        main.findViewById(R.id.tongxunlu).performClick();
        ContactActivity contacts = ImStandIns.next(main, ContactActivity.class);
        ImStandIns.tap(contacts.findViewById(R.id.list_view), "Bob");
        QDPersonChatActivity chat = ImStandIns.next(contacts, QDPersonChatActivity.class);
        chat.findViewById(R.id.iv_add).performClick();
        // the function grid follows the smileys: its first item sends a picture of the albums
        ((GridView) ((ViewGroup) chat.findViewById(R.id.ll_chat_face_and_func)).getChildAt(1)).performItemClick(null, 0, 0);
        Intent albums = ImStandIns.nextScreen(chat);
        assertEquals(QDSelectPhotoActivity.class.getName(), albums.getComponent().getClassName());
        // The result carries both paths under SELECTED_PHOTOS_EXTRA, as the album picker returns
        // them. The chat must send one picture message per path.
        shadowOf(chat).receiveResult(albums, Activity.RESULT_OK,
                new Intent().putExtra(QDChatActivity.SELECTED_PHOTOS_EXTRA, new ArrayList<>(List.of(photo.getPath(), photo2.getPath()))));
        // pictures(bob, 1) lists picture messages to Bob whose file is uploaded and present, so a
        // size of 2 means both sends finished.
        ImStandIns.await(() -> pictures(bob, 1).size() == 2, "pictures sent");
        List<String> sent = contents(pictures(bob, 1));
        // Different bytes confirm two distinct pictures, not one picture sent twice.
        assertNotEquals(sent.get(0), sent.get(1));
        s.leave();

        main = s.openMain(bob);
        ImStandIns.openMessageTab(main, 1);
        ListView sessions = main.findViewById(R.id.list_view);
        ImStandIns.await(() -> sessions.getAdapter().getCount() == 1, "Alice's session");
        // A picture message appears in the session preview as the placeholder text [图片].
        assertEquals("[图片]", ((TextView) sessions.getAdapter().getView(0, null, sessions).findViewById(R.id.tv_subject)).getText().toString());
        sessions.performItemClick(null, 0, 0);
        chat = ImStandIns.next(main, QDPersonChatActivity.class);
        ListView rows = ((PullToRefreshListView) chat.findViewById(R.id.lv_list)).getRefreshableView();
        // The last row's picture view is taken now and clicked only after both downloads are
        // awaited.
        View picture = ((ViewGroup) rows.getAdapter().getView(rows.getAdapter().getCount() - 1, null, rows)
                .findViewById(R.id.fl_container)).getChildAt(0);
        ImStandIns.await(() -> pictures(alice, 4).size() == 2, "pictures downloaded");
        // Sets of the Base64 file contents are compared, so the order in which the pictures arrive
        // does not matter.
        assertEquals(new HashSet<>(sent), new HashSet<>(contents(pictures(alice, 4))));
        picture.performClick();
        QDPicActivity pic = ImStandIns.next(chat, QDPicActivity.class);
        QDViewPager pager = pic.findViewById(R.id.pic_pager);
        // The full-screen pager holds only the tapped picture, and its path must be among the
        // downloaded files in the conversation with Alice.
        assertEquals(1, pager.getAdapter().getCount());
        assertTrue(pictures(alice, 4).containsAll(pic.getIntent().getStringArrayListExtra("selectedPhotos")));
    }

    /** The local paths of the pictures in the chat with account whose file is in fileStatus (1 uploaded, 4 downloaded), once the file is there. */
    private static List<String> pictures(String account, int fileStatus) {
        // Messages without a path, or whose file is not yet on disk, are skipped, so callers can
        // poll until the expected count appears.
        List<String> paths = new ArrayList<>();
        for (QDMessage m : QDMessageDao.getInstance().getMessagesByAccount(account)) {
            if ("image".equals(m.getType()) && m.getFileStatus() == fileStatus && m.getFilePath() != null
                    && new File(m.getFilePath()).exists()) {
                paths.add(m.getFilePath());
            }
        }
        return paths;
    }

    /** The files' bytes, each as text. */
    private static List<String> contents(List<String> paths) throws Exception {
        List<String> out = new ArrayList<>();
        for (String path : paths) {
            // Base64 turns each file's bytes into a String, so the lists compare with equals and
            // fit in sets.
            out.add(java.util.Base64.getEncoder().encodeToString(Files.readAllBytes(new File(path).toPath())));
        }
        return out;
    }
}
