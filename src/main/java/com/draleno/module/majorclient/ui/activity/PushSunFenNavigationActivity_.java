/*
 * Activity that reads a destination and two coordinate strings from its intent, binds an address
 * label and two clickable views once a layout is set, and offers an intent builder for launching
 * it. onCreate logs the opening and puts viewInjector in place as the global notifier while
 * injectBindings registers this activity and reads extras. It then restores the previous notifier
 * and sets the layout. Every setContentView overload fires viewInjector, which calls onViewChanged
 * to look up the views and attach the two numbered listener classes. The builder writes the same
 * extra keys that readExtras reads.
 */
package com.draleno.module.majorclient.ui.activity;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.draleno.module.analytics.ViewEventAspect;
import com.draleno.module.majorclientSupport.R2;

import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.aspectj.runtime.reflect.Factory;

public final class PushSunFenNavigationActivity_
		extends PushSunFenNavigationActivity implements HasViews, OnViewChangedListener {
	public static final String LON_EXTRA = "lon";
	public static final String DESTINATION_EXTRA = "destination";
	public static final String LAT_EXTRA = "lat";

	private static org.aspectj.lang.JoinPoint.StaticPart onCreateSignature = null;
	/**
	 * This holds the activity as its listener. It is the global notifier only during onCreate, but
	 * every setContentView fires it directly.
	 */
	private final OnViewChangedNotifier viewInjector = new OnViewChangedNotifier();

	static {
		ajc$preClinit();
	}

	public static NavigationIntentBuilder builder(android.support.v4.app.Fragment fragment) {
		return new NavigationIntentBuilder(fragment);
	}
	
	public static NavigationIntentBuilder builder(Context context) {
		return new NavigationIntentBuilder(context);
	}

	public static NavigationIntentBuilder builder(Fragment fragment) {
		return new NavigationIntentBuilder(fragment);
	}

	private void injectBindings(Bundle savedInstanceState) {
		// This registers with whatever notifier is current, which is viewInjector only because
		// onCreate swapped it in just before.
		OnViewChangedNotifier.registerOnViewChangedListener((OnViewChangedListener) this);
		readExtras();
	}

	private void readExtras() {
		final Bundle extras = getIntent().getExtras();
		if (extras != null) {
			// Each field changes only when its key is present, so an intent missing a key leaves
			// the earlier value in place.
			if (extras.containsKey("destination")) {
				titleText = (extras.getString("destination"));
			}
			if (extras.containsKey("lat")) {
				primaryCode = (extras.getString("lat"));
			}
			if (extras.containsKey("lon")) {
				secondaryCode = (extras.getString("lon"));
			}
		}
	}

	private static void ajc$preClinit() {
		Factory factory = new Factory("PushSunFenNavigationActivity_.java", PushSunFenNavigationActivity_.class);
		onCreateSignature = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onCreate", "com.draleno.module.majorclient.ui.activity.PushSunFenNavigationActivity_", "android.os.Bundle", "savedInstanceState", "", "void"), 38);
	}

	@Override
	public <T extends View> T internalFindViewById(int id) {
		return findViewById(id);
	}

	@Override
	public void onViewChanged(HasViews views) {
		// A lookup returns null when the layout lacks that ID, and the null checks below then skip
		// attaching that listener.
		contentView = (TextView) views.internalFindViewById(R2.Id.tvToAddress);
		View cancelView = views.internalFindViewById(R2.Id.tvCancel);
		View directNavigationView = views.internalFindViewById(R2.Id.tvDirectNavigation);
		if (cancelView != null) {
			cancelView.setOnClickListener(new PushSunFenNavigationActivity_$1(this));
		}
		if (directNavigationView != null) {
			directNavigationView.setOnClickListener(new PushSunFenNavigationActivity_$2(this));
		}
		// setupWindow runs on each content-view change, whether or not the listeners were
		// attached.
		setupWindow();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		try {
			org.aspectj.lang.JoinPoint joinPoint = Factory.makeJP(onCreateSignature, this, this, savedInstanceState);
			ViewEventAspect.newInstance().logFragmentOpenOnCreate(joinPoint);
			// The returned notifier is the one that was active before, and it is put back right
			// after super.onCreate.
			OnViewChangedNotifier original = OnViewChangedNotifier.replaceNotifier(viewInjector);
			injectBindings(savedInstanceState);
			super.onCreate(savedInstanceState);
			OnViewChangedNotifier.replaceNotifier(original);
			// The layout is set after the restore, but binding still happens because
			// setContentView notifies the viewInjector field itself.
			setContentView(R2.Layout.activity_push_sun_fen_navigation);
		} catch (Throwable thrown) {
			throw rethrow(thrown);
		}
	}

	@Override
	public void setContentView(int layoutResID) {
		super.setContentView(layoutResID);
		viewInjector.notifyViewChanged((HasViews) this);
	}

	@Override
	public void setContentView(View view) {
		super.setContentView(view);
		viewInjector.notifyViewChanged((HasViews) this);
	}

	@Override
	public void setContentView(View view, ViewGroup.LayoutParams params) {
		super.setContentView(view, params);
		viewInjector.notifyViewChanged((HasViews) this);
	}

	@Override public void setIntent(Intent newIntent) {
		super.setIntent(newIntent);
		// Only the extra-backed fields are refreshed here; no views are looked up again.
		readExtras();
	}

	// Rethrows a checked throwable without declaring it.
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		throw (T) thrown;
	}

	public static class NavigationIntentBuilder
			extends org.androidannotations.api.builder.ActivityIntentBuilder<PushSunFenNavigationActivity_.NavigationIntentBuilder> {
		private Fragment fragment;
		private android.support.v4.app.Fragment supportFragment;

		public NavigationIntentBuilder(android.support.v4.app.Fragment fragment) {
			// The support fragment is kept so that startForResult can deliver the result to it.
			// Its host activity serves as the context.
			super(fragment.getActivity(), PushSunFenNavigationActivity_.class);
			supportFragment = fragment;
		}

		public NavigationIntentBuilder(Context context) {
			super(context, PushSunFenNavigationActivity_.class);
		}

		public NavigationIntentBuilder(Fragment fragment) {
			super(fragment.getActivity(), PushSunFenNavigationActivity_.class);
			this.fragment = fragment;
		}

		public PushSunFenNavigationActivity_.NavigationIntentBuilder setDestination(String destination) {
			return super.extra("destination", destination);
		}

		@Override
		public PostActivityStarter startForResult(int requestCode) {
			// The start target is picked in this order: support fragment, platform fragment,
			// Activity context, then any other context. On that last path requestCode is dropped,
			// because plain startActivity returns no result.
			if (supportFragment != null) {
				supportFragment.startActivityForResult(intent, requestCode);
			} else if (fragment != null) {
				// The overload that takes an options Bundle exists only from API 16, so older
				// devices start without lastOptions.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
					fragment.startActivityForResult(intent, requestCode, lastOptions);
				} else {
					fragment.startActivityForResult(intent, requestCode);
				}
			} else if (context instanceof Activity) {
				ActivityCompat.startActivityForResult((Activity) context, intent, requestCode, lastOptions);
			} else {
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
					context.startActivity(intent, lastOptions);
				} else {
					context.startActivity(intent);
				}
			}

			return new PostActivityStarter(context);
		}

		// PushEventHandler adds flags to the intent before starting it.
		public Intent getIntent() {
			return intent;
		}

		/**
		 * For example, setLat("31.2") stores the string under "lat", and readExtras copies it into
		 * primaryCode. setLon fills secondaryCode the same way.
		 */
		public NavigationIntentBuilder setLat(String lat) {
			return super.extra("lat", lat);
		}

		public NavigationIntentBuilder setLon(String lon) {
			return super.extra("lon", lon);
		}
	}
}
