/*
 * Serializable shortcut record that travels between activities as the "value" intent extra and is
 * passed to SettingsStore.addItem; both constructors set createdAt and give a blue icon background
 * with white text.
 */
package com.cyrofen.qpay.base.model;

import android.graphics.Color;

import java.io.Serializable;

public final class ShortCutItem implements Serializable {
    public String category;
    public long createdAt;
    private String source;
    public String link, title, initial;

    public int iconColor, textColor;

    public ShortCutItem(final String title, final String link, final String category) {
        super();
        this.category = category;
        this.source = title;
        this.link = link;
        this.title = title;
        // The initial is the title's first character, so title must be non-null and non-empty or
        // this throws.
        this.initial = title.substring(0, 1);
        this.createdAt = System.currentTimeMillis();
        this.iconColor = Color.parseColor("#1196db");
        this.textColor = Color.parseColor("#ffffff");
    }

    /**
     * Leaves title, link, category and initial null.
     */
    public ShortCutItem() {
        this.createdAt = System.currentTimeMillis();
        this.iconColor = Color.parseColor("#1196db");
        this.textColor = Color.parseColor("#ffffff");
    }
}
