// Stand-in for the XF login SDK's toast helper: shows a short Toast.
package com.xf.login.utlis;

import android.content.Context;
import android.widget.Toast;

public class ToastUtlis {
    public static void showShort(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }
}
