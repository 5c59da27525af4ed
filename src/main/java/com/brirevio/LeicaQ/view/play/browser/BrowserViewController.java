/*
 * Connects the browser activity's views to a BrowserPresenter. attach must run first: it stores
 * the activity and presenter, then builds the grid, the right-button touch handling and the top
 * menu, each of which reads both fields. Presenter values such as labels, counts, visibility flags
 * and the overlay message are bound into ButtonPart and StyledTextView bindings, so later
 * presenter changes update the views. refreshGrid rebuilds the adapter and decides whether the
 * overlay message shows. release disposes the presenter and drops it, after which the methods that
 * check host for null do nothing.
 */
package com.brirevio.LeicaQ.view.play.browser;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.TextView;

import com.brirevio.LeicaQ.R;
import com.brirevio.LeicaQ.base.ValueBox;
import com.brirevio.LeicaQ.view.parts.ButtonPart;
import com.brirevio.LeicaQ.view.parts.PageRange;
import com.brirevio.LeicaQ.view.parts.StyledTextView;
import com.brirevio.LeicaQ.view.parts.ThumbnailAdapter;

import java.util.Objects;

public class BrowserViewController
{
  private Activity activity;
  /**
   * Package-visible so the grid and selector listeners can reach the presenter through this
   * controller.
   */
  BrowserPresenter host;
  private ButtonPart rightMenuButton = null;
  private StyledTextView totalImagesView = null;
  private StyledTextView overlayMessageView = null;
  private ButtonPart leftSelectorButton = null;
  private ButtonPart centerSelectorButton = null;
  private ButtonPart centerMenuButton = null;
  /**
   * Package-visible so GridItemClickListener can invalidate it after a tap.
   */
  GridView gridView;
  
  public BrowserViewController() {}
  
  /**
   * disposeAll runs on the presenter before the reference is dropped; gridView is kept, so
   * selectPosition still acts after release.
   */
  public void release() {
    activity = null;
    if (host != null) {
      host.disposeAll();
    }
    host = null;
  }
  
  /**
   * Both fields are assigned before the setup calls because setupGridView, setupRightMenuTouch and
   * setupTopMenu all read them.
   */
  public void attach(Activity activity2, BrowserPresenter host2) {
    activity = activity2;
    host = host2;
    setupGridView();
    setupRightMenuTouch();
    setupTopMenu();
  }
  
  public void bindBottomMenu(ShareMenuController bottomButtonController) {
    // Uses activity, so it only works between attach and release.
    bottomButtonController.bindButtons(
      activity.findViewById(R.id.smart_operation_bottom_menu), 
      (ImageButton)activity.findViewById(R.id.bottom_operation_down), 
      (ImageButton)activity.findViewById(R.id.bottom_operation_up), 
      (ImageButton)activity.findViewById(R.id.bottom_operation_trash));
  }
  

  private void setupTopMenu()
  {
    leftSelectorButton = new ButtonPart((Button)activity.findViewById(R.id.c063003t_top_selector_left_button));
    // photoLabel drives the left selector's text and videoLabel drives the center selector's.
    host.photoLabel.bind(leftSelectorButton.textBinding);
    
    centerSelectorButton = new ButtonPart((Button)activity.findViewById(R.id.c063003t_top_selector_center_button));
    host.videoLabel.bind(centerSelectorButton.textBinding);
    Button rightButton = (Button)activity.findViewById(R.id.corporates_light_top_menu_right_button);
    // Forced visible here; from then on its visibility follows host.visibleState through the
    // binding below.
    rightButton.setVisibility(View.VISIBLE);
    rightMenuButton = new ButtonPart(rightButton);
    centerMenuButton = new ButtonPart((Button)activity.findViewById(R.id.corporates_light_top_menu_center_button));
    


    host.getContentGrid().selectLabel.bind(rightMenuButton.textBinding);
    host.visibleState.bind(rightMenuButton.visibilityBinding);
    

    host.getContentGrid().titleBinding.bind(centerMenuButton.textBinding);
    

    totalImagesView = new StyledTextView((TextView)activity.findViewById(R.id.smart_operation_total_images));
    host.getContentGrid().countBinding.bind(totalImagesView.integerTextBinding);
    

    host.getContentGrid().selectedFlag.bind(totalImagesView.visibilityBinding);
    
    ValueBox isBusyBox = new ValueBox(false);
    host.getActionBar().enabledValue.bind(isBusyBox);
    

    overlayMessageView = new StyledTextView((TextView)activity.findViewById(R.id.smart_operation_gridViewOverlayMessage));
    // folderState supplies the overlay text and dialogState its visibility; refreshGrid sets both
    // when the grid is empty.
    host.folderState.bind(overlayMessageView.stringBinding);
    host.dialogState.bind(overlayMessageView.visibilityBinding);
  }
  
  private void setupRightMenuTouch() {
    // Same view that setupTopMenu wraps, so the touch listener and the ButtonPart act on one
    // button.
    Button rightButton = (Button)activity.findViewById(R.id.corporates_light_top_menu_right_button);
    SelectorTouchListener presenterCallback = new SelectorTouchListener(this);
    rightButton.setOnTouchListener(presenterCallback);
  }
  
  public void selectPosition(int pos) {
    if (gridView != null) {
      gridView.setSelection(pos);
    }
  }
  
  private void setupGridView() {
    gridView = ((GridView)activity.findViewById(R.id.smart_operation_gridView));
    

    int columnCount = 4;
    // Configuration orientation 1 is ORIENTATION_PORTRAIT: portrait gets 4 columns, while
    // landscape or an undefined orientation gets 7.
    if (activity.getResources().getConfiguration().orientation != 1) {
      columnCount = 7;
    }
    gridView.setNumColumns(columnCount);
    
    // The adapter reads host.getContentGrid(), so host must already be set.
    ThumbnailAdapter thumbAdapter = new ThumbnailAdapter(activity, R.layout.thumbnail_item, host.getContentGrid());
    gridView.setAdapter(thumbAdapter);
    

    GridItemClickListener gridAdapterCallback = new GridItemClickListener(this);
    gridView.setOnItemClickListener(gridAdapterCallback);
    
    GridItemLongClickListener longClickAction = new GridItemLongClickListener(this);
    gridView.setOnItemLongClickListener(longClickAction);
    
    GridTouchListener gridTouchAction = new GridTouchListener(this);
    gridView.setOnTouchListener(gridTouchAction);
  }
  


  // With the operation overlay hidden the contents are reloaded; otherwise a running copy is sent to the background
  void onOperationClicked(View view)
  {
    if ((!activity.isFinishing()) && 
      (host != null)) {
      // Visibility 8 is View.GONE, so the reload branch runs only while operation_invalid_view is
      // hidden.
      if (activity.findViewById(R.id.operation_invalid_view).getVisibility() == 8) {
        host.reloadContents();
        gridView.invalidate();
      } else {
        ShareMenuController controller = host.getBrowserListener();
        // Dialog 50010 is shown and the copy sent to the background only when a copy is actually
        // running; otherwise the touch does nothing.
        if ((controller != null) && (controller.isCopyRunning())) {
          activity.showDialog(50010);
          controller.runInBackground();
        }
      }
    }
  }
  
  /**
   * Each call installs a new adapter instead of notifying the old one, then scrolls to the
   * presenter's current position. With callContentsLoadListener false, an empty grid hides the
   * overlay instead of showing a message.
   */
  public void refreshGrid(boolean callContentsLoadListener)
  {
    if ((gridView != null) && (host != null)) {
      ThumbnailAdapter gridAdapter = new ThumbnailAdapter(activity, R.layout.thumbnail_item, host.getContentGrid());
      gridView.setAdapter(gridAdapter);
      gridView.setSelection(host.getCurrentPosition());
      
      int contentCount = host.getContentGrid().getItems().size();
      if ((contentCount <= 0) && (callContentsLoadListener)) {
        // A not-ready medium picks the no-card message; otherwise the no-contents message is used.
        if (host.isMediaReady() == false) {
          host.folderState.setValue(activity.getText(R.string.msg_no_card_inserted).toString());
        }
        else {
          host.folderState.setValue(activity.getText(R.string.msg_no_contents_found).toString());
        }
        host.dialogState.setValue(Boolean.valueOf(true));
      } else {
        host.dialogState.setValue(Boolean.valueOf(false));
      }
    }
  }
  
  /**
   * Returns null before attach or after release. Otherwise the range spans the first and last
   * visible adapter positions; for example, rows showing items 8 to 19 give PageRange(grid, 8,
   * 19).
   */
  public PageRange getVisibleSelection() {
    PageRange selection = null;
    if ((gridView != null) && (host != null)) {
      int first = gridView.getFirstVisiblePosition();
      int last = gridView.getLastVisiblePosition();
      selection = new PageRange(Objects.requireNonNull(host.getContentGrid()), first, last);
    }
    return selection;
  }
  
  /**
   * The value comes from host.getContentCount(). Only when that is -1, or host is null, does the
   * first visible grid position stand in, and 0 is returned when there is no grid view.
   */
  public int getCurrentPosition() {
    int current;
    if (gridView == null) {
      current = 0;
    } else {
      if (host != null) {
        current = host.getContentCount();
        if (current != -1) {
          return current;
        }
      }
      current = gridView.getFirstVisiblePosition();
    }
    return current;
  }
}
