/*
 * Runs the browser's copy, share and phone Wi-Fi actions for the thumbnails the user has selected.
 * The entry methods load the selection into selectedItems, then either ask the Activity for a
 * numbered dialog or go on directly. The copy path is shareSelection, then a TransferManager, then
 * executeShare. The send path is openShareMenu, then queryShareTargets, then LoadAppsTask and
 * buildMenuItems, with getAvailableTargets narrowing the apps and sendToTarget binding a
 * ShareManager. checkForResults, connectWifi and checkForUpdates block for seconds, poll the
 * volatile running flag and report through ResultCallback.onChoice. releaseTasks tears the three
 * task objects down.
 */
package com.brirevio.LeicaQ.view.play.browser;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.Environment;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;

import com.brirevio.LeicaQ.R;
import com.brirevio.LeicaQ.base.ContextHandler;
import com.brirevio.LeicaQ.model.BaseItem;
import com.brirevio.LeicaQ.model.CameraState;
import com.brirevio.LeicaQ.model.MediaItem;
import com.brirevio.LeicaQ.model.ModelManager;
import com.brirevio.LeicaQ.model.data.CamEvent;
import com.brirevio.LeicaQ.model.service.DeviceService;
import com.brirevio.LeicaQ.model.service.ServiceFactory;
import com.brirevio.LeicaQ.model.service.wifi.ConnectivityChecker;
import com.brirevio.LeicaQ.model.share.AppInfo;
import com.brirevio.LeicaQ.model.share.ShareManager;
import com.brirevio.LeicaQ.model.share.SyncManager;
import com.brirevio.LeicaQ.model.share.TransferManager;
import com.brirevio.LeicaQ.util.AppLog;
import com.brirevio.LeicaQ.util.AppUtils;
import com.brirevio.LeicaQ.view.common.ActionType;
import com.brirevio.LeicaQ.view.common.ShareItem;
import com.brirevio.LeicaQ.view.common.StorageFolder;
import com.brirevio.LeicaQ.view.parts.CopyProgressDialog;
import com.brirevio.LeicaQ.view.parts.MenuEntry;
import com.brirevio.LeicaQ.view.parts.MenuView;
import com.brirevio.LeicaQ.view.parts.SelectionListController;
import com.brirevio.LeicaQ.view.parts.ThumbnailItem;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public class ShareMenuController extends ContextHandler{
	final static String TAG=ShareMenuController.class.getSimpleName();
	private View topPanel=null;
	View bottomPanel=null;
	private ImageButton button1=null;
	private ImageButton button2=null;
	private ImageButton button3=null;
	
	/**
	 * All three start true and nothing in this class changes them. They gate the counts that
	 * decide which of the three buttons updateButtons and updateButtonsFor enable.
	 */
	private boolean copyEnabled=true;
	private boolean playEnabled=true;
	private boolean shareEnabled=true;
	BrowserUiCallback callback;
	Context activityContext;
	private Animation fadeInAnimation=null;
	private Animation fadeOutAnimation=null;
	View enteringView=null;
	View leavingView=null;
	/**
	 * Raw list of ThumbnailItem shared by every flow. shareSelection and sendToTarget narrow it in
	 * place, so afterwards it holds only the items that passed their checks.
	 */
	private ArrayList selectedItems=null;
	Handler uiHandler;
	/**
	 * Non-null from creation until releaseTasks disconnects or unbinds each one and sets it back
	 * to null. isCopyRunning tests copyTask against null.
	 */
	TransferManager copyTask=null;
	SyncManager exportTask=null;
	ShareManager sendTask=null;
	/**
	 * playOrShare passes this to sendToTarget, which does nothing when it is null. releaseTasks
	 * resets it.
	 */
	AppInfo defaultTarget=null;
	private CopyProgressDialog itemMenu=null;
	private ProgressDialog progressDialog=null;
	/**
	 * Parallel lists rebuilt by queryShareTargets: targets.get(i) is an AppInfo named after the
	 * activity of resolveInfos.get(i). Labels and icons are looked up by that activity name.
	 */
	private ArrayList resolveInfos=null;
	private ArrayList targets=null;
	MenuView shareView=null;
	private SelectionListController selection=null;
	private String pendingPath=null;
	private String targetPath=null;
	ArrayList retainedList=null;
	private StorageFolder destinationType=StorageFolder.DCIM;
	/**
	 * ShareItem list from shareFiles. Each ShareItem's entry is also put into selectedItems, and
	 * sendToTarget keeps only the ShareItems whose entry survives filtering.
	 */
	private ArrayList shareItems=null;
	private ActionType actionType=ActionType.COPY_ONLY;
	private Dialog dialog=null;
	/**
	 * Filled by checkForResults with the scan results that have a non-empty SSID.
	 */
	private List wifiResults=null;
	private boolean sharing;
	/**
	 * The Wi-Fi worker methods read these. They are stored before the worker thread is started.
	 */
	private String ssid=null;
	private String password=null;
	 private Thread connectThread;
	 private Thread scanThread;
	private Thread workerThread;
	private ConnectivityChecker wifiService=null;
	/**
	 * Volatile because the worker threads poll it between waits. Setting it to false ends their
	 * loops, and connectWifi and checkForResults then report onChoice(0).
	 */
	volatile boolean running=false;
	ResultCallback listener=new ConnectStateListener(this);
	/**
	 * Set by setConnectivity and set to 4 here when connectAp fails. After their wait, the connect
	 * methods turn 6 and 3 into different onChoice codes and any other value into -1.
	 */
	int wifiState=0;
	
	 /**
	  * init runs after the base class has stored the context and handler. The Wi-Fi checker it
	  * creates lives until release() sets it to null.
	  */
	 public ShareMenuController(Context ctx,BrowserUiCallback cb,Handler h){
         super(ctx,h);
         init(ctx,cb,h);
 	}
	 public void setDialog(Dialog d){
		 dialog=d;
	 }
	 public void setProgressDialog(ProgressDialog pd){
		 progressDialog=pd;
	 }
        /**
         * Calling this again rebinds the context, callback and handler, and replaces the
         * ConnectivityChecker with a new one.
         */
        public void init(Context ctx,BrowserUiCallback cb,Handler h){
                activityContext=ctx;
                callback=cb;
                uiHandler=h;
                wifiService=new ConnectivityChecker();
        }
       /**
      * 메뉴를 보여준다.
      */
      @SuppressWarnings("deprecation")
	public void openShareMenu(View menu){
              // queryShareTargets returns false only when selectedItems is null. In that case no
              // targets are loaded and the menu stays empty. Otherwise LoadAppsTask fills it
              // asynchronously.
              shareView=new MenuView(menu);
              if(queryShareTargets()){
                      loadShareTargets();
              }
 	}
      public void bindButtons(View tp,ImageButton b1,ImageButton b2,ImageButton b3){
         bottomPanel=tp;
         button1=b1;
         button2=b2;
         button3=b3;
         
         // Each listener keeps a reference to this controller. setPanelsVisible records the
         // animated panel in enteringView or leavingView before it starts the animation.
         fadeInAnimation=AnimationUtils.loadAnimation(activityContext,R.anim.menu_fade_in);
         fadeInAnimation.setAnimationListener(new FadeInAnimationListener(this));
         fadeOutAnimation=AnimationUtils.loadAnimation(activityContext,R.anim.menu_fade_out);
         fadeOutAnimation.setAnimationListener(new FadeOutAnimationListener(this));
 	}
     @SuppressWarnings("unchecked")
	public void showSelectionMenu(View parent,SelectionListController list) {
             // Cleared at each new entry so that a path from an earlier action is not reused by
             // the dialogs that follow.
             pendingPath=null;
             selection=list;
             selectedItems=list.getSelectedItems();
             // The title is built from a format resource with the count, so 3 selected items
             // format with 3. containsUnsupportedItem also calls releaseTasks when it finds an
             // item without content, before the dialog is shown.
             if(selectedItems.size()>=1){
                     String message=String.format(activityContext.getResources().getString(R.string.stt_images_selected),selectedItems.size());
                     list.setTitle(message);
                      if (containsUnsupportedItem(selectedItems)) {
                              ((Activity)activityContext).showDialog(50044);
                      }else{
                              ((Activity)activityContext).showDialog(50029);
                  }
             }

     }
      @SuppressWarnings("unchecked")
	public void startCopy(View parent,SelectionListController list,StorageFolder dest,ActionType type) {
              pendingPath=null;
              selection=list;
              // destinationType is read later by executeShare and actionType by shareSelection.
              // Both keep their values until the next startCopy or copyToTemp.
              destinationType=dest;
              actionType=type;
              selectedItems=selection.getSelectedItems();
              if (containsUnsupportedItem(selectedItems)) {
                      ((Activity)activityContext).showDialog(50042);
              }else{

                      shareSelection();
         }

      }
      @SuppressWarnings("unchecked")
	public void showSingleMenu(View parent,ThumbnailItem thumb) {
              pendingPath=null;
              // The existing list is cleared in place, so any other holder of the same reference
              // loses its contents too. The single thumbnail then becomes the whole selection.
              if(selectedItems!=null)
                      selectedItems.clear();
              else
                      selectedItems=new ArrayList();
              selectedItems.add(thumb);
              if(selectedItems.size()>=1){

                      if (containsUnsupportedItem(selectedItems)) {
                              ((Activity)activityContext).showDialog(50044);
                      }else{
                              ((Activity)activityContext).showDialog(50029);
                 }
              }

      }
       @SuppressWarnings({ "unchecked", "unchecked", "unchecked" })
	public void copyToTemp(View parent,ThumbnailItem item,StorageFolder dest,ActionType type) {
               // Single-item form of startCopy. It replaces the selection with one thumbnail and
               // goes on to the same content check and shareSelection.
               pendingPath=null;
               destinationType=dest;
               actionType=type;

               if(selectedItems!=null)
                       selectedItems.clear();
               else
                       selectedItems=new ArrayList();
               selectedItems.add(item);
              if (containsUnsupportedItem(selectedItems)) {
                      ((Activity)activityContext).showDialog(50042);
              }else{
                      shareSelection();
              }

      }
       @SuppressWarnings("unchecked")
	public void shareFiles(View parent,ArrayList files){
               // Logs every entry and path. shareItems keeps the ShareItem objects, while
               // selectedItems gets their entry objects, so sendToTarget can pair them again by
               // reference.
               for(ShareItem it:(ArrayList<ShareItem>)files){
                       Log.e("SHARE", "file=["+it.entry.toString()+"]["+it.path+"]");
               }
               shareItems=files;
               selectedItems=new ArrayList();
               for(ShareItem it:(ArrayList<ShareItem>)shareItems){
                       selectedItems.add(it.entry);
               }
               openShareMenu(parent);
       }

    public void setItemMenu(CopyProgressDialog menu) {
        itemMenu=menu;
    }
    public CopyProgressDialog getItemMenu(){
        return itemMenu;
    }
    public void setPendingPath(String path){
        pendingPath=path;
    }

    protected void connectWifiAsync(String str1,String str2) {
     	// The device service is released before the credentials are stored. running is set before
     	// the thread starts, so the worker's loops do not exit on the first check.
     	DeviceService service = ServiceFactory.getDeviceService(activityContext,false);
        if(service!=null)
            service.release();
    	ssid=str1;
    	password=str2;
    	running=true;
    	connectThread=new Thread(new ReloadRunnable(this));
        connectThread.start();
	}

    public void setSelectedItems(ArrayList list){
        selectedItems=list;
    }

    public void setSharing(boolean b){
        sharing=b;
    }

	/**
	 * Shows one of two result dialogs, then removes the two progress dialogs whether or not they
	 * are showing.
	 */
	public void showSendResult(boolean ok){
		if(ok){
            ((Activity)activityContext).showDialog(50053);
        }else{
            ((Activity)activityContext).showDialog(50051);
        }
        ((Activity)activityContext).removeDialog(50066);
        ((Activity)activityContext).removeDialog(50052);
	}


	public void showWifiDialog(boolean ok){
		int dialogCode;
		if(ok){
			dialogCode=90301;
		}else{
			dialogCode=90303;
		}
		((Activity)activityContext).showDialog(dialogCode);
		((Activity)activityContext).removeDialog(50066);
	}
	public String getTargetLabel(int index){
		return getTargetLabelAt(targets,index);
	}
    public String getLabelAt(final List data,int index){
            return getTargetLabelAt(data,index);
    }
    public void hideMenu(){
            setSharing(false);
            callback.onReset();
    }
    public int getSelectionCount(SelectionListController selection){
            return selection.getSelectedCount();
    }
    public String getPendingPath(){
        return pendingPath;
    }
    public ProgressDialog getProgressDialog(){
        return progressDialog;
    }

   @SuppressWarnings("unchecked")
   private boolean queryShareTargets(){
        // Rebuilds both lists from scratch. The query asks the package manager for ACTION_SEND
        // handlers of image/jpeg and of video/mp4. It returns true for any non-null selection,
        // even when no app matches.
        if(selectedItems!=null){
                if(resolveInfos!=null)
                        resolveInfos.clear();
                resolveInfos=null;
                if(targets!=null)
                        targets.clear();
                targets=null;
        resolveInfos=new ArrayList();
        targets=new ArrayList();
        for(ThumbnailItem th:(ArrayList<ThumbnailItem>)selectedItems){
            BaseItem item=th.getItem();
            if(ModelManager.getHandlerSelector().canShare(item)){
            }
        }
        Activity activity=(Activity)activityContext;
        PackageManager pm  = activity.getPackageManager();
        Intent queryIntent=new Intent();
        queryIntent.setAction(Intent.ACTION_SEND);
        queryIntent.setType("image/jpeg");
        List<ResolveInfo> r  = pm.queryIntentActivities(queryIntent, 0);
            Intent viewIntent=new Intent();
            viewIntent.setAction(Intent.ACTION_SEND);
            viewIntent.setType("video/mp4");
        if (r != null) {
        	// The video handlers are appended to the image query's list. The loop below skips
        	// entries without activityInfo and keeps the first entry for each activity name. For
        	// example, an app that handles both types appears only once.
        	r.addAll(pm.queryIntentActivities(viewIntent,0));
        	ArrayList added=new ArrayList();
                for(ResolveInfo rs:r){
                        if(rs.activityInfo==null){
                                continue;
                        }else if(!added.contains(rs.activityInfo.name)){
                                added.add(rs.activityInfo.name);
                                AppInfo si=new AppInfo(rs.activityInfo.name,"","");
                                targets.add(si);
                                resolveInfos.add(rs);
                        }

                }
        }
        return true;
        }else{
                return false;
        }
	}
    @SuppressWarnings("unchecked")
    private void sendToTarget(AppInfo target,boolean single){
        // An item is kept only when it can be shared, is not pending, and the target can handle
        // its MIME type. Any other item sets impossible and is dropped.
        boolean impossible=false;
        if(target!=null){
            int wifion=0;
            ArrayList undone=new ArrayList();
            ArrayList copyList=new ArrayList();
            wifion=readCopyMode();
          	// undone runs parallel to copyList. It holds 0 for category-two items and
          	// readCopyMode's value otherwise, which is always 0. For example, with two photos and
          	// one pending video, copyList has 2 items and undone is [0, 0].
          	for(ThumbnailItem th:(ArrayList<ThumbnailItem>)selectedItems){
        			if(ModelManager.getHandlerSelector().canShare(th.getItem())){
        				if(th.getItem().isPending()){
         				impossible=true;
        				}else{
        					if(th.getItem().isCategoryOne()){
            					if(!AppUtils.canHandleShare(activityContext,target.getName(), "image/jpeg")){
            					// 이미지 전송 못하는 핸들링
            						impossible=true;
            						continue;
            					}
            				}
        					if(th.getItem().isCategoryTwo()){
            					if(!AppUtils.canHandleShare(activityContext,target.getName(), "video/mp4")){
            					// 동영상 전송 못하면 핸들링
            						impossible=true;
            						continue;
            					}
            				}
                				copyList.add(th);
                				undone.add(Integer.valueOf(th.getItem().isCategoryTwo()?0:wifion));
        				}
        			}else{
        				impossible=true;
        			}
          	}
            
            // The selection is narrowed in place to the items that can be sent.
            selectedItems.clear();
            selectedItems.addAll(copyList);
            ArrayList newList=new ArrayList();
            // Rebuilds shareItems in its own order, keeping each ShareItem whose entry is the same
            // object as a kept thumbnail.
            for(ShareItem item:(ArrayList<ShareItem>)shareItems){
            	for(ThumbnailItem           th:(ArrayList<ThumbnailItem>)copyList){
            		if(item.entry==th){
            			newList.add(item);
            			break;
            		}
            	}
            	
            }
            shareItems=newList;

            // The task is created, bound and loaded before the impossible check. So when the
            // dialog is shown instead, showStartPanel can still start this task later.
            sendTask=new ShareManager(activityContext,uiHandler);
            sendTask.bind();
            
            // Matching is by activity name. If several entries match, the last setTarget call
            // wins. If none match, no target is set.
            for(ResolveInfo ri:(ArrayList<ResolveInfo>)resolveInfos){
            	if(ri.activityInfo.name.equals(target.getName())){
            		sendTask.setTarget(ri.activityInfo.packageName, ri.activityInfo.name);
            	}
            }
            
            sendTask.setItems(shareItems,!single, undone);

            if(impossible){
            	((Activity)activityContext).showDialog(50050);
        		return;
            }
            startSend();
        }
    }
    public boolean isWifiEnabled() {
    	return wifiService==null?false:wifiService.isWifiEnabled(activityContext);
    }

    public boolean isWifiApMode() {
    	return wifiService==null?false:wifiService.isWifiApMode(activityContext);
    }

    public boolean isWifiP2p() {
    	return wifiService==null?false:wifiService.isWifiP2p(activityContext);
    }
    @SuppressWarnings("unchecked")
    public void startExport(SelectionListController list) {
        // Collects the BaseItems that are not idle, not their thumbnails, and hands them to
        // startSync with a TransferListener. The list argument is not read.
        exportTask=new SyncManager(activityContext,uiHandler);
		ArrayList undoneList=new ArrayList();
		for(ThumbnailItem th:(ArrayList<ThumbnailItem>)selectedItems){
			BaseItem item=th.getItem();
			if(!item.isIdle()){
				undoneList.add(item);
			}
		}
		exportTask.connect();
		exportTask.startSync(undoneList, new TransferListener(this));
	}
    protected void startConnectThread(){
    	// running is set before start so that the worker's loops do not end at once.
    	running=true;
    	workerThread=new Thread(new CheckRunnable(this));
        workerThread.start();
    }
    @SuppressWarnings("unchecked")
	void checkForResults(ResultCallback callback){
    	if(wifiService==null)
    		return;
		ConnectivityChecker service=wifiService;
		int i=0;
		while(!service.isReady(activityContext)&&i<3&&running){
			sleepQuietly(1000L);
			i++;
		}
		i=0;
		List list=null;
		while((list==null||list.size()==0)&&i<3&&running){
			list=service.scanResults(activityContext);
			i++;
			if(list==null||list.size()==0){
				sleepQuietly(1000L);					
			}
		}
		if(!running){
			callback.onChoice(0);
			return;
		}
		wifiResults=new ArrayList();
		if(list!=null){
		for(Iterator<ScanResult>iter=list.iterator();iter.hasNext();){
			ScanResult sr=iter.next();
				// Results with an empty SSID are dropped. For example, 4 results of which 1 has no
				// name leave 3.
				if(!sr.SSID.equals("")){
					wifiResults.add(sr);
				}
			
		}
		}
			if(wifiResults==null){
				AppLog.debug("★WifiConnectDialog:", "ResultList=NULL");				
			}else{
				AppLog.debug("★WifiConnectDialog:", "ResultList.size="+String.valueOf(wifiResults.size()));
			}
					if(callback!=null){
						if(wifiResults==null||wifiResults.size()==0){
							callback.onChoice(-1);
						}else{
							callback.onChoice(1);
						}
					}
    }
    /**
     * Blocks for up to about 63 seconds. It turns Wi-Fi on up to 3 times, connects to ssid, then
     * waits on the latch for up to 60 seconds. Results: 0 when stopped; for connectAp 0, wifiState
     * 6 gives 2 and 3 gives 1; a connectAp result of 2 gives 2; anything else gives -1.
     */
    void connectWifi(ResultCallback callback){
    	if(wifiService==null)
    		return;
		ConnectivityChecker service=wifiService;
		int i=0;
		while(!service.isReady(activityContext)&&i<3&&running){
			service.setWifiEnabled(activityContext,true);
			sleepQuietly(1000L);
			i++;
		}

			final int[]code=new int[]{-1};
			final CountDownLatch waiter=new CountDownLatch(1);
			// One receiver object is registered for two actions. A single unregisterReceiver call
			// later removes it from both filters.
			SupplicantStateReceiver receiver=new SupplicantStateReceiver(this,waiter);
			activityContext.getApplicationContext().registerReceiver(receiver, new IntentFilter(WifiManager.SUPPLICANT_STATE_CHANGED_ACTION));
			activityContext.getApplicationContext().registerReceiver(receiver, new IntentFilter(android.net.ConnectivityManager.CONNECTIVITY_ACTION));
			int state=service.connectAp(activityContext,ssid,false ,code);
			if(state==0){
			// Each round waits at most one second on the latch. await returns true once the latch
			// reaches zero, which ends the loop early. Checking running each round lets
			// setRunning(false) stop the wait within about a second.
			for(int j=0;j<60;j++){
				AppLog.info(TAG, "ConnectWifiAP2: ConnectWifiAP() waiting...");
				if(!running)
					break;
				try{
				if(waiter.await(1, TimeUnit.SECONDS)){
					break;
				}
				}catch(InterruptedException e){
					e.printStackTrace();
				}
			}
			}else{
				AppLog.error(TAG, "ConnectWifiAP2: ConnectWifiAP() is failed...");
				wifiState=4;
			}
				activityContext.getApplicationContext().unregisterReceiver(receiver);
				if(!running){
					callback.onChoice(0);
				}else if(callback!=null){
					if(state==0){
						if(wifiState==6){
							callback.onChoice(2);
						}else if(wifiState==3){
							callback.onChoice(1);
						}else{
							callback.onChoice(-1);
						}
					}else{
						if(state==2){
							callback.onChoice(2);
						}else{
							callback.onChoice(-1);
						}
					}
				}
	}
    protected void connectWifiWithSsid(String aSsid){
    	// Releases the device service and stores the argument in password. ssid keeps the value
    	// that connectWifiAsync stored last.
    	DeviceService service = ServiceFactory.getDeviceService(activityContext,false);
        if(service!=null)
            service.release();
        password=aSsid;
        running=true;
    	scanThread=new Thread(new UpdateRunnable(this));
        scanThread.start();
	}
    /**
     * Same readiness loop as connectWifi, then connectWithPassword. Only a result of 0 goes on to
     * connectAp and the 60-second wait. Here wifiState 6 maps to onChoice(3) rather than 2.
     * running is checked only right after connectWithPassword, so a stop during the wait still
     * ends in a code read from wifiState.
     */
    void checkForUpdates(ResultCallback callback){
    	if(wifiService==null)
    		return;

		ConnectivityChecker service=wifiService;
		int i=0;
		while(!service.isReady(activityContext)&&i<3&&running){
			service.setWifiEnabled(activityContext,true);
			sleepQuietly(1000L);
			i++;
		}

		int rc=service.connectWithPassword(activityContext, ssid, password);

		if(!running){
			callback.onChoice(0);
		}else if(rc==0){
				final int[]code=new int[]{-1};
				final CountDownLatch waiter=new CountDownLatch(1);
				WifiStateReceiver receiver=new WifiStateReceiver(this,waiter);
				activityContext.getApplicationContext().registerReceiver(receiver, new IntentFilter(WifiManager.SUPPLICANT_STATE_CHANGED_ACTION));
				activityContext.getApplicationContext().registerReceiver(receiver, new IntentFilter(android.net.ConnectivityManager.CONNECTIVITY_ACTION));
				rc=service.connectAp(activityContext,ssid,true ,code);
					if(rc==0){
						for(int j=0;j<60;j++){
							AppLog.info(TAG, "ConnectWifiAP2: ConnectWifiAP() waiting...");
							if(!running)
								break;
							try{
							if(waiter.await(1, TimeUnit.SECONDS)){
								break;
							}
							}catch(InterruptedException e){
								e.printStackTrace();
							}
						}
					}else{
						AppLog.error(TAG, "ConnectWifiAP2: ConnectWifiAP() is failed...");
						wifiState=4;
					}
						activityContext.getApplicationContext().unregisterReceiver(receiver);
					if(rc==0){
						if(wifiState==6){
							callback.onChoice(3);
						}else if(wifiState==3){
							callback.onChoice(1);
						}else{
							callback.onChoice(-1);
						}
					}else{
						if(rc==2){
							callback.onChoice(2);
						}else{
							callback.onChoice(-1);
						}
					}
		}else if(rc==2){
			callback.onChoice(2);
		}else{
			callback.onChoice(-1);
		}
	}
    /**
     * Interrupts are swallowed, so interrupting a worker only cuts one sleep short. Clearing
     * running is what ends the loops.
     */
    protected void sleepQuietly(long interval){
    	try{
    		Thread.sleep(interval);
    	}catch(InterruptedException ie){}
	}
    public void runInBackground() {
            new Thread(new RefreshRunnable(this)).start();
    }

    protected void onPrepare(){
	}
    public String getTargetLabelAt(List data,int index){
            // Returns null when data is null or the index is out of range. Otherwise it returns
            // the label found through resolveInfos for that entry's name.
            String str=null;
            if(data!=null&&data.size()>index){
                    str=getLabelFor(((AppInfo)data.get(index)).getName());
            }
            return str;
    }
    /**
     * 선택건 구하기
     */
    public ArrayList getSelectedItems(){
            return selectedItems;
    }
    public void playOrShare(){
        // When external storage is not mounted, it reports through the callback and shows a
        // dialog, but only if a callback is set. Otherwise it sends the selection to defaultTarget
        // as a multi-item send.
        if(!Environment.getExternalStorageState().equalsIgnoreCase(Environment.MEDIA_MOUNTED)){
            if(callback!=null){
				callback.onMessage(6,1,0);
				((Activity)activityContext).showDialog(50046);
            }
         }else{
             PreferenceManager.getDefaultSharedPreferences(activityContext);
             sendToTarget(defaultTarget,false);
        }
    }
    /**
     * Both readers return 0, so every flag they feed into the undone and wificopy lists is 0.
     */
    private int readShareMode(){
        PreferenceManager.getDefaultSharedPreferences(activityContext);
        return 0;
    }
    private int readCopyMode(){
        PreferenceManager.getDefaultSharedPreferences(activityContext);
        return 0;
    }
    @SuppressWarnings("unchecked")
    public void shareSelection(){
        // Filters the selection by canDelete and builds wificopy in step with newList. all becomes
        // true when any kept item is category two. undef becomes true when any item is rejected or
        // any kept item is pending.
        if(!Environment.getExternalStorageState().equalsIgnoreCase(Environment.MEDIA_MOUNTED)){
            if(callback!=null){
				((Activity)activityContext).showDialog(50045);
				callback.onProgress(6,1,0);
            }
         }else{
             SharedPreferences prefs=PreferenceManager.getDefaultSharedPreferences(activityContext);
        		int wifi=0;
        		wifi=readShareMode();
				// For SHARE the value comes from readCopyMode instead of readShareMode. Both
				// return 0, so wifi is 0 for every action type.
				if(actionType==ActionType.SHARE){
	        		wifi=readCopyMode();
				}else if(actionType==ActionType.WALLPAPER){
				}

        		ArrayList newList=new ArrayList();
        		ArrayList wificopy=new ArrayList();
        		boolean all=false;
        		boolean undef=false;
        		for(ThumbnailItem th:(ArrayList<ThumbnailItem>)selectedItems){
        			 if(ModelManager.getHandlerSelector().canDelete(th.getItem())){
        				 newList.add(th);
        				 wificopy.add(Integer.valueOf(th.getItem().isCategoryTwo()?0:wifi));
        				 if(th.getItem().isCategoryTwo()){
        					 all=true;
        				 }
        				 if(th.getItem().isPending()){
        					 undef=true;
        				 }
        			 }else{
        				 undef=true;
        			 }
        		 }
        selectedItems.clear();
        selectedItems.addAll(newList);
        // The TransferManager is connected and loaded before any dialog is chosen, so a dialog's
        // confirm path can call executeShare later without rebuilding it.
        copyTask=new TransferManager(activityContext,uiHandler,new TemperatureListener(this));
        copyTask.connect();
        copyTask.setItems(newList,wificopy);
        // Decision example: two photos, both accepted, give all and undef false and start
        // executeShare at once. One video with PictureJumpPlayMessage false shows 50047. The same
        // video with the preference true starts at once unless undef is set.
        if(all==true&&prefs.getBoolean("PictureJumpPlayMessage",false)){
                if(undef){
                        ((Activity)activityContext).showDialog(50048);
                }else{
                        executeShare();
                }
        }else if(undef==true&&all==true){
                ((Activity)activityContext).showDialog(50049);
        }else if(undef==true){
                ((Activity)activityContext).showDialog(50048);
        }else if(all==true){
                ((Activity)activityContext).showDialog(50047);
        }else{
                executeShare();
        }
         }
     
    }
     
    @SuppressWarnings("unchecked")
    public boolean hasPlayable(ArrayList list){
    	boolean playable=false;
    	if(list!=null){
    		for(ThumbnailItem ti:(ArrayList<ThumbnailItem>)list){
    			BaseItem bi=ti.getItem();
    			if(bi==null){
    				continue;
    			}
    			if(ModelManager.getHandlerSelector().canPlay(bi)){
    				playable=true;
    				break;
    			}
    		}
    	}
		return playable;
	}

    public void executeShare(){
        // Expects copyTask to have been created by shareSelection. Progress is reported before the
        // transfer starts to the destinationType set by startCopy or copyToTemp.
        if(callback!=null){
			callback.onProgress(1,0,0);
        }
         copyTask.start(destinationType,new TransferListener2(this));
    }
    @SuppressWarnings("unchecked")
    public void updateButtons(boolean lineup,SelectionListController selection){
        // A null selection or a count of 0 skips to the tail that disables all buttons.
        // setPanelsVisible always passes null, so it takes that path.
        int size=selection!=null?selection.getSelectedCount():0;
        if(size>0){
    	 int map=0;
    	 int hit=0;
    	 int jump=0;
            	boolean hasDownload=false;
            	boolean hasCopy=false;
            	boolean hasJump=false;
            	for(ThumbnailItem item:(ArrayList<ThumbnailItem>)selection.getSelectedItems()){
            		BaseItem bi=item.getItem();

	        		// Per item, copy needs canDelete, send needs canShare, and the third button
	        		// needs a non-idle item that canDelete. For example, 3 items with only one
	        		// shareable still enable button2.
	        		if(copyEnabled&&ModelManager.getHandlerSelector().canDelete(bi)){
	        			map++;
	        		}
	            	if(playEnabled&&ModelManager.getHandlerSelector().canShare(bi)){
	            		hit++;
	            	}
	        			if(shareEnabled&&(!bi.isIdle())&&ModelManager.getHandlerSelector().canDelete(bi)){
	        				jump++;
	        			}
            	}
                if(copyEnabled){
                	if(map>0){
                		hasCopy=true;
                	}
                }
                if(playEnabled){
                	if(hit>0){
                		hasDownload=true;
                	}
                }
            		if(jump>0){
    	              	hasJump=true;
            		}
    			if(button1!=null){
    				// When lineup is false, button1 is hidden and its enabled state is left as it
    				// was. Otherwise it is shown and enabled only when some item can be copied.
    				if(!lineup){
    					button1.setVisibility(View.INVISIBLE);
    				}else{	
                        button1.setVisibility(View.VISIBLE);
                        
        				if(lineup&&hasCopy){
        					button1.setEnabled(true);
        				}else{
        					button1.setEnabled(false);
        				}
    				}
    			}
                if(button2!=null){
                	if(hasDownload){
                		button2.setEnabled(true);
                	}else{
                		button2.setEnabled(false);
                	}
                }

                if(button3!=null){
					if(hasJump){
						button3.setEnabled(true);
					}else{
						button3.setEnabled(false);
					}
                }
                return;
        }
				if(button1!=null){
					if(!lineup){
						button1.setVisibility(View.INVISIBLE);
					}else{	
	                    button1.setVisibility(View.VISIBLE);
	    				button1.setEnabled(false);
					}
				}
                if(button2!=null)
                    button2.setEnabled(false);
                if(button3!=null)
                    button3.setEnabled(false);
    }
public void updateButtonsFor(boolean lineup,ThumbnailItem th){
 	// Single-item form of updateButtons. A null item leaves the buttons untouched, and a type code
 	// of 0 disables all of them. Copy also requires the item to be a MediaItem.
 	boolean hasDownload=false;
 	boolean hasCopy=false;
 	boolean hasJump=false;
     if(th!=null){
 	        		BaseItem bi=th.getItem();
 	        		if(bi==null){
 	        			return;
 	        		}
	 	        		if(bi.getTypeCode()!=0){
			        		if(copyEnabled&&ModelManager.getHandlerSelector().canDelete(bi)&&bi instanceof MediaItem){
				        			hasCopy=true;
			        		}
			            	if(playEnabled&&ModelManager.getHandlerSelector().canShare(bi)){
			            		hasDownload=true;
			            	}
			        			if(shareEnabled&&(!bi.isIdle())&&ModelManager.getHandlerSelector().canDelete(bi)){
			        				hasJump=true;
			        			}
	 	        		}
     }

			if(button1!=null){
				if(!lineup){
					button1.setVisibility(View.INVISIBLE);
				}else{	
                   button1.setVisibility(View.VISIBLE);
                    
	   				if(hasCopy){
	   					button1.setEnabled(true);
	   				}else{
	   					button1.setEnabled(false);
	   				}
				}
			}
             if(button2!=null){
             	if(hasDownload){
             		button2.setEnabled(true);
             	}else{
             		button2.setEnabled(false);
             	}
             }

             if(button3!=null){
					if(hasJump){
						button3.setEnabled(true);
					}else{
						button3.setEnabled(false);
					}
             }
}
    public void reset() {
            releaseTasks();
    }
    /**
     * Each task is disconnected or unbound before its reference is dropped. When everything is
     * already null, a call only reassigns nulls.
     */
    public void releaseTasks(){
    	itemMenu=null;
    	progressDialog=null;
    	defaultTarget=null;
		if(copyTask!=null)
    	copyTask.disconnect();
    	copyTask=null;
    	if(exportTask!=null)
    	exportTask.disconnect();
    	exportTask=null;
    	if(sendTask!=null)
    	sendTask.unbind();
    	sendTask=null;
    }
	/**
	 * Drops view, animation and target references. After this, buildMenuItems and the label and
	 * icon lookups have no targets until queryShareTargets runs again.
	 */
	public void clearViews(){
		topPanel=null;
		bottomPanel=null;
        button1=null;
        button2=null;
        button3=null;
        fadeInAnimation=null;
        fadeOutAnimation=null;
        selection=null;
		if(resolveInfos!=null)
		resolveInfos.clear();
        resolveInfos=null;
        if(targets!=null)
        targets.clear();
        targets=null;
        shareView=null;
	}
	/**
	 * Expects sendTask to have been built by sendToTarget. The callback gets its start message
	 * before the task starts.
	 */
	private void startSend(){
        if(callback!=null){
			callback.onMessage(1,0,0);
        }
		sendTask.start(new StartCallback(this));

	}
    public void setPanelsVisible(boolean shared,boolean show ) {
        // When shared is true, the top panel is hidden, the bottom panel is shown and setBusy is
        // true; otherwise the reverse. A panel is animated only when show is set and it is not
        // already in its target state. Only the non-animated branches call setBusy here.
        if(shared){
            if(topPanel!=null){
            	if(show&&fadeOutAnimation!=null&&topPanel.getVisibility()!=View.GONE){
                    topPanel.startAnimation(fadeOutAnimation);
                    leavingView=topPanel;
            	}else{
                 topPanel.setVisibility(View.GONE);
					callback.setBusy(true);
            	}
            }
            if(bottomPanel!=null){
            	if(show&&fadeInAnimation!=null&&bottomPanel.getVisibility()!=View.VISIBLE){
                    bottomPanel.startAnimation(fadeInAnimation);
                    enteringView=bottomPanel;
            	}else{
                    bottomPanel.setVisibility(View.VISIBLE);
                    
					callback.setBusy(true);
            	}
            }
    		// With shared true, the first button's visibility follows whether AppUtils reports the
    		// service as connected. The else branch always passes false, which hides it.
    		boolean netOn=AppUtils.isServiceConnected();
            updateButtons(netOn,null);
            
        }else{
            if(bottomPanel!=null){
            	if(show&&fadeOutAnimation!=null&&bottomPanel.getVisibility()!=View.GONE){
            		bottomPanel.startAnimation(fadeOutAnimation);
                    leavingView=bottomPanel;
            	}else{
            	bottomPanel.setVisibility(View.GONE);
					callback.setBusy(false);
            	}
            		
            }
            if(topPanel!=null){
            	if(show&&fadeInAnimation!=null&&topPanel.getVisibility()!=View.VISIBLE){
                    topPanel.startAnimation(fadeInAnimation);
                enteringView=topPanel;
            	}else{
            		topPanel.setVisibility(View.VISIBLE);
					callback.setBusy(false);
            		
            	}
            }
                updateButtons(false,null);
        }
    }
	public Drawable getIconAt(List data,int index){
            return getIconForIndex(data,index);
    }
	private void loadShareTargets(){
		Activity activity=(Activity)activityContext;
		new LoadAppsTask(this,activity)
        .execute(new Void[0]);
	}
	/**
	 * Adds one menu entry per app that can take every selected item. A null result from
	 * getAvailableTargets adds nothing. Each entry's tag is its index into that same list, which
	 * is also given to its click listener.
	 */
	final void buildMenuItems(){
		Activity activity=(Activity)activityContext;
		float density=activity.getResources().getDisplayMetrics().density;
		List list=getAvailableTargets();
		if(list!=null){
			for(int i=0;i<list.size();i++){
				MenuEntry entry=new MenuEntry();
				entry.setLabel(getLabelAt(list,i));
				Drawable icon=getIconAt(list,i);
				float width=icon.getIntrinsicWidth();
				float height=icon.getIntrinsicHeight();
				// Icons are normalized to a 48dp square. At density 2.0 the target is 96 by 96
				// pixels, so a 72-pixel bitmap icon is scaled by 96/72, about 1.33, on each axis.
				float targetWidth=48.0F*density;
				float targetHeight=48.0F*density;
				// scale the icon to 48dp when its size differs
				if(!(icon instanceof BitmapDrawable)){
					// Icons that are not bitmaps are drawn onto a bitmap of the target size.
					// Math.max keeps the size at least 1, since createBitmap rejects a zero width
					// or height, for example 48 times 0.01 cast to 0.
					Bitmap drawn=Bitmap.createBitmap(Math.max(1,(int)targetWidth),Math.max(1,(int)targetHeight),Bitmap.Config.ARGB_8888);
					Canvas canvas=new Canvas(drawn);
					icon.setBounds(0,0,canvas.getWidth(),canvas.getHeight());
					icon.draw(canvas);
					icon=new BitmapDrawable(activity.getResources(),drawn);
				}else if(Math.abs(width-targetWidth)>1e-07F||Math.abs(height-targetHeight)>1e-07F){
					Bitmap bitmap=((BitmapDrawable)icon).getBitmap();
					Matrix matrix=new Matrix();
					matrix.postScale(targetWidth/width,targetHeight/height);
					Bitmap scaled=Bitmap.createBitmap(bitmap,0,0,bitmap.getWidth(),bitmap.getHeight(),matrix,true);
					icon=new BitmapDrawable(activity.getResources(),scaled);
				}
				entry.setIcon(icon);
				entry.setTag(Integer.valueOf(i));
				entry.setOnClickListener(new AppSelectListener(this,list));
				shareView.setListener(new PopupDismissListener(this));
				shareView.addItem(entry);
			}
		}
	}
    public String getLabelFor(String str){
                    // A null name gives null. A name with no matching resolve entry gives an empty
                    // label rather than null.
                    String name=null;
                    if(str!=null){
                            name="";
                            PackageManager pm=((Activity)activityContext).getPackageManager();
                            for(ResolveInfo ri:(ArrayList<ResolveInfo>)resolveInfos){
                                    if(ri.activityInfo.name.equals(str)){
                                            name=ri.loadLabel(pm).toString();
                                            break;
                                    }
                            }
                    }
                    return name;
    }
    public Drawable getIconFor(String str){
            // Returns null when the name is null or no resolve entry has that activity name.
            Drawable icon=null;
            if(str!=null){
                 PackageManager pm=((Activity)activityContext).getPackageManager();
                 for(ResolveInfo ri:(ArrayList<ResolveInfo>)resolveInfos){
                         if(ri.activityInfo.name.equals(str)){
                                 icon=ri.loadIcon(pm);
                                 break;
                         }
                 }
            }
            return icon;
    }   
    public Drawable getIconForIndex(final List data,int index){
    	return data!=null&&data.size()>index?getIconFor(((AppInfo)data.get(index)).getName()):null;
    }
    public void updateSelection(SelectionListController selection){
            // Ends select mode on the list, if one is given, and always releases the tasks.
            if(selection!=null){
                    selection.clearSelection();
                    selection.onSelectModeChanged(false);
            }
            releaseTasks();
    }
	public boolean dismissDialog(){
		// Removes the progress dialog, then tells a pending ShareManager to send. Returns whether
		// a send was triggered.
		Activity activity=(Activity)activityContext;
		activity.removeDialog(50066);
		boolean active=false;
	    if(sendTask!=null){
	    	sendTask.send();
	    	active=true;
	    }
	    return active;
	}
	public void setRunning(boolean b){
		running=b;
	}
	public List getWifiResults(){
		return wifiResults;
	}
	public List getTargets(){
		return targets;
	}
	public int getTargetCount(){
		return targets!=null?targets.size():0;
	}
	/**
	 * Targets that can receive every selected item, or null when an item cannot be shared.
	 */
	@SuppressWarnings("unchecked")
	public List getAvailableTargets(){
		// Starts from every target name and, item by item, keeps only the apps that also handle
		// that item's MIME type. For example, with targets A, B and C, where a photo is handled by
		// A and B and a video by B and C, only B remains.
		HashSet names=new HashSet();
		for(int i=0;i<getTargetCount();i++){
			names.add(((AppInfo)getTargets().get(i)).getName());
		}
		for(int i=0;i<selectedItems.size();i++){
			ThumbnailItem th=(ThumbnailItem)selectedItems.get(i);
			int type=th.getItem().getKind();
			if(type==2){
				MediaItem media=(MediaItem)th.getItem();
				// A kind-2 item that is offline, has this specific type code, is audio or is
				// pending makes the whole result null. Any kind other than 1 or 2 does the same.
				if(media.isOffline()||media.getTypeCode()==131074||media.isAudio()){
					return null;
				}
				if(media.isPending()){
					return null;
				}
			}else if(type!=1){
				return null;
			}
			Intent intent=new Intent(Intent.ACTION_SEND);
			if(th.getItem().isCategoryOne()){
				intent.setType("image/jpeg");
			}else{
				if(!th.getItem().isCategoryTwo()){
					return null;
				}
				intent.setType("video/mp4");
			}
			List<ResolveInfo> found=((Activity)activityContext).getPackageManager().queryIntentActivities(intent,0);
			HashSet common;
			if(found!=null){
				common=new HashSet();
				for(ResolveInfo ri:found){
					String name=ri.activityInfo.name;
					if(names.contains(name)){
						common.add(name);
					}
				}
			}else{
				// When the query returns null, the current names carry over unchanged.
				common=names;
			}
			names=common;
		}
		List list=new ArrayList();
		// The result keeps the order of targets, which keeps it in line with the indices that
		// buildMenuItems stores as tags.
		for(int i=0;i<getTargetCount();i++){
			AppInfo target=(AppInfo)getTargets().get(i);
			if(names.contains(target.getName())){
				list.add(target);
			}
		}
		return list;
	}
	public void runCleanup(){
		new Thread(new StopTransferRunnable(this)).start();
	}
    public void showStartPanel(){
    	startSend();
    }
    public boolean isCopyRunning() {
		// True from the moment shareSelection creates the task until releaseTasks clears it,
		// whether or not the transfer has started.
		return copyTask!=null;
	}
	public boolean isExportRunning() {
		return exportTask!=null?exportTask.isConnected():false;
	}
	public String getTargetPath(){
		return targetPath;
	}
	/**
	 * The phone's Wi-Fi state when the browser opens, in wifiState's values.
	 */
	public void setConnectivity(int state){
		wifiState=state;
	}
	public void setTargetPath(String str){
		targetPath=str;
	}
	public void setWifiState(boolean state,boolean unregisterAll){
		// Turning Wi-Fi off releases the device service first. With unregisterAll, it also sets
		// the current camera state's status to 0 and clears the holder's state. Nothing happens at
		// all once release() has cleared the checker.
		if(wifiService!=null){
			if(!state){
				DeviceService serv=ServiceFactory
						.getDeviceService(activityContext, false);
				if(serv!=null){
					serv.release();
				}
				if(unregisterAll){
					CameraState cs = ModelManager.getDeviceHolder().getCameraState();
					if(cs!=null)
					cs.status=0;
					ModelManager.getDeviceHolder().setCameraState(null);
				}
			}
			wifiService.setWifiEnabled(activityContext,state);
		}
	}
	public boolean hasLocalMedia() {
		// Reports the busy flag of the device service's last event. It is false when there is no
		// service or no event.
		boolean ret=false;
		DeviceService service = ServiceFactory.getDeviceService(activityContext,true);
		if(service!=null){
			CamEvent ce=service.getLastEvent();
			if(ce!=null){
				ret=ce.isBusy();
			}
		}
		return ret;
	}
	public void cancelSend(){
	if(sendTask!=null)
	sendTask.pause();
}
	@SuppressWarnings("unchecked")
	public boolean containsUnsupportedItem(ArrayList items){
		boolean unknown=false;
		for(ThumbnailItem ti:(ArrayList<ThumbnailItem>)items){
			if(!ti.getItem().hasContent()){
				releaseTasks();
				unknown=true;
				break;
			}
		}
		return unknown;
	}
	public ArrayList getShareItems(){
		return retainedList;
	}
	public void clearRetainedList(){
		retainedList=null;
	}
	@Override
	public void release(){
		// Clearing the checker first makes the later Wi-Fi methods return early or report false.
		wifiService=null;
		super.release();
	}
}
