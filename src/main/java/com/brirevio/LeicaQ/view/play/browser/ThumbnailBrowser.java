/*
 * Binds a thumbnail grid, the top selector and menu buttons, a count label and an overlay message
 * to a MainBrowserViewModel. init must run first: it stores the activity, view model and share
 * dialog, builds the grid with its adapter and listeners, attaches the operation touch listener,
 * and wires the bindings. refresh and setLoading push list contents into the grid and, on an empty
 * result after an error, set the title and loading values that drive the overlay. release drops
 * the activity and view model, after which methods that check for a null view model do nothing.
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
import com.brirevio.LeicaQ.model.data.DeviceRecord;
import com.brirevio.LeicaQ.util.ScreenType;
import com.brirevio.LeicaQ.util.ScreenUtils;
import com.brirevio.LeicaQ.view.common.ShareDialog;
import com.brirevio.LeicaQ.view.parts.ButtonPart;
import com.brirevio.LeicaQ.view.parts.ImageButtonHolder;
import com.brirevio.LeicaQ.view.parts.PageRange;
import com.brirevio.LeicaQ.view.parts.StyledTextView;
import com.brirevio.LeicaQ.view.parts.ThumbnailAdapter;
import com.brirevio.LeicaQ.view.parts.ModeSelectorPart;

import java.util.Objects;

public class ThumbnailBrowser {
   private Activity activity;
   private ImageButtonHolder bottomPanel = null;
   private ButtonPart leftBtnTool;
   private ButtonPart centerBtnTool;
   private ButtonPart rightBtnTool;
   private StyledTextView message;
   private StyledTextView overlay;
   /**
    * Package-private so the grid and button listeners can reach it; null before init and after
    * release.
    */
   MainBrowserViewModel viewModel;
   /**
    * Package-private for ItemClickListener's redraw; set by setupGridView and not cleared by
    * release.
    */
   GridView gridView;
   /**
    * The dialog that handleClick shows when a remote share is possible and no copy is running.
    */
   private ShareDialog menuController;
   /**
    * Wraps the top menu center button, whose text follows the content list title.
    */
   private ButtonPart rightButtonTool = null;

   // Called when the top-right operation button is pressed down.
   void handleClick(View view) {
      // Does nothing once the activity is finishing, or before init has supplied a view model.
      if (!this.activity.isFinishing()) {
         if (this.viewModel != null) {
            // 8 == View.GONE: operations are currently allowed
            if (this.activity.findViewById(R.id.operation_invalid_view).getVisibility() == 8) {
               // Run the menu action, then redraw the grid to reflect its result.
               this.viewModel.onMenuAction();
               this.gridView.invalidate();
            } else {
               // Operations are blocked here: a running copy takes priority over the share dialog,
               // and with no controller nothing happens.
               ShareMenuController shareMenuController = this.viewModel.getShareMenuController();
               if (shareMenuController != null) {
                  if (shareMenuController.isCopyRunning()) {
                     this.activity.showDialog(50010);
                     shareMenuController.runInBackground();
                  } else if (this.viewModel.isRemoteShare()) {
                     this.menuController.show();
                  }
               }
            }

         }
      }
   }

   private void setupGridView() {
      this.gridView = this.activity.findViewById(R.id.smart_operation_gridView);
      int columns;
      // 1 is Configuration.ORIENTATION_PORTRAIT: portrait gets 4 columns on phones and 5 on other
      // screen types, while any other orientation gets 7.
      if (this.activity.getResources().getConfiguration().orientation == 1) {
         columns = ScreenUtils.getScreenType(this.activity) == ScreenType.PHONE ? 4 : 5;
      } else {
         columns = 7;
      }

      this.gridView.setNumColumns(columns);
      // The adapter reads the view model's content list, so init must set viewModel before this
      // runs.
      ThumbnailAdapter adapter = new ThumbnailAdapter(this.activity, R.layout.thumbnail_item, this.viewModel.getContentList());
      this.gridView.setAdapter(adapter);
      this.gridView.setOnItemClickListener(new ItemClickListener(this));
      this.gridView.setOnItemLongClickListener(new ItemLongClickListener(this));
      this.gridView.setOnTouchListener(new NoOpTouchListener(this));
   }

   private void setupButtons() {
      Button leftButton = this.activity.findViewById(R.id.c063003t_top_selector_left_button);
      this.leftBtnTool = new ButtonPart(leftButton);
      this.viewModel.leftTabLabel.bind(this.leftBtnTool.textBinding);
      Button centerButton = this.activity.findViewById(R.id.c063003t_top_selector_center_button);
      this.centerBtnTool = new ButtonPart(centerButton);
      // The center button shows the view model's right tab label.
      this.viewModel.rightTabLabel.bind(this.centerBtnTool.textBinding);
      Button rightButton = this.activity.findViewById(R.id.corporates_light_top_menu_right_button);
      // Made visible here, but the visibleToggle binding below can change that.
      rightButton.setVisibility(View.VISIBLE);
      this.rightBtnTool = new ButtonPart(rightButton);
      Button operationToolsMenuBtn = this.activity.findViewById(R.id.corporates_light_top_menu_center_button);
      this.rightButtonTool = new ButtonPart(operationToolsMenuBtn);
      // The right button's text follows the content list's select label.
      this.viewModel.getContentList().selectLabel.bind(this.rightBtnTool.textBinding);
      this.viewModel.visibleToggle.bind(this.rightBtnTool.visibilityBinding);
      this.viewModel.getContentList().titleBinding.bind(this.rightButtonTool.textBinding);
      TextView textView = this.activity.findViewById(R.id.smart_operation_total_images);
      this.message = new StyledTextView(textView);
      // The total label shows the item count, and its visibility follows selectedFlag.
      this.viewModel.getContentList().countBinding.bind(this.message.integerTextBinding);
      this.viewModel.getContentList().selectedFlag.bind(this.message.visibilityBinding);
      ValueBox<Boolean> isNormalMode = new ValueBox<>(false);
      this.viewModel.getModeManager().modeFlagValue.bind(isNormalMode);
      TextView gridViewOverlayMessage = this.activity.findViewById(R.id.smart_operation_gridViewOverlayMessage);
      this.overlay = new StyledTextView(gridViewOverlayMessage);
      // The overlay shows the view model's title and is visible while loading is true; refresh and
      // setLoading use this to show empty-result messages.
      this.viewModel.title.bind(this.overlay.stringBinding);
      this.viewModel.loading.bind(this.overlay.visibilityBinding);
   }

   private void setupRightButtonTouch() {
      // This is the same button that setupButtons wraps as rightBtnTool; pressing it down drives
      // handleClick.
      Button button = this.activity.findViewById(R.id.corporates_light_top_menu_right_button);
      View.OnTouchListener buttonListener = new OperationTouchListener(this);
      button.setOnTouchListener(buttonListener);
   }

   /**
    * True only when the mode manager's current item has device settings whose type equals "sd"
    * ignoring case; false when the mode manager or the settings are missing.
    */
   private boolean isSdCardSelected() {
      ModeSelectorPart selector = this.viewModel.getModeManager();
      boolean isSdCard = false;
      if (selector != null) {
         DeviceRecord deviceRecord = selector.getCurrentItem().getSettings();
         if (deviceRecord != null) {
            isSdCard = deviceRecord.type.equalsIgnoreCase("sd");
         }
      }
      return isSdCard;
   }

   public void release() {
      this.activity = null;
      // Clear the view model's state before dropping the reference; gridView is kept, so refresh
      // and setLoading then stop at their viewModel check.
      if (this.viewModel != null) {
         this.viewModel.clearState();
      }
      this.viewModel = null;
   }

   public void select(int index) {
      if (this.gridView != null) {
         // Take focus even in touch mode before moving the selection to index.
         this.gridView.requestFocusFromTouch();
         this.gridView.setSelection(index);
      }
   }

   public void init(Activity activity, MainBrowserViewModel viewModel, ShareDialog menuController) {
      this.activity = activity;
      this.viewModel = viewModel;
      this.menuController = menuController;
      // The fields are assigned first because every setup step reads activity and viewModel.
      this.setupGridView();
      this.setupRightButtonTouch();
      this.setupButtons();
   }

   public void setShareMenuController(ShareMenuController actionHandler) {
      // Needs init to have set activity; hands the bottom menu and its down, up and trash buttons
      // to the controller to bind.
      View bottomMenu = this.activity.findViewById(R.id.smart_operation_bottom_menu);
      ImageButton downButton = this.activity.findViewById(R.id.bottom_operation_down);
      ImageButton upButton = this.activity.findViewById(R.id.bottom_operation_up);
      ImageButton trashButton = this.activity.findViewById(R.id.bottom_operation_trash);
      actionHandler.bindButtons(bottomMenu, downButton, upButton, trashButton);
   }

   public void refresh(boolean errorOccurred) {
      if (this.gridView != null && this.viewModel != null) {
         // Builds a fresh adapter on every call, then restores the view model's current position.
         ThumbnailAdapter adapter = new ThumbnailAdapter(this.activity, R.layout.thumbnail_item, this.viewModel.getContentList());
         this.gridView.setAdapter(adapter);
         this.gridView.setSelection(this.viewModel.getCurrentPosition());
         // An empty list after an error chooses a message and sets loading to true so the overlay
         // shows it; any other case hides the overlay.
         if (this.viewModel.getContentList().getItems().size() <= 0 && errorOccurred) {
            // Example: page 1 with SD selected and the camera unavailable gives the no-card
            // message; the same on page 2 gives no-contents.
            if (this.viewModel.getContentList().getPageNumber() == 1 && this.isSdCardSelected() && !this.viewModel.isCameraAvailable()) {
               this.viewModel.title.setValue(this.activity.getText(R.string.msg_no_card_inserted).toString());
            } else {
               this.viewModel.title.setValue(this.activity.getText(R.string.msg_no_contents_found).toString());
            }
            this.viewModel.loading.setValue(true);
         } else {
            this.viewModel.loading.setValue(false);
         }
      }
   }

   public void reset() {
      if (this.gridView != null) {
         // postInvalidate schedules a redraw on the UI thread, so this may be called from other
         // threads.
         this.gridView.postInvalidate();
      }
   }

   public void setLoading(boolean errorOccurred) {
      if (this.gridView != null && this.viewModel != null) {
         // Unlike refresh, this reuses the current adapter, points it at the content list again
         // and notifies it of the change.
         ThumbnailAdapter adapter = (ThumbnailAdapter)this.gridView.getAdapter();
         if (adapter != null) {
            adapter.setBrowser(this.viewModel.getContentList());
            adapter.notifyDataSetChanged();
         }

         if (this.viewModel.getContentList().getItems().size() <= 0 && errorOccurred) {
            // Same message choice as refresh, but without the page-number condition.
            if (this.isSdCardSelected() && !this.viewModel.isCameraAvailable()) {
               this.viewModel.title.setValue(this.activity.getText(R.string.msg_no_card_inserted).toString());
            } else {
               this.viewModel.title.setValue(this.activity.getText(R.string.msg_no_contents_found).toString());
            }
            this.viewModel.loading.setValue(true);
         } else {
            this.viewModel.loading.setValue(false);
         }
      }
   }

   public PageRange getVisibleRange() {
      // Stays null before init or after release; requireNonNull throws if the content list is
      // null.
      PageRange range = null;
      if (this.gridView != null && this.viewModel != null) {
         int firstPosition = this.gridView.getFirstVisiblePosition();
         int lastPosition = this.gridView.getLastVisiblePosition();
         range = new PageRange(Objects.requireNonNull(this.viewModel.getContentList()), firstPosition, lastPosition);
      }

      return range;
   }

   public int getSelectedPosition() {
      int position;
      // Returns 0 without a grid; otherwise the view model's selected index, falling back to the
      // first visible position when that index is -1 or there is no view model. Example: index -1
      // with position 12 first on screen gives 12.
      if (this.gridView == null) {
         position = 0;
      } else {
         if (this.viewModel != null) {
            position = this.viewModel.getSelectedIndex();
            if (position != -1) {
               return position;
            }
         }

         position = this.gridView.getFirstVisiblePosition();
      }

      return position;
   }
}
