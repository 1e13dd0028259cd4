/*
 * Shows the text passed in the pushMsgContext extra in an AlertDialog on an activity with no title
 * bar. onCreate reads the extra and then calls dialog, which builds and shows the dialog. The
 * positive button closes the dialog and finishes the activity. The negative button closes it,
 * opens LoginActivity with a bottom-to-top enter animation, and then finishes.
 */
package com.melriza.nmgjj.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Window;

import com.melriza.nmgjj.R;
import com.melriza.nmgjj.ui.grzx.LoginActivity;

public class TransparentActivity extends Activity {

    public static final String TAG = "TransparentActivity";
    
    private String pushMsgContext = null;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must come before setContentView, or the framework throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_transparent);
        Log.i(TAG, "welcome to TransparentActivity");
        Intent intent = getIntent();
        // Null when the extra is absent, in which case the dialog shows no message.
        pushMsgContext = intent.getStringExtra("pushMsgContext");
        dialog();
    }

    protected void dialog() {  
        AlertDialog.Builder builder = new AlertDialog.Builder(this);  
        builder.setMessage(pushMsgContext);  
        builder.setTitle("\u93c0\u8dfa\u57cc\u93c2\u626e\u716d\u5a11\u581f\u4f05");  
  
        builder.setPositiveButton("\u942d\u30e9\u4ebe\u6d5c\ufffd", new DialogInterface.OnClickListener() {  
            @Override  
            public void onClick(DialogInterface dialog, int which) {  
                dialog.dismiss();  
                // Finishing here keeps the activity from remaining once its dialog is gone.
                finish();
            }  
        });  
  
        builder.setNegativeButton("\u95b2\u5d86\u67ca\u9427\u8bf2\u7d8d", new DialogInterface.OnClickListener() {  
            @Override  
            public void onClick(DialogInterface dialog, int which) {  
                dialog.dismiss();
                Intent intent_login = new Intent(TransparentActivity.this, LoginActivity.class);
                startActivity(intent_login);
                // overridePendingTransition must follow startActivity directly to apply to it; 0
                // means this activity gets no exit animation.
                overridePendingTransition(R.anim.bottom_to_top, 0);
                // Finishing removes this activity, so returning from the login screen does not
                // show it again.
                finish();
            }  
        });  
  
        builder.create().show();  
    }  
}
