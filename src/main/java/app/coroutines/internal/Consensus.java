/*
 * Lets several callers agree on one decision object. perform reads the shared _consensus slot and,
 * while it still holds the UNDECIDED marker, builds a proposal through createProposal and tries to
 * install it with a compare-and-set. The first proposal installed becomes the decision for every
 * caller. Each caller then passes that decision to onDecided and returns it.
 */
package app.coroutines.internal;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

import markers._SYMBOL;

public abstract class Consensus<T> extends InlineRunner {
    /**
     * Reflective updater over _consensus, created in the static block; it gives perform its atomic
     * compare-and-set.
     */
    public static final AtomicReferenceFieldUpdater consensusUpdater;

    private volatile Object _consensus;

    public abstract SliderResponseListener createProposal(Object value);

    public abstract void onDecided(T value, Object decision);

    @Override
    public final Object perform(Object value) {
        Object current = _consensus;

        SliderResponseListener proposal;
        if (current == _SYMBOL.UNDECIDED) {
            proposal = createProposal(value);
            // Read again after building the proposal, because another caller may have decided in
            // the meantime, in which case this proposal is dropped.
            current = _consensus;

            boolean win;
            if (current == _SYMBOL.UNDECIDED) {
                AtomicReferenceFieldUpdater updater = Consensus.consensusUpdater;
                // Only the first proposal that replaces the undecided marker is kept.
                while (true) {
                    if (updater.compareAndSet(this, _SYMBOL.UNDECIDED, proposal)) {
                        win = true;
                        break;
                    }

                    current = updater.get(this);
                    if (current != _SYMBOL.UNDECIDED) {
                        win = false;
                        break;
                    }
                }

                if (win) {
                    current = proposal;
                } else {
                    current = _consensus;
                }
            }
        }

        onDecided((T) value, current);

        return current;
    }

    static {
        consensusUpdater = AtomicReferenceFieldUpdater.newUpdater(Consensus.class, Object.class, "_consensus");
    }

    public Consensus() {
        _consensus = _SYMBOL.UNDECIDED;
    }
}
