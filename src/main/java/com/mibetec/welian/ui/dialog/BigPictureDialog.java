/*
 * Shows one bitmap in a dialog. newInstance packs the bitmap, a theme and a cancelable flag into
 * the fragment arguments; onCreate reads the bitmap back out, and onCreateView puts it on the
 * image view. The window parameters are left as they are.
 */
package com.mibetec.welian.ui.dialog;

import com.mibetec.welian.R;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import org.jalvedex.selfui.dialog.BaseDialog;

public class BigPictureDialog extends BaseDialog{
    private ImageView imageView;
    private Bitmap bitmap;

    /**
     * A null bitmap yields a null dialog, so callers must check the result before showing it.
     */
    public static BigPictureDialog newInstance(Bitmap bitmap) {
        BigPictureDialog dialog;
        if (bitmap == null){
            dialog = null;
        }else {
            dialog = new BigPictureDialog();
            Bundle bundle = new Bundle();
            bundle.putInt("THEME", R.style.BigPictureDialogTheme);
            bundle.putBoolean("CANCELABLE", true);
            // Passing the bitmap as a Parcelable argument lets the fragment get it back after it
            // is recreated.
            bundle.putParcelable("bitmap", bitmap);
            dialog.setArguments(bundle);
        }

        return dialog;
    }

    /**
     * An empty override applies no window attributes of its own.
     */
    @Override
    protected void applyWindowParams(Window window, WindowManager.LayoutParams lp) {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        bitmap = getArguments().getParcelable("bitmap");
        //设置dialog进入动画
        getActivity().getWindow().setWindowAnimations(R.style.WindowAnimZoom);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The view is inflated with no parent; the dialog supplies the container.
        View view = inflater.inflate(R.layout.dialog_big_picture, null);
        imageView = (ImageView) view.findViewById(R.id.big_picture_image);
        imageView.setImageBitmap(bitmap);
        return view;
    }
}
