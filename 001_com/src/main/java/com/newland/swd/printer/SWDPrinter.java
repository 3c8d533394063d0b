/*
 * Prints text on the device's standard printer module. `print` fetches and initialises the module
 * and reads its status. Only on NORMAL does it pass the content to `printInfo`, which runs the
 * print call on a new background thread with a 60-second timeout, so `print` returns before
 * printing finishes.
 */
package com.newland.swd.printer;

import android.util.Log;

import com.newland.mtype.Device;
import com.newland.mtype.ModuleType;
import com.newland.mtype.module.common.printer.Printer;
import com.newland.mtype.module.common.printer.PrinterStatus;

import java.util.concurrent.TimeUnit;

public class SWDPrinter {
	private String TAG = SWDPrinter.class.getName();
	/**
	 * Prints the content when the printer reports a normal status.
	 * @param printContent
	 * @param mDevice
	 * @return false if an error occurred, otherwise true
	 */
	public boolean print(String printContent,Device mDevice){
		try {
			Printer print = mDevice.getStandardModule(ModuleType.COMMON_PRINTER);
			print.init();
			PrinterStatus status = PrinterStatus.BUSY;
			PrinterStatus st = print.getStatus();
			switch (st) {
				case NORMAL:
					Log.d(TAG, "");
					this.printInfo(printContent, print);
					break;
				case BUSY:
					Log.d(TAG, "");
					break;
				case OUTOF_PAPER:
					Log.d(TAG, "");
					break;
				case HEAT_LIMITED:
					Log.d(TAG, "");
					break;
				case FLASH_READWRITE_ERROR:
					Log.d(TAG, "");
					break;
				default:
					break;
			}
			// True is returned for every status that gets here, including BUSY or OUTOF_PAPER
			// where nothing is printed, so true only means no exception was thrown during init or
			// the status query.
			return true;
		} catch (Exception e) {
			Log.d(TAG, e.toString());
			e.printStackTrace();
		}
		return false;
	}

	private void printInfo(final String printContent, final Printer print) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				print.print(printContent,60L,TimeUnit.SECONDS);
			}
		}).start();
	}
}
