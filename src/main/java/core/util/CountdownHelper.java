/*
 * Runs an Android CountDownTimer and forwards its tick and finish callbacks to optional listeners.
 * Each call to start builds a new timer. The timer's onTick goes through dispatchTick and its
 * onFinish through dispatchFinish, and each does nothing while its listener is null.
 */
package core.util;

import android.os.CountDownTimer;

public class CountdownHelper {
	private CountDownTimer timer;
	private FinishListener finishListener;
	private TickListener tickListener;
	
	/**
	 * Example: start(5000, 1000) reports the remaining milliseconds about once a second, then
	 * finishes.
	 */
	public final void start(long millis, long step) {
		timer = new CountDownTimer(millis, step) {
			@Override
			public void onTick(long millisUntilFinished) {
				dispatchTick(millisUntilFinished);
			}

			@Override
			public void onFinish() {
				dispatchFinish();
			}
		};
		timer.start();
	}

	public final void setTickListener(TickListener listener) {
		this.tickListener = listener;
	}

	public final void dispatchTick(long millisTillFinish) {
		if (tickListener != null) {
			tickListener.dispatch(millisTillFinish);
		}
	}

	public interface TickListener {
		void dispatch(long millisTillFinish);
	}

	public final void setFinishListener(FinishListener listener) {
		this.finishListener = listener;
	}

	public final void dispatchFinish() {
		if (finishListener != null) {
			finishListener.dispatch();
		}
	}

	public interface FinishListener {
		void dispatch();
	}
}
