/*
 * Renders one row per ExpressEntity for the pending-pickup, pending-assignment and history lists
 * of the express screen. getView reuses or inflates a row, finds its child views through
 * ViewHolder.get and fills them from the entity at the given position. Which assignment button is
 * green, enabled or shown depends on the entity's assign_type and on
 * mApplication.loginReceive.school_attr, and the description text depends on express_list_status.
 * Row and button clicks open AssignAddressActivity or AssignLockerActivity with the bound entity,
 * and the company logo is loaded with Picasso.
 */
package com.galdezo.fastm3.adapter.mylocker;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galdezo.fastm3.R;
import com.galdezo.fastm3.adapter.MyBaseAdapter;
import com.galdezo.fastm3.adapter.ViewHolder;
import com.galdezo.fastm3.application.Constants;
import com.galdezo.fastm3.entity.ExpressEntity;
import com.galdezo.fastm3.ui.myexpress.AssignAddressActivity;
import com.galdezo.fastm3.ui.myexpress.AssignLockerActivity;
import com.galdezo.fastm3.ui.myexpress.ExpressFragment;
import com.galdezo.fastm3.view.CircularImage;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * 我的快件界面数据适配器
 * 主要用于 “我的快件” 中待领取、待指派、历史快件界面的数据显示适配
 */
public class ExpressListAdapter extends MyBaseAdapter {

    /**
     * code_desc is put before delivery_code in the pending-pickup list, and status_desc before the
     * text of item_locker_name.
     */
    private static final String code_desc = "取件密码：";
    private static final String status_desc = "快递状态：";
    /**
     * Only EXPRESS_STATUS_WAIT and EXPRESS_STATUS_ASSIGN are checked for; any other value, null
     * included, gets the history layout.
     */
    private String express_list_status; // 当前快件列表的展示状态，用于判断快件列表显示何种 Layout

    /**
     * getView casts every element of dataList to ExpressEntity, so the list must hold only that
     * type.
     */
    public ExpressListAdapter(Context context, List<ExpressEntity> dataList, String express_list_status) {
        super(context);
        setData(dataList);
        this.express_list_status = express_list_status;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Rows are recycled, so any view property set below stays on the next entity bound to the
        // same view unless a later bind overwrites it.
        if (convertView == null) {
            // Inflated with a null parent, which is why InflateParams is suppressed on this
            // method.
            convertView = mInflater.inflate(R.layout.fragment_child_express_xlistview_item, null);
        }

        // 初始化变量
        CircularImage imageView = ViewHolder.get(convertView, R.id.item_image);
        TextView item_express_description = ViewHolder.get(convertView, R.id.item_express_description);   // 快件描述信息栏
        TextView item_name = ViewHolder.get(convertView, R.id.item_express_name);                        // 快件名称
        TextView item_locker = ViewHolder.get(convertView, R.id.item_locker_name);                       // 快件描述
        TextView item_date = ViewHolder.get(convertView, R.id.item_express_date);                        // 快件日期
        LinearLayout item_assign_layout = ViewHolder.get(convertView, R.id.item_assign_layout);                  // 指派按钮 Layout
        TextView item_assign_address_btn = ViewHolder.get(convertView, R.id.item_assign_address_btn);
        TextView item_assign_locker_btn = ViewHolder.get(convertView, R.id.item_assign_locker_btn);

        // 填充数据
        final ExpressEntity express = (ExpressEntity) getData().get(position);
        // Company and number are joined with no separator between them.
        item_name.setText(express.express_company + express.express_no);
        item_date.setText(express.time);

        // 确定快递已指派的信息
        if (Constants.EXPRESS_ASSIGN_ADDRESS.equals(express.assign_type)) {  // 已指派地址
            // Every AssignAddressActivity.separator is removed from send_place before it is shown.
            item_locker.setText(status_desc + express.send_place.replace(AssignAddressActivity.separator, ""));
            item_assign_address_btn.setTextColor(context.getResources().getColor(R.color.Green));
            // The other button is grayed only when school_attr is "3"; otherwise its colour is
            // left as the recycled view had it.
            if ("3".equals(mApplication.loginReceive.school_attr)) {
                item_assign_locker_btn.setTextColor(context.getResources().getColor(R.color.black_3));
            }
        } else if (Constants.EXPRESS_ASSIGN_LOCKER.equals(express.assign_type)) {   // 已指派柜子
            item_locker.setText(status_desc + express.locker_name);
            item_assign_locker_btn.setTextColor(context.getResources().getColor(R.color.Green));
            if ("3".equals(mApplication.loginReceive.school_attr)) {
                item_assign_address_btn.setTextColor(context.getResources().getColor(R.color.black_3));
            }
        } else {    // 未指派地址
            item_locker.setText("");
            item_assign_address_btn.setTextColor(context.getResources().getColor(R.color.black_3));
            item_assign_locker_btn.setTextColor(context.getResources().getColor(R.color.black_3));
        }

        // 确定当前快递链接地址可显示的Layout [根据用户拥有的权限判断]
        if ("2".endsWith(mApplication.loginReceive.school_attr)) {    // 人工派送校区
            item_assign_address_btn.setEnabled(true);
            item_assign_locker_btn.setEnabled(false);
            item_assign_layout.setVisibility(View.GONE);
        } else if ("1".endsWith(mApplication.loginReceive.school_attr)) {    // 快递柜校区
            item_assign_address_btn.setEnabled(false);
            item_assign_locker_btn.setEnabled(true);
            // The address button is relabelled and made INVISIBLE, so it still takes up its space
            // in the layout.
            item_assign_address_btn.setText("人工派送（未开通）");
            item_assign_address_btn.setVisibility(View.INVISIBLE);
        } else {
            item_assign_address_btn.setEnabled(true);
            item_assign_locker_btn.setEnabled(true);
            item_assign_layout.setVisibility(View.VISIBLE);
        }

        // 绑定快件在不同快件列表显示的描述信息
        if (Constants.EXPRESS_STATUS_WAIT.equals(express_list_status)) {  // 待领取
            // express_status must not be null here, because equals is called on the field itself.
            if (express.express_status.equals("3")) {    // 派件中
                item_express_description.setText("派件中");
            } else if (express.express_status.equals("4")) { // 在中心快递柜中
                // An empty delivery_code gives blank text instead of a bare prefix; for example,
                // "123456" shows as code_desc followed by 123456.
                item_express_description.setText(express.delivery_code.equals("") ? "" : code_desc + express.delivery_code);
            } else if (express.express_status.equals("10")) {  // 逾期欠费
                item_express_description.setText("逾期欠费");
            }

            // 隐藏待领取界面的指派按钮
            item_assign_layout.setVisibility(View.GONE);
        } else if (Constants.EXPRESS_STATUS_ASSIGN.equals(express_list_status)) {    // 待指派
            // Unlike the null-tolerant check above, this call needs a non-null assign_type.
            if (express.assign_type.equals(Constants.EXPRESS_NOT_ASSIGN)) {
                item_express_description.setText("");

                // 根据收件状态设置快件描述信息
                if (express.express_status.equals("1")) {
                    // Overwrites the item_locker text, which the unassigned branch above had
                    // cleared.
                    item_locker.setText(status_desc + "校区中心");
                } else if (express.express_status.equals("4")) {
                    item_locker.setText(status_desc + "中心快递柜");
                }
            } else {
                item_express_description.setText("已指派");
            }
        } else {    // 历史记录界面
            // 隐藏指派按钮
            item_assign_layout.setVisibility(View.GONE);

            // 绑定快件历史状态描述信息
            if (express.express_status.equals("5")) { // 已领取
                item_express_description.setText("已取件");
            } else if (express.express_status.equals("6")) {    // 派送失败
                item_express_description.setText("派送失败");
            } else if (express.express_status.equals("7")) {    // 已拒收
                item_express_description.setText("拒收");
            } else if (express.express_status.equals("8")) {    // 退回物流公司
                item_express_description.setText("退回快递公司");
            }
        }

        // 设置item 和 button 的点击监听
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {   // 根据不同用户权限模拟 item 的点击
                if (Constants.EXPRESS_STATUS_ASSIGN.equals(express_list_status)) { // 在待指派界面
                    // 根据不同用户权限进行事件模拟
                    if ("2".endsWith(mApplication.loginReceive.school_attr)) {    // 人工派送校区
                        item_assign_address_btn.performClick();
                    } else if ("1".endsWith(mApplication.loginReceive.school_attr)) {    // 快递柜校区
                        item_assign_locker_btn.performClick();
                    }
                }
            }
        });
        // The listeners are replaced on each bind, so the final express they capture is always the
        // entity of the current row.
        item_assign_address_btn.setOnClickListener(new View.OnClickListener() {    // 人工派送按钮的监听
            @Override
            public void onClick(View v) {
                AssignAddressActivity.actionStart(context, express, ExpressFragment.TAG); // 跳转到人工指派界面
            }
        });
        item_assign_locker_btn.setOnClickListener(new View.OnClickListener() {  // 快递柜派送按钮的监听
            @Override
            public void onClick(View v) {
                AssignLockerActivity.actionStart(context, express, ExpressFragment.TAG);   // 跳转到快递柜指派界面
            }
        });

        // 填充图片
        String image_url = express.company_logo;
        // The image URL is IMG_UPLOAD with company_logo appended. The default image shows until
        // loading finishes, and loading into a reused ImageView replaces any earlier request for
        // that view.
        Picasso.with(context).load(Constants.IMG_UPLOAD + image_url).placeholder(R.drawable.img_load_default).into(imageView);

        return convertView;
    }
}
