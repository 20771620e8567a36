/*
 * Lists the addresses stored under the Address node for the mobile number kept in shared
 * preferences, through a FirebaseRecyclerAdapter that listens only between onStart and onStop.
 * Each row shows either a default marker or a make-default button. Make-default rewrites the
 * default field of every address in one pass. Delete removes the node and, for the default
 * address, also clears the default_address preferences. The add button opens AddDeliveryLocation,
 * and back goes to Home and finishes this screen.
 */
package in.dalvotec.www.dalvotec;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.firebase.ui.database.FirebaseRecyclerAdapter;
import com.firebase.ui.database.FirebaseRecyclerOptions;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import in.dalvotec.www.dalvotec.Model.AddressAdapter;
import in.dalvotec.www.dalvotec.Model.AddressList;

/**
 * The user's saved delivery addresses under Address/<mobile number>: one is the default, any can
 * be made the default or deleted, and a new one is added on AddDeliveryLocation.
 */
public class SavedAddressesActivity extends AppCompatActivity {
    public RecyclerView recyclerView;
    public DatabaseReference addressRef;
    public FirebaseRecyclerAdapter<AddressList, AddressAdapter> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_saved_addresses);
        String mobNo = getSharedPreferences("userInfoMobNo", MODE_PRIVATE).getString("mobNo", "");
        // The query is the node itself, so each direct child becomes one row.
        addressRef = FirebaseDatabase.getInstance().getReference().child("Address").child(mobNo);

        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        FirebaseRecyclerOptions<AddressList> options = new FirebaseRecyclerOptions.Builder<AddressList>()
                .setQuery(addressRef, AddressList.class).build();
        adapter = new FirebaseRecyclerAdapter<AddressList, AddressAdapter>(options) {
            @Override
            public AddressAdapter onCreateViewHolder(ViewGroup parent, int viewType) {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.address_layout, parent, false);
                return new AddressAdapter(view);
            }

            @Override
            protected void onBindViewHolder(AddressAdapter holder, int position, final AddressList model) {
                holder.category.setText(model.getCategory());
                holder.address.setText(model.getAddress());
                holder.email.setText(model.getEmail());
                holder.id.setText(model.getId());
                // Only the exact value "default" counts; any other value, or a missing field,
                // shows the make-default button instead of the marker.
                boolean isDefault = "default".equals(model.getDefault());
                holder.Default.setVisibility(isDefault ? View.VISIBLE : View.GONE);
                holder.make_default.setVisibility(isDefault ? View.GONE : View.VISIBLE);
                // Listeners are set again on every bind because holders are reused; each anonymous
                // listener captures this row's model.
                holder.make_default.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        makeDefault(model.getId());
                    }
                });
                holder.delete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // removeValue is asynchronous and the toast below does not wait for it;
                        // the row leaves the list when the adapter sees the change.
                        addressRef.child(model.getId()).removeValue();
                        // isDefault is the value captured when the row was last bound.
                        if (isDefault) {
                            // The whole default_address preferences file is cleared, not one key,
                            // and commit writes it synchronously on the main thread.
                            getSharedPreferences("default_address", MODE_PRIVATE).edit().clear().commit();
                        }
                        Toast.makeText(SavedAddressesActivity.this, "Address deleted", Toast.LENGTH_SHORT).show();
                    }
                });
            }
        };
        recyclerView.setAdapter(adapter);

        Button addButton = findViewById(R.id.add_new_address);
        addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(SavedAddressesActivity.this, AddDeliveryLocation.class));
            }
        });
    }

    /** Marks the given address "default" and every other one "not default". */
    public void makeDefault(final String id) {
        // A single read of the current children, so addresses added afterwards are not touched.
        addressRef.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                for (DataSnapshot child : dataSnapshot.getChildren()) {
                    // The child key is compared with the id, so a model's id must equal its key.
                    // With keys a, b, c and b chosen, the writes give a "not default", b "default"
                    // and c "not default". Each child is written separately, not in one atomic
                    // update.
                    child.getRef().child("default").setValue(id.equals(child.getKey()) ? "default" : "not default");
                }
                // Shown once the writes are issued, not once they complete.
                Toast.makeText(SavedAddressesActivity.this, "Default address changed", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Paired with stopListening in onStop, so the list updates only while the screen is
        // started.
        adapter.startListening();
    }

    @Override
    protected void onStop() {
        super.onStop();
        adapter.stopListening();
    }

    @Override
    public void onBackPressed() {
        // Back opens a new Home instead of returning to the previous screen, and finish removes
        // this screen from the stack.
        startActivity(new Intent(this, Home.class));
        finish();
    }
}
