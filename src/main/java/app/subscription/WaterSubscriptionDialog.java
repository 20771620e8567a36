/*
 * Runs a four-step subscription wizard in a bottom sheet: can quantity, number of deliveries,
 * delivery days and start date, each on its own LinearLayout panel that showStep swaps in. Choices
 * are saved with commit() to the "subscription" preferences, while the "jar_balance" preferences
 * supply the unit price and the can balance that caps the quantity. Day choices live in seven
 * boolean flags that applyDayPreset sets per preset and toggleDay flips only in custom mode. The
 * start date comes from the tomorrow button or a DatePickerDialog reporting to onDateSet, and the
 * cart opens only once it is set.
 */
package app.subscription;

import android.content.Context;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import in.dalvotec.www.dalvotec.R;
import in.dalvotec.www.dalvotec.WaterSubscription.WaterSubscriptionCart;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import com.squareup.picasso.Picasso;
import util.DateUtils;

public class WaterSubscriptionDialog extends BottomSheetDialogFragment implements DatePickerDialog.OnDateSetListener {
    public ImageView qtyMinus;
    public ImageView qtyPlus;
    public TextView qtyValue;
    public TextView deliveryOnce;
    public TextView quantityText;
    public AppCompatImageView productImage;
    public TextView priceText;
    public TextView nextFromTotal;
    public TextView nextFromQuantity;
    public TextView txtQty;
    public TextView txtTotalDelivery;
    public TextView txtDeliveryFrequency;
    public TextView deliveryFrequencyNext;
    public TextView txtSubscriptionDate;
    public TextView deliveries3;
    public TextView deliveries6;
    public TextView deliveries15;
    public TextView deliveries30;
    public TextView deliveries60;
    public TextView deliveries90;
    public TextView daily;
    public TextView weekday;
    public TextView weekend;
    public TextView custom;
    public TextView mon;
    public TextView tue;
    public TextView wed;
    public TextView thu;
    public TextView fri;
    public TextView sat;
    public TextView sun;
    public TextView tomorrow;
    public TextView chooseDate;
    public LinearLayout linear1;
    public LinearLayout linear2;
    public LinearLayout linear3;
    public LinearLayout linear4;
    public LinearLayout linear5;
    public TextView addCart;
    public static final int ZERO_VALUE = 0;
    /**
     * Passed to DateUtils.formatDate by the tomorrow button; its yyyy-MM-dd pattern matches the
     * string onDateSet builds by hand.
     */
    private SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
    /**
     * While false, toggleDay leaves every day flag and its highlight unchanged; only the custom
     * option sets it true.
     */
    public boolean customMode = false;
    /**
     * One flag per day, Monday to Sunday; applyDayPreset sets them as a group and
     * deliveryFrequencyNext reads them to build selectedDays.
     */
    public boolean monSelected = false;
    public boolean tueSelected = false;
    public boolean wedSelected = false;
    public boolean thuSelected = false;
    public boolean friSelected = false;
    public boolean satSelected = false;
    public boolean sunSelected = false;
    public String selectedDays = "";
    /**
     * Holds the chosen count as text; it stays empty until a count button is tapped, and
     * nextFromTotal refuses to advance while it is empty.
     */
    public String deliveryCount = "";
    public String orderDays = "";
    /**
     * Empty until the tomorrow button or onDateSet fills it; addCart refuses to continue while it
     * is empty.
     */
    public String startDay = "";
    /**
     * Last date returned by the picker, in yyyy-MM-dd form; onDateSet also copies it into
     * startDay.
     */
    public String pickedDate;

    public WaterSubscriptionDialog() {

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_subscription_dialog, container, false);

        qtyMinus = view.findViewById(R.id.itemqty_sub);
        qtyPlus = view.findViewById(R.id.itemqty_add);
        qtyValue = view.findViewById(R.id.itemqty);
        deliveryOnce = view.findViewById(R.id.delivery_once);
        quantityText = view.findViewById(R.id.text_quantity);
        productImage = view.findViewById(R.id.image);
        priceText = view.findViewById(R.id.item_price);
        TextView productName = view.findViewById(R.id.item_name);
        nextFromTotal = view.findViewById(R.id.total_delivery_next);
        nextFromQuantity = view.findViewById(R.id.quantity_next);
        txtQty = view.findViewById(R.id.txt_qty);
        txtTotalDelivery = view.findViewById(R.id.txt_total_delivery);
        txtDeliveryFrequency = view.findViewById(R.id.txt_delivery_frequency);
        deliveryFrequencyNext = view.findViewById(R.id.delivery_frequency_next);
        txtSubscriptionDate = view.findViewById(R.id.txt_subscription_date);
        deliveries3 = view.findViewById(R.id.deliveries_3);
        deliveries6 = view.findViewById(R.id.deliveries_6);
        deliveries15 = view.findViewById(R.id.deliveries_15);
        deliveries30 = view.findViewById(R.id.deliveries_30);
        deliveries60 = view.findViewById(R.id.deliveries_60);
        deliveries90 = view.findViewById(R.id.deliveries_90);
        daily = view.findViewById(R.id.daily);
        weekday = view.findViewById(R.id.weekday);
        weekend = view.findViewById(R.id.weekend);
        custom = view.findViewById(R.id.custom);
        mon = view.findViewById(R.id.mon);
        tue = view.findViewById(R.id.tue);
        wed = view.findViewById(R.id.wed);
        thu = view.findViewById(R.id.thu);
        fri = view.findViewById(R.id.fri);
        sat = view.findViewById(R.id.sat);
        sun = view.findViewById(R.id.sun);
        tomorrow = view.findViewById(R.id.tomorrow);
        chooseDate = view.findViewById(R.id.choose_date);
        TextView backButton = view.findViewById(R.id.back);
        linear1 = view.findViewById(R.id.linear1);
        linear2 = view.findViewById(R.id.linear2);
        linear3 = view.findViewById(R.id.linear3);
        linear4 = view.findViewById(R.id.linear4);
        linear5 = view.findViewById(R.id.linear5);
        addCart = view.findViewById(R.id.add_cart);

        // The custom day option starts hidden, so at first only the daily, weekday and weekend
        // presets are offered.
        custom.setVisibility(View.GONE);

        // Picasso loads the product image from a fixed address into productImage, with no
        // callback.
        Picasso.get().load("https://shop.example/logo/normaljar.png").into(productImage, null);
        // The unit price is stored as text under "price"; when the key is absent, the "" default
        // makes Integer.parseInt throw NumberFormatException, as does any non-integer text.
        int unitPrice = Integer.parseInt(getActivity().getSharedPreferences("jar_balance", Context.MODE_PRIVATE).getString("price", ""));
        priceText.setText("₹ " + unitPrice);

        // Starts the frequency step on the daily preset, so order_days is saved as "daily" and all
        // seven days are highlighted before any tap.
        setDailyOrder();

        qtyPlus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The label text itself is the quantity state: it is parsed, incremented and
                // written back, and quantityText mirrors it, e.g. "3 Can".
                qtyValue.setText(String.valueOf(Integer.parseInt(qtyValue.getText().toString()) + 1));
                quantityText.setText(qtyValue.getText().toString() + " Can");
            }
        });

        qtyMinus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int quantity = Integer.parseInt(qtyValue.getText().toString());
                // Keeps the quantity at 1 or more; at 1 the tap does nothing.
                if (quantity > 1) {
                    quantity--;
                    qtyValue.setText(String.valueOf(quantity));
                    quantityText.setText(qtyValue.getText().toString() + " Can");
                }
            }
        });

        deliveryOnce.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This option only closes the sheet and stores nothing.
                dismiss();
            }
        });

        nextFromQuantity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SharedPreferences canPref = getActivity().getSharedPreferences("jar_balance", Context.MODE_PRIVATE);
                // The can balance comes from the same "jar_balance" file as the price; a missing
                // or non-numeric value fails parseInt in the same way.
                int jarBalance = Integer.parseInt(canPref.getString("balance", ""));

                // Example: with a balance of 4, a quantity of 5 shows the toast and stays on step
                // one, while a quantity of 4 passes.
                if (Integer.parseInt(qtyValue.getText().toString()) > jarBalance) {
                    Toast.makeText(getActivity(), "You don't have enough can to purchase this order", Toast.LENGTH_SHORT).show();
                    return;
                }

                //save can to preference
                SharedPreferences subscriptionPref = getActivity().getSharedPreferences("subscription", Context.MODE_PRIVATE);
                SharedPreferences.Editor seditor = subscriptionPref.edit();
                seditor.putString("can", qtyValue.getText().toString());
                // commit() writes synchronously, so the quantity is stored before the next step
                // appears.
                seditor.commit();

                // Advances to step two: the total-deliveries label gets the arrow, and linear2
                // becomes the only visible panel.
                showStep(txtTotalDelivery, txtQty, txtDeliveryFrequency, txtSubscriptionDate, linear2, linear1, linear3, linear4);
            }
        });

        deliveries3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each count button records its number as text and passes itself first to
                // selectDeliveryCount, so it alone looks selected.
                deliveryCount = "3";
                selectDeliveryCount(deliveries3, deliveries6, deliveries15, deliveries30, deliveries60, deliveries90);
            }
        });

        deliveries6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deliveryCount = "6";
                selectDeliveryCount(deliveries6, deliveries3, deliveries15, deliveries30, deliveries60, deliveries90);
            }
        });

        deliveries15.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deliveryCount = "15";
                selectDeliveryCount(deliveries15, deliveries3, deliveries6, deliveries30, deliveries60, deliveries90);
            }
        });

        deliveries30.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deliveryCount = "30";
                selectDeliveryCount(deliveries30, deliveries3, deliveries6, deliveries15, deliveries60, deliveries90);
            }
        });

        deliveries60.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deliveryCount = "60";
                selectDeliveryCount(deliveries60, deliveries3, deliveries6, deliveries15, deliveries30, deliveries90);
            }
        });

        deliveries90.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deliveryCount = "90";
                selectDeliveryCount(deliveries90, deliveries3, deliveries6, deliveries15, deliveries30, deliveries60);
            }
        });

        nextFromTotal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A count must have been tapped first; until then deliveryCount stays "".
                if (!deliveryCount.equalsIgnoreCase("")) {
                    //save total deliveries to preference
                    SharedPreferences subscriptionPref = getActivity().getSharedPreferences("subscription", Context.MODE_PRIVATE);
                    SharedPreferences.Editor seditor = subscriptionPref.edit();
                    seditor.putString("total_delivery", deliveryCount);
                    seditor.commit();

                    // Advances to step three, the delivery-frequency panel linear3.
                    showStep(txtDeliveryFrequency, txtTotalDelivery, txtQty, txtSubscriptionDate, linear3, linear1, linear2, linear4);
                } else {
                    Toast.makeText(getActivity(), "Select How many deliveries do you want?", Toast.LENGTH_SHORT).show();
                }
            }
        });

        daily.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same path as the initial default, so tapping daily resets all seven flags and
                // rewrites order_days.
                setDailyOrder();
            }
        });

        weekday.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                orderDays = "weekday";
                //save order days to preference
                SharedPreferences subscriptionPref = getActivity().getSharedPreferences("subscription", Context.MODE_PRIVATE);
                SharedPreferences.Editor seditor = subscriptionPref.edit();
                seditor.putString("order_days", orderDays);
                seditor.commit();

                // Clearing custom mode makes toggleDay ignore later single-day taps; preset 5 then
                // selects Monday to Friday.
                customMode = false;
                selectDayOption(weekday, daily, weekend, custom);
                applyDayPreset(5);
            }
        });

        weekend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                orderDays = "weekend";
                //save order days to preference
                SharedPreferences subscriptionPref = getActivity().getSharedPreferences("subscription", Context.MODE_PRIVATE);
                SharedPreferences.Editor seditor = subscriptionPref.edit();
                seditor.putString("order_days", orderDays);
                seditor.commit();

                customMode = false;
                selectDayOption(weekend, weekday, daily, custom);
                // Preset 2 selects only Saturday and Sunday and dims the rest.
                applyDayPreset(2);
            }
        });

        custom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Custom does not write order_days, so the stored value stays at the last preset
                // chosen; preset 0 clears all seven flags so the user builds the set from nothing.
                customMode = true;
                selectDayOption(custom, weekend, weekday, daily);
                applyDayPreset(0);
            }
        });

        mon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Outside custom mode toggleDay returns the flag unchanged, so the tap has no
                // effect; the same holds for every day below.
                monSelected = toggleDay(mon, monSelected);
            }
        });

        tue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tueSelected = toggleDay(tue, tueSelected);
            }
        });

        wed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                wedSelected = toggleDay(wed, wedSelected);
            }
        });

        thu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                thuSelected = toggleDay(thu, thuSelected);
            }
        });

        fri.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                friSelected = toggleDay(fri, friSelected);
            }
        });

        sat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                satSelected = toggleDay(sat, satSelected);
            }
        });

        sun.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sunSelected = toggleDay(sun, sunSelected);
            }
        });

        tomorrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Resets the date button's label, dropping any date the picker had shown there.
                chooseDate.setText("Choose start date");

                // startDay becomes whatever DateUtils.formatDate returns for the yyyy-MM-dd
                // formatter, replacing any picked date both in the field and in the start_day
                // preference.
                startDay = DateUtils.formatDate(simpleDateFormat);
                //save start day to preference
                SharedPreferences subscriptionPref = getActivity().getSharedPreferences("subscription", Context.MODE_PRIVATE);
                SharedPreferences.Editor seditor = subscriptionPref.edit();
                seditor.putString("start_day", startDay);
                seditor.commit();

                selectOption(tomorrow);

                // The date button is restyled as unselected by hand rather than through
                // deselectOption, which would clear its calendar icon on the right.
                chooseDate.setBackgroundTintList(ColorStateList.valueOf(
                        getResources().getColor(R.color.light_black_transparent)));
                chooseDate.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_radio_button_unchecked, 0, R.drawable.ic_calender, 0);
                chooseDate.setTextColor(getResources().getColor(R.color.light_black));
            }
        });

        deliveryFrequencyNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //check selected days
                selectedDays = "";
                // selectedDays is rebuilt from empty on each tap, so repeated presses do not
                // append twice; letters follow Monday-to-Sunday order, e.g. the weekday preset
                // gives "MTWTF".
                if (monSelected)
                    selectedDays += "M";
                if (tueSelected)
                    selectedDays += "T";
                if (wedSelected)
                    selectedDays += "W";
                if (thuSelected)
                    selectedDays += "T";
                if (friSelected)
                    selectedDays += "F";
                if (satSelected)
                    selectedDays += "S";
                if (sunSelected)
                    selectedDays += "S";

                // Moves to the start-date step, with linear4 as the only visible panel.
                showStep(txtSubscriptionDate, txtDeliveryFrequency, txtTotalDelivery, txtQty, linear4, linear1, linear2, linear3);
            }
        });

        chooseDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The date button shows itself as selected before the picker opens; startDay
                // changes only if onDateSet runs, so cancelling the picker keeps the previous
                // start date.
                chooseDate.setBackgroundTintList(ColorStateList.valueOf(
                        getResources().getColor(R.color.light_black)));
                chooseDate.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_tick, 0, R.drawable.ic_calender, 0);
                chooseDate.setTextColor(getResources().getColor(R.color.white));
                // Clears the tick from tomorrow, so only one start option looks chosen.
                deselectOption(tomorrow);

                selectFromCalender();
            }
        });

        addCart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only startDay is checked here; it is set by the tomorrow button or by onDateSet.
                if (!startDay.equals("")) {
                    Intent intent = new Intent(getActivity(), WaterSubscriptionCart.class);
                    startActivity(intent);
                } else {
                    Toast.makeText(getActivity(), "Choose starting date", Toast.LENGTH_SHORT).show();
                }
            }
        });

        return view;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int theme = R.style.SheetDialog;

        // The sheet theme is applied in onCreate, before the dialog is built.
        super.setStyle(STYLE_NORMAL, theme);
    }

    /**
     * Applies the daily preset: it saves order_days as "daily", leaves custom mode, marks daily as
     * the chosen option and selects all seven days. It is used both during view creation and by
     * the daily button, and it needs the fragment attached for getActivity().
     */
    public void setDailyOrder() {
        orderDays = "daily";
        //save order days to preference
        SharedPreferences subscriptionPref = getActivity().getSharedPreferences("subscription", Context.MODE_PRIVATE);
        SharedPreferences.Editor seditor = subscriptionPref.edit();
        seditor.putString("order_days", orderDays);
        seditor.commit();

        customMode = false;
        selectDayOption(daily, weekday, weekend, custom);
        applyDayPreset(7);
    }

    // Marks step1 as the current step and shows only its panel
    public void showStep(TextView step1, TextView step2, TextView step3, TextView step4,
                          LinearLayout next, LinearLayout n1, LinearLayout n2, LinearLayout n3){
        step1.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, R.drawable.ic_arrow);
        step2.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, R.drawable.ic_arrow_transparent);
        step3.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, R.drawable.ic_arrow_transparent);
        step4.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, R.drawable.ic_arrow_transparent);
        next.setVisibility(View.VISIBLE);
        n1.setVisibility(View.GONE);
        n2.setVisibility(View.GONE);
        n3.setVisibility(View.GONE);
        // linear5 is hidden on every step change, whichever step is shown.
        linear5.setVisibility(View.GONE);
    }

    /**
     * Callers pass the tapped button first and the other five after it, so exactly one count looks
     * selected.
     */
    public void selectDeliveryCount(TextView selected, TextView n1, TextView n2, TextView n3, TextView n4, TextView n5) {
        selectOption(selected);
        deselectOption(n1);
        deselectOption(n2);
        deselectOption(n3);
        deselectOption(n4);
        deselectOption(n5);
    }

    /**
     * Same pattern as selectDeliveryCount, for the four day-pattern options.
     */
    public void selectDayOption(TextView selected, TextView n1, TextView n2, TextView n3){
        selectOption(selected);
        deselectOption(n1);
        deselectOption(n2);
        deselectOption(n3);
    }

    /**
     * Selected look: dark tint, tick on the left and white text; deselectOption restores the light
     * tint, the empty radio icon and dark text. Both replace every compound drawable, which clears
     * any right-hand icon.
     */
    public void selectOption(TextView selected){
        selected.setBackgroundTintList(ColorStateList.valueOf(
                getResources().getColor(R.color.light_black)));
        selected.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_tick, 0, 0, 0);
        selected.setTextColor(getResources().getColor(R.color.white));
    }

    public void deselectOption(TextView n){
        n.setBackgroundTintList(ColorStateList.valueOf(
                getResources().getColor(R.color.light_black_transparent)));
        n.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_radio_button_unchecked, 0, 0, 0);
        n.setTextColor(getResources().getColor(R.color.light_black));
    }

    // Days can only be toggled individually in custom mode
    public boolean toggleDay(TextView tv, boolean currentSelected){
        // temp starts as the old value, so a tap outside custom mode returns it unchanged. In
        // custom mode a false flag highlights the day and returns true, and a true flag dims it
        // and returns false.
        boolean temp = currentSelected;
        if (customMode){
            if(!currentSelected){
                highlightDay(tv);
            }else{
                dimDay(tv);
            }
            temp = !currentSelected;
        }
        return temp;
    }

    public void highlightDay(TextView tv){
        tv.setBackgroundTintList(ColorStateList.valueOf(
                getResources().getColor(R.color.light_black)));
    }

    /**
     * Grey marks an unselected day, while highlightDay's dark tint marks a selected one; neither
     * touches the flags.
     */
    public void dimDay(TextView tv){
        tv.setBackgroundTintList(ColorStateList.valueOf(
                getResources().getColor(R.color.grey)));
    }

    // 0 = custom, 2 = weekend, 5 = weekdays, 7 = daily
    public void applyDayPreset(int dayPatternIndex) {
        // Cases 0 and 5 break out of the switch to reach the closing dimDay calls for Saturday and
        // Sunday. Cases 2 and 7 return early because they style those two days themselves, and any
        // other value returns with nothing changed.
        switch (dayPatternIndex) {
            case 0:
                monSelected = false;
                tueSelected = false;
                wedSelected = false;
                thuSelected = false;
                friSelected = false;
                satSelected = false;
                sunSelected = false;

                // Monday to Friday are dimmed here and the weekend after the switch, so all seven
                // end up grey.
                dimDay(mon);
                dimDay(tue);
                dimDay(wed);
                dimDay(thu);
                dimDay(fri);
                break;
            case 2:
                monSelected = false;
                tueSelected = false;
                wedSelected = false;
                thuSelected = false;
                friSelected = false;
                satSelected = true;
                sunSelected = true;

                dimDay(mon);
                dimDay(tue);
                dimDay(wed);
                dimDay(thu);
                dimDay(fri);
                highlightDay(sat);
                highlightDay(sun);
                return;
            case 5:
                monSelected = true;
                tueSelected = true;
                wedSelected = true;
                thuSelected = true;
                friSelected = true;
                satSelected = false;
                sunSelected = false;

                highlightDay(mon);
                highlightDay(tue);
                highlightDay(wed);
                highlightDay(thu);
                highlightDay(fri);
                break;
            case 7:
                monSelected = true;
                tueSelected = true;
                wedSelected = true;
                thuSelected = true;
                friSelected = true;
                satSelected = true;
                sunSelected = true;

                highlightDay(mon);
                highlightDay(tue);
                highlightDay(wed);
                highlightDay(thu);
                highlightDay(fri);
                highlightDay(sat);
                highlightDay(sun);
                return;
            default:
                return;
        }

        // Shared tail for cases 0 and 5, both of which leave the weekend unselected.
        dimDay(sat);
        dimDay(sun);

    }

    @Override
    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        // DatePicker months count from 0, so adding 1 gives the calendar month; for example, 2
        // becomes 3.
        monthOfYear += 1;
        String month = String.valueOf(monthOfYear);
        // Pads single digits to two, e.g. month 3 and day 5 give "03" and "05", so the result
        // reads year-03-05 in yyyy-MM-dd form.
        if(month.length()==1) {
            month = "0" + month;
        }
        String day = String.valueOf(dayOfMonth);
        if(day.length()==1) {
            day = "0" + day;
        }
        pickedDate = year + "-" + month + "-" + day;
        chooseDate.setText(pickedDate);
        // A picked date replaces any date set by the tomorrow button, both in startDay and in the
        // start_day preference.
        startDay = pickedDate;

        //save start day to preference
        SharedPreferences subscriptionPref = getActivity().getSharedPreferences("subscription", Context.MODE_PRIVATE);
        SharedPreferences.Editor seditor = subscriptionPref.edit();
        seditor.putString("start_day", startDay);
        seditor.commit();
    }

    private void selectFromCalender() {
        // The picker opens on today's date, read from the default Calendar.
        final Calendar calendar = Calendar.getInstance();
        int mYear = calendar.get(Calendar.YEAR);
        int mMonth = calendar.get(Calendar.MONTH);
        int mDay = calendar.get(Calendar.DAY_OF_MONTH);

        // Passing this fragment as the listener routes the chosen date to onDateSet.
        DatePickerDialog datePickerDialog = new DatePickerDialog(getActivity(),
                R.style.Theme_AppCompat_Light_Dialog_Alert,
                WaterSubscriptionDialog.this, mYear, mMonth, mDay);
        // The minimum is set to one second before now, so days before today cannot be chosen.
        datePickerDialog.getDatePicker().setMinDate(System.currentTimeMillis() - 1000);
        datePickerDialog.show();
    }

}
