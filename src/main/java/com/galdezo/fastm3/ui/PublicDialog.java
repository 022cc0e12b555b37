/*
 * Wraps a Dialog built in the constructor from a fixed layout with a content line and two buttons.
 * Setters change the texts and the callbacks at any time before a click. Cancel dismisses by
 * itself only when no OnCancelClick is set; a set listener takes over, including any dismissal.
 * Sure always dismisses, then calls OnSureClick, or shows a reminder toast when none is set.
 */
package com.galdezo.fastm3.ui;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.galdezo.fastm3.R;

/**
 * 提示弹窗
 */
public class PublicDialog {
    /**
     * These fields are public, so callers can style the views directly, as MainActivity does
     * through getContentView.
     */
    public Dialog dialog;
    private Context mContext;
    public TextView content, cancel, sure;
    private OnCancelClick cancelClick;
    private OnSureClick sureClick;

    public PublicDialog(Context context) {
        this.mContext = context;
        initDialog();
    }

    /**
     * 初始化弹窗布局
     */
    private void initDialog() {
        dialog = new Dialog(mContext, R.style.loading_dialog);
        dialog.setContentView(R.layout.dialog_assign_locker);
        content = (TextView) dialog.findViewById(R.id.dialog_content);
        cancel = (TextView) dialog.findViewById(R.id.dialog_cancel);
        sure = (TextView) dialog.findViewById(R.id.dialog_sure);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With a listener set, the dialog stays open unless the listener dismisses it.
                if (cancelClick == null) {
                    dialog.dismiss();
                } else {
                    cancelClick.cancelClick();
                }
            }
        });
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissal happens before the callback and also when no listener is set.
                dialog.dismiss();
                if (sureClick != null) {
                    sureClick.sureClick();
                } else {
                    Toast.makeText(mContext, "请为sure设置监听(setOnSureClick)!", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    public void show() {
        // Calling show again while the dialog is visible does nothing.
        if (this.dialog != null) {
            if (!dialog.isShowing()) {
                dialog.show();
            }
        }
    }

    /**
     * 关闭弹窗
     */
    public void dismiss() {
        // Dismissing a dialog that is not showing does nothing.
        if (this.dialog != null) {
            if (this.dialog.isShowing()) {
                this.dialog.dismiss();
            }
        }
    }

    /**
     * 设置弹窗内容
     */
    public void setContentTx(String contentTx) {
        content.setText(contentTx);
    }

    /**
     * 设置弹窗取消按钮名称
     */
    public void setCancelTx(String cancelTx) {
        cancel.setText(cancelTx);
    }

    /**
     * 设置弹窗确定按钮名称
     */
    public void setSureTx(String sureTx) {
        sure.setText(sureTx);
    }

    /**
     * 设置取消点击按钮的监听
     */
    public void setOnCancelClick(OnCancelClick cancelClick) {
        this.cancelClick = cancelClick;
    }

    /**
     * 设置确定点击按钮的监听
     */
    public void setOnSureClick(OnSureClick sureClick) {
        this.sureClick = sureClick;
    }

    public interface OnCancelClick {
        void cancelClick();
    }

    public interface OnSureClick {
        void sureClick();
    }

    public TextView getContentView() {
        return content;
    }

    public TextView getCancelView() {
        return cancel;
    }

    public TextView getSureView() {
        return sure;
    }

    public void setCancelable(boolean flag) {
        dialog.setCancelable(flag);
    }

    public void setCanceledOnTouchOutside(boolean flag) {
        dialog.setCanceledOnTouchOutside(flag);
    }

    /**
     * Blocks both the Back key and outside touches, so only the two buttons can close the dialog.
     */
    public void setDialogCantDismiss() {
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
    }

    public void setType(int type) {
        // Changes the window type of the dialog's own window.
        dialog.getWindow().setType(type);
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }
}
