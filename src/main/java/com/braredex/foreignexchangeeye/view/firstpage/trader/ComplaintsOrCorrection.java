/*
 * Collects a complaint or a correction about one target, named by the launching Intent's code and
 * name, with optional pictures, and posts it to the server. Two tabs set type to 1 or 0, and that
 * value becomes the isComplaint flag. Pictures are picked through a chooser popup (camera or album
 * screen), and their paths collect in the static Bimp.drr. GridAdapter.loading() then turns those
 * paths into bitmaps in Bimp.bmp on a worker thread. On submit, the handler uploads each bitmap in
 * turn, each response starting the next upload, and once every picture has answered it sends the
 * record with the returned URLs; clear() resets the shared Bimp state when the screen is left.
 */
package com.braredex.foreignexchangeeye.view.firstpage.trader;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.RequiresApi;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.braredex.foreignexchangeeye.entity.collect.Renzheng_Entity;
import com.braredex.foreignexchangeeye.entity.collect.UploadPhotos;
import com.braredex.foreignexchangeeye.view.zidingyi_view.album_view.Bimp;
import com.braredex.foreignexchangeeye.view.zidingyi_view.album_view.FileUtils;
import com.braredex.foreignexchangeeye.view.zidingyi_view.album_view.PhotoActivity;
import com.braredex.foreignexchangeeye.view.zidingyi_view.album_view.TestPicActivity;
import com.google.gson.Gson;
import com.vallatec.fx_hang_qing_library.util_tool.NetworkUtil;
import com.peldatro.http.IMOkHttpRequestManager;
import com.vallatec.fx_hang_qing_library.FXMyApplication;
import com.vallatec.fx_hang_qing_library.base.BaseAppCompatActivity;
import com.vallatec.fx_hang_qing_library.controller.UserController;
import com.vallatec.fx_hang_qing_library.entity.international_my.NewUser;
import com.vallatec.fx_hang_qing_library.util_tool.BasicUtils;
import com.vallatec.fx_hang_qing_library.util_tool.DUtils;
import com.vallatec.fx_hang_qing_library.util_tool.MyBasic;
import com.vallatec.fx_hang_qing_library.util_tool.ScreenUtils;
import com.vallatec.fx_hang_qing_library.util_tool.UrlUtil;
import com.vallatec.fx_hang_qing_library.util_tool.https_controller.NetworkConnectionController;
import com.velsania.wikibit.R;
import com.velsania.wikibit.flutter_plugins.LoginChannel;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ComplaintsOrCorrection extends BaseAppCompatActivity implements View.OnClickListener {
    private TextView tv_title_ration, tv_title_buy, tv_name, tv_name_qian;
    private LinearLayout ll_hei, ll_tousu_layout;
    /**
     * Selected tab: 1 while tv_title_ration is active, 0 while tv_title_buy is active. It is sent
     * as isComplaint, where only 1 maps to true.
     */
    private int type;
    /**
     * Target code from the Intent. It is sent as targetCode and passed to Record_UserData on every
     * tab switch.
     */
    private String code;
    /**
     * Shown in tv_name and sent as targetName; built in getData() from the English and Chinese
     * name extras.
     */
    private String name;
    /**
     * Holds whichever popup was shown last, either the picture-source chooser or the upload
     * progress popup, so the handler's failure cases dismiss whichever one is current.
     */
    private PopupWindow window_bt;
    private EditText et_neirong;
    private Renzheng_Entity functionEntity;

    private NewUser userinfo;
    private Button tv_tijiao;
    private ImageView img_exit;
    private int jiao_type;
    /**
     * Written by photo() and read back in onActivityResult(), so both refer to the most recent
     * capture only.
     */
    Uri imageUri;
    public static final int CAMERA_RESULT = 1;
    private File mPhotoFile;
    /**
     * Added to Bimp.drr only after the captured file decodes to a bitmap.
     */
    private String mPhotoPath;

    private GridView noScrollgridview;
    private GridAdapter adapter;
    private static final int REQUEST_CODE = 0x0000;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tousu_jiucuo_layout);
        DUtils.statusBarCompat(this, true, true);
        // getData() must run first because initView() reads name and type to fill tv_name and pick
        // the starting tab.
        getData();
        initView();
    }

    @Override
    public void onBackPressed() {
        // Resets the static picture lists before finishing, so the next opening of this screen
        // starts with an empty grid.
        clear();
        this.finish();
    }

    @Override
    protected void onRestart() {
        // loading() only converts drr entries past Bimp.max and always ends by posting a refresh,
        // so calling it on every restart is cheap when nothing was added.
        adapter.update();
        super.onRestart();
    }

    /**
     * Resets Bimp.max to 0 together with both lists, keeping loading()'s rule that max counts the
     * converted entries of drr. Clearing only the lists would make loading() read drr.get(max)
     * past the end.
     */
    private void clear() {
        Bimp.bmp.clear();
        Bimp.drr.clear();
        Bimp.max = 0;
        FileUtils.deleteDir();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 1001: {
                // The flag tracks the result being examined, and the break stops at the first
                // denial. With three results granted, denied, granted, the flag ends false. With
                // an empty grantResults the loop never runs and the flag stays true.
                boolean isRequestOk = true;
                for (int grantResult : grantResults) {
                    if (grantResult != PackageManager.PERMISSION_GRANTED) {
                        isRequestOk = false;
                    } else {
                        isRequestOk = true;
                    }

                    if (!isRequestOk) {
                        break;
                    }
                }

                // The chooser opens only when the loop saw no denial. Otherwise nothing happens
                // and the user must tap the add cell again.
                if (isRequestOk) {
                    showPopwindow_bottom();
                }
                return;
            }

        }
    }

    /**
     * Assigned only in ShowPopwindow_Picture(); handler case 3 writes the upload count into it.
     */
    private TextView tv_data_1;
    /**
     * Upload bookkeeping for one submit: image_size counts pictures that returned a URL,
     * image_erro counts failed ones, and index is the Bimp.bmp position of the next picture to
     * upload.
     */
    private int image_size = 0, image_erro = 0, index = 0;
    /**
     * URLs returned by the image upload, in upload order, later combined with Bimp.drr into the
     * images list.
     */
    private List<String> Url_list = new ArrayList<>();

    private void initView() {
        TextView tv_content_desc = this.findViewById(R.id.tv_content_desc);
        tv_content_desc.setText(LoginChannel.TRANSLATE.get("c14189"));

        ((TextView) findViewById(R.id.tv_upload)).setText(LoginChannel.TRANSLATE.get("c14188"));

        // Pushes the nav bar down by the status bar height. The cast requires rl_nav's parent to
        // be a LinearLayout.
        View rl_nav = findViewById(R.id.rl_nav);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) rl_nav.getLayoutParams();
        params.topMargin = ScreenUtils.getStatusBarHeight(this);
        rl_nav.setLayoutParams(params);

        ll_hei = this.findViewById(R.id.ll_hei);
        tv_name_qian = this.findViewById(R.id.tv_name_qian);

        img_exit = this.findViewById(R.id.img_exit);
        img_exit.setOnClickListener(this);
        tv_title_ration = (TextView) this.findViewById(R.id.tv_title_ration);

        tv_title_ration.setText(LoginChannel.TRANSLATE.get("c14194"));

        tv_title_buy = (TextView) this.findViewById(R.id.tv_title_buy);

        tv_title_buy.setText(LoginChannel.TRANSLATE.get("c14193"));


        // The 0 and 1 given here are stored in txListener but never read. Its onClick picks the
        // tab from the clicked view's id.
        tv_title_ration.setOnClickListener(new txListener(0));
        tv_title_buy.setOnClickListener(new txListener(1));
        tv_title_ration.setBackgroundResource(R.drawable.order_left_button_click);
        tv_title_buy.setBackgroundResource(R.drawable.order_right_button_unclick);
        tv_title_buy.setTextColor(Color.parseColor("#43464f"));
        tv_title_ration.setTextColor(Color.parseColor("#ffffff"));

        ll_tousu_layout = this.findViewById(R.id.ll_tousu_layout);
        tv_name = findViewById(R.id.tv_name);
        et_neirong = findViewById(R.id.et_neirong);
        tv_tijiao = findViewById(R.id.tv_tijiao);

        tv_tijiao.setText(LoginChannel.TRANSLATE.get("c5540"));
        tv_tijiao.setOnClickListener(this);

        tv_name.setText(name);
        et_neirong.addTextChangedListener(watcher_tousu);

        // update() starts loading() right away, so paths already in Bimp.drr show as bitmaps as
        // soon as the worker posts its refresh.
        noScrollgridview = (GridView) findViewById(R.id.noScrollgridview);
        noScrollgridview.setSelector(new ColorDrawable(Color.TRANSPARENT));
        adapter = new GridAdapter(this);
        adapter.update();
        noScrollgridview.setAdapter(adapter);
        noScrollgridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                // getCount() is bmp.size()+1, so the position equal to bmp.size() is the trailing
                // add cell. With two pictures, position 2 opens the chooser and positions 0 and 1
                // open PhotoActivity.
                if (position == Bimp.bmp.size()) {
                    // Runtime permissions exist only from Android M. Below that, the manifest
                    // grant suffices and the chooser opens directly.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        int checkPermissionRead = ContextCompat.checkSelfPermission(ComplaintsOrCorrection.this,
                                Manifest.permission.READ_EXTERNAL_STORAGE);
                        int checkPermissionWrite = ContextCompat.checkSelfPermission(ComplaintsOrCorrection.this,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE);
                        int checkPermissionCamera = ContextCompat.checkSelfPermission(ComplaintsOrCorrection.this,
                                Manifest.permission.CAMERA);
                        if (checkPermissionRead == PackageManager.PERMISSION_GRANTED &&
                                checkPermissionWrite == PackageManager.PERMISSION_GRANTED &&
                                checkPermissionCamera == PackageManager.PERMISSION_GRANTED) {
                            showPopwindow_bottom();
                        } else {
                            String[] permissions = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA};
                            // Request code 1001 is the one onRequestPermissionsResult() handles.
                            // It reopens the chooser only if all three permissions are granted.
                            requestPermissions(permissions, 1001);
                        }
                    } else {
                        showPopwindow_bottom();
                    }

                } else {
                    Intent intent = new Intent(ComplaintsOrCorrection.this,
                            PhotoActivity.class);
                    // The tapped grid position is passed under "ID"; it matches the index into
                    // Bimp.bmp because both come from the same list.
                    intent.putExtra("ID", position);
                    startActivity(intent);
                }
            }

        });

        // Re-applies the tab styling for the launch type: only 1 selects tv_title_ration, and any
        // other value, including the default 0, selects tv_title_buy.
        if (type == 1) {
            tv_title_ration.setBackgroundResource(R.drawable.order_left_button_click);
            tv_title_buy.setBackgroundResource(R.drawable.order_right_button_unclick);
            tv_title_buy.setTextColor(Color.parseColor("#43464f"));
            tv_title_ration.setTextColor(Color.parseColor("#ffffff"));
            tv_name_qian.setText(LoginChannel.TRANSLATE.get("c14192"));
            et_neirong.setHint(LoginChannel.TRANSLATE.get("c14187"));

        } else {
            tv_title_ration.setBackgroundResource(R.drawable.order_left_button_unclick);
            tv_title_buy.setBackgroundResource(R.drawable.order_right_button_click);
            tv_title_buy.setTextColor(Color.parseColor("#ffffff"));
            tv_title_ration.setTextColor(Color.parseColor("#43464f"));
            tv_name_qian.setText(LoginChannel.TRANSLATE.get("c14190"));
            et_neirong.setHint(LoginChannel.TRANSLATE.get("c14186"));
        }
    }

    private void getData() {
        // Defaults to 0 when the extra is missing, which opens on the tv_title_buy tab.
        type = getIntent().getIntExtra("type", 0);
        String English_name = getIntent().getStringExtra("English_name");
        String Chinese_name = getIntent().getStringExtra("Chinese_name");
        jiao_type = getIntent().getIntExtra("jiao_type", 3);
        code = getIntent().getStringExtra("code");
        // Both names are joined without a separator, so "Abc" and "Xyz" give "AbcXyz". A null or
        // empty Chinese name leaves only the English name.
        if ((Chinese_name != null) && !TextUtils.isEmpty(Chinese_name)) {
            name = (English_name + Chinese_name);
        } else {
            name = (English_name);
        }
        // Read once here; every upload and record request later sends its getUserId().
        userinfo = UserController.getNewBDUserInfo(this);
    }



    /**
     * Tab click handler. It sets type, swaps the two tab backgrounds and text colours, and changes
     * the label and hint to match the new tab.
     */
    public class txListener implements View.OnClickListener {
        private int index = 0;

        public txListener(int i) {
            index = i;
        }

        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.tv_title_buy:
                    type = 0;
                    tv_title_ration.setBackgroundResource(R.drawable.order_left_button_unclick);
                    tv_title_buy.setBackgroundResource(R.drawable.order_right_button_click);
                    tv_title_buy.setTextColor(Color.parseColor("#ffffff"));
                    tv_title_ration.setTextColor(Color.parseColor("#43464f"));
                    tv_name_qian.setText(LoginChannel.TRANSLATE.get("c14190"));
                    et_neirong.setHint(LoginChannel.TRANSLATE.get("c14186"));
                    // Logs the tab switch with the server. The reply reaches the activity handler
                    // as what 4.
                    NetworkConnectionController.Record_UserData("7", code, "7", handler, 4);
                    break;
                case R.id.tv_title_ration:
                    type = 1;
                    tv_title_ration.setBackgroundResource(R.drawable.order_left_button_click);
                    tv_title_buy.setBackgroundResource(R.drawable.order_right_button_unclick);
                    tv_title_buy.setTextColor(Color.parseColor("#43464f"));
                    tv_title_ration.setTextColor(Color.parseColor("#ffffff"));
                    tv_name_qian.setText(LoginChannel.TRANSLATE.get("c14192"));
                    et_neirong.setHint(LoginChannel.TRANSLATE.get("c14187"));
                    // Same call as the other tab, but with "9" in place of "7".
                    NetworkConnectionController.Record_UserData("9", code, "9", handler, 4);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Only restyles the submit button; the real length gate is the trimmed check in onClick().
     */
    private TextWatcher watcher_tousu = new TextWatcher() {
        public void onTextChanged(CharSequence s, int start,
                                  int before, int count) {
            try {
                // Counts untrimmed characters. For example, ten spaces show the enabled style, but
                // onClick() trims them to length 0 and refuses with a toast.
                if (String.valueOf(s).length() >= 10) {
                    tv_tijiao.setBackground(getResources().getDrawable(R.drawable.shape_loginbtn_round));
                } else {
                    tv_tijiao.setBackground(getResources().getDrawable(R.drawable.shape_loginbtn_round_disable));
                }

            } catch (Exception e) {
            }
        }

        public void beforeTextChanged(CharSequence s, int start,
                                      int count, int after) {
        }

        public void afterTextChanged(Editable s) {
        }
    };

    /**
     * Full-screen picture-source chooser with three buttons: camera, album screen, and dismiss.
     */
    private void showPopwindow_bottom() {
        View view = ((LayoutInflater) this.getSystemService(LAYOUT_INFLATER_SERVICE)).inflate(R.layout.pop_xiangce, null);

        window_bt = new PopupWindow(view, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        window_bt.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        window_bt.showAtLocation((View) findViewById(R.id.rl_main_come_jiu), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0); //设置layout在PopupWindow中显示的位置
        //设置透明度
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // Dims the activity window behind the popup. The dismiss listener below restores alpha to
        // 1.0.
        lp.alpha = 0.65f;
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getWindow().setAttributes(lp);
        window_bt.update();

        Button bt0 = (Button) view.findViewById(R.id.bt_take);
        bt0.setText(LoginChannel.TRANSLATE.get("c5559"));
        TextView bt1 = (TextView) view.findViewById(R.id.bt_bendi_pc);
        bt1.setText(LoginChannel.TRANSLATE.get("c5561"));
        Button bt2 = (Button) view.findViewById(R.id.bt_next_time);
        bt2.setText(LoginChannel.TRANSLATE.get("c6090"));

        bt0.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Closes the chooser once the camera Intent has been launched; photo() handles its
                // own failures.
                photo();
                window_bt.dismiss();
            }
        });

        bt1.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // The album screen is opened with a plain startActivity, so no result comes back
                // here.
                Intent intent = new Intent(ComplaintsOrCorrection.this, TestPicActivity.class);
                startActivity(intent);
                window_bt.dismiss();
            }
        });
        bt2.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                window_bt.dismiss();
            }
        });

        window_bt.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                // Runs for every way the chooser closes, including the three buttons, so the
                // window is always undimmed again.
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1.0f;
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                getWindow().setAttributes(lp);
            }
        });


    }

    /**
     * 拍照
     */
    public void photo() {
        try {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // The file name comes from MyBasic.getPhotoFileName() inside the app's external cache
            // directory.
            mPhotoPath = getExternalCacheDir() + "/" + MyBasic.getPhotoFileName();
            mPhotoFile = new File(mPhotoPath);
            // Creates the file empty before the camera runs. A cancelled capture therefore leaves
            // an empty file that decodes to null in onActivityResult().
            if (!mPhotoFile.exists()) {
                mPhotoFile.createNewFile();
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {    //如果在Android7.0以上,使用FileProvider获取Uri
                imageUri = FileProvider.getUriForFile(getApplicationContext(), "com.foreigncurrency.internationalfxeye.fileprovider", mPhotoFile);
            } else {
                imageUri = Uri.fromFile(mPhotoFile);
            }
            // With EXTRA_OUTPUT set, the camera writes the full image to mPhotoFile, which is why
            // onActivityResult() reads imageUri instead of the returned Intent.
            intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
            startActivityForResult(intent, CAMERA_RESULT);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // resultCode is not checked; success is judged only by whether the file at imageUri
        // decodes.
        switch (requestCode) {
            case CAMERA_RESULT:
                Bitmap bm = null;
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = true;
                // try-with-resources closes the stream. An IOException, for example when the file
                // cannot be opened, leaves bm null so the path is not added.
                try (InputStream in = this.getContentResolver().openInputStream(imageUri)) {
                    bm = BitmapFactory.decodeStream(in);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                options.inPreferredConfig = Bitmap.Config.RGB_565;
                options.inDither = true;
                // The decoded bitmap only proves the file holds an image. Only the path is kept,
                // and loading() decodes it again through Bimp.revisionImageSize.
                if (bm != null) {
                    if (!bm.isRecycled()) {
                        Bimp.drr.add(mPhotoPath);
                    }
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Also clears after super.onDestroy(), so leaving through img_exit, which only calls
        // finish(), resets the shared picture state too.
        clear();
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    public class GridAdapter extends BaseAdapter {
        private LayoutInflater inflater; // 视图容器
        private int selectedPosition = -1;// 选中的位置
        private boolean shape;

        public boolean isShape() {
            return shape;
        }

        public void setShape(boolean shape) {
            this.shape = shape;
        }

        public GridAdapter(Context context) {
            inflater = LayoutInflater.from(context);
        }

        /**
         * Entry point used by onCreate via initView() and by onRestart(); it only starts the
         * background load.
         */
        public void update() {
            loading();
        }

        public int getCount() {

            // One cell per loaded bitmap, plus the add cell.
            return (Bimp.bmp.size() + 1);
        }

        public Object getItem(int arg0) {

            return null;
        }

        public long getItemId(int arg0) {

            return 0;
        }

        public void setSelectedPosition(int position) {
            selectedPosition = position;
        }

        public int getSelectedPosition() {
            return selectedPosition;
        }

        @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
        public View getView(final int position, View convertView, ViewGroup parent) {
            final ViewHolder holder;
            // Inflates a cell once and caches its ImageView in the tag, so recycled cells skip the
            // findViewById.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.item_published_grida,
                        parent, false);
                holder = new ViewHolder();
                holder.image = (ImageView) convertView
                        .findViewById(R.id.item_grida_image);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // The trailing add cell shows the add icon.
            if (position == Bimp.bmp.size()) {
                holder.image.setImageBitmap(BasicUtils.decodeBitmapResource(getResources(),
                        R.drawable.icon_addpic_unfocused));
                // With eight pictures, the add cell is position 8 and its image is hidden, which
                // caps the grid at eight. With no pictures, position 0 is made visible.
                if (position == 8) {
                    holder.image.setVisibility(View.GONE);
                } else if (position == 0) {
                    holder.image.setVisibility(View.VISIBLE);
                }

            } else {
                // Picture cells show the bitmap loading() stored at the same index.
                holder.image.setImageBitmap(Bimp.bmp.get(position));
            }

            return convertView;
        }

        public class ViewHolder {
            public ImageView image;
        }

        /**
         * Created when the adapter is constructed in initView() on the main thread. Handler()
         * binds to that thread's looper, so notifyDataSetChanged() runs on the UI thread even
         * though loading() posts from a worker.
         */
        Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 1:
                        adapter.notifyDataSetChanged();
                        break;
                }
                super.handleMessage(msg);
            }
        };


        @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
        public void loading() {
            new Thread(new Runnable() {
                public void run() {
                    while (true) {
                        // The loop ends only when max has caught up with drr.size(). Each pass
                        // either advances max or shrinks drr by one, so it always gets there.
                        if (Bimp.max == Bimp.drr.size()) {
                            Message message = new Message();
                            message.what = 1;
                            handler.sendMessage(message);
                            break;
                        } else {
                            try {
                                // max is the index of the first unconverted path. With three paths
                                // and max 1, this pass handles index 1 and the next one handles
                                // index 2.
                                String path = Bimp.drr.get(Bimp.max);
                                System.out.println(path);
                                Bitmap bm = Bimp.revisionImageSize(path);
                                Bimp.bmp.add(bm);
                                // Takes the file name without its extension, so "/dir/IMG_1.jpg"
                                // gives "IMG_1". A path with no "." makes substring throw after
                                // the bitmap was already added.
                                String newStr = path.substring(
                                        path.lastIndexOf("/") + 1,
                                        path.lastIndexOf("."));
                                FileUtils.saveBitmap(bm, "" + newStr);
                                // max is advanced only after both the decode and the save, so
                                // bmp.size() equals max after every successful pass.
                                Bimp.max += 1;
                                Message message = new Message();
                                message.what = 1;
                                handler.sendMessage(message);
                            } catch (Exception e) {
                                // The path-without-"." case lands here with bmp.size() equal to
                                // max+1, so the first branch advances max and keeps the bitmap.
                                e.printStackTrace();
                                if (Bimp.bmp.size() > Bimp.max) {
                                    // Decoded; only saving its copy failed.
                                    Bimp.max += 1;
                                } else {
                                    // Not a readable picture: its path goes, so Bimp.drr stays
                                    // paired index by index with Bimp.bmp.
                                    Bimp.drr.remove(Bimp.max);
                                }
                            }
                        }
                    }
                }
            }).start();
        }
    }

    @Override
    public void onClick(View v) {
        // Click handler for the activity's own views: img_exit and the submit button.
        switch (v.getId()) {
            case R.id.img_exit:
                this.finish();
                break;
            case R.id.tv_tijiao:
                // Rapid repeat taps are refused with a toast, so a single submit does not start
                // two upload chains.
                if (!MyBasic.isFastDoubleClick()) {
                    if (NetworkUtil.isNetworkConnected(this)) {
                        // Resets the upload bookkeeping so each submit starts from bitmap 0 with
                        // empty counts, even after an earlier attempt failed partway.
                        Url_list.clear();
                        image_size = 0;
                        image_erro = 0;
                        index = 0;
                        // Content must be at least 10 characters after trimming, or the toast is
                        // shown and nothing is sent.
                        if (et_neirong.getText().toString().trim().length() < 10) {
                            DUtils.toastShow(LoginChannel.TRANSLATE.get("c6496"));
                        } else {
                            if (Bimp.bmp.size() > 0) {
                                // The progress popup must exist before the first upload reply,
                                // because handler case 3 writes into tv_data_1, which only this
                                // call assigns.
                                ShowPopwindow_Picture();
                                // Uploads only the first bitmap. Handler case 3 starts each
                                // following upload when the previous one answers, so uploads never
                                // overlap.
                                Data_loadImage(userinfo.getUserId(), "0", "jpg", BasicUtils.bitmaptoString(Bimp.bmp.get(0)), handler, 3);
                            } else {
                                // With no pictures, the record is sent directly with images null,
                                // so New_TouSu_Or_Jiucuo omits the images key and the reply comes
                                // as what 2.
                                New_TouSu_Or_Jiucuo(userinfo.getUserId(), "" + type, code, name, et_neirong.getText().toString().trim(), null, handler, 2);
                            }


                            if (type == 1) {

                            } else {

                            }
                        }
                    } else {
                        DUtils.toastShow(LoginChannel.TRANSLATE.get("c6719"));
                    }
                } else {
                    DUtils.toastShow(LoginChannel.TRANSLATE.get("c6497"));
                }

                break;
            default:
                break;
        }
    }


    /**
     * Receives every network reply for this screen, keyed by the what code passed to postAsyn. It
     * is created on the main thread, so it may touch views directly.
     */
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // what 1 is the record reply after pictures were uploaded. It closes the
                    // screen only when both the envelope and its data report success.
                    if (msg.arg1 == 200) {
                        Object json = msg.obj;
                        Log.i("MyTest", json.toString());
                        try {
                            Gson gson = new Gson();
                            functionEntity = gson.fromJson(json.toString(), Renzheng_Entity.class);
                            // Any other outcome, including a JSON parse exception, leaves the
                            // screen open with no message.
                            if (functionEntity.isSuccess()) {
                                if (functionEntity.getData().isSucceed()) {
                                    DUtils.toastShow(LoginChannel.TRANSLATE.get("c6501"));
                                    finish();
                                }
                            }

                        } catch (Exception e) {
                        }
                    }
                    break;
                // what 2 is the record reply for the no-picture path, handled like what 1.
                case 2:
                    if (msg.arg1 == 200) {
                        Object json = msg.obj;
                        try {
                            Gson gson = new Gson();
                            functionEntity = gson.fromJson(json.toString(), Renzheng_Entity.class);
                            if (functionEntity.isSuccess()) {
                                if (functionEntity.getData().isSucceed()) {
                                    DUtils.toastShow(LoginChannel.TRANSLATE.get("c6501"));
                                    finish();
                                }
                            }

                        } catch (Exception e) {
                        }
                    }
                    break;
                // what 1 is the record reply after pictures were uploaded. It closes the screen
                // only when both the envelope and its data report success.
                case 3:
                    if (msg.arg1 == 200) {
                        Object json = msg.obj;
                        try {
                            Gson gson = new Gson();
                            UploadPhotos newsData = gson.fromJson(json.toString(), UploadPhotos.class);
                            if ((newsData != null) && (newsData.getData() != null) && (newsData.getData().getResult() != null)) {
                                image_size++;
                                Url_list.add(newsData.getData().getResult().getUrl());
                                tv_data_1.setText("" + Url_list.size());
                            } else {
                                image_erro++;
                                DUtils.toastShow(LoginChannel.TRANSLATE.get("c6473"));
                            }
                            index++;

                            // Every picture has answered once successes plus failures equal the
                            // count. With three pictures where the second fails, the sums after
                            // each reply are 1, 2, then 3, and only then is the record sent with
                            // two URLs.
                            if (Bimp.bmp.size() == image_size + image_erro) {
                                // Combines the Bimp.drr paths with the returned URLs into the list
                                // sent as images; the record reply returns as what 1.
                                ArrayList LIst = NetworkConnectionController.Bound_Listdata(Bimp.drr, Url_list);
                                New_TouSu_Or_Jiucuo(userinfo.getUserId(), "" + type, code, name, et_neirong.getText().toString().trim(), LIst, handler, 1);
                            } else {
                                // index was just incremented, so this uploads the next bitmap in
                                // grid order.
                                Data_loadImage(userinfo.getUserId(), "0", "jpg", BasicUtils.bitmaptoString(Bimp.bmp.get(index)), handler, 3);
                            }
                        } catch (Exception e) {
                            // A parse failure, or tv_data_1 being unset, ends the chain. The
                            // progress popup closes and no further upload or record request is
                            // sent.
                            window_bt.dismiss();
                            DUtils.toastShow(LoginChannel.TRANSLATE.get("c6473"));
                        }
                    }
                    break;
                // Replies to the Record_UserData calls made on tab switches arrive here; nothing
                // is read from them.
                case 4:
                    if (msg.arg1 == 200) {

                        Object json = msg.obj;
                        try {
                            Gson gson = new Gson();

                        } catch (Exception e) {
                        }
                    }
                    break;
                // Negative what codes are treated as request failures. Each closes whichever popup
                // window_bt holds and shows the network toast.
                case -1:
                    if (window_bt != null && window_bt.isShowing()) window_bt.dismiss();
                    DUtils.toastShow(LoginChannel.TRANSLATE.get("c6719"));
                    break;
                case -2:
                    if (window_bt != null && window_bt.isShowing()) window_bt.dismiss();
                    DUtils.toastShow(LoginChannel.TRANSLATE.get("c6719"));
                    break;
                case -3:
                    if (window_bt != null && window_bt.isShowing()) window_bt.dismiss();
                    DUtils.toastShow(LoginChannel.TRANSLATE.get("c6719"));
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * The last parameter is the what code the reply arrives under, not the upload bookkeeping
     * field of the same name, which it hides inside this method.
     */
    private void Data_loadImage(String userId, String isHead, String ext, String base64, Handler handler, int index) {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("userId", userId);
        map.put("isHead", isHead);
        map.put("ext", ext);
        map.put("base64", base64);
        String lt_url = UrlUtil.getXINYONG_TEST_URL() + "/Wikifx2/file/image";
        // Asynchronous post; the handler cases read arg1 as 200 on success and obj as the JSON
        // body.
        IMOkHttpRequestManager.getInstance().postAsyn(lt_url, map, handler, index);
    }

    /**
     * Sends the complaint or correction record; the reply arrives on handler under the given what
     * code.
     */
    private void New_TouSu_Or_Jiucuo(String userId, String isComplaint, String targetCode, String targetName, String complaintContent, ArrayList<Map<String, String>> images, Handler handler, int index) {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("userId", userId);//userId  是	用户ID
        // The tab value arrives as a string, and only "1" becomes true; "0" and anything else
        // become false.
        if ("1".equals(isComplaint)) {//1：投诉，0：纠错
            map.put("isComplaint", true);
        } else {
            map.put("isComplaint", false);
        }

        // String concatenation turns a null argument into "null"; for example, a missing code
        // extra is sent as targetCode "null".
        map.put("targetCode", "" + targetCode);
        map.put("targetName", "" + targetName);
        map.put("complaintContent", "" + complaintContent);//string	否	投诉纠错内容
        map.put("countryCode", BasicUtils.GetCountryString(FXMyApplication.getContext()));//	string	是	国家代码
        map.put("languageCode", BasicUtils.GetLanguageString(FXMyApplication.getContext()));//string	是	语言代码
        // The images key is added only when at least one entry exists, so both a null and an empty
        // list send no images field.
        if (images != null && !images.isEmpty()) {
            map.put("images", images);//Array<Map<String,string>>
        }
        String lt_url = UrlUtil.getXINYONG_TEST_URL() + "/Wikifx2/user/complaint/record";
        IMOkHttpRequestManager.getInstance().postAsyn(lt_url, map, handler, index);
    }

    /**
     * Centred full-screen progress popup shown during uploads. It stays until a failure case
     * dismisses it or the screen finishes.
     */
    private void ShowPopwindow_Picture() {
        View view = ((LayoutInflater) this.getSystemService(LAYOUT_INFLATER_SERVICE)).inflate(R.layout.picture_popwindow, null);

        window_bt = new PopupWindow(view, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        window_bt.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        window_bt.showAtLocation((View) findViewById(R.id.rl_main_come_jiu),
                Gravity.CENTER, 0, 0); //设置layout在PopupWindow中显示的位置
        //第一个参数:父对象
        //Gravity.CENTER：居中显示
        //0 ,0：X和Y坐标
        //设置透明度
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 0.65f;
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getWindow().setAttributes(lp);

        window_bt.update();
        // Stored in the field so handler case 3 can show the running count of returned URLs.
        tv_data_1 = (TextView) view.findViewById(R.id.tv_data_1);
        TextView tv_sum = (TextView) view.findViewById(R.id.tv_sum);
        ImageView iv_jiazai = (ImageView) view.findViewById(R.id.iv_jiazai);
        // The total is fixed at submit time from Bimp.bmp, so progress reads as URLs returned out
        // of this count.
        tv_sum.setText("" + Bimp.bmp.size());
        iv_jiazai.setImageResource(R.drawable.xlistview_refreshing_frame);
        // The cast requires xlistview_refreshing_frame to be an animation-list drawable; starting
        // it makes the spinner run.
        AnimationDrawable animationDrawable1 = (AnimationDrawable) iv_jiazai.getDrawable();
        animationDrawable1.start();
        window_bt.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                // Restores full window alpha however the progress popup closes.
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1.0f;
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                getWindow().setAttributes(lp);
            }
        });


    }


}
