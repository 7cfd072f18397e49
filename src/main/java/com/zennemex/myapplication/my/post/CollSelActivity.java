/*
 * Hosts a search screen over one category, chosen by the launching intent's "selected" index. A
 * search can start from the keyboard action, the cancel view or the clear icon. Each one removes
 * the fragments in R.id.frame_sel, rebuilds all seven fragment instances into the shared fragments
 * list, and adds only the one at the selected index, with the query in its arguments. A text
 * watcher shows the clear icon only while the field holds text. Leaving through the return icon or
 * the back key sends a "refresh" broadcast before the activity finishes.
 */
package com.zennemex.myapplication.my.post;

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

public class CollSelActivity extends AppCompatActivity {
    /**
     * String index from "0" to "6" taken from the intent; it sets sel_type and also indexes
     * fragments, so it must parse as an int in that range.
     */
    private String selected = "0";
    /**
     * Rebuilt on every search in a fixed order so that positions match selected: 0 post, 1
     * article, 2 pre, 3 pojo, 4 class, 5 course2, 6 scvido.
     */
    private ArrayList<Fragment> fragments = new ArrayList<>();
    private PojoFragment pojoFragment;
    private Course2Fragment course2Fragment;
    private ClassFragment classFragment;
    private ScvidoFragment scvidoFragment;
    private PreFragment preFragment;
    private PostFragment postFragment;
    private ArticleFragment articleFragment;
    private ImageView i_return,im_sc;
    private TextView cancel;
    private EditText editText2;

    private Dialog_normal dialog_normal;
    private SelectlsListAdapter selectlsListAdapter;
    /**
     * Category code derived from selected in onCreate; it stays "1" when selected matches none of
     * the listed values.
     */
    private String sel_type = "1";

    /**
     * Last query handed to the shown fragment; it is empty when the field held nothing usable or
     * was cleared.
     */
    private String selname = "";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coll_sel);
        Intent intent = getIntent();
        // The launching intent must supply this extra, because the next line dereferences it right
        // away.
        selected = intent.getStringExtra("selected");
        // Past index 4 the code is not simply the index plus one: for example "5" gives "7" and
        // "6" gives "10".
        if(selected.equals("0")){
            sel_type = "1";
        }else if(selected.equals("1")){
            sel_type = "2";
        }else if(selected.equals("2")){
            sel_type = "3";
        }else if(selected.equals("3")){
            sel_type = "4";
        }else if(selected.equals("4")){
            sel_type = "5";
        }else if(selected.equals("5")){
            sel_type = "7";
        }else if(selected.equals("6")){
            sel_type = "10";
        }
        im_sc = findViewById(R.id.im_sc);
        editText2 = findViewById(R.id.edt_sel2);
        cancel = findViewById(R.id.cancel);
        i_return = findViewById(R.id.i_return);
        FragmentManager fragmentManager = getSupportFragmentManager();
        // Runs a search on any editor action, since actionId is never checked, and hides the soft
        // keyboard first.
        editText2.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                InputMethodManager imm = (InputMethodManager)editText2.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(editText2.getWindowToken(),InputMethodManager.HIDE_NOT_ALWAYS);

                FragmentTransaction transaction = fragmentManager.beginTransaction();
                // Must run before fragments.clear(), because hideFragment checks the old list to
                // tell tracked fragments apart from ones the system restored.
                hideFragment(transaction);
                fragments.clear();
                postFragment = new PostFragment();
                fragments.add(postFragment);
                articleFragment = new ArticleFragment();
                fragments.add(articleFragment);
                preFragment = new PreFragment();
                fragments.add(preFragment);
                pojoFragment = new PojoFragment();
                fragments.add(pojoFragment);
                classFragment = new ClassFragment();
                fragments.add(classFragment);
                course2Fragment = new Course2Fragment();
                fragments.add(course2Fragment);
                scvidoFragment = new ScvidoFragment();
                fragments.add(scvidoFragment);

                // If the field text reads literally "null", an empty query is sent instead.
                if (!editText2.getText().equals("")&&!editText2.getText().toString().equals("null")){
                    selname = editText2.getText().toString();
                }else {
                    selname ="";
                }
                // For example, selected "5" picks index 5, the Course2Fragment; a value outside
                // 0..6 would make fragments.get throw.
                int sel = Integer.parseInt(selected);
                Bundle bundle = new Bundle();
                bundle.putString("selname",selname);
                // Fixed marker value that the fragment receives along with the query.
                bundle.putString("sel","sel");
                Fragment fragment = fragments.get(sel);
                fragment.setArguments(bundle);
                // Only the chosen fragment is added, and the other six new instances are never
                // attached. Committing with state loss allowed avoids an exception after the
                // activity state has been saved, but then the change can be lost if the activity
                // is recreated.
                transaction.add(R.id.frame_sel,fragments.get(sel)).commitAllowingStateLoss();
                // Returning true consumes the action, so the editor's default handling does not
                // also run.
                return true;
            }
        });

        i_return.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editText2.setText("");
                // The same refresh intent goes to local receivers through LocalBroadcastManager
                // and, through sendBroadcast, to receivers registered with the system.
                Intent intent = new Intent("android.intent.action.CART_BROADCAST");
                intent.putExtra("data","refresh");
                LocalBroadcastManager.getInstance(CollSelActivity.this).sendBroadcast(intent);
                sendBroadcast(intent);
                finish();
            }
        });
        // Reruns the same search as the editor action using the current field text; it does not
        // clear the field.
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InputMethodManager imm = (InputMethodManager)editText2.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(editText2.getWindowToken(),InputMethodManager.HIDE_NOT_ALWAYS);

                FragmentTransaction transaction = fragmentManager.beginTransaction();
                hideFragment(transaction);
                fragments.clear();
                postFragment = new PostFragment();
                fragments.add(postFragment);
                articleFragment = new ArticleFragment();
                fragments.add(articleFragment);
                preFragment = new PreFragment();
                fragments.add(preFragment);
                pojoFragment = new PojoFragment();
                fragments.add(pojoFragment);
                classFragment = new ClassFragment();
                fragments.add(classFragment);
                course2Fragment = new Course2Fragment();
                fragments.add(course2Fragment);
                scvidoFragment = new ScvidoFragment();
                fragments.add(scvidoFragment);
                if (!editText2.getText().equals("")&&!editText2.getText().toString().equals("null")){
                    selname = editText2.getText().toString();
                }else {
                    selname ="";
                }

                int sel = Integer.parseInt(selected);
                Bundle bundle = new Bundle();
                bundle.putString("selname",selname);
                bundle.putString("sel","sel");
                Fragment fragment = fragments.get(sel);
                fragment.setArguments(bundle);
                transaction.add(R.id.frame_sel,fragments.get(sel)).commitAllowingStateLoss();
            }
        });
        initDel();
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first event of a back press is handled here; repeats from a held key fall
        // through to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getRepeatCount() == 0) {
            Intent intent = new Intent("android.intent.action.CART_BROADCAST");
            intent.putExtra("data","refresh");
            LocalBroadcastManager.getInstance(CollSelActivity.this).sendBroadcast(intent);
            sendBroadcast(intent);
            finish();
            onBackPressed();

            // Consuming the event keeps the superclass from handling the back key a second time.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
    /**
     * Queues removal of every fragment this screen has placed in R.id.frame_sel. It first removes
     * any fragment found in the container that is absent from fragments, such as one the system
     * re-added after recreation. It then hides and removes each non-null field. Nothing is
     * committed here; the caller commits the transaction.
     */
    private void hideFragment(FragmentTransaction transaction) {
        Fragment restored = getSupportFragmentManager().findFragmentById(R.id.frame_sel);
        if (restored != null && !fragments.contains(restored)) {
            transaction.remove(restored);
        }
        if (postFragment != null) {
            transaction.hide(postFragment);
            transaction.remove(postFragment);
        }
        if (articleFragment != null) {
            transaction.hide(articleFragment);
            transaction.remove(articleFragment);
        }
        if (preFragment != null) {
            transaction.hide(preFragment);
            transaction.remove(preFragment);
        }
        if (pojoFragment != null) {
            transaction.hide(pojoFragment);
            transaction.remove(pojoFragment);
        }
        if (classFragment != null) {
            transaction.hide(classFragment);
            transaction.remove(classFragment);
        }
        if (scvidoFragment != null) {
            System.out.println("清空了！！！！！！！");
            transaction.hide(scvidoFragment);
            transaction.remove(scvidoFragment);
        }
        if (course2Fragment != null) {
            transaction.hide(course2Fragment);
            transaction.remove(course2Fragment);
        }
    }

    /**
     * Wires up the clear icon: the watcher keeps it visible only while the field has text, and a
     * click on it resets the search.
     */
    private void initDel(){
        FragmentManager fragmentManager = getSupportFragmentManager();
        editText2.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                Drawable drawable2 = getResources().getDrawable(R.drawable.edt_sc);
                // beforeTextChanged sees the old text, so the visibility set here is corrected by
                // the later callbacks.
                if (!s.toString().equals("")){
                    im_sc.setVisibility(View.VISIBLE);
                }else {
                    im_sc.setVisibility(View.GONE);
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                Drawable drawable2 = getResources().getDrawable(R.drawable.edt_sc);
                if (!s.toString().equals("")){
                    im_sc.setVisibility(View.VISIBLE);
                }else {
                    im_sc.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                Drawable drawable2 = getResources().getDrawable(R.drawable.edt_sc);
                drawable2.setBounds(0, 0, drawable2.getMinimumWidth(), drawable2.getMinimumHeight());
                System.out.println("s="+s);
                // afterTextChanged runs last, so this check on the final text decides whether the
                // icon ends up visible.
                if (!s.toString().equals("")){
                    im_sc.setVisibility(View.VISIBLE);
                }else {
                    im_sc.setVisibility(View.GONE);
                }
            }
        });
        im_sc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the field fires the watcher, which hides the icon on its own.
                editText2.setText("");
                selname = "";
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                hideFragment(transaction);
                fragments.clear();
                postFragment = new PostFragment();
                fragments.add(postFragment);
                articleFragment = new ArticleFragment();
                fragments.add(articleFragment);
                preFragment = new PreFragment();
                fragments.add(preFragment);
                pojoFragment = new PojoFragment();
                fragments.add(pojoFragment);
                classFragment = new ClassFragment();
                fragments.add(classFragment);
                course2Fragment = new Course2Fragment();
                fragments.add(course2Fragment);
                scvidoFragment = new ScvidoFragment();
                fragments.add(scvidoFragment);
                int sel = Integer.parseInt(selected);
                Bundle bundle = new Bundle();
                // An empty query is sent directly, whatever the field contained.
                bundle.putString("selname","");
                bundle.putString("sel","sel");
                Fragment fragment = fragments.get(sel);
                fragment.setArguments(bundle);
                transaction.add(R.id.frame_sel,fragments.get(sel)).commitAllowingStateLoss();
            }
        });
    }
}
