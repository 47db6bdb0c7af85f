/*
 * Serves a fixed list of fragments as ViewPager pages, reusing a fragment the FragmentManager
 * already holds under the page's tag instead of adding it again. instantiateItem and destroyItem
 * queue add, attach and detach operations on one shared transaction, which is created lazily and
 * committed in finishUpdate, so the pager's instantiate/destroy/finish call order matters.
 * setPrimaryItem tracks the current page so that only it has menu visibility and the user-visible
 * hint on. saveState returns null and restoreState does nothing, so page state rests with the
 * fragment manager.
 */
package com.draleno.module.majorclient.ui.adapter;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;

import android.support.v4.view.PagerAdapter;

import java.util.List;

public class FragmentListPagerAdapter extends PagerAdapter {
	/**
	 * Fragments returned by getItem when a page is first created; the list is stored by reference,
	 * so changing it changes getCount and what each position yields.
	 */
	private List<Fragment> fragments;
	/**
	 * Pending transaction shared by instantiateItem and destroyItem until finishUpdate commits it;
	 * null when nothing is queued.
	 */
	private FragmentTransaction currentTransaction = null;
    /**
     * Page last passed to setPrimaryItem, the one whose menu visibility and user-visible hint are
     * on.
     */
    private Fragment currentFragment = null;
    private final FragmentManager fragmentManager;
	   
	   public FragmentListPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
		   super();
		   fragmentManager = fm;
		   this.fragments = fragments;
	   }

	   /**
	    * Builds a tag from the container id and page id: container id 5 and id 2 give
	    * "android:switcher:5:2", which lets a later instantiateItem find the detached fragment
	    * again.
	    */
	   private static String makeFragmentName(int viewId, long id) {
	        return "android:switcher:" + viewId + ":" + id;
	    }
	   
	   @Override
	   public int getCount() {
	      return fragments.size();
	   }
	   
		public Fragment getItem(int position) {
	         return fragments.get(position);

		}
	   
	   /**
	    * Ids equal positions, so tags follow list order; reordering the list makes a position
	    * reattach the fragment stored under its old tag.
	    */
	   public long getItemId(int position) {
	        return position;
	    }
	   
	   @Override
	   public void destroyItem(ViewGroup container, int position, Object object) {
		   if (currentTransaction == null) {
	            currentTransaction = fragmentManager.beginTransaction();
	        }
	        // Detach, not remove: the fragment stays in the manager under its tag with its view
	        // torn down, so instantiateItem can reattach it.
	        currentTransaction.detach((Fragment)object);
	   }
	   	      
	   @Override
	   public Object instantiateItem(ViewGroup container, int position) {
		   if (currentTransaction == null) {
	            currentTransaction = fragmentManager.beginTransaction();
	        }
		   
	        final long itemId = getItemId(position);
	       
	        // Do we already have this fragment?
	        String name = makeFragmentName(container.getId(), itemId);
	        // A fragment found here was detached earlier; attaching it rebuilds its view instead
	        // of taking a new one from the list.
	        Fragment fragment = fragmentManager.findFragmentByTag(name);
	        if (fragment != null) {
	            currentTransaction.attach(fragment);
	        } else {
	            fragment = getItem(position);
	            currentTransaction.add(container.getId(), fragment,
	                    makeFragmentName(container.getId(), itemId));
	        }
	        // Pages start with menu and hint off unless already primary; setPrimaryItem turns them
	        // on for the chosen page.
	        if (fragment != currentFragment) {
	            fragment.setMenuVisibility(false);
	            fragment.setUserVisibleHint(false);
	        }
	       
	        return fragment;
	   }

	   @Override
	   public void restoreState(Parcelable state, ClassLoader loader) {
	   }

	   @Override
	   public Parcelable saveState() {
	        return null;
	   }

	   @Override
	   public boolean isViewFromObject(View view, Object object) {      	   
	      return ((Fragment)object).getView() == view;
	   }

	   @Override
	   public void finishUpdate(ViewGroup container) {
		   if (currentTransaction != null) {
	            // Allowing state loss keeps a commit made after the activity saved state from
	            // throwing; executing pending transactions creates fragment views now, which
	            // isViewFromObject compares against.
	            currentTransaction.commitAllowingStateLoss();
	            currentTransaction = null;
	            fragmentManager.executePendingTransactions();
	        }
	   }
	   
	   @Override
	   public void setPrimaryItem(ViewGroup container, int position, Object object) { 
	       Fragment fragment = (Fragment)object;
	       // Acts only on a change of page: the old page loses menu and hint, the new one gains
	       // them, and a null object just clears the current page.
	       if (fragment != currentFragment) {
	           if (currentFragment != null) {
	               currentFragment.setMenuVisibility(false);
	               currentFragment.setUserVisibleHint(false);
	           }
	           if (fragment != null) {
	               fragment.setMenuVisibility(true);
	               fragment.setUserVisibleHint(true);
	           }
	           currentFragment = fragment;
	       }
	   }
	}
