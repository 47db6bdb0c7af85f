/*
 * Groups int constants into nested static classes by kind: strings, ids, attrs and styleable
 * arrays. Each styleable index constant gives the position of an attr value within its array.
 */
package com.draleno.module.resources2;

public final class LayoutResources {
	
	public static final class AppStringResources{
		public static final int app_name=2131296309;
	}
	
	public static final class IdResources{
		public static final int id_tag_autolayout_margin=2131558419;
		public static final int id_tag_autolayout_padding=2131558420;
		public static final int id_tag_autolayout_size=2131558421;
	}

	
	public static final class AttrResources{
		public static final int layout_auto_baseheight=2130772145;
		public static final int layout_auto_basewidth=2130772144;
		public static final int metro_divider=2130772218;
		
	}
	
	
	public static final class StyleableResources{
		/**
		 * The element order matters: basewidth is at index 0 and baseheight at index 1, matching
		 * the index constants below. Reordering the array requires updating those constants.
		 */
		public static final int[] AutoLayout_Layout={2130772144,2130772145};
		public static final int AutoLayout_Layout_layout_auto_baseheight=1;	
		public static final int AutoLayout_Layout_layout_auto_basewidth=0;
	
		
		public static final int[] MetroLayout={2130772218};
		public static final int  MetroLayout_metro_divider=0;
	}
}
