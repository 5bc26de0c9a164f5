/*
 * Constants for the detail screen's label texts and accent colour, kept in one place for the view
 * to read.
 */
package me.oblafen.android.qwert.lianjin.ui.util;

/**
 * The texts and the accent colour of the detail screen. The labels are plain words; the view adds
 * the full-width colon after them itself.
 */
public class Strings
{

    /**
     * A hex string in #RRGGBB form, as Color.parseColor accepts.
     */
    public static final String COLOR_ACCENT = "#31c7ce";
    public static final String LABEL_NAME = "Name";
    public static final String LABEL_AUTHOR = "Author";
    public static final String LABEL_CATEGORY = "Category";
    public static final String LABEL_SIZE = "Size";
    public static final String LABEL_DESCRIPTION = "Description";
    public static final String LABEL_ACTION = "Action";
    public static final String LABEL_MORE = "More";
}
