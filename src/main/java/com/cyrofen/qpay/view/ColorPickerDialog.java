/*
 * Keeps the colour only in the three SeekBars. Each change recomputes it from their progress and
 * repaints the preview, and OK hands that same value to the listener and dismisses. Only the red,
 * green and blue parts of the constructor's colour seed the bars, so its alpha is dropped.
 */
package com.cyrofen.qpay.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.SeekBar;

import com.cyrofen.qpay.R;

/**
 * Picks an opaque colour with red, green and blue bars over a preview swatch; OK hands it on.
 */
public class ColorPickerDialog extends Dialog implements SeekBar.OnSeekBarChangeListener, View.OnClickListener {
    private final ColorPickerListener listener;
    private final SeekBar red, green, blue;
    private final View preview;

    public ColorPickerDialog(Context context, int color, String title, ColorPickerListener listener) {
        super(context);
        this.listener = listener;
        setTitle(title);
        setContentView(R.layout.color_picker_dialog);
        preview = findViewById(R.id.preview);
        red = bar(R.id.red, Color.red(color));
        green = bar(R.id.green, Color.green(color));
        blue = bar(R.id.blue, Color.blue(color));
        // This call is needed because bar() sets each progress before it attaches the listener, so
        // no onProgressChanged call has painted the preview yet.
        preview.setBackgroundColor(pickedColor());
        findViewById(R.id.ok).setOnClickListener(this);
    }

    private SeekBar bar(int id, int value) {
        SeekBar bar = (SeekBar) findViewById(id);
        bar.setProgress(value);
        bar.setOnSeekBarChangeListener(this);
        return bar;
    }

    private int pickedColor() {
        // Bars at 255, 0 and 0 give opaque red, 0xFFFF0000.
        return Color.rgb(red.getProgress(), green.getProgress(), blue.getProgress());
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        preview.setBackgroundColor(pickedColor());
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onClick(View view) {
        listener.onColorPicked(pickedColor());
        dismiss();
    }
}
