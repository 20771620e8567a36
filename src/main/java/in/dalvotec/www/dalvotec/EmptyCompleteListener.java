/*
 * Completion callback for a Firebase task that ignores the outcome, success and failure alike.
 */
package in.dalvotec.www.dalvotec;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

public final class EmptyCompleteListener implements OnCompleteListener<Void> {
  @Override
  public final void onComplete(Task<Void> task) {}
}
