/*
 * Turns an App Inventor arrangement into a swipeable pager whose pages are other registered
 * arrangements, keeps a dot indicator or a tab strip in step, and re-raises pager callbacks as
 * block events. RegisViewPager builds the pager once; RegisHVArrangement may run before or after
 * it and rebuilds the adapter each time. Page contents live in pageLayouts, and each is shown
 * through a holder at the same index in tabLayouts, which the adapter gives the pager. With
 * looping, an extra copy sits at each end, so real pages are indices 1 to size-2 and shared views
 * are moved between holders during swipes.
 */
package nara.narisoft.kuszab86.Viewpager;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.google.appinventor.components.annotations.DesignerComponent;
import com.google.appinventor.components.annotations.DesignerProperty;
import com.google.appinventor.components.annotations.SimpleEvent;
import com.google.appinventor.components.annotations.SimpleFunction;
import com.google.appinventor.components.annotations.SimpleObject;
import com.google.appinventor.components.annotations.SimpleProperty;
import com.google.appinventor.components.common.ComponentCategory;
import com.google.appinventor.components.runtime.AndroidNonvisibleComponent;
import com.google.appinventor.components.runtime.AndroidViewComponent;
import com.google.appinventor.components.runtime.Component;
import com.google.appinventor.components.runtime.ComponentContainer;
import com.google.appinventor.components.runtime.EventDispatcher;
import com.google.appinventor.components.runtime.HVArrangement;
import com.google.appinventor.components.runtime.ReplForm;
import com.google.appinventor.components.runtime.VerticalArrangement;
import com.google.appinventor.components.runtime.util.YailList;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

@DesignerComponent(version = 1,

		description = "Advance List Base on Component array.",

		category = ComponentCategory.EXTENSION,

		nonVisible = true,

		iconName = "https://icons.example/ext.png"
		)

@SimpleObject(external = true)

public class Viewpager extends AndroidNonvisibleComponent implements Component {

	private static final String TAG = "ViewPager";

	public static final int OFFSCREEN_PAGES = 2;

	public Context context;

	public ComponentContainer container;

	/**
	 * True inside the companion app, where assets are read from external storage instead of the
	 * APK and the authorization check is skipped.
	 */
	private boolean inRepl = false;

	private ViewPager viewPager;

	/**
	 * Content views of registered pages in pager order; with looping, index 0 repeats the last
	 * page and the final index repeats the first.
	 */
	private List<ViewGroup> pageLayouts = new ArrayList<ViewGroup>();

	/**
	 * One holder per pageLayouts index; the adapter pages these holders and refreshTabLayout moves
	 * content into them. After updatePageLayouts(false) both lists have the same length.
	 */
	private List<ViewGroup> tabLayouts = new ArrayList<ViewGroup>();

	/**
	 * Used to skip arrangements that were already registered.
	 */
	private List<HVArrangement> registeredArrangements = new ArrayList<HVArrangement>();

	private DotIndicator indicator = new DotIndicator();

	private TabController tabs;

	/**
	 * Kept so a transformer chosen before the pager exists is applied when RegisViewPager builds
	 * it.
	 */
	private int pageTransformerId = 0;

	/**
	 * Last swipe direction seen while dragging; it is reset when the touch ends or the page
	 * changes, so PageScrolled refreshes holders only when the direction flips.
	 */
	private String lastDirection = "unknown";


	/**
	 * Pager last passed to the adapter's instantiateItem or destroyItem.
	 */
	public  ViewGroup currentContainer;

	private ViewPagerAdapter adapter;

	private boolean looping = false;

	/**
	 * True between the dragging and settling scroll states; PageScrolled moves views only while it
	 * is set.
	 */
	private boolean touchDragging = false;

	private boolean useTab = false;

	public int indicatorColor = 0;

	public  int indicatorSize = 8;

	public int tabBackColor = 0;

	public int tabUnselectedColor = 0;

	public int tabSelectedColor = 0;

	public int tabFontSize = 14;

	public int tabWidth = 0;

	/**
	 * Holds a RelativeLayout rule constant, not the 1 to 3 designer value.
	 */
	public int indicatorAlignment = RelativeLayout.ALIGN_PARENT_BOTTOM;

	public int indicatorMargin = 5;

	/**
	 * Dot strip width handed to the indicator; -1 is the designer default.
	 */
	private int indicatorWidth = -1;

	/**
	 * Overlay built in dot mode that stacks the indicator over the pages.
	 */
	private RelativeLayout indicatorHolder;

	/**
	 * Arrangement in which the dots or tabs are created.
	 */
	private HVArrangement indicatorArrangement;

	public String contactEmail = "developer@mail.example";

	public Typeface typeface;

	public Viewpager(ComponentContainer container) {
		super(container.$form());
		this.container = container;
		this.context=container.$context();

		// A ReplForm means the screen is running in the companion app.
		if (form instanceof ReplForm) {
				inRepl = true;
			}
		tabs = new TabController(this);
		Log.d("CDK", "Extension Created");

	}

	// With looping on, a copy of the last page is put in front and a copy of the first at the end; removeCopies removes these copies again.
	private void updatePageLayouts(boolean removeCopies) {

		// Without looping, every page past the last holder gets a new detached holder and is put
		// into it at once, because each view appears only once.
		if (looping==false && removeCopies == false) {
			for (int i = tabLayouts.size(); i < pageLayouts.size(); i++) {
				VerticalArrangement va = new VerticalArrangement(container);
				detachView(va.getView());
				tabLayouts.add((ViewGroup) va.getView());
				refreshTabLayout(i);
			}
			return;
		}

		// Without looping only removeCopies gets here, and there are no end copies to drop.
		if (pageLayouts.size() <= 0 || !looping) {
			return;
		}

		// With removeCopies the first and last entries, the end copies, are dropped.
		if (removeCopies) {
			pageLayouts.remove(pageLayouts.size()-1);
			pageLayouts.remove(0);
		} else {
			// Example: pages A,B,C become C,A,B,C,A; the holders added below stay empty until
			// refreshTabLayout fills the ones near the current item.
			ViewGroup vg = pageLayouts.get(pageLayouts.size()-1);
			pageLayouts.add(pageLayouts.get(0));
			pageLayouts.add(0, vg);
			for (int i = tabLayouts.size(); i < pageLayouts.size(); i++) {
				VerticalArrangement va = new VerticalArrangement(container);
				detachView(va.getView());
				tabLayouts.add((ViewGroup) va.getView());
			}
		}
	}


		


	/**
	 * Removes a view from whatever parent holds it so it can be added elsewhere; a view with no
	 * parent, or any other failure, is ignored.
	 */
	public void detachView(View view) {
		try{
			if (view != null) {
				((ViewGroup) view.getParent()).removeView(view);
			}	
		}catch(Exception e){}
		
	}

	/**
	 * Adds arrangements as pages in list order and rebuilds the pager if it exists. The end copies
	 * are stripped first so new pages go before them, and the copies are then rebuilt from the new
	 * first and last pages.
	 */
	@SimpleFunction
	public void RegisHVArrangement(YailList listsOfHVArrangement){
		updatePageLayouts(true);
		if (!isAuthorized()) {
			return;
		}
		for (int i = 0; i < listsOfHVArrangement.size(); i++) {
			// Each list item must be an HVArrangement; anything else fails the cast.
			HVArrangement hva = (HVArrangement) listsOfHVArrangement.getObject(i);
			int index = registeredArrangements.indexOf(hva);
			if (index == -1) {
				registeredArrangements.add(hva);
				detachView(hva.getView());
				// Pages are taken out of their screen position and sized to fill their holder.
				hva.getView().setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
				pageLayouts.add((ViewGroup) hva.getView());
				setViewVisibility(hva,true);
			}		
		}
		updatePageLayouts(false);

		if (viewPager!=null) {
			// A fresh adapter makes the pager rebuild every page from the updated lists.
			adapter = new ViewPagerAdapter();
			viewPager.setAdapter(adapter);
			if (looping) {
				// Index 0 is the copy of the last page, so the first real page is item 1.
				viewPager.setCurrentItem(1,true);
			}

		
			if (!useTab) {
				if (looping) {
					// The indicator counts real pages only: three pages with looping give a list
					// of five and three dots.
					indicator.setup(indicatorArrangement,pageLayouts.size()-2,indicatorWidth);
				}else{
					indicator.setup(indicatorArrangement,pageLayouts.size(),indicatorWidth);
				}
				indicator.setSelectedColor(indicatorColor);
				indicator.select(0);
				indicator.setDotMargin(indicatorMargin);
			}else{

				if (looping) {
					tabs.createTabs(indicatorArrangement, pageLayouts.size()-2);
				}else{
					tabs.createTabs(indicatorArrangement, pageLayouts.size());
				}

				tabs.setBackground(indicatorColor);
				tabs.selectTab(0);				

			}
		}			
		
	}

	/**
	 * Builds the pager inside the given arrangement; later calls do nothing once a pager exists.
	 */
	@SimpleFunction
	public void RegisViewPager(HVArrangement notVerticalhva){
		if (viewPager != null) {
			return;
		}

		// Child arrangements are placed in creation order, so with tabs on top the tab arrangement
		// is created before the page area.
		VerticalArrangement hva = new VerticalArrangement(notVerticalhva);
		// -2 is App Inventor's fill-parent size.
		hva.Height(-2);
		hva.Width(-2);

		if (useTab && indicatorAlignment == RelativeLayout.ALIGN_PARENT_TOP) {
			setIndicatorArrangement(hva);
		}

		VerticalArrangement va = new VerticalArrangement(hva);

		va.Height(-2);

		if (!isAuthorized()) {
			return;
		}

		viewPager = new ViewPager(context,null);

		// Dot mode: the page area is swapped, at the same position in its parent, for a
		// RelativeLayout that holds both the pages and an indicator arrangement placed over them
		// by indicatorAlignment.
		if (!useTab) {
			ViewGroup vg = (ViewGroup) va.getView().getParent();
			indicatorHolder = new RelativeLayout(context);
			indicatorHolder.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
			vg.addView(indicatorHolder, vg.indexOfChild(va.getView()));
			vg.removeView(va.getView());
			indicatorHolder.addView(va.getView(), new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
			((ViewGroup)va.getView()).addView(viewPager, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
			VerticalArrangement indi = new VerticalArrangement(hva);
			
			detachView(indi.getView());
			RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			rlp.addRule(indicatorAlignment);
			indicatorHolder.addView(indi.getView(),rlp);
			indicatorArrangement = indi;
		}

		// Tab mode: the pager fills the page area and the tabs go in a new arrangement after it,
		// unless they were placed on top, in which case a thin translucent dark line is added
		// below the pager instead.
		if (useTab) {
			ViewGroup vg = (ViewGroup)va.getView();
			vg.removeAllViews();
			vg.addView(viewPager, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
			if (indicatorAlignment != RelativeLayout.ALIGN_PARENT_TOP) {
				setIndicatorArrangement(hva);
			} else {
				VerticalArrangement indi = new VerticalArrangement(hva);
				indi.Height(2);
				indi.Width(-2);
				indi.BackgroundColor(0x63000000);
				detachView(indi.getView());
				vg.addView(indi.getView(), new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 2));
			}
			
		}

		setupPageListener();

		// Applies a transformer chosen before the pager existed.
		PageTransformer(pageTransformerId);

		// Pages registered before the pager get their adapter and indicator now.
		if (pageLayouts.size() > 0) {
			RegisHVArrangement(YailList.makeList(new Object[0]));
		}

    }

    private void setIndicatorArrangement(HVArrangement hva) {
	VerticalArrangement indi = new VerticalArrangement(hva);
	indi.Width(-2);
	indicatorArrangement = indi;
    }

	/**
	 * Passes the tab labels through even when tabs are off.
	 */
	@SimpleFunction
	public void UseTabSetText(YailList listsOfText){
		tabs.setTabTexts(listsOfText.toStringArray());
	}

	/**
	 * Tab mode only; idx is 1-based and the glyph strings use the typeface set by FontIcon.
	 */
	@SimpleFunction
	public void SetIconFont(int idx, YailList data){
		if (! useTab) {
			return;
		}
		tabs.setTabFonts(idx - 1 , data.toStringArray(), typeface);
	}

	/**
	 * Tab mode only; idx is 1-based. The image is scaled to IndicatorSize pixels wide with its
	 * aspect ratio kept, and a missing or unreadable file leaves the tab unchanged.
	 */
	@SimpleFunction
	public void SetIcon(int idx, String position, String path){
		if (! useTab) {
			return;
		}


		Bitmap bmp = loadBitmap(path);
		if (bmp == null) {
			return;
		}
							
		BitmapDrawable bd = new BitmapDrawable(scaleBitmap(bmp, indicatorSize));
		tabs.setTabImages(idx - 1, position, bd);
	}

	/**
	 * Takes a 1-based page number and ignores out-of-range values or calls made before the pager
	 * exists. With looping the number already is the pager index because index 0 is a copy: three
	 * pages give a list of five, and 3 selects item 3; without looping 3 selects item 2.
	 */
	@SimpleProperty
	public void CurrentPage(int val) { 
		if (viewPager == null) {
			return;
		}
		if (looping) {
			if (val < 1 || val > pageLayouts.size() - 2) {
				return;
			}
			viewPager.setCurrentItem(val,true);
		}else{
			if (val < 1 || val > pageLayouts.size() ) {
				return;
			}
			viewPager.setCurrentItem(val - 1,true);
		}		
	}

	/**
	 * Returns 0 before the pager exists, otherwise the 1-based page; with looping the raw index
	 * already is 1-based for real pages.
	 */
	@SimpleProperty
	public int CurrentPage() { 
		if (viewPager == null) {
			return 0;
		}

		if (looping) {
			return viewPager.getCurrentItem();
		}else{
			return viewPager.getCurrentItem() + 1;
		}
		
	}

	@SimpleProperty
	public int PageTransformer() { 
		return  pageTransformerId;
	}

	/**
	 * An empty value selects the default typeface. In the companion the font file is read from
	 * AppInventor/assets on external storage through resolvePath; in a built app it comes from the
	 * APK assets.
	 */
	@DesignerProperty(defaultValue = "", editorType = "asset")
	@SimpleProperty
	public void FontIcon(String val){
		if (val == null || val.isEmpty()) {
			typeface = Typeface.DEFAULT;
			return;
		}

		if (inRepl) {
			typeface = Typeface.createFromFile(resolvePath("//" + val));
		}else{
			typeface = Typeface.createFromAsset(context.getAssets(), val);
		}
	}

	/**
	 * Read when pages are registered; changing it afterwards does not rebuild the lists, so set it
	 * before the registration calls.
	 */
	@DesignerProperty(defaultValue = "False", editorType = "boolean")
	@SimpleProperty
	public void Looping(boolean val) { 
		looping=val;
	}

	@SimpleProperty
	public boolean Looping() { 
		return looping;
	}

	/**
	 * Read while RegisViewPager builds the layout and by the tab and icon methods, so set it
	 * before registration.
	 */
	@DesignerProperty(defaultValue = "False", editorType = "boolean")
	@SimpleProperty
	public void UseTab(boolean val) { 
		useTab=val;
	}

	@SimpleProperty
	public boolean UseTab() { 
		return useTab;
	}

	/**
	 * Applied to the dots at once; in tab mode it becomes the tab strip background at
	 * registration.
	 */
	@DesignerProperty(defaultValue = "&HFF000000", editorType = "color")
	@SimpleProperty
	public void IndicatorColor(int val) { 
		indicatorColor=val;
		indicator.setSelectedColor(val);
	}

	@SimpleProperty
	public int IndicatorColor() { 
		return indicatorColor;
	}

	/**
	 * Only stored; the public tab color, font size and width fields are not read in this class,
	 * and the tab controller is built with this component.
	 */
	@DesignerProperty(defaultValue = "&HFF000000", editorType = "color")
	@SimpleProperty
	public void UseTabFColor(int val) { 
		tabSelectedColor=val;
	}	

	@SimpleProperty
	public int UseTabFColor() { 
		return tabSelectedColor;
	}

	@DesignerProperty(defaultValue = "&HFF000000", editorType = "color")
	@SimpleProperty
	public void UsetabUnselectedColor(int val) { 
		tabUnselectedColor=val;
	}

	@SimpleProperty
	public int UsetabUnselectedColor() { 
		return tabUnselectedColor;
	}

	@DesignerProperty(defaultValue = "&HFF000000", editorType = "color")
	@SimpleProperty
	public void UsetabBackcolor(int val) { 
		tabBackColor=val;
	}	

	@SimpleProperty
	public int UsetabBackcolor() { 
		return tabBackColor;
	}

	/**
	 * Stored for the next indicator setup and pushed to the dots now unless tabs are used.
	 */
	@DesignerProperty(defaultValue = "-1", editorType = "integer")
	@SimpleProperty
	public void IndicatorWidth(int val) { 
		indicatorWidth=val;
		if (!useTab) {
			indicator.setContainerWidthPercent(val);
		}
	}	

	@SimpleProperty
	public int IndicatorWidth() { 
		return indicatorWidth;
	}

	/**
	 * Pushed to the dots now in dot mode and applied again whenever pages are registered.
	 */
	@DesignerProperty(defaultValue = "5", editorType = "non_negative_integer")
	@SimpleProperty
	public void IndicatorMargin(int val) { 
		indicatorMargin=val;
		if (!useTab) {
			indicator.setDotMargin(val);
		}

	}

	@SimpleProperty
	public int IndicatorMargin() { 
		return indicatorMargin;
	}	

	/**
	 * Also the pixel width that SetIcon scales tab images to.
	 */
	@DesignerProperty(defaultValue = "8", editorType = "non_negative_integer")
	@SimpleProperty
	public void IndicatorSize(int val) { 
		indicatorSize=val;

	}

	@SimpleProperty
	public int IndicatorSize() { 
		return indicatorSize;
	}

	@DesignerProperty(defaultValue = "14", editorType = "non_negative_integer")
	@SimpleProperty
	public void UseTabFSize(int val) { 
		tabFontSize=val;
	}

	@DesignerProperty(defaultValue = "0", editorType = "non_negative_integer")
	@SimpleProperty
	public void UseTabWidth(int val) { 
		tabWidth=val;
	}	

	@SimpleProperty
	public int UseTabWidth() { 
		return tabWidth;
	}

	@SimpleProperty
	public int UseTabFSize() { 
		return tabFontSize;
	}	

	/**
	 * Maps the designer value 1 to top, 2 to centre and anything else to bottom; in tab mode only
	 * top versus not top changes the layout.
	 */
	@DesignerProperty(defaultValue = "3", editorType = "vertical_alignment")
	@SimpleProperty
	public void IndicatorAlignment(int alignment) {
		if (alignment == 1) {
			indicatorAlignment = RelativeLayout.ALIGN_PARENT_TOP;
		} else if (alignment == 2) {
			indicatorAlignment = RelativeLayout.CENTER_IN_PARENT;
		} else {
			indicatorAlignment = RelativeLayout.ALIGN_PARENT_BOTTOM;
		}
	}

	@SimpleProperty
	public int IndicatorAlignment() { 
		return  indicatorAlignment;
	}

/**
 * Moves shared views into the holders around the new page before reporting it; without looping the
 * index is made 1-based.
 */
@SimpleEvent
	public void PageSelected(int idx) {
		updateVisiblePages();
		if (!looping) {
			EventDispatcher.dispatchEvent(this, "PageSelected", idx+1);
		}else{
			EventDispatcher.dispatchEvent(this, "PageSelected", idx);
		}
		
	}

	@SimpleEvent
	public void PageScrolled(int idx, float positionOffset, int positionOffsetPixels, String arah) {
		String direction = "unknown";
		boolean changed = true;

		// A position equal to the current item means the next page is being revealed, called
		// right; otherwise the page at position is coming in from the left.
		if (idx == viewPager.getCurrentItem()) {
			direction = "right";
		}else{
			direction = "left";
		}


		if (direction == lastDirection) {
			changed = false;
		}else{
			lastDirection = direction;
		}
		// While a finger drags and at most four entries exist, for example two looping pages
		// stored as B,A,B,A, the incoming holder may lack its shared view, so it is filled once
		// per direction change; an index past the end is ignored by refreshTabLayout.
		if (touchDragging && pageLayouts.size() <= 4   && changed) {
			int id = idx;
			if (direction == "right") {
				id = idx + 1;
			}
			
			refreshTabLayout(id);
		
		}
	

		// The computed direction is sent; the arah argument is not used.
		EventDispatcher.dispatchEvent(this, "PageScrolled", idx, positionOffset, positionOffsetPixels, direction);
		
	}

	/**
	 * Handles scroll-state changes: idle fixes up looping and updates the indicator, while
	 * dragging and settling mark the start and end of a touch.
	 */
	@SimpleEvent
	public void PageBehavior(int idx) {
		if (idx <= ViewPager.SCROLL_STATE_IDLE) {	
			int currentItem = viewPager.getCurrentItem();
			
			if (looping) {
				// Resting on a copy jumps without animation to the real page it repeats; with
				// three pages in a list of five, item 0 goes to 3 and item 4 goes to 1.
				if (currentItem == 0) {
					viewPager.removeView(pageLayouts.get(0));
					viewPager.setCurrentItem(pageLayouts.size() -2,false);
				}
				if (currentItem == pageLayouts.size()-1) {	
					viewPager.removeView(pageLayouts.get(pageLayouts.size() -1));				
					viewPager.setCurrentItem(1,false);
				}
				
			}
			
			// PageChanged reads the pager again, so it reports the page reached after any jump.
			PageChanged(currentItem+1);			
		}	

		if (idx == ViewPager.SCROLL_STATE_DRAGGING) {
			PageTouchDownMove();
		}

		if (idx == ViewPager.SCROLL_STATE_SETTLING) {

			PageTouchUp();
		}	

		EventDispatcher.dispatchEvent(this, "PageBehavior", idx);
		
	}

	@SimpleEvent
	public void TabClick(int idx) {
		EventDispatcher.dispatchEvent(this, "TabClick", idx);
		
	}

	@SimpleEvent
	public void TabLongClick(int idx) {
		EventDispatcher.dispatchEvent(this, "TabLongClick", idx);		
	}

	@SimpleEvent
	public void PageTouchDownMove() {
		touchDragging = true;
		EventDispatcher.dispatchEvent(this, "PageTouchDownMove");
	}

	/**
	 * Clearing lastDirection lets the next drag refresh holders on its first scroll callback.
	 */
	@SimpleEvent
	public void PageTouchUp() {
		lastDirection = "unknown"; 
		touchDragging = false;
		EventDispatcher.dispatchEvent(this, "PageTouchUp");
		
	}

	/**
	 * The idx argument is not used; the page is read from the pager. Dots and tabs take a 0-based
	 * real index, so with looping item 1 selects entry 0, while the event gets a 1-based number.
	 */
	@SimpleEvent
	public void PageChanged(int idx) {
		
		if (!useTab) {
			if (looping) {
				indicator.select(viewPager.getCurrentItem()-1);
			}else{
				indicator.select(viewPager.getCurrentItem());
			}
			
		} else{
			if (looping) {
				tabs.selectTab(viewPager.getCurrentItem()-1);
			}else{
				tabs.selectTab(viewPager.getCurrentItem());
			}
			
		}

		if (looping) {
			EventDispatcher.dispatchEvent(this, "PageChanged", viewPager.getCurrentItem());
		}else{

			EventDispatcher.dispatchEvent(this, "PageChanged", viewPager.getCurrentItem() + 1);
		}
	
		
	}


	public void setViewVisibility(AndroidViewComponent view, boolean visibility) {
		if (view == null) {
			return;
		}
		if (visibility) {
			view.getView().setVisibility(View.VISIBLE);
		}else{
			view.getView().setVisibility(View.GONE);
		}
	}


	/**
	 * With looping, puts the current page's view and its neighbours' views into their own holders,
	 * because each end view also appears as a copy and can sit in only one holder at a time.
	 * Example: A,B,C stored as C,A,B,C,A with item 1 current fills holders 0 to 2 with C, A and B.
	 */
	public void updateVisiblePages() {
		if (!looping) {
			return;
		}

		if (!isAuthorized()) {
			return;
		}
		lastDirection = "unknown";
		if (looping == false) {
			return;
		}

		// A single looping page is stored three times as the same view, so only the visible holder
		// is filled.
		if (pageLayouts.size() == 3) {
			refreshTabLayout(viewPager.getCurrentItem());
			return;
		}

		// The neighbour range is clamped to the list ends.
		int start = viewPager.getCurrentItem() - 1;
		int end = viewPager.getCurrentItem() + 1;
		if (start < 0) {
			start = 0;
		}

		if (end > pageLayouts.size() - 1) {
			end = pageLayouts.size() - 1;
		}

		for (int i = start; i <= end; i ++) {
			refreshTabLayout(i);
		}	

	}

	private void addPageView(View view ){
		try{
			viewPager.addView(view);
		}catch(Exception e){
			viewPager.removeView(view);
			viewPager.addView(view);
		}
	}

	/**
	 * Moves content i out of any holder it sits in and into holder i after clearing that holder; a
	 * bad index or any failure is ignored, so callers may pass one past the end.
	 */
	private void refreshTabLayout(int i ) {
		try{
			ViewGroup layout = pageLayouts.get(i);
			tabLayouts.get(i).removeAllViews();
			detachView(layout);
			tabLayouts.get(i).addView(layout);
		}catch(Exception e){
		}
	}
	

	
	/**
	 * Routes the pager's selection, scroll and scroll-state callbacks to the event methods above,
	 * replacing any listener set earlier.
	 */
	private void setupPageListener() {
		
		viewPager.setOnPageChangeListener(
			new ViewPager.OnPageChangeListener() {
				public void onPageSelected(int position) {
					PageSelected(position);
				}

				public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
					PageScrolled(position,positionOffset,positionOffsetPixels,"");
				}

				public void onPageScrollStateChanged(int state) {
					PageBehavior(state);		
				}
			}		
		);
		
		
	}



	/**
	 * Stores the id first so a choice made before RegisViewPager is applied there. Ids without a
	 * case, including 0, fall back to NoOpPageTransformer, and the true argument draws pages in
	 * reverse order.
	 */
	@DesignerProperty(defaultValue = "0", editorType = "non_negative_integer")
	@SimpleProperty
	public void PageTransformer(int val) { 
		pageTransformerId=val;
		if (viewPager==null) {
			return;
		}
		if (val==1) {
			viewPager.setPageTransformer(true, new ZoomPageTransformer());
		}else if (val==2) {
			viewPager.setPageTransformer(true, new FadePageTransformer());
		}else if (val==3) {
			viewPager.setPageTransformer(true, new RotateInPageTransformer());
		}else if (val==4) {
			viewPager.setPageTransformer(true, new RotateOutPageTransformer());
		}else if (val==5) {
			viewPager.setPageTransformer(true, new SlidePageTransformer());
		}else if (val==6) {
			viewPager.setPageTransformer(true, new DepthPageTransformer());
		}else if (val==7) {
			viewPager.setPageTransformer(true, new DepthPageTransformer());
		}else if (val==8) {
			viewPager.setPageTransformer(true, new StackPageTransformer());
		}else if (val==9) {
			viewPager.setPageTransformer(true, new CubePageTransformer());
		}else if (val==10) {
			viewPager.setPageTransformer(true, new ZoomOutPageTransformer());
		}else if (val==12) {
			viewPager.setPageTransformer(true, new SpinPageTransformer());
		}else if (val==13) {
			viewPager.setPageTransformer(true, new TossPageTransformer());
		}else if (val==14) {
			viewPager.setPageTransformer(true, new SlidePageTransformer2());
		}else if (val==15) {
			viewPager.setPageTransformer(true, new TurnPageTransformer());
		}else if (val==16) {
			viewPager.setPageTransformer(true, new WavePageTransformer());
		}else if (val==17) {
			viewPager.setPageTransformer(true, new TwistPageTransformer());
		}else if (val==11) {
			viewPager.setPageTransformer(true, new ShufflePageTransformer());
		}else  {
			viewPager.setPageTransformer(true, new NoOpPageTransformer());
		}	
					
	}

	
	/**
	 * Scales by display density and truncates: 8 gives 16 at density 2.0 and 12 at density 1.5.
	 */
	public int dpToPx(int valX) {
		return (int)(valX* context.getResources().getDisplayMetrics().density);
	}

	// Allowed in the companion, or when a part of the app's class name matches the licensed user name.
	public boolean isAuthorized() {
	try {
		if (inRepl) {
				return true;
			}
		String pengguna = "sample_client";
		// getClass().toString() begins with "class ", and each dot-separated segment is compared
		// case-insensitively with the licensed name, alone or prefixed with ai_.
		String[] pkg = container.$context().getClass().toString().split("\\.");
        for (int i=0; i < pkg.length; i++) {
          if (pkg[i].toUpperCase().equals(pengguna.toUpperCase())) {
            return true;
          }
          if (pkg[i].toUpperCase().equals(("ai_" + pengguna).toUpperCase())) {
            return true;
          }
        }
	} catch (Exception e) {	}
        
        return false;
	}


	/**
	 * Pages the holders rather than the page contents, so its count includes the looping copies.
	 */
	public class ViewPagerAdapter extends PagerAdapter {
		

    	public Object instantiateItem(ViewGroup collection, int position) {
    		// A holder still attached to the pager is removed first, because a view can have only
    		// one parent.
    		int index = collection.indexOfChild(tabLayouts.get(position));

    		ViewGroup layout = tabLayouts.get(position);
    		if (index != -1) {
    			viewPager.removeView(layout);
    		}
    		collection.addView(layout);
    		currentContainer = collection;
    		// The holder itself is the key, which is why isViewFromObject compares by identity.
    		return layout;
    	}

        @Override
        public void destroyItem(ViewGroup container, int position, Object view) {
			container.removeView((View) view);
			currentContainer = container;
        }

        @Override
        public int getCount() {
			return tabLayouts.size();
        }

		@Override
        public boolean isViewFromObject(View view, Object object) {
			return view==object;
        }

        
        @Override
        public CharSequence getPageTitle(int position) {
            return "Page " + position;
        }
		
    }

	/**
	 * Accepts // for an asset, read from AppInventor/assets on external storage in the companion
	 * and from the APK otherwise, and / for a path on external storage; any other form, or any
	 * failure, returns null.
	 */
	public Drawable loadDrawable(String path) {
		String    rpath = resolvePath(path);
		try {
			if (path.startsWith("//")) {
				if (inRepl) {
						return Drawable.createFromPath(rpath);
					}else{
							try (InputStream in = context.getAssets().open(rpath)) {
								return Drawable.createFromStream(in, null);
							}
						}
			}else if (path.startsWith("/")) {
				return Drawable.createFromPath(rpath);
			}	
		} catch (Exception e) {
			return null;
		}
			
		return null;
	}

	/**
	 * Same path rules as loadDrawable, but checks that the file exists before decoding; missing
	 * files, other prefixes and failed asset reads return null.
	 */
	public Bitmap loadBitmap(String path) {
		String rpath = resolvePath(path);
		if (path.startsWith("//")) {
					
				if (inRepl) {
						// File exist ?
						if (new File(rpath).exists()) {
							return BitmapFactory.decodeFile(rpath);
								} else {
								return null;
							}
					

				}else{

					//Asset

					try (InputStream in = context.getAssets().open(rpath)) {
							return	BitmapFactory.decodeStream(in);
					}catch (Throwable e) {
						return null;
					}
					
				}
				
			} else if (path.startsWith("/")) {
				//Storage
				if (new File(rpath).exists()) {
					return BitmapFactory.decodeFile(rpath);
						} else {
						return null;
					}

			}else {
			return null;
			}
	
	}

	public static Bitmap scaleBitmap(Bitmap bmp, int swidth) {
		// Keeps the aspect ratio. Example: 200x100 scaled to width 50 gives ratio 4 and height 25.
		double ratio = ((double)bmp.getWidth() / swidth);
		// Height is truncated, so 200x101 at width 50 also gives 25.
		int sheight = (int)((double)bmp.getHeight() / ratio);
		int width = bmp.getWidth();
		int height = bmp.getHeight();
		float scaleWidth = ((float) swidth) / width;
		float scaleHeight = ((float) sheight) / height;

		Matrix matrix = new Matrix();
		matrix.postScale(scaleWidth, scaleHeight);
		return Bitmap.createBitmap(bmp, 0, 0, width, height, matrix, false);
	}

	public String resolvePath(String fileName ) {
		File sd = Environment.getExternalStorageDirectory();
		String RealPath = fileName;
		if (fileName.startsWith("file:///")) {
		// Cutting seven characters keeps the leading slash of the path.
		RealPath = fileName.substring(7);
		}else  if(fileName.startsWith("//")){
					fileName = fileName.substring(2);
					if (inRepl) {
							RealPath = Environment.getExternalStorageDirectory().getPath() + "/AppInventor/assets/" + fileName;
						}else {
							RealPath = fileName;
						}
					
		} else if (fileName.startsWith("/")){
		RealPath = sd + fileName;
		}else{
		RealPath = fileName;
		}
	return RealPath;
	}
}
