/*
 * Shows a document inside a WebView by loading a bundled asset page with the document address
 * appended as its query string, and lets the user save the document and open it. onCreate runs
 * initView, initData and initListener in that order. Views must be found before initData sets the
 * title and configures the WebView. The download handler reads url and tit, which initData fills
 * from the intent extras "url" and "title". Tapping download either opens an existing copy under
 * the coffee folder of external storage or fetches it through DownloadUtil while a horizontal
 * progress dialog tracks the reported percentage.
 */
package com.zennemex.core;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.zennemex.im.util.QDUtils;
import com.zennemex.myapplication.base.BaseApplication;
import com.zennemex.myapplication.school.details.frist.DownloadUtil;
import com.example.coffee.R;

import java.io.File;
import java.io.IOException;

public class WebpdfActivity extends AppCompatActivity {

    public static final String WEB_VIEW_URL = "web_view_url";
    /**
     * Upper bound of the page-load bar; onProgressChanged hides the bar once the reported progress
     * reaches this value.
     */
    public static final int PB_MAX = 100;
    /**
     * Document address and saved file name, both read from intent extras in initData; tit is also
     * shown as the screen title.
     */
    private String url = "";
    private String tit = "";
    private TextView title;
    private ImageView back;
    private TextView download;
    private ProgressBar mCommonsdkWebviewPb;
    private WebView mCommonsdkWebview;
    /**
     * Recreated on each download tap; the download callbacks reach the most recent instance
     * through this field rather than a captured local.
     */
    private ProgressDialog progressDialog3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.webpdf);
        initView();
        initData(savedInstanceState);
        initListener();
    }

    private void initListener() {
        download.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                progressDialog3 = new ProgressDialog(WebpdfActivity.this);
                progressDialog3.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                progressDialog3.setProgressDrawable(getResources().getDrawable(R.drawable.shape_progressbar_mini));
                progressDialog3.setTitle("正在下载");
                progressDialog3.setMessage("请稍后...");
                progressDialog3.setProgress(0);
                progressDialog3.setMax(100);
                progressDialog3.show();
                progressDialog3.setCancelable(false);
                // The target is tit inside <external storage>/coffee/, so a title of "a.pdf" maps
                // to .../coffee/a.pdf.
                String m = Environment.getExternalStorageDirectory().getAbsolutePath();
                File file = new File(m + "/coffee/", tit);
                // Rejects titles that resolve outside the folder, such as "../x.pdf", whose
                // canonical path no longer starts with the coffee folder.
                if (!isInsideFolder(new File(m + "/coffee/"), file)) {
                    progressDialog3.dismiss();
                    Toast.makeText(BaseApplication.getContext(), "下载失败", Toast.LENGTH_LONG).show();
                    return;
                }
                // An existing file with the same name is opened as it is, so a copy already on
                // disk is not downloaded again.
                if (file.exists()) {
                    progressDialog3.dismiss();
                    QDUtils.openFile(WebpdfActivity.this, file.getPath());
                } else {
                    DownloadUtil.get().download(url, m + "/coffee/", tit, new DownloadUtil.OnDownloadListener() {
                        @Override
                        public void onDownloadSuccess(File file) {
                            if (progressDialog3 != null && progressDialog3.isShowing()) {
                                progressDialog3.dismiss();
                            }
                            QDUtils.openFile(WebpdfActivity.this, file.getPath());
                        }

                        @Override
                        public void onDownloading(int progress) {
                            progressDialog3.setProgress(progress);
                        }

                        @Override
                        public void onDownloadFailed(Exception e) {
                            // The toast and the dialog dismissal are posted to the main thread
                            // because view work must run there.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(BaseApplication.getContext(), "下载失败", Toast.LENGTH_LONG).show();
                                    progressDialog3.dismiss();
                                }
                            });
                        }
                    });
                }
            }
        });
    }

    /**
     * Compares canonical paths so that "." and ".." segments and symbolic links are resolved
     * before the prefix test. Appending the separator stops a sibling such as coffee2 from
     * matching coffee. Any I/O error while resolving counts as outside.
     */
    private static boolean isInsideFolder(File folder, File file) {
        try {
            String base = folder.getCanonicalPath() + File.separator;
            return file.getCanonicalPath().startsWith(base);
        } catch (IOException e) {
            return false;
        }
    }

    protected void initView() {
        title = (TextView) findViewById(androidx.media.R.id.title); 
        back = (ImageView) findViewById(R.id.back);
        download = (TextView) findViewById(R.id.download);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                onBackPressed();
            }
        });
        mCommonsdkWebview = (WebView) findViewById(R.id.commonsdk_webview);
        mCommonsdkWebviewPb = (ProgressBar) findViewById(R.id.commonsdk_webview_pb);
        mCommonsdkWebviewPb.setMax(PB_MAX);
    }

    protected void initData(Bundle savedInstanceState) {
        url = getIntent().getStringExtra("url");  
        tit = getIntent().getStringExtra("title");
        title.setText(tit);
        mCommonsdkWebview.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // Once progress reaches 100 the bar is hidden, and nothing in this activity makes
                // it visible again.
                if (newProgress >= PB_MAX) {
                    mCommonsdkWebviewPb.setVisibility(View.GONE);
                } else {
                    mCommonsdkWebviewPb.setProgress(newProgress);
                }
            }
        });
        mCommonsdkWebview.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // http and https links load in this same WebView. Every other scheme returns true,
                // which marks the link as handled, so the WebView does not navigate to it.
                if (url.startsWith("http:") || url.startsWith("https:")) {
                    view.loadUrl(url);
                    return false;
                }
                return true;
            }
        });
       
        WebSettings mWebSettings = mCommonsdkWebview.getSettings();
        mWebSettings.setDomStorageEnabled(true);
        // Cached content is used when present, even if it is stale, and the network is used only
        // when no cached copy exists.
        mWebSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        mWebSettings.setJavaScriptEnabled(true);
        mWebSettings.setUseWideViewPort(true);
        mWebSettings.setLoadWithOverviewMode(true);
        mCommonsdkWebview.getSettings().setSupportZoom(true);
        mCommonsdkWebview.getSettings().setBuiltInZoomControls(true);
        mCommonsdkWebview.getSettings().setDisplayZoomControls(true);

        // Lets the local asset page, which is loaded from a file URL, request content from other
        // origins such as the remote document.
        mCommonsdkWebview.getSettings().setAllowUniversalAccessFromFileURLs(true);
        //开始加载
        mCommonsdkWebview.loadUrl("file:///android_asset/pdf.html?"+url);
    }

}
