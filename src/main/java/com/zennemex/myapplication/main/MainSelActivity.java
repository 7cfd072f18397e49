/*
 * Drives a search screen where the user picks a category label in sel_yx2 from a popup, types a
 * query, and starts the search with the keyboard action or the cancel button. Each search replaces
 * any earlier result fragment in frame_sel with a new SelWzFragment or SelYxFragment built from
 * the query, then swaps the history panel for the results. Every search is appended to a text file
 * in the "coffee" folder of external storage, which keeps at most five records. initLsData reads
 * that file back into a newest-first list whose rows replay a search. The two fragment fields are
 * shared, so hideFragment can remove whichever result is showing before the next add.
 */
package com.zennemex.myapplication.main;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Environment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.zennemex.core.GetCzz;
import com.zennemex.myapplication.dialog.Dialog_normal;
import com.zennemex.myapplication.main.select.adapter.SelectlsListAdapter;
import com.zennemex.myapplication.main.select.pojo.Selectrm;
import com.example.coffee.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class MainSelActivity extends AppCompatActivity {
    /**
     * A new adapter is built by each initLsData call that finds records. The delete confirmation
     * calls notifyDataSetChanged on it after detaching it from the list.
     */
    private SelectlsListAdapter selectlsListAdapter;
    private EditText editText2;
    /**
     * sel_yx2 holds the current category label. Both search handlers compare its text with fixed
     * strings to choose the fragment and its "type" argument. The popup and history-row clicks
     * both write to it.
     */
    private TextView cancel, sel_yx2;
    /**
     * Hosts the result fragments. It is shown only while results are visible and is toggled
     * opposite rl_ls.
     */
    private FrameLayout frame_sel;
    /**
     * Created anew on each tap of sel_yx2; the option listeners dismiss the most recent one.
     */
    private PopupWindow pop;
    /**
     * Content view of the popup, inflated from sel_pop2 on each tap.
     */
    private View v2;
    /**
     * Label captured at search time, which save_sel2 writes next to the query.
     */
    private String selyx;
    /**
     * rl_ls is the whole history panel, hidden while results show. lay_ls is the history section,
     * hidden when the file has no records. The width of rl_sel sizes the popup.
     */
    private RelativeLayout rl_ls, rl_sel, lay_ls;
    private ListView ls_list;
    /**
     * im_sc is the clear button, shown only while the field has text. i_return closes the screen.
     */
    private ImageView del_ls, im_sc, i_return;
    private LinearLayout lay2;//输入框布局
    private SelYxFragment selYxFragment;//选择院校fragment
    private SelWzFragment selWzFragment;//选择文章fragment

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_sel);
        im_sc = (ImageView) findViewById(R.id.im_sc);//删除editext图标
        ls_list = (ListView) findViewById(R.id.ls_list);//历史记录
        editText2 = (EditText) findViewById(R.id.edt_sel2);//搜索editext
        frame_sel = (FrameLayout) findViewById(R.id.frame_sel);//fragment
        sel_yx2 = (TextView) findViewById(R.id.sel_yx2);//搜索
        // Tapping the label opens the category popup through MyClickListener.
        sel_yx2.setOnClickListener(new MyClickListener());
        del_ls = (ImageView) findViewById(R.id.del_ls);//删除历史记录
        cancel = (TextView) findViewById(R.id.cancel);//取消键
        rl_ls = (RelativeLayout) findViewById(R.id.rl_ls);//历史记录主布局
        lay2 = (LinearLayout) findViewById(R.id.lay2);//输入框布局
        lay_ls = (RelativeLayout) findViewById(R.id.lay_ls);//历史记录布局
        rl_sel = (RelativeLayout) findViewById(R.id.rl_sel);//搜索框布局
        i_return = (ImageView) findViewById(R.id.i_return);//返回
        i_return.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // finish only schedules the end of the activity, so the setText below still runs
                // and fires the text watcher.
                finish();
                editText2.setText("");
            }
        });
        //删除历史记录
        del_ls.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new dialog is built on every tap and kept in the dialog_normal field, so the
                // inner listeners can dismiss it.
                dialog_normal = new Dialog_normal(MainSelActivity.this, R.style.MyDialogStyle);
                dialog_normal.setInfo("提示", "确认删除历史记录");
                dialog_normal.setListenerNo(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog_normal.dismiss();
                    }
                });
                dialog_normal.setListenerYes(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Removes the file first, then detaches the adapter so the list shows
                        // nothing and hides the history section. The list is not reloaded here, so
                        // it stays empty until initLsData runs again.
                        delete();
                        ls_list.setAdapter(null);//先清除
                        selectlsListAdapter.notifyDataSetChanged();
                        dialog_normal.dismiss();
                        lay_ls.setVisibility(View.GONE);
                        Toast toast = Toast.makeText(MainSelActivity.this, "删除成功", Toast.LENGTH_LONG);
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.show();
                    }
                });
                dialog_normal.show();
            }
        });

        // Picks the default label. A user with a non-empty id gets "院校" when a user source is also
        // set, and "国外院校" otherwise. With no user id the label is "院校". MyClickListener applies
        // the same rule to the popup options.
        if (GetCzz.getUserId(MainSelActivity.this) != null && !GetCzz.getUserId(this).equals("")) {
            if (GetCzz.getUserSource(MainSelActivity.this) != null && !GetCzz.getUserSource(this).equals("")) {
                sel_yx2.setText("院校");
            } else {
                sel_yx2.setText("国外院校");
            }
        } else {
            sel_yx2.setText("院校");
        }
        //栏目展示
        final FragmentManager fragmentManager = getSupportFragmentManager();

        // One Bundle is shared by both search handlers and passed to every fragment they create.
        // Keys written by an earlier search, such as "type", therefore stay in it for later
        // searches.
        final Bundle bundle2 = new Bundle();
        // Runs for any editor action, whatever the actionId, and returns true so the action is
        // consumed.
        editText2.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                //隐藏键盘
                InputMethodManager imm = (InputMethodManager) editText2.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(editText2.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                // 开启一个Fragment事务
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                // The label text picks the branch. "文章" builds an article fragment with the query
                // and page "1". "院校"/"国外院校" and "机构"/"国内机构" both build SelYxFragment and differ
                // only in type "1" or "2". With any other label no fragment is added, yet the
                // empty transaction still commits and the history is still saved.
                if (sel_yx2.getText().equals("文章")) {
                    // hideFragment queues removal of the previous results into this same
                    // transaction, so the old fragment leaves and the new one arrives in a single
                    // commit.
                    hideFragment(transaction);
                    selWzFragment = new SelWzFragment();
                    bundle2.putString("str", editText2.getText() + "");
                    bundle2.putString("pagenum", "1");
                    selWzFragment.setArguments(bundle2);
                    transaction.add(R.id.frame_sel, selWzFragment);

                } else if (sel_yx2.getText().equals("院校") || sel_yx2.getText().equals("国外院校")) {
                    hideFragment(transaction);
                    selYxFragment = new SelYxFragment();
                    bundle2.putString("type", "1");
                    bundle2.putString("pagenum", "1");
                    bundle2.putString("str", editText2.getText() + "");
                    selYxFragment.setArguments(bundle2);
                    transaction.add(R.id.frame_sel, selYxFragment);
                } else if (sel_yx2.getText().equals("机构") || sel_yx2.getText().equals("国内机构")) {
                    hideFragment(transaction);
                    selYxFragment = new SelYxFragment();
                    bundle2.putString("type", "2");
                    bundle2.putString("pagenum", "1");
                    bundle2.putString("str", editText2.getText() + "");
                    selYxFragment.setArguments(bundle2);
                    transaction.add(R.id.frame_sel, selYxFragment);
                }
                // 事务提交
                transaction.commit();
                // selyx must be set before save_sel2 runs, so the saved record carries the label
                // used for this search.
                selyx = sel_yx2.getText() + "";
                rl_ls.setVisibility(View.GONE);
                frame_sel.setVisibility(View.VISIBLE);
                //将历史记录保存到本地
                save_sel2(editText2.getText() + "");
                return true;
            }
        });
        //取消
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //隐藏键盘
                InputMethodManager imm = (InputMethodManager) editText2.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(editText2.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                // Repeats the search path of the editor action. Here the article and 院校 branches
                // pass pagenum "0", while the 机构 branch still passes "1".
                if (sel_yx2.getText().equals("文章")) {
                    hideFragment(transaction);
                    selWzFragment = new SelWzFragment();
                    bundle2.putString("str", editText2.getText() + "");
                    bundle2.putString("pagenum", "0");
                    selWzFragment.setArguments(bundle2);
                    transaction.add(R.id.frame_sel, selWzFragment);
                } else if (sel_yx2.getText().equals("院校") || sel_yx2.getText().equals("国外院校")) {
                    hideFragment(transaction);
                    selYxFragment = new SelYxFragment();
                    bundle2.putString("type", "1");
                    bundle2.putString("pagenum", "0");
                    bundle2.putString("str", editText2.getText() + "");
                    selYxFragment.setArguments(bundle2);
                    transaction.add(R.id.frame_sel, selYxFragment);
                } else if (sel_yx2.getText().equals("机构") || sel_yx2.getText().equals("国内机构")) {
                    hideFragment(transaction);
                    selYxFragment = new SelYxFragment();
                    bundle2.putString("type", "2");
                    bundle2.putString("pagenum", "1");
                    bundle2.putString("str", editText2.getText() + "");
                    selYxFragment.setArguments(bundle2);
                    transaction.add(R.id.frame_sel, selYxFragment);
                }
                // 事务提交
                transaction.commit();
                selyx = sel_yx2.getText() + "";
                rl_ls.setVisibility(View.GONE);
                frame_sel.setVisibility(View.VISIBLE);
                //将历史记录保存到本地
                save_sel2(editText2.getText() + "");
            }
        });
        // initDel attaches the watcher before initLsData fills the list, so any later clearing of
        // the field reloads the history.
        initDel();
        initLsData();
    }

    //捕捉删除事件
    private void initDel() {
        //edittext中删除事件
        editText2.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // beforeTextChanged sees the text as it was before the edit. When a non-empty
                // field is cleared, this callback shows im_sc, and only the later callbacks hide
                // it.
                if (!s.toString().equals("")) {
                    im_sc.setVisibility(View.VISIBLE);
                } else {
                    im_sc.setVisibility(View.GONE);
                    initLsData();
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // onTextChanged and afterTextChanged see the new text. An empty result hides im_sc
                // and reloads the history, so one deletion down to empty can call initLsData more
                // than once.
                Drawable nav_up = getResources().getDrawable(R.drawable.edt_sc);
                if (!s.toString().equals("")) {
                    im_sc.setVisibility(View.VISIBLE);
                } else {
                    im_sc.setVisibility(View.GONE);
                    initLsData();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                Drawable nav_up = getResources().getDrawable(R.drawable.edt_sc);
                nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
                System.out.println("s=" + s);
                if (!s.toString().equals("")) {
                    im_sc.setVisibility(View.VISIBLE);
                } else {
                    im_sc.setVisibility(View.GONE);
                    initLsData();
                }
            }
        });
        im_sc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the text fires the watcher, which already reloads history when empty.
                // This handler then switches the panels from results back to history.
                editText2.setText("");
                frame_sel.setVisibility(View.GONE);
                rl_ls.setVisibility(View.VISIBLE);
                //历史记录
                initLsData();
            }
        });
    }

    /**
     * 保存历史记录，每条格式为 内容|类型||
     * 已有5条时去掉最早的一条再追加
     */
    public void save_sel2(String sel_historyPosition) {
        // Each record is query|label followed by "||". Example: the file holds "a|文章||b|院校||" and
        // query c is saved under label 院校. The split gives two records, fewer than five, so the
        // new text is "a|文章||b|院校||c|院校||".
        String ls_date = "";
        //获得历史记录目录
        final File file = new File(Environment.getExternalStoragePublicDirectory(""), "/coffee/");
        // mkdir creates only the last folder, directly under the public external storage root.
        if (!file.exists()) {
            file.mkdir();
        }

        String read_date = read_sel2();
        if (read_date != null && !read_date.equals("")) {
            // The regex splits on the literal pair "||". Java drops the trailing empty string left
            // by the final separator, so arr.length equals the number of records.
            String arr[] = read_date.split("[|][|]");
            // At exactly five records the oldest, arr[0], is dropped and the other four are
            // rewritten before the new record, so the count stays at five.
            if (arr.length == 5) {
                ls_date = "";
                for (int ii = 1; ii < arr.length; ii++) {
                    ls_date = ls_date + arr[ii] + "||";
                }
                ls_date = ls_date + sel_historyPosition + "|" + selyx + "||";
            } else {
                ls_date = read_date + sel_historyPosition + "|" + selyx + "||";
            }
        } else {
            ls_date = sel_historyPosition + "|" + selyx + "||";
        }
        //保存历史记录
        FileOutputStream outputStream = null;
        try {
            // FileOutputStream without append truncates the file, so the rebuilt history replaces
            // the old contents.
            outputStream = new FileOutputStream(file + "/" + "save_sel_date.txt");
            // getBytes uses the platform default charset, and so does new String in read_sel2, so
            // the labels read back as they were written.
            byte[] bytes = ls_date.getBytes();
            outputStream.write(bytes);
            outputStream.flush();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

    }


    /**
     * Holds the bytes of the most recent read, which read_sel2 turns into its returned string.
     */
    private byte[] buffer = null;
    /**
     * The delete confirmation currently shown; it is replaced on each tap of del_ls.
     */
    private Dialog_normal dialog_normal;

    /**
     * 读取历史记录
     *
     * @return 历史记录内容，文件不存在或关闭失败时为null
     */
    private String read_sel2() {

        // A missing file is created empty only when WRITE_EXTERNAL_STORAGE is granted. Otherwise
        // the file stays missing and null is returned. An existing empty file yields "", which
        // callers treat the same as null.
        FileInputStream inputStream = null;
        String result = null;
        File fileName = new File(Environment.getExternalStoragePublicDirectory(""), "/coffee/save_sel_date.txt");
        if (!fileName.exists()) {
            try {
                if (ActivityCompat.checkSelfPermission(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                    fileName.createNewFile();
                }
            } catch (IOException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        try {
            if (!fileName.exists()) {
                return null;
            } else {
                System.out.println("进来了---------");
                inputStream = new FileInputStream(fileName);
                // The buffer is sized from available(), which for a local file stream is the
                // number of bytes left, and a single read call copies into it.
                buffer = new byte[inputStream.available()];
                inputStream.read(buffer);
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                    // The string is built only after close succeeds, so a failure to open the file
                    // or to close it leaves result null.
                    result = new String(buffer);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return result;
    }

    //删除所有历史记录
    private void delete() {
        // Builds the same path that save_sel2 and read_sel2 use. A missing file is left alone, so
        // repeated deletes do nothing.
        String filePath = Environment.getExternalStoragePublicDirectory("") + "/coffee/" + "save_sel_date.txt";
        File file = new File(filePath);
        file.setExecutable(true, false);
        System.gc();
        if (file.exists()) {
            file.delete();
        }
    }

    /**
     * Reloads the history panel from the file. With records, lay_ls is shown and a fresh adapter
     * is built. With null or empty text, lay_ls is hidden and the list is cleared.
     */
    private void initLsData() {
        //设置listview分割线
        ls_list.setDividerHeight(0);
        String read_data = read_sel2();
        //获得对应的图标
        Bitmap hisbmp = BitmapFactory.decodeResource(getResources(), R.drawable.img_sj);
        // The icon decoded above is shared by every row.
        final List<Selectrm> list = new ArrayList<>();
        if (read_data != null && !read_data.equals("")) {
            lay_ls.setVisibility(View.VISIBLE);
            String[] arr = read_data.split("[|][|]");
            System.out.println("arr11===" + arr[0]);
            // Walks the records from last to first so the newest search is on top. Example:
            // "a|文章||b|院校||" yields row b (院校) and then row a (文章).
            for (int i = arr.length - 1; i > -1; i--) {
                System.out.println("arr11===" + arr[i]);
                // Each record must contain a single "|" between content and type. A record without
                // a second part is skipped.
                String[] arrage = arr[i].split("[|]");
                if (arrage.length < 2) {
                    continue;
                }
                // arrage[0] is the query and arrage[1] the label; any further "|" parts are
                // ignored.
                list.add(new Selectrm(hisbmp, arrage[0].toString(), arrage[1].toString()));
            }
            System.out.println("历史记录====" + list);
            // Each reload makes its own Bundle and a single transaction, and the item listener
            // below uses them for its add and commit.
            final Bundle bundle2 = new Bundle();
            //栏目展示
            final FragmentManager fragmentManager = getSupportFragmentManager();
            final FragmentTransaction transaction = fragmentManager.beginTransaction();
            selectlsListAdapter = new SelectlsListAdapter(MainSelActivity.this, R.layout.sel_ls_item, list, new SelectlsListAdapter.OnItemClickListener() {
                @Override
                public void onClick(int position, List<Selectrm> itemList, View v) {
                    // A tapped row replays its search. The label goes back into sel_yx2 and the
                    // query into editText2, then the matching fragment gets the stored query, its
                    // type and page "0". The article branch puts only "str". Setting the non-empty
                    // text fires the watcher, which keeps im_sc visible.
                    if (list.get(position).getType().equals("文章")) {
                        hideFragment(transaction);
                        im_sc.setVisibility(View.VISIBLE);
                        sel_yx2.setText(list.get(position).getType());
                        editText2.setText(list.get(position).getContent());
                        System.out.println("点击了==" + editText2.getText());
                        selWzFragment = new SelWzFragment();
                        bundle2.putString("str", list.get(position).getContent());
                        selWzFragment.setArguments(bundle2);
                        transaction.add(R.id.frame_sel, selWzFragment);
                    } else if (list.get(position).getType().equals("院校") || list.get(position).getType().equals("国外院校")) {
                        hideFragment(transaction);
                        im_sc.setVisibility(View.VISIBLE);
                        sel_yx2.setText(list.get(position).getType());
                        bundle2.putString("pagenum", "0");
                        editText2.setText(list.get(position).getContent());
                        selYxFragment = new SelYxFragment();
                        bundle2.putString("type", "1");
                        bundle2.putString("pagenum", "0");
                        bundle2.putString("str", list.get(position).getContent());
                        selYxFragment.setArguments(bundle2);
                        transaction.add(R.id.frame_sel, selYxFragment);
                    } else if (list.get(position).getType().equals("机构") || list.get(position).getType().equals("国内机构")) {
                        hideFragment(transaction);
                        im_sc.setVisibility(View.VISIBLE);
                        sel_yx2.setText(list.get(position).getType());
                        editText2.setText(list.get(position).getContent());
                        selYxFragment = new SelYxFragment();
                        bundle2.putString("type", "2");
                        bundle2.putString("pagenum", "0");
                        bundle2.putString("str", list.get(position).getContent());
                        selYxFragment.setArguments(bundle2);
                        transaction.add(R.id.frame_sel, selYxFragment);

                    }
                    // 事务提交
                    transaction.commit();
                    // Unlike the search handlers, a history click does not call save_sel2, so
                    // replaying a search adds no record.
                    rl_ls.setVisibility(View.GONE);
                    frame_sel.setVisibility(View.VISIBLE);
                }
            });
            ls_list.setAdapter(selectlsListAdapter);
            selectlsListAdapter.notifyDataSetChanged();
        } else {
            lay_ls.setVisibility(View.GONE);
            ls_list.setAdapter(null);
        }
    }

    /**
     * 将所有的Fragment隐藏并移除。
     */
    private void hideFragment(FragmentTransaction transaction) {
        // Queues a hide and then a remove for each fragment field that has ever been set. The
        // fields keep their references, so they are still non-null on the next call.
        if (selWzFragment != null) {
            System.out.println("清空了！！！！！！！");
            transaction.hide(selWzFragment);
            transaction.remove(selWzFragment);
        }
        if (selYxFragment != null) {
            System.out.println("清空了2222！！！！！！！");
            transaction.hide(selYxFragment);
            transaction.remove(selYxFragment);
        }
    }

    /**
     * Opens the category popup under the search box and writes the chosen label back into sel_yx2,
     * which the next search reads.
     */
    class MyClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {

            //引用布局
            LayoutInflater layoutInflater = getLayoutInflater();
            v2 = layoutInflater.inflate(R.layout.sel_pop2, null);
            TextView sel = null;
            //设置Popupwindow
            switch (view.getId()) {
                case R.id.sel_yx2:
                    sel = sel_yx2;
                    // The popup is as wide as rl_sel and drops down from lay2. Making it focusable
                    // and outside-touchable lets a tap outside close it.
                    pop = new PopupWindow(v2, rl_sel.getWidth(), ViewGroup.LayoutParams.WRAP_CONTENT);
                    //是否响应touch事件
                    pop.setOutsideTouchable(true);
                    //设置焦点
                    pop.setFocusable(true);
                    pop.showAsDropDown(lay2);
                    break;
            }
            final TextView yx = (TextView) v2.findViewById(R.id.yx);
            final TextView jg = (TextView) v2.findViewById(R.id.jg);
            final TextView wz = (TextView) v2.findViewById(R.id.wz);
            // The option labels follow the same user rule as onCreate, so the current sel_yx2 text
            // normally matches one of them and gets highlighted.
            if (GetCzz.getUserId(MainSelActivity.this) != null && !GetCzz.getUserId(MainSelActivity.this).equals("")) {
                if (GetCzz.getUserSource(MainSelActivity.this) != null && !GetCzz.getUserSource(MainSelActivity.this).equals("")) {
                    yx.setText("院校");
                    jg.setText("机构");
                } else {
                    yx.setText("国外院校");
                    jg.setText("国内机构");
                }
            } else {
                yx.setText("院校");
                jg.setText("机构");
            }
            // The matching option is shown in white on the on track, and the other two in dark
            // text on the off track. If nothing matches, the styles from the layout remain.
            if (sel.getText().equals(yx.getText())) {
                yx.setTextColor(Color.parseColor("#FFFFFF"));
                yx.setBackgroundResource(R.drawable.switch_custom_track_on);
                jg.setTextColor(Color.parseColor("#333333"));
                jg.setBackgroundResource(R.drawable.switch_custom_track_off);
                wz.setTextColor(Color.parseColor("#333333"));
                wz.setBackgroundResource(R.drawable.switch_custom_track_off);
            } else if (sel.getText().equals(jg.getText())) {
                yx.setTextColor(Color.parseColor("#333333"));
                yx.setBackgroundResource(R.drawable.switch_custom_track_off);
                jg.setTextColor(Color.parseColor("#FFFFFF"));
                jg.setBackgroundResource(R.drawable.switch_custom_track_on);
                wz.setTextColor(Color.parseColor("#333333"));
                wz.setBackgroundResource(R.drawable.switch_custom_track_off);
            } else if (sel.getText().equals(wz.getText())) {
                yx.setTextColor(Color.parseColor("#333333"));
                yx.setBackgroundResource(R.drawable.switch_custom_track_off);
                jg.setTextColor(Color.parseColor("#333333"));
                jg.setBackgroundResource(R.drawable.switch_custom_track_off);
                wz.setTextColor(Color.parseColor("#FFFFFF"));
                wz.setBackgroundResource(R.drawable.switch_custom_track_on);
            }
            // finalSel copies sel so the anonymous listeners below can capture it.
            final TextView finalSel = sel;

            yx.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    pop.dismiss();
                    yx.setTextColor(Color.parseColor("#FFFFFF"));
                    yx.setBackgroundResource(R.drawable.switch_custom_track_on);
                    jg.setTextColor(Color.parseColor("#333333"));
                    jg.setBackgroundResource(R.drawable.switch_custom_track_off);
                    wz.setTextColor(Color.parseColor("#333333"));
                    wz.setBackgroundResource(R.drawable.switch_custom_track_off);
                    finalSel.setText(yx.getText().toString());
                }
            });
            jg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    pop.dismiss();
                    yx.setTextColor(Color.parseColor("#333333"));
                    yx.setBackgroundResource(R.drawable.switch_custom_track_off);
                    jg.setTextColor(Color.parseColor("#FFFFFF"));
                    jg.setBackgroundResource(R.drawable.switch_custom_track_on);
                    wz.setTextColor(Color.parseColor("#333333"));
                    wz.setBackgroundResource(R.drawable.switch_custom_track_off);
                    finalSel.setText(jg.getText().toString());
                }
            });
            wz.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    pop.dismiss();
                    yx.setTextColor(Color.parseColor("#333333"));
                    yx.setBackgroundResource(R.drawable.switch_custom_track_off);
                    jg.setTextColor(Color.parseColor("#333333"));
                    jg.setBackgroundResource(R.drawable.switch_custom_track_off);
                    wz.setTextColor(Color.parseColor("#FFFFFF"));
                    wz.setBackgroundResource(R.drawable.switch_custom_track_on);
                    // Each option dismisses the popup and copies its label into sel_yx2. This one
                    // always writes "文章", the label the search handlers test for articles.
                    finalSel.setText("文章");
                }
            });
        }
    }
}
