/*
 * Screen that shows the installed version and links to the service terms, the privacy clause and
 * the app-store rating page. Its version-update row posts a query to the server and compares the
 * first returned record with the installed version name. When they differ, it shows an update
 * dialog with the record's text and download URL. A progress dialog is shown for the whole request
 * and is cancelled in the response handler's finally block.
 */
package com.zennemex.Me;

import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.zennemex.core.GetCzz;
import com.zennemex.dialog.Dialog_update_tomast;
import com.zennemex.loginandregister.register.UserAgreement;
import com.zennemex.myapplication.util.CustomProgressDialog;
import com.zennemex.util._F;
import com.zennemex.util._M;
import com.zennemex.util.http.AnsmipHttpConnection;
import com.zennemex.util.waiting.AnsmipWaitingTools;
import com.example.coffee.R;

import org.json.JSONArray;
import org.json.JSONObject;

public class About extends AppCompatActivity {

    private ImageView back;
    private RelativeLayout term_of_service;
    private RelativeLayout score;
    private RelativeLayout privacy;
    private TextView version;
    private TextView content;
    private RelativeLayout version_update;
    private CustomProgressDialog progressDialog;
    private Dialog_update_tomast dialog_update_tomast;
    /**
     * Set true when GetCzz.compareVersion returns -1 for the server version against the first
     * mandatory-update entry. When true, the update dialog cannot be cancelled and its No button
     * only shows a toast. Nothing in this class sets it back to false.
     */
    private boolean isupdate=false;
    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.about);
        // Touching outside does not close the progress dialog, so it stays up until the response
        // handler cancels it.
        progressDialog = new CustomProgressDialog(this, R.style.progressDialog);
        progressDialog.setCanceledOnTouchOutside(false);
        initview();
        setListener();
    }

    private void initview() {
        back = (ImageView) findViewById(R.id.back);
        content = (TextView) findViewById(com.yang.mytab.R.id.content);
        term_of_service = (RelativeLayout) findViewById(R.id.term_of_service);
        score = (RelativeLayout) findViewById(R.id.score);
        privacy = (RelativeLayout) findViewById(R.id.privacy);
        version = (TextView) findViewById(R.id.version);
        // The installed version name is captured here and later compared, as plain strings, with
        // the server's versionNum inside the response handler.
        String version_name = GetCzz.getAppVersionName(this);
        version.setText("版本v"+version_name);
        version_update = (RelativeLayout) findViewById(R.id.version_update);
        //设置字体
        content.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/about.ttf"));
        term_of_service.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent =new Intent(About.this,UserAgreement.class);
                startActivity(intent);
            }
        });
        privacy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent =new Intent(About.this,Privacy_clause.class);
                startActivity(intent);
            }
        });
        score.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    try {
                        Uri uri = Uri.parse("market://details?id="+ getPackageName());
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(About.this, "未找到应用商店", Toast.LENGTH_LONG).show();
                    }
                } finally {
                }
            }
        });
        version_update.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    progressDialog.show();
                    // Builds the request for the current-version list and adds system "1" to its
                    // params object before posting.
                    JSONObject jsonObject = _F.createRequestJsonObj("/cuser/currentversion/queryList","2");
                    jsonObject.getJSONObject("params").put("system","1");
                    AnsmipHttpConnection connection = new AnsmipHttpConnection(About.this, new Handler() {
                        @Override
                        public void handleMessage(Message msg) {
                            try {
                                // If the parsed response or its data is null, only a server-error
                                // toast is shown. Any other failure, such as a missing key or a
                                // failed cast, is caught below and printed.
                                _M apiResponse =  _F.createResponseJsonObj(msg.obj.toString());
                                if(apiResponse!=null && apiResponse.getData()!=null){
                                        JSONArray jsonArray =  (JSONArray) apiResponse.getData().get("dataList");
                                        // An empty dataList is treated as "already up to date".
                                        // Otherwise only element 0 is used as the latest release.
                                        if(jsonArray.length()!=0){
                                        JSONObject jb = (JSONObject)jsonArray.get(0);
                                        String versionname=jb.getString("versionNum");
                                        // split takes a regex, so the pipe is escaped to split on
                                        // a literal '|'. For "2.0|1.5", strings[0] is "2.0", and
                                        // only that first entry is checked.
                                        String[] strings =  jb.getString("mandatoryUpdateVersion").split("\\|");
                                        // Plain string equality: any difference, even a server
                                        // version that is lower than the installed one, leads to
                                        // the update dialog.
                                        if (version_name.equals(versionname)){
                                            Toast.makeText(About.this, "当前为最新版本，无需更新", Toast.LENGTH_LONG).show();
                                        }else{
                                            if(GetCzz.compareVersion(versionname,strings[0])==-1){
                                                isupdate=true;
                                            }
                                            dialog_update_tomast = new Dialog_update_tomast(About.this, R.style.MyDialogStyle);
                                            dialog_update_tomast.setInfo(jb.getString("content"));
                                            // A mandatory update disables both outside-touch and
                                            // back-key dismissal, so the user can only leave
                                            // through the Yes button.
                                            if(isupdate){
                                                dialog_update_tomast.setCanceledOnTouchOutside(false);
                                                dialog_update_tomast.setCancelable(false);
                                            }
                                            dialog_update_tomast.setListenerNo(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View view) {
                                                    if(isupdate) {
                                                        Toast.makeText(About.this, "有新版本发布，请更新", Toast.LENGTH_LONG).show();
                                                    }else{
                                                        dialog_update_tomast.dismiss();
                                                    }
                                                }
                                            });
                                            dialog_update_tomast.setListenerYes(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View view) {
                                                    try {
                                                        try {
                                                            Intent intent = new Intent();
                                                            intent.setAction("android.intent.action.VIEW");
                                                            // The record's own url field is opened with
                                                            // ACTION_VIEW. A bad URI or no matching handler is
                                                            // caught and reported with a toast.
                                                            Uri content_url = Uri.parse(jb.getString("url"));
                                                            intent.setData(content_url);
                                                            startActivity(intent);
                                                        } catch (Exception e) {
                                                            e.printStackTrace();
                                                            Toast.makeText(About.this, "未找到应用商店", Toast.LENGTH_LONG).show();
                                                        }
                                                    } finally {

                                                    }
                                                }
                                            });
                                            dialog_update_tomast.show();
                                        }
                                    }else{
                                            Toast.makeText(About.this, "当前为最新版本，无需更新", Toast.LENGTH_LONG).show();
                                        }
                                }
                                else{
                                    Toast.makeText(About.this, "服务器异常！",Toast.LENGTH_SHORT).show();
                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                            }finally {
                                // Runs after success, a toast or an exception alike, so the
                                // progress dialog never stays open once a response message
                                // arrives.
                                progressDialog.cancel();
                            }
                        }
                    }, new AnsmipWaitingTools(About.this));
                    // Sends the request. The Handler above was created on the UI thread during
                    // onClick, so handleMessage also runs there and can touch views and dialogs.
                    connection.postJson(jsonObject);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
    private void setListener() {
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Finishes the activity and then also calls onBackPressed.
                About.this.finish();
                About.this.onBackPressed();
            }
        });

    }
}
