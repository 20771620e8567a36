/*
 * Feeds a RecyclerView listing UPI apps, with a collapse-to-five mode, an extra row after the
 * first five when collapsed, and a closing row at the end. buildRows turns the apps list and the
 * expanded flag into the rows list that every adapter callback reads, so it must run after either
 * one changes. Each row's type goes through ListItemTypes.typeOf to pick one of three holder
 * classes. App rows start a payment on click.
 */
package app.upi.picker;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.cashfree.pg.core.api.CFTheme;
import com.cashfree.pg.core.api.utils.CFUPIApp;

import java.util.ArrayList;

import app.checkout.dialog.MultiCallback;
import app.checkout.dialog.ViewClickDispatcher;
import app.ui.strings.R;
import app.upi.payment.PaymentListener;
import app.upi.payment.UpiPaymentView;
import events.ResultListener;
import types.ListItemTypes;

public final class UpiAppAdapter extends RecyclerView.Adapter<UpiAppAdapter.BaseAppViewHolder> {
    public final AppListHandler handler;
    /**
     * With more than five apps, false shows only the first five and true shows all of them.
     */
    public boolean expanded = false;
    public final AppSelectionListener selectionListener;
    public final CFTheme theme;

    public ArrayList<CFUPIApp> apps = new ArrayList<>();

    public ArrayList<ListItem> rows = new ArrayList<>();

    /**
     * Replaces rows with a new list rather than clearing it. For example, 7 apps collapsed give 5
     * app rows, one type-2 row and the type-3 row, 7 in all; expanded gives 8. Three apps give 4
     * rows either way, and an empty list gives only the type-3 row.
     */
    public final void buildRows() {
        rows = new ArrayList<>();
        if (apps.size() > 5) {
            if (!expanded) {
                for (int i = 0; i < 5; i++) {
                    rows.add(new ListItem(apps.get(i), 1));
                }
                rows.add(new ListItem(null, 2));
            } else {
                for (CFUPIApp app : apps) {
                    // Stretch the list container to nearly the full screen height
                    UpiPaymentView paymentView = (UpiPaymentView) ((MultiCallback) handler).target;
                    ViewGroup.LayoutParams layoutParams = paymentView.appsContainer.getLayoutParams();
                    // The height is the screen height in pixels minus 200, so 2400 gives 2200. The
                    // same value is reassigned on every pass of the loop.
                    layoutParams.height = paymentView.getContext().getResources().getDisplayMetrics().heightPixels - 200;
                    paymentView.appsContainer.setLayoutParams(layoutParams);
                    rows.add(new ListItem(app, 1));
                }
            }
        } else {
            for (CFUPIApp app : apps) {
                rows.add(new ListItem(app, 1));
            }
        }

        // Appended in every case, so the row count is never zero.
        rows.add(new ListItem(null, 3));
    }

    @SuppressLint("NotifyDataSetChanged")
    public final MultiCallback changeListener = new MultiCallback(this, 1);

    public interface AppSelectionListener {
    }

    public interface AppListHandler {
    }

    public UpiAppAdapter(CFTheme theme, PaymentListener selectionLister, MultiCallback handler) {
        this.theme = theme;
        this.selectionListener = selectionLister;
        this.handler = handler;
    }

    public abstract static class BaseAppViewHolder extends RecyclerView.ViewHolder {
        public BaseAppViewHolder(@NonNull View itemView) {
            super(itemView);
        }

        public abstract void bindApp(View view, @Nullable CFUPIApp app);
    }

    public static final class AppViewHolder extends BaseAppViewHolder {
        @SuppressLint("InflateParams")
        public AppViewHolder(@NonNull Context context, CFTheme theme, AppSelectionListener selectionListener) {
            super(LayoutInflater.from(context).inflate(R.layout.cf_dialog_item_upi_seamless, null));
            this.theme = theme;
            this.selectionListener = selectionListener;
        }
        public final AppSelectionListener selectionListener;
        public final CFTheme theme;

        @Override
        public final void bindApp(View view, @Nullable CFUPIApp app) {
            ImageView logo = view.findViewById(R.id.app_img);
            TextView text = view.findViewById(R.id.app_name);
            // Color.parseColor throws IllegalArgumentException if the theme color text is not a
            // recognised color.
            text.setTextColor(Color.parseColor(this.theme.getPrimaryTextColor()));

            // app must be non-null here; onBindViewHolder passes the row's app only for view type
            // 0.
            text.setText(app.getDisplayName());

            // Base64.decode throws IllegalArgumentException on malformed icon text. If the bytes
            // are not an image, decodeByteArray returns null and the logo is left empty.
            byte[] decodedString = Base64.decode(app.getBase64Icon(), Base64.NO_WRAP);

            logo.setImageBitmap(BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length));
            // A new listener is made on each bind and captures this holder and the current app, so
            // a recycled holder pays for the app it now shows.
            view.setOnClickListener(new AppClickListener(this, app));
        }
    }

    public static final class MoreAppsViewHolder extends BaseAppViewHolder {
        public final CFTheme theme;
        public final ResultListener<Boolean> moreFlag;

        @SuppressLint("InflateParams")
        public MoreAppsViewHolder(@NonNull Context context, CFTheme theme, MultiCallback moreFlag) {
            super(LayoutInflater.from(context).inflate(R.layout.cf_dialog_item_upi_seamless_more, null));
            this.theme = theme;
            this.moreFlag = moreFlag;
        }

        @Override
        public final void bindApp(View view, @Nullable CFUPIApp app) {
            // Looks up the label through itemView rather than the passed view. onBindViewHolder
            // passes itemView, so both are the same view.
            TextView text = itemView.findViewById(R.id.app_name);
            text.setTextColor(Color.parseColor(theme.getPrimaryTextColor()));

            itemView.setOnClickListener(new ViewClickDispatcher(this, 4));
        }
    }

    public static final class LogoViewHolder extends BaseAppViewHolder {

        @SuppressLint("InflateParams")
        public LogoViewHolder(@NonNull Context context) {
            super(LayoutInflater.from(context).inflate(R.layout.cf_dialog_item_upi_seamless_logo, null));
            FrameLayout parent = itemView.findViewById(R.id.fl_parent);

            // Inflating with a null parent leaves the root without layout params, so these make
            // the row fill the width and wrap its height.
            parent.setLayoutParams(new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
            ));
        }

        @Override
        public final void bindApp(View view, @Nullable CFUPIApp app) {
        }
    }

    @Override
    public final int getItemCount() {
        return rows.size();
    }

    @Override
    public final int getItemViewType(int i) {
        ListItem item = rows.get(i);
        return ListItemTypes.typeOf(item.type);
    }

    @Override
    public final void onBindViewHolder(@NonNull BaseAppViewHolder baseAppViewHolder, int i) {
        ListItem item = rows.get(i);

        switch (ListItemTypes.typeOf(item.type)) {
            case 0:
                baseAppViewHolder.bindApp(baseAppViewHolder.itemView, item.app);
                break;
            case 1:
            case 2:
                baseAppViewHolder.bindApp(baseAppViewHolder.itemView, null);
                break;
        }
    }

    @Override
    @SuppressLint("InflateParams")
    @NonNull
    public final BaseAppViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        BaseAppViewHolder viewHolder;

        // View type 2 gets the logo holder, 1 the more-apps holder, and every other value an app
        // holder.
        if (i == 2) {
            viewHolder = new LogoViewHolder(viewGroup.getContext());
        } else if (i == 1) {
            viewHolder = new MoreAppsViewHolder(viewGroup.getContext(), this.theme, changeListener);
        } else {
            viewHolder = new AppViewHolder(viewGroup.getContext(), this.theme, this.selectionListener);
        }

        return viewHolder;
    }

    @Override
    public final void onViewDetachedFromWindow(@NonNull BaseAppViewHolder baseAppViewHolder) {
        super.onViewDetachedFromWindow(baseAppViewHolder);
    }

    public static final class ListItem {
        @Nullable
        public final CFUPIApp app;
        // Row kind, mapped to a view type through ListItemTypes.typeOf
        public final int type;

        public ListItem(@Nullable CFUPIApp app, int type) {
            this.app = app;
            this.type = type;
        }

    }
}
