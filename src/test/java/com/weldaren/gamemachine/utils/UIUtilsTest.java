/*
 * Checks the UIUtils helpers under Robolectric. The common dialog fills its title and wires two
 * buttons that dismiss it and run their own runnable. showDialogFragment refuses once the activity
 * state is saved, and getCorrectlyOrientedImage turns a bitmap by the orientation a content
 * provider reports and closes the cursor. animateButton scales a view on press and release, and
 * disableClipViewTree clears clipping on every ancestor. RotatedImageProvider, registered under
 * the "rotated" authority, answers the orientation query.
 */
package com.weldaren.gamemachine.utils;

import android.app.AlertDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.weldaren.gamemachine.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicInteger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class UIUtilsTest {

    /**
     * Answers an image's orientation query with one row holding 90, like the media store.
     */
    public static class RotatedImageProvider extends ContentProvider {
        /**
         * Static so the test can check, after UIUtils is done, whether the cursor it got was
         * closed; only the latest query's cursor is kept.
         */
        static Cursor lastCursor;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // One ORIENTATION column with a single row of 90, whatever the URI or projection.
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.ImageColumns.ORIENTATION});
            cursor.addRow(new Object[]{90});
            lastCursor = cursor;
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            // The remaining operations are no-ops; only query is reached.
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    private static FragmentActivity startActivity() {
        return Robolectric.buildActivity(FragmentActivity.class).setup().get();
    }

    @Test
    public void commonDialogButtonsDismissItAndRunTheirOwnRunnable() {
        FragmentActivity activity = startActivity();
        AtomicInteger yes = new AtomicInteger();
        AtomicInteger no = new AtomicInteger();

        View layout = LayoutInflater.from(activity).inflate(R.layout.common_dialog, null);
        AlertDialog dialog = UIUtils.showCommonDialog(activity, layout, "Title", "Text", yes::incrementAndGet, no::incrementAndGet, true);
        assertEquals("Title", ((TextView) layout.findViewById(R.id.common_dialog_title)).getText().toString());
        layout.findViewById(R.id.common_dialog_button_yes).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(1, yes.get());
        assertEquals(0, no.get());

        // A second dialog gets a newly inflated layout, since the first one still belongs to the
        // first dialog.
        layout = LayoutInflater.from(activity).inflate(R.layout.common_dialog, null);
        dialog = UIUtils.showCommonDialog(activity, layout, "Title", "Text", yes::incrementAndGet, no::incrementAndGet, true);
        layout.findViewById(R.id.common_dialog_button_no).performClick();
        assertFalse(dialog.isShowing());
        // Counts 1 and 1: each button ran only its own runnable.
        assertEquals(1, yes.get());
        assertEquals(1, no.get());
    }

    @Test
    public void dialogFragmentIsShownOnlyBeforeTheStateIsSaved() {
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        assertTrue(UIUtils.showDialogFragment(new DialogFragment(), controller.get().getSupportFragmentManager()));

        // After pause, stop and saveInstanceState the fragment manager has saved its state, where
        // a plain commit throws IllegalStateException; the helper is expected to return false
        // instead.
        controller.pause().stop().saveInstanceState(new Bundle());
        assertFalse(UIUtils.showDialogFragment(new DialogFragment(), controller.get().getSupportFragmentManager()));
    }

    @Test
    public void imageIsTurnedByItsStoredOrientationOnly() throws Exception {
        FragmentActivity activity = startActivity();
        Robolectric.setupContentProvider(RotatedImageProvider.class, "rotated");

        Bitmap rotated = UIUtils.getCorrectlyOrientedImage(activity,
                Bitmap.createBitmap(4, 2, Bitmap.Config.ARGB_8888), Uri.parse("content://rotated/image/1"));
        // A 4 x 2 bitmap turned by 90 degrees becomes 2 wide and 4 high.
        assertEquals(2, rotated.getWidth());
        assertEquals(4, rotated.getHeight());
        assertTrue(RotatedImageProvider.lastCursor.isClosed());

        Bitmap upright = Bitmap.createBitmap(4, 2, Bitmap.Config.ARGB_8888);
        // No provider answers this authority, so the very same bitmap is expected back, unturned.
        assertSame(upright, UIUtils.getCorrectlyOrientedImage(activity, upright, Uri.parse("content://unknown/image/1")));
        assertEquals(4, upright.getWidth());
    }

    @Test
    public void buttonShrinksOnPressAndIsRestoredOnRelease() {
        View button = new View(startActivity());
        UIUtils.animateButton(button);

        // MotionEvent.obtain takes down time, event time, action, x, y and meta state.
        button.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        // 200 ms of looper time lets the press animation reach its end scale of 0.95.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(0.95f, button.getScaleX(), 0.001f);

        button.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        // Checked with no idling, so the scale must be back to 1 at once on release.
        assertEquals(1f, button.getScaleX(), 0.001f);
        assertEquals(1f, button.getScaleY(), 0.001f);
    }

    @Test
    public void clippingIsTurnedOffOnEveryAncestor() {
        FragmentActivity activity = startActivity();
        FrameLayout outer = new FrameLayout(activity);
        LinearLayout inner = new LinearLayout(activity);
        View view = new View(activity);
        outer.addView(inner);
        inner.addView(view);

        // Starts from the innermost view, and both ancestors above it must lose clipChildren and
        // clipToPadding.
        UIUtils.disableClipViewTree(view);

        for (android.view.ViewGroup group : new android.view.ViewGroup[]{outer, inner}) {
            assertFalse(group.getClipChildren());
            assertFalse(group.getClipToPadding());
        }
    }
}
