/*
 * Builds a confirmation dialog from a custom layout. The public overloads only fill in defaults,
 * first a network-retry message and then the title 提示, before reaching show with cancelable true.
 * showDialogBack passes false instead. Each button dismisses the dialog and then calls its own
 * callback.
 */
package com.pririno.renwei.shrenwei.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.pririno.renwei.shrenwei.R;

/**
 * 确认对话框（dlg_layout）：确定调用 confirm，取消调用 cancle，两者都关闭对话框
 */
public class AlertDialogUtils {

    public static void showDialog(Activity activity, IDialogBack back) {
        showDialog(activity, "网络连接失败，是否重试？", back);
    }

    public static void showDialog(Activity activity, String msg, IDialogBack back) {
        showDialog(activity, "提示", msg, back);
    }

    public static void showDialog(Activity activity, String title, String msg, IDialogBack back) {
        show(activity, title, msg, back, true);
    }

    /**
     * 只能通过按钮离开，返回键不关闭
     */
    public static void showDialogBack(Activity activity, String title, String msg, IDialogBack back) {
        show(activity, title, msg, back, false);
    }

    /**
     * Inflates dlg_layout, sets the title and message, wires both buttons and shows the dialog at
     * once. The dialog is final so the button listeners can dismiss it.
     */
    private static void show(Activity activity, String title, String msg, final IDialogBack back, boolean cancelable) {
        final AlertDialog alertDialog = new AlertDialog.Builder(activity).create();
        View view = View.inflate(activity, R.layout.dlg_layout, null);
        ((TextView) view.findViewById(R.id.tv_title)).setText(title);
        ((TextView) view.findViewById(R.id.tv_msg)).setText(msg);
        Button btn_cancle = view.findViewById(R.id.btn_cancle);
        Button btn_ok = view.findViewById(R.id.btn_ok);
        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before the callback runs, so the callback always sees it
                // already closed.
                alertDialog.dismiss();
                back.confirm();
            }
        });
        btn_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
                back.cancle();
            }
        });
        // When cancelable is true, the back key closes the dialog without calling either confirm
        // or cancle.
        alertDialog.setCancelable(cancelable);
        alertDialog.setView(view);
        alertDialog.show();
    }

    public interface IDialogBack {
        void confirm();

        void cancle();
    }
}
