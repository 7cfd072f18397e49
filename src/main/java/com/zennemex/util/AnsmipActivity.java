/*
 * Base activity that sets up shared networking for each screen in onCreate. It stores itself as
 * the context, asks the subclass for a Handler, creates the waiting tools on this activity, then
 * hands the activity, handler and tools to a new connection. Subclasses must also implement
 * permission and preference setup, which nothing here calls.
 */
package com.zennemex.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.zennemex.util.http.AnsmipHttpConnection;
import com.zennemex.util.waiting.AnsmipWaitingTools;

public abstract class AnsmipActivity extends AppCompatActivity{

    private Context acContext;

    private Handler ansmipHandler;
    public AnsmipHttpConnection ansmipHttpConnection;
    public AnsmipWaitingTools ansmipTools;
    protected SharedPreferences sharedPref;

    /**
     * Static defaults shared by every activity instance; the instance fields below start out empty
     * or zero.
     */
    public static int loginUserid = 1164;
    public static String loginUsername="demo_user";
    public String loginTime = "";
    public String loginUserrealname ="";
    public int loginorgid;
    public String loginorgname = "";
    public String loginUserpassword = "";

    private ImageButton ansmipToolbarLeftBtn;
    private TextView ansmipToolbarTitle;
    private ImageButton ansmipToolbarRightBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        acContext = this;
        // This runs inside super.onCreate, so a subclass's override executes before the rest of
        // that subclass's onCreate body. The handler must exist before the connection below is
        // built with it.
        ansmipHandler = createAnsmipHandler();
        ansmipTools = new AnsmipWaitingTools(this);
        ansmipHttpConnection = new AnsmipHttpConnection(this, ansmipHandler, ansmipTools);
    }

    public abstract Handler createAnsmipHandler();
    public abstract void initSharedPreferences();

    public Handler getAnsmipHandler() {
        return ansmipHandler;
    }

    public ImageButton getToolbarLeftBtn() {
        return ansmipToolbarLeftBtn;
    }

    public ImageButton getToolbarRightBtn() {
        return ansmipToolbarRightBtn;
    }

    public TextView getToolbarTitle() {
        return ansmipToolbarTitle;
    }
    public Context getAcContext() {
        return acContext;
    }
    public abstract void initPermissions();
}
