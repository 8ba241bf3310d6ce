/*
 * Sets one fixed layout resource as this activity's whole screen, with no input handling, saved
 * state or any other lifecycle work.
 */
package com.calvarex.layouts.screens;

import android.app.Activity;
import android.os.Bundle;

import soul.rummy.soulrummy.premium.experience.R;

public class SixthLayoutActivity extends Activity {
  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setContentView(R.layout.frieui_com_calvarex_frieui_zjgwry24_activity_zdndnf5);
  }
}
