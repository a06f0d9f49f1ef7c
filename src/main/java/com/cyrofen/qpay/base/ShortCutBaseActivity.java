/*
 * Shows the add-window switch and the saved shortcuts, and reloads both from SettingsStore on each
 * resume so that changes made on other screens appear on return. The adapter is made once in
 * onCreate and refilled in onResume, not replaced.
 */
package com.cyrofen.qpay.base;

import android.os.Bundle;
import android.widget.CompoundButton;
import android.widget.ListView;

import com.cyrofen.qpay.AppBaseActivity;
import com.cyrofen.qpay.R;
import com.cyrofen.qpay.adapter.SavedItemAdapter;
import com.cyrofen.qpay.util.SettingsStore;

/**
 * The floating add window's switch and the saved shortcuts, each with its delete button.
 */
public class ShortCutBaseActivity extends AppBaseActivity {
    private CompoundButton baseSwitch;
    private SavedItemAdapter adapter;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.shortcut_base_activity);
        baseSwitch = (CompoundButton) findViewById(R.id.base_sw);
        adapter = new SavedItemAdapter(this);
        ((ListView) findViewById(R.id.saved_list)).setAdapter(adapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        showStored(baseSwitch, SettingsStore.isBaseShortcut(), new ShortCutSwitchListener(this));
        // Clearing first keeps a second resume from listing every item twice.
        adapter.clear();
        adapter.addAll(SettingsStore.getItemList());
    }
}
