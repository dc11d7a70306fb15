/*
 * Static UI helpers: showing and dismissing dialogs while logging failures instead of throwing,
 * building a two-button confirmation dialog, toggling the soft keyboard, rounding and re-orienting
 * bitmaps, and turning off clipping up a view's parent chain. The confirmation dialog ties several
 * together: its yes button gets the press-scale listener from animateButton, and both buttons
 * close through dissmissDialog before running the caller's callback. getCorrectlyOrientedImage
 * depends on getOrientation to read the stored angle from the media content provider. The only
 * state kept between calls is the per-view press flag inside each listener from animateButton.
 */
package com.weldaren.gamemachine.utils;

import android.animation.Animator;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.weldaren.gamemachine.R;
import com.weldaren.gamemachine.core.SoundManager;
import com.weldaren.gamemachine.core.SoundManager.MenuSounds;

import java.io.IOException;

public class UIUtils {

    /**
     * Any exception from the transaction or show is caught and reported as false, so callers check
     * the result rather than catch. The tag is the fragment's class name, so two fragments of the
     * same class share one tag.
     */
    public static boolean showDialogFragment(DialogFragment fragment, FragmentManager fragmentManager) {
        boolean result = false;
        try {
            fragment.show(fragmentManager.beginTransaction(), fragment.getClass().getName());
            result = true;
        } catch (Exception e) {
            L.e(e);
        }

        return result;
    }

    /**
     * A null dialog is ignored; only IllegalStateException is caught, so any other exception from
     * dismiss still propagates.
     */
    public static void dissmissDialog(DialogInterface dialog) {
        if (dialog != null) {
            try {
                dialog.dismiss();
            } catch (IllegalStateException e) {
                L.e(e);
            }
        }
    }

    /**
     * dialogLayout must contain every view id looked up below; a missing one gives null and the
     * next setTypeface call throws. Both buttons play the same two sounds, ask the dialog to
     * dismiss, then run their callback if it is non-null. Cancelling with back or an outside tap,
     * when cancelable is true, runs neither callback.
     */
    public static AlertDialog showCommonDialog(Context context,
                                               View dialogLayout,
                                               String title,
                                               String text,
                                               final Runnable okRunnable,
                                               final Runnable noRunnable,
                                               boolean cancelable) {

        Typeface typRegular = FontUtils.getTypeface(context.getAssets(), FontUtils.FontType.REGULAR);
        final Typeface typSemi = FontUtils.getTypeface(context.getAssets(), FontUtils.FontType.SEMI);
        final TextView titleTextView = dialogLayout.findViewById(R.id.common_dialog_title);
        titleTextView.setTypeface(typSemi);
        titleTextView.setText(title);

        final TextView infoTextView = dialogLayout.findViewById(R.id.common_dialog_text);
        infoTextView.setTypeface(typRegular);
        infoTextView.setText(text);

        final FrameLayout btnYes = dialogLayout.findViewById(R.id.common_dialog_button_yes);
        animateButton(btnYes);

        TextView btnYesText = dialogLayout.findViewById(R.id.yes_text_dialog);
        btnYesText.setTypeface(typRegular);

        Button btnNo = dialogLayout.findViewById(R.id.common_dialog_button_no);
        btnNo.setTypeface(typRegular);

        // The dialog is built before the listeners are set because both lambdas capture it in
        // order to dismiss it.
        final AlertDialog dialog = new AlertDialog.Builder(context)
                .setView(dialogLayout)
                .setCancelable(cancelable)
                .create();

        btnNo.setOnClickListener(view -> {
            SoundManager.playMenuSound(MenuSounds.MENU_OPEN);
            SoundManager.playMenuSound(MenuSounds.WINDOW_CLOSE);
            UIUtils.dissmissDialog(dialog);
            if (noRunnable != null) {
                noRunnable.run();
            }
        });

        btnYes.setOnClickListener(view -> {
            SoundManager.playMenuSound(MenuSounds.MENU_OPEN);
            SoundManager.playMenuSound(MenuSounds.WINDOW_CLOSE);
            UIUtils.dissmissDialog(dialog);
            if (okRunnable != null) {
                okRunnable.run();
            }

        });

        // Shown here, so the caller gets back an already visible dialog it can still dismiss
        // itself.
        dialog.show();

        return dialog;
    }

    /**
     * A null view or a missing service is silently ignored; the window token ties the request to
     * the view's window, and flag 0 requests no extra hide behaviour.
     */
    public static void hideKeyboard(View localView) {
        if (localView != null) {
            InputMethodManager inputMethodManager = (InputMethodManager) localView.getContext().
                    getSystemService(Context.INPUT_METHOD_SERVICE);
            if (inputMethodManager != null) {
                inputMethodManager.hideSoftInputFromWindow(localView.getWindowToken(), 0);
            }
        }
    }

    /**
     * Same null handling as hideKeyboard; flag 0 passes no extra show options.
     */
    public static void showKeyboard(View localView) {
        if (localView != null) {
            InputMethodManager inputMethodManager = (InputMethodManager) localView.getContext().
                    getSystemService(Context.INPUT_METHOD_SERVICE);
            if (inputMethodManager != null) {
                inputMethodManager.showSoftInput(localView, 0);
            }
        }
    }

    /**
     * Corners are rounded, not made circular; the radius comes from a dimension resource already
     * converted to pixels.
     */
    public static Drawable getRoundedDrawable(Bitmap image, Resources res) {
        RoundedBitmapDrawable circularBitmapDrawable = RoundedBitmapDrawableFactory.create(res, image);
        circularBitmapDrawable.setCornerRadius(res.getDimension(R.dimen.image_corner_radius));
        return circularBitmapDrawable;
    }

    // Reads the stored orientation of the image; falls back to 0 (no turn) when it can't be read
    private static int getOrientation(Context context, Uri photoUri) {
        // If query returns null, try-with-resources skips closing, so the null check below is
        // reached safely.
        try (Cursor cursor = context.getContentResolver().query(photoUri,
                new String[]{MediaStore.Images.ImageColumns.ORIENTATION}, null, null, null)) {

            // A missing cursor or anything other than exactly one row counts as unreadable, so the
            // caller leaves the image as it is.
            if (cursor == null || cursor.getCount() != 1) {
                return 0;
            }

            cursor.moveToFirst();
            // Column 0 is the single requested ORIENTATION column, a rotation in degrees such as
            // 90.
            return cursor.getInt(0);
        }
    }

    public static Bitmap getCorrectlyOrientedImage(Context context, Bitmap srcBitmap, Uri photoUri) throws IOException {

        int degree = getOrientation(context, photoUri);
        // Any positive angle rotates; an orientation that can't be read gives 0, which doesn't.
        // When it rotates, the passed bitmap is recycled and must not be used again by the
        // caller; only the returned bitmap is valid.
        if (degree > 0) {
            Matrix matrix = new Matrix();
            matrix.postRotate(degree);
            // Rotating swaps the dimensions: a 400x300 bitmap with orientation 90 comes back
            // 300x400; the true flag filters pixels while transforming.
            Bitmap rotatedBitmap = Bitmap.createBitmap(srcBitmap, 0, 0, srcBitmap.getWidth(), srcBitmap.getHeight(),
                    matrix,
                    true);
            srcBitmap.recycle();
            srcBitmap = rotatedBitmap;
        }

        return srcBitmap;
    }

    public static void animateButton(final View btn) {
        btn.setOnTouchListener(new View.OnTouchListener() {

            // True from finger down until up or cancel; each call gets its own listener, so the
            // flag belongs to that one view.
            boolean started = false;

            @Override
            public boolean onTouch(final View v, final MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        started = true;
                        // Shrinks the view to 95% of its size over 100 ms.
                        v.animate().setDuration(100)
                                .scaleX(0.95f)
                                .scaleY(0.95f)
                                .setListener(new Animator.AnimatorListener() {
                                    @Override
                                    public void onAnimationStart(Animator animation) {
                                    }

                                    @Override
                                    public void onAnimationEnd(Animator animation) {
                                        // clearAnimation at release does not stop this property
                                        // animation, so a tap shorter than 100 ms would leave the
                                        // view at 95%; this resets full scale once the shrink ends
                                        // if the finger has already lifted.
                                        if (!started) {
                                            v.clearAnimation();
                                            v.setScaleX(1f);
                                            v.setScaleY(1f);
                                        }
                                    }

                                    @Override
                                    public void onAnimationCancel(Animator animation) {
                                    }

                                    @Override
                                    public void onAnimationRepeat(Animator animation) {
                                    }
                                }).start();
                        break;
                    // Release and cancel both restore full size at once, and clearing the flag
                    // lets the end callback above finish the reset.
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        // release
                        started = false;
                        v.clearAnimation();
                        v.setScaleX(1f);
                        v.setScaleY(1f);
                        break;
                }
                // Not consuming the event lets the view's own touch handling run, so click
                // listeners such as those in showCommonDialog still fire.
                return false;
            }
        });
    }

    /**
     * The view itself is left unchanged; every ViewGroup ancestor, from the direct parent up to
     * the first parent that is not a ViewGroup, stops clipping both children and padding, so
     * content drawn outside its bounds stays visible.
     */
    public static void disableClipViewTree(View view){
        View parent = view;
        while(parent.getParent() != null && parent.getParent() instanceof  ViewGroup){
            ViewGroup viewGroup = (ViewGroup)parent.getParent();
            parent = viewGroup;

            viewGroup.setClipChildren(false);
            viewGroup.setClipToPadding(false);
        }
    }

}
