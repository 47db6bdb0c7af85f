/*
 * Handles a tap on a row of the bank list by returning the chosen bank's name to the caller and
 * closing the screen. onItemClick builds a join point from the four callback arguments and logs it
 * through ViewEventAspect. It then passes the join point to aroundItemClick, which applies the
 * same repeat-click guard and shared static state as the back-arrow listener before calling
 * proceedItemClick.
 */
package com.draleno.module.walletmodule.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.draleno.module.analytics.ViewEventAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

class BankAccount$2 implements AdapterView.OnItemClickListener {
	private static JoinPoint.StaticPart onItemClickJoinPoint = null;
	final BankAccount activity;

	static {
		initJoinPoints();
	}

	BankAccount$2(BankAccount bankaccount) {
		activity = bankaccount;
	}

	private static void initJoinPoints() {
		Factory factory = new Factory("BankAccount.java", BankAccount$2.class);
		onItemClickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onItemClick", "com.draleno.module.walletmodule.ui.activity.BankAccount$2", "android.widget.AdapterView:android.view.View:int:long", "parent:view:position:id", "", "void"), 80);
	}

	private static final void proceedItemClick(BankAccount$2 listener, AdapterView parent, View view, int position, long id, JoinPoint joinPoint) {
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		// The position indexes bankItems, whose order is set by loadBankList, so row 0 returns the
		// first bank's name; the name travels under the key "bandName".
		bundle.putString("bandName", ((BankAccount.BankItem) listener.activity.bankItems.get(position)).getBankName());
		intent.putExtras(bundle);
		// Result code 1 and the intent reach the starting activity's onActivityResult once finish
		// runs.
		listener.activity.setResult(1, intent);
		listener.activity.finish();
	}

	// Runs the item click unless it repeats the last clicked target while ViewEventAspect blocks repeats
	private static final void aroundItemClick(BankAccount$2 listener, AdapterView parent, View view, int position, long id, JoinPoint joinPoint, ViewEventAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
		Log.e("TKW", "aroundViewItemClick");
		Object[] args = proceedingJoinPoint.getArgs();
		Object target = null;
		if(args.length != 0) {
			// args[0] is the AdapterView, the same object for every row, so a tap on a different
			// row still counts as a repeat of the previous one.
			target = args[0];
		} else {
			target = null;
		}

		if(target != ViewEventAspect.getLastClickTarget() || ViewEventAspect.isSuppressed() || !ViewEventAspect.isDebounced()) {
			try {
				proceedItemClick(listener, parent, view, position, id, proceedingJoinPoint);
				ViewEventAspect.lastClickTime = System.currentTimeMillis();
			} catch (Throwable throwable) {
				// An error from proceedItemClick, such as a position outside bankItems, is printed
				// here and not passed on.
				throwable.printStackTrace();
			}

			ViewEventAspect.setSuppressed(false);
		}

		ViewEventAspect.setLastClickTarget(target);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		try {
			JoinPoint joinPoint = Factory.makeJP(onItemClickJoinPoint, this, this, new Object[]{parent, view, Conversions.intObject(position), Conversions.longObject(id)});
			ViewEventAspect.newInstance().logItemClick(joinPoint);
			aroundItemClick(this, parent, view, position, id, joinPoint, ViewEventAspect.newInstance(), (ProceedingJoinPoint) joinPoint);
		} catch (Throwable throwable) {
			throw rethrow(throwable);
		}
	}

	// Rethrows any throwable without declaring it
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		// The cast to the erased type parameter is unchecked, so checked throwables leave
		// onItemClick undeclared; the throw at the call site only tells the compiler the method
		// ends there.
		throw (T) thrown;
	}
}
