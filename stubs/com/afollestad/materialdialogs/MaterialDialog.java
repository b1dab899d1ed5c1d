// Stand-in for material-dialogs' MaterialDialog: a light platform AlertDialog, set up by its
// Builder call by call; a colour applies to the text set just before it.
package com.afollestad.materialdialogs;

import android.content.Context;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.*;
import android.widget.ListView;

import com.afollestad.materialdialogs.simplelist.MaterialSimpleListAdapter;

/**
 * Unlike the library, whose build and show each make a new dialog from the Builder, this Builder
 * makes one platform AlertDialog up front and changes it in every setter.
 */
public class MaterialDialog extends android.app.AlertDialog
{
    MaterialDialog(Context context)
    {
        super(context, android.R.style.Theme_Material_Light_Dialog_Alert);
    }

    /** Told which button closed the dialog. */
    public abstract static class ButtonCallback
    {
        public void onPositive(MaterialDialog dialog) { }
        public void onNegative(MaterialDialog dialog) { }
    }

    /** Told which row was picked. */
    public interface ListCallback
    {
        void onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text);
    }

    public static class Builder
    {
        private final Context context;
        private final MaterialDialog dialog;
        private CharSequence title, positive, negative;
        private ButtonCallback callback;
        private MaterialSimpleListAdapter adapter;

        public Builder(Context context)
        {
            this.context = context;
            dialog = new MaterialDialog(context);
        }

        public Builder title(int titleRes) { return title(context.getText(titleRes)); }
        public Builder title(CharSequence text) { dialog.setTitle(title = text); return this; }
        public Builder titleColor(int color) { return title(colored(title, color)); }
        public Builder content(int contentRes) { return content(context.getText(contentRes)); }
        public Builder content(CharSequence text) { dialog.setMessage(text); return this; }
        public Builder positiveText(int textRes) { return positiveText(context.getText(textRes)); }
        public Builder negativeText(int textRes) { return negativeText(context.getText(textRes)); }
        public Builder positiveColor(int color) { return positiveText(colored(positive, color)); }
        public Builder negativeColor(int color) { return negativeText(colored(negative, color)); }
        /** Stacks the buttons; the platform dialog lays out its own, so nothing changes here. */
        public Builder forceStacking() { return this; }
        public Builder customView(int layoutRes, boolean scroll) { return customView(LayoutInflater.from(context).inflate(layoutRes, null), scroll); }
        /**
         * The scroll flag is ignored here, whereas the library wraps the view in a ScrollView when
         * it is true.
         */
        public Builder customView(View view, boolean scroll) { dialog.setView(view); return this; }
        public Builder cancelable(boolean value) { dialog.setCancelable(value); return this; }
        public Builder canceledOnTouchOutside(boolean value) { dialog.setCanceledOnTouchOutside(value); return this; }
        public Builder callback(ButtonCallback value) { callback = value; return this; }
        public Builder itemsGravity(GravityEnum gravity) { adapter.gravity = gravity; return this; }
        /** Only the light theme is here. */
        public Builder theme(Theme theme) { return this; }
        public MaterialDialog build() { return dialog; }
        public MaterialDialog show() { dialog.show(); return dialog; }

        public Builder positiveText(CharSequence text) { dialog.setButton(BUTTON_POSITIVE, positive = text, (d, w) -> callback.onPositive(dialog)); return this; }
        public Builder negativeText(CharSequence text) { dialog.setButton(BUTTON_NEGATIVE, negative = text, (d, w) -> callback.onNegative(dialog)); return this; }

        public Builder adapter(MaterialSimpleListAdapter rows, ListCallback listCallback)
        {
            adapter = rows;
            ListView list = new ListView(context);
            list.setAdapter(rows);
            // Each click dismisses the dialog here; the library leaves that to its autoDismiss
            // setting.
            list.setOnItemClickListener((parent, row, which, id) -> {
                dialog.dismiss();
                listCallback.onSelection(dialog, row, which, rows.getItem(which).toString());
            });
            return customView(list, false);
        }

        private static CharSequence colored(CharSequence text, int color)
        {
            SpannableString span = new SpannableString(text);
            span.setSpan(new ForegroundColorSpan(color), 0, text.length(), 0);
            return span;
        }
    }
}
