/*
 * Second step of a cart insert: it runs when an earlier Task<Void> completes. Only if that task
 * succeeded does it merge data into Grocery Cart Flag/<entry>/flag with updateChildren. Only if
 * that write also succeeds does it show the Added to cart toast and finish the insert task's
 * activity. A failure at either step is dropped silently and leaves the activity open.
 */
package in.dalvotec.www.dalvotec;

import android.widget.Toast;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import com.google.firebase.database.DatabaseReference;

import java.util.HashMap;

public final class GroceryCartCompleteListener implements OnCompleteListener<Void>{
    public final AddToCartPopUpGrocery.InsertCartTask insertCartTask;
    public final DatabaseReference databaseReference;
    public final String entry;
    /**
     * Raw map passed to updateChildren, which writes only the keys it contains and leaves the
     * other children of flag in place.
     */
    public final HashMap data;

        public GroceryCartCompleteListener(AddToCartPopUpGrocery.InsertCartTask insertCartTask, DatabaseReference databaseReference, String entry, HashMap data) {
        this.insertCartTask = insertCartTask;
        this.databaseReference = databaseReference;
        this.entry = entry;
        this.data = data;
    }

        @Override
    public final void onComplete(@NonNull Task<Void> task) {
        if (task.isSuccessful()) {
            databaseReference.child("Grocery Cart Flag")
                    .child(entry).child("flag")
                    .updateChildren(data)
                    .addOnCompleteListener(new OnCompleteListener<Void>() {
                        @Override
                        public final void onComplete(@NonNull Task<Void> task) {
                            if (task.isSuccessful()) {
                                // this$0 is the activity that owns the insert task
                                Toast.makeText(insertCartTask.activity,"Added to cart",Toast.LENGTH_SHORT).show();
                                insertCartTask.activity.finish();
                            }
                        }
                    });
        }
    }
}
