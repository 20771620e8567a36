package in.dalvotec.www.dalvotec;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

public final class TaskCompleteListener implements OnCompleteListener<Void> {
    // The result of removing the cart entry is not used
    @Override
    public void onComplete(Task<Void> task) {
    }
}
