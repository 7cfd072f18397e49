/*
 * Runs a search screen whose history lives in coffee/save_sch_date.txt under the public external
 * storage root. Submitting the text, from the keyboard action or the cancel view, replaces the
 * history panel with a fresh SelYxFragment in frame_sel and then records the query through
 * save_sel2. The file holds up to five records shaped content|type||, which read_sel2 loads as one
 * string. initLsData parses that string into Selectrm rows, and tapping a row reruns its search.
 * Emptying the field reloads the history, and the confirm dialog deletes the file.
 */
package com.zennemex.myapplication.school;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Environment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.zennemex.myapplication.dialog.Dialog_normal;
import com.zennemex.myapplication.main.SelWzFragment;
import com.zennemex.myapplication.main.SelYxFragment;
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

public class SchSelActivity extends AppCompatActivity {
    private ImageView im_sc;
    private EditText editText2;
    private Dialog_normal dialog_normal;
    private FrameLayout frame_sel;
    private ImageView del_ls;
    private ListView ls_list;
    private SelectlsListAdapter selectlsListAdapter;
    /**
     * The results fragment last put in frame_sel; hideFragment removes it before the next one is
     * added.
     */
    private SelYxFragment selYxFragment;
    private SelWzFragment selWzFragment;

    /**
     * Holds the bytes from the latest read_sel2 call, resized on each read.
     */
    private byte[] buffer = null;
    private TextView cancel;
    private RelativeLayout rl_ls;
    private LinearLayout lay2;
    private RelativeLayout lay_ls;
    private ImageView i_return;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sch_sel);

        im_sc = (ImageView)findViewById(R.id.im_sc);
        ls_list = (ListView)findViewById(R.id.ls_list);
        editText2 = (EditText)findViewById(R.id.edt_sel2);
        frame_sel = (FrameLayout)findViewById(R.id.frame_sel);
        del_ls = (ImageView)findViewById(R.id.del_ls);
        cancel = (TextView)findViewById(R.id.cancel);
        rl_ls = (RelativeLayout)findViewById(R.id.rl_ls);
        lay2 = (LinearLayout)findViewById(R.id.lay2);
        lay_ls = (RelativeLayout)findViewById(R.id.lay_ls);
        i_return = (ImageView)findViewById(R.id.i_return);
        del_ls.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog_normal = new Dialog_normal(SchSelActivity.this, R.style.MyDialogStyle);
                dialog_normal.setInfo("提示",
                        "确认删除历史记录");
                dialog_normal.setListenerNo(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog_normal.dismiss();

                    }
                });
                dialog_normal.setListenerYes(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Deleting the file alone would leave the old rows on screen, so the list
                        // is detached and the history block hidden as well.
                        delete();
                        ls_list.setAdapter(null);
                        selectlsListAdapter.notifyDataSetChanged();
                        dialog_normal.dismiss();
                        lay_ls.setVisibility(View.GONE);
                        Toast toast = Toast.makeText(SchSelActivity.this, "删除成功", Toast.LENGTH_LONG);
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.show();
                    }
                });
                dialog_normal.show();
            }
        });

        // One Bundle is shared by every keyboard and cancel search; each search overwrites its
        // three keys before handing it to the new fragment.
        final FragmentManager fragmentManager = getSupportFragmentManager();
        final Bundle args = new Bundle();
        editText2.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            // Returns true for any actionId, so every editor action runs a search and is consumed.
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                InputMethodManager imm = (InputMethodManager) editText2.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(editText2.getWindowToken(),InputMethodManager.HIDE_NOT_ALWAYS);

                FragmentTransaction transaction = fragmentManager.beginTransaction();
                // The old fragments are removed in the same transaction, so frame_sel ends up
                // holding only the new one.
                hideFragment(transaction);
                selYxFragment = new SelYxFragment();
                args.putString("type","1");
                args.putString("pagenum","1");
                args.putString("str",String.valueOf(editText2.getText()));
                selYxFragment.setArguments(args);
                transaction.add(R.id.frame_sel,selYxFragment);
                transaction.commit();
                rl_ls.setVisibility(View.GONE);
                frame_sel.setVisibility(View.VISIBLE);

                // An empty query is saved too; it later shows as a row with empty content, since
                // "|院校" splits into "" and "院校".
                save_sel2(String.valueOf(editText2.getText()));
                return true;
            }
        });
        i_return.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                // Clearing the text fires the watcher, which reloads history from the file.
                editText2.setText("");
            }
        });
        // The cancel view runs the same search as the keyboard action.
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InputMethodManager imm = (InputMethodManager) editText2.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(editText2.getWindowToken(),InputMethodManager.HIDE_NOT_ALWAYS);

                FragmentTransaction transaction = fragmentManager.beginTransaction();
                hideFragment(transaction);
                selYxFragment = new SelYxFragment();
                args.putString("type","1");
                args.putString("pagenum","1");
                args.putString("str",String.valueOf(editText2.getText()));
                selYxFragment.setArguments(args);
                transaction.add(R.id.frame_sel,selYxFragment);
                transaction.commit();
                rl_ls.setVisibility(View.GONE);
                frame_sel.setVisibility(View.VISIBLE);
                save_sel2(String.valueOf(editText2.getText()));
            }
        });
        initDel();

        initLsData();
    }

    /**
     * Each watcher callback shows the clear icon for non-empty text, and otherwise hides it and
     * reloads history. beforeTextChanged sees the text before the edit, so typing the first letter
     * into an empty field also triggers one reload.
     */
    private void initDel() {
        editText2.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                Drawable del = getResources().getDrawable(R.drawable.edt_sc);
                if(!s.toString().equals("")){
                    im_sc.setVisibility(View.VISIBLE);
                }else {
                    im_sc.setVisibility(View.GONE);
                    initLsData();
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                Drawable del = getResources().getDrawable(R.drawable.edt_sc);
                if(!s.toString().equals("")){
                    im_sc.setVisibility(View.VISIBLE);
                }else {
                    im_sc.setVisibility(View.GONE);
                    initLsData();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                Drawable del = getResources().getDrawable(R.drawable.edt_sc);
                del.setBounds(0, 0, del.getMinimumWidth(), del.getMinimumHeight());
                System.out.println("s="+s);
                if(!s.toString().equals("")){

                    im_sc.setVisibility(View.VISIBLE);
                }else {
                    im_sc.setVisibility(View.GONE);
                    initLsData();
                }
            }
        });
        // Emptying the field already fires the watcher reloads; this handler also switches from
        // results back to history and reloads once more.
        im_sc.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                editText2.setText("");
                frame_sel.setVisibility(View.GONE);
                rl_ls.setVisibility(View.VISIBLE);
                initLsData();
            }
        });
    }
    /**
     * Rebuilds the full content and rewrites the file, tagging each query with type 院校. Example:
     * the text a|院校||b|院校||c|院校||d|院校||e|院校|| splits on "||" into five parts, because split drops
     * trailing empty strings. For new query f, a is dropped, giving
     * b|院校||c|院校||d|院校||e|院校||f|院校||. With fewer than five parts, the new record is appended to
     * the text as read.
     */
    public void save_sel2(String sel_content) {
        String upstr = "";
        String s_type = "院校";
        File sdPath = new File(Environment.getExternalStoragePublicDirectory(""), "/coffee/");
        // mkdir creates only this last level, so the storage root must already exist.
        if(!sdPath.exists()){
            sdPath.mkdir();
        }
        //在已有的数据基础上追加内容
        String strFileContent = read_sel2();
        String aaa = "";
        String[] arr = null;
        if(strFileContent!=null&&!strFileContent.equals("")){
            arr = strFileContent.split("[|][|]");
            if(arr.length==5){//已满5条时删除最早的一条
                for(int i=1;i<arr.length;i++){
                    upstr = upstr +arr[i] + "||";
                }
                aaa = upstr + sel_content+"|"+s_type+"||";
            }else {
                aaa = strFileContent  + sel_content+"|"+s_type+"||";
            }
        }else {
            aaa = sel_content+"|"+s_type+"||";
        }
        FileOutputStream fout = null;
        try {
            // The stream opens without append, so the file is replaced by aaa.
            fout = new FileOutputStream(sdPath+"/save_sch_date.txt");
            // getBytes uses the platform default charset, the same one new String uses when
            // read_sel2 decodes the file.
            fout.write(aaa.getBytes());
            fout.flush();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (fout != null) {
                try {
                    fout.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
    /**
     * Returns the whole file as a string, "" for an empty file, or null when the file could not be
     * opened. A missing file is first created empty, but only when WRITE_EXTERNAL_STORAGE is
     * granted.
     */
    private String read_sel2() {
        File sdPath = new File(Environment.getExternalStoragePublicDirectory(""), "/coffee/save_sch_date.txt");
        if(!sdPath.exists()){
            try {
                if (ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                    sdPath.createNewFile();
                }
            } catch (IOException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        FileInputStream fin = null;
        try {
            if(sdPath.exists()){
                System.out.println("进来了---------");
                fin = new FileInputStream(sdPath);
                // The buffer is sized from available() and filled by a single read call.
                buffer = new byte[fin.available()];
                fin.read(buffer);
            }
        }  catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
           e.printStackTrace();
        } finally {
            try {
                if(fin!=null){
                    fin.close();
                    // The string is built only when the stream was opened; every other path falls
                    // through to null.
                    return new String(buffer);
                }

            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return null;
    }
    /**
     * Removes the history file if it exists. The next read_sel2 call may recreate it empty, which
     * initLsData treats as having no history.
     */
    private void delete(){
        String DIR = Environment.getExternalStoragePublicDirectory("")+"/coffee/save_sch_date.txt";//被删除的文件
        File file = new File(DIR);
        file.setExecutable(true,false);
        System.gc();
        if(file.exists()){
            file.delete();
        }
    }
    /**
     * Builds a fresh adapter from the file on each call; null or empty content hides the history
     * block and detaches the list.
     */
    private void initLsData() {
        ls_list.setDividerHeight(0);
        String strFileContent = read_sel2();
        // One decoded bitmap is shared by every row.
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.img_sj);
        List<Selectrm> selectrms = new ArrayList<Selectrm>();
        if(strFileContent!=null&&!strFileContent.equals("")){
            lay_ls.setVisibility(View.VISIBLE);
            // Splitting "a|院校||b|院校||" on "||" gives "a|院校" and "b|院校"; each part then splits on
            // "|" into content and type.
            String[] arr = strFileContent.split("[|][|]");
            System.out.println("arr11==="+arr[0]);
            for(int i=0;i<arr.length;i++){
                System.out.println("arr11==="+arr[i]);
                // Each record must hold a "|" followed by a type; a record without one is
                // skipped.
                String[] toNO = arr[i].toString().split("[|]");
                if (toNO.length < 2) {
                    continue;
                }
                selectrms.add(new Selectrm(bitmap,toNO[0].toString(),toNO[1].toString()));
            }
            System.out.println("历史记录===="+selectrms);
            final Bundle args = new Bundle();
            // One transaction and one args Bundle are created per list build and captured by the
            // click handler.
            final FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
             selectlsListAdapter = new SelectlsListAdapter(SchSelActivity.this, R.layout.sel_ls_item, selectrms,
                    new SelectlsListAdapter.OnItemClickListener(){
                        @Override
                        public void onClick(int i, List<Selectrm> data, View view) {
                            // Only records typed 院校, the only type save_sel2 writes, put their
                            // content in the field and open a new SelYxFragment. Any other type
                            // just commits and switches panels.
                            if(selectrms.get(i).getType().equals("院校")){
                                hideFragment(transaction);
                                editText2.setText(selectrms.get(i).getContent());
                                selYxFragment = new SelYxFragment();
                                args.putString("type","1");
                                args.putString("str",selectrms.get(i).getContent());
                                args.putString("pagenum","1");
                                selYxFragment.setArguments(args);
                                transaction.add(R.id.frame_sel,selYxFragment);
                            }
                            transaction.commit();
                            rl_ls.setVisibility(View.GONE);
                            frame_sel.setVisibility(View.VISIBLE);
                        }
                    });
            ls_list.setAdapter(selectlsListAdapter);
            selectlsListAdapter.notifyDataSetChanged();
        }else {
            lay_ls.setVisibility(View.GONE);
            ls_list.setAdapter(null);
        }
    }

    /**
     * Queues hide and remove for each results fragment created so far, so the caller's add lands
     * in an empty frame_sel. The fields keep their references afterwards.
     */
    private void hideFragment(FragmentTransaction transaction) {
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
}
