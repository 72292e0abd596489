package unnamed;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;

import java.lang.ref.WeakReference;

/**
 * Black placeholder that weakly holds the ImageLoadTask it stands in for; getTask returns null
 * once that task has been collected.
 */
class TaskPlaceholderDrawable extends ColorDrawable {
	
	private final WeakReference<ImageLoadTask> taskRef;

	public TaskPlaceholderDrawable(ImageLoadTask task) {
		super(Color.BLACK);
		taskRef=new WeakReference<ImageLoadTask>(task);
	}
	
	public ImageLoadTask getTask() {
		return taskRef.get();
	}
}
