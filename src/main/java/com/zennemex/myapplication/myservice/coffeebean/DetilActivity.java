/*
 * Shows the details of one coffee bean config entry, chosen by the "id" extra of the launching
 * Intent. onCreate reads the id, finds the five text views and calls UrlDate. UrlDate shows a
 * progress dialog and posts a request carrying that id. The reply handler fills the text views
 * from the reply's dataList and closes the dialog.
 */
package com.zennemex.myapplication.myservice.coffeebean;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.zennemex.myapplication.util.CustomProgressDialog;
import com.zennemex.util._F;
import com.zennemex.util._M;
import com.zennemex.util.http.AnsmipHttpConnection;
import com.zennemex.util.waiting.AnsmipWaitingTools;
import com.example.coffee.R;

import org.json.JSONException;
import org.json.JSONObject;

public class DetilActivity extends AppCompatActivity {

    private ImageView i_return;
    private String id;

    private TextView txt_lx;
    private TextView txt_czmc;
    private TextView txt_sm;
    private TextView txt_hdkfd;
    private TextView txt_kfdzs;
    private CustomProgressDialog progressDialog1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detil);

        // Null if the launcher passed no "id" extra; the value is put into the request as it is.
        id = getIntent().getStringExtra("id");

        i_return = findViewById(R.id.i_return);
        i_return.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        txt_lx = findViewById(R.id.txt_lx);
        txt_czmc = findViewById(R.id.txt_czmc);
        txt_sm = findViewById(R.id.txt_sm);
        txt_hdkfd = findViewById(R.id.txt_hdkfd);
        txt_kfdzs = findViewById(R.id.txt_kfdzs);

        UrlDate();

    }

    private void UrlDate() {
        try {
            // The dialog is shown before sending and closed in the handler's finally block.
            progressDialog1 = new CustomProgressDialog(this, R.style.progressDialog);
            progressDialog1.setCanceledOnTouchOutside(false);
            progressDialog1.show();
            org.json.JSONObject jsonDataObj = _F.createRequestJsonObj("/cuser/eduusercoffeebeanconfig/queryList","2");
            jsonDataObj.getJSONObject("params").put("id", id);
            AnsmipWaitingTools waitingTools = new AnsmipWaitingTools(this);
            AnsmipHttpConnection connection = new AnsmipHttpConnection(this, new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    _M responseObj = _F.createResponseJsonObj(msg.obj.toString());
                    JSONObject date = responseObj.getData();
                    System.out.println("date====="+date+"----"+"msg.obj.toString()=="+msg.obj.toString());
                    try {
                        // With no data the handler returns early, but the finally block below
                        // still runs and closes the dialog.
                        if (date == null) {
                            return;
                        }
                        org.json.JSONArray array = date.getJSONArray("dataList");
                        // Every row writes to the same five views, so with several rows the last
                        // one's values remain, and an empty dataList leaves the layout's own text.
                        for (int i = 0; i < array.length(); i++) {
                            org.json.JSONObject object = array.getJSONObject(i);

                            // Values are shown as the raw strings from the reply, with no
                            // formatting.
                            txt_lx.setText(object.getString("configType"));
                            txt_czmc.setText(object.getString("configName"));
                            txt_sm.setText(object.getString("desc"));
                            txt_hdkfd.setText(object.getString("gainBean"));
                            txt_kfdzs.setText(object.getString("maxGainBean"));
                        }
                    } catch (JSONException e) {
                        progressDialog1.cancel();
                        e.printStackTrace();
                    } finally {
                        progressDialog1.cancel();
                    }
                }


            }, waitingTools);
            connection.postJson(jsonDataObj);

        } catch (Exception e) {

        }


    }

}
