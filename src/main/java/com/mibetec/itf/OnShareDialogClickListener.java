/*
 * Reports which ShareDialog option was clicked, along with a uid.
 */
package com.mibetec.itf;

import com.mibetec.dialog.ShareDialog;

public interface OnShareDialogClickListener {
    void onShareDialogClick(ShareDialog.ShareClickType clickType, int uid);
}
