package dravitia.client.util;

import dravitia.client.components.SimulationGUIPlus;

/**
 * Bewegt die Serverstatus-Anzeige der SimulationGUIPlus waehrend der Server ein Kommando
 * bearbeitet: von 0 bis zur angekuendigten Zeit (TimeObject, in Millisekunden), danach bleibt
 * sie voll, bis setStopFlag() gerufen wird (Ergebnis da oder Timeout); dann wird sie geleert.
 */
public class ProgressBarThread extends Thread {
	private static final int STEP_ = 100; // ms zwischen zwei Schritten

	private int time_;
	private SimulationGUIPlus gui_;
	private volatile boolean stopFlag_ = false;

	public ProgressBarThread(int time, SimulationGUIPlus gui) {
		time_ = time;
		gui_ = gui;
	}

	public void setStopFlag() {
		stopFlag_ = true;
		interrupt();
	}

	public void run() {
		long start = System.currentTimeMillis();
		gui_.initStatusBar(0, time_);
		while (!stopFlag_) {
			long passed = System.currentTimeMillis() - start;
			gui_.setStatusBarValue((int) Math.min(passed, time_));
			try {
				sleep(STEP_);
			} catch (InterruptedException e) {
			}
		}
		gui_.setStatusBarValue(0);
	}
}
