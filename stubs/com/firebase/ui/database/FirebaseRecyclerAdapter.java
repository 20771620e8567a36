// Stand-in for FirebaseUI Database: a RecyclerView adapter over a live snapshot array; rows follow
// the database while it listens (startListening/stopListening, or the options' lifecycle owner).
package com.firebase.ui.database;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;

public abstract class FirebaseRecyclerAdapter<T, VH extends RecyclerView.ViewHolder>
        extends RecyclerView.Adapter<VH> implements ChangeEventListener, LifecycleObserver {
    private FirebaseRecyclerOptions<T> options;
    private ObservableSnapshotArray<T> snapshots;

    public FirebaseRecyclerAdapter(@NonNull FirebaseRecyclerOptions<T> options) {
        this.options = options;
        this.snapshots = options.getSnapshots();
        if (options.getOwner() != null) options.getOwner().getLifecycle().addObserver(this);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void startListening() {
        // The check asks whether the array has any listener, not whether this adapter is one, and
        // getItemCount uses the same wider test. FirebaseUI checks isListening(this), so there an
        // adapter that shares an array with another listener still subscribes.
        if (!snapshots.isListening()) snapshots.addChangeEventListener(this);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    public void stopListening() {
        snapshots.removeChangeEventListener(this);
        notifyDataSetChanged();
    }

    public ObservableSnapshotArray<T> getSnapshots() {
        return snapshots;
    }

    public T getItem(int position) {
        return snapshots.get(position);
    }

    public DatabaseReference getRef(int position) {
        return snapshots.getSnapshot(position).getRef();
    }

    @Override
    public int getItemCount() {
        return snapshots.isListening() ? snapshots.size() : 0;
    }

    public void updateOptions(@NonNull FirebaseRecyclerOptions<T> options) {
        boolean listening = snapshots.isListening();
        if (listening) stopListening();
        this.options = options;
        this.snapshots = options.getSnapshots();
        if (listening) startListening();
    }

    @Override
    public void onChildChanged(@NonNull ChangeEventType type, @NonNull DataSnapshot snapshot, int newIndex, int oldIndex) {
        switch (type) {
            case ADDED:
                notifyItemInserted(newIndex);
                break;
            case CHANGED:
                notifyItemChanged(newIndex);
                break;
            case REMOVED:
                notifyItemRemoved(newIndex);
                break;
            case MOVED:
                notifyItemMoved(oldIndex, newIndex);
                break;
        }
    }

    @Override
    public void onDataChanged() {
    }

    /**
     * Errors are dropped silently in this stub, while FirebaseUI's adapter logs each one as a
     * warning.
     */
    @Override
    public void onError(@NonNull DatabaseError error) {
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
        onBindViewHolder(holder, position, getItem(position));
    }

    protected abstract void onBindViewHolder(@NonNull VH holder, int position, @NonNull T model);
}
