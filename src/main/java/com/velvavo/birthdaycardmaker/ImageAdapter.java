/*
 * Supplies a fixed list of fifteen background drawables to a GridView, one centre-cropped
 * ImageView per cell. The array position serves as the item id and becomes the stored theme index,
 * so reordering or removing entries changes which background an earlier saved choice maps to.
 */
package com.velvavo.birthdaycardmaker;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

/**
 * The card backgrounds. ThemeSelectionActivity shows them in its grid and stores the tapped
 * position as "theme"; CardActivity sets mThumbIds[theme] as the card's background.
 */
public class ImageAdapter extends BaseAdapter {
	private Context mContext;

	public int[] mThumbIds = { R.drawable.d2, R.drawable.d3, R.drawable.d4,
			R.drawable.d5, R.drawable.d6, R.drawable.d7, R.drawable.d8,
			R.drawable.d9, R.drawable.d10, R.drawable.d11, R.drawable.d30,
			R.drawable.d32, R.drawable.d35, R.drawable.d37, R.drawable.d38, };

	public ImageAdapter(Context c) {
		mContext = c;
	}

	@Override
	public int getCount() {
		return mThumbIds.length;
	}

	@Override
	public Object getItem(int position) {
		return mThumbIds[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ImageView imageView;
		if (convertView == null) {
			float density = mContext.getResources().getDisplayMetrics().density;
			imageView = new ImageView(mContext);
			imageView.setLayoutParams(new GridView.LayoutParams(
					GridView.LayoutParams.MATCH_PARENT, (int) (140 * density)));
			imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		} else {
			// A recycled cell keeps the layout params and scale type it was given when created, so
			// only its image is swapped.
			imageView = (ImageView) convertView;
		}
		imageView.setImageResource(mThumbIds[position]);
		return imageView;
	}
}
