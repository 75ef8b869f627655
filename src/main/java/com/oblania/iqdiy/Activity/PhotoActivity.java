/*
 * Full-screen image viewer that pages through a list of image URLs, starting at a chosen index.
 * StartActivity wraps each URL in an ImageList and passes the serialized list and the start index
 * as extras. initView reads both back, builds one ViewPager page per image and keeps a
 * "current/total" counter in step with page changes. Tapping any image closes the viewer.
 */
package com.oblania.iqdiy.Activity;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalteza.adapter.PicviewPageAdapter;
import com.dalteza.utils.TextUtil;
import com.oblania.iqdiy.Bean.ImageList;
import com.oblania.iqdiy.R;
import com.oblania.iqdiy.utils.IQGlide;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PhotoActivity extends BaseActivity {

	private ViewPager vpger;
	private ArrayList<ImageList> mdata = new ArrayList<ImageList>();
	private ArrayList<View> contview = new ArrayList<View>();

	private ImageView[] dots;
	/**
	 * Index of the page last reported by onPageSelected.
	 */
	private int currentItem;
	private int number = 0;
	private TextView numbertxt;

    /**
     * @param urls     照片路径
     * @param position 当前查看的图片位置
     * @param context
     */
	public static void StartActivity(List<String> urls, int position, Context context) {
        // URLs are wrapped in ImageList objects because initView reads back a serialized list of
        // ImageList under the "PicListBean" key.
        List<ImageList> imageLists = new ArrayList<>();
        for (String s : urls) {
            ImageList imageList = new ImageList();
            imageList.imageUrl = s;
            imageLists.add(imageList);
        }
		Intent intent = new Intent(context, PhotoActivity.class);
		intent.putExtra("PicListBean", (Serializable) imageLists);
		intent.putExtra("number", position);
		context.startActivity(intent);
	}

	@Override
	protected void setContentview() {
		setContentView(R.layout.activity_photo);
	}

	@Override
	protected void getDataFromLocal() {

	}

	@Override
	protected void initView() {
		numbertxt = (TextView) findViewById(R.id.numbertxt);
		mdata = (ArrayList<ImageList>) getIntent().getSerializableExtra(
				"PicListBean");
		// number is the zero-based page to open, or 0 when the extra is absent.
		number = getIntent().getIntExtra("number", 0);
		vpger = (ViewPager) this.findViewById(R.id.mviewpager);
		// A missing or empty list is replaced with an empty one so the adapter gets non-null data;
		// in that case the counter keeps its layout text.
		if (!TextUtil.isValidate(mdata))
			mdata = new ArrayList<ImageList>();
		else {
			// The counter is one-based: with 5 images and number 2, it reads "3/5".
			numbertxt.setText((number + 1) + "/" + mdata.size());
		}
		vpger.setAdapter(new PicviewPageAdapter<ImageList>(mdata) {
			@Override
			public View newView(final int position) {
                View view = getLayoutInflater().inflate(R.layout.suofangfragment_layout, null);
                ImageView imageView=(ImageView) view.findViewById(R.id.show_webimage_imageview1);
                // Tapping an image closes the viewer.
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
                IQGlide.setImageRes(context,mdata.get(position).imageUrl,imageView);
				return view;
			}

		});

		vpger.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			public void onPageSelected(int arg0) {
				currentItem = arg0;
				numbertxt.setText((arg0 + 1) + "/" + mdata.size());
			}

			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}

			public void onPageScrollStateChanged(int arg0) {
			}
		});
		// The counter was already set above, so it is right even when number is 0 and no page
		// change gets reported.
		vpger.setCurrentItem(number);
	}

	@Override
	protected void initData() {


	}

	@Override
	protected void initOnclick() {

	}


}
