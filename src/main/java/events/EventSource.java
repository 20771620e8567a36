package events;

import app.callbacks.RunnableDispatcher;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.concurrent.ExecutorService;

/**
 * This class manages the subscriptions and event handling for any source in the internals of the SDK.
 * This is based on a simple event publisher-subscriber model
 */
public abstract class EventSource<I, O> {
    /**
     * Subscribers are kept in subscription order; adding the same subscriber twice keeps a single
     * entry.
     */
    public final LinkedHashSet<EventSubscriber<O>> cfEventCallbacks;
    public final ExecutorService executorService;

    public EventSource(ExecutorService executorService) {
        this.executorService = executorService;
        cfEventCallbacks = new LinkedHashSet<>();
    }

    /**
     * Transforms an incoming event into the form delivered to subscribers.
     */
    public abstract O transformResponse(I event);

    /**
     * Static entry point that delivers a raw event to the given source's subscribers.
     */
    public static void dispatchEvent(EventSource sender, Object param) {
        sender.notifySubscribers(param);
    }

    private void notifySubscribers(Object eventMessage) {
        // The event is transformed once, and every subscriber receives the same transformed
        // object.
        O message = transformResponse((I) eventMessage);
        // Subscribers are notified in the order they subscribed.
        final Iterator<EventSubscriber<O>> iterator;
        synchronized (cfEventCallbacks) {
            iterator = new ArrayList<>(cfEventCallbacks).iterator();
        }
        while (iterator.hasNext()) {
            EventSubscriber<O> callback = iterator.next();
            callback.onEvent(message);

        }
    }

    /**
     * Use this method to publish an event to all subscribers.
     */
    public synchronized void publishEvent(I event) {
        // Delivery runs on the executor, so this returns before any subscriber, or
        // transformResponse, has run.
        executorService.execute(new RunnableDispatcher(1, this, event));
    }

    /**
     * Removes every subscriber of this event source.
     */
    public void removeAllSubscribers() {
        synchronized (cfEventCallbacks) {
            cfEventCallbacks.clear();
        }
    }

    public void subscribe(EventSubscriber<O> eventCallback) {
        synchronized (cfEventCallbacks) {
            cfEventCallbacks.add(eventCallback);
        }
    }

    public void unSubscribe(EventSubscriber<O> eventCallback) {
        synchronized (cfEventCallbacks) {
            cfEventCallbacks.remove(eventCallback);
        }
    }

    public interface EventSubscriber<T> {
        void onEvent(T event);
    }
}
