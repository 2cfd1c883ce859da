/*
 * Fills a grid with image files found by a file scan and reports picks to the host activity
 * through Callback, which onAttach requires it to implement. Options come from the fragment
 * arguments in onViewCreated. Clicks go either to the camera cell or to selectImage, which keeps
 * the selected list that the adapter reads for the checkmarks. A camera shot keeps its target file
 * in cameraFile between showCameraAction and onActivityResult.
 */
package org.jalvedex.imageselector;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Locale;

import org.jalvedex.R;
import org.jalvedex.selfui.util.ActivityUtils;
import org.jalvedex.selfui.util.ToastUtils;

/**
 * 图片网格：列出相册目录（DCIM 与 Pictures）中的图片，新的在前；可带一个拍照格
 */
public class MultiImageSelectorFragment extends Fragment {

    /**
     * Request code matched in onActivityResult to pick out the camera's result.
     */
    private static final int REQUEST_CAMERA = 100;

    /**
     * 选择结果回调
     */
    public interface Callback {
        /** 单选模式下选中一张 */
        void onSingleImageSelected(String path);

        /** 多选模式下选中一张 */
        void onImageSelected(String path);

        /** 多选模式下取消一张 */
        void onImageUnselected(String path);

        /** 拍照完成 */
        void onCameraShot(File file);
    }

    private Callback callback;
    /**
     * Absolute paths, newest first; adapter positions map onto it, shifted by one when the camera
     * cell is shown.
     */
    private final ArrayList<String> images = new ArrayList<String>();
    /**
     * Paths chosen in multi mode, in the order chosen; selectImage keeps it at most maxCount,
     * while default_list entries are added as given.
     */
    private final ArrayList<String> selected = new ArrayList<String>();
    private int maxCount;
    private boolean multi;
    private boolean showCamera;
    /**
     * Set by showCameraAction and read back in onActivityResult; holds the last requested shot.
     */
    private File cameraFile;
    private ImageGridAdapter adapter;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host activity must implement Callback or this cast throws ClassCastException.
        callback = (Callback) activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.selfui_image_grid, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Missing arguments act like an empty bundle, so every default below applies.
        Bundle args = getArguments() == null ? new Bundle() : getArguments();
        // Defaults: at most 9 images, multi mode, no camera cell, nothing preselected.
        maxCount = args.getInt("max_select_count", 9);
        // Mode 1 means multi selection; any other value means single.
        multi = args.getInt("select_count_mode", 1) == 1;
        showCamera = args.getBoolean("show_camera", false);
        ArrayList<String> defaults = args.getStringArrayList("default_list");
        if (defaults != null) {
            selected.addAll(defaults);
        }
        images.clear();
        // The file scan runs here, synchronously, each time the view is created.
        images.addAll(findImages());
        adapter = new ImageGridAdapter();
        GridView grid = (GridView) view.findViewById(R.id.grid);
        grid.setAdapter(adapter);
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                // With the camera cell shown, position 0 opens the camera and getItem shifts the
                // rest: position 3 maps to images.get(2).
                if (showCamera && position == 0) {
                    showCameraAction();
                } else {
                    selectImage(adapter.getItem(position));
                }
            }
        });
    }

    /**
     * 相册目录中的图片文件
     */
    static ArrayList<String> findImages() {
        ArrayList<File> files = new ArrayList<File>();
        // Both public folders are walked recursively into one list before sorting, so files from
        // either are interleaved by time.
        collect(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), files);
        collect(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), files);
        Collections.sort(files, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                // Comparing b before a sorts by lastModified descending: a file changed later
                // comes first.
                return Long.compare(b.lastModified(), a.lastModified());
            }
        });
        ArrayList<String> paths = new ArrayList<String>();
        for (File file : files) {
            paths.add(file.getAbsolutePath());
        }
        return paths;
    }

    private static void collect(File dir, ArrayList<File> out) {
        // A null directory, or one whose listFiles returns null, yields nothing instead of
        // failing.
        File[] children = dir == null ? null : dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            if (child.isDirectory()) {
                collect(child, out);
            } else {
                // Locale.US keeps lower-casing fixed across device locales, so "PHOTO.JPG" matches
                // ".jpg".
                String name = child.getName().toLowerCase(Locale.US);
                if (name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png")
                        || name.endsWith(".gif") || name.endsWith(".webp")) {
                    out.add(child);
                }
            }
        }
    }

    /**
     * Single mode returns the image at once; multi mode toggles it, up to maxCount.
     */
    void selectImage(String path) {
        // Single mode hands the path over and returns before touching selected or the grid.
        if (!multi) {
            callback.onSingleImageSelected(path);
            return;
        }
        if (selected.contains(path)) {
            selected.remove(path);
            callback.onImageUnselected(path);
        } else {
            // The limit is checked only when adding: maxCount 9 with 9 already selected shows the
            // toast and changes nothing, while removing always works.
            if (selected.size() >= maxCount) {
                ToastUtils.showToast(getString(R.string.selfui_max_count, maxCount));
                return;
            }
            selected.add(path);
            callback.onImageSelected(path);
        }
        // Redraws the grid so the checkmarks follow the selected list.
        adapter.notifyDataSetChanged();
    }

    private void showCameraAction() {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        // The photo goes straight into DCIM, created if absent; the timestamped name gives each
        // shot a distinct file.
        dir.mkdirs();
        cameraFile = new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
        ActivityUtils.startCameraActivityFromFragment(getActivity(), this, cameraFile, REQUEST_CAMERA);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the camera request is handled, and only once a target file was set.
        if (requestCode == REQUEST_CAMERA && cameraFile != null) {
            if (resultCode == Activity.RESULT_OK) {
                callback.onCameraShot(cameraFile);
            } else if (cameraFile.exists() && cameraFile.length() == 0) {
                cameraFile.delete();
            }
        }
    }

    private class ImageGridAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // One extra cell at position 0 when the camera is shown.
            return images.size() + (showCamera ? 1 : 0);
        }

        @Override
        public String getItem(int position) {
            // Position 0 must not reach here with showCamera set, since position - 1 would be -1.
            return images.get(showCamera ? position - 1 : position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses the recycled cell when the grid offers one.
            View view = convertView != null ? convertView
                    : LayoutInflater.from(parent.getContext()).inflate(R.layout.selfui_image_grid_item, parent, false);
            ImageView image = (ImageView) view.findViewById(R.id.image);
            View check = view.findViewById(R.id.checkmark);
            if (showCamera && position == 0) {
                image.setImageResource(R.drawable.selfui_camera);
                // The camera cell returns early with its checkmark hidden, since a recycled image
                // cell may have left it visible.
                check.setVisibility(View.GONE);
                return view;
            }
            String path = getItem(position);
            // Without an initialized ImageLoader the file is decoded directly, inSampleSize 4
            // giving a quarter of the width and height: 4000x3000 becomes 1000x750.
            if (ImageLoader.getInstance().isInited()) {
                ImageLoader.getInstance().displayImage(Uri.fromFile(new File(path)).toString(), image);
            } else {
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inSampleSize = 4;
                Bitmap bitmap = BitmapFactory.decodeFile(path, options);
                image.setImageBitmap(bitmap);
            }
            // Checkmarks show only in multi mode; their selected state follows the selected list.
            check.setVisibility(multi ? View.VISIBLE : View.GONE);
            check.setSelected(selected.contains(path));
            return view;
        }
    }
}
