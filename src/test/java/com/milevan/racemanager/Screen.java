package com.milevan.racemanager;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.WindowManagerGlobal;
import android.widget.AdapterView;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/** What a person sees: every window (activity, dialog, popup), their texts, a click by text, a PNG. */
public final class Screen {
    private Screen() {}

    /**
     * Root views of the windows a person sees, bottom to top: the top-most activity window and what
     * lies above it (dialogs, popups), its own dialogs included. WindowManagerGlobal is hidden framework API, visible through android-all.
     */
    public static List<View> windows() {
        shadowOf(Looper.getMainLooper()).idle();
        List<View> all = new ArrayList<>();
        int base = 0;
        for (View v : WindowManagerGlobal.getInstance().getWindowViews()) {
            if (!v.isShown()) continue;
            if (lp(v).type == WindowManager.LayoutParams.TYPE_BASE_APPLICATION) base = all.size();
            all.add(v);
        }
        List<View> out = new ArrayList<>();
        if (all.isEmpty()) return out;
        out.add(all.get(base));
        // a dialog shown in onCreate is added before its activity's window: same activity token
        for (int i = 0; i < base; i++) if (lp(all.get(i)).type != WindowManager.LayoutParams.TYPE_BASE_APPLICATION && lp(all.get(i)).token == lp(all.get(base)).token) out.add(all.get(i));
        out.addAll(all.subList(base + 1, all.size()));
        return out;
    }

    private static WindowManager.LayoutParams lp(View v) {
        return (WindowManager.LayoutParams) v.getLayoutParams();
    }

    /** Visible texts of all windows, one per line, in window then tree order. */
    public static List<String> texts() {
        List<String> out = new ArrayList<>();
        for (View w : windows()) collect(w, out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        if (!v.isShown()) return;
        if (v instanceof TextView) {
            CharSequence t = ((TextView) v).getText();
            if (t != null && t.length() > 0) out.add(t.toString());
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) collect(g.getChildAt(i), out);
        }
    }

    /** Clicks the top-most visible view showing this text, outer spaces aside (a list row goes through its AdapterView). */
    public static void click(String text) {
        List<View> ws = windows();
        for (int i = ws.size() - 1; i >= 0; i--) {
            View hit = find(ws.get(i), text);
            if (hit != null) {
                View row = hit;
                while (row.getParent() instanceof View && !(row.getParent() instanceof AdapterView)) row = (View) row.getParent();
                if (row.getParent() instanceof AdapterView) {
                    AdapterView<?> list = (AdapterView<?>) row.getParent();
                    int pos = list.getPositionForView(row);
                    list.performItemClick(row, pos, list.getItemIdAtPosition(pos));
                } else {
                    View clickable = hit;
                    while (!clickable.isClickable() && clickable.getParent() instanceof View) clickable = (View) clickable.getParent();
                    clickable.performClick();
                }
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError("no visible \"" + text + "\" on screen: " + texts());
    }

    private static View find(View v, String text) {
        if (!v.isShown()) return null;
        if (v instanceof TextView && text.trim().equals(((TextView) v).getText().toString().trim())) return v;
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = g.getChildCount() - 1; i >= 0; i--) {
                View hit = find(g.getChildAt(i), text);
                if (hit != null) return hit;
            }
        }
        return null;
    }

    /**
     * Draws every window at its place on the screen into one PNG. Needs @GraphicsMode(NATIVE):
     * in LEGACY mode Canvas draws nothing and compress() writes no real picture.
     */
    public static File screenshot(File png) throws IOException {
        List<View> ws = windows();
        View base = ws.get(0);
        int w = base.getRootView().getResources().getDisplayMetrics().widthPixels;
        int h = base.getRootView().getResources().getDisplayMetrics().heightPixels;
        Bitmap bmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bmp);
        canvas.drawColor(Color.BLACK);
        Rect screen = new Rect(0, 0, w, h);
        Rect at = new Rect();
        for (View v : ws) {
            // Robolectric lays windows out at 0,0: place each one by its gravity as the window manager would
            WindowManager.LayoutParams lp = (WindowManager.LayoutParams) v.getLayoutParams();
            Gravity.apply(lp.gravity, v.getWidth(), v.getHeight(), screen, lp.x, lp.y, at, v.getLayoutDirection());
            if ((lp.flags & WindowManager.LayoutParams.FLAG_DIM_BEHIND) != 0) canvas.drawColor(Color.argb((int) (lp.dimAmount * 255), 0, 0, 0));
            int save = canvas.save();
            canvas.translate(at.left, at.top);
            v.draw(canvas);
            canvas.restoreToCount(save);
        }
        png.getAbsoluteFile().getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return png;
    }
}
