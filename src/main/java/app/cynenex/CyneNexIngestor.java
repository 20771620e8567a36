package app.cynenex;

import android.content.Context;

import callbacks.IngestCallback;
import compat.SwitchingRunnable;
import ingestion.Ingestor;
import cynenex.CyneNexHolder;
import cynenex.SplitManager;

import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.ThreadPoolExecutor;

/** Runs the ingestion of the given packs on the executor; only valid while in CyneNex mode. */
public final class CyneNexIngestor implements Ingestor {

  public final Context context;
  public final SplitManager manager;
  public final SplitStore store;
  public final Executor executor;

  /**
   * The pool is stored as a plain Executor because only execute() is used.
   */
  public CyneNexIngestor(Context context, ThreadPoolExecutor executor, SplitStore store, SplitManager manager) {
    this.context = context;
    this.manager = manager;
    this.store = store;
    this.executor = executor;
  }

  @Override
  public final void ingest(List packs, IngestCallback callback) {
    // Fails on the calling thread, before anything is queued, when no CyneNex instance is
    // installed.
    if (CyneNexHolder.current.get() == null) {
      throw new IllegalStateException("Ingestion should only be called in CyneNex mode.");
    }
    // Returns at once, while the work runs on the executor.
    executor.execute(new SwitchingRunnable(this, packs, callback, 2));
  }
}
