/*
 * Keeps at most one pending delayed job on a shared timer. The job fires 70 seconds after it is
 * first scheduled and runs once, and any schedule call made before it fires only replaces the work
 * it will run.
 */
package com.melvirex.scheduler;

import java.util.Timer;
import java.util.TimerTask;

public class TaskScheduler {
	static class ScheduledTask extends TimerTask {
		private Runnable runnable;
		public boolean running;

		public ScheduledTask(Runnable r) {
			runnable = r;
			running = true;
		}

		public void setRunnable(Runnable r) {
			runnable = r;
		}

		@Override
		public void run() {
			if (runnable != null) {
				runnable.run();
			}
			running = false;
			// Cancelling after the first run turns the 5-second repeating schedule into a
			// one-shot, and clearing running lets the next schedule call create a fresh task.
			cancel();
		}
	}

	private static Timer t = new Timer();

	private static ScheduledTask task;

	public static void cancel() {
		if (task != null) {
			task.cancel();
			task = null;
		}
	}

	public static void schedule(Runnable r) {
		if (task != null && task.running) {
			task.setRunnable(r);
		} else {
			task = new ScheduledTask(r);
			try {
				t.schedule(task, 70000, 5000);
			} catch (IllegalStateException ise) {
				t = new Timer();
				t.schedule(task, 70000, 5000);
			}
		}
	}

}
