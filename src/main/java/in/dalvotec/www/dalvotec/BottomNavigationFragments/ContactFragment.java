/*
 * Builds the contact screen. onCreateView gives the mail, Facebook and Instagram views fixed
 * intents, but this code gives the call, food-grocery call and WhatsApp views handlers only after
 * the "Contact Number" node in Firebase Realtime Database is read. onStart attaches a value
 * listener to that node, and each snapshot that exists rewrites both numbers and sets all three
 * number-based handlers again. onStop removes that listener, so updates arrive only while the
 * fragment is started.
 */
package in.dalvotec.www.dalvotec.BottomNavigationFragments;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;

import in.dalvotec.www.dalvotec.R;

import java.net.URLEncoder;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Objects;


public class ContactFragment extends Fragment {
    /**
     * These views are kept as fields because the database callback fills them after onCreateView
     * has returned.
     */
    public CardView whatsappCard;
    public TextView contactNumber;
    public TextView foodGroceryContact;
    public LinearLayout callLayout;
    public LinearLayout callFoodGroceryLayout;
    /**
     * Kept so onStop can detach the same listener that onStart attached.
     */
    private ValueEventListener contactListener;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_contact, container, false);
        CardView facebookCard = view.findViewById(R.id.fa);
        CardView instagramCard = view.findViewById(R.id.in);
        whatsappCard = view.findViewById(R.id.wa);
        contactNumber = view.findViewById(R.id.contact);
        foodGroceryContact = view.findViewById(R.id.contact_food_grocery);
        callLayout = view.findViewById(R.id.call);
        LinearLayout mailLayout = view.findViewById(R.id.mail);
        callFoodGroceryLayout = view.findViewById(R.id.call_food_grocery);
        mailLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                // SENDTO with a mailto address limits the targets to email apps, and the subject
                // and body are filled in beforehand.
                Uri mailUri = Uri.fromParts("mailto", "support@orders.example", null);
                Intent mailIntent = new Intent("android.intent.action.SENDTO", mailUri);
                mailIntent.putExtra("android.intent.extra.SUBJECT", "Inquiry");
                mailIntent.putExtra("android.intent.extra.TEXT", "Type message");
                // The chooser makes the user pick an email app each time rather than using a
                // default.
                Intent chooser = Intent.createChooser(mailIntent, "Choose an Email client :");
                ContactFragment.this.startActivity(chooser);
            }
        });

        facebookCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                // A VIEW intent on a web link opens the page in whatever app handles it.
                Intent intent = new Intent("android.intent.action.VIEW", Uri.parse("https://www.facebook.com/examplepage/"));
                ContactFragment.this.startActivity(intent);
            }
        });

        instagramCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                Intent intent = new Intent("android.intent.action.VIEW", Uri.parse("https://www.instagram.com/examplepage/"));
                ContactFragment.this.startActivity(intent);
            }
        });

        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // The listener fires once with the current value and again on every change, and each
        // firing replaces the click handlers set before.
        contactListener = FirebaseDatabase.getInstance().getReference().child("Contact Number").addValueEventListener(new ValueEventListener() {
            @Override
            public final void onDataChange(DataSnapshot snapshot) {
                // When the node is absent nothing is updated, and the number views keep their
                // previous contents.
                if (snapshot.exists()) {
                    // requireNonNull throws NullPointerException if either child is missing, and
                    // that exception leaves the callback.
                    final String number = Objects.requireNonNull(snapshot.child("number").getValue()).toString();
                    final String foodGroceryNumber = Objects.requireNonNull(snapshot.child("food grocery number").getValue()).toString();
                    ContactFragment.this.contactNumber.setText(number);
                    ContactFragment.this.foodGroceryContact.setText(foodGroceryNumber);
                    // The time is captured here, when the snapshot arrives, and the call handler
                    // below reuses this same value on every tap.
                    Date now = new Date();
                    // Formatting and then parsing with "HH:mm" drops the date and the seconds, so
                    // both sides of each comparison are times on one common day.
                    SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm");
                    callLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Calls are only allowed between 10:00 and 18:00
                            try {
                                // For example, 09:59 parses before 10:00, so the opening-hours
                                // toast shows and no dialer opens.
                                if (timeFormat.parse(timeFormat.format(now)).before(timeFormat.parse("10:00"))) {
                                    Toast.makeText(getActivity(), "Sorry! customer service will be reopen at 10:00", Toast.LENGTH_SHORT).show();
                                    return;
                                }
                            } catch (ParseException e) {
                                // A parse failure is only logged, and the code goes on to the next
                                // check.
                                e.printStackTrace();
                            }

                            try {
                                // after is strict and seconds are gone, so 18:00:45 becomes 18:00
                                // and is allowed, while 18:01 is refused.
                                if (timeFormat.parse(timeFormat.format(now)).after(timeFormat.parse("18:00"))) {
                                    Toast.makeText(getActivity(), "Sorry! customer service time is over now, you can contact us tomorrow", Toast.LENGTH_SHORT).show();
                                    return;
                                }
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }

                            // DIAL opens the dialer with the number filled in but does not place
                            // the call, so no call permission is needed.
                            Intent callIntent = new Intent("android.intent.action.DIAL", Uri.parse("tel:" + number));

                            try {
                                // Any failure to start the dialer is caught and ignored, so the
                                // tap has no visible effect.
                                startActivity(callIntent);
                            } catch (Exception e) {
                            }

                        }
                    });
                    whatsappCard.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public final void onClick(View v) {
                            PackageManager packageManager = ContactFragment.this.getActivity().getPackageManager();
                            Intent i = new Intent("android.intent.action.VIEW");

                            try {
                                String url = "https://api.whatsapp.com/send?phone=" + number + "&text=" + URLEncoder.encode("", "UTF-8");
                                // Setting the package limits the intent to WhatsApp, and
                                // resolveActivity returns null when WhatsApp is not installed, so
                                // then nothing starts.
                                i.setPackage("com.whatsapp");
                                i.setData(Uri.parse(url));
                                if (i.resolveActivity(packageManager) != null) {
                                    ContactFragment.this.startActivity(i);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }
                    });

                    callFoodGroceryLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public final void onClick(View v) {
                            // Unlike the main number, this number has no opening-hours check.
                            Intent callIntent = new Intent("android.intent.action.DIAL", Uri.parse("tel:" + foodGroceryNumber));

                            try {
                                startActivity(callIntent);
                            } catch (Exception e) {
                            }

                        }
                    });
                }

            }

            // A cancelled read changes nothing, so the views and handlers stay as they were.
            @Override
            public final void onCancelled(DatabaseError error) {
            }
        });
    }

    @Override
    public void onStop() {
        super.onStop();
        // The null check covers a stop with no attached listener, and clearing the field keeps a
        // second stop from removing it again.
        if (contactListener != null) {
            FirebaseDatabase.getInstance().getReference().child("Contact Number").removeEventListener(contactListener);
            contactListener = null;
        }
    }
}
