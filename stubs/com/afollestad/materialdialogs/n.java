// Stand-in for material-dialogs' MaterialDialog.Builder (obfuscated n), built on the platform
// AlertDialog. A colour applies to the text set just before it.
package com.afollestad.materialdialogs;

import android.content.Context;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import com.afollestad.materialdialogs.b.a_2;

public class n
{
    private final Context context;
    private CharSequence title, content, positive, negative;
    private View customView;
    private boolean cancelable = true, cancelOnTouchOutside = true;
    private ButtonCallback callback;
    private a_2 adapter;
    private ListCallback listCallback;

    public n(Context context)
    {
        this.context = context;
    }

    public n a(int titleRes) { return a(context.getText(titleRes)); }
    public n a(CharSequence text) { title = text; return this; }
    public n b(int color) { title = colored(title, color); return this; }
    public n c(int contentRes) { return b(context.getText(contentRes)); }
    public n b(CharSequence text) { content = text; return this; }
    public n c(CharSequence text) { positive = text; return this; }
    public n d(int textRes) { return c(context.getText(textRes)); }
    public n d(CharSequence text) { negative = text; return this; }
    public n g(int textRes) { return d(context.getText(textRes)); }
    public n e(int color) { positive = colored(positive, color); return this; }
    public n f(int color) { negative = colored(negative, color); return this; }
    /** Stacks the buttons; the platform dialog lays out its own, so nothing changes here. */
    public n f() { return this; }
    public n a(int layoutRes, boolean scroll) { return a(LayoutInflater.from(context).inflate(layoutRes, null), scroll); }
    public n a(View view, boolean scroll) { customView = view; return this; }
    public n a(boolean value) { cancelable = value; return this; }
    public n b(boolean value) { cancelOnTouchOutside = value; return this; }
    public n a(ButtonCallback value) { callback = value; return this; }
    public n a(a_2 rows, ListCallback value) { adapter = rows; listCallback = value; return this; }
    public n a(f gravity) { adapter.gravity = gravity; return this; }
    /** Only the light theme is here. */
    public n h(af theme) { return this; }

    public h h()
    {
        h dialog = new h(context);
        dialog.setTitle(title);
        if(content != null)
            dialog.setMessage(content);
        if(positive != null)
            dialog.setButton(h.BUTTON_POSITIVE, positive, (d, w) -> callback.onPositive(dialog));
        if(negative != null)
            dialog.setButton(h.BUTTON_NEGATIVE, negative, (d, w) -> callback.onNegative(dialog));
        if(adapter != null)
        {
            ListView list = new ListView(context);
            list.setAdapter(adapter);
            list.setOnItemClickListener((parent, row, which, id) -> {
                dialog.dismiss();
                listCallback.onSelection(dialog, row, which, adapter.getItem(which).text);
            });
            customView = list;
        }
        dialog.setView(customView);
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(cancelOnTouchOutside);
        return dialog;
    }

    public h i()
    {
        h dialog = h();
        dialog.show();
        return dialog;
    }

    private static CharSequence colored(CharSequence text, int color)
    {
        SpannableString span = new SpannableString(text);
        span.setSpan(new ForegroundColorSpan(color), 0, text.length(), 0);
        return span;
    }
}
