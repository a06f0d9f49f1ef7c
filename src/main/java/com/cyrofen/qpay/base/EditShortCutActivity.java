/*
 * Lets the user restyle one ShortCutItem passed in the "value" extra. The two color pickers change
 * only the pending iconColor and textColor fields and their swatches. SaveClickListener copies
 * those colors and the typed text into shortCut and redraws. ShortCutBaseClickListener then stores
 * shortCut and returns to ShortCutBaseActivity. The listener classes read and write these
 * package-private fields directly.
 */
package com.cyrofen.qpay.base;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import com.cyrofen.qpay.AppBaseActivity;
import com.cyrofen.qpay.R;
import com.cyrofen.qpay.base.model.ShortCutItem;
import com.cyrofen.qpay.base.systemwindows.FloatWindowManager;
import com.cyrofen.qpay.view.CircleTextView;

public class EditShortCutActivity extends AppBaseActivity {
    ShortCutItem shortCut;

    /**
     * Pending colors: set from shortCut in onCreate, changed by the pickers, and copied into
     * shortCut only when SaveClickListener runs.
     */
    int iconColor, textColor;

    CircleTextView circleView;
    TextView titleView;
    TextView iconColorView;
    EditText headTextInput;
    TextView textColorView;
    EditText titleInput;

    /**
     * The circle and title come from shortCut but the two swatches from the pending fields, so a
     * color that is picked but not yet saved shows only in its swatch.
     */
    public final void refreshViews() {
        this.circleView.setCircleBackgroundColor(this.shortCut.iconColor);
        this.findViewById(R.id.head_color_vis).setBackgroundColor(this.iconColor);
        this.circleView.setTextColor(this.shortCut.textColor);
        this.findViewById(R.id.head_text_color_vis).setBackgroundColor(this.textColor);
        this.circleView.setText(this.shortCut.initial);
        this.titleView.setText(this.shortCut.title);
    }

    @Override
    protected void onCreate(final Bundle bundle) {
        super.onCreate(bundle);
        this.setContentView(R.layout.editshortcut_activity);
        // Without a ShortCutItem extra the screen closes at once, before any field or listener is
        // set.
        if (this.getIntent() == null || this.getIntent().getExtras() == null || this.getIntent().getSerializableExtra("value") == null) {
            this.finish();
            return;
        }
        // Hides the floating window, through a fresh FloatWindowManager, while this screen is
        // open.
        FloatWindowManager.getInstance(this).hide();
        this.shortCut = (ShortCutItem) this.getIntent().getSerializableExtra("value");
        this.circleView = (CircleTextView) this.findViewById(R.id.head_circleTv);
        this.titleView = (TextView) this.findViewById(R.id.title_tv);
        this.iconColorView = (TextView) this.findViewById(R.id.head_color_tv);
        this.headTextInput = (EditText) this.findViewById(R.id.head_text_et);
        this.textColorView = (TextView) this.findViewById(R.id.head_text_color_tv);
        this.titleInput = (EditText) this.findViewById(R.id.title_et);
        this.iconColor = this.shortCut.iconColor;
        this.textColor = this.shortCut.textColor;
        this.refreshViews();
        // refresh_btn only applies edits to shortCut in memory; save_iv is what stores it.
        this.findViewById(R.id.refresh_btn).setOnClickListener(new SaveClickListener(this));
        this.findViewById(R.id.save_iv).setOnClickListener(new ShortCutBaseClickListener(this));
        this.iconColorView.setOnClickListener(new IconColorClickListener(this));
        this.textColorView.setOnClickListener(new TextColorClickListener(this));
    }
}
