// Stand-in for material-dialogs' Builder (obfuscated n): sets up a platform AlertDialog call by
// call; a colour applies to the text set just before it.
package com.afollestad.materialdialogs;

import android.content.Context;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.*;
import android.widget.ListView;

import com.afollestad.materialdialogs.b.a_2;

public class n
{
    private final Context context;
    private final h dialog;
    private CharSequence title, positive, negative;
    private ButtonCallback callback;
    private a_2 adapter;

    public n(Context context)
    {
        this.context = context;
        dialog = new h(context);
    }

    public n a(int titleRes) { return a(context.getText(titleRes)); }
    public n a(CharSequence text) { dialog.setTitle(title = text); return this; }
    public n b(int color) { return a(colored(title, color)); }
    public n c(int contentRes) { return b(context.getText(contentRes)); }
    public n b(CharSequence text) { dialog.setMessage(text); return this; }
    public n d(int textRes) { return c(context.getText(textRes)); }
    public n g(int textRes) { return d(context.getText(textRes)); }
    public n e(int color) { return c(colored(positive, color)); }
    public n f(int color) { return d(colored(negative, color)); }
    /** Stacks the buttons; the platform dialog lays out its own, so nothing changes here. */
    public n f() { return this; }
    public n a(int layoutRes, boolean scroll) { return a(LayoutInflater.from(context).inflate(layoutRes, null), scroll); }
    public n a(View view, boolean scroll) { dialog.setView(view); return this; }
    public n a(boolean value) { dialog.setCancelable(value); return this; }
    public n b(boolean value) { dialog.setCanceledOnTouchOutside(value); return this; }
    public n a(ButtonCallback value) { callback = value; return this; }
    public n a(f gravity) { adapter.gravity = gravity; return this; }
    /** Only the light theme is here. */
    public n h(af theme) { return this; }
    public h h() { return dialog; }
    public h i() { dialog.show(); return dialog; }

    public n c(CharSequence text) { dialog.setButton(h.BUTTON_POSITIVE, positive = text, (d, w) -> callback.onPositive(dialog)); return this; }
    public n d(CharSequence text) { dialog.setButton(h.BUTTON_NEGATIVE, negative = text, (d, w) -> callback.onNegative(dialog)); return this; }

    public n a(a_2 rows, ListCallback listCallback)
    {
        adapter = rows;
        ListView list = new ListView(context);
        list.setAdapter(rows);
        list.setOnItemClickListener((parent, row, which, id) -> {
            dialog.dismiss();
            listCallback.onSelection(dialog, row, which, rows.getItem(which).toString());
        });
        return a(list, false);
    }

    private static CharSequence colored(CharSequence text, int color)
    {
        SpannableString span = new SpannableString(text);
        span.setSpan(new ForegroundColorSpan(color), 0, text.length(), 0);
        return span;
    }
}
