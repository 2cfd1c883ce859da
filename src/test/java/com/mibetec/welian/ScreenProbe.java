/*
 * Finds usability faults in a laid-out view tree and prints the tree for failure messages. faults
 * draws the root once into a bitmap, then check walks every view depth first. It skips hidden
 * views and views under a covering page, and tests each view with content against the root's own
 * box. The covering test uses topDrawn and the reach test uses touchTarget. Both hit-test the tree
 * from the last child down at the view's centre. All positions come from place in window
 * coordinates, so the root is the window's decor view, whose box starts at 0,0.
 */
package com.mibetec.welian;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Looks at a laid-out screen as a user would: which shown controls and texts are 0 px, off the
 * screen, drawn over by another view, out of reach of a touch, or without a word or picture.
 * Needs native graphics for the picture and for texts drawn in the colour behind them.
 */
public final class ScreenProbe {

    private ScreenProbe() {
    }

    /** The faults of the shown views under the root (a window's decor view), one line each. */
    public static List<String> faults(View root) {
        List<String> found = new ArrayList<>();
        // Drawn once before the walk, so every text check reads the same picture; views are not
        // redrawn between checks.
        Bitmap picture = picture(root);
        check(root, root, picture, found);
        return found;
    }

    /** The root drawn as the screen shows it. */
    public static Bitmap picture(View root) {
        // Math.max keeps createBitmap from getting a zero size when the root is not laid out; such
        // a root gives a 1 x 1 picture.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        return bitmap;
    }

    /** Each view with its class, id, place and size on the screen, and its text. */
    public static String tree(View root) {
        StringBuilder out = new StringBuilder();
        tree(root, "", out);
        return out.toString();
    }

    private static void tree(View view, String indent, StringBuilder out) {
        Rect r = place(view);
        out.append(indent).append(view.getClass().getSimpleName()).append(' ').append(name(view))
                .append(" [").append(r.left).append(',').append(r.top).append(' ')
                .append(r.width()).append('x').append(r.height()).append(']');
        if (view.getVisibility() != View.VISIBLE) out.append(view.getVisibility() == View.GONE ? " gone" : " invisible");
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            // Newlines become spaces so each view stays on one line.
            out.append(" \"").append(((TextView) view).getText().toString().replace('\n', ' ')).append('"');
        }
        out.append('\n');
        if (view.getVisibility() == View.GONE) return;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) tree(group.getChildAt(i), indent + "  ", out);
        }
    }

    static String name(View view) {
        if (view.getId() == View.NO_ID) return "";
        try {
            return "@" + view.getResources().getResourceEntryName(view.getId());
        } catch (Resources.NotFoundException e) {
            return "#" + view.getId();
        }
    }

    /**
     * The size is the view's laid-out width and height, not scaled by any transform on the view.
     */
    static Rect place(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        return new Rect(at[0], at[1], at[0] + view.getWidth(), at[1] + view.getHeight());
    }

    /** Whether the view shows something of its own: a text, a picture, or a control to touch. */
    private static boolean hasContent(View view) {
        // An EditText counts even when empty, since it is a field to type in; other texts count
        // when they have text or are clickable.
        if (view instanceof TextView) return ((TextView) view).getText().length() > 0 || view instanceof EditText || view.isClickable();
        if (view instanceof ImageView) return ((ImageView) view).getDrawable() != null || view.isClickable();
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View child = group.getChildAt(i);
                if (child.getVisibility() == View.VISIBLE && hasContent(child)) return true;
            }
            // A group with no visible child that has content counts only when it is clickable and
            // has a background, e.g. a card that acts as a button.
            return view.isClickable() && view.getBackground() != null;
        }
        return view.isClickable();
    }

    /**
     * The last three are matched by the end of the class name, so any class whose name ends that
     * way counts, whatever its package.
     */
    private static boolean scrolls(View view) {
        return view instanceof ScrollView || view instanceof HorizontalScrollView || view instanceof AbsListView
                || view.getClass().getName().endsWith("RecyclerView") || view.getClass().getName().endsWith("ViewPager")
                || view.getClass().getName().endsWith("NestedScrollView");
    }

    private static boolean inScroller(View view) {
        // Climbs until the parent is no longer a View. A view anywhere under a scroller may lie
        // off the screen without a fault.
        for (Object parent = view.getParent(); parent instanceof View; parent = ((View) parent).getParent()) {
            if (scrolls((View) parent)) return true;
        }
        return false;
    }

    private static void check(View root, View view, Bitmap picture, List<String> found) {
        // A hidden or paged-over view ends the walk there, so nothing below it is checked either.
        if (!seen(view) || underPage(view)) return;
        boolean content = hasContent(view);
        Rect r = place(view);
        String what = view.getClass().getSimpleName() + " " + name(view)
                + (view instanceof TextView && ((TextView) view).getText().length() > 0 ? " \"" + ((TextView) view).getText() + "\"" : "");
        // A view is on the screen only if its whole box fits. For example, a view 100 px wide at
        // left 300 on a 360 px root ends at 400 and is off the screen.
        Rect screen = new Rect(0, 0, root.getWidth(), root.getHeight());
        // At most one of the 0 px, off-screen and centre checks applies to a view, in that order.
        // An off-screen view gets no word, picture or text check.
        if (content && (view.getWidth() <= 0 || view.getHeight() <= 0)) {
            found.add("0 px: " + what + " " + r.toShortString());
        } else if (content && !inScroller(view) && !screen.contains(r)) {
            found.add("off the screen: " + what + " " + r.toShortString());
        } else if (content && view.getWidth() > 0 && view.getHeight() > 0) {
            int x = r.centerX();
            int y = r.centerY();
            View top = topDrawn(root, x, y);
            // Covered means the top drawn view at the centre is neither this view, a view inside
            // it, nor one of its ancestors, so a parent's background under the view does not
            // count.
            if (top != null && top != view && !within(top, view) && !within(view, top) && screen.contains(x, y)) {
                found.add("covered: " + what + " by " + top.getClass().getSimpleName() + " " + name(top));
            } else if (view.isClickable() && screen.contains(x, y)) {
                View touched = touchTarget(root, x, y);
                // A touch that lands on a view inside this one still counts as reaching it.
                if (touched != view && (touched == null || !within(touched, view))) {
                    found.add("not reached by a touch: " + what + " (goes to "
                            + (touched == null ? "nothing" : touched.getClass().getSimpleName() + " " + name(touched)) + ")");
                }
            }
            // A clickable empty text with no hint, background or side drawable shows nothing to
            // read or see.
            if (view instanceof TextView && !(view instanceof EditText) && ((TextView) view).getText().length() == 0
                    && (((TextView) view).getHint() == null || ((TextView) view).getHint().length() == 0) && view.isClickable() && view.getBackground() == null && noCompound((TextView) view)) {
                found.add("no word: " + what);
            }
            if (view instanceof ImageView && view.isClickable() && ((ImageView) view).getDrawable() == null && view.getBackground() == null) {
                found.add("no picture: " + what);
            }
            // A text whose whole box is one colour shows no glyphs. This needs the native picture,
            // and only texts wholly on the screen are checked.
            if (view instanceof TextView && ((TextView) view).getText().length() > 0 && screen.contains(r) && plain(picture, r)) {
                found.add("text not seen: " + what);
            }
        }
        // Children are walked whether or not this view had content or faults.
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) check(root, group.getChildAt(i), picture, found);
        }
    }

    private static boolean noCompound(TextView view) {
        // getCompoundDrawables gives the four side slots; any non-null one counts as a picture
        // beside the text.
        for (Drawable d : view.getCompoundDrawables()) if (d != null) return false;
        return true;
    }

    /** Whether every pixel of the area is the same colour. */
    private static boolean plain(Bitmap picture, Rect r) {
        // The first pixel is clamped to the bitmap's last row and column, and the loops stop at
        // its edges. Callers pass only boxes inside the screen, so left and top are never
        // negative. An empty box returns true.
        int first = picture.getPixel(Math.min(r.left, picture.getWidth() - 1), Math.min(r.top, picture.getHeight() - 1));
        for (int y = r.top; y < r.bottom && y < picture.getHeight(); y++) {
            for (int x = r.left; x < r.right && x < picture.getWidth(); x++) {
                if (picture.getPixel(x, y) != first) return false;
            }
        }
        return true;
    }

    /**
     * Whether the view lies under a page that code shows over it on purpose: a later sibling of
     * the view or of an ancestor, with a background, takes in the whole of it.
     */
    private static boolean underPage(View view) {
        // At each level only later siblings are tried, as they are drawn after and so on top. The
        // sibling must hold the whole box of the view or ancestor at that level, e.g. a
        // full-screen page added after a form's parent hides every field of the form.
        for (View a = view; a.getParent() instanceof ViewGroup; a = (View) a.getParent()) {
            ViewGroup parent = (ViewGroup) a.getParent();
            for (int i = parent.indexOfChild(a) + 1; i < parent.getChildCount(); i++) {
                if (covers(parent.getChildAt(i), place(a))) return true;
            }
        }
        return false;
    }

    /** Whether the view, or a view inside it, draws a background over all of the area. */
    private static boolean covers(View view, Rect area) {
        // A zero-width view, or one whose box does not hold the whole area, cannot cover it, and
        // its children are then not tried.
        if (view.getVisibility() != View.VISIBLE || view.getWidth() == 0 || !place(view).contains(area)) return false;
        // Any background counts here, including a fully transparent colour, which draws would pass
        // over.
        if (view.getBackground() != null) return true;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (covers(group.getChildAt(i), area)) return true;
            }
        }
        return false;
    }

    /** Whether the view is drawn at all: visible, not faded out or shrunk to nothing. */
    private static boolean seen(View view) {
        // Alpha and scale are the view's own. A parent faded to 0 is caught because the walk stops
        // at that parent.
        return view.getVisibility() == View.VISIBLE && view.getAlpha() > 0 && view.getScaleX() != 0 && view.getScaleY() != 0;
    }

    /** Whether the view is the ancestor or the view itself. */
    static boolean within(View view, View ancestor) {
        // Climbs until the parent is no longer a View; a view counts as within itself.
        for (Object v = view; v instanceof View; v = ((View) v).getParent()) {
            if (v == ancestor) return true;
        }
        return false;
    }

    private static boolean draws(View view) {
        Drawable background = view.getBackground();
        // A background counts unless it is a ColorDrawable with alpha 0. Texts and images count
        // only with text or a drawable, so an empty clear view lets the view beneath it be found.
        if (background != null && !(background instanceof ColorDrawable && Color.alpha(((ColorDrawable) background).getColor()) == 0)) {
            return true;
        }
        if (view instanceof TextView) return ((TextView) view).getText().length() > 0;
        if (view instanceof ImageView) return ((ImageView) view).getDrawable() != null;
        return false;
    }

    /** The view drawn last at the point (window coordinates). */
    static View topDrawn(View view, int x, int y) {
        // Children are tried last to first by child index, so the first hit is the topmost. A
        // group is itself returned only when no child draws at the point and the group draws
        // something.
        if (!seen(view) || !place(view).contains(x, y)) return null;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = group.getChildCount() - 1; i >= 0; i--) {
                View top = topDrawn(group.getChildAt(i), x, y);
                if (top != null) return top;
            }
        }
        return draws(view) ? view : null;
    }

    /** The view that a touch at the point goes to, as ViewGroup hands touches to its children. */
    static View touchTarget(View view, int x, int y) {
        // Unlike topDrawn, alpha and scale are not checked, and a view is a target only when
        // clickable or long-clickable. A plain view on top passes the point to the one below, e.g.
        // a non-clickable label over a button.
        if (view.getVisibility() != View.VISIBLE || !place(view).contains(x, y)) return null;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = group.getChildCount() - 1; i >= 0; i--) {
                View target = touchTarget(group.getChildAt(i), x, y);
                if (target != null) return target;
            }
        }
        return view.isClickable() || view.isLongClickable() ? view : null;
    }
}
