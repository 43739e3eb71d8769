package com.myapp.wwethms;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * Shows a dialog with a title, a message and an OK button.
 */
public class AlertDialogManager {

    /**
     * @param status true for a success, false for a failure; null shows no icon
     */
    public void showAlertDialog(Context context, String title, String message, Boolean status) {
        // create() builds the dialog without showing it, so title, message, icon and button are
        // all set before show().
        AlertDialog alertDialog = new AlertDialog.Builder(context).create();
        alertDialog.setTitle(title);
        alertDialog.setMessage(message);
        if (status != null) {
            alertDialog.setIcon(status ? android.R.drawable.ic_dialog_info
                    : android.R.drawable.ic_dialog_alert);
        }
        // The only button; pressing it just dismisses the dialog.
        alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "OK",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        alertDialog.show();
    }
}
