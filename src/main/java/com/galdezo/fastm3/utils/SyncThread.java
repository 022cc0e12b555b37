/*
 * Counts a three-slot array {hours, minutes, seconds} down by one second per tick. It edits the
 * caller's array in place and posts "seconds minutes hours" text to the handler after every tick.
 */
package com.galdezo.fastm3.utils;

import android.os.Handler;
import android.os.Message;

public class SyncThread extends Thread {
	private int[] times;
	private Handler handler;
	private boolean isTimeOver = false;

	public SyncThread(int[] times, Handler handler) {
		this.times = times;
		this.handler = handler;
	}

	public void run() {
		synchronized (this) {
			while (!isTimeOver) {
				// Once all slots reach zero, the loop posts one final "0 0 0" message and exits;
				// an interrupt also ends it.
				if(times[2] == 0 && times[1]==0 && times[0]==0) {
					isTimeOver = true;
				} else {
					times[2] -= 1;
					// Borrowing example: {0, 1, 0} becomes {0, 0, 59}.
					if(times[2] < 0) {
						times[2] = 59;
						times[1] -= 1;
					}
					if(times[1] <0) {
						times[1] = 59;
						times[0] -=1;
					}
				}
				Message message = Message.obtain();
				message.obj = times[2] + " " + times[1] + " " + times[0];
				handler.sendMessage(message);
				try {
					Thread.sleep(1000);
				} catch (InterruptedException e) {
					e.printStackTrace();
					isTimeOver = true;
				}
			}
		}
	}
}
