/*
 * Runnable that hands its task to a TaskHandler when run; kind 0 and every other kind make the
 * same handle call.
 */
package dispatch2;

import handlers.TaskHandler;

import tasks.Task;

public final class DispatchRunnable implements Runnable {

    public final TaskHandler target;
    public final int kind;
    public final Task task;

    public DispatchRunnable(TaskHandler target, Task task, int kind) {
        super();
        this.kind = kind;
        this.target = target;
        this.task = task;
    }

    @Override
    public void run() {
        switch(kind) {
            case 0:
                target.handle(task);
                break;
            default:
                target.handle(task);
        }

    }
}
