/*
 * Lists the photo albums in the picker's popup from the caller's list, held by reference. Each row
 * loads its cover image through the shared ImageLoader with the application's image options. The
 * row also fills in the album's name and picture count.
 */
package com.mibetec.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.mibetec.entity.PopupItemEntity;
import com.mibetec.welian.MyApplication;
import com.mibetec.welian.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * The album list of the photo picker's popup: each row shows the album's first picture, its name
 * and how many pictures it holds.
 */
public class PopupListAdapter extends BaseAdapter {

	private final Context context;
	/**
	 * The caller's list itself: changes to it show on the next redraw, and it must be non-null
	 * because getCount reads its size.
	 */
	private final ArrayList<PopupItemEntity> items;

	public PopupListAdapter(Context context, ArrayList<PopupItemEntity> items) {
		this.context = context;
		this.items = items;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.listitem_popup_album, parent, false);
		}
		PopupItemEntity item = items.get(position);
		// The load runs asynchronously into the row's ImageView, so a recycled row is simply given
		// the new album's image request.
		ImageLoader.getInstance().displayImage(item.getImageUrl(),
				(ImageView) convertView.findViewById(R.id.mAlbumCover), MyApplication.mImageOptions);
		((TextView) convertView.findViewById(R.id.mAlbumName)).setText(item.getDirName());
		((TextView) convertView.findViewById(R.id.mAlbumCount)).setText(String.valueOf(item.getCount()));
		return convertView;
	}
}
