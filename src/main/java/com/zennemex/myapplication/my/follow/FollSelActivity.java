/*
 * Shows a search box above a frame that holds one of five follow-list fragments, chosen by the
 * "selected" intent extra and given the typed text as its filter. Pressing the keyboard action or
 * the cancel view rebuilds all five fragments, removes the previous ones and adds the chosen one
 * into frame_sel in a single transaction. The clear icon does the same with an empty filter and
 * hides the frame. Leaving by the return icon or the back key sends a "refresh" broadcast, both
 * locally and system-wide, before finishing.
 */
package com.zennemex.myapplication.my.follow;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.zennemex.myapplication.dialog.Dialog_normal;
import com.zennemex.myapplication.main.select.adapter.SelectlsListAdapter;
import com.example.coffee.R;

import java.util.ArrayList;

public class FollSelActivity extends AppCompatActivity {

    private FrameLayout frame_sel;
    private ImageView im_sc,i_return;
    private EditText editText2;
    private TextView cancel;
    private Dialog_normal dialog_normal;
    /**
     * Fragment slots in insertion order: 0 school, 1 comm, 2 train, 3 cooperation, 4 pre; the
     * parsed "selected" value is the index into this list.
     */
    private ArrayList<Fragment> fragments=new ArrayList<>();
    private FollSchFragment schFragment;
    /**
     * Decimal string index of the fragment to show, taken from the launching intent.
     */
    private String selected="0";
    private SelectlsListAdapter selectlsListAdapter;
    /**
     * Derived from selected in onCreate; keeps "1" when selected matches none of the listed
     * values.
     */
    private String sel_type="1";
    private FollCommFragment commFragment;
    private FollTrainFragment follTrainFragment;
    private FollCooperationFragment follCooperationFragment;
    private FollPreFragment follPreFragment;
    /**
     * Filter text handed to the shown fragment under the "selname" key.
     */
    private String selname = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_foll_sel);
        // The caller must put "selected" as a String extra, because equals is called on it
        // straight away.
        selected=getIntent().getStringExtra("selected");



        // Maps index to type code: "0" to "1" up through "4" to "5", then "5" to "7" and "6" to
        // "10".
        if (selected.equals("0")){
            sel_type="1";
        }else if (selected.equals("1")){
            sel_type="2";
        }else if (selected.equals("2")){
            sel_type="3";
        }else if (selected.equals("3")){
            sel_type="4";
        }else if (selected.equals("4")){
            sel_type="5";
        }else if (selected.equals("5")){
            sel_type="7";
        }else if (selected.equals("6")){
            sel_type="10";
        }
        frame_sel = findViewById(R.id.frame_sel);
        i_return = findViewById(R.id.i_return);
        im_sc =findViewById(R.id.im_sc);
        editText2=findViewById(R.id.edt_sel2);
        cancel=findViewById(R.id.cancel);
         final FragmentManager fragmentManager = getSupportFragmentManager();
        // One Bundle is refilled on every keyboard or cancel search, so putString overwrites the
        // previous "selname" value.
        final Bundle bundle=new Bundle();
        editText2.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Hides the soft keyboard before the results are shown.
                InputMethodManager imm = (InputMethodManager) editText2.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(editText2.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                // Makes the frame visible again, since the clear icon sets it to GONE.
                frame_sel.setVisibility(View.VISIBLE);
                FragmentTransaction beginTransaction =  fragmentManager.beginTransaction();
                // Queues hide and remove for the previous fragments in this same transaction, so
                // frame_sel ends up holding only the one added below.
                hideFragment(beginTransaction);
                fragments.clear();
                fragments=new ArrayList<>();
                // New instances are created because the old ones were just removed; the fields are
                // reassigned so the next hideFragment call finds these ones.
                schFragment = new FollSchFragment();
                fragments.add(schFragment);
                commFragment = new FollCommFragment();
                fragments.add(commFragment);
                follTrainFragment = new FollTrainFragment();
                fragments.add(follTrainFragment);
                follCooperationFragment = new FollCooperationFragment();
                fragments.add(follCooperationFragment);
                follPreFragment = new FollPreFragment();
                fragments.add(follPreFragment);
                // A field holding the literal text "null" gives an empty filter; any other text is
                // passed on as typed.
                if (editText2.getText().equals("")||editText2.getText().toString().equals("null")){
                    selname="";
                }else{
                    selname =editText2.getText().toString();

                }
                // For example, selected "2" gives f = 2, so FollTrainFragment receives the
                // arguments and is the one added.
                int f=Integer.parseInt(selected);
                bundle.putString("selname",selname);
                bundle.putString("sel","sel");
                fragments.get(f).setArguments(bundle);
                // commitAllowingStateLoss lets the commit go ahead even after the activity's state
                // has been saved.
                beginTransaction.add(R.id.frame_sel, fragments.get(f)).commitAllowingStateLoss();
                // Returning true marks the editor action as handled.
                return  true;
            }
        });
        i_return.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                editText2.setText("");
                // Receivers registered for this action read "data" = "refresh"; it is sent both
                // through LocalBroadcastManager and as a global broadcast, so either kind of
                // receiver gets it.
                Intent intent=new Intent("android.intent.action.CART_BROADCAST");
                intent.putExtra("data", "refresh");
                //发送广播出去
                LocalBroadcastManager.getInstance(FollSelActivity.this).sendBroadcast(intent);
                sendBroadcast(intent);
                finish();
            }
        });
        // Tapping cancel runs the same search as the keyboard action, using whatever text is in
        // the field.
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                InputMethodManager imm = (InputMethodManager)editText2.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(editText2.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                frame_sel.setVisibility(View.VISIBLE);
                FragmentTransaction beginTransaction =  fragmentManager.beginTransaction();
                hideFragment(beginTransaction);
                fragments.clear();
                fragments=new ArrayList<>();
                schFragment = new FollSchFragment();
                fragments.add(schFragment);
                commFragment = new FollCommFragment();
                fragments.add(commFragment);
                follTrainFragment = new FollTrainFragment();
                fragments.add(follTrainFragment);
                follCooperationFragment = new FollCooperationFragment();
                fragments.add(follCooperationFragment);
                follPreFragment = new FollPreFragment();
                fragments.add(follPreFragment);
                if (editText2.getText().equals("") || editText2.getText().toString().equals("null")) {
                    selname = "";
                } else {
                    selname = editText2.getText().toString();

                }
                int f = Integer.parseInt(selected);
                bundle.putString("selname", selname);
                bundle.putString("sel", "sel");
                fragments.get(f).setArguments(bundle);
                beginTransaction.add(R.id.frame_sel, fragments.get(f)).commitAllowingStateLoss();
            }
        });

        initDel();
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Acts only on the first back-key event, not on auto-repeats from a held key.
        if ((keyCode == KeyEvent.KEYCODE_BACK)
                && event.getRepeatCount() == 0) {

            Intent intent = new Intent("android.intent.action.CART_BROADCAST");
            intent.putExtra("data", "refresh");
            //发送广播出去
            LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
            sendBroadcast(intent);
            finish();
           onBackPressed();
            // Returning true stops the default back-key handling in super.onKeyDown.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    /**
     * Only queues operations on the caller's transaction and commits nothing itself; null checks
     * skip fragments that do not exist yet, as before the first search.
     */
    private void hideFragment(FragmentTransaction transaction) {
        if (schFragment != null) {
            transaction.hide(schFragment);
            transaction.remove(schFragment);

        }
        if (commFragment != null) {
            transaction.hide(commFragment);
            transaction.remove(commFragment);
        }
        if (follTrainFragment != null) {
            transaction.hide(follTrainFragment);
            transaction.remove(follTrainFragment);
        }
        if (follCooperationFragment != null) {
            transaction.hide(follCooperationFragment);
            transaction.remove(follCooperationFragment);
        }
        if (follPreFragment != null) {
            transaction.hide(follPreFragment);
            transaction.remove(follPreFragment);
        }
    }
    /**
     * Wires the clear icon: its visibility follows the text, and clicking it resets the search.
     */
    private void initDel() {
        final FragmentManager fragmentManager = getSupportFragmentManager();
        editText2.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                Drawable drawable = getResources().getDrawable(R.drawable.edt_sc);
                // The clear icon is shown only while the field has text; all three callbacks apply
                // this rule, and afterTextChanged sees the final text.
                if (!s.toString().equals("")) {
                    im_sc.setVisibility(View.VISIBLE);
                } else {
                    im_sc.setVisibility(View.GONE);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                Drawable drawable = getResources().getDrawable(R.drawable.edt_sc);
                if (!s.toString().equals("")) {
                    im_sc.setVisibility(View.VISIBLE);
                } else {
                    im_sc.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                Drawable drawable = getResources().getDrawable(R.drawable.edt_sc);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                // Logs each resulting text to standard output.
                System.out.println("s=" + s);
                if (!s.toString().equals("")) {
                    im_sc.setVisibility(View.VISIBLE);
                } else {
                    im_sc.setVisibility(View.GONE);
                }


            }
        });


        im_sc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clearing the text fires the watcher above, which hides this icon.
                editText2.setText("");
                selname = "";
                // Unlike a search, the reset hides the frame, so the rebuilt fragment stays out of
                // view until the next search shows it.
                frame_sel.setVisibility(View.GONE);
                FragmentTransaction beginTransaction = fragmentManager.beginTransaction();
                hideFragment(beginTransaction);
                // Here the existing list is emptied and refilled rather than replaced, so it still
                // holds exactly five entries in the same index order.
                fragments.clear();
                schFragment = new FollSchFragment();
                fragments.add(schFragment);
                commFragment = new FollCommFragment();
                fragments.add(commFragment);
                follTrainFragment = new FollTrainFragment();
                fragments.add(follTrainFragment);
                follCooperationFragment = new FollCooperationFragment();
                fragments.add(follCooperationFragment);
                follPreFragment = new FollPreFragment();
                fragments.add(follPreFragment);
                int f = Integer.parseInt(selected);
                // A new Bundle with an empty "selname", so the reset fragment gets no filter,
                // while the shared search bundle is left unchanged.
                Bundle bundle = new Bundle();
                bundle.putString("selname", "");
                bundle.putString("sel", "sel");
                fragments.get(f).setArguments(bundle);
                beginTransaction.add(R.id.frame_sel, fragments.get(f)).commitAllowingStateLoss();
            }
        });
    }
}
