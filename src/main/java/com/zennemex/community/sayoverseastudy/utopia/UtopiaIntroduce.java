/*
 * Shows the full notice text from the same queryNotice endpoint that the list screen uses for its
 * preview. The first image URL found in the HTML is shown separately in an ImageView. onCreate
 * binds the views and sends the request, and the handler fills both views only when the content is
 * present, not JSON null and not empty. The close button finishes the activity.
 */
package com.zennemex.community.sayoverseastudy.utopia;

import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.zennemex.community.util.MImageGetter;
import com.zennemex.community.util.Util;
import com.zennemex.util._F;
import com.zennemex.util._M;
import com.zennemex.util.http.AnsmipHttpConnection;
import com.zennemex.util.waiting.AnsmipWaitingTools;
import com.example.coffee.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class UtopiaIntroduce extends AppCompatActivity {
    private Bitmap bitmap;
    private TextView content;
    private Button close;
    private ImageView img;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_introduce);

        close = (Button) findViewById(R.id.close);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // This id comes from com.yang.mytab.R, the same as on the list screen.
        content = (TextView) findViewById(com.yang.mytab.R.id.content);
        img = (ImageView) findViewById(R.id.img);
        selectDetails();
    }

    public void selectDetails() {
        try {
            JSONObject object = _F.createRequestJsonObj("contentManage/edurepublic/queryNotice", "1");

            new AnsmipHttpConnection(this, new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    //服务
                    _M apiResponse = _F.createResponseJsonObj(msg.obj.toString());
                    if (apiResponse != null && apiResponse.getData() != null) {
                        try {
                            JSONObject jsonObject = apiResponse.getData();
                            if (jsonObject.has("content")) {
                                if (!jsonObject.get("content").toString().equals("null") && !jsonObject.get("content").toString().equals("")) {
                                    String info = jsonObject.get("content").toString();
                                    List<String> images = new ArrayList<>();
                                    // The result of getImgStr replaces the empty list created on
                                    // the line above.
                                    images = Util.getImgStr(info);
                                    //列表中是否有图片网址
                                    String netImage = null;
                                    if (images.size() == 0) {
                                        netImage = null;
                                    } else {
                                        netImage = images.get(0);
                                    }
                                    //取第一张图片网址加载
                                    Glide.with(UtopiaIntroduce.this).load(netImage).into(img);

                                    // Each img tag is replaced with a CR LF before the HTML is
                                    // parsed, so images appear only through the img view. The
                                    // pattern stops at the first '>' after "<img ".
                                    String html = info.replaceAll("<img .*?>", "\r\n");
                                    // On API 24 and up, the flags overload adds a single line
                                    // break around div elements in compact mode; older versions
                                    // use the overload without flags.
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                        content.setText(Html.fromHtml(html, Html.FROM_HTML_SEPARATOR_LINE_BREAK_DIV | Html.FROM_HTML_MODE_COMPACT, new MImageGetter(content, UtopiaIntroduce.this), null));
                                    } else {
                                        content.setText(Html.fromHtml(html, new MImageGetter(content, UtopiaIntroduce.this), null));
                                    }

                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    } else {
                        Toast.makeText(UtopiaIntroduce.this, "服务器异常！", Toast.LENGTH_SHORT).show();
                    }
                }
            }, new AnsmipWaitingTools(this)).postJson(object);
        } catch (Exception e) {
        }
    }

}
