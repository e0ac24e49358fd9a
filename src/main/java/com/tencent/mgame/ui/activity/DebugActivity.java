package com.tencent.mgame.ui.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.tencent.h5game.sdk.GameLauncher;
import com.tencent.h5game.sdk.SdkPrefs;
import com.tencent.mgame.R;
import com.tencent.mgame.app.MgameApplication;
import com.tencent.mgame.domain.data.PointsManager;

import java.net.URLEncoder;

public class DebugActivity extends Activity {
  /**
   * Created in onCreate on the main looper, before any button listener is set, so it exists
   * whenever the switch button posts to it.
   */
  Handler mainHandler;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_debug);
    mainHandler = new Handler(Looper.getMainLooper());

    ((Button)findViewById(R.id.debug_show_env)).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        Toast.makeText(DebugActivity.this, "Env: " + SdkPrefs.getStoredValue(DebugActivity.this), Toast.LENGTH_LONG).show();
      }
    });

    ((Button)findViewById(R.id.debug_switch_env)).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        Context context = MgameApplication.sContext;
        // Toggles between 2 and 0: any stored value other than 2, such as 1, switches to 2, and
        // only 2 switches back to 0.
        if (SdkPrefs.getStoredValue(context) != 2) {
          SdkPrefs.setStoredValue(context, 2);
          Toast.makeText(context, "已切换到测试环境", Toast.LENGTH_LONG).show();
        } else {
          SdkPrefs.setStoredValue(context, 0);
          Toast.makeText(context, "已切换到正式环境", Toast.LENGTH_LONG).show();
        }
        // restart the process so the new environment takes effect
        mainHandler.postDelayed(new Runnable() {
          @Override
          public void run() {
            android.os.Process.killProcess(android.os.Process.myPid());
          }
        }, 2000);
      }
    });

    ((Button)findViewById(R.id.debug_web_browser)).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        LinearLayout layout = new LinearLayout(DebugActivity.this);
        layout.setOrientation(LinearLayout.VERTICAL);
        final EditText text = new EditText(DebugActivity.this);
        text.setText("http://");
        layout.addView(text);
        final CheckBox checkBox = new CheckBox(DebugActivity.this);
        checkBox.setText("DebugX5");
        checkBox.setTextColor(0xFFFFFFFF);
        checkBox.setChecked(false);
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
          @Override
          public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
            // Checking the box replaces the text with a fixed debug URL and locks the field;
            // unchecking only unlocks it and leaves that URL in place.
            if (b) {
              text.setText("http://debugx5.qq.com/");
              text.setEnabled(false);
            } else {
              text.setEnabled(true);
            }
          }
        });
        layout.addView(checkBox);
        new AlertDialog.Builder(DebugActivity.this)
            .setTitle("请输入URL")
            .setView(layout)
            .setPositiveButton("打开", new DialogInterface.OnClickListener() {
              @Override
              public void onClick(DialogInterface dialogInterface, int i) {
                Intent intent;
                // Any exception, such as no activity matching the link or the encoding call
                // throwing, is swallowed and the dialog simply closes.
                try {
                  intent = new Intent(Intent.ACTION_VIEW);
                  intent.setPackage(getPackageName());
                  intent.setData(Uri.parse(String.format("mgame://browser/?url=%s", URLEncoder.encode(text.getText().toString(), "UTF-8"))));
                  startActivity(intent);
                } catch (Exception e) {
                }
              }
            })
            .show();
      }
    });

    ((Button)findViewById(R.id.debug_launch_game)).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        LinearLayout layout = new LinearLayout(DebugActivity.this);
        layout.setOrientation(LinearLayout.VERTICAL);
        final EditText text = new EditText(DebugActivity.this);
        layout.addView(text);
        final CheckBox checkBox = new CheckBox(DebugActivity.this);
        checkBox.setText("沙箱环境");
        checkBox.setTextColor(0xFFFFFFFF);
        checkBox.setChecked(false);
        layout.addView(checkBox);

        new AlertDialog.Builder(DebugActivity.this)
            .setTitle("请输入GameId")
            .setView(layout)
            .setPositiveButton("启动", new DialogInterface.OnClickListener() {
              @Override
              public void onClick(DialogInterface dialogInterface, int i) {
                // Passes the typed GameId and the checkbox state straight through; an empty id is
                // not checked here.
                GameLauncher.launchGame(DebugActivity.this, text.getText().toString(), "180701", null, checkBox.isChecked(), null);
              }
            })
            .show();
      }
    });

    ((Button)findViewById(R.id.debug_custom_action)).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // This click shows nothing on this screen itself; it only starts the points query.
        PointsManager.getInstance().queryPoints();
      }
    });
  }
}
