package tasks

import app.logging.AppLogger
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task

/** Logs whether the subscription change of a topic succeeded. */
class TaskCompletionListener(private val topic: String) : OnCompleteListener<Void> {
    override fun onComplete(task: Task<Void>) {
        // The outcome is only logged. task.exception is read only when the task failed.
        AppLogger.d("Topic $topic: ${if (task.isSuccessful) "done" else "failed: ${task.exception}"}")
    }
}
