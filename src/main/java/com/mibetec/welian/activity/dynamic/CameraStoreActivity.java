/*
 * Lets the user choose up to nine photos from the device's albums, or take a new one with the
 * camera, and returns the chosen list to the caller as the "imageUrls" extra. imageUrlsChoosed is
 * the shared state: it starts with the caller's choices, the grid adapter changes it through
 * onImageCountChanged, and a camera shot appends to it. Albums are scanned half a second after
 * setup. The first album fills the grid and the title, and the popup opened from the title swaps
 * the grid to another album. Each grid rebuild puts the camera tile first.
 */
package com.mibetec.welian.activity.dynamic;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.mibetec.adapter.AlbumGridViewAdapter;
import com.mibetec.adapter.PopupListAdapter;
import com.mibetec.base.BaseFragmentActivity;
import com.mibetec.calculate.manager.CalculateManager;
import com.mibetec.entity.CameraChooseEntity;
import com.mibetec.entity.FileTraversal;
import com.mibetec.entity.Photo;
import com.mibetec.entity.PopupItemEntity;
import com.mibetec.entity.toptitle.TopTitleCenterChooseDescriptor;
import com.mibetec.itf.OnCamreaClickListener;
import com.mibetec.itf.OnImageCountChangedListener;
import com.mibetec.itf.OnTopTitleCenterClickListener;
import com.mibetec.utility.AllImageUtil;
import com.common.util.FileUtil;
import com.mibetec.utility.SizeUtils;
import com.mibetec.utility.Toaster;
import com.mibetec.view.toptitle.TopTitleCenterChooseView;
import com.mibetec.welian.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class CameraStoreActivity extends BaseFragmentActivity implements OnTopTitleCenterClickListener, View.OnClickListener, AdapterView.OnItemClickListener, OnImageCountChangedListener, OnCamreaClickListener {

    private TopTitleCenterChooseView mTopTitle;
    private GridView mPicGrid;
    private ImageView mPicView;
    private Button mImgBtn;

    /**
     * One entry per album, in the same order as allImageInfo, so a popup position indexes both
     * lists.
     */
    private ArrayList<PopupItemEntity> popupItemEntities = new ArrayList<>();
    private TopTitleCenterChooseDescriptor topTitleDescriptor;

    private PopupWindow mPopupWindow;
    private ListView mPopupListView;
    private PopupListAdapter popupListAdapter;

    private List<FileTraversal> allImageInfo;
    private boolean isFormalPicChoosed = false;
    private AlbumGridViewAdapter gridViewAdapter;

    private ArrayList<Photo> imageUrlsChoosed = new ArrayList<Photo>();

    /**
     * Grid rows: index 0 is the camera tile, followed by the current album's photos.
     */
    private ArrayList<CameraChooseEntity> cameraChooseEntities = new ArrayList<>();

    private AllImageUtil util;

    /**
     * Target file for the camera shot, set just before the capture starts and read back in
     * onActivityResult.
     */
    private String imagePath;

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_camera_store);
        // The intent must carry this extra; its photos are added to the field that the grid
        // adapter is later built with, so they start out chosen.
        List<Photo> imageUrls = (List<Photo>) getIntent().getExtras().getSerializable("imageUrlsChoosed");
        imageUrlsChoosed.addAll(imageUrls);
    }

    @Override
    protected void initializeViews() {
        mTopTitle = (TopTitleCenterChooseView) this.findViewById(R.id.mTopTitle);
        mPicGrid = (GridView) this.findViewById(R.id.mPicGrid);
        mPicView = (ImageView) this.findViewById(R.id.mPicView);
        mImgBtn = (Button) this.findViewById(R.id.mImgBtn);
        mPicView.setOnClickListener(this);
        mImgBtn.setOnClickListener(this);
        mPicGrid.setOnItemClickListener(this);

        // Until albums are loaded, the grid holds only the camera tile.
        cameraChooseEntities.add(addCameraEntity());
        gridViewAdapter = new AlbumGridViewAdapter(this, cameraChooseEntities, imageUrlsChoosed);
        gridViewAdapter.setChangedListener(this);
        gridViewAdapter.setCamreaClickListener(this);
        mPicGrid.setAdapter(gridViewAdapter);

        topTitleDescriptor = new TopTitleCenterChooseDescriptor(getString(R.string.cancel), "相册", null, false);
        mTopTitle.initData(topTitleDescriptor, this);
        mTopTitle.notifyDataSetChanged();
        // The button shows how many photos are already chosen; for example, three incoming photos
        // give "(3)" after the label.
        mImgBtn.setText(getString(R.string.sure1) + "(" + imageUrlsChoosed.size() + ")");
    }

    @Override
    protected void initializeData() {
        //延迟加载
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                delayLoadAllImg();
            }
        }, 500);
    }

    /**
     * 延迟加载本地相册
     */
    public void delayLoadAllImg() {
        util = new AllImageUtil(this);
        // A null result means no albums, which leaves only the camera tile in the grid and an
        // empty popup list.
        allImageInfo = util.LocalImgFileList();

        if (allImageInfo != null) {
            int length = allImageInfo.size();

            for (int i = 0; i < length; i++) {
                FileTraversal fileTraversal = allImageInfo.get(i);

                List<String> imageUrls = allImageInfo.get(i).filecontent;

                PopupItemEntity entity = new PopupItemEntity();
                // The album's first image, as a file URL, becomes its cover in the popup.
                entity.setImageUrl("file://" + (imageUrls.get(0) == null ? null : imageUrls.get(0)));
                entity.setDirName(fileTraversal.filename);
                entity.setCount(imageUrls.size());
                popupItemEntities.add(entity);

                // Only the first album fills the grid and names the title; the other albums only
                // get popup entries.
                if (i == 0) {
                    topTitleDescriptor.setCenterLabel(fileTraversal.filename);
                    mTopTitle.initData(topTitleDescriptor, this);
                    mTopTitle.notifyDataSetChanged();

                    int size = imageUrls.size();
                    for (int j = 0; j < size; j++) {
                        CameraChooseEntity cameraChooseEntity = new CameraChooseEntity();
                        Photo photo = new Photo();
                        String photourl = "file://" + (String) imageUrls.get(j);
                        photo.setPhoto(photourl);
                        cameraChooseEntity.setPhoto(photo);

                        int size1 = imageUrlsChoosed.size();
                        // Marks the tile checked when its URL is already among the chosen photos;
                        // a duplicate match only sets the flag again.
                        for (int k = 0; k < size1; k++) {
                            if (photourl.equals(imageUrlsChoosed.get(k).getPhoto())) {
                                cameraChooseEntity.setChecked(true);
                            }
                        }
                        cameraChooseEntities.add(cameraChooseEntity);

                    }
                    gridViewAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * 添加一个照相机
     */
    private CameraChooseEntity addCameraEntity() {
        CameraChooseEntity cameraChooseEntity = new CameraChooseEntity();
        Photo photo = new Photo();
        photo.setPhoto("drawable://2130837984");
        cameraChooseEntity.setPhoto(photo);
        return cameraChooseEntity;
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Any result other than 0 (RESULT_CANCELED) is handled; request code 1 is the camera
        // capture started in onCamreaClick.
        if (resultCode != 0) {
            switch (requestCode) {
                case 1:
                    if (FileUtil.isSdcardExist()) {
                        // Uses the path chosen before capture, which the capture intent named as
                        // its output when storage was present.
                        File temp = new File(imagePath);
                        String picurl = temp.getAbsolutePath();

                        Photo photo = new Photo();
                        photo.setPhoto("file://" + picurl);
                        // Taking a photo ends the screen at once and returns the new photo
                        // together with all earlier choices.
                        imageUrlsChoosed.add(photo);

                        Intent intent = new Intent();
                        intent.putExtra("imageUrls", imageUrlsChoosed);
                        this.setResult(RESULT_OK, intent);
                        this.finish();
                    } else {
                        Toast.makeText(this, "未找到存储卡，无法存储照片！", Toast.LENGTH_LONG).show();
                    }
                    break;
            }
        }
    }

    @Override
    public void onTopTitleCenterClick(TopTitleCenterChooseDescriptor.TopTitleCenterClickType centerClickType) {
        // The left title action closes the screen without setting a result; the center label opens
        // the album popup below the title.
        switch (centerClickType) {
            case ChooseLeft:
                this.finish();
                break;
            case ChooseCenter:
                showWindow(mTopTitle);
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mPicView:
                // Flips the flag and swaps the icon between its on and off images.
                if (isFormalPicChoosed) {
                    mPicView.setImageResource(R.drawable.home_picture_add_turnoff);
                    isFormalPicChoosed = false;
                } else {
                    mPicView.setImageResource(R.drawable.home_picture_add_turnon);
                    isFormalPicChoosed = true;
                }
                break;
            case R.id.mImgBtn:
                Intent intent = new Intent();
                intent.putExtra("imageUrls", imageUrlsChoosed);
                this.setResult(RESULT_OK, intent);
                this.finish();
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Only the album popup's list is handled here; clicks on the photo grid, which also uses
        // this listener, do nothing in this method.
        switch (parent.getId()) {
            case R.id.mPopupListView:
                if (mPopupWindow != null) {
                    mPopupWindow.dismiss();
                }
                // Rebuilds the grid for the picked album the same way delayLoadAllImg fills the
                // first one: the camera tile is re-added first, and photos already chosen are
                // marked again.
                cameraChooseEntities.clear();
                cameraChooseEntities.add(addCameraEntity());
                FileTraversal fileTraversal = allImageInfo.get(position);
                List<String> imageUrls = fileTraversal.filecontent;
                int length = imageUrls.size();
                for (int i = 0; i < length; i++) {
                    CameraChooseEntity cameraChooseEntity = new CameraChooseEntity();
                    String photourl = "file://" + (String) imageUrls.get(i);
                    Photo photo = new Photo();
                    photo.setPhoto(photourl);
                    cameraChooseEntity.setPhoto(photo);

                    int size = imageUrlsChoosed.size();
                    for (int j = 0; j < size; j++) {
                        if (photourl.equals(imageUrlsChoosed.get(j).getPhoto())) {
                            cameraChooseEntity.setChecked(true);
                        }
                    }

                    cameraChooseEntities.add(cameraChooseEntity);
                }
                gridViewAdapter.notifyDataSetChanged();
                topTitleDescriptor.setCenterLabel(fileTraversal.filename);
                mTopTitle.initData(topTitleDescriptor, this);
                mTopTitle.notifyDataSetChanged();
                break;
        }
    }


    /**
     * 显示popupwindow
     */
    private void showWindow(View v) {
        WindowManager manager = (WindowManager) getSystemService(WINDOW_SERVICE);
        // The popup is as wide as the screen and half its height; for example, it is 960 px tall
        // on a 1920 px screen.
        int height = SizeUtils.getScreenHeight(this) / 2;
        // Created once and then reused, so its adapter keeps showing the popupItemEntities list
        // built at load time.
        if (mPopupWindow == null) {
            final LayoutInflater inflaterType = (LayoutInflater) getSystemService(
                    Context.LAYOUT_INFLATER_SERVICE);
            View viewType = inflaterType.inflate(
                    R.layout.activity_custom_popwindow_group_list, null);
            mPopupListView = (ListView) viewType.findViewById(R.id.mPopupListView);
            popupListAdapter = new PopupListAdapter(CameraStoreActivity.this, popupItemEntities);
            mPopupListView.setAdapter(popupListAdapter);
            mPopupListView.setOnItemClickListener(this);
            mPopupWindow = new PopupWindow(viewType,
                    ViewGroup.LayoutParams.MATCH_PARENT, height);
        }
        mPopupWindow.setFocusable(true);
        mPopupWindow.setOutsideTouchable(true);
        // A background drawable together with outside touch lets a tap outside the popup dismiss
        // it.
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        mPopupWindow.showAsDropDown(v, 0, 0);
        mPopupListView.setOnItemClickListener(this);
    }

    @Override
    public void onImageCountChanged(CameraChooseEntity cameraChooseEntity, boolean isChecked) {
        // Once nine photos are chosen, a new check is refused with a toast and the list is left
        // unchanged.
        if (isChecked && imageUrlsChoosed.size() >= 9) {
            Toaster.getInstance().displayToast("只能选择9张图片", -1);
        } else {
            if (isChecked && imageUrlsChoosed.size() < 9) {
                imageUrlsChoosed.add(cameraChooseEntity.getPhoto());
            } else if (!isChecked) {
                int size = imageUrlsChoosed.size();
                for (int i = 0; i < size; i++) {
                    if (imageUrlsChoosed.get(i).getPhoto().equals(cameraChooseEntity.getPhoto().getPhoto())) {
                        imageUrlsChoosed.remove(i);
                        break;
                    }
                }
            }
            // The label is rebuilt from the send string and the new count; for example, removing
            // one of four gives "(3)".
            mImgBtn.setText(getString(R.string.send) + "(" + imageUrlsChoosed.size() + ")");
        }
    }

    public String setImagePath(String previousPath) {
        // Names the shot after the current time in milliseconds, under external storage, so each
        // capture gets a new file.
        imagePath = Environment.getExternalStorageDirectory() + "/" + System.currentTimeMillis();
        return imagePath;
    }

    @Override
    public void onCamreaClick() {
        if (imageUrlsChoosed.size() >= 9) {
            Toaster.getInstance().displayToast("只能选择9张图片", -1);
        } else {
            imagePath = setImagePath(imagePath);
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // When FileUtil.isSdcardExist() is false, no output path is passed, and
            // onActivityResult then shows a toast instead of adding a photo.
            if (FileUtil.isSdcardExist()) {
                intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri
                        .fromFile(new File(imagePath)));
            }
            startActivityForResult(intent, 1);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume is reported to CalculateManager and is paired with the pause call below.
        CalculateManager.onResumePage(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        CalculateManager.onPausePage(this);
    }
}
