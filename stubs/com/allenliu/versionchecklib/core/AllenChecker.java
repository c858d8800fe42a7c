// Stand-in for VersionCheckLib's AllenChecker: shows the update dialog and hands the download address to the system; no network of its own.
package com.allenliu.versionchecklib.core;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

public class AllenChecker {
    public static void startVersionCheck(final Context context, final VersionParams params) {
        new AlertDialog.Builder(context)
                .setTitle(params.title)
                .setMessage(params.updateMsg)
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(params.downloadUrl)));
                    }
                })
                .show();
    }
}
