/*
 * Lists courier companies with name, logo and a checkbox that allows one choice. lastIndex holds
 * the chosen position, or -1 for none, and getView checks only that row. A tap either clears or
 * moves the choice and reports the new position, or -1, to clickListener with the row layout id.
 */
package com.galdezo.fastm3.adapter.mine;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.LruCache;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.galdezo.fastm3.R;
import com.galdezo.fastm3.adapter.MyBaseAdapter;
import com.galdezo.fastm3.adapter.ViewHolder;
import com.galdezo.fastm3.entity.ExpressCompany;
import com.galdezo.fastm3.utils.ImageUtil;
import com.galdezo.fastm3.view.CircularImage;
import com.squareup.picasso.Picasso;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
* 选择快递公司列表的适配器
*/
public class SendCompanyAdapter extends MyBaseAdapter {
	
	private ImageUtil imageUtil = null;
	private Map<Integer, Boolean> signMap = new HashMap<Integer, Boolean>();
	
	int maxMemory = (int) Runtime.getRuntime().maxMemory();
	/**
	 * 图片缓存，容量为最大内存的八分之一，按图片字节数计算大小
	 */
	private LruCache<String, Bitmap> lruCache = new LruCache<String, Bitmap>(maxMemory / 8) {
		@Override
		protected int sizeOf(String key, Bitmap value) {
			return value.getByteCount();
		}
	};
	
	/**上一次点击的下标*/
	private int lastIndex = -1;

	public SendCompanyAdapter(Context context, List<?> list) {
		super(context);
		setData(list);
	}
	
	@SuppressWarnings("deprecation")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.activity_send_company_item, null);
		}
		ExpressCompany company = (ExpressCompany) getData().get(position);
		CircularImage imageView = (CircularImage) ViewHolder.get(convertView, R.id.item_image);
		final TextView item_express_name = (TextView) ViewHolder.get(convertView, R.id.item_express_name);
		final CheckBox item_checkbox = (CheckBox) ViewHolder.get(convertView, R.id.item_checkbox);
		
		item_express_name.setText(company.express_company);
		
		String image_url = company.company_logo;
		// Picasso loads the logo from a server path ending in company_logo and shows the
		// placeholder until the image arrives.
		Picasso.with(context)
				.load("http://www.parcel-service.example/klf_admin/pub/pic_show.jsp?file=" + image_url)
			 	.placeholder(R.drawable.img_load_default)
			 	.into(imageView);
		
		// The checkbox is reset from lastIndex on every call, because a recycled row may still be
		// checked from the position it showed before.
		if (lastIndex == position) {
			item_checkbox.setChecked(true);
		}else {
			item_checkbox.setChecked(false);
		}
		
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Example: with row 2 checked, tapping row 5 sets lastIndex to 5, reports 5 and
				// redraws the list so row 2 is unchecked. Tapping row 5 again reports -1 and
				// unchecks it in place.
				if (item_checkbox.isChecked()) {
					lastIndex = -1;
					item_checkbox.setChecked(false);
					clickListener.itemClick(v, -1, R.layout.activity_send_company_item);
				}else {
					lastIndex = position;
					clickListener.itemClick(v, position, R.layout.activity_send_company_item);
					notifyDataSetChanged();
				}
			}
		});
		
		return convertView;
	}
}
