/*
 * The home screen: it shows the layout without a title bar, opens a loading page over itself on
 * first launch, and makes each of five buttons and an icon open another screen. The five buttons
 * share one listener, this activity's onClick, which picks the screen to open from the id of the
 * clicked view. The icon has its own listener, which opens the app profile.
 */
package com.Selnelor.project_2015;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;

/*
  名 : 首頁
  功 : 首頁按鈕設定
 */

public class MainActivity extends Activity implements View.OnClickListener {

    private Button btn_main_KS_item, btn_main_KS_authentication_process,
            btn_main_KS_examination_check_standard;
    private Button btn_main_KS_dictionary, btn_main_KS_inquiry;
    private ImageView main_i_icon;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must run before setContentView, because Android throws an exception if a window
        // feature is requested after content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_main);

        // Started on the first launch only, not when a rotation recreates this screen; the loading
        // page then opens on top of this screen.
        if (savedInstanceState == null)
            startActivity(new Intent(this, Main_loading_page.class));

        // 宣告按鈕ID
        btn_main_KS_item = (Button) findViewById(R.id.btn_main_KS_item);
        // findViewById only works after setContentView, since it searches the layout that call
        // installs.
        btn_main_KS_authentication_process = (Button) findViewById(R.id.btn_main_KS_authentication_process);
        btn_main_KS_examination_check_standard = (Button) findViewById(R.id.btn_main_KS_examination_check_standard);
        btn_main_KS_dictionary = (Button) findViewById(R.id.btn_main_KS_dictionary);
        btn_main_KS_inquiry = (Button) findViewById(R.id.btn_main_KS_inquiry);

        // APP基本資料
        main_i_icon = (ImageView) findViewById(R.id.main_i_icon);
        // The icon gets its own anonymous listener, so icon clicks are handled here and never
        // reach the shared onClick below.
        main_i_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent_app = new Intent(MainActivity.this,
                        App_profile.class);
                startActivity(intent_app);
            }
        });

        // 按鈕監聽
        btn_main_KS_item.setOnClickListener(this);
        btn_main_KS_authentication_process.setOnClickListener(this);
        btn_main_KS_examination_check_standard.setOnClickListener(this);
        btn_main_KS_dictionary.setOnClickListener(this);
        btn_main_KS_inquiry.setOnClickListener(this);

    }

    /*
     * 功用:監聽器
     */
    @Override
    public void onClick(View v) {
        // A view id with no matching case falls through the switch and does nothing.
        switch (v.getId()) {
        // APP基本資料
        case R.id.main_i_icon:
            Intent intent_app = new Intent(this, App_profile.class);
            startActivity(intent_app);
            break;

        // KS項目
        case R.id.btn_main_KS_item:
            Intent intent_item = new Intent(this, KS_item.class);
            startActivity(intent_item);
            break;

        // 國標驗證程序
        case R.id.btn_main_KS_authentication_process:
            Intent intent_KS_verify_procedure = new Intent(this,
                    KS_verify_procedure.class);
            startActivity(intent_KS_verify_procedure);
            break;

        // 國標審查檔數判定
        case R.id.btn_main_KS_examination_check_standard:
            Intent intent_KS_judge = new Intent(this, KS_judge.class);
            startActivity(intent_KS_judge);
            break;

        // 國標術語
        case R.id.btn_main_KS_dictionary:
            Intent intent_term = new Intent(this, KS_term.class);
            startActivity(intent_term);
            break;

        // 臺灣國家標準綱要架構
        case R.id.btn_main_KS_inquiry:
            // Each case opens a new screen over this one, so pressing Back returns to the home
            // screen.
            Intent intent_inquiry = new Intent(this, KS_inquiry.class);
            startActivity(intent_inquiry);
            break;
        }
    }
}
