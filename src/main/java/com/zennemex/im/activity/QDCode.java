/*
 * Shows a QR card for either the logged-in user or a group. initView reads the optional "chatId"
 * extra. If it is absent, or equals the user's own IM account, the card shows the user's name,
 * avatar and a user QR. Otherwise the group is loaded from the local group store and its name,
 * icon and a group QR are shown. The QR content is a JSON text with "app" and "url" keys, and
 * createQRImage renders it at 1200×1200 black on white. createQRCodeBitmap is a separate static
 * renderer that takes the charset, error correction, margin and both colors from the caller.
 */
package com.zennemex.im.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.zennemex.community.util.CircleImageView;
import com.zennemex.im.widget.GlideApp;
import com.zennemex.myapplication.util.CustomProgressDialog;
import com.example.coffee.R;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.eldanix.base.bean.QDGroup;
import com.eldanix.base.bean.QDSession;
import com.eldanix.base.database.QDGroupDao;
import com.eldanix.base.model.QDLoginInfo;

import java.util.Hashtable;

import org.json.JSONObject;

public class QDCode extends AppCompatActivity implements View.OnClickListener {

    private Button qr_close;
    private ImageView qr_code;
    private CircleImageView user_portrait;
    private ImageView user_sex;
    private TextView user_name;
    /**
     * The extra "chatId". It is compared with the login account to decide between the user card
     * and the group card.
     */
    private String chatid;
    private CustomProgressDialog progressDialog;
    private QDSession session;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qr_code);
        progressDialog = new CustomProgressDialog(this,R.style.progressDialog);
        // 设置禁止点击屏幕
        progressDialog.setCanceledOnTouchOutside(false);
        initView();
    }

    private void initView() {
        qr_close = (Button) findViewById(R.id.qr_close);
        qr_close.setOnClickListener(this);
        qr_code = (ImageView) findViewById(R.id.qr_code);
        user_name = (TextView) findViewById(R.id.user_name);
        user_sex = (ImageView) findViewById(R.id.user_sex);
        user_portrait = (CircleImageView) findViewById(R.id.user_portrait);
        // The sex icon stays hidden on every path.
        user_sex.setVisibility(View.GONE);


        try {
            if (getIntent() != null && getIntent().getExtras() != null && getIntent().getExtras().containsKey("chatId")) {
                chatid = (String) getIntent().getExtras().get("chatId");
                // This compares with the IM account (getAccount), while the encoded link carries
                // getUserId. The two are different identifiers.
                if(chatid.equals(QDLoginInfo.getInstance().getAccount())){
                    user_name.setText(QDLoginInfo.getInstance().getUserName());
                    GlideApp.with(this).asBitmap().error(R.drawable.c_zwtp).load("https://files.example/"+QDLoginInfo.getInstance().getUserIcon()).into(user_portrait);
                    JSONObject qrJson = new JSONObject();
                    qrJson.put("app","cafe");
                    // The QR encodes the whole JSON text, not the bare link, so a scanner must
                    // parse JSON to reach "url".
                    qrJson.put("url","cafeapp://user?userid="+QDLoginInfo.getInstance().getUserId());
                    // The bitmap is rendered at its final size, so it is never scaled up and
                    // blurred.
                    Bitmap qrCode = createQRImage(qrJson.toString(), 1200, 1200);
                    qr_code.setImageBitmap(qrCode);
                }else{
                    // A group missing from the local store gives null here. The following calls
                    // then throw, the catch below logs it, and the card stays partly filled.
                    QDGroup group = QDGroupDao.getInstance().getGroupById(chatid);
                    GlideApp.with(this).asBitmap().error(R.drawable.c_zwtp).load("https://files.example/"+group.getIcon()).into(user_portrait);
                    JSONObject qrJson = new JSONObject();
                    qrJson.put("app","cafe");
                    qrJson.put("url","cafeapp://group?groupid="+chatid);
                    Bitmap qrCode = createQRImage(qrJson.toString(), 1200, 1200);
                    user_name.setText(group.getName());
                    qr_code.setImageBitmap(qrCode);
                }
            } else {
                // Without a chatId extra the card falls back to the logged-in user, the same as
                // the own-account branch.
                user_name.setText(QDLoginInfo.getInstance().getUserName());
                GlideApp.with(this).asBitmap().error(R.drawable.c_zwtp).load("https://files.example/"+QDLoginInfo.getInstance().getUserIcon()).into(user_portrait);
                JSONObject qrJson = new JSONObject();
                qrJson.put("app","cafe");
                qrJson.put("url","cafeapp://user?userid="+QDLoginInfo.getInstance().getUserId());
                Bitmap qrCode = createQRImage(qrJson.toString(), 1200, 1200);
                qr_code.setImageBitmap(qrCode);
            }
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }

    @Override
    public void onClick(View view) {
        // Only the close button is handled. Any other id is ignored.
        switch (view.getId()) {
            case R.id.qr_close:
                finish();
                break;
            default:
                break;
        }
    }


    /**
     * 根据字符串生成二维码
     *
     * @param url    需要生成二维码的字符串
     * @param width  二维码的宽
     * @param height 二维码的高
     * @return 生成的二维码位图
     */
    public static Bitmap createQRImage(String url, final int width, final int height) {
        // Returns null for empty input or when encoding fails. setImageBitmap(null) then leaves
        // the ImageView without an image.
        try {
            //判断URL合法性
            if (url == null || "".equals(url) || url.length() < 1) {
                return null;
            }
            Hashtable<EncodeHintType, String> hst = new Hashtable<EncodeHintType, String>();
            // The UTF-8 hint makes non-ASCII content encode as UTF-8 bytes.
            hst.put(EncodeHintType.CHARACTER_SET, "utf-8");
            //生成二维矩阵,编码时指定大小,不要生成了图片以后再进行缩放,这样会模糊导致识别失败
            BitMatrix matrix = new QRCodeWriter().encode(url, BarcodeFormat.QR_CODE, width, height, hst);
            //二維矩陣轉爲一維像素數組
            int[] pixels = new int[width * height];
            // Copies the matrix row by row into a flat array at index y*width+x. For example, with
            // width 1200 the cell (5,2) lands at 2*1200+5 = 2405.
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    //黑色像素
                    if (matrix.get(x, y)) {
                        // Opaque black, with alpha 0xff. Cleared cells become opaque white.
                        pixels[y * width + x] = 0xff000000;
                    } else {
                        //白色像素
                        pixels[y * width + x] = 0xffffffff;
                    }
                }
            }

            // ARGB_8888 uses 4 bytes per pixel. At 1200×1200 that is 5,760,000 bytes, on top of an
            // int array of the same size.
            Bitmap bitmap = Bitmap.createBitmap(width, height,
                    Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
            return bitmap;
        } catch (WriterException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Hints are added only for non-empty strings, so the encoder defaults apply otherwise. The
     * margin is passed as a string. The method returns null for empty content, a negative width or
     * height, or an encoding failure.
     */
    public static Bitmap createQRCodeBitmap(String content, int width, int height,
                                            String character_set, String error_correction, String margin,
                                            int color_black, int color_white) {
        /** 1.参数合法性判断 */
        if (TextUtils.isEmpty(content)) { // 字符串内容判空
            return null;
        }

        if (width < 0 || height < 0) { // 宽和高都需要>=0
            return null;
        }

        try {
            /** 2.设置二维码相关配置,生成BitMatrix(位矩阵)对象 */
            Hashtable<EncodeHintType, String> hints = new Hashtable<EncodeHintType, String>();

            if (!TextUtils.isEmpty(character_set)) {
                hints.put(EncodeHintType.CHARACTER_SET, character_set); // 字符转码格式设置
            }

            if (!TextUtils.isEmpty(error_correction)) {
                hints.put(EncodeHintType.ERROR_CORRECTION, error_correction); // 容错级别设置
            }

            if (!TextUtils.isEmpty(margin)) {
                hints.put(EncodeHintType.MARGIN, margin); // 空白边距设置
            }

            BitMatrix bitMatrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, width, height, hints);

            /**3.创建像素数组,并根据BitMatrix(位矩阵)对象为数组元素赋颜色值 */
            int[] pixels = new int[width * height];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    // color_black and color_white are ARGB ints chosen by the caller, so they can
                    // be any colors, including transparent ones.
                    if (bitMatrix.get(x, y)) {
                        pixels[y * width + x] = color_black; // 黑色色块像素设置
                    } else {
                        pixels[y * width + x] = color_white; // 白色色块像素设置
                    }
                }
            }

            /** 4.创建Bitmap对象,根据像素数组设置Bitmap每个像素点的颜色值,并返回Bitmap对象 */
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
            return bitmap;
        } catch (WriterException e) {
            e.printStackTrace();
        }

        // Reached only after a WriterException.
        return null;
    }
}
