/*
 * Shows a group's shared files in a swipe list and lets the user open, delete and upload them.
 * onCreate runs initView, which reads the "groupId" and "groupRole" extras, then init, which
 * builds the title, the swipe menu and the adapter, fetches the file list and wires deletion, then
 * initListener, which wires the add button and row taps. A tapped file is opened from a local temp
 * copy, downloading it first if no copy exists. Adding starts QDFileActivity for a result, and
 * onActivityResult uploads the returned File and puts it at the top of the adapter.
 */
package com.zennemex.im.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.zennemex.im.adapter.QDGroupFileAdapter;
import com.zennemex.im.util.QDUtils;
import com.zennemex.im.util.QDRequestCodeUtil;
import com.example.coffee.R;
import com.eldanix.base.QDClient;
import com.eldanix.base.callback.QDFileCallBack;
import com.eldanix.base.callback.QDFileDownLoadCallBack;
import com.eldanix.base.callback.QDResultCallBack;
import com.eldanix.base.config.QDStorePath;
import com.eldanix.base.model.QDFileModel;
import com.eldanix.base.model.QDLoginInfo;
import com.eldanix.base.util.QDUtil;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class QDGroupFileActivity  extends QDBaseActivity{
    private QDGroupFileAdapter adapter;
    View viewTitle;
    SwipeMenuListView listView;
    String groupId;
    /**
     * Set from the "groupRole" extra and left at 0 when it is absent, which the delete handler
     * treats as an ordinary member who may delete only their own files.
     */
    int role;
    /**
     * Resolved once in initView and reused by createMenuCreator for every row's delete item.
     */
    int colorMenuDel;
    String strDel;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_file);
        // The order matters: init uses listView and groupId from initView, and initListener uses
        // the adapter that init creates.
        initView();
        init();
        initListener();
    }

    private void initView() {
        viewTitle = findViewById(R.id.view_title);
        listView = findViewById(R.id.lv_list);
        colorMenuDel = getResources().getColor(R.color.colorSwipeMenuDelete);
        strDel = getResources().getString(R.string.str_del);
        // The intent must carry an extras bundle, because getExtras() is dereferenced directly; a
        // missing groupId key only leaves groupId null.
        if(getIntent().getExtras().get("groupId") != null) {
            groupId = getIntent().getExtras().getString("groupId");
        }
        if(getIntent().getExtras().get("groupRole") != null){
            role = getIntent().getExtras().getInt("groupRole");
        }
    }

    public void init(){
        initTitle(viewTitle);
        tvTitleName.setText(R.string.group_sharing);
        tvTitleRight.setText(R.string.str_add);
        tvTitleRight.setVisibility(View.VISIBLE);
        createMenuCreator();
        adapter = new  QDGroupFileAdapter(context,R.layout.item_group_file);
        listView.setAdapter(adapter);
        // The fetch is asynchronous, so the list stays empty until onSuccess replaces the
        // adapter's data; an error leaves it empty with no message.
        QDClient.getInstance().getGroupManager().getGroupFile(groupId,new QDResultCallBack<List<QDFileModel>>(){
            @Override
            public void onSuccess(List<QDFileModel> t) {
                adapter.setDataList(t);
            }
            @Override
            public void onError(String error) {}
        });
        listView.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(final int position, SwipeMenu menu, int index) {
                // Only role 0 is restricted, and the account comparison ignores case; any other
                // role may delete any file.
                QDFileModel file = adapter.getItem(position);
                // Ordinary members may only delete their own files
                if(role == 0 && !file.getCreateUaccount().equalsIgnoreCase(QDLoginInfo.getInstance().getAccount())){
                    return false;
                }
                // The id is captured rather than the position, so the reply can still find the
                // right row if the list has changed meanwhile.
                final String fileId = adapter.getItem(position).getId();
                QDClient.getInstance().getGroupManager().deleteGroupFile(groupId,fileId,new QDResultCallBack() {
                    @Override
                    public void onSuccess(Object t) {
                        // The row is looked up by id because its index can move. Example: the user
                        // swipes the file at position 2, an upload then inserts a file at index 0,
                        // and the file is now at index 3; the id search still removes the right
                        // row.
                        for(int i = 0; i < adapter.getCount(); i++){
                            if(fileId.equals(adapter.getItem(i).getId())){
                                adapter.deleteIndex(i);
                                break;
                            }
                        }
                    }
                    @Override
                    public void onError(String error) {}
                });
                // Returning false tells SwipeMenuListView to close the menu, both when deletion is
                // refused and when the request is sent.
                return false;
            }
        });
    }

    /**
     * Each row gets a single delete item, 90dp wide, in the colour and text loaded in initView.
     */
    private void createMenuCreator(){
        SwipeMenuCreator creator = new SwipeMenuCreator() {
            @Override
            public void create(SwipeMenu menu) {
                menu.addMenuItem(QDUtils.createMenuItem(context,
                        QDUtils.dp2px(context, 90),
                        strDel,colorMenuDel));
            }
        };
        listView.setMenuCreator(creator);
    }

    public void initListener(){
        tvTitleRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, QDFileActivity.class);
                // The request code must match the check in onActivityResult.
                startActivityForResult(intent,QDRequestCodeUtil.REQUEST_CODE_FOR_FILE);
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                QDFileModel model = adapter.getItem(position);
                // The cache name is TEMP_PATH, then the file id, "_" and the base name, so files
                // with the same name stay apart. Example: id "a1" and name "docs/report.pdf" give
                // TEMP_PATH + "a1_report.pdf". A null name becomes "null".
                String localPath = QDStorePath.TEMP_PATH + model.getId() + "_" + new File(String.valueOf(model.getName())).getName();
                // The file's existence is the only check before a cached copy is opened.
                if(!new File(localPath).exists()){
                    String url = QDUtils.getWebFileServer() + model.getUrl();
                    // The dialog is dismissed on both success and failure, so it cannot stay up
                    // after the download ends.
                    getWaitingDialog().show();
                    QDClient.getInstance().getFileManager().downloadFile(localPath, url, new QDFileDownLoadCallBack() {
                        @Override
                        public void onDownLoadSuccess(String path) {
                            getWaitingDialog().dismiss();
                            QDUtils.openFile(context, path);
                        }

                        @Override
                        public void onDownLoading(int progress) {

                        }

                        @Override
                        public void onDownLoadFailed(String error) {
                            getWaitingDialog().dismiss();
                            QDUtil.showToast(context, error);
                        }
                    });
                }
                else{
                    QDUtils.openFile(context,localPath);
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the file picker's OK result is handled. data must then hold a File under
        // "selectedFile".
        if(requestCode == QDRequestCodeUtil.REQUEST_CODE_FOR_FILE && resultCode == Activity.RESULT_OK){
            File file = (File)data.getExtras().get("selectedFile");
            getWaitingDialog().show();
            // These form fields tell the upload service to attach the file to this group, under
            // the current account.
            Map<String,String> map = new HashMap<String,String>();
            map.put("name",file.getName());
            map.put("type","group");
            map.put("group_id",groupId);
            map.put("account",QDLoginInfo.getInstance().getAccount());
            QDClient.getInstance().getFileManager().uploadFile(file, map,new QDFileCallBack<QDFileModel>(){
                @Override
                public void onUploading(String messageId, int progress) {
                }

                @Override
                public void onUploadSuccess(QDFileModel file) {
                    getWaitingDialog().dismiss();
                    // The upload is inserted at index 0 so that the newest file shows first; this
                    // shifting is why deletion matches rows by id.
                    adapter.addData(0,file);
                }

                @Override
                public void onUploadFailed(String error) {
                    // A failed upload only closes the dialog; no message is shown and the list is
                    // unchanged.
                    getWaitingDialog().dismiss();
                }

            });
        }

        super.onActivityResult(requestCode, resultCode, data);
    }
}
