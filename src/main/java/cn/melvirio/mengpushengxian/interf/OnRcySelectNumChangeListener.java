/*
 * Callback with the view, the newly selected number and the list position.
 */
package cn.melvirio.mengpushengxian.interf;

import android.view.View;

public interface OnRcySelectNumChangeListener {
    void onResult(View v, int number, int position);
}
