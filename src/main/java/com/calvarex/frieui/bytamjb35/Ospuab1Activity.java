/*
 * Presents one layout resource as its entire content, set in onCreate after the superclass call,
 * with no further behaviour.
 */
package com.calvarex.frieui.bytamjb35;

import android.app.Activity;
import android.os.Bundle;

import soul.rummy.soulrummy.premium.experience.R;

public class Ospuab1Activity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.frieui_com_calvarex_frieui_bytamjb35_activity_ospuab1);
    }
}
