package com.teltalix.diary.notes.utils;

import android.content.Context;

import com.teltalix.diary.notes.R;
import com.teltalix.diary.notes.model.CustomMenu;
import com.teltalix.diary.notes.model.Emotion;
import com.teltalix.diary.notes.model.FormatAlignment;
import com.teltalix.diary.notes.model.QuickMenu;
import com.teltalix.diary.notes.model.RichItem;
import com.teltalix.diary.notes.model.ToolbarAction;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Fixed item lists for toolbars, menus and pickers. Callers index several of them by position, so
 * the orders below are part of their contract; each method builds a fresh list because adapters
 * change the icons in place.
 */
public class AppConstants {

    /**
     * Line heights in px; entry 0 is the editor default and is shown as "Default", and the last
     * entry is not shown by TextLineSpacingAdapter.
     */
    public static final List<Integer> listSpacing = Arrays.asList(20, 16, 18, 24, 28, 32, 36, 40);

    /**
     * Colours for text and drawing, as Color.parseColor strings; the first one starts selected.
     */
    public static final List<String> mColorList = Arrays.asList("#000000", "#F44336", "#E91E63",
            "#9C27B0", "#3F51B5", "#2196F3", "#009688", "#4CAF50", "#FF9800", "#795548", "#9E9E9E");

    /**
     * Editor toolbar; ToolbarActionAdapter.goneCalendar removes index 4, so CALENDAR stays there.
     */
    public static ArrayList<ToolbarAction> getToolbarAction() {
        ArrayList<ToolbarAction> list = new ArrayList<>();
        list.add(new ToolbarAction("ATTACHMENT", R.drawable.ic_attachment));
        list.add(new ToolbarAction("BRUSH", R.drawable.ic_brush));
        list.add(new ToolbarAction("UNDO", R.drawable.ic_undo));
        list.add(new ToolbarAction("REDO", R.drawable.ic_redo));
        list.add(new ToolbarAction("CALENDAR", R.drawable.ic_calendar));
        list.add(new ToolbarAction("MORE", R.drawable.ic_more));
        return list;
    }

    /**
     * Drawing toolbar; PEN (2) and ERASER (3) are read by position, and the pen starts active.
     */
    public static ArrayList<ToolbarAction> getToolbarDraw() {
        ArrayList<ToolbarAction> list = new ArrayList<>();
        list.add(new ToolbarAction("UNDO", R.drawable.ic_undo));
        list.add(new ToolbarAction("REDO", R.drawable.ic_redo));
        list.add(new ToolbarAction("PEN", R.drawable.ic_pen_draw_on));
        list.add(new ToolbarAction("ERASER", R.drawable.ic_easer));
        list.add(new ToolbarAction("RESTART", R.drawable.ic_restart));
        return list;
    }

    /**
     * Diary entries store an index into this list (EMOTION_POSITION), so items may only be added
     * at the end.
     */
    public static ArrayList<Emotion> getListEmotion(Context context) {
        ArrayList<Emotion> list = new ArrayList<>();
        list.add(new Emotion(context.getString(R.string.emotion_happy), R.drawable.ic_emotion_happy));
        list.add(new Emotion(context.getString(R.string.emotion_excited), R.drawable.ic_emotion_excited));
        list.add(new Emotion(context.getString(R.string.emotion_calm), R.drawable.ic_emotion_calm));
        list.add(new Emotion(context.getString(R.string.emotion_sad), R.drawable.ic_emotion_sad));
        list.add(new Emotion(context.getString(R.string.emotion_angry), R.drawable.ic_emotion_angry));
        list.add(new Emotion(context.getString(R.string.emotion_tired), R.drawable.ic_emotion_tired));
        return list;
    }

    /**
     * Positions 0, 1 and 2 become editor font sizes 3, 4 and 5.
     */
    public static ArrayList<String> lstSize(Context context) {
        ArrayList<String> list = new ArrayList<>();
        list.add(context.getString(R.string.size_normal));
        list.add(context.getString(R.string.size_large));
        list.add(context.getString(R.string.size_huge));
        return list;
    }

    /**
     * Justify, left, center, right: TextAlignmentAdapter sets the icons of indexes 0 to 3 in this
     * order.
     */
    public static ArrayList<FormatAlignment> listAlignment(Context context) {
        ArrayList<FormatAlignment> list = new ArrayList<>();
        list.add(new FormatAlignment(R.drawable.ic_format_align_justify, context.getString(R.string.align_justify), "JUSTIFYFULL"));
        list.add(new FormatAlignment(R.drawable.ic_format_align_leff, context.getString(R.string.align_left), "JUSTIFYLEFT"));
        list.add(new FormatAlignment(R.drawable.ic_format_align_center, context.getString(R.string.align_center), "JUSTIFYCENTER"));
        list.add(new FormatAlignment(R.drawable.ic_format_align_right, context.getString(R.string.align_right), "JUSTIFYRIGHT"));
        return list;
    }

    /**
     * Main screen quick menu, opened by position: 0 diary list, 1 notes list, 2 reminders.
     */
    public static ArrayList<QuickMenu> getQuickMenu(Context context) {
        ArrayList<QuickMenu> list = new ArrayList<>();
        list.add(new QuickMenu(context.getString(R.string.menu_diary), R.drawable.ic_menu_diary));
        list.add(new QuickMenu(context.getString(R.string.menu_notes), R.drawable.ic_menu_notes));
        list.add(new QuickMenu(context.getString(R.string.menu_reminders), R.drawable.ic_alarm));
        return list;
    }

    /**
     * Main screen menu, opened by position: 0 drawing, 1 drawings list, 2 password, 3 settings.
     */
    public static ArrayList<CustomMenu> lstMenu(Context context) {
        ArrayList<CustomMenu> list = new ArrayList<>();
        list.add(new CustomMenu(R.drawable.ic_brush, context.getString(R.string.menu_drawing)));
        list.add(new CustomMenu(R.drawable.ic_menu_drawings, context.getString(R.string.menu_drawings)));
        list.add(new CustomMenu(R.drawable.ic_menu_password, context.getString(R.string.menu_password)));
        list.add(new CustomMenu(R.drawable.ic_menu_settings, context.getString(R.string.menu_settings)));
        return list;
    }

    /**
     * Formatting bar; RichTextAdapter swaps the icons of BOLD (2), ITALIC (3), UNDERLINE (4),
     * ORDEREDLIST (9) and UNORDEREDLIST (10). STRICKETHROUGHT makes the editors insert a break
     * line.
     */
    public static ArrayList<RichItem> getListRich() {
        ArrayList<RichItem> list = new ArrayList<>();
        list.add(new RichItem("CHECK_BOX", R.drawable.ic_format_checkbox));
        list.add(new RichItem("STRICKETHROUGHT", R.drawable.ic_format_break_line));
        list.add(new RichItem("BOLD", R.drawable.ic_format_bold));
        list.add(new RichItem("ITALIC", R.drawable.ic_format_italic));
        list.add(new RichItem("UNDERLINE", R.drawable.ic_format_underline));
        list.add(new RichItem("TEXT_ALIGNMENT", R.drawable.ic_format_align));
        list.add(new RichItem("TEXT_SIZE", R.drawable.ic_format_size));
        list.add(new RichItem("LINE_SPACING", R.drawable.ic_format_line_spacing));
        list.add(new RichItem("TEXT_COLOR", R.drawable.ic_format_color));
        list.add(new RichItem("ORDEREDLIST", R.drawable.ic_format_list_number));
        list.add(new RichItem("UNORDEREDLIST", R.drawable.ic_format_list_bullets));
        return list;
    }
}
