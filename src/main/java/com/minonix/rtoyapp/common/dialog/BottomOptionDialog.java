/*
 * Builds a bottom panel from caller-supplied option views, each followed by a divider, with an
 * optional cancel row at the bottom. setupContent reads the options and the cancel setting only
 * once, inside initViews, so addOptionItems and setShowCancel must be called before then. Tapping
 * an option closes the dialog and then runs that option's own listener. The cancel row, the
 * outside window and the back key go through onDismiss, where a dismissed flag, reset by show,
 * allows one dismiss per showing.
 */
package com.minonix.rtoyapp.common.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.minonix.rtoyapp.R;

import java.util.List;

@SuppressLint("NewApi")
public class BottomOptionDialog extends BaseDialog {
    View windowView;
    private LinearLayout itemContainer;
    private List<OptionItem> optionItems;
    private boolean showCancel = true;
    /**
     * Set by onDismiss and cleared by show, so repeated taps while the dialog is closing call
     * dismiss only once.
     */
    boolean dismissed = false;

    public BottomOptionDialog(Context mContext) {
        super(mContext);
        this.mContext = mContext;
        setCancelable(true);
        setCanceledOnTouchOutside(true);
    }

    @Override
    public int getContentResourceId() {
        return R.layout.dialog_bottom_option;
    }

    @Override
    public void initViews() {
        windowView = findViewById(R.id.window);
        itemContainer = (LinearLayout) findViewById(R.id.ll_root);

        windowView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onDismiss();
            }
        });
        setupContent();
    }

    private void setupContent() {
        // Options are added before the cancel row, so cancel always ends up last.
        addItemViews();

        if (showCancel) {
            addCancelItem();
        }
    }

    private void addItemViews() {
        if (optionItems == null || optionItems.isEmpty()) {
            return;
        }

        for (final OptionItem optionItem : optionItems) {
            itemContainer.addView(optionItem.getView(), ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            // Replaces the listener that OptionItem set in its constructor with one that closes
            // the dialog first and then forwards to the same listener.
            optionItem.getView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                    optionItem.getClickListener().onClick(v);
                }
            });
            // A divider follows every option, including the last, so one also sits above the
            // cancel row.
            addDivider();
        }
    }

    private void addCancelItem() {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // The top margin sets the cancel row apart from the options above it.
        params.setMargins(0, (int) getContext().getResources().getDimension(R.dimen.option_item_margin), 0, 0);

        itemContainer.addView(
                createTextItem(getContext().getString(R.string.butn_cancel)),
                params);
    }

    public void setShowCancel(boolean showCancel) {
        this.showCancel = showCancel;
    }

    private void addDivider() {
        View divider = new View(getContext());
        divider.setBackgroundColor(getContext().getResources().getColor(R.color.gray_line));
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                (int) 1);
        int padding = (int) getContext().getResources().getDimension(R.dimen.option_item_padding);
        params.setMargins(padding, 0, padding, 0);
        itemContainer.addView(divider, params);
    }

    private TextView createTextItem(String text) {
        TextView itemView = new TextView(getContext());

        Resources resources = getContext().getResources();
        itemView.setBackgroundColor(resources.getColor(R.color.white));
        itemView.setText(text);
        // getDimension returns pixels, so the size is given in pixel units rather than scaled
        // points.
        itemView.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.f17));
        itemView.setTextColor(resources.getColor(R.color.input_color));

        int padding = (int) resources.getDimension(R.dimen.option_item_padding);
        itemView.setPadding(padding, padding, padding, padding);
        itemView.setGravity(Gravity.CENTER);
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onDismiss();
            }
        });
        return itemView;
    }

    public void addOptionItems(List<OptionItem> optionItems) {
        this.optionItems = optionItems;
    }

    @Override
    public void show() {
        // Clears the flag so an instance that is shown again can be dismissed again.
        dismissed = false;
        super.show();
    }

    @Override
    public void onBackPressed() {
        onDismiss();
    }

    public void onDismiss() {
        if (dismissed) {
            return;
        } else {
            dismissed = true;
        }

        dismiss();
    }

    public static class OptionItem {
        private View view;
        private View.OnClickListener clickListener;

        public OptionItem(View view, View.OnClickListener clickListener) {
            this.view = view;
            this.clickListener = clickListener;
            // The listener is attached right away so the view still responds outside this dialog;
            // inside it, addItemViews replaces it with a wrapper that closes the dialog first.
            this.view.setOnClickListener(clickListener);
        }

        public View getView() {
            return view;
        }

        View.OnClickListener getClickListener() {
            return clickListener;
        }
    }
}
