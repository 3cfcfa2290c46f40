/*
 * Main screen: inflates activity_main and puts a MineFragment into fl_content.
 */
package net.a856918.biz.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import net.a856918.biz.R;
import net.a856918.biz.fragment.MineFragment;

/**
 * 主页面
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Only on a fresh start; after recreation the fragment manager restores the fragment
        // itself, and adding it again would stack a second one.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.fl_content, new MineFragment()).commit();
        }
    }
}
