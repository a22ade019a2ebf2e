/*
 * Click listener that dismisses the AlertDialog it was given; MainActivity uses it for the cancel
 * button of its settings-prompt dialog.
 */
package com.velvenex.satellitefinderfinal.Activities;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

public final class DismissClickListener implements View.OnClickListener {
    public final AlertDialog dialog;

    public DismissClickListener(AlertDialog dialog) {

        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {

        dialog.dismiss();
    }
}
