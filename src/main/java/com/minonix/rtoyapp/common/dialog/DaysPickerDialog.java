/*
 * Bottom-sheet dialog for picking any subset of seven days, each identified by a string key "1" to
 * "7". initViews builds the key-to-view map, applies initialDays as the starting selection and
 * makes each day view toggle itself through onClick. selectedViews holds the current selection and
 * is read when confirm is pressed; confirm reports the keys to OnSelectCompleteListener and then
 * runs the confirm listener. Every exit goes through dismissWithResult, whose handled flag lets
 * only the first exit fire a listener.
 */
package com.minonix.rtoyapp.common.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.minonix.rtoyapp.R;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class DaysPickerDialog extends BaseDialog implements View.OnClickListener {

    private View windowView;

    /**
     * Receives the selected day keys on confirm; if it stays null, confirm only dismisses.
     */
    private OnSelectCompleteListener selectCompleteListener;

    private View confirmButton;

    private DialogInterface.OnClickListener cancelListener;
    private DialogInterface.OnClickListener confirmListener;

    /**
     * Set by the first dismissWithResult call and never cleared, so later confirm, cancel or back
     * presses on this instance do not invoke the listeners again.
     */
    private boolean handled = false;
    private TextView week1View;
    private TextView week2View;
    private TextView week3View;
    private TextView week4View;
    private TextView week5View;
    private TextView week6View;
    private TextView week7View;

    /**
     * Selected day key mapped to its view; whether a key is present is the selection state, so a
     * toggle is a put or a remove.
     */
    private Map<String, TextView> selectedViews = new HashMap<>(0);
    /**
     * All seven day views by key; the same strings are set as view tags in initViews so onClick
     * can go from a view back to its key.
     */
    private Map<String, TextView> dayViews = new HashMap<>(7);

    /**
     * Starting selection; may be null or empty, and entries other than "1" to "7" are skipped.
     */
    private String[] initialDays;

    public DaysPickerDialog(Context mContext, String[] initialDays) {
        super(mContext);
        this.mContext = mContext;
        this.initialDays = initialDays;

        setCancelable(true);
        setCanceledOnTouchOutside(true);
    }

    @Override
    public int getContentResourceId() {
        return R.layout.dialog_week_picker;
    }

    @Override
    public void initViews() {
        windowView = findViewById(R.id.window);
        confirmButton = findViewById(R.id.confirm_btn);

        // Installs the confirm handler from setConfirm now that confirmButton is found; the
        // listener attached to the same button further down replaces it.
        setConfirm(confirmListener);
        windowView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissWithResult(3);
            }
        });
        findViewById(R.id.cancel_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissWithResult(2);
            }
        });

        findViewById(R.id.confirm_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Keys are copied in the HashMap's iteration order, so the array is not guaranteed
                // to be sorted: selecting "5" then "2" yields both keys in map order, and an empty
                // selection yields a zero-length array.
                String[] results = new String[selectedViews.size()];
                Iterator<String> iterator = selectedViews.keySet().iterator();
                int i = 0;
                while (iterator.hasNext()) {
                    results[i] = iterator.next();
                    i++;
                }

                // The selection callback runs before dismissWithResult, so it fires ahead of
                // confirmListener and even if the dialog was already handled.
                if (selectCompleteListener != null) {
                    selectCompleteListener.onSelectComplete(results);
                }
                dismissWithResult(1);
            }
        });

        week1View = ((TextView) findViewById(R.id.week1));
        week2View = ((TextView) findViewById(R.id.week2));
        week3View = ((TextView) findViewById(R.id.week3));
        week4View = ((TextView) findViewById(R.id.week4));
        week5View = ((TextView) findViewById(R.id.week5));
        week6View = ((TextView) findViewById(R.id.week6));
        week7View = ((TextView) findViewById(R.id.week7));
        dayViews.put("1", week1View);
        dayViews.put("2", week2View);
        dayViews.put("3", week3View);
        dayViews.put("4", week4View);
        dayViews.put("5", week5View);
        dayViews.put("6", week6View);
        dayViews.put("7", week7View);

        week1View.setTag("1");
        week2View.setTag("2");
        week3View.setTag("3");
        week4View.setTag("4");
        week5View.setTag("5");
        week6View.setTag("6");
        week7View.setTag("7");

        // Each matching initial day is marked selected and styled; a duplicate entry just
        // overwrites the same map entry.
        if (initialDays != null && initialDays.length > 0) {
            for (String initialDay : initialDays) {
                TextView textView = dayViews.get(initialDay);
                if (textView != null) {
                    selectedViews.put(initialDay, textView);
                    updateDayStyle(textView, true);
                }
            }
        }

        for (String key : dayViews.keySet()) {
            dayViews.get(key).setOnClickListener(this);
        }
    }

    /**
     * Selected days get the theme color plus a check drawable on the right; unselected days go
     * back to the grey text color with no drawable.
     */
    private void updateDayStyle(TextView textView, boolean selected) {
        if (selected) {
            textView.setTextColor(getContext().getResources().getColor(R.color.rtoy_theme_color));
            textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_sel, 0);
        } else {
            textView.setTextColor(getContext().getResources().getColor(R.color.color_4a4a4a));
            textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }
    }

    @Override
    public void show() {
        super.show();
        // Attributes are changed after super.show() so the window exists; BOTTOM gravity,
        // MATCH_PARENT width and zero decor padding make the dialog span the full screen width
        // along the bottom edge.
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        attributes.gravity = Gravity.BOTTOM;
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().getDecorView().setPadding(0,0,0,0);
        getWindow().setAttributes(attributes);
    }

    @Override
    public void onBackPressed() {
        dismissWithResult(3);
    }

    // 1 = confirm, 2 = cancel, anything else = plain dismiss
    private void dismissWithResult(int which) {
        // A plain dismiss (3, from the backdrop or back key) reaches cancelListener only when
        // mDismissIsCancel is set; confirm and cancel call their listeners whenever they are set.
        if (!handled) {
            handled = true;
            dismiss();
            if (which == 1) {
                if (confirmListener != null) {
                    confirmListener.onClick(this, DialogInterface.BUTTON_POSITIVE);
                }
            } else if (which == 2) {
                if (cancelListener != null) {
                    cancelListener.onClick(this, DialogInterface.BUTTON_NEGATIVE);
                }
            } else if (mDismissIsCancel && cancelListener != null) {
                cancelListener.onClick(this, DialogInterface.BUTTON_NEGATIVE);
            }
        }
    }

    public void setCancel(DialogInterface.OnClickListener cancelListener) {
        this.cancelListener = cancelListener;
    }

    /**
     * May be called before or after initViews: before, only the listener is stored; after, the
     * button's click handler is replaced with one that reports the selection and confirms.
     */
    public void setConfirm(DialogInterface.OnClickListener confirmListener) {
        this.confirmListener = confirmListener;
        if (confirmButton != null) {
            confirmButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (selectCompleteListener != null) {
                        selectCompleteListener.onSelectComplete(
                                selectedViews.keySet().toArray(new String[selectedViews.size()]));
                    }
                    dismissWithResult(1);
                }
            });
        }
    }

    public void setOnSelectCompleteListener(OnSelectCompleteListener selectCompleteListener) {
        this.selectCompleteListener = selectCompleteListener;
    }

    @Override
    public void onClick(View v) {
        // The tag set in initViews is the day key; containsValue on the view decides select or
        // deselect, e.g. tapping day "3" twice adds then removes key "3".
        String day = (String) v.getTag();
        if (selectedViews.containsValue(v)) {
            updateDayStyle(((TextView) v), false);
            selectedViews.remove(day);
        } else {
            updateDayStyle(((TextView) v), true);
            selectedViews.put(day, ((TextView) v));
        }
    }

    public interface OnSelectCompleteListener {

        void onSelectComplete(String[] wdays);

    }
}
