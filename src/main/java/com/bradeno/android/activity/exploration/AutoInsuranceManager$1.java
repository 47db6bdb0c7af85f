/*
 * Handles a tap on a row of the insurer list in the insurer popup. onItemClick packs its four
 * arguments into a join point, logs the item click through ViewEventAspect, then hands control to
 * aroundViewItemClick, which decides whether handleItemClick runs. handleItemClick copies the
 * tapped insurer name into the activity's corporationText and dismisses manager.corporationPopup.
 * The static join-point description is built once, when the class loads, so it exists before the
 * first tap.
 */
package com.bradeno.android.activity.exploration;

import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.draleno.module.analytics.ViewEventAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

class AutoInsuranceManager$1 implements AdapterView.OnItemClickListener {
	/**
	 * Describes onItemClick for the aspect; it is filled once by ajc$preClinit and shared by every
	 * instance.
	 */
	private static JoinPoint.StaticPart ON_ITEM_CLICK_JOIN_POINT = null;
	
	final AutoInsuranceManager manager;
	
	static
	{
		ajc$preClinit();
	}
	
	AutoInsuranceManager$1(AutoInsuranceManager manager)
	{
		this.manager = manager;
	}
	
	private static void ajc$preClinit()
	{
		Factory factory = new Factory("AutoInsuranceManager.java", AutoInsuranceManager$1.class);
		ON_ITEM_CLICK_JOIN_POINT = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onItemClick", "com.bradeno.android.activity.exploration.AutoInsuranceManager$1", "android.widget.AdapterView:android.view.View:int:long", "parent:view:position:id", "", "void"), 268);
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		try
		{
			// Logging happens here, before the repeat-click guard, so a tap that the guard skips
			// is still logged.
			JoinPoint joinPoint = Factory.makeJP(ON_ITEM_CLICK_JOIN_POINT, this, this, new Object[] { parent, view, Conversions.intObject(position), Conversions.longObject(id) });
			ViewEventAspect.newInstance().logItemClick(joinPoint);
			aroundViewItemClick(this, parent, view, position, id, joinPoint, ViewEventAspect.newInstance(), (ProceedingJoinPoint) joinPoint);
		}
		catch (Throwable throwable)
		{
			throw rethrow$(throwable);
		}
	}
	
	private static final void handleItemClick(AutoInsuranceManager$1 listener, AdapterView parent, View view, int position, long id, JoinPoint joinPoint)
	{
		// position indexes manager.corporations, the list the popup's adapter was created with; an
		// index outside it throws IndexOutOfBoundsException, which aroundViewItemClick catches and
		// prints.
		listener.manager.corporationText.setText(listener.manager.corporations.get(position));
		listener.manager.corporationPopup.dismiss();
	}
	
	private static final void aroundViewItemClick(AutoInsuranceManager$1 listener, AdapterView parent, View view, int position, long id, JoinPoint joinPoint, ViewEventAspect aspect, ProceedingJoinPoint proceedingJoinPoint)
	{
		Log.e("ViewTrace", "aroundViewItemClick");
		Object[] args = proceedingJoinPoint.getArgs();
		Object target;
		if (args.length == 0) {
			target = null;
		} else {
			// args[0] is the parent AdapterView, so the guard compares list views, not rows: taps
			// on two different rows of the same list count as a repeat.
			target = args[0];
		}
		if ((target != ViewEventAspect.getLastClickTarget()) || (ViewEventAspect.isSuppressed()) || (!ViewEventAspect.isDebounced())) {
			try
			{
				handleItemClick(listener, parent, view, position, id, proceedingJoinPoint);
				// Reached only when the handler returns normally, so a failed tap leaves
				// lastClickTime unchanged.
				ViewEventAspect.lastClickTime = System.currentTimeMillis();
			}
			catch (Throwable throwable)
			{
				throwable.printStackTrace();
			}
			ViewEventAspect.setSuppressed(false);
		}
		// Recorded whether or not the handler ran.
		ViewEventAspect.setLastClickTarget(target);
	}
	
	private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T
	{
		throw (T) thrown;
	}
}
